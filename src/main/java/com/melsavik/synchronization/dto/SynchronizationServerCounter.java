package com.melsavik.synchronization.dto;

import java.io.Serializable;

/**
 * Holds the server's sync counters as strings; both fields are only read here, so they are filled
 * in by deserialization.
 */
public class SynchronizationServerCounter implements Serializable {
    private static final long serialVersionUID = 1L;
    private String counter;
    private String picturesCounter;
    
    /**
     * Returns the counter.
     *
     * @return the counter
     */
    public final String getCounter() {
        return counter;
    }

    /**
     * Returns the picturesCounter.
     *
     * @return the picturesCounter
     */
    public final String getPicturesCounter() {
        return picturesCounter;
    }
    
}
