/*
 * Looks up ArticleDetailActivity's top bar, progress web view and banner container by id under a
 * root view, which is the decor view by default. unbind nulls all three fields.
 */
package com.syrivo.video.player.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;
import com.syrivo.video.player.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    // bannerView's id comes from the com.eqkei.nikiq.yg R class, while the other two come from
    // com.syrivo.video.player.R, matching the annotations on the activity's fields.
    target.bannerView = Utils.findRequiredViewAsType(source, com.eqkei.nikiq.yg.R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call fails the null check above
    // instead of clearing the fields twice.
    this.target = null;

    target.topBar = null;
    target.webView = null;
    target.bannerView = null;
  }
}
