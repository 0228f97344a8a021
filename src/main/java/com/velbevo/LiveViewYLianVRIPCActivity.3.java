package com.velbevo;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.crash.CrashHandler;
import com.decoder.xiaomi.H264Decoder;
import com.l.audio.AudioFrameQueue;
import com.l.audio.AudioPlayer;
import com.stream.listener.ConnectionListener;
import com.stream.listener.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import object.h264.native264.H264Native;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements
        GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory,
        AudioPlayer.AudioCallback, PlaybackListener, ConnectionListener, IRegisterIOTCListener,
        getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
        ShouldClearBuffer, AudioEncoder.AudioRecordResult {
	private TextView mTime;
	private MyProgressBar mProgressBar;
	private String mDevUID;
	private String mDevUUID;
	private PopupWindow popupWindow_in;
	private View popv_infrared; // 红外或者其它需要选择的其中一个

	private DeviceInfo mDevice;
	Resources res;
	String retext;


	private boolean onActivityRuning = false;
	private boolean isruningRefresh = false;

	private boolean isHorizontal = false;


	

	private GestureDetector mGestureDetector;


	private ImageView full_screen_iv; // 全屏图标
	private ImageView live_sound_vertical_iv; // 竖屏的声音button

	private String mConnStatus;
	private GLView monitor;
	private AudioPlayer audioPlayer;
	private AudioEncoder audioEncoder;
	private AudioFrameQueue AudioBuffer;
	private int screenWidth, screenHeight;
	private boolean IsmVoiceComeFromDev;// 播放或停止音频用到
	private boolean IsmVoiceGotoDev;// 对讲用到
	private ImageView live_loudspeaker_iv;
	private boolean FramThreadStart;
	private boolean isruning;
	private boolean isThisGetList;
	private Handler handler ;
	private ClickHandler mDeviceSettingOnClick;
	

	boolean IsPlayReceiver;
	private ImageView voice_state;
	private MyCamera mMyCamera;
	private boolean bInitH264;
	private boolean isSupportClick;
	private boolean isClickReplace;

	private int mOnlineNm;


	private boolean isOneShow;


	private boolean isHardDecodeInitialSuccess;

	Bitmap bitmap;

	H264Decoder H264Decoder;
	private ArrayList<String> infolist;
	private InfoListAdapter mAdapter;
	private byte bPlayType;
	CrashHandler.LogSaver mSave;
	boolean LastIsListen;
	Bitmap[] arrayOfBitmap;
	@SuppressLint("HandlerLeak")
	private Handler checkHandler;

	/**
	 * 布局横竖屏切换监听函数
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isOpenSteerWheel = true;
		mOnlineNm = -1;
		// The orientation is read from the current resources rather than from newConfig.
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

	boolean isOpenSteerWheel;
	private double num;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IsPlayReceiver = false;
		mGestureDetector = new GestureDetector(this, new MyGestureListener(this));
		setContentView(R.layout.new_ipc_live_glview_portrait);
		bPlayType = -1;

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight= display.getHeight();
		// This is the scale of the screen width against 720 px. For example, a 1080 px wide screen
		// gives 1.5.
		num=screenWidth/720.0;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(mSave));
		initView();
	

		audioEncoder = new AudioEncoder(this);
		mProgressBar = new MyProgressBar(LiveViewYLianVRIPCActivity.this);
		mProgressBar.show();

		initExitPopupWindow_Infrared();

		res = getResources();
		retext = res.getString(R.string.ZaiXianRenShu);

		initSettingPopupWindow();
		initExitPopupWindow_Group_d();

		infolist = new ArrayList<String>();
		mAdapter = new InfoListAdapter(this, infolist);

		// The extras must be present. dev_uid selects which existing camera is fetched.
		Bundle bundle = this.getIntent().getExtras();
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		mMyCamera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);

		FramThreadStart = true;
		isThisGetList = true;
		// Every 5 seconds this re-enables clicks and clears the replace flag. It stops once
		// isruning is false, which onDestroy sets.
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



	public void initExitPopupWindow_Infrared() {
		popv_infrared = LayoutInflater.from(this).inflate(R.layout.popup_i,
				null);
		popupWindow_in = new PopupWindow(popv_infrared,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow_in.setAnimationStyle(R.style.AnimationPreview);

		popupWindow_in.setFocusable(true);
		popupWindow_in.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		popupWindow_in.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow_in.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupWindow_in.dismiss();
			}
		});
		// Returning false lets the touch continue to the popup. Only an outside touch dismisses
		// it.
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
		// Both icons are reset even when neither audio nor talk was active, and any exception is
		// swallowed.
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

	protected void StartAudio() {
		AudioBuffer = AudioFrameQueue.getInstance();
		audioPlayer = AudioPlayer.create(AudioBuffer, this, this);
		
		StartEcho();
		// This shares the lock with StartEcho and StopEcho, so the player and queue are not
		// started and cleared at the same time. Device commands are sent only when
		// getfgNoSupportAudioIn() returns 0.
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
		// The icon change is posted to the UI thread because this may be called from another
		// thread.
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
			// and the audio thread is stopped 300 ms later.
			handler.postDelayed(new Runnable() {
				public void run() {
					if (0 == mDevice.getfgNoSupportAudioIn()) {
						CPPPPIPCChannelManagement.getInstance().PPPPStopAudioThread_Audio(mDevUID);
					}
				}
			}, 300);
		}

		// Stopping playback always ends the intercom too.
		StopTalk();
	}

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
		// This blocks the calling thread for 500 ms before the recorder state is read. Talking
		// starts only when getRecordState() returns 1; any other value shows a toast instead.
		SystemClock.sleep(500);
		if (audioPlayer.getRecordState() == 1) {
			StartEcho();
			audioEncoder.StartEncoder();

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

	protected void StopTalk() {
		LogHelper.i("onTouch", "button_say.StopTalk");
		if(voice_state!=null){
			voice_state. setVisibility(View.GONE);
		}

		// The stop-talk command is sent only when an encoder exists, but the flag and icon are
		// reset either way.
		if (audioEncoder != null) {
			audioEncoder.StopRecord();

			StopEcho();
			CPPPPIPCChannelManagement.getInstance().PPPPStopTalk(mDevUID);
		}
		IsmVoiceGotoDev = false;
		live_loudspeaker_iv
				.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isHorizontal) {
				System.gc();
				isHorizontal = false;
				// Forcing portrait and then going back to sensor mode leaves the screen in
				// portrait while still allowing later rotation. The break keeps back = true, so
				// the key is consumed.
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

	@Override
	protected void onDestroy() {
		saveVideoByException();
		// The flags are cleared first so loops that test them stop before decoders and audio are
		// released.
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

		mDevUID = null;
		// checkHandler must be non-null here. These removals drop any pending delayed messages so
		// none arrive after destruction.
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

	private void StopEcho() {
		synchronized (this) {
			if (audioPlayer != null) {
				audioPlayer.stop();
			}
			// The queue is cleared so frames buffered before the stop are not played on the next
			// start.
			if (AudioBuffer != null) {
				AudioBuffer.clear();
			}
		}
	}

	private void StartEcho() {
		synchronized (this) {
			if (audioPlayer != null) {
				audioPlayer.start(mDevice.getAudioCodec());
			}

			// Clearing after start drops stale frames left from a previous session.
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
			// The photo is saved only when a bitmap exists. A missing bitmap and a failed save
			// both show the same failure toast.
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
										// 98: 照片已保存并扫描完成
										message.what = 98;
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
	public void lastsnap() {
		if (isSDCardValid()) {
			File Filelast = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
			        "/LastSnapshot/");
			File tempfile = new File(Filelast.getAbsolutePath() + "/" + mDevUID);
			// mkdir creates only one level, so the parent must be created before the per-device
			// folder.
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

			// There is one file per device, LastSnapshot/<uid>/<uid>.jpg, and it is overwritten on
			// every pause.
			String snapfile = tempfile.getAbsoluteFile() + "/" + mDevUID
					+ ".jpg";

			Bitmap lastFrame = null;
			if (monitor != null) {
				LogHelper.v("IOTCamera", "monitor !＝  null------can get bitmap------------");
				// With hard decoding the frame comes from the renderer; otherwise it comes from
				// the last software-decoded view.
				if (isHardDecodeInitialSuccess) {
					lastFrame = monitor.getRenderLastPlayView();
				} else {
					lastFrame = monitor.getLastPlayingView();
				}

			} else {
				lastFrame = bitmap;
				LogHelper.v("IOTCamera", "monitor is  null------can not get bitmap---------var23 = bitmap;--");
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

	@Override
	protected void onPause() {
		super.onPause();
		onActivityRuning = false;
		isruningRefresh = false;
		LogHelper.v("main", "LiveView on onPause");

		// The snapshot is taken before the stream is stopped and the camera detached, while the
		// monitor still holds the last frame.
		lastsnap();

		// Stream and decoder stop only when both the monitor and the UID are set. onDestroy clears
		// the UID.
		if (monitor != null && mDevUID != null) {
			CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(mDevUID);
			H264Native.H264DecoderStop(mDevUID);
			monitor.deattachCamera();
		}
		StopAllSpeak();// 暂停声音

	}

	class SnapshotThread extends Thread {

		@Override
		public void run() {
			
			// The hard decoder is initialised before the snapshot data is prepared.
			if (UbiaApplication.ISVRHARDDECODE) {
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			// 1238: 本地截图数据已就绪
			mHandler.sendEmptyMessage(1238);
		}
	}

	// 按修改时间从新到旧排序
	private class ImageInfoComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByModifiedTime((ImageInfo) lhs, (ImageInfo) rhs);
		}

		public int compareByModifiedTime(ImageInfo t11, ImageInfo t22) {
			int ret = -1;
			// A null t22 is checked first and returns -1. A null t11 with a non-null t22 returns
			// 1.
			if (t22 == null) {

				return ret;
			}

			if (t11 == null) {
				ret = 1;
			} else {
				// The difference is kept as a long and only its sign is returned. For example, t11
				// = 2000 and t22 = 1000 gives -1000, so -1 and t11 sorts first, which puts the
				// newest first.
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
}
