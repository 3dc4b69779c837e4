package com.melsavik.ui;

/**
 * The tag of a student suggestion row (OnItemClickDispatcher kind 28): the id of the stored student the
 * personal tab loads when the row is picked.
 */
public final class StudentTag {
    public final Long studentId;

    public StudentTag(Long studentId) {
        this.studentId = studentId;
    }
}
