/*
 * Shows the colors from ThisUtils.getTextColor() as rounded swatches, each outlined in its own
 * color and filled only when it is the row selected through the base adapter.
 */
package com.syrivo.video.player.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.syrivo.video.player.util.ThisUtils;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, ThisUtils.getTextColor());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        View iv_item = helper.getView(R.id.iv_item);
        // The item layout's background has to be a GradientDrawable for this cast; stroke and
        // corner radius are set again on every bind.
        GradientDrawable background = (GradientDrawable) iv_item.getBackground();
        background.setStroke(SizeUtils.dp2px(1), item);
        background.setCornerRadius(SizeUtils.dp2px(15));
        // Unselected swatches are filled transparent, so only the outline shows.
        if (getItemPosition(item) == baseCheckPosition) {
            background.setColor(item);
        } else {
            background.setColor(Color.TRANSPARENT);
        }
    }
}
