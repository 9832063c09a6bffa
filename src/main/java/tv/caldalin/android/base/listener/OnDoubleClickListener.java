package tv.caldalin.android.base.listener;

import android.view.View;

/**
 * Обработчик двойного нажатия на View, Например на кнопку.
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {
	// The time in which the second tap should be done in order to qualify as
	// a double click
	private static final long DOUBLE_CLICK_TIME_DELTA = 500;

	// The time of the last click
	private long lastClickTime = 0;

	@Override
	public void onClick(View view) {
		long clickTime = System.currentTimeMillis();
		// Each click restarts the 500 ms window, and the first click always fires single. For
		// example, clicks at 0, 300 and 600 ms give single, double, double.
		if ((clickTime - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
			onDoubleItemClick(view);
		} else {
			onSingleItemClick(view);
		}
		lastClickTime = clickTime;
	}

	public abstract void onSingleItemClick(View v);
	public abstract void onDoubleItemClick(View v);
}
