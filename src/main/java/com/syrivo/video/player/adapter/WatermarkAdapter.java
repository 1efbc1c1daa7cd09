/*
 * Shows the watermark choices from ThisUtils.getWatermark1(), each Integer item being a drawable
 * resource id set on iv_item; the adapter holds no selection state.
 */
package com.syrivo.video.player.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.util.ThisUtils;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public WatermarkAdapter() {
        super(R.layout.item_watermark, ThisUtils.getWatermark1());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
