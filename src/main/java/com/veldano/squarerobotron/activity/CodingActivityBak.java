/*
 * Runs a touch editor for a twenty-column program with three rows (direction, sound and face),
 * then plays that program over Bluetooth through MyFastBLE. In edit mode (isCoding true), tapping
 * a grid cell selects it and opens the palette for its row. Tapping a palette item writes a
 * 1-based item number into directionData, soundData or faceData and moves the selection one column
 * right. End locks editing; Play or Loop then sends one column per call of sendStepData, and each
 * "nextStep" state from the BLE callback sends the following column. Memo buttons save and restore
 * the three arrays as '#'-joined strings in the "memo" SharedPreferences file.
 */
package com.veldano.squarerobotron.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.clj.fastble.data.BleDevice;
import com.veldano.squarerobotron.R;
import com.veldano.squarerobotron.common.MyFastBLE;

import java.util.Arrays;
import java.util.List;

/**
 * OnClick, OnLongClick and OnTouch take the listener signatures and branch on the view id. The
 * grid and palette views are built in code and get their own listeners. View ids split into fixed
 * ranges: grid cells use 1000+i, 2000+i and 3000+i; palette items use 100+i, 200+i and 300+i. The
 * range checks in both listeners depend on these ranges staying apart.
 */
public class CodingActivityBak extends AppCompatActivity {


    /**
     * Bound by ButterKnife.bind in onCreate, so no bound field can be touched before that call.
     */
    @BindView(R.id.ivCodingBLE) ImageView ivCodingBLE;
    @BindView(R.id.ivCodingHome) ImageView ivCodingHome;
    @BindView(R.id.ivCodingBack) ImageView ivCodingBack;

    @BindView(R.id.rlCodingBG) RelativeLayout rlCodingBG;
    @BindView(R.id.rlHSVCoding) RelativeLayout rlHSVCoding;
    /**
     * Background frames behind each grid cell, one per column per row. Their icon is swapped to
     * the _w variant to highlight a whole row while editing, or the column being played.
     */
    ImageView[] ivDirectionListBGArr = new ImageView[20];
    ImageView[] ivSoundListBGArr = new ImageView[20];
    ImageView[] ivFaceListBGArr = new ImageView[20];
    /**
     * The clickable grid cells. They sit at the same positions as the frames above and are added
     * after them, so each cell draws on top of its frame.
     */
    ImageView[] ivDirectionListArr = new ImageView[20];
    ImageView[] ivSoundListArr = new ImageView[20];
    ImageView[] ivFaceListArr = new ImageView[20];

    @BindView(R.id.hSVCodingList) HorizontalScrollView hSVCodingList;
    @BindView(R.id.ivEndTips) ImageView ivEndTips;

    @BindView(R.id.ivCodingTitleDirection) ImageView ivCodingTitleDirection;
    @BindView(R.id.ivCodingTitleSound) ImageView ivCodingTitleSound;
    @BindView(R.id.ivCodingTitleFace) ImageView ivCodingTitleFace;

    @BindView(R.id.rlCodingItemBGDirection) RelativeLayout rlCodingItemBGDirection;
    @BindView(R.id.rlCodingItemBGSound) RelativeLayout rlCodingItemBGSound;
    @BindView(R.id.rlCodingItemBGFace) RelativeLayout rlCodingItemBGFace;

    /**
     * Palette items. The counts (6, 6 and 16) must match the lengths of the matching icon arrays
     * below, because each item i takes icon i.
     */
    ImageView[] directionItemArr = new ImageView[6];
    ImageView[] soundItemArr = new ImageView[6];
    ImageView[] faceItemArr = new ImageView[16];

    @BindView(R.id.ivBottomEnd) ImageView ivBottomEnd;
    @BindView(R.id.ivBottomMemo) ImageView ivBottomMemo;
    @BindView(R.id.ivBottomSimulator) ImageView ivBottomSimulator;
    @BindView(R.id.ivBottomReset) ImageView ivBottomReset;
    @BindView(R.id.ivBottomLoop) ImageView ivBottomLoop;
    @BindView(R.id.ivBottomPlay) ImageView ivBottomPlay;
    @BindView(R.id.ivBottomPause) ImageView ivBottomPause;

    @BindView(R.id.iv_memoBg) ImageView iv_memoBg;
    @BindView(R.id.iv_memo_bottom) ImageView iv_memo_bottom;
    @BindView(R.id.imgBtn_memo_1) ImageButton imgBtn_memo_1;
    @BindView(R.id.imgBtn_memo_2) ImageButton imgBtn_memo_2;
    @BindView(R.id.imgBtn_memo_3) ImageButton imgBtn_memo_3;
    @BindView(R.id.imgBtn_memo_save) ImageButton imgBtn_memo_save;
    @BindView(R.id.imgBtn_memo_delete) ImageButton imgBtn_memo_delete;

    /**
     * Memo slot picked in the popup: 0 means none, 1 to 3 name a slot. It builds keys such as
     * "memo2motion". Closing the popup through iv_memoBg leaves it set, so the next Memo tap can
     * load that slot.
     */
    int selectMemo;

    /**
     * Each entry is 0xff for an empty column, otherwise a 1-based palette item number. For
     * example, tapping direction item id 102 stores 3.
     */
    int[] directionData = new int[20];
    int[] soundData = new int[20];
    int[] faceData = new int[20];

    /**
     * Palette icons, indexed by the palette item's position (view id minus 100).
     */
    int[] directionItemResArr = {
            R.mipmap.icon_coding_direction_1,
            R.mipmap.icon_coding_direction_2,
            R.mipmap.icon_coding_direction_3,
            R.mipmap.icon_coding_direction_4,
            R.mipmap.icon_coding_direction_5,
            R.mipmap.icon_coding_direction_6
    };

    int[] soundItemResArr = {
            R.mipmap.icon_coding_sound_1,
            R.mipmap.icon_coding_sound_2,
            R.mipmap.icon_coding_sound_3,
            R.mipmap.icon_coding_sound_4,
            R.mipmap.icon_coding_sound_5,
            R.mipmap.icon_coding_sound_6
    };

    int[] faceItemResArr = {
            R.mipmap.icon_coding_face_1,
            R.mipmap.icon_coding_face_2,
            R.mipmap.icon_coding_face_3,
            R.mipmap.icon_coding_face_4,
            R.mipmap.icon_coding_face_5,
            R.mipmap.icon_coding_face_6,
            R.mipmap.icon_coding_face_7,
            R.mipmap.icon_coding_face_8,
            R.mipmap.icon_coding_face_9,
            R.mipmap.icon_coding_face_10,
            R.mipmap.icon_coding_face_11,
            R.mipmap.icon_coding_face_12,
            R.mipmap.icon_coding_face_13,
            R.mipmap.icon_coding_face_14,
            R.mipmap.icon_coding_face_15,
            R.mipmap.icon_coding_face_16
    };

    /**
     * Grid icons, indexed by the stored 1-based value minus one. Face value 5 shows
     * faceListItemResArr[4].
     */
    int[] directionListItemResArr = {
            R.mipmap.icon_list_direction_1,
            R.mipmap.icon_list_direction_2,
            R.mipmap.icon_list_direction_3,
            R.mipmap.icon_list_direction_4,
            R.mipmap.icon_list_direction_5,
            R.mipmap.icon_list_direction_6
    };

    int[] soundListItemResArr = {
            R.mipmap.icon_list_sound_1,
            R.mipmap.icon_list_sound_2,
            R.mipmap.icon_list_sound_3,
            R.mipmap.icon_list_sound_4,
            R.mipmap.icon_list_sound_5,
            R.mipmap.icon_list_sound_6
    };

    int[] faceListItemResArr = {
            R.mipmap.icon_list_face_1,
            R.mipmap.icon_list_face_2,
            R.mipmap.icon_list_face_3,
            R.mipmap.icon_list_face_4,
            R.mipmap.icon_list_face_5,
            R.mipmap.icon_list_face_6,
            R.mipmap.icon_list_face_7,
            R.mipmap.icon_list_face_8,
            R.mipmap.icon_list_face_9,
            R.mipmap.icon_list_face_10,
            R.mipmap.icon_list_face_11,
            R.mipmap.icon_list_face_12,
            R.mipmap.icon_list_face_13,
            R.mipmap.icon_list_face_14,
            R.mipmap.icon_list_face_15,
            R.mipmap.icon_list_face_16
    };

