package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's frame holder: one received video frame, its head type (0x0a/0x80
 * live, 0x84/0x0C/0x0E/0x10 playback) and how many frames wait in the SDK's playout buffer.
 */
public class AVFrame {
    public byte[] frmData;
    public int playoutBufferFramesCount;
    private final int headType;

    public AVFrame(byte[] frmData) {
        this(frmData, 0x0a, 0);
    }

    public AVFrame(byte[] frmData, int headType, int playoutBufferFramesCount) {
        this.frmData = frmData;
        this.headType = headType;
        this.playoutBufferFramesCount = playoutBufferFramesCount;
    }

    public int getbHeadType() {
        return headType;
    }
}
