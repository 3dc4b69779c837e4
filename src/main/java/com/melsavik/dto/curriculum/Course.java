package com.melsavik.dto.curriculum;

import java.io.Serializable;

/**
 * A course of a curriculum Stage (/regions/{id}/stages); its id asks for the course's subjects.
 */
public class Course implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
