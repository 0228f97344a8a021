/*
 * Walks through adding a camera from the launcher: typing a UID, tapping add, building the add
 * screen from the intent started for a result, and handing that screen's result back. Tests cover
 * a new camera that shows a decoded preview frame and is then saved upper-cased and listed online,
 * a UID already saved, cancelling, and an empty name. setUp clears the static device list and
 * builds a fresh launcher. closeScreen tears down any add screen left undestroyed so its
 * background work ends. waitUntil is shared with other tests.
 */
package com.velbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.MainActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.tutk.IOTC.Monitor;
import com.wise.findcampro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private Activity main;
    /**
     * Kept so a test can pause and resume the launcher after a result arrives, before its list is
     * checked.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * Set by openAddScreen and read by closeScreen.
     */
    private ActivityController<ConfigAndShowAddDeviceInfoActivity> screen;

    @Before
    public void setUp() {
        MainCameraFragment.DeviceList.clear();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    /** Waits, with the main looper's clock running along, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of 20 ms make the 10 s limit. Each round parks for real time so background
        // threads can progress, then moves the looper clock by the same 20 ms so delayed messages
        // fire. It returns without failing on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Types the UID in the launcher, taps add and opens the add screen it starts. */
    private ActivityController<ConfigAndShowAddDeviceInfoActivity> openAddScreen(String uid) {
        ((EditText) main.findViewById(R.id.uid_et)).setText(uid);
        main.findViewById(R.id.add_bt).performClick();
        // The launcher starts the add screen for a result, so the intent is taken from the
        // for-result record.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ConfigAndShowAddDeviceInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ConfigAndShowAddDeviceInfoActivity.class, started.intent).setup();
        return screen;
    }

    /** Ends the screen's polling thread and the camera's stream. */
    @org.junit.After
    public void closeScreen() {
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    private void returnResult(Activity screen) {
        // A finished activity's result is not delivered by Robolectric on its own, so the screen's
        // result code and intent are passed to the launcher here.
        shadowOf(main).receiveResult(new Intent(main, ConfigAndShowAddDeviceInfoActivity.class),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private List<DeviceInfo> saved() {
        // A new DatabaseManager reads what the screens wrote, so the checks go through the
        // database rather than in-memory lists.
        return new DatabaseManager(RuntimeEnvironment.getApplication()).getAllDevices();
    }

    @Test
    public void addedCameraShowsPreviewAndIsListedAfterFinish() throws Exception {
        // The lower-case UID is expected to come back upper-cased once saved.
        ActivityController<ConfigAndShowAddDeviceInfoActivity> controller = openAddScreen("abcd1234567890efghij");
        ConfigAndShowAddDeviceInfoActivity screen = controller.get();
        final Monitor monitor = screen.findViewById(R.id.monitorLayout);
        // Polls until the monitor holds a last drawn frame, since decoding happens off the test
        // thread.
        waitUntil(() -> monitor.getLastPlayingView() != null);
        Bitmap frame = monitor.getLastPlayingView();
        assertNotNull("a decoded frame reaches the preview", frame);
        assertEquals(320, frame.getWidth());
        ((EditText) screen.findViewById(R.id.login_camera_name_et)).setText("客厅");
        screen.findViewById(R.id.finish_bt).performClick();
        assertTrue(screen.isFinishing());
        // 1114 is also the code expected on cancel, so the result code alone does not tell finish
        // from cancel.
        assertEquals(1114, shadowOf(screen).getResultCode());
        returnResult(screen);
        // The launcher goes through pause and resume after receiving the result, before its list
        // is read.
        mainController.pause().resume();
        assertEquals("ABCD1234567890EFGHIJ", saved().get(0).UID);
        assertEquals("admin", saved().get(0).viewPassword);
        ListView list = main.findViewById(R.id.device_lv);
        shadowOf(list).populateItems();
        assertEquals("客厅", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Only the ending is checked, since the text is the UID, spacing, then the status.
        assertTrue(((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString().endsWith("在线"));
    }

    @Test
    public void sameUidAgainSaysItExists() {
        // Saving this UID first makes the add screen's finish report that it already exists.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("门口", "ABCD1234567890AAAAAA", "", "", "admin", "admin",
                3, 0, 0, 0, 0, 4, 1, -1, 0);
        ConfigAndShowAddDeviceInfoActivity screen = openAddScreen("ABCD1234567890AAAAAA").get();
        screen.findViewById(R.id.finish_bt).performClick();
        // The toast must carry the GaiSheYingJiYiCunZQSRLYGBH string, while the screen still
        // finishes and the database keeps a single entry.
        assertEquals(main.getString(R.string.GaiSheYingJiYiCunZQSRLYGBH), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(1, saved().size());
    }

    @Test
    public void cancelLeavesNothingSaved() {
        ConfigAndShowAddDeviceInfoActivity screen = openAddScreen("ABCD1234567890BBBBBB").get();
        screen.findViewById(R.id.left_ll).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1114, shadowOf(screen).getResultCode());
        assertTrue(saved().isEmpty());
        // Cancelling must also leave the UID out of the fragment's static list.
        assertFalse(MainCameraFragment.CheckgetexistDevice("ABCD1234567890BBBBBB"));
    }

    @Test
    public void emptyNameFallsBackToModelName() {
        ConfigAndShowAddDeviceInfoActivity screen = openAddScreen("ABCD1234567890CCCCCC").get();
        screen.findViewById(R.id.finish_bt).performClick();
        // With the name field left untouched, the saved nickname is expected to be "IPC ABC".
        assertEquals("IPC ABC", saved().get(0).nickName);
    }
}
