/*
 * onCreate runs in a fixed order: it sets the context fields, calls the setContentViewBefore hook,
 * sets the layout, binds the views, registers with EventBus when needed and finally calls init.
 * onDestroy undoes these steps. The back key, the return from the permission screen and the choice
 * of a device each end in a hook that subclasses override.
 */
package com.syrivo.video.player.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.syrivo.video.player.view.DeviceListDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, registers EventBus subscribers and
 * offers the loading and tip dialogs and the device list.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Both point to this activity and are set before init, so subclasses can use them there.
     */
    protected Context mContext;
    protected BaseActivity mActivity;
    private Unbinder unbinder;
    private QMUITipDialog loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // The hook runs before the layout is set, the only point where a subclass can act first.
        setContentViewBefore();
        setContentView(getContentViewId());
        // Binding has to follow setContentView, because the views only exist after it.
        unbinder = ButterKnife.bind(this);
        // EventBus throws when registering an object that has no @Subscribe methods, so
        // registration is done only when one is found.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    protected void setContentViewBefore() {
    }

    private boolean hasSubscriber() {
        // getDeclaredMethods sees only the methods of the concrete class, so a @Subscribe method
        // declared only in a superclass does not trigger registration.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed instead; its default keeps the normal back
        // behaviour.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called on the return from the system permission screen that XXPermissions opened.
     */
    protected void turnSystemPermissionBack() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the XXPermissions settings screen reaches the hook.
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    public void showConnectDialog() {
        new XPopup.Builder(this).asCustom(new DeviceListDialog(this)).show();
    }

    /**
     * Called once a device has been chosen in the device list.
     */
    public void connectSuccessful() {
    }

    protected void showLoading(String msg) {
        // Dismissing any earlier dialog first means only one loading dialog is ever shown and
        // referenced.
        hideLoading();
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loading.show();
    }

    /**
     * The same loading dialog, but the user can cancel it.
     */
    protected void showLoadingC(String msg) {
        showLoading(msg);
        // This works only after showLoading, which has just replaced loading with the new dialog.
        loading.setCancelable(true);
    }

    protected void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showNormalTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_NOTHING, msg);
    }

    protected void showSuccessTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_SUCCESS, msg);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    private void showTip(View view, int type, String msg) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this).setIconType(type).setTipWord(msg).create();
        tip.show();
        // The view's handler dismisses the tip after 1500 ms.
        view.postDelayed(tip::dismiss, 1500);
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open loading dialog so that its window does not outlive the activity.
        hideLoading();
        // Registration was conditional, so it is checked before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
