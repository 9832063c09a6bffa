/*
 * Event carrying an array of selected genre ids, stored without copying.
 */
package tv.caldalin.android.base.event;

public class SelectedMoviesGenresEvent {
	public long[] ganresIds;

	public SelectedMoviesGenresEvent(long[] idsGenres) {
		ganresIds = idsGenres;
	}

}
