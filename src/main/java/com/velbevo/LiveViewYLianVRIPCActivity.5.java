package com.velbevo;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.l.audio.AudioCallback;
import com.decoder.xiaomi.H264Decoder;
import com.monitor.event.MonitorEventListener;
import com.monitor.event.MonitorStateListener;
import com.record.FrameRecorder;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.vr.GLView;
import com.sylato.widget.MyProgressBar;
import com.view.timeline.MyHorizontalScrollView;
import com.wise.findcampro.R;
import java.nio.ByteBuffer;

import object.h264.native264.H264Native;

/**
 * Live view activity for VR devices.
 */
@SuppressLint("NewApi")
public class LiveViewYLianVRIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnClickListener, ViewSwitcher.ViewFactory, AudioCallback, MonitorEventListener, MonitorStateListener,
        IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
        BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult {
    private boolean bInitH264;
    private GLView monitor;
    boolean isOpenSteerWheel;
    private FrameLayout pop_mirror_rotate_fl;
    private FrameLayout pop_mirror_fl;
    private FrameLayout pop_rotate_fl;
    private FrameLayout pop_normal_fl;
    private FrameLayout pop_vga_fl;
    private FrameLayout pop_hd_fl;
    private TextView pop_vga_tv;
    private int screenHeight;
    private FrameLayout pop_indoor50_fl;
    private FrameLayout pop_indoor60_fl;
    private FrameLayout pop_outdoor_fl;

    private FrameLayout day_ir;
    private FrameLayout auto_pir;
    private FrameLayout night_ir;
    FrameLayout pop_1080p_fl;

    private String mDevUID;
    private int nowScreenWidth;
    private boolean isHorizontal;
    private MyCamera mMyCamera;
    private int mPopViewSettingWidth;
    private TextView live_regulate_tv;
    RelativeLayout live_title;
    private boolean isOneShow;
    private boolean isThisGetList;
    private MyProgressBar mProgressBar;
    private View mPopViewSetting;
    private PopupWindow mPopupWindowSetting;
    private int streamType;
    RelativeLayout control_bottom_new;
    MyHorizontalScrollView myHorizontalScrollView;
    private TextView text_number;
    private TextView text_number_new;
    boolean isControlShow;
    boolean StartisIFrame;
    FrameRecorder recodeHelper;

    AVFrame avFrame;
    H264Decoder H264Decoder;
    private Handler mHandler;

    private boolean isHardDecodeInitialSuccess;
    public MediaCodec decoder;

    private DeviceInfo mDevice;

    @Override
    protected void onStart() {
        super.onStart();
        LogHelper.v("main", "LiveView on onStart");
        if (CPPPPIPCChannelManagement.getInstance() != null) {
            CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
        }
        // When monitor is non-null, mDevice must also be non-null here, because it is dereferenced
        // without a check.
        if (monitor != null) {
            monitor.attachCamera(mMyCamera, mDevice.getInstallmode(), mDevice);
            // The stored snapshot is only passed to the view once the hardware decoder is ready.
            if (isHardDecodeInitialSuccess) {
                monitor.receiveFrameData(mDevice.getSnapshot(), true);
            }
        }
    }

    private Object resetHardDecoding;
    private void initMediaDecode() {
        try {
            LogHelper.d("MediaCodec", "MediaCodec  MediaFormat initMediaDecode ");
            // These width and height values only configure the codec. The real frame size is read
            // from getOutputFormat for each decoded frame.
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 100, 100);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 100000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            decoder = MediaCodec.createDecoderByType("video/avc");
            // With a null surface, decoded frames come out as ByteBuffers, which hardDecode copies
            // and hands to the GL renderer.
            decoder.configure(format, null, null, 0);
            decoder.start();
            // Set only after start() succeeds. If any step throws, the codec is released and the
            // flag stays false.
            isHardDecodeInitialSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            releaseHardDecode(); //发生异常释放mediacodec硬解码
        }
    }

    /**
     * Runs on whichever thread delivers frames. It feeds at most one input frame and takes at most
     * one output frame per call, so the output can trail the input by a few frames.
     */
    private synchronized void hardDecode(String nDevId, byte[] videoBuffer, int length, int flag1, int flag2, int flag3, int flag4, AVFrame frameInfo) {
        if (decoder == null) {
            return;
        }
        // the third argument carries the frame type; 1 marks an I-frame
        if (length == 1){
            StartisIFrame=true;
        }
        // Until an I-frame arrives, every frame is dropped. The decoder cannot start from P-frames
        // alone, so this gate also covers the frames left over from a previous stream after
        // channelSel clears the flag.
        if (!StartisIFrame){
            return;
        }

        int outputBufIndex;
        ByteBuffer[] inputBuffer;
        inputBuffer = decoder.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A timeout of 0 means this never blocks. If no input buffer is free, this frame is
        // skipped and not queued later.
        int inputBufferIndex = decoder.dequeueInputBuffer(0);
        if (inputBufferIndex >= 0) {
            ByteBuffer buffer = inputBuffer[inputBufferIndex];
            buffer.clear();
            buffer.put(videoBuffer, 0, videoBuffer.length);
            // The byte count comes from videoBuffer.length, because the length argument holds the
            // frame type, not a size. Every frame is queued with presentation time 0.
            decoder.queueInputBuffer(inputBufferIndex, 0, videoBuffer.length, 0, 0);
        }

        // Also non-blocking. Format-change and buffers-changed results return without rendering
        // anything, and the next call picks up the output.
        outputBufIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);
        if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER
                || outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            return;
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = decoder.getOutputFormat();
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
        } else if (outputBufIndex >= 0) {
            boolean doRender = (bufferInfo.size != 0);
            //获取视频裸流
            ByteBuffer buffer = decoder.getOutputBuffers()[outputBufIndex];

            // The decoded bytes are copied out, because the output buffer goes back to the codec
            // at the end of this method.
            final byte[] data = new byte[bufferInfo.size];

            Log.i("Monitor", ">>>>>>>>######## bufferInfo.size =" + bufferInfo.size);
            if (buffer != null) {
                Log.i("Monitor", ">>>>>>>>outputBuffer != null");
                buffer.get(data);
                buffer.clear();

                if (data.length > 0) {
                    MediaFormat format = decoder.getOutputFormat();
                    int width = format.getInteger(MediaFormat.KEY_WIDTH);
                    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    int format_color = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    //处理硬解码可能出现的问题
                    if (!(format_color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                            || format_color == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                        PreferenceUtil.getInstance().putBoolean("IS_HARDDECODE_CHECKED", false);
                        if (H264Decoder != null) {
                            H264Decoder.release();
                            H264Decoder = null;
                        }
                        H264Decoder = new H264Decoder();
                        bInitH264 = true;
                        monitor.getRenderer().setHardDecodeMode(false);
                        {
                            releaseHardDecode();
                        }
                        isHardDecodeInitialSuccess = false;
                        // The return skips releaseOutputBuffer, because the whole codec has just
                        // been released.
                        return;
                    }
                    monitor.getRenderer().update(width, height, data,format_color);
                }
            }
            // Each dequeued output index has to go back to the codec, or it runs out of output
            // buffers and stalls.
            decoder.releaseOutputBuffer(outputBufIndex, doRender);
        }
    }

    /**
     * Only tracks I-frame state and recording here. With frame type 0 and no I-frame seen yet for
     * the device, a frame is recorded only if decoding has started and a recording is running.
     */
    private void multiChannelDecoding(String nDevId, byte[] videoBuffer, int length, int frameCount, int videoWidth, int videoHeight, int flag, AVFrame frameInfo) {

        avFrame = frameInfo;
        if (length == 0x00 && mDevice.isHaveIframe==false) {//判断为非I帧
            //未获取到I帧数据
            LogHelper.tipOutPut_FrameChange(getClass().getSimpleName(), "No I frame after the switch");
            if (StartisIFrame && recodeHelper.isRecording()) {
                recodeHelper.recordFrame(avFrame);
            }
        } else {
            // isHaveIframe is kept on the shared DeviceInfo, so it survives across calls until
            // channelSel clears it.
            mDevice.isHaveIframe = true;
            StartisIFrame = true;
        }


    }

    @Override
    protected void onStop() {
        // The camera is detached from the view before StopEcho runs.
        isThisGetList = false;
        if (monitor != null)
            monitor.deattachCamera();

        StopEcho();
        super.onStop();
        LogHelper.v("main", "LiveView on stop");
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        changeControl();
        return false;
    }

    /**
     * Taps are ignored while the timeline is being touched, flung or scrolled, so dragging the
     * timeline does not toggle the controls. In portrait nothing changes.
     */
    public void changeControl() {
        if (myHorizontalScrollView != null
                && (myHorizontalScrollView.isTouching
                || myHorizontalScrollView.isFlinging || myHorizontalScrollView.isScrolling)) {
            return;
        }
        if (myHorizontalScrollView != null
                && myHorizontalScrollView.isScrolling) {
            return;
        }
        if (isHorizontal) {
            if (isControlShow) {
                isControlShow = false;
                // One 200 ms fade animation is shared by both views.
                Animation an = AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out);
                an.setDuration(200);
                control_bottom_new.startAnimation(an);
                control_bottom_new.setVisibility(View.GONE);
                live_title.startAnimation(an);
                live_title.setVisibility(View.GONE);
                text_number_new.setVisibility(View.GONE);
                text_number.setVisibility(View.VISIBLE);
                isOpenSteerWheel = true;
                findViewById(R.id.timelineView).setVisibility(
                        View.GONE);
            } else {
                isControlShow = true;
                text_number_new.setVisibility(View.VISIBLE);
                text_number.setVisibility(View.GONE);
                control_bottom_new.setVisibility(View.VISIBLE);
                live_title.setVisibility(View.VISIBLE);
                Animation an = AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in);
                an.setDuration(200);
                control_bottom_new.startAnimation(an);
                live_title.startAnimation(an);
                // Message 99 is scheduled on mHandler 14 seconds after the controls are shown.
                mHandler.sendEmptyMessageDelayed(99, 14000);
            }
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    private PopupWindow popupWindow_group_d;
    private View popv_group_d;
    private Button btn_createsss_d;
    private Button btn_cancelsss_d;

    public void initExitPopupWindow_Group_d() {

        popv_group_d = LayoutInflater.from(this).inflate(R.layout.popup_create_group_d, null);
        btn_createsss_d = (Button) popv_group_d.findViewById(R.id.popup_create_group_create_d);
        btn_cancelsss_d = (Button) popv_group_d.findViewById(R.id.popup_create_group_cancel_d);
        TextView tx = (TextView) popv_group_d.findViewById(R.id.delsonsertxt);
        tx.setText(getText(R.string.ShanChuYuZhiWei));

        // 确定
        btn_createsss_d.setOnClickListener(this);
        // 取消
        btn_cancelsss_d.setOnClickListener(this);

        popupWindow_group_d = new PopupWindow(popv_group_d, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popupWindow_group_d.setFocusable(true);
        popupWindow_group_d.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow_group_d.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow_group_d.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to reach the popup, so a
        // transparent one is used.
        popupWindow_group_d.setBackgroundDrawable(new ColorDrawable(0x0));

        popupWindow_group_d.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow_group_d.dismiss();
            }
        });

        // Outside touches dismiss the popup. Returning false lets the event continue to its normal
        // handling.
        popupWindow_group_d.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow_group_d.dismiss();
                }
                return false;
            }
        });

    }

    public void initSettingPopupWindow() {
        mPopViewSetting = LayoutInflater.from(this).inflate(
                R.layout.live_setting_pop_ylian_in_up, null);
        // Runs before mPopupWindowSetting is created here. The setHeight call after construction
        // decides the height of this new window.
        initSettingPopupWindowView();
        // Only the last width that applies is kept. The default is 1/7 of the screen, preset
        // support widens it to 1/5, and landscape forces 1/7 again. For example, a width of 1080
        // gives 154, or 216 with presets.
        mPopViewSettingWidth = nowScreenWidth / 4;
        mPopViewSettingWidth = nowScreenWidth / 7;

        // The height is a multiple of the inflated view's height: two rows by default, three when
        // the device supports 1080p.
        int height = (mPopViewSetting.getHeight()) * 2;  //通用240P VGA
        if (screenHeight < 1300) {
            height = (mPopViewSetting.getHeight()) * 2;
        }
        if (mDevice != null && mDevice.getFgSupport1080p() == 1) {
            height = (mPopViewSetting.getHeight()) * 3;// 1080p
        }
        if (mDevice != null && mDevice.getFgSupportPreset() == 1) {
            mPopViewSettingWidth = nowScreenWidth / 5;
        }
        if (isHorizontal) {
            mPopViewSettingWidth = nowScreenWidth / 7;
        }

        mPopupWindowSetting = new PopupWindow(mPopViewSetting,
                mPopViewSettingWidth, height, true);
        mPopupWindowSetting.setHeight(height);
        mPopupWindowSetting.setFocusable(true);
        mPopupWindowSetting.setOutsideTouchable(true);
        mPopupWindowSetting.setBackgroundDrawable(new ColorDrawable(0x0));
        mPopupWindowSetting.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindowSetting.dismiss();
            }
        });
    }

    private void initSettingPopupWindowView() {
        pop_vga_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_vga_fl);
        pop_vga_tv = (TextView) mPopViewSetting.findViewById(R.id.pop_vga_tv);
        pop_vga_fl.setOnClickListener(this);

        pop_hd_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_hd_fl);
        pop_hd_fl.setOnClickListener(this);


        pop_1080p_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_1080p_fl);
        if (mDevice != null) {
            if (mDevice != null) {
                // A flag value of 0 means 720p is supported.
                if (mDevice.getFgNoSupport720P() == 0) {//0表示支持720P
                    pop_hd_fl.setVisibility(View.VISIBLE);//720P
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//普通视频240P VGA 720P
                } else {//表示支持不720p
                    pop_hd_fl.setVisibility(View.GONE);//不支持 720P
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//普通视频240P VGA 720P
                }
            }
            if (mDevice.getFgSupport1080p() == 1) {//1080P
                pop_1080p_fl.setVisibility(View.VISIBLE);
                mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 3);
                // 240P VGA 720P 1080p
                if (UbiaApplication.getInstance().getVersionNameSub().equals("16") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("12") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("27") ||
                        UbiaApplication.getInstance().getVersionNameSub().equals("13")
                        ) {
                    mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 1080p
                    pop_hd_fl.setVisibility(View.GONE); //不支持720p

                } else {
                    if (mDevice != null) {
                        if (mDevice.getFgNoSupport720P() == 0) {//0表示支持720P
                            pop_hd_fl.setVisibility(View.VISIBLE); //支持720p
                            mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 3); //240P VGA 720P 1080p
                        } else {//表示支持不720p
                            pop_hd_fl.setVisibility(View.GONE); //不支持720p
                            mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 1080p
                        }
                    }
                }
            } else {//不支持1080P
                mPopupWindowSetting.setHeight((mPopViewSetting.getHeight()) * 2);//240P VGA 720P
                pop_1080p_fl.setVisibility(View.GONE);
            }
        }


        pop_1080p_fl.setOnClickListener(this);

    }

    /**
     * Status 0 to 3 highlights one of the normal, rotate, mirror or mirror+rotate rows. Other
     * values only dismiss the popup.
     */
    private void SetVideoFlip(int status) {
        mPopupWindowSetting.dismiss();
        if (status == 0) {
            pop_normal_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 1)//rotate
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 2)//mirror_fl
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_mirror_rotate_fl.setBackgroundColor(0);
        } else if (status == 3)//mirror_rotate_fl
        {
            pop_normal_fl.setBackgroundColor(0);
            pop_rotate_fl.setBackgroundColor(0);
            pop_mirror_fl.setBackgroundColor(0);
            pop_mirror_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
        }

    }

    private void SetViedoEnvironment(int status) {
        if (status == 0) {
            pop_indoor50_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_indoor60_fl.setBackgroundColor(0);
            pop_outdoor_fl.setBackgroundColor(0);
        } else if (status == 1) {
            pop_indoor50_fl.setBackgroundColor(0);
            pop_indoor60_fl.setBackgroundColor(getResources().getColor(R.color.blue));
            pop_outdoor_fl.setBackgroundColor(0);
        } else if (status == 2) {
            pop_indoor50_fl.setBackgroundColor(0);
            pop_indoor60_fl.setBackgroundColor(0);
            pop_outdoor_fl.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        mPopupWindowSetting.dismiss();
    }

    /**
     * Status 0 highlights the auto row, 1 the night row and 2 the day row. auto_pir is
     * null-checked only for status 0.
     */
    private void SetIREnvironment(int status) {
        if (status == 0) {
            if (auto_pir != null) {
                auto_pir.setBackgroundColor(getResources().getColor(R.color.blue));
            }
            day_ir.setBackgroundColor(0);
            night_ir.setBackgroundColor(0);
        } else if (status == 1) {
            auto_pir.setBackgroundColor(0);
            day_ir.setBackgroundColor(0);
            night_ir.setBackgroundColor(getResources().getColor(R.color.blue));
        } else if (status == 2) {
            auto_pir.setBackgroundColor(0);
            day_ir.setBackgroundColor(getResources().getColor(R.color.blue));
            night_ir.setBackgroundColor(0);
        }
        mPopupWindowSetting.dismiss();
    }

    /**
     * The order matters. The native decoder is stopped and its buffer reset, then both I-frame
     * flags are cleared so frames from the old stream are dropped. Only after that is the new
     * stream requested, and the native decoder restarts last.
     */
    private void channelSel(int status) {
        mProgressBar.show();
        mPopupWindowSetting.dismiss();
        this.lastsnap();
        StartisIFrame = false;
        mDevice.isHaveIframe = false;
        H264Native.H264DecoderStop(mDevUID);
        H264Native.H264ResetBuffer(mDevUID);

        if (UbiaApplication.ISVRHARDDECODE) {
            // The hardware codec is rebuilt on a worker thread. The resetHardDecoding lock keeps
            // two quick stream switches from releasing and initializing the codec at the same
            // time.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (resetHardDecoding) {
                        releaseHardDecode();
                        initMediaDecode();
                    }
                }
            }).start();
        }

        CPPPPIPCChannelManagement.getInstance().ChangePPPPLivestream(mDevUID, status);
        streamType = status;
        pop_vga_tv.setTextColor(getResources().getColor(R.color.font_white_black));
        // streamType 1 highlights the VGA row, 0 highlights the 720p (pop_hd_fl) row and 2
        // highlights the 1080p row. Any other value only resets the VGA text color.
        if (streamType == 1)
        {
            pop_vga_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_vga_tv.setTextColor(getResources().getColor(R.color.black));
            pop_hd_fl.setBackgroundColor(0);
            pop_hd_fl.setSelected(false);
            pop_1080p_fl.setBackgroundColor(0);
            pop_1080p_fl.setSelected(false);
            live_regulate_tv.setText(getString(R.string.BiaoQing));
        } else if (streamType == 0) {
            pop_vga_fl.setBackgroundColor(0);
            pop_vga_tv.setSelected(false);
            pop_hd_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_hd_fl.setSelected(true);
            pop_1080p_fl.setBackgroundColor(0);
            pop_1080p_fl.setSelected(false);
            live_regulate_tv.setText(getString(R.string.GaoQing));
        } else if (streamType == 2) {
            pop_vga_fl.setBackgroundColor(0);
            pop_vga_tv.setSelected(false);
            pop_hd_fl.setBackgroundColor(0);
            pop_hd_fl.setSelected(false);
            pop_1080p_fl.setBackgroundColor(getResources().getColor(R.color.white));
            pop_1080p_fl.setSelected(true);
            live_regulate_tv.setText(getString(R.string.ChaoQing));
        }
        isOneShow = true;
        H264Native.H264DecoderStart(mDevUID, 0);
    }

    /**
     * Builds the hardware decoder off the UI thread, converts the device snapshot with
     * ByteUtil.get420, then posts message 1238 to mHandler.
     */
    class SnapshotThread extends Thread {
        @Override
        public void run() {
            if (UbiaApplication.ISVRHARDDECODE) {
                initMediaDecode();
            }
            snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
            mHandler.sendEmptyMessage(1238);
        }
    }


}
