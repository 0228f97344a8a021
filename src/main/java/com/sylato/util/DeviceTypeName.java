/*
 * Maps a device model code to a short model name by checking substrings of its uppercased form.
 */
package com.sylato.util;

public class DeviceTypeName {
    /**
     * 设备型号码（UID 后四位，如 "C11"）对应的型号名称
     */
    public static String getDeviceModeName(String deviceMode) {
        String code = deviceMode == null ? "" : deviceMode.toUpperCase();
        // Checks run in order with contains, so the first code found wins: "c12" gives B1, and
        // null or an unknown code gives IPC.
        if (code.contains("C11")) {
            return "S1";
        } else if (code.contains("C12")) {
            return "B1";
        } else if (code.contains("C08")) {
            return "S8";
        } else if (code.contains("C14")) {
            return "B4";
        } else if (code.contains("C15")) {
            return "B5";
        } else if (code.matches(".*C(03|04|05|06|13|19|21|23|24|25).*")) {
            return "B3";
        }
        return "IPC";
    }
}
