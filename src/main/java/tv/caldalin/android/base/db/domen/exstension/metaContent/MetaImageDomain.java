/*
 * Holds a meta item's logo and screenshot image strings, stored as one row per image with an
 * isLogo flag. loadByMeta queries every image row for a meta id. The cursor constructor folds
 * those rows into one MetaImage: it takes the logo row's image and parent id and adds every other
 * row to the screenshot list. save writes the logo row and then one row per screenshot, each by
 * plain insert with no update step. writeToParcel and the Parcel constructor carry parentId, the
 * logo and the screenshot list in that order.
 */
package tv.caldalin.android.base.db.domen.exstension.metaContent;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import tv.caldalin.android.base.db.provider.exstension.metaContent.MetaImageContract;
import tv.caldalin.android.base.utils.ParcelUtils;
import tv.caldalin.android.sdk.sdp.objects.MetaImage;

public class MetaImageDomain implements Parcelable
{
    /**
     * Returns null for a non-positive id or when the query gives no rows. Otherwise the cursor
     * constructor walks all rows before the finally block closes the cursor.
     */
    public static MetaImageDomain loadByMeta(ContentResolver resolver, long movieContentId)
    {
        if (movieContentId > 0)
        {
            Cursor cursor = null;
            try
            {
                Uri uri = MetaImageContract.buildUriByMeta(movieContentId);
                cursor = resolver.query(uri, MetaImageContract.PROJECTION, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    return new MetaImageDomain(cursor);
                }
            }
            finally {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }
        return null;
    }

    public MetaImageDomain() {}

    public MetaImageDomain(long parentId, MetaImage image) {
        this.parentId = parentId;
        this.metaImage = image;
    }

    /**
     * Starts from the cursor's current position, so the cursor must not have been moved yet;
     * loadByMeta passes it fresh, and moveToNext then visits row 0 onward. With several logo rows,
     * the last one read supplies the logo and parentId. A null cursor gives an empty screenshot
     * list and no logo.
     */
    public MetaImageDomain(Cursor cursor)
    {
        metaImage = new MetaImage();
        metaImage.setScreenshots(new ArrayList<String>());
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                // isLogo == 0 marks the logo row, other rows are screenshots
                int isLogo = cursor.getInt(cursor.getColumnIndexOrThrow("metaImage_isLogo"));
                if (isLogo == 0)
                {
                    this.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("metaImage_parent_id"));
                    this.metaImage.setLogo(cursor.getString(cursor.getColumnIndexOrThrow("metaImage_image")));
                }
                else
                {
                    metaImage.getScreenshots().add(cursor.getString(cursor.getColumnIndexOrThrow("metaImage_image")));
                }
            }
        }
    }

    //********************  Parcelable Methods ***********************

    public MetaImageDomain(Parcel in) {
        // Reads in writeToParcel's order: parentId, then the logo, then the screenshot list, which
        // is read into the list held by the new MetaImage.
        metaImage = new MetaImage();
        parentId = in.readLong();
        metaImage.setLogo(ParcelUtils.readString(in));
        in.readStringList(metaImage.getScreenshots());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.parentId);
        ParcelUtils.writeString(dest, this.metaImage.getLogo());
        dest.writeStringList(this.metaImage.getScreenshots());
    }

    @Override
    public String toString() {
        return "MetaImageSubject [parentId=" + parentId + ",, getLogo="
                + metaImage.getLogo() + ", getScreenshots=" + metaImage.getScreenshots() + "]";
    }

    public static final Creator<MetaImageDomain> CREATOR = new Creator<MetaImageDomain>() {
        public MetaImageDomain createFromParcel(Parcel source) {
            return new MetaImageDomain(source);
        }

        public MetaImageDomain[] newArray(int size) {
            return new MetaImageDomain[size];
        }
    };

    public MetaImage getMetaImage() {
        return metaImage;
    }

    public void setMetaImage(MetaImage image) {
        this.metaImage = image;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    private long parentId;
    public MetaImage metaImage;

    /**
     * Builds the URI from the argument alone, not from this instance's parentId.
     */
    public Uri buildUriByMeta(long parentId) {
        return MetaImageContract.buildUri(parentId);
    }

    /**
     * A null image saves nothing. The logo row is inserted first, then each screenshot in list
     * order. No update is tried first, unlike the saves in the link-table domains.
     */
    public static void save(ContentResolver resolver, long parentId, MetaImage image)
    {
        if (image != null)
        {
            ContentValues values = toContentValues(true, parentId, image.getLogo());
            resolver.insert(MetaImageContract.CONTENT_URI, values);
            for (int i = 0;i < image.getScreenshots().size(); i++)
            {
                values = toContentValues(false, parentId, image.getScreenshots().get(i));
                resolver.insert(MetaImageContract.CONTENT_URI, values);
            }
        }

    }

    /**
     * isLogo true is stored as 0 and false as 1, and 0 is the value the cursor constructor tests
     * for the logo. For example, toContentValues(true, 7, s) gives parent_id 7, isLogo 0, image s.
     * A parentId of 0 is stored as NULL.
     */
    public static ContentValues toContentValues(boolean isLogo, long parentId, String image)
    {
        ContentValues values = new ContentValues();
        values.put("parent_id", parentId == 0 ? null : parentId);
        if (isLogo)
        {
            values.put("isLogo", 0);
        }
        else
        {
            values.put("isLogo", 1);
        }
        values.put("image", image);
        return values;
    }
}
