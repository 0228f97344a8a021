/*
 * Broadcast receiver whose only effect is to write an error-level log line each time a broadcast
 * arrives.
 */
package com.drarivio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylato.util.LogHelper;

public class Receiver2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		LogHelper.e("","Receiver2 Daemo   自启动>>>>>>>>>>>XMPushService  com.wise.findcampro");
	}
}
