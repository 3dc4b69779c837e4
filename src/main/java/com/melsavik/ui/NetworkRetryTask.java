/*
 * Runs one upload attempt for a request. It queues a maintenance task first, then uploads at once
 * when a network is connected or hands the request to a deferred task otherwise. A
 * CallbackException reschedules the attempt, and the finish callback runs in every case.
 */
package com.melsavik.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

public final class NetworkRetryTask implements Runnable {
  public final AttachmentBinding helper;

  public final ConfigValue2 request;

  public final int retryCount;

  public final Runnable onFinished;

  public NetworkRetryTask(AttachmentBinding helper, ConfigValue2 request, int retryCount, Runnable onFinished) {
    this.helper = helper;
    this.request = request;
    this.retryCount = retryCount;
    this.onFinished = onFinished;
  }

  @Override
  public final void run() {
    ConfigValue2 request = this.request;
    int retryCount = this.retryCount;
    Runnable onFinished = this.onFinished;
    AttachmentBinding helper = this.helper;
    // groupSection serves as the executor for both queued tasks.
    Callback callback = (Callback) helper.groupSection;
    try {
      Callback handler = (Callback) helper.outputFile;
      // A null outputFile throws NullPointerException before anything is queued, which the catch
      // below does not handle, though onFinished still runs.
      Objects.requireNonNull(handler);
      callback.execute(new EventMaintenanceTask(handler, (byte) 1));
      NetworkInfo networkInfo =
          ((ConnectivityManager)
                  ((Context) helper.context).getSystemService(Context.CONNECTIVITY_SERVICE))
              .getActiveNetworkInfo();

      if (networkInfo != null && networkInfo.isConnected()) {
        helper.uploadEvents(request, retryCount);
      } else {
        // No connection: hand the request over to a deferred task.
        callback.execute(new NetworkUnavailableTask(helper, request, retryCount));
      }
    } catch (CallbackException e) {
      // Reschedule with the next attempt number.
      ((ProductDetailsRequest) helper.documentBody)
          .scheduleUpload(request, retryCount + 1, false);
    } finally {
      // Runs whether the attempt uploaded, was deferred, was rescheduled or threw, so the caller
      // is told once per run.
      onFinished.run();
    }
  }
}
