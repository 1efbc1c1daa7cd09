/*
 * Lists filters with icon and title, and marks the one at the base adapter's selected index.
 */
package com.syrivo.video.player.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.FilterModel;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {
    public FilterAdapter(@Nullable List<FilterModel> data) {
        super(R.layout.item_filter, data);
        // Starts with the first filter selected, so its mark shows before any tap.
        baseCheckPosition = 0;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        // Only the selected row shows iv_item2.
        helper.setVisible(R.id.iv_item2, baseCheckPosition == getItemPosition(item));
    }
}
