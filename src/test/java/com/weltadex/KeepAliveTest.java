/*
 * Checks the keep-alive chain. App start launches the message and job services, the message
 * service binds a guard and registers push, and a job run reschedules itself and sets an alarm. A
 * boot broadcast triggers registration, while closing system dialogs does not. Registration is
 * counted through MiPushClient's static registerCount, reset before each test. Because
 * registration may happen on another thread, tests poll with waitForRegister or sleep before
 * asserting.
 */
package com.weltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.push.StartBroadcastReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJobService;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // registerCount is static and survives between tests, so each test counts from 0.
        MiPushClient.registerCount = 0;
    }

    /**
     * Polls up to 100 times 20 ms, about two seconds, and returns quietly either way. Callers
     * assert the count afterwards.
     */
    static void waitForRegister(int count) throws InterruptedException {
        for (int i = 0; i < 100 && MiPushClient.registerCount < count; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void appStartStartsMessageAndJobServices() {
        // getNextStartedService returns started services in order, so MessageService must be
        // started before JobWakeUpService.
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(JobWakeUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void messageServiceBindsGuardAndRegistersPush() throws Exception {
        // Registration follows the start command asynchronously, hence the wait before the count
        // check.
        MessageService service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1).get();
        waitForRegister(1);
        assertEquals(1, MiPushClient.registerCount);
        assertEquals("YOUR_MIPUSH_APP_ID", MiPushClient.appId);
        // The guard connection must be among the app's bound connections. onDestroy is called by
        // hand because the built service is never destroyed through the controller.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(service.guardConnection));
        service.onDestroy();
    }

    @Test
    public void jobRunSchedulesNextJobAndAlarm() throws Exception {
        JobWakeUpService service = Robolectric.buildService(JobWakeUpService.class).create().startCommand(0, 1).get();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first scheduled job waits at least 100 seconds (100 * 1000 ms).
        assertEquals(100 * 1000, scheduler.getAllPendingJobs().get(0).getMinLatencyMillis());
        // a run a second later replaces the pending job instead of adding one
        Thread.sleep(1000);
        // A true return means the job keeps working on its own. The loop then polls for up to
        // about two seconds until jobFinished has been called.
        assertTrue(service.onStartJob(null));
        ShadowJobService shadow = shadowOf(service);
        for (int i = 0; i < 100 && !shadow.getIsJobFinished(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadow.getIsJobFinished());
        assertEquals(1, MiPushClient.registerCount);
        // After the run there must still be exactly one pending job, and an alarm must be set as
        // well.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void bootBroadcastRegistersPushButCloseDialogsDoesNot() throws Exception {
        // Called directly, so the receiver gets the intent synchronously. The 300 ms sleep gives
        // any background registration time to show before asserting that none happened.
        new StartBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        Thread.sleep(300);
        assertEquals(0, MiPushClient.registerCount);
        // Robolectric delivers sendBroadcast on the main looper, so idle() runs the receiver
        // before the test waits for registration.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        waitForRegister(1);
        assertEquals(1, MiPushClient.registerCount);
    }
}
