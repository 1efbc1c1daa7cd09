// Replacement for the media picker library (com.quexin.pickmedialib): the contract that opens the app's
// PickerMediaActivity with the options and reads back its 4096 result (the checked list).
package com.quexin.pickmedialib.result.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.model.MediaPickerParameter;
import com.quexin.pickmedialib.result.MediaPickerResult;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private static final String KEY = "MediaPickerOptions";
    private static final int RESULT_PICKED = 4096;
    /**
     * The request code of the last launch; the picker's result doesn't carry it.
     */
    private int requestCode;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, MediaPickerParameter input) {
        requestCode = input.getRequestCode();
        return new Intent()
                .setClassName(context, "com.syrivo.video.player.activity.PickerMediaActivity")
                .putExtra(KEY, input);
    }

    @SuppressWarnings("unchecked")
    @Override
    public MediaPickerResult parseResult(int resultCode, @Nullable Intent intent) {
        ArrayList<MediaModel> data = null;
        if (resultCode == RESULT_PICKED && intent != null) {
            data = (ArrayList<MediaModel>) intent.getSerializableExtra(KEY);
        }
        return new MediaPickerResult(requestCode, data);
    }
}
