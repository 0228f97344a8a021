package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.UIFuntionUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import com.l.audio.AudioCallback;
import com.media.player.ConnectionListener;
import com.media.player.PlaybackListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback, PlaybackListener, ConnectionListener,
IRegisterIOTCListener,getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
ShouldClearBuffer, AudioEncoder.AudioRecordResult
{

	private boolean isHorizontal;					// 横屏画面显示
	private String mDevUID;							// 设备UID
	private String mDevUUID; // 设备UUID
	private ImageView rightIco;

	private int streamType;							// 流质量

	private DeviceInfo mDevice;						// 设备当前的信息
	private MyCamera mMyCamera;						// 摄像机对象

	private RelativeLayout mView;
	private TextView mTime;							// 时间

	private TextView txtWiFiSSID;					// WiFISSID

	private PopupWindow mPopupWindowSetting;		// 设置弹出层

	private AlertDialog mSettingChangePwdAlertDialog;			// 修改摄像机密码
	private AlertDialog mSettingChangeIpAlertDialog;			// 修改摄像机IP
	private AlertDialog mSettingChangeRecordDialog;				// 修改录像策略弹框
	private AlertDialog mSettingChangeFormatSDDialog;			// 格式化SD卡弹框
	private AlertDialog mSettingChangeMotionsensitityDialog;	// 修改移动侦测灵敏度弹框
	private AlertDialog mSettingChangeIRDialog;					// 修改IR工作模式
	private AlertDialog mSettingChangeIRLedDialog;				// 修改IR灯状态
	private AlertDialog mSettingChangeWifiDialog;				// 修改输入新的WIFI密码弹窗
	private AlertDialog mSettingShowQrcodeDialog;				// Qr码显示弹窗
	private AlertDialog mSettingChangeFilpDialog;				// 翻转模式弹窗

	private int nowScreenWidth;						// 屏幕宽度
	private LinearLayout.LayoutParams params;
	private GLView monitor;								// 画面显示控件
	
	private boolean IsmVoiceComeFromDev;			// 麦克风图标状态变量
	private boolean IsmVoiceGotoDev;				// 说话图标状态变量

	int[] width;									// 宽度
	
	TextView record_mode;							// 录像模式
	TextView motion_level;							// 移动侦测
	TextView notify_mode;							// 信息通知

	private boolean isShowOtherPanel;				// 是否显示其他设置信息

	private TextView text_number;							// 文本说明
	private TextView text_number_new;
	private TextView text_time;								// 文本说明
	private TextView live_regulate_tv;						// 高清、标清操作文本

	private ImageButton img_control_runrefresh;		// 操作刷新图标

	private boolean isruningRefresh;				// 刷新运行

	RelativeLayout live_title;						// 标题
	
	RelativeLayout control_bottom_new;				// 底部控制栏

	private ImageView tipImgView;   //首次进入的提示图片
	
	private RelativeLayout live_preset_vertical_rl;		// 竖屏预设图标显示
	private LinearLayout bottom_menu_ll;

	private TextView getting_preset_tip;				//获取预制点 提示文本
	private LinearLayout no_preset_tips_ll;          //无预制点 的提示
	private ImageView live_loudspeaker_iv;			// 竖屏扬声器
	private ImageView live_sound_vertical_iv;		// 竖屏声音图标
	private boolean isHardDecodeInitialSuccess; //硬解初始化成功？
	private ListView liv_preset_lv;                    //预制点列表
	private List<PresetInfo> presetList;
	private boolean isGetPresetListSuccess;             //获取列表成功  用于显示 预制点 提示
	private MyProgressBar mProgressBar;

	// 截图线程
	class SnapshotThread extends Thread
	{
		@Override
		public void run()
		{
			//预览截图
			if((UbiaApplication.ISVRHARDDECODE)){
				// The media decoder is set up on this thread before the snapshot is converted, and
				// only when ISVRHARDDECODE is on.
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(
					mDevice.getSnapshot());
			// The message is sent only after snapshopBytes is assigned, so the handler for 1238
			// can read the converted snapshot.
			mHandler.sendEmptyMessage(1238);
		}
	}

	private void showPresetListInfo() {
		// This has three states. With presets, the list shows. With an empty list after a
		// successful fetch, the no-preset tip shows. With an empty list and no successful fetch
		// yet, the list is hidden and the fetching tip shows.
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
	
	private void addImageGallery(File file){  
		ContentValues values = new ContentValues();  
		// The entry is registered by absolute file path as a JPEG in external media.
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());  
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);  
	}
	/**
	 * The bitmap goes through a JPEG at quality 100 and is decoded again. If any step throws, the
	 * original bitmap is returned.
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
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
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
	
	private String getPerformance(int value)
	{
		// Below 30 gives Cha, 30 to 59 gives PuTong, and 60 or more gives Jia.
		if (value < 30)
			return getText(R.string.Cha).toString();
		else if (value < 60)
			return getText(R.string.PuTong).toString();
		else
			return getText(R.string.Jia).toString();
	}

	private String getSessionMode(int value)
	{
		// Only 0, 1 and 2 have their own text; every other value, negative ones included, maps to
		// Wu.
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


	public static boolean isSDCardValid()
	{
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	private void quit()
	{
		mProgressBar.show();
		if (monitor != null) {
			monitor.deattachCamera();
		}
		StopAllSpeak();
		Bundle bundle = new Bundle();
		// The same extras are returned here and when resultCode is 123, with the snapshot always
		// left null.
		bundle.putString("dev_uuid", mDevUUID);
		bundle.putString("dev_uid", mDevUID);
		bundle.putByteArray("snapshot", null);
		bundle.putInt("camera_channel", streamType);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);

		isquit = true;
		// isquit is set and pending Reconnectrun callbacks are removed before finish(), so a
		// queued reconnect does not run once the page is quitting.
		handler.removeCallbacks(Reconnectrun);
		finish();
		System.gc();
	}

	private Handler handler;
	private Handler mHandler;

	boolean isquit = false;

	Runnable Reconnectrun;
	
	/**
	 * This returns false for a null or empty path and for any write failure. An existing file is
	 * overwritten, not appended to.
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
			// The image is added to the gallery only after the file was written and closed without
			// error.
			addImageGallery(new File(path));
			return true;
		} else {
			return false;
		}
	}


	private void setupViewInLandscapeLayout(){
		isHorizontal = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 横屏
		setContentView(R.layout.new_ipc_live_view_landscape);
		nowScreenWidth =  this.getWindowManager().getDefaultDisplay().getWidth();

		// The old GLView is detached and recycled before the field is pointed at the view of the
		// new layout.
		if(monitor != null){
			monitor.deattachCamera();
			monitor.recycled();
		}
		monitor = null;
		monitor = (GLView)findViewById(R.id.monitorLayout);
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// The monitor's height is set to the display width.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				width
		);
		monitor.setLayoutParams(params);
		monitor.setIsHorizontal(isHorizontal);
		
		mView = (RelativeLayout)findViewById(R.id.mview_rl);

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
		live_title.getBackground().setAlpha(148);
		
		bottom_menu_ll = (LinearLayout) findViewById(R.id.bottom_menu_ll);
		bottom_menu_ll.getBackground().setAlpha(100);

		text_number = (TextView) findViewById(R.id.text_number);
		text_number.setVisibility(View.GONE);
		text_number_new = (TextView) findViewById(R.id.text_number_new);

		text_time =(TextView) findViewById(R.id.text_time);

		monitor.setmUid(mDevUID);
		
		// 1 shows BiaoQing, 0 GaoQing and 2 ChaoQing; any other stream type leaves the text
		// unchanged.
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
		
		// Any settings dialog or popup still open is closed when the landscape layout is built.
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
		// This flips the flag on every landscape setup instead of setting it to a fixed value.
		isShowOtherPanel = !isShowOtherPanel;
		if (mPopupWindowSetting != null && mPopupWindowSetting.isShowing()) {
			mPopupWindowSetting.dismiss();
		}
		
		findViewById(R.id.timelineView).setVisibility(View.GONE);
	}

	private void record() {

	}
	
	
	private void setupViewInPortraitLayout(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// 竖屏
		setContentView(R.layout.new_ipc_live_glview_portrait);
		isHorizontal = false;
		
		nowScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

		
		mView = (RelativeLayout)findViewById(R.id.mview_rl);
		
		// The tip is shown only while no tip view is held and the preference is still true, which
		// is its default.
		if (tipImgView == null && PreferenceUtil.getInstance().getBoolean("FIRST_ENTER_IPC_LIVE_PAGE", true)) {
			// Portrait stays locked until the tip is dismissed; the last tap releases it to
			// SCREEN_ORIENTATION_SENSOR.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //提示图显示期间锁定竖屏
			tipImgView = (ImageView) this.findViewById(R.id.tip_iv);
			// The tag true means the settings image is showing and one more tap moves to the
			// gestures image. With the tag false, the next tap stores the flag and hides the tip.
			tipImgView.setTag(true);
			tipImgView.setVisibility(View.VISIBLE);
			// Keeperplus starts straight at the gestures image, so a single tap dismisses its tip.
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
		// Using the width as the height makes the monitor as tall as the display is wide, which
		// gives a square view in portrait.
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
		// The device snapshot is fed as the first frame, and the flag passes whether hardware
		// decoding was set up.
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
		// Sound from the device only: sound icon on, loudspeaker normal. Speaking to the device
		// only: loudspeaker pressed, sound muted. Both: sound on, loudspeaker pressed.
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
			// With neither direction active, both icons show off and all speaking is stopped.
			live_loudspeaker_iv.setBackgroundResource(R.drawable.live_downbar_icon_loudspeaker);
			live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_mute_img);
			StopAllSpeak();
		}
		// The preset row is shown only when the flag equals 1; any other value hides it.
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
				// Each tap flips the refresh state and swaps the icon to match.
				isruningRefresh = !isruningRefresh;
				if (isruningRefresh) {
					img_control_runrefresh.setImageResource(R.drawable.refresh_run_on);
				}else {
					img_control_runrefresh.setImageResource(R.drawable.refresh_run);
				}
			}
		});

		// isruningRefresh survives the layout rebuild, so the icon is restored from it here.
		if (isruningRefresh) {
			img_control_runrefresh.setImageResource(R.drawable.refresh_run_on);
		}else {
			img_control_runrefresh.setImageResource(R.drawable.refresh_run);
		}
	}

	@Override
	public View makeView() {
		// The ViewSwitcher fills its slots with plain TextViews.
		return new TextView(LiveViewYLianVRIPCActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from request 99 the monitor is bound again. The click listener is set only in
		// landscape, and a frame is fed only when hardware decoding succeeded.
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
}
