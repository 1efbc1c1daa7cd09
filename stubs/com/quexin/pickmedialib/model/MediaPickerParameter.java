// Replacement for the media picker library (com.quexin.pickmedialib): the picker options this app builds.
package com.quexin.pickmedialib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * type 1 images, 2 videos (any other value: audio); by default one image, at least one.
 */
public class MediaPickerParameter implements Parcelable {
    private int type = 1;
    private int max = 1;
    private int min = 1;
    private int requestCode;

    public MediaPickerParameter() {
    }

    protected MediaPickerParameter(Parcel in) {
        type = in.readInt();
        max = in.readInt();
        min = in.readInt();
        requestCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(max);
        dest.writeInt(min);
        dest.writeInt(requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaPickerParameter> CREATOR = new Creator<MediaPickerParameter>() {
        @Override
        public MediaPickerParameter createFromParcel(Parcel in) {
            return new MediaPickerParameter(in);
        }

        @Override
        public MediaPickerParameter[] newArray(int size) {
            return new MediaPickerParameter[size];
        }
    };

    public MediaPickerParameter image() {
        type = 1;
        return this;
    }

    public MediaPickerParameter video() {
        type = 2;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
