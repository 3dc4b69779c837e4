package com.melsavik.dto.curriculum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An educational stage of a region's curriculum (/regions/{id}/stages), with its courses.
 */
public class Stage implements Serializable {

    private String name;
    private List<Course> courses;

    public String getName() {
        return name;
    }

    public List<Course> getCourses() {
        return courses == null ? new ArrayList<>() : courses;
    }
}
