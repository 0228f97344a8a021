package com.sylato.bean;

import android.graphics.Bitmap;

public class DeviceInfo {
    public long DBID;
    public String UID;
    public String nickName;
    public String viewAccount;
    public String viewPassword;
    public boolean isPublic;
    public String jmodel = "";
    public String Status;
    //连接状态：2 已连接，10 会话建立待登录，3/5/6/7/8 离线，9 连接失败
    public int connectionStatus;
    public int connect_count;
    public int LoginCount;
    public boolean online;
    public boolean offline;
    public boolean lineing;
    public boolean isHaveIframe;
    private Bitmap snapshot;

    public DeviceInfo(String nickName, String UID, String viewAccount, String viewPassword, String devicePassword, boolean isPublic) {
        this.nickName = nickName;
        this.UID = UID;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
        this.isPublic = isPublic;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }
}
