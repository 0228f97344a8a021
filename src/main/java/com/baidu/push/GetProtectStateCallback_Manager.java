package com.baidu.push;

/**
 * 设备布防/撤防状态
 */
public class GetProtectStateCallback_Manager {
    private static final GetProtectStateCallback_Manager instance = new GetProtectStateCallback_Manager();
    private ProtectStatebackInterface mCallback;

    public static GetProtectStateCallback_Manager getInstance() {
        return instance;
    }

    public void setmCallback(ProtectStatebackInterface callback) {
        mCallback = callback;
    }

    public void getAlarmProtectcallback(String uid, int eventtype, boolean state) {
        if (mCallback != null) {
            mCallback.getAlarmProtectcallback(uid, eventtype, state);
        }
    }
}
