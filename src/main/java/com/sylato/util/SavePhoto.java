/*
 * Holds one bitmap with its device, context and optional handler; savePhotoToSystem then
 * compresses the bitmap to JPEG in the device folder, asks the media scanner to index it, and
 * sends message 98. All of this runs synchronously on the calling thread, and the failure toast
 * needs a thread with a Looper.
 */
package com.sylato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;
import com.wise.findcampro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图保存到相册：PHOTO_SAVE_URL/uid/IMG_yyyyMMdd_HHmmss.jpg，交给系统图库扫描，保存后给 handler 发 98
 */
public class SavePhoto {
    private final Bitmap bitmap;
    private final DeviceInfo device;
    private final Context context;
    private final Handler handler;

    public SavePhoto(Bitmap bitmap, DeviceInfo device, Context context, Handler handler) {
        this.bitmap = bitmap;
        this.device = device;
        this.context = context;
        this.handler = handler;
    }

    public void savePhotoToSystem() {
        File dir = new File(UbiaApplication.PHOTO_SAVE_URL + device.UID + "/");
        // The mkdirs result is ignored; a folder that cannot be made shows up as the
        // FileOutputStream failure and the toast below.
        dir.mkdirs();
        // The name has one-second resolution, so two captures within the same second share a name
        // and the later one overwrites the first.
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // On failure, neither the scan request nor message 98 happens.
            Toast.makeText(context, R.string.PaiZhaoShiBai, Toast.LENGTH_SHORT).show();
            return;
        }
        // Indexing makes the file visible to gallery apps; with a null callback, completion is
        // never reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        if (handler != null) {
            // Message 98 is sent as soon as the scan is requested, not when it finishes.
            handler.sendEmptyMessage(98);
        }
    }
}
