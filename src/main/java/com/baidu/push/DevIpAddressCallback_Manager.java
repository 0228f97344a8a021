package com.baidu.push;

import com.sylato.bean.DevIpInfo;

/**
 * 设备网络信息与固件升级状态
 */
public class DevIpAddressCallback_Manager {
    private static final DevIpAddressCallback_Manager instance = new DevIpAddressCallback_Manager();
    private DevIpAddressInterface mCallback;

    public static DevIpAddressCallback_Manager getInstance() {
        return instance;
    }

    public void setmCallback(DevIpAddressInterface callback) {
        mCallback = callback;
    }

    public void getNetGateLastUpdateState(boolean is, boolean is2) {
        if (mCallback != null) {
            mCallback.getNetGateLastUpdateState(is, is2);
        }
    }

    public void getDevIpAndType(DevIpInfo dii) {
        if (mCallback != null) {
            mCallback.getDevIpAndType(dii);
        }
    }

    public void setNetWorkInfo(boolean is) {
        if (mCallback != null) {
            mCallback.setNetWorkInfo(is);
        }
    }
}
