package com.veldano.squarerobotron.activity;

/**
 * The coding screen. CodingActivityBak holds all of it; this name is the one the app opens and the
 * one CodingActivity_ViewBinding binds, which ButterKnife.bind finds from the runtime class.
 */
public class CodingActivity extends CodingActivityBak {
}
