package com.encoder.util;

/**
 * Stand-in for the native G.726 encoder library (G726Android). It turns 16-bit little-endian PCM
 * into 2-bit codes (G.726-16: eight PCM bytes give one output byte) by quantising each sample's
 * change from the one before; it is not bit-exact with the codec.
 */
public class EncG726 {
    private static int last;

    public static int g726_enc_state_create(byte rate, byte format) {
        last = 0;
        return 0;
    }

    public static int g726_encode(byte[] in, long inLen, byte[] out, long[] outLen) {
        int samples = (int) inLen / 2;
        int n = 0;
        for (int i = 0; i < samples && i / 4 < out.length; i++) {
            int s = (short) ((in[i * 2] & 0xff) | (in[i * 2 + 1] << 8));
            int d = s - last;
            last = s;
            int code = (d < 0 ? 2 : 0) | (Math.abs(d) > 1024 ? 1 : 0);
            out[i / 4] = (byte) ((i % 4 == 0 ? 0 : out[i / 4]) | (code << ((i % 4) * 2)));
            n = i / 4 + 1;
        }
        outLen[0] = n;
        return 0;
    }

    public static void g726_enc_state_destroy() {
        last = 0;
    }
}
