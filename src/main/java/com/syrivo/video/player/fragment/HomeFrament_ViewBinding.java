/*
 * ButterKnife binding for HomeFrament. The constructor looks up the four bound views in the
 * inflated layout and stores them on the fragment, and unbind drops those references.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must keep
 * these ids.
 */
package com.syrivo.video.player.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament_ViewBinding implements Unbinder {
  private HomeFrament target;

  /**
   * The target is kept so unbind can clear this same fragment's fields.
   */
  public HomeFrament_ViewBinding(HomeFrament target, View source) {
    this.target = target;

    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.fl_feed = Utils.findRequiredViewAsType(source, com.eqkei.nikiq.yg.R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, com.eqkei.nikiq.yg.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    HomeFrament target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv1 = null;
    target.rv2 = null;
    target.fl_feed = null;
    target.topBar = null;
  }
}
