/*
 * Renders the device and note adapters into a real ListView under Robolectric and checks each
 * row's texts, switch image and marker visibility. It also checks that tapping the switch hands
 * the adapter's key and the row's item to the listener. Each test builds an adapter with a key,
 * registers a listener that records what it receives, supplies the items, then binds the list and
 * inspects the rows it created.
 */
package com.f.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylato.bean.LoginBean;
import com.sylato.bean.NoteInfoData;
import com.wise.findcampro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * setup() takes the activity through creation to resumed and visible, so a list set as its
     * content can lay out rows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ListView bind(android.widget.ListAdapter adapter) {
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(adapter);
        // A ListView creates no child rows until it is laid out, so without populateItems
        // getChildAt would return null.
        shadowOf(list).populateItems();
        return list;
    }

    private static int switchRes(View row) {
        // Reads back the drawable resource the switch image was created from, so a test can
        // compare it to the on and off resource ids.
        return shadowOf(((ImageView) row.findViewById(R.id.switch_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void deviceRowsShowNameMacSwitchAndHandTheTapOn() {
        DeviceAdapter adapter = new DeviceAdapter(activity, "key1");
        final List<Object> tapped = new ArrayList<>();
        adapter.setListener((key, device) -> tapped.addAll(Arrays.asList(key, device)));
        LoginBean phone = new LoginBean("My Android", "a1:b2", 1);
        adapter.setDevices(Arrays.asList(phone, new LoginBean("iPad", "u-1", 0)));
        ListView list = bind(adapter);
        View first = list.getChildAt(0), last = list.getChildAt(1);
        // The first device's address is expected upper-cased under a MAC label, and the second's
        // is expected unchanged under a UUID label.
        assertEquals("MAC:  A1:B2", ((TextView) first.findViewById(R.id.note_name2)).getText().toString());
        assertEquals("UUID:  u-1", ((TextView) last.findViewById(R.id.note_name2)).getText().toString());
        assertEquals(R.drawable.setting_switch_on, switchRes(first));
        assertEquals(R.drawable.setting_switch_off, switchRes(last));
        assertEquals(View.VISIBLE, first.findViewById(R.id.fg_iv).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.fg_iv).getVisibility());
        // The click goes to the switch image rather than the row, and the listener must receive
        // the adapter's key followed by that row's device.
        first.findViewById(R.id.switch_img).performClick();
        assertEquals(Arrays.asList("key1", phone), tapped);
    }

    @Test
    public void noteRowsShowSensorNameAndSwitch() {
        NoteAdapter adapter = new NoteAdapter(activity, "key2");
        final List<Object> tapped = new ArrayList<>();
        adapter.setListener((key, note) -> tapped.addAll(Arrays.asList(key, note)));
        NoteInfoData door = new NoteInfoData();
        door.cSensorName = "门磁";
        // fgDisplayPush of 1 is expected to show the switch on, while a note row keeps the marker
        // gone.
        door.fgDisplayPush = 1;
        adapter.setNotes(Arrays.asList(door));
        View row = bind(adapter).getChildAt(0);
        assertEquals("门磁", ((TextView) row.findViewById(R.id.note_name)).getText().toString());
        assertEquals(R.drawable.setting_switch_on, switchRes(row));
        assertEquals(View.GONE, row.findViewById(R.id.fg_iv).getVisibility());
        row.findViewById(R.id.switch_img).performClick();
        assertEquals("key2", tapped.get(0));
        // assertSame requires the very object that was supplied, not an equal one.
        assertSame(door, tapped.get(1));
    }
}
