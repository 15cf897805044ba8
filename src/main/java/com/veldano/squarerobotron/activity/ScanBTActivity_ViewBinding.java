/*
 * Looks up the two images and the ripple background in a view tree and stores them in
 * ScanBTActivity's fields, throwing if any id is missing. unbind nulls those fields once; calling
 * it again throws IllegalStateException.
 */
package com.veldano.squarerobotron.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;
import com.skyfishjy.library.RippleBackground;

public class ScanBTActivity_ViewBinding implements Unbinder {
  private ScanBTActivity target;

  public ScanBTActivity_ViewBinding(ScanBTActivity target) {
    // Searches the whole window, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ScanBTActivity_ViewBinding(ScanBTActivity target, View source) {
    this.target = target;

    target.ivConnectingBT = Utils.findRequiredViewAsType(source, R.id.ivConnectingBT, "field 'ivConnectingBT'", ImageView.class);
    target.rippleBackground = Utils.findRequiredViewAsType(source, R.id.rippleBackground, "field 'rippleBackground'", RippleBackground.class);
    target.ivConnectingTips = Utils.findRequiredViewAsType(source, R.id.ivConnectingTips, "field 'ivConnectingTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanBTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails instead of running twice.
    this.target = null;

    target.ivConnectingBT = null;
    target.rippleBackground = null;
    target.ivConnectingTips = null;
  }
}
