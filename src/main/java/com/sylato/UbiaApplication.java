package com.sylato;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.weltadex.JobWakeUpService;
import com.weltadex.MessageService;

public class UbiaApplication extends Application {
    private static UbiaApplication instance;
    //新添加了设备，设备列表需要刷新
    public static boolean add_mycamera = false;

    public static UbiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
}
