package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.record.FrameRecorder;
import com.sound.audio.AudioFrameHeader;
import com.l.audio.AudioFrameQueue;
import com.l.audio.AudioPacket;
import com.l.audio.AudioPlayer;
import com.stream.listener.ConnectionListener;
import com.stream.listener.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.widget.PresetControlPanelDialog;
import com.wise.findcampro.R;
import java.util.List;

// 视频播放
@SuppressLint({"NewApi"})
public class LiveViewYLianVRIPCActivity extends BaseActivity
        implements GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioCallback, PlaybackListener, ConnectionListener, IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {
    private boolean isHorizontal;// 横屏
    private GestureDetector mGestureDetector;
    private ImageView rightIco;
    private TextView title;
    private ImageView back;
    private TextView live_regulate_tv;
    private ImageView full_screen_iv;
    private LinearLayout live_setting_panel_ll;
    private ImageView live_video_iv;
    private ImageView pane_viedo_playback_iv;
    private ImageView live_sound_vertical_iv;
    private ImageView live_loudspeaker_iv;
    private FrameLayout live_loudspeaker_fl;
    private ImageView saveImage_iv;
    private TextView text_relay;
    private Animation myAnimation_Scale;
    private ImageView voice_state;
    private PopupWindow popupWindow_in;
    private ImageView photo_album_img;
    private ImageView music_img;
    private AudioPlayer audioPlayer;
    private int streamType;
    private Handler handler;
    boolean oldListening;
    private AudioFrameQueue AudioBuffer;
    private boolean IsmVoiceComeFromDev;
    private boolean IsmVoiceGotoDev;
    private boolean isOneShow;
    private boolean isGuards;
    private boolean isGuardsSwitch;
    boolean isLongPress;
    FrameRecorder recodeHelper;
    boolean StartisIFrame;
    private String mDevUID;
    private DeviceInfo mDevice;

    class SnapshotThread extends Thread {

        @Override
        public void run() {
            // The decoder is set up only when the hardware-decode flag is on, before the snapshot
            // is converted, so that path has a decoder ready when message 1238 is handled.
            if (UbiaApplication.ISVRHARDDECODE) {
                initMediaDecode();
            }
            // This runs off the UI thread. The conversion result is stored in a field and the UI
            // side is told through mHandler rather than being touched from here.
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }

    }

    private boolean isGetPresetListSuccess;// 是否获取云台预置点列表成功
    private List<PresetInfo> presetList;
    PresetControlPanelDialog.PresetControl mPresetControl;

    // 显示重命名预置点弹窗
    Dialog mRenameDialog;

    // The guard flags are fields shared with the click listeners below. They are cleared first
    // because the dialog object is reused, so a previous preset's toggles must not carry over.
    private void showReNamePresetDialog(final String presetName, final PresetInfo presetInfo) {
        isGuards = false;
        isGuardsSwitch = false;

        // The dialog is built once and reused. Each call inflates a new content view, so views and
        // listeners from an earlier call are replaced.
        if (mRenameDialog == null) {
            mRenameDialog = new Dialog(this, R.style.preset_dialog);
        }
        LayoutInflater inflater = mRenameDialog.getLayoutInflater();
        View need_punch_apply_sheet_view = inflater.inflate(R.layout.item_preate_name_add, null);

        mRenameDialog.setContentView(need_punch_apply_sheet_view);
        mRenameDialog.setCanceledOnTouchOutside(false);

        final EditText presetNameEt = (EditText) need_punch_apply_sheet_view.findViewById(R.id.add_preset_name_et);
        TextView cancelTv = (TextView) need_punch_apply_sheet_view.findViewById(R.id.name_change_cancel);
        TextView okTv = (TextView) need_punch_apply_sheet_view.findViewById(R.id.name_change_ok);


        final RelativeLayout watchTimeRl = (RelativeLayout) need_punch_apply_sheet_view.findViewById(R.id.watch_time_rl);

        final EditText timeSecondsEt = (EditText) need_punch_apply_sheet_view.findViewById(R.id.time_seconds_et);

        final ImageView guardsEnableIv = (ImageView) need_punch_apply_sheet_view.findViewById(R.id.guards_enable_iv);
        final ImageView guardsSwitchIv = (ImageView) need_punch_apply_sheet_view.findViewById(R.id.guards_switch_iv);
        final RelativeLayout guardsSwitchRl = (RelativeLayout) need_punch_apply_sheet_view.findViewById(R.id.guards_switch_rlayout);

        // Guard state is loaded from the preset. The watch time and switch rows are shown only
        // while guarding is on, and the toggle below keeps that rule.
        if (presetInfo.isGurads()) {
            isGuards = true;
            guardsEnableIv.setImageResource(R.drawable.setting_switch_on);
            watchTimeRl.setVisibility(View.VISIBLE);
            guardsSwitchRl.setVisibility(View.VISIBLE);
            if (presetInfo.getFgSwitch() == 1) {
                isGuardsSwitch = true;
                guardsSwitchIv.setImageResource(R.drawable.setting_switch_on);
            }

            timeSecondsEt.setText(presetInfo.getwDelaySec() + "");

        }

        guardsEnableIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isGuards = !isGuards;
                if (isGuards) {
                    guardsEnableIv.setImageResource(R.drawable.setting_switch_on);
                    watchTimeRl.setVisibility(View.VISIBLE);
                    guardsSwitchRl.setVisibility(View.VISIBLE);
                } else {
                    guardsEnableIv.setImageResource(R.drawable.setting_switch_off);
                    watchTimeRl.setVisibility(View.GONE);
                    guardsSwitchRl.setVisibility(View.GONE);
                }
            }
        });
        guardsSwitchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isGuardsSwitch = !isGuardsSwitch;
                if (isGuardsSwitch) {
                    guardsSwitchIv.setImageResource(R.drawable.setting_switch_on);
                } else {
                    guardsSwitchIv.setImageResource(R.drawable.setting_switch_off);
                }
            }
        });

        presetNameEt.setText(presetName);
        okTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newPresetName = presetNameEt.getText().toString().trim();
                String timeUnit = timeSecondsEt.getText().toString().trim();
                // This check reads the preset's stored guard flag, not the toggle. An unchanged
                // name on a non-guard preset is refused even if guarding was just switched on.
                if (presetName.equals(newPresetName) && !(presetInfo.isGurads())) {// 没有改名字，并且不进行布撤防
                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.YuZhiWeiMingChengZhongF));
                } else {
                    if (newPresetName != null && newPresetName.length() > 0) {
                        // The limit counts encoded bytes, not characters. With UTF-8, 10 CJK
                        // characters are 30 bytes and pass, while 11 are 33 and are refused.
                        // Exactly 32 bytes is also refused.
                        if ((null != newPresetName) && (newPresetName.getBytes().length >= 32)) {
                            ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));
                        } else {
                            if (isGuards) {
                                if (timeUnit.isEmpty()) {
                                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                } else {
                                    // Only values above 300 are refused here. The text must parse
                                    // as an int, or valueOf throws.
                                    int timeSeconds = Integer.valueOf(timeUnit);
                                    if (timeSeconds > 300) {
                                        ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                    } else {
                                        // Guard setup always sends index 31 and the switch as 1 or
                                        // 0. It does not send the preset's own index.
                                        CPPPPIPCChannelManagement.getInstance().rePresetGuards(mDevUID, newPresetName, 31,
                                                isGuardsSwitch ? 1 : 0,
                                                timeSeconds);
                                    }


                                }


                            } else {
                                // Without guarding, only the name is changed, for the preset's own
                                // index.
                                CPPPPIPCChannelManagement.getInstance().rePreset(mDevUID, newPresetName, presetInfo.getPresetIndex());
                            }
                        }
                    } else {
                        ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
                    }
                }


            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRenameDialog.dismiss();
            }
        });
        // The OK path never dismisses the dialog. It stays open until cancel is pressed.
        mRenameDialog.show();
    }
    PresetControlPanelDialog mPresetControlDialog;

    // The panel is created on the first successful call only. Later calls show the same dialog
    // with the list it was first given.
    private void showPresetPanel() {
        if (isGetPresetListSuccess) {
            if (mPresetControlDialog == null) {
                mPresetControlDialog = new PresetControlPanelDialog(this, mPresetControl, presetList);
            }
            mPresetControlDialog.show();
        } else {
            showToast(R.string.YuZhiWeiLieBiaoHuoQZ);
        }
    }

    // The 500 ms pause blocks the calling thread between the set request and the read-back of
    // advanced info. An interrupt is only logged, and the read-back still runs.
    private void setIRmode(int irmode) {
        CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevUID, irmode);
        popupWindow_in.dismiss();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        rightIco = (ImageView) findViewById(R.id.right_image);
        rightIco.setImageResource(R.drawable.selector_live_setting_img);
        // The settings icon is shown only in portrait. In landscape it keeps its layout
        // visibility.
        if (!isHorizontal) {
            rightIco.setVisibility(View.VISIBLE);
        }
        // This requires the launching intent to carry extras. Without them, getExtras() returns
        // null and this line throws.
        title.setText(getIntent().getExtras().getString("dev_nickName"));
        title.setOnClickListener(this);
        full_screen_iv = (ImageView) findViewById(R.id.full_screen_iv);

        findViewById(R.id.left_ll).setOnClickListener(this);
        rightIco.setOnClickListener(this);

        saveImage_iv = (ImageView) findViewById(R.id.saveImage_iv);
        if (saveImage_iv != null)
            saveImage_iv.setVisibility(View.GONE);
        voice_state = (ImageView) findViewById(R.id.voice_state);
        if (voice_state != null) {
            // The view's drawable must be an AnimationDrawable, or this cast throws.
            final AnimationDrawable animationDrawable = (AnimationDrawable) voice_state.getDrawable();
            ViewTreeObserver vto = voice_state.getViewTreeObserver();
            // This runs before every frame and is never removed, so start() is called again on
            // each draw. Returning true lets the frame be drawn.
            ViewTreeObserver.OnPreDrawListener on_Pre_Draw = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    animationDrawable.start();
                    return true;
                }
            };
            vto.addOnPreDrawListener(on_Pre_Draw);
        }
        live_sound_vertical_iv = (ImageView) findViewById(R.id.live_sound_vertical_iv);
        live_video_iv = (ImageView) findViewById(R.id.live_video_iv);
        live_loudspeaker_iv = (ImageView) findViewById(R.id.live_loudspeaker_iv);
        if (isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
        } else if (!isHorizontal) {
            full_screen_iv.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
        }
        setSpeaking();

        findViewById(R.id.live_regulate_vertical_rl).setOnClickListener(this);
        live_regulate_tv = (TextView) findViewById(R.id.live_regulate_tv);
        findViewById(R.id.live_camera_fl).setOnClickListener(this);
        findViewById(R.id.live_video_fl).setOnClickListener(this);
        text_relay = (TextView) findViewById(R.id.text_relay);
        text_relay.setVisibility(View.GONE);
        pane_viedo_playback_iv = (ImageView) findViewById(R.id.pane_viedo_playback_iv);
        photo_album_img = (ImageView) findViewById(R.id.photo_album_img);// 相册
        music_img = (ImageView) findViewById(R.id.music_img);// 小背景音乐


        // This reflects a recording that is already running, so rebuilding the view keeps the
        // recording indicator in step.
        if (recodeHelper != null && recodeHelper.isRecording()) {
            ((TextView) findViewById(R.id.text_recording)).setVisibility(View.VISIBLE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
            if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press);
            }
        } else {
            ((TextView) findViewById(R.id.text_recording)).setVisibility(View.GONE);
            live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
            if (pane_viedo_playback_iv != null) {
                pane_viedo_playback_iv.setImageResource(R.drawable.live_video);
            }
        }
        isOneShow = true;
        // Stream types 0, 1 and 2 choose the GaoQing, BiaoQing and ChaoQing labels. Any other
        // value leaves the label as it was.
        if (streamType == 1) {
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if ( streamType == 2){
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }
        // The two voice flags give four states, and each sets both icons. Only the all-off state
        // also stops every speak and listen stream.
        if (!IsmVoiceComeFromDev && !IsmVoiceGotoDev) {
            live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
            live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
            StopAllSpeak();
        } else {
            if (IsmVoiceComeFromDev && !(IsmVoiceGotoDev)) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);

            }
            if (!IsmVoiceComeFromDev && (IsmVoiceGotoDev)) {
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
            }
            if (IsmVoiceComeFromDev && IsmVoiceGotoDev) {
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
            }
        }

        // 按钮放大动画
        myAnimation_Scale = new ScaleAnimation(0.0f, 1.4f, 0.0f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }


    // 通过切换按钮的布景色来刷新选中状态
    private void setbtnbackground(int state, Button btn_num_h, Button btn_num_v) {
        // Only state 1 means selected. Both the landscape and portrait copies of the button are
        // updated together so they match.
        if (state == 1) {
            btn_num_h.setBackgroundResource(R.drawable.button_selectored);
            btn_num_v.setBackgroundResource(R.drawable.button_selectored);
        } else {
            btn_num_h.setBackgroundResource(R.drawable.button_selector);
            btn_num_v.setBackgroundResource(R.drawable.button_selector);
        }
    }

    private boolean isGetSuccess;

    // Until device info has been fetched, the request is sent again and nothing opens. In portrait
    // the inline panel is toggled with 103 or 101. In landscape the settings screen is started
    // with request code 2.
    private void EditCamera() {
        if (!isGetSuccess) {
            showToast(R.string.SheBeiXinXiHuoQuZ);
            CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
            return;
        }
        if (!isHorizontal) {
            if (live_setting_panel_ll.getVisibility() == View.GONE) {
                panelSwitch(103);
            } else {
                panelSwitch(101);
            }

        } else {
            Intent it = new Intent();
            Bundle bundle = new Bundle();
            // These extras carry the device identity and credentials the settings screen reads.
            // The key names must match on both sides.
            bundle.putLong("db_id", mDevice.DBID);
            bundle.putString("dev_uuid", mDevice.UUID);
            bundle.putString("dev_uid", mDevice.UID);
            bundle.putString("view_acc", mDevice.viewAccount);
            bundle.putString("view_pwd", mDevice.viewPassword);
            bundle.putString("dev_nickName", mDevice.nickName);
            bundle.putInt("camera_channel", mDevice.channelIndex);
            bundle.putInt("camera_public", mDevice.isPublic ? 1 : 0);
            it.putExtras(bundle);
            it.putExtra("liveViewGoSetting", true);
            it.setClass(this, DeviceIpcSettingActivity.class);
            startActivityForResult(it, 2);
        }
    }

    /**
     * 设置语音
     */
    private void setSpeaking() {
        live_loudspeaker_iv.setLongClickable(true);
        // While a camera exists, is not streaming live and StartisIFrame is set, every touch is
        // refused and consumed. Otherwise, releasing after a long press ends talk. Listening is
        // resumed only if it was on before.
        live_loudspeaker_iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = true;
                MyCamera mCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (mCamera != null && !mCamera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if ((event.getAction() == MotionEvent.ACTION_UP) && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    // Every event is also passed to the gesture detector, which is where the long
                    // press that starts talk comes from.
                    flag = mGestureDetector.onTouchEvent(event);
                }
                return flag;
            }
        });

    }

    // This repeats the loudspeaker touch rules for the frame layout, so both views behave the
    // same.
    private void setlive_loudspeaker_fl_Speaking() {
        live_loudspeaker_fl.setLongClickable(true);
        live_loudspeaker_fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = true;
                MyCamera mCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
                if (mCamera != null && !mCamera.isStartLiveStream() && StartisIFrame) {
                    showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
                } else {
                    if ((event.getAction() == MotionEvent.ACTION_UP) && isLongPress) {
                        LogHelper.v("setOnTouchListener", "DOWN -----------------------");
                        StopTalk();
                        if (oldListening) {
                            StartAudio();
                        }
                        isLongPress = false;
                    }
                    flag = mGestureDetector.onTouchEvent(event);
                }
                return flag;
            }
        });

    }

    @Override
    public void callBackCameraParamNotify(String did, int i, int i1, int i2, int i3, int i4, int i5, int i6) {

    }


    @Override
    public void callBackCameraParamInfo(String did, String s, String s1, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {

    }


    @Override
    public void callBaceVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int fps) {

    }


    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        // Messages are forwarded only while this activity is the running one and the UID matches.
        // Any message clears StartisIFrame, which lifts the touch block on the talk button.
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (did.equals(mDevUID)) {
                if (did != null && did.equalsIgnoreCase(mDevUID)) {
                    LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
                    Bundle data = new Bundle();
                    data.putInt("param", param);
                    Message msg = new Message();
                    // The message type becomes msg.what, and its value goes under the key "param".
                    // The settings callbacks below use the key "Result" instead.
                    msg.what = msgType;
                    msg.setData(data);
                    StartisIFrame = false;
                    handler.sendMessage(msg);
                }
            }
        }
    }


    @Override
    public void callBackAudioData(byte[] pcm, int size, int isFailedAudio, long timeStamp) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            // A packet is queued only while the player is playing. Frames that arrive at other
            // times are dropped.
            if (audioPlayer.isPlaying() && AudioBuffer != null && audioPlayer != null && audioPlayer.isPlaying()) {
                AudioFrameHeader p = new AudioFrameHeader();
                AudioPacket packet = new AudioPacket();
                p.size = size;
                p.timestamp = timeStamp;
                p.magic = 0xff00ff;
                packet.header = p;
                // The queue is given the caller's array without copying it here.
                packet.data = pcm;
                AudioBuffer.addPacket(packet);
            }
        }
    }


    // The result of setting a parameter is posted with the parameter type as msg.what. These types
    // share one handler with the notify message types.
    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if ((did != null) && (did.equals(mDevUID)) && did.equals(mDevUID)) {
                Bundle data = new Bundle();
                data.putInt("Result", result);
                Message msg = new Message();
                msg.what = paramType;
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }


    // This is the get-side counterpart, with the same "Result" key and UID filter. The handler
    // cannot tell a get from a set by key alone.
    @Override
    public void callBackGetSystemParamsResult(String did, int paramType, int result) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {

            if (did != null && did.equals(mDevUID)) {
                if (did.equals(mDevUID)) {
                    Bundle data = new Bundle();
                    data.putInt("Result", result);
                    Message msg = new Message();
                    msg.what = paramType;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }
    }
}
