/*
 * A Button that applies FontUtil.setTypeface to itself right after the platform constructor,
 * whether it is created from code or inflated from a layout.
 */
package tv.caldalin.android.base.views.fontable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import tv.caldalin.android.base.app.BaseBuildConfigConstants;
import tv.caldalin.android.base.utils.FontUtil;

public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors repeat this check, which skips the call when the FONT_ENABLE
        // build flag is off or in the layout editor preview, where isInEditMode() returns true.
        if (BaseBuildConfigConstants.FONT_ENABLE && !isInEditMode())
            FontUtil.setTypeface(this);
    }

    public CustomButton(Context context) {
        super(context);
        if (BaseBuildConfigConstants.FONT_ENABLE && !isInEditMode())
            FontUtil.setTypeface(this);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (BaseBuildConfigConstants.FONT_ENABLE && !isInEditMode())
            FontUtil.setTypeface(this);
    }

}
