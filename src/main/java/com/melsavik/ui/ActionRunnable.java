/*
 * Runs one of two deferred UI actions, chosen by a mode byte that each constructor fixes. The
 * MainActivity constructor sets mode 0, which looks up a rubric by the stored id through the
 * application's DAO session, opens the rubric list and, if the rubric exists, shows a
 * RubricGridDialog over it. The TimedComponent constructor sets mode 1, which forwards the key to
 * startAt.
 */
package com.melsavik.ui;

import android.os.Bundle;

import com.melsavik.activity.MainActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Rubric;

import java.util.Objects;

/**
 * Mode comes from the constructor: 0 opens a rubric in MainActivity, 1 starts the component at
 * key. (Mode 2, a library's end-and-clear runnable that nothing creates, is in ActionRunnableLibraryCopy.)
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final byte mode;
    public final long key;

    public ActionRunnable(TimedComponent component, long key) {
        this.mode = (byte) 1;
        this.key = key;
        // A null component fails here, at construction, instead of later inside run.
        Objects.requireNonNull(component);
        this.target = component;
    }

    @Override
    public void run() {
        byte mode = this.mode;
        long id = this.key;
        Object context = this.target;
        // Any mode value other than 0 or 1 makes run do nothing.
        switch (mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) context;
                int index = MainActivity.defaultIndex;
                try {
                    // Any exception thrown by the lookup or by the dialog steps below is handed to
                    // ErrorReporter, so run never lets it escape.
                    Rubric rubric = (Rubric) ((AppCommons) mainActivity.getApplicationContext()).getDaoSession().getRubricDao().load(id);
                    if (rubric != null) {
                        mainActivity.openRubricsList();
                        androidx.fragment.app.FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        // Pending transactions are flushed so that whatever openRubricsList
                        // committed is applied before the grid dialog is shown.
                        fragmentManager.executePendingTransactions();
                        RubricGridDialog rubricGridScreen = new RubricGridDialog();
                        Bundle bundleArguments = new Bundle();
                        // The rubric travels to the dialog as a Serializable argument under the
                        // key "Rubric".
                        bundleArguments.putSerializable("Rubric", rubric);
                        rubricGridScreen.setArguments(bundleArguments);
                        rubricGridScreen.showSafely(mainActivity.getSupportFragmentManager());
                    } else {
                        // An id with no stored rubric still opens the list, just without the
                        // dialog.
                        mainActivity.openRubricsList();
                    }

                } catch (Exception e) {
                    int level = ErrorReporter.state;
                    ErrorReporter.getInstance().recordException(e);
                }
                break;
            case 1:
                ((TimedComponent) context).startAt(id);
                break;
        }
    }

    public ActionRunnable(MainActivity mainActivity, long key) {
        this.mode = (byte) 0;
        this.target = mainActivity;
        this.key = key;
    }
}
