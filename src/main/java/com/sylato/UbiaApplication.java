package com.sylato;

import android.app.Application;
import android.content.Intent;

import com.weltadex.JobWakeUpService;
import com.weltadex.MessageService;

public class UbiaApplication extends Application {
    private static UbiaApplication instance;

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
}
