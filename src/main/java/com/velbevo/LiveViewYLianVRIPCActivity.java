package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.app.save.SaveHelper;
import com.decoder.xiaomi.H264Decoder;
import com.l.audio.AudioFrameQueue;
import com.l.audio.AudioPlayer;
import com.media.listener.ConnectionListener;
import com.media.listener.PlaybackListener;
import com.record.FrameRecorder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PresetControlPanelDialog;
import com.view.timeline.MyHorizontalScrollView;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

/**
 * function: ylian device
 **/
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioPlayerCallback, PlaybackListener,
        ConnectionListener, IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {

    /**
     * Same value (0x63, 99) as REQUEST_CODE_ALBUM. A check on the number alone cannot tell the two
     * apart.
     */
    private static final int STS_CHANGE_CHANNEL_STREAMINFO = 0x63;

    private static final int STS_SNAPSHOT_SCANED = 0x62;

    private static final int UPDATESHOWTIME = 123123;

    /**
     * Equal to OPT_MENU_ITEM_ALBUM and ECHO_CONTROL_AUDIO (all 1), so the number by itself does
     * not identify which of them is meant.
     */
    private static final int msgKey1 = 0x1;

    /**
     * Same value (0x63, 99) as STS_CHANGE_CHANNEL_STREAMINFO.
     */
    private static final int REQUEST_CODE_ALBUM = 0x63;

    private static final int PRESET_CONTROL_TIME = 300;

    private static final int OPT_MENU_ITEM_ALBUM = 0x1;

    private static final int OPT_MENU_ITEM_SNAPSHOT = 0x2;

    /**
     * The three ECHO_CONTROL_* values cover 0 to 2: audio plus talk, audio only, talk only.
     */
    private static final int ECHO_CONTROL_AUDIO_TALK = 0x0;

    private static final int ECHO_CONTROL_AUDIO = 0x1;

    private static final int ECHO_CONTROL_TALK = 0x2;

    /**
     * 0xE is 14, the API level Android assigns to Ice Cream Sandwich.
     */
    private static final int BUILD_VERSION_CODES_ICE_CREAM_SANDWICH = 0xE;

    /**
     * Static, so one list is shared by every instance of this activity and outlives any single
     * instance.
     */
    private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<>();

    private static final int AUDIO_BUFFER_START_CODE = 0xFF00FF;

    private static final int OPT_MENU_ITEM_EVENTS = 0x3;

    private static final int OPT_MENU_ITEM_AUDIOCTRL = 0x4;

    private static final int OPT_MENU_ITEM_CHANNEL = 0x5;

    /**
     * Blank finals. Every constructor must assign each of these exactly once, and they cannot
     * change afterwards.
     */
    private final int SHOW_PHOTO_PANEL;
    private final int SHOW_PLAYBACK_PANEL;
    private final int SHOW_SETTING_PANEL;
    private final int SHOW_PRESET_PANEL;
    private final int SHOW_DEVICEINFO_PANEL;
    private final int SHOW_STORE_PANEL;
    private final int SHOW_VOLUME_PANEL;
    private final int SHOW_ALARM_PANEL;
    private final int SHOW_NETWORK_PANEL;
    private final int SHOW_IMAGE_PANEL;

    /**
     * Static, so all instances share one reference, and the most recent assignment replaces it for
     * every instance.
     */
    public static Handler goEventHandler;

    private int mFrameCount;
    private int mIncompleteFrameCount;
    private int mOnlineNm;
    private GLView monitor;

    RelativeLayout live_title;
    private RelativeLayout live_other_panel_rl;
    private HorizontalMenuScrollView mHorizontalMenuScrollView;

    private RelativeLayout mView;
    private ImageView rightIco;

    private LinearLayout bottom_menu_ll;

    private ImageView camera_iv;
    private TextView camera_name_tv;
    private ImageView pane_viedo_playback_iv;
    private ImageView photo_album_img;
    private ImageView saveImage_iv;

    private View popv_group_d;
    private PopupWindow popupWindow_group_d;
    private Button btn_createsss_d;
    private Button btn_cancelsss_d;
    private AlertDialog AlertDialogvar2;
    private EditText etStartTime;
    private EditText etEndTime;

    private ImageView live_video_iv;
    private ImageView music_img;
    private ImageView voice_state;

    private ImageView vr_mode_gray_iv;

    private ImageView tipImgView;
    private ImageView live_loudspeaker_iv;
    private FrameLayout live_loudspeaker_fl;
    private ImageView live_sound_vertical_iv;
    private ImageView full_screen_iv;


    private FrameLayout night_ir;
    private FrameLayout day_ir;
    private FrameLayout pop_normal_fl;
    private FrameLayout pop_mirror_fl;
    private FrameLayout pop_rotate_fl;
    private FrameLayout pop_mirror_rotate_fl;
    private TextView filp_tx;
    private TextView filp_putmode_tx;
    private TextView irLed_tv;
    private TextView ir_tv;
    private FrameLayout pop_outdoor_fl;
    private FrameLayout pop_indoor50_fl;
    private FrameLayout pop_indoor60_fl;


    private FrameLayout pop_hd_fl;

    private FrameLayout pop_vga_fl;
    private TextView pop_vga_tv;

    FrameLayout pop_1080p_fl;

    private RelativeLayout live_regulate_vertical_rl;
    private RelativeLayout live_preset_vertical_rl;
    private TextView live_regulate_tv;

    private String mDevUID;
    private String mDevUUID;

    private TextView title;
    private TextView pwd_tip_tv;

    private Drawable showpsdOn;
    private Drawable showpsdOff;
    private EditTextDrawable wifi_new_pwd_et;
    private EditTextDrawable camera_new_pwd_et;

    private String currentSSID;
    private String newPassword;

    private TextView txtWiFiSSID;

    private ImageView wifi_signl_iv;
    private ImageView wifi_lock_iv;

    private TextView mTime;

    private TextView motion_detection_tv;

    private TextView time_zone_tv;
    private TextView record_model_tv;
    private TextView sdcard_free_size_tv;
    private ImageButton img_control_runrefresh;

    private ImageView motion_enable_iv;

    private TextView firmware_version_tv;
    private TextView firmware_kernel_tv;
    private TextView firmware_filessystem_tv;
    private TextView device_uboot_tv;

    private ImageView protection_enable_iv;

    private AlertDialog mSettingChangeWifiDialog;

    private AlertDialog mSettingChangePwdAlertDialog;

    private PopupWindow mPopupWindowSetting;

    private View mPopViewSetting;

    private AlertDialog mSettingChangeIpAlertDialog;

    private LinearLayout live_setting_panel_ll;

    private RelativeLayout motiondetect_enable_change_rl;
    private RelativeLayout motion_detection_change_rl;
    private RelativeLayout format_sdcard_rl;
    private RelativeLayout speaker_rel;
    private RelativeLayout mic_rel;
    private RelativeLayout osd_rel;
    private RelativeLayout global_protection_rl;

    private RelativeLayout recodetime_settings_change_rl;
    private TextView rockbacktoLive_photo;

    private Animation myAnimation_Scale;
    private Animation myAnimation_zoomout;
    private ImageView summertime_mark_iv;
    private RelativeLayout summertime_mark_change_rl;

    int sdtotal;
    int sdfree;

    private byte[] recordtime;

    int audioCodec;
    //alarm
    int alarmmode;
    private boolean isProtectionCanChange;
    //motion
    int motionsensitivity;
    private boolean isOSD;
    private boolean isDST;
    //record
    int recordmode;
    int envmode;
    int videoflips;

    TextView record_mode;
    TextView notify_mode;
    TextView motion_level;
    MyHorizontalScrollView myHorizontalScrollView;
    private View popv_infrared;
    private PopupWindow popupWindow_in;

    private TextView gateway_tv;
    private TextView ip_tv;
    private TextView subnetmask_tv;
    private TextView dns_tv;

    private RelativeLayout wifi_change_rl;
    private RelativeLayout ip_rl;
    private RelativeLayout gateway_rl;
    private RelativeLayout subnetmask_rl;
    private RelativeLayout dns_rl;

    private String[] timeZoneList;
    private CPPPPChannelManagement mChannelManagement;
    private GestureDetector mGestureDetector;


    private boolean isruningRefresh;

    // for IPCam
    private MyCamera mMyCamera;
    private LinearLayout live_preset_panel_ll;
    private LinearLayout live_playback_panel_ll;
    private LinearLayout live_photo_panel_ll;
    private LinearLayout preset_information_ll;
    private ListView liv_preset_lv;
    private ListView live_photo_lv;
    private PopupWindow mPopupWindowDialog;

    private int streamType;

    private ImageView date_select_pre_v;
    private ImageView date_select_next_v;
    private LinearLayout date_select_pre_v_ll;
    private LinearLayout date_select_next_v_ll;

    private kankan.wheel.widget.timewheeltools.f wheelMain;

    private LinearLayout live_photo_tip_ll;
    private LinearLayout alarm_panel_ll;
    private LinearLayout image_panel_ll;
    private LinearLayout deviceinfo_panel_ll;
    private LinearLayout volume_panel_ll;
    private LinearLayout network_panel_ll;
    private LinearLayout store_panel_ll;


    private boolean isGuards;

    boolean isOpenSteerWheel;
    boolean isOpencontrol_swheel;

    AVIOCTRLDEFs.PtzInfoEventStruct PtzInfoEvent;
    private ImageView clock_watermark_iv;
    private TextView configure_tv;
    private ProgressBar configure_pb;
    private int currenTime;
    private Button determine;
    private Button cacel;
    private String mplayTime;
    private TextView live_time_tv;
    String retext;
    private LinearLayout net_work_info_ll;

    private AudioFrameQueue AudioBuffer;
    AudioFrameQueue listenBuffer;
    private boolean isHorizontal;
    private AudioPlayer audioPlayer;
    private AudioEncoder audioEncoder;

    Runnable Reconnectrun;

    private TextView getting_preset_tip;
    private ImageView auto_get_net_iv;
    AVFrame avFrame;
    private ArrayList<ImageInfo> chiledList;

    private ArrayList<String> infolist;

    private PopupWindow popWindow;
    private AlertDialog mSettingChangeFormatSDDialog;

    private AlertDialog mSettingChangeIRLedDialog;
    private AlertDialog mSettingChangeIRDialog;
    private AlertDialog mSettingChangeFilpDialog;
    private AlertDialog mSettingChangeFilpPutmodeDialog;
    private String mConnStatus;

    private byte[] snapshopBytes;
    private DeviceInfo mDevice;
    private int nowScreenWidth;

    private TextView text_relay;
    private TextView text_time;

    private LinearLayout no_preset_tips_ll;

    private TextView text_number;
    private TextView text_number_new;

    AVIOCTRLDEFs.SWifiAp wifiAp;
    private AlertDialog mSettingShowQrcodeDialog;
    private LinearLayout add_preset_ll;
    PresetAdapter mPresetAdapter;
    private Handler presetHandle;
    private List<PresetInfo> presetList;
    private boolean isGetPresetListSuccess;
    private boolean isFristGetPresetList;
    private int currentPresetPosition;

    private LinearLayout.LayoutParams params;


    private boolean mProtectionIsAlarm;

    protected BitMapTimeData mNoteInfoData;
    private boolean IsmVoiceComeFromDev;
    private boolean IsmVoiceGotoDev;

    @SuppressLint("HandlerLeak")
    private Handler checkHandler;
    private int bReqSerial;
    PresetControlPanelDialog mPresetControlDialog;
    PresetControlPanelDialog.PresetControl mPresetControl;


    private float progressValue;


    private int checkCount;
    private String firmWareVersionName;

    private SeekBar spSeekBar;
    private SeekBar micSeekBar;
    public int spvalue;

    private AlertDialog mUpdateProgressDialog;
    private boolean isGetSuccess;

    private MyProgressBar mProgressBar;
    private ImageView playback_return_live_img;
    private ImageView playback_date_screen_img;
    private boolean openPlayBackFromHorizontal;

    private boolean isOneShow;

    private RelativeLayout filp_putmode_change_rl;

    private RelativeLayout irled_change_rl;

    private boolean onActivityRuning;

    private boolean isPlayend;

    private String wifiTips;

    private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;

    private int viewDayLong;

    private Handler handler;

    private boolean isThisGetList;

    private RelativeLayout bottom_menu_rl;

    private boolean isShowBasicPanel;

    private boolean isFristEnter;

    private boolean isClickReplace;

    private boolean isSupportClick;

    private boolean isSupportPreset;

    private long lasttime;
    private long nowtime;

    private long mBackPressTime;

    private boolean isGetWifiTableSuccess;

    private List<VelbeVoLiveViewTopMenu> settingTopMenuList;

    private boolean isAutoGetIp;

    private Object resetHardDecoding;
    private boolean isSrollToCurrentTime;
    private boolean isChangeingDate;
    MediaPlayer alarmAudio;
    /**
     * Blank finals like the SHOW_*_PANEL ones. They must be set in every constructor.
     */
    private final int DISPLAY;
    private final int HIDE;

    private boolean isHardDecodeInitialSuccess;
    public MediaCodec decoder;
    private Handler mHandler;
    private boolean isUpdateing;
    boolean stopCheck;

    private boolean isShowOtherPanel;

    LinearLayout calculateView;

    private boolean FramThreadStart;
    H264Decoder H264Decoder;
    int PPPP_MODE;
    private FrameLayout auto_pir;
    private boolean bInitH264;
    private ImageView back;
    RelativeLayout control_bottom_new;
    int day;
    int hour;
    private ListItemAdapter mAdapter;
    private l mDataImageListVelbevoAdapter;
    private DeviceSettingOnClickListener mDeviceSettingOnClick;
    private LinearLayout mRadioGroup_content;
    Dialog mRenameDialog;
    private AlertDialog mSettingChangeMotionsensitityDialog;
    private AlertDialog mSettingChangeRecordDialog;
    int min;
    int month;
    private double num;
    View popupView;
    Resources res;
    private int screenHeight;
    private int screenWidth;
    int sectimeIntLast;
    private int selfFram;
    private int timeUnit;
    int year;
    boolean oldListening;
    public int micvalue;
    private boolean isruning;
    private boolean isPTZAuto;
    private int showPanelSwitch;
    private int showSettingPanelSwitch;
    private long lastPostLoginTime;
    private long lastPostplayTime;
    private byte bPlayType;
    int ConnectCount;
    boolean ispostingconnect;
    boolean isquit;
    SaveHelper mSave;
    boolean IsPlayReceiver;
    boolean LastIsListen;
    Bitmap[] arrayOfBitmap;
    boolean isIframe;
    int[] width;
    int[] height;
    Bitmap bitmap;
    int j;
    private int size;
    protected int tryMediaCodecCount;
    protected boolean tryMediaCodec;
    /**
     * BIT_RATE, FRAME_RATE and IFRAME_INTERVAL are blank finals fixed per instance at
     * construction.
     */
    private final int BIT_RATE;
    public final int FRAME_RATE;
    private final int IFRAME_INTERVAL;
    boolean isControlShow;
    private int mPopViewSettingWidth;
    private boolean isGuardsSwitch;
    boolean isLongPress;
    FrameRecorder recodeHelper;
    boolean StartisIFrame;
    private int QR_WIDTH;
    private int QR_HEIGHT;
    private boolean pwd_flag_showpsd;
    EditTextDrawable.DrawableListener drawablePwdListener;
    private boolean isWifiManager;
    protected IdleCheckThread m_threadCheck;
    private long t1;
    private boolean changeStatus;
    private boolean isWifiLock;
    private boolean wifi_flag_showpsd;
    EditTextDrawable.DrawableListener drawableWifiListener;
    private List<ImageInfo> mImageInfos;
    private Handler photoHandle;
    int pauseCount;
    int dirCount;
    private boolean isLiving;

    /**
     * Sets up the decoder and converts the device snapshot off the UI thread, then reports to
     * mHandler with message 1238.
     */
    class SnapshotThread extends Thread {
        @Override
        public void run() {
            // The decoder is set up before the snapshot is converted and before 1238 is sent.
            // Whatever handles 1238 therefore runs after initMediaDecode has returned.
            if (UbiaApplication.ISVRHARDDECODE) {
                initMediaDecode();
            }
            // mDevice must be non-null when this thread starts, since getSnapshot is called on it
            // without a check. The result is stored before the message below is sent, so the
            // handler of 1238 sees the new bytes.
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }

    }

    // Sends message 123 once a minute has passed without a status change, then stops.
    class IdleCheckThread extends Thread {
        /**
         * Must be assigned before start(). run() reads activity.t1 on its first pass with no null
         * check.
         */
        LiveViewYLianVRIPCActivity activity;

        @Override
        public void run() {
            while (true) {
                // t1 marks the start of the current window. The branch fires only when strictly
                // more than 60000 ms have passed, e.g. with t1 at 10000 it first runs once the
                // clock reads 70001 or later.
                if (System.currentTimeMillis() - activity.t1 > 60000L) {
                    if (!activity.changeStatus) {
                        Message message = new Message();
                        message.what = 123;
                        activity.handler.sendMessage(message);
                        activity.changeStatus = false;
                        // The check below runs in the same pass, so the loop ends right after
                        // this, and message 123 goes out at most once per thread run.
                        activity.stopCheck = true;
                    }
                    // Reached whether or not the message was sent. If changeStatus was true at the
                    // end of a window, the next check is measured from now, so the following one
                    // comes about 60 s later.
                    activity.t1 = System.currentTimeMillis();
                }
                // This is the only way out of the loop. Because stopCheck is read on every pass,
                // setting it from outside the thread also ends the loop at the next pass.
                if (activity.stopCheck) {
                    break;
                }
            }
        }
    }

}
