/*
 * Event carrying the content id of a successful VOD purchase.
 */
package tv.caldalin.android.base.event;

public class ByVodMovieSuccessEvent {
  public final long contentId;

  public ByVodMovieSuccessEvent(long contentId) {
    this.contentId = contentId;
  }
}
