/*
 * Shows frame color swatches and enlarges the one equal to the stored check color, which starts as
 * black. The selection is kept as a color value, not an index, and updateCheck maps between the
 * two with getItemPosition.
 */
package com.syrivo.video.player.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class FrameColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int check = Color.BLACK;

    public FrameColorAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_frame_color, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        View v_item = helper.getView(R.id.v_item);
        v_item.setBackgroundColor(item);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_item.getLayoutParams();
        int height;
        // The selected swatch is 28dp square and the others 24dp; width and height both take the
        // value so each stays square.
        if (check == item) {
            height = QMUIDisplayHelper.dp2px(getContext(), 28);
        } else {
            height = QMUIDisplayHelper.dp2px(getContext(), 24);
        }
        layoutParams.width = height;
        layoutParams.height = height;
        v_item.setLayoutParams(layoutParams);
    }

    public void updateCheck(int position) {
        // The old row is looked up from the old color before check is overwritten, so both rows
        // can be refreshed.
        int preCheckPos = getItemPosition(check);
        check = getItem(position);
        notifyItemChanged(preCheckPos);
        notifyItemChanged(position);
    }

    public int getCheck() {
        return check;
    }
}
