/*
 * Declares five getters that each hand back one collaborator: a BackendTask, SkillSelectHelper,
 * Variant, Android Context and AppEventLogger.
 */
package com.melsavik.ui;

import android.content.Context;

public interface AppDependencies {

    BackendTask getSyncClient();

    SkillSelectHelper getPreferences();

    Variant getClock();

    Context getContext();

    AppEventLogger getRepository();
}
