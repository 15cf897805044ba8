/*
 * Checks DrawActivity as ControlActivity opens it. setUp clicks the expression button, which
 * writes 0x01 0x11, and builds the draw screen from the intent that click started. Tests edit and
 * upload drawings, then leave through back or home. press forwards the draw screen's result to the
 * drive screen. control.loadHistory re-reads the saved history, so the tests check what was
 * persisted rather than what is on screen.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.TestRobot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J7: the draw screen, opened from the drive screen's expression panel. */
@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {
    TestRobot robot;
    ControlActivity control;
    DrawActivity draw;

    @Before
    public void setUp() throws Exception {
        robot = TestRobot.connected("11:22:33:44:55:66");
        control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        // Clears the record of earlier starts, so the intent taken below is the one the expression
        // button started.
        shadowOf(control).clearNextStartedActivities();
        click(control.ibtnExpression);
        assertTrue(robot.wrote(0x01, 0x11));
        Intent intent = shadowOf(control).getNextStartedActivity();
        // The extra reads -1 rather than the default 0, so no drawing is preselected.
        assertEquals(-1, intent.getIntExtra("selectDrawIndex", 0));
        draw = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a system button of the draw screen and hands its result to the drive screen. */
    void press(View button) {
        // A down and up pair triggers the button; the screen must be finishing before its result
        // can be forwarded.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(draw.isFinishing());
        ShadowActivity result = shadowOf(draw);
        // Delivers the draw screen's result code and data to the drive screen as the answer to its
        // DrawActivity start.
        shadowOf(control).receiveResult(new Intent(control, DrawActivity.class), result.getResultCode(),
                result.getResultIntent());
    }

    @Test
    public void drawingsAreEditedUploadedAndHandedBack() throws Exception {
        // Lights points 0 and 25 on page 0 and point 3 on page 1, then picks effect index 2.
        click(draw.btnAddDraw);
        click(draw.pointArr[0]);
        click(draw.pointArr[25]);
        draw.sbDrawPage.setProgress(1);
        click(draw.pointArr[3]);
        click(draw.effectItemArr[2]);

        int before = robot.written.size();
        click(draw.btnUpload);
        TestRobot.await(() -> robot.written.size() > before);
        // 65 bytes are 5 header bytes plus two 30-byte pages. Header: 2 pages, 1 packet, index 0,
        // effect 2. Point 25 is the fourth point of the second 22-point group, so it is bit 3 of
        // data byte 3 (frame 8). Page 1 point 3 is 0x08 at frame 35.
        byte[] frame = new byte[65];
        byte[] header = {0x56, 2, 1, 0, 2, 0x01, 0, 0, 0x08};
        System.arraycopy(header, 0, frame, 0, header.length);
        frame[35] = 0x08;
        assertArrayEquals(frame, robot.written.get(before));

        // Adding again creates a second drawing; picking item 0 redisplays the first with point 25
        // lit.
        click(draw.btnAddDraw);
        click(draw.drawItemList.get(0));
        assertEquals(R.mipmap.icon_point_w, shadowOf(draw.pointArr[25].getBackground()).getCreatedFromResId());
        press(draw.btnControlBack_Draw);

        // Back keeps the drive screen open, selects drawing 0 and shows its page 0, where point 3
        // is dark because it was lit only on page 1.
        assertFalse(control.isFinishing());
        assertEquals(0, control.selectDrawIndex);
        assertEquals(R.mipmap.icon_point_w, shadowOf(control.pointArr[25].getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_point, shadowOf(control.pointArr[3].getBackground()).getCreatedFromResId());
        control.loadHistory();
        // Both drawings were saved; the new one keeps effect 0.
        assertEquals(2, control.userDrawList.size());
        assertEquals(1, control.userDrawList.get(0)[1][3]);
        assertEquals(Integer.valueOf(2), control.effArray.get(0));
        assertEquals(Integer.valueOf(0), control.effArray.get(1));
    }

    @Test
    public void deletingLeavesTheHistoryReadableAndHomeClosesBothScreens() {
        // Point 7 is lit on the drawing added last. Deleting item 0 leaves that drawing as the
        // only one, and the second delete empties the history.
        click(draw.btnAddDraw);
        click(draw.btnAddDraw);
        click(draw.pointArr[7]);
        click(draw.drawItemList.get(0));
        click(draw.btnDelete);
        control.loadHistory();
        assertEquals(1, control.userDrawList.size());
        assertEquals(1, control.userDrawList.get(0)[0][7]);
        assertEquals(1, control.effArray.size());

        click(draw.btnDelete);
        control.loadHistory();
        assertEquals(0, control.userDrawList.size());

        // Home closes the drive screen too.
        press(draw.btnControlHome_Draw);
        assertTrue(control.isFinishing());
    }
}
