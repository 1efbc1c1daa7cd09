/*
 * Lists large files with name and size, a check button per row, and a details sheet on row tap.
 * Selection lives in checkModels, which convert reads to pick each button's icon and which
 * allCheck rewrites whole; the Listener hears whether the selection now covers every row.
 */
package com.syrivo.video.player.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syrivo.video.player.R;
import com.syrivo.video.player.entity.LargeFileModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Items are matched with contains and remove, so LargeFileModel's equals decides a match;
     * getCheckModels hands out this same list.
     */
    private final ArrayList<LargeFileModel> checkModels = new ArrayList<>();
    private Listener mListener;

    public LargeFileAdapter(@Nullable List<LargeFileModel> data) {
        super(R.layout.item_large_file, data);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LargeFileModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getSize());

        QMUIAlphaImageButton qib_item = helper.getView(R.id.qib_item);
        if (checkModels.contains(item)) {
            qib_item.setImageResource(R.mipmap.dagou);
        } else {
            qib_item.setImageResource(R.mipmap.budagou);
        }
        // The click toggles membership and swaps the icon in place without a rebind. Removing
        // always reports false; adding reports true only when the count reaches getItemCount, so 3
        // of 3 gives true and 2 of 3 false.
        qib_item.setOnClickListener(v -> {
            if (checkModels.contains(item)) {
                checkModels.remove(item);
                qib_item.setImageResource(R.mipmap.budagou);
                if (mListener != null) mListener.onCheckChange(false);
            } else {
                checkModels.add(item);
                qib_item.setImageResource(R.mipmap.dagou);
                if (mListener != null) mListener.onCheckChange(checkModels.size() == getItemCount());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LargeFileModel item = getItem(position);
        // Builds a new bottom sheet on each tap showing the name and the path; each view lookup is
        // null-checked, and tv_know dismisses the sheet.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.CustomDialog);
        bottomSheetDialog.setContentView(R.layout.dialog_large_file);
        TextView tv_name = bottomSheetDialog.findViewById(R.id.tv_name);
        if (tv_name != null) tv_name.setText(item.getName());
        TextView tv_path = bottomSheetDialog.findViewById(R.id.tv_path);
        if (tv_path != null) {
            tv_path.setText("路径：\n");
            tv_path.append(item.getPath());
        }
        TextView tv_know = bottomSheetDialog.findViewById(R.id.tv_know);
        if (tv_know != null) tv_know.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    /**
     * Clears first, then for true adds every current item, and rebinds all rows so the icons
     * follow; the Listener is not called here.
     */
    public void allCheck(boolean check) {
        checkModels.clear();
        if (check) {
            checkModels.addAll(getData());
        }
        notifyDataSetChanged();
    }

    public LargeFileAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public ArrayList<LargeFileModel> getCheckModels() {
        return checkModels;
    }

    public interface Listener {
        /**
         * checkAll is true when every row is selected.
         */
        void onCheckChange(boolean checkAll);
    }
}
