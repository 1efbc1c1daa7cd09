/*
 * Binds LauncherActivity's splash container and record number text view by id under a root view,
 * which is the window's decor view by default, and nulls them again on unbind.
 */
package com.syrivo.video.player.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // Both ids must exist in the bound layout with these view classes, because the required lookup
    // fails otherwise.
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.tvRecordNumber = Utils.findRequiredViewAsType(source, R.id.tvRecordNumber, "field 'tvRecordNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After unbind, LauncherActivity code that reads these fields sees null; goToMainActivity
    // checks mSplashContainer for null before emptying it.
    this.target = null;

    target.mSplashContainer = null;
    target.tvRecordNumber = null;
  }
}
