// Replacement for the media picker library (com.quexin.pickmedialib): one media-store item, as this app uses it.
package com.quexin.pickmedialib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * type: 0 image, 1 audio, 2 video. duration is in ms and durationTransform is it as mm:ss.
 */
public class MediaModel implements Parcelable, Serializable {
    private String name;
    private String path;
    private long size;
    private int width;
    private int height;
    private long duration;
    private String durationTransform;
    private int type;

    public MediaModel() {
    }

    protected MediaModel(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        durationTransform = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(durationTransform);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDurationTransform() {
        return durationTransform;
    }

    public void setDurationTransform(String durationTransform) {
        this.durationTransform = durationTransform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
