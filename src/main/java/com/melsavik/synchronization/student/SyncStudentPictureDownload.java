/*
 * Downloads a student's picture from an S3 bucket and key to a local file path using
 * TransferUtility, and forwards transfer errors, progress, state changes and completion to a
 * SyncCallback. Progress is stored on the task through setProgress before the callback is told.
 */
package com.melsavik.synchronization.student;

import com.melsavik.model.Student;
import com.melsavik.ui.SyncCallback;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.File;

public class SyncStudentPictureDownload extends SyncStudentPicture {

	private final String mBucket;
	private final String mObjectKey;
	private final String mFilePath;
	private TransferObserver mTransferObserver;

	public SyncStudentPictureDownload(Student student, String bucket, String objectKey, String filePath) {
		super(student);
		this.mBucket = bucket;
		this.mObjectKey = objectKey;
		this.mFilePath = filePath;
	}

	public final String getFilePath() {
		return mFilePath;
	}

	public final void startDownload(TransferUtility transferUtility, final SyncCallback callback) {
		// Only the first call starts a transfer; later calls find the observer set and do nothing,
		// so the callback passed first is the one kept.
		if (mTransferObserver == null) {
			File file = new File(mFilePath);
			mTransferObserver = transferUtility.download(mBucket, mObjectKey, file);
			mTransferObserver.setTransferListener(new TransferListener() {
				@Override
				public final void onError(int id, Exception ex) {
					callback.onError(SyncStudentPictureDownload.this, ex);
				}

				@Override
				public final void onProgressChanged(int id, long current, long total) {
					// Progress is a fraction, for example 512 of 2048 bytes gives 0.25.
					setProgress((double) current / (double) total);
					callback.onProgress(SyncStudentPictureDownload.this);
				}

				@Override
				public final void onStateChanged(int id, TransferState transferState) {
					callback.onStateChanged(transferState, SyncStudentPictureDownload.this);
					if (transferState == TransferState.COMPLETED) {
						callback.onCompleted(SyncStudentPictureDownload.this, true);
					}
				}
			});
		}
	}
}
