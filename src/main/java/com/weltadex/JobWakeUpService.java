package com.weltadex;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.baidu.push.Utils;
import com.sylato.util.ProcessUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Besides running jobs, this service is started directly by the alarm set in scheduleWakeUp. For
 * that reason onStartCommand schedules the first job itself.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobWakeUpService extends JobService {
    private static final int JOB_ID = 1;
    private JobScheduler scheduler;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SystemClock.currentThreadTimeMillis();

        try {
            // Every schedule uses the same job id, so JobScheduler replaces the pending job instead
            // of adding another. Minimum latency is 100*1000 ms = 100 s.
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobWakeUpService.class))
                    .setMinimumLatency(100*1000)  //设置唤醒间隔时间
                    .setPersisted(true)  //设置重启后继续工作
                    .build();
            scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.schedule(jobInfo);
        } catch (Exception e) { }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String serviceName = "com.wise.findcampro:bell_pushservice";
                    if(!ProcessUtil.isServiceRunning(JobWakeUpService.this, serviceName)){
                        try
				        {
				          Intent intent1 = new Intent();
				          intent1.setComponent(new ComponentName(JobWakeUpService.this, "com.xiaomi.push.service.XMPushService"));
				          // From API 26, starting a background service throws, so only older
				          // versions start the push service directly. Newer versions re-register
				          // push instead.
				          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				            JobWakeUpService.this.startService(intent1);
				          } else if (Utils.shouldInit(JobWakeUpService.this)) {
				            MiPushClient.registerPush(JobWakeUpService.this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
				          }
				        }
				        catch (Exception e) {}
				     }
				     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				       try {
				         scheduleWakeUp();
				       }
				       catch (Exception e) {}
				     }
				     // false asks for no retry. The next run comes from the job that
				     // scheduleWakeUp has just scheduled.
				     jobFinished(params, false);
                }
            }).start();
        } catch (Exception e) { }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }



    private void scheduleWakeUp() {
        ComponentName serviceComponent = new ComponentName(this, JobWakeUpService.class);
        JobScheduler scheduler = (JobScheduler)getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobWakeUpService.class))
                .setMinimumLatency(100*1000)  //设置唤醒间隔时间
                .setPersisted(true)  //设置重启后继续工作
                .build();
        JobScheduler scheduler2 = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler2.schedule(jobInfo);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent(this, JobWakeUpService.class);
        // Request code 0 with the same intent gives the same PendingIntent each call, so each call
        // replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 2000, pi);
    }
}
