/*
 * Callback that receives a bucket's object listing, plus a device storage figure and a size
 * string, once loading finishes.
 */
package com.melsavik.custom;

import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.List;

public interface LoadFilesFromS3CallbackInterface {
    void didFinishLoadAllFilesFromBucket(List<S3ObjectSummary> files, long deviceStorage, String documentDeviceSize);
}
