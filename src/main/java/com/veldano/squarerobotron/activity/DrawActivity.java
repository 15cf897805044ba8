/*
 * Edits light patterns for a 22 by 10 grid of dots. Each drawing holds 15 pages and one effect
 * number, and all drawings are kept in userDrawList and effArray, which
 * ControlActivity.loadHistory fills in onCreate. Every edit writes both lists back through
 * saveHistory. selectDrawIndex and pageIndex choose which page the dots show and which items are
 * highlighted. The handlers change the lists first and then redraw with showPage, showSelection or
 * showDrawList. Upload passes the selected drawing to ControlActivity.sendValue. Back and home
 * both end the screen with result code 1001.
 */
package com.veldano.squarerobotron.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.common.MyFastBLE;
import com.veldano.squarerobotron.view.MyScrollView;

import java.util.ArrayList;

public class DrawActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so initUI must run after it or every view
     * here is still null.
     */
    @BindView(R.id.ivSeekBarBG) ImageView ivSeekBarBG;
    @BindView(R.id.sbDrawPage) SeekBar sbDrawPage;
    @BindView(R.id.rlDrawBG) RelativeLayout rlDrawBG;
    @BindView(R.id.ivSystemControlBG_Draw) ImageView ivSystemControlBG_Draw;
    @BindView(R.id.btnControlBLE_Draw) Button btnControlBLE_Draw;
    @BindView(R.id.btnControlHome_Draw) Button btnControlHome_Draw;
    @BindView(R.id.btnControlBack_Draw) Button btnControlBack_Draw;
    @BindView(R.id.rlEffectsBG) RelativeLayout rlEffectsBG;
    @BindView(R.id.svEffects) MyScrollView svEffects;
    @BindView(R.id.rlEffects) RelativeLayout rlEffects;
    @BindView(R.id.btnDelete) Button btnDelete;
    @BindView(R.id.btnUpload) Button btnUpload;
    @BindView(R.id.rlDrawListBG) RelativeLayout rlDrawListBG;
    @BindView(R.id.btnAddDraw) Button btnAddDraw;
    @BindView(R.id.hSVDrawList) HorizontalScrollView hSVDrawList;
    @BindView(R.id.rlHSV) RelativeLayout rlHSV;

    /**
     * Entry i is the dot for index i of each page array, in row i / 22 and column i % 22.
     */
    ImageView[] pointArr = new ImageView[220];

    // Effects 0 to 4; the number goes in byte 4 of the drawing frame.
    TextView[] effectItemArr = new TextView[5];

    /**
     * Rebuilt by showDrawList, so position i always matches drawing i in userDrawList;
     * showSelection relies on that.
     */
    ArrayList<TextView> drawItemList = new ArrayList<>();

    // Each drawing is 15 pages of 220 points, as ControlActivity.loadHistory builds it.
    ArrayList<int[][]> userDrawList = new ArrayList<int[][]>();

    /**
     * The effect for each drawing, kept the same length and order as userDrawList; every add and
     * remove in OnClick changes both lists together.
     */
    ArrayList<Integer> effArray = new ArrayList<>();

    // -1: no drawing selected (only when there are none).
    int selectDrawIndex = -1;

    /**
     * The page on the dots, from 0 to 14; the seek bar sets it and selectDraw resets it.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        hideBottomUIMenu();

        getSupportActionBar().hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_draw);

        // 绑定UI
        ButterKnife.bind(this);

        initUI();

        // This must come before the index check below, since that check uses the number of
        // drawings loaded.
        ControlActivity.loadHistory(getApplicationContext(), userDrawList, effArray);

        // Opens on the drawing the drive screen had selected, else on the first one if any.
        selectDrawIndex = getIntent().getIntExtra("selectDrawIndex", -1);
        // For example, with 3 drawings an extra of 5 becomes 0, a missing extra (-1) also becomes
        // 0, and with no drawings it stays -1.
        if (selectDrawIndex < 0 || selectDrawIndex > userDrawList.size() - 1) {
            selectDrawIndex = userDrawList.size() > 0 ? 0 : -1;
        }

        // The list items must exist before selectDraw, because showSelection colours them by
        // index.
        showDrawList();
        selectDraw(selectDrawIndex);
    }

    void initUI() {

        WindowManager wm = this.getWindowManager();
        RelativeLayout.LayoutParams lp;

        // Every size below comes from the display height. With h = 1050 the dot area is 750 square
        // and the margins are 75.
        int h = wm.getDefaultDisplay().getHeight();

        // rlDrawBG: a square of 5/7 of the height at the top left
        lp = (RelativeLayout.LayoutParams) rlDrawBG.getLayoutParams();
        lp.height = h * 5 / 7;
        lp.width = lp.height;
        lp.topMargin = h / 14;
        lp.leftMargin = h / 14;
        rlDrawBG.setLayoutParams(lp);

        // 添加ImageView, placed as ControlActivity places its dots
        for (int i = 0; i < 220; i++) {
            pointArr[i] = new ImageView(this);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Dot size in integer steps: 750 * 2 = 1500, / 5 = 300, / 14 = 21.
            rllp.height = rlDrawBG.getLayoutParams().height * 2 / 5 / 14;
            rllp.width = rllp.height;
            // 22 columns by 10 rows, column order mirrored: index i%22 = 0 sits at the far right.
            rllp.leftMargin = (rlDrawBG.getLayoutParams().height - rllp.height * 22) / 2 + rllp.width * (21 - (i % 22));
            rllp.topMargin = (rlDrawBG.getLayoutParams().height - rllp.height * 10) / 2 + rllp.width * (i / 22);
            pointArr[i].setLayoutParams(rllp);
            pointArr[i].setBackgroundResource(R.mipmap.icon_point);
            // The tag is the point index that onPointClickListener reads back.
            pointArr[i].setTag(i);
            pointArr[i].setOnClickListener(onPointClickListener);
            rlDrawBG.addView(pointArr[i]);
        }

        // ivSeekBarBG and sbDrawPage under the dots
        lp = (RelativeLayout.LayoutParams) ivSeekBarBG.getLayoutParams();
        lp.height = h / 7;
        lp.width = rlDrawBG.getLayoutParams().width;
        lp.topMargin = h / 14 + rlDrawBG.getLayoutParams().height;
        lp.leftMargin = h / 14;
        ivSeekBarBG.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) sbDrawPage.getLayoutParams();
        lp.height = h / 7;
        // The bar is h/7 narrower than its background and starts h/14 further right, so it sits
        // inside it with h/14 clear on each side.
        lp.width = rlDrawBG.getLayoutParams().width - h / 7;
        lp.topMargin = h / 14 + rlDrawBG.getLayoutParams().height;
        lp.leftMargin = h / 14 + h / 14;
        sbDrawPage.setLayoutParams(lp);

        // 15 pages
        sbDrawPage.setMax(14);
        sbDrawPage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the progress that selectDraw sets in code also moves
                // pageIndex.
                pageIndex = progress;
                showPage();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // ivSystemControlBG_Draw: at the top right, as on the drive screen
        lp = (RelativeLayout.LayoutParams) ivSystemControlBG_Draw.getLayoutParams();
        lp.height = h / 7;
        // Three and a half button heights wide; each of the three buttons below gets a third of
        // that width.
        lp.width = lp.height * 3 + lp.height * 1 / 2;
        lp.topMargin = h / 14;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = h / 14;
        ivSystemControlBG_Draw.setLayoutParams(lp);

        Button[] systemButtons = {btnControlBLE_Draw, btnControlHome_Draw, btnControlBack_Draw};
        for (int i = 0; i < 3; i++) {
            lp = (RelativeLayout.LayoutParams) systemButtons[i].getLayoutParams();
            lp.height = h / 7;
            lp.width = ivSystemControlBG_Draw.getLayoutParams().width / 3;
            lp.addRule(RelativeLayout.ALIGN_TOP, ivSystemControlBG_Draw.getId());
            lp.addRule(RelativeLayout.ALIGN_START, ivSystemControlBG_Draw.getId());
            // Buttons i = 0, 1 and 2 sit one button width apart from the background's start edge.
            lp.leftMargin = lp.width * i;
            systemButtons[i].setLayoutParams(lp);
        }

        // The right column starts after the dots
        int right = h / 14 + rlDrawBG.getLayoutParams().width + h / 14;

        // rlEffectsBG and svEffects: a column of effect items
        lp = (RelativeLayout.LayoutParams) rlEffectsBG.getLayoutParams();
        lp.height = h * 3 / 7;
        lp.width = h / 7 + h / 14;
        lp.topMargin = h * 2 / 7;
        lp.leftMargin = right;
        rlEffectsBG.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) svEffects.getLayoutParams();
        // The scroll view is inset h/28 on each side. With h = 1050 it is 150 wide and 375 tall.
        lp.height = rlEffectsBG.getLayoutParams().height - h / 14;
        lp.width = rlEffectsBG.getLayoutParams().width - h / 14;
        lp.topMargin = h / 28;
        lp.leftMargin = h / 28;
        svEffects.setLayoutParams(lp);

        for (int i = 0; i < 5; i++) {
            effectItemArr[i] = new TextView(this);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each effect item is a square as wide as the scroll view and is stacked by top
            // margin. Five items of 150 make 750, more than the 375 visible, so the list scrolls.
            rllp.width = svEffects.getLayoutParams().width;
            rllp.height = rllp.width;
            rllp.topMargin = rllp.height * i;
            effectItemArr[i].setLayoutParams(rllp);
            effectItemArr[i].setText(String.valueOf(i));
            effectItemArr[i].setGravity(Gravity.CENTER);
            effectItemArr[i].setTextColor(Color.BLACK);
            effectItemArr[i].setTag(i);
            effectItemArr[i].setOnClickListener(onEffectClickListener);
            rlEffects.addView(effectItemArr[i]);
        }

        // btnDelete and btnUpload beside the effects
        lp = (RelativeLayout.LayoutParams) btnDelete.getLayoutParams();
        lp.height = h / 7;
        lp.width = lp.height * 2;
        lp.topMargin = h * 2 / 7;
        // Left of both buttons: 900 + 225 + 75 = 1200 for h = 1050.
        lp.leftMargin = right + rlEffectsBG.getLayoutParams().width + h / 14;
        btnDelete.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) btnUpload.getLayoutParams();
        lp.height = h / 7;
        lp.width = lp.height * 2;
        // Below btnDelete with a gap of h/14: 300 + 150 + 75 = 525.
        lp.topMargin = h * 2 / 7 + h / 7 + h / 14;
        lp.leftMargin = right + rlEffectsBG.getLayoutParams().width + h / 14;
        btnUpload.setLayoutParams(lp);

        // rlDrawListBG: the add button and the list of drawings at the bottom right
        lp = (RelativeLayout.LayoutParams) rlDrawListBG.getLayoutParams();
        lp.height = h / 7;
        // Runs from the right column to h/14 short of the screen's right edge.
        lp.width = wm.getDefaultDisplay().getWidth() - right - h / 14;
        lp.topMargin = h * 11 / 14;
        lp.leftMargin = right;
        rlDrawListBG.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) btnAddDraw.getLayoutParams();
        lp.height = h / 7;
        lp.width = lp.height;
        lp.topMargin = 0;
        lp.leftMargin = 0;
        btnAddDraw.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) hSVDrawList.getLayoutParams();
        lp.height = h / 7;
        // Starts after the square add button plus an h/28 gap and fills the rest of the strip.
        lp.width = rlDrawListBG.getLayoutParams().width - h / 7 - h / 28;
        lp.topMargin = 0;
        lp.leftMargin = h / 7 + h / 28;
        hSVDrawList.setLayoutParams(lp);
    }

    View.OnClickListener onPointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no drawing selected, which happens only when the list is empty, taps on dots do
            // nothing.
            if (selectDrawIndex == -1) return;

            int i = (int) v.getTag();
            int[] page = userDrawList.get(selectDrawIndex)[pageIndex];
            // Turns a 1 into 0 and any other value into 1. The array inside userDrawList is
            // changed directly, so saveHistory writes the new state.
            page[i] = page[i] == 1 ? 0 : 1;
            showPage();
            saveHistory();
        }
    };

    View.OnClickListener onEffectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectDrawIndex == -1) return;

            // The tag is the effect number 0 to 4 that initUI gave the item.
            effArray.set(selectDrawIndex, (int) v.getTag());
            showSelection();
            saveHistory();
        }
    };

    View.OnClickListener onDrawItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectDraw((int) v.getTag());
        }
    };

    // One item per drawing, numbered from 1
    void showDrawList() {
        // Both the views and drawItemList start empty again, so after a delete the tags and
        // positions match the shifted drawing indices.
        rlHSV.removeAllViews();
        drawItemList.clear();
        for (int i = 0; i < userDrawList.size(); i++) {
            TextView item = new TextView(this);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.height = hSVDrawList.getLayoutParams().height;
            rllp.width = rllp.height;
            // Items are spaced 1.25 widths apart. With width 150, item i starts at 187 * i, since
            // 150 + 150 / 4 = 187.
            rllp.leftMargin = (rllp.width + rllp.width / 4) * i;
            item.setLayoutParams(rllp);
            item.setText(String.valueOf(i + 1));
            item.setGravity(Gravity.CENTER);
            item.setTextColor(Color.BLACK);
            item.setTag(i);
            item.setOnClickListener(onDrawItemClickListener);
            rlHSV.addView(item);
            drawItemList.add(item);
        }
    }

    // Selects a drawing and shows its first page
    void selectDraw(int index) {
        selectDrawIndex = index;
        pageIndex = 0;
        // setProgress fires onProgressChanged only when the value changes, so showPage is called
        // directly below as well.
        sbDrawPage.setProgress(0);
        showPage();
        showSelection();
    }

    void showPage() {
        for (int j = 0; j < 220; j++) {
            // The -1 test comes first so get is never called on an empty list; with no drawing
            // every dot shows off.
            if (selectDrawIndex != -1 && userDrawList.get(selectDrawIndex)[pageIndex][j] == 1) {
                pointArr[j].setBackgroundResource(R.mipmap.icon_point_w);
            } else {
                pointArr[j].setBackgroundResource(R.mipmap.icon_point);
            }
        }
    }

    // Marks the selected drawing and its effect
    void showSelection() {
        for (int i = 0; i < drawItemList.size(); i++) {
            drawItemList.get(i).setBackgroundColor(i == selectDrawIndex ? Color.YELLOW : Color.LTGRAY);
        }
        for (int i = 0; i < 5; i++) {
            // With no drawing, no effect item is highlighted.
            boolean selected = selectDrawIndex != -1 && effArray.get(selectDrawIndex) == i;
            effectItemArr[i].setBackgroundColor(selected ? Color.YELLOW : Color.LTGRAY);
        }
    }

    /**
     * Handles add, delete and upload by the id of the pressed view.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddDraw:
                // A new drawing is all zeros (15 pages of 220) with effect 0. It is appended, so
                // it is selected as the last index.
                userDrawList.add(new int[15][220]);
                effArray.add(0);
                showDrawList();
                selectDraw(userDrawList.size() - 1);
                saveHistory();
                break;
            case R.id.btnDelete:
                if (selectDrawIndex == -1) break;
                userDrawList.remove(selectDrawIndex);
                effArray.remove(selectDrawIndex);
                showDrawList();
                // The drawing that slides into the freed slot is selected, or the new last one.
                // Deleting index 2 of 3 gives min(2, 1) = 1. Deleting the only drawing gives
                // min(0, -1) = -1, which shows blank dots.
                selectDraw(Math.min(selectDrawIndex, userDrawList.size() - 1));
                saveHistory();
                break;
            case R.id.btnUpload:
                if (selectDrawIndex == -1) break;
                // Upload changes no data, so nothing is saved here.
                ControlActivity.sendValue(userDrawList.get(selectDrawIndex), effArray.get(selectDrawIndex));
                break;
            default:
                break;
        }
    }

    /**
     * The three system buttons show their pressed image on ACTION_DOWN and act on ACTION_UP.
     * Returning true reports every event as handled.
     */
    public boolean OnTouch(View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.btnControlBLE_Draw:
                    btnControlBLE_Draw.setBackgroundResource(R.mipmap.btn_ble_w);
                    break;
                case R.id.btnControlHome_Draw:
                    btnControlHome_Draw.setBackgroundResource(R.mipmap.btn_home_w);
                    break;
                case R.id.btnControlBack_Draw:
                    btnControlBack_Draw.setBackgroundResource(R.mipmap.btn_back_w);
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.btnControlBLE_Draw:
                    btnControlBLE_Draw.setBackgroundResource(R.mipmap.btn_ble);
                    // When linked, a dialog asks whether to disconnect and only the positive
                    // button does so. When not linked, the scan screen opens instead.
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
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.btnControlHome_Draw:
                    btnControlHome_Draw.setBackgroundResource(R.mipmap.btn_home);
                    // The drive screen closes too
                    Intent intent = new Intent();
                    intent.putExtra("needFinish", true);
                    setResult(1001, intent);
                    finish();
                    break;
                case R.id.btnControlBack_Draw:
                    btnControlBack_Draw.setBackgroundResource(R.mipmap.btn_back);
                    back();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through back(), so the drive screen gets the same extras as from the
        // back button.
        back();
    }

    // Hands the selected drawing's first page back to the drive screen
    void back() {
        // Only page 0 is returned. With no drawing, 220 zeros are sent back.
        int[] pointStateArr = selectDrawIndex != -1 ? userDrawList.get(selectDrawIndex)[0] : new int[220];
        Intent intent = new Intent();
        intent.putExtra("needFinish", false);
        intent.putExtra("selectDrawIndex", selectDrawIndex);
        intent.putExtra("pointStateArr", pointStateArr);
        setResult(1001, intent);
        finish();
    }

    // 保存数据: drawings split by '#', pages by '+', points by '-'; one effect per drawing split by '-'
    void saveHistory() {
        // For example, two drawings with effects 3 and 0 give effStr "3-0". Each drawing adds 15
        // pages of 220 numbers, with 219 '-' per page and 14 '+' between pages. An empty list
        // stores two empty strings.
        StringBuilder drawStr = new StringBuilder();
        StringBuilder effStr = new StringBuilder();

        for (int n = 0; n < userDrawList.size(); n++) {
            if (n > 0) {
                drawStr.append("#");
                effStr.append("-");
            }
            int[][] oneDraw = userDrawList.get(n);
            for (int y = 0; y < 15; y++) {
                if (y > 0) drawStr.append("+");
                for (int x = 0; x < 220; x++) {
                    if (x > 0) drawStr.append("-");
                    drawStr.append(oneDraw[y][x]);
                }
            }
            effStr.append(effArray.get(n));
        }

        SharedPreferences mySharedPreferences = getApplicationContext().getSharedPreferences("DrawHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("drawHistory", drawStr.toString());
        editor.putString("drawEffHistory", effStr.toString());
        // commit writes before returning, so a later loadHistory reads what was just saved.
        editor.commit();

        System.out.println("drawHistory " + userDrawList.size() + " eff " + effStr);
    }

    /**
     * * 隐藏虚拟按键，并且全屏
     * * 隐藏状态栏
     */
    protected void hideBottomUIMenu() {
        // API 12 to 18 hides only the navigation bar. 19 and up also hides the status bar,
        // sticky-immersive. 11 and lower change nothing.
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
}
