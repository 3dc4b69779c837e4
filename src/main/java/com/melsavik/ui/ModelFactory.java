/*
 * Passes a LiveData and a ValueReceiver to ObserverHolder and adds nothing of its own.
 */
package com.melsavik.ui;

public final class ModelFactory extends ObserverHolder {

    public ModelFactory(androidx.lifecycle.LiveData owner, ValueReceiver activity) {
        super(owner, activity);
    }

}
