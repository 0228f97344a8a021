package com.sylato;

/**
 * 已连接的摄像机：设备类型（1 为网络摄像机）、正在播放的是直播还是录像回放、音频时间
 */
public class MyCamera {
    public final String uid;
    public int mBIpcType;
    private volatile boolean showing;
    private volatile boolean liveStream;
    private volatile long timeTick;

    public MyCamera(String uid) {
        this.uid = uid;
    }

    //有视频流在播放（直播或回放）
    public boolean isShowing() {
        return showing;
    }

    public boolean isStartLiveStream() {
        return liveStream;
    }

    public void setStream(boolean showing, boolean liveStream) {
        this.showing = showing;
        this.liveStream = liveStream;
    }

    public void setTimeTick(long timeTick) {
        this.timeTick = timeTick;
    }
}
