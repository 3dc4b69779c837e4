/*
 * Per-fragment owner of a lifecycle registry, a saved-state holder and a view-model store, built
 * lazily so nothing is created until the first getter needs it. getLifecycle,
 * getSavedStateRegistry and getViewModelStore each run initialize first, but handleLifecycleEvent
 * does not. One of those getters must therefore be called before any event is forwarded.
 * getDefaultCreationExtras supplies the application, the fragment, this host and the fragment
 * arguments to view-model factories.
 */
package com.melsavik.ui;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import java.util.LinkedHashMap;
import java.util.Map;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;

public final class FragmentViewModelHost implements LifecycleOwnerHost, StateRegistryOwner, ViewModelStore {
    public final Fragment host;
    public final ViewModelStoreObject store;
    public final TaskItem initializer;
    /**
     * Holds the LifecycleRegistry despite its name, and stays null until initialize runs.
     */
    public LifecycleRegistry viewModelStore = null;
    public StateHolder savedStateRegistryController = null;

    public FragmentViewModelHost(Fragment fragmentState, ViewModelStoreObject viewModelStoreObject, TaskItem taskItem) {
        this.host = fragmentState;
        this.store = viewModelStoreObject;
        this.initializer = taskItem;
    }

    public final void handleLifecycleEvent(Lifecycle.Event event) {
        this.viewModelStore.handleLifecycleEvent(event);
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        initialize();
        return (SavedStateRegistry) savedStateRegistryController.registry;
    }

    public final void initialize() {
        if (this.viewModelStore == null) {
            // The registry is assigned before the state holder is attached and the initializer
            // runs. Any call back into initialize during those steps therefore sees it non-null
            // and returns at once, so the initializer runs only once per host.
            this.viewModelStore = new LifecycleRegistry(this);
            this.savedStateRegistryController = new StateHolder(this);
            this.savedStateRegistryController.attach();
            this.initializer.run();
        }
    }

    @Override
    public final CreationExtras getDefaultCreationExtras() {
        Context applicationContext = this.host.requireContext().getApplicationContext();
        Application application = null;

        // Walk the wrapped contexts until the Application is found
        while (true) {
            // Application is itself a ContextWrapper, so the wrapper test must come before the
            // Application test. A chain that ends in a plain Context leaves application null and
            // its key unset.
            if (!(applicationContext instanceof ContextWrapper)) {
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }

        CreationExtras creationExtras = new CreationExtras(0);
        Map linkedHashMap = (LinkedHashMap) creationExtras.map;
        if (application != null) {
            linkedHashMap.put(Progress.APPLICATION_KEY, application);
        }
        linkedHashMap.put(CollectionUtils2.FRAGMENT_KEY, this.host);
        linkedHashMap.put(CollectionUtils2.HOST_KEY, this);
        // Arguments are added only when the fragment has them.
        if (this.host.getArguments() != null) {
            linkedHashMap.put(CollectionUtils2.ARGUMENTS_KEY, this.host.getArguments());
        }
        return creationExtras;
    }

    @Override
    public final ViewModelStoreObject getViewModelStore() {
        initialize();
        return store;
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        initialize();
        return viewModelStore;
    }
}
