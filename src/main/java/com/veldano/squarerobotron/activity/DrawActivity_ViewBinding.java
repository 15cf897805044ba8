/*
 * Binds the drawing screen's layout to DrawActivity. The seek bar, backgrounds, effects scroll
 * view and horizontal drawing list are only stored in fields. The three system buttons forward
 * touches to OnTouch, and the delete, upload and add-drawing buttons forward debounced clicks to
 * OnClick. The views with listeners are kept here too, so unbind() can detach their listeners once
 * the activity's fields are cleared.
 */
package com.veldano.squarerobotron.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.view.MyScrollView;

public class DrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the bindings are already cleared.
   */
  private DrawActivity target;

  /**
   * Holds the view the touch listener was attached to, independent of the activity's
   * btnControlBLE_Draw field.
   */
  private View btnControlBLE_DrawListened;

  private View btnControlHome_DrawListened;

  private View btnControlBack_DrawListened;

  private View btnDeleteListened;

  private View btnUploadListened;

  private View btnAddDrawListened;

  /**
   * Uses the decor view as the search root, so setContentView must already have run.
   */
  public DrawActivity_ViewBinding(DrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent or the view has the wrong class. A missing view
   * therefore fails here, when binding, rather than later as a null field.
   */
  public DrawActivity_ViewBinding(final DrawActivity target, View source) {
    this.target = target;

    View view;
    // ivSeekBarBG and sbDrawPage are bound with no listeners. Any seek bar callbacks have to be
    // set by DrawActivity itself.
    target.ivSeekBarBG = Utils.findRequiredViewAsType(source, R.id.ivSeekBarBG, "field 'ivSeekBarBG'", ImageView.class);
    target.sbDrawPage = Utils.findRequiredViewAsType(source, R.id.sbDrawPage, "field 'sbDrawPage'", SeekBar.class);
    target.rlDrawBG = Utils.findRequiredViewAsType(source, R.id.rlDrawBG, "field 'rlDrawBG'", RelativeLayout.class);
    target.ivSystemControlBG_Draw = Utils.findRequiredViewAsType(source, R.id.ivSystemControlBG_Draw, "field 'ivSystemControlBG_Draw'", ImageView.class);
    // The system buttons on this screen use separate ids from the control screen's (suffix _Draw).
    // Their touches still go to this activity's OnTouch.
    view = Utils.findRequiredView(source, R.id.btnControlBLE_Draw, "field 'btnControlBLE_Draw' and method 'OnTouch'");
    target.btnControlBLE_Draw = Utils.castView(view, R.id.btnControlBLE_Draw, "field 'btnControlBLE_Draw'", Button.class);
    btnControlBLE_DrawListened = view;
    // The value OnTouch returns decides whether the button's default handling also runs: true
    // consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnControlHome_Draw, "field 'btnControlHome_Draw' and method 'OnTouch'");
    target.btnControlHome_Draw = Utils.castView(view, R.id.btnControlHome_Draw, "field 'btnControlHome_Draw'", Button.class);
    btnControlHome_DrawListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnControlBack_Draw, "field 'btnControlBack_Draw' and method 'OnTouch'");
    target.btnControlBack_Draw = Utils.castView(view, R.id.btnControlBack_Draw, "field 'btnControlBack_Draw'", Button.class);
    btnControlBack_DrawListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.rlEffectsBG = Utils.findRequiredViewAsType(source, R.id.rlEffectsBG, "field 'rlEffectsBG'", RelativeLayout.class);
    // svEffects must be a MyScrollView; a plain ScrollView in the layout would make this cast
    // fail.
    target.svEffects = Utils.findRequiredViewAsType(source, R.id.svEffects, "field 'svEffects'", MyScrollView.class);
    target.rlEffects = Utils.findRequiredViewAsType(source, R.id.rlEffects, "field 'rlEffects'", RelativeLayout.class);
    // The delete, upload and add buttons go through the debouncing click path, so a quick double
    // tap produces only one OnClick per dispatch.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'OnClick'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpload, "field 'btnUpload' and method 'OnClick'");
    target.btnUpload = Utils.castView(view, R.id.btnUpload, "field 'btnUpload'", Button.class);
    btnUploadListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rlDrawListBG = Utils.findRequiredViewAsType(source, R.id.rlDrawListBG, "field 'rlDrawListBG'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddDraw, "field 'btnAddDraw' and method 'OnClick'");
    target.btnAddDraw = Utils.castView(view, R.id.btnAddDraw, "field 'btnAddDraw'", Button.class);
    btnAddDrawListened = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // hSVDrawList and its content container rlHSV are only stored in fields; this class adds no
    // listeners to either.
    target.hSVDrawList = Utils.findRequiredViewAsType(source, R.id.hSVDrawList, "field 'hSVDrawList'", HorizontalScrollView.class);
    target.rlHSV = Utils.findRequiredViewAsType(source, R.id.rlHSV, "field 'rlHSV'", RelativeLayout.class);
  }

  /**
   * Clears this.target first, so a second call throws. It then sets all sixteen activity fields to
   * null and removes the touch and click listeners through the locally kept views.
   */
  @Override
  public void unbind() {
    DrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point DrawActivity must not use any bound view, because every field is null.
    target.ivSeekBarBG = null;
    target.sbDrawPage = null;
    target.rlDrawBG = null;
    target.ivSystemControlBG_Draw = null;
    target.btnControlBLE_Draw = null;
    target.btnControlHome_Draw = null;
    target.btnControlBack_Draw = null;
    target.rlEffectsBG = null;
    target.svEffects = null;
    target.rlEffects = null;
    target.btnDelete = null;
    target.btnUpload = null;
    target.rlDrawListBG = null;
    target.btnAddDraw = null;
    target.hSVDrawList = null;
    target.rlHSV = null;

    // The three touch listeners are removed with setOnTouchListener(null) and the three click
    // listeners with setOnClickListener(null), each matching how it was attached.
    btnControlBLE_DrawListened.setOnTouchListener(null);
    btnControlBLE_DrawListened = null;
    btnControlHome_DrawListened.setOnTouchListener(null);
    btnControlHome_DrawListened = null;
    btnControlBack_DrawListened.setOnTouchListener(null);
    btnControlBack_DrawListened = null;
    btnDeleteListened.setOnClickListener(null);
    btnDeleteListened = null;
    btnUploadListened.setOnClickListener(null);
    btnUploadListened = null;
    btnAddDrawListened.setOnClickListener(null);
    btnAddDrawListened = null;
  }
}
