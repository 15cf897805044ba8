package com.veldano.squarerobotron.common;

/**
 * ControlActivity only constructs it; nothing in the app plays a sound through it.
 */
public class SoundPlayer {
}
