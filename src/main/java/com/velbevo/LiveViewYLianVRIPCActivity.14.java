package com.velbevo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioFrameQueue;
import com.l.audio.AudioPlayer;
import com.timeline.callback.RecordBitmapListener;
import com.timeline.callback.RecordBitmapManager;
import com.timeline.callback.RollBackToCurrentTimeCallBack;
import com.timeline.callback.TimeLinePlayCallBack;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.BitMapTimeData;
import com.sylato.bean.DevIpInfo;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.DateUtils;
import com.sylato.util.LogHelper;
import com.sylato.widget.MyProgressBar;
import com.view.timeline.MyHorizontalScrollView;
import com.wise.findcampro.R;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener,  ViewSwitcher.ViewFactory, AudioPlayer.AudioCallback, TimeLinePlayCallBack ,RollBackToCurrentTimeCallBack
,IRegisterIOTCListener,getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,BridgeService.PlayInterface,ShouldClearBuffer ,AudioEncoder.AudioRecordResult{
	private MyProgressBar mProgressBar;
	private boolean IsmVoiceComeFromDev=false;//true 代表来自设备,false代表来自手机
	private PopupWindow mPopupWindowDialog;
	View popupView;
	
	
	
	private ImageView auto_get_net_iv;
	private boolean isAutoGetIp = false;
	private boolean isHorizontal = false;
	private String mDevUID;
	private ImageView live_sound_vertical_iv;
	
	protected BitMapTimeData mNoteInfoData;
	MyHorizontalScrollView myHorizontalScrollView;
	private TextView live_time_tv;
	boolean StartisIFrame=false;
	private kankan.wheel.widget.timewheeltools.f wheelMain;
	
	int year;
	int month;
	int day;
	int hour;
	int min;

	private DeviceInfo mDevice;

	private int streamType;
	
	private byte bPlayType=0;
	private int bReqSerial = 1;
	private ImageView playback_date_screen_img;
	
	private ImageView date_select_pre_v;
	private ImageView date_select_next_v;
	private LinearLayout date_select_pre_v_ll;
	private LinearLayout date_select_next_v_ll;
	private TextView rockbacktoLive_photo;
	private ImageView playback_return_live_img;
	
	private boolean isSrollToCurrentTime=false;
	private int currenTime;
	private boolean isChangeingDate;
	private boolean isLiving=true;
	
	 private  AudioPlayer audioPlayer;
	 private AudioFrameQueue AudioBuffer;
	 
	private Object resetHardDecoding;
	private Handler handler;

	/**
	 * The hardware decoder is initialised on this thread before the snapshot is converted. Message
	 * 1238 is sent only after snapshopBytes is assigned, so the handler sees the converted bytes.
	 */
	class LoadSnapshotThread extends Thread
	{
		@Override
		public void run()
		{
			if(UbiaApplication.ISVRHARDDECODE)
			{
				initMediaDecode();
			}
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}

	private class ImageInfoComparator implements Comparator
	{
		@Override
		public int compare(Object o, Object o1) {
			return compareByLastModified((ImageInfo) o, (ImageInfo) o1);
		}

		// 按最后修改时间从新到旧排序，null 排在后面
		public int compareByLastModified(ImageInfo info, ImageInfo info1) {
			// Example: lastModifed 100 versus 200 gives 1, so the entry modified at 200 sorts
			// first. Equal times give 0, and a null info1 gives -1.
			int result = -1;
			if(info1 != null)
			{
				if(info == null)
				{
					result = 1;
				}else if(info1.lastModifed - info.lastModifed >= 0L)
				{
					result = info1.lastModifed - info.lastModifed > 0L ? 1 : 0;
				}
			}
			return result;
		}
	}
	  
	/**
	 * activity must be assigned before start(). The loop spins without sleeping until stopCheck is
	 * set. Once 60000 ms pass since t1, message 123 is sent only when changeStatus is false, and
	 * that also ends the loop. Otherwise t1 is refreshed and the wait starts over.
	 */
	class IdleCheckThread extends Thread
	{
		LiveViewYLianVRIPCActivity activity;
		public void run()
		{
			  
			while(true)
			{
				if(System.currentTimeMillis() -activity.t1 >60000)
				{
					if(!activity.changeStatus)
					{
						Message message = new Message();
						message.what = 123;
						activity.handler.sendMessage(message);
						activity.changeStatus = false;
						activity.stopCheck = true;		
					}
					activity.t1 = System.currentTimeMillis();
				}
				
				if(activity.stopCheck)
				{
					break;
				}
			}
		}
	}
	private void initHorizontalScrollView(){

		myHorizontalScrollView=(MyHorizontalScrollView) findViewById(R.id.myHorizontalScrollView);
		currenTime = myHorizontalScrollView.locateCurrentTime();
		myHorizontalScrollView.setTimeLinePlayCallBackInterface(this);
		timeUnit = myHorizontalScrollView.timeRuler.getTimeUnit();
		CPPPPIPCChannelManagement.getInstance().setgetCountBack(this);
		CPPPPIPCChannelManagement.getInstance().setShouldClearBufferBack(this);
		myHorizontalScrollView.setRollBackToCurrentTimeCallbackInterface(this);
		RecordBitmapManager.getInstance().addRecordBitmapListener(new RecordBitmapListener (){

			@Override
			public void onRecordBitmap(BitMapTimeData bmp, boolean last) {
			
				// Only bitmaps for this device's UID are applied. Each one replaces the cached
				// mNoteInfoData.
				if(myHorizontalScrollView!=null&&bmp !=null&&bmp.mDevUid.equals(mDevUID))
				{
					myHorizontalScrollView.setNoteInfoData(bmp);
					mNoteInfoData = bmp;
					if(!isHorizontal)
					{
						runOnUiThread(new Runnable()
						{

							@Override
							public void run() {
								// The ruler jumps to currenTime only after a day change has
								// requested it.
								if(isSrollToCurrentTime)
								{
									myHorizontalScrollView.scrollToTime(currenTime);
								}
								
								findViewById(R.id.timelineView).setVisibility(View.VISIBLE);
							}
							
						});
						
					}
					

					
				}
				
			}
					
		});
		rockbacktoLive_photo=(TextView) findViewById(R.id.rockbacktoLive_photo);
		playback_return_live_img=(ImageView) findViewById(R.id.playback_return_live_img);
		if(playback_return_live_img!=null){
			playback_return_live_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Streams, audio and talk are stopped before the live stream restarts.
					// isHaveIframe is cleared before StartPPPPLivestream.
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					mDevice.isHaveIframe = false;
					CPPPPIPCChannelManagement.getInstance().StartPPPPLivestream(mDevUID,streamType);
					// Delay callbacks are detached in live mode. TimeLinePlayStatecallback
					// registers them again after a seek.
					CPPPPIPCChannelManagement.getInstance().setgetCountBack(null);
					if(AudioBuffer != null)
						AudioBuffer.clear();
					if (myHorizontalScrollView!=null) {
						myHorizontalScrollView.resetToToday();
						myHorizontalScrollView.locateCurrentTime();
					}
					if(UbiaApplication.ISVRHARDDECODE)
					{
						new Thread(new Runnable()
						{

							@Override
							public void run() {
								// Release and re-init share one lock, so a return to live and a
								// timeline seek racing on separate threads cannot interleave
								// decoder teardown and setup.
								synchronized (resetHardDecoding) {
									releaseHardDecode();
									initMediaDecode();
								}
								
								
							}
							
						}).start();

					}
					
					getTimeLineBitmap();
				}
			});
		}
		date_select_pre_v=(ImageView) findViewById(R.id.date_select_pre_v);
		date_select_next_v=(ImageView) findViewById(R.id.date_select_next_v);
		date_select_pre_v_ll=(LinearLayout) findViewById(R.id.date_select_pre_v_ll);
		date_select_next_v_ll=(LinearLayout) findViewById(R.id.date_select_next_v_ll);
		
		if(date_select_pre_v_ll!=null){
			date_select_pre_v_ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame=false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					
					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() - 1);
					// A year below 10 is replaced by today's date before the range is requested.
					if (myHorizontalScrollView.getCurrentYear() < 10) {
						myHorizontalScrollView.resetToToday();
					}
					getTimeLineBitmap();
				}
			});
		}
		
		if(date_select_next_v_ll!=null){
			date_select_next_v_ll.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					isSrollToCurrentTime = true;
					isChangeingDate = true;
					StartisIFrame=false;
					CPPPPIPCChannelManagement.getInstance().StopAllPPPPLivestream(mDevUID);
					StopAudio();
					StopTalk();
					
					myHorizontalScrollView.setCurrentDay(myHorizontalScrollView.getCurrentDay() + 1);
					getTimeLineBitmap();
				}
			});
		}
		live_time_tv=(TextView)findViewById(R.id.live_time_tv);
		playback_date_screen_img=(ImageView)findViewById(R.id.playback_date_screen_img);
		if(playback_date_screen_img!=null){
			playback_date_screen_img.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
					    LAYOUT_INFLATER_SERVICE);
					popupView = layoutInflater.inflate(
					    R.layout.timeline_choose_dialog, null);
					setPopupWindowDialog();
					final kankan.wheel.widget.timewheeltools.d calladdapter = new kankan.wheel.widget.timewheeltools.d(
					    LiveViewYLianVRIPCActivity.this);
					wheelMain = new kankan.wheel.widget.timewheeltools.f(
					    popupView,0);

					wheelMain.a = calladdapter
					    .a();

					Calendar calendar =Calendar.getInstance();
						
										// Seconds become milliseconds in long arithmetic. In int,
										// any value above 2147483 seconds would overflow when
										// multiplied by 1000.
										calendar.setTimeInMillis(
												myHorizontalScrollView.getToadyStartTime()*1000l);
									 year = calendar.get(Calendar.YEAR);
									 month = calendar.get(Calendar.MONTH);
									 day = calendar.get(Calendar.DAY_OF_MONTH);
									 hour = calendar.get(Calendar.HOUR_OF_DAY);
									 min = calendar.get(Calendar.MINUTE);
								
					wheelMain.a(year, month, day, hour, min);

				    if (mPopupWindowDialog != null) {
				    	mPopupWindowDialog.showAtLocation(findViewById(R.id.rlmonitor),
				          Gravity.CENTER, 0, 0);
				    }
					if (myHorizontalScrollView.getCurrentYear() < 10) {
						myHorizontalScrollView.resetToToday();
					}
					bottomBtn();
				}
				
			});
		}
		
		if(mNoteInfoData==null)
		{
			getTimeLineBitmap();
		}
		// Devices with P2P version below 3 always use play type 0. getTimeLineBitmap sends 0 for
		// them as well.
		if(mDevice.getP2pVersion()<3)
		{
			bPlayType = 0;
		}
		myHorizontalScrollView.setCurrentShowEventType(bPlayType);
		if (null != mNoteInfoData) {
			myHorizontalScrollView.setNoteInfoData(mNoteInfoData);
			
		}
		// day stays 0 until the date popup reads the ruler's day into these fields, so the ruler
		// is left unchanged until then.
		if(day !=0)
		{
			myHorizontalScrollView.setCurrentDay(day);
			myHorizontalScrollView.setCurrentMonth(month);
			myHorizontalScrollView.setCurrentYear(year);
			
			myHorizontalScrollView.invalidate();
			
			if(null != this.live_time_tv)
			{
				// Cast to long before multiplying, for the same overflow reason.
				this.live_time_tv.setText(DateUtils.getLocalTime(((long)myHorizontalScrollView.getToadyStartTime())*1000) + "");

			}
		
		}
		

	}

	
	 
	private void getTimeLineBitmap() {
		Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		if(myHorizontalScrollView.getCurrentYear() <10)
		{
			myHorizontalScrollView.resetToToday();						
		}
		int stTime= myHorizontalScrollView.getToadyStartTime();
		int endTime = myHorizontalScrollView.getToadyEndTime();
		
		LogHelper.d("new Date().getTime()="+new Date().toString()+"      "+stTime+"       startTime:"+DateUtils.getStringTime(stTime*1000l)+"    endTime:"+DateUtils.getStringTime(endTime*1000l)+"   endTime:"+endTime);
		if(null != live_time_tv)
		{
			live_time_tv.setText(DateUtils.getLocalTime((long)endTime*1000) + "");

		}
				
		if (mDevice.getP2pVersion() > 2) {
			CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap
			(mDevice.UID, stTime, endTime, bPlayType);
		} else {
			CPPPPIPCChannelManagement.getInstance().userIPCRecordBitmap(mDevice.UID,stTime,endTime,(byte) 0);
		}
	}

	@Override
	public void RollBackToCurrentTimecallback(int rightNeedScroll) {
	
	}

	@Override
	public void TimeLinePlayStatecallback(final int time) {
		if(time>=0){
			if(UbiaApplication.ISVRHARDDECODE)
			{
				if(isLiving)
				{
					new Thread(new Runnable()
					{

						@Override
						public void run() {
							synchronized (resetHardDecoding) {
								
								
								releaseHardDecode();
								initMediaDecode();
							}
							
							
						}
						
					}).start();
				}
				
				
			}
			
			// Each seek sends a fresh serial, starting at 1 and growing by one per request.
			CPPPPIPCChannelManagement.getInstance().SeekBitMapPlayBack(mDevUID, time, 0L, bReqSerial ++, bPlayType);
			StartPlaybackAudio();
			// Cleared after the playback audio starts, so queued frames from before the seek are
			// dropped.
			if(AudioBuffer != null)
				AudioBuffer.clear();
			handler.postDelayed(new Runnable()
			{

				@Override
				public void run() {
					// The scroll is skipped while the user is still operating the ruler, so a drag
					// is not overridden.
					if(!myHorizontalScrollView.isOperating)
					{
						
						// Offset in seconds from the day start. Example: time equal to the start
						// plus 3600 scrolls the ruler to 3600.
						int cuttentday = time - myHorizontalScrollView.getToadyStartTime();
						CPPPPIPCChannelManagement.getInstance().setgetCountBack(LiveViewYLianVRIPCActivity.this);
						myHorizontalScrollView.scrollToTime(cuttentday);
						
						rockbacktoLive_photo.setText(DateUtils.utc_SecToTime(time)+"");
					}else
					{
						LogHelper.e("error", "设备正在操作！！！！！！！！！！");
					}

				}
				
			},100L);
			
			runOnUiThread(new Runnable()
			{

				@Override
				public void run() {
					if(null != rockbacktoLive_photo)
					{
						rockbacktoLive_photo.setText(DateUtils.utc_SecToTime(time) + "");
						rockbacktoLive_photo.setVisibility(View.VISIBLE);
					}
					if (mProgressBar != null) {
						mProgressBar.show();
					}
					isChangeingDate = false;
					isSrollToCurrentTime = false;
				}
				
			});
				
			
			StartisIFrame=false;
		}
	}
	 int pauseCount;
	  private int timeUnit;
	  int dirCount;
		private boolean isPlayend;
		
		@Override
		public void countback(int delay) {
			if(delay > 300)
			{
				if(delay > pauseCount)
				{
					dirCount ++;
					if(dirCount > 10)
					{
						pauseCount = delay;
						dirCount = 0;
						if(!isPlayend)
						{
							setPausePlay();
							
						}
											
					}
				
	
				}
			}else if(delay < 150)
			{
				if(delay < pauseCount)
				{
					dirCount ++;
					if(dirCount > 10)
					{
						pauseCount = delay;
						dirCount = 0;
						if(!isPlayend)
						{
							setResumePlay();
						}

					}
				}
				
			}
		}
		private void setPausePlay()
		{
			CPPPPIPCChannelManagement.getInstance().PauseBitMapPlayPlayBack(mDevUID, bPlayType);
		}
		private void setResumePlay()
		{
			CPPPPIPCChannelManagement.getInstance().PauseBitMapResumePlayBack(mDevUID, bPlayType);
		}

	@Override
	public void TimeTickback(int tick) {
					
	}

	protected void StartPlaybackAudio() {
		LogHelper.i("onTouch", "button_say.StartAudio");
		synchronized (this) {
			
			AudioBuffer = AudioFrameQueue.getInstance();
			audioPlayer = AudioPlayer.create(AudioBuffer,this,this);
			StartEcho();
			// The shared queue is cleared before the player starts, so leftover frames are not
			// played.
			AudioBuffer.clear();
			audioPlayer.start(mDevice.getAudioCodec());
			autoSetAudioVolumn();
			CPPPPIPCChannelManagement.getInstance().PPPPStartAudio_Thread(mDevUID);
		}
		IsmVoiceComeFromDev=true;
		live_sound_vertical_iv.setBackgroundResource(R.drawable.selector_live_sound_img);
		IsmVoiceComeFromDev=true;
	}

	
	@Override
	public void shouldClearBuffer() {
		if(AudioBuffer != null)
			AudioBuffer.clear();
	}

	@Override
	public void PlayDataTime(long time) {
		MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(mDevUID);
		// The tick is forwarded only when a camera exists for this UID.
		if(camera != null)
			camera.setTimeTick(time);
	}

	@Override
	public void TimeLinePlayRockTimecallback(final int seconds) {
		runOnUiThread(new Runnable()
		{

			@Override
			public void run() {
				rockbacktoLive_photo.setText(DateUtils.secToTime(seconds)+"");
				
			}
			
		});
	}
	private void setAutoGetIp() {
		if(mProgressBar!=null){
			mProgressBar.show();
		}
		DevIpInfo ipInfo = new DevIpInfo(mDevice.getDii());
		// The request asks for the opposite of the current DHCP state. The progress bar is shown
		// until a result arrives.
		ipInfo.fgDhcp = !isAutoGetIp;
		
		CPPPPIPCChannelManagement.getInstance().setNetWorkInfo(mDevice.UID, ipInfo);
	}
	  private void setAuto_get_net_enable(boolean enable) {
			// The switch icon is updated only when isHorizontal is false.
			if(!isHorizontal)
			{
				if(enable)
				{
					auto_get_net_iv.setImageResource(R.drawable.setting_switch_on);

				}else
				{
					auto_get_net_iv.setImageResource(R.drawable.setting_switch_off);

				}
			}

		}
}
