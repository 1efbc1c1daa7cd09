/*
 * Lists videos as an image from img, with ic_empty shown while it loads, a title, and a second
 * line built from time plus a fixed text suffix.
 */
package com.syrivo.video.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.VideoModel;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoModel, BaseViewHolder> {
    public VideoAdapter(@Nullable List<VideoModel> list) {
        super(R.layout.item_video, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoModel item) {
        // findView is used, so the item_video layout must contain img for this cast.
        Glide.with(getContext())
                .load(item.img)
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.title2, item.time + "人看过");
    }
}
