/*
 * List adapter over a TreeMap from date keys to ImageInfo lists. Rows present the keys in
 * descending order, so with sortable date strings the newest day is row 0. Each row shows its key
 * followed by the photo count and the video count. A video is an entry with isRecodeImage set.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylato.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 相册列表：每天一行，显示日期与当天的照片、录像数，最新的一天在前
 */
public class DataImageListAdapter extends BaseAdapter {
    private final Context context;
    private TreeMap<String, ArrayList<ImageInfo>> groups = new TreeMap<String, ArrayList<ImageInfo>>();

    public DataImageListAdapter(Context context) {
        this.context = context;
    }

    public void setData(TreeMap<String, ArrayList<ImageInfo>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    private List<Map.Entry<String, ArrayList<ImageInfo>>> days() {
        // Rebuilt on each getItem and getView call, so a map passed to setData shows up on the
        // next draw; keys "a" and "b" give row 0 = "b".
        return new ArrayList<Map.Entry<String, ArrayList<ImageInfo>>>(groups.descendingMap().entrySet());
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return days().get(position).getKey();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is created.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Map.Entry<String, ArrayList<ImageInfo>> day = days().get(position);
        int videos = 0;
        for (ImageInfo info : day.getValue()) {
            if (info.isRecodeImage) {
                videos++;
            }
        }
        row.setPadding(24, 24, 24, 24);
        // A day with 5 entries, 2 of them videos, shows its key followed by "3 / 2".
        row.setText(day.getKey() + "    " + (day.getValue().size() - videos) + " / " + videos);
        return row;
    }
}
