package com.sylato.bean;

public class DeviceInfo {
    public long DBID;
    public String UID;
    public String nickName;
    public String viewAccount;
    public String viewPassword;
    public boolean isPublic;

    public DeviceInfo(String nickName, String UID, String viewAccount, String viewPassword, String devicePassword, boolean isPublic) {
        this.nickName = nickName;
        this.UID = UID;
        this.viewAccount = viewAccount;
        this.viewPassword = viewPassword;
        this.isPublic = isPublic;
    }
}
