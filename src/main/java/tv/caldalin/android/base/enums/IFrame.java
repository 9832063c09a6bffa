/*
 * Seven constants with no fields or methods; the empty argument lists just call the implicit
 * constructor.
 */
package tv.caldalin.android.base.enums;

public enum IFrame {
    EMPTY                   (),
    NO_ACTIONS              (),
    PHONE_DEFAULT           (),
    TABLET_MENU             (),
    TABLET_CONTENT          (),
    TABLET_SEARCH           (),
    STB_DEFAULT             ()
}
