/*
 * Base for single-choice lists: it keeps one selected index that subclasses compare against in
 * convert, and updateCheckPosition moves that index while refreshing only the old and the new row.
 */
package com.syrivo.video.player.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public int baseCheckPosition;

    public BaseCheckPositionAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false and refreshes nothing when the position is already selected or lies past the
     * last item; with 5 items, position 5 is refused.
     */
    public boolean updateCheckPosition(int position) {
        if (baseCheckPosition == position) {
            return false;
        }
        if (position > getItemCount() - 1) return false;
        int pre = baseCheckPosition;
        baseCheckPosition = position;
        notifyItemChanged(pre);
        notifyItemChanged(baseCheckPosition);
        return true;
    }

    public int getBaseCheckPosition() {
        return baseCheckPosition;
    }

    /**
     * Replaces the item at the selected index; a negative index leaves the data untouched.
     */
    public void updateCheckData(T data) {
        if (baseCheckPosition >= 0) setData(baseCheckPosition, data);
    }
}
