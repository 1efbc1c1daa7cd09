/*
 * Shows a dialog whose text field starts with the given name, and passes the edited text to the
 * caller's listener when confirmed. Cancel only closes it; confirming with an empty field shows a
 * toast and leaves the dialog open.
 */
package com.syrivo.video.player.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.syrivo.video.player.R;

public class RenameDialog extends Dialog {

    private final OnClickBottomListener onClickBottomListener;
    private final String name;

    public RenameDialog(Context context, String name, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.name = name;
        this.onClickBottomListener = onClickBottomListener;
    }

    //重写Dialog的onCreate，初始化Dialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rename);

        EditText editText = findViewById(R.id.et_input);
        editText.setText(name);

        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.iv_confirm).setOnClickListener(v -> {
            // length() counts raw characters, so input of only spaces passes this check and
            // reaches the listener unchanged.
            if (editText.length() == 0) {
                ToastUtils.showLong("请输入文件名");
            } else {
                // The listener runs before dismiss(), so it gets the text while the dialog is
                // still showing.
                onClickBottomListener.onPositiveClick(editText.getText().toString());
                dismiss();
            }
        });
    }

    public interface OnClickBottomListener {
        void onPositiveClick(String name);
    }
}
