/*
 * JobService that runs SyncService.performSync once when the job fires; scheduleSync queues that
 * job to run between 1 and 60 seconds later.
 */
package com.misaza.ball.bricks.crush.bounce.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {

    //单次执行
    public static void scheduleSync(Context context) {
        // A fixed id means that scheduling again replaces a job that is still pending instead of
        // adding a second one.
        int JOB_ID = 8888;
        ComponentName serviceName = new ComponentName(context, SyncServiceJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceName);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60000);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        SyncService.performSync(this);
        // false reports the work as finished, since performSync ran synchronously here on the main
        // thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // false asks the scheduler not to retry a job that was stopped.
        return false;
    }
}
