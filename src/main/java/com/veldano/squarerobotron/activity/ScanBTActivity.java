/*
 * A full-screen screen that searches for BLE devices, shows the found devices in a dialog,
 * connects to the one the user taps, and reports the outcome in a dialog whose button closes the
 * activity. onCreate sizes the two images, starts the ripple animation and begins the search
 * through the MyFastBLE singleton. onResume then sets a callback on that singleton, which returns
 * either the device list or a state string. Each handler moves its work onto the UI thread with
 * runOnUiThread. The isDismiss flag, set in onDestroy, keeps later callbacks from showing dialogs.
 */
package com.veldano.squarerobotron.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.clj.fastble.data.BleDevice;
import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.common.MyFastBLE;
import com.skyfishjy.library.RippleBackground;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ScanBTActivity extends AppCompatActivity {

    ImageView ivConnectingTips,ivConnectingBT;
    RippleBackground rippleBackground;
    ProgressDialog waitingDialog;// 连接设备等待弹窗
    AlertDialog alertDialog;// 已找到设备列表弹窗
    /**
     * Builder for the device-list dialog, replaced with a new one each time a list arrives.
     */
    AlertDialog.Builder dialog;
    /**
     * Rebuilt on every list delivery; the list dialog's click handler reads the tapped device from
     * whichever adapter is current.
     */
    private CommonAdapter<BleDevice> devAdapter;
    /**
     * Set only in onDestroy and never reset; every dialog show checks it.
     */
    boolean isDismiss = false;// 界面销毁后不再弹出结果提示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_scan_bt);
        // Must follow setContentView so the views exist, and must precede initUI, which reads the
        // bound image fields.
        ButterKnife.bind(this);
        initUI();

        //开始动画
        rippleBackground.startRippleAnimation();

        //开始搜索设备列表
        MyFastBLE.getInstance().searchBle();
    }

    /**
     * Sizes from the display rather than the layout; with a 1920x1080 display, tips height is
     * 1080/4/2=135, width 135*724/100=977, top 135-67=68, left 960-488=472, which centres it in
     * the top quarter.
     */
    void initUI(){
        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) ivConnectingTips.getLayoutParams();
        rlParams.height=wm.getDefaultDisplay().getHeight()/4/2;
        // Multiplying before dividing by 100 keeps the 7.24 aspect ratio without losing precision
        // to integer division.
        rlParams.width=rlParams.height*724/100;
        rlParams.topMargin=(wm.getDefaultDisplay().getHeight()/4/2-rlParams.height/2);
        rlParams.leftMargin=wm.getDefaultDisplay().getWidth()/2-rlParams.width/2;
        ivConnectingTips.setLayoutParams(rlParams);

        rlParams = (RelativeLayout.LayoutParams) ivConnectingBT.getLayoutParams();
        // The Bluetooth image is a square half the screen height; at 1080 high and 1920 wide it is
        // 540x540 with top 270 and left 690, the exact screen centre.
        rlParams.height=wm.getDefaultDisplay().getHeight()/2;
        rlParams.width=rlParams.height;
        rlParams.topMargin=(wm.getDefaultDisplay().getHeight()/2-rlParams.height/2);
        rlParams.leftMargin=wm.getDefaultDisplay().getWidth()/2-rlParams.width/2;
        ivConnectingBT.setLayoutParams(rlParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume 开始监听");
        // A new callback is set each time the activity resumes. Replies are matched by exact
        // string, and any other reply is ignored.
        MyFastBLE.getInstance().setCallback(new MyFastBLE.Callback() {
            @Override
            public void notifyBLEState(String reply) {
                if (reply.equals("ConnectSuccess")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The waiting dialog exists only after the user has tapped a device,
                            // hence the null check.
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            // This local builder hides the dialog field, so the list dialog's
                            // builder is left untouched.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ScanBTActivity.this);
                            dialog.setMessage("连接设备成功");
                            dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming closes the activity whatever the outcome was.
                                    finish();
                                }
                            });
                            // Skips showing the dialog once the activity is destroyed, since a
                            // late reply can still arrive.
                            if (!isDismiss)
                                dialog.show();
                        }
                    });
                } else if (reply.equals("ConnectFail")) {
                    // Same flow as success: close any waiting dialog, then show a message whose
                    // button finishes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ScanBTActivity.this);
                            dialog.setMessage("连接失败，请重试");
                            dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss)
                                dialog.show();
                        }
                    });
                } else if (reply.equals("ConnectFail133")) {
                    // This reply gets its own message but follows the same dismiss, show and
                    // finish steps.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ScanBTActivity.this);
                            dialog.setMessage("连接设备故障，请重试");
                            dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss)
                                dialog.show();
                        }
                    });
                } else if (reply.equals("Disconnect")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ScanBTActivity.this);
                            dialog.setMessage("设备断开连接");
                            dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss)
                                dialog.show();
                        }
                    });
                } else if (reply.equals("DevicesNotFound")) {
                    // Can arrive with no waiting dialog open, because the search started in
                    // onCreate without any tap.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ScanBTActivity.this);
                            dialog.setMessage("搜索不到设备，请重试");
                            dialog.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss)
                                dialog.show();
                        }
                    });
                }
            }

            @Override
            public void returnDevicesList(final List<BleDevice> devList) {
                System.out.println("收到设备列表回调");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each row shows the device name and MAC address from the delivered list.
                        devAdapter = new CommonAdapter<BleDevice>(ScanBTActivity.this, R.layout.item_dev, devList) {
                            @Override
                            protected void convert(ViewHolder holder, BleDevice bleDevice, int position) {
                                holder.setText(R.id.tvName, bleDevice.getName());
                                holder.setText(R.id.tvAddress, bleDevice.getMac());
                            }
                        };
                        // Closes the earlier list dialog so a new delivery replaces it and does
                        // not stack on top.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                        dialog = new AlertDialog.Builder(ScanBTActivity.this);
                        // which is the tapped row's position, mapped back to a device through
                        // devAdapter.
                        dialog.setAdapter(devAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connects first, then shows the waiting dialog; a later state
                                // reply is what dismisses it.
                                MyFastBLE.getInstance().startConnect(devAdapter.getItem(which));
                                // The click already runs on the UI thread, so this runnable runs
                                // at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waitingDialog = new ProgressDialog(ScanBTActivity.this);
                                        waitingDialog.setMessage("正在连接...");
                                        waitingDialog.setIndeterminate(true);
                                        // Not cancelable, so the user must wait for a state reply
                                        // to clear it.
                                        waitingDialog.setCancelable(false);
                                        waitingDialog.show();
                                    }
                                });
                            }
                        });
                        // Keeps the shown dialog so the next list delivery can dismiss it.
                        if (!isDismiss)
                            alertDialog = dialog.show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; callbacks may still run afterwards, but they no longer show
        // dialogs.
        isDismiss = true;
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY exists from API 19, so it is only combined here; it lets the bars
            // reappear briefly on a swipe and then hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
