package tv.caldalin.android.base.views;

import android.content.Context;

/**
 * The list divider (android:listDivider of the theme) between the rows of a RecyclerView, for
 * VERTICAL (1) or HORIZONTAL (0) lists.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
