package com.weltadex;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.baidu.push.Utils;
import com.lanvavia.ipc.IKeeperService;
import com.sylato.util.LogHelper;
import com.sylato.util.ProcessUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Keeps the push process alive in two ways. A polling thread re-registers push whenever that
 * process is missing. A binding to GuardService is restored whenever it drops.
 */
public class MessageService extends Service {

    private String tag = "MessageService";
    private int guardId = 0x121222;
    private volatile boolean stopped = false;

    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Polls every 10 s until onDestroy sets stopped. An interrupted sleep is only
                // logged, and the loop goes on.
                while (!stopped) {

                    String serviceName = "com.wise.findcampro:bell_pushservice";
                    if (!ProcessUtil.isServiceRunning(MessageService.this, serviceName)) {
                        try {
                            LogHelper.d("", "自启动>>>>>>>>>>>XMPushService  com.example.pushdemo");
                            if (Utils.shouldInit(MessageService.this)) {
                                LogHelper.d("", "重新注册小米推送 mipush xiaomi");
                                MiPushClient.registerPush(MessageService.this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                            }
                        } catch (Exception e) {
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopped = true;
        unbindService(guardConnection);
    }

    public ServiceConnection guardConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(tag, "MessageService====>onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service is started before rebinding so GuardService runs even after being
            // killed; from API 26 a background app may not start it, and the binding then waits
            // for it. BIND_WAIVE_PRIORITY keeps this binding from raising its priority.
            try {
                startService(new Intent(MessageService.this, GuardService.class));
            } catch (IllegalStateException e) {
            }
            bindService(new Intent(MessageService.this, GuardService.class), guardConnection, BIND_WAIVE_PRIORITY);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binds on every start command and reuses the same connection object.
        bindService(new Intent(MessageService.this, GuardService.class), guardConnection, BIND_WAIVE_PRIORITY);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Empty stub: clients get a binder that exposes no methods.
        return new IKeeperService.Stub() {
        };
    }

}
