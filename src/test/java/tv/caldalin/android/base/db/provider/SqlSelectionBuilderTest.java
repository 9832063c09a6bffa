/*
 * Checks how SqlSelectionBuilder assembles a selection and its arguments, and that it refuses
 * arguments when there is no selection to bind them to.
 */
package tv.caldalin.android.base.db.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqlSelectionBuilderTest {

    @Test
    public void fragmentsAreJoinedInParenthesesWithArgumentsInPlaceholderOrder() {
        SqlSelectionBuilder builder = new SqlSelectionBuilder()
                .where("a = ? OR b = ?", "1", "2")
                .appendWhere("channel_id", "=", 7L)
                .where(null);

        // The null where adds no fragment. The extra selection given to getSelection comes last,
        // and its argument follows the builder's own; the long 7 comes back as the string "7".
        assertEquals("(a = ? OR b = ?) AND (channel_id = ?) AND (c > ?)", builder.getSelection("c > ?"));
        assertArrayEquals(new String[]{"1", "2", "7", "9"}, builder.getSelectionArgs(new String[]{"9"}));
    }

    @Test(expected = IllegalArgumentException.class)
    public void argumentsWithoutSelectionAreRefused() {
        new SqlSelectionBuilder().where("", "1");
    }
}
