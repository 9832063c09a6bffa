/*
 * Event carrying an array of selected channel category ids, stored without copying.
 */
package tv.caldalin.android.base.event;

public class SelectedCategoryChannelEvent {
	public long[] categoryId;

	public SelectedCategoryChannelEvent(long[] ids) {
		categoryId = ids;
	}

}
