package com.sylato.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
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
 * 截图保存到相册：PHOTO_SAVE_URL/uid/IMG_yyyyMMdd_HHmmss.jpg，登记到系统图库，完成后给 handler 发 98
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
        dir.mkdirs();
        File file = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(context, R.string.PaiZhaoShiBai, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (handler != null) {
            handler.sendEmptyMessage(98);
        }
    }
}
