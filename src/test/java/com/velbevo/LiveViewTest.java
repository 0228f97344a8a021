package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.vr.GLView;
import com.tutk.IOTC.SimulatedCamera;
import com.wise.findcampro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    private static int count;
    protected String uid;
    protected ActivityController<LiveViewYLianVRIPCActivity> controller;
    protected LiveViewYLianVRIPCActivity live;

    /** Saves a camera, lets the launcher connect it, taps it and opens the live view it starts. */
    @Before
    public void openFromLauncher() {
        MainCameraFragment.DeviceList.clear();
        uid = String.format("LIVE%016d", ++count + getClass().hashCode() % 1000 * 100);
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("客厅", uid, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> MainCameraFragment.getexistDevice(uid).online);
        ListView list = main.findViewById(R.id.device_lv);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiveViewYLianVRIPCActivity.class, started).setup();
        live = controller.get();
        waitUntil(() -> live.findViewById(R.id.monitorLayout) != null
                && ((GLView) live.findViewById(R.id.monitorLayout)).getLastPlayingView() != null);
    }

    @After
    public void close() {
        if (!live.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected SimulatedCamera camera() {
        return SimulatedCamera.get(uid);
    }

    @Test
    public void drawsTheCameraFramesAndViewerCount() {
        GLView monitor = live.findViewById(R.id.monitorLayout);
        assertEquals(SimulatedCamera.width(0), monitor.getLastPlayingView().getWidth());
        assertEquals("在线人数：1", ((TextView) live.findViewById(R.id.text_number)).getText().toString());
        assertEquals("客厅", ((TextView) live.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rotatingSwitchesToLandscapeAndBack() {
        live.findViewById(R.id.live_amplify_vertical_rl).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(live.getResources().getConfiguration()));
        assertNotNull(live.findViewById(R.id.control_bottom_new));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(live.getResources().getConfiguration()));
        assertNotNull(live.findViewById(R.id.live_setting_panel_ll));
    }

    @Test
    public void qualityChangesTheStreamAndLabel() {
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_vga_fl).performClick();
        assertEquals("标清", ((TextView) live.findViewById(R.id.live_regulate_tv)).getText().toString());
        GLView monitor = live.findViewById(R.id.monitorLayout);
        waitUntil(() -> monitor.getLastPlayingView().getWidth() == SimulatedCamera.width(1));
        assertEquals(1, camera().streamType);
    }

    @Test
    public void snapshotLandsInTheGalleryFolder() {
        live.findViewById(R.id.live_camera_fl).performClick();
        File[] photos = new File(UbiaApplication.PHOTO_SAVE_URL + uid).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void backLeavesAndStopsTheStream() {
        assertTrue(camera().isStreaming());
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(camera().isStreaming());
    }
}
