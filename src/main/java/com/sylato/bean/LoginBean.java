/*
 * Immutable record of a logged-in phone: logDeviceName, logMac and the integer bEnable are set
 * only by the constructor and read through getters.
 */
package com.sylato.bean;

/**
 * 登录过的手机
 */
public class LoginBean {
    private String logDeviceName;
    private String logMac;
    private int bEnable;

    public LoginBean(String logDeviceName, String logMac, int bEnable) {
        this.logDeviceName = logDeviceName;
        this.logMac = logMac;
        this.bEnable = bEnable;
    }

    public String getLogDeviceName() {
        return logDeviceName;
    }

    public String getLogMac() {
        return logMac;
    }

    public int getbEnable() {
        return bEnable;
    }
}
