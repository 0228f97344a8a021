/*
 * String helpers for hex output, zero-terminated byte buffers, UID cleanup and bounds-clamped
 * substrings.
 */
package com.sylato.util;

import java.nio.charset.StandardCharsets;

public class StringUtils {

    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            // Each byte gives two lowercase hex digits, e.g. {0x0A, -1} gives "0aff".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    //C 字符串：取到第一个 0 字节为止
    public static String getStringFromByte(byte[] data) {
        // Stops at the first zero byte or the array end, e.g. {'A','B',0,'C'} gives "AB"; a null
        // array throws.
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, StandardCharsets.UTF_8);
    }

    //扫码或输入的 UID：去掉空白，转为大写
    public static String dealUIDData(String uid) {
        if (uid == null) {
            return "";
        }
        return uid.replaceAll("\\s", "").toUpperCase();
    }

    //越界时按字符串长度截取
    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // Clamps both ends: ("hello", 1, 99) gives "ello", and start 3 with end 1 gives "".
        end = Math.min(end, str.length());
        start = Math.max(0, Math.min(start, end));
        return str.substring(start, end);
    }

    public static String tirmString(String str) {
        return str == null ? null : str.trim();
    }
}
