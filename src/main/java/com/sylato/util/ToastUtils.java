/*
 * Static helpers that show a toast from literal text or a string resource, plus an alert dialog
 * about a device's SD card. Every toast overload funnels into show, which builds the toast and
 * displays it at once.
 */
package com.sylato.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sylato.bean.DeviceInfo;
import com.wise.findcampro.R;

public class ToastUtils {
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        // The resource id is first resolved to text through the context, so both overload families
        // reach show with a CharSequence.
        show(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getText(resId), Toast.LENGTH_LONG);
    }

    /**
     * 设备没有可用的 SD 卡：-1 为卡需要格式化，0 为未检测到卡
     */
    public static void showSDCardInfoDialog(Context context, DialogInterface.OnClickListener listener, DeviceInfo device) {
        // The dialog is titled with the device nickname and has a single confirm button whose
        // click goes to the supplied listener. Any sdTotal other than -1 gets the second message.
        new AlertDialog.Builder(context)
                .setTitle(device.nickName)
                .setMessage(device.sdTotal == -1 ? R.string.SDKaGeShiYuSXJBJRWFJX : R.string.WeiJianCeDaoSDK)
                .setPositiveButton(R.string.QueDing, listener)
                .show();
    }
}
