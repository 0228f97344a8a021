package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the P2P SDK's IO-control structures: the ones the app builds or reads.
 */
public class AVIOCTRLDEFs {

    /** One access point the camera sees: SSID (NUL padded), mode, security (0..10), signal %. */
    public static class SWifiAp {
        public byte[] ssid = new byte[32];
        public byte mode;
        public byte enctype;
        public byte signal;

        public SWifiAp(String ssid, int enctype, int signal) {
            byte[] b = ssid.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(b, 0, this.ssid, 0, Math.min(b.length, 31));
            this.mode = 1;
            this.enctype = (byte) enctype;
            this.signal = (byte) signal;
        }
    }

    public static class PtzInfoEventStruct {
    }

    /** The 433/alarm edit message: cmd, index, type, status and a 4-byte value, 16 bytes. */
    public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
        public static byte[] parseContent(int cmd, int index, int type, int status, byte[] value) {
            byte[] out = new byte[16];
            System.arraycopy(Packet.intToByteArray_Little(cmd), 0, out, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(index), 0, out, 4, 4);
            out[8] = (byte) type;
            out[9] = (byte) status;
            System.arraycopy(value, 0, out, 12, Math.min(4, value.length));
            return out;
        }
    }
}
