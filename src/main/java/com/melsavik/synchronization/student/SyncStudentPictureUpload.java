/*
 * Uploads a student's picture to S3: the picture bytes are first written to a local file, which
 * TransferUtility then uploads under the given bucket and key, with errors, progress, state
 * changes and completion forwarded to a SyncCallback. SyncStudentPictureUploadData then describes
 * the result, setting the picture reference only when the student has picture bytes.
 */
package com.melsavik.synchronization.student;

import com.melsavik.model.Student;
import com.melsavik.ui.SyncCallback;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class SyncStudentPictureUpload extends SyncStudentPicture {

	private final String mBucket;
	private String mObjectKey;
	private final String mFilePath;
	private TransferObserver mTransferObserver;

	public SyncStudentPictureUpload(Student student, String bucket, String objectKey, String filePath) {
		super(student);
		this.mBucket = bucket;
		this.mObjectKey = objectKey;
		this.mFilePath = filePath;
	}

	public final String getObjectKey() {
		return mObjectKey;
	}

	/**
	 * With no picture bytes, completion is reported with false and nothing is uploaded.
	 */
	public final void startUpload(TransferUtility transferUtility, final SyncCallback callback) {
		byte[] mBytes = getStudent().getPicture();
		if (mBytes != null) {

			File file = new File(mFilePath);
			FileOutputStream out;
			// Exceptions from opening or writing the file are only printed, so the method carries
			// on to the existence check instead of failing.
			try {
				out = new FileOutputStream(file);
				out.write(mBytes);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (file.exists()) {
				// Only the first call with a written file registers the transfer and its listener;
				// later calls leave the existing transfer alone.
				if (mTransferObserver == null) {
					mTransferObserver = transferUtility.upload(mBucket, mObjectKey, file);
					mTransferObserver.setTransferListener(new TransferListener() {
						@Override
						public final void onError(int id, Exception ex) {
							callback.onError(SyncStudentPictureUpload.this, ex);
						}

						@Override
						public final void onProgressChanged(int id, long current, long total) {
							setProgress((double) current / (double) total);
							callback.onProgress(SyncStudentPictureUpload.this);
						}

						@Override
						public final void onStateChanged(int id, TransferState transferState) {
							callback.onStateChanged(transferState, SyncStudentPictureUpload.this);
							if (transferState == TransferState.COMPLETED) {
								// Uploads report completion with false, while downloads pass true.
								callback.onCompleted(SyncStudentPictureUpload.this, false);
							}
						}
					});
				}
			}
		} else {
			callback.onCompleted(this, Boolean.FALSE);
		}
	}

	public static class SyncStudentPictureUploadData {
		@SerializedName("guid")
		private String guid;
		@SerializedName("picture")
		private String picture;
		@SerializedName("picture_updated_at")
		private Date pictureUpdatedAt;

		public SyncStudentPictureUploadData(SyncStudentPictureUpload syncStudentPictureUpload) {
			super();
			this.guid = syncStudentPictureUpload.getStudent().getGuid();
			// The object key is sent only when the student has picture bytes, and the timestamp is
			// taken when this object is built, not when the upload completed.
			this.picture = syncStudentPictureUpload.getStudent().getPicture() == null ? null : syncStudentPictureUpload.getObjectKey();
			this.pictureUpdatedAt = new Date();
		}

	}

}
