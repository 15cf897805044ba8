/*
 * Shows the mode menu full screen with its image and three square buttons sized from the display.
 * It opens the chosen screen when the finger lifts off a button.
 */
package com.veldano.squarerobotron.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldano.squarerobotron.R;

/**
 * Mode menu opened by MainActivity's Enter button: Drive opens ControlActivity and Coding opens
 * CodingActivity, each when the finger is lifted. btnXXX takes its touch and opens nothing.
 */
public class ModeSelectActivity extends AppCompatActivity {

    ImageView ivMenu;
    Button btnDrive;
    Button btnCoding;
    Button btnXXX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_mode_select);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * The menu image fills the screen; the three buttons are squares a third of the screen height,
     * side by side and centred, half a button apart.
     */
    void initUI() {
        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) ivMenu.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getWidth();
        lp.height = wm.getDefaultDisplay().getHeight();
        ivMenu.setLayoutParams(lp);

        Button[] buttons = {btnDrive, btnCoding, btnXXX};
        // For example, with a 1280 by 720 display each button is 240 square at top 360 - 120 =
        // 240. Lefts are 640 - 480 + 360 * i, which gives 160, 520 and 880, leaving 120 between
        // buttons.
        for (int i = 0; i < buttons.length; i++) {
            lp = (RelativeLayout.LayoutParams) buttons[i].getLayoutParams();
            lp.height = wm.getDefaultDisplay().getHeight() / 3;
            lp.width = lp.height;
            lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height / 2;
            lp.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - lp.width * 2 + lp.width * 3 / 2 * i;
            buttons[i].setLayoutParams(lp);
        }
    }

    public boolean OnTouch(View v, MotionEvent event) {
        // Only the lift acts; down and move events are still reported as handled by the true
        // below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.btnDrive: {
                    Intent intent = new Intent(this, ControlActivity.class);
                    // Both screens are started with request code 1.
                    startActivityForResult(intent, 1);
                    break;
                }
                case R.id.btnCoding: {
                    Intent intent = new Intent(this, CodingActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Same choice as DrawActivity: API 12 to 18 hides only navigation, 19 and up hides both bars
     * sticky-immersive, and lower levels change nothing.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
