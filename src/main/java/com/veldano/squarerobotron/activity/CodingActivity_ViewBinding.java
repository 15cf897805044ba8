/*
 * Connects the coding screen's layout views to fields of a CodingActivity and routes their input
 * to the activity's OnClick, OnTouch and OnLongClick methods, using Butter Knife's Unbinder
 * contract. The constructor looks up every view by resource id under one root, casts it and stores
 * it on the activity. For each interactive view it also keeps a private reference and installs a
 * listener that forwards to the activity. unbind reverses this by clearing the activity's fields
 * and detaching every listener, and it may run only once per binding instance.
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
 * Holds the bound activity plus one private View per interactive control, so that unbind can still
 * detach listeners after the activity's own fields have been nulled.
 */
public class CodingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * are already cleared.
   */
  private CodingActivity target;

  /**
   * Same object as target.ivCodingTitleDirection, kept separately as a plain View; every other
   * field ending in View follows the same pattern for its own control.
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

  private View ivMemoBgView;

  private View imgBtnMemo1View;

  private View imgBtnMemo2View;

  private View imgBtnMemo3View;

  private View imgBtnMemoSaveView;

  private View imgBtnMemoDeleteView;

  /**
   * Binds against the window's decor view, so every id is searched through the whole window. This
   * works only after the activity has inflated its layout, for example after setContentView.
   */
  public CodingActivity_ViewBinding(CodingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of another type throws instead of
   * leaving a field null, and the quoted text names the field and methods in that failure message.
   * Fields are assigned in order, so a throw partway through leaves the earlier fields set and the
   * later ones untouched.
   */
  public CodingActivity_ViewBinding(final CodingActivity target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener, so the raw View can be cast into the
    // activity field and also saved for unbind.
    View view;
    // Views without listeners are looked up and cast in one step and need no private reference.
    target.rlCodingBG = Utils.findRequiredViewAsType(source, R.id.rlCodingBG, "field 'rlCodingBG'", RelativeLayout.class);
    target.hSVCodingList = Utils.findRequiredViewAsType(source, R.id.hSVCodingList, "field 'hSVCodingList'", HorizontalScrollView.class);
    target.rlHSVCoding = Utils.findRequiredViewAsType(source, R.id.rlHSVCoding, "field 'rlHSVCoding'", RelativeLayout.class);
    target.ivSelecting = Utils.findRequiredViewAsType(source, R.id.ivSelecting, "field 'ivSelecting'", ImageView.class);
    // Two-step lookup: the view is fetched as a plain View first and then cast, so the same object
    // can receive a listener below.
    view = Utils.findRequiredView(source, R.id.ivCodingTitleDirection, "field 'ivCodingTitleDirection' and method 'OnClick'");
    target.ivCodingTitleDirection = Utils.castView(view, R.id.ivCodingTitleDirection, "field 'ivCodingTitleDirection'", ImageView.class);
    ivCodingTitleDirectionView = view;
    // Clicks pass through DebouncingOnClickListener, which suppresses rapid repeated clicks before
    // calling the activity. Every click-bound control shares the single OnClick, which must tell
    // them apart by the View argument, for example by its id.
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
    // The BLE, home and back icons use raw touch handling rather than click, so OnTouch receives
    // each MotionEvent of a gesture and must check the action itself.
    view = Utils.findRequiredView(source, R.id.ivCodingBLE, "field 'ivCodingBLE' and method 'OnTouch'");
    target.ivCodingBLE = Utils.castView(view, R.id.ivCodingBLE, "field 'ivCodingBLE'", ImageView.class);
    ivCodingBLEView = view;
    // The boolean from OnTouch is returned unchanged: true consumes the event, and false passes it
    // on to the view's own touch handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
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
    // The item backgrounds for the direction, sound and face groups are only looked up; the title
    // icons above carry the clicks.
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
    // The reset control gets both a click handler and a long-click handler on the same view.
    view = Utils.findRequiredView(source, R.id.ivBottomReset, "field 'ivBottomReset', method 'OnClick', and method 'OnLongClick'");
    target.ivBottomReset = Utils.castView(view, R.id.ivBottomReset, "field 'ivBottomReset'", ImageView.class);
    ivBottomResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // OnLongClick's result goes back to the framework. Returning true marks the long press as
    // handled, so the click on release is not also delivered to OnClick.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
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
    // The memo background image is itself clickable and is routed to the same OnClick as the memo
    // buttons.
    view = Utils.findRequiredView(source, R.id.iv_memoBg, "field 'iv_memoBg' and method 'OnClick'");
    target.iv_memoBg = Utils.castView(view, R.id.iv_memoBg, "field 'iv_memoBg'", ImageView.class);
    ivMemoBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Each of the three memo slots takes a click and a long click, so both OnClick and OnLongClick
    // have to recognise the slot views, for example by the id imgBtn_memo_1.
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_1, "field 'imgBtn_memo_1', method 'OnClick', and method 'OnLongClick'");
    target.imgBtn_memo_1 = Utils.castView(view, R.id.imgBtn_memo_1, "field 'imgBtn_memo_1'", ImageButton.class);
    imgBtnMemo1View = view;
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
    imgBtnMemo2View = view;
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
    imgBtnMemo3View = view;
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
    // Save and delete are click-only; no long-click listener is installed on them.
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_save, "field 'imgBtn_memo_save' and method 'OnClick'");
    target.imgBtn_memo_save = Utils.castView(view, R.id.imgBtn_memo_save, "field 'imgBtn_memo_save'", ImageButton.class);
    imgBtnMemoSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_memo_delete, "field 'imgBtn_memo_delete' and method 'OnClick'");
    target.imgBtn_memo_delete = Utils.castView(view, R.id.imgBtn_memo_delete, "field 'imgBtn_memo_delete'", ImageButton.class);
    imgBtnMemoDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This last lookup carries no listener, so it has no private View field.
    target.iv_memo_bottom = Utils.findRequiredViewAsType(source, R.id.iv_memo_bottom, "field 'iv_memo_bottom'", ImageView.class);
  }

  /**
   * Releases the activity's view references and detaches every listener installed in the
   * constructor.
   */
  @Override
  public void unbind() {
    CodingActivity target = this.target;
    // A second call throws IllegalStateException instead of silently succeeding, because the first
    // call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call fails at the check above even if a later
    // step throws.
    this.target = null;

    // After these assignments any activity code that reads these fields sees null, so the activity
    // must not use its views past this point.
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

    // Listeners are removed through the private View references because the activity fields are
    // already null. Each anonymous listener captures the activity, so removing it also stops input
    // from reaching OnClick after unbind.
    ivCodingTitleDirectionView.setOnClickListener(null);
    ivCodingTitleDirectionView = null;
    ivCodingTitleSoundView.setOnClickListener(null);
    ivCodingTitleSoundView = null;
    ivCodingTitleFaceView.setOnClickListener(null);
    ivCodingTitleFaceView = null;
    // Touch-bound views are cleared with setOnTouchListener to match how they were wired; clearing
    // a click listener here would leave the touch listener attached.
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
    // Views wired for both click and long click need both listeners cleared.
    ivBottomResetView.setOnClickListener(null);
    ivBottomResetView.setOnLongClickListener(null);
    ivBottomResetView = null;
    ivBottomSimulatorView.setOnClickListener(null);
    ivBottomSimulatorView = null;
    ivMemoBgView.setOnClickListener(null);
    ivMemoBgView = null;
    imgBtnMemo1View.setOnClickListener(null);
    imgBtnMemo1View.setOnLongClickListener(null);
    imgBtnMemo1View = null;
    imgBtnMemo2View.setOnClickListener(null);
    imgBtnMemo2View.setOnLongClickListener(null);
    imgBtnMemo2View = null;
    imgBtnMemo3View.setOnClickListener(null);
    imgBtnMemo3View.setOnLongClickListener(null);
    imgBtnMemo3View = null;
    imgBtnMemoSaveView.setOnClickListener(null);
    imgBtnMemoSaveView = null;
    // Once this runs, all private references are null and this binding instance cannot be reused;
    // binding again needs a new instance.
    imgBtnMemoDeleteView.setOnClickListener(null);
    imgBtnMemoDeleteView = null;
  }
}
