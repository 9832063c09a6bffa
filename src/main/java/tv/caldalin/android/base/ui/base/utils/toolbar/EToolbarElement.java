/*
 * Keys that toolbar managers switch on to pick which toolbar, button, title or field a call
 * affects.
 */
package tv.caldalin.android.base.ui.base.utils.toolbar;

public enum EToolbarElement {
    BTN_NAVIGATION,
    BTN_BACK,
    TITLE,
    SEARCH_EDIT_TEXT,
    EXPANDED_MENU,
    PHONE_TOOLBAR,
    MENU_TOOLBAR,
    CONTENT_TOOLBAR,
    STB_TOOLBAR,
    BTN_TURN,
    BTN_LOGOUT
}
