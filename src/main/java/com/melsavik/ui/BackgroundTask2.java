/*
 * Runs one of three background jobs, chosen by the kind byte given at construction, against a
 * target object whose runtime type must match that kind. Kind 0 prunes the AI attachments cache,
 * kind 1 refreshes login-dependent state, and every other kind initializes events for a splash
 * activity. onPrepareTask does extra work only for kind 1, and onStart does nothing.
 */
package com.melsavik.ui;

import com.melsavik.activity.SplashActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.widget.AIAttachmentsView;

import java.io.File;

public final class BackgroundTask2 extends AbstractAndroidBackend {

    /**
     * Selects the branch in start and onPrepareTask, and so fixes the class the target is cast to.
     */
    public final byte kind;
    public final Object target;

    public BackgroundTask2(Object target, byte kind) {
        super((byte) 0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0 -> {
                final AIAttachmentsView view = (AIAttachmentsView) target;
                final File cacheDir = new File(view.context.getCacheDir(), "ai_attachments");
                final File[] files = cacheDir.listFiles();
                if (files != null) {
                    // The cutoff is 24 hours before now, so only entries last modified more than a
                    // day ago are removed.
                    final long cutoff = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
                    for (final File d : files) {
                        if (d.lastModified() < cutoff) {
                            // A directory's files are deleted first because File.delete fails on a
                            // non-empty directory. For a plain file, listFiles returns null and
                            // only the entry itself is deleted.
                            final File[] inner = d.listFiles();
                            if (inner != null) {
                                for (final File f : inner) {
                                    f.delete();
                                }
                            }
                            d.delete();
                        }
                    }
                }
            }
            case 1 -> {
                try {
                    // A logged-in user gets the online run and an auth call. Anyone else gets
                    // premium posting data, and a thrown exception is only printed.
                    if (AppFlags.getInstance2().isLoggedIn()) {

                        AppFlags.getInstance2().runIfOnline(null, null, null);

                        AuthManager.getInstance().execute(null, null);
                    } else {

                        AppFlags.getInstance2().sendPremiumPostingData();
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
            // Any kind other than 0 or 1 lands here and needs a SplashActivity target.
            default -> {
                Event.initialize(((SplashActivity) target).appContext);
            }
        }
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onPrepareTask() {
        switch (kind) {
            case 1 -> {
                // For kind 1 the target is a TaskRunner whose own target is the AppCommons holding
                // the main activity.
                if (AppFlags.getInstance2().isLoggedIn())
                    AppFlags.getInstance2().checkPendingSubscriptionNotify(((AppCommons) ((TaskRunner) target).target).mainActivity);
            }
        }
    }
}
