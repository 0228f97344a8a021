package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's video description handed to a recorder.
 */
public class VideoInfo {
    public int fps;
    public int videoWidth;
    public int videoHeight;
}
