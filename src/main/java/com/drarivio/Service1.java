/*
 * Service that only writes an error-level log line when created; onBind returns null, so no client
 * can bind to it.
 */
package com.drarivio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylato.util.LogHelper;

public class Service1 extends Service {
    @Override
	public void onCreate() {
		super.onCreate();
		LogHelper.e("","Service1 Daemo   自启动>>>>>>>>>>>XMPushService  com.wise.findcampro");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
