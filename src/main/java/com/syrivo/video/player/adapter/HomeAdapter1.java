/*
 * Lists media items as a center-cropped thumbnail with the launcher icon as placeholder and the
 * item name, with the library's load-more support enabled through LoadMoreModule.
 */
package com.syrivo.video.player.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.quexin.pickmedialib.model.MediaModel;

public class HomeAdapter1 extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements LoadMoreModule {

    /**
     * Takes only a layout id; items come later through the adapter's data methods, and the layout
     * must contain item_img and item_title.
     */
    public HomeAdapter1(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        Glide.with(getContext()).load(item.getPath()).placeholder(R.mipmap.launcher_icon).centerCrop().into((ImageView) helper.getView(R.id.item_img));
        helper.setText(R.id.item_title, item.getName());
    }
}
