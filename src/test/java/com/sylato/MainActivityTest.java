/*
 * Launches MainActivity under Robolectric and checks two user paths. First, a device saved in the
 * database appears in the launcher's list with its name, once it comes online. Second, each help
 * link starts its help screen, which shows its title and page and finishes on the back control.
 * The static device list is emptied before each test because it outlives activities.
 */
package com.sylato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.velbevo.NoNotifyHelpActivity;
import com.velbevo.QAHelpActivity;
import com.wise.findcampro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void clearDevices() {
        // MainCameraFragment.DeviceList is static, so devices from an earlier test would otherwise
        // show up again.
        MainCameraFragment.DeviceList.clear();
    }

    @Test
    public void launcherListsSavedDevicesAndConnectsThem() {
        // The device is saved before the activity is built, so it is already in the database when
        // the launcher starts.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("门口", "ABCD1234567890EFGHIJ", "", "", "admin", "admin",
                3, 0, 0, 0, 0, 4, 1, -1, 0);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitUntil also advances the main looper's clock, so updates posted while connecting get
        // to run.
        com.velbevo.AddDeviceTest.waitUntil(() -> MainCameraFragment.getexistDevice("ABCD1234567890EFGHIJ").online);
        ListView list = activity.findViewById(R.id.device_lv);
        // Lays out the rows so getChildAt has children to return.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertEquals("门口", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The second line is expected to be the UID, four spaces, then the status text.
        assertEquals("ABCD1234567890EFGHIJ    在线", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void helpPagesShowTheirContentAndClose() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each entry pairs a help screen's title with a phrase its page body must contain, and
        // links and screens share the same index.
        String[][] pages = {{"常见问题", "智能门铃/摄像头常见问题解答"}, {"收不到消息推送？", "如何解决 Android 手机收不到消息推送"}};
        int[] links = {R.id.qa_help_tv, R.id.no_notify_help_tv};
        Class<?>[] screens = {QAHelpActivity.class, NoNotifyHelpActivity.class};
        for (int i = 0; i < 2; i++) {
            main.findViewById(links[i]).performClick();
            // The click only records the intent. The help activity is built from that intent
            // below.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity help = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
            assertEquals(pages[i][0], ((TextView) help.findViewById(R.id.title)).getText().toString());
            WebView web = help.findViewById(R.id.webview);
            // The page must have been loaded from a string with loadDataWithBaseURL, and its data
            // must contain the expected phrase.
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[i][1]));
            help.findViewById(R.id.left_ll).performClick();
            // Tapping left_ll must leave the help screen finishing.
            assertTrue(help.isFinishing());
        }
    }
}
