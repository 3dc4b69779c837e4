/*
 * Saves the result of an AI job, then reports the outcome through AiJobScreen. start() does the
 * saving. resultType 2 saves a rubric and keeps its new id in the manager's rubricId; any other
 * value saves a planning result with jobId and the start time. Any exception is logged and
 * swallowed.
 */
package com.melsavik.ui;

import android.util.Log;

import com.google.gson.JsonObject;

public final class SaveResultJob extends AbstractAndroidBackend {

    public final AiJobScreen jobManager;
    public final int resultType;
    public final JsonObject payload;
    public final String jobId;
    public final long startTime;
    public final String jobName;
    public final boolean trackable;
    /**
     * Set only when start() finishes the save without an exception. onStart reads it, so start()
     * must run first for "done" to be broadcast.
     */
    public boolean succeeded = false;

    public SaveResultJob(AiJobScreen jobManager, int resultType, JsonObject payload, String jobId, long startTime, String jobName, boolean trackable) {
        super((byte) 0);
        this.jobManager = jobManager;
        this.resultType = resultType;
        this.payload = payload;
        this.jobId = jobId;
        this.startTime = startTime;
        this.jobName = jobName;
        this.trackable = trackable;
    }

    @Override
    public final void onPrepareTask() {
    }

    @Override
    public final void start() {
        int result = this.resultType;
        JsonObject payload = this.payload;
        AiJobScreen manager = this.jobManager;

        try {
            if (result == 2) {
                this.jobManager.rubricId = manager.saveRubric(payload);

            } else {
                String logTag = jobId;

                manager.savePlanningResult(payload, logTag, this.startTime);
            }
            this.succeeded = true;
        } catch (Exception e) {
            Log.e("AIJobManager", "onJobFinished: failed to save result to database", e);
        }

    }

    @Override
    public final void onStart() {
        boolean success = this.succeeded;
        AiJobScreen manager = this.jobManager;
        String id = this.jobId;
        if (success) {
            long start = this.startTime;
            long rubricId = jobManager.rubricId;
            manager.broadcastJobFinished("done", id, jobName, payload, trackable, start, rubricId);
        } else {
            long start = this.startTime;

            // On failure the rubric id is reported as -1.
            manager.broadcastJobFinished("error", id, jobName, payload, trackable, start, -1L);
        }

    }
}
