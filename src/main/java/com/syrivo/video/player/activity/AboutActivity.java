/*
 * Shows a fixed about screen in the about_ui layout: init sets the top bar title, makes the bar's
 * back button close the activity and fills in a version label.
 */
package com.syrivo.video.player.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.syrivo.video.player.R;
import com.syrivo.video.player.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // The version text is a literal, so it does not follow the installed package's version and
        // must be changed here by hand.
        version.setText("V5.1");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}
