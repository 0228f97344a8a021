/*
 * Converts an int to and from four little-endian bytes, lowest byte first.
 */
package com.tutk.IOTC;

/**
 * Stand-in for the P2P SDK's byte helpers (little-endian).
 */
public class Packet {
    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }
}
