/*
 * Connects a coding screen's layout to its activity by looking up views by id, storing them in the
 * activity's fields, and attaching listeners that forward clicks, touches and long clicks to the
 * activity's OnClick, OnTouch and OnLongClick methods. The constructor does all lookups and wiring
 * in one pass, failing fast if a required view is absent or of the wrong type. It keeps its own
 * references to every view that got a listener so that unbind can later detach those listeners.
 * unbind undoes the work once: it nulls the activity's view fields and listener references, and a
 * second call throws.
 */
package com.veldano.squarerobotron.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldano.squarerobotron.R;

/**
 * Binding object for one activity instance; it is live from construction until unbind, and cannot
 * be reused after unbind.
 */
public class CodingActivityBak_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to reject a repeated unbind.
   */
  private CodingActivityBak target;

  /**
   * Each of these View fields holds a view that received a listener, kept so unbind can remove
   * that listener after the activity's own fields are already nulled.
   */
  private View ivCodingTitleDirectionView;
  private View ivCodingTitleSoundView;
  private View ivCodingTitleFaceView;
  private View ivCodingBLEView;
  private View ivCodingHomeView;
  private View ivCodingBackView;
  private View ivBottomEndView;
  private View ivBottomPlayView;
  private View ivBottomPauseView;
  private View ivBottomLoopView;
  private View ivBottomMemoView;
  private View ivBottomResetView;
  private View ivBottomSimulatorView;
  private View iv_memoBgView;
  private View imgBtn_memo_1View;
  private View imgBtn_memo_2View;
  private View imgBtn_memo_3View;
  private View imgBtn_memo_saveView;
  private View imgBtn_memo_deleteView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * every required lookup fails.
   */
  public CodingActivityBak_ViewBinding(CodingActivityBak target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has the wrong class;
   * the quoted description goes into that message to name the failing field or method.
   */
  public CodingActivityBak_ViewBinding(final CodingActivityBak target, View source) {
    this.target = target;

    View view;
    // Views with no listener are fetched and cast in one call and are not kept in a separate field
    // here.
    target.rlCodingBG = Utils.findRequiredViewAsType(source, R.id.rlCodingBG, "field 'rlCodingBG'", RelativeLayout.class);
    target.hSVCodingList = Utils.findRequiredViewAsType(source, R.id.hSVCodingList, "field 'hSVCodingList'", HorizontalScrollView.class);
    target.rlHSVCoding = Utils.findRequiredViewAsType(source, R.id.rlHSVCoding, "field 'rlHSVCoding'", RelativeLayout.class);
    target.ivSelecting = Utils.findRequiredViewAsType(source, R.id.ivSelecting, "field 'ivSelecting'", ImageView.class);
    // Views with listeners are found first as plain View, then cast for the activity field, so the
    // uncast reference can be stored and wired.
    view = Utils.findRequiredView(source, R.id.ivCodingTitleDirection, "field 'ivCodingTitleDirection' and method 'OnClick'");
    target.ivCodingTitleDirection = Utils.castView(view, R.id.ivCodingTitleDirection, "field 'ivCodingTitleDirection'", ImageView.class);
    // Stored before wiring so unbind can later call setOnClickListener(null) on this exact view.
    ivCodingTitleDirectionView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so fast double taps do not run OnClick twice; the same listener pattern repeats for
    // each click-bound view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCodingTitleSound, "field 'ivCodingTitleSound' and method 'OnClick'");
    target.ivCodingTitleSound = Utils.castView(view, R.id.ivCodingTitleSound, "field 'ivCodingTitleSound'", ImageView.class);
    ivCodingTitleSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCodingTitleFace, "field 'ivCodingTitleFace' and method 'OnClick'");
    target.ivCodingTitleFace = Utils.castView(view, R.id.ivCodingTitleFace, "field 'ivCodingTitleFace'", ImageView.class);
    ivCodingTitleFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three views use raw touch handling instead of click handling, so the activity sees
    // every MotionEvent, not only completed taps.
    view = Utils.findRequiredView(source, R.id.ivCodingBLE, "field 'ivCodingBLE' and method 'OnTouch'");
    target.ivCodingBLE = Utils.castView(view, R.id.ivCodingBLE, "field 'ivCodingBLE'", ImageView.class);
    ivCodingBLEView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning the activity's result matters: true consumes the event so later events of the
        // same gesture keep arriving; false lets the gesture go elsewhere.
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCodingHome, "field 'ivCodingHome' and method 'OnTouch'");
    target.ivCodingHome = Utils.castView(view, R.id.ivCodingHome, "field 'ivCodingHome'", ImageView.class);
    ivCodingHomeView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCodingBack, "field 'ivCodingBack' and method 'OnTouch'");
    target.ivCodingBack = Utils.castView(view, R.id.ivCodingBack, "field 'ivCodingBack'", ImageView.class);
    ivCodingBackView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnTouch(p0, p1);
      }
    });
    // Plain containers with no handlers; they are only assigned to the activity.
    target.rlCodingItemBGDirection = Utils.findRequiredViewAsType(source, R.id.rlCodingItemBGDirection, "field 'rlCodingItemBGDirection'", RelativeLayout.class);
    target.rlCodingItemBGSound = Utils.findRequiredViewAsType(source, R.id.rlCodingItemBGSound, "field 'rlCodingItemBGSound'", RelativeLayout.class);
    target.rlCodingItemBGFace = Utils.findRequiredViewAsType(source, R.id.rlCodingItemBGFace, "field 'rlCodingItemBGFace'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBottomEnd, "field 'ivBottomEnd' and method 'OnClick'");
    target.ivBottomEnd = Utils.castView(view, R.id.ivBottomEnd, "field 'ivBottomEnd'", ImageView.class);
    ivBottomEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomPlay, "field 'ivBottomPlay' and method 'OnClick'");
    target.ivBottomPlay = Utils.castView(view, R.id.ivBottomPlay, "field 'ivBottomPlay'", ImageView.class);
    ivBottomPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomPause, "field 'ivBottomPause' and method 'OnClick'");
    target.ivBottomPause = Utils.castView(view, R.id.ivBottomPause, "field 'ivBottomPause'", ImageView.class);
    ivBottomPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomLoop, "field 'ivBottomLoop' and method 'OnClick'");
    target.ivBottomLoop = Utils.castView(view, R.id.ivBottomLoop, "field 'ivBottomLoop'", ImageView.class);
    ivBottomLoopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomMemo, "field 'ivBottomMemo' and method 'OnClick'");
    target.ivBottomMemo = Utils.castView(view, R.id.ivBottomMemo, "field 'ivBottomMemo'", ImageView.class);
    ivBottomMemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view gets both a click and a long-click listener, both attached to the same View
    // reference.
    view = Utils.findRequiredView(source, R.id.ivBottomReset, "field 'ivBottomReset', method 'OnClick', and method 'OnLongClick'");
    target.ivBottomReset = Utils.castView(view, R.id.ivBottomReset, "field 'ivBottomReset'", ImageView.class);
    ivBottomResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A long click is wired alongside the debounced click; both listeners live on the view and
    // must both be removed in unbind.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // If OnLongClick returns true the press is consumed and no OnClick follows when the finger
        // lifts; false lets the click also fire.
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottomSimulator, "field 'ivBottomSimulator' and method 'OnClick'");
    target.ivBottomSimulator = Utils.castView(view, R.id.ivBottomSimulator, "field 'ivBottomSimulator'", ImageView.class);
    ivBottomSimulatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_memoBg, "field 'iv_memoBg' and method 'OnClick'");
    target.iv_memoBg = Utils.castView(view, R.id.iv_memoBg, "field 'iv_memoBg'", ImageView.class);
    iv_memoBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three memo buttons share the same click plus long-click pattern as the reset view, each
    // forwarding to the same two activity methods, which tell them apart by the View argument.
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_1, "field 'imgBtn_memo_1', method 'OnClick', and method 'OnLongClick'");
    target.imgBtn_memo_1 = Utils.castView(view, R.id.imgBtn_memo_1, "field 'imgBtn_memo_1'", ImageButton.class);
    imgBtn_memo_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_2, "field 'imgBtn_memo_2', method 'OnClick', and method 'OnLongClick'");
    target.imgBtn_memo_2 = Utils.castView(view, R.id.imgBtn_memo_2, "field 'imgBtn_memo_2'", ImageButton.class);
    imgBtn_memo_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_3, "field 'imgBtn_memo_3', method 'OnClick', and method 'OnLongClick'");
    target.imgBtn_memo_3 = Utils.castView(view, R.id.imgBtn_memo_3, "field 'imgBtn_memo_3'", ImageButton.class);
    imgBtn_memo_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    // The save and delete buttons take only a click listener, so unbind clears only their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_save, "field 'imgBtn_memo_save' and method 'OnClick'");
    target.imgBtn_memo_save = Utils.castView(view, R.id.imgBtn_memo_save, "field 'imgBtn_memo_save'", ImageButton.class);
    imgBtn_memo_saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_delete, "field 'imgBtn_memo_delete' and method 'OnClick'");
    target.imgBtn_memo_delete = Utils.castView(view, R.id.imgBtn_memo_delete, "field 'imgBtn_memo_delete'", ImageButton.class);
    imgBtn_memo_deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Last lookup; if any earlier required lookup threw, this is never reached and the activity
    // has only some fields set.
    target.iv_memo_bottom = Utils.findRequiredViewAsType(source, R.id.iv_memo_bottom, "field 'iv_memo_bottom'", ImageView.class);
  }

  /**
   * Reverses the constructor's work; must be called at most once per binding.
   */
  @Override
  public void unbind() {
    CodingActivityBak target = this.target;
    // Guards against a second call, since the nulled fields below would otherwise be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity even before the remaining
    // steps run.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout; any later access to
    // these fields in the activity yields null.
    target.rlCodingBG = null;
    target.hSVCodingList = null;
    target.rlHSVCoding = null;
    target.ivSelecting = null;
    target.ivCodingTitleDirection = null;
    target.ivCodingTitleSound = null;
    target.ivCodingTitleFace = null;
    target.ivCodingBLE = null;
    target.ivCodingHome = null;
    target.ivCodingBack = null;
    target.rlCodingItemBGDirection = null;
    target.rlCodingItemBGSound = null;
    target.rlCodingItemBGFace = null;
    target.ivBottomEnd = null;
    target.ivBottomPlay = null;
    target.ivBottomPause = null;
    target.ivBottomLoop = null;
    target.ivBottomMemo = null;
    target.ivBottomReset = null;
    target.ivBottomSimulator = null;
    target.iv_memoBg = null;
    target.imgBtn_memo_1 = null;
    target.imgBtn_memo_2 = null;
    target.imgBtn_memo_3 = null;
    target.imgBtn_memo_save = null;
    target.imgBtn_memo_delete = null;
    target.iv_memo_bottom = null;

    // Removing each listener breaks the link from the view back to the activity captured inside
    // the anonymous listener, then the stored reference is dropped.
    ivCodingTitleDirectionView.setOnClickListener(null);
    ivCodingTitleDirectionView = null;
    ivCodingTitleSoundView.setOnClickListener(null);
    ivCodingTitleSoundView = null;
    ivCodingTitleFaceView.setOnClickListener(null);
    ivCodingTitleFaceView = null;
    // Touch-bound views are cleared with setOnTouchListener(null), matching how they were wired,
    // rather than the click setter.
    ivCodingBLEView.setOnTouchListener(null);
    ivCodingBLEView = null;
    ivCodingHomeView.setOnTouchListener(null);
    ivCodingHomeView = null;
    ivCodingBackView.setOnTouchListener(null);
    ivCodingBackView = null;
    ivBottomEndView.setOnClickListener(null);
    ivBottomEndView = null;
    ivBottomPlayView.setOnClickListener(null);
    ivBottomPlayView = null;
    ivBottomPauseView.setOnClickListener(null);
    ivBottomPauseView = null;
    ivBottomLoopView.setOnClickListener(null);
    ivBottomLoopView = null;
    ivBottomMemoView.setOnClickListener(null);
    ivBottomMemoView = null;
    // Views wired for both click and long click need both setters cleared; clearing only one would
    // leave the other still calling the activity.
    ivBottomResetView.setOnClickListener(null);
    ivBottomResetView.setOnLongClickListener(null);
    ivBottomResetView = null;
    ivBottomSimulatorView.setOnClickListener(null);
    ivBottomSimulatorView = null;
    iv_memoBgView.setOnClickListener(null);
    iv_memoBgView = null;
    // Each memo button was given two listeners, so both are detached before its reference is
    // dropped.
    imgBtn_memo_1View.setOnClickListener(null);
    imgBtn_memo_1View.setOnLongClickListener(null);
    imgBtn_memo_1View = null;
    imgBtn_memo_2View.setOnClickListener(null);
    imgBtn_memo_2View.setOnLongClickListener(null);
    imgBtn_memo_2View = null;
    imgBtn_memo_3View.setOnClickListener(null);
    imgBtn_memo_3View.setOnLongClickListener(null);
    imgBtn_memo_3View = null;
    imgBtn_memo_saveView.setOnClickListener(null);
    imgBtn_memo_saveView = null;
    // After this, every stored view reference is null, and any further unbind throws at the guard
    // above.
    imgBtn_memo_deleteView.setOnClickListener(null);
    imgBtn_memo_deleteView = null;
  }
}
