/*
 * Lists videos to compress with a thumbnail and duration, and shows a status label on the single
 * row named by setCompressPosition. That call stores the row and the progress and refreshes the
 * row; convert then picks the label text from the stored progress.
 */
package com.syrivo.video.player.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.model.MediaModel;

import java.util.List;

public class CompressVidAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    /**
     * -1 matches no row, so no status label shows until setCompressPosition is first called.
     */
    private int compressPosition = -1;
    private int compressProgress;

    public CompressVidAdapter(@Nullable List<MediaModel> data) {
        super(R.layout.item_compress_vid, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv2_item = helper.getView(R.id.qiv2_item);
        Glide.with(getContext())
                .load(item.getPath())
                .into(qiv2_item);
        helper.setText(R.id.tv_item1, item.getDurationTransform());

        int position = getItemPosition(item);
        TextView tv_item2 = helper.getView(R.id.tv_item2);
        // Progress 100 shows the completion text, -100 the failure text, and any other value the
        // in-progress text followed by the number and a percent sign, so 42 gives a label ending
        // in 42%.
        if (position == compressPosition) {
            tv_item2.setVisibility(View.VISIBLE);
            if (compressProgress == 100) {
                tv_item2.setText("压缩完成~");
            } else if (compressProgress == -100) {
                tv_item2.setText("压缩失败！");
            } else {
                tv_item2.setText("压缩中 " + compressProgress + "%");
            }
        } else {
            tv_item2.setVisibility(View.GONE);
        }
    }

    public void setCompressPosition(int position, int compressProgress) {
        compressPosition = position;
        this.compressProgress = compressProgress;
        notifyItemChanged(compressPosition);
    }
}
