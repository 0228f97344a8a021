/*
 * Base for live-view tests. Before each test it saves a camera under a fresh UID, builds the
 * launcher, waits for the camera to come online, taps its row and builds the live view from the
 * intent the tap started. It then waits until a frame is drawn, the audio codec is known and the
 * SD card free-size text is filled. Subclasses reach the simulated camera through camera() and
 * flush main-looper work with settleMain. close destroys the live view unless it is already
 * destroyed.
 */
package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.sylato.MainActivity;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.vr.GLView;
import com.tutk.IOTC.SimulatedCamera;
import com.wise.findcampro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Opens a saved camera's live view from the launcher, as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveViewCase {
    protected String uid;
    protected ActivityController<LiveViewYLianVRIPCActivity> controller;
    protected LiveViewYLianVRIPCActivity live;

    /** Saves a camera, lets the launcher connect it, taps it and opens the live view it starts. */
    @Before
    public void openFromLauncher() {
        MainCameraFragment.DeviceList.clear();
        // The nanosecond clock modulo 10^16, zero-padded to 16 digits after "LIVE", gives a
        // 20-character UID that differs between tests.
        uid = String.format("LIVE%016d", System.nanoTime() % 10000000000000000L);
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("客厅", uid, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> MainCameraFragment.getexistDevice(uid).online);
        ListView list = main.findViewById(R.id.device_lv);
        shadowOf(list).populateItems();
        // Clicking row 0 acts as the user's tap, and the launcher records the intent it starts.
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiveViewYLianVRIPCActivity.class, started).setup();
        live = controller.get();
        // The null check comes before the cast, so the condition stays false until the view is
        // present.
        waitUntil(() -> live.findViewById(R.id.monitorLayout) != null
                && ((GLView) live.findViewById(R.id.monitorLayout)).getLastPlayingView() != null);
        // the device info is asked for a second after the stream starts
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A nonzero audio codec and a non-empty free-size text show that the device info answers
        // have been handled.
        waitUntil(() -> MainCameraFragment.getexistDevice(uid).getAudioCodec() != 0
                && ((android.widget.TextView) live.findViewById(R.id.sdcard_free_size_tv)).length() > 0);
        settleMain();
    }

    @After
    public void close() {
        // Skips destroying when a test has already destroyed the live view itself.
        if (!live.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Lets messages that the camera's answers posted reach the screen. */
    protected static void settleMain() {
        for (int i = 0; i < 5; i++) {
            // Each of five rounds parks 20 ms so other threads can post, then idle() runs the
            // messages already due without moving the clock.
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    protected SimulatedCamera camera() {
        // Looks up the simulated camera registered under this test's UID.
        return SimulatedCamera.get(uid);
    }
}
