package com.velbevo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.recorder.FrameRecorder;
import com.l.audio.AudioPlayer;
import com.media.callback.ConnectionListener;
import com.media.callback.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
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
import com.sylato.util.PreferenceUtil;
import com.sylato.util.SavePhoto;
import com.sylato.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,
		ViewSwitcher.ViewFactory,
		AudioPlayer, PlaybackListener, ConnectionListener, IRegisterIOTCListener, getCountBack,
		BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
		ShouldClearBuffer, AudioEncoder.AudioRecordResult {

	public static Handler goEventHandler;

	private Handler handler;

	private TextView title;

	private MyProgressBar mProgressBar;

	private DeviceInfo mDevice;

	private String mDevUID;
	Bitmap bitmap;

	private boolean isHardDecodeInitialSuccess;

	private int size;

	private ImageView saveImage_iv;
	private ImageView vr_mode_gray_iv;

	private boolean onActivityRuning;
	FrameRecorder recodeHelper;

	private GLView monitor;

	private PopupWindow mPopupWindowSetting;
	private PopupWindow popupWindow_in, popupWindow_group_d;
	private FrameLayout  pop_vga_fl, pop_hd_fl, pop_normal_fl, pop_rotate_fl, pop_mirror_fl, pop_mirror_rotate_fl,
			pop_indoor50_fl, pop_indoor60_fl, pop_outdoor_fl, night_ir, auto_pir, day_ir;
	FrameLayout pop_1080p_fl;

	private boolean isHorizontal;
	/**
	 * Holds the time of the last counted tap on the title and is used by the debug double-tap
	 * check in onClick.
	 */
	private long mBackPressTime;
	
	private boolean isPTZAuto;

	private Animation myAnimation_zoomout;

	private boolean openPlayBackFromHorizontal;

    boolean StartisIFrame;
	private LinearLayout add_preset_ll;
	private LinearLayout live_playback_panel_ll;
	private RelativeLayout live_regulate_vertical_rl;
	private List<PresetInfo> presetList;
	private boolean IsmVoiceComeFromDev;
	boolean LastIsListen;

	private boolean IsmVoiceGotoDev;
    private int mPopViewSettingWidth;
    private ImageView clock_watermark_iv,summertime_mark_iv;
	private boolean isOSD, isDST;
	private int nowScreenWidth;
	private int screenHeight;
	private boolean isShowOtherPanel;

	/**
	 * Prepares the snapshot off the UI thread. The hardware decoder is set up first when VR hard
	 * decoding is on, then the device snapshot is converted with ByteUtil.get420, and message 1238
	 * hands the result to mHandler.
	 */
	class SnapshotThread extends Thread {

		@Override
		public void run() {
			if (UbiaApplication.ISVRHARDDECODE) {
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			// 1238: 截图数据已就绪
			mHandler.sendEmptyMessage(1238);

		}

	}

	/**
	 * Handles every click on the screen. While the device is known and not connected, every view
	 * except left_ll is blocked and a reconnect is started instead.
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
					// Checked again on the worker thread. Status 8 is left alone as well, so an
					// attempt that is already running is not restarted.
					if (mDevice.connectionStatus != 2
							&& mDevice.connectionStatus != 8) {
						LogHelper.e("test", "重连设备！！！  selectedDevice.UID=" + mDevice.UID);
						// Resetting connect_count lets the retry count start from zero.
						mDevice.connect_count = 0;
						String uid = mDevice.UID;
						String name = mDevice.viewAccount;
						String pwd = mDevice.viewPassword;
						// The old session is stopped before the new one starts, with a 300 ms
						// pause between them.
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
			// In landscape this returns to portrait instead of leaving. Requesting portrait and
			// then sensor rotates the screen now and lets the sensor drive orientation again
			// afterwards.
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
			// Debug-only: two title taps less than 1 s apart toggle automatic PTZ, sending 1 to
			// start and 6 to stop. A gap of exactly 1000 ms matches neither branch and is ignored.
			if (PreferenceUtil.getInstance().getBoolean("IS_DEBUG_MODEL", false)) {
				long now = new Date().getTime();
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

            // The frame is read from a different source depending on whether hardware decoding
            // came up. If monitor is null, the bitmap from an earlier capture is kept.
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
					// The bitmap's lock is held while saving, so other code that synchronizes on
					// the same bitmap waits until it is written.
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

					// With no usable card, the info dialog is shown only while the activity is
					// running. The panel still opens when sdTotal is exactly 0, but not when it is
					// negative.
					if (mDevice.sdTotal <= 0) {
						if (onActivityRuning) {
							ToastUtils.showSDCardInfoDialog(this, null, mDevice);
						}
						if (mDevice.sdTotal == 0)
                            panelSwitch(102);
					} else {
						panelSwitch(102);
					}
				}
			}
			break;
		case R.id.live_calendar_vertical_fl:
			if (mDevUID != null && goEventHandler != null) {
				DeviceInfo info = MainCameraFragment.getexistDevice(mDevUID);
				if (info.sdTotal <= 0) {
					if (onActivityRuning) {
						ToastUtils.showSDCardInfoDialog(this, null, info);
					}
				} else if (isHorizontal) {
					// The flag records that the switch to portrait came from the playback button
					// in landscape.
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
			// Settings are refused while the camera is known, not in live stream, and
			// StartisIFrame is set.
			if (mCamera != null && !mCamera.isStartLiveStream() && StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
				return;
			}
			 // Popup width as a share of screen width is 1/4 in portrait, 1/5 with preset support
			 // and 1/7 in landscape. On a 1080 px screen that is 270, 216 or 154 px.
			 mPopViewSettingWidth = nowScreenWidth / 4;
			if ((mDevice != null) && (mDevice.getFgSupportPreset() == 1)) {
                mPopViewSettingWidth = nowScreenWidth / 5;
			}
			
			if (isHorizontal) {
				mPopViewSettingWidth = nowScreenWidth / 7;
				// Height is a multiple of the tapped button's height. Later assignments override
				// earlier ones, so the 1080p block below decides the final height when it runs.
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
			 // With these version suffixes the HD item is hidden whenever 1080p is offered, which
			 // leaves two rows.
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
			// The popup sits with its bottom edge at the top of the tapped view: y is the view's
			// screen top minus the popup height.
			mPopupWindowSetting.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - mPopupWindowSetting.getHeight());

			break;
		case R.id.live_sound_vertical_rl:
		case R.id.live_sound_vertical_fl:
			MyCamera mCamera2 = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			// This uses the same playback condition as the settings button. In that case the
			// button toggles playback sound; otherwise it toggles the live audio channel.
			if (mCamera2 != null && !mCamera2.isStartLiveStream() && StartisIFrame) {
				if (IsmVoiceComeFromDev) {
					// LastIsListen is cleared whenever the user turns listening off.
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
			// The mode switch is ignored while the progress bar is visible.
			if(mProgressBar !=null && mProgressBar.isShowing()){
				return;
			}
				monitor.changeSurfaceMode();

			break;
		case R.id.live_amplify_vertical_fl:
		case R.id.live_amplify_vertical_rl:
			System.gc();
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
			// A resolution change is only sent when a recorder exists and is not recording.
			// Otherwise the recording toast is shown, also when recodeHelper is null. Channel
			// values are 1 for VGA, 0 for HD and 2 for 1080p.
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
		// IR choices pass the same value to both calls (2 day, 1 night, 0 auto) and close the
		// popup. Flip and environment choices leave it open.
		case R.id.day_ir:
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
			// At most 10 presets are allowed; at 10 the add dialog is not opened.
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
	 * Sends the opposite of the current OSD state and flips isOSD at once, without waiting for the
	 * device's answer.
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
	
	private void setDST(boolean isDST){
		if(isDST){
			summertime_mark_iv.setImageResource(R.drawable.setting_switch_on);
		}else{
			summertime_mark_iv.setImageResource(R.drawable.setting_switch_off);
		}
		this.isDST = isDST;
	}
	
	/**
	 * Unlike setOSDSwitch, this leaves isDST unchanged; isDST only changes through setDST.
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
	 * Builds the add-preset dialog. Guard options are visible only when the device reports
	 * watch-preset support, and both guard flags start off each time the dialog opens.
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
				// The name must be non-empty after trimming and shorter than 32 bytes in the
				// default charset. Multi-byte characters count as more than one byte each.
				if ((name == null) || (name.length() <= 0)) {
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getString(R.string.QingShuRuYuZhiWeiMC));
					return;
				}
                if (name != null && name.getBytes().length>=32) {
                    ToastUtils.showShort(LiveViewYLianVRIPCActivity.this,getString(R.string.QingShuRuXiaoYu32GZJ));
                }else{
                    // With guarding on, seconds must be given and must be at most 300.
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
                    // The dialog is dismissed only after a request is sent; a name that is too
                    // long keeps it open.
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

}
