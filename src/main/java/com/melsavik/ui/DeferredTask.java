/*
 * Runnable holding four untyped arguments and a type byte that picks one of two jobs when run.
 * Type 0 looks up a transport backend by name, decorates the event, hands a scheduler task to the
 * request context's executor, and reports success or the error to the callback. Any other type
 * persists per-session state: the user id, key data, and the rollouts state serialized into a
 * session file. The constructor's argument order differs from field order, with context passed
 * last.
 */
package com.melsavik.ui;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

public final class DeferredTask implements Runnable {

    /**
     * Fourth constructor argument; for type 0 it is the EventPayload, otherwise the rollouts state
     * list.
     */
    public final Object context;
    public final byte type;
    public final Object target;
    public final Object data;
    public final Object extras;

    public DeferredTask(final Object target, final Object data, final Object extras, final Object context, final byte type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extras = extras;
        this.context = context;
    }

    @Override
    public final void run() {

        final Object target = this.target;
        final Object data = this.data;
        final Object extras = this.extras;
        final Object context = this.context;

        // The default branch covers every type other than 0.
        switch (type) {
            default:
                final PlanningWeekViews PlanningWeekViews = (PlanningWeekViews) target;
                final String sessionId = (String) data;
                final Map rollouts = (Map) extras;
                final List rolloutsState = (List) context;

                final RolloutsStateStore rolloutsStateStore =
                        (RolloutsStateStore) PlanningWeekViews.stateStore;

                final AtomicMarkableReference<String> fisUrl =
                        (AtomicMarkableReference<String>) PlanningWeekViews.userIdReference;

                // The user id is written only once the markable reference holds a value.
                if (fisUrl.getReference() != null) {
                    rolloutsStateStore.writeUserId(sessionId, fisUrl.getReference());
                }

                // Key data is written only when there are rollouts; an empty map leaves the stored
                // data untouched.
                if (!rollouts.isEmpty()) {
                    rolloutsStateStore.writeKeyData(sessionId, rollouts, false);
                }

                if (!rolloutsState.isEmpty()) {
                    final File rolloutsStateFile =
                            rolloutsStateStore.fileStore.getSessionFile(sessionId, "rollouts-state");

                    if (rolloutsState.isEmpty()) {
                        RolloutsStateStore.clearFile(
                                rolloutsStateFile,
                                "Rollout state is empty for session: " + sessionId);
                    } else {
                        // The writer starts as null so that the finally block can run even when
                        // opening the stream fails.
                        BufferedWriter writer = null;
                        try {
                            final String serializedRolloutsState =
                                    RolloutsStateStore.serialize(rolloutsState);
                            writer =
                                    new BufferedWriter(
                                            new OutputStreamWriter(
                                                    new FileOutputStream(rolloutsStateFile),
                                                    RolloutsStateStore.CHARSET));
                            writer.write(serializedRolloutsState);
                            writer.flush();
                        } catch (final Exception e) {
                            // On any failure while serializing or writing, the session file is
                            // deleted so no partial state is left behind.
                            Log.w(
                                    "FirebaseCrashlytics",
                                    "Error serializing rollouts state.",
                                    e);
                            RolloutsStateStore.deleteFile(rolloutsStateFile);
                        } finally {
                            CloseQuietly.close(writer, "Failed to close rollouts state file.");
                        }
                    }
                }
                break;

            case 0:
                final RequestContext requestContext = (RequestContext) target;
                final EventContext jobInfo = (EventContext) data;
                final String backendName = jobInfo.backendName;
                final ScheduleCallback callback = (ScheduleCallback) extras;
                final EventPayload event = (EventPayload) context;

                final Logger LOGGER = RequestContext.logger;
                try {

                    // Backends are looked up by name; null means no backend is registered under
                    // that name.
                    final ValueMarker backend = requestContext.dispatcher.get(backendName);

                    if (backend == null) {
                        final String message =
                                "Transport backend '" + backendName + "' is not registered";
                        LOGGER.warning(message);
                        // An unknown backend is reported to the callback as an
                        // IllegalArgumentException instead of being thrown.
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        final EventPayload transformedEvent =
                                ((TransportFactory) backend).decorate(event);
                        // Success is reported right after the task is submitted, before the
                        // scheduler task has run.
                        requestContext.failureCallback.execute(
                                new SchedulerTask(requestContext, jobInfo, transformedEvent, (byte) 1));
                        callback.onScheduled(null);
                    }
                } catch (final Exception e) {
                    // Any exception from the lookup, decoration or submission is logged and passed
                    // to the callback.
                    LOGGER.warning("Error scheduling event " + e.getMessage());
                    callback.onScheduled(e);
                }
        }
    }
}
