package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's table of error tips: the text shown for a negative start-stream code.
 */
public class ErrorCodeRegisterControl {
    public static String getErrorTipByErrorCode(int code) {
        switch (code) {
            case -1:
                return "设备不在线";
            case -2:
                return "设备连接数已满";
            case -3:
                return "视频打开失败";
            default:
                return null;
        }
    }
}
