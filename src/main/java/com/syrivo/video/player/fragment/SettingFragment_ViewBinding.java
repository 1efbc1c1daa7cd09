/*
 * ButterKnife binding for SettingFragment. The constructor finds the four field views and hooks
 * five clickable views to target.viewClick, and unbind releases both. Each listener is a
 * DebouncingOnClickListener, which drops a click that follows too quickly on another.
 * qib_user_notice is the only view that is both a field and a click source, so it is found once
 * and then cast. Each clickable view is kept in its own field because unbind needs it to remove
 * the listener after the fragment's fields are cleared.
 */
package com.syrivo.video.player.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the four fields below.
   */
  private View boundQibUserNoticeView;

  private View boundFeedbackView;

  private View boundPolicyView;

  private View boundLayoutPrivacyView;

  private View boundLayoutAboutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each lookup; its value matters only until it is copied into a bound field.
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    // Found once as a plain View for the listener, then cast to ImageView for the fragment field.
    view = Utils.findRequiredView(source, R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    target.qib_user_notice = Utils.castView(view, R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    boundQibUserNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view along, so viewClick tells the sources apart by id.
        target.viewClick(v);
      }
    });
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'");
    boundFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "method 'viewClick'");
    boundPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'");
    boundLayoutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'viewClick'");
    boundLayoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.fl = null;
    target.tvRecordNumber = null;

    // Removing the listeners stops a late click from calling viewClick on a fragment whose views
    // were just cleared.
    boundQibUserNoticeView.setOnClickListener(null);
    boundQibUserNoticeView = null;
    boundFeedbackView.setOnClickListener(null);
    boundFeedbackView = null;
    boundPolicyView.setOnClickListener(null);
    boundPolicyView = null;
    boundLayoutPrivacyView.setOnClickListener(null);
    boundLayoutPrivacyView = null;
    boundLayoutAboutView.setOnClickListener(null);
    boundLayoutAboutView = null;
  }
}
