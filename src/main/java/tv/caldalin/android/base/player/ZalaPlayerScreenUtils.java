/*
 * Computes the pixel size and position of a player preview and the height of the empty area that
 * shares the screen with it. All sizes start from the content size the hosting activity reports.
 * In tablet mode the preview takes the right two thirds of the width and 5/8 of the height below
 * the action bar. Otherwise it spans the full width and takes 3/8 of the height left after the
 * action bar and tab bar.
 */
package tv.caldalin.android.base.player;

import android.content.Context;

import tv.caldalin.android.base.R;
import tv.caldalin.android.base.app.BaseApp;
import tv.caldalin.android.base.enums.EAppMode;
import tv.caldalin.android.smartplayer.activity.ContentSizeActionBarActivity;
import tv.caldalin.android.smartplayer.utils.IntSizeUtils;
import tv.caldalin.android.smartplayer.utils.PlayerScreenUtils;

public class ZalaPlayerScreenUtils extends PlayerScreenUtils {

	public ZalaPlayerScreenUtils(Context context) {
		super(context);
	}

	@Override
	public int getPreviewWidth(int mediaPlayerFor) {
		int width = 0;
		IntSizeUtils windowSize = getScreenSizeWithoutStatusBarAndNavigationBar();
		switch (mediaPlayerFor) {
		case 0:
			// Integer math multiplies before dividing, so a 1200 px tablet width gives 1200 * 2 /
			// 3 = 800. Any mediaPlayerFor other than 0 or 1 returns 0 here and in the other
			// preview methods.
			width = BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE ? windowSize.getWidth() * 2 / 3 : windowSize.getWidth();
			break;
		case 1:
			width = BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE ? windowSize.getWidth() * 2 / 3 : windowSize.getWidth();
			break;
		}
		return width;
	}

	@Override
	public int getPreviewHeight(int mediaPlayerFor) {
		int height = 0;
		IntSizeUtils windowSize = getScreenSizeWithoutStatusBarAndNavigationBar();
		switch (mediaPlayerFor) {
		case 0:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				double temp = windowSize.getHeight() - getActionBarHeight();
				// The cast truncates: with 1000 px of content and a 57 px action bar, (1000 - 57)
				// * 5 / 8 = 589.375 becomes 589.
				height = (int) (temp * 5 / 8);
			} else {
				double temp = windowSize.getHeight() - getActionBarHeight() - getTabBarHeight();
				height =  (int) (temp * 3 / 8);
			}
			break;
		case 1:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				double temp = windowSize.getHeight() - getActionBarHeight();
				height = (int) (temp * 5 / 8);
			} else {
				double temp = windowSize.getHeight() - getActionBarHeight() - getTabBarHeight();
				height =  (int) (temp * 3 / 8);
			}			
			break;
		}
		return height;
	}

	@Override
	public int getPreviewTopMargin(int mediaPlayerFor) {
		int topMargin = 0;
		switch (mediaPlayerFor) {
		case 0:
		case 1:
			topMargin = getActionBarHeight();
			break;
		}
		return topMargin;
	}

	@Override
	public int getPreviewLeftMargin(int mediaPlayerFor) {
		int leftMargin = 0;
		switch (mediaPlayerFor) {
		case 0:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				int previewWidth = getPreviewWidth(0);
				// The margin is the width the preview leaves unused, which pushes the preview
				// against the right edge: 1200 - 800 = 400. Outside tablet mode the margin stays
				// 0.
				leftMargin = getScreenSizeWithoutStatusBarAndNavigationBar().getWidth() - previewWidth;
			}
			break;
		case 1:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				int previewWidth = getPreviewWidth(1);
				leftMargin = getScreenSizeWithoutStatusBarAndNavigationBar().getWidth() - previewWidth;
			}
			break;
		}
		return leftMargin;
	}

	@Override
	public int getActionBarHeight() {
        float abcActionBarHeight = context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        // The material action bar dimension is rounded and then one pixel is added, so 56.0
        // becomes 57. Every height split subtracts this value.
        return Math.round(abcActionBarHeight) + 1;
	}
	
	public double getTabBarHeight() {
		return context.getResources().getDimension(R.dimen.tabbar_height);
	}

	@Override
	public int getEmptyWindowHeight(int mediaPlayerFor){
		int height = 0;
		IntSizeUtils windowSize = getScreenSizeWithoutStatusBarAndNavigationBar();
		switch (mediaPlayerFor) {
		case 0:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				double temp = windowSize.getHeight() - getActionBarHeight();
				height = (int) (temp * 3 / 8);
			} else {
				double temp = windowSize.getHeight() - getActionBarHeight() - getTabBarHeight();
				height = (int) (temp * 5 / 8);
			}
			break;			
		// Unlike the preview methods, every other value lands here. Heights use the fractions
		// complementary to the preview: 3/8 on tablet and 5/8 otherwise, both truncated. With the
		// numbers above, 943 * 3 / 8 gives 353, and 589 + 353 leaves one pixel unassigned.
		default:
			if (BaseApp.getInstance().getAppMode() == EAppMode.TABLET_MODE) {
				double temp = windowSize.getHeight() - getActionBarHeight();
				height = (int) (temp * 3 / 8);
			} else {				
				double temp = windowSize.getHeight() - getActionBarHeight() - getTabBarHeight();
				height = (int) (temp * 5 / 8);
			}
			break;
		}
		return height;
	}

	@Override
	public IntSizeUtils getScreenSizeWithoutStatusBarAndNavigationBar() {
		// Throws ClassCastException unless the context is that activity. The size is read from its
		// contentWidth and contentHeight fields on each call.
		ContentSizeActionBarActivity activity = (ContentSizeActionBarActivity) context;
		return new IntSizeUtils(activity.contentWidth, activity.contentHeight);
	}
}
