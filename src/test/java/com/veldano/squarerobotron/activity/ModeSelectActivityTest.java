/*
 * Follows MainActivity's Enter button to ModeSelectActivity, then checks that the Drive and Coding
 * buttons start their screens on ACTION_UP and not on ACTION_DOWN, and that btnXXX starts none.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.veldano.squarerobotron.TestRobot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J4: Enter opens the mode menu; Drive and Coding open their screens when released. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        TestRobot.resetLink();
    }

    /**
     * Dispatches one touch event without draining the looper; each start is read straight after
     * the touch.
     */
    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void enterThenDriveAndCodingOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.btnEnter.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ModeSelectActivity.class.getName(), intent.getComponent().getClassName());

        ModeSelectActivity menu = Robolectric.buildActivity(ModeSelectActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        // A press alone starts nothing.
        touch(menu.btnDrive, MotionEvent.ACTION_DOWN);
        assertNull(shadow.getNextStartedActivity());
        touch(menu.btnDrive, MotionEvent.ACTION_UP);
        assertEquals(ControlActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // An ACTION_UP alone is enough for Coding.
        touch(menu.btnCoding, MotionEvent.ACTION_UP);
        assertEquals(CodingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // btnXXX starts no screen; the looper is drained afterwards so queued work still runs
        // within the test.
        touch(menu.btnXXX, MotionEvent.ACTION_UP);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
