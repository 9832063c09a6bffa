/*
 * Checks that a message survives a round trip through its database row. asContentValues writes the
 * message, and its name is not stored in plain form. A one-row MatrixCursor built from those
 * values then rebuilds the message through the cursor constructor, and the asserted fields read
 * back as they were.
 */
package tv.caldalin.android.base.db.domen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDomainTest {

    @Test
    public void messageStoredEncryptedComesBackFromItsRow() {
        MessageDomain message = new MessageDomain("m-17", "Оплата", "Пополните счёт", "<b>Пополните</b>",
                1000L, 1488369600000L, true, MessageDomain.MESSAGE_STATUS_RECEIVED, "logo.png");
        ContentValues values = message.asContentValues();
        assertNotEquals("Оплата", values.getAsString("name"));

        List<String> columns = new ArrayList<>(values.keySet());
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        Object[] row = new Object[columns.size()];
        for (int i = 0; i < row.length; i++) {
            // Each row value takes the same position as its column name. An _id column, if the
            // values hold one, gets 5 in place of its value.
            row[i] = columns.get(i).equals("_id") ? 5L : values.get(columns.get(i));
        }
        cursor.addRow(row);
        // A cursor starts before its first row, so it has to be moved onto that row before the
        // constructor reads it.
        cursor.moveToFirst();

        MessageDomain read = new MessageDomain(cursor);
        assertEquals("m-17", read.getMessageId());
        assertEquals("Оплата", read.getName());
        assertEquals("Пополните счёт", read.getText());
        assertEquals("<b>Пополните</b>", read.getFormattedText());
        assertEquals(1488369600000L, read.getEndDate());
        assertTrue(read.isEmergency());
        assertEquals(MessageDomain.MESSAGE_STATUS_RECEIVED, read.getStatus());
        assertEquals("logo.png", read.getLogo());
    }
}
