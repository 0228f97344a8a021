package com.tutk.IOTC;

import java.io.Serializable;

/**
 * Stand-in for the P2P SDK's LAN search result: one device found on the local network.
 */
public class LanSerchNVRResult implements Serializable {
    public String UID;
    public boolean isNVR;
    public boolean iscamera;
    private int dwSupportMaxChannelNs;
    private int fgSupportApMode;

    public int getDwSupportMaxChannelNs() {
        return dwSupportMaxChannelNs;
    }

    public int getFgSupportApMode() {
        return fgSupportApMode;
    }
}
