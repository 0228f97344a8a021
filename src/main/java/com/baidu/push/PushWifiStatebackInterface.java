package com.baidu.push;

public interface PushWifiStatebackInterface {
    void PushWifiStatecallback(String uid, int result);
}
