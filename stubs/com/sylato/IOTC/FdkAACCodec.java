package com.sylato.IOTC;

/**
 * Stand-in for the native fdk-aac encoder. Each call turns 2048 bytes of 16-bit PCM (1024 samples)
 * into one ADTS frame (AAC-LC, 16 kHz, mono): the 7-byte ADTS header and a payload made from the
 * samples' high bytes; the payload is not real AAC.
 */
public class FdkAACCodec {

    public static void initEncoder() {
    }

    public static int encodeFrame(byte[] out, int outLen, byte[] pcm, int pcmLen) {
        int payload = Math.min(pcmLen / 16, outLen - 7);
        int frameLen = payload + 7;
        out[0] = (byte) 0xFF;
        out[1] = (byte) 0xF1;
        out[2] = (byte) ((1 << 6) | (8 << 2)); // AAC LC, 16000 Hz
        out[3] = (byte) ((1 << 6) | ((frameLen >> 11) & 0x03)); // mono
        out[4] = (byte) ((frameLen >> 3) & 0xFF);
        out[5] = (byte) (((frameLen & 0x07) << 5) | 0x1F);
        out[6] = (byte) 0xFC;
        for (int i = 0; i < payload; i++) {
            out[7 + i] = pcm[i * 16 + 1];
        }
        return frameLen;
    }

    public static void exitEncoder() {
    }
}
