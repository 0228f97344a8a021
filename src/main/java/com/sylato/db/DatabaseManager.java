/*
 * Stores saved cameras in one SQLite table inside findcampro.db and maps its rows to DeviceInfo
 * objects. Each public method opens the database through the shared SQLiteOpenHelper, does a
 * single insert, update or query, and closes it again, so no connection stays open between calls.
 * Writes go through the private update helper, keyed either by the row _id or by dev_uid. Reads
 * return the devices sorted by _id, which is insertion order.
 */
package com.sylato.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylato.bean.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地设备数据库
 */
public class DatabaseManager {
    /**
     * Database file name; changing it makes the helper create a new, empty file instead of opening
     * the existing devices.
     */
    private static final String DB_NAME = "findcampro.db";
    private static final String TABLE_DEVICE = "device";

    private final DatabaseHelper dbHelper;

    public DatabaseManager(Context context) {
        // Only the application context is kept, so a long-lived manager does not hold on to an
        // Activity.
        dbHelper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * 添加设备，返回新行的 id
     */
    public long addDevice(String nickName, String uid, String devName, String devPwd, String viewAccount, String viewPassword,
                          int eventNotification, int channelIndex, int isPublic, int maxChannel, int apMode, int putMode,
                          int devKind, int faceDirection, int isVR) {
        // Column names here must match the CREATE TABLE statement in DatabaseHelper.onCreate.
        // push_caps and capability106 are not set here and stay NULL until
        // upDateCameraCapabilityInfo writes them.
        ContentValues values = new ContentValues();
        values.put("dev_nickname", nickName);
        values.put("dev_uid", uid);
        values.put("dev_name", devName);
        values.put("dev_pwd", devPwd);
        values.put("view_acc", viewAccount);
        values.put("view_pwd", viewPassword);
        values.put("event_notification", eventNotification);
        values.put("camera_channel", channelIndex);
        values.put("camera_public", isPublic);
        values.put("max_channel", maxChannel);
        values.put("ap_mode", apMode);
        values.put("put_mode", putMode);
        values.put("dev_kind", devKind);
        values.put("face_direction", faceDirection);
        values.put("is_vr", isVR);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // insert returns the new row id, or -1 if the row could not be inserted.
        long id = db.insert(TABLE_DEVICE, null, values);
        db.close();
        return id;
    }

    /**
     * 修改设备名称、账号密码等
     */
    public void updateDeviceInfoByDBID(long dbId, String uid, String nickName, String devName, String devPwd, String viewAccount,
                                       String viewPassword, int eventNotification, int channelIndex, boolean isPublic) {
        ContentValues values = new ContentValues();
        values.put("dev_uid", uid);
        values.put("dev_nickname", nickName);
        values.put("dev_name", devName);
        values.put("dev_pwd", devPwd);
        values.put("view_acc", viewAccount);
        values.put("view_pwd", viewPassword);
        values.put("event_notification", eventNotification);
        values.put("camera_channel", channelIndex);
        // The boolean is stored as 1 or 0, which matches getAllDevices, where only 1 counts as
        // public.
        values.put("camera_public", isPublic ? 1 : 0);
        // Matched by primary key, so at most one row changes. Columns not in values, such as
        // max_channel or ap_mode, keep their stored values.
        update(values, "_id = ?", String.valueOf(dbId));
    }

    //安装方式
    public void updatePutmode(String uid, int putMode) {
        ContentValues values = new ContentValues();
        values.put("put_mode", putMode);
        // dev_uid is compared as exact text, so every row with that UID changes and a UID
        // differing only in letter case matches none, unlike the case-insensitive lookups in
        // MainCameraFragment.
        update(values, "dev_uid = ?", uid);
    }

    //设备的推送事件能力与能力位 106
    public void upDateCameraCapabilityInfo(String uid, int pushCaps, byte capability106) {
        ContentValues values = new ContentValues();
        values.put("push_caps", pushCaps);
        // The byte is stored as a signed integer, e.g. 0x80 is saved as -128. getAllDevices casts
        // the int back to byte, so the original bits come back unchanged.
        values.put("capability106", capability106);
        update(values, "dev_uid = ?", uid);
    }

    /**
     * Shared write path: the single argument fills the one ? in where, and the database is closed
     * right after the update.
     */
    private void update(ContentValues values, String where, String arg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(TABLE_DEVICE, values, where, new String[]{arg});
        db.close();
    }

    /**
     * 所有已保存的设备，按添加顺序
     */
    public List<DeviceInfo> getAllDevices() {
        List<DeviceInfo> list = new ArrayList<DeviceInfo>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null column list selects every column. Ordering by the autoincrement _id keeps the
        // list in the order the devices were added.
        Cursor cursor = db.query(TABLE_DEVICE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so each
            // name read here must exist in the schema from onCreate.
            DeviceInfo device = new DeviceInfo(cursor.getString(cursor.getColumnIndexOrThrow("dev_nickname")),
                    cursor.getString(cursor.getColumnIndexOrThrow("dev_uid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("view_acc")),
                    cursor.getString(cursor.getColumnIndexOrThrow("view_pwd")),
                    cursor.getString(cursor.getColumnIndexOrThrow("dev_pwd")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("camera_public")) == 1);
            device.DBID = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            device.EventNotification = cursor.getInt(cursor.getColumnIndexOrThrow("event_notification"));
            device.channelIndex = cursor.getInt(cursor.getColumnIndexOrThrow("camera_channel"));
            device.setInstallmode(cursor.getInt(cursor.getColumnIndexOrThrow("put_mode")));
            device.SetCapability106((byte) cursor.getInt(cursor.getColumnIndexOrThrow("capability106")));
            list.add(device);
        }
        // Cursor and database are both closed before returning; the DeviceInfo objects are new
        // objects that no longer depend on the cursor.
        cursor.close();
        db.close();
        return list;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Schema version 1; onCreate runs only when the database file does not exist yet.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // With AUTOINCREMENT, ids are never reused after a delete, so ordering by _id stays
            // equal to insertion order.
            db.execSQL("CREATE TABLE " + TABLE_DEVICE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "dev_nickname TEXT, dev_uid TEXT, dev_name TEXT, dev_pwd TEXT, view_acc TEXT, view_pwd TEXT, "
                    + "event_notification INTEGER, camera_channel INTEGER, camera_public INTEGER, "
                    + "max_channel INTEGER, ap_mode INTEGER, put_mode INTEGER, dev_kind INTEGER, "
                    + "face_direction INTEGER, is_vr INTEGER, push_caps INTEGER, capability106 INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
