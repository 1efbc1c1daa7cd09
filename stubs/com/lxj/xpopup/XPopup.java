// Replacement for the XPopup library: only the members this app calls. The builder hands its
// options to the popup, which shows itself in a material BottomSheetDialog.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {
    public static class Builder {
        private boolean destroyOnDismiss;
        private boolean enableDrag = true;

        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        public BottomPopupView asCustom(BottomPopupView popupView) {
            popupView.setOptions(destroyOnDismiss, enableDrag);
            return popupView;
        }
    }
}
