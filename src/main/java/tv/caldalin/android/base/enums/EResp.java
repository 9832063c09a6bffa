/*
 * Holds an integer response code and an optional message, and can be passed between Android
 * components as a Parcelable. ERROR names the code -1.
 */
package tv.caldalin.android.base.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class EResp implements Parcelable {

    public static final int ERROR = -1;

    private String mes = null;
    private int resp = -1;

    public EResp(int resp){
        this.resp = resp;
    }
    public EResp(int resp, String mes){
        this.resp = resp;
        this.mes = mes;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, message first and then code.
     * Changing one order without the other would swap or corrupt the values.
     */
    protected EResp(Parcel in) {
        mes = in.readString();
        resp = in.readInt();
    }

    public static final Creator<EResp> CREATOR = new Creator<EResp>() {
        @Override
        public EResp createFromParcel(Parcel in) {
            return new EResp(in);
        }

        @Override
        public EResp[] newArray(int size) {
            return new EResp[size];
        }
    };

    public int getResp() {
        return resp;
    }
    public String getMes() { return mes; }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mes);
        dest.writeInt(resp);
    }
}
