/*
 * Drives a BLE-connected device from a full-screen controller that has a joystick, two head
 * buttons, six function buttons and a 22-by-10 dot grid that previews saved drawings. The joystick
 * and head buttons write into the shared five-byte sendData frame and set touch flags, and a
 * background thread resends that frame every 200 ms while a flag is set. The function buttons send
 * one-shot codes in byte 4. Saved drawings are parsed from SharedPreferences into userDrawList and
 * effArray, and each btnFunc2 press shows the next one on the grid and packs its pages into a
 * frame for sendDrawValue. onResume reloads that history and installs a connection callback whose
 * dialogs close the screen, and results from DrawActivity repaint the grid.
 */
package com.veldano.squarerobotron.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.data.BleDevice;
import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.common.ByteUtils;
import com.veldano.squarerobotron.common.MyFastBLE;
import com.veldano.squarerobotron.common.SoundPlayer;
import com.veldano.squarerobotron.common.SoundRecorder;
import com.veldano.squarerobotron.view.RockerView;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlActivity extends AppCompatActivity {

    @BindView(R.id.btnControlBLE)
    Button btnControlBLE;
    @BindView(R.id.btnControlHome)
    Button btnControlHome;
    @BindView(R.id.btnControlBack)
    Button btnControlBack;
    @BindView(R.id.rockerViewDirection)
    RockerView rockerViewDirection;
    @BindView(R.id.rlExpression)
    RelativeLayout rlExpression;
    @BindView(R.id.ibtnExpression)
    ImageButton ibtnExpression;
    @BindView(R.id.ivSystemControlBG)
    ImageView ivSystemControlBG;
    @BindView(R.id.ivHeadControlBG)
    ImageView ivHeadControlBG;
    @BindView(R.id.btnHeadLeft)
    Button btnHeadLeft;
    @BindView(R.id.btnHeadRight)
    Button btnHeadRight;
    @BindView(R.id.btnFunc1)
    Button btnFunc1;
    @BindView(R.id.tvFunc1)
    TextView tvFunc1;
    @BindView(R.id.btnFunc2)
    Button btnFunc2;
    @BindView(R.id.tvFunc2)
    TextView tvFunc2;
    @BindView(R.id.btnFunc3)
    Button btnFunc3;
    @BindView(R.id.tvFunc3)
    TextView tvFunc3;
    @BindView(R.id.btnFunc4)
    Button btnFunc4;
    @BindView(R.id.tvFunc4)
    TextView tvFunc4;
    @BindView(R.id.btnFunc5)
    Button btnFunc5;
    @BindView(R.id.tvFunc5)
    TextView tvFunc5;
    @BindView(R.id.btnFunc6)
    Button btnFunc6;
    @BindView(R.id.tvFunc6)
    TextView tvFunc6;

    SoundRecorder soundRecorder;
    SoundPlayer soundPlayer;

    /**
     * One dot view per grid cell, 22 columns by 10 rows. Index i sits in row i / 22, and column 0
     * of each row is placed at the right edge (see initUI). The indexes match the 220 entries of a
     * drawing page.
     */
    ImageView[] pointArr = new ImageView[220];

    private CommonAdapter<BleDevice> devAdapter;

    /**
     * Set once in onDestroy to end writeDataThread's loop; nothing in this class sets it back to
     * false.
     */
    volatile Boolean isExit = false;
    /**
     * Cleared in onStop and set again in onResume, so the periodic resend pauses while the screen
     * is not visible.
     */
    volatile Boolean isActivityOn = true;

    AlertDialog.Builder dialog;
    AlertDialog alertDialog;
    ProgressDialog waitingDialog;

    /**
     * Written on the UI thread by the rocker listener and the head buttons, and read by
     * writeDataThread. Either flag being true keeps the 200 ms resend going.
     */
    volatile boolean isRockerTouch = false;
    volatile boolean isHeadTouch = false;

    /**
     * Shared control frame. Byte 0 stays 0x03. Bytes 1 and 2 hold the rocker's Y and X values (0
     * to 255). Byte 3 is set to 1 by btnHeadLeft, to 0x81 by btnHeadRight and to 0 on release.
     * Byte 4 holds a function-button code that is put back to 0 right after each one-shot send.
     */
    byte[] sendData = new byte[]{0x03, 0, 0, 0, 0};

    /**
     * Index of the saved drawing that the next btnFunc2 press shows; it wraps to 0 after the last
     * one.
     */
    int showUserDrawIndex = 0;

    /**
     * Each entry is one saved drawing as int[15][220]: up to 15 pages of 220 points, where 1 means
     * lit. Filled by loadHistory and read by showAndSend.
     */
    ArrayList<int[][]> userDrawList = new ArrayList<int[][]>();

    /**
     * Effect value per drawing, parallel to userDrawList by index; showAndSend sends
     * effArray.get(i) together with drawing i.
     */
    ArrayList<Integer> effArray = new ArrayList<>();

    /**
     * The connection dialogs in onResume are shown only while this is false.
     */
    boolean isDismiss = false;

    /**
     * Resends the shared sendData every 200 ms while the rocker or a head button is held and the
     * activity is visible. The flags are volatile fields written from the UI thread. The loop ends
     * only after onDestroy sets isExit, so there can be up to one extra sleep after that.
     */
    Thread writeDataThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (!isExit) {
                if (isActivityOn && (isRockerTouch || isHeadTouch)) {
                    // The connection check skips sends while no device is linked, so held controls
                    // send nothing until one is.
                    if (MyFastBLE.getInstance().getIsConnected()) {
                        MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    }
                }
                try {
                    // An interrupt only cuts one sleep short; the loop keeps running until isExit
                    // is set.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The navigation bar, action bar and status bar are all removed before the layout is set,
        // so initUI can size everything from the full display height.
        hideBottomUIMenu();

        getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setContentView must come first: ButterKnife.bind on the next line looks the views up in
        // this layout, and initUI then needs those bound fields.
        setContentView(R.layout.activity_control);

        // 绑定UI
        ButterKnife.bind(this);

        soundRecorder = new SoundRecorder();
        soundPlayer = new SoundPlayer();

        // Sizes and places every control from the display height. It needs the bound views, and it
        // builds the dot grid that showAndSend and onActivityResult later paint.
        initUI();

        // Started only here, because a Java Thread can be started only once; its loop runs until
        // onDestroy.
        writeDataThread.start();

        // onResume always follows onCreate and loads the same history again. loadHistory clears
        // both lists first, so the double load leaves no duplicates.
        loadHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on every return, so drawings saved while DrawActivity was open become available
        // to btnFunc2.
        loadHistory();

        isActivityOn = true;

        // Sent on each resume. OnClick sends the similar frame {0x01, 0x11} just before opening
        // DrawActivity.
        MyFastBLE.getInstance().SendMessageValue(new byte[]{0x01, 0x10}, true);

        // Replaces the MyFastBLE callback each time this screen resumes. Each recognised state
        // runs its dialog code through runOnUiThread, since dialogs have to be built on the main
        // thread. Any other state string is ignored, and so is the device-list callback.
        MyFastBLE.getInstance().setCallback(new MyFastBLE.Callback() {
            @Override
            public void notifyBLEState(String state) {
                // Every branch follows the same steps. It closes waitingDialog if that is showing,
                // then shows a message whose OK button finishes this activity. So any connection
                // event ends the control screen once the user acknowledges it.
                if (state.equals("ConnectSuccess")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ControlActivity.this);
                            builder.setMessage("连接设备成功");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss) {
                                builder.show();
                            }
                        }
                    });
                } else if (state.equals("ConnectFail")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ControlActivity.this);
                            builder.setMessage("连接失败，请重试");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss) {
                                builder.show();
                            }
                        }
                    });
                } else if (state.equals("ConnectFail133")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ControlActivity.this);
                            builder.setMessage("连接设备故障，请重试");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss) {
                                builder.show();
                            }
                        }
                    });
                } else if (state.equals("Disconnect")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ControlActivity.this);
                            builder.setMessage("设备断开连接");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss) {
                                builder.show();
                            }
                        }
                    });
                } else if (state.equals("DevicesNotFound")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(ControlActivity.this);
                            builder.setMessage("搜索不到设备，请重试");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            if (!isDismiss) {
                                builder.show();
                            }
                        }
                    });
                }
            }

            // Device lists are not used on this screen.
            @Override
            public void returnDevicesList(List<BleDevice> list) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only pauses writeDataThread's resends. The thread keeps looping, and the touch flags
        // keep their values.
        isActivityOn = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExit = true;
    }

    /**
     * Lays out all controls in pixels from the display height h; the width is used only to centre
     * the grid. For h = 1080, the rocker is 462 square at top 309 and left 92, the grid panel is
     * 540 square, and each function button is w = 154 square. The dot views are created and added
     * here, so this must run once, before anything paints pointArr.
     */
    void initUI() {

        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams lp;

        // rockerViewDirection
        lp = (RelativeLayout.LayoutParams) rockerViewDirection.getLayoutParams();
        // Rocker: 3/7 of the height, centred vertically, with a left margin of one fifth of its
        // own width.
        lp.height = wm.getDefaultDisplay().getHeight() * 3 / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height / 2;
        lp.leftMargin = lp.width / 5;

        rockerViewDirection.setLayoutParams(lp);

        rockerViewDirection.setBmpRockerBg(getApplicationContext(), R.mipmap.bg_direction_analog_stick);
        rockerViewDirection.setBmpRockerBtn(getApplicationContext(), R.mipmap.btn_direction_analog_stick);
        rockerViewDirection.setRockerMode(1);
        rockerViewDirection.setRockerChangeListener(rockerViewChangeListener);

        // rlExpression
        lp = (RelativeLayout.LayoutParams) rlExpression.getLayoutParams();
        // The grid panel is a square whose side is half the display height, centred in both
        // directions. The dot offsets below are computed inside this square.
        lp.height = wm.getDefaultDisplay().getHeight() / 2;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height / 2;
        lp.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - lp.width / 2;
        rlExpression.setLayoutParams(lp);

        // ibtnExpression
        lp = (RelativeLayout.LayoutParams) ibtnExpression.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 2;
        lp.width = lp.height;
        lp.topMargin = 0;
        lp.leftMargin = 0;
        ibtnExpression.setBackgroundColor(0x00000000);
        ibtnExpression.setLayoutParams(lp);

        // rlLayout
        RelativeLayout.LayoutParams rllp;
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // 添加ImageView
        for (int i = 0; i < 220; i++) {
            pointArr[i] = new ImageView(this);
            rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Dot size is panel height * 2 / 5 / 14. With a 540 panel that is 15, so the 22-by-10
            // grid is 330 by 150 and is centred with offsets (540 - 330) / 2 = 105 and (540 - 150)
            // / 2 = 195.
            rllp.height = rlExpression.getLayoutParams().height * 2 / 5 / 14;
            rllp.width = rllp.height;
            // Columns run right to left. i % 22 = 0 gives 21 cell widths, so index 0 lands at 105
            // + 315 = 420, the rightmost column, and index 21 lands at 105, the leftmost.
            rllp.leftMargin = (rlExpression.getLayoutParams().height - rllp.height * 22) / 2 + rllp.width * (21 - (i % 22));
            // Rows run top to bottom through i / 22, so index 219 is in row 9.
            rllp.topMargin = (rlExpression.getLayoutParams().height - rllp.height * 10) / 2 + rllp.width * (i / 22);
            pointArr[i].setLayoutParams(rllp);
            rlExpression.addView(pointArr[i]);
        }

        // btnFunc 1
        lp = (RelativeLayout.LayoutParams) btnFunc1.getLayoutParams();
        // The function buttons form a 3-by-2 block against the right edge, each button w = h / 7
        // square with gaps of w / 4. For w = 154 (w / 4 = 38), the right margins are 460, 268 and
        // 76 for columns one to three, leaving 38 between columns. The top row starts at h / 2 -
        // 1.5w = 309 and ends at 463.
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.width * 3 / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 2 + lp.width / 4 * 4;
        btnFunc1.setLayoutParams(lp);

        // tvFunc 1
        lp = (RelativeLayout.LayoutParams) tvFunc1.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        // Top-row labels are w / 2 tall and placed at h / 2 - w / 2 = 463 for h = 1080. They sit
        // directly under their buttons and end exactly at the middle line h / 2.
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 2 + lp.width / 4 * 4;
        tvFunc1.setLayoutParams(lp);

        // btnFunc 2
        lp = (RelativeLayout.LayoutParams) btnFunc2.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.width * 3 / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 1 + lp.width / 4 * 3;
        btnFunc2.setLayoutParams(lp);

        // tvFunc 2
        lp = (RelativeLayout.LayoutParams) tvFunc2.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 1 + lp.width / 4 * 3;
        tvFunc2.setLayoutParams(lp);

        // btnFunc 3
        lp = (RelativeLayout.LayoutParams) btnFunc3.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.width * 3 / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 0 + lp.width / 4 * 2;
        btnFunc3.setLayoutParams(lp);

        // tvFunc 3
        lp = (RelativeLayout.LayoutParams) tvFunc3.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - lp.height;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 0 + lp.width / 4 * 2;
        tvFunc3.setLayoutParams(lp);

        // btnFunc 4
        lp = (RelativeLayout.LayoutParams) btnFunc4.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        // The bottom row starts at the middle line, and its labels are placed with a BELOW rule
        // instead of a margin.
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 2 + lp.width / 4 * 4;
        btnFunc4.setLayoutParams(lp);

        // tvFunc 4
        lp = (RelativeLayout.LayoutParams) tvFunc4.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        lp.addRule(RelativeLayout.BELOW, btnFunc4.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 2 + lp.width / 4 * 4;
        tvFunc4.setLayoutParams(lp);

        // btnFunc 5
        lp = (RelativeLayout.LayoutParams) btnFunc5.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 1 + lp.width / 4 * 3;
        btnFunc5.setLayoutParams(lp);

        // tvFunc 5
        lp = (RelativeLayout.LayoutParams) tvFunc5.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        lp.addRule(RelativeLayout.BELOW, btnFunc5.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 1 + lp.width / 4 * 3;
        tvFunc5.setLayoutParams(lp);

        // btnFunc 6
        lp = (RelativeLayout.LayoutParams) btnFunc6.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height;
        lp.topMargin = wm.getDefaultDisplay().getHeight() / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 0 + lp.width / 4 * 2;
        btnFunc6.setLayoutParams(lp);

        // tvFunc 6
        lp = (RelativeLayout.LayoutParams) tvFunc6.getLayoutParams();
        lp.width = wm.getDefaultDisplay().getHeight() / 7;
        lp.height = lp.width / 2;
        lp.addRule(RelativeLayout.BELOW, btnFunc6.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = lp.width * 0 + lp.width / 4 * 2;
        tvFunc6.setLayoutParams(lp);

        // INVISIBLE, not GONE, so the labels keep their space; the head panel's BELOW rule on
        // tvFunc6 depends on that space.
        tvFunc1.setVisibility(View.INVISIBLE);
        tvFunc2.setVisibility(View.INVISIBLE);
        tvFunc3.setVisibility(View.INVISIBLE);
        tvFunc4.setVisibility(View.INVISIBLE);
        tvFunc5.setVisibility(View.INVISIBLE);
        tvFunc6.setVisibility(View.INVISIBLE);

        // ivHeadControlBG
        lp = (RelativeLayout.LayoutParams) ivHeadControlBG.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        // The head panel is 3.5w wide (539 for w = 154) and uses the third column's right margin,
        // w / 4 * 2 = 76. So it spans about the same width as the function block, whose outer edge
        // is 614 from the right.
        lp.width = lp.height * 3 + lp.height * 1 / 2;
        lp.addRule(RelativeLayout.BELOW, tvFunc6.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = tvFunc6.getLayoutParams().width / 4 * 2;
        ivHeadControlBG.setLayoutParams(lp);

        // btnHeadLeft
        lp = (RelativeLayout.LayoutParams) btnHeadLeft.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        // Head buttons keep a 74:65 width-to-height ratio (175 by 154 for w = 154) and sit at the
        // panel's start and end edges.
        lp.width = lp.height * 74 / 65;
        lp.addRule(RelativeLayout.ALIGN_START, ivHeadControlBG.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, ivHeadControlBG.getId());
        btnHeadLeft.setLayoutParams(lp);

        // btnHeadRight
        lp = (RelativeLayout.LayoutParams) btnHeadRight.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height * 74 / 65;
        lp.addRule(RelativeLayout.ALIGN_END, ivHeadControlBG.getId());
        lp.addRule(RelativeLayout.ALIGN_TOP, ivHeadControlBG.getId());
        btnHeadRight.setLayoutParams(lp);

        // ivSystemControlBG
        lp = (RelativeLayout.LayoutParams) ivSystemControlBG.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = lp.height * 3 + lp.height * 1 / 2;
        // The system panel ends half a button above the function block. With btnFunc1 at 309 and w
        // = 154, it starts at 309 - 231 = 78 and ends at 232.
        lp.topMargin = ((RelativeLayout.LayoutParams) btnFunc1.getLayoutParams()).topMargin - lp.height * 3 / 2;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = tvFunc6.getLayoutParams().width / 4 * 2;
        ivSystemControlBG.setLayoutParams(lp);

        // btnControlBLE
        lp = (RelativeLayout.LayoutParams) btnControlBLE.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        // Each system button takes a third of the panel width (539 / 3 = 179). All of them align
        // to the panel start and are shifted by 0, 1 or 2 button widths through leftMargin.
        lp.width = ivSystemControlBG.getLayoutParams().width / 3;
        lp.addRule(RelativeLayout.ALIGN_TOP, ivSystemControlBG.getId());
        lp.addRule(RelativeLayout.ALIGN_START, ivSystemControlBG.getId());
        btnControlBLE.setLayoutParams(lp);

        // btnControlHome
        lp = (RelativeLayout.LayoutParams) btnControlHome.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = ivSystemControlBG.getLayoutParams().width / 3;
        lp.addRule(RelativeLayout.ALIGN_TOP, ivSystemControlBG.getId());
        lp.addRule(RelativeLayout.ALIGN_START, ivSystemControlBG.getId());
        lp.leftMargin = lp.width;
        btnControlHome.setLayoutParams(lp);

        // btnControlBack
        lp = (RelativeLayout.LayoutParams) btnControlBack.getLayoutParams();
        lp.height = wm.getDefaultDisplay().getHeight() / 7;
        lp.width = ivSystemControlBG.getLayoutParams().width / 3;
        lp.addRule(RelativeLayout.ALIGN_TOP, ivSystemControlBG.getId());
        lp.addRule(RelativeLayout.ALIGN_START, ivSystemControlBG.getId());
        lp.leftMargin = lp.width * 2;
        btnControlBack.setLayoutParams(lp);
    }

    /**
     * Handles only ACTION_DOWN and ACTION_UP, switching each control's pressed image and updating
     * sendData. Every event is reported as consumed by returning true, and other actions such as
     * moves have no effect.
     */
    public boolean OnTouch(View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.btnControlBLE:
                    btnControlBLE.setBackgroundResource(R.mipmap.btn_ble_w);
                    break;
                case R.id.btnControlHome:
                    btnControlHome.setBackgroundResource(R.mipmap.btn_home_w);
                    break;
                case R.id.btnControlBack:
                    btnControlBack.setBackgroundResource(R.mipmap.btn_back_w);
                    break;
                case R.id.btnHeadLeft:
                    // Setting isHeadTouch makes writeDataThread repeat this frame every 200 ms
                    // until release. The immediate send avoids waiting for the next tick.
                    isHeadTouch = true;
                    btnHeadLeft.setBackgroundResource(R.mipmap.btn_head_left_w);
                    sendData[3] = 1;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    break;
                case R.id.btnHeadRight:
                    isHeadTouch = true;
                    btnHeadRight.setBackgroundResource(R.mipmap.btn_head_right_w);
                    sendData[3] = (byte) 0x81;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    break;
                case R.id.btnFunc1:
                    btnFunc1.setBackgroundResource(R.mipmap.btn_func_1_w);
                    // One-shot code: byte 4 is sent once and cleared right away, so the periodic
                    // resend of the same array never repeats the function code.
                    sendData[4] = 1;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc2:
                    // btnFunc2 cycles through the saved drawings instead of sending a code. The
                    // first check resets a stale index when a reload has shrunk the list. The
                    // index then advances with wrap-around, so with three drawings successive
                    // presses show 0, 1, 2, 0.
                    if (userDrawList.size() != 0) {
                        if (showUserDrawIndex > userDrawList.size() - 1) {
                            showUserDrawIndex = 0;
                        }
                        showAndSend(showUserDrawIndex);
                        if (showUserDrawIndex < userDrawList.size() - 1) {
                            showUserDrawIndex++;
                        } else {
                            showUserDrawIndex = 0;
                        }
                    } else {
                        System.out.println("124124124 没自己");
                    }
                    break;
                case R.id.btnFunc3:
                    btnFunc3.setBackgroundResource(R.mipmap.btn_func_3_w);
                    sendData[4] = 3;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc4:
                    btnFunc4.setBackgroundResource(R.mipmap.btn_func_4_w);
                    sendData[4] = 4;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc5:
                    btnFunc5.setBackgroundResource(R.mipmap.btn_func_5_w);
                    sendData[4] = 5;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc6:
                    btnFunc6.setBackgroundResource(R.mipmap.btn_func_6_w);
                    sendData[4] = 6;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    sendData[4] = 0;
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.btnControlBLE:
                    btnControlBLE.setBackgroundResource(R.mipmap.btn_ble);
                    // When a device is connected, the BLE button asks before disconnecting;
                    // otherwise it opens the scan screen.
                    if (MyFastBLE.getInstance().getIsConnected()) {
                        // 已连接 断开连接
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setMessage("设备已连接，是否断开连接");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                MyFastBLE.getInstance().disConnectDevice();
                            }
                        });
                        dialog.setNegativeButton("否", null);
                        dialog.show();
                    } else {
                        // 未连接 去配置页面
                        Intent intent = new Intent(this, ScanBTActivity.class);
                        // Request code 1. onActivityResult acts on this result only if its result
                        // code is 1001.
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.btnControlHome:
                    btnControlHome.setBackgroundResource(R.mipmap.btn_home);
                    // Home and back both just close this screen.
                    finish();
                    break;
                case R.id.btnControlBack:
                    btnControlBack.setBackgroundResource(R.mipmap.btn_back);
                    finish();
                    break;
                case R.id.btnHeadLeft:
                    isHeadTouch = false;
                    btnHeadLeft.setBackgroundResource(R.mipmap.btn_head_left);
                    // Release clears the head byte and sends the frame once more so the change
                    // goes out at once. Clearing isHeadTouch ends the periodic repeat unless the
                    // rocker is still held.
                    sendData[3] = 0;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    break;
                case R.id.btnHeadRight:
                    isHeadTouch = false;
                    btnHeadRight.setBackgroundResource(R.mipmap.btn_head_right);
                    sendData[3] = 0;
                    MyFastBLE.getInstance().SendMessageValue(sendData, false);
                    break;
                case R.id.btnFunc1:
                    btnFunc1.setBackgroundResource(R.mipmap.btn_func_1);
                    // Release only resets the image and byte 4. Nothing is sent, since the code
                    // was already cleared after the press.
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc2:
                    btnFunc2.setBackgroundResource(R.mipmap.btn_func_2);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc3:
                    btnFunc3.setBackgroundResource(R.mipmap.btn_func_3);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc4:
                    btnFunc4.setBackgroundResource(R.mipmap.btn_func_4);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc5:
                    btnFunc5.setBackgroundResource(R.mipmap.btn_func_5);
                    sendData[4] = 0;
                    break;
                case R.id.btnFunc6:
                    btnFunc6.setBackgroundResource(R.mipmap.btn_func_6);
                    sendData[4] = 0;
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Handles taps on the expression button. It sends {0x01, 0x11}, then opens DrawActivity with
     * request code 1000, passing back the last selectDrawIndex that DrawActivity returned (-1
     * before any result).
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnExpression:
                byte[] sendData = new byte[]{0x01, 0x11};
                MyFastBLE.getInstance().SendMessageValue(sendData, true);

                Intent intent = new Intent(this, DrawActivity.class);
                intent.putExtra("selectDrawIndex", selectDrawIndex);
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    /**
     * Last drawing index returned by DrawActivity, where -1 means none. OnClick sends it back, and
     * onActivityResult checks it before repainting the grid.
     */
    int selectDrawIndex = -1;

    // 结果回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Entered for any DrawActivity result (request 1000) and for any result code 1001,
        // whatever the request. If needFinish is true, this screen closes as well. Otherwise the
        // returned pointStateArr repaints the grid, but only when a drawing index other than -1
        // came back.
        if (requestCode == 1000 || resultCode == 1001) {
            // 关闭画面
            boolean needFinish = data.getBooleanExtra("needFinish", false);
            if (needFinish) {
                System.out.println("123123123 需要");
                finish();
            } else {
                System.out.println("123123123 不需要");
                int[] pointStateArr = data.getIntArrayExtra("pointStateArr");

                selectDrawIndex = data.getIntExtra("selectDrawIndex", -1);

                if (selectDrawIndex != -1) {
                    for (int n = 0; n < 220; n++) {
                        // A value of 1 shows the lit dot image and any other value shows the plain
                        // one. The array must hold at least 220 entries.
                        if (pointStateArr[n] == 1) {
                            pointArr[n].setBackgroundResource(R.mipmap.icon_point_w);
                        } else {
                            pointArr[n].setBackgroundResource(R.mipmap.icon_point);
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the knob offset into bytes 1 and 2 of sendData and starts or stops the periodic
     * resend.
     */
    private RockerView.RockerChangeListener rockerViewChangeListener = new RockerView.RockerChangeListener() {

        @Override
        public void report(float x, float y) {
            int Y = 0; // 0 ~ 255
            int X = 0; // 0 ~ 255

            // rg is the knob's maximum travel: background radius minus knob radius, truncated to
            // int.
            int rg = (int) (rockerViewDirection.getmRockerBg_R() - rockerViewDirection.getmRockerBtn_R());

            // Positive offsets map to 128 to 255 and negative ones to 0 to 127 by magnitude. With
            // rg = 100, y = 50 gives 50 / 100 * 127 + 128 = 191, y = -50 gives 63 and y = 100
            // gives 255. A zero axis stays 0.
            if (y > 0) {
                Y = (int) (Math.abs(y) / rg * 127f + 128);
            } else if (y < 0) {
                Y = (int) (Math.abs(y) / rg * 127f);
            }
            // Values from 128 to 255 keep their low 8 bits in the byte cast, so Java shows them as
            // negative bytes.
            sendData[1] = (byte) Y;
            if (x > 0) {
                X = (int) (Math.abs(x) / rg * 127f + 128);
            } else if (x < 0) {
                X = (int) (Math.abs(x) / rg * 127f);
            }

            System.out.println("8912837 x = " + X + " y = " + Y);

            sendData[2] = (byte) X;

            // A centred knob marks the rocker as released. If a device is connected,
            // SendStopMessage gets the frame just written, and the resend stops because
            // isRockerTouch is now false.
            if (x == 0 && y == 0) {
                isRockerTouch = false;
                if (MyFastBLE.getInstance().getIsConnected()) {
                    MyFastBLE.getInstance().SendStopMessage(sendData);
                }
            } else {
                // Any other position keeps writeDataThread resending the latest values.
                isRockerTouch = true;
            }
        }
    };

    /**
     * * 隐藏虚拟按键，并且全屏
     * * 隐藏状态栏
     */

    protected void hideBottomUIMenu() {
        // Versions above 11 and below 19 hide the navigation bar. Versions 19 and up use
        // sticky immersive mode, so the bars come back only on a swipe.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {  //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION      //hide HideNavigation
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Reference frame used by sendValue. When a built frame is exactly 30 bytes shorter than this
     * array and its bytes from index 5 onward match, this whole array, header included, is sent in
     * its place.
     */
    static byte[] checkDefaultDraw1 = new byte[]{(byte) 0x56, 0x0F, 0x01, 0x4A, 0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x5A, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x7E, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x5A, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x7E, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x5A, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x3C, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x18, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Second reference frame, checked in sendValue the same way, after the first.
     */
    static byte[] checkDefaultDraw2 = new byte[]{(byte) 0x56, 0x0F, 0x01, 0x4A, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x12, 0x00, 0x00, 0x12, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x12, 0x00, 0x00, 0x21, 0x00, 0x00, 0x21, 0x00, 0x00, 0x12, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x12, 0x00, 0x00, 0x21, 0x00, (byte) 0x80, 0x40, 0x00, (byte) 0x80, 0x40, 0x00, 0x00, 0x21, 0x00, 0x00, 0x12, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x12, 0x00, 0x00, 0x21, 0x00, (byte) 0x80, 0x40, 0x00, 0x40, (byte) 0x80, 0x00, 0x40, (byte) 0x80, 0x00, (byte) 0x80, 0x40, 0x00, 0x00, 0x21, 0x00, 0x00, 0x12, 0x00, 0x00, 0x0C, 0x00, 0x00, 0x12, 0x00, 0x00, 0x21, 0x00, (byte) 0x80, 0x40, 0x00, 0x40, (byte) 0x80, 0x00, 0x20, 0x00, 0x01, 0x20, 0x00, 0x01, 0x40, (byte) 0x80, 0x00, (byte) 0x80, 0x40, 0x00, 0x00, 0x21, 0x00, 0x00, 0x12, 0x00, 0x00, 0x21, 0x00, (byte) 0x80, 0x40, 0x00, 0x40, (byte) 0x80, 0x00, 0x20, 0x00, 0x01, 0x10, 0x00, 0x02, 0x10, 0x00, 0x02, 0x20, 0x00, 0x01, 0x40, (byte) 0x80, 0x00, (byte) 0x80, 0x40, 0x00, 0x00, 0x21, 0x00, (byte) 0x80, 0x40, 0x00, 0x40, (byte) 0x80, 0x00, 0x20, 0x00, 0x01, 0x10, 0x00, 0x02, 0x08, 0x00, 0x04, 0x08, 0x00, 0x04, 0x10, 0x00, 0x02, 0x20, 0x00, 0x01, 0x40, (byte) 0x80, 0x00, (byte) 0x80, 0x40, 0x00, 0x40, (byte) 0x80, 0x00, 0x20, 0x00, 0x01, 0x10, 0x00, 0x02, 0x08, 0x00, 0x04, 0x04, 0x00, 0x08, 0x04, 0x00, 0x08, 0x08, 0x00, 0x04, 0x10, 0x00, 0x02, 0x20, 0x00, 0x01, 0x40, (byte) 0x80, 0x00, 0x20, 0x00, 0x01, 0x10, 0x00, 0x02, 0x08, 0x00, 0x04, 0x04, 0x00, 0x08, 0x02, 0x00, 0x10, 0x02, 0x00, 0x10, 0x04, 0x00, 0x08, 0x08, 0x00, 0x04, 0x10, 0x00, 0x02, 0x20, 0x00, 0x01, 0x10, 0x00, 0x02, 0x08, 0x00, 0x04, 0x04, 0x00, 0x08, 0x02, 0x00, 0x10, 0x01, 0x00, 0x20, 0x01, 0x00, 0x20, 0x02, 0x00, 0x10, 0x04, 0x00, 0x08, 0x08, 0x00, 0x04, 0x10, 0x00, 0x02, 0x08, 0x00, 0x04, 0x04, 0x00, 0x08, 0x02, 0x00, 0x10, 0x01, 0x00, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x20, 0x02, 0x00, 0x10, 0x04, 0x00, 0x08, 0x08, 0x00, 0x04, 0x04, 0x00, 0x08, 0x02, 0x00, 0x10, 0x01, 0x00, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x20, 0x02, 0x00, 0x10, 0x04, 0x00, 0x08, 0x02, 0x00, 0x10, 0x01, 0x00, 0x20, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x20, 0x02, 0x00, 0x10, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * Paints page 0 of the drawing at index on the dot grid, then sends all of its pages with the
     * effect at the same index. effArray must therefore hold an entry for every drawing shown
     * here.
     */
    void showAndSend(int index) {
        int[][] oneDraw = userDrawList.get(index);

        int[] oneDraw0 = oneDraw[0];

        // Only the first page is previewed; later pages are sent but not shown.
        for (int j = 0; j < 220; j++) {
            if (oneDraw0[j] == 1) {
                pointArr[j].setBackgroundResource(R.mipmap.icon_point_w);
            } else {
                pointArr[j].setBackgroundResource(R.mipmap.icon_point);
            }
        }

        sendValue(oneDraw, effArray.get(index));
    }

    // 发送数据
    static void sendValue(int[][] oneDraw, int eff) {

        // pageCount is the number of pages to send: the index of the last lit page plus one. found
        // lets the outer loop stop as soon as the inner loop finds a point.
        int pageCount = 0, found = 0;

        // 从最后一页往前找最后一个有点亮的页
        for (int y = 14; y >= 0; y--) {
            // Pages are scanned from the last one (14) downward to find the highest page with a
            // lit point. For example, lit points on pages 0 and 2 only give pageCount 3, and page
            // 1 is still sent, as zeros.
            System.out.println("8912837 进来=" + y);
            for (int x = 0; x < 220; x++) {
                if (oneDraw[y][x] == 1) {
                    pageCount = y + 1;
                    found = 1;
                    break;
                }
            }
            if (found != 0) {
                break;
            }
        }

        // Frame layout: 5 header bytes, then 30 bytes per page up to the last lit page. With 3 lit
        // pages the frame is 3*30+5 = 95 bytes. If no page is lit, pageCount stays 0 and only the
        // 5-byte header is built and sent.
        byte[] r = new byte[pageCount * 30 + 5];
        // Header: r[0] is 0x56, r[1] is the page count, r[2] is 1 when the column count c =
        // pageCount * 22 exceeds 256, and r[3] is its low byte.
        r[0] = (byte) 0x56;
        r[1] = (byte) pageCount;
        int c = pageCount * 22;
        if (c > 256) {
            r[2] = (byte) 0x01;
            r[3] = (byte) (c - 256);
        } else {
            r[2] = (byte) 0x00;
            r[3] = (byte) c;
        }

        // This overwrite keeps the value set above. c is at most 15 * 22 = 330, and the byte cast
        // of 330 is 74, the same as 330 - 256. With pageCount 15 the header reads 0x56, 15, 1, 74,
        // eff.
        r[3] = (byte) c;
        // Byte 4 carries the effect value, truncated to its low 8 bits.
        r[4] = (byte) eff;

        System.out.println("8912837 0=" + r[0] + " 列数1=" + r[1] + " 列数2=" + r[2] + " 列数3=" + r[3] + " 列数4=" + r[4]);

        // Each page's 220 points become 30 bytes: ten rows of 22 points, with each row packed as 8
        // + 8 + 6 bits.
        for (int y = 0; y < pageCount; y++) {
            int[] pointStateArr = oneDraw[y];
            System.out.println("12455616 第" + y + "页 数据 = " + Arrays.toString(oneDraw[y]));

            for (int j = 0; j < 30; j++) {

                StringBuilder bits = new StringBuilder("00000000");

                int k = 0;
                if (j < 3) {
                    k = j * 8;
                } else {
                    // k is the first point of byte j: j * 8 minus the 2 unused bits of each
                    // finished row. j = 3 gives 22, the start of row 1. j = 5 gives 38 and reads
                    // points 38 to 43. j = 29 gives 214 and reads points 214 to 219, the last
                    // ones.
                    k = j * 8 - (j / 3 * 2);
                }

                // The third byte of each row (j % 3 == 2) takes only 6 points, so its two leftmost
                // characters stay '0'.
                if (j % 3 != 2) {
                    for (int i = 0; i < 8; i++) {
                        if (pointStateArr[k + i] == 0) {
                            // Point k + i is written at character 7 - i, so the group's first
                            // point ends up as the rightmost character of the string.
                            bits.setCharAt(7 - i, '0');
                        } else {
                            bits.setCharAt(7 - i, '1');
                        }
                    }
                } else {
                    for (int i = 0; i < 6; i++) {
                        if (pointStateArr[k + i] == 0) {
                            bits.setCharAt(7 - i, '0');
                        } else {
                            bits.setCharAt(7 - i, '1');
                        }
                    }
                }

                String bitString = bits.toString();

                // The 8-character string is turned into one byte by ByteUtils.decodeBinaryString.
                // It is stored after the 5 header bytes, at page offset y * 30.
                byte b = ByteUtils.decodeBinaryString(bitString);

                r[y * 30 + 5 + j] = b;

                System.out.println("j = " + j + " = " + bitString);
            }
        }

        // The length test means the built frame has exactly one page fewer than the reference. The
        // loop then compares every byte from index 5 up to r's end, so the reference's last 30
        // bytes are not compared.
        if ((r.length + 30) == checkDefaultDraw1.length) {
            boolean isCheckDefault = true;
            for (int i = 5; i < r.length; i++) {
                if (r[i] != checkDefaultDraw1[i]) {
                    isCheckDefault = false;
                }
            }
            if (isCheckDefault) {
                // On a match the reference array itself is sent, so its own header, including its
                // effect byte, replaces the built one.
                r = checkDefaultDraw1;
            }
        }
        if ((r.length + 30) == checkDefaultDraw2.length) {
            boolean isCheckDefault = true;
            for (int i = 5; i < r.length; i++) {
                if (r[i] != checkDefaultDraw2[i]) {
                    isCheckDefault = false;
                }
            }
            if (isCheckDefault) {
                r = checkDefaultDraw2;
            }
        }

        MyFastBLE.getInstance().sendDrawValue(r);

        System.out.println("12455616 长度 = " + r.length);
        System.out.println("12455616 数据 = " + Arrays.toString(r));
    }

    // 读取数据
    void loadHistory() {
        // Fills this activity's own lists from the application context's preferences.
        loadHistory(getApplicationContext(), userDrawList, effArray);
    }

    /**
     * Rebuilds both lists from the DrawHistory preferences. drawHistory holds drawings split by
     * '#', pages by '+' and point values by '-', and drawEffHistory holds the effect numbers split
     * by '-'. For example, "1-0-1+0-1#0-0-1" yields two drawings; the first has pages of three and
     * two values, and the rest of each 15-by-220 array is left 0.
     */
    static void loadHistory(Context context, ArrayList<int[][]> userDrawList, ArrayList<Integer> effArray) {
        // Cleared first, so a reload replaces the lists rather than appending, and btnFunc2 then
        // indexes into the new lists.
        userDrawList.clear();
        effArray.clear();

        SharedPreferences mySharedPreferences = context.getSharedPreferences("DrawHistory", Context.MODE_PRIVATE);
        String shareHistoryStr0 = mySharedPreferences.getString("drawHistory", "");
        // String.split drops trailing empty strings, so a trailing '#' adds no drawing. An empty
        // stored string still splits to one empty element.
        String[] historyArr0 = shareHistoryStr0.split("[#]");

        for (String aHistoryArr0 : historyArr0) {
            // An empty element returns from the whole method, not just the loop. With no saved
            // drawings, both lists stay empty and drawEffHistory is never read. An empty element
            // in mid-string, such as between "##", stops loading at that point.
            if (aHistoryArr0.length() < 1) return;
            String[] historyArr1 = aHistoryArr0.split("[+]");

            // Fixed at 15 pages of 220 points. More pages or values than that throw
            // ArrayIndexOutOfBoundsException, fewer leave zeros, and a non-numeric value makes
            // parseInt throw.
            int[][] h = new int[15][220];

            for (int i = 0; i < historyArr1.length; i++) {
                String[] pointData = historyArr1[i].split("[-]");
                for (int j = 0; j < pointData.length; j++) {
                    h[i][j] = Integer.parseInt(pointData[j]);
                }
            }

            // Drawings are added in stored order, which is the order btnFunc2 cycles through.
            userDrawList.add(h);
        }

        String shareHistoryEffStr = mySharedPreferences.getString("drawEffHistory", "");

        System.out.println("eff " + shareHistoryEffStr);

        // One effect per '-'-separated field, parsed in order so that index i lines up with
        // drawing i. An empty drawEffHistory splits to one empty field, which Integer.valueOf
        // rejects with NumberFormatException.
        String[] historyStrarr = shareHistoryEffStr.split("[-]");

        for (int i = 0; i < historyStrarr.length; i++) {
            System.out.println("eff " + i + " " + historyStrarr[i]);
            effArray.add(Integer.valueOf(historyStrarr[i]));
        }
    }

    /**
     * Result of the last requestPermissions call; it is true only when nothing had to be
     * requested.
     */
    boolean hasPermissions = false;

    /**
     * Collects whichever of the three runtime permissions are not yet granted and requests them
     * together with request code 1. False means a request was just launched, not that it was
     * refused, since the grant arrives later in a separate callback. True means all three were
     * already granted.
     */
    private Boolean requestPermissions() {
        List<String> permissionNeedList = new ArrayList<>();
        //录音权限
        if (ContextCompat.checkSelfPermission(ControlActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionNeedList.add(Manifest.permission.RECORD_AUDIO);
        }
        //写文件到sd卡权限
        if (ContextCompat.checkSelfPermission(ControlActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionNeedList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //读取sd文件到卡权限
        if (ContextCompat.checkSelfPermission(ControlActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionNeedList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionNeedList.isEmpty()) {
            ActivityCompat.requestPermissions(ControlActivity.this, permissionNeedList.toArray(new String[permissionNeedList.size()]), 1);
            hasPermissions = false;
            return false;
        } else {
            hasPermissions = true;
            return true;
        }
    }

}
