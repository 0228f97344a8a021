/*
 * Converts a Bitmap into planar YUV 4:2:0 bytes with integer BT.601 coefficients.
 */
package com.sylato.util;

import android.graphics.Bitmap;

public class ByteUtil {
    /**
     * 位图转为 YUV420 平面数据（I420），没有位图时返回 null
     */
    public static byte[] get420(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Odd sizes round down to even, e.g. 641x481 becomes 640x480, so each chroma sample covers
        // a full 2x2 block.
        int w = bitmap.getWidth() & ~1, h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        // Layout is w*h Y bytes, then U, then V, each a quarter of that size; for 640x480, U
        // starts at 307200 and V at 384000.
        byte[] yuv = new byte[w * h * 3 / 2];
        int u = w * h, v = u + u / 4;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i];
                int r = c >> 16 & 0xff, g = c >> 8 & 0xff, b = c & 0xff;
                yuv[j * w + i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                // Each chroma sample comes from the top-left pixel of its block and is not
                // averaged.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[u++] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    yuv[v++] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        return yuv;
    }
}
