/*
 * Lets the user pick up to maxCheckSize media items from a thumbnail list. Taps go through
 * onItemClick, which edits checkModels, refreshes the affected rows and reports the new count or a
 * limit prompt to the Listener; convert draws each checkbox from that list, so it alone holds the
 * checked state.
 */
package com.syrivo.video.player.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    private Listener mListener;
    private final int maxCheckSize;
    /**
     * Matched through contains and remove, so MediaModel's equals defines a match; getCheckModels
     * returns this live list.
     */
    private final ArrayList<MediaModel> checkModels = new ArrayList<>();

    public PickerMediaAdapter(@Nullable List<MediaModel> data, int maxCheckSize) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
    }

    public PickerMediaAdapter(@Nullable List<MediaModel> data, int maxCheckSize, ArrayList<MediaModel> checkModels) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCheckSize = maxCheckSize;
        // Copies the given selection into the adapter's own list, so later changes to the caller's
        // list do not reach it.
        this.checkModels.clear();
        this.checkModels.addAll(checkModels);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);
        // Type 1 shows the fixed icon_audio drawable instead of loading its path; a load still
        // running for the row's earlier item is cancelled first.
        if (item.getType() == 1) {
            Glide.with(getContext()).clear(qiv2_item);
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2_item.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(qiv2_item);
        }

        CheckBox cb_item = helper.getView(R.id.cb_item);
        cb_item.clearFocus();
        // Set on every bind because rows are recycled and would otherwise keep the previous item's
        // check.
        cb_item.setChecked(checkModels.contains(item));

        TextView tv_item = helper.getView(R.id.tv_item);
        // Type 0 hides the duration label; every other type, 1 included, shows
        // getDurationTransform.
        if (item.getType() == 0) {
            tv_item.setVisibility(View.GONE);
        } else {
            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(item.getDurationTransform());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        // Tapping a selected item always deselects it, even at the limit.
        if (checkModels.contains(item)) {
            checkModels.remove(item);
            notifyItemChanged(position);
            if (mListener != null) mListener.itemChange(checkModels.size());
            return;
        }

        // With a limit of 1 a new tap swaps the choice: with A selected, tapping B refreshes A's
        // row after clearing so it redraws unchecked, adds B and fires itemChange(1).
        if (maxCheckSize == 1 && checkModels.size() == maxCheckSize) {
            MediaModel checkModel = checkModels.get(0);
            int pre = getItemPosition(checkModel);
            checkModels.clear();
            notifyItemChanged(pre);
            checkModels.add(item);
            notifyItemChanged(position);
            if (mListener != null) mListener.itemChange(checkModels.size());
        } else if (checkModels.size() == maxCheckSize) {
            if (mListener != null) mListener.maxPickerPrompt();
        } else {
            checkModels.add(item);
            notifyItemChanged(position);
            if (mListener != null) mListener.itemChange(checkModels.size());
        }

    }

    public ArrayList<MediaModel> getCheckModels() {
        return checkModels;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void itemChange(int checkSize);

        void maxPickerPrompt();
    }
}
