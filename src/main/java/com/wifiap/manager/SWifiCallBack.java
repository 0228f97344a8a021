/*
 * Singleton holding at most one listener. onWifiList forwards each list to that listener and drops
 * the list when none is set.
 */
package com.wifiap.manager;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.wifiap.listener.ListenerGetWifiAp;

import java.util.List;

/**
 * 设备扫描到的 WiFi 列表，交给当前监听者
 */
public class SWifiCallBack {
    private static final SWifiCallBack instance = new SWifiCallBack();
    private ListenerGetWifiAp listener;

    public static SWifiCallBack getInstance() {
        return instance;
    }

    public void setListener(ListenerGetWifiAp listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void onWifiList(List<AVIOCTRLDEFs.SWifiAp> wifiList) {
        // Reading the field into a local means a concurrent clearListener cannot null it between
        // the check and the call.
        ListenerGetWifiAp l = listener;
        if (l != null) {
            l.getSWifiApCallback(wifiList);
        }
    }
}
