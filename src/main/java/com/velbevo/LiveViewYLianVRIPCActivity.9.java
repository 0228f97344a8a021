package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.media.player.ConnectionListener;
import com.media.player.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.ErrorCodeRegisterControl;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.EventIpcShowUpActivity;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.NvrDiskInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;

import object.h264.native264.H264Native;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity
		implements 
		GestureDetector.OnGestureListener,  View.OnClickListener, 
		ViewSwitcher.ViewFactory,
		AudioCallback,
		PlaybackListener, 
		ConnectionListener,
		IRegisterIOTCListener,
		getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult,
		BridgeService.PlayInterface,ShouldClearBuffer, AudioEncoder.AudioRecordResult
{
	private GLView monitor;//视频
	/** 加载Dialog */
	private MyProgressBar mProgressBar;
	
	private DeviceInfo mDevice;
	private String mDevUID;


	private AlertDialog mSettingChangeFormatSDDialog;
 
	private boolean IsmVoiceGotoDev;// 按键说话
	private AudioEncoder audioEncoder;

	class SnapshotThread extends Thread {
		@Override
		public void run() {
			// The decoder is set up only when hardware VR decoding is enabled.
			if(UbiaApplication.ISVRHARDDECODE){ 
				initMediaDecode();
			}
			//快照							
			DeviceInfo deviceInfo = mDevice;
			// Needs mDevice to be set. snapshopBytes is assigned before message 1238 is queued, so
			// its handler sees the converted frame.
			snapshopBytes = ByteUtil.get420(deviceInfo.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	
	private Handler handler;
	
	//修改密码成功后断开设备并关闭页面
	private String newPassword;

	@Override
	public void CallBack_SetNewPasswordParamCallback(String uid, final int result, int value) {
		// Acted on only while this page is the running activity and the uid matches mDevUID;
		// anything else is ignored.
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())) {

			if(uid != null && uid.equals(mDevUID))
			{
			    // The progress bar and toasts are touched, so the work is moved to the UI thread.
			    this.runOnUiThread(new Runnable() {
					public void run() {
				
						mProgressBar.hide();
						if(result == 0)
						{
							showToast(R.string.ChengGongXiuGaiMiMaQZXDL);
							// The in-memory password is updated before the database row, and the
							// row takes it from mDevice.
							mDevice.viewPassword = newPassword;
							DatabaseManager m = new DatabaseManager(LiveViewYLianVRIPCActivity.this);
							// The account is always saved as "admin", with two empty strings,
							// whatever mDevice holds.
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
							
							// After 500 ms the device is marked offline, its connection is stopped
							// and the page closes; by then the new password is already in mDevice
							// and the database.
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
	@Override
	public void CallBack_SetWifiParamCallback(String uid, final int result, int value) {
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && (uid != null) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (result == 0) {
					    // On success the Wi-Fi AP list is requested again only after 3000 ms; on
					    // failure nothing is re-requested.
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
		// Unlike the other setters, this runs for any uid, whether or not this page is the running
		// one. Success sets the shared formatting flag before the info refresh.
		this.runOnUiThread(new Runnable() {
			public void run() {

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
		// uid is compared without a null check, so a null uid throws here instead of being
		// ignored.
		if (MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
			        mProgressBar.dismiss();
			        // Here settings are re-read only on success.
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
		// uid must not be null here either.
		if (MainCameraFragment.getRunningActivityName(LiveViewYLianVRIPCActivity.this.getClass().getSimpleName()) && uid.equals(mDevUID)) {
         runOnUiThread(new Runnable() {
		
        	 
			@Override
			public void run() {

				// Settings are re-read from the device whether the change succeeded or failed.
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
	
	@Override
	public void getWifiState(String uid, int value, int strength) {
		// Forwarded to the handler's thread as message 1112: obj is the uid, arg1 the state value
		// and arg2 the strength.
		Message msg = new Message();
		msg.what = 1112;
		msg.obj = uid;
		msg.arg1 = value;
		msg.arg2 = strength;
		handler.sendMessage(msg);
	}
	
    boolean IsPlayReceiver = false;
	@Override
	public void playStartError(final int error_code) {
		LogHelper.d("tip", "error Code = "+error_code);
		this.runOnUiThread(new Runnable(){
			
            public void run() {
				// Only negative codes are looked up, and a code with no tip shows nothing.
				if(error_code < 0){
					if(!IsPlayReceiver){
						String errorTip = ErrorCodeRegisterControl.getErrorTipByErrorCode(error_code);
						if(errorTip != null){
							ToastUtils.showLong(LiveViewYLianVRIPCActivity.this, errorTip);
						}
					}
				}
				// The flag is set after every call, whatever the code, so only the first
				// playStartError can show a toast; later errors are only logged.
				IsPlayReceiver = true;
			}
		});
	}

	
	private void goNext() {
		// Teardown order: the last snapshot is taken first, then the GL view drops the camera,
		// then the live stream and decoder for mDevUID stop, all before the event page starts.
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
		// Passed as 1 or 0, not as a boolean.
		bundle.putInt("camera_public", mDevice.isPublic ? 1 : 0);
		bundle.putBoolean("isLive", true);
		itNext.putExtras(bundle);
		itNext.setClass(LiveViewYLianVRIPCActivity.this,
				EventIpcShowUpActivity.class);
		LiveViewYLianVRIPCActivity.this.startActivity(itNext);
	}

	private void formatSDCard() {
		// The dialog is built once and then reused. Confirming sends FormatSD for mDevUID;
		// cancelling only closes it.
		if (mSettingChangeFormatSDDialog != null) {
			mSettingChangeFormatSDDialog.show();
		} else {
			mSettingChangeFormatSDDialog = new AlertDialog.Builder(
					LiveViewYLianVRIPCActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getText(R.string.JingGao))
					.setMessage(getText(R.string.GeShiHuaShiBai))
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

	@Override
	public void AudioEchoData(byte[] PCMdata, int recordSize) {
		// The first PCM buffer only creates the encoder and is dropped; later buffers reach the
		// encoder only while IsmVoiceGotoDev is true.
		if (audioEncoder == null) {
			LogHelper.v("main","audioEncoder ==null");
			audioEncoder = new AudioEncoder(LiveViewYLianVRIPCActivity.this);
		} else {
			if (IsmVoiceGotoDev) {
				audioEncoder.callBackAudioData(PCMdata, recordSize);
			}
		}
	}

}
