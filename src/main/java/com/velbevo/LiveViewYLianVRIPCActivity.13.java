package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.media.core.ConnectionListener;
import com.media.core.PlaybackListener;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.util.NetworkUtil;
import com.sylato.util.StringUtils;
import com.sylato.vr.GLView;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.LoadingDialog;
import com.sylato.widget.MyProgressBar;
import com.wise.findcampro.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import kankan.wheel.widget.a.l;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback, PlaybackListener, ConnectionListener, IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {


	private GLView monitor;

	private MyProgressBar mProgressBar;

	private EditTextDrawable wifi_new_pwd_et;

	int videoflips;
	
	private List<ImageInfo> mImageInfos;
	private TreeMap<String,ArrayList<ImageInfo>> mGroupImageMap;

	private l  mDataImageListVelbevoAdapter;
	
	private  Drawable showpsdOn;
	private  Drawable showpsdOff;
	private boolean wifi_flag_showpsd;

	private ArrayList<ImageInfo> chiledList;

	private DeviceInfo mDevice;
	private boolean isWifiLock;
	private int size;

	EditTextDrawable.DrawableListener drawablePwdListener;

	private Handler handler;
	private Handler photoHandle;

	private Animation myAnimation_Scale;
	private RelativeLayout live_other_panel_rl;
	private boolean isShowOtherPanel;
	private AlertDialog mSettingChangeWifiDialog;
	AVIOCTRLDEFs.SWifiAp wifiAp;

	private AlertDialog mSettingChangeFilpDialog;

	private String currentSSID;

	private ImageView wifi_signl_iv;
	private ImageView wifi_lock_iv;
	
	private TextView filp_putmode_tx;
	private AlertDialog mSettingChangeFilpPutmodeDialog;
	
	
	/**
	 * Runs off the UI thread. When hardware decoding is enabled, the decoder is set up before the
	 * snapshot is converted. Message 1238 is posted only after snapshopBytes has been assigned.
	 */
	class SnapshotThread extends Thread{  
		@Override  
		public void run() {  
			if(UbiaApplication.ISVRHARDDECODE){
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot()); 
			mHandler.sendEmptyMessage(1238);
		}  
	} 
	
	
	
	private void showFilpDialo() {
		mSettingChangeFilpDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeFilpDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpDialog.setView(view);
		TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
		TextView option01 = (TextView) view.findViewById(R.id.options01_tv);
		TextView option02 = (TextView) view.findViewById(R.id.options02_tv);
		TextView option03 = (TextView) view.findViewById(R.id.options03_tv);
		TextView option04 = (TextView) view.findViewById(R.id.options04_tv);

		title.setText(getString(R.string.YingXiangFanZhuan)+" "+getText(R.string.XuanZe));
		option01.setText(getString(R.string.ZhengChang));
		option01.setVisibility(View.VISIBLE);
		option02.setText(getString(R.string.ShuiPingFanZhuan));
		option02.setVisibility(View.VISIBLE);
		option03.setText(getString(R.string.ChuiZhiFanZhuan));
		option03.setVisibility(View.VISIBLE);
		option04.setText(getString(R.string.TongShiFanZhuan));
		option04.setVisibility(View.VISIBLE);
		// The option-to-code order is not numeric: option01..04 send 0, 2, 1, 3. Only the option
		// matching the current videoflips is highlighted, and any other value highlights none.
		if (mDevice.videoflips == 0) {
			option01.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 2){
			option02.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 1){
			option03.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.videoflips == 3){
			option04.setTextColor(getResources().getColor(R.color.blue_light));
		}
		
		option01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(0);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(2);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(1);
				mSettingChangeFilpDialog.dismiss();
			}
		});
		
		option04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangeFilp(3);
				mSettingChangeFilpDialog.dismiss();
			}
		});

		mSettingChangeFilpDialog.show();
	}
	
	private void setFilpPutmode(int mode){
		// Only modes 4 and 2 have a label. Any other value leaves the previous text in place.
		if (mode == 4) {
			filp_putmode_tx.setText(getString(R.string.JingTouChaoQian));
		} else if (mode == 2) {
			filp_putmode_tx.setText(getString(R.string.JingTouChaoXia));
		}
	}
	private void showFilpPutmodeDialo() {
		mSettingChangeFilpPutmodeDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeFilpPutmodeDialog.getLayoutInflater().inflate(R.layout.item_ipc_setting_choose, null);
		mSettingChangeFilpPutmodeDialog.setView(view);
		TextView title = (TextView) view.findViewById(R.id.setting_title_tv);
		TextView option01 = (TextView) view.findViewById(R.id.options01_tv);
		TextView option02 = (TextView) view.findViewById(R.id.options02_tv);

		title.setText(getString(R.string.SheXiangJiAnZhuang)+" "+getText(R.string.XuanZe));
		option01.setText(getString(R.string.JingTouChaoQian));
		option01.setVisibility(View.VISIBLE);
		option02.setText(getString(R.string.JingTouChaoXia));
		option02.setVisibility(View.VISIBLE);
		if (mDevice.getInstallmode() == 4) {
			option01.setTextColor(getResources().getColor(R.color.blue_light));
		} else if (mDevice.getInstallmode() == 2){
			option02.setTextColor(getResources().getColor(R.color.blue_light));
		}
		
		option01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This must run before monitor.setCameraPutModel, which reads the install mode
				// back from mDevice and only sees the new value once it has been stored here.
				changePutmodeFilp(4);
				mSettingChangeFilpPutmodeDialog.dismiss();
				if(monitor!=null){
					monitor.setCameraPutModel(mDevice.getInstallmode());
				}
			}
		});
		
		option02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePutmodeFilp(2);
				mSettingChangeFilpPutmodeDialog.dismiss();
				if(monitor!=null){
					monitor.setCameraPutModel(mDevice.getInstallmode());
				}
			}
		});
		
		
		mSettingChangeFilpPutmodeDialog.show();
	}
	

	/**
	 * Persists the mode for this UID first, then updates the in-memory device, then the label, so
	 * the database, mDevice and the view end up agreeing.
	 */
	private void changePutmodeFilp(int i) {
		DatabaseManager databaseManager = new DatabaseManager(this);
		if(databaseManager!=null&&mDevice!=null){
			databaseManager.updatePutmode(mDevice.UID,i);
			mDevice.setInstallmode(i);
		}
		setFilpPutmode(mDevice.getInstallmode());
	}
	
	private void sendChangeFilp(int i) {
		// Nothing is sent while videoflips is -1 or when the chosen code is already current, so
		// the progress bar is shown only when a request actually goes out. The dialog is dismissed
		// in either case.
		if (mDevice.videoflips != -1 && mDevice.videoflips != i) {
			mProgressBar.show();
			CPPPPIPCChannelManagement.getInstance().SetVideoModeParam(mDevice.UID, i);
		}
	}
	
	/**
	 * Static, so it is shared by every instance of this activity and keeps its entries between
	 * dialogs. Spinner positions are its indices, because wifiSSID is built from it in the same
	 * order.
	 */
	private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();
	private void showWifiDialog() {
		mSettingChangeWifiDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeWifiDialog.getLayoutInflater().inflate(R.layout.manage_device_wifi, null);
		mSettingChangeWifiDialog.setView(view);
		Spinner spinner = (Spinner) view.findViewById(R.id.spinWiFiSSID);
		TextView signalTextView = (TextView) view.findViewById(R.id.txtWiFiSignal);
		TextView modeTextView = (TextView) view.findViewById(R.id.txtWiFiSecurity);
		wifi_new_pwd_et = (EditTextDrawable) view.findViewById(R.id.edtWiFiPassword);
		showpsdOn=getResources().getDrawable(R.drawable.guide_connect_step03_icon_seen);
		showpsdOff=getResources().getDrawable(R.drawable.guide_connect_step03_icon_unseen);
		// setCompoundDrawables draws with each drawable's existing bounds, so bounds are set to
		// the intrinsic size before either icon is used in toggleWifiShowpsd.
		showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(),  
				showpsdOn.getIntrinsicHeight()); 
		showpsdOff.setBounds(0,0,showpsdOff.getIntrinsicWidth(),showpsdOff.getIntrinsicHeight());
		wifi_new_pwd_et.setDrawableListener(drawablePwdListener);
		toggleWifiShowpsd();
		TextView okBtn = (TextView) view.findViewById(R.id.name_change_ok);
		TextView cancelBtn = (TextView) view.findViewById(R.id.name_change_cancel);
		
		String[] wifiSSID = new String[m_wifiList.size()];
		for (int i = 0; i < m_wifiList.size(); i++) {
			wifiSSID[i] = StringUtils.getStringFromByte(m_wifiList.get(i).ssid);
		}
		// With an empty list, the spinner and OK button are disabled, so no selection or submit
		// can index into the list.
		if (m_wifiList.size() == 0) {
			spinner.setEnabled(false);
			okBtn.setEnabled(false);
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiSSID);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(pos);
				wifiAp = ap;

				String mode = ap.enctype == 0 ? "Open" :
					ap.enctype == 1 ? "None" :
					ap.enctype == 2 ? "WEP" :
					ap.enctype == 6 ? "WPA2 AES" :
					ap.enctype == 5 ? "WPA2 TKIP" :
					ap.enctype == 4 ? "WPA AES" :
					ap.enctype == 3 ? "WPA TKIP" :
					ap.enctype == 7 ? "WPA PSK TKIP" :
					ap.enctype == 8 ? "WPA PSK AES" :
					ap.enctype == 9 ? "WPA2 PSK TKIP" :
					ap.enctype == 10 ? "WPA2 PSK AES" : "Unknown";
				modeTextView.setText(mode);
				signalTextView.setText(((int)ap.signal) + " %");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
	    });
		float d = getResources().getDisplayMetrics().density;
		
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String atname = wifi_new_pwd_et.getText().toString();
				
				// Encryption types 1 through 10 require a password of at least 8 characters. Type
				// 0, and any value outside 1..10, is sent without a password check.
				if(wifiAp.enctype > 0 && wifiAp.enctype < 11) {
					if(atname.length() <= 0) {
						showToast(R.string.QingShuRuWiFiMM);
						return;
					}
					if(atname.length() < 8) {
						showToast(R.string.QingShuRu8WeiWiFiMM);
						return;
					}
				}
				// The access point is read again from the spinner position rather than taken from
				// wifiAp. The SSID is trimmed before it is sent.
				AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(spinner.getSelectedItemPosition());
				String wifiSSID = StringUtils.tirmString(StringUtils.getStringFromByte(ap.ssid));
				LogHelper.v("test", " new String(var3.ssid) = "+wifiSSID);
				CPPPPIPCChannelManagement.getInstance().SetWifiConnection(mDevice.UID, wifiSSID, atname, ap.mode,ap.enctype);
				// Two follow-ups are queued on the handler: 222 after 500 ms, then 1112 with arg1
				// = 2 after 1000 ms.
				handler.sendEmptyMessageDelayed(222, 500);

				Message m=new Message();
				m.what=1112;
				m.arg1=2;
				handler.sendMessageDelayed(m, 1000);
				mSettingChangeWifiDialog.dismiss();
			}
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSettingChangeWifiDialog.dismiss();
			}
		});
		
		mSettingChangeWifiDialog.show();
	}
	
	public int getwifiTotalSize(){
		int totalSize=36;
		return totalSize;
	}
	/**
	 * isWifiLock is true for encryption types 2 through 10 on the access point whose SSID equals
	 * currentSSID. If several match, the last one wins. If none match, or currentSSID is null,
	 * isWifiLock keeps its previous value.
	 */
	private void wifiLockShow(){
		for(int i = 0; i< m_wifiList.size(); i++){
			AVIOCTRLDEFs.SWifiAp ap = m_wifiList.get(i);
			if(currentSSID!=null&&currentSSID.equals(StringUtils.getStringFromByte(ap.ssid))){
			
				if(ap.enctype>=2&&ap.enctype<=10){
					isWifiLock=true;
				}else{
					isWifiLock=false;
				}
				
				String mode =
						ap.enctype == 0 ? "Open" :
							ap.enctype == 1 ? "None" :
								ap.enctype == 2 ? "WEP" :
									ap.enctype == 6 ? "WPA2 AES" :
										ap.enctype == 5 ? "WPA2 TKIP" :
											ap.enctype == 4 ? "WPA AES" :
												ap.enctype == 3 ? "WPA TKIP" :
													ap.enctype == 7 ? "WPA PSK TKIP" :
														ap.enctype == 8 ? "WPA PSK AES" :
															ap.enctype == 9 ? "WPA2 PSK TKIP" :
																ap.enctype == 10 ? "WPA2 PSK AES" : "Unknown";

				wifi_signl_iv.setBackgroundResource(NetworkUtil.getWifiLevelRes(ap.signal));
			}

		}
		if(isWifiLock){
			wifi_lock_iv.setVisibility(View.VISIBLE);
		}else{
			wifi_lock_iv.setVisibility(View.GONE);
		}
	
	}
	
	/**
	 * Replaces only the right-hand drawable and keeps the left, top and bottom ones. The cursor is
	 * moved back to the end after the transformation changes.
	 */
	private void toggleWifiShowpsd() {
		if (wifi_flag_showpsd) {
			wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0], wifi_new_pwd_et.getCompoundDrawables()[1], 
					showpsdOn, wifi_new_pwd_et.getCompoundDrawables()[3]);
			wifi_new_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			wifi_new_pwd_et.setCompoundDrawables(wifi_new_pwd_et.getCompoundDrawables()[0], wifi_new_pwd_et.getCompoundDrawables()[1], 
					showpsdOff, wifi_new_pwd_et.getCompoundDrawables()[3]);
			wifi_new_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		wifi_new_pwd_et.setSelection(wifi_new_pwd_et.getText().length());
	}
	
	/**
	 * The scale animation plays only when showing. Hiding is immediate.
	 */
	private void showOtherPanel(boolean isShow) {
		if (isShow) {
			live_other_panel_rl.setVisibility(View.VISIBLE);
			 myAnimation_Scale = AnimationUtils.loadAnimation(this, R.anim.scaleanimation); 
			 live_other_panel_rl.startAnimation(myAnimation_Scale); 
		} else {
			live_other_panel_rl.setVisibility(View.GONE);
		}
		isShowOtherPanel = isShow;
	}
	
	/**
	 * The lists and map are cleared on the UI thread. getAllImages then refills them on the thread
	 * pool, and the adapter is told to refresh only in onPostExecute.
	 */
	private void scannerPhoto() {
		mImageInfos.clear();
		if(chiledList!=null){
			chiledList.clear();
		}
		mGroupImageMap.clear();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>(){
			private LoadingDialog loadingDialog= null;
			@Override
			protected Void doInBackground(Void... params) {
				getAllImages();
				Collections.sort(mImageInfos, new ImageInfoComparator());
				return null;
			}
			@Override
			protected void onPostExecute(Void dt) {
				refreshAdapter(dt);
			}
			@Override
			protected void onPreExecute() {
				loadingDialog = new LoadingDialog(LiveViewYLianVRIPCActivity.this);
				loadingDialog.setCancelable(true);
			}
			protected void refreshAdapter(Void dt) {
				mDataImageListVelbevoAdapter.notifyDataSetChanged();
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
	}
	/**
	 * If the SD card is not valid, nothing is scanned and no message is sent. A missing folder
	 * posts 1111; a completed scan posts 1.
	 */
	private void getAllImages() {
		File file = new File(UbiaApplication.PHOTO_SAVE_URL + mDevice.UID + "/");
		if (getHelper().isSDCardValid()) {
			Log.i("IOTCamera", "getAllImages:00000000");
			Log.i("IOTCamera", "getAllImages:11211221111>>>" + file.getAbsolutePath());
			if (!file.exists()) {
				photoHandle.sendEmptyMessage(1111);
				Log.i("IOTCamera", "getAllImages:222>>>" + file.getAbsolutePath());
			} else {
				getDeviceImages(file);
				photoHandle.sendEmptyMessage(1);
			}
		}
	}
	//得到当前设备项目
	private void getDeviceImages(File file) {
		if(mDevice.isNvrHost){
			file=new File(file.getAbsolutePath()+"/"+mDevice.getiChannel());
		}else{
			file=new File(file.getAbsolutePath()+"/");
		}
		if(file.exists()){
			
			for (File f : file.listFiles()) {
				if (!f.isDirectory() && f.isFile()) {
					// The match is a case-insensitive substring test, not an extension check, so a
					// name that merely contains ".jpg" or ".mp4" also qualifies.
					if (f.getName().toUpperCase().contains(".JPG")||f.getName().toUpperCase().contains(".MP4")){
						LogHelper.v("getDeviceImages", "file.getTotalSpace() ="+f.getTotalSpace());
						// MP4 files shorter than 0x6400 (25600) bytes are deleted from disk and
						// skipped.
						if(f.getName().toUpperCase().contains(".MP4")&&f.length()<0x6400){//过滤文件太小
							f.delete();
							continue;
						}
						ImageInfo imageinfo = new ImageInfo();
						imageinfo.name = f.getName();
						imageinfo.path = f.getAbsolutePath();
						imageinfo.uri = "file://" + imageinfo.path;
						imageinfo.lastModifed = f.lastModified();
						imageinfo.device=mDevice;
						if(imageinfo.path.toUpperCase().contains(".MP4")){
							imageinfo.isRecodeImage=true;
						}else{
							imageinfo.isRecodeImage=false;
						}
						mImageInfos.add(imageinfo);
						// The group key is the first 10 characters of the formatted time, which is
						// the yyyy-MM-dd part, so files are grouped per calendar day. chiledList
						// is left pointing at the list of the last group created.
						String groupTimestamps=DateUtils.getStringTime(imageinfo.lastModifed,
								"yyyy-MM-dd  HH-mm-ss").substring(0, 10);
						if(!mGroupImageMap.containsKey(groupTimestamps)){
							chiledList=new ArrayList<ImageInfo>();
							chiledList.add(imageinfo);
							mGroupImageMap.put(groupTimestamps, chiledList);
						}else{
							mGroupImageMap.get(groupTimestamps).add(imageinfo);
						}
						
					}
				}
			}
		}
		
	}
	/**
	 * Sorts newest first: a larger lastModifed comes earlier. Null entries sort after non-null
	 * ones.
	 */
	private class ImageInfoComparator implements
	Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			ImageInfo img1 = (ImageInfo) arg0;
			ImageInfo img2 = (ImageInfo) arg1;
			return compareByModifiedTime(img1, img2);
		}
		public int compareByModifiedTime(ImageInfo arg0, ImageInfo arg1) {
			if (arg1 == null)
				return -1;
			if (arg0 == null) {
				return 1;
			} else {
				// The long difference is reduced to its sign instead of being cast to int, which
				// could overflow for timestamps far apart.
				long ret = arg1.lastModifed - arg0.lastModifed;
				if (ret < 0)
					return -1;
				else if (ret > 0)
					return 1;
				return 0;
			}
		}
	}
	
}
