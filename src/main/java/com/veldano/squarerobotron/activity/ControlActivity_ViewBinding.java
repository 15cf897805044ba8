/*
 * Connects the control screen's layout to its ControlActivity: the constructor finds each required
 * view in the given root, stores it in the activity's fields, and routes the expression button's
 * clicks to OnClick and every function, head and system button's touches to OnTouch. The views
 * that have listeners are also kept in this object's own fields, so unbind() can detach those
 * listeners after the activity's fields are cleared. Call unbind() exactly once, after binding,
 * when the views are no longer needed.
 */
package com.veldano.squarerobotron.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.view.RockerView;

public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private ControlActivity target;

  /**
   * Each *Listened field holds the same view as the matching activity field, so its listener can
   * still be removed after the activity field is set to null.
   */
  private View ibtnExpressionListened;

  private View btnFunc1Listened;

  private View btnFunc2Listened;

  private View btnFunc3Listened;

  private View btnFunc4Listened;

  private View btnFunc5Listened;

  private View btnFunc6Listened;

  private View btnHeadLeftListened;

  private View btnHeadRightListened;

  private View btnControlBLEListened;

  private View btnControlHomeListened;

  private View btnControlBackListened;

  /**
   * Binds against the window's decor view, so this works only once the activity's content view has
   * been set; otherwise the required lookups fail.
   */
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view in this constructor is required. If an id is missing from the source tree, or the
   * view is of the wrong class, ButterKnife throws, and the quoted text names the field or method
   * in that error.
   */
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    View view;
    // Views without listeners are looked up and cast in one step. rockerViewDirection must be a
    // RockerView or the cast fails.
    target.rockerViewDirection = Utils.findRequiredViewAsType(source, R.id.rockerViewDirection, "field 'rockerViewDirection'", RockerView.class);
    target.rlExpression = Utils.findRequiredViewAsType(source, R.id.rlExpression, "field 'rlExpression'", RelativeLayout.class);
    // Views that also get a listener are first fetched as plain View, then cast separately for the
    // field. The untyped reference is what the listener is attached to and what the *Listened
    // field keeps.
    view = Utils.findRequiredView(source, R.id.ibtnExpression, "field 'ibtnExpression' and method 'OnClick'");
    target.ibtnExpression = Utils.castView(view, R.id.ibtnExpression, "field 'ibtnExpression'", ImageButton.class);
    ibtnExpressionListened = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being dispatched, so rapid taps on the expression button reach OnClick at most once each
    // time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFunc1, "field 'btnFunc1' and method 'OnTouch'");
    target.btnFunc1 = Utils.castView(view, R.id.btnFunc1, "field 'btnFunc1'", Button.class);
    btnFunc1Listened = view;
    // The touch buttons use a raw touch listener instead of a click listener, so OnTouch sees
    // every press, move and release, not just a completed tap.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Whatever OnTouch returns is passed back to Android. Returning true consumes the event,
        // and the button's own press and click handling then never runs.
        return target.OnTouch(v, event);
      }
    });
    // Each function button's label is bound right after its button, so six button and label pairs
    // are looked up. All twelve ids must exist in the layout.
    target.tvFunc1 = Utils.findRequiredViewAsType(source, R.id.tvFunc1, "field 'tvFunc1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFunc2, "field 'btnFunc2' and method 'OnTouch'");
    target.btnFunc2 = Utils.castView(view, R.id.btnFunc2, "field 'btnFunc2'", Button.class);
    btnFunc2Listened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.tvFunc2 = Utils.findRequiredViewAsType(source, R.id.tvFunc2, "field 'tvFunc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFunc3, "field 'btnFunc3' and method 'OnTouch'");
    target.btnFunc3 = Utils.castView(view, R.id.btnFunc3, "field 'btnFunc3'", Button.class);
    btnFunc3Listened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.tvFunc3 = Utils.findRequiredViewAsType(source, R.id.tvFunc3, "field 'tvFunc3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFunc4, "field 'btnFunc4' and method 'OnTouch'");
    target.btnFunc4 = Utils.castView(view, R.id.btnFunc4, "field 'btnFunc4'", Button.class);
    btnFunc4Listened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.tvFunc4 = Utils.findRequiredViewAsType(source, R.id.tvFunc4, "field 'tvFunc4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFunc5, "field 'btnFunc5' and method 'OnTouch'");
    target.btnFunc5 = Utils.castView(view, R.id.btnFunc5, "field 'btnFunc5'", Button.class);
    btnFunc5Listened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.tvFunc5 = Utils.findRequiredViewAsType(source, R.id.tvFunc5, "field 'tvFunc5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFunc6, "field 'btnFunc6' and method 'OnTouch'");
    target.btnFunc6 = Utils.castView(view, R.id.btnFunc6, "field 'btnFunc6'", Button.class);
    btnFunc6Listened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    target.tvFunc6 = Utils.findRequiredViewAsType(source, R.id.tvFunc6, "field 'tvFunc6'", TextView.class);
    target.ivHeadControlBG = Utils.findRequiredViewAsType(source, R.id.ivHeadControlBG, "field 'ivHeadControlBG'", ImageView.class);
    // The head-turn buttons share OnTouch with the function buttons, so OnTouch must tell them
    // apart by the view's id.
    view = Utils.findRequiredView(source, R.id.btnHeadLeft, "field 'btnHeadLeft' and method 'OnTouch'");
    target.btnHeadLeft = Utils.castView(view, R.id.btnHeadLeft, "field 'btnHeadLeft'", Button.class);
    btnHeadLeftListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHeadRight, "field 'btnHeadRight' and method 'OnTouch'");
    target.btnHeadRight = Utils.castView(view, R.id.btnHeadRight, "field 'btnHeadRight'", Button.class);
    btnHeadRightListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    // The system bar's background image is bound here. The BLE, home and back buttons that follow
    // also go to the shared OnTouch.
    target.ivSystemControlBG = Utils.findRequiredViewAsType(source, R.id.ivSystemControlBG, "field 'ivSystemControlBG'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnControlBLE, "field 'btnControlBLE' and method 'OnTouch'");
    target.btnControlBLE = Utils.castView(view, R.id.btnControlBLE, "field 'btnControlBLE'", Button.class);
    btnControlBLEListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnControlHome, "field 'btnControlHome' and method 'OnTouch'");
    target.btnControlHome = Utils.castView(view, R.id.btnControlHome, "field 'btnControlHome'", Button.class);
    btnControlHomeListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnControlBack, "field 'btnControlBack' and method 'OnTouch'");
    target.btnControlBack = Utils.castView(view, R.id.btnControlBack, "field 'btnControlBack'", Button.class);
    btnControlBackListened = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnTouch(v, event);
      }
    });
  }

  /**
   * Reads target first and sets this.target to null before any other work, so a repeated call
   * throws "Bindings already cleared." instead of clearing twice. The activity's view fields are
   * then set to null, and finally each listener is removed from the views kept locally.
   */
  @Override
  public void unbind() {
    ControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All bound fields in the activity become null. Any activity code that touches them after
    // unbind() will get a NullPointerException.
    target.rockerViewDirection = null;
    target.rlExpression = null;
    target.ibtnExpression = null;
    target.btnFunc1 = null;
    target.tvFunc1 = null;
    target.btnFunc2 = null;
    target.tvFunc2 = null;
    target.btnFunc3 = null;
    target.tvFunc3 = null;
    target.btnFunc4 = null;
    target.tvFunc4 = null;
    target.btnFunc5 = null;
    target.tvFunc5 = null;
    target.btnFunc6 = null;
    target.tvFunc6 = null;
    target.ivHeadControlBG = null;
    target.btnHeadLeft = null;
    target.btnHeadRight = null;
    target.ivSystemControlBG = null;
    target.btnControlBLE = null;
    target.btnControlHome = null;
    target.btnControlBack = null;

    // Removing the listeners lets the views stop holding anonymous listeners that capture the
    // activity. The expression button had a click listener, so it is cleared with
    // setOnClickListener, and all the others with setOnTouchListener.
    ibtnExpressionListened.setOnClickListener(null);
    ibtnExpressionListened = null;
    btnFunc1Listened.setOnTouchListener(null);
    btnFunc1Listened = null;
    btnFunc2Listened.setOnTouchListener(null);
    btnFunc2Listened = null;
    btnFunc3Listened.setOnTouchListener(null);
    btnFunc3Listened = null;
    btnFunc4Listened.setOnTouchListener(null);
    btnFunc4Listened = null;
    btnFunc5Listened.setOnTouchListener(null);
    btnFunc5Listened = null;
    btnFunc6Listened.setOnTouchListener(null);
    btnFunc6Listened = null;
    btnHeadLeftListened.setOnTouchListener(null);
    btnHeadLeftListened = null;
    btnHeadRightListened.setOnTouchListener(null);
    btnHeadRightListened = null;
    btnControlBLEListened.setOnTouchListener(null);
    btnControlBLEListened = null;
    btnControlHomeListened.setOnTouchListener(null);
    btnControlHomeListened = null;
    btnControlBackListened.setOnTouchListener(null);
    btnControlBackListened = null;
  }
}
