/*
 * Feeds silent PCM buffers to AudioEncoder under three codec ids and collects each encoded frame
 * and codec id it passes to its callback. The AAC case checks that data is dropped before
 * StartEncoder and after StopRecord, that input is buffered across calls into whole frames, and
 * that output starts with the ADTS sync word. The G.726 and AMR cases check frame sizes, and the
 * AMR case also checks each frame's header byte.
 */
package com.sylato.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class AudioEncoderTest {
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private final List<Integer> codecs = new CopyOnWriteArrayList<>();

    private AudioEncoder encoder(int codec) {
        // Copies only the first len bytes, so each recorded frame has exactly the encoded length.
        AudioEncoder encoder = new AudioEncoder((buffer, len, audioCodec) -> {
            byte[] frame = new byte[len];
            System.arraycopy(buffer, 0, frame, 0, len);
            frames.add(frame);
            codecs.add(audioCodec);
        });
        encoder.setAudioCodec(codec);
        return encoder;
    }

    private void waitForFrames(int count) throws InterruptedException {
        // Polls every 20 ms for about 3 s and returns silently on timeout.
        for (int i = 0; i < 150 && frames.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void aacPcmComesOutAsAdtsFrames() throws Exception {
        AudioEncoder encoder = encoder(145);
        encoder.callBackAudioData(new byte[3000], 3000);
        encoder.StartEncoder();
        // The pause gives any frame from the earlier 3000 bytes time to appear if that data had
        // not been dropped.
        Thread.sleep(100);
        assertTrue("data before StartEncoder is dropped", frames.isEmpty());
        encoder.callBackAudioData(new byte[1500], 1500);
        encoder.callBackAudioData(new byte[1500], 1500);
        waitForFrames(1);
        // One frame from 3000 bytes means each AAC frame consumes 2048 input bytes, so 952 bytes
        // wait for the next call.
        assertEquals(1, frames.size());
        // 952 kept and 5000 more: two frames, and 1856 kept
        encoder.callBackAudioData(new byte[5000], 5000);
        waitForFrames(3);
        encoder.StopRecord();
        assertEquals(3, frames.size());
        assertEquals(145, (int) codecs.get(0));
        // 0xFF followed by a high nibble of 0xF is the 12-bit ADTS sync word.
        assertEquals((byte) 0xFF, frames.get(0)[0]);
        assertEquals(0xF0, frames.get(0)[1] & 0xF0);
        encoder.callBackAudioData(new byte[3000], 3000);
        Thread.sleep(100);
        // A frame count still at 3 after the pause shows the 3000 bytes sent after StopRecord
        // produced nothing.
        assertEquals("data after StopRecord is dropped", 3, frames.size());
    }

    @Test
    public void g726PcmComesOutAsTwoBitCodes() throws Exception {
        AudioEncoder encoder = encoder(143);
        encoder.StartEncoder();
        encoder.callBackAudioData(new byte[320], 320);
        waitForFrames(1);
        encoder.StopRecord();
        assertEquals(143, (int) codecs.get(0));
        // 320 bytes are 160 samples, and 160 samples at 2 bits each pack into 160 × 2 / 8 = 40
        // bytes.
        assertEquals(40, frames.get(0).length);
    }

    @Test
    public void amrPcmComesOutAsTenMr122Frames() throws Exception {
        AudioEncoder encoder = encoder(144);
        encoder.StartEncoder();
        for (int i = 0; i < 10; i++) {
            encoder.callBackAudioData(new byte[320], 320);
        }
        waitForFrames(1);
        encoder.StopRecord();
        assertEquals(144, (int) codecs.get(0));
        // Ten inputs of 160 samples become one 320-byte output made of ten 32-byte frames.
        assertEquals(320, frames.get(0).length);
        for (int i = 0; i < 10; i++) {
            // 0x3C is the AMR storage-format header with frame type 7 (12.2 kbit/s) and the
            // quality bit set, so it must begin every 32-byte frame.
            assertEquals(0x3C, frames.get(0)[i * 32]);
        }
    }
}