    /**
     * Selection marker. It takes the layout params of the selected cell, so it draws over that
     * cell, and its view id is reused to hold that cell's id. An id of 0 means nothing is
     * selected.
     */
    @BindView(R.id.ivSelecting) ImageView ivSelecting;

    /**
     * Selects a grid cell and opens the palette for that cell's row.
     */
    View.OnClickListener onListItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Cells cannot be selected once End has switched to play mode.
            if (!isCoding) return;


            // Finds the row from the id range. For example, id 2005 is in the sound row, column 5,
            // so the marker takes ivSoundListArr[5]'s params.
            if (v.getId() >= 3000) {//表情
                ivSelecting.setLayoutParams(ivFaceListArr[v.getId() - 3000].getLayoutParams());

                // If the title's listener reaches the title case in OnClick, that case sets
                // ivSelecting's id to 0 and hides it. Showing the marker and setting its id must
                // therefore come after this call, or the selection would be lost.
                ivCodingTitleFace.callOnClick();
            } else if (v.getId() >= 2000) {//声音
                ivSelecting.setLayoutParams(ivSoundListArr[v.getId() - 2000].getLayoutParams());

                ivCodingTitleSound.callOnClick();
            } else {
                ivSelecting.setLayoutParams(ivDirectionListArr[v.getId() - 1000].getLayoutParams());
                ivCodingTitleDirection.callOnClick();
            }

