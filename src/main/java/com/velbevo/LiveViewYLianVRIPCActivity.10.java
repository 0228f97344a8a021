package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioPlayer;
import com.medialib.player.ConnectionListener;
import com.medialib.player.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.ToastUtils;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.util.ArrayList;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

//实时视频
@SuppressLint("NewApi") public class LiveViewYLianVRIPCActivity extends BaseActivity 
	implements GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory, AudioPlayer, PlaybackListener, ConnectionListener, IRegisterIOTCListener, getCountBack,
    BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {

	/**
	 * Gates dialogs that should appear only while this screen is active.
	 */
	private boolean onActivityRuning = false;
	private String mDevUID;
	private MyProgressBar mProgressBar;
	private ClickHandler mDeviceSettingOnClick;
	
	private LinearLayout						image_panel_ll;
	private ImageView vr_mode_gray_iv;
	private TextView record_model_tv; //录像模式
	
	private TextView firmware_version_tv;
	private TextView device_uboot_tv;
	private TextView firmware_kernel_tv;
	private TextView firmware_filessystem_tv;
	private ImageView clock_watermark_iv; //设置时钟标识（全局防护页面）
	private ImageView summertime_mark_iv; //设置夏令时（全局防护页面）
	private RelativeLayout global_protection_rl; //全局防护
	private RelativeLayout summertime_mark_change_rl;
	private RelativeLayout motiondetect_enable_change_rl; //是否启动移动侦测
	private RelativeLayout osd_rel; //水印开关
	private ImageView protection_enable_iv;
	private ImageView motion_enable_iv;
	private RelativeLayout motion_detection_change_rl;
	private TextView motion_detection_tv;
	private TextView ir_tv;
	private TextView irLed_tv;
	private RelativeLayout irled_change_rl; //红外灯显示
	private TextView filp_tx;  //翻转模式TextView
	private TextView filp_putmode_tx;
	private RelativeLayout filp_putmode_change_rl;
	private RelativeLayout recodetime_settings_change_rl; //录像时间设置
	private RelativeLayout format_sdcard_rl;//格式化SD卡
    private LinearLayout alarm_panel_ll; //告警面板ll
   
    private ImageView camera_iv; 
    
	private TextView camera_name_tv; 
	
    private LinearLayout mRadioGroup_content;
	private HorizontalMenuScrollView mHorizontalMenuScrollView;
    private LinearLayout  network_panel_ll;  //网络面板ll
    private LinearLayout  deviceinfo_panel_ll;  //设备信息面板ll
	private LinearLayout  store_panel_ll;  //存储面板ll
	private LinearLayout  volume_panel_ll;  //音量面板ll

    private LinearLayout  preset_information_ll; 

	private SeekBar micSeekBar,spSeekBar;
    /**
     * Last speaker and mic values sent to the device, each 0 to 255.
     */
    public	int	micvalue;
    public	int	spvalue;
	private ImageView auto_get_net_iv;

	
	private FrameLayout live_loudspeaker_fl;
	private RelativeLayout live_other_panel_rl;
	private ImageView wifi_signl_iv,wifi_lock_iv;
	private ListView live_photo_lv;
	private LinearLayout live_photo_tip_ll;
	private l mDataImageListVelbevoAdapter; //图片适配器
	private ImageView photo_album_img; //相册图片
	private ImageView pane_viedo_playback_iv; //侧边栏录像回放图片
	private RelativeLayout mic_rel; //MIC设置
	private RelativeLayout speaker_rel; //扬声器设置
	private TextView txtWiFiSSID; //获取本地Wi-Fi名称
	private RelativeLayout wifi_change_rl; //修改本地Wi-Fi密码
	private ImageView music_img; //音乐图片

	private boolean isHorizontal;
	/**
	 * Cleared only once the playback panel is actually opened in portrait.
	 */
	private boolean openPlayBackFromHorizontal;//是否横屏下打开回放
	
    private boolean isSupportPreset;

	private LinearLayout live_photo_panel_ll;
	private LinearLayout live_playback_panel_ll;
	private LinearLayout live_setting_panel_ll;
	private LinearLayout live_preset_panel_ll;

	private LinearLayout no_preset_tips_ll; //没有预置点的情况下提示ll
	private LinearLayout add_preset_ll; //增加预置点的情况下提示ll
	//预置点标题
	private TextView getting_preset_tip;
	/**
	 * Side panel and settings panel to restore when the portrait view is rebuilt.
	 */
	private int showPanelSwitch; //切换左侧选中目标
	private int showSettingPanelSwitch;
	private ListView liv_preset_lv;
	private RelativeLayout bottom_menu_rl;
	private RelativeLayout live_preset_vertical_rl;
	PresetAdapter mPresetAdapter;
	
	private TextView time_zone_tv; //时区

	private DeviceInfo mDevice;//当前设备信息

	private RelativeLayout ip_rl;
	private TextView ip_tv;
	private RelativeLayout subnetmask_rl;
	private TextView subnetmask_tv;
	private RelativeLayout gateway_rl;
	private TextView gateway_tv;
	private TextView sdcard_free_size_tv;
	private RelativeLayout dns_rl;
	private TextView dns_tv;
	private TextView pwd_tip_tv;
	private LinearLayout net_work_info_ll;

	private int screenHeight;
	
	private int size;
	
	int[] width;
	int[] height;

	/**
	 * Worker thread that converts the device snapshot off the UI thread and then signals mHandler.
	 */
	class SnapshotThread extends Thread{
		public void run(){
			// With hardware decoding on, the decoder is set up before the snapshot is converted.
			// Message 1238 is sent only after snapshopBytes is filled, so its handler reads the
			// converted frame.
			if (UbiaApplication.ISVRHARDDECODE){
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
    private TreeMap<String, ArrayList<ImageInfo>> mGroupImageMap;
	
	/**
	 * Binds and sets up the portrait layout. It restores the selected side panel and settings
	 * panel, or opens playback if that was asked for in landscape.
	 */
	private void initYLianPortraitView(){
		live_photo_panel_ll = (LinearLayout) findViewById(R.id.live_photo_panel_ll);
		live_playback_panel_ll = (LinearLayout) findViewById(R.id.live_playback_panel_ll);
		live_setting_panel_ll = (LinearLayout) findViewById(R.id.live_setting_panel_ll);
		live_preset_panel_ll = (LinearLayout) findViewById(R.id.live_preset_panel_ll);
		
		bottom_menu_rl = (RelativeLayout) findViewById(R.id.bottom_menu_rl);
		live_photo_lv = (ListView) findViewById(R.id.live_photo_lv);
		mDataImageListVelbevoAdapter = new l(this);
		live_photo_lv.setAdapter(mDataImageListVelbevoAdapter);
		live_photo_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int position, long arg3){
				// The album screen gets the current device and is told it was opened from live
				// view.
				Intent intent = new Intent(LiveViewYLianVRIPCActivity.this, PhotoForSingleDeviceActivity.class);
				intent.putExtra("deviceInfo", mDevice);
				intent.putExtra("isFromLive", true);
				ArrayList<String> dayList = new ArrayList<String>();
				// The TreeMap keeps day keys sorted, so a list position maps to the day at that
				// index. An out-of-range position or an empty map opens the album without a
				// searchDate. mGroupImageMap must be non-null by the time a row is clicked.
				dayList.addAll(mGroupImageMap.keySet());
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
		
		// mDeviceSettingOnClick must exist before this method runs, or these rows get a null
		// listener and ignore taps.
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
		// Both sliders span 0 to 255, and the raw progress is sent to the device unchanged.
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

			// The value is sent once, on release, not on every drag step. The progress bar stays
			// up until the device replies.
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
		
		// The preset row is shown only for devices that support presets. add_preset_ll is left as
		// the layout has it when presets are unsupported.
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
		
		// This runs on return to portrait after playback was asked for in landscape. Panel 102
		// opens only if the device reports SD capacity. Otherwise the flag stays set, so the next
		// portrait init tries again. This branch skips the panel restore, the sizing, the firmware
		// views and setSettingData.
		if(!isHorizontal && live_playback_panel_ll.getVisibility() == View.GONE &&
				openPlayBackFromHorizontal){
			if(mDevice.sdTotal<=0){
                // The SD card dialog is shown only while the activity is marked running, so it
                // never opens on a screen that is not showing.
                if(onActivityRuning){
                    ToastUtils.showSDCardInfoDialog(this, null, mDevice);
                }
			}else{
				panelSwitch(102);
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
				// Below 1280 px the 1280 baseline is scaled by a factor rounded to one decimal.
				// Example: 1080 / 1280 = 0.84375, and Math.round(8.4375) / 10 gives 0.8, so the
				// margin is 16, the icons 64 and the panel 112 px.
				float part =  Math.round(screenHeight / 1280f *10f) / 10f;
				boottom_menu_margin_top = (int)(20*part);
				my_playback_img_size = (int)(80*part);
				live_video_viw_height = (int)(140*part);
				live_video_viw.height = live_video_viw_height;
			}else if(screenHeight > 1800 && screenHeight < 1920){
				// Only heights 1801 to 1919 scale against 1920. Example: 1812 gives 0.9, so the
				// margin is 18, the icons 154 and the panel 225. A height of 1900 rounds to 1.0
				// and keeps the full 20/172/250.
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
			// These casts require the three menu entries to sit inside a LinearLayout.
			LinearLayout.LayoutParams vedio_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.viedo_playback_ll).getLayoutParams();
			vedio_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			LinearLayout.LayoutParams music_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.music_ll).getLayoutParams();
			music_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			LinearLayout.LayoutParams photo_ll_param = (LinearLayout.LayoutParams)findViewById(R.id.photo_album_ll).getLayoutParams();
			photo_ll_param.setMargins(0,boottom_menu_margin_top,0,0);
			
			// The icons are resized only if they were bound earlier. This method never assigns
			// them.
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
}
