/*
 * Binds MainActivity's btnEnter and btnSetBT and sends their debounced clicks to its OnClick. It
 * keeps each view so unbind() can remove the click listeners after the activity's fields are
 * cleared.
 */
package com.veldano.squarerobotron.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept separately from target.btnEnter so the listener can still be removed after that field is
   * set to null.
   */
  private View btnEnterListened;

  private View btnSetBTListened;

  /**
   * Searches the decor view, so setContentView must have run first.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEnter, "field 'btnEnter' and method 'OnClick'");
    target.btnEnter = Utils.castView(view, R.id.btnEnter, "field 'btnEnter'", Button.class);
    btnEnterListened = view;
    // Both buttons share one OnClick, which tells them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSetBT, "field 'btnSetBT' and method 'OnClick'");
    target.btnSetBT = Utils.castView(view, R.id.btnSetBT, "field 'btnSetBT'", Button.class);
    btnSetBTListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Sets this.target to null first, so a second call throws. It then clears both activity fields
   * and detaches both click listeners.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnter = null;
    target.btnSetBT = null;

    btnEnterListened.setOnClickListener(null);
    btnEnterListened = null;
    btnSetBTListened.setOnClickListener(null);
    btnSetBTListened = null;
  }
}
