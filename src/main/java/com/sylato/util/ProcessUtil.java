/*
 * Checks whether any running service reports a process name equal to the argument.
 */
package com.sylato.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtil {
    /**
     * 判断指定进程名的服务是否在运行
     */
    public static boolean isServiceRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every service; on newer Android versions this call returns
        // only the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Exact, case-sensitive match on the process name, not the service class.
                if (processName.equals(info.process)) {
                    return true;
                }
            }
        }
        return false;
    }
}
