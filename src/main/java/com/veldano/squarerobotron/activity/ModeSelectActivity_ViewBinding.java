/*
 * Looks up the menu image and three buttons in a view tree, stores them in the
 * ModeSelectActivity's fields, and sends touches on each button to the activity's single OnTouch
 * method. The button views are kept in this object so unbind can later detach their listeners and
 * clear the activity's fields. unbind works once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.veldano.squarerobotron.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;

public class ModeSelectActivity_ViewBinding implements Unbinder {
  private ModeSelectActivity target;

  private View btnDriveListened;

  private View btnCodingListened;

  private View btnXXXListened;

  public ModeSelectActivity_ViewBinding(ModeSelectActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the tree, so a layout without ivMenu
    // fails here rather than later.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnDrive, "field 'btnDrive' and method 'OnTouch'");
    target.btnDrive = Utils.castView(view, R.id.btnDrive, "field 'btnDrive'", Button.class);
    // Kept only so unbind can remove the listener; the activity's own field is cleared separately.
    btnDriveListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // All three buttons share this handler, so OnTouch must tell them apart by the view passed
        // in; its return value tells Android whether the touch was consumed.
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCoding, "field 'btnCoding' and method 'OnTouch'");
    target.btnCoding = Utils.castView(view, R.id.btnCoding, "field 'btnCoding'", Button.class);
    btnCodingListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnXXX, "field 'btnXXX' and method 'OnTouch'");
    target.btnXXX = Utils.castView(view, R.id.btnXXX, "field 'btnXXX'", Button.class);
    btnXXXListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    ModeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.btnDrive = null;
    target.btnCoding = null;
    target.btnXXX = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    btnDriveListened.setOnTouchListener(null);
    btnDriveListened = null;
    btnCodingListened.setOnTouchListener(null);
    btnCodingListened = null;
    btnXXXListened.setOnTouchListener(null);
    btnXXXListened = null;
  }
}
