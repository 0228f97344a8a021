/*
 * Feature switches for customised builds. Every method returns false, so callers always take the
 * default camera-client path.
 */
package com.sylato.util;

/**
 * 定制版本功能开关。本应用为网络摄像机客户端：不是智能锁版本，也不是 KannSky、Keeperplus 定制版本
 */
public class UIFuntionUtil {
    public static boolean isSmartLock() {
        return false;
    }

    public static boolean showKaanskySetUpDev() {
        return false;
    }

    public static boolean useKannSky() {
        return false;
    }

    public static boolean isKeeperplus() {
        return false;
    }
}
