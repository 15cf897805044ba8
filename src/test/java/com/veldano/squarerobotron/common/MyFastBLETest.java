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

/** J9: link upkeep in MyFastBLE. */
@RunWith(RobolectricTestRunner.class)
public class MyFastBLETest {
    static final String MAC = "11:22:33:44:55:66";

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aFrameIsResentMarkersFirstUntilTheRobotEchoesIt() throws Exception {
        TestRobot robot = TestRobot.connected(MAC);
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, true);
        idleFor(450);
        assertEquals(1, robot.count(0x01, 0x10));
        assertEquals(2, robot.count(66, 189, 0x01, 0x10));

        robot.send(0x01, 0x10);
        idleFor(1500);
        assertEquals(2, robot.count(66, 189, 0x01, 0x10));
    }

    @Test
    public void beforeTheChallengeIsAnsweredOnlyChallengeFramesGoOut() throws Exception {
        TestRobot.resetLink();
        TestRobot robot = new TestRobot(MAC);
        robot.answers = false;
        robot.link();
        idleFor(250);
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
        assertEquals(2, robot.written.size());
    }

    @Test
    public void aWrongAnswerKeepsTheLinkLocked() throws Exception {
        TestRobot.resetLink();
        TestRobot robot = new TestRobot(MAC);
        robot.answers = false;
        robot.link();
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
        assertEquals(0, robot.count(0xFC, 0x00));
        idleFor(1500);
        assertEquals(1, robot.count(0xFC, 0x00));
        assertEquals(0, robot.count(66, 189, 0x03, 0, 0, 0, 0));
    }
}
