/*
 * RecyclerView decoration that adds the same right offset after every item, including the last.
 */
package tv.caldalin.android.base.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceRightItemDecoration extends RecyclerView.ItemDecoration {
    private final int mRightSpaceHeight;

    public SpaceRightItemDecoration(int rightSpaceHeight) {
        mRightSpaceHeight = rightSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right edge is set; the value is in pixels, as RecyclerView item offsets are.
        outRect.right = mRightSpaceHeight;
    }
}
