package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's frame holder: one received video frame.
 */
public class AVFrame {
    public byte[] frmData;

    public AVFrame(byte[] frmData) {
        this.frmData = frmData;
    }
}
