// Stand-in for datatransport's JobService: keeps the job it was told has finished.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    public JobParameters finished;

    /**
     * This stub only stores params and ignores wantsReschedule, unlike JobService.jobFinished,
     * which reports the finish to the system.
     */
    public void jobFinished(JobParameters params, boolean wantsReschedule) {
        finished = params;
    }
}
