/*
 * Drives MyFastBLE through a TestRobot under Robolectric and checks the bytes the robot receives.
 * It covers frames resent with 66, 189 in front until the robot echoes them, a 12-byte challenge
 * that holds back every other write, the delayed answer to 0xFC 0x00, and how draw and coding
 * payloads are cut into packets. Time only moves when idleFor runs the main looper's tasks that
 * fall due in the span, so each assertion sees just the writes made up to that point.
 */
package com.veldano.squarerobotron.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldano.squarerobotron.TestRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** J9: link upkeep in MyFastBLE. */
@RunWith(RobolectricTestRunner.class)
public class MyFastBLETest {
    static final String MAC = "11:22:33:44:55:66";

    /**
     * Nothing reaches the app until this runs, because the BleManager stub posts every GATT event
     * to the main looper.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aFrameIsResentMarkersFirstUntilTheRobotEchoesIt() throws Exception {
        TestRobot robot = TestRobot.connected(MAC);
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, true);
        // By 450 ms the robot is expected to have the bare frame once and the same bytes with 66,
        // 189 in front twice: a first send and then two resends.
        idleFor(450);
        assertEquals(1, robot.count(0x01, 0x10));
        assertEquals(2, robot.count(66, 189, 0x01, 0x10));

        robot.send(0x01, 0x10);
        idleFor(1500);
        // After the echo the marked copy count stays at 2 for another 1500 ms, so the echo stopped
        // the resends.
        assertEquals(2, robot.count(66, 189, 0x01, 0x10));
    }

    @Test
    public void beforeTheChallengeIsAnsweredOnlyChallengeFramesGoOut() throws Exception {
        TestRobot.resetLink();
        TestRobot robot = new TestRobot(MAC);
        robot.answers = false;
        robot.link();
        idleFor(250);
        // With answers off, the robot is expected to get only the 12-byte challenge and one copy
        // of it behind the 66, 189 markers, so 14 bytes in all.
        assertEquals(2, robot.written.size());
        byte[] challenge = robot.written.get(0);
        assertEquals(12, challenge.length);
        byte[] resend = robot.written.get(1);
        assertArrayEquals(new byte[]{66, (byte) 189}, new byte[]{resend[0], resend[1]});
        for (int i = 0; i < 12; i++) {
            assertEquals(challenge[i], resend[i + 2]);
        }

        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, true);
        MyFastBLE.getInstance().SendMessageValue(new byte[]{}, true);
        idleFor(1500);
        // Still 2 writes after 1500 ms more: neither the resent frame nor the empty one goes out
        // while the challenge is unanswered, and the challenge is not sent a third time.
        assertEquals(2, robot.written.size());
    }

    @Test
    public void aWrongAnswerKeepsTheLinkLocked() throws Exception {
        TestRobot.resetLink();
        TestRobot robot = new TestRobot(MAC);
        robot.answers = false;
        robot.link();
        // A 65, 88 reply with ten bytes 1 to 10 is taken as a wrong answer, so even a frame sent
        // without resend must not be written.
        robot.send(65, 88, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, false);
        idleFor(100);
        assertEquals(0, robot.count(0x01, 0x10));
    }

    @Test
    public void fcFromTheRobotStopsResendsAndIsAnsweredAfter100ms() throws Exception {
        TestRobot robot = TestRobot.connected(MAC);
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x03, 0, 0, 0, 0}, true);
        idleFor(10);
        robot.send(0xFC, 0x00);
        idleFor(90);
        // The 0xFC 0x00 arrived at 10 ms; at 100 ms, 90 ms after it, no answer is due yet.
        assertEquals(0, robot.count(0xFC, 0x00));
        idleFor(1500);
        assertEquals(1, robot.count(0xFC, 0x00));
        // Exactly one answer by the end, and no marked resend of the 0x03 frame, because the 0xFC
        // stopped the resends that were under way.
        assertEquals(0, robot.count(66, 189, 0x03, 0, 0, 0, 0));
    }

    @Test
    public void aFrameFromTheRobotBeforeTheAppWritesIsHandled() throws Exception {
        TestRobot.resetLink();
        TestRobot robot = new TestRobot(MAC);
        robot.hello = new byte[]{(byte) 0xFD, 0x00};
        robot.link();
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, false);
        idleFor(10);
        assertEquals(1, robot.count(0x01, 0x10));
    }

    /**
     * Builds a frame with header 0x56, 7, 0, 0, 3 and each payload byte set to its own index, so
     * any byte shows where it came from; frame(190) is 195 bytes, with payload values 5 to 194
     * wrapping past 127 as signed bytes.
     */
    static byte[] frame(int payload) {
        byte[] data = new byte[5 + payload];
        data[0] = 0x56;
        data[1] = 7;
        data[4] = 3;
        for (int i = 5; i < data.length; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    /** The last packet carries what is left of the payload, a full packet's worth included. */
    @Test
    public void drawAndCodingPayloadsArriveWhole() throws Exception {
        final TestRobot robot = TestRobot.connected(MAC);
        final byte[] draw = frame(2 * 95);
        MyFastBLE.getInstance().sendDrawValue(draw);
        TestRobot.await(() -> robot.written.size() == 3);
        byte[] last = robot.written.get(2);
        // The third write is checked as the last packet: bytes 0, 1 and 4 of the frame's header
        // are kept, and 2 and 1 fill slots 2 and 3 that the frame left at 0.
        assertArrayEquals(new byte[]{0x56, 7, 2, 1, 3}, Arrays.copyOf(last, 5));
        // Its body is frame bytes 100 to 194, the 95 payload bytes left after the first 95, so a
        // remainder the size of a full packet still goes into the last packet.
        assertArrayEquals(Arrays.copyOfRange(draw, 5 + 95, draw.length), Arrays.copyOfRange(last, 5, last.length));

        final byte[] code = frame(2 * 88);
        MyFastBLE.getInstance().sendCodingValue(new byte[]{1, 2, 3, 4, 5}, code);
        TestRobot.await(() -> robot.written.size() == 5);
        last = robot.written.get(4);
        // Coding packets carry a leading 8 before the frame's header; for 176 payload bytes the
        // last write is 1 + 5 + 88 + 2 = 96 bytes long.
        assertArrayEquals(new byte[]{8, 0x56, 7, 2, 1, 3}, Arrays.copyOf(last, 6));
        assertArrayEquals(Arrays.copyOfRange(code, 5 + 88, code.length), Arrays.copyOfRange(last, 6, last.length - 2));
        // A trailing 9, 0 ends the last coding packet.
        assertArrayEquals(new byte[]{9, 0}, Arrays.copyOfRange(last, last.length - 2, last.length));

        byte[] one = frame(88);
        byte[] head = new byte[5 + one.length];
        System.arraycopy(one, 0, head, 5, one.length);
        // head is 98 bytes: five zero bytes and then the 93-byte one-packet frame.
        MyFastBLE.getInstance().sendCodingValue(head, one);
        idleFor(10);
        assertEquals(6, robot.written.size());
        assertArrayEquals(head, robot.written.get(5));
        // The single write must equal head, and head[7], which is the frame's slot 2, must now be
        // 1, so the sender is expected to fill that slot in the caller's own array before writing
        // it.
        assertEquals(1, head[7]);
    }
}
