/*
 * Receives the WiFi access points a device reports, as forwarded by SWifiCallBack.
 */
package com.wifiap.listener;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.List;

public interface ListenerGetWifiAp {
    void getSWifiApCallback(List<AVIOCTRLDEFs.SWifiAp> wifiList);
}
