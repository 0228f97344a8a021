/*
 * Drives AudioPlayer from a frame queue and from a fake microphone source under Robolectric. It
 * captures what reaches the audio track through a shadow listener and what the player reports
 * through its callback. Queued packets hold 16-bit little-endian samples with a codec id and a
 * timestamp. The playback test expects the timestamps in order, the samples written unchanged at
 * 8000 Hz, and muting to keep the times coming while those samples no longer appear. The
 * microphone test expects 640-byte echo buffers that stop after release. tearDown releases the
 * player and unhooks the static shadows.
 */
package com.l.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sound.audio.AudioFrameHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    /**
     * Copy-on-write lists let the player's threads add entries while the test thread reads them.
     */
    private final List<Long> times = new CopyOnWriteArrayList<>();
    private final List<byte[]> echoes = new CopyOnWriteArrayList<>();
    private final List<byte[]> played = new CopyOnWriteArrayList<>();
    private final List<Integer> rates = new CopyOnWriteArrayList<>();
    /**
     * Records each buffer the shadow track receives, together with the track's sample rate at that
     * moment.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        played.add(data);
        rates.add(track.getSampleRate());
    };
    private AudioPlayer player;

    private AudioPlayer.AudioCallback callback = new AudioPlayer.AudioCallback() {
        public void AudioEchoData(byte[] buffer, int length) {
            echoes.add(buffer);
        }

        public void PlayDataTime(long time) {
            times.add(time);
        }
    };

    /**
     * Fills a packet with samples copies of one 16-bit value, low byte first. For example, 0x1234
     * gives the pair 0x34, 0x12 repeated, which is 320 bytes for 160 samples.
     */
    private static AudioPacket packet(int codec, long time, int samples, short value) {
        AudioPacket packet = new AudioPacket();
        packet.header = new AudioFrameHeader();
        packet.header.codecId = codec;
        packet.header.timestamp = time;
        packet.data = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            packet.data[i * 2] = (byte) value;
            packet.data[i * 2 + 1] = (byte) (value >> 8);
        }
        return packet;
    }

    /**
     * Polls every 10 ms for about 2 s and returns without failing on timeout, so the asserts that
     * follow report the shortfall.
     */
    private void waitFor(List<?> list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    private boolean containsFrame(short value, int samples) {
        // The expected bytes come from the same builder, so a match means one written buffer holds
        // exactly those samples unchanged.
        byte[] expected = packet(0, 0, samples, value).data;
        for (byte[] data : played) {
            if (java.util.Arrays.equals(expected, data)) {
                return true;
            }
        }
        return false;
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
        // Shadow listeners and the record source are static and outlive the test, so they must be
        // removed here.
        ShadowAudioTrack.removeAudioDataListener(listener);
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void playsQueuedPacketsInOrderAndReportsTheirTimes() throws Exception {
        ShadowAudioTrack.addAudioDataListener(listener);
        AudioFrameQueue queue = new AudioFrameQueue();
        queue.enqueue(packet(0x90, 1000, 160, (short) 0x1234));
        queue.enqueue(packet(0x90, 1020, 160, (short) -256));
        player = AudioPlayer.create(queue, callback, RuntimeEnvironment.getApplication());
        assertTrue(player.start(0x90));
        waitFor(times, 2);
        assertEquals(1000L, (long) times.get(0));
        assertEquals(1020L, (long) times.get(1));
        assertTrue(containsFrame((short) 0x1234, 160));
        assertTrue(containsFrame((short) -256, 160));
        // rates.get(0) is the sample rate of the first buffer written.
        assertEquals(8000, (int) rates.get(0));

        // played is cleared so the earlier frames cannot match. After muting, the third timestamp
        // must still be reported while its samples no longer reach the track as they are.
        player.setMuted(true);
        played.clear();
        queue.enqueue(packet(0x90, 1040, 160, (short) 0x1234));
        waitFor(times, 3);
        assertEquals(1040L, (long) times.get(2));
        assertFalse(containsFrame((short) 0x1234, 160));
    }

    @Test
    public void micFramesReachEchoDataAsLittleEndianBytes() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Every sample read is 0x0102, so each echoed sample should appear as 0x02 then
                // 0x01.
                java.util.Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 0x0102);
                return sizeInShorts;
            }
        });
        player = AudioPlayer.create(new AudioFrameQueue(), callback, RuntimeEnvironment.getApplication());
        player.start(0x91);
        waitFor(echoes, 1);
        // 640 bytes are 320 samples of 16 bits each.
        assertEquals(640, echoes.get(0).length);
        assertArrayEquals(new byte[]{0x02, 0x01, 0x02, 0x01}, java.util.Arrays.copyOf(echoes.get(0), 4));
        player.release();
        player = null;
        // The first wait lets any buffer in flight land before counting, and the further 200 ms
        // must add none.
        Thread.sleep(100);
        int count = echoes.size();
        Thread.sleep(200);
        assertEquals("release ends the worker", count, echoes.size());
    }
}
