/*
 * Immutable firmware-upgrade result holding a new-version flag, the ipcupgVer string and the
 * integer dataver, all final and set only by the constructor. Being Serializable, it can be put in
 * an Intent extra or a Bundle.
 */
package com.sylato.bean;

import java.io.Serializable;

/**
 * 设备固件升级信息
 */
public class UpdateType implements Serializable {
    private final boolean hasNewVersion;
    private final String ipcupgVer;
    private final int dataver;

    public UpdateType(boolean hasNewVersion, String ipcupgVer, int dataver) {
        this.hasNewVersion = hasNewVersion;
        this.ipcupgVer = ipcupgVer;
        this.dataver = dataver;
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    public String getIpcupgVer() {
        return ipcupgVer;
    }

    public int getDataver() {
        return dataver;
    }
}
