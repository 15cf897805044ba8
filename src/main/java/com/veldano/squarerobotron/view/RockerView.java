package com.veldano.squarerobotron.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drive screen's joystick: a base bitmap and a knob bitmap, both scaled to the view. The knob
 * follows the finger within the travel radius (base radius minus knob radius) and reports its
 * offset from the centre; on release it goes back to the centre and reports (0, 0).
 */
public class RockerView extends View {

    private Bitmap mBmpRockerBg;
    private Bitmap mBmpRockerBtn;

    private float mRockerBg_R = 0;
    private float mRockerBtn_R = 0;

    private PointF mCenterPoint = new PointF();
    private PointF mRockerBtnPoint = new PointF();

    private int mRockerMode = 1;

    private RockerChangeListener mRockerChangeListener;

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBmpRockerBg(Context context, int resId) {
        mBmpRockerBg = BitmapFactory.decodeResource(context.getResources(), resId);
        invalidate();
    }

    public void setBmpRockerBtn(Context context, int resId) {
        mBmpRockerBtn = BitmapFactory.decodeResource(context.getResources(), resId);
        invalidate();
    }

    public void setRockerMode(int mode) {
        mRockerMode = mode;
    }

    public void setRockerChangeListener(RockerChangeListener listener) {
        mRockerChangeListener = listener;
    }

    public float getmRockerBg_R() {
        return mRockerBg_R;
    }

    public float getmRockerBtn_R() {
        return mRockerBtn_R;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base fills the smaller side; the knob is a third of it. Both radii are whole pixels, so the
        // travel radius the listener casts to int is the one the knob is clamped to.
        mCenterPoint.set(w / 2f, h / 2f);
        mRockerBg_R = Math.min(w, h) / 2;
        mRockerBtn_R = Math.min(w, h) / 2 / 3;
        mRockerBtnPoint.set(mCenterPoint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBmpRockerBg != null) {
            canvas.drawBitmap(mBmpRockerBg, null, new RectF(mCenterPoint.x - mRockerBg_R, mCenterPoint.y - mRockerBg_R,
                    mCenterPoint.x + mRockerBg_R, mCenterPoint.y + mRockerBg_R), null);
        }
        if (mBmpRockerBtn != null) {
            canvas.drawBitmap(mBmpRockerBtn, null, new RectF(mRockerBtnPoint.x - mRockerBtn_R, mRockerBtnPoint.y - mRockerBtn_R,
                    mRockerBtnPoint.x + mRockerBtn_R, mRockerBtnPoint.y + mRockerBtn_R), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - mCenterPoint.x;
                float y = event.getY() - mCenterPoint.y;
                float rg = mRockerBg_R - mRockerBtn_R;
                float len = (float) Math.sqrt(x * x + y * y);
                // Outside the travel radius the knob stays on its edge, in the finger's direction.
                if (len > rg) {
                    x = x * rg / len;
                    y = y * rg / len;
                }
                mRockerBtnPoint.set(mCenterPoint.x + x, mCenterPoint.y + y);
                if (mRockerChangeListener != null) {
                    mRockerChangeListener.report(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mRockerBtnPoint.set(mCenterPoint);
                if (mRockerChangeListener != null) {
                    mRockerChangeListener.report(0, 0);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    public interface RockerChangeListener {
        void report(float x, float y);
    }
}
