/*
 * Shows one camera's live video together with listen and talk audio, local recording, a playback
 * timeline, presets, the photo list and a portrait settings panel. Video frames arrive through
 * callBackH264Data on a callback thread. They are decoded by MediaCodec when initMediaDecode
 * succeeded, otherwise by H264Decoder into two alternating bitmaps, and handed to the GLView
 * monitor. Device replies are moved to the UI thread with runOnUiThread or with the handlers built
 * in initHandlers. onResume must run dealData before initData, because dealData loads mDevice,
 * which initData and both layout builders read. The flags StartisIFrame, IsmVoiceComeFromDev and
 * IsmVoiceGotoDev are shared by the decode path, the audio path and the buttons.
 */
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
import com.decoder.xiaomi.H264Decoder;
import com.l.audio.AudioFrameQueue;
import com.l.audio.AudioPlayer;
import com.record.FrameRecorder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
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
import kankan.wheel.widget.adapters.DataImageListAdapter;
import kankan.wheel.widget.timewheeltools.ScreenInfo;
import kankan.wheel.widget.timewheeltools.WheelMain;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ViewSwitcher.ViewFactory;
import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.DevIpAddressInterface;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.ProtectStatebackInterface;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.baidu.push.PushWifiStatebackInterface;
import com.crash.CrashHandler;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.l.audio.AudioPacket;
import com.sound.audio.AudioFrameHeader;
import com.sylato.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.CheckUpdateFilesActivity;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.EventIpcShowUpActivity;
import com.sylato.RecodeTimeListInIpcActivity;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.AudioEncoder.AudioRecordResult;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.NetworkUtil;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.SavePhoto;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.VRConfig;
import com.sylato.widget.IPInputView;
import com.sylato.widget.LoadingDialog;
import com.timeline.callback.RecordBitmapListener;
import com.timeline.callback.RecordBitmapManager;
import com.timeline.callback.RollBackToCurrentTimeCallBack;
import com.timeline.callback.TimeLinePlayCallBack;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.ErrorCodeRegisterControl;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.VideoInfo;
import com.wifiap.listener.ListenerGetWifiAp;
import com.wifiap.manager.SWifiCallBack;
import com.wise.findcampro.R;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import object.h264.native264.H264Native;

