/*
 * Entry screen that puts the window into full screen, asks for the Bluetooth and location
 * permissions it lacks, binds its two buttons, sizes them from the display, and initialises the
 * shared MyFastBLE instance with the application. One button opens ModeSelectActivity. The other
 * either offers to disconnect the current BLE device or, when nothing is connected, opens
 * ScanBTActivity.
 */
package com.veldano.squarerobotron.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.common.MyFastBLE;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Package-private so MainActivity_ViewBinding can assign it. It is null until ButterKnife.bind
     * runs and again after unbind.
     */
    Button btnEnter;
    Button btnSetBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full screen and its bars hidden before setContentView, so the layout
        // is inflated into the final full-screen window.
        hideBottomUIMenu();
        this.getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Requesting permissions only starts a system prompt and returns at once. The rest of
        // onCreate, including initBLE, runs whether or not the user grants them.
        this.requestPermissions();
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks the buttons up in the inflated layout.
        // initUI must follow binding, because it reads btnEnter and btnSetBT.
        ButterKnife.bind(this);
        initUI();
        // Passes the Application rather than this activity, so the BLE singleton does not keep the
        // activity alive.
        MyFastBLE.getInstance().initBLE(this.getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Click handler wired by MainActivity_ViewBinding; it chooses what to do from the clicked
     * view's id. Both branches that open a screen use request code 1.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnter: {
                Intent intent = new Intent(this, ModeSelectActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.btnSetBT: {
                // When already connected, this shows a confirmation dialog instead of the scan
                // screen. Only the positive button disconnects; "否" has a null listener, so it
                // just dismisses the dialog.
                if (MyFastBLE.getInstance().getIsConnected()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("设备已连接，是否断开连接");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyFastBLE.getInstance().disConnectDevice();
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                } else {
                    // When not connected, opens the scan screen to choose a device.
                    Intent intent = new Intent(this, ScanBTActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            }
        }
    }


    /**
     * Sizes the buttons in pixels from the display. Example at 1920x1080: btnEnter becomes a
     * 1080x1080 square with leftMargin 960-540=420, so it is centred horizontally. btnSetBT's
     * height is 1080/6=180, its width 180*71/65=196 after integer division, and its top and right
     * margins are 180/3=60.
     */
    void initUI() {
        WindowManager wm = this.getWindowManager();

        // The casts assume both buttons sit directly inside a RelativeLayout; any other parent
        // would throw ClassCastException.
        RelativeLayout.LayoutParams paramsEnter = (RelativeLayout.LayoutParams) this.btnEnter.getLayoutParams();
        paramsEnter.height = wm.getDefaultDisplay().getHeight();
        paramsEnter.width = paramsEnter.height;
        paramsEnter.topMargin = 0;
        paramsEnter.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - paramsEnter.width / 2;
        this.btnEnter.setLayoutParams(paramsEnter);

        RelativeLayout.LayoutParams paramsSetBT = (RelativeLayout.LayoutParams) this.btnSetBT.getLayoutParams();
        paramsSetBT.height = wm.getDefaultDisplay().getHeight()/6;
        paramsSetBT.width = paramsSetBT.height*71/65;
        paramsSetBT.topMargin = paramsSetBT.height/3;
        // ALIGN_PARENT_RIGHT together with rightMargin pins btnSetBT to the top-right corner,
        // inset by a third of its height.
        paramsSetBT.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsSetBT.rightMargin = paramsSetBT.height/3;
        this.btnSetBT.setLayoutParams(paramsSetBT);
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY hides the navigation and status bars, which reappear only briefly
            // when the user swipes from an edge.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
    /**
     * Checks each of the four permissions and collects only those not yet granted, so permissions
     * the app already has are not asked for again.
     */
    private void requestPermissions(){
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.BLUETOOTH);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // When everything is already granted, no request is made. Otherwise all missing
        // permissions go to the system in a single request with code 1.
        if(!permissionList.isEmpty()){
            ActivityCompat.requestPermissions(this,permissionList.toArray(new String[permissionList.size()]),1);
        }
    }
}
