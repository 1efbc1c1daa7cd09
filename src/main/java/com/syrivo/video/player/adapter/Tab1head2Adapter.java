/*
 * Lists yyb items in the item_ymgl2 layout, each as its name text and an image loaded with Glide
 * from img; items are supplied after construction.
 */
package com.syrivo.video.player.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.yyb;

public class Tab1head2Adapter extends BaseQuickAdapter<yyb, BaseViewHolder> {
    public Tab1head2Adapter() {
        super(R.layout.item_ymgl2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, yyb item) {
        helper.setText(R.id.tv, item.name);
        Glide.with(getContext())
                .load(item.img)
                .into((ImageView) helper.getView(R.id.iv));
    }
}
