/*
 * Drives the live-view screen's network rows under Robolectric. The tests join a Wi-Fi network
 * through its dialog, turn DHCP off and type a static address, run a firmware upgrade, and
 * reconnect a camera that was powered off. Each test acts on views of `live` and then waits until
 * two things agree with the expected value: the camera's own fields, read through camera(), and
 * the DeviceInfo the main fragment keeps, read through device(). joinWifi and waitForToast are
 * shared steps, so a test needs only a spinner row, a password and the toast resource it expects.
 */
package com.velbevo;

import static com.velbevo.AddDeviceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.vr.GLView;
import com.wise.findcampro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Wi-Fi, network address, firmware upgrade and reconnecting an offline camera. */
public class LiveViewNetworkTest extends LiveViewCase {

    /**
     * Reads the app's view of the device, not the camera's, so a test can tell what the app
     * believes apart from what the camera did.
     */
    private DeviceInfo device() {
        return MainCameraFragment.getexistDevice(uid);
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /**
     * The wait may need several looper turns before the toast appears, and the assertEquals
     * afterwards makes a failure report both the expected and the actual text.
     */
    private void waitForToast(int resId) {
        waitUntil(() -> live.getString(resId).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(live.getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the join dialog, selects spinner row `position`, types the password and presses OK. It
     * returns the dialog so callers can read the security and signal fields that the selected row
     * filled in.
     */
    private AlertDialog joinWifi(int position, String password) {
        live.findViewById(R.id.wifi_change_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.spinWiFiSSID);
        spinner.setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so idling it delivers the
        // selection before the password is typed and OK is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.edtWiFiPassword)).setText(password);
        dialog.findViewById(R.id.name_change_ok).performClick();
        return dialog;
    }

    @Test
    public void wifiChangeReachesTheCamera() {
        // In this setup, row 1 is the network that ends up as "Office-5" with WPA2 AES security
        // and a 55 % signal.
        AlertDialog dialog = joinWifi(1, "office2024");
        assertEquals("WPA2 AES", ((TextView) dialog.findViewById(R.id.txtWiFiSecurity)).getText().toString());
        assertEquals("55 %", ((TextView) dialog.findViewById(R.id.txtWiFiSignal)).getText().toString());
        waitUntil(() -> "Office-5".equals(camera().wifiSsid));
        waitForToast(R.string.SheZhiWiFiCG);
        // A 55 % signal is expected to show the middle Wi-Fi icon once the panel re-reads the
        // camera.
        waitUntil(() -> shadowOf(live.findViewById(R.id.wifi_signl_iv).getBackground()).getCreatedFromResId() == R.drawable.wifi_signal_middle);
        assertEquals(R.drawable.wifi_signal_middle, shadowOf(live.findViewById(R.id.wifi_signl_iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void wifiPasswordsFollowTheSecurity() {
        // Row 0 with a five-character password is refused at once: the toast is checked without
        // any wait, and no join is expected.
        joinWifi(0, "short");
        assertEquals(live.getString(R.string.QingShuRu8WeiWiFiMM), ShadowToast.getTextOfLatestToast());
        // A password long enough to pass the local check but refused by the camera gives the
        // failure toast, and the SSID stays "HomeNet".
        joinWifi(1, "wrongpassword");
        waitForToast(R.string.SheZhiwifiLJSBKNYYMMCWLYXZ);
        assertEquals("HomeNet", camera().wifiSsid);
        // a network without security needs no password
        assertEquals("None", ((TextView) joinWifi(2, "").findViewById(R.id.txtWiFiSecurity)).getText().toString());
        waitUntil(() -> "Guest".equals(camera().wifiSsid));
        assertEquals("Guest", camera().wifiSsid);
    }

    @Test
    public void dhcpOffThenAStaticAddress() {
        // Waits for the panel to show the camera's starting address before clicking, so the click
        // acts on loaded network info.
        waitUntil(() -> "192.168.1.20".equals(text(R.id.ip_tv)));
        live.findViewById(R.id.ip_rl).performClick();
        // While DHCP is on, clicking the address row only shows ZiDongHuoQuZhuangTaiBKXG.
        assertEquals(live.getString(R.string.ZiDongHuoQuZhuangTaiBKXG), ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.auto_get_net_iv).performClick();
        // Both the camera's dhcp flag and the switch icon must change before the address row is
        // tried again.
        waitUntil(() -> !camera().dhcp && shadowOf(((android.widget.ImageView) live.findViewById(R.id.auto_get_net_iv)).getDrawable()).getCreatedFromResId() == R.drawable.setting_switch_off);
        live.findViewById(R.id.ip_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup input = dialog.findViewById(R.id.input_net_et);
        ((EditText) input.getChildAt(6)).setText("300");
        dialog.findViewById(R.id.name_change_ok).performClick();
        // 300 is above 255, so OK must leave the dialog open.
        assertTrue("an invalid address keeps the dialog open", dialog.isShowing());
        ((EditText) input.getChildAt(6)).setText("77");
        dialog.findViewById(R.id.name_change_ok).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "192.168.1.77".equals(text(R.id.ip_tv)));
        assertEquals(77, camera().ip[3]);
        assertEquals("192.168.1.77", text(R.id.ip_tv));
    }

    @Test
    public void firmwareUpgradeThenNoNewerVersion() {
        // Check-update first shows a confirmation holding sys_show_tv, so the wait covers the
        // round trip that learns of a newer version.
        live.findViewById(R.id.camera_checkupdate_change_rl).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sys_show_tv) != null);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.sys_show_tv)).getText().toString().endsWith("2.2.0"));
        confirm.findViewById(R.id.name_change_ok).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sys_title_tv) != null);
        // After the upgrade, the latest dialog is the result dialog, with this literal as its
        // title.
        assertEquals("升级成功", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sys_title_tv)).getText().toString());
        waitUntil(() -> "2.2.0".equals(text(R.id.firmware_version_tv)));
        assertEquals("2.2.0", camera().firmware);
        // Closes the result dialog. The firmware is now 2.2.0, so a second check shows
        // DangQianYiShiZuiXinBB instead of offering an upgrade.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.name_change_ok).performClick();
        live.findViewById(R.id.camera_checkupdate_change_rl).performClick();
        waitForToast(R.string.DangQianYiShiZuiXinBB);
    }

    @Test
    public void offlineCameraIsReconnectedOnAClick() {
        // With the camera powered off, the app has to notice on its own that the device went
        // offline.
        camera().poweredOn = false;
        waitUntil(() -> !device().online);
        live.findViewById(R.id.live_camera_fl).performClick();
        // The toast is checked without waiting because the click itself shows it.
        assertEquals(live.getString(R.string.SheBeiLianJieZhuangTaiYCQSHZS), ShadowToast.getTextOfLatestToast());
        // The failed reconnect settles at connectionStatus 5 while online stays false.
        waitUntil(() -> device().connectionStatus == 5);
        assertFalse(device().online);
        camera().poweredOn = true;
        live.findViewById(R.id.live_camera_fl).performClick();
        waitUntil(() -> device().online && camera().isStreaming());
        assertTrue(camera().isStreaming());
        GLView monitor = live.findViewById(R.id.monitorLayout);
        // Takes a snapshot of framesSent and waits for more than three further frames, so the
        // GLView check runs after video has actually been delivered and not merely started.
        int sent = camera().framesSent;
        waitUntil(() -> camera().framesSent > sent + 3);
        assertTrue(monitor.getLastPlayingView() != null);
    }
}
