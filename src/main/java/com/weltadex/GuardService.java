/*
 * Keeps a binding from this service to MessageService. A start command binds to it, and a lost
 * connection tries to start MessageService again and then rebinds. onBind hands out an empty
 * IKeeperService stub so another component can bind to this service in turn. START_STICKY asks the
 * system to recreate the service after it is killed.
 */
package com.weltadex;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvavia.ipc.IKeeperService;
import com.sylato.util.LogHelper;

/**
 * MessageService 的守护服务，运行在独立进程，两者互相绑定，断开时重新拉起对方
 */
public class GuardService extends Service {

    public ServiceConnection messageConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogHelper.e("GuardService", "GuardService====>onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                startService(new Intent(GuardService.this, MessageService.class));
            } catch (IllegalStateException e) {
                // from API 26 a background app may not start it; the binding below waits for it
            }
            // The rebind runs even when startService threw. BIND_WAIVE_PRIORITY keeps this binding
            // from raising MessageService's scheduling priority.
            bindService(new Intent(GuardService.this, MessageService.class), messageConnection, BIND_WAIVE_PRIORITY);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Binding happens on each start command rather than in onCreate.
        bindService(new Intent(GuardService.this, MessageService.class), messageConnection, BIND_WAIVE_PRIORITY);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IKeeperService.Stub() {
        };
    }
}
