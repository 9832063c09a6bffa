/*
 * Wraps an SDK Profile so it can be passed around as a Parcelable, and provides static helpers
 * that flag one profile in a list by flipping the sign of its id. writeToParcel and the Parcel
 * constructor share a fixed field order and a small encoding. A nullable number gets a presence
 * byte of 0 or 1 followed by the value, and a nullable boolean is a single byte where 2 means
 * null. The change date is a millisecond long with -1 for null, and the sort-order list has a
 * presence byte before writeList. A mark is set with setMarker and later found and cleared with
 * checkMarker, and the id -2 is reserved for a new profile.
 */
package tv.caldalin.android.base.db.domen;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import tv.caldalin.android.sdk.sdp.objects.Profile;

public class ProfileParcel implements Parcelable {
    /**
     * Reserved id for a profile that has not been created yet. checkMarker never treats a profile
     * with this id as marked.
     */
    public final static long ITEM_ID_NEW_PROFILE = -2;

    /**
     * Multiplier that flips the sign of an id. Applying it twice restores the original id.
     */
    private static final long MARKER = -1;

    private Profile mProfile;

    /**
     * Performs the same search as checkMarkerForDelete, and both delegate to checkMarker.
     */
    public static Profile checkMarkerForNewProfileObject(List<Profile> profileValues){
        return ProfileParcel.checkMarker(profileValues);
    }

    public static Profile checkMarkerForDelete(List<Profile> profileValues){
        return checkMarker(profileValues);
    }

    /**
     * Returns the first profile whose id is negative and not ITEM_ID_NEW_PROFILE, after setting
     * its id back to positive. Returns null for a null list or when no profile matches. For
     * example, a profile marked from id 5 holds -5, this call sets it back to 5 and returns it,
     * and a second call no longer finds it.
     */
    public static Profile checkMarker(List<Profile> profileValues){

        Profile resultProfileObject;

        if (profileValues != null){
            for( Profile profile : profileValues){
                if( profile.getId() < 0 && profile.getId() != ITEM_ID_NEW_PROFILE){
                    resultProfileObject = profile;
                    profile.setId(MARKER * profile.getId());
                    return resultProfileObject;
                }
            }
        }

        return null;
    }

    /**
     * Marks only the first profile whose id equals idProfileToSetEdit. Nothing happens when the
     * list is null or no id matches.
     */
    public static void setMarkerForNewProfileObject(List<Profile> profileValues, long idProfileToSetEdit){
        if (profileValues != null) {
            for (Profile profile : profileValues) {
                if (profile.getId() == idProfileToSetEdit) {
                    setMarker(profile);
                    return;
                }
            }
        }
    }

    public static void setMarkerForRemoveProfileObject(Profile profile){
        setMarker(profile);
    }

    /**
     * Negates the id, so calling it on a profile that is already marked removes the mark.
     */
    public static void setMarker(Profile profile){
        profile.setId(profile.getId() * MARKER);
    }

