/*
 * Bottom popup that lists the devices in the App's shared deviceInfoList and marks the one stored
 * as App's current deviceInfo. Tapping a row stores that device as current, calls
 * connectSuccessful on the owning activity and closes the popup. The adapter is built over that
 * shared list in onCreate.
 */
package com.syrivo.video.player.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eqkei.nikiq.yg.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.syrivo.video.player.App;
import com.syrivo.video.player.base.BaseActivity;
import com.toupin.lib.screening.bean.DeviceInfo;

public class DeviceListDialog extends BottomPopupView {
    /**
     * Kept as BaseActivity, not a plain Context, because the click handler calls connectSuccessful
     * on it.
     */
    private BaseActivity activity;
    private BaseQuickAdapter<DeviceInfo, BaseViewHolder> listAdapter;

    public DeviceListDialog(BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getImplLayoutId() {
        return com.syrivo.video.player.R.layout.dialog_device_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        (listAdapter = new BaseQuickAdapter<DeviceInfo, BaseViewHolder>(com.syrivo.video.player.R.layout.item_device_info, App.getContext().deviceInfoList) {
            @Override
            protected void convert(BaseViewHolder holder, DeviceInfo item) {
                holder.setText(com.syrivo.video.player.R.id.tv_name, item.getName());
                // With no current device every row hides its check mark. Otherwise a row shows it
                // only when its name equals the current device's name, so devices that share a
                // name are all marked.
                if (App.getContext().deviceInfo == null) {
                    holder.setGone(com.syrivo.video.player.R.id.iv_select, true);
                } else {
                    holder.setGone(com.syrivo.video.player.R.id.iv_select, !item.getName().equals(App.getContext().deviceInfo.getName()));
                }
            }
        }).setOnItemClickListener((adapter, view, position) -> {
            App.getContext().setDeviceInfo(listAdapter.getItem(position));
            activity.connectSuccessful();
            dismiss();
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
    }

    public void setNewInstance() {
        // The adapter is null until onCreate runs, so a call before the popup is first shown does
        // nothing.
        if (listAdapter != null) {
            listAdapter.setNewInstance(App.getContext().deviceInfoList);
        }
    }
}
