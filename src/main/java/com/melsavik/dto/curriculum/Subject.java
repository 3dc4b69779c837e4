package com.melsavik.dto.curriculum;

import java.io.Serializable;

/**
 * A subject of a course (/curriculum-subjects/{courseId}/subjects-with-skills).
 */
public class Subject implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
