/*
 * Lists articles as a center-cropped image loaded from img and a title, in a layout chosen by the
 * caller.
 */
package com.syrivo.video.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.ArticleModel;

import java.util.List;

public class HomeAdapter2 extends BaseQuickAdapter<ArticleModel, BaseViewHolder> {
    public HomeAdapter2(int layoutResId, @Nullable List<ArticleModel> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ArticleModel item) {
        // findView is used here, so the caller's layout must include item_img; the launcher mipmap
        // shows while the image loads.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).centerCrop().into((ImageView) helper.findView(R.id.item_img));
        helper.setText(R.id.item_title, item.title);
    }
}
