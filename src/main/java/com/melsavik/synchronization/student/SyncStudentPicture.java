/*
 * Base picture sync task tied to one student, fixed at construction, which the upload and download
 * tasks extend.
 */
package com.melsavik.synchronization.student;

import com.melsavik.model.Student;
import com.melsavik.ui.PictureSyncTask;

public class SyncStudentPicture extends PictureSyncTask {
    private final Student mStudent;

    public SyncStudentPicture(Student student) {
        mStudent = student;
    }

    public final Student getStudent() {
        return mStudent;
    }
}
