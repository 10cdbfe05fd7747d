package com.melnetro.timi.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnetro.timi.utils.RegionManager;

/**
 * A country of the region lists: locale (country code), dialling code, name, flag picture.
 * Parcelable: screens hand the picked region back as the extra "region".
 */
public class Region implements Parcelable {
    private String locale;
    private int code;
    private String name;
    private int flag;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The language registered with this region: the device's language, as third login sends it.
     */
    public String getLanguage() {
        return RegionManager.getLanguageCode();
    }

    public Region() {
    }

    protected Region(Parcel in) {
        locale = in.readString();
        code = in.readInt();
        name = in.readString();
        flag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(locale);
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeInt(flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
