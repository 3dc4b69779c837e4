/*
 * Shows a sync dialog that lists files to download and upload, checks them against a listing of
 * remote storage objects and against a storage quota, then runs the transfers one at a time.
 * onCreateView builds the views and the transfer helper, and onStart runs a DocumentLoadTask bound
 * to this fragment. startSync turns the remote listing into the download and upload sections of
 * the list, fills the helper's transfer lists and decides whether to start transferring. The
 * transfer callbacks update each row's state and progress, chain to the next transfer, track
 * pending bytes and show the finish or error dialogs. The fragment shares the lists, nextIndex,
 * autoStart and bytesPending across these methods, so startSync must run before any callback can
 * find its rows.
 */
package com.melsavik.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.widget.TypefaceTextView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * The overridden transfer callbacks below (state, progress, completion, error, cancel) come from
 * these two interfaces, and this fragment is passed as both arguments when transferHelper is
 * built.
 */
public class FileSyncListDialog extends BaseDialogFragment implements SyncCallback, FileSynchronizer {

    /**
     * Application context set in onCreateView, used for strings, colors and system services
     * throughout.
     */
    public Context context;
    /**
     * The list found in the root layout; startSync and addSection replace its adapter.
     */
    public ListView listView;

    public RelativeLayout rootLayout;
    /**
     * Holds the views of the space panel; the code casts contextOrLayout to the panel
     * LinearLayout, prefixOrProgressBar to its ProgressBar, downloadsOrCancelText to the cancel
     * text, uploadsOrNoSpaceText to the alert text, and percentText and sizeText to the two
     * labels.
     */
    public FormulaFxBinding binding;
    public ArrayList syncList;
    /**
     * Alias for this, passed wherever a fragment or callback owner is needed.
     */
    public final FileSyncListDialog self = this;
    /**
     * When false, each completed transfer starts the next one; when true, nothing is chained and
     * failed transfers add their bytes to bytesPending instead. startSync sets it to true exactly
     * when the space panel is shown on Wi-Fi.
     */
    public boolean autoStart;
    /**
     * Index into the combined downloads-then-uploads list that transferNext walks; startSync
     * resets it to 0.
     */
    public int nextIndex;
    /**
     * Second FormulaFxBinding built with the context and this fragment; its fields are cast to a
     * Context (contextOrLayout), a key prefix String (prefixOrProgressBar), the upload
     * TransferItem list (uploadsOrNoSpaceText) and the DownloadTransferItem list
     * (downloadsOrCancelText).
     */
    public FormulaFxBinding transferHelper;
    /**
     * Byte count already taken on remote storage. It is compared with storageInfo.getMaxSpaceBytes()
     * and grows when a transfer fails while autoStart is set.
     */
    public long bytesPending;
    /**
     * Singleton whose getMaxSpaceBytes is the quota used in every space check.
     */
    public AppFlags storageInfo;
    public FileDao fileDao;
    /**
     * Created in onCreateView and dismissed in startSync before any result is shown.
     */
    public ProgressDialog progressDialog;
    /**
     * Candidate downloads; startSync keeps only those whose GUID appears among the remote keys.
     */
    public ArrayList downloadFilesList;
    /**
     * Candidate uploads; startSync replaces it with the items whose GUID is not found among the
     * remote keys.
     */
    public ArrayList uploadFilesList;
    /**
     * Sections are keyed by the localized download and upload titles, and the callbacks look them
     * up by the same strings.
     */
    public SectionedAdapter sectionAdapter;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so context is already set when the adapter below uses it.
        super.onActivityCreated(savedInstanceState);
        // Empty lists are created here; startSync reads both, so they must exist before it runs.
        downloadFilesList = new ArrayList();
        uploadFilesList = new ArrayList();
        sectionAdapter = new SectionedAdapter(context, (byte) 1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // No title bar, no dismiss on outside touch and a transparent window background so only
        // the inflated layout is drawn.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The application context is kept, which outlives the hosting activity.
        context = getActivity().getApplicationContext();
        // The cast requires the application object to be AppCommons; any other application class
        // throws ClassCastException here.
        fileDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getFileDao();

        // Gets the layout view
        View root = inflater.inflate(R.layout.dlgfragment_file_sync_list, container, false);
        // missingId always holds the ID of the view being checked at the current level, so if any
        // lookup gives null the message after the nest names that view. Example: if layout_title
        // is null, missingId is R.id.layout_title when control falls through.
        int missingId = R.id.layout_no_space;
        LinearLayout layoutNoSpace = (LinearLayout) ViewFinder.f(root, R.id.layout_no_space);
        if (layoutNoSpace != null) {
            missingId = R.id.layout_progress_bar;
            if (ViewFinder.f(root, R.id.layout_progress_bar) != null) {
                missingId = R.id.layout_title;
                if (ViewFinder.f(root, R.id.layout_title) != null) {
                    missingId = android.R.id.list;
                    if (ViewFinder.f(root, android.R.id.list) != null) {
                        missingId = R.id.progress_bar_space;
                        ProgressBar progressBarSpace = (ProgressBar) ViewFinder.f(root, R.id.progress_bar_space);
                        if (progressBarSpace != null) {
                            missingId = R.id.txt_cancel;
                            TypefaceTextView txtCancel = (TypefaceTextView) ViewFinder.f(root, R.id.txt_cancel);
                            if (txtCancel != null) {
                                missingId = R.id.txt_no_space;
                                TypefaceTextView txtNoSpace = (TypefaceTextView) ViewFinder.f(root, R.id.txt_no_space);
                                if (txtNoSpace != null) {
                                    missingId = R.id.txt_space_percent;
                                    TypefaceTextView txtSpacePercent =
                                            (TypefaceTextView) ViewFinder.f(root, R.id.txt_space_percent);
                                    if (txtSpacePercent != null) {
                                        missingId = R.id.txt_space_size;
                                        TypefaceTextView txtSpaceSize =
                                                (TypefaceTextView) ViewFinder.f(root, R.id.txt_space_size);
                                        if (txtSpaceSize != null) {
                                            // Assumes the layout root is a RelativeLayout; another
                                            // root type would throw ClassCastException.
                                            RelativeLayout layout = (RelativeLayout) root;
                                            binding =
                                                    new FormulaFxBinding(layout,
                                                            layoutNoSpace,
                                                            progressBarSpace,
                                                            txtCancel,
                                                            txtNoSpace,
                                                            txtSpacePercent,
                                                            txtSpaceSize,
                                                            (byte) 3
                                                    );
                                            rootLayout = layout;
                                            // The list is looked up again on the root so listView
                                            // holds the ListView type.
                                            listView = (ListView) rootLayout.findViewById(android.R.id.list);

                                            // All transfer state is reset each time the view is
                                            // created.
                                            storageInfo = AppFlags.getInstance();
                                            autoStart = false;
                                            // This fragment is passed twice, matching the two
                                            // callback interfaces it implements.
                                            transferHelper = new FormulaFxBinding(context, self, self);
                                            bytesPending = 0;
                                            // The progress dialog is built on the activity rather
                                            // than the stored application context, since a dialog
                                            // needs an activity window.
                                            progressDialog = new ProgressDialog(self.getActivity(),
                                                    R.style.ProgressDialog);

                                            ((TypefaceTextView) binding.downloadsOrCancelText)
                                                    .setOnClickListener(new ClickAction((byte) 17, this, false));

                                            ((LinearLayout) binding.contextOrLayout).setVisibility(View.GONE);

                                            // Only reached when all eight views were found.
                                            return rootLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup gave null; the resource name of missingId is appended and the
        // method returns null.
        String message = "Missing required view with ID: ";
        message = message.concat(root.getResources().getResourceName(missingId));
        ErrorReporter.fail(message);

        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with theme 0 keeps the normal dialog style and the default theme.
        setStyle(0, 0);
    }

    /**
     * Writes nothing to the bundle and does not call super.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public final void onPause() {
        // Pauses every upload and download of the TransferUtility obtained for the helper's
        // context whenever the dialog leaves the foreground; transferHelper must already exist,
        // which onCreateView ensures.
        super.onPause();
        Context transferContext = (Context) transferHelper.contextOrLayout;
        Checks.getTransferUtility(transferContext).pauseAllWithType(TransferType.UPLOAD);
        Checks.getTransferUtility(transferContext).pauseAllWithType(TransferType.DOWNLOAD);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A fresh DocumentLoadTask bound to this fragment is created and executed on every start,
        // including each return to the dialog.
        DocumentLoadTask collectFileSyncInfo = new DocumentLoadTask(this);
        collectFileSyncInfo.execute();
    }

    @Override
    public final void applyDialogSize() {
        // Sizing hook of the base dialog, here using the wide size.
        setWideDialogSize();
    }

    @Override
    public final void onStateChanged(TransferState newState, PictureSyncTask task) {

        // The section is chosen by exact class: only DownloadTransferItem goes to downloads, every
        // other class to uploads.
        FileTransferBase fileTransfer = (FileTransferBase) task;
        java.util.Collection transferItem = null;
        SectionList section;

        // Select section by class type
        if (fileTransfer.getClass().equals(DownloadTransferItem.class)) {
            section = (SectionList) sectionAdapter.getSection(context.getString(R.string.sync_files_downloads));
        } else {
            section = (SectionList) sectionAdapter.getSection(context.getString(R.string.sync_files_uploads));
        }

        // The section is null when startSync added no items of that kind, and then the update is
        // skipped.
        if (section != null) {
            // Find transfer item in the section
            transferItem = com.google.common.collect.Collections2.filter(section.items, new IdMatchPredicate(fileTransfer, (byte) 1));

            // Empty when no row matches the transfer, in which case nothing changes.
            if (!transferItem.isEmpty()) {
                // Only the first matching row is updated.
                FileListItem fileItem = (FileListItem) transferItem.toArray()[0];
                // Set new status of item
                fileItem.transferState = newState;

                // Updates the visible item from the list
                int initialPosition = listView.getFirstVisiblePosition();
                int endPosition = listView.getLastVisiblePosition();
                for (int i = initialPosition; i <= endPosition; i++) {
                    View v = listView.getChildAt(i - initialPosition);
                    // Rows without an ItemTag are skipped.
                    ItemTag tag = (ItemTag) v.getTag();
                    if (tag != null && tag.id == fileItem.id) {
                        // Passing the existing row as convertView makes the adapter rebind it in
                        // place with the new state before it is invalidated.
                        View temp = listView.getAdapter().getView(i, v, listView);
                        temp.invalidate();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onProgress(PictureSyncTask task) {

        // Same row lookup as onStateChanged, with a different predicate mode, copying the
        // transfer's current progress into the row.
        FileTransferBase fileTransfer = (FileTransferBase) task;
        java.util.Collection transferItem = null;
        SectionList section;

        if (fileTransfer.getClass().equals(DownloadTransferItem.class)) {
            section = (SectionList) sectionAdapter.getSection(context.getString(R.string.sync_files_downloads));
        } else {
            section = (SectionList) sectionAdapter.getSection(context.getString(R.string.sync_files_uploads));
        }

        if (section != null) {
            transferItem = com.google.common.collect.Collections2.filter(section.items, new IdMatchPredicate(fileTransfer, (byte) 0));

            if (!transferItem.isEmpty()) {
                FileListItem fi = (FileListItem) transferItem.toArray()[0];
                fi.progress = fileTransfer.getProgress(); // Set new progress status

                int initialPosition = listView.getFirstVisiblePosition();
                int endPosition = listView.getLastVisiblePosition();
                for (int i = initialPosition; i <= endPosition; i++) {
                    View v = listView.getChildAt(i - initialPosition);
                    ItemTag tag = (ItemTag) v.getTag();
                    if (tag != null && tag.id == fi.id) {
                        // Calling getView with the visible row as convertView rebinds that row to
                        // the new progress value.
                        RelativeLayout temp = (RelativeLayout) listView.getAdapter().getView(i, v, listView);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onCompleted(PictureSyncTask task, Boolean result) {
        FileTransferBase fileTransfer = (FileTransferBase) task;

        // On success the file record gets the download's local path and the downloaded flag, then
        // update() saves it. Success is handled through the DownloadTransferItem cast.
        if (result) {
            DownloadTransferItem downloadItem = (DownloadTransferItem) fileTransfer;
            fileTransfer.file.setLocalPath(downloadItem.localPath);
            fileTransfer.file.setDownloaded(true); // Mark file as downloaded

            // Save new file status
            fileTransfer.file.update();
        }

        // Check if exist any pending transfer to complete
        checkAllCompleted();

        // With autoStart false, each completion, successful or not, starts the next item, so
        // transfers run one at a time in downloads-then-uploads order.
        if (!autoStart) {
            // Go to next transfer in the list
            transferNext();
        } else {
            // With autoStart set, a failed transfer counts its file size plus its thumbnail's
            // length as pending. Example: pending 10,000,000, file 2,000,000, thumbnail 50,000
            // gives 12,050,000, shown with the insufficient-space text.
            if (!result) {
                bytesPending = bytesPending + fileTransfer.file.getSize(); // Adds file byte size to pending bytes
                String path = fileTransfer.file.getThumbnailPath(context); // Retrieve thumbnail path
                if (path != null && !path.isEmpty()) {
                    // java.io.File.length returns 0 for a missing file, so an absent thumbnail
                    // adds nothing.
                    long file = (new java.io.File(path)).length();
                    bytesPending = bytesPending + file;
                }
                // Updates UI
                updateSpaceUi(1, bytesPending);
            }
        }


    }

    @Override
    public final void onError(PictureSyncTask task, Exception exception) {
        FileTransferBase itemTransfer = (FileTransferBase) task;

        // Completion is checked first, so the finish step still runs when this was the last
        // outstanding transfer.
        checkAllCompleted();

        String message = "";

        if (exception != null) {

            // A clock-skew failure from remote storage, detected by that text in the message, is
            // replaced by a localized explanation; other exceptions use toString. A null exception
            // leaves the message empty.
            if (exception.getMessage() != null && exception.getMessage().contains("RequestTimeTooSkewed")) {
                message = context.getString(R.string.synchro_error_request_time_too_skewed);
            } else {
                message = exception.toString();
            }

            int logLevel = BuildFlags.level;
            // The exception is recorded to Crashlytics whenever one is given.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        String dialogMessage = String.format(context.getString(R.string.sync_finish_fail), message);
        Fragment fragment = self;
        if (fragment != null) {
            try {

                // The dialog is shown through the fragment only while it is attached and its
                // activity is alive, then returns so the context fallback is not shown too.
                if (fragment.isAdded()
                        && fragment.getActivity() != null
                        && !fragment.getActivity().isFinishing()
                        && !fragment.getActivity().isDestroyed()) {
                    new AlertDialogBuilder(fragment, null)
                            .showMessage(dialogMessage);
                    return;
                }

            } catch (Exception e) {
                // Continue to context-based fallback
            }
        }

        // Fallback only when the stored context is an Activity that is still alive; otherwise no
        // dialog is shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                new AlertDialogBuilder(activity, null)
                        .showMessage(dialogMessage);
            }
        }
    }

    @Override
    public final void onTransferCancelled(FileTransferBase task) {
        // A cancel only triggers the completion check; it does not advance the transfer chain.
        checkAllCompleted();
    }

    // ## FILE TRANSFER METHODS ## //

    public final void updateSpaceUi(int id, long requiredSpace) {

        // Percentage is required over maximum times 100, truncated. Example: 8,500 of 10,000 gives
        // 85. With a maximum of 0 the double division gives Infinity (NaN when requiredSpace is
        // also 0), which the int cast turns into Integer.MAX_VALUE (or 0).
        double producto = storageInfo.getMaxSpaceBytes();
        double productob = requiredSpace;
        int porcentajeSS = (int) (productob / producto * 100);


        // The label reads as "pending / total", both sizes formatted by File.formatSize.
        String pending = File.formatSize(requiredSpace);
        String total = File.formatSize((long) producto);

        String status = pending + " / " + total;

        ((TypefaceTextView) binding.sizeText).setText(status);

        ((TypefaceTextView) binding.percentText).setText(porcentajeSS + "%");
        // id 0 selects the low-space text; any other id selects the insufficient-space text.
        if (id == 0) {
            ((TypefaceTextView) binding.uploadsOrNoSpaceText)
                    .setText(context.getString(R.string.sync_files_low_space_alert));
        } else {
            ((TypefaceTextView) binding.uploadsOrNoSpaceText)
                    .setText(context.getString(R.string.sync_files_insufficient_space_alert));
        }

        ((ProgressBar) binding.prefixOrProgressBar).setMax(100);
        ((ProgressBar) binding.prefixOrProgressBar).setProgress(porcentajeSS);

        // Colors for the track and the three fill levels of the bar.
        ColorDrawable baseColor = new ColorDrawable(context.getColor(R.color.color_neutral_200));
        ColorDrawable green = new ColorDrawable(context.getColor(R.color.rubric_green));
        ColorDrawable orange = new ColorDrawable(context.getColor(R.color.progress_orange));
        ColorDrawable red = new ColorDrawable(context.getColor(R.color.rubric_red));

        // Each fill is scaled horizontally from the left and not vertically (-1), so the bar's
        // level sets how wide the fill is drawn.
        ScaleDrawable scaleverde = new ScaleDrawable(green, Gravity.LEFT, 1, -1);
        ScaleDrawable scalenaranja = new ScaleDrawable(orange, Gravity.LEFT, 1, -1);
        ScaleDrawable scalerojo = new ScaleDrawable(red,Gravity.LEFT, 1, -1);

        // Background and secondary progress share the neutral drawable, and the scaled color is
        // the progress layer; the IDs set below let the ProgressBar find each layer.
        Drawable[] layers = new Drawable[3];
        layers[0] = baseColor;
        layers[1] = baseColor;
        layers[2] = scaleverde;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        Drawable[] layersn = new Drawable[3];
        layersn[0] = baseColor;
        layersn[1] = baseColor;
        layersn[2] = scalenaranja;
        LayerDrawable layerDrawablen = new LayerDrawable(layersn);
        layerDrawablen.setId(0, android.R.id.background);
        layerDrawablen.setId(1, android.R.id.secondaryProgress);
        layerDrawablen.setId(2, android.R.id.progress);

        Drawable[] layersr = new Drawable[3];
        layersr[0] = baseColor;
        layersr[1] = baseColor;
        layersr[2] = scalerojo;
        LayerDrawable layerDrawabler = new LayerDrawable(layersr);
        layerDrawabler.setId(0, android.R.id.background);
        layerDrawabler.setId(1, android.R.id.secondaryProgress);
        layerDrawabler.setId(2, android.R.id.progress);


        // Fill color by percentage: under 80 green, 80 to 89 orange, 90 and above red. Example: 79
        // is green, 80 orange, 90 red. The panel, hidden in onCreateView, is then made visible.
        if (porcentajeSS < 80) {
            ((ProgressBar) binding.prefixOrProgressBar).setProgressDrawable(layerDrawable);
        } else {
            if (porcentajeSS < 90) {
                ((ProgressBar) binding.prefixOrProgressBar).setProgressDrawable(layerDrawablen);
            } else {
                ((ProgressBar) binding.prefixOrProgressBar).setProgressDrawable(layerDrawabler);
            }
        }




        ((LinearLayout) binding.contextOrLayout).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.contextOrLayout).invalidate();
    }

    public final void startSync(ArrayList s3File, long pending, String error) {
        // The pending bytes given by the caller replace any earlier value.
        bytesPending = pending;
        // A copy is filtered so uploadFilesList changes only when it is reassigned below.
        ArrayList uploadRequiredFiles = new ArrayList(uploadFilesList);
        ArrayList downloadRequiredFiles = new ArrayList();

        // Each remote key's last path segment up to its first dot is the GUID. Example:
        // "p/abc123.pdf" gives "abc123". Pattern.quote is needed because split takes a regex and a
        // bare dot matches any character.
        for (Object s3Object : s3File) {
            S3ObjectSummary s3ObjectSummary = (S3ObjectSummary) s3Object;
            String[] guidfile = s3ObjectSummary.getKey().split("/");
            // A key made only of slashes splits into an empty array, which this check skips.
            if (guidfile.length > 0) {
                String[] guid = guidfile[guidfile.length - 1].split(Pattern.quote("."));
                if (guid.length > 0) {
                    // Si la clave está en lista UP entonces restarle el tamaño del archivo.
                    java.util.Collection items = com.google.common.collect.Collections2.filter(uploadRequiredFiles, new GuidPredicate(guid[0], (byte) 1));
                    // Only the first matching upload is dropped for each remote key.
                    if (!items.isEmpty()) {
                        uploadRequiredFiles.remove((FileListItem) items.toArray()[0]);
                    }

                    // A candidate download is kept only when its GUID matches a remote key; only
                    // the first match is added.
                    java.util.Collection itemsdown = com.google.common.collect.Collections2.filter(downloadFilesList, new GuidPredicate(guid[0], (byte) 2));
                    if (!itemsdown.isEmpty()) {
                        downloadRequiredFiles.add((FileListItem) itemsdown.toArray()[0]);
                    }
                }

            }

        }

        // Total size of the uploads still needed, used in the quota checks below.
        long totalBytesUpload = 0;
        for (Object uploadItem : uploadRequiredFiles) {
            totalBytesUpload += ((FileListItem) uploadItem).sizeBytes;
        }

        uploadFilesList = uploadRequiredFiles;
        // A new adapter is built and sections are added only when non-empty, downloads first, so
        // the list shows downloads above uploads.
        sectionAdapter = new SectionedAdapter(context, (byte) 1);
        if (!downloadRequiredFiles.isEmpty()) {
            addSection(context.getString(R.string.sync_files_downloads), downloadRequiredFiles);
        }

        if (!uploadFilesList.isEmpty()) {
            addSection(context.getString(R.string.sync_files_uploads), uploadFilesList);
        }

        listView.setAdapter(sectionAdapter);

        // Fill the transferHelper structs for UPLOAD and DOWNLOAD
        String keyPrefix = (String) transferHelper.prefixOrProgressBar;
        // The helper's upload list is rebuilt on every call, in the same order as uploadFilesList.
        transferHelper.uploadsOrNoSpaceText = new ArrayList();
        for (Object uploadItem : uploadFilesList) {
            FileListItem item = (FileListItem) uploadItem;
            File file = item.file;
            String localPath = file.getPath();
            String key = CommonHelpers.newBuilderTwo(keyPrefix, "/").append(file.getGuid()).append(".")
                    .append(file.getExtension()).toString();
            TransferItem upload;
            // Images and videos also carry a thumbnail
            if (item.file.getType() == 2 || item.file.getType() == 3) {
                String thumbnailPath = file.getThumbnailPath((Context) transferHelper.contextOrLayout);
                String thumbnailKey = CommonHelpers.newBuilderTwo(keyPrefix, "/").append(file.getGuid())
                        .append("_thumb.jpg").toString();
                int logLevel = BuildFlags.level;
                upload = new TransferItem(file, key, localPath, thumbnailKey, thumbnailPath);
            } else {
                int logLevel = BuildFlags.level;
                // Types other than 2 and 3 carry no thumbnail key or path.
                upload = new TransferItem(file, key, localPath, null, null);
            }
            ((ArrayList) transferHelper.uploadsOrNoSpaceText).add(upload);
        }

        transferHelper.downloadsOrCancelText = new ArrayList();
        // Downloads go to a local storage directory as GUID dot extension, and their remote key is
        // the one stored on the file, not one built from the prefix.
        String directory = CollectionUtils.getStorageDirectory((Context) transferHelper.contextOrLayout, "AdditioFiles");
        for (Object downloadItem : downloadRequiredFiles) {
            FileListItem item = (FileListItem) downloadItem;
            File file = item.file;
            StringBuilder builder = new StringBuilder(directory);
            String separator = java.io.File.separator;
            String localPath = builder.append(separator).append(file.getGuid()).append(".")
                    .append(file.getExtension()).toString();
            String remoteKey = file.getRemoteKey();
            DownloadTransferItem download;
            if (item.file.getType() == 2 || item.file.getType() == 3) {
                String thumbnailPath = CommonHelpers.newBuilderTwo(directory, separator).append(file.getGuid())
                        .append("_thumb.jpg").toString();
                String thumbnailKey = file.getRemoteThumbnailKey();
                int logLevel = BuildFlags.level;
                download = new DownloadTransferItem(file, remoteKey, localPath, thumbnailKey, thumbnailPath);
            } else {
                int logLevel = BuildFlags.level;
                download = new DownloadTransferItem(file, remoteKey, localPath, null, null);
            }
            ((ArrayList) transferHelper.downloadsOrCancelText).add(download);
        }

        // Dismissed before any outcome, including the early returns below.
        DialogUtils.dismissDialogSafely(progressDialog); // Hide progress dialog


        // True when there is nothing to download and nothing to upload; a dialog then reports
        // either the given error or that there is nothing to sync.
        if (!(!downloadRequiredFiles.isEmpty() || !uploadFilesList.isEmpty())) {

            DialogClickListener3 dialogListener = new DialogClickListener3(this, error, (byte) 6);
            AlertDialogBuilder dialogBuilder;
            // The builder is made from the fragment when possible and from the context if that
            // constructor throws.
            try {
                dialogBuilder = new AlertDialogBuilder(self, dialogListener);
            } catch (Exception e2) {
                dialogBuilder = new AlertDialogBuilder(context, dialogListener);
            }

            // Check activity is available
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            try {
                // A null error means the listing succeeded with nothing to do; otherwise the error
                // text, with the clock-skew case mapped, goes into the failure message.
                if (error == null) {
                    dialogBuilder.showMessage(context.getString(R.string.sync_files_nothing_to_sync));
                } else {
                    if (error.contains("RequestTimeTooSkewed")){
                        error = context.getString(R.string.synchro_error_request_time_too_skewed);
                    }
                    String dialogErrorMessage = String.format(context.getString(R.string.sync_finish_fail), error);
                    dialogBuilder.showMessage(dialogErrorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // Usage is measured from pending bytes only; uploads are added in the checks below.
        // Example: maximum 10,000 and pending 8,200 give 82.
        double totalSpace = storageInfo.getMaxSpaceBytes();
        int percentage = (int)((double)bytesPending / totalSpace * 100.0d);


        // Check network availability
        if (NetworkUtils
                .isConnected(((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)))) {
            // The space panel is shown when usage is at least 80 with uploads queued, or when
            // uploads plus pending reach the maximum. Example: 82 percent, uploads 500, pending
            // 8,200: 8,700 is below 10,000, so low space (0); with uploads 2,000 the sum is
            // 10,200, so insufficient (1).
            if ((percentage >= 80 && !uploadFilesList.isEmpty()) || totalSpace <= totalBytesUpload + bytesPending) {
                if (totalSpace <= totalBytesUpload + bytesPending) {
                    updateSpaceUi(1, bytesPending); // Updates UI
                } else {
                    updateSpaceUi(0, bytesPending); // Updates UI
                }

            }

            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Transfers run only on an active Wi-Fi network; getActiveNetworkInfo may return null
            // when nothing is active.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                //check whether there is available space in s3 to do the upload if pass transfer
                if ((percentage < 80 || uploadFilesList.isEmpty()) && totalSpace > totalBytesUpload + bytesPending) {
                    autoStart = false;
                    nextIndex = 0;

                    //transfer pending download / upload
                    transferNext();
                } else {
                    autoStart = true;
                    nextIndex = 0;
                }


            } else {
                // Without Wi-Fi the notice is shown through the fragment, then through a live
                // Activity context, and otherwise the failure is recorded to Crashlytics.
                try {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(self, null);
                    dialogBuilder.showMessage(context.getString(R.string.sync_files_no_wifi_available_alert));
                } catch (Exception e2) {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context,
                                    null);
                            dialogBuilder
                                    .showMessage(context
                                            .getString(R.string.sync_files_no_wifi_available_alert));
                        }
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(e2); // Log unexpected error
                    }

                }
            }
        } else if (isAdded() && !requireActivity().isFinishing()) {
            // No network at all: a notice is shown only while the fragment is attached and its
            // activity is not finishing.
            FragmentActivity appContext = requireActivity();
            new AlertDialogBuilder((Context) appContext, (DialogInterface.OnClickListener) null)
                    .showMessage(getString(R.string.no_internet_connection));
        }

    }

    public final void transferNext() {
        // The combined list is rebuilt on each call, downloads first, then uploads, so nextIndex
        // runs across both.
        ArrayList list = new ArrayList();
        list.addAll((ArrayList) transferHelper.downloadsOrCancelText);
        list.addAll((ArrayList) transferHelper.uploadsOrNoSpaceText);

        // Nothing happens once nextIndex reaches the end of both lists.
        if (nextIndex < list.size()) {
            FileTransferBase tempTransferItem = (FileTransferBase) list.get(nextIndex);

            // The state is read by exact class; anything that is not a TransferItem is treated as
            // a DownloadTransferItem.
            TransferState state = tempTransferItem.getClass().equals(TransferItem.class)
                    ? ((TransferItem) tempTransferItem).state
                    : ((DownloadTransferItem) tempTransferItem).state;

            // Completed items are skipped by recursion, one level per item. Example: states
            // [COMPLETED, QUEUED] with nextIndex 0 skip to 1, start it and leave nextIndex at 2.
            if (state == TransferState.COMPLETED) {
                // Select next item. Recursive call
                nextIndex++;
                transferNext();
            } else {
                // Starts current item
                startTransfer(tempTransferItem);
                // The index advances even when startTransfer declines to start the item.
                nextIndex++;
            }
        }
    }

    public final void startTransfer(FileTransferBase tempTransferItem) {
        Boolean startTransfer = false;


        // Only uploads with a known size are checked against the quota. Example: size 600, pending
        // 9,500, maximum 10,000 gives 10,100, which is refused. Downloads and uploads with a null
        // size always pass.
        if (tempTransferItem.getClass().equals(TransferItem.class) && tempTransferItem.file.getSize() != null) {
            // Checks if it has space on s3 to upload new file
            startTransfer = tempTransferItem.file.getSize() + bytesPending <= (long) storageInfo.getMaxSpaceBytes();
        } else {
            startTransfer = true;
        }

        // A refused upload shows a no-space dialog and is not handed to the helper.
        if (!startTransfer) {

            new AlertDialogBuilder(self, null)
                    .showMessage(context.getString(R.string.sync_files_file_has_not_space_in_s3));
            return;
        }


        TransferState state;
        // Items already IN_PROGRESS are resumed and items in any other state are started through
        // the helper.
        if (tempTransferItem.getClass().equals(DownloadTransferItem.class)) {
            DownloadTransferItem item = (DownloadTransferItem) tempTransferItem;
            state = item.state;

            if (state == TransferState.IN_PROGRESS) {
                transferHelper.resumeTransfer(item);
            } else {
                transferHelper.startTransfer(item);
            }
        } else {
            TransferItem item = (TransferItem) tempTransferItem;
            state = item.state;

            if (state == TransferState.IN_PROGRESS) {
                transferHelper.resumeTransfer(item);
            } else {
                transferHelper.startTransfer(item);
            }
        }

    }

    public final void showSuccessDialog() {
        String alertTitle = context.getString(R.string.alert);
        String alertMessage = String.format(context.getString(R.string.sync_finish_success));

        // Nothing is shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        // Shown through the fragment first; if that throws, a context-based builder with a
        // different listener variant is used.
        try {
            new AlertDialogBuilder(self, new DialogListener(this, (byte) 0)).showTwoLineMessage(alertTitle, alertMessage);
        } catch (Exception e2) {
            DialogListener dialogListener = new DialogListener(this, (byte) 1);
            new AlertDialogBuilder(context, dialogListener).showTwoLineMessage(alertTitle, alertMessage);
        }
    }

    public final void postFinish(Boolean ok) {
        // The true branch posts a ButtonScrollTask to the main looper, so its work runs on the
        // main thread whatever thread the caller is on; false shows the success dialog directly.
        if (ok) {
            final DialogListener callback = new DialogListener(this, (byte) 2);
            new Handler(Looper.getMainLooper()).post(new ButtonScrollTask(this, callback, (byte) 10, false));
        } else {
            showSuccessDialog();
        }
    }

    // ## DIALOG METHODS ## //

    public final void addSection(String title, ArrayList items) {
        // Each section gets an AnalyticsLogger that carries its title.
        SectionList section = new SectionList(context, items,
                new AnalyticsLogger(this, title, (byte) 27));
        // The header goes into the adapter's headers and the section into its LinkedHashMap under
        // the same title, keeping insertion order and the key the callbacks use to find it.
        SectionedAdapter adapter = sectionAdapter;
        ((ArrayAdapter) adapter.headers).add(title);
        ((LinkedHashMap) adapter.sections).put(title, section);
        // The adapter is set again so the list picks up the new section.
        listView.setAdapter(sectionAdapter);
    }

    public final void checkAllCompleted() {
        boolean notCompleted = false;

        // Downloads are scanned first and the loop stops at the first item not COMPLETED.
        for (int i = 0; i < ((ArrayList) transferHelper.downloadsOrCancelText).size() && !notCompleted; i++) {
            if (((DownloadTransferItem) ((ArrayList) transferHelper.downloadsOrCancelText).get(i)).state
                    != TransferState.COMPLETED) {
                notCompleted = true; // Found uncomplete item
            }
        }

        // Uploads are scanned only when every download is complete; empty lists count as complete,
        // and when nothing is left postFinish(true) runs.
        if (!notCompleted) {
            for (int i = 0; i < ((ArrayList) transferHelper.uploadsOrNoSpaceText).size() && !notCompleted; i++) {
                if (((TransferItem) ((ArrayList) transferHelper.uploadsOrNoSpaceText).get(i)).state
                        != TransferState.COMPLETED) {
                    notCompleted = true; // Found uncomplete item
                }
            }

            if (!notCompleted) {
                // All transfers are completed
                postFinish(true);
            }
        }
    }
}
