package com.veldano.squarerobotron.common;

/**
 * ControlActivity only constructs it; nothing in the app records through it.
 */
public class SoundRecorder {
}
