/*
 * Static helpers for showing Snackbars, either on a view passed in or on a default view stored
 * with initLayout. The default-view overloads do nothing while no view is stored, so initLayout
 * must come first, and destroyLayout turns them off again. Action snackbars stay on screen
 * indefinitely, and the most recent one is kept so dismissCurrentAction can hide it. Short and
 * long snackbars are not kept.
 */
package tv.caldalin.android.base.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public abstract class SnackbarUtils {

	/**
	 * Shared by all default-view overloads. It holds a reference to the view until destroyLayout
	 * clears it.
	 */
	private static View mLayout;

	/**
	 * Replaced by each showAction call, so only the latest action snackbar can be dismissed from
	 * here; earlier ones are no longer reachable.
	 */
	private static Snackbar curSnackAction;

	/**
	 * Расположение по дефолту.
	 * */
	public static void initLayout(final View layout) {
		mLayout = layout;
	}

	public static void destroyLayout() {
		mLayout = null;
	}

	public static void showAction(final int idStr, final int idStrAction, final View.OnClickListener listener) {
		if (checkLayout()) showAction(mLayout, idStr, idStrAction, listener);
	}

	public static void showAction(final String str, final int idStrAction, final View.OnClickListener listener) {
		if (checkLayout()) showAction(mLayout, str, idStrAction, listener);
	}

	public static void showShort(final int idStr) {
		if (checkLayout()) showShort(mLayout, idStr);
	}

	public static void showShort(final String str) {
		if (checkLayout()) showShort(mLayout, str);
	}

	public static void showLong(final int idStr) {
		if (checkLayout()) showLong(mLayout, idStr);
	}

	public static void showLong(final String str) {
		if (checkLayout()) showLong(mLayout, str);
	}

	public static void showAction(final View layout, final int idStr, final int idStrAction, final View.OnClickListener listener) {
		curSnackAction = Snackbar.make(layout, idStr, Snackbar.LENGTH_INDEFINITE);
		curSnackAction.setAction(idStrAction, listener);
		curSnackAction.show();
	}

	public static void showAction(final View layout, final String str, final int idStrAction, final View.OnClickListener listener) {
		curSnackAction = Snackbar.make(layout, str, Snackbar.LENGTH_INDEFINITE);
		curSnackAction.setAction(idStrAction, listener);
		curSnackAction.show();
	}

	public static void dismissCurrentAction() {
		// isShown skips a snackbar that is already gone or never appeared.
		if (curSnackAction != null && curSnackAction.isShown()) {
			curSnackAction.dismiss();
		}
	}

	public static void showShort(final View layout, final int idStr) {
		Snackbar.make(layout, idStr, Snackbar.LENGTH_SHORT).show();
	}

	public static void showLong(final View layout, final int idStr) {
		Snackbar.make(layout, idStr, Snackbar.LENGTH_LONG).show();
	}

	public static void showShort(final View layout, final String str) {
		Snackbar.make(layout, str, Snackbar.LENGTH_SHORT).show();
	}

	public static void showLong(final View layout, final String str) {
		Snackbar.make(layout, str, Snackbar.LENGTH_LONG).show();
	}

	private static boolean checkLayout() {
		return mLayout != null;
	}
}
