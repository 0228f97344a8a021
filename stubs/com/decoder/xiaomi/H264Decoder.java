package com.decoder.xiaomi;

import android.graphics.Bitmap;

import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native H.264 decoder library: decodes Annex-B frames with jcodec (pure Java)
 * and converts the decoded YUV picture to a Bitmap.
 */
public class H264Decoder {
    private org.jcodec.codecs.h264.H264Decoder decoder = new org.jcodec.codecs.h264.H264Decoder();
    private final byte[][] buffer = Picture.create(1920, 1088, ColorSpace.YUV420J).getData();
    private Picture picture;

    public boolean decode(byte[] data, int len, long timestamp) {
        try {
            Picture decoded = decoder.decodeFrame(ByteBuffer.wrap(data, 0, len), buffer);
            if (decoded == null) {
                return false;
            }
            picture = decoded;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int getWidth() {
        return picture == null ? 0 : picture.getCroppedWidth();
    }

    public int getHeight() {
        return picture == null ? 0 : picture.getCroppedHeight();
    }

    /** YUV 4:2:0 (jcodec's signed samples) to the bitmap's pixels. */
    public void toBitmap(Bitmap bitmap) {
        Picture p = picture;
        int w = Math.min(bitmap.getWidth(), getWidth()), h = Math.min(bitmap.getHeight(), getHeight());
        byte[] y = p.getPlaneData(0), u = p.getPlaneData(1), v = p.getPlaneData(2);
        int stride = p.getPlaneWidth(0), cstride = p.getPlaneWidth(1);
        int[] pixels = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int yy = y[row * stride + col] + 128;
                int c = (row >> 1) * cstride + (col >> 1);
                int uu = u[c], vv = v[c];
                int r = clip(yy + (int) (1.402f * vv));
                int g = clip(yy - (int) (0.344f * uu + 0.714f * vv));
                int b = clip(yy + (int) (1.772f * uu));
                pixels[row * w + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static int clip(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    public void release() {
        decoder = new org.jcodec.codecs.h264.H264Decoder();
        picture = null;
    }
}
