/*
 * Shows a feedback form with a text field. A click on the submit button reaches onViewClick
 * through the generated binding; it shows a success tip anchored to the field, clears the text and
 * closes the screen.
 */
package com.syrivo.video.player.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrivo.video.player.R;
import com.syrivo.video.player.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected void init() {
        topBar.setTitle("建议反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());


    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View v) {
        // The entered text is never read before it is cleared, so submitting only shows the tip
        // and closes the activity.
        if (v.getId() == R.id.btnSubmit) {
            showSuccessTip(etContent, "提交成功");
            etContent.setText("");
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
