/*
 * Drives the live-view screen's listen, push-to-talk, record and IR quick-mode controls with
 * clicks and touches. It then checks what reached the camera side through camera() and what the
 * app shows. Played sound is caught by a Robolectric AudioTrack listener into the played list, and
 * talk audio comes from a fake AudioRecord source. Both are static Robolectric hooks, so
 * removeListener clears them after each test. Checks that depend on background threads go through
 * waitUntil first and then repeat the condition as an assert.
 */
package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.fragment.MainCameraFragment;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.wise.findcampro.R;

import com.tutk.IOTC.SimulatedCamera;

import org.jcodec.api.FrameGrab;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.common.io.NIOUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listen, talk, record and the IR quick modes of the live view. */
public class LiveViewSoundTest extends LiveViewCase {
    /**
     * Filled from whichever thread writes to AudioTrack while the test thread streams over it.
     * CopyOnWriteArrayList lets both happen without a ConcurrentModificationException.
     */
    private final List<byte[]> played = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so the same instance can be unregistered in removeListener. It stores each
     * written buffer as given and ignores the track and format.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.add(data);

    /**
     * ShadowAudioTrack listeners and the ShadowAudioRecord source are static. Leaving them set
     * would feed one test's audio hooks into the next test.
     */
    @After
    public void removeListener() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        ShadowAudioRecord.clearSource();
    }

    /**
     * True when any byte of the PCM buffer is non-zero. An all-zero (silent) buffer or an empty
     * one gives false.
     */
    private static boolean hasSound(byte[] pcm) {
        for (byte b : pcm) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one touch at (10, 10) with equal down and event times. ACTION_DOWN and ACTION_UP are
     * sent by separate calls, so each carries its own time.
     */
    private void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** The time of the camera's sound as played, which PlayDataTime hands to the screen's camera. */
    private long playedAudioTime() {
        // Reads MyCamera's private timeTick by reflection, on the MyCamera the channel manager
        // holds for uid. A missing field or an access failure becomes an AssertionError. If no
        // MyCamera is registered for uid, getLong receives null and throws a NullPointerException,
        // which is not caught here.
        try {
            java.lang.reflect.Field tick = MyCamera.class.getDeclaredField("timeTick");
            tick.setAccessible(true);
            return tick.getLong(CPPPPIPCChannelManagement.getInstance().getexistCamera(uid));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listenPlaysTheCameraSoundUntilStopped() {
        // Registered inside this test only, so audio from other tests never lands in played.
        ShadowAudioTrack.addAudioDataListener(listener);
        // sound that comes before listening starts is dropped
        live.callBackAudioData(new byte[320], 320, 0, 0);
        // The same view both starts and stops listening: this click starts it, and the later click
        // stops it.
        live.findViewById(R.id.live_sound_vertical_rl).performClick();
        assertTrue(camera().isSendingAudio());
        // Waits for two results that come by different paths: a non-silent buffer reaching
        // AudioTrack, and a positive play time stored in MyCamera. The asserts below repeat both,
        // so the test fails there if either is still false after the wait.
        waitUntil(() -> played.stream().anyMatch(LiveViewSoundTest::hasSound) && playedAudioTime() > 0);
        assertTrue(played.stream().anyMatch(LiveViewSoundTest::hasSound));
        assertTrue(playedAudioTime() > 0);
        live.findViewById(R.id.live_sound_vertical_rl).performClick();
        // Runs the main-looper work posted by the second click within 400 ms of simulated time, so
        // the stop is applied before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(camera().isSendingAudio());
    }

    @Test
    public void leavingRightAfterTappingSoundEndsQuietly() {
        // Taps listen and tears the activity down at once, before any posted work has run.
        live.findViewById(R.id.live_sound_vertical_rl).performClick();
        controller.pause().stop().destroy();
        // Advancing the main looper by a simulated second lets anything the tap posted run after
        // the destroy. Sending must still be off, so no late start outlives the screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(camera().isSendingAudio());
    }

    @Test
    public void pushToTalkSendsEncodedMicFramesToTheCamera() {
        // The talk thread opens the mic only when RECORD_AUDIO is granted, so the grant has to
        // come before the touch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every read fills the requested range with the constant sample 3000 and reports the full
        // size. Mic frames are therefore never silent or short.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 3000);
                return sizeInShorts;
            }
        });
        View speaker = live.findViewById(R.id.live_loudspeaker_iv);
        // Talk is press-and-hold: ACTION_DOWN starts it and ACTION_UP, below, ends it.
        touch(speaker, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(camera().talking);
        // Waiting for more than two frames makes talkBytes / talkFrames an average over several
        // frames. PPPPTalkAudioData adds each frame's length to talkBytes, so 320 means the frames
        // sent averaged 320 bytes.
        waitUntil(() -> camera().talkFrames > 2);
        assertEquals(144, camera().talkCodec);
        assertEquals(320, camera().talkBytes / camera().talkFrames);
        touch(speaker, MotionEvent.ACTION_UP);
        assertFalse(camera().talking);
    }

    @Test
    public void talkWithoutMicPermissionShowsTheMessage() {
        // Without RECORD_AUDIO, pressing the speaker must show the message toast and leave talk
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        View speaker = live.findViewById(R.id.live_loudspeaker_iv);
        touch(speaker, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(live.getString(R.string.LuYinChuShiHuaShiBQCKQXSFBGB), ShadowToast.getTextOfLatestToast());
        assertFalse(camera().talking);
    }

    @Test
    public void recordingLeavesAnMp4OfTheCameraFrames() throws Exception {
        // Starts recording; the recording label turning visible is the sign that it began.
        live.findViewById(R.id.live_video_fl).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.text_recording).getVisibility());
        // Counts from the frames already sent when recording started. More than 45 further frames
        // give the file enough for the later check of more than 10 frames.
        int sent = camera().framesSent;
        waitUntil(() -> camera().framesSent > sent + 45);
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking another quality while recording must give the recording toast. The final check
        // still expects stream 0's width in the file.
        popup.getContentView().findViewById(R.id.pop_vga_fl).performClick();
        assertEquals(live.getString(R.string.ZhengZaiLuXiangZhongQingXTZLX), ShadowToast.getTextOfLatestToast());
        // A second click on the same view stops recording and the label goes away.
        live.findViewById(R.id.live_video_fl).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.text_recording).getVisibility());
        // Exactly one file is expected in the camera's photo folder, so the folder must start
        // empty in each test.
        File[] files = new File(UbiaApplication.PHOTO_SAVE_URL + uid).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp4"));
        // jcodec reads the MP4 back: the video track must hold more than 10 frames, and the first
        // decoded picture must have stream 0's width.
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(files[0]));
        assertTrue(demuxer.getVideoTrack().getMeta().getTotalFrames() > 10);
        org.jcodec.common.model.Picture first = FrameGrab.createFrameGrab(NIOUtils.readableChannel(files[0])).getNativeFrame();
        assertEquals(SimulatedCamera.width(0), first.getCroppedWidth());
    }

    @Test
    public void irQuickModeChangesTheCamera() {
        // Opens the quality popup, which also holds the IR and mirror quick buttons. The test
        // reaches it as Robolectric's latest popup window.
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.night_ir).performClick();
        // Night IR must become 1 both on the camera and in the app's device record. These change
        // on different paths, so the wait covers both.
        waitUntil(() -> camera().irsetting == 1 && MainCameraFragment.getexistDevice(uid).irsetting == 1);
        assertEquals(1, MainCameraFragment.getexistDevice(uid).irsetting);
        // Mirror shows as selected by a blue ColorDrawable background. The cast fails if the
        // background is another drawable type.
        popup.getContentView().findViewById(R.id.pop_mirror_fl).performClick();
        assertEquals(live.getResources().getColor(R.color.blue),
                ((android.graphics.drawable.ColorDrawable) popup.getContentView().findViewById(R.id.pop_mirror_fl).getBackground()).getColor());
    }
}
