/*
 * Exercises ControlActivity against a connected TestRobot, using raw MotionEvents on the rocker,
 * the head buttons and the function buttons. Each test checks the frames the robot recorded,
 * either by exact bytes or by how often a frame appeared. The activity is built on demand, so a
 * test can first set screen qualifiers or seed the saved drawing history in SharedPreferences. The
 * last test drops the link and follows the failure dialog until the screen closes.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.TestRobot;
import com.veldano.squarerobotron.common.MyFastBLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J5 and J6: the drive screen. */
@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {
    TestRobot robot;
    ControlActivity control;

    @Before
    public void setUp() throws Exception {
        robot = TestRobot.connected("11:22:33:44:55:66");
    }

    /**
     * Kept out of setUp so a test can write preferences before the activity reads them.
     */
    ControlActivity open() {
        control = Robolectric.buildActivity(ControlActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return control;
    }

    /**
     * Sends one touch event at view coordinates, then drains the main looper.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a small screen, where a fractional travel radius once turned a full push into 0. */
    @Test
    @Config(qualifiers = "w480dp-h320dp-land-mdpi")
    public void rockerHeadAndFunctionButtonsFillTheDriveFrame() throws Exception {
        open();
        assertTrue(robot.wrote(0x01, 0x10));

        View rocker = control.rockerViewDirection;
        float cx = rocker.getWidth() / 2f;
        float cy = rocker.getHeight() / 2f;
        // A point far above the view lies beyond any travel radius, so it counts as a full upward
        // push. That push gives 127 in the first data byte, and a full right push gives 255 in the
        // second.
        touch(rocker, MotionEvent.ACTION_DOWN, cx, -1000);
        // A count of at least two shows the frame is resent while the stick is held.
        TestRobot.await(() -> robot.count(0x03, 127, 0, 0, 0) >= 2);
        assertTrue(robot.count(0x03, 127, 0, 0, 0) >= 2);
        touch(rocker, MotionEvent.ACTION_MOVE, 1000, cy);
        TestRobot.await(() -> robot.count(0x03, 0, 255, 0, 0) >= 2);
        assertTrue(robot.count(0x03, 0, 255, 0, 0) >= 2);
        // Release sends an all-zero frame. After a further 450 ms the count of push frames is
        // unchanged, which shows the repetition stopped.
        touch(rocker, MotionEvent.ACTION_UP, 1000, cy);
        assertTrue(robot.wrote(0x03, 0, 0, 0, 0));
        int held = robot.count(0x03, 0, 255, 0, 0);
        Thread.sleep(450);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(held, robot.count(0x03, 0, 255, 0, 0));

        // Head left puts 0x01 in the third data byte, and head right puts 0x81.
        touch(control.btnHeadLeft, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(robot.wrote(0x03, 0, 0, 0x01, 0));
        touch(control.btnHeadLeft, MotionEvent.ACTION_UP, 1, 1);
        touch(control.btnHeadRight, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(robot.wrote(0x03, 0, 0, 0x81, 0));
        touch(control.btnHeadRight, MotionEvent.ACTION_UP, 1, 1);

        // One press and release of function 5 yields exactly one frame carrying 5, and sendData[4]
        // is zero again afterwards.
        touch(control.btnFunc5, MotionEvent.ACTION_DOWN, 1, 1);
        touch(control.btnFunc5, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1, robot.count(0x03, 0, 0, 0, 5));
        assertEquals(0, control.sendData[4]);

        touch(control.btnControlHome, MotionEvent.ACTION_DOWN, 1, 1);
        touch(control.btnControlHome, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(control.isFinishing());
    }

    /**
     * Page 0 lights points 0, 8 and 21, page 1 point 22, page 3 point 219: four pages of 30 bytes, sent in a packet
     * of 95 data bytes and one of the remaining 25, each behind 56, pages, packets, packet index, effect.
     */
    @Test
    public void function2ShowsAndSendsTheNextSavedDrawing() throws Exception {
        int[][] pages = new int[4][220];
        pages[0][0] = pages[0][8] = pages[0][21] = 1;
        pages[1][22] = 1;
        pages[3][219] = 1;
        // Each page is written as its 220 point values joined by '-', and pages are joined by '+'.
        // Effect "3" is saved alongside.
        StringBuilder history = new StringBuilder();
        for (int[] page : pages) {
            StringBuilder points = new StringBuilder();
            for (int point : page) {
                points.append(points.length() == 0 ? "" : "-").append(point);
            }
            history.append(history.length() == 0 ? "" : "+").append(points);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("DrawHistory", Context.MODE_PRIVATE).edit()
                .putString("drawHistory", history.toString()).putString("drawEffHistory", "3").commit();
        open();
        int before = robot.written.size();

        // Pressing function 2 shows page 0 of the saved drawing: point 21 lit, point 20 dark.
        touch(control.btnFunc2, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(R.mipmap.icon_point_w, shadowOf(control.pointArr[21].getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_point, shadowOf(control.pointArr[20].getBackground()).getCreatedFromResId());
        TestRobot.await(() -> robot.written.size() >= before + 2);
        // The expected bytes pack each page as 10 groups of 22 points, three bytes per group,
        // lowest bit first. So point 21 is byte 2, bit 5 (0x20), and page 1 point 22 is byte 30+3,
        // bit 0. Page 3 point 219 is data byte 119, which falls in the second packet at
        // 5+(119−95)=29.
        byte[] first = new byte[100];
        byte[] second = new byte[30];
        byte[] header = {0x56, 4, 2, 0, 3};
        System.arraycopy(header, 0, first, 0, 5);
        first[5] = 0x01;
        first[6] = 0x01;
        first[7] = 0x20;
        first[5 + 30 + 3] = 0x01;
        // The second packet's header differs only in its packet index.
        header[3] = 1;
        System.arraycopy(header, 0, second, 0, 5);
        second[29] = 0x20;
        assertArrayEquals(first, robot.written.get(before));
        assertArrayEquals(second, robot.written.get(before + 1));
    }

    @Test
    public void aDroppedLinkShowsTheFailureDialog() {
        open();
        // Losing the link clears the connected flag and shows the failure dialog; its OK closes
        // the screen.
        robot.drop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyFastBLE.getInstance().getIsConnected());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("连接失败，请重试", ScanBTActivityTest.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.isFinishing());
    }
}
