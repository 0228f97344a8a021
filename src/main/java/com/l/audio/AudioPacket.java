package com.l.audio;

import com.sound.audio.AudioFrameHeader;

/**
 * 一帧音频：帧头与 PCM 数据
 */
public class AudioPacket {
    public AudioFrameHeader header;
    public byte[] data;
}
