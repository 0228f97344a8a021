package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.stream.listener.ConnectionListener;
import com.stream.listener.PlaybackListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;

/**
 * Live view and settings screen for one device. Each settings dialog highlights the current value
 * in mDevice. A choice sends a command through CPPPPIPCChannelManagement and shows the progress
 * bar. The setX methods only redraw labels from values they are given.
 */
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback, PlaybackListener, ConnectionListener,
        IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {
    private MyProgressBar mProgressBar;
    private DeviceInfo mDevice;
    private ImageView protection_enable_iv;
    private RelativeLayout motion_detection_change_rl;
    private ImageView motion_enable_iv;

    private TextView motion_detection_tv;

    MediaPlayer alarmAudio;
    private AlertDialog mSettingChangeMotionsensitityDialog;
    private Drawable showpsdOn, showpsdOff;
    private EditTextDrawable camera_new_pwd_et;
    private boolean pwd_flag_showpsd;

    private AlertDialog mSettingChangeRecordDialog;
    /**
     * Record-time buffer. The dialogs overwrite only its first 4 bytes, as a little-endian int,
     * and send it as 64 bytes. While it is null, record-mode choices send nothing.
     */
    private byte[] recordtime;
    private boolean isProtectionCanChange;

    private TextView ir_tv;
    private AlertDialog mSettingChangeIRDialog;

    private TextView irLed_tv;
    private AlertDialog mSettingChangeIRLedDialog;

    private TextView filp_tx;
    private AlertDialog mSettingShowQrcodeDialog;

    private TextView record_model_tv;

    private RelativeLayout recodetime_settings_change_rl;

    private String mDevUID;

    int recordmode;
    /**
     * True only after setProtection received enable == 0. Any other value, including one it does
     * not draw, leaves it false.
     */
    private boolean mProtectionIsAlarm;

    // Converts the device snapshot to YUV420 and notifies the handler
    class SnapshotThread extends Thread {
        @Override
        public void run() {
            // The decoder is set up before the snapshot is converted, and only when hardware
            // decoding is on.
            if (UbiaApplication.ISVRHARDDECODE)
                initMediaDecode();
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            // The converted frame is in snapshopBytes before this message is sent, so the handler
            // for 1238 can read it.
            mHandler.sendEmptyMessage(1238);

        }

    }

    /**
     * Record-mode picker. The highlight follows mDevice.recordmode 0, 1 and 2, but the codes
     * written are 0, 7 and 3 for options 1 to 3. Keep both mappings in mind when changing either.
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
                // Without a buffer nothing is sent and no progress is shown, but the dialog still
                // closes.
                if (recordtime != null) {
                    // Only bytes 0 to 3 change. The remaining 60 bytes of recordtime go out as
                    // they are.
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
                    // Little-endian 7 is the bytes 07 00 00 00.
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
     * Only the right-hand drawable (index 2) is swapped. Left, top and bottom are passed back
     * unchanged. When the flag is true the text is shown plain with showpsdOn; when false it is
     * masked with showpsdOff.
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
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        camera_new_pwd_et.setSelection(camera_new_pwd_et.getText().length());
    }

    /**
     * Only mode 1 shows the record-time row. Values other than 0 to 2 leave both the label and the
     * row as they were.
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
     * enable 0 draws the switch on and 1 draws it off. Any other value changes no image but still
     * clears mProtectionIsAlarm. A sound plays only when anim is set and isProtectionCanChange is
     * true. The language of the clip follows UbiaApplication.isChinaSetting().
     */
    private void setProtection(int enable, boolean anim) {
        mProtectionIsAlarm = (enable == 0);
        if (enable == 1) {
            protection_enable_iv.setImageResource(R.drawable.setting_switch_off);
            if (anim) {
                if (isProtectionCanChange) {
                    if (UbiaApplication.isChinaSetting()) {
                        // Each call creates a new MediaPlayer and stores it in alarmAudio,
                        // replacing the previous reference.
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
     * The progress bar is shown before the write. The payload carries enable with three zero
     * fields and a 4-byte little-endian zero, and is sent as 16 bytes with command code 8458.
     */
    private void sendChangeProtection(int enable) {
        mProgressBar.show();
        CPPPPIPCChannelManagement.getInstance()
                .Write433Data(mDevice.UID, 8458,
                        AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(enable, 0, 0, 0,
                                Packet.intToByteArray_Little(0)),
                        16);
    }

    /**
     * Asks the device for the opposite of the current switch and keeps the current sensitivity. 0
     * sends 1, and any other value sends 0. mDevice itself is not changed here.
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

    int motionsensitivity;

    /**
     * val 0 to 4 selects one of five labels, and other values keep the old text. The row's
     * visibility always follows mDevice.MotionEnableSwitch rather than val. Only 1 counts as
     * enabled.
     */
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

    /**
     * Option n sends level n-1, so options 1 to 5 map to levels 0 to 4. This is the same order
     * setMotionsensitivity uses for its labels.
     */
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
     * Nothing is sent, and no progress is shown, when the level is unchanged. The current enable
     * switch is sent with the new level.
     */
    private void sendChangeMotionsensitivity(int val) {
        if (mDevice.motionsensitivity != val) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetMotiondetectParam(mDevice.UID, val, mDevice.MotionEnableSwitch);
        }
    }
    /**
     * 2, 1 and 0 each have their own label. Other values keep the old text.
     */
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
        // 3 gets its own label. The IR LED dialog offers only 0 to 2, so 3 can only come from
        // mDevice.
        if (enable == 3) {
            irLed_tv.setText(this.getString(R.string.Max));
        }
    }

    /**
     * The options are listed in the order 2, 1, 0: option 1 sends 2 and option 3 sends 0. The
     * highlight uses the same reversed mapping.
     */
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

    /**
     * Unlike the IR dialog, the options here map in order: option n sends n-1.
     */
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
     * Nothing is sent while irsetting is -1 or already equals the requested value. The progress
     * bar then stays hidden.
     */
    private void sendChangeIR(int enable) {
        if ((mDevice.irsetting != -1) && (mDevice.irsetting != enable)) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetIRParam(mDevice.UID, enable);
        }
    }

    /**
     * Same rule as sendChangeIR, applied to ir_led_mode.
     */
    private void sendChangeIRLed(int mode) {
        if ((mDevice.ir_led_mode != -1) && (mDevice.ir_led_mode != mode)) {
            mProgressBar.show();
            CPPPPIPCChannelManagement.getInstance().SetIRLedParam(mDevice.UID, mode);
        }
    }

    private void showQrcodeDialo() {
        mSettingShowQrcodeDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = mSettingShowQrcodeDialog.getLayoutInflater();
        View layout = inflater.inflate(R.layout.item_ipc_setting_qrcode, null);
        mSettingShowQrcodeDialog.setView(layout);
        ImageView fq_code_iv = (ImageView) layout.findViewById(R.id.fq_code_iv);
        // The code is built from mDevUID, not from mDevice.UID.
        createQRImage(mDevUID, fq_code_iv);
        mSettingShowQrcodeDialog.show();
    }

    /**
     * 2 is checked before 1, but the branches are exclusive, so the order has no effect. Values
     * outside 0 to 3 keep the old text.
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

}
