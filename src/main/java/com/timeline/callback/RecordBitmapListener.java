/*
 * Receives record bitmap data with a last flag, as dispatched by RecordBitmapManager.
 */
package com.timeline.callback;

import com.sylato.bean.BitMapTimeData;

public interface RecordBitmapListener {
    void onRecordBitmap(BitMapTimeData bmp, boolean last);
}
