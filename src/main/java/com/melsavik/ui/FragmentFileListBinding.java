package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class FragmentFileListBinding {
    public View rootView;
    public ViewPager2 pager;
    public View recyclerView;
    /** GroupListFragment2's archive-to-cloud notice (fl_archive_cloud) and its two texts. */
    public FrameLayout archiveOverlay;
    public TypefaceTextView archiveButton;
    public TypefaceTextView laterButton;
    public View titleView;
    public View iconView;
    public TypefaceTextView txtOk;
    public TypefaceTextView txtTitle;
    public RelativeLayout emptyView;
    public RelativeLayout emptyText;
    public View backView;
    public TypefaceTextView selectFileButton;
    public LinearLayout optionsLayout;
    public RecyclerView listView;
    public View rootLayout;
    public TypefaceTextView txtWarningSelect;
    public TypefaceTextView txtWarningUnselect;
    public LinearLayout llBack;
    public TypefaceTextView txtCancel;
    public FloatingAddButtonController floatingAddButton;
    public TypefaceTextView titleText;
    public View emptyLayout;
    public RelativeLayout frontView;
    public View searchEdit;
    public View rootContainer;
    public LinearLayout contentLayout;
    public View deleteButton;
    public RecyclerView bindStandardSkillItems;
    public RelativeLayout rootContent;
    public TypefaceTextView cancelSearchText;
    public FloatingAddButtonController addButton;
    public ImageView iconImage;
    public LinearLayout selectAllLayout;
    public View editText;
    public RecyclerView groupList;
    // A value range row (list_item_value_range, MarkRangeAdapter mode 4); deleteButton and
    // iconImage above are its delete button and icon.
    public FrameLayout root;
    public TypefaceTextView lowerText;
    public TypefaceTextView upperText;
    public android.widget.CheckBox lowerCheckBox;
    public android.widget.CheckBox upperCheckBox;
    public TypefaceTextView valueText;
    /** The Excel students wizard's footer buttons (ExcelStudentImportFragment.showPage). */
    public TypefaceTextView previewButton;
    public TypefaceTextView nextButton;

    private FragmentFileListBinding(FrameLayout root) {
        this.root = root;
        this.rootView = root;
        this.deleteButton = required(root, com.melsavik.additio.R.id.iv_delete);
        this.iconImage = required(root, com.melsavik.additio.R.id.iv_icon);
        this.lowerText = required(root, com.melsavik.additio.R.id.tv_from_value);
        this.upperText = required(root, com.melsavik.additio.R.id.tv_to_value);
        this.lowerCheckBox = required(root, com.melsavik.additio.R.id.cb_from_included);
        this.upperCheckBox = required(root, com.melsavik.additio.R.id.cb_to_included);
        this.valueText = required(root, com.melsavik.additio.R.id.tv_text);
    }

    /**
     * Inflates a value range row (list_item_value_range) without a parent: from/to values and their
     * "included" check boxes, the range's text or icon, and the delete button.
     */
    public static FragmentFileListBinding inflate(LayoutInflater inflater) {
        return new FragmentFileListBinding((FrameLayout) inflater.inflate(com.melsavik.additio.R.layout.list_item_value_range, null, false));
    }

    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /** Built by CopyStructureDialog. */
    public FragmentFileListBinding(RelativeLayout rootView, RelativeLayout relativeLayout, LinearLayout llBack, ViewPager2 pager, TypefaceTextView txtCancel, TypefaceTextView txtOk, TypefaceTextView txtTitle, TypefaceTextView txtWarningSelect, TypefaceTextView txtWarningUnselect) {
        this.pager = pager;
        this.titleView = txtTitle;
        this.txtOk = txtOk;
        this.txtTitle = txtTitle;
        this.backView = llBack;
        this.selectFileButton = txtWarningSelect;
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.txtWarningSelect = txtWarningSelect;
        this.txtWarningUnselect = txtWarningUnselect;
        this.llBack = llBack;
        this.txtCancel = txtCancel;
        this.titleText = txtTitle;
        this.rootContainer = rootView;
        this.cancelSearchText = txtCancel;
    }

    /** Built by FilesFragment. */
    public FragmentFileListBinding(RelativeLayout rootView, TypefaceEditText edtSearch, FloatingAddButtonController floatingAddButton, RelativeLayout root, RelativeLayout layoutEmpty, LinearLayout layoutSearch, RecyclerView rvFolderListItems, TypefaceTextView txtSearchCancel, TypefaceTextView txtTitle) {
        this.titleView = txtTitle;
        this.txtTitle = txtTitle;
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.txtCancel = txtSearchCancel;
        this.titleText = txtTitle;
        this.rootContainer = rootView;
        this.cancelSearchText = txtSearchCancel;
        this.recyclerView = rvFolderListItems;
        this.emptyView = layoutEmpty;
        this.emptyText = layoutEmpty;
        this.listView = rvFolderListItems;
        this.floatingAddButton = floatingAddButton;
        this.emptyLayout = layoutEmpty;
        this.searchEdit = edtSearch;
        this.bindStandardSkillItems = rvFolderListItems;
        this.rootContent = root;
        this.addButton = floatingAddButton;
        this.editText = edtSearch;
        this.groupList = rvFolderListItems;
    }

    /** Built by GroupListFragment2. */
    public FragmentFileListBinding(RelativeLayout rootView, FrameLayout flArchiveCloud, FloatingAddButtonController floatingAddButton, RelativeLayout view, RelativeLayout layoutEmpty, RecyclerView rvFolderListItems, TypefaceTextView tvArchiveCloud, TypefaceTextView txtArchiveMsg, TypefaceTextView txtTitle) {
        this.txtTitle = txtTitle;
        this.backView = view;
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.titleText = txtTitle;
        this.rootContainer = rootView;
        this.recyclerView = rvFolderListItems;
        this.archiveOverlay = flArchiveCloud;
        this.archiveButton = tvArchiveCloud;
        this.laterButton = txtArchiveMsg;
        this.emptyView = layoutEmpty;
        this.emptyText = layoutEmpty;
        this.listView = rvFolderListItems;
        this.floatingAddButton = floatingAddButton;
        this.emptyLayout = layoutEmpty;
        this.bindStandardSkillItems = rvFolderListItems;
        this.addButton = floatingAddButton;
        this.groupList = rvFolderListItems;
        this.iconView = view;
        this.frontView = view;
    }

    /** Built by ConditionalValueDialogFragment. */
    public FragmentFileListBinding(LinearLayout rootView, FloatLabeledEditText editTitle, ImageView ivFolderConfig, LinearLayout llFolder, ViewPager2 pager, TypefaceTextView txtCancel, TypefaceTextView txtDelete, TypefaceTextView txtFolderConfig, TypefaceTextView txtSave) {
        this.pager = pager;
        this.titleView = editTitle;
        this.rootView = rootView;
        this.rootLayout = llFolder;
        this.llBack = llFolder;
        this.txtCancel = txtCancel;
        this.rootContainer = llFolder;
        this.cancelSearchText = txtCancel;
        this.emptyLayout = llFolder;
        this.searchEdit = editTitle;
        this.editText = editTitle;
        this.iconView = ivFolderConfig;
        this.optionsLayout = llFolder;
        this.contentLayout = llFolder;
        this.deleteButton = txtDelete;
        this.iconImage = ivFolderConfig;
        this.selectAllLayout = llFolder;
    }

    /**
     * Inflates the students-from-Excel wizard (dlgfragment_excel_student_import) into parent without attaching:
     * title, back step (optionsLayout), the pages (pager) and the footer buttons preview, next and import
     * (selectFileButton, which ImporterStepClickListener 1 runs on the last page).
     */
    public static FragmentFileListBinding inflate(LayoutInflater inflater, android.view.ViewGroup parent) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(com.melsavik.additio.R.layout.dlgfragment_excel_student_import, parent, false);
        return new FragmentFileListBinding(root, (LinearLayout) required(root, com.melsavik.additio.R.id.ll_back),
                (TypefaceTextView) required(root, com.melsavik.additio.R.id.txt_title),
                (ViewPager2) required(root, com.melsavik.additio.R.id.vp_excel_import),
                (TypefaceTextView) required(root, com.melsavik.additio.R.id.txt_import),
                (TypefaceTextView) required(root, com.melsavik.additio.R.id.txt_preview),
                (TypefaceTextView) required(root, com.melsavik.additio.R.id.txt_next));
    }

    /** Built by inflate(inflater, parent): the Excel students wizard. */
    private FragmentFileListBinding(RelativeLayout rootView, LinearLayout back, TypefaceTextView title, ViewPager2 pager,
            TypefaceTextView importButton, TypefaceTextView previewButton, TypefaceTextView nextButton) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.optionsLayout = back;
        this.llBack = back;
        this.titleView = title;
        this.pager = pager;
        this.selectFileButton = importButton;
        this.previewButton = previewButton;
        this.nextButton = nextButton;
    }
}
