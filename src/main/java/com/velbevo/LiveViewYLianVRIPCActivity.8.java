package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.recorder.FrameRecorder;
import com.stream.listener.ConnectionListener;
import com.stream.listener.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.VideoInfo;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.CheckUpdateFilesActivity;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.bean.UpdateType;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PresetControlPanelDialog;
import com.wise.findcampro.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Device callbacks that touch views go through runOnUiThread or a Handler.
 */
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback, PlaybackListener,
		ConnectionListener, IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
		BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {
	private LinearLayout volume_panel_ll;
	private RelativeLayout motiondetect_enable_change_rl, /* bao jing se */ motion_detection_change_rl, /* dong tai jian ce */
		irled_change_rl, /* hong wai deng*/ global_protection_rl, /* bu buo ce */ osd_rel; /* osd */
	private String mDevUID;
	private ImageView live_video_iv;
	private boolean isOSD;
	private boolean isDST;
	private boolean isHorizontal;
	int videoflips;
	int envmode;
	int motionsensitivity;
	int alarmmode;
	int recordmode;
	int sdtotal;
	int sdfree;
	int audioCodec;
	public int micvalue;
	public int spvalue;
	private AudioEncoder audioEncoder;
	private boolean IsmVoiceGotoDev;
	private boolean isThisGetList;
	private byte[] recordtime;
	private DeviceInfo mDevice;
	private MyCamera mMyCamera;
	private boolean IsmVoiceComeFromDev;
	private ImageView pane_viedo_playback_iv;
	private MyProgressBar mProgressBar;
	private Handler handler;
	FrameRecorder recodeHelper;
	boolean StartisIFrame;
	private int streamType; /* 0:标清 1： 高清 2：超清 */

	private List<PresetInfo> presetList;
	private boolean isSupportPreset = false, isFristGetPresetList;// 是否支持预置点，默认不支持，不默认获取预置点列表
	private boolean isGetSuccess; /* 是否获取灵敏度等成功 */
	Dialog mRenameDialog;
	PresetControlPanelDialog mPresetControlDialog;
	private Handler presetHandle;
	private byte bPlayType;
	private boolean isGetPresetListSuccess;
	/**
	 * 是否正在升级;
	 */
	private boolean isUpdateing = false;

	class SnapshotThread extends Thread {
		@Override
		public void run() {
			// Hardware decoding is set up before the snapshot is converted. Message 1238 is posted
			// only after snapshopBytes is assigned.
			if (UbiaApplication.ISVRHARDDECODE) {
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	};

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

		// Only the exact value 1 counts as preset support; any other value turns it off.
		isSupportPreset = fgSupportPreset == 0x01;

		// Views may only be changed on the UI thread, so the visibility updates are posted there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// These rows change only when mBIpcType is 1. For other types the visibility set
				// elsewhere is kept.
				if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
					// Bit 2 of bCapability is tested. The volume panel is hidden only when
					// getfgNoSupportAudioIn() is 0 and that bit is clear.
					if (mDevice.getfgNoSupportAudioIn() == 0
							&& (bCapability >> 2 & 0b1) == 0) {
						volume_panel_ll.setVisibility(View.GONE);
					}
				}

				if (mMyCamera != null && mMyCamera.mBIpcType == 1) {
					// Capability bits: bit 1 shows the OSD row and bit 0 shows both motion rows.
					// For example, bCapability 5 (binary 101) keeps the volume panel, hides OSD
					// and shows the motion rows.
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
				
				// These rows are only touched when present in the inflated layout.
				if(global_protection_rl != null){
					if(fgNoGlobalDefense == 0){
						global_protection_rl.setVisibility(View.VISIBLE);
					}else{
						global_protection_rl.setVisibility(View.GONE);
					}
				}
				if(irled_change_rl != null){
					// Any nonzero fgIrLedUseArrayLed shows the IR LED row.
					if(fgIrLedUseArrayLed == 0){
						irled_change_rl.setVisibility(View.GONE);
					}else{
						irled_change_rl.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});

		// The preset list is requested once, 100 ms after the first capability report. Clearing
		// the flag stops later reports from requesting it again.
		if (isFristGetPresetList) {
			presetHandle.sendEmptyMessageDelayed(995, 100);
			isFristGetPresetList = false;
		}

	}
	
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
			// Stops and announces the save only if a recording is running; any exception is only
			// printed.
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
		try {
			// Toggles recording. On start the indicator depends on orientation. On stop the red
			// "recording" text is hidden in both orientations.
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
		String savePath =UbiaApplication.PHOTO_SAVE_URL+ mDevUID + "/";
		if (recodeHelper != null && !recodeHelper.isRecording()) {
			File filepath = new File(savePath);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			if (!recodeHelper.isRecording()) {
				// Audio is started only if it is not already coming from the device, so the
				// recording has a sound source.
				if(!IsmVoiceComeFromDev) {
				StartAudio();
				}

				String strDate = getDateTime();
				 
				 VideoInfo videoinfo = new VideoInfo();
				 videoinfo.fps = 15;
				 // Resolution follows streamType: 0 gives 640x360, 1 gives 1280x720, 2 gives
				 // 1920x1080. Any other value leaves the VideoInfo defaults. Frame rate is always
				 // 15.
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
		// Reset even when no recording was started.
		StartisIFrame = false;
	}
	/**
	 * Description ：MediaRecodeHelper结束录制 <br>
	 * @param streamType
	 */
	public void stopRecode(int streamType, boolean checkfilesize) {
		// The recorder is stopped before it is released. Device audio is stopped too, even if it
		// was running before recording began.
		StartisIFrame = false;
		recodeHelper.stopRecord(this);
		recodeHelper.release();
		StopAudio();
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

	@Override
	public void callBackGetWIFIList(String did, byte[] aps, int ret) {
		LogHelper.v("test", "liveview  callBackGetWIFIList");
		// Forwarded only for this device while this activity runs and the AP list is non-empty.
		// The bytes travel in the bundle under "data".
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

	@Override
	public void callBack433Data(String did, byte[] data, int msgCmd,
			int editCmd, int appIpc433Index, int action, int editIndex,
			int persent, int result) {
		// The device's msgCmd becomes the message code. action travels as "SaveIndex" and
		// editIndex as "EndFlag", and the handler reads those keys.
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
		// Reports for another device, or arriving while this activity is not the running one, are
		// dropped.
		if (!MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())) {
			return;
		} else {
			if ((did == null) || !did.equals(mDevUID)) {
				return;
			}
		}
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
		mDevice.SetCapability(jcMainPushEventCaps,jcAlarmRingMotionTime[105]);
		mDevice.SetCapability106(jcAlarmRingMotionTime[106]);
		mDevice.setbP2pVersion(jcAlarmRingMotionTime[0x4f]);
		// Devices reporting a P2P version below 3 always get play type 0, whatever bPlayType held
		// before.
		if (mDevice.getP2pVersion() < 3) {
			bPlayType = 0;
		}
        // Capabilities are also persisted, so they survive beyond this activity.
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
		// The DST flag is read from a single byte of jcAlarmRingMotionTime, so that array must
		// hold at least 107 bytes, since indexes 75, 79, 105 and 106 are read above.
		isDST=(jcAlarmRingMotionTime[0x4b]>>>1&0xff)==1;
		
		this.spvalue=spvalue;
	    this.micvalue=micvalue;
		// The fields above are stored before message 961 is posted, so code handling it sees this
		// callback's values.
		handler.sendEmptyMessage(961);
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
	
	@Override
	public void CallBack_SetSpeakParamCallback(String did, int result, int proto) {
		if (MainCameraFragment.getRunningActivityName(this.getClass()
				.getSimpleName())&& did.equals(mDevUID)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
    				// Every setting reply closes the progress bar and re-requests advance info, so
    				// the screen reflects the device's current values. A result of 0 means
    				// success.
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
	@Override
	public void CallBack_GetRecordTimeWeekResult(String did, byte[] bt, int iSize) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogHelper.v("deviceinfo","bt.length ="+bt.length);
				// Buffers shorter than 60 bytes are only logged, and recordtime keeps its previous
				// value.
				if(bt.length<60) 
					LogHelper.v("deviceinfo","bt.length ="+bt.length);
				else
			    recordtime = bt;
			}
		});
	}

	@Override
	public void Callback_GetPresetList(String presetIndexListString, int navalcount,boolean bSuccess) {
		// Replies are ignored unless this activity asked for the list. Each reply with bSuccess
		// false is passed on as message 2 and leaves isThisGetList set. The first true reply posts
		// 997 and ends the listing.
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
		// On success the dialog closes and the list is refreshed after 300 ms. On failure message
		// 1000 follows after 100 ms.
		if(type){
			if(mPresetControlDialog != null){
				mPresetControlDialog.changeAddStatus();
				mPresetControlDialog.dismiss();
			}
			presetHandle.sendEmptyMessageDelayed(999, 300);
			
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}
	@Override
	public void callback_presetDelOneSuccess(boolean type){
		// Same pattern as adding: success closes the dialog and posts 998 after 300 ms, and
		// failure posts 1000.
		if(type){
			if(mPresetControlDialog != null)
				mPresetControlDialog.dismiss();
			presetHandle.sendEmptyMessageDelayed(998, 300);
			
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}
	@Override
	public void callback_presetReSuccess(boolean type){
		// Rename success closes the rename dialog and posts 996 after 100 ms.
		if(type){
			if(mRenameDialog != null)
				mRenameDialog.dismiss();
			presetHandle.sendEmptyMessageDelayed(996, 100);
		}else {
			presetHandle.sendEmptyMessageDelayed(1000, 100);
		}
	}

	@Override
	public void callback_GetPresetGuradsInfo(String did, String name, int nParam,
			final int mavalivelen, int nViewCount) {
		for(PresetInfo presetInfo :this.presetList){
			// Only the entry with preset index 31 receives the guard settings, and only the first
			// such entry. If none exists nothing is stored. presetList must already be set.
			if(presetInfo.getPresetIndex() == 31 ){
				presetInfo.setGurads(true);
				presetInfo.setPresetName(name);
				presetInfo.setFgSwitch(mavalivelen);
				presetInfo.setwDelaySec(nViewCount);
				break;
			}
		}
	}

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
						// Data version 32 is handled by a dialog here. Any other version opens
						// CheckUpdateFilesActivity with request code 0, passing the device UUID
						// and UID.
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
						// With no new version the update state is cleared, so another check can
						// start.
						mProgressBar.dismiss();
						isUpdateing = false;
						showToast(getHelper().getString(R.string.DangQianYiShiZuiXinBB));
					}
				}
			});
		}
	}

}
