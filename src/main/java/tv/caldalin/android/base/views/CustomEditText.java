/*
 * Composite text field that inflates an EditText with a clear icon and a search icon, then
 * configures them from XML attributes. Focus, key and touch listeners work together to show the
 * clear icon only while the field has focus and to hide the cursor after Enter. Every icon
 * visibility change goes through setIcClearVisibility, which honours the isBtnClearVisible
 * attribute. The public accessors pass calls through to the inner EditText after a null check.
 */
package tv.caldalin.android.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.caldalin.android.base.R;

public class CustomEditText extends LinearLayout {

    private EditText mEditText;
    private ImageView mIcClear;
    private TextWatcher mTextWatcher;
    /**
     * When false, the clear icon stays GONE whatever visibility is requested.
     */
    private boolean mIcClearVisible;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0);
        String text = typedArray.getString(R.styleable.CustomEditText_text);
        String hintText = typedArray.getString(R.styleable.CustomEditText_hint);
        int textColor = typedArray.getColor(R.styleable.CustomEditText_textColor, Color.BLACK);
        int hintColor = typedArray.getColor(R.styleable.CustomEditText_hintColor, Color.BLACK);
        boolean isSearchView = typedArray.getBoolean(R.styleable.CustomEditText_isSearchView, false);
        mIcClearVisible = typedArray.getBoolean(R.styleable.CustomEditText_isBtnClearVisible, true);

        int inputType = typedArray.getInt(R.styleable.CustomEditText_inputType, InputType.TYPE_CLASS_TEXT);
        // The layout's password code is translated into the platform flags for a password text
        // field; any other value goes to setInputType unchanged.
        if(inputType == context.getResources().getInteger(R.integer.input_type_password))
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT;

        typedArray.getDrawable(R.styleable.CustomEditText_bgEditText);
        // -1 marks a missing background attribute, which leaves the layout's own background in
        // place.
        int resIdBgEditText = typedArray.getResourceId(R.styleable.CustomEditText_bgEditText, -1);
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup mView = (ViewGroup) inflater.inflate(R.layout.layout_view_custom_edittext, this, true);
        mEditText = (EditText) mView.findViewById(R.id.editText);
        mIcClear = (ImageView) mView.findViewById(R.id.icClear);
        ImageView mIcSearch = (ImageView) mView.findViewById(R.id.icSearch);

        // If the font asset cannot be loaded, the exception is swallowed and the EditText keeps
        // its default typeface.
        try{
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            mEditText.setTypeface(face);
        } catch (RuntimeException e){
            //ignore. Use default value
        }

        if (resIdBgEditText != -1) {
            mEditText.setBackgroundResource(resIdBgEditText);
        }
        mEditText.setText(text);
        mEditText.setHint(hintText);
        mEditText.setTextColor(textColor);
        mEditText.setHintTextColor(hintColor);
        mEditText.setInputType(inputType);
        mIcSearch.setVisibility(isSearchView ? View.VISIBLE : View.GONE);
        // Search mode also switches the keyboard action to search, which a listener set through
        // setOnEditorActionListener can react to.
        if (isSearchView) {
            mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setIcClearVisibility(VISIBLE);
                } else {
                    setIcClearVisibility(INVISIBLE);
                }
            }
        });

        mEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed. It hides the clear icon and the cursor,
                // and returning true stops the default handling of that key; every other key and
                // action goes on normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            setIcClearVisibility(INVISIBLE);
                            mEditText.setCursorVisible(false);
                            return true;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });

        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching brings back a cursor hidden by Enter; returning false lets the EditText
                // still handle the touch itself.
                mEditText.setCursorVisible(true);
                return false;
            }
        });

        mIcClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires any attached TextWatcher just as a normal edit would.
                mEditText.setText("");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The icon's initial state comes from the inflated layout, so it is hidden here unless the
        // field already has focus.
        if(!mEditText.isFocused()){
            setIcClearVisibility(INVISIBLE);
        }
    }

    public String getText(){
        return mEditText != null ? mEditText.getText().toString() : null;
    }

    public void setText(String text){
        if(mEditText != null){
            mEditText.setText(text);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
        if(mEditText != null){
            mEditText.setOnEditorActionListener(listener);
        }
    }

    public void setTextChangedListener(TextWatcher listener){
        if(mEditText != null){
            // Only the latest watcher is remembered, so removeTextChangedListener detaches that
            // one and leaves earlier ones attached.
            mTextWatcher = listener;
            mEditText.addTextChangedListener(listener);
        }
    }

    private void setIcClearVisibility(int visibility){
        if(mIcClear != null){
            if (mIcClearVisible) {
                mIcClear.setVisibility(visibility);
            } else {
                mIcClear.setVisibility(View.GONE);
            }
        }
    }

    public void removeTextChangedListener(){
        if(mEditText != null && mTextWatcher != null){
            mEditText.removeTextChangedListener(mTextWatcher);
            mTextWatcher = null;
        }
    }

    /**
     * Gives callers the inner EditText directly, bypassing the null checks of the other accessors.
     */
    public EditText getInnerEditTextForKeyboard(){
        return mEditText;
    }
}
