/*
 * Starts the app the way a launcher would, by resolving the package's launch intent, and checks
 * MainActivity's first state. The window is full screen with no action bar, the buttons are sized
 * from the display and the missing Bluetooth and location permissions are requested. MyFastBLE
 * holds the application. Another test shows that only the permissions not yet granted are
 * requested. A third shows that while a robot is connected, the Bluetooth button asks about
 * disconnecting instead of opening the scan.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.veldano.squarerobotron.TestRobot;
import com.veldano.squarerobotron.common.MyFastBLE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** J1, the start (running this class is how the app is started here, see README), and J3 from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Link state lives in the MyFastBLE instance shared across tests, so it is reset first.
        TestRobot.resetLink();
    }

    /**
     * The class comes from the manifest's launcher entry; asSubclass throws if that entry is not a
     * MainActivity.
     */
    MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcherClass = Class.forName(launcher.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(launcherClass.asSubclass(MainActivity.class), launcher)
                .setup().get();
    }

    @Test
    public void startsFullScreenWithSizedButtonsAndTheLinkReady() throws Exception {
        MainActivity activity = launch();

        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Enter is a square as tall as the display, centred horizontally. The Bluetooth button is
        // one sixth of the height, widened by 71/65, with integer division at each step. On a
        // 480-pixel height: 80 tall, 87 wide, right margin 26.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams enter = (RelativeLayout.LayoutParams) activity.btnEnter.getLayoutParams();
        assertEquals(height, enter.height);
        assertEquals(height, enter.width);
        assertEquals(width / 2 - height / 2, enter.leftMargin);
        RelativeLayout.LayoutParams bt = (RelativeLayout.LayoutParams) activity.btnSetBT.getLayoutParams();
        assertEquals(height / 6, bt.height);
        assertEquals(height / 6 * 71 / 65, bt.width);
        assertEquals(height / 6 / 3, bt.rightMargin);

        // Request code 1 asks for four permissions in this order.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);

        // The private field is read by reflection to confirm the instance was given this
        // activity's application.
        Field application = MyFastBLE.class.getDeclaredField("mApplication");
        application.setAccessible(true);
        assertSame(activity.getApplication(), application.get(MyFastBLE.getInstance()));
    }

    @Test
    public void asksOnlyForThePermissionsItLacks() throws Exception {
        // With two permissions granted, only the other two are requested, in the same order. Once
        // all four are granted, the next launch makes no request at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(launch()).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void whileConnectedTheBluetoothButtonOffersToDisconnect() throws Exception {
        TestRobot robot = TestRobot.connected("11:22:33:44:55:66");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        // While connected, the button shows the question instead of starting the scan. Cancel
        // closes it, keeps the link and starts nothing.
        activity.btnSetBT.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设备已连接，是否断开连接", ScanBTActivityTest.message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(MyFastBLE.getInstance().getIsConnected());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Confirming drops both the shared link and the robot's GATT connection.
        activity.btnSetBT.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyFastBLE.getInstance().getIsConnected());
        assertFalse(shadowOf(robot.gatt).isConnected());
    }
}
