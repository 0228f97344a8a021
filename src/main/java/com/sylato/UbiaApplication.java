package com.sylato;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Locale;

import com.weltadex.JobWakeUpService;
import com.weltadex.MessageService;

public class UbiaApplication extends Application {
    private static UbiaApplication instance;
    //新添加了设备，设备列表需要刷新
    public static boolean add_mycamera = false;
    //全景硬解码（MediaCodec）
    public static boolean ISVRHARDDECODE = false;
    //实时视频上显示 P2P/RELAY/LAN 连接方式
    public static boolean ISSHOW_P2PMODE = true;
    public static boolean isMultiChannelDecoding = false;
    //截图与录像的保存目录，按设备 UID 分子目录
    public static String PHOTO_SAVE_URL;

    public static UbiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PHOTO_SAVE_URL = getExternalFilesDir(null).getAbsolutePath() + "/findcampro/";
        // 推送保活：消息服务与定时唤醒服务随应用启动
        startService(new Intent(this, MessageService.class));
        startService(new Intent(this, JobWakeUpService.class));
    }

    /**
     * 版本名最后一段，区分定制版本，如 "1.0.13" 为 "13"
     */
    public String getVersionNameSub() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return versionName.substring(versionName.lastIndexOf('.') + 1);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isChinaSetting() {
        return Locale.getDefault().getLanguage().equals("zh");
    }
}
