package com.melsavik.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class FormulaFxBinding {
    public View rootView;
    public CheckBox selectAllCheckBox;
    public View titleView;
    public Object uploadsOrNoSpaceText;
    public View emailInput;
    public Object downloadsOrCancelText;
    public Object contextOrLayout;
    public Object prefixOrProgressBar;
    public ViewPager2 pager;
    public View thirdView;
    public View listView;
    public View emptyView;
    public TypefaceTextView cancelButton;
    public TypefaceTextView okButton;
    public View webView;
    public TypefaceTextView labelView;
    public LinearLayout backButton;
    public TypefaceTextView deleteButton;
    public TypefaceTextView openText;
    public TypefaceTextView titleText;
    public View addLayout;
    public View tabsEditText;
    public View sharedUsersList;
    public View footerLayout;
    public View backView;
    public View forwardView;
    public CheckBox selectAllBox;
    public View studentList;
    public TypefaceTextView fullNameText;
    public View secondView;
    public View sixthView;
    public View recyclerView;
    public View columnsList;
    public TypefaceTextView cancelText;
    public View searchField;
    public View selectAllLayout;
    public TypefaceTextView selectAllText;
    public View tutorialContainer;
    public CheckBox getAll;
    public TypefaceTextView sizeText;
    public TypefaceTextView percentText;
    public TypefaceTextView footerText;
    public TypefaceTextView noStudentsText;
    public View colorContainer;
    public View archivedContainer;
    public TypefaceTextView codeText;
    public View accessButton;
    public View firstView;
    public View fourthView;
    public View fifthView;
    public View studentLayout;
    public View addIcon;
    public TypefaceTextView saveText;
    public TypefaceTextView inviteText;
    public TypefaceTextView accessText;
    public View rubricList;

    /** Built by FormulaFxDialogFragment. */
    public FormulaFxBinding(LinearLayout rootView, LinearLayout btnBack, TypefaceTextView btnCancel, TypefaceTextView btnDelete, TypefaceTextView btnOk, ViewPager2 pager, TypefaceTextView txtTitle, byte view7) {
        this.titleView = txtTitle;
        this.uploadsOrNoSpaceText = txtTitle;
        this.pager = pager;
        this.cancelButton = btnCancel;
        this.okButton = btnOk;
        this.labelView = txtTitle;
        this.backButton = btnBack;
        this.deleteButton = btnDelete;
        this.openText = txtTitle;
        this.titleText = txtTitle;
        this.tabsEditText = txtTitle;
        this.backView = btnBack;
        this.fullNameText = txtTitle;
        this.selectAllText = txtTitle;
        this.sizeText = txtTitle;
        this.percentText = txtTitle;
        this.footerText = txtTitle;
        this.noStudentsText = txtTitle;
        this.codeText = txtTitle;
        this.saveText = txtTitle;
        this.inviteText = txtTitle;
        this.accessText = txtTitle;
        this.rootView = rootView;
    }

    /** Built by SeatingPlanColumnSelectorFragment. */
    public FormulaFxBinding(LinearLayout rootView, TypefaceTextView btnCancel, EditText editTabs, ImageView ivAdd, RelativeLayout layoutAdd, ListView lvColumns, TypefaceTextView txtNoColumns, byte view7) {
        this.uploadsOrNoSpaceText = txtNoColumns;
        this.cancelButton = btnCancel;
        this.labelView = txtNoColumns;
        this.openText = txtNoColumns;
        this.titleText = txtNoColumns;
        this.tabsEditText = editTabs;
        this.fullNameText = txtNoColumns;
        this.selectAllText = txtNoColumns;
        this.sizeText = txtNoColumns;
        this.percentText = txtNoColumns;
        this.footerText = txtNoColumns;
        this.noStudentsText = txtNoColumns;
        this.codeText = txtNoColumns;
        this.saveText = txtNoColumns;
        this.inviteText = txtNoColumns;
        this.accessText = txtNoColumns;
        this.emailInput = editTabs;
        this.contextOrLayout = layoutAdd;
        this.listView = lvColumns;
        this.addLayout = layoutAdd;
        this.sharedUsersList = lvColumns;
        this.footerLayout = layoutAdd;
        this.studentList = lvColumns;
        this.columnsList = lvColumns;
        this.searchField = editTabs;
        this.selectAllLayout = layoutAdd;
        this.tutorialContainer = layoutAdd;
        this.colorContainer = layoutAdd;
        this.archivedContainer = layoutAdd;
        this.studentLayout = layoutAdd;
        this.addIcon = ivAdd;
        this.rubricList = lvColumns;
        this.emptyView = txtNoColumns;
        this.rootView = rootView;
    }

    /** Built by HelpDialogFragment. */
    public FormulaFxBinding(ImageView ivBack, ImageView ivForward, RelativeLayout layoutFooter, TypefaceTextView txtClose, TypefaceTextView txtFooter, TypefaceTextView txtOpen, WebView webView) {
        this.backView = ivBack;
        this.forwardView = ivForward;
        this.titleView = webView;
        this.openText = txtOpen;
        this.footerText = txtFooter;
        this.contextOrLayout = layoutFooter;
        this.listView = webView;
        this.addLayout = layoutFooter;
        this.footerLayout = layoutFooter;
        this.selectAllLayout = layoutFooter;
        this.tutorialContainer = layoutFooter;
        this.colorContainer = layoutFooter;
        this.archivedContainer = layoutFooter;
        this.studentLayout = layoutFooter;
        this.thirdView = webView;
        this.emptyView = webView;
        this.webView = webView;
        this.secondView = webView;
        this.sixthView = webView;
        this.recyclerView = webView;
        this.firstView = webView;
        this.fourthView = webView;
        this.fifthView = webView;
    }

    /** Built by ShareGroupDialogFragment. */
    public FormulaFxBinding(RelativeLayout rootView, AutoCompleteTextView etEmails, ListView lvShareGroup, TypefaceTextView txtAccess, TypefaceTextView txtCancel, TypefaceTextView txtInvite, TypefaceTextView txtSave, byte view7) {
        this.cancelButton = txtCancel;
        this.saveText = txtSave;
        this.inviteText = txtInvite;
        this.accessText = txtAccess;
        this.emailInput = etEmails;
        this.listView = lvShareGroup;
        this.sharedUsersList = lvShareGroup;
        this.studentList = lvShareGroup;
        this.columnsList = lvShareGroup;
        this.searchField = etEmails;
        this.rubricList = lvShareGroup;
        this.downloadsOrCancelText = txtCancel;
        this.cancelText = txtCancel;
        this.accessButton = txtAccess;
        this.rootView = rootView;
    }

    /** Built by AiSelectItemsFragment. */
    public FormulaFxBinding(LinearLayout rootView, CheckBox cbSelectAll, LinearLayout llSelectAll, ListView lvStandardSkill, TypefaceTextView tvStandardSkillSelectorLabel, TypefaceTextView txtNoStandardSkillItems, TypefaceTextView txtSelectAll, byte view7) {
        this.uploadsOrNoSpaceText = txtNoStandardSkillItems;
        this.labelView = tvStandardSkillSelectorLabel;
        this.selectAllText = txtSelectAll;
        this.noStudentsText = txtNoStandardSkillItems;
        this.contextOrLayout = llSelectAll;
        this.listView = lvStandardSkill;
        this.addLayout = llSelectAll;
        this.sharedUsersList = lvStandardSkill;
        this.footerLayout = llSelectAll;
        this.studentList = lvStandardSkill;
        this.columnsList = lvStandardSkill;
        this.selectAllLayout = llSelectAll;
        this.tutorialContainer = llSelectAll;
        this.colorContainer = llSelectAll;
        this.archivedContainer = llSelectAll;
        this.studentLayout = llSelectAll;
        this.rubricList = lvStandardSkill;
        this.selectAllCheckBox = cbSelectAll;
        this.rootView = rootView;
    }

    /** Built by RubricsListFragment. */
    public FormulaFxBinding(RelativeLayout rootView, TypefaceEditText edtSearch, FloatingAddButtonController floatingAddButton, RelativeLayout relativeLayout, RecyclerView rvFolderListItems, TypefaceTextView txtSearchCancel, VideoTutorialController videoTutorialViewRubrics, byte view7) {
        this.titleView = videoTutorialViewRubrics;
        this.uploadsOrNoSpaceText = txtSearchCancel;
        this.cancelButton = txtSearchCancel;
        this.openText = txtSearchCancel;
        this.titleText = txtSearchCancel;
        this.tabsEditText = txtSearchCancel;
        this.backView = videoTutorialViewRubrics;
        this.fullNameText = txtSearchCancel;
        this.selectAllText = txtSearchCancel;
        this.sizeText = txtSearchCancel;
        this.percentText = txtSearchCancel;
        this.footerText = txtSearchCancel;
        this.noStudentsText = txtSearchCancel;
        this.codeText = txtSearchCancel;
        this.saveText = txtSearchCancel;
        this.inviteText = txtSearchCancel;
        this.accessText = txtSearchCancel;
        this.emailInput = edtSearch;
        this.contextOrLayout = relativeLayout;
        this.listView = rvFolderListItems;
        this.sharedUsersList = rvFolderListItems;
        this.footerLayout = relativeLayout;
        this.studentList = rvFolderListItems;
        this.columnsList = rvFolderListItems;
        this.searchField = edtSearch;
        this.selectAllLayout = relativeLayout;
        this.colorContainer = relativeLayout;
        this.archivedContainer = relativeLayout;
        this.studentLayout = relativeLayout;
        this.addIcon = floatingAddButton;
        this.rubricList = rvFolderListItems;
        this.thirdView = videoTutorialViewRubrics;
        this.emptyView = videoTutorialViewRubrics;
        this.webView = videoTutorialViewRubrics;
        this.secondView = videoTutorialViewRubrics;
        this.sixthView = videoTutorialViewRubrics;
        this.recyclerView = videoTutorialViewRubrics;
        this.firstView = videoTutorialViewRubrics;
        this.fourthView = videoTutorialViewRubrics;
        this.fifthView = videoTutorialViewRubrics;
        this.downloadsOrCancelText = txtSearchCancel;
        this.cancelText = txtSearchCancel;
        this.forwardView = videoTutorialViewRubrics;
        this.rootView = rootView;
    }

    /** Built by RandomStudentDialogFragment. */
    public FormulaFxBinding(LinearLayout rootView, AppCompatImageView btnClose, ImageView btnRefresh, ImageView imgPhoto, FrameLayout layoutPhoto, LinearLayout layoutStudent, TypefaceTextView txtName, byte view7) {
        this.uploadsOrNoSpaceText = txtName;
        this.labelView = txtName;
        this.openText = txtName;
        this.titleText = txtName;
        this.tabsEditText = txtName;
        this.fullNameText = txtName;
        this.selectAllText = txtName;
        this.sizeText = txtName;
        this.percentText = txtName;
        this.footerText = txtName;
        this.noStudentsText = txtName;
        this.codeText = txtName;
        this.saveText = txtName;
        this.inviteText = txtName;
        this.accessText = txtName;
        this.studentList = layoutStudent;
        this.studentLayout = layoutStudent;
        this.addIcon = imgPhoto;
        this.downloadsOrCancelText = txtName;
        this.cancelText = txtName;
        // RandomStudentDialogFragment reads the views by position: close, refresh, photo, photo
        // frame, student layout, name.
        this.firstView = btnClose;
        this.secondView = btnRefresh;
        this.thirdView = imgPhoto;
        this.fourthView = layoutPhoto;
        this.fifthView = layoutStudent;
        this.sixthView = txtName;
        this.rootView = rootView;
    }

    /** Built by ImportStudentsFragment. */
    public FormulaFxBinding(LinearLayout rootView, CheckBox cbSelectAll, ListView lvStudents, RelativeLayout rlArchived, RelativeLayout rlGroupColor, TypefaceTextView txtGroupSelectedTitle, TypefaceTextView txtNoStudents, byte view7) {
        this.titleView = txtGroupSelectedTitle;
        this.uploadsOrNoSpaceText = txtNoStudents;
        this.titleText = txtGroupSelectedTitle;
        this.noStudentsText = txtNoStudents;
        this.listView = lvStudents;
        this.sharedUsersList = lvStudents;
        this.studentList = lvStudents;
        this.columnsList = lvStudents;
        this.colorContainer = rlGroupColor;
        this.archivedContainer = rlArchived;
        this.rubricList = lvStudents;
        this.selectAllCheckBox = cbSelectAll;
        this.selectAllBox = cbSelectAll;
        this.getAll = cbSelectAll;
        this.rootView = rootView;
    }

    /** Built by FileSyncListDialog. */
    public FormulaFxBinding(RelativeLayout rootView, LinearLayout layoutNoSpace, ProgressBar progressBarSpace, TypefaceTextView txtCancel, TypefaceTextView txtNoSpace, TypefaceTextView txtSpacePercent, TypefaceTextView txtSpaceSize, byte view7) {
        this.uploadsOrNoSpaceText = txtNoSpace;
        this.cancelButton = txtCancel;
        this.sizeText = txtSpaceSize;
        this.percentText = txtSpacePercent;
        this.noStudentsText = txtNoSpace;
        this.contextOrLayout = layoutNoSpace;
        this.addLayout = layoutNoSpace;
        this.footerLayout = layoutNoSpace;
        this.selectAllLayout = layoutNoSpace;
        this.tutorialContainer = layoutNoSpace;
        this.colorContainer = layoutNoSpace;
        this.archivedContainer = layoutNoSpace;
        this.studentLayout = layoutNoSpace;
        this.downloadsOrCancelText = txtCancel;
        this.cancelText = txtCancel;
        this.prefixOrProgressBar = progressBarSpace;
        this.rootView = rootView;
    }

    // FileSyncListDialog's transfer helper (transferHelper): contextOrLayout = the Context,
    // prefixOrProgressBar = the key prefix of the user's files on the server storage,
    // downloadsOrCancelText / uploadsOrNoSpaceText = the DownloadTransferItem / TransferItem lists
    // the dialog fills; callback gets each transfer's events, synchronizer the remote listing.
    public static final String FILES_BUCKET = "additio-files";
    public SyncCallback callback;
    public FileSynchronizer synchronizer;

    /**
     * The transfer helper of the files sync dialog. The key prefix is the logged-in user's id, the
     * folder the user's own uploads go to (StudentPictureSync keys pictures the same way).
     */
    public FormulaFxBinding(android.content.Context context, SyncCallback callback, FileSynchronizer synchronizer) {
        this.contextOrLayout = context;
        this.callback = callback;
        this.synchronizer = synchronizer;
        this.prefixOrProgressBar = AppFlags.getInstance().getUserLoggedId();
        this.downloadsOrCancelText = new java.util.ArrayList();
        this.uploadsOrNoSpaceText = new java.util.ArrayList();
    }

    /** Downloads the file (and then its thumbnail, when it has one) from the server storage. */
    public final void startTransfer(final DownloadTransferItem item) {
        com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility transferUtility =
                Checks.getTransferUtility((android.content.Context) contextOrLayout);
        java.io.File target = new java.io.File(item.localPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        item.observer = transferUtility.download(FILES_BUCKET, item.remoteKey, target);
        item.observer.setTransferListener(new TransferEvents(item, true));
    }

    /** Uploads the file (and then its thumbnail, when it has one) to the server storage. */
    public final void startTransfer(final TransferItem item) {
        com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility transferUtility =
                Checks.getTransferUtility((android.content.Context) contextOrLayout);
        item.observer = transferUtility.upload(FILES_BUCKET, item.remoteKey, new java.io.File(item.localPath));
        item.observer.setTransferListener(new TransferEvents(item, false));
    }

    /** Resumes a transfer paused when the dialog went to the background; without one it starts anew. */
    public final void resumeTransfer(DownloadTransferItem item) {
        if (item.observer == null || Checks.getTransferUtility((android.content.Context) contextOrLayout).resume(item.observer.getId()) == null) {
            startTransfer(item);
        }
    }

    public final void resumeTransfer(TransferItem item) {
        if (item.observer == null || Checks.getTransferUtility((android.content.Context) contextOrLayout).resume(item.observer.getId()) == null) {
            startTransfer(item);
        }
    }

    /**
     * Passes a transfer's events to callback and keeps its state on the item. A finished file
     * moves its thumbnail the same way (TransferItem holds the thumbnail key and path in
     * contentType and bucket, the order FileSyncListDialog builds it with) before it is reported
     * completed: true for a download, false for an upload.
     */
    private final class TransferEvents implements com.amazonaws.mobileconnectors.s3.transferutility.TransferListener {
        private final FileTransferBase item;
        private final boolean download;

        TransferEvents(FileTransferBase item, boolean download) {
            this.item = item;
            this.download = download;
        }

        @Override
        public void onStateChanged(int id, com.amazonaws.mobileconnectors.s3.transferutility.TransferState state) {
            if (download) {
                ((DownloadTransferItem) item).state = state;
            } else {
                ((TransferItem) item).state = state;
            }
            callback.onStateChanged(state, item);
            if (state == com.amazonaws.mobileconnectors.s3.transferutility.TransferState.COMPLETED) {
                moveThumbnail();
                callback.onCompleted(item, download);
            } else if (state == com.amazonaws.mobileconnectors.s3.transferutility.TransferState.CANCELED) {
                callback.onTransferCancelled(item);
            }
        }

        @Override
        public void onProgressChanged(int id, long current, long total) {
            item.setProgress(total > 0 ? (double) current / (double) total : 0d);
            callback.onProgress(item);
        }

        @Override
        public void onError(int id, Exception ex) {
            callback.onError(item, ex);
        }

        private void moveThumbnail() {
            com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility transferUtility =
                    Checks.getTransferUtility((android.content.Context) contextOrLayout);
            if (download) {
                DownloadTransferItem downloadItem = (DownloadTransferItem) item;
                if (downloadItem.thumbnailKey != null && downloadItem.thumbnailPath != null) {
                    transferUtility.download(FILES_BUCKET, downloadItem.thumbnailKey, new java.io.File(downloadItem.thumbnailPath));
                }
            } else {
                TransferItem uploadItem = (TransferItem) item;
                if (uploadItem.contentType != null && uploadItem.bucket != null && new java.io.File(uploadItem.bucket).exists()) {
                    transferUtility.upload(FILES_BUCKET, uploadItem.contentType, new java.io.File(uploadItem.bucket));
                }
            }
        }
    }

    // a shared-with user row of the share group dialog (MarkRangeAdapter mode 3; inflate: list_item_share_user): the
    // owner title, full name, code, access button and remove button
    public View root;
    public View removeButton;

    /** Inflates a shared-with user row (list_item_share_user) without a parent. */
    public static FormulaFxBinding inflate(android.view.LayoutInflater inflater) {
        View rootView = inflater.inflate(com.melsavik.additio.R.layout.list_item_share_user, null, false);
        int[] ids = {com.melsavik.additio.R.id.txt_title, com.melsavik.additio.R.id.txt_full_name,
                com.melsavik.additio.R.id.txt_code, com.melsavik.additio.R.id.iv_access, com.melsavik.additio.R.id.iv_remove};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        FormulaFxBinding binding = new FormulaFxBinding();
        binding.root = rootView;
        binding.rootView = rootView;
        binding.titleText = (TypefaceTextView) views[0];
        binding.fullNameText = (TypefaceTextView) views[1];
        binding.codeText = (TypefaceTextView) views[2];
        binding.accessButton = views[3];
        binding.removeButton = views[4];
        return binding;
    }

    private FormulaFxBinding() {
    }
}
