/*
 * Binds a newly scanned device and shows its live preview while the user names it and, on
 * smart-lock builds, sets a password. onCreate registers one DeviceInfo for the scanned UID with
 * the channel manager and the main fragment's list, then starts a polling thread. That thread asks
 * for the live stream once the device reports status 2 and periodically reconnects until key
 * frames arrive. Status notices from the channel manager go through callBackMessageNotify into the
 * handler, which updates mDevice.connectionStatus on the main thread. H.264 frames are decoded
 * into two alternating bitmaps and pushed to the Monitor view. The finish button saves the device
 * to the local database, either at once or after the device confirms the new password; cancel and
 * back remove it again and return result 1114.
 */
package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.decoder.xiaomi.H264Decoder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.StartPPPPThreadOne;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.AddDeviceDrawableHelper;
import com.sylato.util.DeviceTypeName;
import com.sylato.util.LogHelper;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.VRConfig;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.LoadingDialog;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;

/**
 * 绑定设备界面
 */
public class ConfigAndShowAddDeviceInfoActivity extends BaseActivity implements View.OnClickListener,
        BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface {

    private ImageView back;
    private TextView title;
    private EditText login_camera_name_et; //设备名称
    private Button finish_bt;   //完成按钮
    private RelativeLayout pwd_rel;
    private ImageView device_pwd_div;
    private EditText login_pwd_et;
    private EditText login_pwd_et2;
    private RelativeLayout pwd2_rel;
    private TextView selectuid_tv;          //设备ID
    /**
     * UID taken from the "SCANRESULT_STR" extra and normalized by StringUtils.dealUIDData; it is
     * the database key whenever deviceInfo is null.
     */
    private String scanResult;
    /**
     * The only device this screen works on; the polling thread, the handler and the stream
     * callbacks all read and change it, so it must be set before any of them run.
     */
    private DeviceInfo mDevice;
    /**
     * Optional LAN search result from the "deviceInfo2" extra; when present, its UID, channel
     * count and AP-mode flag are saved instead of scanResult with zeroes.
     */
    private LanSerchNVRResult deviceInfo;

    /**
     * Last frame object handed to callBackH264Data; it is cleared when that frame belongs to
     * another UID.
     */
    AVFrame avFrame;
    H264Decoder H264Decoder;
    private boolean bInitH264;    //h264数据解码器是否初始化


    private ImageView ipc_nvr_img;
    private CheckBox nvr_radiobtn;
    private ImageView face_down_iv;
    private ImageView face_horizon_iv;

    private Drawable showpsdOn;
    private Drawable showpsdOff;

    private RelativeLayout title_rel;   //顶部标题布局
    private View title_line;            //顶部标题下的横线
    private Monitor monitorNormal;
    /**
     * Stays -1 when the int extra is absent, which makes onCreate read it from the extras bundle;
     * the value 1 is treated as a recorder for the default name and the database flag.
     */
    private int addType = -1;
    private String name = "admin";
    private String pwd = "admin";
    private RelativeLayout nvr_rel;
    private boolean hasAdd;
    /**
     * Flipped by taps on the recorder toggle; it only affects addType in addDeviceToLocalDB when
     * the version name suffix is "13".
     */
    private boolean isNVR;
    private String device_name, device_pwd, device_pwd2;
    /**
     * Created lazily by showInitStreamDialog and dismissed by hideInitStreamDialog once the
     * handler sees status 2.
     */
    private LoadingDialog progressDialog;
    /**
     * Shown while a new password is sent to the device and hidden in
     * CallBack_SetNewPasswordParamCallback.
     */
    private MyProgressBar mProgressBar;
    /**
     * Row id returned by DatabaseManager.addDevice; it goes back to the caller as the "db_id"
     * extra.
     */
    private long db_id;
    private ImageView camera_login_uid_delete2;
    /**
     * Keeps the polling thread alive; it is set true in onCreate and false in onDestroy, and the
     * thread checks it after each sleep.
     */
    private boolean isruning = false;
    /**
     * Loading dialog shown at the end of initView; it closes on the first type-1 frame, on user
     * cancel, or in onDestroy.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for stream data, status notices and system-parameter results; onPause clears
        // both listeners and onResume sets them again.
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
        isruning = true;
        setContentView(R.layout.activity_add_device_login_camera_show);
        // The int extra wins; only when it is missing (-1) do addType and hasAdd come from the
        // bundle, where Bundle.getInt returns 0 for an absent key.
        addType = getIntent().getIntExtra("ADDTYPE_CONFIG_STR", -1);
        scanResult = getIntent().getStringExtra("SCANRESULT_STR");
        scanResult = StringUtils.dealUIDData(scanResult);
        hasAdd = getIntent().getBooleanExtra("hasAdd", false);
        Bundle bundle = getIntent().getExtras();
        deviceInfo = (LanSerchNVRResult) bundle.getSerializable("deviceInfo2");
        if (addType == -1) {
            addType = bundle.getInt("ADDTYPE_CONFIG_STR");
            hasAdd = bundle.getBoolean("hasAdd");
        }

        // The device starts with "admin" as account and password and with its UID as its name; a
        // typed password only replaces the password after the device accepts it.
        mDevice = new DeviceInfo(scanResult, scanResult, "admin", "admin", "admin", false);
        // The manager must know the UID before any StartPPPP or live stream call for it can work.
        CPPPPIPCChannelManagement.getInstance().AddCameraItem("", mDevice.UID, "admin", "admin");
        // Added to the shared list so other screens see it during binding; cancel and back remove
        // it again by UID.
        MainCameraFragment.DeviceList.add(mDevice);
        initView();
        mProgressBar = new MyProgressBar(this, null);

        CPPPPIPCChannelManagement.getInstance().setSleepTime(mDevice.UID, 200);
        // The loop sleeps 2 s per pass. After the sleep it skips everything while key frames are
        // flowing, asks for the live stream when the status is 2, and on every second counted pass
        // reconnects on the UI thread. For example, with no frames the counter reaches 2 after
        // about 4 s, and a reconnect follows then and about every 4 s after that.
        new Thread() {
            public void run() {
                int count = 0;
                while (isruning) {
                    LogHelper.d("Check StartPPPPLivestream count:" + count);
                    try {
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The counter does not advance here, so the reconnect schedule pauses while
                    // the stream is good; a new status notice or a decode failure clears the flag
                    // and resumes it.
                    if (StartisIFrame) {
                        continue;
                    }
                    // Status 2 is also what the handler treats as connected, so the stream request
                    // is repeated every pass until the first key frame.
                    if (mDevice != null && mDevice.connectionStatus == 2) {
                        CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, 1, ConfigAndShowAddDeviceInfoActivity.this);
                    }
                    // Re-checked after the stream call so a destroyed activity does not queue more
                    // UI work.
                    if (!isruning) {
                        return;
                    }
                    count++;
                    if (count % 2 == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Statuses 10, 2 and 0 keep the current session; any other status
                                // closes it before reconnecting.
                                if (mDevice.connectionStatus != 10
                                        && mDevice.connectionStatus != 2
                                        && mDevice.connectionStatus != 0) {
                                    CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
                                }
                                // The runnable can run after onDestroy, so the flag is tested
                                // again on the UI thread.
                                if (isruning) {
                                    reConnectDevice(mDevice);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume(mDevice);
        // The sleep time and both listeners are set again here because onPause cleared the
        // listeners.
        CPPPPIPCChannelManagement.getInstance().setSleepTime(mDevice.UID, 200);
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the listeners removed, frames and status notices are not delivered while the screen
        // is paused.
        CPPPPIPCChannelManagement.getInstance().setPlayInterface(null);
        CPPPPIPCChannelManagement.getInstance().unsetPlayInterface(this);
        CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling thread exits at its next check, which is at most one 2 s sleep later.
        isruning = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        // Releases the native decoder that SCDecoding created.
        if (H264Decoder != null) {
            H264Decoder.release();
        }
        // Ends every stream for this UID.
        CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevice.UID);
        CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevice.UID);
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.TianJiaSheBei));
        back.setImageResource(R.drawable.selector_back_img);
        back.setVisibility(View.VISIBLE);

        selectuid_tv = (TextView) findViewById(R.id.selectuid_tv);
        login_camera_name_et = (EditText) findViewById(R.id.login_camera_name_et);
        finish_bt = (Button) findViewById(R.id.finish_bt);

        selectuid_tv.setText(scanResult);
        // The label is replaced just below; the final state is a "WanCheng" button,
        // device_name_div shown, device_name_div2 hidden and device_pwd_div shown.
        finish_bt.setText(R.string.XiaYiBu);

        finish_bt.setOnClickListener(this);

        pwd_rel = (RelativeLayout) findViewById(R.id.pwd_rel);
        pwd2_rel = (RelativeLayout) findViewById(R.id.pwd2_rel);

        device_pwd_div = (ImageView) findViewById(R.id.device_pwd_div);
        login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        login_pwd_et2 = (EditText) findViewById(R.id.login_pwd_et2);

        device_pwd_div.setVisibility(View.GONE);

        findViewById(R.id.left_ll).setOnClickListener(this);
        findViewById(R.id.device_name_div).setVisibility(View.GONE);
        findViewById(R.id.device_name_div2).setVisibility(View.VISIBLE);

        device_pwd_div.setVisibility(View.VISIBLE);
        finish_bt.setText(R.string.WanCheng);
        findViewById(R.id.device_name_div).setVisibility(View.VISIBLE);
        findViewById(R.id.device_name_div2).setVisibility(View.GONE);

        toggleShowpsd();

        // The password rows appear only on smart-lock builds; onClick skips the password check on
        // other builds when the field is empty.
        if (UIFuntionUtil.isSmartLock()) {
            pwd_rel.setVisibility(View.VISIBLE);
            pwd2_rel.setVisibility(View.VISIBLE);
        } else {
            pwd_rel.setVisibility(View.GONE);
            pwd2_rel.setVisibility(View.GONE);
        }
        if(monitorNormal!=null){
            monitorNormal.deattachCamera();
            monitorNormal.recycled();
        }
        monitorNormal = null;
        // The Monitor starts with the device snapshot, and SCDecoding later replaces it with
        // decoded frames through receiveFrameData.
        monitorNormal = (Monitor) findViewById(R.id.monitorLayout);
        if (monitorNormal != null && mDevice != null) {
            monitorNormal.attachCamera(mDevice.getSnapshot());
        }
        // The preview stays in portrait and can be zoomed up to 4x.
        monitorNormal.setIsHorizontal(false);
        monitorNormal.setMaxZoom(4.0f);
        // The dialog stays up until callBackH264Data sees a type-1 frame.
        dialog = new LoadingDialog(this);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Builds the default nickname used when the name field is left empty: a prefix plus a space
     * plus the first three UID characters. The final addType branch always overwrites the isNVR
     * and iscamera branches, so addType alone picks the prefix. For example, addType 0, a model
     * name "Cam" and UID "ABCDEF…" give "Cam ABC", while addType 1 gives the recorder string
     * followed by " ABC".
     */
    private void setDeviceName(String deviceMode) {
        String model = DeviceTypeName.getDeviceModeName(deviceMode);
        if (deviceInfo != null) {
            if (deviceInfo.isNVR) {
                login_camera_name_et.setText(getString(R.string.LuXiangJi) + " " + StringUtils.substring(deviceInfo.UID, 0, 3));
            }
            if (deviceInfo.iscamera) {
                login_camera_name_et.setText(model + " " + StringUtils.substring(deviceInfo.UID, 0, 3));
            }
            if (addType == 1) {
                login_camera_name_et.setText(getString(R.string.LuXiangJi) + " " + StringUtils.substring(deviceInfo.UID, 0, 3));
            } else {
                login_camera_name_et.setText(model + " " + StringUtils.substring(deviceInfo.UID, 0, 3));
            }
            selectuid_tv.setText(deviceInfo.UID);
        } else {
            if (addType == 1) {
                login_camera_name_et.setText(getString(R.string.LuXiangJi) + " " + StringUtils.substring(scanResult, 0, 3));
            } else {
                login_camera_name_et.setText(model + " " + StringUtils.substring(scanResult, 0, 3));
            }
            selectuid_tv.setText(scanResult);
        }
    }

    private boolean isVRmode = false;
    private int faceDirection = -1;

    /**
     * Flips the password visibility flag and applies it through toggleShowpsd.
     */
    EditTextDrawable.DrawableListener drawableListener = new EditTextDrawable.DrawableListener() {
        @Override
        public void onRight() {
            flag_showpsd = !flag_showpsd;
            toggleShowpsd();
        }

        @Override
        public void onLeft() {
        }
    };

    private void toggleShowpsd() {
    }

    private boolean flag_showpsd = true;

    /**
     * The dialog is built once and reused on later clicks; the progress bar is hidden so only one
     * indicator shows.
     */
    private void showInitStreamDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setContent(getText(R.string.ZhengZaiWeiNinLianJieSB) + "");
            progressDialog.setCancelable(true);
        }
        if (mProgressBar != null) {
            mProgressBar.hide();
        }
        progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.nvr_rel:
            case R.id.ipc_nvr_img:
                // Only read in addDeviceToLocalDB, and only when the version name suffix is "13".
                isNVR = !isNVR;
                break;
            case R.id.finish_bt:
                String deviceMode = AddDeviceDrawableHelper.getDeviceMode();
                // An empty name field is filled with the default from setDeviceName before it is
                // read.
                if (login_camera_name_et.getText().toString().isEmpty()) {
                    StringUtils.dealUIDData(scanResult);
                    setDeviceName(deviceMode);
                }
                device_name = login_camera_name_et.getText().toString();
                device_pwd = login_pwd_et.getText().toString();
                device_pwd2 = login_pwd_et2.getText().toString();

                // Name and model are copied to the shared device so the main list shows them after
                // fillData.
                mDevice.nickName = device_name;
                mDevice.jmodel = deviceMode;

                // On builds that are not smart-lock, an empty password saves the device right away
                // with "admin"; it is added to the shared list only if that UID is absent, which
                // avoids a duplicate entry. A typed password falls through to the checks below.
                if (!UIFuntionUtil.isSmartLock()) {
                    if (device_pwd.length() == 0) {
                        device_pwd = "admin";
                        device_pwd2 = "admin";

                        addDeviceToLocalDB();
                        if(!MainCameraFragment.CheckgetexistDevice(mDevice.UID)){
                            MainCameraFragment.DeviceList.add(mDevice);
                        }
                        MainCameraFragment.getInstance().fillData();
                        break;
                    }
                } else if (super.reConnectDevice(mDevice)) {
                    showInitStreamDialog();
                    break;
                }
                // The two password fields must be non-empty and equal before anything is sent.
                if (device_pwd.length() == 0) {
                    showToast(R.string.QingShuRuMiMa);
                    break;
                }
                if (!device_pwd.equals(device_pwd2)) {
                    showToast(R.string.LiangCiShuRuDeXinMMBYZ);
                    break;
                } else if (mDevice != null) {
                    // Sends the nickname for push and changes the password from "admin" to the new
                    // one; the result arrives in CallBack_SetNewPasswordParamCallback, which does
                    // the save.
                    CPPPPIPCChannelManagement.getInstance().LogindeviceSetPushName(mDevice.UID, mDevice.nickName);
                    CPPPPIPCChannelManagement.getInstance().SetNewPasswordParam(mDevice.UID, "admin", device_pwd2);
                }
                // Stays visible until the password callback hides it.
                mProgressBar.show();
                break;
            // Cancel undoes onCreate: it closes the session, removes the UID from the manager and
            // the main list, and returns 1114 without a db_id.
            case R.id.left_ll:
                CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID); //取消p2p监听
                CPPPPIPCChannelManagement.getInstance().removeCameraItem(mDevice.UID);
                MainCameraFragment.getInstance().removeDeviceByUID(mDevice.UID);
                setResult(1114, new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1114 result for request 1113 is passed up unchanged and this screen closes too.
        if (requestCode == 1113 && resultCode == 1114) {
            setResult(1114, data);
            finish();
        }
    }

    private void addDeviceToLocalDB() {
        boolean b = false;

        // A local device that already has the normalized UID counts as a duplicate.
        if (MainCameraFragment.getLoaclDevice(StringUtils.dealUIDData(scanResult)) != null) {
            b = true;
        }

        // While VR mode is on and no face direction is chosen (-1), only a prompt is shown and
        // nothing is saved.
        if (isVRmode && faceDirection == -1) {
            getHelper().showMessage(R.string.QingXuanZeSheXiangJiAZFX);
        } else if (b) {
            getHelper().showMessage(R.string.GaiSheYingJiYiCunZQSRLYGBH);
            setResult(1114, new Intent());
            finish();
        } else {
            // For this version suffix, the recorder toggle decides addType; only 1 makes the
            // database flag below 0.
            if (UbiaApplication.getInstance().getVersionNameSub().equals("13")) {
                if (isNVR) {
                    addType = 1;
                } else {
                    addType = 65280;
                }
            }
            // Without LAN data, the row uses scanResult with zero channel and AP values; with it,
            // the LAN UID and its channel and AP-mode values are stored. The flag argument is 0
            // for addType 1 and 1 for anything else.
            if (deviceInfo == null) {
                db_id = new DatabaseManager(ConfigAndShowAddDeviceInfoActivity.this).addDevice(device_name,
                        scanResult,
                        "",
                        "",
                        "admin", //username
                        device_pwd,
                        3,
                        0, 0, 0, 0, 4, (addType == 1 ? 0 : 1), faceDirection, isVRmode ? 1 : 0);
                // The normalized UID is registered as the push account so pushes for this device
                // reach the app.
                MiPushClient.setUserAccount(this, StringUtils.dealUIDData(scanResult), null);
            } else {
                db_id = new DatabaseManager(ConfigAndShowAddDeviceInfoActivity.this).addDevice(device_name,
                        deviceInfo.UID,
                        "",
                        "",
                        "admin", //username
                        device_pwd,
                        3,
                        0, 0, deviceInfo.getDwSupportMaxChannelNs(), deviceInfo.getFgSupportApMode(), 4, (addType == 1 ? 0 : 1), faceDirection, isVRmode ? 1 : 0);
                MiPushClient.setUserAccount(this, deviceInfo.UID, null);
            }
            // Each successful save ends the screen with 1114 and the new row id, and marks the
            // application-wide add_mycamera flag.
            Toast.makeText(ConfigAndShowAddDeviceInfoActivity.this, getText(R.string.ChengGongTianJiaSheBei).toString(), Toast.LENGTH_SHORT).show();
            UbiaApplication.add_mycamera = true;
            Intent intent2 = new Intent();
            intent2.putExtra("db_id", db_id);
            setResult(1114, intent2);
            finish();
        }
    }

    @Override
    public void playStartError(int param) {
    }


    @Override
    public void CallBack_ProcessEventSensorReport(String did,
                                                  byte[] devicepassword, int channel, int msgSubType,
                                                  int presetTime, int presetindex, int sensortype,
                                                  int alarmstatus, int securitystatus) {
    }


    @Override
    public void CallBack_Get_Updatefileinfo(String did,
                                            UpdateType status) {
        //Update File Information Result
    }


    @Override
    public void callBack_PushEventData(String did, byte[] devicepassword,
                                       int eventType, int isImportantMsg, int isMobilePush,
                                       int isNotSilent, int dwid, int index, int sysversion,
                                       int pushNeedReply) {

    }


    @Override
    public void callBackRecordFileSearchResult(String did, byte[] HQFileInfo,
                                               int nElementNumber, long nServerUTCTime, int nStartTime,
                                               int nEndTime, int nStatu, int nResultTpye) {
    }


    @Override
    public void callBackCameraParamNotify(String did, int resolution,
                                          int brightness, int flip, int mode, int framerate,
                                          int contrast, int envmode) {
    }


    @Override
    public void callBackCameraParamInfo(String did, String sn, String ver,
                                        int sdstatus, int vox, int nightvox, int savetype,
                                        int savetime, int presettime, int battery,
                                        int recordstat, int nightapmode, int sdsize,
                                        int sdleft, int videoquality) {
    }

    @Override
    public void callBack_PlayBackControlResult(String did, int type, int result) {
    }


    @Override
    public void callBaceVideoData(String did, byte[] yuv, int tag, int imgFormat, int imgWidth, int imgHeight, int fram) {
    }


    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        // Only notices for this UID are handled, compared without regard to case; msgType becomes
        // msg.what and param goes into the bundle so the handler applies it on the main thread.
        if (did != null && mDevice != null && (did.equalsIgnoreCase(mDevice.UID))) {
            LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝" + msgType + "   param＝" + param + "  did:" + did);
            Bundle bd = new Bundle();
            bd.putInt("param", param);

            Message msg = new Message();
            msg.what = msgType;
            msg.setData(bd);
            // Clearing the flag makes SCDecoding drop frames until the next type-1 frame and lets
            // the polling thread resume its reconnect passes.
            this.StartisIFrame = false;
            this.handler.sendMessage(msg);
        }
    }


    @Override
    public void callBackAudioData(byte[] pcm, int size, int channel, long enstamp) {
    }

    /**
     * Set by a type-1 frame and cleared by status notices and decode failures; it gates decoding
     * and pauses the polling thread's reconnects.
     */
    private boolean StartisIFrame = false;

    @Override
    public void callBackH264Data(String did, byte[] data, int type, int len,
                                 int width, int height, int Bool, AVFrame avFrame) {
        // The first type-1 frame closes the loading dialog; dismiss must run on the UI thread.
        if (type == 1) {
            StartisIFrame = true;

            runOnUiThread(new Runnable() {
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        this.avFrame = avFrame;
        // Frames for any other UID are discarded and never decoded. UIDs are compared without
        // regard to case.
        if (mDevice != null && !did.equalsIgnoreCase(mDevice.UID)) {
            this.avFrame.frmData = null;
            this.avFrame = null;
        } else {
            if (mDevice != null) {
                long time1 = System.currentTimeMillis();
                int width1 = (int) (System.currentTimeMillis() / 1000);
                // Frames for this device are decoded at once on the callback's thread.
                SCDecoding(did, data, type, len, width, height, 0, avFrame);
            }
        }
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {

    }

    @Override
    public void callBackGetSystemParamsResult(String did, int paramType,
                                              int result) {
    }


    @Override
    public void callBackCameraAdvanceInfo(String did, String sn, String ver,
                                          int sdstatus, int nightvox, int attribute, int savetype,
                                          int videoquality, int recordstat, int nightapmode,
                                          int sdsize, int sdleft, int definition, int flip,
                                          int envmode, int recordtypev, int alarmtype, int videosize,
                                          int time_recordinterval, int audioformat, int audiolen,
                                          int compressionquality, int nightvoxstart, int nightvoxend,
                                          int rotatecamera, int rotateplatform, int savetypev,
                                          int movetimestart, int movetimeend, byte[] pwd,
                                          String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3) {
    }


    @Override
    public void CallBack_CameraCapabilityInfo(String did, String MFCC,
                                              String H264, int extra3, int extra4, int LED,
                                              int defmic, int defspeaker, int PIRSensor, int voicevol,
                                              int IRsenvoltage, int PIRvoltage, int sd, int qrcode,
                                              int RemoteCtrl, int cry, int factoryReset, int uart, int FreeFlow, int videosize,
                                              int ledminvoltage, int ledmedmiddlevoltage, int ledmedvoltage,
                                              int ledhighvoltage, int batterycapacity, int support4G, int extra5, int extra6,
                                              int extra7, int extra8) {
    }


    @Override
    public void CallBackGetWIFIList(String did, byte[] szAPJson, int Cmd) {

    }


    @Override
    public void CallBack_GetRecordTimeWeekResult(String did,
                                                 byte[] SStrTimeRecord, int result) {

    }


    @Override
    public void CallBackCameraAdvanceInfo(String did, String sn, String ver,
                                          int sdstatus, int nightvox, int attribute, int savetype,
                                          int videoquality, int recordstat, int nightapmode,
                                          int sdsize, int sdleft, int definition, int flip,
                                          int envmode, int recordtypev, int alarmtype, int videosize,
                                          int time_recordinterval, int audioformat, int audiolen,
                                          int compressionquality, int nightvoxstart, int nightvoxend,
                                          int rotatecamera, int rotateplatform, int savetypev,
                                          int movetimestart, int movetimeend, byte[] pwd,
                                          String gsensoralarmlevel, String pirlevel, String highfrequency, String extra1, String extra2, int extra3) {
    }


    @Override
    public void callBackGetWIFIList(String did, byte[] szAPJson, int Cmd) {
    }


    @Override
    public void Callback_GetPresetList(String did, int isguard,
                                       boolean isSuccess) {

    }


    @Override
    public void callback_presetAddSuccess(boolean isSuccess) {

    }


    @Override
    public void callback_presetDelOneSuccess(boolean isSuccess) {

    }


    @Override
    public void callback_presetReSuccess(boolean isSuccess) {

    }


    @Override
    public void callback_GetPresetGuradsInfo(String did, String szguards,
                                             int quartnum, int availreandpoint, int Pattrolrunning) {

    }

    @Override
    public void callBack433Data(String did, byte[] data, int channel, int type,
                                int code, int status, int index, int value, int extra) {

    }

    private void hideInitStreamDialog() {
        // Safe to call when the dialog was never created or is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Two frame buffers that are filled alternately, so the Monitor is not handed the same bitmap
     * that is being decoded into next.
     */
    Bitmap[] arrayOfBitmap = new Bitmap[2];
    /**
     * One-element arrays holding the last decoded width and height.
     */
    int[] width = new int[1];
    int[] height = new int[1];
    Bitmap bitmap = null;
    int bitmapIndex = 0;

    /**
     * Decodes one frame into the next buffer and hands it to the Monitor. With a 1280x720 stream,
     * the first frame moves the index to 1 and creates that buffer, and the second moves it to 0
     * and creates the other. After that both buffers are reused in turn. A switch to 640x360 makes
     * the next frame drop both buffers and show nothing; the frames after it create new buffers.
     */
    private void SCDecoding(final String did, final byte[] data, int type, int len,
                            int width, int height, int Bool, final AVFrame avFrame) {
        // Nothing is decoded until a type-1 frame has set the flag.
        if (StartisIFrame == false) {
            return;
        }
        // The decoder is created lazily and the old buffers are dropped with it, so buffers never
        // outlive a decoder.
        if (!bInitH264) {
            if (H264Decoder != null) {
                H264Decoder.release();
                H264Decoder = null;
            }
            H264Decoder = new H264Decoder();
            bInitH264 = true;
            if (arrayOfBitmap[0] != null) {
                arrayOfBitmap[0].recycle();
            }
            if (arrayOfBitmap[1] != null) {
                arrayOfBitmap[1].recycle();
            }
            arrayOfBitmap[0] = null;
            arrayOfBitmap[1] = null;
        }

        // On failure, the decoder and both buffers are released, and the flags are reset so that
        // decoding restarts only after a new type-1 frame with a fresh decoder.
        if (!H264Decoder.decode(data, len, 0)) {
            StartisIFrame = false;
            if (arrayOfBitmap[0] != null) {
                arrayOfBitmap[0].recycle();
            }
            if (arrayOfBitmap[1] != null) {
                arrayOfBitmap[1].recycle();
            }
            arrayOfBitmap[0] = null;
            arrayOfBitmap[1] = null;
            if (H264Decoder != null) {
                H264Decoder.release();
                H264Decoder = null;
                bInitH264 = false;
            }
            System.gc();
            return;
        }

        // Another thread can clear the flag during decode; the frame is then dropped.
        if (StartisIFrame == false) {
            return;
        }
        // The decoded size is also published to VRConfig for other users of the stream size.
        this.width[0] = H264Decoder.getWidth();
        this.height[0] = H264Decoder.getHeight();
        VRConfig.width = this.width[0];
        VRConfig.height = this.height[0];
        // The index alternates 0, 1, 0, 1 across frames.
        bitmapIndex = (bitmapIndex + 1) % arrayOfBitmap.length;
        // a size change drops both buffers; they are recreated on a later frame
        if (arrayOfBitmap[bitmapIndex] != null &&
                (arrayOfBitmap[bitmapIndex].getWidth() != this.width[0] ||
                arrayOfBitmap[bitmapIndex].getHeight() != this.height[0])) {
            if (arrayOfBitmap[0] != null) {
                arrayOfBitmap[0].recycle();
            }
            if (arrayOfBitmap[1] != null) {
                arrayOfBitmap[1].recycle();
            }
            arrayOfBitmap[0] = null;
            arrayOfBitmap[1] = null;
            return;
        } else if (arrayOfBitmap[bitmapIndex] != null && !arrayOfBitmap[bitmapIndex].isRecycled()) {
        } else {
            // A missing or recycled buffer is recreated in RGB_565 at the decoded size.
            arrayOfBitmap[bitmapIndex] = Bitmap.createBitmap(this.width[0], this.height[0], Bitmap.Config.RGB_565);
        }
        H264Decoder.toBitmap(arrayOfBitmap[bitmapIndex]);
        bitmap = arrayOfBitmap[bitmapIndex];

        monitorNormal.receiveFrameData(bitmap);
    }

    @Override
    public void CallBack_SetMICParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetSpeakParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetTimeZoneParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetIRParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetIRLedParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetPIRParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetMotiondetectParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetAlarmModeParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetRecordTypeParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetVideoModeParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetEnvironmentModeParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetOSDItemParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetNewPasswordParamCallback(String did, final int status, int result) {
        // The result arrives off the UI thread, so all UI and list changes are posted to it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mProgressBar.hide();
                // Status 0 adds the device to the list if it is absent, stores the new password on
                // it, and saves it; addDeviceToLocalDB finishes the screen. Any other status only
                // shows a failure toast, and the user can try again.
                if (status == 0) {
                    showToast(R.string.TianJiaChengGong);
                    if(!MainCameraFragment.CheckgetexistDevice(mDevice.UID)){
                        MainCameraFragment.DeviceList.add(mDevice);
                    }
                    mDevice.viewPassword =device_pwd2;
                    addDeviceToLocalDB();
                    MainCameraFragment.getInstance().fillData();
                } else {
                    showToast(R.string.TianJiaShiBai);
                }
            }
        });
    }

    @Override
    public void CallBack_SetWifiParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetFormatSDParamCallback(String did, int paramType, int result) {

    }

    @Override
    public void CallBack_SetSensorAddPreset(boolean isSuccess) {

    }

    @Override
    public void CallBack_DelSensorToPreset(boolean isSuccess) {

    }


    @Override
    public void getWifiState(String did, int result, int value) {

    }


    @Override
    public void getNvrDeviceInfoCallback(String did, String name, String model, String version, String serial, String mac, String extra,
                                         byte[] data) {

    }


    @Override
    public void callBackIpcAllConfiguration(boolean isSuccess) {

    }

    @Override
    public void callBackGetNvrDiskInfo(NvrDiskInfo diskInfo) {

    }

    private Handler handler = new Handler() {
        // The weak reference is used for the toast and finish on status 9.
        private WeakReference<ConfigAndShowAddDeviceInfoActivity> activityRef = new WeakReference<ConfigAndShowAddDeviceInfoActivity>(ConfigAndShowAddDeviceInfoActivity.this);

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            try {
                byte[] data = msg.getData().getByteArray("data");
                int channel = msg.getData().getInt("avChannel");

                switch (msg.what) {

                    // msgType 0 carries the connection status in "param", and it is stored on the
                    // device so the polling thread sees it.
                    case 0:
                        int param = msg.getData().getInt("param");
                        if (mDevice != null) {
                            mDevice.connectionStatus = param;
                        }
                        // Statuses 5, 3, 6, 7 and 8 mark the device offline. Handling is throttled
                        // to once per 1000 ms, so a second notice 400 ms after the first does
                        // nothing.
                        if (param == 5 || param == 3 || param == 6 || param == 7 || param == 8) {
                            nowtime = System.currentTimeMillis();
                            if (nowtime - lasttime > 1000) {
                                lasttime = nowtime;
                                if (mDevice.UID != null) {
                                    // Only UIDs longer than 19 characters are restarted here: the
                                    // session is closed, the main thread waits 500 ms, and a
                                    // StartPPPPThreadOne thread reconnects.
                                    if (mDevice.UID.length() > 19) {
                                        CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
                                        SystemClock.sleep(500);
                                        new Thread(new StartPPPPThreadOne(mDevice)).start();
                                    }
                                    if (mDevice != null) {
                                        String status = UbiaApplication.getInstance().getResources().getString(R.string.LiXian);
                                        mDevice.Status = status;
                                        mDevice.online = false;
                                        mDevice.offline = true;
                                        mDevice.lineing = false;
                                    }
                                }
                            }
                        } else if (param == 9) {
                            // Status 9 shows a connection failure toast and closes the screen
                            // while the activity still exists.
                            if (activityRef != null && activityRef.get() != null) {
                                if (activityRef != null && activityRef.get() != null) {
                                    ToastUtils.show(activityRef.get(), activityRef.get().getText(R.string.LianJieShiBai), Toast.LENGTH_SHORT);
                                }
                                if (activityRef != null && activityRef.get() != null) {
                                    activityRef.get().finish();
                                }
                            }
                        } else if (param == 2) {
                            // Status 2 means connected: the temporary live stream starts, any
                            // pending Reconnectrun is cancelled, the counters are reset, the
                            // device is marked online, and the connecting dialog closes.
                            ConnectCount = 0;
                            mDevice.isHaveIframe = false;
                            LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝ StartPPPPLivestream   param＝" + param);
                            CPPPPIPCChannelManagement.getInstance().StartTempPPPPLivestream(mDevice.UID, 1);
                            handler.removeCallbacks(Reconnectrun);
                            ispostingconnect = false;
                            mDevice.connect_count = 0;
                            mDevice.online = true;
                            mDevice.offline = false;
                            mDevice.lineing = false;
                            mDevice.LoginCount = 0;
                            hideInitStreamDialog();
                        } else if (param == 10) {
                            // Status 10 logs in with the device's view account and password unless
                            // the device is already online, and cancels any pending reconnect.
                            if (!mDevice.online) {
                                LogHelper.v("test", "liveview  callBackMessageNotify  msgType＝ PPPP_STATUS_GET_SESSION   param＝" + param);
                                CPPPPIPCChannelManagement.getInstance().Logindevice(mDevice.UID,
                                        mDevice.viewAccount,
                                        mDevice.viewPassword);
                                handler.removeCallbacks(Reconnectrun);
                            }
                        }
                        break;
                    case 2:
                        int param2 = msg.getData().getInt("param");
                        // A msgType 2 notice with param 200 starts the live stream.
                        if (param2 == 200) {
                            CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevice.UID, 1);
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);

            } catch (Exception e) {
                // Any exception during handling is only logged, so one bad message does not stop
                // the handler.
                e.printStackTrace();
            }
        }
    };
    /**
     * Time of the last handled offline notice, used for the 1000 ms throttle.
     */
    private long lasttime = 0;
    private long nowtime = 0;
    private boolean ispostingconnect;
    /**
     * Counts Reconnectrun passes; status 2 resets it to 0.
     */
    int ConnectCount = 0;
    /**
     * Each pass counts itself, schedules the next pass 5 s later, closes the session, waits 2 s on
     * the handler's thread and starts the session again with the device's name and credentials.
     * The cycle continues until status 2 or 10 removes it from the handler.
     */
    Runnable Reconnectrun = new Runnable() {
        @Override
        public void run() {
            LogHelper.v("main", "设备重连！！ConnectCount =" + ConnectCount);
            ConnectCount++;
            handler.postDelayed(this, 5 * 1000);
            LogHelper.v("main", "设备重连！！StopPPPP =" + ConnectCount);
            CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID);
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
            }
            LogHelper.v("main", "设备重连！！StartPPPP =" + ConnectCount);
            CPPPPIPCChannelManagement.getInstance().StartPPPP(
                    mDevice.nickName,
                    mDevice.UID,
                    mDevice.viewAccount,
                    mDevice.viewPassword, "");

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same cleanup as cancel before the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CPPPPIPCChannelManagement.getInstance().StopPPPP(mDevice.UID); //取消p2p监听
            CPPPPIPCChannelManagement.getInstance().removeCameraItem(mDevice.UID);
            MainCameraFragment.getInstance().removeDeviceByUID(mDevice.UID);

            setResult(1114, new Intent());
        }
        return super.onKeyDown(keyCode, event);
    }
}
