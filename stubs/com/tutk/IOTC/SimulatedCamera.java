package com.tutk.IOTC;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the P2P SDK stand-in: the camera behind a UID (a device, not rebuilt). It keeps its own
 * state and, while a stream is open, encodes real H.264 frames (with jcodec) of a picture it draws:
 * a moving bar and the time.
 */
public class SimulatedCamera {
    public static final int WIDTH = 320, HEIGHT = 192;
    private static final Map<String, SimulatedCamera> cameras = new ConcurrentHashMap<String, SimulatedCamera>();
    // 3x5 digits, one row per 3 bits
    private static final int[] DIGITS = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    public final String uid;
    public volatile String password = "admin";
    public volatile String pushName;
    public volatile boolean session, loggedIn;
    public volatile int sleepTime = 100;
    public volatile int framesSent;
    private volatile Thread stream;

    private SimulatedCamera(String uid) {
        this.uid = uid;
    }

    public static SimulatedCamera get(String uid) {
        String key = uid.toUpperCase();
        SimulatedCamera camera = cameras.get(key);
        if (camera == null) {
            camera = new SimulatedCamera(key);
            cameras.put(key, camera);
        }
        return camera;
    }

    /** A P2P UID is 20 letters and digits, or 24 with the model code. */
    public boolean reachable() {
        return uid.matches("[A-Z0-9]{20}([A-Z0-9]{4})?");
    }

    public synchronized void startStream(final FrameSink sink) {
        if (stream != null) {
            return;
        }
        stream = new Thread("camera-" + uid) {
            public void run() {
                H264Encoder encoder = H264Encoder.createH264Encoder();
                encoder.setKeyInterval(20);
                Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
                ByteBuffer out = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
                int n = 0;
                while (stream == this) {
                    draw(picture, n++);
                    out.clear();
                    VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, out);
                    ByteBuffer data = frame.getData();
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    sink.onFrame(bytes, frame.isKeyFrame() ? 1 : 0);
                    framesSent++;
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        stream.setDaemon(true);
        stream.start();
    }

    public synchronized void stopStream() {
        Thread t = stream;
        stream = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isStreaming() {
        return stream != null;
    }

    private static void draw(Picture picture, int n) {
        byte[] y = picture.getPlaneData(0), u = picture.getPlaneData(1), v = picture.getPlaneData(2);
        int bar = (n * 8) % WIDTH;
        for (int row = 0; row < HEIGHT; row++) {
            for (int col = 0; col < WIDTH; col++) {
                boolean inBar = col >= bar && col < bar + 32;
                y[row * WIDTH + col] = (byte) ((inBar ? 200 : 40 + row / 4) - 128);
                if (row % 2 == 0 && col % 2 == 0) {
                    int c = (row / 2) * (WIDTH / 2) + col / 2;
                    u[c] = (byte) (inBar ? -60 : 20);
                    v[c] = (byte) (inBar ? 70 : -10);
                }
            }
        }
        Calendar now = Calendar.getInstance();
        String time = String.format("%02d%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        for (int i = 0; i < time.length(); i++) {
            int glyph = DIGITS[time.charAt(i) - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if ((glyph >> ((4 - gy) * 3 + (2 - gx)) & 1) != 0) {
                        for (int py = 0; py < 4; py++) {
                            for (int px = 0; px < 4; px++) {
                                y[(8 + gy * 4 + py) * WIDTH + 8 + i * 16 + (i / 2) * 8 + gx * 4 + px] = (byte) 127;
                            }
                        }
                    }
                }
            }
        }
    }

    public interface FrameSink {
        void onFrame(byte[] data, int type);
    }
}
