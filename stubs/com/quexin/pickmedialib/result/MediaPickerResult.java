// Replacement for the media picker library (com.quexin.pickmedialib): what MediaPickerContract hands back.
package com.quexin.pickmedialib.result;

import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final int requestCode;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(int requestCode, ArrayList<MediaModel> data) {
        this.requestCode = requestCode;
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * True when the picker came back with at least one item.
     */
    public boolean isPicker() {
        return !data.isEmpty();
    }

    /**
     * The requestCode of the MediaPickerParameter that was launched.
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * The checked items, never null (empty when the picker was left).
     */
    public ArrayList<MediaModel> getData() {
        return data;
    }
}
