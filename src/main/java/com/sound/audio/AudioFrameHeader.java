package com.sound.audio;

public class AudioFrameHeader {
    public int codecId;
    public long timestamp;
    public int size;
    public int magic;
}
