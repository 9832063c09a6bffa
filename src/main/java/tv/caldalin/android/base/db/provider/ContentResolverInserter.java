/*
 * Collects ContentValues per target Uri and writes each group with one ContentResolver.bulkInsert
 * call once that group reaches bufferSizePerUri. flushAll writes whatever is left, so it must be
 * called after the last insert.
 */
package tv.caldalin.android.base.db.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ContentResolverInserter {

    private final ContentResolver resolver;
    private final int bufferSizePerUri;
    private final HashMap<Uri, List<ContentValues>> tasks = new HashMap<>();

    public ContentResolverInserter(ContentResolver resolver, int bufferSizePerUri) {
        this.resolver = resolver;
        this.bufferSizePerUri = bufferSizePerUri;
    }

    public void insert(Uri table, ContentValues values) {
        List<ContentValues> list = tasks.get(table);
        if (list == null) {
            list = new ArrayList<>();
            tasks.put(table, list);
        }
        // A copy is stored, so the caller may reuse and change its ContentValues afterwards. With
        // bufferSizePerUri 100, the 100th row for a Uri triggers one bulkInsert of 100 rows. A
        // size of 1 or less flushes on every insert.
        list.add(new ContentValues(values));
        if (list.size() >= bufferSizePerUri) {
            flush(table, list);
        }
    }

    public void flushAll() {
        Set<Uri> uris = tasks.keySet();
        for (Uri uri : uris) {
            List<ContentValues> list = tasks.get(uri);
            flush(uri, list);
        }
        // The map is cleared after the loop rather than inside it, so the key set is not changed
        // while it is being iterated.
        tasks.clear();
    }

    void flush(Uri uri, List<ContentValues> values) {
        if (!values.isEmpty()) {
            ContentValues[] contentValues = new ContentValues[values.size()];
            ContentValues[] cv = values.toArray(contentValues);
            resolver.bulkInsert(uri, cv);
            // The list is cleared only after bulkInsert returns, so if bulkInsert throws, the rows
            // stay buffered.
            values.clear();
        }
    }
}
