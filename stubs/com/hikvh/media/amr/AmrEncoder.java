package com.hikvh.media.amr;

/**
 * Stand-in for the native AMR-NB encoder library (amr-codec). Each call turns a 160-sample frame
 * into one frame of the mode's size (32 bytes for MR122: the frame header byte and 31 bytes made
 * from the samples' high bytes); it is not bit-exact with the codec.
 */
public class AmrEncoder {
    public enum a {MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX, N_MODES}

    private static final int[] FRAME_SIZE = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1};

    public static void init(int dtx) {
    }

    public static int encode(int mode, short[] in, byte[] out) {
        int size = FRAME_SIZE[mode];
        out[0] = (byte) ((mode << 3) | 0x04);
        for (int i = 1; i < size; i++) {
            out[i] = (byte) (in[(i - 1) * in.length / (size - 1)] >> 8);
        }
        return size;
    }

    public static void exit() {
    }
}
