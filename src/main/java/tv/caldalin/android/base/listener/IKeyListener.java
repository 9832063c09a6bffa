/*
 * Callback for key handling that returns a boolean result from onKey.
 */
package tv.caldalin.android.base.listener;

import android.view.KeyEvent;

public interface IKeyListener {
  boolean onKey(int keyCode, KeyEvent event);
}
