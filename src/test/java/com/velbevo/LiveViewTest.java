/*
 * Checks the live-view screen's video, orientation, quality, snapshot, resume and back behaviour
 * against the camera set up by LiveViewCase. Each test acts through a view of the activity or
 * through the Robolectric controller. It then reads the result from the GLView monitor, the
 * labels, the camera state or the photo folder. Waits are used only where frames come from another
 * thread, such as the width change after a quality switch.
 */
package com.velbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.velbevo.AddDeviceTest.waitUntil;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.sylato.UbiaApplication;
import com.sylato.vr.GLView;
import com.tutk.IOTC.SimulatedCamera;
import com.wise.findcampro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class LiveViewTest extends LiveViewCase {
    @Test
    public void drawsTheCameraFramesAndViewerCount() {
        GLView monitor = live.findViewById(R.id.monitorLayout);
        // A last drawn picture with stream 0's width shows that frames reached the monitor. The
        // labels must show one online viewer and the device title.
        assertEquals(SimulatedCamera.width(0), monitor.getLastPlayingView().getWidth());
        assertEquals("在线人数：1", ((TextView) live.findViewById(R.id.text_number)).getText().toString());
        assertEquals("客厅", ((TextView) live.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rotatingSwitchesToLandscapeAndBack() {
        // The enlarge button only requests landscape. Robolectric does not rotate by itself, so
        // the test switches qualifiers and sends the configuration change.
        live.findViewById(R.id.live_amplify_vertical_rl).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(live.getResources().getConfiguration()));
        // control_bottom_new is looked up after the landscape change, and live_setting_panel_ll
        // after the return to portrait, so each layout must have been inflated.
        assertNotNull(live.findViewById(R.id.control_bottom_new));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(live.getResources().getConfiguration()));
        assertNotNull(live.findViewById(R.id.live_setting_panel_ll));
    }

    @Test
    public void qualityChangesTheStreamAndLabel() {
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        // Idling lets the popup be shown before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pop_vga_fl).performClick();
        // The label switches at once. The picture width changes only when frames of stream 1
        // arrive, hence the wait.
        assertEquals("标清", ((TextView) live.findViewById(R.id.live_regulate_tv)).getText().toString());
        GLView monitor = live.findViewById(R.id.monitorLayout);
        waitUntil(() -> monitor.getLastPlayingView().getWidth() == SimulatedCamera.width(1));
        // streamType is the stream the camera was last asked for; standard definition maps to 1.
        assertEquals(1, camera().streamType);
    }

    @Test
    public void snapshotLandsInTheGalleryFolder() {
        live.findViewById(R.id.live_camera_fl).performClick();
        File[] photos = new File(UbiaApplication.PHOTO_SAVE_URL + uid).listFiles();
        assertEquals(1, photos.length);
        // The name must be IMG_, eight digits, an underscore, six digits and .jpg, and there must
        // be exactly one photo.
        assertTrue(photos[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void returningShowsTheLastPictureUntilTheStreamGoesOn() throws Exception {
        // the file the screen keeps on leaving (lastsnap), here a 64x48 picture
        File saved = new File(Environment.getExternalStorageDirectory(), "LastSnapshot/" + uid + "/" + uid + ".jpg");
        saved.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With the camera paused, no stream frame replaces the picture, so a width of 64 can only
        // come from the saved file.
        camera().paused = true;
        // pause().resume() acts as leaving the screen and coming back.
        controller.pause().resume();
        assertEquals(64, ((GLView) live.findViewById(R.id.monitorLayout)).getLastPlayingView().getWidth());
    }

    @Test
    public void backLeavesAndStopsTheStream() {
        assertTrue(camera().isStreaming());
        // Back only finishes the activity. Robolectric does not tear a finishing activity down by
        // itself, so the controller runs pause, stop and destroy before streaming is checked.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(camera().isStreaming());
    }
}
