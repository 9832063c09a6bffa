package tv.caldalin.android.base.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A movie genre in the filter list. Rows come from the genre list projections, whose columns are
 * read as "_id", "name" and "external_id".
 */
public class GenreItem {

    private long id;
    private String name;
    private String externalId;
    private boolean mSelected = false;

    public GenreItem() {
    }

    protected GenreItem(Cursor cursor) {
        setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        setExternalId(cursor.getString(cursor.getColumnIndexOrThrow("external_id")));
    }

    /**
     * Reads every row from the start; the caller closes the cursor.
     */
    public static List<GenreItem> getList(Cursor cursor) {
        List<GenreItem> genres = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            genres.add(new GenreItem(cursor));
        }
        return genres;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
