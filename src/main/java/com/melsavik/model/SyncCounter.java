package com.melsavik.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SYNC_COUNTER".
 */
public class SyncCounter implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer type;
    private Integer counter;


    public SyncCounter() {
    }

    public SyncCounter(Long id) {
        this.id = id;
    }

    public SyncCounter(Long id, Integer type, Integer counter) {
        this.id = id;
        this.type = type;
        this.counter = counter;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }
}
