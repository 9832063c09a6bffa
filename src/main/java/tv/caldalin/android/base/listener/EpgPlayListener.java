/*
 * Callback through which a listener receives a new toolbar title string.
 */
package tv.caldalin.android.base.listener;

public interface EpgPlayListener {
    void updateToolbarTitle(String title);
}
