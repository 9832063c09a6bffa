package tv.caldalin.android.base.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Обработчик двойного тапа по элементу списка
 */
public abstract class OnDoubleItemClickListener implements AdapterView.OnItemClickListener {
	// The time in which the second tap should be done in order to qualify as
	// a double click
	private static final long DOUBLE_CLICK_TIME_DELTA = 500;

	private long lastClickTime = 0;
	private long lastClickPosition = 0;

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		long clickTime = System.currentTimeMillis();
		if ((clickTime - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
			// A quick tap on a different row counts as single; row 2 then row 3 within 500 ms
			// gives two singles.
			if(lastClickPosition == position) {
				onDoubleItemClick(adapterView, view, position, id);
			} else {
				onSingleItemClick(adapterView, view, position, id);
			}
		} else {
			onSingleItemClick(adapterView, view, position, id);
		}
		lastClickTime = clickTime;
		// Time and row are updated on every tap, so three quick taps on one row give single,
		// double, double.
		lastClickPosition = position;
	}

	public abstract void onSingleItemClick(AdapterView<?> adapterView, View view, int position, long id);
	public abstract void onDoubleItemClick(AdapterView<?> adapterView, View v, int position, long id);
}
