package com.tutk.IOTC;

import com.sylato.bean.DeviceInfo;

/**
 * Stand-in for the P2P SDK's reconnect task: starts the device's session again.
 */
public class StartPPPPThreadOne implements Runnable {
    private final DeviceInfo device;

    public StartPPPPThreadOne(DeviceInfo device) {
        this.device = device;
    }

    @Override
    public void run() {
        CPPPPIPCChannelManagement.getInstance().StartPPPP(device.nickName, device.UID, device.viewAccount, device.viewPassword, "");
    }
}
