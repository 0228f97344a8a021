/*
 * Process-wide singleton that forwards record bitmap data to its registered listener.
 */
package com.timeline.callback;

import com.sylato.bean.BitMapTimeData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备返回的当天录像分布图，分发给时间轴
 */
public class RecordBitmapManager {
    private static final RecordBitmapManager instance = new RecordBitmapManager();
    private final List<RecordBitmapListener> listeners = new CopyOnWriteArrayList<RecordBitmapListener>();

    public static RecordBitmapManager getInstance() {
        return instance;
    }

    public void addRecordBitmapListener(RecordBitmapListener listener) {
        // Registering replaces any earlier listener, so only the latest one receives data. The
        // copy-on-write list lets dispatch iterate while another thread registers.
        listeners.clear();
        listeners.add(listener);
    }

    public void onRecordBitmap(BitMapTimeData bmp, boolean last) {
        for (RecordBitmapListener listener : listeners) {
            listener.onRecordBitmap(bmp, last);
        }
    }
}
