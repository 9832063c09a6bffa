/*
 * Adds list_item rows with alternating backgrounds to a container, with no data bound to them, so
 * a short list appears to fill the screen. The row count depends on whether the real item count is
 * odd or even.
 */
package tv.caldalin.android.base.ui.base.fragments;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.caldalin.android.base.R;

public class AppBaseFragment extends Fragment {

    protected void inflateContainerUi(ViewGroup containerUI, int countRealItems) {
        // Adds nothing for lists longer than 20 items.
        if (countRealItems <= 20) {
            inflate(containerUI, countRealItems);
        }
    }

    private void inflate(ViewGroup containerUI, int countRealItems) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        final int COUNT_TOTAL = 14;

        // An odd count gives 13 rows and an even count gives 14, so real plus added rows always
        // make an even total: 5 gives 13, 18 in all; 4 gives 14, 18 in all.
        int iInit = COUNT_TOTAL;
        if (countRealItems % 2 != 0) {
            iInit--;
        }

        View viewUi;
        // i counts down to 1, so the last row added always has i = 1 and gets the _1 background.
        for (int i = iInit; i > 0; i--) {
            viewUi = inflater.inflate(R.layout.list_item, containerUI, false);

            // alternate row backgrounds
            if (i % 2 == 0) {
                viewUi.setBackgroundResource(R.color.bg_list_item_normal_0);
            } else {
                viewUi.setBackgroundResource(R.color.bg_list_item_normal_1);
            }

            containerUI.addView(viewUi);
        }
    }

    /**
     * Same rows as inflateContainerUi, but without the 20-item limit.
     */
    protected void inflateContainerUiWithoutCount(ViewGroup containerUI, int countRealItems) {
        inflate(containerUI, countRealItems);
    }
}
