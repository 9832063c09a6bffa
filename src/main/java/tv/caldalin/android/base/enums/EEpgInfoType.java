/*
 * Five plain constants, ANCHORMEN through SCREEN_WRITER, with no fields or methods.
 */
package tv.caldalin.android.base.enums;

public enum  EEpgInfoType {
    ANCHORMEN, ACTORS, DIRECTOR, PRODUCER, SCREEN_WRITER
}
