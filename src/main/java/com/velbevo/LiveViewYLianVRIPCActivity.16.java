package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.media.callback.ConnectionListener;
import com.media.callback.PlaybackListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.RecodeTimeListInIpcActivity;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.ToastUtils;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Live view and settings screen for one camera. NewApi lint checks are suppressed for the whole
 * class, so calls above the minimum API level are not flagged here.
 */
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback,
		PlaybackListener, ConnectionListener, IRegisterIOTCListener,
		getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface,
		ShouldClearBuffer, AudioEncoder.AudioRecordResult {

	private boolean isUpdateing;
	private List<PresetInfo> presetList; 
	private LinearLayout live_preset_panel_ll;//预置点的panel
	private int currentPresetPosition;
	PresetAdapter mPresetAdapter;
	private ListView liv_preset_lv;
	private boolean isThisGetList;//预置点是这个界面firest获取到的列表
	private boolean isSupportClick;
	private boolean isClickReplace;
	private DeviceInfo mDevice;
	private boolean isGetSuccess;
	private MyProgressBar mProgressBar;
	private ImageView motion_enable_iv;
	private ImageView auto_get_net_iv;
	private AlertDialog mSettingShowQrcodeDialog;
	private RelativeLayout wifi_change_rl,subnetmask_rl,ip_rl,gateway_rl,dns_rl,
			motion_detection_change_rl,recodetime_settings_change_rl,live_preset_vertical_rl,
			irled_change_rl,format_sdcard_rl,
			global_protection_rl,filp_putmode_change_rl,motiondetect_enable_change_rl,summertime_mark_change_rl;
	private boolean isAutoGetIp;
	private String mDevUID;
	private boolean mProtectionIsAlarm;
	private int size;

	/**
	 * Sorts newest first by lastModifed. Null entries go after non-null ones. For example, times
	 * 200 and 100 order as 200 then 100.
	 */
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			ImageInfo o1 = (ImageInfo) object1;
			ImageInfo o2 = (ImageInfo) object2;
			return compareByModifiedTime(o1, o2);
		}

		public int compareByModifiedTime(ImageInfo o1, ImageInfo o2) {
			if (o2 == null)
				return -1;
			if (o1 == null)
				return 1;
			// Returns 1 when o2 is newer, so o1 goes after it. Returns 0 on equal times and -1
			// when o1 is newer.
			if (o2.lastModifed - o1.lastModifed >= 0)
				return o2.lastModifed - o1.lastModifed > 0 ? 1 : 0;
			return -1;
		}

	}

	int recordmode;
	/**
	 * 主要设置的点击控件事件的监听
	 *
	 */
	private class ClickHandler implements View.OnClickListener{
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
					// Asks the device for its advanced info again, so a later tap can get past the
					// isGetSuccess check.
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
				// Address fields can only be edited when auto IP is off. The index passed to
				// showIpDialo picks the field: 0 ip, 1 subnet mask, 2 gateway, 3 dns.
				if(isAutoGetIp){
					ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
				}else {
					showIpDialo(0);
				}
				
				break;
			case R.id.camera_checkupdate_change_rl:
				// isUpdateing is set before the request goes out, so repeated taps send no second
				// update query while it stays true.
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
				panelSwitch(101);
				break;
			case R.id.live_preset_vertical_rl:
				// Runs only when the panel is not already showing. The old presets are cleared and
				// the list is hidden first, so stale entries never appear before the new list
				// arrives.
				if(live_preset_panel_ll.getVisibility() != View.VISIBLE){
					panelSwitch(104);
					presetList.clear();
					mPresetAdapter.notifyDataSetChanged();
					if (getting_preset_tip != null) {
						getting_preset_tip.setVisibility(View.VISIBLE);
					}
					if (liv_preset_lv != null) {
						liv_preset_lv.setVisibility(View.GONE);
					}
					// Marks the coming preset list as one requested from this screen.
					isThisGetList = true;
					CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
				}
				break;
			case R.id.camera_check_qrcode_rl:
				// The dialog is built once and shown again on later taps.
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
					// Sends 3 when mProtectionIsAlarm is false and 4 otherwise, so each tap asks
					// for the opposite state.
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
	 * Being static, this list is shared by every instance of this activity and outlives any one of
	 * them.
	 */
	private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

	private class InfoListAdapter extends BaseAdapter {
		private Context context;
		private List<String> items = new ArrayList<String>();

		public InfoListAdapter(Context context, List<String> items) {
			this.context = context;
			// Keeps the caller's list itself, so later changes to it show up after
			// notifyDataSetChanged.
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
			// Only the title is filled in. The subtitle view is looked up but never set.
			String infoStr = (String) getItem(position);
			listItemHolder.titleTv.setText(infoStr + "");
			return convertView;
		}

		/**
		 * Rows are display-only, so taps on them are ignored.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		class ListItemHolder {
			TextView titleTv;
			TextView subTitleTv;
		}
	}

	class PresetAdapter extends BaseAdapter{

		
		@Override
		public int getCount() {
			// Counts zero when presetList is null. getItem and getView still assume it is
			// non-null.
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
			
			
			// Listeners are rebuilt on every bind because rows are recycled. Each one must capture
			// this row's presetInfo.
			holder.replaceIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Replace and delete run only while isSupportClick is true. Each clears the
					// flag, so a second request cannot be sent from this adapter until the flag is
					// set true again.
					if(isSupportClick){
						CPPPPIPCChannelManagement.getInstance().replacePreset(mDevUID, presetInfo.getPresetName(), presetInfo.getPresetIndex());
						isSupportClick = false;
						// Records that the pending request is a replace. Rename clears this.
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
					// Moves the highlight to the tapped row, and the refresh below redraws every
					// row.
					currentPresetPosition = position;
					LogHelper.v("preset", " go preset " + position);
					mPresetAdapter.notifyDataSetChanged();
				}
			});
			// Both branches set the color and selected state, so a recycled row never keeps an old
			// highlight.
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
	private TextView getting_preset_tip;//正在获取预置点列表 提示语
	
	class SnapshotThread extends Thread{
		@Override
		public void run() {
			// The decoder is set up before the snapshot is read, and only when hardware decoding
			// is on.
			if(UbiaApplication.ISVRHARDDECODE)
				initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			// Posted after snapshopBytes is assigned, so the handler sees the new bytes. This work
			// runs off the UI thread.
			mHandler.sendEmptyMessage(1238);
		}
	}
}
