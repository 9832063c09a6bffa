/*
 * On-screen keyboard that builds rows of key buttons from the character sets in ELangKeyboard and
 * types into an EditText supplied through setEditTextUsed. The constructor picks a number layout
 * or a character layout once. After that, onClick is the only entry point: mode keys (shift,
 * symbols, language) change state and rebuild the key rows, while typing keys edit the target text
 * and end a one-shot shift. Both row builders clear and refill mArrayKeys, so capsKeys and
 * requestCustomFocus act on the layout built last.
 */
package tv.caldalin.android.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.caldalin.android.base.R;

public class CustomKeyboardView extends LinearLayout implements View.OnClickListener {

    private enum EKey {SHIFT, ABC, LANG, SPACE, BACKSPACE, ZERO, OTHER}
    /**
     * Marker for maxLength meaning the typed text has no length limit.
     */
    private static final int NO_QUOTA = -1;
    private ViewGroup mLayoutForKeys;
    private EditText mEditTextUsed;
    private LayoutInflater mInflater;
    private Button mBtnAbcOrCharacters;
    private Button mBtnLang;
    /**
     * Shift state; it lasts for one typed key or until Shift is pressed again.
     */
    private boolean mIsUpKey = false;
    /**
     * True while the symbol set CHARS replaces the letters of mCurLang.
     */
    private boolean mIsChar = false;
    private ELangKeyboard mCurLang;
    /**
     * Buttons of the current key rows, replaced each time the rows are rebuilt.
     */
    private List<Button> mArrayKeys = new ArrayList<>();
    private int mMaxLength;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomKeyboardView, 0, 0);

        final boolean isNumberOnly = a.getBoolean(R.styleable.CustomKeyboardView_isNumberOnly, false);
        mMaxLength = a.getInt(R.styleable.CustomKeyboardView_maxLength, NO_QUOTA);
        a.recycle();

        mInflater = LayoutInflater.from(context);

        // The number layout tags only ZERO, BACKSPACE and digit keys, so it never reaches the
        // rebuilding branch of onClick, which relies on the character layout's mode buttons.
        if (isNumberOnly){
            initNumberKeyboard(mInflater);
        }else {
            initCharacterKeyboard(mInflater);
        }
    }

    private void initNumberKeyboard(LayoutInflater inflater){
        final ViewGroup mView = (ViewGroup) inflater.inflate(R.layout.layout_view_custom_keyboard_numbers, this, true);
        mLayoutForKeys = (ViewGroup) mView.findViewById(R.id.layoutForKeys);
        mCurLang = ELangKeyboard.NUMBERS;
        // The zero key sits in its own last block below the 1–9 grid and gets the ZERO tag, which
        // onClick types just like an ordinary key.
        final Button btnZero = (Button) mView.findViewById(R.id.layoutForKeysLastBlock).findViewById(R.id.btnKey);
        btnZero.setOnClickListener(this);
        btnZero.setTag(EKey.ZERO);
        btnZero.setText("0");

        mView.findViewById(R.id.btnKeyBackspace).setOnClickListener(this);
        mView.findViewById(R.id.btnKeyBackspace).setTag(EKey.BACKSPACE);

        initNumberKeys(inflater, mLayoutForKeys, mCurLang, mIsChar);
    }

    private void initCharacterKeyboard(LayoutInflater inflater){
        final ViewGroup mView = (ViewGroup) inflater.inflate(R.layout.layout_view_custom_keyboard_charts, this, true);
        mLayoutForKeys = (ViewGroup) mView.findViewById(R.id.layoutForKeys);
        // The starting letter set follows the device locale's language through getStartLang.
        mCurLang = ELangKeyboard.getStartLang(getResources().getConfiguration().locale);

        mView.findViewById(R.id.btnKeyShift).setOnClickListener(this);
        mView.findViewById(R.id.btnKeyAbcOrCharacters).setOnClickListener(this);
        mView.findViewById(R.id.btnKeyLang).setOnClickListener(this);
        mView.findViewById(R.id.btnKeySpace).setOnClickListener(this);
        mView.findViewById(R.id.btnKeyBackspace).setOnClickListener(this);

        mView.findViewById(R.id.btnKeyShift).setTag(EKey.SHIFT);
        mView.findViewById(R.id.btnKeyAbcOrCharacters).setTag(EKey.ABC);
        mView.findViewById(R.id.btnKeyLang).setTag(EKey.LANG);
        mView.findViewById(R.id.btnKeySpace).setTag(EKey.SPACE);
        mView.findViewById(R.id.btnKeyBackspace).setTag(EKey.BACKSPACE);

        mBtnAbcOrCharacters = (Button) mView.findViewById(R.id.btnKeyAbcOrCharacters);
        mBtnLang = (Button) mView.findViewById(R.id.btnKeyLang);

        initCharsKeys(inflater, mLayoutForKeys, mCurLang, mIsUpKey, mIsChar);
        // The language button is labelled with the next language, the one a press would switch to,
        // not the current one.
        initButtons(mBtnAbcOrCharacters, mBtnLang, mIsChar, ELangKeyboard.nextKeyboard(mCurLang));
    }

    private void initNumberKeys(LayoutInflater inf, ViewGroup layoutForkeys, ELangKeyboard langKeyboard, boolean isChars) {
        layoutForkeys.removeAllViews();
        mArrayKeys.clear();
        Character[] keys = getKeys(langKeyboard, isChars);

        LinearLayout nowRowLayout = (LinearLayout) inf.inflate(R.layout.layout_view_custom_keyboard_row, layoutForkeys, false);
        for (int i = 0; i < keys.length; i++) {
            // A new row starts every three keys, so the nine digits form rows 123, 456 and 789.
            if (i % 3 == 0 && i > 0) {
                layoutForkeys.addView(nowRowLayout);
                nowRowLayout = (LinearLayout) inf.inflate(R.layout.layout_view_custom_keyboard_row, layoutForkeys, false);

            }
            final Button key = (Button) inf.inflate(R.layout.layout_view_custom_keyboard_key, nowRowLayout, false);
            key.setText(String.valueOf(keys[i]));
            key.setTag(EKey.OTHER);
            key.setOnClickListener(this);
            mArrayKeys.add(key);
            nowRowLayout.addView(key);
        }
        layoutForkeys.addView(nowRowLayout);
    }

    private void initCharsKeys(LayoutInflater inf, ViewGroup layoutForkeys, ELangKeyboard langKeyboard, boolean isUp, boolean isChars) {
        layoutForkeys.removeAllViews();
        mArrayKeys.clear();
        Character[] keys = getKeys(langKeyboard, isChars);

        LinearLayout nowRowLayout = (LinearLayout) inf.inflate(R.layout.layout_view_custom_keyboard_row, layoutForkeys, false);
        for (int i = 0; i < keys.length; i++) {
            // Seven keys per row; EN's 28 characters give four full rows, and a set whose length
            // is not a multiple of seven ends with a shorter last row.
            if (i % 7 == 0 && i > 0) {
                layoutForkeys.addView(nowRowLayout);
                nowRowLayout = (LinearLayout) inf.inflate(R.layout.layout_view_custom_keyboard_row, layoutForkeys, false);

            }
            final Button key = (Button) inf.inflate(R.layout.layout_view_custom_keyboard_key, nowRowLayout, false);
            // Keys are built in upper case while shift is on; this full rebuild is how Shift
            // changes the labels.
            key.setText(isUp ? String.valueOf(keys[i]).toUpperCase() : String.valueOf(keys[i]));
            key.setTag(EKey.OTHER);
            key.setOnClickListener(this);
            mArrayKeys.add(key);
            nowRowLayout.addView(key);
        }
        layoutForkeys.addView(nowRowLayout);
    }

    private void initButtons(Button btnAbcOrCharacters, Button btnLang, boolean isChar, ELangKeyboard curLang) {
        // The button names the mode a press would switch to: "123" while letters are shown, "ABC"
        // while symbols are.
        btnAbcOrCharacters.setText(!isChar ? "123" : "ABC");
        btnLang.setText(curLang.name());
    }

    /**
     * Relabels the existing buttons in place without rebuilding; onClick uses this to drop shift
     * after a key is typed.
     */
    private void capsKeys(final List<Button> keys, final boolean isCaps) {
        for (Button key : keys) {
            key.setText(isCaps ? ((String) key.getText()).toUpperCase() : ((String) key.getText()).toLowerCase());
        }
    }

    private Character[] getKeys(ELangKeyboard langKeyboard, final boolean isChars) {
        char[] chars;
        // The symbol set overrides the language, so every language shows the same CHARS keys in
        // symbol mode.
        if (isChars) {
            chars = ELangKeyboard.CHARS.abc.toCharArray();
        } else {
            chars = langKeyboard.abc.toCharArray();
        }
        Character[] characters = new Character[chars.length];
        for (int i = 0; i < chars.length; i++) {
            characters[i] = chars[i];
        }
        return characters;
    }

    @Override
    public void onClick(View view) {
        EKey key = (EKey) view.getTag();
        // Mode keys break out of the switch to the rebuild at the end; typing keys return early
        // and never rebuild.
        switch (key) {
            case SHIFT:
                mIsUpKey = !mIsUpKey;
                break;
            case ABC:
                mIsChar = !mIsChar;
                break;
            case LANG:
                mCurLang = ELangKeyboard.nextKeyboard(mCurLang);
                // Changing language always returns to letters.
                mIsChar = false;
                break;
            default:
                // With no target EditText, typing keys insert nothing but still end a pending
                // shift below.
                if (mEditTextUsed != null) {
                    String strKey = "";
                    switch (key) {
                        case BACKSPACE:
                            final Editable str = mEditTextUsed.getText();
                            // Only the last character is removed, and returning here leaves a
                            // pending shift untouched.
                            if (str.length() > 0) {
                                str.delete(str.length() - 1, str.length());
                            }
                            return; // Если передаем бекспейс, то далее ничего не делаем
                        case SPACE:
                            strKey = " ";
                            break;
                        case ZERO:
                        case OTHER:
                            // The key's own label is typed, so an upper-case label inserts an
                            // upper-case letter.
                            strKey = ((TextView) view).getText().toString();
                            break;
                    }
                    // The limit counts the characters already present: with maxLength 5 and five
                    // characters typed, further keys, spaces included, are ignored, while NO_QUOTA
                    // skips the check.
                    if (NO_QUOTA == mMaxLength || mEditTextUsed.getText().length() < mMaxLength) {
                            mEditTextUsed.getText().append(strKey);
                    }
                }
                // One-shot shift: after one typed character the flag is cleared and the labels go
                // back to lower case.
                if (!mIsUpKey) return;
                mIsUpKey = false;
                capsKeys(mArrayKeys, mIsUpKey);
                return;
        }
        // Rebuilds the rows with the new language, case and mode state, then refreshes the two
        // mode button labels.
        initCharsKeys(mInflater, mLayoutForKeys, mCurLang, mIsUpKey, mIsChar);
        initButtons(mBtnAbcOrCharacters, mBtnLang, mIsChar, ELangKeyboard.nextKeyboard(mCurLang));
    }

    public void setEditTextUsed(EditText editTextUsed) {
        mEditTextUsed = editTextUsed;
    }

    public void requestCustomFocus(){
        // Gives focus to the first key; nothing happens before any keys exist.
        if (mArrayKeys != null && !mArrayKeys.isEmpty()) {
            mArrayKeys.get(0).requestFocus();
        }
    }

    /**
     * Character set for each keyboard. Only RU, BY and EN take part in the language cycle, while
     * NUMBERS and CHARS are chosen by layout and mode.
     */
    enum ELangKeyboard{
        RU("абвгдеёжзийклмнопрстуфхцчшщъыьэюя.@"),
        BY("абвгдеёжзiйклмнопрстуўфхцчшыьэюя.,@"),
        EN("abcdefghijklmnopqrstuvwxyz.@"),
        NUMBERS("123456789"),
        CHARS("12345.,67890!?-_&#$*\'@%^;()+");

        private String abc;

        ELangKeyboard(String abc){
            this.abc = abc;
        }

        public static ELangKeyboard[] getKeyboards(){
            return new ELangKeyboard[]{RU, BY, EN};
        }

        /**
         * Cycles RU to BY to EN and back to RU; an ordinal past the three languages, such as
         * NUMBERS (3) or CHARS (4), also wraps to RU.
         */
        public static ELangKeyboard nextKeyboard(ELangKeyboard now){
            int position = now.ordinal();
            if (++position >= ELangKeyboard.getKeyboards().length) position = 0;
            return ELangKeyboard.getKeyboards()[position];
        }

        public static ELangKeyboard getStartLang(Locale locale){
            // Language code "ru" selects RU, "be", "by" or "zu" selects BY, and anything else selects
            // EN, case-insensitively.
            return RU.name().equalsIgnoreCase(locale.getLanguage()) ? RU :
                    (BY.name().equalsIgnoreCase(locale.getLanguage()) || "BE".equalsIgnoreCase(locale.getLanguage())
                            || "ZU".equalsIgnoreCase(locale.getLanguage()) ? BY : EN);
        }
    }


}
