// Replacement for XPopup's BottomPopupView: only the members this app calls. The popup is a
// FrameLayout holding getImplLayoutId(), shown in a material BottomSheetDialog; onCreate runs
// once, after the layout is inflated.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BottomPopupView extends FrameLayout {
    private BottomSheetDialog dialog;
    private boolean destroyOnDismiss;
    private boolean enableDrag = true;

    public BottomPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public void setOptions(boolean destroyOnDismiss, boolean enableDrag) {
        this.destroyOnDismiss = destroyOnDismiss;
        this.enableDrag = enableDrag;
    }

    public BottomPopupView show() {
        if (dialog == null) {
            dialog = new BottomSheetDialog(getContext());
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog.setContentView(this);
            dialog.getBehavior().setDraggable(enableDrag);
            dialog.setOnDismissListener(d -> {
                onDismiss();
                // A destroyed popup forgets its views, so a later show() builds it afresh.
                if (destroyOnDismiss) {
                    dialog = null;
                    ((ViewGroup) getParent()).removeView(this);
                    removeAllViews();
                }
            });
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
