/*
 * Synchronizes student pictures for a SyncTask. syncStudentPictures asks the server which pictures
 * changed, stores those sent together as a zip straight into the database, and fills
 * pictureDownloads and pictureUploads with one transfer job per student. onDownloadNext and
 * uploadNext start the job at a given position with a callback that holds the list and that
 * position. Once past the end they clear the temp folder and pass control on: downloads lead into
 * uploads, and uploads end in the finished callback. updatePictureInfo reports the uploads and
 * stores the local and server counters in the type-1 SyncStatus row, so it needs pictureUploads
 * filled first.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.SynchronizationConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Student;
import com.melsavik.model.StudentDao;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.SyncCounter;
import com.melsavik.model.SyncCounterDao;
import com.melsavik.model.SyncStatus;
import com.melsavik.model.SyncStatusDao;
import com.melsavik.synchronization.dto.SynchronizationServerCounter;
import com.melsavik.synchronization.student.SyncStudentPictureDownload;
import com.melsavik.synchronization.student.SyncStudentPictureUpload;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import retrofit.RetrofitError;

public final class StudentPictureSync {

	public final FragmentActivity context;
	public final SyncTask syncTask;
	public final DaoSession daoSession;
	public final SynchronizationConnector syncConnector;
	public final EntityConnector entityConnector;
	public final String appVersion;
	/**
	 * Its local and server counters mark the point of the last picture sync and bound which
	 * students are downloaded or uploaded.
	 */
	public final SyncStatus syncStatus;

	/**
	 * Both lists stay null until syncStudentPictures assigns them.
	 */
	public ArrayList<SyncStudentPictureDownload> pictureDownloads;
	public ArrayList<SyncStudentPictureUpload> pictureUploads;

	public StudentPictureSync(SyncTask syncTask) {

		this.syncTask = syncTask;
		this.context = syncTask.context;
		this.daoSession = syncTask.daoSession;
		this.syncConnector = syncTask.synchronizationConnector;
		this.entityConnector = syncTask.entityConnector;

		// The version name stays empty if the package lookup throws, and is sent with each server
		// request.
		String tmpAppVersion = "";
		try {
			tmpAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ignore) {

		}
		appVersion = tmpAppVersion;

		// The first type-1 SyncStatus row is reused; if none exists, one is inserted with local
		// counter -1 and server counter "0", so every local picture counter of 0 or more counts as
		// changed.
		List<SyncStatus> syncStatuses = ((AppCommons) context.getApplicationContext())
				.getDaoSession()
				.getSyncStatusDao().queryBuilder().where(SyncStatusDao.Properties.Type.eq(1)).list();
		SyncStatus syncStatus;
		if (!syncStatuses.isEmpty()) {
			syncStatus = syncStatuses.get(0);
		} else {
			syncStatus = new SyncStatus();
			syncStatus.setType(1);
			syncStatus.setCounterLastsync(-1);
			syncStatus.setServerCounterLastsync("0");
			((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().insert(syncStatus);
		}
		this.syncStatus = syncStatus;
	}

	/**
	 * Removes only the entries directly inside the temp folder and keeps the folder itself.
	 */
	public final void clearTempPictures() {
		String pictureFolder = context.getFilesDir().getPath() + File.separator + "AdditioStudentPicture_Temp";
		File directory = new File(pictureFolder);
		if(directory.isDirectory()) {
			String files[] = directory.list();
			if (files != null) {
				for (String file : files) {
					new File(directory, file).delete();
				}
			}
		}
	}

	/**
	 * Posts the mapped upload data, copies the type-1 SyncCounter (inserted with 1 if missing)
	 * into counterLastsync, then takes the first server pictures counter; an empty server reply
	 * throws before the status row is written.
	 */
	public final void updatePictureInfo() throws Exception {

		List<SyncStudentPictureUpload.SyncStudentPictureUploadData> studentList = new ArrayList<SyncStudentPictureUpload.SyncStudentPictureUploadData>(com.google.common.collect.Collections2.transform(pictureUploads,
				new SyncStudentPictureUploadMapper()));
		entityConnector.updateStudentPictureInfo(studentList);

		List<SyncCounter> counters = ((AppCommons) context.getApplicationContext())
				.getDaoSession()
				.getSyncCounterDao().queryBuilder()
				.where(SyncCounterDao.Properties.Type.eq(1)).list();

		SyncCounter counter;
		if(!counters.isEmpty()) {
			counter = counters.get(0);
		} else {
			counter = new SyncCounter();
			counter.setType(1);
			counter.setCounter(1);

			((AppCommons) context.getApplicationContext()).getDaoSession().getSyncCounterDao().insert(counter);
		}
		syncStatus.setCounterLastsync(counter.getCounter());

		List<SynchronizationServerCounter> serverCounters =
				syncConnector.getSyncList(2, appVersion);
		if(serverCounters.isEmpty()) {
			throw new Exception("Unexpected webservice response");
		}
		syncStatus.setServerCounterLastsync(serverCounters.get(0).getPicturesCounter());

		((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().update(syncStatus);
	}

	/**
	 * While position is inside the list, only that item's download starts, and DownloadCallback
	 * receives the transfer utility, position, list and finished callback.
	 */
	public final void onDownloadNext(final TransferUtility tu,
	                                   final int position,
	                                   final List<SyncStudentPictureDownload> syncPictureList,
	                                   final Exception previousException,
	                                   final MultiCallback downloadFinishedCallback) {

		if(syncPictureList != null && position < syncPictureList.size()) {
			SyncStudentPictureDownload syncPicture = syncPictureList.get(position);
			syncPicture.startDownload(tu, new DownloadCallback(this, tu, position, syncPictureList, downloadFinishedCallback));
		}
		else {
			// A null list takes this branch too, so an empty download set still clears the temp
			// folder and goes on to uploads.
			clearTempPictures();

			if(previousException != null) {
				// Assumes the callback chain was built as MultiCallback -> UiTask (kind 18) ->
				// BackgroundTask holding a SyncTask; other shapes fail the casts.
				BackgroundTask closure = (BackgroundTask) ((UiTask) downloadFinishedCallback.target).target;
				// A RetrofitError is stored apart from other exceptions in the owning task before
				// AsyncDataTask runs with FragmentHost2 code 26.
				if(previousException instanceof RetrofitError) {
					((SyncTask) closure.payload).lastRetrofitError = (RetrofitError) previousException;
				} else {
					((SyncTask) closure.payload).lastException = previousException;
				}
				SyncTask ownerTask = (SyncTask) closure.payload;
				new AsyncDataTask(true, ownerTask.groupArchiver, new FragmentHost2(ownerTask, (byte) 26)).execute();
			}
			else {
				// Uploads start at position 0 using the StudentPictureSync held in the task's
				// groupArchiver, with the finished callback wrapped in FragmentHost2 code 25.
				StudentPictureSync pictureSync = ((SyncTask) ((BackgroundTask) ((UiTask) downloadFinishedCallback.target).target).payload).groupArchiver;
				pictureSync.uploadNext(0, pictureSync.pictureUploads, null, new FragmentHost2(downloadFinishedCallback, (byte) 25));
			}
		}
	}

	/**
	 * Mirrors onDownloadNext: each in-range item starts with a Decoder holding this object, the
	 * position, the list and the callback, and past the end the callback gets onError with the
	 * earlier exception or onCancel.
	 */
	public final void uploadNext(final int position, final List<SyncStudentPictureUpload> syncPictureList, final Exception previousException, final FragmentHost2 finishedCallback) {
		if(syncPictureList != null && position < syncPictureList.size()) {
			SyncStudentPictureUpload syncPicture = syncPictureList.get(position);

			TransferUtility transferUtility = Checks.getTransferUtility(context);

			Decoder uploadCallback = new Decoder();
			uploadCallback.owner = this;
			uploadCallback.position = position;
			uploadCallback.list = syncPictureList;
			uploadCallback.callback = finishedCallback;
			syncPicture.startUpload(transferUtility, uploadCallback);
		}
		else {
			clearTempPictures();

			if(previousException != null) {
				finishedCallback.onError(previousException);
			}
			else {
				finishedCallback.onCancel();
			}
		}
	}

	public final void syncStudentPictures() throws IOException {
		syncTask.syncLog.add("DOWNLOADED FROM SERVER");
		syncTask.showMessages(context.getString(R.string.sync_pictures));
		List<Student> studentPictureList = new ArrayList<Student>();

		// The server list is requested from the stored server counter, so only pictures changed
		// since then come back.
		for (Student rnStudentPic :
				entityConnector.getStudentPictureList(syncStatus.getServerCounterLastsync(), 2, appVersion)) {

			// Local rows are found or created by GUID, and a null result skips that entry.
			Student student = (Student)AdditioSuperClass.findOrCreate(
					daoSession, rnStudentPic, rnStudentPic.getGuid(), true);

			if (student != null) {
				// A picture not changed locally since the last sync takes the server state: with
				// counterLastsync 10, a local counter of 8 takes it, while 12 falls through to the
				// date comparison.
				if (student.getCounterPictureLastupdate() == null ||
						student.getCounterPictureLastupdate() <= syncStatus.getCounterLastsync()) {
					// A server entry with no picture key clears the local picture, sets its
					// counter to -1 and marks it dirty.
					if (rnStudentPic.getPictureKey() != null) {
						studentPictureList.add(rnStudentPic);
					} else {
						student.setPicture(null);
						student.setPictureCounter(-1);
						student.setPictureDirty(true);
						student.saveToDb();
					}
				// picture changed locally since the last sync: only take the server one if it is newer
				} else if(student.getPictureDate() == null ||
						(rnStudentPic.getPictureDate() != null &&
								student.getPictureDate().before(rnStudentPic.getPictureDate()))) {
					if (rnStudentPic.getPictureKey() != null) {
						studentPictureList.add(rnStudentPic);
					} else {
						student.setPicture(null);
						student.setPictureCounter(-1);
						student.setPictureDirty(true);
						student.saveToDb();
					}
				}
			}
		}
		syncTask.syncLog.add("StudentPictures: "+studentPictureList.size());

		if(!studentPictureList.isEmpty()) {
			// Students kept by this filter are fetched in one zip, requested with their GUIDs
			// joined by ";"; the substring drops the trailing separator, giving "a;b" for two
			// GUIDs.
			Collection<Student> zipStudents = com.google.common.collect.Collections2.filter(studentPictureList, new FolderFilterComparator(this, (byte) 25));
			if (!zipStudents.isEmpty()) {
				StringBuilder uid = new StringBuilder();
				for (Student student : zipStudents) {
					uid.append(student.getGuid());
					uid.append(";");
				}
                InputStream is = entityConnector.getStudentPictureZip(2, appVersion, uid.substring(0, uid.length() - 1)).getBody().in();

                // The whole response is read into memory in 1024-byte chunks and then written to
                // pictures.zip in the external cache folder.
                ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                    byteBuffer.write(buffer, 0, len);
                }
                byte[] in2b = byteBuffer.toByteArray();
                File directory = context.getExternalCacheDir();
                FileOutputStream fos = new FileOutputStream(directory + File.separator + "pictures.zip");
                try {
                    fos.write(in2b);
                } catch (IOException e1) {
                    e1.printStackTrace();
                } finally {
                    fos.close();
                }

				File zipFile = new File(directory, "pictures.zip");
                String currentPicturePath = directory.getAbsolutePath() + File.separator + "pictures" + File.separator;
                ZipHelper.unzip(zipFile.getAbsolutePath(), currentPicturePath);
                File nf = new File(directory, "pictures");
                File[] files = nf.listFiles();


                // Each unzipped file whose name without extension equals a student's GUID becomes
                // that student's picture, and the first match ends the search.
                for (Student student : zipStudents) {
					String guidStudent = student.getGuid();
					Student studentDB = Student.findByGuid(daoSession, guidStudent);
					if (studentDB != null) {
						if (files != null) {
							for (File file : files) {
								if (guidStudent
										.equals(AppUtils.fileNameWithoutExtension(file.getName()))) {
									studentDB.setPicture(com.google.common.io.ByteStreams.toByteArray(
											new FileInputStream(file)));
									studentDB.setPictureCounter(-1);
									studentDB.setPictureDirty(true);
									studentDB.saveToDb();
									break;
								}
							}
						}
					}
				}
                zipFile.delete();
				nf.delete();
			}
		}
		ArrayList<SyncStudentPictureDownload> downloadList = new ArrayList<SyncStudentPictureDownload>();

		if(!studentPictureList.isEmpty()) {
			// Students kept by the second filter get individual download jobs from their server
			// picture key into the temp folder, each under a random UUID file name.
			Collection<Student> downloadStudents = com.google.common.collect.Collections2.filter(studentPictureList, new FolderFilterComparator(this, (byte) 26));
			if(!downloadStudents.isEmpty()) {
				String pictureFolder = context.getFilesDir().getPath() + File.separator + "AdditioStudentPicture_Temp";

				File pictureFolderFile = new File(pictureFolder);
				if(!pictureFolderFile.exists()) {
                    pictureFolderFile.mkdirs();
                }
				for (Student student : downloadStudents) {
					String file_name = UUID.randomUUID().toString() + ".jpg";
					String picture_key = student.getPictureKey();
					String download_key = picture_key;
					String download_file = pictureFolder + File.separator + file_name;
					// value unused; read only for its class initialisation
					int s3State = Checks.state;

					downloadList.add(new SyncStudentPictureDownload(
						student,
						"additio-student-pictures",
							download_key,
							download_file));
				}
			}
		}
		pictureDownloads = downloadList;

		// Upload candidates are local students whose picture counter is above counterLastsync,
		// then filtered by StandardSkillFilter against the IDs of the server's picture list.
		List<Student> uploadPictureListAux = daoSession.getStudentDao().createQueryBuilder().where(StudentDao.Properties.CounterPictureLastupdate.gt(syncStatus.getCounterLastsync())).list();

		List<Long> pictureStudentIds = new ArrayList<Long>(com.google.common.collect.Collections2.transform(studentPictureList, new ColumnComparator((byte) 12)));
		Collection<Student> filteredUploadStudents = com.google.common.collect.Collections2.filter(uploadPictureListAux, new StandardSkillFilter(pictureStudentIds, (byte) 0));
                List<Student> uploadPictureList = new ArrayList<Student>(filteredUploadStudents);

		ArrayList<SyncStudentPictureUpload> uploadList = new ArrayList<SyncStudentPictureUpload>();
		if(!uploadPictureList.isEmpty()) {
			// Each upload key is the owner GUID of the student's first group, or the logged-in
			// user's id when that is null, followed by a random file name.
			String realUserId = AppFlags.getInstance2().getUserLoggedId();
			String pictureFolder = context.getFilesDir().getPath() + File.separator + "AdditioStudentPicture_Temp";

			File pictureFolderFile = new File(pictureFolder);
			if(!pictureFolderFile.exists()) {
				pictureFolderFile.mkdirs();
			}
			for (Student student : uploadPictureList) {
				student.refresh();
				List<StudentGroup> listitemGroup = student.getStudentGroups();
				if (!listitemGroup.isEmpty()) {
					String folder = listitemGroup.get(0).getGroup().getOwnerGuid();

					if (folder == null) {
						folder = realUserId;
					}

					String file_name = UUID.randomUUID().toString() + ".jpg";
					String picture_key = folder + File.separator + file_name;
					String upload_file = StringUtils.concatPath(pictureFolder, File.separator, file_name);
					// value unused; read only for its class initialisation
					int s3State = Checks.state;

					uploadList.add(new SyncStudentPictureUpload(student,
	                                "additio-student-pictures",
							picture_key,
							upload_file));
					continue;
				}

				// no group to take the picture folder from: drop the picture
				student.setPicture(null);
				student.setPictureKey(null);
				student.setPictureDirty(true);
				student.saveToDb();
			}
		}
		pictureUploads = uploadList;
		// The logged count is uploadPictureList's size, which includes students whose picture was
		// dropped for having no group.
		syncTask.syncLog.add("Student: "+uploadPictureList.size());
	}
}
