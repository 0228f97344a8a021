package object.h264.native264;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the native per-camera H.264 decoder control (JNI). Decoding itself is done by
 * com.decoder.xiaomi.H264Decoder; this keeps which cameras have a decoder started.
 */
public class H264Native {
    private static final Set<String> started = ConcurrentHashMap.newKeySet();

    public static int H264DecoderStart(String uid, int mode) {
        started.add(uid);
        return 0;
    }

    public static int H264DecoderStop(String uid) {
        started.remove(uid);
        return 0;
    }

    public static int H264ResetBuffer(String uid) {
        return started.contains(uid) ? 0 : -1;
    }

    public static void H264Free() {
        started.clear();
    }
}
