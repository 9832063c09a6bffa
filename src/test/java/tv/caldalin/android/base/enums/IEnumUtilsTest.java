/*
 * Checks the case-insensitive enum lookups of IEnumUtils on EAppVariant, for a known name and an
 * unknown one.
 */
package tv.caldalin.android.base.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class IEnumUtilsTest {

    @Test
    public void knownNameIsFoundWhateverItsCase() {
        assertEquals(EAppVariant.MOYO_NEW, IEnumUtils.valueOfIgnoreCase(EAppVariant.class, "moyo_new"));
        assertEquals(2, IEnumUtils.positionOfIgnoreCase(EAppVariant.class, "Zala"));
    }

    @Test
    public void unknownNameThrowsForValueAndGivesNoPosition() {
        try {
            IEnumUtils.valueOfIgnoreCase(EAppVariant.class, "moyo new");
            fail();
        } catch (IllegalArgumentException expected) {
            // the caller falls back to its default
        }
        // The name is looked up only in the array given, which holds just ZALA, so LIME matches
        // nothing in it.
        assertEquals(-1, IEnumUtils.positionOfIgnoreCase(new EAppVariant[]{EAppVariant.ZALA}, "LIME"));
    }
}