/**
 * function: ylian device
 **/
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, ViewSwitcher.ViewFactory, AudioPlayer.AudioCallback, getCountBack,
        BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer,
        AudioEncoder.AudioRecordResult, TimeLinePlayCallBack, RollBackToCurrentTimeCallBack {


    private static final int STS_CHANGE_CHANNEL_STREAMINFO = 0x63;

    /**
     * Message code that the media scanner callback in savePhoto2 sends to handler once a saved
     * photo has been indexed; handler answers it with the photo-saved toast.
     */
    private static final int STS_SNAPSHOT_SCANED = 0x62;

    private static final int UPDATESHOWTIME = 123123;

    private static final int msgKey1 = 0x1;

    private static final int REQUEST_CODE_ALBUM = 0x63;

    /**
     * Delay in milliseconds before the preset list is requested again after an add or a delete
     * succeeds. Renames use a fixed 100 ms instead.
     */
    private static final int PRESET_CONTROL_TIME = 300;

    private static final int OPT_MENU_ITEM_ALBUM = 0x1;

    private static final int OPT_MENU_ITEM_SNAPSHOT = 0x2;

    private static final int ECHO_CONTROL_AUDIO_TALK = 0x0;

    private static final int ECHO_CONTROL_AUDIO = 0x1;

    private static final int ECHO_CONTROL_TALK = 0x2;

    private static final int BUILD_VERSION_CODES_ICE_CREAM_SANDWICH = 0xE;

    /**
     * Access points the device last reported. The field is static, so every instance of this
     * activity shares it. The getSWifiApCallback listener registered in dealData replaces its
     * contents, and showWifiDialog and wifiLockShow read entries from it by spinner position or by
     * SSID.
     */
    private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<>();

    /**
     * Same value that callBackAudioData writes into the magic field of each AudioFrameHeader it
     * queues.
     */
    private static final int AUDIO_BUFFER_START_CODE = 0xFF00FF;

    private static final int OPT_MENU_ITEM_EVENTS = 0x3;

    private static final int OPT_MENU_ITEM_AUDIOCTRL = 0x4;

    private static final int OPT_MENU_ITEM_CHANNEL = 0x5;

    /**
     * Panels chosen by panelSwitch (bottom menu) and by settingPanelSwitch (setting tabs, in tab
     * order).
     */
    private final int SHOW_PHOTO_PANEL = 101;
    private final int SHOW_PLAYBACK_PANEL = 102;
    private final int SHOW_SETTING_PANEL = 103;
    private final int SHOW_PRESET_PANEL = 104;
    /**
     * The setting tab values start at 0 because initSettingTopMenu gives each tab text the view id
     * of its list position and passes that position to settingPanelSwitch, so their order must
     * match settingTopMenuList as built in initMenuData.
     */
    private final int SHOW_DEVICEINFO_PANEL = 0;
    private final int SHOW_STORE_PANEL = 1;
    private final int SHOW_VOLUME_PANEL = 2;
    private final int SHOW_ALARM_PANEL = 3;
    private final int SHOW_NETWORK_PANEL = 4;
    private final int SHOW_IMAGE_PANEL = 5;

    /**
     * Static handler checked by the landscape calendar button; while it is null that button only
     * shows the ChaKanShiJianShiBai toast and opens nothing.
     */
    public static Handler goEventHandler;

    private int mFrameCount;
    private int mIncompleteFrameCount;
    /**
     * Last online count pushed to the screen. Setting it to -1 makes the next frame's count
     * differ, so message 1234 is sent again and the text views of a freshly built layout get
     * filled.
     */
    private int mOnlineNm;
    /**
     * GL surface that renders decoded frames. It is replaced on every layout change, so the old
     * instance is detached and recycled before the new one is looked up.
     */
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
    private Button btn_createsss_d;
    private Button btn_cancelsss_d;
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
    private TextView filp_tx;
    private TextView filp_putmode_tx;
    private TextView irLed_tv;
    private TextView ir_tv;
    private TextView pop_vga_tv;

    FrameLayout pop_1080p_fl;

    private RelativeLayout live_regulate_vertical_rl;
    private TextView live_regulate_tv;

    /**
     * Device UID from the launching intent. Callbacks carrying any other UID are ignored, and
     * onDestroy sets it to null so later callbacks no longer match this page.
     */
    private String mDevUID;
    private String mDevUUID;

    private TextView title;
    private TextView pwd_tip_tv;
    private EditTextDrawable wifi_new_pwd_et;
    private EditTextDrawable camera_new_pwd_et;

    private String currentSSID;
    /**
     * Password typed in showPWDDialo. It is kept here until CallBack_SetNewPasswordParamCallback
     * reports success, which stores it as mDevice.viewPassword and in the database.
     */
    private String newPassword;

    private TextView txtWiFiSSID;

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
    private RelativeLayout speaker_rel;
    private RelativeLayout mic_rel;
    private TextView rockbacktoLive_photo;

    private Animation myAnimation_Scale;
    private Animation myAnimation_zoomout;

    int sdtotal;
    int sdfree;

    /**
     * Record schedule bytes from CallBack_GetRecordTimeWeekResult, kept only when at least 60
     * bytes long. showRecordDialo overwrites its first four bytes with the chosen mode and sends
     * 64 bytes of it back to the device.
     */
    private byte[] recordtime;

    int audioCodec;
    //alarm
    int alarmmode;
    /**
     * Set by sendChangeProtection once the user asks for a change. Until then setProtection only
     * moves the switch and does not play the arming or disarming sound.
     */
    private boolean isProtectionCanChange;
    //motion
    int motionsensitivity;
    //record
    int recordmode;
    int envmode;
    int videoflips;

    TextView record_mode;
    TextView notify_mode;
    TextView motion_level;
    MyHorizontalScrollView myHorizontalScrollView;
    private View popv_infrared;

    private TextView gateway_tv;
    private TextView ip_tv;
    private TextView subnetmask_tv;
    private TextView dns_tv;

    private String[] timeZoneList;
    private CPPPPIPCChannelManagement mChannelManagement;
    private GestureDetector mGestureDetector;


    /**
     * Controls the inner loop of the thread started in onResume, which calls monitor.refreshPointF
     * every 50 ms while it is true. The img_control_runrefresh button toggles it, and onPause and
     * onDestroy clear it.
     */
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

    /**
     * Selected stream. Value 1 is labelled BiaoQing, 0 GaoQing and 2 ChaoQing. It is passed to
     * StartPPPPLivestream and ChangePPPPLivestream, returned to the caller in quit, and used by
     * startRecode to pick the recorded frame size.
     */
    private int streamType;

    private ImageView date_select_pre_v;
    private ImageView date_select_next_v;
    private LinearLayout date_select_pre_v_ll;
    private LinearLayout date_select_next_v_ll;

    private WheelMain wheelMain;

    private LinearLayout live_photo_tip_ll;
    private LinearLayout alarm_panel_ll;
    private LinearLayout image_panel_ll;
    private LinearLayout deviceinfo_panel_ll;
    private LinearLayout volume_panel_ll;
    private LinearLayout network_panel_ll;
    private LinearLayout store_panel_ll;

    boolean isOpenSteerWheel;
    boolean isOpencontrol_swheel;

    AVIOCTRLDEFs.PtzInfoEventStruct PtzInfoEvent;
    private TextView configure_tv;
    private ProgressBar configure_pb;
    private int currenTime;
    private String mplayTime;
    private TextView live_time_tv;
    String retext;
    private LinearLayout net_work_info_ll;

    /**
     * The shared AudioFrameQueue instance. callBackAudioData enqueues device audio into it only
     * while audioPlayer is playing, and StartEcho, StopEcho and the timeline actions empty it.
     */
    private AudioFrameQueue AudioBuffer;
    AudioFrameQueue listenBuffer;
    /**
     * True while the landscape layout is in use. Many handlers skip views that exist only in the
     * portrait layout when it is set, and several buttons use it to choose between a panel and a
     * rotation.
     */
    private boolean isHorizontal;
    private AudioPlayer audioPlayer;
    private AudioEncoder audioEncoder;

    Runnable Reconnectrun;

    private TextView getting_preset_tip;
    private ImageView auto_get_net_iv;
    /**
     * Last frame passed to SCDecoding or multiChannelDecoding; AccordingImage reads its
     * playoutBufferFramesCount and multiChannelDecoding hands it to the recorder.
     */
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
    /**
     * Presets of the current fetch. Each message 2 adds one entry, and the list is cleared before
     * each new request. PresetAdapter and PresetControlPanelDialog read this same list object
     * directly, so it must be changed only on the UI thread.
     */
    private List<PresetInfo> presetList;
    /**
     * Set when the device reports the end of the preset list. showPresetPanel and
     * showPresetListInfo use it to tell an empty finished list from one that is still loading.
     */
    private boolean isGetPresetListSuccess;
    /**
     * Makes the first preset request happen only once per dealData run, whether dealData itself
     * sends it or CallBack_CameraCapabilityInfo does.
     */
    private boolean isFristGetPresetList;
    /**
     * Row last tapped to move the camera to a preset; PresetAdapter draws that row highlighted in
     * blue_light and all others in the normal colour.
     */
    private int currentPresetPosition;

    private LinearLayout.LayoutParams params;


    private boolean mProtectionIsAlarm;

    protected BitMapTimeData mNoteInfoData;
    /**
     * Listening flag: device audio is being played on the phone. Together with IsmVoiceGotoDev,
     * the phone-to-device talk flag, it chooses which icons the speaker and loudspeaker buttons
     * show after every layout rebuild.
     */
    private boolean IsmVoiceComeFromDev;
    private boolean IsmVoiceGotoDev;

    @SuppressLint("HandlerLeak")
    private Handler checkHandler;
    /**
     * Serial number sent with each timeline seek; it is post-incremented in
     * TimeLinePlayStatecallback, so every SeekBitMapPlayBack call carries a new value.
     */
    private int bReqSerial;
    PresetControlPanelDialog mPresetControlDialog;
    PresetControlPanelDialog.PresetControl mPresetControl;


    /**
     * Upgrade progress on a 0 to 125 scale. checkHandler message 104 adds 5 every 2 seconds, so
     * the bar reaches 125 after 25 ticks, 50 seconds. The text shows progressValue*100/125, e.g.
     * 60 shows 48% and 125 shows 100%.
     */
    private float progressValue;


    private int checkCount;
    private String firmWareVersionName;
    public int spvalue;

    private AlertDialog mUpdateProgressDialog;
    /**
     * Set once callBackCameraAdvanceInfo arrives for this device. Most settings rows and the
     * settings button refuse to open their dialogs until then and show SheBeiXinXiHuoQuZ instead.
     */
    private boolean isGetSuccess;

    private MyProgressBar mProgressBar;
    private ImageView playback_return_live_img;
    private ImageView playback_date_screen_img;
    private boolean openPlayBackFromHorizontal;

    /**
     * True until the first frame is shown. While it and StartisIFrame are both true each frame
     * sends message 1, which dismisses the progress bar and clears this flag; channelSel and
     * onResume set it again.
     */
    private boolean isOneShow;

    /**
     * Outer loop flag of the refresh thread started in onResume. onPause and onDestroy clear it so
     * that thread ends after its current sleep.
     */
    private boolean onActivityRuning;

    /**
     * countback only pauses or resumes playback while this is false.
     */
    private boolean isPlayend;

    private String wifiTips;

    /**
     * Photos and recordings grouped by day string in yyyy-MM-dd form. Being a TreeMap, its
     * descendingKeySet lists days newest first, which is the order the photo list rows map to.
     */
    private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;

    private int viewDayLong;

    private Handler handler;

    /**
     * Gate for Callback_GetPresetList. It is set before each request and cleared when the list
     * ends or onStop runs, so replies that arrive later are dropped.
     */
    private boolean isThisGetList;

    private RelativeLayout bottom_menu_rl;

    private boolean isShowBasicPanel;

    private boolean isFristEnter;

    private boolean isClickReplace;

    /**
     * Lets one preset replace or delete through, after which it is false until the five-second
     * thread started in onCreate sets it back to true. Rapid repeated taps are thus limited to one
     * request per tick.
     */
    private boolean isSupportClick;

    /**
     * Preset support reported by CallBack_CameraCapabilityInfo. Either this flag or
     * mDevice.getFgSupportPreset() equal to 1 lets presetHandle fetch the list.
     */
    private boolean isSupportPreset;

    private long lasttime;
    private long nowtime;

    /**
     * Time of the last title tap, compared against the next one to detect two taps within one
     * second in debug mode.
     */
    private long mBackPressTime;

    private boolean isGetWifiTableSuccess;

    private List<VelbeVoLiveViewTopMenu> settingTopMenuList;

    /**
     * DHCP state from getDevIpAndType. While true, the IP, subnet mask, gateway and DNS rows
     * refuse editing with ZiDongHuoQuZhuangTaiBKXG, and setAutoGetIp sends its opposite.
     */
    private boolean isAutoGetIp;

    /**
     * Lock object. Every worker that releases and re-creates the MediaCodec decoder holds it, so
     * only one restart runs at a time even when a quality change and a timeline seek overlap.
     */
    private Object resetHardDecoding;
    MediaPlayer alarmAudio;
    private final int DISPLAY = 0;
    private final int HIDE = 1;

    /**
     * Set by initMediaDecode after the decoder starts. It decides whether frames go to hardDecode
     * or SCDecoding and which monitor call supplies snapshots. It is cleared when decoding falls
     * back to software.
     */
    private boolean isHardDecodeInitialSuccess;
    /**
     * MediaCodec instance. It is null after releaseHardDecode, and hardDecode returns at once
     * while it is null.
     */
    public MediaCodec decoder;
    private Handler mHandler;
    private boolean isUpdateing;
    /**
     * Read by IdleCheckThread's loop on another thread, hence volatile; setting it to true ends
     * that loop.
     */
    volatile boolean stopCheck;

    private boolean isShowOtherPanel;

    LinearLayout calculateView;

    private boolean FramThreadStart;
    H264Decoder H264Decoder;
    int PPPP_MODE;
    /**
     * True while H264Decoder holds native resources; onDestroy releases the decoder and clears
     * both bitmap slots only when it is set.
     */
    private boolean bInitH264;
    private ImageView back;
    RelativeLayout control_bottom_new;
    int hour;
    private DataImageListAdapter mDataImageListVelbevoAdapter;
    private LinearLayout mRadioGroup_content;
    Dialog mRenameDialog;
    private AlertDialog mSettingChangeMotionsensitityDialog;
    private AlertDialog mSettingChangeRecordDialog;
    int min;
    private double num;
    View popupView;
    Resources res;
    /**
     * Wall-clock second of the last live-time message, so message 1237 is sent at most once per
     * second however many frames arrive within that second.
     */
    int sectimeIntLast;
    private int selfFram;
    private int timeUnit;
    boolean oldListening;
    public int micvalue;
    private boolean isruning;
    private boolean isPTZAuto;
    /**
     * Panel and setting tab last shown; initYLianPortraitView restores both after a layout rebuild
     * so a rotation does not lose the user's place.
     */
    private int showPanelSwitch;
    private int showSettingPanelSwitch;
    private long lastPostLoginTime;
    private long lastPostplayTime;
    /**
     * Event type sent with playback and bitmap requests. onCreate sets -1, and devices whose P2P
     * version is below 3 force it to 0.
     */
    private byte bPlayType;
    int ConnectCount;
    boolean ispostingconnect;
    boolean isquit;
    boolean IsPlayReceiver;
    boolean LastIsListen;
    private boolean recordStartedAudio;
    /**
     * Two bitmaps used alternately by SCDecoding, so the next frame is converted into one bitmap
     * while the other may still be drawn by the monitor.
     */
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
     * Format hints for the MediaCodec decoder created in initMediaDecode: bit rate, frame rate,
     * and key-frame interval in seconds.
     */
    private final int BIT_RATE = 100000;
    public final int FRAME_RATE = 15;
    private final int IFRAME_INTERVAL = 2;
    boolean isControlShow;
    private int mPopViewSettingWidth;
    boolean isLongPress;
    /**
     * MP4 recorder. callBackH264Data writes frames to it once an I-frame has been seen after
     * recording started.
     */
    FrameRecorder recodeHelper;
    /**
     * True after an I-frame has arrived since the last reset. Stream changes, seeks, recording
     * start and stop, and every connection message reset it, so decoding, display and recording
     * restart on a key frame.
     */
    boolean StartisIFrame;
    private int QR_WIDTH;
    private int QR_HEIGHT;
    private boolean pwd_flag_showpsd;
    EditTextDrawable.DrawableListener drawablePwdListener;
    private boolean isWifiManager;
    protected IdleCheckThread m_threadCheck;
    /**
     * Start time of IdleCheckThread's current one-minute window; written and read on different
     * threads, hence volatile.
     */
    private volatile long t1;
    private volatile boolean changeStatus;
    private boolean isWifiLock;
    private boolean wifi_flag_showpsd;
    EditTextDrawable.DrawableListener drawableWifiListener;
    private List<ImageInfo> mImageInfos;
    private Handler photoHandle;
    int pauseCount;
    int dirCount;
    private boolean isLiving;

    /**
     * Runs off the UI thread. When UbiaApplication.ISVRHARDDECODE is set it first creates the
     * hardware decoder, then converts the stored device snapshot with ByteUtil.get420 and sends
     * message 1238 so mHandler shows those bytes as the first frame. dealData starts it only when
     * the option is set and mDevice was found.
     */
    class SnapshotThread extends Thread {
        @Override
        public void run() {
            if (UbiaApplication.ISVRHARDDECODE) {
                initMediaDecode();
            }
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }

    }

    // Sends message 123 once a minute has passed without a status change, then stops.
    class IdleCheckThread extends Thread {
        /**
         * Activity whose fields the loop reads and writes; it has to be assigned before start is
         * called.
         */
        LiveViewYLianVRIPCActivity activity;

        @Override
        public void run() {
            while (true) {
                // One-minute window. When it elapses with changeStatus still false, message 123
                // goes to handler and stopCheck ends the loop; when the status did change, only
                // the window restarts.
                if (System.currentTimeMillis() - activity.t1 > 60000L) {
                    if (!activity.changeStatus) {
                        Message message = new Message();
                        message.what = 123;
                        activity.handler.sendMessage(message);
                        activity.changeStatus = false;
                        activity.stopCheck = true;
                    }
                    activity.t1 = System.currentTimeMillis();
                }
                if (activity.stopCheck) {
                    break;
                }
            }
        }
    }

	/**
	 * Chooses which of three preset views is visible. Entries in the list show the list; an empty
	 * list from a finished fetch shows the no-preset tip; an unfinished fetch shows the loading
	 * tip. Each view may still be null before initYLianPortraitView binds it, hence the checks.
	 */
	private void showPresetListInfo() {
		if (presetList.size() > 0) {
			if (no_preset_tips_ll != null) {
				no_preset_tips_ll.setVisibility(View.GONE);
			}
			if (liv_preset_lv != null) {
				liv_preset_lv.setVisibility(View.VISIBLE);
			}
			if (getting_preset_tip != null) {
				getting_preset_tip.setVisibility(View.GONE);
			}
		} else {
			if (isGetPresetListSuccess) {
				if (getting_preset_tip != null) {
					getting_preset_tip.setVisibility(View.GONE);
				}
				if (no_preset_tips_ll != null) {
					no_preset_tips_ll.setVisibility(View.VISIBLE);
				}
			} else {
				if (no_preset_tips_ll != null) {
					no_preset_tips_ll.setVisibility(View.GONE);
				}
				if (liv_preset_lv != null) {
					liv_preset_lv.setVisibility(View.GONE);
				}
				if (getting_preset_tip != null) {
					getting_preset_tip.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void configurationWifi(String wifi){
		txtWiFiSSID.setText(wifi);
		txtWiFiSSID.setTypeface(null, Typeface.BOLD);
	}
	
	/**
	 * Registers a saved JPEG in the MediaStore image table by its absolute path, so gallery apps
	 * can list it.
	 */
	private void addImageGallery(File file){  
		ContentValues values = new ContentValues();  
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());  
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
	}
	/**
	 * Round-trips the bitmap through JPEG at quality 100 and decodes the bytes again. If anything
	 * throws, the input bitmap is returned unchanged.
	 */
	private Bitmap compressImage(Bitmap image){
		Bitmap bitmap = image;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(isBm, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	// 按当前时间生成截图文件名
	public static String getFileNameWithTime()
	{
		// Builds a name of the form IMG_yyyyMMdd_HHmmss.jpg with every field below 10 zero padded;
		// e.g. month 3, day 5 at 9:05:07 gives IMG_<year>0305_090507.jpg.
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added; January becomes 01 in the name.
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mDay = c.get(Calendar.DAY_OF_MONTH);
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinute = c.get(Calendar.MINUTE);
		int mSec = c.get(Calendar.SECOND);
		c.get(Calendar.MILLISECOND);

		StringBuffer sb = new StringBuffer();
		sb.append("IMG_");
		sb.append(mYear);
		if (mMonth < 10)
			sb.append('0');
		sb.append(mMonth);
		if (mDay < 10)
			sb.append('0');
		sb.append(mDay);
		sb.append('_');
		if (mHour < 10)
			sb.append('0');
		sb.append(mHour);
		if (mMinute < 10)
			sb.append('0');
		sb.append(mMinute);
		if (mSec < 10)
			sb.append('0');
		return sb.append(mSec).append(".jpg").toString();
	}
	
	/**
	 * Buckets a score into a rating string: below 30 gives Cha, below 60 gives PuTong, anything
	 * else Jia. For example 45 gives PuTong and 60 gives Jia.
	 */
	private String getPerformance(int value)
	{
		if (value < 30)
			return getText(R.string.Cha).toString();
		else if (value < 60)
			return getText(R.string.PuTong).toString();
		else
			return getText(R.string.Jia).toString();
	}

	/**
	 * Values 0, 1 and 2 pick the P2P, Relay and JuYuWang strings; any other value, including
	 * negatives, gives Wu.
	 */
	private String getSessionMode(int value)
	{
		if (value == 0)
			return getText(R.string.P2P).toString();
		else if (value == 1)
			return getText(R.string.Relay).toString();
		else if (value == 2)
			return getText(R.string.JuYuWang)
					.toString();
		else
			return getText(R.string.Wu).toString();
	}


	/**
	 * Only state MEDIA_MOUNTED counts; a read-only mount or a missing card returns false.
	 */
	public static boolean isSDCardValid()
	{
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Leaves the page. The monitor is detached and all audio stopped, the device ids and stream
	 * type are returned to the caller with RESULT_OK, isquit is set, the reconnect runnable is
	 * removed and the activity finishes. The progress bar is shown first and is not dismissed
	 * here.
	 */
	private void quit()
	{
		mProgressBar.show();
		if (monitor != null) {
			monitor.deattachCamera();
		}
		StopAllSpeak();
		Bundle bundle = new Bundle();
		bundle.putString("dev_uuid", mDevUUID);
		bundle.putString("dev_uid", mDevUID);
		// The caller receives an explicit null snapshot rather than the current frame; lastsnap
		// stores frames on disk instead.
		bundle.putByteArray("snapshot", null);
		bundle.putInt("camera_channel", streamType);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);

		isquit = true;
		handler.removeCallbacks(Reconnectrun);
		finish();
		System.gc();
	}
	
	/**
	 * Writes the bitmap as JPEG quality 90 to path, overwriting any existing file, then registers
	 * it in the gallery. Returns false for a null or empty path or when writing throws; in that
	 * case the stream is closed and no gallery entry is made.
	 */
	private boolean saveImage(String path, Bitmap bit) {
		if (path != null && path.length() > 0) {
			FileOutputStream f = null;
			try {
				f = new FileOutputStream(path, false);
				bit.compress(Bitmap.CompressFormat.JPEG, 90, f);
				f.flush();
				f.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				if (f != null) {
					try {
						f.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				return false;
			}
			addImageGallery(new File(path));
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Rebuilds the screen from the landscape layout. The old monitor is detached and recycled
	 * before the new one is found, since setContentView replaced its view. initView must run after
	 * setContentView so it binds the new views. Every settings dialog and the setting popup are
	 * dismissed so none stays open over the landscape video.
	 */
	private void setupViewInLandscapeLayout(){
		isHorizontal = true;
		// Keeps the screen on and forces full screen while video plays in this orientation.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 横屏
		setContentView(R.layout.new_ipc_live_view_landscape);
		nowScreenWidth =  this.getWindowManager().getDefaultDisplay().getWidth();

		if(monitor != null){
			monitor.deattachCamera();
			monitor.recycled();
		}
		monitor = null;
		monitor = (GLView)findViewById(R.id.monitorLayout);
		// The monitor height is set to the display width, the same rule the portrait layout uses.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				width
		);
		monitor.setLayoutParams(params);
		monitor.setIsHorizontal(isHorizontal);
		
		mView = (RelativeLayout)findViewById(R.id.mview_rl);

		// Pinch zoom is limited to three times the fitted size.
		monitor.setMaxZoom(3.0f);
		monitor.setHandle(mHandler);
		
		mTime = (TextView)findViewById(R.id.mytime);
		monitor.invalidate();

		
		initView();

		findViewById(R.id.live_regulate_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_amplify_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_sound_vertical_fl).setOnClickListener(this);
		findViewById(R.id.live_calendar_vertical_fl).setOnClickListener(this);

		if (rightIco!=null) {
			rightIco.setVisibility(View.GONE);
		}
		
		control_bottom_new = (RelativeLayout) findViewById(R.id.control_bottom_new);
		live_title = (RelativeLayout) findViewById(R.id.live_title);
		// Alpha 148 of 255 leaves the title bar about 58% opaque over the video.
		live_title.getBackground().setAlpha(148);
		
		bottom_menu_ll = (LinearLayout) findViewById(R.id.bottom_menu_ll);
		// Alpha 100 of 255 leaves the bottom menu about 39% opaque.
		bottom_menu_ll.getBackground().setAlpha(100);

		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.GONE);
		text_number_new = (TextView) findViewById(R.id.text_number_new);

		text_time =(TextView) findViewById(R.id.text_time);

		monitor.setmUid(mDevUID);
		
		// Shows the label for the current stream type: 1 BiaoQing, 0 GaoQing, 2 ChaoQing; any
		// other value leaves the text as the layout set it.
		if (streamType == 1) {
			live_regulate_tv.setText(getString(R.string.BiaoQing));
		}else {
			if (streamType == 0) {
				live_regulate_tv.setText(getString(R.string.GaoQing));
			}else {
				if (streamType == 2) {
					live_regulate_tv.setText(getString(R.string.ChaoQing));
				}
			}
		}
		
		if (mSettingChangePwdAlertDialog != null && mSettingChangePwdAlertDialog.isShowing()) {
			mSettingChangePwdAlertDialog.dismiss();
		}
		if (mSettingChangeRecordDialog != null && mSettingChangeRecordDialog.isShowing()) {
			mSettingChangeRecordDialog.dismiss();
		}
		if (mSettingChangeFormatSDDialog != null && mSettingChangeFormatSDDialog.isShowing()) {
			mSettingChangeFormatSDDialog.dismiss();
		}
		if (mSettingChangeMotionsensitityDialog != null && mSettingChangeMotionsensitityDialog.isShowing()) {
			mSettingChangeMotionsensitityDialog.dismiss();
		}
		if (mSettingChangeIRDialog != null && mSettingChangeIRDialog.isShowing()) {
			mSettingChangeIRDialog.dismiss();
		}
		if (mSettingChangeIRLedDialog != null && mSettingChangeIRLedDialog.isShowing()) {
			mSettingChangeIRLedDialog.dismiss();
		}
		if (mSettingChangeFilpDialog != null && mSettingChangeFilpDialog.isShowing()) {
			mSettingChangeFilpDialog.dismiss();
		}
		if (mSettingChangeWifiDialog != null && mSettingChangeWifiDialog.isShowing()) {
			mSettingChangeWifiDialog.dismiss();
		}
		
		if (mSettingShowQrcodeDialog != null && mSettingShowQrcodeDialog.isShowing()) {
			mSettingShowQrcodeDialog.dismiss();
		}
		if (mSettingChangeIpAlertDialog != null && mSettingChangeIpAlertDialog.isShowing()) {
			mSettingChangeIpAlertDialog.dismiss();
		}
		isShowOtherPanel = !isShowOtherPanel;
		if (mPopupWindowSetting != null && mPopupWindowSetting.isShowing()) {
			mPopupWindowSetting.dismiss();
		}
		
		// The timeline starts hidden in landscape; panelSwitch toggles it there and changeControl
		// hides it with the controls.
		findViewById(R.id.timelineView).setVisibility(View.GONE);
	}

	private void record() {

	}
	
	
	/**
	 * Rebuilds the portrait screen. A new monitor is sized as a square of the display width, the
	 * camera attached and the stored snapshot shown at once. initView and initYLianPortraitView
	 * then bind the panels, the audio icons are restored from the two voice flags, and the preset
	 * button shows only when the device supports presets.
	 */
	private void setupViewInPortraitLayout(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 竖屏
		setContentView(R.layout.new_ipc_live_glview_portrait);
		isHorizontal = false;
		// With isFristEnter set, the next panelSwitch applies even if the same panel was chosen
		// before the rebuild, so the new layout gets its panel shown.
		isFristEnter = true;
		
		nowScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		
		mView = (RelativeLayout)findViewById(R.id.mview_rl);
		
		// The first-run tip appears only until the user taps through it; its preference flag is
		// cleared then. The tag is true while a second image, the gestures tip, still follows.
		// When UIFuntionUtil.isKeeperplus() is true it starts on the gestures image, so one tap
		// ends it.
		if (tipImgView == null && PreferenceUtil.getInstance().getBoolean("FIRST_ENTER_IPC_LIVE_PAGE", true)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //提示图显示期间锁定竖屏
			tipImgView = (ImageView) this.findViewById(R.id.tip_iv);
			tipImgView.setTag(true);
			tipImgView.setVisibility(View.VISIBLE);
			if(UIFuntionUtil.isKeeperplus()){
				tipImgView.setImageResource(R.drawable.live_gestures_tip_img);
				tipImgView.setTag(false);
			}else if (!UbiaApplication.getInstance().isChinaSetting()){
				tipImgView.setImageResource(R.drawable.live_setting_tip_en_img);
			}
			tipImgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if((Boolean)tipImgView.getTag()){
						tipImgView.setImageResource(R.drawable.live_gestures_tip_img);
						tipImgView.setTag(false);
					}else{
						PreferenceUtil.getInstance().putBoolean("FIRST_ENTER_IPC_LIVE_PAGE", false);
						// Rotation follows the sensor again once the tip has gone; it was locked
						// to portrait while the tip showed.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						tipImgView.setVisibility(View.GONE);
					}
				}
			});
		}
		
		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.VISIBLE);
		
		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.VISIBLE);
		
		text_time = (TextView) findViewById(R.id.text_time);
		if(rightIco != null){
			rightIco.setVisibility(View.VISIBLE);
		}

		bottom_menu_ll = (LinearLayout) findViewById(R.id.bottom_menu_ll);
		bottom_menu_ll.getBackground().setAlpha(100);
		WindowManager wm = getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// The height is the display width, so the video occupies a square at the top of the
		// portrait screen.
		double Height = width;

		if(monitor != null){
			monitor.deattachCamera();
			monitor.recycled();
		}
		monitor = null;
		monitor = (GLView)findViewById(R.id.monitorLayout);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				(int) Height
		);
		monitor.setLayoutParams(params);
		monitor.setIsHorizontal(isHorizontal);
		monitor.setMaxZoom(3.0f);
		monitor.setHandle(mHandler);
		monitor.invalidate();
		monitor.setmUid(mDevUID);
		// mDevice is null until dealData has run. The boolean tells the monitor whether the
		// snapshot is rendered in hard-decode mode.
		if(monitor != null && mDevice != null){
			monitor.attachCamera(mMyCamera, mDevice.getInstallmode(),mDevice);
			if (isHardDecodeInitialSuccess) {
				monitor.receiveFrameData(mDevice.getSnapshot(), true);
			}else {
				monitor.receiveFrameData(mDevice.getSnapshot(),false);
			}
		}

		initView();
		initYLianPortraitView();

		findViewById(R.id.live_amplify_vertical_rl).setOnClickListener(this);
		findViewById(R.id.live_sound_vertical_rl).setOnClickListener(this);
		findViewById(R.id.live_calendar_vertical_rl).setOnClickListener(this);
		
		mTime = (TextView)findViewById(R.id.mytime);

		motion_level = (TextView) findViewById(R.id.motion_level);
		record_mode = (TextView) findViewById(R.id.record_mode);
		notify_mode = (TextView) findViewById(R.id.notify_mode);
		// Restores the icons after a rebuild from the two audio flags; with neither flag set every
		// audio direction is stopped to match the muted icons.
		if (IsmVoiceComeFromDev||IsmVoiceGotoDev) {
			if (IsmVoiceComeFromDev && !IsmVoiceGotoDev) {
				live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
				live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
			}
			if (!IsmVoiceComeFromDev && IsmVoiceGotoDev) {
				live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
				live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
			}
			if(IsmVoiceComeFromDev && IsmVoiceGotoDev){
                live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
                live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);
            }
		}
		else {
			live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
			live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
			StopAllSpeak();
		}
		if (mDevice.getFgSupportPreset() == 1) {
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}
		
		if (mPopupWindowSetting != null && mPopupWindowSetting.isShowing()) {
			mPopupWindowSetting.dismiss();
		}
		img_control_runrefresh = (ImageButton) findViewById(R.id.img_control_runrefresh);
		img_control_runrefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isruningRefresh = !isruningRefresh;
				if (isruningRefresh) {
					img_control_runrefresh.setImageResource(R.drawable.refresh_run_on);
				}else {
					img_control_runrefresh.setImageResource(R.drawable.refresh_run);
				}
			}
		});

		// The flag survives layout rebuilds, so the new button gets the icon of the current state.
		if (isruningRefresh) {
			img_control_runrefresh.setImageResource(R.drawable.refresh_run_on);
		}else {
			img_control_runrefresh.setImageResource(R.drawable.refresh_run);
		}
	}

	/**
	 * ViewFactory for a ViewSwitcher: each call returns a fresh TextView owned by this activity.
	 */
	@Override
	public View makeView() {
		return new TextView(LiveViewYLianVRIPCActivity.this);
	}

	/**
	 * Request 99 looks up the monitor again and re-attaches the camera. Request 2 with result 3,
	 * from the settings page that EditCamera opens, finishes this page. Any result 123 finishes
	 * this page and passes 123 with the device ids and stream type back to its own caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99)
		{
			monitor = (GLView)findViewById(R.id.monitorLayout);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			RelativeLayout.LayoutParams params =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,width);
			monitor.setLayoutParams(params);
			if (isHorizontal) {
				monitor.setOnClickListener(this);
			}
			monitor.setMaxZoom(3.0f);
			monitor.attachCamera(mMyCamera, mDevice.getInstallmode(),mDevice);
			if (isHardDecodeInitialSuccess) {
				monitor.receiveFrameData(mDevice.getSnapshot(), true);
			}
		}
		else if ((requestCode == 2) && (resultCode == 3)) {
			LogHelper.v("LiveViewActivity", "finish This Activity");

			finish();
		}
		else if (resultCode == 123){
			Intent mIntent = new Intent(LiveViewYLianVRIPCActivity.this, LiveViewYLianVRIPCActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("dev_uuid", mDevUUID);
			bundle.putString("dev_uid", mDevUID);
			bundle.putByteArray("snapshot", null);
			bundle.putInt("camera_channel", streamType);
			mIntent.putExtras(bundle);
			setResult(123, mIntent);
			finish();
		}
	}
	private int screenWidth, screenHeight;
	/**
	 * Listener for the setting rows, created at the end of onCreate; initYLianPortraitView, which
	 * runs later from dealData, attaches it to each row.
	 */
	private ClickHandler mDeviceSettingOnClick;
	private InfoListAdapter mAdapter;
	CrashHandler.LogSaver mSave;

	/**
	 * 布局横竖屏切换监听函数
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isOpenSteerWheel = true;
		// Forces the next frame's online count to be posted, so the new layout's text views are
		// filled.
		mOnlineNm = -1;
		Configuration cf = this.getResources().getConfiguration();
		int ori = cf.orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			mTime.invalidate();
			setupViewInLandscapeLayout();
			isHorizontal = true;
			if (full_screen_iv != null) {
				if (isHorizontal) {
					full_screen_iv
					.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
				} else if (!isHorizontal) {
					full_screen_iv
					.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
				}
			}

		} else if (ori == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
			mTime.invalidate();
			setupViewInPortraitLayout();
			isHorizontal = false;
			if (full_screen_iv != null) {
				if (isHorizontal) {
					full_screen_iv
					.setBackgroundResource(R.drawable.selector_live_amplify_horizontal_img);
				} else if (!isHorizontal) {
					full_screen_iv
					.setBackgroundResource(R.drawable.selector_live_amplify_vertical_img);
				}
			}

		}

	}
	/**
	 * Creates the handlers, decoding buffers, first portrait layout, popups and menu model, reads
	 * the device ids from the intent and starts the thread that re-arms preset clicks. Device data
	 * is not loaded here; dealData in onResume sets mDevice, so onCreate and the popups it builds
	 * must handle mDevice being null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHandlers();
		arrayOfBitmap = new Bitmap[2];
		width = new int[1];
		height = new int[1];
		H264Decoder = new H264Decoder();
		bInitH264 = true;
		recodeHelper = new FrameRecorder();
		resetHardDecoding = new Object();
		presetList = new ArrayList<PresetInfo>();
		mPresetAdapter = new PresetAdapter();
		settingTopMenuList = new ArrayList<VelbeVoLiveViewTopMenu>();
		mImageInfos = new ArrayList<ImageInfo>();
		mGroupImageMap = new TreeMap<String, ArrayList<ImageInfo>>();
		// QR images are encoded at 400 by 400 before createQRImage crops them to the symbol's
		// bounding box.
		QR_WIDTH = QR_HEIGHT = 400;
		// Tapping the right-hand drawable of the camera password field flips between shown and
		// hidden text; the Wi-Fi listener below does the same for the Wi-Fi password.
		drawablePwdListener = new EditTextDrawable.DrawableListener() {
			@Override
			public void onRight() {
				pwd_flag_showpsd = !pwd_flag_showpsd;
				pwdToggleShowpsd();
			}

			@Override
			public void onLeft() {
			}
		};
		drawableWifiListener = new EditTextDrawable.DrawableListener() {
			@Override
			public void onRight() {
				wifi_flag_showpsd = !wifi_flag_showpsd;
				toggleWifiShowpsd();
			}

			@Override
			public void onLeft() {
			}
		};
		isruning = true;
		IsPlayReceiver = false;
		mGestureDetector = new GestureDetector(this, new MyGestureListener(this));
		setContentView(R.layout.new_ipc_live_glview_portrait);
		// Stays -1 until device info arrives; callBackCameraAdvanceInfo and
		// initHorizontalScrollView force 0 for devices with P2P version below 3.
		bPlayType = -1;

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight= display.getHeight();
		// Scale factor against a 720-pixel-wide design, e.g. a 1080-pixel screen gives 1.5;
		// initSettingTopMenu multiplies tab margins by it.
		num=screenWidth/720.0;
		// From here on uncaught exceptions on any thread go to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(mSave));
		initView();
	

		audioEncoder = new AudioEncoder(this);
		mProgressBar = new MyProgressBar(LiveViewYLianVRIPCActivity.this);
		// Progress stays up until the first frame, a connection result or a quit dismisses it.
		mProgressBar.show();

		initExitPopupWindow_Infrared();

		res = getResources();
		retext = res.getString(R.string.ZaiXianRenShu);

		initSettingPopupWindow();
		initExitPopupWindow_Group_d();

		infolist = new ArrayList<String>();
		mAdapter = new InfoListAdapter(this, infolist);

		Bundle bundle = this.getIntent().getExtras();
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		// Camera object that the channel manager already created for this UID; may be null, and
		// the capability and volume code check it before use.
		mMyCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);

		FramThreadStart = true;
		isThisGetList = true;
		// Every five seconds while isruning holds, re-enables one preset replace or delete and
		// clears isClickReplace. onDestroy clears isruning, which ends the loop after the current
		// sleep.
		new Thread() {
			public void run() {
				while (isruning) {
					try {
						sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					isSupportClick = true;
					isClickReplace = false;
				}
			}
		}.start();

		initMenuData();
		mDeviceSettingOnClick = new ClickHandler();
	}



	/**
	 * 各消息的处理：mHandler 画面，handler 设备状态与设置，checkHandler 固件升级，presetHandle 预置位，
	 * photoHandle 相册
	 */
	private void initHandlers() {
		// Handlers are created before any layout or callback registration, since callbacks and the
		// monitor post to them as soon as they are set up.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // 第一帧已显示
					isOneShow = false;
					mProgressBar.dismiss();
					break;
				case 1234: // 在线人数
					String number = retext + msg.getData().getInt("onlinenum");
					text_number.setText(number);
					if (text_number_new != null) {
						text_number_new.setText(number);
					}
					break;
				case 1236: // 回放画面的时间
					int sectime = msg.getData().getInt("sectime");
					rockbacktoLive_photo.setText(DateUtils.utc_SecToTime(sectime));
					if (!myHorizontalScrollView.isOperating) {
						// scrollToTime takes seconds since the start of the shown day; e.g. a
						// frame 36000 s after the day start scrolls to 36000, which is 10:00. The
						// scroll is skipped while the user is operating the timeline.
						myHorizontalScrollView.scrollToTime(sectime - myHorizontalScrollView.getToadyStartTime());
					}
					break;
				case 1237: // 直播画面的时间
					rockbacktoLive_photo.setText(msg.getData().getString("sectime"));
					text_time.setText(msg.getData().getString("sectime"));
					break;
				case 1238: // 设备截图作为首帧
					monitor.receiveFrameData(snapshopBytes, true);
					break;
				case 99: // 横屏控制栏显示 14 秒后收起
					// Only hides the bar if it is still shown; a tap may already have hidden it
					// within the 14 seconds.
					if (isHorizontal && isControlShow) {
						changeControl();
					}
					break;
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 连接状态
					int param = msg.getData().getInt("param");
					// The status comes from callBackMessageNotify's param. 10 logs in with the
					// stored account, 2 marks the device online and starts the live stream, and 3,
					// 5, 6, 7, 8 and 9 mark it offline, 9 with the LianJieShiBai text and the
					// others with LiXian. Other values only update connectionStatus.
					mDevice.connectionStatus = param;
					if (param == 10) {
						CPPPPIPCChannelManagement.getInstance().Logindevice(mDevice.UID, mDevice.viewAccount, mDevice.viewPassword);
					} else if (param == 2) {
						mProgressBar.dismiss();
						// Only the first status 2 restarts the stream; further reports while
						// already online only dismiss the progress bar.
						if (!mDevice.online) {
							mDevice.online = true;
							mDevice.offline = false;
							mDevice.lineing = false;
							mDevice.Status = getString(R.string.ZaiXian);
							mDevice.isHaveIframe = false;
							CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID, streamType);
						}
					} else if (param == 3 || param == 5 || param == 6 || param == 7 || param == 8 || param == 9) {
						mProgressBar.dismiss();
						mDevice.online = false;
						mDevice.offline = true;
						mDevice.lineing = false;
						mDevice.Status = getString(param == 9 ? R.string.LianJieShiBai : R.string.LiXian);
						showToast(mDevice.Status);
					}
					break;
				case STS_SNAPSHOT_SCANED: // 照片已保存
					showToast(R.string.ZhaoPianYiBaoCun);
					break;
				case 222: // 设备正在连接新的 WiFi
					mProgressBar.show();
					break;
				case 1112: // WiFi 状态：arg1 为 2 时正在连接，其余为设备答复的状态与信号强度
					// arg1 2 is the delayed message posted by showWifiDialog and asks the device
					// for its state again. Other values come from getWifiState and set the signal
					// icon from the strength in arg2.
					if (msg.arg1 == 2) {
						CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
					} else if (wifi_signl_iv != null) {
						mProgressBar.dismiss();
						wifi_signl_iv.setBackgroundResource(NetworkUtil.getWifiLevelRes((byte) msg.arg2));
					}
					break;
				case 0x2801: // 设备的 WiFi 列表已更新
					CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
					break;
				case 961: // 设备信息已读取
					mProgressBar.dismiss();
					// Only the portrait settings panel shows these fields; camera_name_tv is null
					// until initYLianPortraitView binds it.
					if (!isHorizontal && camera_name_tv != null) {
						setSettingData();
					}
					break;
				case 1234: // 网络设置成功
				case 1235:
					mProgressBar.dismiss();
					showToast(msg.what == 1234 ? R.string.XiuGaiChengGong : R.string.XiuGaiShiBai);
					break;
				}
			}
		};
		checkHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 104: // 升级进度
					// Advances the progress 5 units every 2 s while the dialog is open and below
					// 125. The message re-posts itself, so it stops on its own at 125 or once the
					// dialog closes.
					if (mUpdateProgressDialog != null && mUpdateProgressDialog.isShowing() && progressValue < 125) {
						progressValue += 5;
						configure_pb.setProgress((int) progressValue);
						configure_tv.setText((int) (progressValue * 100 / 125) + "%");
						sendEmptyMessageDelayed(104, 2 * 1000);
					}
					break;
				case 103: // 升级完成
					// Cancels both the 30-second timeout, message 100, and the progress ticker
					// before showing success, then re-reads device info to pick up the new
					// version.
					removeMessages(100);
					removeMessages(104);
					showUpdatedResult(true);
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
					break;
				case 100: // 升级超时
				case 101: // 升级失败
					removeMessages(100);
					removeMessages(104);
					showUpdatedResult(false);
					break;
				}
			}
		};
		presetHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 2: // 一个预置位
					// Each message 2 carries one preset from Callback_GetPresetList; entries
					// accumulate until message 997 refreshes the list view.
					presetList.add(new PresetInfo(msg.getData().getString("presetName"), msg.getData().getInt("presetIndex")));
					break;
				case 997: // 预置位列表结束
					mPresetAdapter.notifyDataSetChanged();
					showPresetListInfo();
					break;
				case 0x3E3: // 995：进入页面或读到设备能力；996/998/999：改名、删除、添加成功后重新获取列表
				case 996:
				case 998:
				case 999:
					// The fetch runs only for devices that report preset support. The list is
					// cleared first so the reply rebuilds it, and isThisGetList reopens the reply
					// gate.
					if (isSupportPreset || mDevice.getFgSupportPreset() == 1) {
						presetList.clear();
						isThisGetList = true;
						CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					}
					break;
				case 1000: // 设备拒绝
					showToast(R.string.XiuGaiShiBai);
					break;
				}
			}
		};
		photoHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 1 扫描完成，1111 没有该设备的目录
				mDataImageListVelbevoAdapter.setData(mGroupImageMap);
				// The tip stays visible when the folder was missing, message 1111, or the scan
				// found no files.
				live_photo_tip_ll.setVisibility(msg.what == 1 && !mGroupImageMap.isEmpty() ? View.GONE : View.VISIBLE);
			}
		};
	}

	/**
	 * Builds the infrared popup once. A touch outside it dismisses it, and the transparent
	 * background drawable lets the outside-touch setting take effect.
	 */
	public void initExitPopupWindow_Infrared() {
		popv_infrared = LayoutInflater.from(this).inflate(R.layout.popup_i,
				null);
		popupWindow_in = new PopupWindow(popv_infrared,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow_in.setAnimationStyle(R.style.AnimationPreview);

		popupWindow_in.setFocusable(true);
		popupWindow_in.setOutsideTouchable(true);
		popupWindow_in.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow_in.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow_in.dismiss();
			}
		});
		popupWindow_in.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow_in.dismiss();
				}
				return false;
			}
		});
	}


		

	

	/**
	 * 停止所有的声音
	 */
	protected void StopAllSpeak() {
		try {
			if (IsmVoiceGotoDev)
				this.StopTalk();
			if (IsmVoiceComeFromDev)
				this.StopAudio();
			IsmVoiceGotoDev = false;
			IsmVoiceComeFromDev = false;
			IsmVoiceComeFromDev = false;
			live_loudspeaker_iv
					.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
			live_sound_vertical_iv
					.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts listening. A new AudioPlayer on the shared queue is started with the device codec,
	 * the phone's music stream is set to maximum, the device audio thread is started, and 300 ms
	 * later the live audio command follows; both device calls are skipped when
	 * getfgNoSupportAudioIn is nonzero.
	 */
	protected void StartAudio() {
		AudioBuffer = AudioFrameQueue.getInstance();
		audioPlayer = AudioPlayer.create(AudioBuffer, this, this);
		
		StartEcho();
		// Synchronised on the activity, like StartEcho and StopEcho, so a player start and queue
		// clear cannot interleave with a stop on another thread.
		synchronized (this) {
			LastIsListen = true;
			AudioBuffer.clear();
			audioPlayer.start(mDevice.getAudioCodec());

			this.autoSetAudioVolumn();
			if (0 == mDevice.getfgNoSupportAudioIn()) {
				CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(mDevUID);
			}
			// 300毫秒后再发送开启直播声音的命令
			handler.postDelayed(new Runnable() {
				public void run() {
					if (0 == mDevice.getfgNoSupportAudioIn()) {
						CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_CMD_Live(mDevUID);
					}
				}
			}, 300);
		}
		IsmVoiceComeFromDev = true;
		live_sound_vertical_iv
				.setBackgroundResource(R.drawable.selector_live_sound_img);
	}

	

	/**
	 * 停止声音并关闭对讲
	 */
	protected void StopAudio() {
		IsmVoiceComeFromDev = false;
		runOnUiThread(new Runnable() {
			public void run() {
				live_sound_vertical_iv
						.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
			}
		});
		synchronized (this) {
			if (0 == mDevice.getfgNoSupportAudioIn()) {
				CPPPPIPCChannelManagement.getInstance().PPPPStopAudio_CMD_Live(mDevUID);
			}
			// Stopping runs in the reverse order of StartAudio: the live command is stopped now
			// and the audio thread is stopped 300 ms later, for this device even if the screen
			// has been destroyed by then.
			final String uid = mDevUID;
			handler.postDelayed(new Runnable() {
				public void run() {
					if (0 == mDevice.getfgNoSupportAudioIn()) {
						CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(uid);
					}
				}
			}, 300);
		}

		StopTalk();
	}

	/**
	 * Prepares the encoder for the device codec and starts the player, then sleeps 500 ms on the
	 * calling thread and checks the recorder state. Only state 1 starts encoding, sets
	 * IsmVoiceGotoDev and tells the device to start talk; any other state posts the
	 * LuYinChuShiHuaShiBQCKQXSFBGB toast.
	 */
	protected void StartTalk() {
		LogHelper.i("onTouch", "button_say.StartTalk");
		if (audioEncoder == null)
			return;

		audioEncoder.setAudioCodec(mDevice.getAudioCodec());
		audioEncoder.initRecorder();

		AudioBuffer = AudioFrameQueue.getInstance();
		audioPlayer = AudioPlayer.create(AudioBuffer, this, this);
		System.out.println("getState = " + audioPlayer.getRecordState());
		
		StartEcho();
		SystemClock.sleep(500);
		if (audioPlayer.getRecordState() == 1) {
			StartEcho();
			audioEncoder.StartEncoder();

			// Audio captured before this point is dropped, so the device hears only speech after
			// the button was pressed.
			audioEncoder.clearAllBuffer();
			IsmVoiceGotoDev = true;

			if(voice_state!=null){
				voice_state.setVisibility(View.VISIBLE);
			}
				
			live_loudspeaker_iv
			.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker_press);

			CPPPPIPCChannelManagement.getInstance().PPPPStartTalk(mDevUID);
		} else {
			runOnUiThread(new Runnable() {
				public void run() {
					ToastUtils.showLong(LiveViewYLianVRIPCActivity.this, R.string.LuYinChuShiHuaShiBQCKQXSFBGB);
				}
			});
		}

	}

	/**
	 * With an encoder present, stops recording, the player and the device talk session. The flag
	 * and loudspeaker icon are reset in every case.
	 */
	protected void StopTalk() {
		LogHelper.i("onTouch", "button_say.StopTalk");
		if(voice_state!=null){
			voice_state. setVisibility(View.GONE);
		}

		if (audioEncoder != null) {
			audioEncoder.StopRecord();

			StopEcho();
			CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
		}
		IsmVoiceGotoDev = false;
		live_loudspeaker_iv
				.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
	}


	/**
	 * Back in landscape returns to portrait and consumes the key. Requesting portrait and then
	 * sensor turns the screen now while still letting later rotation follow the device. In
	 * portrait the page quits.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isHorizontal) {
				System.gc();
				isHorizontal = false;
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			}
			quit();
			// 竖屏时退出后继续交给系统处理返回键

		default:
			back = super.onKeyDown(keyCode, event);
			break;
		}
		return back;
	}

	/**
	 * Teardown order: a running recording is saved first while the recorder and stream still
	 * exist, loop flags are cleared, the native and software decoders freed, the monitor recycled,
	 * talk and player released, pending upgrade messages removed, and the hardware decoder
	 * released last.
	 */
	@Override
	protected void onDestroy() {
		saveVideoByException();
		onActivityRuning = false;
		isruningRefresh = false;
		isruning = false;
		isOneShow = true;
		StopEcho();
		H264Native.H264Free();
		FramThreadStart = false;
		
		if (bInitH264) {
			arrayOfBitmap[0] = null;
			arrayOfBitmap[1] = null;
			bInitH264=false;
			H264Decoder.release();
			
		}

		
		if (monitor != null) {
			monitor.recycled();
		}
		
		if (audioEncoder != null) {
			audioEncoder.StopRecord();
			CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
			audioEncoder = null;
		}

		if (audioPlayer != null) {
			audioPlayer.release();
			audioPlayer = null;
		}

		// Callbacks compare their UID against this field, so setting it to null makes later ones
		// skip this page.
		mDevUID = null;
		checkHandler.removeMessages(1001);
		checkHandler.removeMessages(1002);
		checkHandler.removeMessages(100);
		checkHandler.removeMessages(101);
		checkHandler.removeMessages(102);
		checkHandler.removeMessages(103);
		checkHandler.removeMessages(104);
		releaseHardDecode();
		super.onDestroy();
	}

	/**
	 * Stops the player and empties the queue under the activity lock; a null player or queue is
	 * skipped.
	 */
	private void StopEcho() {
		synchronized (this) {
			if (audioPlayer != null) {
				audioPlayer.stop();
			}
			if (AudioBuffer != null) {
				AudioBuffer.clear();
			}
		}
	}

	/**
	 * Starts the existing player with the device codec and empties the queue under the activity
	 * lock; a null player or queue is skipped.
	 */
	private void StartEcho() {
		synchronized (this) {
			if (audioPlayer != null) {
				audioPlayer.start(mDevice.getAudioCodec());
			}

			if (AudioBuffer != null) {
				AudioBuffer.clear();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("执行  onSaveInstanceState");
	}


	/**
	 * Saves the last decoded bitmap under PHOTO_SAVE_URL/<uid>/ with a name from
	 * getFileNameWithTime and has the media scanner index it; the scan callback posts
	 * STS_SNAPSHOT_SCANED to handler. A missing bitmap or failed write shows PaiZhaoShiBai, and
	 * unmounted storage shows NinDeShouJiWeiAnZSDK.
	 */
	private void savePhoto2() {
		if (isSDCardValid()) {
			File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevUID + "/");
			if (!file.exists()) {
				// 创建指定的目录
				try {
					file.mkdirs();

				} catch (SecurityException se) {

				}
			}
			String fileName = file.getAbsoluteFile() + "/"
					+ getFileNameWithTime();
			if (bitmap != null && saveImage(fileName, bitmap)) {
				MediaScannerConnection
						.scanFile(
								LiveViewYLianVRIPCActivity.this,
								new String[] { fileName.toString() },
								new String[] { "image/*" },
								new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String path, Uri uri) {
										Message message = handler.obtainMessage();
										// 照片已保存并扫描完成
										message.what = STS_SNAPSHOT_SCANED;
										handler.sendMessage(message);
									}
								});
			} else {
				Toast.makeText(this, getText(R.string.PaiZhaoShiBai), Toast.LENGTH_SHORT).show();
			}
		} else {

			Toast.makeText(
					this,
					getText(R.string.NinDeShouJiWeiAnZSDK)
							.toString(), Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Stores the current frame as LastSnapshot/<uid>/<uid>.jpg on external storage, replacing the
	 * previous file. The frame comes from the renderer in hard-decode mode, from the monitor's
	 * last view otherwise, or from bitmap when there is no monitor; nothing is written when it is
	 * null or recycled.
	 */
	public void lastsnap() {
		if (isSDCardValid()) {
			File Filelast = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
			        "/LastSnapshot/");
			File tempfile = new File(Filelast.getAbsolutePath() + "/" + mDevUID);
			if (!Filelast.exists()) {
				try {
					Filelast.mkdir();
				} catch (SecurityException se) {
				}
			}
			if (!tempfile.exists()) { // 没有文件夹则创建
				try {
					tempfile.mkdir();
				} catch (SecurityException se) {
				}
			}

			String snapfile = tempfile.getAbsoluteFile() + "/" + mDevUID
					+ ".jpg";

			Bitmap lastFrame = null;
			if (monitor != null) {
				LogHelper.v("IOTCamera", "monitor !＝  null------can get bitmap------------");
				if (isHardDecodeInitialSuccess) {
					lastFrame = monitor.getRenderLastPlayView();
				} else {
					lastFrame = monitor.getLastPlayingView();
				}

			} else {
				lastFrame = bitmap;
				LogHelper.v("IOTCamera", "monitor is  null------can not get bitmap---------lastFrame = bitmap;--");
			}

			if (lastFrame == null || lastFrame.isRecycled()) {

				LogHelper.v("IOTCamera", "this.bitmap is  null------------------");

			} else {

				if (lastFrame != null) {

					saveImage(snapfile, lastFrame);
				}

			}
		} else {

			Toast.makeText(
					this,
					getText(R.string.NinDeShouJiWeiAnZSDK)
							.toString(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Saves the last frame, then stops the live stream and native decoder and detaches the monitor
	 * before muting. initData in onResume starts the stream again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		onActivityRuning = false;
		isruningRefresh = false;
		LogHelper.v("main", "LiveView on onPause");

		lastsnap();

		if (monitor != null && mDevUID != null) {
			CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
			H264Native.H264DecoderStop(mDevUID);
			monitor.deattachCamera();
		}
		StopAllSpeak();// 暂停声音

	}

	// 按修改时间从新到旧排序
	private class ImageInfoComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByModifiedTime((ImageInfo) lhs, (ImageInfo) rhs);
		}

		/**
		 * Newer items sort first: e.g. t11 modified at 2000 and t22 at 1000 gives uu -1000, so -1
		 * puts t11 first. A null second item returns -1 and a null first item 1, so nulls end up
		 * last.
		 */
		public int compareByModifiedTime(ImageInfo t11, ImageInfo t22) {
			int ret = -1;
			if (t22 == null) {

				return ret;
			}

			if (t11 == null) {
				ret = 1;
			} else {
				long uu = (t22.lastModifed - t11.lastModifed);
				if (uu < 0) {
					ret = -1;
				} else if (uu > 0) {
					ret = 1;
				} else {
					ret = 0;

				}
			}

			return ret;
		}
	}
	/**
	 * Loads mDevice, starts the snapshot thread when hard decoding is enabled, builds the layout
	 * for the current rotation, and registers the Wi-Fi result, IP, update, protection and Wi-Fi
	 * list callbacks with their singleton managers, each replacing the previous listener. It also
	 * asks for the protection state after 500 ms and schedules the first preset request.
	 */
	protected void dealData() {

		mOnlineNm = -1;
		isFristGetPresetList = true;

		this.mDevice = MainCameraFragment.getexistDevice(mDevUID);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Rotation values 0 and 2 are built with the portrait layout; 1 and 3 get the landscape
		// one.
		int pOrientation = display.getOrientation();
		if(UbiaApplication.ISVRHARDDECODE && mDevice != null){
			new SnapshotThread().start();
		}
			if((pOrientation==0 || pOrientation == 2)){
			LogHelper.v("test",getClass().getSimpleName()+"   setupViewInPortraitLayout Current start time = "+System.currentTimeMillis());
			setupViewInPortraitLayout();
			LogHelper.v("test",getClass().getSimpleName()+"   setupViewInPortraitLayout Current end time = "+System.currentTimeMillis());
		} else {
			setupViewInLandscapeLayout();
		}


		PushWifiStateCallback_Manager.getInstance().setmCallback(new PushWifiStatebackInterface() {

			@Override
			public void PushWifiStatecallback(String uid, final int result) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						// Results 0 to 4 each show their own toast and then re-read the Wi-Fi
						// state; any other result only dismisses the progress bar.
						if (result == 1) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.SheZhiwifiLJSBKNYYMMCWLYXZ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 0) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.SheZhiWiFiCG));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 2) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.LianJieShiBaiKeNengYYMMCWLYXZYSCZQPZZXLJ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 3) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZWiFiCG));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 4) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZwifiLJSBKNYYMMCWLYXZ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						}

					}
				});


			}
		});

		DevIpAddressCallback_Manager.getInstance().setmCallback(new DevIpAddressInterface() {
			@Override
			public void getDevIpAddress(final boolean iscallback, final String ip) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (iscallback) {
							net_work_info_ll.setVisibility(View.VISIBLE);
							mDevice.setIpcIp(ip);
							ip_tv.setText(ip);
						}

					}
				});


			}

			@Override
			public void getNetGateLastUpdateState(boolean is, boolean is2) {
				// The two flags are mapped onto checkHandler: both true sends 103, first true and
				// second false sends 102, first false sends 101.
				if (is == true) {
					if (is2 == true) {
						checkHandler.sendEmptyMessage(103);
					} else {
						checkHandler.sendEmptyMessage(102);
					}
				} else {
					checkHandler.sendEmptyMessage(101);
				}
			}

			@Override
			public void getDevIpAndType(final DevIpInfo dii) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						net_work_info_ll.setVisibility(View.VISIBLE);
						mDevice.setIpcIp(dii.ipAddressStr);
						mDevice.setDii(dii);
						ip_tv.setText(dii.ipAddressStr);
						subnetmask_tv.setText(dii.subNetMaskStr);
						gateway_tv.setText(dii.gatewayStr);
						dns_tv.setText(dii.dnsStr);
						isAutoGetIp = dii.fgDhcp;
						setAuto_get_net_enable(dii.fgDhcp);
					}
				});

			}

			@Override
			public void setNetWorkInfo(boolean is) {
				if (is == true) {
					handler.sendEmptyMessage(1234);
				} else {
					handler.sendEmptyMessage(1235);
				}
			}

		});

		GetProtectStateCallback_Manager.getInstance().setmCallback(new ProtectStatebackInterface() {
			@Override
			public void getAlarmProtectcallback(final String uid,int eventtype, final boolean state) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProgressBar != null) {
							mProgressBar.hide();
						}

						// Only this device's state is shown, and only in portrait where the switch
						// exists; state true turns the switch on through setProtection(0, true).
						if (uid.equals(mDevice.UID) && !isHorizontal) {

							if (state) {
								setProtection(0,true);
							} else {
								setProtection(1,true);
							}
						}
					}
				});

			}
		});
		try {
			// Sent 500 ms after setup through Write433Data with command 8458 and content built
			// with first value 7; a failure to post is only logged.
			handler.postDelayed(new Runnable() {
				public void run() {
					CPPPPIPCChannelManagement.getInstance().Write433Data(mDevUID, 8458,
							AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);

				}
			}, 500);
		} catch (Exception e) {

			e.printStackTrace();
		}


		SWifiCallBack.getInstance().setListener(new ListenerGetWifiAp() {

			@Override
			public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> wifiList) {


				// The listener removes itself after the first list arrives, so a later list needs
				// a new registration; message 0x2801 then asks the device for its current Wi-Fi
				// state.
				m_wifiList.clear();
				m_wifiList.addAll(wifiList);
				SWifiCallBack.getInstance().clearListener();
				handler.sendEmptyMessage(0x2801);

			}
		});


		// The flag was set true at the top of this method, so dealData always sends this request
		// after 100 ms and clears the flag, and a later CallBack_CameraCapabilityInfo does not
		// send a second one.
		if (isFristGetPresetList) {
			presetHandle.sendEmptyMessageDelayed(0x3E3, 100);
			isFristGetPresetList = false;
		}

	}


	/**
	 * Registers this page for play and parameter callbacks, starts the live stream with streamType
	 * and the native decoder, and requests the Wi-Fi list; one second later it asks for advanced
	 * info and the record schedule. It must run after dealData, which sets mDevice.
	 */
	private void initData() {

		if(mDevice != null){
			int StatusP2P = mDevice.StatusP2Pmode;
			PPPP_MODE = StatusP2P;
		}

		LogHelper.d("main", "初始化 ，开启直播界面，initData  initData.UID="+mDevUID);
		if (CPPPPIPCChannelManagement.getInstance() != null) {
			CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
			mDevice.isHaveIframe = false;
			CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID,streamType);
			H264Native.H264DecoderStart(mDevUID,0);
			CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
			CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevUID);
			LogHelper.v("main", "LiveView  streamType = "+streamType);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					LogHelper.v("main", "initData  sendIOCtrl");
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
					CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID,mDevice.recordmode);
				}
			}, 1000);
			// The label shows RELAY for mode 2, LAN for 3 and P2P for any other value, and only
			// when ISSHOW_P2PMODE is set; otherwise it stays hidden.
			PPPP_MODE = CPPPPIPCChannelManagement.getInstance().GetP2Pmode(mDevUID, mDevice.StatusP2Pmode);
			if(UbiaApplication.ISSHOW_P2PMODE){
				if (PPPP_MODE == 2) {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("RELAY");
				} else if (PPPP_MODE == 3) {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("LAN");
				} else {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("P2P");
				}
			}else{
				text_relay.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Only replaces the ids; the stream restarts with them when onResume then runs dealData and
	 * initData.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		LogHelper.v("main", "LiveView onNewIntent setIntent(intent) ");
		this.setIntent(intent);
		Bundle bundle = this.getIntent().getExtras();
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		LogHelper.v("main", "Liveview onNewIntent this.mDevUID ="+this.mDevUID);
	}


	/**
	 * Shows progress, resets first-frame state, loads the device and starts streaming; an offline
	 * device ends the page at once. It also starts a thread that calls monitor.refreshPointF every
	 * 50 ms while isruningRefresh holds and checks again every 100 ms otherwise, until
	 * onActivityRuning is cleared.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.v("main", "LiveView on onResume");
		LogHelper.v("test", getClass().getSimpleName() + "   onResume Current start time = " + System.currentTimeMillis());
		mProgressBar.show();
		isOneShow = true;
		StartisIFrame = false;
		onActivityRuning = true;
		isruningRefresh=true;
		dealData();
		initData();
		if(!mDevice.online){
			quit();
			finish();
		}
		if(title!=null&&mDevice!=null&&mDevice.nickName!=null){
			title.setText(mDevice.nickName);
		}

		mOnlineNm = -1;
		LogHelper.v("test", getClass().getSimpleName() + "   onResume Current time = " + System.currentTimeMillis()+"   LiveViewActivity.this="+LiveViewYLianVRIPCActivity.this);
		if (mDevice.getFgSupportPreset() == 1) {
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}

		}else{
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}

		new Thread(){
			public void run() {
				while(onActivityRuning) {
					while(isruningRefresh) {
						if(monitor!=null) {
							monitor.refreshPointF();
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();

	}

	/**
	 * 数据回调(视频数据、视频宽高、视频长度、视频时间戳等)
	 */
	@Override
	public void callBackH264Data(final String uid, final byte[] vidoeData, final int dataType, final int dataSize, int onlineNm, int sectime, int timestamp,AVFrame avFrame) {

		if(!MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())){
			return;
		}

		if (!uid.equals(mDevUID)) {
			return;
		}


		long a=System.currentTimeMillis();
		if(UbiaApplication.isMultiChannelDecoding){
			multiChannelDecoding(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
		}else{
			if (isHardDecodeInitialSuccess) {
				try {
					hardDecode(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
				}catch (Exception e){
					e.printStackTrace();
					LogHelper.e("HardDecode", "硬解出现异常转 软解");
					PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
					if(H264Decoder!=null){
						H264Decoder.release();
						H264Decoder = null;
					}
					H264Decoder = new H264Decoder();
					bInitH264 = true;
					monitor.getRenderer().setHardDecodeMode(false);

					releaseHardDecode();
					isHardDecodeInitialSuccess = false;
					Bitmap bitmap = monitor.getRenderLastPlayView();
					if(bitmap != null){
						monitor.receiveFrameData(bitmap,false);
					}else{
						monitor.receiveFrameData(mDevice.getSnapshot(),false);
					}
				}
			} else {
				SCDecoding(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
			}
		}

		// Only frames after an I-frame reach the recorder, so the file starts on a key frame.
		if(StartisIFrame && recodeHelper.isRecording()){
			recodeHelper.writeFrame(avFrame);
		}

		LogHelper.v("test", "ta --->H264Decoder.decode " + " , type = " + dataType + ", size = " + dataSize+"   cutime  ="+(System.currentTimeMillis()-a) + "   sectime:" + sectime);
		if (isOneShow && StartisIFrame) {
			mHandler.sendEmptyMessage(1);
		}

		// The count is sent only when it changes, not once per frame.
		if (mOnlineNm != onlineNm) {
			Message msg = new Message();
			msg.what = 1234;
			Bundle bl = new Bundle();
			bl.putInt("onlinenum", onlineNm);
			msg.setData(bl);
			mHandler.sendMessage(msg);
			mOnlineNm = onlineNm;
		}

		// These head types are handled as playback: isLiving becomes false and, for frames of type
		// 1, the frame's sectime moves the timeline and time label unless the user is scrolling
		// the timeline.
		if (avFrame.getbHeadType() == 0x84 || avFrame.getbHeadType() == 0x0C
				|| avFrame.getbHeadType() == 0x0E
				|| avFrame.getbHeadType() == 0x84
				|| avFrame.getbHeadType() == 0x10) {
			setLive(false);
			if (dataType == 1) {
				if (rockbacktoLive_photo != null && myHorizontalScrollView != null
						&& !myHorizontalScrollView.isScrolling) {
					Message msg = new Message();
					msg.what = 1236;
					Bundle bl = new Bundle();
					bl.putInt("sectime", sectime);
					msg.setData(bl);
					mHandler.sendMessage(msg);
				}
			}

		} else if (avFrame.getbHeadType() == 0x0a
				|| avFrame.getbHeadType() == 0x80) {
			// Head types 0x0a and 0x80 are handled as live: the phone's clock, not the frame,
			// supplies the shown time, posted at most once per second.
			setLive(true);
			int sectimeInt = (int) (System.currentTimeMillis() / 1000);

			if (rockbacktoLive_photo != null && myHorizontalScrollView != null && !myHorizontalScrollView.isScrolling
					&& sectimeInt != sectimeIntLast) {
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				String sectimestr = sdf.format(date);
				Message msg = new Message();
				msg.what = 1237;
				Bundle bl = new Bundle();
				bl.putString("sectime", sectimestr);
				bl.putInt("sectimeInt", sectimeInt);
				msg.setData(bl);
				sectimeIntLast = sectimeInt;
				mHandler.sendMessage(msg);
			}
		}

	}

	/**
	 * Hands the current bitmap to the monitor only after an I-frame and while the frame's playout
	 * buffer holds more than 3 frames.
	 */
	private void AccordingImage() {
		if (bitmap != null && StartisIFrame ) {
			if (monitor != null && avFrame.playoutBufferFramesCount > 3) {
				monitor.receiveFrameData(bitmap);
			}
		}
	}


	/**
	 * Software path: decodes one frame, marks an I-frame for type 1, records the size in VRConfig
	 * and converts into the next of the two bitmaps. A size change clears both slots and skips
	 * that frame; the next frame then allocates bitmaps at the new size.
	 */
	private void SCDecoding(String uid, byte[] buffer, int type, int size, int onlineNum, int sectime, int timestamp,AVFrame avFrame) {

		this.avFrame = avFrame;
		boolean status = H264Decoder.decode(buffer, size, 0L);
		if (status) {
			if(type == 1){
				StartisIFrame = true;
			}

			this.width[0] = H264Decoder.getWidth();
			this.height[0] = H264Decoder.getHeight();
			VRConfig.width=width[0];
			VRConfig.height=height[0];
			// Alternates between the two slots: j 1 becomes (1+1)%2 = 0 and j 0 becomes 1.
			this.j = ((this.j + 1) % this.arrayOfBitmap.length);

			if ((this.arrayOfBitmap[this.j] != null)
					&& ((this.arrayOfBitmap[this.j].getWidth() != this.width[0]) || (this.arrayOfBitmap[this.j]
					.getHeight() != this.height[0]))) {
				this.arrayOfBitmap[0] = null;
				this.arrayOfBitmap[1] = null;
				LogHelper.d("testTakeVideo", "H264Decoder.init();");
				return;
			}

			if (this.arrayOfBitmap[this.j] == null) {
				this.arrayOfBitmap[this.j] = Bitmap.createBitmap(this.width[0], this.height[0], Bitmap.Config.RGB_565);
			}
			H264Decoder.toBitmap(this.arrayOfBitmap[this.j]);
			bitmap = this.arrayOfBitmap[this.j];
		}

		AccordingImage();
	}

    /**
     * Registers again for play callbacks and re-attaches the camera, since onStop detached the
     * monitor.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.v("main", "LiveView on onStart");
        if (CPPPPIPCChannelManagement.getInstance() != null) {
            CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
        }
        if (monitor != null) {
            monitor.attachCamera(mMyCamera, mDevice.getInstallmode(), mDevice);
            if (isHardDecodeInitialSuccess) {
                monitor.receiveFrameData(mDevice.getSnapshot(), true);
            }
        }
    }
    /**
     * Creates and starts an AVC decoder without an output surface, so decoded YUV comes back in
     * byte buffers; the width and height used for rendering are read from the output format in
     * hardDecode. On failure the decoder is released and isHardDecodeInitialSuccess keeps its
     * previous value. Synchronised with hardDecode and releaseHardDecode.
     */
    private synchronized void initMediaDecode() {
        try {
            LogHelper.d("MediaCodec", "MediaCodec  MediaFormat initMediaDecode ");
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 100, 100);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
            decoder = MediaCodec.createDecoderByType("video/avc");
            decoder.configure(format, null, null, 0);
            decoder.start();
            isHardDecodeInitialSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            releaseHardDecode(); //发生异常释放mediacodec硬解码
        }
    }

    /**
     * Synchronised with init and release so the decoder is not freed in the middle of a frame.
     * Frames before the first I-frame are dropped. Each call queues at most one input without
     * waiting and drains at most one output, which goes to the renderer with its size and colour
     * format.
     */
    private synchronized void hardDecode(String nDevId, byte[] videoBuffer, int length, int flag1, int flag2, int flag3, int flag4, AVFrame frameInfo) {
        if (decoder == null) {
            return;
        }
        // the third argument carries the frame type; 1 marks an I-frame
        if (length == 1){
            StartisIFrame=true;
        }
        if (!StartisIFrame){
            return;
        }

        int outputBufIndex;
        ByteBuffer[] inputBuffer;
        inputBuffer = decoder.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Timeout 0: when no input buffer is free this frame is skipped rather than waited for.
        int inputBufferIndex = decoder.dequeueInputBuffer(0);
        if (inputBufferIndex >= 0) {
            ByteBuffer buffer = inputBuffer[inputBufferIndex];
            buffer.clear();
            buffer.put(videoBuffer, 0, videoBuffer.length);
            // Every frame is queued with presentation time 0 and no flags.
            decoder.queueInputBuffer(inputBufferIndex, 0, videoBuffer.length, 0, 0);
        }

        outputBufIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);
        // Nothing is ready or the buffer array changed; the output is tried again with the next
        // frame.
        if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER
                || outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            return;
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = decoder.getOutputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
        } else if (outputBufIndex >= 0) {
            boolean doRender = (bufferInfo.size != 0);
            //获取视频裸流
            ByteBuffer buffer = decoder.getOutputBuffers()[outputBufIndex];

            final byte[] data = new byte[bufferInfo.size];

            Log.i("Monitor", ">>>>>>>>######## bufferInfo.size =" + bufferInfo.size);
            if (buffer != null) {
                Log.i("Monitor", ">>>>>>>>outputBuffer != null");
                buffer.get(data);
                buffer.clear();

                if (data.length > 0) {
                    MediaFormat format = decoder.getOutputFormat();
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    int format_color = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    //处理硬解码可能出现的问题
                    if (!(format_color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                            || format_color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                        PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
                        if (H264Decoder != null) {
                            H264Decoder.release();
                            H264Decoder = null;
                        }
                        H264Decoder = new H264Decoder();
                        bInitH264 = true;
                        monitor.getRenderer().setHardDecodeMode(false);
                        {
                            releaseHardDecode();
                        }
                        isHardDecodeInitialSuccess = false;
                        return;
                    }
                    monitor.getRenderer().update(width, height, data,format_color);
                }
            }
            // The output buffer goes back to the codec in each branch that reaches here; doRender
            // is false for empty outputs.
            decoder.releaseOutputBuffer(outputBufIndex, doRender);
        }
    }

    /**
     * Decodes nothing itself; it only tracks I-frame state. Until the first I-frame after a
     * switch, type-0 frames are logged and handed to the recorder only if recording is running and
     * an I-frame was already seen. Any other frame, or a device already marked as having one, sets
     * both I-frame flags.
     */
    private void multiChannelDecoding(String nDevId, byte[] videoBuffer, int length, int frameCount, int videoWidth, int videoHeight, int flag, AVFrame frameInfo) {

        avFrame = frameInfo;
        if (length == 0x00 && mDevice.isHaveIframe==false) {//判断为非I帧
            //未获取到I帧数据
            LogHelper.tipOutPut_FrameChange(getClass().getSimpleName(), "No I frame after the switch");
            if (StartisIFrame && recodeHelper.isRecording()) {
                recodeHelper.recordFrame(avFrame);
            }
        } else {
            mDevice.isHaveIframe = true;
            StartisIFrame = true;
        }


    }

    /**
     * Closes the preset reply gate and detaches the monitor; the player is stopped but not
     * released, so onStart and onResume can reuse it.
     */
    @Override
    protected void onStop() {
        isThisGetList = false;
        if (monitor != null)
            monitor.deattachCamera();

        StopEcho();
        super.onStop();
        LogHelper.v("main", "LiveView on stop");
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        changeControl();
        return false;
    }

    /**
     * Toggles the landscape title and control bar with a 200 ms fade, unless the timeline is being
     * touched, flung or scrolled. Showing them also schedules message 99, which hides them after
     * 14 s. Portrait ignores the call.
     */
    public void changeControl() {
        if (myHorizontalScrollView != null
                && (myHorizontalScrollView.isTouching
                || myHorizontalScrollView.isFlinging || myHorizontalScrollView.isScrolling)) {
            return;
        }
        if (myHorizontalScrollView != null
                && myHorizontalScrollView.isScrolling) {
            return;
        }
        if (isHorizontal) {
            if (isControlShow) {
                isControlShow = false;
                Animation an = AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out);
                an.setDuration(200);
                control_bottom_new.startAnimation(an);
                control_bottom_new.setVisibility(View.GONE);
                live_title.startAnimation(an);
                live_title.setVisibility(View.GONE);
                text_number_new.setVisibility(View.GONE);
                text_number.setVisibility(View.VISIBLE);
                isOpenSteerWheel = true;
                findViewById(R.id.timelineView).setVisibility(
                        View.GONE);
            } else {
                isControlShow = true;
                text_number_new.setVisibility(View.VISIBLE);
                text_number.setVisibility(View.GONE);
                control_bottom_new.setVisibility(View.VISIBLE);
                live_title.setVisibility(View.VISIBLE);
                Animation an = AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in);
                an.setDuration(200);
                control_bottom_new.startAnimation(an);
                live_title.startAnimation(an);
                mHandler.sendEmptyMessageDelayed(99, 14000);
            }
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    /**
     * Builds the full-screen preset-delete confirmation popup; both buttons route to onClick.
     * INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the soft keyboard resize the window.
     */
    public void initExitPopupWindow_Group_d() {

        popv_group_d = LayoutInflater.from(this).inflate(R.layout.popup_create_group_d, null);
        btn_createsss_d = (Button) popv_group_d.findViewById(R.id.popup_create_group_create_d);
        btn_cancelsss_d = (Button) popv_group_d.findViewById(R.id.popup_create_group_cancel_d);
        TextView tx = (TextView) popv_group_d.findViewById(R.id.delsonsertxt);
        tx.setText(getText(R.string.ShanChuYuZhiWei));

        // 确定
        btn_createsss_d.setOnClickListener(this);
        // 取消
        btn_cancelsss_d.setOnClickListener(this);

        popupWindow_group_d = new PopupWindow(popv_group_d, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow_group_d.setFocusable(true);
        popupWindow_group_d.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow_group_d.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow_group_d.setOutsideTouchable(true);
        popupWindow_group_d.setBackgroundDrawable(new ColorDrawable(0x0));

        popupWindow_group_d.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow_group_d.dismiss();
            }
        });

        popupWindow_group_d.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow_group_d.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Builds the stream-quality popup. Width ends at a seventh of nowScreenWidth, or a fifth with
     * presets; height is twice the inflated view's height, three times with 1080p. onCreate calls
     * this before the layout is measured, and onClick sets the size again before each show.
     */
    public void initSettingPopupWindow() {
        mPopViewSetting = LayoutInflater.from(this).inflate(
                R.layout.live_setting_pop_ylian_in_up, null);
        initSettingPopupWindowView();
        mPopViewSettingWidth = nowScreenWidth / 4;
        mPopViewSettingWidth = nowScreenWidth / 7;

        int height = (mPopViewSetting.getHeight()) * 2;  //通用240P VGA
        if (screenHeight < 1300) {
            height = (mPopViewSetting.getHeight()) * 2;
        }
        if (mDevice != null && mDevice.getFgSupport1080p() == 1) {
            height = (mPopViewSetting.getHeight()) * 3;// 1080p
        }
        if (mDevice != null && mDevice.getFgSupportPreset() == 1) {
            mPopViewSettingWidth = nowScreenWidth / 5;
        }
        if (isHorizontal) {
            mPopViewSettingWidth = nowScreenWidth / 7;
        }

        mPopupWindowSetting = new PopupWindow(mPopViewSetting,
                mPopViewSettingWidth, height, true);
        mPopupWindowSetting.setHeight(height);
        mPopupWindowSetting.setFocusable(true);
        mPopupWindowSetting.setOutsideTouchable(true);
        mPopupWindowSetting.setBackgroundDrawable(new ColorDrawable(0x0));
        mPopupWindowSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowSetting.dismiss();
            }
        });
    }

    /**
     * Binds the popup rows and shows 720p and 1080p only when supported. When 1080p is supported
     * and the app's version sub-name is 16, 12, 27 or 13, the 720p row is hidden whatever the
     * device reports.
     */
    private void initSettingPopupWindowView() {
        pop_vga_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_vga_fl);
        pop_vga_tv = (TextView) mPopViewSetting.findViewById(R.id.pop_vga_tv);
        pop_vga_fl.setOnClickListener(this);

        pop_hd_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_hd_fl);
        pop_hd_fl.setOnClickListener(this);


        pop_1080p_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_1080p_fl);
        if (mDevice != null) {
            if (mDevice != null) {
                if (mDevice.getFgNoSupport720P() == 0) {//0表示支持720P
                    pop_hd_fl.setVisibility(View.VISIBLE);//720P
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//普通视频240P VGA 720P
                } else {//表示支持不720p
                    pop_hd_fl.setVisibility(View.GONE);//不支持 720P
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//普通视频240P VGA 720P
                }
            }
            if (mDevice.getFgSupport1080p() == 1) {//1080P
                pop_1080p_fl.setVisibility(View.VISIBLE);
                mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 3);
                // 240P VGA 720P 1080p
                if (UbiaApplication.getInstance().getVersionNameSub().equals("16") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("12") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("27") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("13")
                        ) {
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 1080p
                    pop_hd_fl.setVisibility(View.GONE); //不支持720p

                } else {
                    if (mDevice != null) {
                        if (mDevice.getFgNoSupport720P() == 0) {//0表示支持720P
                            pop_hd_fl.setVisibility(View.VISIBLE); //支持720p
                            mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 3); //240P VGA 720P 1080p
                        } else {//表示支持不720p
                            pop_hd_fl.setVisibility(View.GONE); //不支持720p
                            mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 1080p
                        }
                    }
                }
            } else {//不支持1080P
                mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 720P
                pop_1080p_fl.setVisibility(View.GONE);
            }
        }


        pop_1080p_fl.setOnClickListener(this);

        pop_normal_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_normal_fl);
        pop_rotate_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_rotate_fl);
        pop_mirror_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_mirror_fl);
        pop_mirror_rotate_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_mirror_rotate_fl);
        pop_indoor50_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_indoor50_fl);
        pop_indoor60_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_indoor60_fl);
        pop_outdoor_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_outdoor_fl);
        auto_pir = (FrameLayout) mPopViewSetting.findViewById(R.id.auto_pir);
        night_ir = (FrameLayout) mPopViewSetting.findViewById(R.id.night_ir);
        day_ir = (FrameLayout) mPopViewSetting.findViewById(R.id.day_ir);
        // The remaining rows all dispatch through onClick by view id.
        for (View row : new View[]{pop_normal_fl, pop_rotate_fl, pop_mirror_fl, pop_mirror_rotate_fl, pop_indoor50_fl,
                pop_indoor60_fl, pop_outdoor_fl, auto_pir, night_ir, day_ir}) {
            row.setOnClickListener(this);
        }
    }

    /**
     * Highlights the row for status 0 to 3 in blue and clears the other three; only the popup
     * changes, no command is sent.
     */
    private void SetVideoFlip(int status) {
        mPopupWindowSetting.dismiss();
        if (status == 0) {
            pop_normal_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 1)//rotate
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 2)//mirror_fl
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 3)//mirror_rotate_fl
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
        }

    }

    /**
     * Highlights the row for status 0, 1 or 2 and dismisses the popup; no command is sent from
     * here.
     */
    private void SetViedoEnvironment(int status) {
        if (status == 0) {
            pop_indoor50_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_indoor60_fl.setBackgroundColor(0);
            pop_outdoor_fl.setBackgroundColor(0);
        } else if (status == 1) {
            pop_indoor50_fl.setBackgroundColor(0);
            pop_indoor60_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_outdoor_fl.setBackgroundColor(0);
        } else if (status == 2) {
            pop_indoor50_fl.setBackgroundColor(0);
            pop_indoor60_fl.setBackgroundColor(0);
            pop_outdoor_fl.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        mPopupWindowSetting.dismiss();
    }

    /**
     * Highlights auto, night or day for status 0, 1 or 2 and dismisses the popup.
     */
    private void SetIREnvironment(int status) {
        if (status == 0) {
            if (auto_pir != null) {
                auto_pir.setBackgroundColor(getResources().getColor(R.color.blue));
            }
            day_ir.setBackgroundColor(0);
            night_ir.setBackgroundColor(0);
        } else if (status == 1) {
            auto_pir.setBackgroundColor(0);
            day_ir.setBackgroundColor(0);
            night_ir.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (status == 2) {
            auto_pir.setBackgroundColor(0);
            day_ir.setBackgroundColor(getResources().getColor(R.color.blue));
            night_ir.setBackgroundColor(0);
        }
        mPopupWindowSetting.dismiss();
    }

    /**
     * Changes stream quality: saves the last frame, resets I-frame state and the native decoder,
     * restarts the hardware decoder on a worker under resetHardDecoding, asks the device for the
     * new stream and updates highlight and label. The native decoder restarts last, and isOneShow
     * keeps progress up until the first new frame.
     */
    private void channelSel(int status) {
        mProgressBar.show();
        mPopupWindowSetting.dismiss();
        this.lastsnap();
        StartisIFrame = false;
        mDevice.isHaveIframe = false;
        H264Native.H264DecoderStop(mDevUID);
        H264Native.H264ResetBuffer(mDevUID);

        if (UbiaApplication.ISVRHARDDECODE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (resetHardDecoding) {
                        releaseHardDecode();
                        initMediaDecode();
                    }
                }
            }).start();
        }

        CPPPPIPCChannelManagement.getInstance().ChangePPPPLivestream(mDevUID, status);
        streamType = status;
        pop_vga_tv.setTextColor(getResources().getColor(R.color.font_white_black));
        // Stream 1 highlights the VGA row, 0 the HD row and 2 the 1080p row, matching the labels
        // used by the layout builders.
        if (streamType == 1)
        {
            pop_vga_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_vga_tv.setTextColor(getResources().getColor(R.color.black));
            pop_hd_fl.setBackgroundColor(0);
            pop_hd_fl.setSelected(false);
            pop_1080p_fl.setBackgroundColor(0);
            pop_1080p_fl.setSelected(false);
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            pop_vga_fl.setBackgroundColor(0);
            pop_vga_tv.setSelected(false);
            pop_hd_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_hd_fl.setSelected(true);
            pop_1080p_fl.setBackgroundColor(0);
            pop_1080p_fl.setSelected(false);
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if (streamType == 2) {
            pop_vga_fl.setBackgroundColor(0);
            pop_vga_tv.setSelected(false);
            pop_hd_fl.setBackgroundColor(0);
            pop_hd_fl.setSelected(false);
            pop_1080p_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_1080p_fl.setSelected(true);
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }
        isOneShow = true;
        H264Native.H264DecoderStart(mDevUID, 0);
    }
	private PopupWindow popupWindow_in, popupWindow_group_d;
	private FrameLayout  pop_vga_fl, pop_hd_fl, pop_normal_fl, pop_rotate_fl, pop_mirror_fl, pop_mirror_rotate_fl,
			pop_indoor50_fl, pop_indoor60_fl, pop_outdoor_fl, night_ir, auto_pir, day_ir;
    private ImageView clock_watermark_iv,summertime_mark_iv;
	private boolean isOSD, isDST;

	/**
	 * One listener for most buttons, keyed by view id. Before the switch, any click other than
	 * back while connectionStatus is not 2 shows a toast and progress and, on a worker thread,
	 * restarts the connection unless the status is 8.
	 */
	@Override
	public void onClick(View v) {
		LogHelper.v("onTouch", "MotionEvent  onClick");
		// 连接状态 2 为已连接
		if ((mDevice != null) && (mDevice.connectionStatus != 2)
				&& (R.id.left_ll != v.getId())) {
			ToastUtils.showShort(this, R.string.SheBeiLianJieZhuangTaiYCQSHZS);
			mProgressBar.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The connection is stopped, and after 300 ms started again with the stored
					// nickname, account and password.
					if (mDevice.connectionStatus != 2
							&& mDevice.connectionStatus != 8) {
						LogHelper.e("test", "重连设备！！！  selectedDevice.UID=" + mDevice.UID);
						mDevice.connect_count = 0;
						String uid = mDevice.UID;
						String name = mDevice.viewAccount;
						String pwd = mDevice.viewPassword;
						CPPPPIPCChannelManagement.getInstance().StopPPPP(uid);
						try {
							Thread.sleep(300);
						} catch (Exception e) {
						}
						CPPPPIPCChannelManagement.getInstance().StartPPPP(mDevice.nickName, uid, name, pwd, "");
					}
				}
			}).start();
			return;
		}
		switch (v.getId()) {
		case R.id.left_ll:
			if (isHorizontal) {
				System.gc();
				isHorizontal = false;
				LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				quit();
			}
			break;
		case R.id.right_image:
			EditCamera();
			break;
		case R.id.title:
			if (PreferenceUtil.getInstance().getBoolean("IS_DEBUG_MODEL", false)) {
				long now = new Date().getTime();
				// In debug mode, two taps within a second send a PTZ command that alternates
				// between modes 1 and 6.
				if (now - mBackPressTime > 1000) {
					mBackPressTime = now;
				} else if ((now - mBackPressTime) < 1000)// 两次点击小于1秒才会触发事件
				{
					int mode = 1;
					if (isPTZAuto) {
						mode = 6;
					}
					isPTZAuto = !isPTZAuto;
					CPPPPIPCChannelManagement.getInstance().setPTZControl(mDevice.UID, mode);
				}
			}
			break;
		case R.id.live_camera_fl:// 保存照片

            // Takes the frame from the renderer in hard-decode mode or from the monitor otherwise,
            // shows it with a shrinking animation, and saves it through SavePhoto; in portrait the
            // photo list is rescanned.
            if (monitor != null) {
                if(isHardDecodeInitialSuccess){
                    bitmap = monitor.getRenderLastPlayView();
                }else{
                    bitmap = monitor.getLastPlayingView();
                }
            }

			if (bitmap != null) {
				saveImage_iv.setImageBitmap(bitmap);
				saveImage_iv.setVisibility(View.VISIBLE);
				if (myAnimation_zoomout == null) {
					myAnimation_zoomout = AnimationUtils.loadAnimation(this, R.anim.save_image_anim);
				}
				saveImage_iv.startAnimation(myAnimation_zoomout);
				myAnimation_zoomout.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(
							Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(
							Animation arg0) {

					}

					@Override
					public void onAnimationEnd(
							Animation arg0) {
						saveImage_iv.setVisibility(View.GONE);
					}
				});

				if (bitmap != null) {
					synchronized (bitmap) {
						SavePhoto savePhoto = new SavePhoto(bitmap, mDevice, this, handler);
						savePhoto.savePhotoToSystem();
						System.gc();
					}
				}
				if (!isHorizontal) {
					scannerPhoto();
				}

			}
			break;
		case R.id.live_video_fl:// 保存视频

			saveVideo();
			break;
		case R.id.live_calendar_vertical_rl:
			if (!isHorizontal) {
				if (live_playback_panel_ll.getVisibility() == View.GONE) {

					// sdTotal 0 still opens the panel after the dialog; negative values only show
					// the dialog.
					if (mDevice.sdTotal <= 0) {
						if (onActivityRuning) {
							ToastUtils.showSDCardInfoDialog(this, null, mDevice);
						}
						if (mDevice.sdTotal == 0)
                            panelSwitch(SHOW_PLAYBACK_PANEL);
					} else {
						panelSwitch(SHOW_PLAYBACK_PANEL);
					}
				}
			}
			break;
		case R.id.live_calendar_vertical_fl:
			// In landscape with a card, it switches to portrait and sets
			// openPlayBackFromHorizontal, so initYLianPortraitView opens the playback panel after
			// the rebuild.
			if (mDevUID != null && goEventHandler != null) {
				DeviceInfo info = MainCameraFragment.getexistDevice(mDevUID);
				if (info.sdTotal <= 0) {
					if (onActivityRuning) {
						ToastUtils.showSDCardInfoDialog(this, null, info);
					}
				} else if (isHorizontal) {
					isHorizontal = false;
					openPlayBackFromHorizontal = true;
					LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			} else {
				showToast(R.string.ChaKanShiJianShiBai);
			}
			break;

		case R.id.live_regulate_vertical_rl:
		case R.id.live_regulate_vertical_fl:
			MyCamera mCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
			// Quality cannot change during timeline playback, which this test detects as no live
			// stream while an I-frame has been seen.
			if (mCamera != null && !mCamera.isStartLiveStream() && StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
				return;
			}
			 // Width is a quarter of the screen, a fifth with presets and a seventh in landscape;
			 // height is two or three times the pressed button's height by the same rules as
			 // initSettingPopupWindowView.
			 mPopViewSettingWidth = nowScreenWidth / 4;
			if ((mDevice != null) && (mDevice.getFgSupportPreset() == 1)) {
                mPopViewSettingWidth = nowScreenWidth / 5;
			}
			
			if (isHorizontal) {
				mPopViewSettingWidth = nowScreenWidth / 7;
				mPopupWindowSetting.setHeight(v.getHeight() * 2);
				if (screenHeight < 1300) {
					mPopupWindowSetting.setHeight(v.getHeight() * 2);
				}
				if (mDevice != null) {
					if (mDevice.getFgSupport1080p() == 1) {
						mPopupWindowSetting.setHeight(v.getHeight() * 3);
					}
				}
			}
			mPopupWindowSetting.setWidth(mPopViewSettingWidth);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			if (mDevice != null) {
				if (mDevice.getFgNoSupport720P() == 0) {
					pop_hd_fl.setVisibility(View.VISIBLE);
				} else {
					pop_hd_fl.setVisibility(View.GONE);
					mPopupWindowSetting.setHeight(v.getHeight() * 2);
				}
			}
			 if (mDevice != null) {
			 if (mDevice.getFgSupport1080p() == 1) {
			 pop_1080p_fl.setVisibility(View.VISIBLE);
			 if (UbiaApplication.getInstance().getVersionNameSub()
			 .equals("16")
			 || UbiaApplication.getInstance().getVersionNameSub()
			 .equals("27")
			 || UbiaApplication.getInstance().getVersionNameSub()
			 .equals("12")
			 || UbiaApplication.getInstance().getVersionNameSub()
			 .equals("13")) {
			 pop_hd_fl.setVisibility(
			 View.GONE);
			 mPopupWindowSetting.setHeight(v.getHeight() * 2);
			 } else {
			 if (mDevice != null) {
			 if (mDevice.getFgNoSupport720P() == 0) {
			 pop_hd_fl
			 .setVisibility(View.VISIBLE);
			 mPopupWindowSetting.setHeight(v.getHeight() * 3);
			 } else {
			 pop_hd_fl
			 .setVisibility(View.GONE);
			 mPopupWindowSetting.setHeight(v.getHeight() * 2);
			 }
			 }
			 }
			 } else {
			 pop_1080p_fl.setVisibility(View.GONE);
			 mPopupWindowSetting.setHeight(v.getHeight() * 2);
			 }
			 }
			// Placed directly above the pressed button: its top edge minus the popup height.
			mPopupWindowSetting.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - mPopupWindowSetting.getHeight());

			break;
		case R.id.live_sound_vertical_rl:
		case R.id.live_sound_vertical_fl:
			MyCamera mCamera2 = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			// During timeline playback, sound uses the playback path and stopping also ends the
			// device audio thread; in live view StartAudio and StopAudio are used.
			if (mCamera2 != null && !mCamera2.isStartLiveStream() && StartisIFrame) {
				if (IsmVoiceComeFromDev) {
					LastIsListen = false;
					StopAllSpeak();
					CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(mDevUID);
				} else {
					StartPlaybackAudio();
				}
			} else {
				if (IsmVoiceComeFromDev) {
					LastIsListen = false;
					StopAudio();
				} else {
					StartAudio();
					if (mDevice.getFgSupportAudioDuplex() != 0) {
						showToast(R.string.SheBeiZhiChiShuangGongDJ);
					} else {
						if (IsmVoiceGotoDev) {
						}
					}
				}
			}
			break;

		case R.id.vr_mode_gray_iv: // VR和普通模式切换按钮
			if(mProgressBar !=null && mProgressBar.isShowing()){
				return;
			}
				// Ignored while the progress bar is showing.
				monitor.changeSurfaceMode();

			break;
		case R.id.live_amplify_vertical_fl:
		case R.id.live_amplify_vertical_rl:
			System.gc();
			// Requests the other orientation; onConfigurationChanged then rebuilds the layout.
			if (isHorizontal) {
				isHorizontal = false;
				LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				if (!isHorizontal) {
					isHorizontal = true;
					LiveViewYLianVRIPCActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			break;

		case R.id.pop_vga_fl:
			// Refused while recording; startRecode chose the file's frame size from the stream
			// type when it began.
			if ((recodeHelper != null) && (!recodeHelper.isRecording())) {
				channelSel(1);
			} else {
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
			}
			break;

		case R.id.pop_hd_fl:
			if ((recodeHelper != null) && (!recodeHelper.isRecording())) {
				channelSel(0);
			} else {
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
			}

			break;
		case R.id.pop_1080p_fl:
			if ((recodeHelper != null) && (!recodeHelper.isRecording())) {
				channelSel(2);
			} else {
				showToast(R.string.ZhengZaiLuXiangZhongQingXTZLX);
			}
			break;

		case R.id.pop_normal_fl:
			SetVideoFlip(0);
			break;
		case R.id.pop_rotate_fl:
			SetVideoFlip(1);
			break;
		case R.id.pop_mirror_fl:
			SetVideoFlip(2);
			break;
		case R.id.pop_mirror_rotate_fl:
			SetVideoFlip(3);
			break;
		case R.id.day_ir:
			// setIRmode waits 500 ms before re-reading device info, then the row is highlighted
			// and the popup closed.
			setIRmode(2);
			SetIREnvironment(2);// 白天
			mPopupWindowSetting.dismiss();
			break;
		case R.id.night_ir:
			setIRmode(1);
			SetIREnvironment(1);// 夜晚
			mPopupWindowSetting.dismiss();
			break;
		case R.id.auto_pir:
			setIRmode(0);
			SetIREnvironment(0);// 自动
			mPopupWindowSetting.dismiss();
			break;
		case R.id.pop_indoor50_fl:
			SetViedoEnvironment(0);
			break;
		case R.id.pop_indoor60_fl:
			SetViedoEnvironment(1);
			break;
		case R.id.pop_outdoor_fl:
			SetViedoEnvironment(2);
			break;
		case R.id.popup_create_group_cancel_d:
			popupWindow_group_d.dismiss();
			break;
		case R.id.popup_create_group_create_d:
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			

			popupWindow_group_d.dismiss();
			break;
		case R.id.live_other_choose_fl:
			showOtherPanel(!isShowOtherPanel);
			break;
		case R.id.add_preset_ll:
			// At most 10 presets can be added from here.
			if(presetList.size()>=10){
                ToastUtils.showLong(this, getString(R.string.YuZhiWeiGeShuYiDSX));
            }else{
                showAddPresetDialog();
            }
			break;
		case R.id.button_in_1:

			
			popupWindow_in.dismiss();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		case R.id.button_in_2:
			popupWindow_in.dismiss();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	
	private void setOSD(boolean isOSD){
		if(isOSD){
			clock_watermark_iv.setImageResource(R.drawable.setting_switch_on);
		}else{
			clock_watermark_iv.setImageResource(R.drawable.setting_switch_off);
		}
	}
	
	
	/**
	 * Sends the opposite of the current OSD state and flips isOSD at once;
	 * callBackCameraAdvanceInfo sets it again from the device.
	 */
	private void setOSDSwitch(){
		mProgressBar.show();
		if(isOSD){
			CPPPPIPCChannelManagement.getInstance().SetOSDItemParam(mDevUID, 0);
			isOSD =false;
		}else{
			CPPPPIPCChannelManagement.getInstance().SetOSDItemParam(mDevUID, 1);
			isOSD= true;
		}
	}
	
	/**
	 * Updates the switch image and stores the flag that setDSTSwitch inverts.
	 */
	private void setDST(boolean isDST){
		if(isDST){
			summertime_mark_iv.setImageResource(R.drawable.setting_switch_on);
		}else{
			summertime_mark_iv.setImageResource(R.drawable.setting_switch_off);
		}
		this.isDST = isDST;
	}
	
	/**
	 * Sends the opposite of isDST; the flag itself changes only when device info comes back.
	 */
	private void setDSTSwitch(){
		mProgressBar.show();
		if(isDST){
			CPPPPIPCChannelManagement.getInstance().SetDSTItemParam(mDevUID, 0);
		}else{
			CPPPPIPCChannelManagement.getInstance().SetDSTItemParam(mDevUID, 1);
		}
	}
	
	private boolean isGuards,isGuardsSwitch;
	/**
	 * Dialog to add a preset. Names must be non-empty and below 32 bytes. With guarding on, a
	 * delay up to 300 seconds is sent with preset index 31 and the switch flag; otherwise a plain
	 * preset is added. The dialog closes only after a request is sent.
	 */
	private void showAddPresetDialog() {
		 isGuards = false;
		 isGuardsSwitch = false;
		final Dialog dialog = new Dialog(this,R.style.preset_dialog);
		LayoutInflater inflater = dialog.getLayoutInflater();
		View v = inflater.inflate(R.layout.item_preate_name_add, null);
        dialog.setContentView(v);
		final EditText nameEt = (EditText) v.findViewById(R.id.add_preset_name_et);
		TextView cancelTv = (TextView) v.findViewById(R.id.name_change_cancel);
		TextView okTv = (TextView) v.findViewById(R.id.name_change_ok);
		if (mDevice.getFgSupportWatchPreset() == 1) {
			RelativeLayout gurads_rllayout = (RelativeLayout) v.findViewById(R.id.gurads_rllayout);
			gurads_rllayout.setVisibility(View.VISIBLE);
		}
		final  RelativeLayout watchTimeRl = (RelativeLayout) v.findViewById(R.id.watch_time_rl);
		final  EditText secondsEt = (EditText) v.findViewById(R.id.time_seconds_et);
		
		final ImageView guardsEnableIv = (ImageView) v.findViewById(R.id.guards_enable_iv);
		final ImageView guardsSwitchIv = (ImageView) v.findViewById(R.id.guards_switch_iv);
 
		final RelativeLayout guardsSwitchRl = (RelativeLayout) v.findViewById(R.id.guards_switch_rlayout);
		
		
		guardsEnableIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isGuards = !isGuards;
				if(isGuards){
					guardsEnableIv.setImageResource(R.drawable.setting_switch_on);
					watchTimeRl.setVisibility(View.VISIBLE);
					guardsSwitchRl.setVisibility(View.VISIBLE);
				}else{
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
				if(isGuardsSwitch){
					guardsSwitchIv.setImageResource(R.drawable.setting_switch_on);
				}else{
					guardsSwitchIv.setImageResource(R.drawable.setting_switch_off);
				}
			}
		});
		
		
		okTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = nameEt.getText().toString().trim();
				String seconds = secondsEt.getText().toString().trim();
				if ((name == null) || (name.length() <= 0)) {
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
					return;
				}
                // getBytes uses the platform charset, UTF-8 on Android: ten 3-byte characters make
                // 30 bytes and pass, eleven make 33 and are refused.
                if (name != null && name.getBytes().length>=32) {
                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this,getString(R.string.QingShuRuXiaoYu32GZJ));
                }else{
                    if(isGuards){
                    	if(seconds.isEmpty()){
        					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
        					return;
        				}
                    	int s = Integer.valueOf(seconds);
                    	if(s>300){
        					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
        					return;
        				}
                    	
                    	CPPPPIPCChannelManagement.getInstance().addPresetGuards(mDevUID, name, 31, isGuardsSwitch?1:0, s);
                    	
                    	
                    }else{
                    	
                    	 CPPPPIPCChannelManagement.getInstance().addPreset(mDevUID, name, 0);
                    }
                    dialog.dismiss();
                }
			}
		});
 
		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

    /**
     * Reuses one Dialog but inflates fresh content each time. Guard settings start from the
     * preset's stored values. An unchanged name with guarding off is refused; guarding on sends
     * the guard request for index 31, otherwise a rename of the preset's own index.
     * callback_presetReSuccess dismisses the dialog.
     */
    private void showReNamePresetDialog(final String presetName, final PresetInfo presetInfo) {
        isGuards = false;
        isGuardsSwitch = false;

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
                // An unchanged name is refused unless guarding is switched on.
                if (presetName.equals(newPresetName) && !isGuards) {// 没有改名字，并且不进行布撤防
                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.YuZhiWeiMingChengZhongF));
                } else {
                    if (newPresetName != null && newPresetName.length() > 0) {
                        if ((null != newPresetName) && (newPresetName.getBytes().length >= 32)) {
                            ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.QingShuRuXiaoYu32GZJ));
                        } else {
                            if (isGuards) {
                                if (timeUnit.isEmpty()) {
                                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                } else {
                                    int timeSeconds = Integer.valueOf(timeUnit);
                                    if (timeSeconds > 300) {
                                        ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.ShiJianFanWeiBuZhengQ));
                                    } else {
                                        CPPPPIPCChannelManagement.getInstance().rePresetGuards(mDevUID, newPresetName, 31,
                                                isGuardsSwitch ? 1 : 0,
                                                timeSeconds);
                                    }


                                }


                            } else {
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
        mRenameDialog.show();
    }

    /**
     * Opens the preset control dialog once the list has been fetched. The dialog is created once
     * and keeps the same presetList object, so it sees later refreshes.
     */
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

    /**
     * Sends the IR mode, closes the infrared popup, sleeps 500 ms on the calling thread, then
     * re-reads device info.
     */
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

    /**
     * Binds the views both layouts share and sets their listeners; it runs after every
     * setContentView. It also restores the recording indicator and audio icons from current state
     * and sets isOneShow again.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.title);
        rightIco = (ImageView) findViewById(R.id.right_image);
        rightIco.setImageResource(R.drawable.selector_live_setting_img);
        if (!isHorizontal) {
            rightIco.setVisibility(View.VISIBLE);
        }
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
            // The voice animation is started on each pre-draw of its view, so it runs whenever the
            // indicator is drawn.
            final AnimationDrawable animationDrawable = (AnimationDrawable) voice_state.getDrawable();
            ViewTreeObserver vto = voice_state.getViewTreeObserver();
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
        if (streamType == 1) {
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if ( streamType == 2){
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }
        // With neither audio direction active, all audio is stopped to match the muted icons.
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
        if (state == 1) {
            btn_num_h.setBackgroundResource(R.drawable.button_selectored);
            btn_num_v.setBackgroundResource(R.drawable.button_selectored);
        } else {
            btn_num_h.setBackgroundResource(R.drawable.button_selector);
            btn_num_v.setBackgroundResource(R.drawable.button_selector);
        }
    }

    /**
     * Settings button; it waits for device info first and requests it again. Portrait toggles
     * between the setting panel and the photo panel. Landscape opens DeviceIpcSettingActivity with
     * request code 2, whose result 3 finishes this page in onActivityResult.
     */
    private void EditCamera() {
        if (!isGetSuccess) {
            showToast(R.string.SheBeiXinXiHuoQuZ);
            CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
            return;
        }
        if (!isHorizontal) {
            if (live_setting_panel_ll.getVisibility() == View.GONE) {
                panelSwitch(SHOW_SETTING_PANEL);
            } else {
                panelSwitch(SHOW_PHOTO_PANEL);
            }

        } else {
            Intent it = new Intent();
            Bundle bundle = new Bundle();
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
        // Push-to-talk on the loudspeaker icon. MyGestureListener starts talk on a long press;
        // lifting the finger after a long press stops talk and restores listening if it was on
        // before. During timeline playback the touch only shows a toast.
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
                    flag = mGestureDetector.onTouchEvent(event);
                }
                return flag;
            }
        });

    }

    /**
     * Same push-to-talk handling as setSpeaking, attached to the portrait frame around the
     * loudspeaker.
     */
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


    /**
     * Posts the status to handler with msgType as the message code and param in the data, and
     * resets StartisIFrame so decoding waits for a new I-frame.
     */
    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (did.equals(mDevUID)) {
                if (did != null && did.equalsIgnoreCase(mDevUID)) {
                    LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
                    Bundle data = new Bundle();
                    data.putInt("param", param);
                    Message msg = new Message();
                    msg.what = msgType;
                    msg.setData(data);
                    StartisIFrame = false;
                    handler.sendMessage(msg);
                }
            }
        }
    }


    /**
     * Wraps each device audio packet in a header with size, timestamp, magic and the device codec
     * and queues it, only while the player is playing; otherwise the packet is dropped.
     */
    @Override
    public void callBackAudioData(byte[] pcm, int size, int isFailedAudio, long timeStamp) {
        if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {
            if (audioPlayer != null && audioPlayer.isPlaying() && AudioBuffer != null) {
                AudioFrameHeader p = new AudioFrameHeader();
                AudioPacket packet = new AudioPacket();
                p.size = size;
                p.timestamp = timeStamp;
                p.magic = 0xff00ff;
                p.codecId = mDevice.getAudioCodec();
                packet.header = p;
                packet.data = pcm;
                AudioBuffer.enqueue(packet);
            }
        }
    }


    /**
     * Forwards the result to handler with paramType as the message code and the result under the
     * key Result; the getter below does the same.
     */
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
	private RelativeLayout osd_rel; /* osd */

	/**
	 * Stores preset support and, on the UI thread, shows or hides setting rows. For IPC type 1,
	 * bit 2 of bCapability clear hides the volume panel when audio in is supported, bit 1 shows
	 * the OSD row and bit 0 the motion rows. E.g. 5, binary 101: motion rows shown, OSD row
	 * hidden, volume panel kept.
	 */
	@Override
	public void CallBack_CameraCapabilityInfo(String did, String jcDevType,
											  String jcProvider, int fgSupportPir, int fgSupportRF,
											  int fgSupportMotor, int bIpcType, int fgSupportBt,
											  int fgIrLedUseArrayLed, int fgUseAudioAmpSw,
											  int fgIrcutLineInverse, int fgIrcutDrvUseAmp,
											  int fgIrcutDetectInverse, int fgDsaCtrlMotor,
											  int fgNoGlobalDefense, int fgUseDsa, int fgUartRecvEn,
											  int fgUserSettingAr0130Type, int fgCmosResetDirNormal,
											  int fgSupportZibeeMode, int fgStartDelayEn,int fgSetTimeWeekFun,
											  int fgSupportPreset, int fgAlarmVoiceEn,int fgCamType,int fgHALF,
											  int fgRmtCtl,int bVer,
											  int bCapability,int fgSupportSmartAlarm) {

		LogHelper.d(
				"ddd",
				"CallBack_CameraCapabilityInfo =   ,jcDevType = " + jcDevType
						+ "  ,did = " + did + "  ,jcDevType = " + jcDevType
						+ "  ,jcProvider = " + jcProvider
						+ "  ,fgSupportPir = " + fgSupportPir
						+ "  ,fgSupportRF = " + fgSupportRF
						+ "  ,fgSupportMotor = " + fgSupportMotor
						+ "  ,jcDevType = " + bIpcType + "  ,fgSupportBt = "
						+ fgSupportBt + "  ,fgIrLedUseArrayLed = "
						+ fgIrLedUseArrayLed + "  ,fgUseAudioAmpSw = "
						+ fgUseAudioAmpSw + "  ,fgIrcutLineInverse = "
						+ fgIrcutLineInverse + "  ,fgIrcutDrvUseAmp = "
						+ fgIrcutDrvUseAmp + "  ,fgIrcutDetectInverse = "
						+ fgIrcutDetectInverse + "  ,fgDsaCtrlMotor = "
						+ fgDsaCtrlMotor + "  ,fgNoGlobalDefense = "
						+ fgNoGlobalDefense + "  ,fgUseDsa = " + fgUseDsa
						+ "  ,fgUartRecvEn = " + fgUartRecvEn
						+ "  ,fgUserSettingAr0130Type = "
						+ fgUserSettingAr0130Type
						+ "  ,fgCmosResetDirNormal = " + fgCmosResetDirNormal
						+ "  ,fgSupportZibeeMode = " + fgSupportZibeeMode
						+ "  ,fgSupportPreset = " + fgSupportPreset
						+ "  ,bVer = " + bVer
						+"====fgSupportMotion=");

		isSupportPreset = fgSupportPreset == 0x01;

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
					if (mDevice.getfgNoSupportAudioIn() == 0
							&& (bCapability >> 2 & 0b1) == 0) {
						volume_panel_ll.setVisibility(View.GONE);
					}
				}

				if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
					if ((bCapability >> 1 & 0b1) == 0x01) {
						osd_rel.setVisibility(View.VISIBLE);
					}
					else{
						osd_rel.setVisibility(View.GONE);
					}
					if((bCapability & 0b1) == 0x01)
					{
						motiondetect_enable_change_rl.setVisibility(View.VISIBLE);
						motion_detection_change_rl.setVisibility(View.VISIBLE);
					}else{
						motiondetect_enable_change_rl.setVisibility(View.GONE);
						motion_detection_change_rl.setVisibility(View.GONE);
					}
						
				}
				
				if (fgSupportRF == 1) {
				} else {
					if (fgSupportZibeeMode == 1) {
					}
				}
				
				// fgNoGlobalDefense 0 shows the protection row; fgIrLedUseArrayLed nonzero shows
				// the IR LED row.
				if(global_protection_rl != null){
					if(fgNoGlobalDefense == 0){
						global_protection_rl.setVisibility(View.VISIBLE);
					}else{
						global_protection_rl.setVisibility(View.GONE);
					}
				}
				if(irled_change_rl != null){
					if(fgIrLedUseArrayLed == 0){
						irled_change_rl.setVisibility(View.GONE);
					}else{
						irled_change_rl.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});

		// Requests presets only if dealData has not already done so since the flag was last set.
		if (isFristGetPresetList) {
			presetHandle.sendEmptyMessageDelayed(995, 100);
			isFristGetPresetList = false;
		}

	}
	
	/**
	 * Encoded microphone data goes to the device only while talk is on and the length is positive.
	 */
	@Override
	public void AudioRecordData(byte[] data, int iLen, int nCommand) {
		// 发送捕获的音频数据给对方
		if (this.IsmVoiceGotoDev && iLen > 0) {
			CPPPPIPCChannelManagement.getInstance().PPPPTalkAudioData(
					this.mDevUID, data, iLen, nCommand);
		}
	}
	

	
	/**
	 * Description ：文件写入异常时保存录像 <br>
	 */
	private void saveVideoByException() {
		try {
			// Called from onDestroy: a running recording is finished so the file is kept, and the
			// user is told where it went.
			if (recodeHelper.isRecording()) {
				stopRecode(streamType, true);
				Toast.makeText(LiveViewYLianVRIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC),Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Description ：保存录像 <br>
	 */
	private void saveVideo() {
		// Record button toggle: starts or stops recording and updates the indicator and icons for
		// the current layout.
		try {
			if (!recodeHelper.isRecording()) {
				startRecode(streamType, true);
				if(isHorizontal) {
					live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder_press);
				}else {
					TextView redTv=(TextView)findViewById(R.id.text_recording);
					redTv.setVisibility(View.VISIBLE);
					Toast.makeText(LiveViewYLianVRIPCActivity.this, getText(R.string.LuXiangZhong), Toast.LENGTH_LONG).show();
					if(pane_viedo_playback_iv!=null) pane_viedo_playback_iv.setImageResource(R.drawable.live_video_press); 
				}
			} else {
				stopRecode(streamType, true);
				Toast.makeText(LiveViewYLianVRIPCActivity.this, getText(R.string.LuXiangYiBaoCunDaoWDXC),Toast.LENGTH_LONG).show();
				TextView redTv=(TextView)findViewById(R.id.text_recording);
				redTv.setVisibility(View.GONE);
				if(isHorizontal) {
					live_video_iv.setBackgroundResource(R.drawable.live_downbar_icon_recorder);
				}else {
					if(pane_viedo_playback_iv!=null) pane_viedo_playback_iv.setImageResource(R.drawable.live_video); 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Description ：获取当前记录媒体详细信息<br>
	 */
	private String getDateTime() {
		// Gives e.g. yyyy-MM-dd_HH_mm_ss with underscores, so the result can serve as a file name.
		Date d = new Date();
		// 具体到秒
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		String strDate = sdf.format(d);
		LogHelper.d("tag", "record strDate:" + strDate);
		return strDate;
	}
	/**
	 * Description ：MediaRecodeHelper开始录制<br>
	 * @param streamType
	 */
	public void startRecode(int streamType, boolean checkfilesize) {
		// Starts an MP4 named by getDateTime in PHOTO_SAVE_URL/<uid>/. The size follows
		// streamType: 0 gives 640x360, 1 gives 1280x720, 2 gives 1920x1080, at 15 fps. The
		// recorder is also handed to the channel manager for this UID.
		String savePath =UbiaApplication.PHOTO_SAVE_URL+ mDevUID + "/";
		if (recodeHelper != null && !recodeHelper.isRecording()) {
			File filepath = new File(savePath);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			if (!recodeHelper.isRecording()) {
				// Audio is started only if it is not already coming from the device, so the
				// recording has a sound source. Only audio started here is stopped with the
				// recording.
				recordStartedAudio = !IsmVoiceComeFromDev;
				if(!IsmVoiceComeFromDev) {
				StartAudio();
				}

				String strDate = getDateTime();
				 
				 VideoInfo videoinfo = new VideoInfo();
				 videoinfo.fps = 15;
				 if(streamType==0){
					 videoinfo.videoWidth = 640;
					 videoinfo.videoHeight = 360;
				 }else if(streamType==1){
					 videoinfo.videoWidth = 1280;
					 videoinfo.videoHeight = 720;
				 }else if(streamType==2){
					 videoinfo.videoWidth = 1920;
					 videoinfo.videoHeight = 1080;
				 }
				 //.mp4格式录像文件
				 CPPPPIPCChannelManagement.getInstance()
				.setRecodeHelper(mDevUID, recodeHelper);
				recodeHelper.startRecord(filepath.getAbsolutePath() + "/" + strDate + ".mp4",
						videoinfo);
				LogHelper.e("Thread", "=== recodeHelper recodeHelper.startRecord==");
			}

		}
		// Reset so frames are written only from the next I-frame onward.
		StartisIFrame = false;
	}
	/**
	 * Description ：MediaRecodeHelper结束录制 <br>
	 * @param streamType
	 */
	public void stopRecode(int streamType, boolean checkfilesize) {
		// The recorder is stopped before it is released, and device audio too if the recording
		// started it.
		StartisIFrame = false;
		// The recorder is given this activity when stopping and is released straight after.
		recodeHelper.stopRecord(this);
		recodeHelper.release();
		if (recordStartedAudio) {
			StopAudio();
		}
	}
	@Override
	public void callBackRecordFileSearchResult(String did, byte[] searchResult,
			int len, long result, int endflag, int index, int lossCount,
			int preRecCount) {

	}

	@Override
	public void callBack_PushEventData(String did, byte[] record, int eventType,
			int year, int month, int day, int hour, int minute, int second,
			int time) {

	}

	/**
	 * A non-empty access point list for this device is passed to handler as message 833 with the
	 * raw bytes.
	 */
	@Override
	public void callBackGetWIFIList(String did, byte[] aps, int ret) {
		LogHelper.v("test", "liveview  callBackGetWIFIList");
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName()) && (did != null) && did.equals(mDevUID)
				&& (aps.length > 0)) {
			Bundle bd = new Bundle();
			bd.putByteArray("data", aps);
			Message msg = new Message();
			msg.what = 833;
			msg.setData(bd);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void callBack_PlayBackControlResult(String did, int command,
			int result) {

	}

	/**
	 * Replies for this device go to handler with msgCmd as the message code; edit command, action
	 * and edit index ride in the data under EditCmd, SaveIndex and EndFlag.
	 */
	@Override
	public void callBack433Data(String did, byte[] data, int msgCmd,
			int editCmd, int appIpc433Index, int action, int editIndex,
			int persent, int result) {
		if(data.length>0 && did != null && mDevUID != null){
			if (did.equals(mDevUID)) {
				Bundle bd = new Bundle();
				bd.putByteArray("data", data);
				bd.putInt("EditCmd", editCmd);
				bd.putInt("SaveIndex", action);
				bd.putInt("EndFlag", editIndex);
				Message msg = new Message();
				msg.what = msgCmd;
				msg.setData(bd);
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void CallBackGetWIFIList(String did, byte[] aps, int ret) {

	}

	/**
	 * Stores the device's settings on mDevice and in fields, writes capabilities to the database,
	 * and sets isGetSuccess, which unlocks the setting dialogs. Message 961 refreshes the setting
	 * panel and 4692 carries the default alarm record minutes. The byte array carries further
	 * flags at fixed offsets read below.
	 */
	@Override
	public void callBackCameraAdvanceInfo(String did, String jcDevType,
										  String jcProvider, int jcFlag, int jcProductionInfoType,
										  int sdtotal, int sdfree,
										  int jcSupportVLost, int jcSupportMainDetect,
										  int videoflips, int envmode, int motionsensitivity,
										  int alarmmode, int recordmode, int audioCodec,
										  int jcAlarmRecordSeconds,
										  int jcSysDefaultAlarmRecordMinutes,
										  int spvalue, int micvalue,
										  int jcSupportUartAlarm, int jcSupportAlarmSet,
										  int jcSupportAlarmEmail, int jcSupportAlarmSnap,
										  int jcSupportPTZ, int jcSupportPTZCtl,
										  int osdEnable, int jcSupportEmailTest,
										  int jcSupportIO, int jcMainPushEventCaps,
										  byte[] jcAlarmRingMotionTime, String jcSupportChnCount,
										  String jcAlarmDetectChn, String jcAlarmRecChnFlag,
										  String jcPTZAlarmPresetFlag, String jcPTZAlarmCruiseFlag,
										  int jcSupportOffAi) {
		if (!MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())) {
			return;
		} else {
			if ((did == null) || !did.equals(mDevUID)) {
				return;
			}
		}
		// The last argument is bit 1 of byte 75: 0x02 gives 1 and 0x05 gives 0.
		mDevice.setSettingParam(jcDevType, jcProvider, jcFlag,
				sdtotal, sdfree, jcSupportVLost, jcSupportMainDetect,
				videoflips, envmode, motionsensitivity,
				alarmmode, recordmode, audioCodec,
				jcAlarmRecordSeconds, jcSysDefaultAlarmRecordMinutes,
				spvalue, micvalue, jcSupportUartAlarm,
				jcSupportAlarmSet, jcSupportAlarmEmail,
				jcSupportAlarmSnap, jcSupportPTZ, jcSupportPTZCtl,
				osdEnable, jcSupportEmailTest,
				jcSupportIO, jcMainPushEventCaps,
				jcAlarmRingMotionTime,
				jcSupportChnCount, jcAlarmDetectChn,
				jcAlarmRecChnFlag, jcPTZAlarmPresetFlag,
				jcPTZAlarmCruiseFlag, jcSupportOffAi,
				jcAlarmRingMotionTime[75] >>> 1 & 1);
		MainCameraFragment.setFormattingSD(false);
		mDevice.SetCapability(jcMainPushEventCaps,jcAlarmRingMotionTime[105]);
		mDevice.SetCapability106(jcAlarmRingMotionTime[106]);
		mDevice.setbP2pVersion(jcAlarmRingMotionTime[0x4f]);
		// Devices with P2P version below 3 use event type 0 for playback requests.
		if (mDevice.getP2pVersion() < 3) {
			bPlayType = 0;
		}
        new DatabaseManager(this).upDateCameraCapabilityInfo(mDevUID,jcMainPushEventCaps,jcAlarmRingMotionTime[106]);

		isOSD = osdEnable == 1;
		this.videoflips = videoflips;
		this.envmode = envmode;
		this.motionsensitivity = motionsensitivity;
		this.alarmmode = alarmmode;
		this.recordmode = recordmode;
		this.audioCodec = audioCodec;
		this.sdtotal = sdtotal;
		this.sdfree = sdfree;
		// Summer time is read from bit 1 of byte 75 as well, so both values follow that one bit.
		isDST=(jcAlarmRingMotionTime[0x4b]>>>1&1)==1;
		
		this.spvalue=spvalue;
	    this.micvalue=micvalue;
		handler.sendEmptyMessage(961);
		// The codec is copied to the shared device object and to the encoder, so later talk and
		// listen use it.
		MainCameraFragment.getexistDevice(did).setAudioCodec(audioCodec);
		if(audioEncoder!=null)
		audioEncoder.setAudioCodec(audioCodec);

		LogHelper.v("test", "callBackCameraAdvanceInfo audioCodec=" + audioCodec);
		isGetSuccess = true;
		if (did.equals(mDevUID)) {
			Bundle bd = new Bundle();
			bd.putInt("Result", jcSysDefaultAlarmRecordMinutes);
			Message msg = new Message();
			msg.what = 4692;
			msg.setData(bd);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void CallBackCameraAdvanceInfo(String did, String jcDevType,
										  String jcProvider, int jcFlag, int jcProductionInfoType,
										  int jcMaxRecGroupNum, int jcMainPushEventCaps,
										  int jcSupportVLost, int jcSupportMainDetect,
										  int jcSupportHumanDetect, int jcSupportAudioAlarm,
										  int jcSupportForMotionAlarm, int dwAlarmFtpUpload,
										  int isEnableAlarmRecord, int jcAlarmRecordSeconds,
										  int jcSysDefaultAlarmRecordMinutes,
										  int jcLedStatus, int jcWatchDogDetectType,
										  int jcAudioAlarmDetectType, int jcSupportPIR,
										  int jcSupportUartAlarm, int jcSupportAlarmSet,
										  int jcSupportAlarmEmail, int jcSupportAlarmSnap,
										  int jcSupportPTZ, int jcSupportPTZCtl,
										  int jcSupportRecordTimeWeek, int jcSupportEmailTest,
										  int jcSupportIO,
										  byte[] jcAlarmRingMotionTime, String jcSupportChnCount,
										  String jcAlarmDetectChn, String jcAlarmRecChnFlag,
										  String jcPTZAlarmPresetFlag, String jcPTZAlarmCruiseFlag,
										  int jcSupportOffAi) {

	}

	@Override
	public void CallBack_SetTimeZoneParamCallback(String did, int result, int proto) {

	}
	
	/**
	 * Like each setter result below, hides progress, re-reads device info so the panel shows the
	 * device's values, and toasts success for result 0 or failure otherwise, only for this page's
	 * device.
	 */
	@Override
	public void CallBack_SetSpeakParamCallback(String did, int result, int proto) {
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())&& did.equals(mDevUID)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
    				mProgressBar.dismiss();
    				if (mDevice != null) {
    					CPPPPIPCChannelManagement.getInstance()
    							.PPPPGetDevAdvanceInfoCTL(mDevice.UID);
    				}
    				if (result == 0)
    					showToast(R.string.XiuGaiChengGong);
    				else
    					showToast(R.string.XiuGaiShiBai);
                }
            });

		}
	}
	
	@Override
	public void CallBack_SetIRParamCallback(String did, int result, int proto) {
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())&& did.equals(mDevUID)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgressBar.dismiss();
					if (mDevice != null) {
						CPPPPIPCChannelManagement.getInstance()
								.PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					}
					if (result == 0)
						showToast(R.string.XiuGaiChengGong);
					else
						showToast(R.string.XiuGaiShiBai);
				}
			});

		}
	}
	@Override
	public void CallBack_SetMICParamCallback(String did, int result, int proto) {
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())&& did.equals(mDevUID)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
    				mProgressBar.dismiss();
    				if (mDevice != null) {
    					CPPPPIPCChannelManagement.getInstance()
    							.PPPPGetDevAdvanceInfoCTL(mDevice.UID);
    				}
    				if (result == 0)
    					showToast(R.string.XiuGaiChengGong);
    				else
    					showToast(R.string.XiuGaiShiBai);
                }
            });
		}
	}
	/**
	 * Schedules shorter than 60 bytes are ignored, so showRecordDialo keeps any earlier copy, or
	 * only closes when none arrived.
	 */
	@Override
	public void CallBack_GetRecordTimeWeekResult(String did, byte[] bt, int iSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogHelper.v("deviceinfo","bt.length ="+bt.length);
				if(bt.length<60) 
					LogHelper.v("deviceinfo","bt.length ="+bt.length);
				else
			    recordtime = bt;
			}
		});
	}

	/**
	 * Called once per preset with bSuccess false, carrying its name and index, then once with
	 * bSuccess true to end the list; only while isThisGetList is set.
	 */
	@Override
	public void Callback_GetPresetList(String presetIndexListString, int navalcount,boolean bSuccess) {
		if (isThisGetList) {
			if(bSuccess){
				isGetPresetListSuccess = true;
				presetHandle.sendEmptyMessage(997);
				isThisGetList = false;
			}else {
				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("presetName", presetIndexListString);
				bundle.putInt("presetIndex", navalcount);
				msg.setData(bundle);
				presetHandle.sendMessage(msg);
			}
		}
	}

	/*回调设置预置点返回是否成功*/
	@Override
	public void callback_presetAddSuccess(boolean type){
		// On success the control dialog closes and the list is fetched again after
		// PRESET_CONTROL_TIME; failure shows XiuGaiShiBai through message 1000.
		if(type){
			if(mPresetControlDialog != null){
				mPresetControlDialog.changeAddStatus();
				mPresetControlDialog.dismiss();
			}
			presetHandle.sendEmptyMessageDelayed(999, PRESET_CONTROL_TIME);
			
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}
	@Override
	public void callback_presetDelOneSuccess(boolean type){
		if(type){
			if(mPresetControlDialog != null)
				mPresetControlDialog.dismiss();
			presetHandle.sendEmptyMessageDelayed(998, PRESET_CONTROL_TIME);
			
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}
	@Override
	public void callback_presetReSuccess(boolean type){
		if(type){
			if(mRenameDialog != null)
				mRenameDialog.dismiss();
			presetHandle.sendEmptyMessageDelayed(996, 100);
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}

	/**
	 * Guard info is attached to the preset with index 31 in the current list; nothing happens when
	 * it is not listed.
	 */
	@Override
	public void callback_GetPresetGuradsInfo(String did, String name, int nParam,
			final int mavalivelen, int nViewCount) {
		for(PresetInfo presetInfo :this.presetList){
			if(presetInfo.getPresetIndex() == 31 ){
				presetInfo.setGurads(true);
				presetInfo.setPresetName(name);
				presetInfo.setFgSwitch(mavalivelen);
				presetInfo.setwDelaySec(nViewCount);
				break;
			}
		}
	}

	/**
	 * A newer version with data version 32 is upgraded from this page; others open
	 * CheckUpdateFilesActivity with request code 0. No new version clears isUpdateing.
	 */
	@Override
	public void CallBack_Get_Updatefileinfo(String did,final UpdateType info) {
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName()) && did != null && did.equals(mDevUID)) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProgressBar.hide();
					if (info.hasNewVersion()) {
						LogHelper.v("main", "mDeviceInfo   有新版本:"
								+ info.getIpcupgVer());
						if (info.getDataver() == 32) {
							showUpdateDialo(info);
						} else {
							Intent it = new Intent(LiveViewYLianVRIPCActivity.this,
									CheckUpdateFilesActivity.class).putExtra(
									"mUpdateType", info);
							Bundle bd = new Bundle();
							bd.putString("dev_uuid", mDevice.UUID);
							bd.putString("dev_uid", mDevice.UID);
							it.putExtras(bd);
							startActivityForResult(it, 0);
						}
					} else {
						mProgressBar.dismiss();
						isUpdateing = false;
						showToast(getHelper().getString(R.string.DangQianYiShiZuiXinBB));
					}
				}
			});
		}
	}

	/**
	 * On success the new password is stored on the device object and in the database with account
	 * admin; after 500 ms the device is marked offline with status 3, its connection stopped and
	 * the page finished.
	 */
	@Override
	public void CallBack_SetNewPasswordParamCallback(String uid, final int result, int value) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {

			if(uid != null && uid.equals(mDevUID))
			{
			    this.runOnUiThread(new Runnable() {
					public void run() {
				
						mProgressBar.hide();
						if(result == 0)
						{
							showToast(R.string.ChengGongXiuGaiMiMaQZXDL);
							mDevice.viewPassword = newPassword;
							DatabaseManager m = new DatabaseManager(LiveViewYLianVRIPCActivity.this);
							m.updateDeviceInfoByDBID(mDevice.DBID,
									mDevice.UID,
									mDevice.nickName,
									"",
									"",
									"admin",
									mDevice.viewPassword,
									mDevice.EventNotification,
									mDevice.channelIndex,
							    	  mDevice.isPublic);
							
							handler.postDelayed(new Runnable() {
								public void run() {
									// 断开设备
									mDevice.Status = getHelper().getString(
											R.string.LiXian);
									mDevice.online = false;
									mDevice.offline = true;
									mDevice.lineing = false;
									mDevice.connectionStatus = 3;
									CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
									finish();
								}
							}, 500);
						}else
						{
							showToast(R.string.XiuGaiMiMaShiBaiQZS);
						}
					}
				});
			}
		}
	}
	/**
	 * On success the Wi-Fi list is requested again after 3 s; any other result shows XiuGaiShiBai.
	 */
	@Override
	public void CallBack_SetWifiParamCallback(String uid, final int result, int value) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && (uid != null) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (result == 0) {
					    handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevice.UID);
							}
						}, 3000);
					} else {
						showToast(R.string.XiuGaiShiBai);
					}
				}
			});
		}
		
	}
	
	@Override
	public void CallBack_SetFormatSDParamCallback(String uid, final int result, int value1) {
		// Like the other setters, this runs only for this page's device while the page is running.
		// Success sets the shared formatting flag before the info refresh.
		if (!MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) || !uid.equals(mDevUID)) {
			return;
		}
		this.runOnUiThread(new Runnable() {
			public void run() {

				// Success also sets the shared formatting flag, which makes the format row refuse
				// another request.
				if (result == 0) {
					showToast(R.string.GeShiHuaZhong);
					MainCameraFragment.setFormattingSD(true);
					if(mDevice!=null)
					{
						CPPPPIPCChannelManagement pcm =	CPPPPIPCChannelManagement.getInstance();
						pcm.PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					}
				} else {
					showToast(R.string.GeShiHuaShiBai);
				}
			}
		});
	}
	@Override
	public void CallBack_SetIRLedParamCallback(String uid, final int resultwe, int values) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        mProgressBar.dismiss();
			        if(resultwe==0)
			        {
			        	showToast(R.string.XiuGaiChengGong);
			        	if(mDevice!=null)
			        		CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
			        }else
			        {			        	
			        	showToast(R.string.XiuGaiShiBai);
			        }
				}
			});
		}
	}
	/**
	 * The toast comes first, then device info is re-read so isOSD follows the device.
	 */
	@Override
	public void CallBack_SetOSDItemParamCallback(String uid, final int resultwe, int values) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {

			if(uid != null && uid.equals(mDevUID))
			{

			    this.runOnUiThread(new Runnable() {
					public void run() {
						if(resultwe == 0)
						{
							showToast(R.string.XiuGaiChengGong);
						}else
						{
							showToast(R.string.XiuGaiShiBai);
						}
						if(mDevice!=null)
							CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					    mProgressBar.dismiss();
					}
			    });
			}
		}
	}
	@Override
	public void CallBack_SetPIRParamCallback(String uid, int resultw, int values) {
		
	}
	
	@Override
	public void CallBack_SetMotiondetectParamCallback(String uid, final int resultw, int values) {
		if (MainCameraFragment.getRunningActivityName(LiveViewYLianVRIPCActivity.this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
         runOnUiThread(new Runnable() {
		
        	 
			@Override
			public void run() {

				mProgressBar.dismiss();
				if (mDevice != null) {
					CPPPPIPCChannelManagement.getInstance()
							.PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				}
				if (resultw == 0) {
					showToast(R.string.XiuGaiChengGong);

				} else {
					showToast(R.string.XiuGaiShiBai);
				}
			}
		});
      }
	}
	@Override
	public void CallBack_SetVideoModeParamCallback(String uid, final int resultw, int values) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        mProgressBar.dismiss();
			        if(mDevice!=null)
			        CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
					if (resultw == 0) {
						showToast(R.string.XiuGaiChengGong);
					} else {
						showToast(R.string.XiuGaiShiBai);
					}
				}
			});
		}
		
	}
	@Override
	public void CallBack_SetRecordTypeParamCallback(String uid, final int resultw, int values) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		        mProgressBar.dismiss();
		        if(mDevice!=null)
		        	  CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevice.UID);
				if (resultw == 0) {
					showToast(R.string.XiuGaiChengGong);
				} else {
					showToast(R.string.XiuGaiShiBai);
				}
				}
			});
		}
		
	}
	@Override
	public void CallBack_SetAlarmModeParamCallback(String uid, int status, int type) {
		
	}
	
	@Override
	public void CallBack_SetEnvironmentModeParamCallback(String uid, int status, int type) {
		
	}
	
	@Override
	public void CallBack_SetSensorAddPreset(boolean isSucess) {
		
	}
	@Override
	public void CallBack_DelSensorToPreset(boolean isSucess) {
		
	}
	@Override
	public void getNvrDeviceInfoCallback(String nvrUID, String iP, String mac, String modleName,
			String SWversion, String uDIdata, String recordChannel, byte[] AlarmType) {
		
	}
	@Override
	public void callBackIpcAllConfiguration(boolean isSucess) {
		
	}
	@Override
	public void CallBack_ProcessEventSensorReport(String nvrUID, byte[] AlarmType, int sensorAddr, int chn,
			int action, int alarmType, int alarmValue, int devFlag, int userData) {
		
	}
	
	@Override
	public void callBackGetNvrDiskInfo(NvrDiskInfo arg0) {
		
	}
	
	/**
	 * Posts the state to handler as message 1112, with the UID in obj, state in arg1 and strength
	 * in arg2.
	 */
	@Override
	public void getWifiState(String uid, int value, int strength) {
		Message msg = new Message();
		msg.what = 1112;
		msg.obj = uid;
		msg.arg1 = value;
		msg.arg2 = strength;
		handler.sendMessage(msg);
	}
	/**
	 * A negative code shows its mapped tip only while no report has been received yet;
	 * IsPlayReceiver is set after any report, so later errors are silent.
	 */
	@Override
	public void playStartError(final int error_code) {
		LogHelper.d("tip", "error Code = "+error_code);
		this.runOnUiThread(new Runnable(){
			
            public void run() {
				if(error_code < 0){
					if(!IsPlayReceiver){
						String errorTip = ErrorCodeRegisterControl.getErrorTipByErrorCode(error_code);
						if(errorTip != null){
							ToastUtils.showLong(LiveViewYLianVRIPCActivity.this, errorTip);
						}
					}
				}
				IsPlayReceiver = true;
			}
		});
	}

	
	/**
	 * Saves the last frame, stops live video and the native decoder, and opens
	 * EventIpcShowUpActivity for this device with isLive true.
	 */
	private void goNext() {
		lastsnap();
		// 跳转到事件详情
		if(monitor!= null){
			monitor.deattachCamera();
		}
		CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
		H264Native.H264DecoderStop(mDevUID);
		Intent itNext = new Intent();
		Bundle bundle = new Bundle();
		bundle.putLong("db_id", mDevice.DBID);
		bundle.putString("dev_uuid", mDevice.UUID);
		bundle.putString("dev_uid", mDevice.UID);
		bundle.putString("view_acc", mDevice.viewAccount);
		bundle.putString("view_pwd", mDevice.viewPassword);
		bundle.putString("dev_nickName", mDevice.nickName);
		bundle.putInt("camera_channel", mDevice.channelIndex);
		bundle.putInt("camera_public", mDevice.isPublic ? 1 : 0);
		bundle.putBoolean("isLive", true);
		itNext.putExtras(bundle);
		itNext.setClass(LiveViewYLianVRIPCActivity.this,
				EventIpcShowUpActivity.class);
		LiveViewYLianVRIPCActivity.this.startActivity(itNext);
	}

	/**
	 * The dialog is built once and reused; confirming sends FormatSD, and the result arrives in
	 * CallBack_SetFormatSDParamCallback.
	 */
	private void formatSDCard() {
		if (mSettingChangeFormatSDDialog != null) {
			mSettingChangeFormatSDDialog.show();
		} else {
			mSettingChangeFormatSDDialog = new AlertDialog.Builder(
					LiveViewYLianVRIPCActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getText(R.string.JingGao))
					.setMessage(getText(R.string.QueRenGeShiHuaSDKa))
					.setPositiveButton(getText(R.string.QueDing),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									CPPPPIPCChannelManagement.getInstance().FormatSD(mDevUID);
								}
							})
					.setNegativeButton(getText(R.string.QuXiao),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}

							}).create();
			mSettingChangeFormatSDDialog.show();
		}
	}

	/**
	 * Microphone PCM from the player, passed to the encoder only while talk is on. A missing
	 * encoder is recreated and this buffer is dropped.
	 */
	@Override
	public void AudioEchoData(byte[] PCMdata, int recordSize) {
		if (audioEncoder == null) {
			LogHelper.v("main","audioEncoder ==null");
			audioEncoder = new AudioEncoder(LiveViewYLianVRIPCActivity.this);
		} else {
			if (IsmVoiceGotoDev) {
				audioEncoder.callBackAudioData(PCMdata, recordSize);
			}
		}
	}

	private SeekBar micSeekBar,spSeekBar;
	private ImageView wifi_signl_iv,wifi_lock_iv;
	
	/**
	 * Binds the portrait panels: photo list, setting tabs and rows, volume bars, network fields,
	 * Wi-Fi and preset views. It then opens playback when coming back from landscape with that
	 * request, or restores the last panel and tab, scales the bottom menu to the screen height and
	 * fills the settings.
	 */
	private void initYLianPortraitView(){
		live_photo_panel_ll = (LinearLayout) findViewById(R.id.live_photo_panel_ll);
		live_playback_panel_ll = (LinearLayout) findViewById(R.id.live_playback_panel_ll);
		live_setting_panel_ll = (LinearLayout) findViewById(R.id.live_setting_panel_ll);
		live_preset_panel_ll = (LinearLayout) findViewById(R.id.live_preset_panel_ll);
		
		bottom_menu_rl = (RelativeLayout) findViewById(R.id.bottom_menu_rl);
		live_photo_lv = (ListView) findViewById(R.id.live_photo_lv);
		mDataImageListVelbevoAdapter = new DataImageListAdapter(this);
		live_photo_lv.setAdapter(mDataImageListVelbevoAdapter);
		live_photo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int position, long arg3){
				Intent intent = new Intent(LiveViewYLianVRIPCActivity.this, PhotoForSingleDeviceActivity.class);
				intent.putExtra("deviceInfo", mDevice);
				intent.putExtra("isFromLive", true);
				ArrayList<String> dayList = new ArrayList<String>();
				// The list shows the days newest first, so a list position maps to the day at that
				// index of the descending keys. An out-of-range position or an empty map opens the
				// album without a searchDate. mGroupImageMap must be non-null by the time a row is
				// clicked.
				dayList.addAll(mGroupImageMap.descendingKeySet());
				if (dayList.size() > 0 && position<dayList.size()){
					intent.putExtra("searchDate", dayList.get(position));
				}
				startActivity(intent);
			}			
		});
		live_loudspeaker_fl = (FrameLayout) findViewById(R.id.live_loudspeaker_fl);
		setlive_loudspeaker_fl_Speaking();
		findViewById(R.id.live_other_choose_fl).setOnClickListener(this);
		mHorizontalMenuScrollView = (HorizontalMenuScrollView) findViewById(R.id.horizontal_menu_sv);
		mRadioGroup_content =  (LinearLayout) findViewById(R.id.menu_content_ll);
		
		initSettingTopMenu();
		
		deviceinfo_panel_ll=(LinearLayout) findViewById(R.id.deviceinfo_panel_ll);
		store_panel_ll = (LinearLayout) findViewById(R.id.store_panel_ll);
		volume_panel_ll = (LinearLayout) findViewById(R.id.volume_panel_ll);
		speaker_rel = (RelativeLayout) findViewById(R.id.speaker_rel);
		mic_rel = (RelativeLayout) findViewById(R.id.mic_rel);
		network_panel_ll=(LinearLayout) findViewById(R.id.network_panel_ll);
		alarm_panel_ll=(LinearLayout) findViewById(R.id.alarm_panel_ll);
		image_panel_ll = (LinearLayout) findViewById(R.id.image_panel_ll);
		camera_name_tv=(TextView)findViewById(R.id.camera_name_tv);
		camera_iv=(ImageView)findViewById(R.id.camera_iv);
		TextView camera_uid_tv = (TextView)findViewById(R.id.camera_uid_tv);
		
		camera_uid_tv.setText(mDevUID);
		
		
		
		net_work_info_ll=(LinearLayout) findViewById(R.id.net_work_info_ll);
		ip_rl = (RelativeLayout)findViewById(R.id.ip_rl);
		ip_tv=(TextView)findViewById(R.id.ip_tv);
		subnetmask_rl = (RelativeLayout)findViewById(R.id.subnetmask_rl);
		subnetmask_tv=(TextView)findViewById(R.id.subnetmask_tv);
		gateway_rl=(RelativeLayout)findViewById(R.id.gateway_rl);
		gateway_tv = (TextView)findViewById(R.id.gateway_tv);
		dns_rl=(RelativeLayout)findViewById(R.id.dns_rl);
		dns_tv = (TextView)findViewById(R.id.dns_tv);
		
		ip_rl.setOnClickListener(mDeviceSettingOnClick);
		subnetmask_rl.setOnClickListener(mDeviceSettingOnClick);
		gateway_rl.setOnClickListener(mDeviceSettingOnClick);
		dns_rl.setOnClickListener(mDeviceSettingOnClick);
		
		auto_get_net_iv = (ImageView)findViewById(R.id.auto_get_net_iv);
		auto_get_net_iv.setOnClickListener(mDeviceSettingOnClick);
		
		sdcard_free_size_tv = (TextView)findViewById(R.id.sdcard_free_size_tv);
		
		
		time_zone_tv = (TextView)findViewById(R.id.time_zone_tv);
		findViewById(R.id.time_zone_change_rl).setOnClickListener(mDeviceSettingOnClick);//时区
		findViewById(R.id.camera_pwd_change_rl).setOnClickListener(mDeviceSettingOnClick);//摄像机密码
		findViewById(R.id.record_model_change_rl).setOnClickListener(mDeviceSettingOnClick);//录像模式
		findViewById(R.id.camera_check_qrcode_rl).setOnClickListener(mDeviceSettingOnClick);
		
		recodetime_settings_change_rl = (RelativeLayout)findViewById(R.id.recodetime_settings_change_rl);
		recodetime_settings_change_rl.setOnClickListener(mDeviceSettingOnClick);
				
		record_model_tv = (TextView)findViewById(R.id.record_model_tv);
		format_sdcard_rl = (RelativeLayout)findViewById(R.id.format_sdcard_rl);
		format_sdcard_rl.setOnClickListener(mDeviceSettingOnClick);


		
		spSeekBar=(SeekBar)findViewById(R.id.seekBarspeak);
		// Both volume bars span 0 to 255; each release sends the value and shows progress until
		// the device answers.
		spSeekBar.setMax(255);

		micSeekBar=(SeekBar)findViewById(R.id.seekBarmic);
		micSeekBar.setMax(255);

		spSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) 
			{
			}

			public void onStartTrackingTouch(SeekBar arg0)
			{
			}

			public void onStopTrackingTouch(SeekBar arg0)
			{
				CPPPPIPCChannelManagement.getInstance().SetSpeakParam(mDevice.UID, arg0.getProgress());
				spvalue = arg0.getProgress();
				mProgressBar.show();
			}

		});

		micSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) 
			{
			}

			public void onStartTrackingTouch(SeekBar arg0)
			{
			}

			public void onStopTrackingTouch(SeekBar arg0)
			{
				CPPPPIPCChannelManagement.getInstance().SetMICParam(mDevice.UID, arg0.getProgress());
				micvalue = arg0.getProgress();
				mProgressBar.show();
			}

		}); 

		
		clock_watermark_iv = (ImageView) findViewById(R.id.clock_watermark_iv);
		summertime_mark_iv = (ImageView) findViewById(R.id.summertime_mark_iv);
		global_protection_rl = (RelativeLayout)findViewById(R.id.global_protection_rl);
		global_protection_rl.setOnClickListener(mDeviceSettingOnClick);
		summertime_mark_change_rl = (RelativeLayout)findViewById(R.id.summertime_mark_change_rl);
		summertime_mark_change_rl.setOnClickListener(mDeviceSettingOnClick);
		motiondetect_enable_change_rl = (RelativeLayout)findViewById(R.id.motiondetect_enable_change_rl);
		motiondetect_enable_change_rl.setOnClickListener(mDeviceSettingOnClick);
		osd_rel = (RelativeLayout)findViewById(R.id.clock_watermark_change_rl);
		osd_rel.setOnClickListener(mDeviceSettingOnClick);

		protection_enable_iv = (ImageView) findViewById(R.id.protection_enable_iv);

		motion_enable_iv = (ImageView) findViewById(R.id.motion_enable_iv);
		motion_enable_iv.setOnClickListener(mDeviceSettingOnClick);
		motion_detection_change_rl = (RelativeLayout)findViewById(R.id.motion_detection_change_rl);
		motion_detection_change_rl.setOnClickListener(mDeviceSettingOnClick);
		motion_detection_tv = (TextView)findViewById(R.id.motion_detection_tv);
		findViewById(R.id.ir_change_rl).setOnClickListener(mDeviceSettingOnClick);
		
		irled_change_rl = (RelativeLayout)findViewById(R.id.irled_change_rl);
		irled_change_rl.setOnClickListener(mDeviceSettingOnClick);
		ir_tv = (TextView)findViewById(R.id.ir_tv);
		irLed_tv = (TextView)findViewById(R.id.irled_tv);
		
		
		findViewById(R.id.filp_change_rl).setOnClickListener(mDeviceSettingOnClick);
		
		filp_putmode_change_rl = (RelativeLayout) findViewById(R.id.filp_putmode_change_rl);
		filp_putmode_change_rl.setOnClickListener(mDeviceSettingOnClick);
		
		filp_tx = (TextView)findViewById(R.id.filp_tx);
		filp_putmode_tx = (TextView) findViewById(R.id.filp_putmode_tx);
		
		wifi_change_rl = (RelativeLayout)findViewById(R.id.wifi_change_rl);

		wifi_change_rl.setOnClickListener(mDeviceSettingOnClick);
		
		txtWiFiSSID = (TextView)findViewById(R.id.txtWiFiSSID);
		wifi_signl_iv = (ImageView)findViewById(R.id.wifi_signl_iv);
		wifi_lock_iv = (ImageView)findViewById(R.id.wifi_lock_iv);
		live_photo_tip_ll=(LinearLayout) findViewById(R.id.live_photo_tip_ll);
		live_other_panel_rl = (RelativeLayout)findViewById(R.id.live_other_panel_rl);
		
		findViewById(R.id.viedo_playback_ll).setOnClickListener(mDeviceSettingOnClick);
		findViewById(R.id.photo_album_ll).setOnClickListener(mDeviceSettingOnClick);

		pwd_tip_tv = (TextView)findViewById(R.id.pwd_tip_tv);
		findViewById(R.id.camera_checkupdate_change_rl).setOnClickListener(mDeviceSettingOnClick);
		live_preset_panel_ll = (LinearLayout) findViewById(R.id.live_preset_panel_ll);
		live_preset_vertical_rl = (RelativeLayout) findViewById(R.id.live_preset_vertical_rl);
		live_preset_vertical_rl.setOnClickListener(mDeviceSettingOnClick);
		preset_information_ll = (LinearLayout) findViewById(R.id.preset_information_ll);
		liv_preset_lv = (ListView) findViewById(R.id.liv_preset_lv);
		liv_preset_lv.setAdapter(mPresetAdapter);
		no_preset_tips_ll = (LinearLayout) findViewById(R.id.no_preset_tips_ll);
		getting_preset_tip = (TextView) findViewById(R.id.getting_preset_tip);
		add_preset_ll = (LinearLayout) findViewById(R.id.add_preset_ll);
		add_preset_ll.setOnClickListener(this);
		
		if (isSupportPreset) {
			add_preset_ll.setVisibility(View.VISIBLE);
			if (live_preset_vertical_rl != null){
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}
		}else
		{
			if (live_preset_vertical_rl != null){
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}
		showPresetListInfo();
		
		// openPlayBackFromHorizontal is cleared only when the panel actually opens; without a card
		// it stays set.
		if(!isHorizontal && live_playback_panel_ll.getVisibility() == View.GONE &&
				openPlayBackFromHorizontal){
			if(mDevice.sdTotal<=0){
                if(onActivityRuning){
                    ToastUtils.showSDCardInfoDialog(this, null, mDevice);
                }
			}else{
				panelSwitch(SHOW_PLAYBACK_PANEL);
				openPlayBackFromHorizontal = false;
			}
		}else{
			panelSwitch(showPanelSwitch);
			settingPanelSwitch(showSettingPanelSwitch);
			//按屏幕高度缩放底部面板和菜单图标
			int my_playback_img_size = 172;
			int live_video_viw_height = 170;
			int boottom_menu_margin_top = 20;
			ViewGroup.LayoutParams live_video_viw = live_other_panel_rl.getLayoutParams();
			if (screenHeight < 1280){
				// Sizes scale with screen height rounded to a tenth: e.g. 1184 px gives
				// round(9.25)/10 = 0.9, so margin 18, icons 72 and panel 126.
				float part =  Math.round(screenHeight / 1280f *10f) / 10f;
				boottom_menu_margin_top = (int)(20*part);
				my_playback_img_size = (int)(80*part);
				live_video_viw_height = (int)(140*part);
				live_video_viw.height = live_video_viw_height;
			}else if(screenHeight > 1800 && screenHeight < 1920){
				// E.g. 1848 px: 1848/1920 = 0.9625, which rounds to 1.0, so margin 20, icons 172
				// and panel 250. Heights from 1280 to 1800 fall to the last branch.
				float part =  Math.round(screenHeight / 1920f *10f) / 10f;
				boottom_menu_margin_top = (int)(20*part);
				my_playback_img_size = (int)(172*part);
				live_video_viw_height = (int)(250*part);
				live_video_viw.height = live_video_viw_height;
			}else if(screenHeight >= 1920){
				boottom_menu_margin_top = 36;
				live_video_viw_height = 300;
				live_video_viw.height = live_video_viw_height;
			}else {
				my_playback_img_size = 80;
				live_video_viw.height = live_video_viw_height;
			}
			LinearLayout.LayoutParams vedio_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.viedo_playback_ll).getLayoutParams();
			vedio_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			LinearLayout.LayoutParams music_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.music_ll).getLayoutParams();
			music_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			LinearLayout.LayoutParams photo_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.photo_album_ll).getLayoutParams();
			photo_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			
			if(pane_viedo_playback_iv != null){
				ViewGroup.LayoutParams layoutParams= pane_viedo_playback_iv.getLayoutParams();
				layoutParams.width = my_playback_img_size;
				layoutParams.height = my_playback_img_size;
			}
			if(photo_album_img !=null){
				ViewGroup.LayoutParams layoutParams= photo_album_img.getLayoutParams();
				layoutParams.width = my_playback_img_size;
				layoutParams.height = my_playback_img_size;
			}
			if(music_img != null){
				ViewGroup.LayoutParams layoutParams= music_img.getLayoutParams();
				layoutParams.width = my_playback_img_size;
				layoutParams.height = my_playback_img_size;
			}
			firmware_version_tv = (TextView)findViewById(R.id.firmware_version_tv);
			device_uboot_tv = (TextView)findViewById(R.id.device_uboot_tv);
			firmware_kernel_tv = (TextView)findViewById(R.id.firmware_kernel_tv);
			firmware_filessystem_tv = (TextView)findViewById(R.id.firmware_filessystem_tv);
			vr_mode_gray_iv = (ImageView)findViewById(R.id.vr_mode_gray_iv);
			vr_mode_gray_iv.setOnClickListener(this);
			setSettingData();
		}		
	}
	
	/**
	 * 设置setting界面的内容
	 */
	private void setSettingData() {
		
		// Fills the setting panel from mDevice: name, image, network, SD space, time zone, record
		// mode, volumes, switches and firmware versions. Device IP info is requested again in both
		// branches below, even when a stored copy was shown.
		camera_name_tv.setText(mDevice.nickName);
		((TextView)findViewById(R.id.uid_tv)).setText(mDevUID);
		if (null != bitmap) {
			camera_iv.setImageBitmap(bitmap);
		} else {
			camera_iv.setImageBitmap(mDevice.getSnapshot());
		}
		
		if (null != mDevice.getDii()) {
			net_work_info_ll.setVisibility(View.VISIBLE);
			setAuto_get_net_enable(mDevice.getDii().fgDhcp);
			ip_tv.setText(mDevice.getIpcIp());
			subnetmask_tv.setText(mDevice.getDii().subNetMaskStr);
			gateway_tv.setText(mDevice.getDii().gatewayStr);
			dns_tv.setText(mDevice.getDii().dnsStr);
			CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
		}else {
			CPPPPIPCChannelManagement.getInstance().getDevIpAndType(mDevice.UID);
		}
		
		if (mDevice.sdTotal <= 0) {
			if(mDevice.sdTotal<=0)
			{
				if(mDevice.sdTotal==-1)
				{
					sdcard_free_size_tv.setText(""+getString(R.string.SDKaGeShiYuSXJBJRWFJX));
				}
				else if(mDevice.sdTotal==0)
					{
					sdcard_free_size_tv.setText(""+getString(R.string.WeiJianCeDaoSDK));
				}
			}
		} else {
			// Free and total are divided by 1024 and shown with one decimal; e.g. 30720 and 61440
			// show 30.0G/60.0G.
			sdcard_free_size_tv.setText(String.format("%.1f", (float) mDevice.sdFree / 1024.0)+"G/"+
					String.format("%.1f", mDevice.sdTotal / 1024.0)+"G");
		}
		
		// The format row shows for any nonzero sdTotal, including -1.
		if(mDevice.sdTotal!=0){
			format_sdcard_rl.setVisibility(View.VISIBLE);
		}else{
			format_sdcard_rl.setVisibility(View.GONE);
		}
		
		// nGMTDiff indexes the time-zone array; -1 or an index past its end leaves the text
		// unchanged.
		if (mDevice.nGMTDiff != -1 && mDevice.nGMTDiff < timeZoneList.length) {
			time_zone_tv.setText(timeZoneList[mDevice.nGMTDiff]);
		}
		if (mDevice.recordmode != -1) {
			setRecordmode(mDevice.recordmode);
		}
		
		// Volumes outside 0 to 255 are replaced by 155 on the device object before the bars are
		// set.
		if (mDevice.micvolume > 255 || mDevice.micvolume < 0) {
			mDevice.micvolume = 155;
		}
		if (mDevice.speakervolume > 255 || mDevice.speakervolume < 0) {
			mDevice.speakervolume = 155;
		}
		spSeekBar.setProgress(mDevice.speakervolume);
		micSeekBar.setProgress(mDevice.micvolume);
		
		if (mDevice.getfgNoGlobalDefense()==1) {
			global_protection_rl.setVisibility(View.VISIBLE);
		}else {
			global_protection_rl.setVisibility(View.GONE);
		}
		
		if (mDevice.getFgSupportSummerTime()==1) {
			summertime_mark_change_rl.setVisibility(View.VISIBLE);
		}else {
			summertime_mark_change_rl.setVisibility(View.GONE);
		}
		
		if(mDevice.getFgSupportRF()!=1&&mDevice.getFgSupportZibeeMode() == 1)
		{
		}
		if (mDevice.getFgIrLedUseArrayLed()==0) {
			irled_change_rl.setVisibility(View.GONE);
		}else {
			irled_change_rl.setVisibility(View.VISIBLE);
		}
		
		//判断当前管理员密码是否为默认密码
		if("admin".equals(mDevice.viewPassword)){
			pwd_tip_tv.setVisibility(View.VISIBLE);
			pwd_tip_tv.setTextColor(getResources().getColor(R.color.red));
		}else {
			pwd_tip_tv.setVisibility(View.GONE);
		}
		
		if (filp_putmode_change_rl != null && mDevice.getVrmode() != 0) {
			filp_putmode_change_rl.setVisibility(View.VISIBLE);
		} else if (filp_putmode_change_rl != null) {
			filp_putmode_change_rl.setVisibility(View.GONE);
		}
		
		setIR(mDevice.irsetting);
		
		setIRLed(mDevice.ir_led_mode);
		setMotionsensitivity(mDevice.motionsensitivity);
		setFilp(mDevice.videoflips);
		
		setOSD(mDevice.osdEnable == 1);
		setFilpPutmode(mDevice.getInstallmode());
		setDST(mDevice.bitSummerTimeSwitch == 1);
		
		firmware_version_tv.setText(mDevice.sAppVer);
		device_uboot_tv.setText(mDevice.dwUbootVer);
		firmware_kernel_tv.setText(mDevice.dwKernelVer);
		firmware_filessystem_tv.setText(mDevice.dwRootfsVer);
		
		if (mDevice.getFgSupportPreset() == 1) {
			if (live_preset_vertical_rl!=null) {
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}
		}else {
			if (live_preset_vertical_rl!=null) {
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * 底部菜单面板切换
	 * 
	 * @param showPanelSwitch
	 */
	private void panelSwitch(int showPanelSwitch) {
		// Landscape only toggles the timeline. In portrait the same panel twice is ignored except
		// right after a rebuild; otherwise the overlay closes, exactly one of the four panels
		// shows, and the photo panel rescans the photo folder each time.
		if (isHorizontal) {
			if (findViewById(R.id.timelineView).getVisibility() != View.VISIBLE) {
				findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.timelineView).setVisibility(View.GONE);
			}
		} else {
			if ( !isFristEnter && showPanelSwitch == this.showPanelSwitch) {
				return;
			}
			showOtherPanel(false);
			this.showPanelSwitch = showPanelSwitch;
			isFristEnter = false;
			switch (showPanelSwitch) {
				case SHOW_PHOTO_PANEL:
				/**-------------------照片面板信息---------------**/	
					live_photo_panel_ll.setVisibility(View.VISIBLE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.GONE);
					
					//播放器菜单面板
					bottom_menu_rl.setVisibility(View.VISIBLE);
					scannerPhoto();//扫描照片
					break;
				case SHOW_PLAYBACK_PANEL:
				/**-------------------视频面板信息---------------**/
					initHorizontalScrollView();
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.VISIBLE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.GONE);
					bottom_menu_rl.setVisibility(View.VISIBLE);
					break;
				case SHOW_SETTING_PANEL:
				/**-------------------设置面板信息---------------**/
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.VISIBLE);
					live_preset_panel_ll.setVisibility(View.GONE);
					bottom_menu_rl.setVisibility(View.GONE);
					break;
				case SHOW_PRESET_PANEL:
				/**-------------------预置位面板信息---------------**/
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.VISIBLE);
					preset_information_ll.setVisibility(View.VISIBLE);
					bottom_menu_rl.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * 设置面板切换
	 * 
	 * @param showSettingPanelSwitch
	 */
	private void settingPanelSwitch(int showSettingPanelSwitch) {

		// Shows one of the six setting sections; other values only change the stored index. For
		// the volume tab on IPC type 1, the mic row follows getFgSupportSpeaker.
		this.showSettingPanelSwitch = showSettingPanelSwitch;
		switch (showSettingPanelSwitch) {
			case SHOW_DEVICEINFO_PANEL:

				deviceinfo_panel_ll.setVisibility(View.VISIBLE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);

				break;
			case SHOW_STORE_PANEL:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.VISIBLE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);
				break;
			case SHOW_VOLUME_PANEL:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.VISIBLE);
				if (mMyCamera!=null&&mMyCamera.mBIpcType==1) {
					if(mDevice.getFgSupportSpeaker() == 1){
						mic_rel.setVisibility(View.VISIBLE);
					}else{
						mic_rel.setVisibility(View.GONE);
					}
				}
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);
				break;
			case SHOW_ALARM_PANEL:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.VISIBLE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);

				break;
			case SHOW_IMAGE_PANEL:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.VISIBLE);
				break;
			case SHOW_NETWORK_PANEL:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.VISIBLE);
				image_panel_ll.setVisibility(View.GONE);
				
				break;
			default:

				break;
		}
	}

	/**
	 * Setting tab model in order 0 device info to 5 image, matching the SHOW_*_PANEL values; also
	 * loads the time-zone list setSettingData indexes.
	 */
	private void initMenuData() {

		VelbeVoLiveViewTopMenu live_view_top_device_info = new VelbeVoLiveViewTopMenu(
				getString(R.string.SheBeiXinXi), R.drawable.selector_live_device_info_setting);
		VelbeVoLiveViewTopMenu live_view_top_store_setting = new VelbeVoLiveViewTopMenu(
				getString(R.string.CunChuSheZhi), R.drawable.selector_live_store_setting);
		VelbeVoLiveViewTopMenu live_view_top_volume_setting = new VelbeVoLiveViewTopMenu(
				getString(R.string.YinLiangDiaoJie), R.drawable.selector_live_volume_setting);
		VelbeVoLiveViewTopMenu live_view_top_alarm_setting = new VelbeVoLiveViewTopMenu(
				getString(R.string.GaoJingSheZhi), R.drawable.selector_live_alarm_setting);
		VelbeVoLiveViewTopMenu live_view_top_network_setting = new VelbeVoLiveViewTopMenu(
				getString(R.string.WangLuoSheZhi), R.drawable.selector_live_network_setting);
		VelbeVoLiveViewTopMenu live_view_top_image_setting = new VelbeVoLiveViewTopMenu(
				getString(R.string.TuXiangSheZhi), R.drawable.selector_live_image_setting);
		
		settingTopMenuList.add(live_view_top_device_info);
		settingTopMenuList.add(live_view_top_store_setting);
		settingTopMenuList.add(live_view_top_volume_setting);
		settingTopMenuList.add(live_view_top_alarm_setting);
		settingTopMenuList.add(live_view_top_network_setting);
		settingTopMenuList.add(live_view_top_image_setting);
		
		// 时区列表
		timeZoneList = getResources().getStringArray(R.array.TimeZoneList);
	}

	/**
	 * Builds one tab per menu entry, each a sixth of the screen wide. The container gets id i+1000
	 * and its text id i; a tap selects the tapped container, clears the others and opens setting
	 * section i.
	 */
	private void initSettingTopMenu() {

		mRadioGroup_content.removeAllViews();
		// 获取手机屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		mHorizontalMenuScrollView.setParam(this, dm.widthPixels, mRadioGroup_content,
				findViewById(R.id.shade_left), findViewById(R.id.shade_right),
				findViewById(R.id.rl_column));
		

		Paint paint = new Paint();
		// 添加顶部标签
		for (int i = 0; i < settingTopMenuList.size(); i++) {
			TextView textView = new TextView(this);
			textView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);

			textView.setBackgroundResource(R.drawable.selector_radio_button);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 5, 0, 5);
			textView.setId(i);

			textView.setSingleLine(true);
			textView.setText(settingTopMenuList.get(i).getMenuName());
			textView.setTextColor(getResources().getColorStateList(R.color.font_style_top_menu));
			textView.setBackgroundColor(getResources().getColor(R.color.bg_color2));
			textView.setTextSize(10.0f);
			
			ImageView imageView = new ImageView(this);
			imageView.setPadding(0, 10, 0, 0);
			imageView.setImageResource(settingTopMenuList.get(i).getMenuImageId());

			// 每个标签宽度为屏幕宽度的六分之一
			params = new LinearLayout.LayoutParams(dm.widthPixels / 6, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (5 * num);
			params.rightMargin = (int) (5 * num);
			LinearLayout linerLayout = new LinearLayout(this);
			linerLayout.setId(i + 1000);

			linerLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			linerLayout.setLayoutParams(lp);

			if (i == 0) {
				linerLayout.setPadding(14, 0, 13, 0);
			} else if (i == settingTopMenuList.size() - 1) {
				linerLayout.setPadding(13, 0, 13, 0);
			} else {
				linerLayout.setPadding(13, 0, 14, 0);
			}

			linerLayout.addView(imageView);
			linerLayout.addView(textView, params);

			if (showSettingPanelSwitch == i) {
				linerLayout.setSelected(true);
			}

			linerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each container is looked up by id i+1000 under child i, so children must
					// stay in menu order.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {

						View view = mRadioGroup_content.getChildAt(i)
								.findViewById(i + 1000);
						if (view != v) {
							view.setSelected(false);
						} else {
							view.setSelected(true);
							settingPanelSwitch(i);
						}
					}
				}
			});

			mRadioGroup_content.addView(linerLayout, i);
		}
	}
	private void showTimeZoneDialo() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		bundle.putString("dev_uuid", mDevice.UUID);
		bundle.putString("dev_uid", mDevice.UID);
		bundle.putInt("TimezoneIndex", mDevice.nGMTDiff);
		intent.putExtras(bundle);
		intent.setClass(LiveViewYLianVRIPCActivity.this, SelectTimezoneYLianIpcActivity.class);
		startActivityForResult(intent, 0);
		
	}

	/**
	 * 设置修改密码弹出框
	 * 
	 */
	private void showPWDDialo() {
		// Built once and reused. The old password must match the stored one and differ from the
		// new one; the new one waits in newPassword until the device confirms.
		if (mSettingChangePwdAlertDialog != null) {
			mSettingChangePwdAlertDialog.show();
		} else {
			mSettingChangePwdAlertDialog = new AlertDialog.Builder(this).create();
			LayoutInflater factory2 = mSettingChangePwdAlertDialog.getLayoutInflater();
			View myView = factory2.inflate(R.layout.item_camera_pwd_change, null);
			mSettingChangePwdAlertDialog.setView(myView);
			
			TextView tvnew = (TextView)myView.findViewById(R.id.name_change_ok);
			TextView tvcancle = (TextView)myView.findViewById(R.id.name_change_cancel);
			final EditText oldPwdEt = (EditText)myView.findViewById(R.id.camera_old_pwd_et);
			camera_new_pwd_et = (EditTextDrawable)myView.findViewById(R.id.camera_new_pwd_et);
			
			
			tvnew.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String oldPwd = oldPwdEt.getText().toString();
					String newPwd = camera_new_pwd_et.getText().toString();
					if (oldPwdEt.length() == 0 || newPwd.length() == 0){
						getHelper().showMessage(R.string.QingWanShanXinXi);//提醒用户输入完整信息
					}else{
						if (!oldPwd.equals(mDevice.viewPassword)){//密码不正确
							showToast(R.string.JiuMiMaShuRuCuoW);
						}else if (oldPwd.equals(newPwd)){
							showToast(R.string.XinJiuMiMaYiZhi);
						}else {
							if (mDevice != null) {//下发命令给摄像机更改密码
								CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(mDevice.UID, oldPwd, newPwd);
							}
							
							newPassword = newPwd;
							mSettingChangePwdAlertDialog.dismiss();
							mProgressBar.show();
						}
					}
				}

				
			});
			tvcancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSettingChangePwdAlertDialog.dismiss();
				}
			});
			showpsdOn = getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
			showpsdOff = getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
			showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());// 这一步必须要做
			showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
			camera_new_pwd_et.setDrawableListener(drawablePwdListener);
			pwdToggleShowpsd();
			
			mSettingChangePwdAlertDialog.show();
		}
	}
    private Drawable showpsdOn, showpsdOff;

    /**
     * Each option writes 0, 7 or 3 little-endian into the first four bytes of the stored schedule
     * and sends 64 bytes; without a schedule the dialog only closes.
     */
    private void showRecordDialo() {
        mSettingChangeRecordDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingChangeRecordDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeRecordDialog.setView(layout);
        TextView setting_title_tv = (TextView) layout.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) layout.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) layout.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) layout.findViewById(R.id.options03_tv);
        setting_title_tv.setText(this.getString(R.string.LuXiangSheZhi));
        options01_tv.setText(this.getString(R.string.GuanBi));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(this.getString(R.string.QuanTianHouLuXiang));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(this.getString(R.string.BaoJingLuXiang));
        options03_tv.setVisibility(View.VISIBLE);
        if (mDevice.recordmode == 0) {
            options01_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 1) {
            options02_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.recordmode == 2) {
            options03_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(0), 0, recordtime, 0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(7), 0, recordtime, 0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordtime != null) {
                    System.arraycopy(Packet.intToByteArray_Little(3), 0, recordtime, 0, 4);
                    CPPPPIPCChannelManagement.getInstance().SetRecordTimeParam(mDevice.UID, recordtime, 64);
                    mProgressBar.show();
                }
                mSettingChangeRecordDialog.dismiss();
            }
        });
        mSettingChangeRecordDialog.show();
    }

    /**
     * Swaps only the right drawable, keeping the other three, changes the transformation, then
     * moves the cursor to the end of the text.
     */
    private void pwdToggleShowpsd() {
        if (pwd_flag_showpsd) {
            camera_new_pwd_et.setCompoundDrawables(camera_new_pwd_et.getCompoundDrawables()[0],
                    camera_new_pwd_et.getCompoundDrawables()[1], showpsdOn, camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        } else {
            camera_new_pwd_et.setCompoundDrawables(camera_new_pwd_et.getCompoundDrawables()[0],
                    camera_new_pwd_et.getCompoundDrawables()[1], showpsdOff,
                    camera_new_pwd_et.getCompoundDrawables()[3]);
            camera_new_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        camera_new_pwd_et.setSelection(camera_new_pwd_et.getText().length());
    }

    /**
     * The schedule row is shown only for mode 1; modes 0 and 2 hide it.
     */
    private void setRecordmode(int recordmode) {
        if (recordmode == 0) {
            record_model_tv.setText(this.getString(R.string.GuanBi));
            recodetime_settings_change_rl.setVisibility(View.GONE);
        } else if (recordmode == 1) {
            recodetime_settings_change_rl.setVisibility(View.VISIBLE);
            record_model_tv.setText(this.getString(R.string.QuanTianHouLuXiang));
        } else if (recordmode == 2) {
            record_model_tv.setText(this.getString(R.string.BaoJingLuXiang));
            recodetime_settings_change_rl.setVisibility(View.GONE);
        }
    }

    /**
     * enable 0 turns the switch on and 1 off. With anim set and after a user change, the arming or
     * disarming sound for the app's language plays, releasing any previous player first.
     */
    private void setProtection(int enable, boolean anim) {
        mProtectionIsAlarm = (enable == 0);
        if (enable == 1) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_off);
            if (anim) {
                if (isProtectionCanChange) {
                    if (alarmAudio != null) {
                        alarmAudio.release();
                    }
                    if (UbiaApplication.isChinaSetting()) {
                        // Each call releases the previous MediaPlayer and stores a new one in
                        // alarmAudio.
                        alarmAudio = MediaPlayer.create(this, R.raw.disarming_success_ch);
                        alarmAudio.setLooping(false);
                        alarmAudio.start();
                    } else {
                        alarmAudio = MediaPlayer.create(this, R.raw.disarming_success);
                        alarmAudio.setLooping(false);
                        alarmAudio.start();
                    }
                }
            }
        } else if (enable == 0) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_on);
            if (anim) {
                if (isProtectionCanChange) {
                    if (alarmAudio != null) {
                        alarmAudio.release();
                    }
                    if (UbiaApplication.isChinaSetting()) {
                        alarmAudio = MediaPlayer.create(this, R.raw.arming_success_ch);
                        alarmAudio.setLooping(false);
                        alarmAudio.start();
                    } else {
                        alarmAudio = MediaPlayer.create(this, R.raw.arming_success);
                        alarmAudio.setLooping(false);
                        alarmAudio.start();
                    }
                }
            }
        }
    }

    /**
     * enable is 3 when the switch is off and 4 when it is on, as chosen by the protection row.
     */
    private void sendChangeProtection(int enable) {
        mProgressBar.show();
        isProtectionCanChange = true;
        CPPPPIPCChannelManagement.getInstance()
                .Write433Data(mDevice.UID, 8458,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(enable, 0, 0, 0,
                                Packet.intToByteArray_Little(0)),
                        16);
    }

    /**
     * Sends the opposite switch value together with the current sensitivity.
     */
    private void setMotionEnableSwitch() {
        mProgressBar.show();
        if (mDevice.MotionEnableSwitch == 0) {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 1);
        } else {
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, mDevice.motionsensitivity, 0);
        }
    }

    private void setMotion_enable(boolean enable) {
        if (enable) {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_on);
            motion_detection_change_rl.setVisibility(View.VISIBLE);
        } else {
            motion_enable_iv.setImageResource(R.drawable.setting_switch_off);
            motion_detection_change_rl.setVisibility(View.GONE);
        }
    }

    private void setMotionsensitivity(int val) {
        if (val == 0) {
            motion_detection_tv.setText(this.getString(R.string.ZuiDi));
        } else if (val == 1) {
            motion_detection_tv.setText(this.getString(R.string.Di));
        } else if (val == 2) {
            motion_detection_tv.setText(this.getString(R.string.Zhong));
        } else if (val == 3) {
            motion_detection_tv.setText(this.getString(R.string.Gao));
        } else if (val == 4) {
            motion_detection_tv.setText(this.getString(R.string.ZuiGao));
        }
        setMotion_enable((mDevice.MotionEnableSwitch == 1));
    }

    private void showMotionsensitivityDialo() {
        mSettingChangeMotionsensitityDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingChangeMotionsensitityDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeMotionsensitityDialog.setView(layout);
        TextView setting_title_tv = (TextView) layout.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) layout.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) layout.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) layout.findViewById(R.id.options03_tv);
        TextView options04_tv = (TextView) layout.findViewById(R.id.options04_tv);
        TextView options05_tv = (TextView) layout.findViewById(R.id.options05_tv);
        setting_title_tv.setText(this.getString(R.string.YiDongZhenCe));
        options01_tv.setText(this.getString(R.string.ZuiDi));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(this.getString(R.string.Di));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(this.getString(R.string.Zhong));
        options03_tv.setVisibility(View.VISIBLE);
        options04_tv.setText(this.getString(R.string.Gao));
        options04_tv.setVisibility(View.VISIBLE);
        options05_tv.setText(this.getString(R.string.ZuiGao));
        options05_tv.setVisibility(View.VISIBLE);
        if (mDevice.motionsensitivity == 0) {
            options01_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 1) {
            options02_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 2) {
            options03_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 3) {
            options04_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.motionsensitivity == 4) {
            options05_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(0);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(1);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(2);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options04_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(3);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        options05_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeMotionsensitivity(4);
                mSettingChangeMotionsensitityDialog.dismiss();
            }
        });
        mSettingChangeMotionsensitityDialog.show();
    }

    /**
     * Sends only when the chosen level differs from the current one.
     */
    private void sendChangeMotionsensitivity(int val) {
        if (mDevice.motionsensitivity != val) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, val, mDevice.MotionEnableSwitch);
        }
    }
    private void setIR(int enable) {
        if (enable == 2) {
            ir_tv.setText(this.getString(R.string.BaiTianMoShi));
        } else if (enable == 1) {
            ir_tv.setText(this.getString(R.string.YeJianMoShi));
        } else if (enable == 0) {
            ir_tv.setText(this.getString(R.string.ZiDong));
        }
    }

    private void setIRLed(int enable) {
        if (enable == 0) {
            irLed_tv.setText(this.getString(R.string.ZiDong));
        } else if (enable == 1) {
            irLed_tv.setText(this.getString(R.string.QiangKai));
        } else if (enable == 2) {
            irLed_tv.setText(this.getString(R.string.QiangGuan));
        }
        if (enable == 3) {
            irLed_tv.setText(this.getString(R.string.Max));
        }
    }

    private void showIRDialo() {
        mSettingChangeIRDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingChangeIRDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeIRDialog.setView(layout);
        TextView setting_title_tv = (TextView) layout.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) layout.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) layout.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) layout.findViewById(R.id.options03_tv);
        setting_title_tv.setText(this.getString(R.string.ChangJingMoShi));
        options01_tv.setText(this.getString(R.string.BaiTianMoShi));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(this.getString(R.string.YeJianMoShi));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(this.getString(R.string.ZiDong));
        options03_tv.setVisibility(View.VISIBLE);
        if (mDevice.irsetting == 2) {
            options01_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.irsetting == 1) {
            options02_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.irsetting == 0) {
            options03_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(2);
                mSettingChangeIRDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(1);
                mSettingChangeIRDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIR(0);
                mSettingChangeIRDialog.dismiss();
            }
        });
        mSettingChangeIRDialog.show();
    }

    private void showIRLedDialo() {
        mSettingChangeIRLedDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingChangeIRLedDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_choose, null);
        mSettingChangeIRLedDialog.setView(layout);
        TextView setting_title_tv = (TextView) layout.findViewById(R.id.setting_title_tv);
        TextView options01_tv = (TextView) layout.findViewById(R.id.options01_tv);
        TextView options02_tv = (TextView) layout.findViewById(R.id.options02_tv);
        TextView options03_tv = (TextView) layout.findViewById(R.id.options03_tv);

        setting_title_tv.setText(this.getString(R.string.HongWaiDengMoShi));
        options01_tv.setText(this.getString(R.string.ZiDong));
        options01_tv.setVisibility(View.VISIBLE);
        options02_tv.setText(this.getString(R.string.QiangKai));
        options02_tv.setVisibility(View.VISIBLE);
        options03_tv.setText(this.getString(R.string.QiangGuan));
        options03_tv.setVisibility(View.VISIBLE);

        if (mDevice.ir_led_mode == 0) {
            options01_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 1) {
            options02_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        } else if (mDevice.ir_led_mode == 2) {
            options03_tv.setTextColor(this.getResources().getColor(R.color.blue_light));
        }
        options01_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(0);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        options02_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(1);
                mSettingChangeIRLedDialog.dismiss();
            }
        });
        options03_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChangeIRLed(2);
                mSettingChangeIRLedDialog.dismiss();
            }
        });

        mSettingChangeIRLedDialog.show();
    }

    /**
     * Skips when the current setting is unknown (-1) or unchanged; sendChangeIRLed and
     * sendChangeFilp follow the same rule.
     */
    private void sendChangeIR(int enable) {
        if ((mDevice.irsetting != -1) && (mDevice.irsetting != enable)) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevice.UID, enable);
        }
    }

    private void sendChangeIRLed(int mode) {
        if ((mDevice.ir_led_mode != -1) && (mDevice.ir_led_mode != mode)) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetIRLedParam(mDevice.UID, mode);
        }
    }

    /**
     * Shows a QR code of the device UID.
     */
    private void showQrcodeDialo() {
        mSettingShowQrcodeDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingShowQrcodeDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_qrcode, null);
        mSettingShowQrcodeDialog.setView(layout);
        ImageView fq_code_iv = (ImageView) layout.findViewById(R.id.fq_code_iv);
        createQRImage(mDevUID, fq_code_iv);
        mSettingShowQrcodeDialog.show();
    }

    /**
     * Values 0 to 3 map to ZhengChang, ChuiZhiFanZhuan (1), ShuiPingFanZhuan (2) and
     * TongShiFanZhuan (3); other values leave the text.
     */
    private void setFilp(int data) {
        if (data == 0) {
            filp_tx.setText(this.getString(R.string.ZhengChang));
        } else if (data == 2) {
            filp_tx.setText(this.getString(R.string.ShuiPingFanZhuan));
        } else if (data == 1) {
            filp_tx.setText(this.getString(R.string.ChuiZhiFanZhuan));
        } else if (data == 3) {
            filp_tx.setText(this.getString(R.string.TongShiFanZhuan));
        }
    }
	
	
	
	private void showFilpDialo() {
		mSettingChangeFilpDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeFilpDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpDialog.setView(view);
		TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
		TextView option01 = (TextView) view.findViewById(R.id.options01_tv);
		TextView option02 = (TextView) view.findViewById(R.id.options02_tv);
		TextView option03 = (TextView) view.findViewById(R.id.options03_tv);
		TextView option04 = (TextView) view.findViewById(R.id.options04_tv);

		title.setText(getString(R.string.YingXiangFanZhuan)+" "+getText(R.string.XuanZe));
		option01.setText(getString(R.string.ZhengChang));
		option01.setVisibility(View.VISIBLE);
		option02.setText(getString(R.string.ShuiPingFanZhuan));
		option02.setVisibility(View.VISIBLE);
		option03.setText(getString(R.string.ChuiZhiFanZhuan));
		option03.setVisibility(View.VISIBLE);
		option04.setText(getString(R.string.TongShiFanZhuan));
		option04.setVisibility(View.VISIBLE);
		if (mDevice.videoflips == 0) {
			option01.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 2){
			option02.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 1){
			option03.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 3){
			option04.setTextColor(getResources().getColor(R.color.blue_light));
		}
		
		option01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(0);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(2);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(1);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(3);
				mSettingChangeFilpDialog.dismiss();
			}
		});

		mSettingChangeFilpDialog.show();
	}
	
	/**
	 * Install modes 4 and 2 each have a label; other values leave the text.
	 */
	private void setFilpPutmode(int mode){
		if (mode == 4) {
			filp_putmode_tx.setText(getString(R.string.JingTouChaoQian));
		} else if (mode == 2) {
			filp_putmode_tx.setText(getString(R.string.JingTouChaoXia));
		}
	}
	private void showFilpPutmodeDialo() {
		mSettingChangeFilpPutmodeDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeFilpPutmodeDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpPutmodeDialog.setView(view);
		TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
		TextView option01 = (TextView) view.findViewById(R.id.options01_tv);
		TextView option02 = (TextView) view.findViewById(R.id.options02_tv);

		title.setText(getString(R.string.SheXiangJiAnZhuang)+" "+getText(R.string.XuanZe));
		option01.setText(getString(R.string.JingTouChaoQian));
		option01.setVisibility(View.VISIBLE);
		option02.setText(getString(R.string.JingTouChaoXia));
		option02.setVisibility(View.VISIBLE);
		if (mDevice.getInstallmode() == 4) {
			option01.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.getInstallmode() == 2){
			option02.setTextColor(getResources().getColor(R.color.blue_light));
		}
		
		option01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePutmodeFilp(4);
				mSettingChangeFilpPutmodeDialog.dismiss();
				if(monitor!=null){
					monitor.setCameraPutModel(mDevice.getInstallmode());
				}
			}
		});
		
		option02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePutmodeFilp(2);
				mSettingChangeFilpPutmodeDialog.dismiss();
				if(monitor!=null){
					monitor.setCameraPutModel(mDevice.getInstallmode());
				}
			}
		});
		
		
		mSettingChangeFilpPutmodeDialog.show();
	}
	

	/**
	 * Install mode is only stored locally in the database and on mDevice; no command goes to the
	 * device.
	 */
	private void changePutmodeFilp(int i) {
		DatabaseManager databaseManager = new DatabaseManager(this);
		if(databaseManager!=null&&mDevice!=null){
			databaseManager.updatePutmode(mDevice.UID,i);
			mDevice.setInstallmode(i);
		}
		setFilpPutmode(mDevice.getInstallmode());
	}
	
	private void sendChangeFilp(int i) {
		if (mDevice.videoflips != -1 && mDevice.videoflips != i) {
			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetVideoModeParam(mDevice.UID, i);
		}
	}
	/**
	 * Lists SSIDs from m_wifiList; picking one shows its security name and signal. Confirming
	 * sends SSID, password, mode and security type, shows progress after 500 ms and re-reads Wi-Fi
	 * state after 1 s.
	 */
	private void showWifiDialog() {
		mSettingChangeWifiDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeWifiDialog.getLayoutInflater().inflate(R.layout.manage_device_wifi, null);
		mSettingChangeWifiDialog.setView(view);
		Spinner spinner = (Spinner) view.findViewById(R.id.spinWiFiSSID);
		TextView signalTextView = (TextView) view.findViewById(R.id.txtWiFiSignal);
		TextView modeTextView = (TextView) view.findViewById(R.id.txtWiFiSecurity);
		wifi_new_pwd_et = (EditTextDrawable) view.findViewById(R.id.edtWiFiPassword);
		showpsdOn=getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
		showpsdOff=getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
		showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(),  
				showpsdOn.getIntrinsicHeight()); 
		showpsdOff.setBounds(0,0,showpsdOff.getIntrinsicWidth(),showpsdOff.getIntrinsicHeight());
		wifi_new_pwd_et.setDrawableListener(drawableWifiListener);
		toggleWifiShowpsd();
		TextView okBtn = (TextView) view.findViewById(R.id.name_change_ok);
		TextView cancelBtn = (TextView) view.findViewById(R.id.name_change_cancel);
		
		String[] wifiSSID = new String[m_wifiList.size()];
		for (int i = 0; i < m_wifiList.size(); i++) {
			wifiSSID[i] = StringUtils.getStringFromByte(m_wifiList.get(i).ssid);
		}
		if (m_wifiList.size() == 0) {
			spinner.setEnabled(false);
			okBtn.setEnabled(false);
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiSSID);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(pos);
				wifiAp = ap;

				// Names by enctype: 0 Open, 1 None, 2 WEP, 3 to 10 the WPA and WPA2 variants,
				// anything else Unknown.
				String mode = ap.enctype == 0 ? "Open" :
					ap.enctype == 1 ? "None" :
					ap.enctype == 2 ? "WEP" :
					ap.enctype == 6 ? "WPA2 AES" :
					ap.enctype == 5 ? "WPA2 TKIP" :
					ap.enctype == 4 ? "WPA AES" :
					ap.enctype == 3 ? "WPA TKIP" :
					ap.enctype == 7 ? "WPA PSK TKIP" :
					ap.enctype == 8 ? "WPA PSK AES" :
					ap.enctype == 9 ? "WPA2 PSK TKIP" :
					ap.enctype == 10 ? "WPA2 PSK AES" : "Unknown";
				modeTextView.setText(mode);
				signalTextView.setText(((int)ap.signal) + " %");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
		float d = getResources().getDisplayMetrics().density;
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String atname = wifi_new_pwd_et.getText().toString();
				
				// Encryption types 2 through 10 require a password of at least 8 characters. Types
				// 0 and 1 (open, none), and any value outside 2..10, are sent without a password
				// check.
				if(wifiAp.enctype > 1 && wifiAp.enctype < 11) {
					if(atname.length() <= 0) {
						showToast(R.string.QingShuRuWiFiMM);
						return;
					}
					if(atname.length() < 8) {
						showToast(R.string.QingShuRu8WeiWiFiMM);
						return;
					}
				}
				AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(spinner.getSelectedItemPosition());
				String wifiSSID = StringUtils.tirmString(StringUtils.getStringFromByte(ap.ssid));
				LogHelper.v("test", " new String(ap.ssid) = "+wifiSSID);
				CPPPPIPCChannelManagement.getInstance().SetWifiConnection(mDevice.UID, wifiSSID, atname, ap.mode,ap.enctype);
				handler.sendEmptyMessageDelayed(222, 500);

				Message m=new Message();
				m.what=1112;
				m.arg1=2;
				handler.sendMessageDelayed(m, 1000);
				mSettingChangeWifiDialog.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSettingChangeWifiDialog.dismiss();
			}
		});
		
		mSettingChangeWifiDialog.show();
	}
	
	public int getwifiTotalSize(){
		int totalSize=36;
		return totalSize;
	}
	/**
	 * Finds the access point matching currentSSID; the lock shows for enctype 2 to 10 and the
	 * signal icon follows its signal. With no match the previous lock state is kept.
	 */
	private void wifiLockShow(){
		for(int i = 0; i< m_wifiList.size(); i++){
			AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(i);
			if(currentSSID!=null&&currentSSID.equals(StringUtils.getStringFromByte(ap.ssid))){
			
				if(ap.enctype>=2&&ap.enctype<=10){
					isWifiLock=true;
				}else{
					isWifiLock=false;
				}
				
				String mode =
						ap.enctype == 0 ? "Open" :
							ap.enctype == 1 ? "None" :
								ap.enctype == 2 ? "WEP" :
									ap.enctype == 6 ? "WPA2 AES" :
										ap.enctype == 5 ? "WPA2 TKIP" :
											ap.enctype == 4 ? "WPA AES" :
												ap.enctype == 3 ? "WPA TKIP" :
													ap.enctype == 7 ? "WPA PSK TKIP" :
														ap.enctype == 8 ? "WPA PSK AES" :
															ap.enctype == 9 ? "WPA2 PSK TKIP" :
																ap.enctype == 10 ? "WPA2 PSK AES" : "Unknown";

				wifi_signl_iv.setBackgroundResource(NetworkUtil.getWifiLevelRes(ap.signal));
			}

		}
		if(isWifiLock){
			wifi_lock_iv.setVisibility(View.VISIBLE);
		}else{
			wifi_lock_iv.setVisibility(View.GONE);
		}
	
	}
	
	private void toggleWifiShowpsd() {
		if (wifi_flag_showpsd) {
			wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0], wifi_new_pwd_et.getCompoundDrawables()[1], 
					showpsdOn, wifi_new_pwd_et.getCompoundDrawables()[3]);
			wifi_new_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0], wifi_new_pwd_et.getCompoundDrawables()[1], 
					showpsdOff, wifi_new_pwd_et.getCompoundDrawables()[3]);
			wifi_new_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		wifi_new_pwd_et.setSelection(wifi_new_pwd_et.getText().length());
	}
	
	/**
	 * Shows the overlay with a scale animation, or hides it; the flag records the state.
	 */
	private void showOtherPanel(boolean isShow) {
		if (isShow) {
			live_other_panel_rl.setVisibility(View.VISIBLE);
			 myAnimation_Scale = AnimationUtils.loadAnimation(this, R.anim.scaleanimation); 
			 live_other_panel_rl.startAnimation(myAnimation_Scale); 
		} else {
			live_other_panel_rl.setVisibility(View.GONE);
		}
		isShowOtherPanel = isShow;
	}
	
	/**
	 * New lists and a new map are made on the UI thread, and getAllImages fills them on the thread
	 * pool. The adapter keeps the old map until photoHandle hands it the filled one.
	 */
	private void scannerPhoto() {
		mImageInfos = new ArrayList<ImageInfo>();
		if(chiledList!=null){
			chiledList = new ArrayList<ImageInfo>();
		}
		mGroupImageMap = new TreeMap<String, ArrayList<ImageInfo>>();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
			private LoadingDialog loadingDialog= null;
			@Override
			protected Void doInBackground(Void... params) {
				getAllImages();
				// Sorting also runs on the worker thread, so mImageInfos ends up newest first.
				Collections.sort(mImageInfos, new ImageInfoComparator());
				return null;
			}
			@Override
			protected void onPostExecute(Void dt) {
				refreshAdapter(dt);
			}
			@Override
			protected void onPreExecute() {
				loadingDialog = new LoadingDialog(LiveViewYLianVRIPCActivity.this);
				loadingDialog.setCancelable(true);
			}
			protected void refreshAdapter(Void dt) {
				mDataImageListVelbevoAdapter.notifyDataSetChanged();
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
	}
	/**
	 * Runs on the worker thread; when storage is not mounted nothing is sent and the tip keeps its
	 * state.
	 */
	private void getAllImages() {
		File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevice.UID + "/");
		if (getHelper().isSDCardValid()) {
			Log.i("IOTCamera", "getAllImages:00000000");
			Log.i("IOTCamera", "getAllImages:11211221111>>>" + file.getAbsolutePath());
			if (!file.exists()) {
				photoHandle.sendEmptyMessage(1111);
				Log.i("IOTCamera", "getAllImages:222>>>" + file.getAbsolutePath());
			} else {
				getDeviceImages(file);
				photoHandle.sendEmptyMessage(1);
			}
		}
	}
	//得到当前设备项目
	private void getDeviceImages(File file) {
		// Collects .jpg and .mp4 files from the device folder, or its channel subfolder for an NVR
		// host. Each file is listed and grouped by modification day, the first 10 characters of
		// the formatted time.
		if(mDevice.isNvrHost){
			file=new File(file.getAbsolutePath()+"/"+mDevice.getiChannel());
		}else{
			file=new File(file.getAbsolutePath()+"/");
		}
		if(file.exists()){
			
			for (File f : file.listFiles()) {
				if (!f.isDirectory() && f.isFile()) {
					// contains, not endsWith: any name with .JPG or .MP4 inside counts.
					if (f.getName().toUpperCase().contains(".JPG")||f.getName().toUpperCase().contains(".MP4")){
						LogHelper.v("getDeviceImages", "file.getTotalSpace() ="+f.getTotalSpace());
						// MP4 files under 0x6400 bytes, 25600, are deleted instead of listed.
						if(f.getName().toUpperCase().contains(".MP4")&&f.length()<0x6400){//过滤文件太小
							f.delete();
							continue;
						}
						ImageInfo imageinfo = new ImageInfo();
						imageinfo.name = f.getName();
						imageinfo.path = f.getAbsolutePath();
						imageinfo.uri = "file://" + imageinfo.path;
						imageinfo.lastModifed = f.lastModified();
						imageinfo.device=mDevice;
						if(imageinfo.path.toUpperCase().contains(".MP4")){
							imageinfo.isRecodeImage=true;
						}else{
							imageinfo.isRecodeImage=false;
						}
						mImageInfos.add(imageinfo);
						String groupTimestamps=DateUtils.getStringTime(imageinfo.lastModifed,
								"yyyy-MM-dd  HH-mm-ss").substring(0, 10);
						if(!mGroupImageMap.containsKey(groupTimestamps)){
							chiledList=new ArrayList<ImageInfo>();
							chiledList.add(imageinfo);
							mGroupImageMap.put(groupTimestamps, chiledList);
						}else{
							mGroupImageMap.get(groupTimestamps).add(imageinfo);
						}
						
					}
				}
			}
		}
		
	}

	/**
	 * Same steps as SnapshotThread: optional hardware decoder, snapshot conversion, then message
	 * 1238.
	 */
	class LoadSnapshotThread extends Thread
	{
		@Override
		public void run()
		{
			if(UbiaApplication.ISVRHARDDECODE)
			{
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
	/**
	 * Sets up the playback timeline: registers for timeline, delay and buffer callbacks, listens
	 * for record bitmaps, wires the return-to-live, previous day, next day and date picker
	 * buttons, and requests today's bitmap when none is cached.
	 */
	private void initHorizontalScrollView(){

		myHorizontalScrollView=(MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
		currenTime = myHorizontalScrollView.locateCurrentTime();
		myHorizontalScrollView.setTimeLinePlayCallBackInterface(this);
		timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
		CPPPPIPCChannelManagement.getInstance().setgetCountBack(this);
		CPPPPIPCChannelManagement.getInstance().setShouldClearBufferBack(this);
		myHorizontalScrollView.setRollBackToCurrentTimeCallbackInterface(this);
		RecordBitmapManager.getInstance().addRecordBitmapListener(new RecordBitmapListener (){

			@Override
			public void onRecordBitmap(BitMapTimeData bmp, boolean last) {
			
				// Record bitmaps for other devices are ignored.
				if(myHorizontalScrollView!=null&&bmp !=null&&bmp.mDevUid.equals(mDevUID))
				{
					myHorizontalScrollView.setNoteInfoData(bmp);
					mNoteInfoData = bmp;
					if(!isHorizontal)
					{
						runOnUiThread(new Runnable()
						{

							@Override
							public void run() {
								if(isSrollToCurrentTime)
								{
									myHorizontalScrollView.scrollToTime(currenTime);
								}
								
								findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
							}
							
						});
						
					}
					

					
				}
				
			}
					
		});
		rockbacktoLive_photo=(TextView) findViewById(R.id.rockbacktoLive_photo);
		playback_return_live_img=(ImageView) findViewById(R.id.playback_return_live_img);
		if(playback_return_live_img!=null){
			playback_return_live_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Stops all streams and audio, starts live video, stops delay reports, resets
					// the timeline to today and restarts the hardware decoder on a worker.
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					mDevice.isHaveIframe = false;
					CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID,streamType);
					CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
					if(AudioBuffer != null)
						AudioBuffer.clear();
					if (myHorizontalScrollView!=null) {
						myHorizontalScrollView.resetToToday();
						myHorizontalScrollView.locateCurrentTime();
					}
					if(UbiaApplication.ISVRHARDDECODE)
					{
						new Thread(new Runnable()
						{

							@Override
							public void run() {
								synchronized (resetHardDecoding) {
									releaseHardDecode();
									initMediaDecode();
								}
								
								
							}
							
						}).start();

					}
					
					getTimeLineBitmap();
				}
			});
		}
		date_select_pre_v=(ImageView) findViewById(R.id.date_select_pre_v);
		date_select_next_v=(ImageView) findViewById(R.id.date_select_next_v);
		date_select_pre_v_ll=(LinearLayout) findViewById(R.id.date_select_pre_v_ll);
		date_select_next_v_ll=(LinearLayout) findViewById(R.id.date_select_next_v_ll);
		
		if(date_select_pre_v_ll!=null){
			date_select_pre_v_ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame=false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					
					// Moves one day back; a current year below 10 resets the timeline to today.
					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() - 1);
					if (myHorizontalScrollView.getCurrentYear() < 10) {
						myHorizontalScrollView.resetToToday();
					}
					getTimeLineBitmap();
				}
			});
		}
		
		if(date_select_next_v_ll!=null){
			date_select_next_v_ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame=false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					
					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() + 1);
					getTimeLineBitmap();
				}
			});
		}
		live_time_tv=(TextView)findViewById(R.id.live_time_tv);
		playback_date_screen_img=(ImageView)findViewById(R.id.playback_date_screen_img);
		if(playback_date_screen_img!=null){
			playback_date_screen_img.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
					    LAYOUT_INFLATER_SERVICE);
					popupView = layoutInflater.inflate(
					    R.layout.timeline_choose_dialog, null);
					setPopupWindowDialog();
					final ScreenInfo screenInfo = new ScreenInfo(
					    LiveViewYLianVRIPCActivity.this);
					wheelMain = new WheelMain(
					    popupView,0);

					wheelMain.screenheight = screenInfo
					    .getHeight();

					Calendar calendar =Calendar.getInstance();
						
										// The picker starts at the timeline's day start, stored in
										// seconds and multiplied by 1000.
										calendar.setTimeInMillis(
												myHorizontalScrollView.getToadyStartTime()*1000l);
									 year = calendar.get(Calendar.YEAR);
									 month = calendar.get(Calendar.MONTH) + 1;
									 day = calendar.get(Calendar.DAY_OF_MONTH);
									 hour = calendar.get(Calendar.HOUR_OF_DAY);
									 min = calendar.get(Calendar.MINUTE);
								
					wheelMain.setTime(year, month - 1, day, hour, min);

				    if (mPopupWindowDialog != null) {
				    	mPopupWindowDialog.showAtLocation((View) findViewById(R.id.rlmonitor),
				          Gravity.CENTER, 0, 0);
				    }
					if (myHorizontalScrollView.getCurrentYear() < 10) {
						myHorizontalScrollView.resetToToday();
					}
					bottomBtn();
				}
				
			});
		}
		
		if(mNoteInfoData==null)
		{
			getTimeLineBitmap();
		}
		if(mDevice.getP2pVersion()<3)
		{
			bPlayType = 0;
		}
		myHorizontalScrollView.setCurrentShowEventType(bPlayType);
		if (null != mNoteInfoData) {
			myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
			
		}
		if(day !=0)
		{
			myHorizontalScrollView.setCurrentDay(day);
			myHorizontalScrollView.setCurrentMonth(month);
			myHorizontalScrollView.setCurrentYear(year);
			
			myHorizontalScrollView.invalidate();
			
			if(null != this.live_time_tv)
			{
				this.live_time_tv.setText(DateUtils.getLocalTime(((long)myHorizontalScrollView.getToadyStartTime())*1000) + "");

			}
		
		}
		

	}

	
	 
	/**
	 * Requests the record bitmap between the shown day's start and end seconds; P2P version 3 and
	 * up pass bPlayType, older devices 0. Replies arrive through RecordBitmapManager.
	 */
	private void getTimeLineBitmap() {
		Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		if(myHorizontalScrollView.getCurrentYear() <10)
		{
			myHorizontalScrollView.resetToToday();						
		}
		int stTime= myHorizontalScrollView.getToadyStartTime();
		int endTime = myHorizontalScrollView.getToadyEndTime();
		
		LogHelper.d("new Date().getTime()="+new Date().toString()+"      "+stTime+"       startTime:"+DateUtils.getStringTime(stTime*1000l)+"    endTime:"+DateUtils.getStringTime(endTime*1000l)+"   endTime:"+endTime);
		if(null != live_time_tv)
		{
			live_time_tv.setText(DateUtils.getLocalTime((long)endTime*1000) + "");

		}
				
		if (mDevice.getP2pVersion() > 2) {
			CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap
			(mDevice.UID, stTime, endTime, bPlayType);
		} else {
			CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID,stTime,endTime,(byte) 0);
		}
	}

	@Override
	public void RollBackToCurrentTimecallback(int rightNeedScroll) {
	
	}

	/**
	 * time is the chosen position in seconds; negatives are ignored. Seeks, starts playback audio
	 * and, 100 ms later, scrolls the timeline unless the user is on it; the hardware decoder
	 * restarts only when switching from live.
	 */
	@Override
	public void TimeLinePlayStatecallback(final int time) {
		if(time>=0){
			if(UbiaApplication.ISVRHARDDECODE)
			{
				if(isLiving)
				{
					new Thread(new Runnable()
					{

						@Override
						public void run() {
							synchronized (resetHardDecoding) {
								
								
								releaseHardDecode();
								initMediaDecode();
							}
							
							
						}
						
					}).start();
				}
				
				
			}
			
			CPPPPIPCChannelManagement.getInstance().SeekBitMapPlayBack(mDevUID, time, 0L, bReqSerial ++, bPlayType);
			StartPlaybackAudio();
			if(AudioBuffer != null)
				AudioBuffer.clear();
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run() {
					if(!myHorizontalScrollView.isOperating)
					{
						
						int cuttentday = time - myHorizontalScrollView.getToadyStartTime();
						CPPPPIPCChannelManagement.getInstance().setgetCountBack(LiveViewYLianVRIPCActivity.this);
						myHorizontalScrollView.scrollToTime(cuttentday);
						
						rockbacktoLive_photo.setText(DateUtils.utc_SecToTime(time)+"");
					}else
					{
						LogHelper.e("error", "设备正在操作！！！！！！！！！！");
					}

				}
				
			},100L);
			
			runOnUiThread(new Runnable()
			{

				@Override
				public void run() {
					if(null != rockbacktoLive_photo)
					{
						rockbacktoLive_photo.setText(DateUtils.utc_SecToTime(time) + "");
						rockbacktoLive_photo.setVisibility(View.VISIBLE);
					}
					if (mProgressBar != null) {
						mProgressBar.show();
					}
					isChangeingDate = false;
					isSrollToCurrentTime = false;
				}
				
			});
				
			
			StartisIFrame=false;
		}
	}
		
		/**
		 * Flow control: more than 10 reports in a row above 300 and above the last turning value
		 * pause playback; more than 10 below 150 and below it resume. Reports from 150 to 300
		 * change nothing.
		 */
		@Override
		public void countback(int delay) {
			if(delay > 300)
			{
				if(delay > pauseCount)
				{
					dirCount ++;
					if(dirCount > 10)
					{
						pauseCount = delay;
						dirCount = 0;
						if(!isPlayend)
						{
							setPausePlay();
							
						}
											
					}
				
	
				}
			}else if(delay < 150)
			{
				if(delay < pauseCount)
				{
					dirCount ++;
					if(dirCount > 10)
					{
						pauseCount = delay;
						dirCount = 0;
						if(!isPlayend)
						{
							setResumePlay();
						}

					}
				}
				
			}
		}
		private void setPausePlay()
		{
			CPPPPIPCChannelManagement.getInstance().PauseBitMapPlayPlayBack(mDevUID, bPlayType);
		}
		private void setResumePlay()
		{
			CPPPPIPCChannelManagement.getInstance().PauseBitMapResumePlayBack(mDevUID, bPlayType);
		}

	@Override
	public void TimeTickback(int tick) {
					
	}

	/**
	 * Like StartAudio but sends no live audio command and does not check audio-in support.
	 */
	protected void StartPlaybackAudio() {
		LogHelper.i("onTouch", "button_say.StartAudio");
		synchronized (this) {
			
			AudioBuffer = AudioFrameQueue.getInstance();
			audioPlayer = AudioPlayer.create(AudioBuffer,this,this);
			StartEcho();
			AudioBuffer.clear();
			audioPlayer.start(mDevice.getAudioCodec());
			autoSetAudioVolumn();
			CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(mDevUID);
		}
		IsmVoiceComeFromDev=true;
		live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
		IsmVoiceComeFromDev=true;
	}

	
	/**
	 * Empties the audio queue when the channel manager asks.
	 */
	@Override
	public void shouldClearBuffer() {
		if(AudioBuffer != null)
			AudioBuffer.clear();
	}

	@Override
	public void PlayDataTime(long time) {
		MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
		if(camera != null)
			camera.setTimeTick(time);
	}

	@Override
	public void TimeLinePlayRockTimecallback(final int seconds) {
		runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				rockbacktoLive_photo.setText(DateUtils.secToTime(seconds)+"");
				
			}
			
		});
	}
	/**
	 * Sends a copy of the stored network info with DHCP flipped; isAutoGetIp changes only when the
	 * device reports back.
	 */
	private void setAutoGetIp() {
		if(mProgressBar!=null){
			mProgressBar.show();
		}
		DevIpInfo ipInfo = new DevIpInfo(mDevice.getDii());
		ipInfo.fgDhcp = !isAutoGetIp;
		
		CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, ipInfo);
	}
	  private void setAuto_get_net_enable(boolean enable) {
			if(!isHorizontal)
			{
				if(enable)
				{
					auto_get_net_iv.setImageResource(R.drawable.setting_switch_on);

				}else
				{
					auto_get_net_iv.setImageResource(R.drawable.setting_switch_off);

				}
			}

		}
	int year, month, day;
	private boolean isChangeingDate, isSrollToCurrentTime;
	private Button cacel, determine;

	/**
	 * type 0 to 3 edits IP, mask, gateway or DNS; OK sends only when the view returns a parsed
	 * address.
	 */
	private void showIpDialo(final int type) {

		mSettingChangeIpAlertDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeIpAlertDialog.getLayoutInflater().inflate(
				R.layout.item_ip_change, null);
		mSettingChangeIpAlertDialog.setView(view);
		TextView title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
		final IPInputView inputAddress = (IPInputView) view
				.findViewById(R.id.input_net_et);

		TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
		TextView ok = (TextView) view.findViewById(R.id.name_change_ok);
		switch (type) {
		case 0:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.IPDiZhi)+")");
			break;
		case 1:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.ZiWangYanMa)+")");
			break;
		case 2:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.WangGuan)+")");
			break;
		case 3:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.DNS)+")");
			break;
		}

		inputAddress.setData(mDevice.getDii(), type);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputAddress.getAddressInfo(LiveViewYLianVRIPCActivity.this) != null) {
					setNetWorkInfo(type, inputAddress.getAddressInfo(LiveViewYLianVRIPCActivity.this));
					mSettingChangeIpAlertDialog.dismiss();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSettingChangeIpAlertDialog.dismiss();
			}
		});
		mSettingChangeIpAlertDialog.show();

	}

	/**
	 * Copies the stored info and replaces the four octets of one field; e.g. type 2 with
	 * {192,168,1,1} changes only the gateway.
	 */
	private void setNetWorkInfo(int type, int[] address) {
		mProgressBar.show();
		DevIpInfo info = new DevIpInfo(mDevice.getDii());
		switch (type) {
		case 0:
			info.ipAddress1 = address[0];
			info.ipAddress2 = address[1];
			info.ipAddress3 = address[2];
			info.ipAddress4 = address[3];
			break;
		case 1:
			info.subNetMask1 = address[0];
			info.subNetMask2 = address[1];
			info.subNetMask3 = address[2];
			info.subNetMask4 = address[3];
			break;
		case 2:
			info.gateway1 = address[0];
			info.gateway2 = address[1];
			info.gateway3 = address[2];
			info.gateway4 = address[3];
			break;
		case 3:
			info.dns1 = address[0];
			info.dns2 = address[1];
			info.dns3 = address[2];
			info.dns4 = address[3];
			break;
		}

		CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID,
				info);
	}

	/**
	 * 显示升级结果
	 */
	private void showUpdatedResult(boolean isSuccess) {
		// Closes the progress dialog and shows success with the new version, or failure in red.
		if (mUpdateProgressDialog != null) {
			mUpdateProgressDialog.dismiss();
		}
		String title = getString(R.string.ShengJiChengGong), content = getString(R.string.SheBei)+ mDevice.nickName + getString(R.string.ShengJiChengGongXinBanBNRW)
				+ firmWareVersionName;
		final AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		View view = dialog.getLayoutInflater().inflate(
				R.layout.dialog_addscenario_commit_, null);
		dialog.setView(view);
		TextView tv_title = (TextView) view.findViewById(R.id.sys_title_tv);
		TextView tv_content = (TextView) view.findViewById(R.id.sys_show_tv);

		if (!isSuccess) {
			title = getString(R.string.ShengJiShiBai);
			tv_title.setTextColor(getResources().getColor(R.color.red));
			content = getString(R.string.SheBei)+mDevice.nickName+getString(R.string.ShengJiShiBaiQingShaoHZS);
		}
		tv_title.setText(title);
		tv_content.setText(content);
		tv_content.setSingleLine(false);
		tv_content.setGravity(Gravity.NO_GRAVITY);
		view.findViewById(R.id.separator).setVisibility(View.GONE);
		TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
		cancel.setVisibility(View.GONE);
		TextView ok = (TextView) view.findViewById(R.id.name_change_ok);
		ok.setText(getString(R.string.QueDing));

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUpdateing = false;
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Bar max 125 to match checkHandler's 5-per-2-seconds ticks; the first tick comes 2 s after
	 * showing.
	 */
	private void showUpdateProgressDialog() {
		progressValue = 0;

		mUpdateProgressDialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		View view = mUpdateProgressDialog.getLayoutInflater().inflate(
				R.layout.dialog_progress_value, null);

		mUpdateProgressDialog.setView(view);
		this.configure_pb = (ProgressBar) view.findViewById(R.id.configure_pb);
		configure_tv = (TextView) view.findViewById(R.id.configure_tv);
		configure_pb.setMax(125);
		configure_tv.setText("0%");

		mUpdateProgressDialog.setCanceledOnTouchOutside(false);
		mUpdateProgressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isUpdateing = false;
					}
				});
		mUpdateProgressDialog.show();
		checkHandler.sendEmptyMessageDelayed(104, 2 * 1000);
	}

	/**
	 * Confirming sends 8 bytes with flag 0x20 in byte 0, arms a 30-second timeout (message 100)
	 * and shows progress.
	 */
	private void showUpdateDialo(UpdateType type) {
		mProgressBar.dismiss();
		firmWareVersionName = type.getIpcupgVer();
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		View mView = mAlertDialog.getLayoutInflater().inflate(
				R.layout.dialog_update_netgate, null);
		mAlertDialog.setView(mView);
		TextView nickNameTv = (TextView) mView
				.findViewById(R.id.sys_show_tv);
		nickNameTv.setText(getText(R.string.QueRenDuiSheBei) + mDevice.nickName
				+ getText(R.string.JinXingGuJianShengJiXBBNRW)
				+ firmWareVersionName);

		TextView cancelTv = (TextView) mView
				.findViewById(R.id.name_change_cancel);
		TextView okTv = (TextView) mView.findViewById(R.id.name_change_ok);
		okTv.setText(getString(R.string.QueDing));
		okTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// 升级标志位
				byte updateFlags = 0x20;

				byte updateParams[] = new byte[8];
				updateParams[0] = updateFlags;

				if (updateFlags == 0) {
					showToast(getText(R.string.QingXuanZeYaoShengJiDWJ)
							.toString());
				} else {

					CPPPPIPCChannelManagement.getInstance().setUpdatefileinfo(
							mDevice.UID, updateParams);
					checkHandler.sendEmptyMessageDelayed(100, 30 * 1000);
					mAlertDialog.dismiss();
					showUpdateProgressDialog();
				}
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUpdateing = false;
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();
	}

	/**
	 * Encodes the text as a 400x400 QR matrix, crops to the symbol's bounding box, paints black
	 * and white ARGB pixels and shows them; null or empty text hides the view.
	 */
	public void createQRImage(String url, ImageView iv_show) {
		try {
			//判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				iv_show.setVisibility(View.GONE);
				return;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			//生成二维码
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT, hst);

			int[] rec = bitMatrix.getEnclosingRectangle();
			int resWidth = rec[2] + 1;
			int resHeight = rec[3] + 1;
			BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
			resMatrix.clear();
			for (int i = 0; i < resWidth; i++) {
				for (int j = 0; j < resHeight; j++) {
					if (bitMatrix.get(i + rec[0], j + rec[1]))
						resMatrix.set(i, j);
				}
			}

			int width = resMatrix.getWidth();
			int height = resMatrix.getHeight();
			int[] pixels = new int[width * height];
			/**
			 * 下面这里按照二维码的算法，逐个生成二维码的图片，
			 * 两个for循环是图片横列扫描的结果
			 */
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < height; x++) {
					if (resMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			iv_show.setImageBitmap(bitmap);
			iv_show.setVisibility(View.VISIBLE);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 时间选择对话框
	 */
	protected void setPopupWindowDialog() {
		// popupView must be inflated before this runs.
		determine = (Button) popupView.findViewById(R.id.textview_dialog_album);
		cacel = (Button) popupView.findViewById(R.id.textview_dialog_cancel);
		mPopupWindowDialog = new PopupWindow(popupView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindowDialog.setFocusable(true);
		mPopupWindowDialog.update();
		mPopupWindowDialog.setBackgroundDrawable(new ColorDrawable(0x66000000));
		mPopupWindowDialog.setOutsideTouchable(true);
	}

	/**
	 * OK parses the wheel's yyyy-MM-dd HH:mm text, stops live streams and audio, moves the
	 * timeline to that day and requests its bitmap.
	 */
	protected void bottomBtn() {
		determine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isChangeingDate = true;
				isSrollToCurrentTime = true;
				CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(
						mDevUID);
				StopAudio();
				StopTalk();
				long selectTime = DateUtils.getLongTime(
						"yyyy-MM-dd HH:mm", wheelMain.getTime());
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(selectTime);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				if (myHorizontalScrollView.getCurrentYear() < 10) {
					myHorizontalScrollView.resetCurrentDate();
				}
				myHorizontalScrollView.setCurrentDay(day);
				myHorizontalScrollView.setCurrentMonth(month);
				myHorizontalScrollView.setCurrentYear(year);

				if (live_time_tv != null)
					live_time_tv.setText("" + DateUtils.getLocalTime(selectTime));
				if (mPopupWindowDialog != null && mPopupWindowDialog.isShowing()) {
					mPopupWindowDialog.dismiss();
				}
				getTimeLineBitmap();
			}
		});
		cacel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindowDialog != null && mPopupWindowDialog.isShowing()) {
					mPopupWindowDialog.dismiss();
				}
			}
		});
	}

	private void setLive(boolean b) {
		isLiving = b;
	}

	// 设置当前设备音量
	public void autoSetAudioVolumn() {
		// Sets the music stream to its maximum volume.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentTargetVolumn = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				currentTargetVolumn, 0);
	}

	/**
	 * 释放硬件解码
	 */
	public synchronized void releaseHardDecode() {
		// Synchronised with initMediaDecode and hardDecode; the field becomes null so hardDecode
		// stops.
		if (decoder != null) {
			LogHelper.d("MediaCodec", "MediaCodec  MediaFormat releaseHardDecode ");
			decoder.release();
			decoder = null;
		}
	}

	/**
	 * Long press starts talk, remembering whether listening was on; with duplex support a single
	 * tap starts talk when not listening and stops it otherwise. During timeline playback a long
	 * press only shows a toast.
	 */
	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		private Context mContext;

		MyGestureListener(Context context) {
			this.mContext = context;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "DOWN " + e.getAction());
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "SHOW " + e.getAction());
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "SINGLE UP " + e.getAction());
			if (mDevice.getFgSupportAudioDuplex() != 0) {
				if (!IsmVoiceComeFromDev) {
					StartTalk();
				} else {
					StopTalk();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			LogHelper.v("setOnTouchListener", "SCROLL " + e2.getAction());
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "LONG " + e.getAction());
			MyCamera myCamera = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			if (myCamera != null && myCamera.isShowing()
					&& !myCamera.isStartLiveStream() && StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
			} else {
				isLongPress = true;
				oldListening = IsmVoiceComeFromDev;
				if (IsmVoiceComeFromDev) {
					StartTalk();
				} else if (!IsmVoiceComeFromDev) {
					if (mDevice.getFgSupportAudioDuplex() != 0) {
						showToast(R.string.SheBeiZhiChiShuangGongDJ);
					}
					StartTalk();
				}

			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			LogHelper.v("setOnTouchListener", "FLING " + e2.getAction());
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "DOUBLE " + e.getAction());
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "DOUBLE EVENT " + e.getAction());
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "SINGLE CONF " + e.getAction());
			return false;
		}
	}
	private RelativeLayout wifi_change_rl,subnetmask_rl,ip_rl,gateway_rl,dns_rl,
			motion_detection_change_rl,recodetime_settings_change_rl,live_preset_vertical_rl,
			irled_change_rl,format_sdcard_rl,
			global_protection_rl,filp_putmode_change_rl,motiondetect_enable_change_rl,summertime_mark_change_rl;
	/**
	 * 主要设置的点击控件事件的监听
	 *
	 */
	private class ClickHandler implements View.OnClickListener{
		/**
		 * Most rows require the device online and device info loaded before opening; network rows
		 * are locked while DHCP is on.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wifi_change_rl:
				if(!mDevice.online){
					
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else {
					if(!isGetSuccess){
						showToast(R.string.SheBeiXinXiHuoQuZ);
						return;
					}
					else if ((m_wifiList == null) || ((m_wifiList != null && m_wifiList.size() == 0))) {
						showToast(R.string.DangQianwifiBKPZ);
					}else {
						showWifiDialog();
					}
				}
				break;
			case R.id.record_model_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else {
					if(!isGetSuccess){
						showToast(R.string.SheBeiXinXiHuoQuZ);
						return;
					}
					showRecordDialo();
				}
				
				break;
			case R.id.recodetime_settings_change_rl:
				Intent intent = new Intent();
				Bundle bundle = new  Bundle();
				bundle.putString("dev_uuid", mDevice.UUID);
				bundle.putString("dev_uid", mDevice.UID);
				bundle.putInt("mRecordType", mDevice.recordmode);
				intent.putExtras(bundle);
				intent.setClass(LiveViewYLianVRIPCActivity.this, RecodeTimeListInIpcActivity.class);
				LiveViewYLianVRIPCActivity.this.startActivity(intent);
				break;
			case R.id.motiondetect_enable_change_rl:
			case R.id.motion_enable_iv:
				//设置移动侦测开关
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else {
					setMotionEnableSwitch();
				}
				break;
			case R.id.motion_detection_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}else {
					showMotionsensitivityDialo();
				}
				break;
			case R.id.filp_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else {
					showFilpDialo();
				}
				break;
			case R.id.clock_watermark_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if (!isGetSuccess) {
					showToast(R.string.SheBeiXinXiHuoQuZ);
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
					return;
				}
				else {
					setOSDSwitch();
				}
				break;
			case R.id.ir_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if (!isGetSuccess) {
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else {
					showIRDialo();
				}
				break;
			case R.id.irled_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else {
					showIRLedDialo();
					
				}
				break;
			case R.id.camera_pwd_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else {
					showPWDDialo();
				}
				
				break;
			case R.id.time_zone_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
					return;
				}
				else {
					showTimeZoneDialo();
				}
				break;
			case R.id.summertime_mark_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else {
					setDSTSwitch();
				}
				break;
			case R.id.ip_rl:
				if(isAutoGetIp){
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
				}else {
					showIpDialo(0);
				}
				
				break;
			case R.id.camera_checkupdate_change_rl:
				if(!isUpdateing){
					if(mDevice.online){
						isUpdateing = true;
						CPPPPIPCChannelManagement.getInstance().GetUpdatefileinfo(mDevice.UID);
						mProgressBar.show();
					}else {
						showToast(R.string.DangQianSheBeiBuZaiX);
					}
				}
				break;
			case R.id.auto_get_net_iv:
				setAutoGetIp();
				break;
			case R.id.subnetmask_rl:
				if(isAutoGetIp){
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
				}else {
					showIpDialo(1);
				}
				
				break;
			case R.id.gateway_rl:
				if(isAutoGetIp){
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
				}else {
					showIpDialo(2);
				}
				
				break;
			case R.id.dns_rl:
				if(isAutoGetIp){
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
				}else {
					showIpDialo(3);
				}
				
				break;
			case R.id.viedo_playback_ll:
				saveVideo();
				break;
			case R.id.photo_album_ll:
				panelSwitch(SHOW_PHOTO_PANEL);
				break;
			case R.id.live_preset_vertical_rl:
				// Opening clears the list, shows the loading tip and requests presets; while the
				// panel is open the tap does nothing.
				if(live_preset_panel_ll.getVisibility() != View.VISIBLE){
					panelSwitch(SHOW_PRESET_PANEL);
					presetList.clear();
					mPresetAdapter.notifyDataSetChanged();
					if (getting_preset_tip != null) {
						getting_preset_tip.setVisibility(View.VISIBLE);
					}
					if (liv_preset_lv != null) {
						liv_preset_lv.setVisibility(View.GONE);
					}
					isThisGetList = true;
					CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
				}
				break;
			case R.id.camera_check_qrcode_rl:
				if (mSettingShowQrcodeDialog == null) {
					showQrcodeDialo();
				}else if (mSettingShowQrcodeDialog != null && !mSettingShowQrcodeDialog.isShowing()) {
					mSettingShowQrcodeDialog.show();
				}
				
				break;
			case R.id.format_sdcard_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if (!isGetSuccess) {
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else if(MainCameraFragment.FormattingSD)
					showToast(R.string.GeShiHuaZhong);
				else {
					formatSDCard();
				}
				break;
			case R.id.global_protection_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if(!isGetSuccess){
					showToast(R.string.SheBeiXinXiHuoQuZ);
					return;
				}
				else {
					// Sends 3 when not armed and 4 when armed.
					if (!mProtectionIsAlarm) {
						sendChangeProtection(3);
					} else
						sendChangeProtection(4);
				}
				break;
			case R.id.filp_putmode_change_rl:
				if(!mDevice.online){
					showToast(R.string.DangQianSheBeiBuZaiX);
					return;
				}else if (!isGetSuccess) {
					showToast(R.string.SheBeiXinXiHuoQuZ);
				}
				else {
					showFilpPutmodeDialo();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rows are never clickable; only the title is filled.
	 */
	private class InfoListAdapter extends BaseAdapter {
		private Context context;
		private List<String> items = new ArrayList<String>();

		public InfoListAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItemHolder listItemHolder;
			if (convertView == null) {
				listItemHolder = new ListItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_item, null);
				listItemHolder.titleTv = (TextView) convertView
						.findViewById(R.id.tvTitle);
				listItemHolder.subTitleTv = (TextView) convertView
						.findViewById(R.id.tvSubTitle);
				convertView.setTag(listItemHolder);
			} else {
				listItemHolder = (ListItemHolder) convertView.getTag();
			}
			String infoStr = (String) getItem(position);
			listItemHolder.titleTv.setText(infoStr + "");
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		class ListItemHolder {
			TextView titleTv;
			TextView subTitleTv;
		}
	}

	/**
	 * Replace and delete are limited to one per five-second window; tapping a name moves the
	 * camera there and highlights that row.
	 */
	class PresetAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {
			return presetList == null ? 0 : presetList.size() ;
		}

		@Override
		public Object getItem(int position) {
			return presetList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			PresetItemHolder holder = null;
			
			if(convertView == null){
				holder = new PresetItemHolder();
				convertView = View.inflate(LiveViewYLianVRIPCActivity.this, R.layout.item_preset_in_liveview, null);
				
				holder.presetNameTv = (TextView) convertView.findViewById(R.id.preset_name_tv);
				holder.replaceIv = (ImageView) convertView.findViewById(R.id.replace_tv);
				holder.renameIv = (ImageView) convertView.findViewById(R.id.rename_tv);
				holder.deleteIv = (ImageView) convertView.findViewById(R.id.del_tv);
				
				convertView.setTag(holder);
			}else {
				holder = (PresetItemHolder) convertView.getTag();
			}
			
			final PresetInfo presetInfo = presetList.get(position);
			
			holder.presetNameTv.setText(presetInfo.getPresetName());
			
			
			holder.replaceIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isSupportClick){
						CPPPPIPCChannelManagement.getInstance().replacePreset(mDevUID, presetInfo.getPresetName(), presetInfo.getPresetIndex());
						isSupportClick = false;
						isClickReplace = true;
					}
				}
			});
			
			holder.renameIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showReNamePresetDialog(presetInfo.getPresetName(), presetInfo);
					isClickReplace = false;
				}
			});
			
			holder.deleteIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isSupportClick){
						CPPPPIPCChannelManagement.getInstance().delPresetOne(mDevUID, presetInfo.getPresetIndex());
						isSupportClick = false;
					}
				}
			});
			holder.presetNameTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CPPPPIPCChannelManagement.getInstance().goPreset(mDevUID, presetInfo.getPresetIndex());
					currentPresetPosition = position;
					LogHelper.v("preset", " go preset " + position);
					mPresetAdapter.notifyDataSetChanged();
				}
			});
			if (currentPresetPosition == position) {
				holder.presetNameTv.setTextColor(getResources().getColor(
						R.color.blue_light));
				holder.presetNameTv.setSelected(true);
			}
			else {
				holder.presetNameTv.setTextColor(getResources().getColor(
						R.color.font_style_colors_home));
				holder.presetNameTv.setSelected(false);
			}
			return convertView;
		}

		class PresetItemHolder{
			TextView presetNameTv; // 预置点的名字
			ImageView replaceIv,renameIv,deleteIv;//替换  重命名  删除
		}
	}
}
