package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.media.stream.ConnectionListener;
import com.media.stream.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.VelbeVoLiveViewTopMenu;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.HorizontalMenuScrollView;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.util.List;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener ,
		View.OnClickListener , ViewSwitcher.ViewFactory ,AudioCallback , PlaybackListener,
		ConnectionListener , IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface,ShouldClearBuffer,AudioEncoder.AudioRecordResult {

	/** ------camera----**/
	private TextView				camera_name_tv;
	private EditTextDrawable		camera_new_pwd_et;
	private ImageView				camera_iv;
	private MyCamera mMyCamera;

	/** ------device info----**/
	private TextView				dns_tv;
	private TextView				gateway_tv;
	private TextView				ip_tv;
	private TextView				subnetmask_tv;

	private LinearLayout		net_work_info_ll;

	/** ------system info----**/
	private RelativeLayout	filp_putmode_change_rl;
	private RelativeLayout	format_sdcard_rl;
	private RelativeLayout	irled_change_rl;
	private TextView				sdcard_free_size_tv;
	private TextView				time_zone_tv;
	private SeekBar					spSeekBar;
	private SeekBar					micSeekBar;
	
	private RelativeLayout	summertime_mark_change_rl;
	private RelativeLayout	global_protection_rl;
	private RelativeLayout mic_rel;
	
	/** ------firmware info----**/
	private TextView				device_uboot_tv;
	private TextView				firmware_filessystem_tv;
	private TextView				firmware_kernel_tv;
	private TextView				firmware_version_tv;

	private String[]			timeZoneList;
	
	private DeviceInfo			mDevice;
	private TextView pwd_tip_tv;

	/** ------live setting----**/
	private LinearLayout		live_setting_panel_ll;

	private LinearLayout		deviceinfo_panel_ll;
	private LinearLayout		store_panel_ll;
	private LinearLayout		network_panel_ll;
	private LinearLayout		alarm_panel_ll;
	private LinearLayout		image_panel_ll;
	private LinearLayout		volume_panel_ll;

	private HorizontalMenuScrollView mHorizontalMenuScrollView;
	private LinearLayout				mRadioGroup_content;

	private List<VelbeVoLiveViewTopMenu>	settingTopMenuList;
	private LinearLayout.LayoutParams		params;
	private double							num;
	
	private boolean isHorizontal;//是否横屏
	private boolean isFristEnter;
	private int showPanelSwitch;
	private int showSettingPanelSwitch;
	
	private AlertDialog mSettingChangePwdAlertDialog;
	private MyProgressBar mProgressBar;
	private String							newPassword;
	
	private Drawable								showpsdOff;
	private Drawable								showpsdOn;

	private String mDevUID;
	private LinearLayout live_photo_panel_ll;
	private LinearLayout live_playback_panel_ll;
	private LinearLayout live_preset_panel_ll;
	
	private LinearLayout preset_information_ll;//预置位信息面板
	
	private RelativeLayout	live_preset_vertical_rl;
	private RelativeLayout	bottom_menu_rl;
	EditTextDrawable.DrawableListener drawablePwdListener;

	class SnapshotThread extends Thread {

		@Override
		public void run() {
			// The decoder is set up before the snapshot is converted when hardware decoding is on.
			// Message 1238 is sent only after snapshopBytes has been assigned.
			if (UbiaApplication.ISVRHARDDECODE) {
				initMediaDecode();
			}
			// 获取抓图数据
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
	
	/**
	 * 设置setting界面的内容
	 */
	private void setSettingData() {
		
		camera_name_tv.setText(mDevice.nickName);
		((TextView)findViewById(R.id.uid_tv)).setText(mDevUID);
		// A bitmap already held by the activity takes precedence over the device's stored
		// snapshot.
		if (null != bitmap) {
			camera_iv.setImageBitmap(bitmap);
		} else {
			camera_iv.setImageBitmap(mDevice.getSnapshot());
		}
		
		// Device IP and type are requested from the channel manager in both branches, whether or
		// not network info is already present.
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
		
		// Only -1 and 0 set a message here. Any other non-positive value leaves whatever text the
		// view already had.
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
			// Both sizes are divided by 1024 before the G suffix. For example, sdFree 15360 and
			// sdTotal 30720 show as "15.0G/30.0G".
			sdcard_free_size_tv.setText(String.format("%.1f", (float) mDevice.sdFree / 1024.0)+"G/"+
					String.format("%.1f", mDevice.sdTotal / 1024.0)+"G");
		}
		
		// The format row hides only when sdTotal is exactly 0, so it stays visible for -1 as well.
		if(mDevice.sdTotal!=0){
			format_sdcard_rl.setVisibility(View.VISIBLE);
		}else{
			format_sdcard_rl.setVisibility(View.GONE);
		}
		
		// -1 leaves the time zone text unchanged. timeZoneList is filled in initMenuData, which
		// therefore has to run before this method.
		if (mDevice.nGMTDiff != -1 && mDevice.nGMTDiff < timeZoneList.length) {
			time_zone_tv.setText(timeZoneList[mDevice.nGMTDiff]);
		}
		if (mDevice.recordmode != -1) {
			setRecordmode(mDevice.recordmode);
		}
		
		// Out-of-range volumes are reset to 155 and written back into mDevice, so both SeekBars
		// always get a value in 0..255.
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
			filp_putmode_change_rl.setVisibility(View.GONE);
		} else {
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
		
		// The preset row may be absent from the current layout, so it is null-checked before being
		// shown or hidden.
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
		// In landscape the argument is ignored and each call only toggles the timeline view.
		if (isHorizontal) {
			if (findViewById(R.id.timelineView).getVisibility() != View.VISIBLE) {
				findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.timelineView).setVisibility(View.GONE);
			}
		} else {
			// In portrait, selecting the panel that is already shown does nothing, except on first
			// entry.
			if ( !isFristEnter && showPanelSwitch == this.showPanelSwitch) {
				return;
			}
			// Other panels are hidden and the code stored before switching. An unknown code
			// therefore still hides them and is remembered, but shows no panel.
			showOtherPanel(false);
			this.showPanelSwitch = showPanelSwitch;
			switch (showPanelSwitch) {
				case 101:
				/**-------------------照片面板信息---------------**/	
					live_photo_panel_ll.setVisibility(View.VISIBLE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.GONE);
					
					//播放器菜单面板
					bottom_menu_rl.setVisibility(View.VISIBLE);
					scannerPhoto();//扫描照片
					break;
				case 102:
				/**-------------------视频面板信息---------------**/
					initHorizontalScrollView();
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.VISIBLE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.GONE);
					bottom_menu_rl.setVisibility(View.VISIBLE);
					break;
				case 103:
				/**-------------------设置面板信息---------------**/
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.VISIBLE);
					live_preset_panel_ll.setVisibility(View.GONE);
					bottom_menu_rl.setVisibility(View.GONE);
					break;
				case 104:
				/**-------------------预置位面板信息---------------**/
					live_photo_panel_ll.setVisibility(View.GONE);
					live_playback_panel_ll.setVisibility(View.GONE);
					live_setting_panel_ll.setVisibility(View.GONE);
					live_preset_panel_ll.setVisibility(View.VISIBLE);
					// Only the preset case shows the preset information panel, and the other cases
					// here do not hide it again.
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

		// The value is stored even when it matches no case. In that case every panel keeps its
		// current visibility.
		this.showSettingPanelSwitch = showSettingPanelSwitch;
		switch (showSettingPanelSwitch) {
			case 0:

				deviceinfo_panel_ll.setVisibility(View.VISIBLE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);

				break;
			case 1:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.VISIBLE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);
				break;
			case 2:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.VISIBLE);
				// mic_rel is changed only for a camera with mBIpcType 1. Otherwise it keeps its
				// previous visibility.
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
			case 3:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.VISIBLE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.GONE);

				break;
			case 5:
				deviceinfo_panel_ll.setVisibility(View.GONE);
				store_panel_ll.setVisibility(View.GONE);
				volume_panel_ll.setVisibility(View.GONE);
				alarm_panel_ll.setVisibility(View.GONE);
				network_panel_ll.setVisibility(View.GONE);
				image_panel_ll.setVisibility(View.VISIBLE);
				break;
			case 4:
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
		
		// The order here fixes the tab indices 0..5, and those match the cases in
		// settingPanelSwitch: 0 device info, 1 store, 2 volume, 3 alarm, 4 network, 5 image.
		// Reordering these adds would open the wrong panels.
		settingTopMenuList.add(live_view_top_device_info);
		settingTopMenuList.add(live_view_top_store_setting);
		settingTopMenuList.add(live_view_top_volume_setting);
		settingTopMenuList.add(live_view_top_alarm_setting);
		settingTopMenuList.add(live_view_top_network_setting);
		settingTopMenuList.add(live_view_top_image_setting);
		
		// 时区列表
		timeZoneList = getResources().getStringArray(R.array.TimeZoneList);
	}

	private void initSettingTopMenu() {

		// Old tabs are cleared first, so calling this again rebuilds the row instead of appending
		// duplicate tabs.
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

			// The first, last and middle tabs get slightly different side padding, 14/13, 13/13
			// and 13/14.
			if (i == 0) {
				linerLayout.setPadding(14, 0, 13, 0);
			} else if (i == settingTopMenuList.size() - 1) {
				linerLayout.setPadding(13, 0, 13, 0);
			} else {
				linerLayout.setPadding(13, 0, 14, 0);
			}

			linerLayout.addView(imageView);
			linerLayout.addView(textView, params);

			// Only the tab whose index equals the current setting panel starts selected. A value
			// outside 0..5 leaves every tab unselected.
			if (showSettingPanelSwitch == i) {
				linerLayout.setSelected(true);
			}

			linerLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {

						// The inner i shadows the outer loop index. Tab i was given id i + 1000,
						// so this looks up each tab by its position. settingPanelSwitch(i) then
						// receives that position, which means child order must stay the same as
						// panel order.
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
		// The time zone screen is started with request code 0. It receives the device UUID, UID
		// and current time zone index as extras.
		startActivityForResult(intent, 0);
		
	}

	/**
	 * 设置修改密码弹出框
	 * 
	 */
	private void showPWDDialo() {
		// The dialog and its views are built once and then reused. Later calls only show it again,
		// so any text typed earlier is still in the fields.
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
					// Both fields must be non-empty before the old password is compared with the
					// locally stored viewPassword.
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
							
							// After the command is sent, the new password is held in newPassword.
							// The dialog closes and the progress bar is shown.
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
			// Drawables used with setCompoundDrawables draw nothing until their bounds are set.
			showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());// 这一步必须要做
			showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
			// showpsdOn and showpsdOff are created only on this first build, before the listener
			// is attached and pwdToggleShowpsd runs.
			camera_new_pwd_et.setDrawableListener(drawablePwdListener);
			pwdToggleShowpsd();
			
			mSettingChangePwdAlertDialog.show();
		}
	}
	private int size;
	Bitmap bitmap;
		
}
