/*
 * Gives the D-pad direction key codes short names. Classes that implement this interface can use
 * UP, RIGHT, DOWN and LEFT without qualification.
 */
package tv.caldalin.android.base.enums;

import android.view.KeyEvent;

public interface EKeys {
	static final int UP    = KeyEvent.KEYCODE_DPAD_UP;
	static final int RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	static final int DOWN  = KeyEvent.KEYCODE_DPAD_DOWN;
	static final int LEFT  = KeyEvent.KEYCODE_DPAD_LEFT;
}
