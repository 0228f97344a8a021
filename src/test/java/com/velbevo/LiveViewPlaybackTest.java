/*
 * Exercises the live screen's SD-card playback panel, its photo album and its PTZ preset list. The
 * playback tests open the panel and move the timeline ruler with seek, which wraps scrollToTime in
 * a touch-down and touch-up pair. They then wait on the app-side MyCamera and on the camera's
 * flags. The album test writes files into the per-uid photo folder and follows the day list into
 * PhotoForSingleDeviceActivity. The preset tests find rows by name through the adapter, act
 * through each row's buttons and dialogs, and wait until the camera's preset map and the list
 * agree.
 */
package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.DateUtils;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.SimulatedCamera;
import com.view.timeline.MyHorizontalScrollView;
import com.wise.findcampro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

/** SD-card playback on the timeline, the photo album and the PTZ presets. */
public class LiveViewPlaybackTest extends LiveViewCase {

    /**
     * The timeline ruler of the playback panel. Its position, in seconds of the day, chooses what
     * is played.
     */
    private MyHorizontalScrollView ruler() {
        return live.findViewById(R.id.myHorizontalScrollView);
    }

    /**
     * The app-side camera object the channel manager keeps for uid. isShowing and
     * isStartLiveStream together tell playback apart from live view.
     */
    private MyCamera myCamera() {
        return CPPPPIPCChannelManagement.getInstance().getexistCamera(uid);
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** Drags the ruler to the time of day and lets go. */
    private void seek(int secondOfDay) {
        // Both touch events sit at (10, 10) with the up event 50 ms after the down event, so only
        // scrollToTime sets the position; the pair makes the move end like a released drag. For
        // example, 8 * 3600 + 30 * 60 = 30600 s is 08:30.
        long now = SystemClock.uptimeMillis();
        ruler().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ruler().scrollToTime(secondOfDay);
        ruler().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void openPlayback() {
        live.findViewById(R.id.live_calendar_vertical_rl).performClick();
        // Checks that the panel is visible, then runs 100 ms of main-looper time so work the click
        // posted has run before the test goes on.
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_playback_panel_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void previousDayRecordingPlaysPausesAndReturnsToLive() {
        openPlayback();
        // The previous-day button moves one day back. The label must match now minus one day,
        // formatted by DateUtils.getLocalTime.
        live.findViewById(R.id.date_select_pre_v_ll).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(DateUtils.getLocalTime(yesterday.getTimeInMillis()), text(R.id.live_time_tv));
        seek(8 * 3600 + 30 * 60);
        // Playback counts as running when MyCamera is showing but not streaming live. "08:3"
        // allows any minute from 30 to 39, because playback may have moved on from 08:30.
        waitUntil(() -> myCamera().isShowing() && !myCamera().isStartLiveStream() && text(R.id.rockbacktoLive_photo).startsWith("08:3"));
        assertTrue(text(R.id.rockbacktoLive_photo).startsWith("08:3"));
        assertTrue(camera().isSendingAudio());
        // Twelve calls of live.countback(400) must bring the camera to pause, and twelve of
        // countback(100) must let it resume, as the two waits require.
        for (int i = 0; i < 12; i++) {
            live.countback(400);
        }
        waitUntil(() -> camera().paused);
        for (int i = 0; i < 12; i++) {
            live.countback(100);
        }
        waitUntil(() -> !camera().paused);
        assertFalse(camera().paused);
        live.findViewById(R.id.playback_return_live_img).performClick();
        // The return-to-live button switches MyCamera back to live streaming.
        assertTrue(myCamera().isStartLiveStream());
    }

    /**
     * Opens the date popup, sets the year, month and day wheels to the given values as they stand,
     * and confirms with textview_dialog_album.
     */
    private void pickDate(int year, int month, int day) {
        live.findViewById(R.id.playback_date_screen_img).performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) popup.findViewById(R.id.wheel_year)).setValue(year);
        ((NumberPicker) popup.findViewById(R.id.wheel_month)).setValue(month);
        ((NumberPicker) popup.findViewById(R.id.wheel_day)).setValue(day);
        popup.findViewById(R.id.textview_dialog_album).performClick();
    }

    @Test
    public void dateWheelChangesTheDayAndAnEmptyDayCannotPlay() {
        openPlayback();
        // Two picks in a row. The ruler's day start then has to reflect only the second pick,
        // 2025-10-31.
        pickDate(2025, 11, 20);
        pickDate(2025, 10, 31);
        // getToadyStartTime is in seconds, so it is multiplied by 1000 before formatting as
        // milliseconds.
        assertEquals("2025-10-31", DateUtils.getStringTime(ruler().getToadyStartTime() * 1000L, "yyyy-MM-dd"));
        seek(8 * 3600 + 30 * 60);
        // That day has no recording, so opening it fails with the literal toast instead of
        // playing.
        waitUntil(() -> "视频打开失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("视频打开失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraWithoutCardShowsTheSdDialog() {
        camera().sdTotal = 0;
        // pause().resume() makes the screen fetch the device info again. One second of looper time
        // plus the wait let sdTotal == 0 reach the DeviceInfo before the calendar is clicked.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> MainCameraFragment.getexistDevice(uid).sdTotal == 0);
        live.findViewById(R.id.live_calendar_vertical_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without a card, the calendar button shows the WeiJianCeDaoSDK dialog.
        assertEquals(live.getString(R.string.WeiJianCeDaoSDK), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void albumListsTheCamerasFilesByDayNewestFirst() throws Exception {
        // External storage is mounted so the snapshot can be written to the photo folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File dir = new File(UbiaApplication.PHOTO_SAVE_URL + uid);
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // Clicking the live picture takes a snapshot into the newly created folder, so it is the
        // only file and listFiles()[0] finds it.
        live.findViewById(R.id.live_camera_fl).performClick();
        File photo = dir.listFiles()[0];
        // The photo is 2 s old, the video is new and `older` is two days old. That gives two
        // distinct days, today and two days ago, so the day list should count 2.
        photo.setLastModified(now - 2000);
        File video = new File(dir, "20250101_000000.mp4"), older = new File(dir, "IMG_older.jpg");
        for (File f : new File[]{video, older}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[0x6400]); // smaller recordings are dropped
            }
        }
        video.setLastModified(now);
        older.setLastModified(now - 2 * 24 * 3600 * 1000L);
        live.findViewById(R.id.photo_album_ll).performClick();
        ListView list = live.findViewById(R.id.live_photo_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The newest day comes first, so item 0 is today's date string.
        assertEquals(DateUtils.getStringTime(now, "yyyy-MM-dd"), list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(DateUtils.getStringTime(now, "yyyy-MM-dd"), intent.getStringExtra("searchDate"));
        PhotoForSingleDeviceActivity album = Robolectric.buildActivity(PhotoForSingleDeviceActivity.class, intent).setup().get();
        // The album's file list is the second child of its root layout, and the preview image is
        // the first child.
        ListView files = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(2, files.getAdapter().getCount());
        // The video, modified now, sorts ahead of the photo, modified 2000 ms earlier.
        assertEquals("the newer recording first", video.getName(), files.getAdapter().getItem(0));
        // Item 1 is the snapshot. Its preview bitmap must be as wide as the simulated camera's
        // frame, SimulatedCamera.width(0).
        shadowOf(files).performItemClick(1);
        android.widget.ImageView preview = (android.widget.ImageView) ((android.view.ViewGroup) files.getParent()).getChildAt(0);
        assertEquals(SimulatedCamera.width(0), ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        // the last frame the screen keeps on leaving goes to shared storage, which this host does not have
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
    }

    /**
     * Waits until the list is visible and holds exactly as many rows as the camera has presets, so
     * it has been loaded from the camera.
     */
    private ListView openPresets() {
        live.findViewById(R.id.live_preset_vertical_rl).performClick();
        ListView list = live.findViewById(R.id.liv_preset_lv);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == camera().presets.size());
        return list;
    }

    /**
     * Builds each row from the adapter with a null convertView, so it does not depend on which
     * rows are laid out. It throws an AssertionError carrying the name when no row has that name.
     */
    private View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.preset_name_tv)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Opens the add dialog, types the name and confirms. The result is checked by the caller.
     */
    private void addPreset(String name) {
        live.findViewById(R.id.add_preset_ll).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_preset_name_et)).setText(name);
        dialog.findViewById(R.id.name_change_ok).performClick();
    }

    @Test
    public void presetsGoRenameDeleteAndAdd() {
        ListView list = openPresets();
        row(list, "门口").findViewById(R.id.preset_name_tv).performClick();
        // Going to the first preset moves the camera to ptzMode 100.
        waitUntil(() -> camera().ptzMode == 100);
        row(list, "客厅").findViewById(R.id.rename_tv).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.add_preset_name_et)).setText("书房");
        rename.findViewById(R.id.name_change_ok).performClick();
        // A rename keeps the count at 2 and puts the new name at adapter position 1, where the
        // renamed row was.
        waitUntil(() -> camera().presets.containsValue("书房") && list.getAdapter().getCount() == 2
                && "书房".equals(((com.sylato.bean.PresetInfo) list.getAdapter().getItem(1)).getPresetName()));
        addPreset("阳台");
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(camera().presets.containsValue("阳台"));
        // Adding the same name a second time must fail with XiuGaiShiBai, and the camera keeps
        // three presets.
        addPreset("阳台");
        waitUntil(() -> live.getString(R.string.XiuGaiShiBai).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("a duplicate name is refused", 3, camera().presets.size());
        // replace and delete are enabled by the screen's 5 s timer, again after each use
        java.util.concurrent.locks.LockSupport.parkNanos(5_500_000_000L);
        // The camera is parked at position 7 so that replace stores 7 under preset index 1.
        camera().ptzMode = 7;
        row(list, "书房").findViewById(R.id.replace_tv).performClick();
        waitUntil(() -> Integer.valueOf(7).equals(camera().presetPositions.get(1)));
        // Going to the first preset (100) and then back to the replaced one has to end at 7, not
        // at that preset's old position.
        row(list, "门口").findViewById(R.id.preset_name_tv).performClick();
        waitUntil(() -> camera().ptzMode == 100);
        row(list, "书房").findViewById(R.id.preset_name_tv).performClick();
        waitUntil(() -> camera().ptzMode == 7);
        assertEquals("go-to returns to the overwritten position", 7, camera().ptzMode);
        // After the replace, delete is usable only once the timer runs again, so the test waits
        // another 5 s.
        java.util.concurrent.locks.LockSupport.parkNanos(5_000_000_000L);
        row(list, "门口").findViewById(R.id.del_tv).performClick();
        waitUntil(() -> !camera().presets.containsValue("门口") && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void guardingAPresetNeedsNoNewName() {
        // Slot 31 is filled beforehand. Guarding a row with a 60 s delay and no new name has to
        // store the row's own name there.
        camera().presets.put(31, "看守");
        ListView list = openPresets();
        row(list, "客厅").findViewById(R.id.rename_tv).performClick();
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.guards_enable_iv).performClick();
        ((EditText) rename.findViewById(R.id.time_seconds_et)).setText("60");
        rename.findViewById(R.id.name_change_ok).performClick();
        waitUntil(() -> camera().guardDelay == 60);
        assertEquals("客厅", camera().presets.get(31));
    }

    @Test
    public void eleventhPresetIsRefused() {
        // Keys 2 to 9 add eight presets to the two the camera starts with, as the count of 2 in
        // the rename test shows, so ten exist. Add must then show YuZhiWeiGeShuYiDSX instead of
        // opening a dialog.
        for (int i = 2; i < 10; i++) {
            camera().presets.put(i, "位置" + i);
        }
        openPresets();
        live.findViewById(R.id.add_preset_ll).performClick();
        assertEquals(live.getString(R.string.YuZhiWeiGeShuYiDSX), ShadowToast.getTextOfLatestToast());
    }
}