    public ProfileParcel(Profile profile){
        mProfile = profile;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Any change on one side must be mirrored
     * on the other, or every later field is misread.
     */
    protected ProfileParcel(Parcel in) {
        mProfile = new Profile();
        // A presence byte of 0 means null; otherwise a long follows.
        mProfile.setId(in.readByte() == 0 ? null : in.readLong());
        mProfile.setName(in.readString());

        byte tmpRecord = in.readByte();
        // Tri-state byte: 2 means null, 0 means false, and any other value means true.
        mProfile.setMaster(tmpRecord == 2 ? null : tmpRecord != 0);

        tmpRecord = in.readByte();
        mProfile.setCurrent(tmpRecord == 2 ? null : tmpRecord != 0);

        mProfile.setLastChannelId(in.readByte() == 0 ? null : in.readLong());

        tmpRecord = in.readByte();
        mProfile.setAccessLevelPersistent(tmpRecord == 2 ? null : tmpRecord != 0);
        mProfile.setMaxPermittedAccessLevelId(in.readByte() == 0 ? null : in.readLong());
        mProfile.setLastAccessLevelId(in.readByte() == 0 ? null : in.readLong());

        // Read as an int, matching writeInt on the write side.
        mProfile.setPurchaseVodAllow(in.readByte() == 0 ? null : in.readInt());

        tmpRecord = in.readByte();
        mProfile.setPurchaseKaraokeAllow(tmpRecord == 2 ? null : tmpRecord != 0);

        tmpRecord = in.readByte();
        mProfile.setSubscribeAllow(tmpRecord == 2 ? null : tmpRecord != 0);

        tmpRecord = in.readByte();
        mProfile.setPinEnable(tmpRecord == 2 ? null : tmpRecord != 0);
        mProfile.setPin(in.readString());

        mProfile.setLang(in.readString());
        mProfile.setNickName(in.readString());

        tmpRecord = in.readByte();
        mProfile.setPurchaseLimited(tmpRecord == 2 ? null : tmpRecord != 0);
        mProfile.setPurchaseLimitedPeriod(in.readByte() == 0 ? null : in.readInt());

        // The value -1 stands for a null date.
        long tmpPurchaseLimitedChangeDate = in.readLong();
        mProfile.setPurchaseLimitedChangeDate(tmpPurchaseLimitedChangeDate != -1 ? new Date(tmpPurchaseLimitedChangeDate) : null);
        mProfile.setPurchaseLimitedBalance(in.readByte() == 0 ? null : in.readLong());
        mProfile.setPurchaseLimitedQuota(in.readByte() == 0 ? null : in.readLong());

        List<Long> channelsSortOrder;
        // A 1 means a list follows, and it is read into a new ArrayList. Any other byte leaves the
        // sort order null.
        if (in.readByte() == 1) {
            channelsSortOrder = new ArrayList<>();
            in.readList(channelsSortOrder, Long.class.getClassLoader());
        } else {
            channelsSortOrder = null;
        }
        mProfile.setChannelsSortOrder(channelsSortOrder);

        tmpRecord = in.readByte();
        mProfile.setPublic(tmpRecord == 2 ? null : tmpRecord != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mProfile.getId() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getId());
        }
        dest.writeString(mProfile.getName());

        if (mProfile.getMaster() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getMaster() ? 1 : 0));
        }
        if (mProfile.getCurrent() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getCurrent() ? 1 : 0));
        }
        if (mProfile.getLastChannelId() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getLastChannelId());
        }

        if (mProfile.getAccessLevelPersistent() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getAccessLevelPersistent() ? 1 : 0));
        }
        if (mProfile.getMaxPermittedAccessLevelId() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getMaxPermittedAccessLevelId());
        }
        if (mProfile.getLastAccessLevelId() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getLastAccessLevelId());
        }

        if (mProfile.getPurchaseVodAllow() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mProfile.getPurchaseVodAllow());
        }

        if (mProfile.getPurchaseKaraokeAllow() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getPurchaseKaraokeAllow() ? 1 : 0));
        }
        if (mProfile.getSubscribeAllow() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getSubscribeAllow() ? 1 : 0));
        }
        if (mProfile.getPinEnable() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getPinEnable() ? 1 : 0));
        }
        dest.writeString(mProfile.getPin());
        dest.writeString(mProfile.getLang());
        dest.writeString(mProfile.getNickName());
        if (mProfile.getPurchaseLimited() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getPurchaseLimited() ? 1 : 0));
        }
        if (mProfile.getPurchaseLimitedPeriod() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mProfile.getPurchaseLimitedPeriod());
        }
        // A missing date is written as -1.
        dest.writeLong( mProfile.getPurchaseLimitedChangeDate() != null ?
                mProfile.getPurchaseLimitedChangeDate().getTime() : -1);
        if (mProfile.getPurchaseLimitedBalance() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getPurchaseLimitedBalance());
        }
        if (mProfile.getPurchaseLimitedQuota() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mProfile.getPurchaseLimitedQuota());
        }
        if (mProfile.getChannelsSortOrder() == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // The reader passes Long's class loader to readList, so the list is expected to hold
            // Long values.
            dest.writeList(mProfile.getChannelsSortOrder());
        }

        if (mProfile.getPublic() == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mProfile.getPublic() ? 1 : 0));
        }
    }

    public static final Creator<ProfileParcel> CREATOR = new Creator<ProfileParcel>() {
        @Override
        public ProfileParcel createFromParcel(Parcel in) {
            return new ProfileParcel(in);
        }

        @Override
        public ProfileParcel[] newArray(int size) {
            return new ProfileParcel[size];
        }
    };

    /**
     * Returns the wrapped instance itself rather than a copy, so any change to it is seen through
     * this object.
     */
    public Profile getProfile() {
        return mProfile;
    }
}
