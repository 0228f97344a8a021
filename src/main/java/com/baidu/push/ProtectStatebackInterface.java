package com.baidu.push;

public interface ProtectStatebackInterface {
    void getAlarmProtectcallback(String uid, int eventtype, boolean state);
}
