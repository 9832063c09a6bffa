/*
 * A vertical LinearLayout that acts as a collapsible panel: its constructor reads styled XML
 * attributes, inflates one of four layouts picked by the activity's app mode and an "extended"
 * flag, and styles the title block. Tapping the title block flips mExpVisible and calls showExp or
 * hideExp. These show or hide every child after the first and swap the title background and arrow
 * icon. The date and paid-icon setters act only on the extended layouts.
 */
package tv.caldalin.android.zala.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.base.ui.base.ABaseActivity;
import tv.caldalin.android.zala.mobile.R;

public class ExpViewBlock extends LinearLayout {

    private ViewGroup mView;
    private ImageView mIcArrowExpView;
    private ImageView mIcPayedView;

    /**
     * Only the title click listener changes this flag, so a call to hideExp from outside leaves it
     * as it was.
     */
    private boolean mExpVisible;
    /**
     * Read once from XML. It picks the extended layouts and gates setDateText and
     * setPayedIconVisible, which do nothing when it is false.
     */
    private boolean mExtended;

    public ExpViewBlock(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // Values are read by fixed index from the ExpViewBlock styleable, with gray fallbacks for
        // the colors.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, tv.caldalin.android.zala.mobile.R.styleable.ExpViewBlock, 0, 0);
        String titleText = a.getString(0);
        boolean hideArrow = a.getBoolean(1, false);
        mExtended = a.getBoolean(7, false);
        int backgroundColorPanel = a.getColor(3, ContextCompat.getColor(context, android.R.color.darker_gray));
        // -1 marks that no drawable was given, which makes the code below use the solid color
        // instead.
        int backgroundPanel = a.getResourceId(4, -1);

        int textColor = a.getColor(5, ContextCompat.getColor(context, android.R.color.darker_gray));

        a.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The context must be an ABaseActivity; any other context throws ClassCastException here.
        EAppMode mode = ((ABaseActivity) context).getAppMode();

        if (!mExtended) {
            switch (mode) {
                case PHONE_MODE:
                    // inflate with attachToRoot true returns the root, so mView is this block
                    // itself, and its children are what showExp and hideExp toggle.
                    mView = (ViewGroup) layoutInflater.inflate(R.layout.layout_exp_view_phone, this, true);
                    break;
                case TABLET_MODE:
                    mView = (ViewGroup) layoutInflater.inflate(R.layout.layout_exp_view_tablet, this, true);
                    break;
            }
        } else {
            switch (mode) {
                case PHONE_MODE:
                    mView = (ViewGroup) layoutInflater.inflate(R.layout.layout_exp_view_extended_phone, this, true);
                    break;
                case TABLET_MODE:
                    mView = (ViewGroup) layoutInflater.inflate(R.layout.layout_exp_view_extended_tablet, this, true);
                    break;
            }
        }

        if (backgroundPanel == -1) {
            mView.findViewById(R.id.titleBlock).setBackgroundColor(backgroundColorPanel);
        } else {
            mView.findViewById(R.id.titleBlock).setBackgroundResource(backgroundPanel);
        }

        ((TextView) mView.findViewById(R.id.tvTitleExpView)).setTextColor(textColor);

        // Only the extended layouts contain the date text view.
        if (mExtended)
            ((TextView) mView.findViewById(R.id.tvTitleExpDate)).setTextColor(textColor);

        ((TextView) mView.findViewById(R.id.tvTitleExpView)).setText(titleText);

        mIcArrowExpView = (ImageView) mView.findViewById(R.id.icArrowExpView);

        // With the arrow hidden, no click listener is set, so the panel can never be toggled.
        if (hideArrow) {
            mIcArrowExpView.setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.titleBlock).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mExpVisible) {
                        mExpVisible = false;
                        hideExp(context);
                    } else {
                        mExpVisible = true;
                        showExp(context);
                    }
                }
            });
        }

        // No hideExp call is made here, so the content starts with whatever visibility the layout
        // declares.
        mExpVisible = false;
    }

    private void showExp(Context context)

    {
        int countChild = mView.getChildCount();

        for (int i = 0; i < countChild; i++) { //skip first view -- title block
            if (i != 0)
                mView.getChildAt(i).setVisibility(VISIBLE);
        }
        // This replaces the background set from XML in the constructor; after any toggle, the
        // title block shows only gray or transparent.
        mView.findViewById(R.id.titleBlock).setBackgroundColor(ContextCompat.getColor(context,
                android.R.color.darker_gray));
        mIcArrowExpView.setImageResource(R.drawable.arrow_up);
    }

    /**
     * Public, so callers can collapse the panel, but it does not update mExpVisible.
     */
    public void hideExp(Context context)

    {
        int countChild = mView.getChildCount();

        for (int i = 0; i < countChild; i++) { //skip first view -- title block
            if (i != 0)
                mView.getChildAt(i).setVisibility(GONE);
        }
        mView.findViewById(R.id.titleBlock).setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        mIcArrowExpView.setImageResource(R.drawable.arrow_down);
    }

    public void setTitleText(String titleText) {
        ((TextView) mView.findViewById(R.id.tvTitleExpView)).setText(titleText);
    }

    /**
     * When defaultService is true, the date view is hidden. Otherwise the date is formatted as
     * two-digit day, month and year joined by hyphens and inserted into the service_date string.
     */
    public void setDateText(boolean defaultService, Date date) {
        if (mExtended) {
            mView.findViewById(R.id.tvTitleExpDate).setVisibility(defaultService ? GONE : VISIBLE);

            if (!defaultService) {
                ((TextView) mView.findViewById(R.id.tvTitleExpDate)).setText(String.format(getContext().getString(R
                        .string.service_date), new SimpleDateFormat("dd-MM-yy").format(date)));
            }
        }
    }

    /**
     * This has an effect only in extended mode; there GONE removes the paid icon from layout
     * rather than just hiding it.
     */
    public void setPayedIconVisible(boolean isVisible) {
        if (mExtended) {
            mView.findViewById(R.id.icPayedView).setVisibility(isVisible ? VISIBLE : GONE);
        }
    }
}
