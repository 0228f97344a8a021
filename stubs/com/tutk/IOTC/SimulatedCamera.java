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
 * state (password, settings, SD card and its recordings, Wi-Fi, network, presets, firmware) and,
 * while a stream is open, encodes real H.264 frames (with jcodec) of a picture it draws: a moving
 * bar and the time (the recorded time in playback); while its audio is on it sends PCM.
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
    public volatile boolean paused;
    // a camera that loses power drops its session; the SDK notices while streaming
    public volatile boolean poweredOn = true;
    private volatile Thread stream;
    private volatile Thread audio;

    // settings, as the advance-info answer reports them
    public int videoflips, envmode, motionsensitivity = 2, motionEnable = 1, recordmode = 1, irsetting, irLedMode;
    public int speakerVolume = 155, micVolume = 155, osdEnable = 1, summerTime, timeZone = 20, audioCodec = 144;
    public int sdTotal = 30720, sdFree = 15360;
    public String firmware = "2.1.0", uboot = "1.0.2", kernel = "3.10.14", rootfs = "2.1.0";
    public final String newFirmware = "2.2.0";
    public final byte[] recordTime = new byte[64];
    public int streamType = -1;
    // capabilities it reports: type 1 is an IP camera; bits 0 motion detection, 1 OSD, 2 volume
    public int ipcType = 1, capability = 0x07;
    public boolean armed;
    // where the camera looks: the last PTZ command, or the position of the preset it went to
    public int ptzMode;
    // talk: frames and bytes received, with the codec of the last frame
    public volatile int talkFrames, talkBytes, talkCodec;
    public boolean talking;
    // Wi-Fi: the access points it sees (SSID, security, signal, password) and the one it uses
    public final String[][] accessPoints = {{"HomeNet", "10", "82", "homenet88"}, {"Office-5", "6", "55", "office2024"}, {"Guest", "1", "31", ""}};
    public String wifiSsid = "HomeNet";
    // network
    public boolean dhcp = true;
    public int[] ip = {192, 168, 1, 20}, mask = {255, 255, 255, 0}, gateway = {192, 168, 1, 1}, dns = {192, 168, 1, 1};
    // PTZ presets: index to name; 31 is the watch (guard) position
    public final java.util.TreeMap<Integer, String> presets = new java.util.TreeMap<Integer, String>();
    // the position stored with each preset
    public final Map<Integer, Integer> presetPositions = new ConcurrentHashMap<Integer, Integer>();
    public int guardSwitch, guardDelay;

    private SimulatedCamera(String uid) {
        this.uid = uid;
        System.arraycopy(Packet.intToByteArray_Little(7), 0, recordTime, 0, 4);
        for (int i = 4; i < 11; i++) {
            recordTime[i] = 1;
        }
        presets.put(0, "门口");
        presets.put(1, "客厅");
        presetPositions.put(0, 100);
        presetPositions.put(1, 101);
    }

    public static SimulatedCamera get(String uid) {
        if (uid == null) {
            // a camera the SDK does not hold: never reached nor logged in, so nothing happens
            return new SimulatedCamera("");
        }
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
        return poweredOn && uid.matches("[A-Z0-9]{20}([A-Z0-9]{4})?");
    }

    /** Frame sizes of the streams: 0 HD, 1 SD, 2 full HD (scaled down here). */
    public static int width(int streamType) {
        return streamType == 0 ? 480 : streamType == 2 ? 640 : WIDTH;
    }

    public static int height(int streamType) {
        return streamType == 0 ? 272 : streamType == 2 ? 368 : HEIGHT;
    }

    /**
     * Opens a stream of the given type. A live stream (startTime 0) shows the time now; a playback
     * stream shows the recorded time, from startTime (UTC seconds) on.
     */
    public synchronized void startStream(final int streamType, final int startTime, final FrameSink sink) {
        if (stream != null) {
            return;
        }
        this.streamType = streamType;
        stream = new Thread("camera-" + uid) {
            public void run() {
                H264Encoder encoder = H264Encoder.createH264Encoder();
                encoder.setKeyInterval(20);
                Picture picture = Picture.create(width(streamType), height(streamType), ColorSpace.YUV420J);
                long begin = System.currentTimeMillis();
                ByteBuffer out = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
                int n = 0;
                while (stream == this) {
                    if (!poweredOn) {
                        stream = null;
                        session = false;
                        loggedIn = false;
                        sink.onLost();
                        return;
                    }
                    if (paused) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            return;
                        }
                        begin += sleepTime;
                        continue;
                    }
                    long shown = startTime == 0 ? System.currentTimeMillis() : startTime * 1000L + System.currentTimeMillis() - begin;
                    draw(picture, n++, shown);
                    out.clear();
                    VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture, out);
                    ByteBuffer data = frame.getData();
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    sink.onFrame(bytes, frame.isKeyFrame() ? 1 : 0, (int) (shown / 1000));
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

    /** Sends 20 ms frames of 8 kHz PCM (a 440 Hz tone) while the audio is on. */
    public synchronized void startAudio(final AudioSink sink) {
        if (audio != null) {
            return;
        }
        audio = new Thread("camera-audio-" + uid) {
            public void run() {
                long timestamp = 0;
                while (audio == this) {
                    byte[] pcm = new byte[320];
                    for (int i = 0; i < 160; i++) {
                        short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * (timestamp * 8 + i) / 8000.0));
                        pcm[i * 2] = (byte) v;
                        pcm[i * 2 + 1] = (byte) (v >> 8);
                    }
                    sink.onAudio(pcm, timestamp);
                    timestamp += 20;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        audio.setDaemon(true);
        audio.start();
    }

    public synchronized void stopAudio() {
        Thread t = audio;
        audio = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public boolean isSendingAudio() {
        return audio != null;
    }

    /** Recordings kept on the SD card: for each of the last 7 days, 08:00-09:00 and 14:00-16:30. */
    public boolean hasRecording(int utcSecond) {
        long now = System.currentTimeMillis() / 1000;
        if (sdTotal <= 0 || utcSecond > now || utcSecond < now - 7 * 24 * 3600) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(utcSecond * 1000L);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        return (minute >= 8 * 60 && minute < 9 * 60) || (minute >= 14 * 60 && minute < 16 * 60 + 30);
    }

    private static void draw(Picture picture, int n, long timeMillis) {
        byte[] y = picture.getPlaneData(0), u = picture.getPlaneData(1), v = picture.getPlaneData(2);
        int w = picture.getWidth(), h = picture.getHeight();
        int bar = (n * 8) % w;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                boolean inBar = col >= bar && col < bar + 32;
                y[row * w + col] = (byte) ((inBar ? 200 : 40 + row / 4) - 128);
                if (row % 2 == 0 && col % 2 == 0) {
                    int c = (row / 2) * (w / 2) + col / 2;
                    u[c] = (byte) (inBar ? -60 : 20);
                    v[c] = (byte) (inBar ? 70 : -10);
                }
            }
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeMillis);
        String time = String.format("%02d%02d%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        for (int i = 0; i < time.length(); i++) {
            int glyph = DIGITS[time.charAt(i) - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if ((glyph >> ((4 - gy) * 3 + (2 - gx)) & 1) != 0) {
                        for (int py = 0; py < 4; py++) {
                            for (int px = 0; px < 4; px++) {
                                y[(8 + gy * 4 + py) * w + 8 + i * 16 + (i / 2) * 8 + gx * 4 + px] = (byte) 127;
                            }
                        }
                    }
                }
            }
        }
    }

    public interface FrameSink {
        void onFrame(byte[] data, int type, int sectime);

        void onLost();
    }

    public interface AudioSink {
        void onAudio(byte[] pcm, long timestamp);
    }
}
