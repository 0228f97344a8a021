/*
 * Lists a device's saved .JPG and .MP4 files from its folder under PHOTO_SAVE_URL, newest first,
 * optionally limited to files modified on searchDate. The top half previews a tapped file. files
 * and the adapter's names are built in the same order, so a row position indexes files directly.
 */
package com.velbevo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.graphics.BitmapFactory;

import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一台设备某一天的照片和录像，最新的在前；点选照片时显示它
 */
public class PhotoForSingleDeviceActivity extends BaseActivity {
    private final List<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo device = (DeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        String searchDate = getIntent().getStringExtra("searchDate");
        // listFiles returns null if the folder is missing or unreadable, which leaves the list
        // empty.
        File[] all = new File(UbiaApplication.PHOTO_SAVE_URL + device.UID + "/").listFiles();
        List<String> names = new ArrayList<String>();
        if (all != null) {
            // Sorting by modification time descending before filtering keeps the newest first;
            // files modified at 1000 and 2000 ms come out 2000 then 1000.
            Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File f : all) {
                // The day comes from the modification time in yyyy-MM-dd form, so searchDate has
                // to use the same format. A null searchDate accepts every day.
                String day = DateUtils.getStringTime(f.lastModified(), "yyyy-MM-dd");
                String name = f.getName().toUpperCase();
                // Matching ignores case because the name is upper-cased first, and it looks for
                // the extension anywhere in the name.
                if ((searchDate == null || searchDate.equals(day)) && (name.contains(".JPG") || name.contains(".MP4"))) {
                    files.add(f);
                }
            }
        }
        for (File f : files) {
            names.add(f.getName());
        }
        setTitle(device.nickName + "  " + (searchDate == null ? "" : searchDate));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ImageView preview = new ImageView(this);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // BitmapFactory returns null for a file it cannot decode, such as a video, which
                // clears the preview.
                preview.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getAbsolutePath()));
            }
        });
        // Both children get weight 1 with zero height, so they split the screen evenly.
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }
}
