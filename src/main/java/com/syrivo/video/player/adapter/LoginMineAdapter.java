/*
 * Shows one image per row, each Integer item being a resource id passed to setImageResource on
 * iv_item.
 */
package com.syrivo.video.player.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrivo.video.player.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public LoginMineAdapter(List<Integer> list) {
        super(R.layout.login_item_mine, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
