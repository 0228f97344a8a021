package com.baidu.push;

import com.sylato.bean.DevIpInfo;

public interface DevIpAddressInterface {
    void getDevIpAddress(boolean iscallback, String ip);

    void getNetGateLastUpdateState(boolean is, boolean is2);

    void getDevIpAndType(DevIpInfo dii);

    void setNetWorkInfo(boolean is);
}
