/*
 * Callbacks for job-service work: starting with JobParameters, stopping with a reason code, and
 * receiving intent messages.
 */
package com.melsavik.ui;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallback {
    void onMessage(Intent messageIntent);

    boolean onStopJob(int reason);

    void onStartJob(JobParameters params);
}
