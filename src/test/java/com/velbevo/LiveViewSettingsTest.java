/*
 * Drives each row of the portrait settings panel and checks the change in up to three places: the
 * camera's fields, the DeviceInfo the main fragment keeps (device()), and the panel's text or
 * switch icon. A typical test clicks a row, picks an option with choose, then calls settle. settle
 * waits for the camera and the DeviceInfo to change, runs 600 ms of main-looper time and calls
 * settleMain, so that assertShows and switchImage read the panel after it has been redrawn. Rows
 * that open another screen are followed by building that activity from the intent that was
 * started. Some tests change the camera directly and force a re-read with
 * controller.pause().resume().
 */
package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.RecodeTimeListInIpcActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.wise.findcampro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The portrait settings panel: each row reaches the camera and the panel shows the new value. */
public class LiveViewSettingsTest extends LiveViewCase {

    private DeviceInfo device() {
        return MainCameraFragment.getexistDevice(uid);
    }

    private void click(int id) {
        live.findViewById(id).performClick();
    }

    /** Picks an option of the settings dialog that is showing. */
    private void choose(int optionId) {
        // Always acts on the most recent alert dialog, so it must be called right after the click
        // that opened the options dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(optionId).performClick();
    }

    /** Waits for the camera to change and for the panel to re-read it. */
    private void settle(BooleanSupplier cameraChanged) {
        // The 600 ms of looper time lets posted UI updates run after the camera change, and
        // settleMain then finishes pending work before assertions.
        waitUntil(cameraChanged);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settleMain();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** The panel shows the value once the re-read device info reached it. */
    private void assertShows(String expected, int id) {
        // Waits for the text first, then asserts, so a timeout reports the expected and the shown
        // text.
        waitUntil(() -> expected.equals(text(id)));
        assertEquals(expected, text(id));
    }

    private int switchImage(int id) {
        // Returns the resource id the switch drawable was built from, which is compared with
        // setting_switch_on or setting_switch_off.
        return shadowOf(((ImageView) live.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills the old and new fields of the password dialog and presses OK. The outcome is shown by
     * a toast or by the camera's password.
     */
    private void changePassword(String oldPwd, String newPwd) {
        click(R.id.camera_pwd_change_rl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.camera_old_pwd_et)).setText(oldPwd);
        ((EditText) dialog.findViewById(R.id.camera_new_pwd_et)).setText(newPwd);
        dialog.findViewById(R.id.name_change_ok).performClick();
    }

    @Test
    public void passwordChangeIsSavedAndTheScreenReconnects() {
        changePassword("admin", "abc12345");
        waitUntil(() -> "abc12345".equals(camera().password) && "abc12345".equals(device().viewPassword));
        // A new DatabaseManager reads the stored devices, which proves the password was saved and
        // not only held in memory.
        assertEquals("abc12345", new DatabaseManager(live).getAllDevices().get(0).viewPassword);
        // 600 ms later the screen is finishing, and the device has been left at connectionStatus 3
        // to reconnect with the new password.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(live.isFinishing());
        assertEquals(3, device().connectionStatus);
    }

    @Test
    public void passwordErrorsShowTheirMessages() {
        // An empty old password is refused at once with QingWanShanXinXi.
        changePassword("", "abc12345");
        assertEquals(live.getString(R.string.QingWanShanXinXi), ShadowToast.getTextOfLatestToast());
        // A wrong old password is refused with JiuMiMaShuRuCuoW before anything is sent, since no
        // wait is needed.
        changePassword("wrong", "abc12345");
        assertEquals(live.getString(R.string.JiuMiMaShuRuCuoW), ShadowToast.getTextOfLatestToast());
        // The local check still passes with "admin", but the camera now holds another password and
        // refuses, so the failure toast comes only after a round trip.
        camera().password = "changed-elsewhere";
        changePassword("admin", "abc12345");
        waitUntil(() -> live.getString(R.string.XiuGaiMiMaShiBaiQZS).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(live.getString(R.string.XiuGaiMiMaShiBaiQZS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordModeAndScheduleReachTheCamera() {
        click(R.id.record_model_change_rl);
        // The third option, options03, sets record mode 2 on both the camera and the DeviceInfo.
        choose(R.id.options03_tv);
        settle(() -> camera().recordmode == 2 && device().recordmode == 2);
        assertShows("报警录像", R.id.record_model_tv);
        click(R.id.recodetime_settings_change_rl);
        Intent schedule = shadowOf(live).getNextStartedActivity();
        // The schedule screen is built from the intent the row started, so it runs against the
        // same camera.
        RecodeTimeListInIpcActivity screen = Robolectric.buildActivity(RecodeTimeListInIpcActivity.class, schedule).setup().get();
        android.view.ViewGroup days = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The first day box is enabled only once the schedule has been loaded from the camera.
        waitUntil(() -> days.getChildAt(0).isEnabled());
        ((android.widget.CheckBox) days.getChildAt(0)).setChecked(false);
        // Unchecking the first box and clicking child 7 sends the schedule. recordTime[4] becomes
        // 0 while recordTime[5] stays 1, so only that entry changed.
        days.getChildAt(7).performClick();
        waitUntil(() -> camera().recordTime[4] == 0);
        assertEquals(0, camera().recordTime[4]);
        assertEquals(1, camera().recordTime[5]);
    }

    @Test
    public void motionDetectionSwitchAndSensitivity() {
        // Motion detection starts on. Turning it off must hide the sensitivity row, and turning it
        // on must show it again.
        click(R.id.motiondetect_enable_change_rl);
        settle(() -> camera().motionEnable == 0 && device().MotionEnableSwitch == 0);
        assertEquals(R.drawable.setting_switch_off, switchImage(R.id.motion_enable_iv));
        assertEquals(View.GONE, live.findViewById(R.id.motion_detection_change_rl).getVisibility());
        click(R.id.motiondetect_enable_change_rl);
        settle(() -> camera().motionEnable == 1 && device().MotionEnableSwitch == 1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.motion_detection_change_rl).getVisibility());
        click(R.id.motion_detection_change_rl);
        // options05 gives sensitivity 4 on the camera and on the DeviceInfo.
        choose(R.id.options05_tv);
        settle(() -> camera().motionsensitivity == 4 && device().motionsensitivity == 4);
        assertShows("最高", R.id.motion_detection_tv);
    }

    @Test
    public void irSceneAndIrLed() {
        click(R.id.ir_change_rl);
        // For the IR scene, options02 gives irsetting 1. For the IR LED, options03 gives mode 2.
        choose(R.id.options02_tv);
        settle(() -> camera().irsetting == 1 && device().irsetting == 1);
        assertShows("夜间模式", R.id.ir_tv);
        click(R.id.irled_change_rl);
        choose(R.id.options03_tv);
        settle(() -> camera().irLedMode == 2 && device().ir_led_mode == 2);
        assertShows("强关", R.id.irled_tv);
    }

    @Test
    public void osdWatermarkAndDaylightSaving() {
        click(R.id.clock_watermark_change_rl);
        // The watermark starts on and daylight saving starts off, so one click each flips them to
        // 0 and 1.
        settle(() -> camera().osdEnable == 0 && device().osdEnable == 0);
        assertEquals(R.drawable.setting_switch_off, switchImage(R.id.clock_watermark_iv));
        click(R.id.summertime_mark_change_rl);
        settle(() -> camera().summerTime == 1 && device().bitSummerTimeSwitch == 1);
        assertEquals(R.drawable.setting_switch_on, switchImage(R.id.summertime_mark_iv));
    }

    @Test
    public void imageFlipAndInstallMode() {
        click(R.id.filp_change_rl);
        // For flip, options02 maps to videoflips 2, unlike the IR scene, where options02 gives 1.
        choose(R.id.options02_tv);
        settle(() -> camera().videoflips == 2 && device().videoflips == 2);
        assertShows("水平翻转", R.id.filp_tx);
        click(R.id.filp_putmode_change_rl);
        // Install mode is checked right after the choice, with no settle, in both the DeviceInfo
        // and the database.
        choose(R.id.options02_tv);
        assertEquals(2, device().getInstallmode());
        assertEquals(2, new DatabaseManager(live).getAllDevices().get(0).getInstallmode());
        assertShows("镜头朝下", R.id.filp_putmode_tx);
    }

    @Test
    public void timeZoneChosenOnItsScreenReachesTheCamera() {
        click(R.id.time_zone_change_rl);
        Intent intent = shadowOf(live).getNextStartedActivityForResult().intent;
        // The time-zone screen receives the current index 20, and the test picks row 21.
        assertEquals(20, intent.getIntExtra("TimezoneIndex", -1));
        Activity screen = Robolectric.buildActivity(SelectTimezoneYLianIpcActivity.class, intent).setup().get();
        ListView list = (ListView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(list).performItemClick(21);
        waitUntil(screen::isFinishing);
        assertEquals(21, camera().timeZone);
        // The panel learns the new zone only after pause().resume() fetches the device info again,
        // and index 21 is shown as "GMT+09:00".
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(() -> device().nGMTDiff == 21);
        assertShows("GMT+09:00", R.id.time_zone_tv);
    }

    @Test
    public void speakerAndMicVolume() {
        SeekBar speaker = live.findViewById(R.id.seekBarspeak);
        speaker.setProgress(100);
        // setProgress does not simulate a drag, so the listener's stop-tracking callback is called
        // by hand for each bar.
        shadowOf(speaker).getOnSeekBarChangeListener().onStopTrackingTouch(speaker);
        SeekBar mic = live.findViewById(R.id.seekBarmic);
        mic.setProgress(60);
        shadowOf(mic).getOnSeekBarChangeListener().onStopTrackingTouch(mic);
        settle(() -> camera().speakerVolume == 100 && camera().micVolume == 60 && device().micvolume == 60);
        // The speaker bar still shows 100 after the panel has re-read the device info.
        assertEquals(100, ((SeekBar) live.findViewById(R.id.seekBarspeak)).getProgress());
    }

    @Test
    public void sdCardInfoAndFormat() {
        // The card starts half free. Formatting sets sdFree to 30720, shown as 30720 / 1024 =
        // 30.0, so the text reads "30.0G/30.0G".
        assertShows("15.0G/30.0G", R.id.sdcard_free_size_tv);
        click(R.id.format_sdcard_rl);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> device().sdFree == 30720);
        assertShows("30.0G/30.0G", R.id.sdcard_free_size_tv);
        // sdFree is lowered to 100 so a second format must change the camera's value again.
        camera().sdFree = 100;
        click(R.id.format_sdcard_rl);
        assertTrue("the format row asks again", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> camera().sdFree == 30720);
        assertEquals("a second format reaches the camera", 30720, camera().sdFree);
    }

    @Test
    public void settingsIconOpensThePanelAgainAfterReturning() {
        View panel = live.findViewById(R.id.live_setting_panel_ll);
        click(R.id.right_image);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel is open when the screen pauses, so resuming must show it again. After that,
        // each click on right_image toggles it.
        controller.pause().resume();
        settleMain();
        assertEquals("the open panel is restored", View.VISIBLE, live.findViewById(R.id.live_setting_panel_ll).getVisibility());
        click(R.id.right_image);
        assertEquals(View.GONE, live.findViewById(R.id.live_setting_panel_ll).getVisibility());
        click(R.id.right_image);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_setting_panel_ll).getVisibility());
    }

    @Test
    public void capabilityRowsFollowTheCamera() {
        // With capability 0 and motion detection off on the camera, the re-read after resume must
        // hide the watermark row and the sensitivity row.
        camera().capability = 0;
        camera().motionEnable = 0;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> live.findViewById(R.id.clock_watermark_change_rl).getVisibility() == View.GONE);
        assertEquals(View.GONE, live.findViewById(R.id.clock_watermark_change_rl).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.motion_detection_change_rl).getVisibility());
    }

    @Test
    public void armAndDisarmFollowTheCamera() {
        List<Object> sounds = new ArrayList<>();
        // Every data source handed to a MediaPlayer is recorded and given a 300 ms length, so the
        // test can count the sounds that arming plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        click(R.id.global_protection_rl);
        waitUntil(() -> camera().armed && R.drawable.setting_switch_on == switchImage(R.id.protection_enable_iv));
        assertEquals(R.drawable.setting_switch_on, switchImage(R.id.protection_enable_iv));
        // Arming plays exactly one sound.
        assertEquals(1, sounds.size());
        click(R.id.global_protection_rl);
        waitUntil(() -> !camera().armed && R.drawable.setting_switch_off == switchImage(R.id.protection_enable_iv));
        assertEquals(R.drawable.setting_switch_off, switchImage(R.id.protection_enable_iv));
    }

    @Test
    public void qrCodeAndDeviceInfo() throws Exception {
        assertShows("2.1.0", R.id.firmware_version_tv);
        click(R.id.camera_check_qrcode_rl);
        ImageView qr = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fq_code_iv);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the QR bitmap's pixels into an int array so ZXing can decode them; the code must
        // encode the uid.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(uid, text);
    }

    @Test
    public void landscapeSettingsButtonOpensDeviceSettings() {
        // The amplify button goes to full screen. The landscape qualifier plus configurationChange
        // then rotate the screen, so right_image opens the device settings activity for a result
        // instead of the panel.
        live.findViewById(R.id.live_amplify_vertical_rl).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new android.content.res.Configuration(live.getResources().getConfiguration()));
        live.findViewById(R.id.right_image).performClick();
        Intent intent = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(uid, intent.getStringExtra("dev_uid"));
        Activity screen = Robolectric.buildActivity(DeviceIpcSettingActivity.class, intent).setup().get();
        // In the settings layout, child 1 is the name field and clicking child 2 saves it, which
        // updates the stored nickName.
        android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(1)).setText("阳台");
        layout.getChildAt(2).performClick();
        assertEquals("阳台", new DatabaseManager(live).getAllDevices().get(0).nickName);
        RuntimeEnvironment.setQualifiers("+port");
    }
}
