/*
 * Produces a saved-state Bundle whose content depends on kind. Kind 0 saves an activity result
 * registry. Kind 1 pushes an app context's state down to CREATED, stops it and returns an empty
 * bundle. Any other kind delegates to a FragmentManager.
 */
package com.melsavik.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import androidx.lifecycle.Lifecycle;

public final class StateProvider implements SavedStateSource {
    public final byte kind;
    public final Object value;

    public StateProvider(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Bundle saveState() {
        byte kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                ReadyTask readyTask = (ReadyTask) value;
                Bundle bundle = new Bundle();
                ResultRegistry activityResultRegistry = readyTask.resultRegistry;
                activityResultRegistry.getClass();
                LinkedHashMap mKeyToRc = activityResultRegistry.keyToRequestCode;
                // Codes and keys both come from the same LinkedHashMap, so the two lists share its
                // iteration order and entry i of one pairs with entry i of the other.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(mKeyToRc.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(mKeyToRc.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(activityResultRegistry.launchedKeys));
                // The Bundle copy constructor takes a copy of the mappings, so later changes to
                // pendingResults do not alter the saved bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(activityResultRegistry.pendingResults));
                return bundle;
            case 1:
                AppContext appContext = (AppContext) value;
                // repeat until no further state was marked as created
                while (AppContext.markState(appContext.getManager(), Lifecycle.State.CREATED)) {
                }
                // ON_STOP is sent only after the loop ends, once no further state was marked.
                appContext.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((androidx.fragment.app.FragmentManager) value).b0();
        }
    }
}
