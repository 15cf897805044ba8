/*
 * Runs CodingActivity under Robolectric against a TestRobot that is connected before the activity
 * is built. Tests drive the screen through view clicks, then check the frames the robot recorded,
 * the activity's public state fields and the drawable resource given to buttons and cells. The
 * main looper is drained after each click so that listeners and posted work finish before the next
 * assertion. Playback moves one step at a time, and a test sends robot.send to make the screen
 * send its next step.
 */
package com.veldano.squarerobotron.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;

/** J8: the coding screen, started as the app starts it (CodingActivity). */
@RunWith(RobolectricTestRunner.class)
public class CodingActivityTest {
    TestRobot robot;
    CodingActivity coding;

    @Before
    public void setUp() throws Exception {
        robot = TestRobot.connected("11:22:33:44:55:66");
        coding = Robolectric.buildActivity(CodingActivity.class).setup().get();
        // Drains work queued during creation, so the frame the screen writes on opening is
        // recorded before a test starts.
        idle();
    }

    /**
     * Runs every task already queued on the main looper, so an action's effects are visible to the
     * next line.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a finger does; ButterKnife takes the next click only after the main looper ran. */
    static void click(View v) {
        v.performClick();
        idle();
    }

    /** Cell 0 gets direction 3, cell 1 face 5, each picked from its palette. */
    void programTwoSteps() {
        // A cell's picker is opened before a palette item is tapped, and that order ties the item
        // to the cell. Palette index 2 stores 3 and index 4 stores 5, which the memo test reads
        // back.
        click(coding.ivDirectionListArr[0]);
        click(coding.directionItemArr[2]);
        click(coding.ivFaceListArr[1]);
        click(coding.faceItemArr[4]);
    }

    @Test
    public void playSendsEachStepWhenTheRobotAsksForIt() throws Exception {
        // Opening the screen has already written 0x01 0x20.
        assertTrue(robot.wrote(0x01, 0x20));
        programTwoSteps();
        // Ending the edit turns isCoding off before play is pressed.
        click(coding.ivBottomEnd);
        assertFalse(coding.isCoding);

        click(coding.ivBottomPlay);
        // Pressing play sends only the first step, and the wait covers a write that may land after
        // the click returns.
        TestRobot.await(() -> robot.wrote(0x20, 0x32, 0x07, 0xFF, 0x08, 0xFF, 0x09, 0x00));
        assertTrue(robot.wrote(0x20, 0x32, 0x07, 0xFF, 0x08, 0xFF, 0x09, 0x00));
        // The second step holds the 0x05 picked for cell 1 and must not be sent yet.
        assertFalse(robot.wrote(0x20, 0x00, 0x07, 0xFF, 0x08, 0x05, 0x09, 0x00));
        // The robot's 0xFD 0x00 reply releases the next step. After the second reply no steps
        // remain, so playback ends and the play button gets its idle image back.
        robot.send(0xFD, 0x00);
        idle();
        assertTrue(robot.wrote(0x20, 0x00, 0x07, 0xFF, 0x08, 0x05, 0x09, 0x00));
        robot.send(0xFD, 0x00);
        idle();
        assertFalse(coding.isPlaying);
        assertEquals(R.mipmap.btn_bottom_play, shadowOf(coding.ivBottomPlay.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theRobotsStopSends0BAndPauses() throws Exception {
        programTwoSteps();
        click(coding.ivBottomEnd);
        click(coding.ivBottomLoop);
        TestRobot.await(() -> robot.wrote(0x20, 0x32, 0x07, 0xFF, 0x08, 0xFF, 0x09, 0x00));
        assertTrue(robot.wrote(0x20, 0x32, 0x07, 0xFF, 0x08, 0xFF, 0x09, 0x00));
        // When the robot sends 0xFB 0x00, the screen answers 0x0B 0x00 and switches from looping
        // to paused.
        robot.send(0xFB, 0x00);
        idle();
        assertTrue(robot.wrote(0x0B, 0x00));
        assertTrue(coding.isPause);
        assertFalse(coding.isLooping);
    }

    @Test
    public void aMemoIsSavedDeletedAndLoadedBack() {
        // Saves the program into slot 1, then deletes slot 2, which was never filled. The panel is
        // reopened before each slot action.
        programTwoSteps();
        click(coding.ivBottomMemo);
        click(coding.imgBtn_memo_1);
        click(coding.imgBtn_memo_save);
        click(coding.ivBottomMemo);
        click(coding.imgBtn_memo_2);
        click(coding.imgBtn_memo_delete);

        // A long press on reset clears every cell to 0xff, not just the selected one.
        coding.ivBottomReset.performLongClick();
        assertEquals(0xff, coding.directionData[0]);
        assertEquals(0xff, coding.faceData[1]);

        click(coding.ivBottomMemo);
        // The slot icons show occupancy: slot 1 keeps its filled image and slot 2 keeps its empty
        // one.
        assertEquals(R.mipmap.memo_1, shadowOf(coding.imgBtn_memo_1.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.memo_2_nil, shadowOf(coding.imgBtn_memo_2.getBackground()).getCreatedFromResId());
        // Loading empty slot 2 changes nothing. Loading slot 1 restores both values and redraws
        // the face cell's icon.
        coding.imgBtn_memo_2.performLongClick();
        assertEquals(0xff, coding.directionData[0]);
        coding.imgBtn_memo_1.performLongClick();
        assertEquals(3, coding.directionData[0]);
        assertEquals(5, coding.faceData[1]);
        assertEquals(R.mipmap.icon_list_face_5,
                shadowOf(coding.ivFaceListArr[1].getBackground()).getCreatedFromResId());
    }

    @Test
    public void resetClearsOnlyTheSelectedCell() {
        programTwoSteps();
        // Selecting cell 0 limits the short reset to that cell, so cell 1 keeps face 5.
        click(coding.ivDirectionListArr[0]);
        click(coding.ivBottomReset);
        assertEquals(0xff, coding.directionData[0]);
        assertEquals(5, coding.faceData[1]);
    }

    @Test
    public void theDisconnectQuestionCanBeAnswered() {
        // A single ACTION_UP on the Bluetooth icon raises the question. The visible negative
        // button lets the user keep the link, and the positive button drops it.
        coding.ivCodingBLE.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设备已连接，是否断开连接", ScanBTActivityTest.message(dialog));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(MyFastBLE.getInstance().getIsConnected());
    }
}
