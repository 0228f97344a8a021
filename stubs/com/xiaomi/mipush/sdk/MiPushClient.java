package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.push.service.XMPushService;

/**
 * Stand-in for the Xiaomi push SDK's client (a push/sign-in service that can't be had here).
 * It records what it is given and starts the push service stand-in; it talks to no server.
 */
public class MiPushClient {
    public static String appId;
    public static String appKey;
    public static String userAccount;
    public static int registerCount;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        registerCount++;
        context.startService(new Intent(context, XMPushService.class));
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        MiPushClient.userAccount = userAccount;
    }
}
