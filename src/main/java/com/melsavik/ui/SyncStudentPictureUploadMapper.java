/*
 * Casts its input to SyncStudentPictureUpload and wraps it in new upload data; any other input
 * type throws ClassCastException.
 */
package com.melsavik.ui;

import com.melsavik.synchronization.student.SyncStudentPictureUpload;

public final class SyncStudentPictureUploadMapper implements Mapper {
    @Override
    public final Object apply(Object o) {
        SyncStudentPictureUpload from = (SyncStudentPictureUpload) o;
        return new SyncStudentPictureUpload.SyncStudentPictureUploadData(from);
    }
}
