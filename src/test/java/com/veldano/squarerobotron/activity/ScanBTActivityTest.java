/*
 * Covers scanning and connecting from MainActivity's Bluetooth button. openScan builds
 * ScanBTActivity one lifecycle step at a time, so the given robots advertise after creation and
 * before the scan is made visible. After three seconds of looper time the results appear as a list
 * dialog with duplicate addresses merged. Picking a row shows a progress dialog until the
 * connection succeeds or fails. The message helper is shared with the other screens' tests.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.TestRobot;
import com.veldano.squarerobotron.common.MyFastBLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J2: scan and connect from MainActivity's Bluetooth button. */
@RunWith(RobolectricTestRunner.class)
public class ScanBTActivityTest {

    @Before
    public void setUp() throws Exception {
        TestRobot.resetLink();
    }

    /**
     * Reads the text of a dialog's standard android.R.id.message view.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * With no robots given, the scan finds nothing.
     */
    static ScanBTActivity openScan(TestRobot... robots) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.btnSetBT.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanBTActivity.class.getName(), intent.getComponent().getClassName());
        // Only create runs here; the rest of the lifecycle follows the advertising.
        ActivityController<ScanBTActivity> scan = Robolectric.buildActivity(ScanBTActivity.class, intent).create();
        // The robots advertise while the scan runs (making the screen visible runs its ripple, and the clock, on).
        for (TestRobot robot : robots) {
            robot.advertise();
        }
        return scan.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void listsTheRobotsFoundAndConnectsToThePickedOne() {
        TestRobot first = new TestRobot("11:22:33:44:55:66");
        TestRobot second = new TestRobot("AA:BB:CC:DD:EE:0F");
        // first advertises twice, but the list holds two rows, so repeats are merged. Row 1 is the
        // robot seen second.
        ScanBTActivity scan = openScan(first, second, first);
        assertTrue(scan.rippleBackground.isRippleAnimationRunning());
        assertEquals("搜索设备中，请稍等", ShadowToast.getTextOfLatestToast());
        // Three seconds of looper time end the scan and bring up the result list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView listView = list.getListView();
        assertEquals(2, listView.getAdapter().getCount());
        View item = listView.getAdapter().getView(1, null, listView);
        assertEquals("FXJQR", ((TextView) item.findViewById(R.id.tvName)).getText().toString());
        assertEquals(second.mac, ((TextView) item.findViewById(R.id.tvAddress)).getText().toString());

        // Picking row 1 shows a progress dialog, which closes once the connection completes.
        listView.performItemClick(item, 1, 1);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // Only the picked robot got a GATT connection.
        assertNull(first.gatt);
        assertFalse(waiting.isShowing());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("连接设备成功", message(result));
        // The handshake passed: an ordinary frame now reaches the robot.
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.wrote(0x01, 0x10));

        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void noRobotFoundSaysSoAndClosesOnOk() {
        ScanBTActivity scan = openScan();
        // With nothing found, OK on the message closes the scan screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("搜索不到设备，请重试", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aRobotThatNeverConnectsFailsAfterOneRetry() {
        TestRobot silent = new TestRobot("11:22:33:44:55:66");
        // The interceptor ignores each connect attempt, so no connection ever completes.
        shadowOf(silent.device).setGattConnectionInterceptor(gatt -> { });
        openScan(silent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // After six seconds the progress dialog is still up and a second GATT exists, so one retry
        // was made. Six more seconds bring the failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
        assertEquals(2, shadowOf(silent.device).getBluetoothGatts().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("连接失败，请重试", message(ShadowDialog.getLatestDialog()));
    }
}
