/*
 * Runs the update check on its own thread when the job scheduler starts the job, and reports the
 * job done whatever the outcome.
 */
package com.zawag.zawag;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import unnamed.AppUpdater;

/** The periodic update check (job 7203): runs AppUpdater.checkForUpdate off the main thread. */
public class UpdateCheckJob extends JobService {
    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(() -> {
            try {
                AppUpdater.checkForUpdate(this);
            } catch (Exception e) {
                Log.w("UpdateCheckJob", "Update check failed", e);
            } finally {
                // This sits in finally, so the job is marked finished after a thrown error too;
                // false asks for no retry.
                jobFinished(params, false);
            }
        }, "UpdateCheckJob").start();
        // true tells the scheduler the work goes on after this returns, until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
