/*
 * Connects a Tab3Frament to its inflated layout. The constructor looks up the title image and five
 * image buttons in source, stores them in the target's fields, and makes each button forward
 * clicks to target.onClick through a debouncing listener. unbind reverses this once: it clears the
 * target fields, then detaches the listeners through the views saved here. All ids come from the
 * app package's R class.
 */
package com.syrivo.video.player.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrivo.video.player.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Tab3Frament_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private Tab3Frament target;

  /**
   * Same view as target.qib1, saved so its listener can still be removed after unbind has nulled
   * the target field. The other boundQibNView fields work the same way.
   */
  private View boundQib1View;

  private View boundQib2View;

  private View boundQib3View;

  private View boundQib4View;

  private View boundQib5View;

  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    this.target = target;

    // Throws if ivtitle is missing from source or is not an ImageView.
    target.ivtitle = Utils.findRequiredViewAsType(source, R.id.ivtitle, "field 'ivtitle'", ImageView.class);
    View view;
    // findRequiredView and castView split the lookup from the type check, so the uncast view can
    // also receive the click listener.
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    boundQib1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button lands in the same onClick, which picks the action by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
    target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    boundQib2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'");
    target.qib3 = Utils.castView(view, R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
    boundQib3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib4, "field 'qib4' and method 'onClick'");
    target.qib4 = Utils.castView(view, R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
    boundQib4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib5, "field 'qib5' and method 'onClick'");
    target.qib5 = Utils.castView(view, R.id.qib5, "field 'qib5'", QMUIAlphaImageButton.class);
    boundQib5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Tab3Frament target = this.target;
    // A second unbind throws here rather than failing on an already null boundQib1View.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivtitle = null;
    target.qib1 = null;
    target.qib2 = null;
    target.qib3 = null;
    target.qib4 = null;
    target.qib5 = null;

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
  }
}
