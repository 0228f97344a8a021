package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.l.audio.AudioCallback;
import com.player.core.ConnectionListener;
import com.player.core.PlaybackListener;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService.CallBack_GSetSystemParmCallbackResult;
import com.sylato.BridgeService.PlayInterface;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.UpdateType;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder.AudioRecordResult;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.widget.IPInputView;
import com.sylato.widget.MyProgressBar;
import com.view.timeline.MyHorizontalScrollView;
import com.wise.findcampro.R;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Hashtable;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements
		OnGestureListener, OnClickListener, ViewFactory, AudioCallback,
		PlaybackListener, ConnectionListener, IRegisterIOTCListener,
		getCountBack, CallBack_GSetSystemParmCallbackResult, PlayInterface,
		ShouldClearBuffer,  AudioRecordResult {

	private kankan.wheel.widget.timewheeltools.f wheelMain;// 时间的自定义
	private PopupWindow mPopupWindowDialog;
	private boolean isUpdateing;
	private float progressValue;
	private boolean IsmVoiceComeFromDev;
	private boolean isLiving;
	private String mDevUID;
	private byte[] snapshopBytes;
	private TextView live_time_tv;
	private String firmWareVersionName;
	private ProgressBar configure_pb;
	private TextView configure_tv;
	MyHorizontalScrollView myHorizontalScrollView;
	int year, month, day;
	private boolean isChangeingDate, isSrollToCurrentTime;
	int width[];
	int height[];
	Bitmap bitmap;
	boolean isLongPress;
	boolean oldListening;

	boolean StartisIFrame;
	private AlertDialog mUpdateProgressDialog;
	private AlertDialog mSettingChangeIpAlertDialog;
	private MyProgressBar mProgressBar;
	private Button cacel, determine;
	private int QR_WIDTH;//二维码宽度
	private int QR_HEIGHT;//二维码高度
	private Handler mHandler;
	private DeviceInfo mDevice;
	private Handler handler;
	boolean stopCheck;
	private long t1;
	private boolean changeStatus;
	@SuppressLint("HandlerLeak")
	private Handler checkHandler;
	View popupView;

	private void showIpDialo(final int type) {

		mSettingChangeIpAlertDialog = new AlertDialog.Builder(this).create();
		View view = mSettingChangeIpAlertDialog.getLayoutInflater().inflate(
				R.layout.item_ip_change, null);
		mSettingChangeIpAlertDialog.setView(view);
		TextView title_tv = (TextView) view.findViewById(R.id.setting_title_tv);
		final IPInputView inputAddress = (IPInputView) view
				.findViewById(R.id.input_net_et);

		TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
		TextView ok = (TextView) view.findViewById(R.id.name_change_ok);
		// Type 0 is the IP address, 1 the subnet mask, 2 the gateway and 3 DNS. Any other value
		// leaves the title as inflated.
		switch (type) {
		case 0:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.IPDiZhi)+")");
			break;
		case 1:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.ZiWangYanMa)+")");
			break;
		case 2:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.WangGuan)+")");
			break;
		case 3:
			title_tv.setText(getString(R.string.SheZhi)+"("+getString(R.string.DNS)+")");
			break;
		}

		inputAddress.setData(mDevice.getDii(), type);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null result keeps the dialog open, so nothing is sent until the input is
				// accepted.
				if (inputAddress.getAddressInfo(LiveViewYLianVRIPCActivity.this) != null) {
					setNetWorkInfo(type, inputAddress.getAddressInfo(LiveViewYLianVRIPCActivity.this));
					mSettingChangeIpAlertDialog.dismiss();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSettingChangeIpAlertDialog.dismiss();
			}
		});
		mSettingChangeIpAlertDialog.show();

	}

	private void setNetWorkInfo(int type, int[] address) {
		mProgressBar.show();
		// Starts from the device's current settings, so the three groups not chosen by type are
		// sent unchanged. The address must hold at least four values. A type outside 0 to 3 sends
		// an unchanged copy.
		DevIpInfo info = new DevIpInfo(mDevice.getDii());
		switch (type) {
		case 0:
			info.ipAddress1 = address[0];
			info.ipAddress2 = address[1];
			info.ipAddress3 = address[2];
			info.ipAddress4 = address[3];
			break;
		case 1:
			info.subNetMask1 = address[0];
			info.subNetMask2 = address[1];
			info.subNetMask3 = address[2];
			info.subNetMask4 = address[3];
			break;
		case 2:
			info.gateway1 = address[0];
			info.gateway2 = address[1];
			info.gateway3 = address[2];
			info.gateway4 = address[3];
			break;
		case 3:
			info.dns1 = address[0];
			info.dns2 = address[1];
			info.dns3 = address[2];
			info.dns4 = address[3];
			break;
		}

		CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID,
				info);
	}

	/**
	 * 显示升级结果
	 */
	private void showUpdatedResult(boolean isSuccess) {
		// Dismissing the progress dialog here fires its listener, which clears isUpdateing before
		// the result is shown.
		if (mUpdateProgressDialog != null) {
			mUpdateProgressDialog.dismiss();
		}
		String title = getString(R.string.ShengJiChengGong), content = getString(R.string.SheBei)+ mDevice.nickName + getString(R.string.ShengJiChengGongXinBanBNRW)
				+ firmWareVersionName;
		final AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		View view = dialog.getLayoutInflater().inflate(
				R.layout.dialog_addscenario_commit_, null);
		dialog.setView(view);
		TextView tv_title = (TextView) view.findViewById(R.id.sys_title_tv);
		TextView tv_content = (TextView) view.findViewById(R.id.sys_show_tv);

		if (!isSuccess) {
			title = getString(R.string.ShengJiShiBai);
			tv_title.setTextColor(getResources().getColor(R.color.red));
			content = getString(R.string.SheBei)+mDevice.nickName+getString(R.string.ShengJiShiBaiQingShaoHZS);
		}
		tv_title.setText(title);
		tv_content.setText(content);
		tv_content.setSingleLine(false);
		tv_content.setGravity(Gravity.NO_GRAVITY);
		view.findViewById(R.id.separator).setVisibility(View.GONE);
		TextView cancel = (TextView) view.findViewById(R.id.name_change_cancel);
		cancel.setVisibility(View.GONE);
		TextView ok = (TextView) view.findViewById(R.id.name_change_ok);
		ok.setText(getString(R.string.QueDing));

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUpdateing = false;
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void showUpdateProgressDialog() {
		progressValue = 0;

		mUpdateProgressDialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		View view = mUpdateProgressDialog.getLayoutInflater().inflate(
				R.layout.dialog_progress_value, null);

		mUpdateProgressDialog.setView(view);
		this.configure_pb = (ProgressBar) view.findViewById(R.id.configure_pb);
		configure_tv = (TextView) view.findViewById(R.id.configure_tv);
		// The bar runs to 125, not 100, while the label starts at 0%.
		configure_pb.setMax(125);
		configure_tv.setText("0%");

		mUpdateProgressDialog.setCanceledOnTouchOutside(false);
		// Any dismissal, including the one in showUpdatedResult, clears isUpdateing.
		mUpdateProgressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isUpdateing = false;
					}
				});
		mUpdateProgressDialog.show();
		checkHandler.sendEmptyMessageDelayed(104, 2 * 1000);
	}

	private void showUpdateDialo(UpdateType type) {
		mProgressBar.dismiss();
		firmWareVersionName = type.getIpcupgVer();
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this,
				R.style.Theme_Transparent).create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		View mView = mAlertDialog.getLayoutInflater().inflate(
				R.layout.dialog_update_netgate, null);
		mAlertDialog.setView(mView);
		TextView nickNameTv = (TextView) mView
				.findViewById(R.id.sys_show_tv);
		nickNameTv.setText(getText(R.string.QueRenDuiSheBei) + mDevice.nickName
				+ getText(R.string.JinXingGuJianShengJiXBBNRW)
				+ firmWareVersionName);

		TextView cancelTv = (TextView) mView
				.findViewById(R.id.name_change_cancel);
		TextView okTv = (TextView) mView.findViewById(R.id.name_change_ok);
		okTv.setText(getString(R.string.QueDing));
		okTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// 升级标志位
				byte updateFlags = 0x20;

				// Only the first of the eight bytes is set; the other seven stay zero.
				byte updateParams[] = new byte[8];
				updateParams[0] = updateFlags;

				if (updateFlags == 0) {
					showToast(getText(R.string.QingXuanZeYaoShengJiDWJ)
							.toString());
				} else {

					CPPPPIPCChannelManagement.getInstance().setUpdatefileinfo(
							mDevice.UID, updateParams);
					// The 30 second message 100 is queued before the progress dialog opens. Its
					// handling is separate from the 2 second message 104 posted by the dialog.
					checkHandler.sendEmptyMessageDelayed(100, 30 * 1000);
					mAlertDialog.dismiss();
					showUpdateProgressDialog();
				}
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUpdateing = false;
				mAlertDialog.dismiss();
			}
		});
		mAlertDialog.show();
	}

	public void createQRImage(String url, ImageView iv_show) {
		try {
			//判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				iv_show.setVisibility(View.GONE);
				return;
			}
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			//生成二维码
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE,
					QR_WIDTH, QR_HEIGHT, hst);

			int[] rec = bitMatrix.getEnclosingRectangle();
			// getEnclosingRectangle gives left, top, width and height of the dark modules, so this
			// crops the quiet zone. For example, rec = {16, 16, 200, 200} gives a 201 by 201
			// matrix copied from offset 16,16.
			int resWidth = rec[2] + 1;
			int resHeight = rec[3] + 1;
			BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
			resMatrix.clear();
			for (int i = 0; i < resWidth; i++) {
				for (int j = 0; j < resHeight; j++) {
					if (bitMatrix.get(i + rec[0], j + rec[1]))
						resMatrix.set(i, j);
				}
			}

			int width = resMatrix.getWidth();
			int height = resMatrix.getHeight();
			int[] pixels = new int[width * height];
			/**
			 * 下面这里按照二维码的算法，逐个生成二维码的图片，
			 * 两个for循环是图片横列扫描的结果
			 */
			for (int y = 0; y < width; y++) {
				for (int x = 0; x < height; x++) {
					if (resMatrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			iv_show.setImageBitmap(bitmap);
			iv_show.setVisibility(View.VISIBLE);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 时间选择对话框
	 */
	protected void setPopupWindowDialog() {
		determine = (Button) popupView.findViewById(R.id.textview_dialog_album);
		cacel = (Button) popupView.findViewById(R.id.textview_dialog_cancel);
		mPopupWindowDialog = new PopupWindow(popupView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindowDialog.setFocusable(true);
		mPopupWindowDialog.update();
		// Setting a background drawable is what lets outside touches dismiss the popup. The colour
		// is black at partial alpha.
		mPopupWindowDialog.setBackgroundDrawable(new ColorDrawable(0x66000000));
		mPopupWindowDialog.setOutsideTouchable(true);
	}

	protected void bottomBtn() {
		determine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isChangeingDate = true;
				isSrollToCurrentTime = true;
				// Live streams and audio are stopped before jumping to the chosen time.
				CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(
						mDevUID);
				StopAudio();
				StopTalk();
				long selectTime = DateUtils.getLongTime(
						"yyyy-MM-dd HH:mm", wheelMain.a());
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(selectTime);
				year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from zero, so one is added to get a 1 to 12 month.
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				if (myHorizontalScrollView.getCurrentYear() < 10) {
					myHorizontalScrollView.resetCurrentDate();
				}
				myHorizontalScrollView.setCurrentDay(day);
				myHorizontalScrollView.setCurrentMonth(month);
				myHorizontalScrollView.setCurrentYear(year);

				if (live_time_tv != null)
					live_time_tv.setText("" + DateUtils.getLocalTime(selectTime));
				if (mPopupWindowDialog != null && mPopupWindowDialog.isShowing()) {
					mPopupWindowDialog.dismiss();
				}
				// The timeline is fetched only after the date fields and the scroll view are
				// updated.
				getTimeLineBitmap();
			}
		});
		cacel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindowDialog != null && mPopupWindowDialog.isShowing()) {
					mPopupWindowDialog.dismiss();
				}
			}
		});
	}

	private void setLive(boolean b) {
		isLiving = b;
	}

	// 设置当前设备音量
	public void autoSetAudioVolumn() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentTargetVolumn = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1;
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				currentTargetVolumn, 0);
	}

	public MediaCodec decoder;

	/**
	 * 释放硬件解码
	 */
	public void releaseHardDecode() {
		if (decoder != null) {
			LogHelper.d("MediaCodec", "MediaCodec  MediaFormat releaseHardDecode ");
			decoder.release();
			// Clearing the field makes a second call a no-op.
			decoder = null;
		}
	}

	public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		private Context mContext;

		MyGestureListener(Context context) {
			this.mContext = context;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "DOWN " + e.getAction());
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "SHOW " + e.getAction());
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			LogHelper.v("setOnTouchListener", "SINGLE UP " + e.getAction());
			// A single tap toggles talk only on devices that report duplex audio support.
			if (mDevice.getFgSupportAudioDuplex() != 0) {
				if (!IsmVoiceComeFromDev) {
					StartTalk();
				} else {
					StopTalk();
				}
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			LogHelper.v("setOnTouchListener", "SCROLL " + e2.getAction());
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "LONG " + e.getAction());
			MyCamera myCamera = CPPPPIPCChannelManagement.getInstance()
					.getexistCamera(mDevUID);
			// While a timeline replay is shown and the live stream has not started, a long press
			// only shows a notice.
			if (myCamera != null && myCamera.isShowing()
					&& !myCamera.isStartLiveStream() && StartisIFrame) {
				showToast(getString(R.string.ZhengZaiShiJianZhouHuiFQXXZHDZB));
			} else {
				isLongPress = true;
				// Records whether device audio was playing at the moment of the press.
				oldListening = IsmVoiceComeFromDev;
				if (IsmVoiceComeFromDev) {
					StartTalk();
				} else if (!IsmVoiceComeFromDev) {
					if (mDevice.getFgSupportAudioDuplex() != 0) {
						showToast(R.string.SheBeiZhiChiShuangGongDJ);
					}
					StartTalk();
				}

			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			LogHelper.v("setOnTouchListener", "FLING " + e2.getAction());
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "DOUBLE " + e.getAction());
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "DOUBLE EVENT " + e.getAction());
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			LogHelper.v("setOnTouchListener", "SINGLE CONF " + e.getAction());
			return false;
		}
	}

	// 按修改时间倒序排列
	private class ImageInfoComparator implements Comparator {

		@Override
		public int compare(Object o1, Object o2) {
			return compareByModifiedTime((ImageInfo) o1, (ImageInfo) o2);
		}

		/**
		 * Sorts newest first: a positive result puts img1 after img2. For example, img1 = 100 and
		 * img2 = 200 gives 1, and equal times give 0. A null img1 sorts after a non-null img2.
		 */
		public int compareByModifiedTime(ImageInfo img1, ImageInfo img2) {
			int result = -1;
			if (img2 != null) {
				if (img1 == null) {
					result = 1;
				} else if (img2.lastModifed - img1.lastModifed >= 0L) {
					result = img2.lastModifed - img1.lastModifed > 0L ? 1 : 0;
				}
			}
			return result;
		}
	}

	// 一分钟内状态未改变则通知界面
	class IdleCheckThread extends Thread {
		LiveViewYLianVRIPCActivity activity;

		@Override
		public void run() {
			while (true) {
				if (System.currentTimeMillis() - activity.t1 > 1 * 60 * 1000) {
					if (!activity.changeStatus) {
						Message m = new Message();
						m.what = 123;
						activity.handler.sendMessage(m);
						// stopCheck ends the loop, so the notice is sent at most once per thread.
						activity.changeStatus = false;
						activity.stopCheck = true;
					}
					activity.t1 = System.currentTimeMillis();
				}
				if (activity.stopCheck) {
					break;
				}

			}
		}
	}

	/**
	 * 获取快照线程
	 */
	class SnapshotThread extends Thread {
		@Override
		public void run() {
			// The hardware decoder is set up before the snapshot is converted whenever hardware
			// decoding is enabled.
			if(UbiaApplication.ISVRHARDDECODE){
				initMediaDecode();
			}
			// snapshopBytes is assigned before message 1238 is posted, so the handler sees the
			// converted bytes.
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}
}
