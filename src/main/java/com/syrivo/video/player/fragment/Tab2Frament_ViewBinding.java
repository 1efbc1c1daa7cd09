/*
 * Connects a Tab2Frament to the views of its inflated layout. The constructor looks up each
 * required view in source and stores it in the matching target field. It also gives seven image
 * buttons a debouncing click listener that forwards to target.onClick. The button views are kept
 * here too, so unbind, which may run only once, can detach the listeners after the target fields
 * are cleared. topBar is resolved through the imported R class, while the other ids come from the
 * app package's R.
 */
package com.syrivo.video.player.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eqkei.nikiq.yg.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private Tab2Frament target;

  /**
   * Each boundQibNView holds the same view as target.qibN. It is kept here because unbind nulls
   * the target fields before it removes the listeners.
   */
  private View boundQib1View;

  private View boundQib2View;

  private View boundQib3View;

  private View boundQib4View;

  private View boundQib5View;

  private View boundQib6View;

  private View boundQib7View;

  public Tab2Frament_ViewBinding(Tab2Frament target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent from source or the view is not of
    // the given class, so a layout missing one of these views fails here rather than later.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.ivtitle = Utils.findRequiredViewAsType(source, com.syrivo.video.player.R.id.ivtitle, "field 'ivtitle'", ImageView.class);
    View view;
    // The view is fetched once and reused for the field, the saved reference and the listener, so
    // all three refer to one object.
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, com.syrivo.video.player.R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    boundQib1View = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap normally reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven buttons share this handler, so onClick must tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib2, "field 'qib2' and method 'onClick'");
    target.qib2 = Utils.castView(view, com.syrivo.video.player.R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    boundQib2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib3, "field 'qib3' and method 'onClick'");
    target.qib3 = Utils.castView(view, com.syrivo.video.player.R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
    boundQib3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib4, "field 'qib4' and method 'onClick'");
    target.qib4 = Utils.castView(view, com.syrivo.video.player.R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
    boundQib4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib5, "field 'qib5' and method 'onClick'");
    target.qib5 = Utils.castView(view, com.syrivo.video.player.R.id.qib5, "field 'qib5'", QMUIAlphaImageButton.class);
    boundQib5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib6, "field 'qib6' and method 'onClick'");
    target.qib6 = Utils.castView(view, com.syrivo.video.player.R.id.qib6, "field 'qib6'", QMUIAlphaImageButton.class);
    boundQib6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.syrivo.video.player.R.id.qib7, "field 'qib7' and method 'onClick'");
    target.qib7 = Utils.castView(view, com.syrivo.video.player.R.id.qib7, "field 'qib7'", QMUIAlphaImageButton.class);
    boundQib7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Tab2Frament target = this.target;
    // Calling unbind a second time throws here instead of reaching a null boundQib1View further
    // down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ivtitle = null;
    target.qib1 = null;
    target.qib2 = null;
    target.qib3 = null;
    target.qib4 = null;
    target.qib5 = null;
    target.qib6 = null;
    target.qib7 = null;

    // Listeners are removed through the saved views, since target.qib1 to qib7 were already set to
    // null above.
    boundQib1View.setOnClickListener(null);
    boundQib1View = null;
    boundQib2View.setOnClickListener(null);
    boundQib2View = null;
    boundQib3View.setOnClickListener(null);
    boundQib3View = null;
    boundQib4View.setOnClickListener(null);
    boundQib4View = null;
    boundQib5View.setOnClickListener(null);
    boundQib5View = null;
    boundQib6View.setOnClickListener(null);
    boundQib6View = null;
    boundQib7View.setOnClickListener(null);
    boundQib7View = null;
  }
}