            // The marker takes over the tapped cell's id, which tells onCodingItemClickListener
            // which column to fill.
            ivSelecting.setVisibility(View.VISIBLE);
            ivSelecting.setId(v.getId());
        }
    };

    /**
     * Fills the selected cell with the tapped palette item and moves the selection to the next
     * column of the same row.
     */
    View.OnClickListener onCodingItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Id 0 means no cell is selected, so palette taps do nothing until a cell is chosen.
            if (ivSelecting.getId() == 0) return;

            // Uses the palette id range (face 300+, sound 200+, direction 100+). Because each
            // palette is shown only when its row title is active, the tapped item and the selected
            // cell's row normally agree.
            if (v.getId() >= 300) {//表情
                // Column of the selected cell, 0 to 19.
                int id = ivSelecting.getId() - 3000;
                ivFaceListArr[id].setBackgroundResource(faceListItemResArr[v.getId() - 300]);

                // Stored 1-based. For example, face item id 304 stores 5; useMemoSetList later
                // subtracts one to find the icon again.
                faceData[id] = v.getId() - 300 + 1;


                // Steps the marker right so that taps in a row fill consecutive columns. At column
                // 19 the marker stays put, and later taps overwrite column 19.
                if (id < 19) {
                    ivSelecting.setLayoutParams(ivFaceListArr[id + 1].getLayoutParams());
                    ivSelecting.setId(ivFaceListArr[id + 1].getId());

                }

            } else if (v.getId() >= 200) {//声音

                // Same steps as the face branch, with sound ids (2000+ cells, 200+ items).
                int id = ivSelecting.getId() - 2000;
                ivSoundListArr[id].setBackgroundResource(soundListItemResArr[v.getId() - 200]);

                soundData[id] = v.getId() - 200 + 1;


                if (id < 19) {
                    ivSelecting.setLayoutParams(ivSoundListArr[id + 1].getLayoutParams());
                    ivSelecting.setId(ivSoundListArr[id + 1].getId());

                }

            } else {//方向

                // Direction branch; cells are 1000+i and items are 100+i.
                int id = ivSelecting.getId() - 1000;
                ivDirectionListArr[id].setBackgroundResource(directionListItemResArr[v.getId() - 100]);

                directionData[id] = v.getId() - 100 + 1;


                if (id < 19) {
                    ivSelecting.setLayoutParams(ivDirectionListArr[id + 1].getLayoutParams());
                    ivSelecting.setId(ivDirectionListArr[id + 1].getId());

                }

            }
        }
    };

    /**
     * Hides the system bars and action bar before inflating. The order setContentView,
     * ButterKnife.bind, initUI matters, because initUI reads the bound views' layout params.
     * getSupportActionBar() is dereferenced directly, so the theme must supply an action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_coding);
        ButterKnife.bind(this);

        initUI();

        // Starts with no selection. Id 0 is the "none" value tested by both listeners and by
        // Reset.
        ivSelecting.setId(0);

        // A disabled view gets no click from a user tap. callOnClick in onListItemClickListener
        // still invokes the title's listener, so a row's palette opens only by tapping one of its
        // cells.
        ivCodingTitleDirection.setEnabled(false);
        ivCodingTitleSound.setEnabled(false);
        ivCodingTitleFace.setEnabled(false);

    }

    /**
     * Each time the activity resumes, it sends the byte command and installs a new callback on the
     * shared MyFastBLE instance.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // The literal 01 is octal in Java, which is simply 1.
        byte[] cmd = {01, 0x20};//发送获取地板颜色命令
        MyFastBLE.getInstance().SendMessageValue(cmd, true);


        MyFastBLE.getInstance().setCallback(new MyFastBLE.Callback() {

            @Override
            public void notifyBLEState(String mState) {

                // Playback moves on by one column each time this state arrives, because
                // sendStepData sends a single column per call.
                if (mState.equals("nextStep")) {

                    sendStepData();

                } else if (mState.equals("stopStep")) {//暂停
                    // Ignored while editing or when nothing is playing or looping. Otherwise it
                    // mirrors the Pause case of OnClick, including isPause, so the next Play or
                    // Loop resumes at nowStep.
                    if (isCoding)
                        return;

                    if (!isPlaying && !isLooping)
                        return;

                    byte[] stopCmd = {0x0b, 0x00};//发送播放停止指令
                    MyFastBLE.getInstance().SendMessageValue(stopCmd, true);


                    isPlaying = false;
                    isLooping = false;
                    isPause = true;

                    ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);
                    ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause_on);
                    ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop);
                }
            }

            @Override
            public void returnDevicesList(List<BleDevice> bleDevice) {

            }
        });


    }

    /**
     * Lays out every view in pixels from the display size. On a 1920x1080 display: the grid panel
     * is 1536 wide and 1536*500/1642 = 467 tall, with a top margin of 108 and a left margin of
     * 960-768 = 192. The scroll view is inset by 25 on each side (1486x417), so each cell is 417/3
     * = 139 square.
     */
    void initUI() {

        WindowManager wm = this.getWindowManager();

        RelativeLayout.LayoutParams rlCodingBGPra = (RelativeLayout.LayoutParams) rlCodingBG.getLayoutParams();
        rlCodingBGPra.width = wm.getDefaultDisplay().getWidth() * 8 / 10;
        rlCodingBGPra.height = rlCodingBGPra.width * 500 / 1642;
        rlCodingBGPra.topMargin = wm.getDefaultDisplay().getHeight() / 10;
        rlCodingBGPra.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - rlCodingBGPra.width / 2;

        rlCodingBG.setLayoutParams(rlCodingBGPra);

        RelativeLayout.LayoutParams hSVCodingListPra = (RelativeLayout.LayoutParams) hSVCodingList.getLayoutParams();
        // The scroll view is 50 px smaller than the panel in each dimension. Together with the 25
        // px margins, this centres it inside the panel.
        hSVCodingListPra.width = rlCodingBG.getLayoutParams().width - 50;
        hSVCodingListPra.height = rlCodingBG.getLayoutParams().height - 50;
        hSVCodingListPra.topMargin = 25;
        hSVCodingListPra.leftMargin = 25;
        hSVCodingList.setLayoutParams(hSVCodingListPra);

        // Also resets all three data arrays to empty (0xff), so a fresh activity always starts
        // with a blank program.
        for (int i = 0; i < 20; i++) {

            directionData[i] = 0xff;
            soundData[i] = 0xff;
            faceData[i] = 0xff;

            ivDirectionListBGArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivDirectionListBGPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivDirectionListBGPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivDirectionListBGPra.width = ivDirectionListBGPra.height;

            // Column i sits i cell widths from the left; with 139 px cells, column 5 starts at
            // 695. Rows use top margins 0, one cell height and two cell heights.
            ivDirectionListBGPra.leftMargin = ivDirectionListBGPra.width * i;
            ivDirectionListBGPra.topMargin = 0;

            ivDirectionListBGArr[i].setLayoutParams(ivDirectionListBGPra);
            ivDirectionListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);

            rlHSVCoding.addView(ivDirectionListBGArr[i]);


            ivDirectionListArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivDirectionListPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivDirectionListPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivDirectionListPra.width = ivDirectionListPra.height;

            ivDirectionListPra.leftMargin = ivDirectionListPra.width * i;
            ivDirectionListPra.topMargin = 0;

            ivDirectionListArr[i].setLayoutParams(ivDirectionListPra);
            ivDirectionListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
            // Row ids 1000+i, 2000+i and 3000+i let the listeners recover both the row and the
            // column from the id alone.
            ivDirectionListArr[i].setId(1000 + i);

            rlHSVCoding.addView(ivDirectionListArr[i]);
            ivDirectionListArr[i].setOnClickListener(onListItemClickListener);


            ivSoundListBGArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivSoundListBGPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivSoundListBGPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivSoundListBGPra.width = ivSoundListBGPra.height;

            ivSoundListBGPra.leftMargin = ivSoundListBGPra.width * i;
            ivSoundListBGPra.topMargin = ivSoundListBGPra.height;

            ivSoundListBGArr[i].setLayoutParams(ivSoundListBGPra);
            ivSoundListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);

            rlHSVCoding.addView(ivSoundListBGArr[i]);

            ivSoundListArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivSoundListPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivSoundListPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivSoundListPra.width = ivSoundListPra.height;

            ivSoundListPra.leftMargin = ivSoundListPra.width * i;
            ivSoundListPra.topMargin = ivSoundListPra.height;

            ivSoundListArr[i].setLayoutParams(ivSoundListPra);
            ivSoundListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
            ivSoundListArr[i].setId(2000 + i);

            rlHSVCoding.addView(ivSoundListArr[i]);
            ivSoundListArr[i].setOnClickListener(onListItemClickListener);


            ivFaceListBGArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivFaceListBGPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivFaceListBGPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivFaceListBGPra.width = ivFaceListBGPra.height;

            ivFaceListBGPra.leftMargin = ivFaceListBGPra.width * i;
            ivFaceListBGPra.topMargin = ivFaceListBGPra.height * 2;

            ivFaceListBGArr[i].setLayoutParams(ivFaceListBGPra);
            ivFaceListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);

            rlHSVCoding.addView(ivFaceListBGArr[i]);

            ivFaceListArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivFaceListPra = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ivFaceListPra.height = hSVCodingList.getLayoutParams().height / 3;
            ivFaceListPra.width = ivFaceListPra.height;

            ivFaceListPra.leftMargin = ivFaceListPra.width * i;
            ivFaceListPra.topMargin = ivFaceListPra.height * 2;

            ivFaceListArr[i].setLayoutParams(ivFaceListPra);
            ivFaceListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
            ivFaceListArr[i].setId(3000 + i);

            rlHSVCoding.addView(ivFaceListArr[i]);
            ivFaceListArr[i].setOnClickListener(onListItemClickListener);
        }

        // A spacer in column slot 20: width 417/3 = 139 (one cell), full list height, left margin
        // 139*20 = 2780. It makes the scrollable content one column wider than the grid, so the
        // end marker can sit after column 19.
        RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置控件大小
        mImageParams.height = hSVCodingList.getLayoutParams().height;
        mImageParams.width = mImageParams.height / 3;
        mImageParams.leftMargin = mImageParams.width * 20;
        mImageParams.topMargin = 0;

        ImageView ivNil = new ImageView(CodingActivityBak.this);
        ivNil.setLayoutParams(mImageParams);
        rlHSVCoding.addView(ivNil);


        // A new view is created and added here for the end marker. It stays hidden until End
        // switches to play mode, where its left margin is moved to just past the last used column.
        ivEndTips = new ImageView(CodingActivityBak.this);
        ivEndTips.setLayoutParams(mImageParams);
        ivEndTips.setVisibility(View.INVISIBLE);
        rlHSVCoding.addView(ivEndTips);

        // The row titles sit in the left tenth of the screen, centred at width/20 (96 on a 1920
        // display). Each title lines up with its row: the panel top plus the 25 px inset plus k
        // cell heights.
        RelativeLayout.LayoutParams ivCodingTitleDirectionPra = (RelativeLayout.LayoutParams) ivCodingTitleDirection.getLayoutParams();
        ivCodingTitleDirectionPra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingTitleDirectionPra.width = ivCodingTitleDirectionPra.height;

        ivCodingTitleDirectionPra.topMargin = rlCodingBGPra.topMargin + 25;
        ivCodingTitleDirectionPra.leftMargin = wm.getDefaultDisplay().getWidth() / 10 / 2 - ivCodingTitleDirectionPra.width / 2;
        ivCodingTitleDirection.setLayoutParams(ivCodingTitleDirectionPra);

        RelativeLayout.LayoutParams ivCodingTitleSoundPra = (RelativeLayout.LayoutParams) ivCodingTitleSound.getLayoutParams();
        ivCodingTitleSoundPra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingTitleSoundPra.width = ivCodingTitleSoundPra.height;

        ivCodingTitleSoundPra.topMargin = rlCodingBGPra.topMargin + 25 + ivCodingTitleSoundPra.height;
        ivCodingTitleSoundPra.leftMargin = wm.getDefaultDisplay().getWidth() / 10 / 2 - ivCodingTitleSoundPra.width / 2;
        ivCodingTitleSound.setLayoutParams(ivCodingTitleSoundPra);

        RelativeLayout.LayoutParams ivCodingTitleFacePra = (RelativeLayout.LayoutParams) ivCodingTitleFace.getLayoutParams();
        ivCodingTitleFacePra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingTitleFacePra.width = ivCodingTitleFacePra.height;

        ivCodingTitleFacePra.topMargin = rlCodingBGPra.topMargin + 25 + 2 * ivCodingTitleFacePra.height;
        ivCodingTitleFacePra.leftMargin = wm.getDefaultDisplay().getWidth() / 10 / 2 - ivCodingTitleFacePra.width / 2;
        ivCodingTitleFace.setLayoutParams(ivCodingTitleFacePra);

        // The BLE, home and back buttons are centred at 19/20 of the width on the right. On a 1920
        // display that is 1824 - 69 = 1755 for 139 px buttons, and each one lines up with one row.
        RelativeLayout.LayoutParams ivCodingBLEPra = (RelativeLayout.LayoutParams) ivCodingBLE.getLayoutParams();
        ivCodingBLEPra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingBLEPra.width = ivCodingBLEPra.height;

        ivCodingBLEPra.topMargin = rlCodingBGPra.topMargin + 25;
        ivCodingBLEPra.leftMargin = wm.getDefaultDisplay().getWidth() * 19 / 20 - ivCodingBLEPra.width / 2;
        ivCodingBLE.setLayoutParams(ivCodingBLEPra);

        RelativeLayout.LayoutParams ivCodingHomePra = (RelativeLayout.LayoutParams) ivCodingHome.getLayoutParams();
        ivCodingHomePra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingHomePra.width = ivCodingHomePra.height;

        ivCodingHomePra.topMargin = rlCodingBGPra.topMargin + 25 + ivCodingHomePra.height;
        ivCodingHomePra.leftMargin = wm.getDefaultDisplay().getWidth() * 19 / 20 - ivCodingHomePra.width / 2;
        ivCodingHome.setLayoutParams(ivCodingHomePra);

        RelativeLayout.LayoutParams ivCodingBackPra = (RelativeLayout.LayoutParams) ivCodingBack.getLayoutParams();
        ivCodingBackPra.height = hSVCodingList.getLayoutParams().height / 3;
        ivCodingBackPra.width = ivCodingBackPra.height;

        ivCodingBackPra.topMargin = rlCodingBGPra.topMargin + 25 + 2 * ivCodingBackPra.height;
        ivCodingBackPra.leftMargin = wm.getDefaultDisplay().getWidth() * 19 / 20 - ivCodingBackPra.width / 2;
        ivCodingBack.setLayoutParams(ivCodingBackPra);


        // The three palette panels share one size and position below the grid. Only one is visible
        // at a time, because reSetCodingListState hides them all and each title case shows one. On
        // a 1920x1080 display: width 1920*361/522 = 1327, height 1327*25/148 = 224, top 108+467+20
        // = 595.
        RelativeLayout.LayoutParams rlCodingItemBGDirectionPra = (RelativeLayout.LayoutParams) rlCodingItemBGDirection.getLayoutParams();
        rlCodingItemBGDirectionPra.width = wm.getDefaultDisplay().getWidth() * 361 / 522;
        rlCodingItemBGDirectionPra.height = rlCodingItemBGDirectionPra.width * 25 / 148;

        rlCodingItemBGDirectionPra.topMargin = rlCodingBGPra.topMargin + rlCodingBG.getLayoutParams().height + 20;
        rlCodingItemBGDirectionPra.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - rlCodingItemBGDirectionPra.width / 2;
        rlCodingItemBGDirection.setLayoutParams(rlCodingItemBGDirectionPra);

        RelativeLayout.LayoutParams rlCodingItemBGSoundPra = (RelativeLayout.LayoutParams) rlCodingItemBGSound.getLayoutParams();
        rlCodingItemBGSoundPra.width = wm.getDefaultDisplay().getWidth() * 361 / 522;
        rlCodingItemBGSoundPra.height = rlCodingItemBGSoundPra.width * 25 / 148;

        rlCodingItemBGSoundPra.topMargin = rlCodingBGPra.topMargin + rlCodingBG.getLayoutParams().height + 20;
        rlCodingItemBGSoundPra.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - rlCodingItemBGSoundPra.width / 2;
        rlCodingItemBGSound.setLayoutParams(rlCodingItemBGSoundPra);

        RelativeLayout.LayoutParams rlCodingItemBGFacePra = (RelativeLayout.LayoutParams) rlCodingItemBGFace.getLayoutParams();
        rlCodingItemBGFacePra.width = wm.getDefaultDisplay().getWidth() * 361 / 522;
        rlCodingItemBGFacePra.height = rlCodingItemBGFacePra.width * 25 / 148;

        rlCodingItemBGFacePra.topMargin = rlCodingBGPra.topMargin + rlCodingBG.getLayoutParams().height + 20;
        rlCodingItemBGFacePra.leftMargin = wm.getDefaultDisplay().getWidth() / 2 - rlCodingItemBGFacePra.width / 2;
        rlCodingItemBGFace.setLayoutParams(rlCodingItemBGFacePra);


        // Six items spaced at sevenths of the panel width and centred on each mark. Side 224*3/5 =
        // 134; item 0 sits at 1327/7 - 67 = 122, with top margin 224*2/5/2 = 44.
        for (int i = 0; i < directionItemArr.length; i++) {

            directionItemArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivDirectionItemPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置控件大小
            ivDirectionItemPara.height = rlCodingItemBGDirection.getLayoutParams().height * 3 / 5;
            ivDirectionItemPara.width = ivDirectionItemPara.height;

            ivDirectionItemPara.leftMargin = rlCodingItemBGDirection.getLayoutParams().width / 7 * (i + 1) - ivDirectionItemPara.width / 2;
            ivDirectionItemPara.topMargin = rlCodingItemBGDirection.getLayoutParams().height * 2 / 5 / 2;

            directionItemArr[i].setLayoutParams(ivDirectionItemPara);
            directionItemArr[i].setBackgroundResource(directionItemResArr[i]);

            rlCodingItemBGDirection.addView(directionItemArr[i]);

            // Ids 100 to 105 identify direction items in onCodingItemClickListener; the item
            // number is id minus 100.
            directionItemArr[i].setId(100 + i);
            directionItemArr[i].setOnClickListener(onCodingItemClickListener);
        }

        for (int i = 0; i < soundItemArr.length; i++) {

            soundItemArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivItemPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置控件大小
            ivItemPara.height = rlCodingItemBGSound.getLayoutParams().height * 3 / 5;
            ivItemPara.width = ivItemPara.height;

            ivItemPara.leftMargin = rlCodingItemBGSound.getLayoutParams().width / 7 * (i + 1) - ivItemPara.width / 2;
            ivItemPara.topMargin = rlCodingItemBGSound.getLayoutParams().height * 2 / 5 / 2;

            soundItemArr[i].setLayoutParams(ivItemPara);
            soundItemArr[i].setBackgroundResource(soundItemResArr[i]);

            rlCodingItemBGSound.addView(soundItemArr[i]);

            // Ids 200 to 205 mark sound items.
            soundItemArr[i].setId(200 + i);
            soundItemArr[i].setOnClickListener(onCodingItemClickListener);

        }

        // Sixteen faces in two rows of eight at ninths of the width. i % 8 gives the column and i
        // < 8 picks the top row. Side 224*2/5 = 89; the top row sits at 44/3 = 14, the bottom row
        // at 44*2/3 + 89 = 118.
        for (int i = 0; i < faceItemArr.length; i++) {

            faceItemArr[i] = new ImageView(CodingActivityBak.this);
            RelativeLayout.LayoutParams ivFaceItemPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);//设置控件大小
            ivFaceItemPara.height = rlCodingItemBGFace.getLayoutParams().height * 2 / 5;
            ivFaceItemPara.width = ivFaceItemPara.height;

            ivFaceItemPara.leftMargin = rlCodingItemBGFace.getLayoutParams().width / 9 * (i % 8 + 1) - ivFaceItemPara.width / 2;
            if (i < 8)
                ivFaceItemPara.topMargin = rlCodingItemBGFace.getLayoutParams().height * 1 / 5 / 3;
            else
                ivFaceItemPara.topMargin = rlCodingItemBGFace.getLayoutParams().height * 1 / 5 * 2 / 3 + ivFaceItemPara.height;

            faceItemArr[i].setLayoutParams(ivFaceItemPara);
            faceItemArr[i].setBackgroundResource(faceItemResArr[i]);

            rlCodingItemBGFace.addView(faceItemArr[i]);

            // Ids 300 to 315 mark face items.
            faceItemArr[i].setId(300 + i);
            faceItemArr[i].setOnClickListener(onCodingItemClickListener);

        }

        // Loop is the anchor for the bottom bar. It is one tenth of the screen height square (108)
        // and sits at the screen centre (left 960). Vertically it is centred in the space below
        // the palette: 595+224 = 819, plus (1080-819)/2 = 130, minus 54, gives 895.
        RelativeLayout.LayoutParams ivBottomLoopPara = (RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams();
        ivBottomLoopPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomLoopPara.width = ivBottomLoopPara.height;

        ivBottomLoopPara.topMargin = rlCodingItemBGDirectionPra.topMargin + rlCodingItemBGDirection.getLayoutParams().height + (wm.getDefaultDisplay().getHeight() - rlCodingItemBGDirectionPra.topMargin - rlCodingItemBGDirection.getLayoutParams().height) / 2 - ivBottomLoopPara.height / 2;
        ivBottomLoopPara.leftMargin = wm.getDefaultDisplay().getWidth() / 2;
        ivBottomLoop.setLayoutParams(ivBottomLoopPara);

        RelativeLayout.LayoutParams ivBottomPausePara = (RelativeLayout.LayoutParams) ivBottomPause.getLayoutParams();
        ivBottomPausePara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomPausePara.width = ivBottomPausePara.height;

        // ALIGN_TOP takes the top edge from Loop, so this button's own top margin is not used to
        // place it level with Loop.
        ivBottomPausePara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        // Buttons to the left of Loop are 1.5 widths apart: Pause at 960-162 = 798, Play at
        // 798-162 = 636. End is 108*131/90 = 157 wide and sits at 636-54-157 = 425.
        ivBottomPausePara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin - ivBottomPausePara.width * 3 / 2;
        ivBottomPause.setLayoutParams(ivBottomPausePara);

        RelativeLayout.LayoutParams ivBottomPlayPara = (RelativeLayout.LayoutParams) ivBottomPlay.getLayoutParams();
        ivBottomPlayPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomPlayPara.width = ivBottomPlayPara.height;

        ivBottomPlayPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        ivBottomPlayPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomPause.getLayoutParams()).leftMargin - ivBottomPlayPara.width * 3 / 2;
        ivBottomPlay.setLayoutParams(ivBottomPlayPara);

        RelativeLayout.LayoutParams ivBottomEndPara = (RelativeLayout.LayoutParams) ivBottomEnd.getLayoutParams();
        ivBottomEndPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomEndPara.width = ivBottomEndPara.height * 131 / 90;

        ivBottomEndPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        ivBottomEndPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomPlay.getLayoutParams()).leftMargin - ivBottomEndPara.height / 2 - ivBottomEndPara.width;
        ivBottomEnd.setLayoutParams(ivBottomEndPara);

        RelativeLayout.LayoutParams ivBottomMemoPara = (RelativeLayout.LayoutParams) ivBottomMemo.getLayoutParams();
        ivBottomMemoPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomMemoPara.width = ivBottomMemoPara.height;

        ivBottomMemoPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        // Buttons to the right of Loop leave half a height between them: Memo at 960+108+54 =
        // 1122, Reset at 1284, Simulator at 1446.
        ivBottomMemoPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin + ivBottomLoop.getLayoutParams().width + ivBottomMemoPara.height / 2;
        ivBottomMemo.setLayoutParams(ivBottomMemoPara);

        RelativeLayout.LayoutParams ivBottomResetPara = (RelativeLayout.LayoutParams) ivBottomReset.getLayoutParams();
        ivBottomResetPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomResetPara.width = ivBottomResetPara.height;

        ivBottomResetPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        ivBottomResetPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomMemo.getLayoutParams()).leftMargin + ivBottomMemo.getLayoutParams().width + ivBottomResetPara.height / 2;
        ivBottomReset.setLayoutParams(ivBottomResetPara);

        RelativeLayout.LayoutParams ivBottomSimulatorPara = (RelativeLayout.LayoutParams) ivBottomSimulator.getLayoutParams();
        ivBottomSimulatorPara.height = wm.getDefaultDisplay().getHeight() / 10;
        ivBottomSimulatorPara.width = ivBottomSimulatorPara.height * 131 / 90;

        ivBottomSimulatorPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());

        ivBottomSimulatorPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomReset.getLayoutParams()).leftMargin + ivBottomReset.getLayoutParams().width + ivBottomSimulatorPara.height / 2;
        ivBottomSimulator.setLayoutParams(ivBottomSimulatorPara);

        // The memo popup stacks over the Memo button. The base image sits level with Loop, and
        // buttons 3, 2 and 1 use negative top margins of one, two and three heights, so they rise
        // above it.
        RelativeLayout.LayoutParams iv_memo_bottomPara = (RelativeLayout.LayoutParams) iv_memo_bottom.getLayoutParams();
        iv_memo_bottomPara.height = wm.getDefaultDisplay().getHeight() / 10;
        iv_memo_bottomPara.width = iv_memo_bottomPara.height;

        iv_memo_bottomPara.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin + ivBottomLoop.getLayoutParams().width + iv_memo_bottomPara.height / 2;
        iv_memo_bottomPara.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());
        iv_memo_bottom.setLayoutParams(iv_memo_bottomPara);

        RelativeLayout.LayoutParams imgBtn_memo_3Para = (RelativeLayout.LayoutParams) imgBtn_memo_3.getLayoutParams();
        imgBtn_memo_3Para.height = wm.getDefaultDisplay().getHeight() / 10;
        imgBtn_memo_3Para.width = imgBtn_memo_3Para.height;

        imgBtn_memo_3Para.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin + ivBottomLoop.getLayoutParams().width + imgBtn_memo_3Para.height / 2;
        imgBtn_memo_3Para.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());
        imgBtn_memo_3Para.topMargin = -imgBtn_memo_3Para.height;
        imgBtn_memo_3.setLayoutParams(imgBtn_memo_3Para);

        RelativeLayout.LayoutParams imgBtn_memo_2Para = (RelativeLayout.LayoutParams) imgBtn_memo_2.getLayoutParams();
        imgBtn_memo_2Para.height = wm.getDefaultDisplay().getHeight() / 10;
        imgBtn_memo_2Para.width = imgBtn_memo_2Para.height;

        imgBtn_memo_2Para.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin + ivBottomLoop.getLayoutParams().width + imgBtn_memo_2Para.height / 2;
        imgBtn_memo_2Para.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());
        imgBtn_memo_2Para.topMargin = -imgBtn_memo_2Para.height * 2;
        imgBtn_memo_2.setLayoutParams(imgBtn_memo_2Para);

        RelativeLayout.LayoutParams imgBtn_memo_1Para = (RelativeLayout.LayoutParams) imgBtn_memo_1.getLayoutParams();
        imgBtn_memo_1Para.height = wm.getDefaultDisplay().getHeight() / 10;
        imgBtn_memo_1Para.width = imgBtn_memo_1Para.height;

        imgBtn_memo_1Para.leftMargin = ((RelativeLayout.LayoutParams) ivBottomLoop.getLayoutParams()).leftMargin + ivBottomLoop.getLayoutParams().width + imgBtn_memo_1Para.height / 2;
        imgBtn_memo_1Para.addRule(RelativeLayout.ALIGN_TOP, ivBottomLoop.getId());
        imgBtn_memo_1Para.topMargin = -imgBtn_memo_1Para.height * 3;
        imgBtn_memo_1.setLayoutParams(imgBtn_memo_1Para);

        // The popup starts closed; the Memo button toggles it.
        imgBtn_memo_1.setVisibility(View.INVISIBLE);
        imgBtn_memo_2.setVisibility(View.INVISIBLE);
        imgBtn_memo_3.setVisibility(View.INVISIBLE);
        iv_memo_bottom.setVisibility(View.INVISIBLE);
        imgBtn_memo_save.setVisibility(View.INVISIBLE);
        imgBtn_memo_delete.setVisibility(View.INVISIBLE);
        iv_memoBg.setVisibility(View.INVISIBLE);

    }

    /**
     * Sends column nowStep as one 8-byte frame, or handles the end of the program. It is called
     * from the UI thread (startStepData through Play or Loop) and from the BLE callback. allStep
     * must already be set by startStepData.
     */
    void sendStepData() {

        if (nowStep < allStep) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While a program is playing, the end marker shows its _w icon; the last
                    // branch restores the plain icon.
                    ivEndTips.setBackgroundResource(R.mipmap.icon_end_w);
                }
            });

            // Byte 0 and the odd bytes 2, 4 and 6 are fixed values written as given. Bytes 3 and 5
            // carry the sound and face numbers, and byte 7 is zero.
            byte[] sendMessageValues = new byte[8];
            sendMessageValues[0] = 0x20;

            // An empty direction leaves byte 1 at 0. Otherwise the value goes in the high nibble
            // with 2 in the low nibble: direction 3 gives 3*16+2 = 50 (0x32).
            if (directionData[nowStep] != 0xff)
                sendMessageValues[1] = (byte) (directionData[nowStep] * 0x10 + 2);

            sendMessageValues[2] = 0x07;
            // An empty entry (0xff) cast to byte stays the bit pattern 0xFF, so an empty sound or
            // face is still sent.
            sendMessageValues[3] = (byte) soundData[nowStep];

            sendMessageValues[4] = 0x08;
            sendMessageValues[5] = (byte) faceData[nowStep];

            sendMessageValues[6] = 0x09;
            sendMessageValues[7] = 0x00;


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clears the previous highlight and rows, then lights all three frames of the
                    // column being sent before moving nowStep on.
                    reSetCodingListState();
                    ivDirectionListBGArr[nowStep].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                    ivSoundListBGArr[nowStep].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                    ivFaceListBGArr[nowStep].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                    nowStep++;
                }
            });

            MyFastBLE.getInstance().SendMessageValue(sendMessageValues, false);
        } else {

            // When looping, playback wraps to column 0 and sends it straight away, so the program
            // repeats until paused, stopped or ended.
            if (isLooping) {
                nowStep = 0;

                sendStepData();
            } else {
                // Without looping, playback finishes: Play is shown released, highlights are
                // cleared and the end marker returns to its plain icon.
                isPlaying = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivEndTips.setBackgroundResource(R.mipmap.icon_end);
                        reSetCodingListState();
                        ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);

                    }
                });

                byte[] stopCmd = {};//发送播放停止指令
                MyFastBLE.getInstance().SendMessageValue(stopCmd, true);
            }
        }
    }

    /**
     * Mode flags shared by OnClick, the BLE callback, sendStepData and the playback threads.
     * isCoding true means editing. isPause true means the next Play or Loop resumes at nowStep
     * instead of restarting at column 0.
     */
    boolean isCoding = true;
    boolean isPlaying = false;
    boolean isLooping = false;
    boolean isPause = false;

    /**
     * Handles every fixed button; which views call it is set outside this class.
     */
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.ivBottomEnd://编程结束，并回到待机状态
                // Entering play mode needs at least one filled column. The scan from column 19
                // downward finds the last non-empty one; if only column 4 has a sound, length is
                // 5. With an all-empty grid nothing changes.
                if (isCoding) {//编程结束
                    int length = 0;
                    for (int i = 19; i >= 0; i--) {

                        if (directionData[i] != 0xff || soundData[i] != 0xff || faceData[i] != 0xff) {
                            length = i + 1;
                            break;
                        }
                    }

                    System.out.println("" + length);

                    if (length == 0) {

                    } else {
                        isCoding = false;
                        ivBottomEnd.setBackgroundResource(R.mipmap.btn_bottom_end_on);

                        // Hides palettes and selection, so no cell can be edited while in play
                        // mode.
                        reSetCodingListState();
                        ivSelecting.setId(0);
                        ivSelecting.setVisibility(View.INVISIBLE);


                        RelativeLayout.LayoutParams mImageParams = (RelativeLayout.LayoutParams) ivEndTips.getLayoutParams();
                        // Puts the end marker right after the last used column: width times
                        // length, for example 139*5 = 695.
                        mImageParams.leftMargin = mImageParams.width * length;
                        ivEndTips.setLayoutParams(mImageParams);
                        ivEndTips.setBackgroundResource(R.mipmap.icon_end_w);
                        ivEndTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Going back to edit mode resets all playback flags and button icons and hides
                    // the end marker; the program data is kept.
                    byte[] stopCmd = {};//发送播放停止指令
                    MyFastBLE.getInstance().SendMessageValue(stopCmd, true);

                    isCoding = true;

                    ivBottomEnd.setBackgroundResource(R.mipmap.btn_bottom_end);
                    isPlaying = false;
                    isLooping = false;
                    isPause = false;

                    ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);
                    ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause);
                    ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop);

                    ivEndTips.setVisibility(View.INVISIBLE);
                }
                break;
            // Loop works only in play mode.
            case R.id.ivBottomLoop://编成模式 暂停 开始循环播放，直到用户按下停止键

                if (isCoding)
                    return;


                byte[] loopStopCmd = {};//发送播放停止指令
                MyFastBLE.getInstance().SendMessageValue(loopStopCmd, true);


                isPlaying = false;
                isLooping = true;


                ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);
                ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause);
                ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop_on);

                // Starts playback after a 500 ms wait on a new thread. After a pause it continues
                // at nowStep through sendStepData; otherwise startStepData begins at column 0.
                // isPause is cleared afterwards.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (isPause)
                            sendStepData();
                        else
                            startStepData();

                        isPause = false;

                    }
                }.start();


                break;
            // Same flow as Loop but with isLooping false, so sendStepData stops after the last
            // column instead of wrapping.
            case R.id.ivBottomPlay://编程--播放

                if (isCoding)
                    return;

                byte[] playCmd = {};//发送播放命令
                MyFastBLE.getInstance().SendMessageValue(playCmd, true);


                isPlaying = true;
                isLooping = false;


                ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play_on);
                ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause);
                ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop);

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (isPause)
                            sendStepData();
                        else
                            startStepData();


                        isPause = false;


                    }
                }.start();


                break;
            case R.id.ivBottomPause://编程--暂停

                if (isCoding)
                    return;


                // Pause needs something to pause. Setting isPause makes the next Play or Loop
                // continue from nowStep.
                if (!isPlaying && !isLooping)
                    return;

                byte[] pauseCmd = {};//发送播放暂停指令
                MyFastBLE.getInstance().SendMessageValue(pauseCmd, true);


                isPlaying = false;
                isLooping = false;
                isPause = true;

                ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);
                ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause_on);
                ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop);

                break;
            // Clears only the selected cell back to empty. The marker stays on that cell, so a new
            // palette tap refills it. The >= 1000 check leaves every id outside the cell ranges
            // alone.
            case R.id.ivBottomReset://编程 重置 将选中清空 同时按钮显示为空白状态
                if (ivSelecting.getId() == 0)
                    return;

                if (ivSelecting.getId() >= 3000) {//表情

                    int id = ivSelecting.getId() - 3000;
                    ivFaceListArr[id].setBackgroundResource(R.mipmap.icon_list_item_nil);

                    faceData[id] = 0xff;


                } else if (ivSelecting.getId() >= 2000) {//声音

                    int id = ivSelecting.getId() - 2000;
                    ivSoundListArr[id].setBackgroundResource(R.mipmap.icon_list_item_nil);

                    soundData[id] = 0xff;


                } else if (ivSelecting.getId() >= 1000) {//方向

                    int id = ivSelecting.getId() - 1000;
                    ivDirectionListArr[id].setBackgroundResource(R.mipmap.icon_list_item_nil);

                    directionData[id] = 0xff;
                }

                break;
            // Each title case clears the other rows, highlights this row's frames, shows its
            // palette and drops the selection. onListItemClickListener sets the selection again
            // after calling this.
            case R.id.ivCodingTitleDirection://选择编辑方向后显示 下方空白方向阵列

                if (!isCoding)
                    return;

                reSetCodingListState();

                ivCodingTitleDirection.setBackgroundResource(R.mipmap.icon_title_direction_w);
                for (int i = 0; i < 20; i++) {

                    ivDirectionListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                }

                rlCodingItemBGDirection.setVisibility(View.VISIBLE);

                ivSelecting.setId(0);
                ivSelecting.setVisibility(View.INVISIBLE);

                break;
            case R.id.ivCodingTitleSound://选择编辑声音 下方声音阵列

                if (!isCoding)
                    return;

                reSetCodingListState();

                ivCodingTitleSound.setBackgroundResource(R.mipmap.icon_title_sound_w);
                for (int i = 0; i < 20; i++) {

                    ivSoundListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                }

                rlCodingItemBGSound.setVisibility(View.VISIBLE);

                ivSelecting.setId(0);
                ivSelecting.setVisibility(View.INVISIBLE);

                break;
            case R.id.ivCodingTitleFace://选择编辑表情 下方表情阵列

                if (!isCoding)
                    return;

                reSetCodingListState();

                ivCodingTitleFace.setBackgroundResource(R.mipmap.icon_title_expression_w);
                for (int i = 0; i < 20; i++) {

                    ivFaceListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null_w);
                }

                rlCodingItemBGFace.setVisibility(View.VISIBLE);

                ivSelecting.setId(0);
                ivSelecting.setVisibility(View.INVISIBLE);

                break;

            // Each memo case highlights the chosen slot, refreshes the other two icons to filled
            // or empty through checkMemo, and shows Save and Delete beside it.
            case R.id.imgBtn_memo_1:
                imgBtn_memo_1.setBackgroundResource(R.mipmap.memo_1_on);

                checkMemo("memo2");
                checkMemo("memo3");

                selectMemo = 1;
                setMemoBtnLayout(1);
                break;
            case R.id.imgBtn_memo_2:
                imgBtn_memo_2.setBackgroundResource(R.mipmap.memo_2_on);

                checkMemo("memo1");
                checkMemo("memo3");

                selectMemo = 2;
                setMemoBtnLayout(2);
                break;
            case R.id.imgBtn_memo_3:
                imgBtn_memo_3.setBackgroundResource(R.mipmap.memo_3_on);

                checkMemo("memo1");
                checkMemo("memo2");

                selectMemo = 3;
                setMemoBtnLayout(3);
                break;
            // Tapping the backdrop closes the popup but keeps selectMemo, so the next Memo tap
            // loads that slot if it holds data.
            case R.id.iv_memoBg:
                imgBtn_memo_1.setVisibility(View.INVISIBLE);
                imgBtn_memo_2.setVisibility(View.INVISIBLE);
                imgBtn_memo_3.setVisibility(View.INVISIBLE);
                iv_memo_bottom.setVisibility(View.INVISIBLE);
                imgBtn_memo_save.setVisibility(View.INVISIBLE);
                imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                iv_memoBg.setVisibility(View.INVISIBLE);

                break;
            case R.id.imgBtn_memo_save:


                imgBtn_memo_1.setVisibility(View.INVISIBLE);
                imgBtn_memo_2.setVisibility(View.INVISIBLE);
                imgBtn_memo_3.setVisibility(View.INVISIBLE);
                iv_memo_bottom.setVisibility(View.INVISIBLE);
                imgBtn_memo_save.setVisibility(View.INVISIBLE);
                imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                iv_memoBg.setVisibility(View.INVISIBLE);

                // For slot 2 the keys are "memo2motion", "memo2sound" and "memo2". All 20 values
                // are saved, empty 0xff entries included.
                String memoKey1 = "memo" + selectMemo + "motion";
                String memoKey2 = "memo" + selectMemo + "sound";
                String memoKey3 = "memo" + selectMemo + "";

                saveMemo(memoKey1, directionData);
                saveMemo(memoKey2, soundData);
                saveMemo(memoKey3, faceData);

                selectMemo = 0;
                break;
            case R.id.imgBtn_memo_delete:

                imgBtn_memo_1.setVisibility(View.INVISIBLE);
                imgBtn_memo_2.setVisibility(View.INVISIBLE);
                imgBtn_memo_3.setVisibility(View.INVISIBLE);
                iv_memo_bottom.setVisibility(View.INVISIBLE);
                imgBtn_memo_save.setVisibility(View.INVISIBLE);
                imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                iv_memoBg.setVisibility(View.INVISIBLE);

                String memoKey4 = "memo" + selectMemo + "motion";
                String memoKey5 = "memo" + selectMemo + "sound";
                String memoKey6 = "memo" + selectMemo + "";

                // Passing null makes saveMemo store a single 0xff, which checkMemo reports as
                // empty.
                saveMemo(memoKey4, null);
                saveMemo(memoKey5, null);
                saveMemo(memoKey6, null);

                selectMemo = 0;
                break;
            // If a slot was picked earlier and holds data, Memo loads it and closes the popup.
            // Otherwise Memo toggles the popup, and opening it refreshes all three slot icons.
            case R.id.ivBottomMemo://记忆
                if (selectMemo != 0) {
                    if (checkMemo("memo" + selectMemo)) {

                        useMemoSetList(selectMemo);

                        imgBtn_memo_1.setVisibility(View.INVISIBLE);
                        imgBtn_memo_2.setVisibility(View.INVISIBLE);
                        imgBtn_memo_3.setVisibility(View.INVISIBLE);
                        iv_memo_bottom.setVisibility(View.INVISIBLE);
                        imgBtn_memo_save.setVisibility(View.INVISIBLE);
                        imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                        iv_memoBg.setVisibility(View.INVISIBLE);

                        selectMemo = 0;
                        break;
                    }
                }

                if (imgBtn_memo_1.getVisibility() == View.VISIBLE) {
                    imgBtn_memo_1.setVisibility(View.INVISIBLE);
                    imgBtn_memo_2.setVisibility(View.INVISIBLE);
                    imgBtn_memo_3.setVisibility(View.INVISIBLE);
                    iv_memo_bottom.setVisibility(View.INVISIBLE);
                    iv_memoBg.setVisibility(View.INVISIBLE);
                    imgBtn_memo_save.setVisibility(View.INVISIBLE);
                    imgBtn_memo_delete.setVisibility(View.INVISIBLE);

                } else {
                    imgBtn_memo_1.setVisibility(View.VISIBLE);
                    imgBtn_memo_2.setVisibility(View.VISIBLE);
                    imgBtn_memo_3.setVisibility(View.VISIBLE);
                    iv_memo_bottom.setVisibility(View.VISIBLE);
                    iv_memoBg.setVisibility(View.VISIBLE);


                    checkMemo("memo1");
                    checkMemo("memo2");
                    checkMemo("memo3");
                }
                break;

            default:
                break;
        }
    }

    /**
     * allStep becomes the last non-empty column plus one; only column 7 filled gives allStep 8,
     * and empty columns before it are still sent. Playback restarts at column 0 and sends only
     * when allStep is above zero.
     */
    void startStepData() {

        for (int i = 19; i >= 0; i--) {

            if (directionData[i] != 0xff || soundData[i] != 0xff || faceData[i] != 0xff) {
                allStep = i + 1;
                break;
            }
        }

        nowStep = 0;
        if (allStep > 0)
            sendStepData();
    }

    /**
     * nowStep is the next column to send; allStep is how many columns one pass plays.
     */
    int nowStep = 0;
    int allStep = 0;

    /**
     * A long press on a memo slot loads it directly if it holds data. A long press on Reset
     * empties all 60 cells, but only while editing. Returning true consumes the long press, so no
     * click follows it.
     */
    public boolean OnLongClick(View v) {
        int selectedId = v.getId();
        switch (selectedId) {
            case R.id.imgBtn_memo_1:

                if (checkMemo("memo1")) {
                    useMemoSetList(1);

                    imgBtn_memo_1.setVisibility(View.INVISIBLE);
                    imgBtn_memo_2.setVisibility(View.INVISIBLE);
                    imgBtn_memo_3.setVisibility(View.INVISIBLE);
                    iv_memo_bottom.setVisibility(View.INVISIBLE);
                    imgBtn_memo_save.setVisibility(View.INVISIBLE);
                    imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                    iv_memoBg.setVisibility(View.INVISIBLE);

                    selectMemo = 0;
                }
                break;

            case R.id.imgBtn_memo_2:

                if (checkMemo("memo2")) {
                    useMemoSetList(2);

                    imgBtn_memo_1.setVisibility(View.INVISIBLE);
                    imgBtn_memo_2.setVisibility(View.INVISIBLE);
                    imgBtn_memo_3.setVisibility(View.INVISIBLE);
                    iv_memo_bottom.setVisibility(View.INVISIBLE);
                    imgBtn_memo_save.setVisibility(View.INVISIBLE);
                    imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                    iv_memoBg.setVisibility(View.INVISIBLE);

                    selectMemo = 0;
                }
                break;

            case R.id.imgBtn_memo_3:

                if (checkMemo("memo3")) {
                    useMemoSetList(3);

                    imgBtn_memo_1.setVisibility(View.INVISIBLE);
                    imgBtn_memo_2.setVisibility(View.INVISIBLE);
                    imgBtn_memo_3.setVisibility(View.INVISIBLE);
                    iv_memo_bottom.setVisibility(View.INVISIBLE);
                    imgBtn_memo_save.setVisibility(View.INVISIBLE);
                    imgBtn_memo_delete.setVisibility(View.INVISIBLE);
                    iv_memoBg.setVisibility(View.INVISIBLE);
                    selectMemo = 0;
                }
                break;

            case R.id.ivBottomReset://清空所有表编程格

                if (isCoding) {
                    for (int i = 0; i < 20; i++) {

                        directionData[i] = 0xff;
                        soundData[i] = 0xff;
                        faceData[i] = 0xff;

                        ivDirectionListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
                        ivSoundListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
                        ivFaceListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
                    }
                }

                break;
            default:
                break;
        }
        return true;
    }

    /*********蓝牙开关按钮******/
    public boolean OnTouch(View v, MotionEvent event) {
        int action = event.getAction();//event.getAction()返回的是手指或光标的行为，返回值是一个整形
        // The pressed (_w) icon is swapped in on ACTION_DOWN and the normal one restored on
        // ACTION_UP, where the action runs. Returning true consumes the whole gesture, so these
        // buttons get no click events.
        if (action == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.ivCodingBLE:
                    ivCodingBLE.setBackgroundResource(R.mipmap.btn_round_ble_w);
                    break;
                case R.id.ivCodingHome:
                    ivCodingHome.setBackgroundResource(R.mipmap.btn_round_home_w);
                    break;
                case R.id.ivCodingBack:
                    ivCodingBack.setBackgroundResource(R.mipmap.btn_round_back_w);
                    break;
            }
        } else if (action == MotionEvent.ACTION_UP) {

            switch (v.getId()) {
                case R.id.ivCodingBLE:
                    ivCodingBLE.setBackgroundResource(R.mipmap.btn_round_ble);
                    // When connected, a dialog confirms the disconnect; otherwise ScanBTActivity
                    // opens with request code 1.
                    if (MyFastBLE.getInstance().getIsConnected()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(CodingActivityBak.this);//对话框

                        dialog.setMessage("设备已连接，是否断开连接");//设置显示内容
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dia, int which) {

                                MyFastBLE.getInstance().disConnectDevice();

                            }
                        });
                        dialog.setNegativeButton("否", null);
                        dialog.show();
                    } else {
                        Intent intentScan = new Intent(CodingActivityBak.this, ScanBTActivity.class);
                        startActivityForResult(intentScan, 1);
                    }
                    break;
                case R.id.ivCodingHome:
                    ivCodingHome.setBackgroundResource(R.mipmap.btn_round_home);
                    // Home and Back both just finish this activity.
                    finish();
                    break;
                case R.id.ivCodingBack:
                    ivCodingBack.setBackgroundResource(R.mipmap.btn_round_back);
                    finish();
                    break;
            }

        }

        return true;
    }

    /**
     * A slot has data if any of its three lists has more than one entry, or a single entry that is
     * neither "" nor 255. Never saved: "" splits to [""], so empty. Deleted: "255#" splits to
     * ["255"], so empty. Saved: 20 entries, so present even if all are 255. A single non-numeric
     * entry would throw NumberFormatException.
     */
    private boolean checkMemo(String memoKey) {

        String memoKey1 = memoKey + "motion";
        String memoKey2 = memoKey + "sound";
        String memoKey3 = memoKey + "";

        String[] data1 = getMemo(memoKey1);
        String[] data2 = getMemo(memoKey2);
        String[] data3 = getMemo(memoKey3);


        if (!data1[0].equals(""))
            System.out.println("" + data1[0]);
        else
            System.out.println("");


        boolean isHave = false;
        if (data1.length == 1) {
            if (!data1[0].equals("") && Integer.parseInt(data1[0]) != 0xff)
                isHave = true;
        } else if (data1.length != 0)
            isHave = true;

        if (data2.length == 1) {
            if (!data2[0].equals("") && Integer.parseInt(data2[0]) != 0xff)
                isHave = true;
        } else if (data2.length != 0)
            isHave = true;

        if (data3.length == 1) {
            if (!data3[0].equals("") && Integer.parseInt(data3[0]) != 0xff)
                isHave = true;
        } else if (data3.length != 0)
            isHave = true;

        // Only "memo1" to "memo3" change an icon; any other key just returns the result.
        switch (memoKey) {
            case "memo1":


                if (isHave)
                    imgBtn_memo_1.setBackgroundResource(R.mipmap.memo_1);
                else
                    imgBtn_memo_1.setBackgroundResource(R.mipmap.memo_1_nil);
                break;
            case "memo2":
                if (isHave)
                    imgBtn_memo_2.setBackgroundResource(R.mipmap.memo_2);
                else
                    imgBtn_memo_2.setBackgroundResource(R.mipmap.memo_2_nil);
                break;
            case "memo3":
                if (isHave)
                    imgBtn_memo_3.setBackgroundResource(R.mipmap.memo_3);
                else
                    imgBtn_memo_3.setBackgroundResource(R.mipmap.memo_3_nil);
                break;
            default:
                break;
        }

        return isHave;
    }

    /**
     * null becomes {0xff}. Values are joined with a '#' after each one, so {3, 255} becomes
     * "3#255#". commit writes synchronously on the calling thread.
     */
    private void saveMemo(String memoKey, int[] data1) {
        if (data1 == null)
            data1 = new int[]{0xff};

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("memo", Context.MODE_PRIVATE);


        String string = "";
        for (int i1 : data1) {
            string += i1;
            string += "#";
        }

        System.out.println("1111 saveMemo " + memoKey + " " + string);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(memoKey, string);
        editor.commit();
    }

    /**
     * String.split drops trailing empty strings, so "3#255#" gives ["3", "255"]. A missing key
     * gives [""], which is length 1.
     */
    private String[] getMemo(String memoKey) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("memo", Context.MODE_PRIVATE);

        String[] strings = preferences.getString(memoKey, "").split("#");

        System.out.println("1111 getMemo " + memoKey + " " + Arrays.toString(strings));

        return strings;
    }

    /**
     * Clears the grid, leaves play mode if it was active, then fills each row from column 0 with
     * the stored values. Columns past a list's length stay empty. Callers run it only after
     * checkMemo has reported data for the slot.
     */
    private void useMemoSetList(int usingMemo) {
        System.out.println("1111111111 useMemoSetList");
        for (int i = 0; i < ivDirectionListArr.length; i++) {

            directionData[i] = 0xff;
            soundData[i] = 0xff;
            faceData[i] = 0xff;

            ivDirectionListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
            ivSoundListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
            ivFaceListArr[i].setBackgroundResource(R.mipmap.icon_list_item_nil);
        }


        // Leaving play mode here resets the same flags, icons and end marker as End's return to
        // editing.
        if (!isCoding) {


            isCoding = true;
            ivEndTips.setVisibility(View.INVISIBLE);

            //停止 初始化相应的显示和数据
            byte[] stopCmd = {};//发送播放停止指令
            MyFastBLE.getInstance().SendMessageValue(stopCmd, true);

            isCoding = true;

            ivBottomEnd.setBackgroundResource(R.mipmap.btn_bottom_end);
            isPlaying = false;
            isLooping = false;
            isPause = false;

            ivBottomPlay.setBackgroundResource(R.mipmap.btn_bottom_play);
            ivBottomPause.setBackgroundResource(R.mipmap.btn_bottom_pause);
            ivBottomLoop.setBackgroundResource(R.mipmap.btn_bottom_loop);

            ivEndTips.setVisibility(View.INVISIBLE);
        }

        String[] data1 = getMemo("memo" + usingMemo + "motion");
        String[] data2 = getMemo("memo" + usingMemo + "sound");
        String[] data3 = getMemo("memo" + usingMemo + "");

        // stored values are 1-based item numbers, the resource arrays are 0-based
        for (int i = 0; i < data1.length; i++) {

            // parseInt throws on an entry that is not a number, such as the "" read from a list
            // that was never saved.
            directionData[i] = Integer.parseInt(data1[i]);

            if (directionData[i] != 0xff)
                ivDirectionListArr[i].setBackgroundResource(directionListItemResArr[directionData[i] - 1]);
        }



        for (int i = 0; i < data2.length; i++) {

            soundData[i] = Integer.parseInt(data2[i]);

            if (soundData[i] != 0xff)
                ivSoundListArr[i].setBackgroundResource(soundListItemResArr[soundData[i] - 1]);
        }

        for (int i = 0; i < data3.length; i++) {

            faceData[i] = Integer.parseInt(data3[i]);

            if (faceData[i] != 0xff)
                ivFaceListArr[i].setBackgroundResource(faceListItemResArr[faceData[i] - 1]);
        }
    }

    /**
     * Closes the memo popup by hiding the same seven views the OnClick cases hide one by one.
     */
    public void invisibleMemo(){
        imgBtn_memo_1.setVisibility(View.INVISIBLE);
        imgBtn_memo_2.setVisibility(View.INVISIBLE);
        imgBtn_memo_3.setVisibility(View.INVISIBLE);
        iv_memo_bottom.setVisibility(View.INVISIBLE);
        imgBtn_memo_save.setVisibility(View.INVISIBLE);
        imgBtn_memo_delete.setVisibility(View.INVISIBLE);
        iv_memoBg.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the editor to its neutral look: plain title icons, all palettes hidden and no frame
     * highlighted. Callers then highlight what they need.
     */
    void reSetCodingListState() {
        ivCodingTitleDirection.setBackgroundResource(R.mipmap.icon_title_direction);
        ivCodingTitleSound.setBackgroundResource(R.mipmap.icon_title_sound);
        ivCodingTitleFace.setBackgroundResource(R.mipmap.icon_title_expression);

        rlCodingItemBGDirection.setVisibility(View.INVISIBLE);
        rlCodingItemBGSound.setVisibility(View.INVISIBLE);
        rlCodingItemBGFace.setVisibility(View.INVISIBLE);

        for (int i = 0; i < 20; i++) {

            ivDirectionListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);
            ivSoundListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);
            ivFaceListBGArr[i].setBackgroundResource(R.mipmap.icon_coding_list_item_null);
        }
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hide only the navigation bar. API 19 and up add fullscreen and sticky
        // immersive mode, so the bars hide again after the user swipes them in.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Shows Save and Delete on either side of the chosen memo button, one button width left and
     * right of its start edge. addRule replaces the previous anchor for the same verb, so picking
     * another slot moves them. An index outside 1 to 3 shows them without moving them.
     */
    private void setMemoBtnLayout(int memoIndex) {
        imgBtn_memo_save.setVisibility(View.VISIBLE);
        imgBtn_memo_delete.setVisibility(View.VISIBLE);
        WindowManager wm = this.getWindowManager();

        ImageButton anchor;
        if (memoIndex == 1)
            anchor = imgBtn_memo_1;
        else if (memoIndex == 2)
            anchor = imgBtn_memo_2;
        else if (memoIndex == 3)
            anchor = imgBtn_memo_3;
        else
            return;

        RelativeLayout.LayoutParams savePara = (RelativeLayout.LayoutParams) imgBtn_memo_save.getLayoutParams();
        savePara.height = wm.getDefaultDisplay().getHeight() / 10;
        savePara.width = savePara.height;
        savePara.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
        savePara.addRule(RelativeLayout.ALIGN_START, anchor.getId());
        savePara.leftMargin = -savePara.width;
        imgBtn_memo_save.setLayoutParams(savePara);

        RelativeLayout.LayoutParams deletePara = (RelativeLayout.LayoutParams) imgBtn_memo_delete.getLayoutParams();
        deletePara.height = wm.getDefaultDisplay().getHeight() / 10;
        deletePara.width = deletePara.height;
        deletePara.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
        deletePara.addRule(RelativeLayout.ALIGN_START, anchor.getId());
        deletePara.leftMargin = deletePara.width;
        imgBtn_memo_delete.setLayoutParams(deletePara);
    }


}
