/*
 * Home screen with two lists: a horizontal, paged list of videos found on the device and a
 * three-column grid of articles from ArticleModel.getData(). Tapping an item in either list only
 * records it and shows a video ad; fragmentAdClose then opens the player or the article detail and
 * clears the record. Videos load one page per loaddata call, with mPageIndex choosing the page,
 * and load-more raises the index first. Without storage permission, the video list shows
 * permissionView, whose button asks for permission and loads on success.
 */
package com.syrivo.video.player.fragment;

import android.Manifest;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.eqkei.nikiq.yg.R;
import com.hjq.permissions.XXPermissions;
import com.syrivo.video.player.activity.ArticleDetailActivity;
import com.syrivo.video.player.activity.SimplePlayer;
import com.syrivo.video.player.ad.AdFragment;
import com.syrivo.video.player.adapter.HomeAdapter1;
import com.syrivo.video.player.adapter.HomeAdapter2;
import com.syrivo.video.player.decoration.GridSpaceItemDecoration;
import com.syrivo.video.player.entity.ArticleModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.model.MediaModel;
import com.quexin.pickmedialib.utils.MediaUtils;
import com.quexin.pickmedialib.utils.permission.MyPermissionsUtils;

import java.util.ArrayList;

public class HomeFrament extends AdFragment {

    /**
     * Filled by HomeFrament_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(com.syrivo.video.player.R.id.rv1)
    RecyclerView rv1;

    @BindView(com.syrivo.video.player.R.id.rv2)
    RecyclerView rv2;

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    @Override
    protected int getLayoutId() {
        return com.syrivo.video.player.R.layout.fragment_home_ui;
    }

    /**
     * Selections waiting for the ad to close; set by the click listeners and cleared in
     * fragmentAdClose after use.
     */
    private MediaModel videoItem;
    private ArticleModel item;

    @Override
    protected void init() {
        topBar.setTitle("本地视频");
        showFeedAd(fl_feed);
        initList1();
        // Three columns, with spacing given in dp and converted to pixels for the current screen
        // density.
        rv2.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv2.addItemDecoration(new GridSpaceItemDecoration(3,
                QMUIDisplayHelper.dp2px(mContext, 20),
                QMUIDisplayHelper.dp2px(mContext, 16)));
        HomeAdapter2 adapter2 = new HomeAdapter2(com.syrivo.video.player.R.layout.item_home_1, ArticleModel.getData());
        rv2.setAdapter(adapter2);


        // No navigation happens here; the article is only stored and is opened later from
        // fragmentAdClose.
        adapter2.setOnItemClickListener((adapter, view, position) -> {
            item = adapter2.getItem(position);
            showVideoAd();
        });
    }

    private void initList1() {
        rv1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mAdapter1 = new HomeAdapter1(com.syrivo.video.player.R.layout.home_item);
        rv1.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener((adapter, view, position) -> {
            videoItem = mAdapter1.getItem(position);
            showVideoAd();
        });
        mAdapter1.getLoadMoreModule().setEnableLoadMore(true);
        mAdapter1.getLoadMoreModule().setPreLoadNumber(1);
        // Inflated without a parent because it is handed to the adapter as its empty view rather
        // than added to this layout.
        permissionView = LayoutInflater.from(mActivity).inflate(com.syrivo.video.player.R.layout.item_permission, null);
        permissionView.findViewById(com.syrivo.video.player.R.id.qib1).setOnClickListener(v -> new QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("是否去请求授权").addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // Only WRITE_EXTERNAL_STORAGE is requested; on grant the current page loads,
                    // and a refusal changes nothing, so the permission view stays.
                    MyPermissionsUtils.requestPermissionsTurn(mActivity, "需要存储权限，用于图片、音视频的获取和保存，实现功能", new MyPermissionsUtils.HavePermissionListener() {
                        @Override
                        public void havePermission() {
                            loaddata();
                        }

                        @Override
                        public void noPermission() {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }).show());
        // Either permission is enough to skip the prompt and load the first page at once.
        if (XXPermissions.isGranted(mActivity, Manifest.permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loaddata();
        } else {
            mAdapter1.setEmptyView(permissionView);
        }
        // The index rises before loaddata, so loadOver sees the new value: after pages 0 and 1,
        // the next request loads page 2 and appends it.
        mAdapter1.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPageIndex++;
            loaddata();
        });
    }

    private HomeAdapter1 mAdapter1;
    private int mPageIndex = 0;
    private View permissionView;

    final void loaddata() {
        // The result is posted to fl_feed, so loadOver and every adapter change run on the UI
        // thread, whichever thread delivers the list.
        MediaUtils.loadVideoJava(mContext, mPageIndex, list -> {
            fl_feed.post(() -> loadOver(list));
            return null;
        });
    }

    /**
     * Page 0 sets the whole list: non-empty replaces the data and drops the permission view, while
     * empty shows the empty layout. Later pages append and complete loading, and an empty later
     * page, such as page 3 returning nothing, ends load-more.
     */
    private void loadOver(ArrayList<MediaModel> list) {
        if (!list.isEmpty()) {
            if (mPageIndex == 0) {
                mAdapter1.setNewInstance(list);
                mAdapter1.removeEmptyView();
            } else {
                mAdapter1.addData(list);
                mAdapter1.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            if (mPageIndex == 0) {
                mAdapter1.setEmptyView(com.syrivo.video.player.R.layout.empty_view);
            } else {
                mAdapter1.getLoadMoreModule().loadMoreEnd(true);
            }
        }
        Log.d("demo", "loadOver: " + mAdapter1.getData().size());

        Log.d("demo", "mPageIndex: " + mPageIndex);
    }

    @Override
    protected void fragmentAdClose() {
        // Posted so navigation runs on the UI thread; both fields are cleared afterwards so a
        // later ad close cannot reopen the same item.
        fl_feed.post(() -> {
            if (videoItem != null) {
                SimplePlayer.Companion.playVideo(mContext, videoItem.getName(), videoItem.getPath());
            }
            videoItem = null;
            if (item != null) {
                ArticleDetailActivity.showDetail(mContext, item);
            }
            item = null;
        });
    }

}
