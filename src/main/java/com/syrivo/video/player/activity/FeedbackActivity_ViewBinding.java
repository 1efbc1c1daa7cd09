/*
 * Binds FeedbackActivity's top bar and text field by id and sends clicks on btnSubmit to
 * onViewClick. unbind nulls the fields and removes that click listener.
 */
package com.syrivo.video.player.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on, after target has
   * been cleared.
   */
  private View boundBtnSubmitView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // findRequiredView only checks that the view exists; any view type works here because only
    // setOnClickListener is called on it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
    boundBtnSubmitView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap on submit calls onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etContent = null;

    // Removing the listener drops the anonymous class's reference to the activity held through
    // target.
    boundBtnSubmitView.setOnClickListener(null);
    boundBtnSubmitView = null;
  }
}
