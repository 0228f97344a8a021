package com.baidu.push;

/**
 * 设备连接 WiFi 的结果
 */
public class PushWifiStateCallback_Manager {
    private static final PushWifiStateCallback_Manager instance = new PushWifiStateCallback_Manager();
    private PushWifiStatebackInterface mCallback;

    public static PushWifiStateCallback_Manager getInstance() {
        return instance;
    }

    public void setmCallback(PushWifiStatebackInterface callback) {
        mCallback = callback;
    }

    public void PushWifiStatecallback(String uid, int result) {
        if (mCallback != null) {
            mCallback.PushWifiStatecallback(uid, result);
        }
    }
}
