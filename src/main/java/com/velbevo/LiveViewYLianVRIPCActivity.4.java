package com.velbevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.push.DevIpAddressCallback_Manager;
import com.baidu.push.DevIpAddressInterface;
import com.baidu.push.GetProtectStateCallback_Manager;
import com.baidu.push.ProtectStatebackInterface;
import com.baidu.push.PushWifiStateCallback_Manager;
import com.baidu.push.PushWifiStatebackInterface;
import com.decoder.xiaomi.H264Decoder;
import com.l.audio.AudioCallback;
import com.player.listener.ConnectionListener;
import com.player.listener.PlaybackListener;
import com.record.FrameRecorder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.ToastUtils;
import com.sylato.vr.GLView;
import com.sylato.vr.VRConfig;
import com.sylato.widget.MyProgressBar;
import com.view.timeline.MyHorizontalScrollView;
import com.wifiap.listener.ListenerGetWifiAp;
import com.wifiap.manager.SWifiCallBack;
import com.wise.findcampro.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import object.h264.native264.H264Native;

/**
 * 直播视频界面。
 *
 */
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		ViewSwitcher.ViewFactory, AudioCallback, PlaybackListener, ConnectionListener,
		IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
		BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {

	private String mDevUID;
	private String mDevUUID;
	private String mConnStatus;

	private int mOnlineNm;

	private GLView monitor;
	private DeviceInfo mDevice;
	private boolean onActivityRuning;
	private boolean isruningRefresh;

	private static List<AVIOCTRLDEFs.SWifiAp> m_wifiList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

	int recordmode;

	private int streamType;

	private MyProgressBar mProgressBar;

	private boolean isFristGetPresetList;

	H264Decoder H264Decoder;
	AVFrame avFrame;
	private TextView dns_tv;
	private TextView gateway_tv;
	private TextView ip_tv;
	private RelativeLayout live_preset_vertical_rl;
	private LinearLayout net_work_info_ll;
	private TextView rockbacktoLive_photo;
	private TextView subnetmask_tv;
	private TextView text_relay;
	private TextView title;
	private boolean isHorizontal;
	private boolean isAutoGetIp;
	private boolean isOneShow;
	private boolean isHardDecodeInitialSuccess;
	FrameRecorder recodeHelper;
	@SuppressLint("HandlerLeak")
	private Handler checkHandler;


	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object sst, Object ddt) {
			ImageInfo ss = (ImageInfo) sst;
			ImageInfo dd = (ImageInfo) ddt;
			return compareByModifiedTime(ss, dd);
		}

		public int compareByModifiedTime(ImageInfo ss, ImageInfo dd) {
			if (dd != null) {
				if (ss == null)
					return 1;

				// Newer first: with ss at 100 and dd at 200 the result is 1, so ss sorts after dd;
				// equal times give 0. A null dd always gives -1, and a null ss with a non-null dd
				// gives 1.
				if ((dd.lastModifed - ss.lastModifed) >= 0) {
					return ((dd.lastModifed - ss.lastModifed) > 0) ? 1 : 0;
				} else
					return -1;
			}
			return -1;

		}

	}

	MyHorizontalScrollView myHorizontalScrollView;
	protected void dealData() {

		mOnlineNm = -1;
		isFristGetPresetList = true;

		this.mDevice = MainCameraFragment.getexistDevice(mDevUID);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Rotation 0 or 2 (upright or upside down) gets the portrait layout; any other rotation
		// gets landscape.
		int pOrientation = display.getOrientation();
		if(UbiaApplication.ISVRHARDDECODE && mDevice != null){
			new SnapshotThread().start();
		}
			if((pOrientation==0 || pOrientation == 2)){
			LogHelper.v("test",getClass().getSimpleName()+"   setupViewInPortraitLayout Current start time = "+System.currentTimeMillis());
			setupViewInPortraitLayout();
			LogHelper.v("test",getClass().getSimpleName()+"   setupViewInPortraitLayout Current end time = "+System.currentTimeMillis());
		} else {
			setupViewInLandscapeLayout();
		}


		PushWifiStateCallback_Manager.getInstance().setmCallback(new PushWifiStatebackInterface() {

			@Override
			public void PushWifiStatecallback(String uid, final int result) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mProgressBar != null) {
							mProgressBar.dismiss();
						}
						// Results 0 to 4 each show their message and then ask the device for its
						// Wi-Fi state again; any other value only dismisses the progress bar.
						if (result == 1) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.SheZhiwifiLJSBKNYYMMCWLYXZ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 0) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.SheZhiWiFiCG));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 2) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.LianJieShiBaiKeNengYYMMCWLYXZYSCZQPZZXLJ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 3) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZWiFiCG));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						} else if (result == 4) {
							ToastUtils.showShort(LiveViewYLianVRIPCActivity.this, getText(R.string.YongShangCiZhengQuePeiZZXLJSZwifiLJSBKNYYMMCWLYXZ));
							CPPPPIPCChannelManagement.getInstance().getWifiState(mDevUID);
						}

					}
				});


			}
		});

		DevIpAddressCallback_Manager.getInstance().setmCallback(new DevIpAddressInterface() {
			@Override
			public void getDevIpAddress(final boolean iscallback, final String ip) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (iscallback) {
							net_work_info_ll.setVisibility(View.VISIBLE);
							mDevice.setIpcIp(ip);
							ip_tv.setText(ip);
						}

					}
				});


			}

			@Override
			public void getNetGateLastUpdateState(boolean is, boolean is2) {
				// Both true sends 103, true then false sends 102, and a false first flag sends
				// 101.
				if (is == true) {
					if (is2 == true) {
						checkHandler.sendEmptyMessage(103);
					} else {
						checkHandler.sendEmptyMessage(102);
					}
				} else {
					checkHandler.sendEmptyMessage(101);
				}
			}

			@Override
			public void getDevIpAndType(final DevIpInfo dii) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						net_work_info_ll.setVisibility(View.VISIBLE);
						mDevice.setIpcIp(dii.ipAddressStr);
						mDevice.setDii(dii);
						ip_tv.setText(dii.ipAddressStr);
						subnetmask_tv.setText(dii.subNetMaskStr);
						gateway_tv.setText(dii.gatewayStr);
						dns_tv.setText(dii.dnsStr);
						isAutoGetIp = dii.fgDhcp;
						setAuto_get_net_enable(dii.fgDhcp);
					}
				});

			}

			@Override
			public void setNetWorkInfo(boolean is) {
				if (is == true) {
					handler.sendEmptyMessage(1234);
				} else {
					handler.sendEmptyMessage(1235);
				}
			}

		});

		GetProtectStateCallback_Manager.getInstance().setmCallback(new ProtectStatebackInterface() {
			@Override
			public void getAlarmProtectcallback(final String uid,int eventtype, final boolean state) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProgressBar != null) {
							mProgressBar.hide();
						}

						// Protection is updated only for the shown device and only in portrait;
						// state true maps to mode 0, false to mode 1.
						if (uid.equals(mDevice.UID) && !isHorizontal) {

							if (state) {
								setProtection(0,true);
							} else {
								setProtection(1,true);
							}
						}
					}
				});

			}
		});
		// The try only covers posting the task; an exception thrown inside the task 500 ms later
		// is not caught here.
		try {
			handler.postDelayed(new Runnable() {
				public void run() {
					CPPPPIPCChannelManagement.getInstance().Write433Data(mDevUID, 8458,
							AVIOCTRLDEFs.SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT.parseContent(7, 0, 0, 0, Packet.intToByteArray_Little(0)), 16);

				}
			}, 500);
		} catch (Exception e) {

			e.printStackTrace();
		}


		SWifiCallBack.getInstance().setListener(new ListenerGetWifiAp() {

			@Override
			public void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> wifiList) {


				// The list is replaced, not appended to, and the listener removes itself, so only
				// the first scan result after registering is used. The list is static and shared
				// by every instance of this activity.
				m_wifiList.clear();
				m_wifiList.addAll(wifiList);
				SWifiCallBack.getInstance().clearListener();
				handler.sendEmptyMessage(0x2801);

			}
		});


		// The flag is set true at the top of this method, so the preset request is posted 100 ms
		// later on every call.
		if (isFristGetPresetList) {
			presetHandle.sendEmptyMessageDelayed(0x3E3, 100);
			isFristGetPresetList = false;
		}

	}

	class SnapshotThread extends Thread {
		public void run() {
			if(UbiaApplication.ISVRHARDDECODE){
				initMediaDecode();
			}
			// Runs off the UI thread; the hard decoder is set up before the snapshot is converted,
			// and message 1238 is sent once the converted bytes are stored.
			byte[] sss = mDevice.getSnapshot();
			snapshopBytes = ByteUtil.get420(sss);
			mHandler.sendEmptyMessage(1238);

		}
	}


	private void initData() {

		if(mDevice != null){
			int StatusP2P = mDevice.StatusP2Pmode;
			PPPP_MODE = StatusP2P;
		}

		LogHelper.d("main", "初始化 ，开启直播界面，initData  initData.UID="+mDevUID);
		if (CPPPPIPCChannelManagement.getInstance() != null) {
			CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
			// Cleared before the stream starts so the new stream waits for its own I-frame.
			mDevice.isHaveIframe = false;
			CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID,streamType);
			H264Native.H264DecoderStart(mDevUID,0);
			CPPPPIPCChannelManagement.getInstance().setCallBack_GSetSystemParmCallbackResult(this);
			CPPPPIPCChannelManagement.getInstance().GetListWifiAp(mDevUID);
			LogHelper.v("main", "LiveView  streamType = "+streamType);
			// Advanced info and record time are asked for 1000 ms after the stream request.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					LogHelper.v("main", "initData  sendIOCtrl");
					CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
					CPPPPIPCChannelManagement.getInstance().GetRecordTimeParam(mDevice.UID,mDevice.recordmode);
				}
			}, 1000);
			// The mode read from the device above is replaced by the channel manager's answer; 2
			// shows RELAY, 3 shows LAN, anything else P2P.
			PPPP_MODE = CPPPPIPCChannelManagement.getInstance().GetP2Pmode(mDevUID, mDevice.StatusP2Pmode);
			if(UbiaApplication.ISSHOW_P2PMODE){
				if (PPPP_MODE == 2) {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("RELAY");
				} else if (PPPP_MODE == 3) {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("LAN");
				} else {
					text_relay.setVisibility(View.VISIBLE);
					text_relay.setText("P2P");
				}
			}else{
				text_relay.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogHelper.v("main", "LiveView onNewIntent setIntent(intent) ");
		this.setIntent(intent);
		Bundle bundle = this.getIntent().getExtras();
		// Only the ids are stored here; onResume follows and dealData reloads mDevice for the new
		// uid.
		mDevUID = bundle.getString("dev_uid");
		mDevUUID = bundle.getString("dev_uuid");
		mConnStatus = bundle.getString("conn_status");
		LogHelper.v("main", "Liveview onNewIntent this.mDevUID ="+this.mDevUID);
	}

	private Handler mHandler;
	private Handler presetHandle;
	private Handler handler;


	@Override
	protected void onResume() {
		super.onResume();
		LogHelper.v("main", "LiveView on onResume");
		LogHelper.v("test", getClass().getSimpleName() + "   onResume Current start time = " + System.currentTimeMillis());
		mProgressBar.show();
		isOneShow = true;
		StartisIFrame = false;
		onActivityRuning = true;
		isruningRefresh=true;
		// dealData must run before initData, since it sets mDevice, which initData reads without a
		// null check on most paths.
		dealData();
		initData();
		if(!mDevice.online){
			quit();
			finish();
		}
		if(title!=null&&mDevice!=null&&mDevice.nickName!=null){
			title.setText(mDevice.nickName);
		}

		mOnlineNm = -1;
		LogHelper.v("test", getClass().getSimpleName() + "   onResume Current time = " + System.currentTimeMillis()+"   LiveViewActivity.this="+LiveViewYLianVRIPCActivity.this);
		if (mDevice.getFgSupportPreset() == 1) {
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.VISIBLE);
			}

		}else{
			if (live_preset_vertical_rl != null) {
				live_preset_vertical_rl.setVisibility(View.GONE);
			}
		}

		// A new refresh thread starts on every resume. It refreshes the view every 50 ms while
		// isruningRefresh is set, checks every 100 ms otherwise, and ends only once
		// onActivityRuning is false.
		new Thread(){
			public void run() {
				while(onActivityRuning) {
					while(isruningRefresh) {
						if(monitor!=null) {
							monitor.refreshPointF();
						}
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();

	}



	private boolean bInitH264;// 是否初始化成功

	Bitmap[] arrayOfBitmap;

	int j;
	int[] width;
	int[] height;
	Bitmap bitmap;
	boolean StartisIFrame;

	int PPPP_MODE;
	int sectimeIntLast;

	/**
	 * 数据回调(视频数据、视频宽高、视频长度、视频时间戳等)
	 */
	@Override
	public void callBackH264Data(final String uid, final byte[] vidoeData, final int dataType, final int dataSize, int onlineNm, int sectime, int timestamp,AVFrame avFrame) {

		// Frames are ignored unless this activity is the running one and the frame belongs to the
		// shown device.
		if(!MainCameraFragment.getRunningActivityName(this.getClass().getSimpleName())){
			return;
		}

		if (!uid.equals(mDevUID)) {
			return;
		}


		long a=System.currentTimeMillis();
		if(UbiaApplication.isMultiChannelDecoding){
			multiChannelDecoding(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
		}else{
			if (isHardDecodeInitialSuccess) {
				try {
					hardDecode(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
				}catch (Exception e){
					// On any hard decode failure, the preference is cleared so hard decoding stays
					// off, and a fresh software decoder takes over. The last rendered frame, or
					// the device snapshot if there is none, is drawn again so the view keeps an
					// image during the switch.
					e.printStackTrace();
					LogHelper.e("HardDecode", "硬解出现异常转 软解");
					PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
					if(H264Decoder!=null){
						H264Decoder.release();
						H264Decoder = null;
					}
					H264Decoder = new H264Decoder();
					bInitH264 = true;
					monitor.getRenderer().setHardDecodeMode(false);

					releaseHardDecode();
					isHardDecodeInitialSuccess = false;
					Bitmap bitmap = monitor.getRenderLastPlayView();
					if(bitmap != null){
						monitor.receiveFrameData(bitmap,false);
					}else{
						monitor.receiveFrameData(mDevice.getSnapshot(),false);
					}
				}
			} else {
				SCDecoding(uid,vidoeData,dataType,dataSize,onlineNm,sectime,timestamp,avFrame);
			}
		}

		if(StartisIFrame && recodeHelper.isRecording()){
			recodeHelper.writeFrame(avFrame);
		}

		LogHelper.v("test", "ta --->H264Decoder.decode " + " , type = " + dataType + ", size = " + dataSize+"   cutime  ="+(System.currentTimeMillis()-a) + "   sectime:" + sectime);
		if (isOneShow && StartisIFrame) {
			mHandler.sendEmptyMessage(1);
		}

		// The viewer count is sent to the UI only when it changes, not on every frame.
		if (mOnlineNm != onlineNm) {
			Message msg = new Message();
			msg.what = 1234;
			Bundle bl = new Bundle();
			bl.putInt("onlinenum", onlineNm);
			msg.setData(bl);
			mHandler.sendMessage(msg);
			mOnlineNm = onlineNm;
		}

		// These head types put the view in playback mode; for a type 1 frame the frame's own
		// sectime goes to the timeline, but not while the user is scrolling it.
		if (avFrame.getbHeadType() == 0x84 || avFrame.getbHeadType() == 0x0C
				|| avFrame.getbHeadType() == 0x0E
				|| avFrame.getbHeadType() == 0x84
				|| avFrame.getbHeadType() == 0x10) {
			setLive(false);
			if (dataType == 1) {
				if (rockbacktoLive_photo != null && myHorizontalScrollView != null
						&& !myHorizontalScrollView.isScrolling) {
					Message msg = new Message();
					msg.what = 1236;
					Bundle bl = new Bundle();
					bl.putInt("sectime", sectime);
					msg.setData(bl);
					mHandler.sendMessage(msg);
				}
			}

		} else if (avFrame.getbHeadType() == 0x0a
				|| avFrame.getbHeadType() == 0x80) {
			setLive(true);
			// Wall-clock time in whole seconds, so the live time label is posted at most once per
			// second however many frames arrive.
			int sectimeInt = (int) (System.currentTimeMillis() / 1000);

			if (rockbacktoLive_photo != null && myHorizontalScrollView != null && !myHorizontalScrollView.isScrolling
					&& sectimeInt != sectimeIntLast) {
				Date date = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				String sectimestr = sdf.format(date);
				Message msg = new Message();
				msg.what = 1237;
				Bundle bl = new Bundle();
				bl.putString("sectime", sectimestr);
				bl.putInt("sectimeInt", sectimeInt);
				msg.setData(bl);
				sectimeIntLast = sectimeInt;
				mHandler.sendMessage(msg);
			}
		}

	}

	private void AccordingImage() {
		if (bitmap != null && StartisIFrame ) {
			// A frame is drawn only when more than three frames wait in the playout buffer, e.g. a
			// count of 3 shows nothing and 4 draws.
			if (monitor != null && avFrame.playoutBufferFramesCount > 3) {
				monitor.receiveFrameData(bitmap);
			}
		}
	}


	private void SCDecoding(String uid, byte[] buffer, int type, int size, int onlineNum, int sectime, int timestamp,AVFrame avFrame) {

		this.avFrame = avFrame;
		boolean status = H264Decoder.decode(buffer, size, 0L);
		if (status) {
			if(type == 1){
				// Only a successfully decoded frame of type 1 opens display and recording; frames
				// before it are decoded but never shown.
				StartisIFrame = true;
			}

			this.width[0] = H264Decoder.getWidth();
			this.height[0] = H264Decoder.getHeight();
			VRConfig.width=width[0];
			VRConfig.height=height[0];
			// Two bitmaps are used in turn; with a length of 2, j runs 0, 1, 0, 1, so each decode
			// writes into the slot not filled by the previous frame.
			this.j = ((this.j + 1) % this.arrayOfBitmap.length);

			// When the decoded size differs from the cached bitmap, both slots are dropped and
			// this frame is skipped; the next decoded frame allocates bitmaps at the new size.
			if ((this.arrayOfBitmap[this.j] != null)
					&& ((this.arrayOfBitmap[this.j].getWidth() != this.width[0]) || (this.arrayOfBitmap[this.j]
					.getHeight() != this.height[0]))) {
				this.arrayOfBitmap[0] = null;
				this.arrayOfBitmap[1] = null;
				LogHelper.d("testTakeVideo", "H264Decoder.init();");
				return;
			}

			if (this.arrayOfBitmap[this.j] == null) {
				this.arrayOfBitmap[this.j] = Bitmap.createBitmap(this.width[0], this.height[0], Bitmap.Config.RGB_565);
			}
			H264Decoder.toBitmap(this.arrayOfBitmap[this.j]);
			bitmap = this.arrayOfBitmap[this.j];
		}

		AccordingImage();
	}

}
