/*
 * Picks a Wi-Fi strength icon from a signal percentage.
 */
package com.sylato.util;

import com.wise.findcampro.R;

public class NetworkUtil {
    /**
     * WiFi 信号强度（百分比）对应的图标
     */
    public static int getWifiLevelRes(byte signal) {
        // Read unsigned, so byte 0xC8 counts as 200 and shows strong; 40 to 69 is middle.
        int level = signal & 0xff;
        if (level >= 70) {
            return R.drawable.wifi_signal_strong;
        } else if (level >= 40) {
            return R.drawable.wifi_signal_middle;
        }
        return R.drawable.wifi_signal_weak;
    }
}
