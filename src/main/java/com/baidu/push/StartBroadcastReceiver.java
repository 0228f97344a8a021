/*
 * Makes sure a push service is running whenever a broadcast arrives. For any action except the
 * close-system-dialogs broadcast, a background thread checks whether the named push service
 * process is running. If it is not, the thread starts the Xiaomi push service directly below
 * Android O, or registers with MiPushClient from O on when Utils.shouldInit allows it. A private
 * helper scans the running tasks for the app's package and opens OnePixelActivity in a new task
 * when no task belongs to it.
 */
package com.baidu.push;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.weltadex.OnePixelActivity;
import com.sylato.util.LogHelper;
import com.sylato.util.ProcessUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class StartBroadcastReceiver extends  BroadcastReceiver{
	String SYSTEM_REASON = "reason";
	String SYSTEM_HOME_KEY = "homekey";
	String SYSTEM_HOME_KEY_LONG = "recentapps";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Close-system-dialogs broadcasts are skipped; every other action starts the service
		// check.
		if(!intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			// The check runs on its own thread so onReceive returns at once and the process lookup
			// does not block broadcast delivery.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						intent.getStringExtra(SYSTEM_REASON);
						boolean ispush = ProcessUtil.isServiceRunning(context,"com.wise.findcampro:bell_pushservice");
						try {
							if(!ispush){
								Intent xiaomiIntent = new Intent();
								xiaomiIntent.setComponent(new ComponentName(context, "com.xiaomi.push.service.XMPushService"));
								// From Android O on, background service starts are restricted, so
								// that path goes through push client registration instead.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
									context.startService(xiaomiIntent);
								} else {
									if (Utils.shouldInit(context)) {
										MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
									}
								}

							}
						} catch (Exception e) {

						}


					} catch (Exception e) {
					}
				}
			}).start();
		}
	}

	private void  startOnePix(Context context,Intent intent){
		//判断页面是否启动
		boolean isAppRunning=false;
		String MY_PKG_NAME = "com.wise.findcampro";
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 tasks are scanned, and a task counts as the app's if either its top
		// or its base activity belongs to the package.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				break;
			}
		}
		LogHelper.d("自启动 ", "自启动>>>>>>>>>StartBroadcastReceiver 程序  ...isAppRunning......"+isAppRunning);
		if(!isAppRunning) {
			Intent mIntent = new Intent(context, OnePixelActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mIntent);
		}
	}
	
	
}
