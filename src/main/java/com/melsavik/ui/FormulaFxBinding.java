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
    public TypefaceTextView uploadsOrNoSpaceText;
    public View emailInput;
    public TypefaceTextView downloadsOrCancelText;
    public View contextOrLayout;
    public ProgressBar prefixOrProgressBar;
    public ViewPager2 pager;
    public View thirdView;
    public View listView;
    public View emptyView;
    public TypefaceTextView cancelButton;
    public View okButton;
    public View webView;
    public EditText t;
    public View labelView;
    public View backButton;
    public View deleteButton;
    public TypefaceTextView openText;
    public TypefaceTextView titleText;
    public View addLayout;
    public View tabsEditText;
    public ListView sharedUsersList;
    public View footerLayout;
    public View backView;
    public View forwardView;
    public CheckBox selectAllBox;
    public View studentList;
    public TypefaceTextView fullNameText;
    public View removeButton;
    public View secondView;
    public View sixthView;
    public View recyclerView;
    public ListView columnsList;
    public TypefaceTextView cancelText;
    public View searchField;
    public View selectAllLayout;
    public View selectAllText;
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
    public View actionButton;
    public View addIcon;
    public TypefaceTextView saveText;
    public TypefaceTextView inviteText;
    public TypefaceTextView accessText;
    public ListView rubricList;

    /** Built by FormulaFxDialogFragment. */
    public FormulaFxBinding(LinearLayout rootView, LinearLayout backButton, TypefaceTextView cancelButton, TypefaceTextView deleteButton, TypefaceTextView okButton, ViewPager2 pager, TypefaceTextView titleView, byte view7) {
        this.titleView = titleView;
        this.downloadsOrCancelText = cancelButton;
        this.pager = pager;
        this.thirdView = titleView;
        this.listView = titleView;
        this.emptyView = titleView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.webView = titleView;
        this.labelView = titleView;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.titleText = titleView;
        this.forwardView = titleView;
        this.secondView = titleView;
        this.sixthView = titleView;
        this.recyclerView = titleView;
        this.cancelText = cancelButton;
        this.firstView = titleView;
        this.fourthView = titleView;
        this.fifthView = titleView;
        this.rootView = rootView;
    }

    /** Built by SeatingPlanColumnSelectorFragment. */
    public FormulaFxBinding(LinearLayout rootView, TypefaceTextView btn, EditText t, ImageView iv, RelativeLayout ll, ListView listView, TypefaceTextView noCol, byte view7) {
        this.titleView = listView;
        this.thirdView = listView;
        this.listView = listView;
        this.emptyView = listView;
        this.cancelButton = btn;
        this.okButton = btn;
        this.webView = listView;
        this.labelView = listView;
        this.backButton = btn;
        this.deleteButton = btn;
        this.forwardView = listView;
        this.secondView = listView;
        this.sixthView = listView;
        this.recyclerView = listView;
        this.firstView = listView;
        this.fourthView = listView;
        this.fifthView = listView;
        this.uploadsOrNoSpaceText = noCol;
        this.contextOrLayout = ll;
        this.t = t;
        this.addLayout = ll;
        this.sharedUsersList = listView;
        this.footerLayout = ll;
        this.backView = listView;
        this.studentList = listView;
        this.removeButton = btn;
        this.columnsList = listView;
        this.selectAllLayout = ll;
        this.tutorialContainer = ll;
        this.noStudentsText = noCol;
        this.colorContainer = ll;
        this.archivedContainer = ll;
        this.accessButton = btn;
        this.studentLayout = ll;
        this.actionButton = btn;
        this.addIcon = iv;
        this.rubricList = listView;
        this.rootView = rootView;
    }

    /** Built by HelpDialogFragment. */
    public FormulaFxBinding(ImageView ivBack, ImageView ivForward, RelativeLayout layoutFooter, TypefaceTextView txtClose, TypefaceTextView txtFooter, TypefaceTextView txtOpen, WebView webView) {
        this.titleView = webView;
        this.thirdView = webView;
        this.listView = webView;
        this.emptyView = webView;
        this.webView = webView;
        this.secondView = webView;
        this.sixthView = webView;
        this.recyclerView = webView;
        this.firstView = webView;
        this.fourthView = webView;
        this.fifthView = webView;
        this.contextOrLayout = layoutFooter;
        this.addLayout = layoutFooter;
        this.footerLayout = layoutFooter;
        this.selectAllLayout = layoutFooter;
        this.tutorialContainer = layoutFooter;
        this.colorContainer = layoutFooter;
        this.archivedContainer = layoutFooter;
        this.studentLayout = layoutFooter;
        this.openText = txtOpen;
        this.footerText = txtFooter;
    }

    /** Built by ShareGroupDialogFragment. */
    public FormulaFxBinding(RelativeLayout rootView, AutoCompleteTextView etEmails, ListView lvShareGroup, TypefaceTextView txtAccess, TypefaceTextView txtCancel, TypefaceTextView txtInvite, TypefaceTextView txtSave, byte view7) {
        this.downloadsOrCancelText = txtCancel;
        this.listView = lvShareGroup;
        this.cancelButton = txtCancel;
        this.cancelText = txtCancel;
        this.sharedUsersList = lvShareGroup;
        this.studentList = lvShareGroup;
        this.columnsList = lvShareGroup;
        this.rubricList = lvShareGroup;
        this.emailInput = etEmails;
        this.searchField = etEmails;
        this.saveText = txtSave;
        this.inviteText = txtInvite;
        this.rootView = rootView;
    }

    /** Built by AiSelectItemsFragment. */
    public FormulaFxBinding(LinearLayout rootView, CheckBox checkBox, LinearLayout linearLayout, ListView listView, TypefaceTextView typefaceTextView, TypefaceTextView typefaceTextView2, TypefaceTextView typefaceTextView3, byte view7) {
        this.listView = listView;
        this.contextOrLayout = linearLayout;
        this.addLayout = linearLayout;
        this.sharedUsersList = listView;
        this.footerLayout = linearLayout;
        this.studentList = listView;
        this.columnsList = listView;
        this.selectAllLayout = linearLayout;
        this.tutorialContainer = linearLayout;
        this.colorContainer = linearLayout;
        this.archivedContainer = linearLayout;
        this.studentLayout = linearLayout;
        this.rubricList = listView;
        this.selectAllCheckBox = checkBox;
        this.selectAllBox = checkBox;
        this.rootView = rootView;
    }

    /** Built by RubricsListFragment. */
    public FormulaFxBinding(RelativeLayout rootView, TypefaceEditText searchEditText, FloatingAddButtonController floatingAddButton, RelativeLayout relativeLayout, RecyclerView recyclerView, TypefaceTextView searchCancelText, VideoTutorialController videoTutorial, byte view7) {
        this.titleView = recyclerView;
        this.downloadsOrCancelText = searchCancelText;
        this.thirdView = recyclerView;
        this.listView = recyclerView;
        this.emptyView = recyclerView;
        this.okButton = floatingAddButton;
        this.webView = recyclerView;
        this.labelView = recyclerView;
        this.backButton = floatingAddButton;
        this.deleteButton = floatingAddButton;
        this.forwardView = recyclerView;
        this.secondView = recyclerView;
        this.sixthView = recyclerView;
        this.recyclerView = recyclerView;
        this.cancelText = searchCancelText;
        this.firstView = recyclerView;
        this.fourthView = recyclerView;
        this.fifthView = recyclerView;
        this.contextOrLayout = relativeLayout;
        this.footerLayout = relativeLayout;
        this.backView = recyclerView;
        this.removeButton = floatingAddButton;
        this.selectAllLayout = relativeLayout;
        this.colorContainer = relativeLayout;
        this.archivedContainer = relativeLayout;
        this.accessButton = floatingAddButton;
        this.studentLayout = relativeLayout;
        this.actionButton = floatingAddButton;
        this.addIcon = floatingAddButton;
        this.emailInput = searchEditText;
        this.searchField = searchEditText;
        this.tabsEditText = searchEditText;
        this.rootView = rootView;
    }

    /** Built by RandomStudentDialogFragment. */
    public FormulaFxBinding(LinearLayout rootView, AppCompatImageView btnClose, ImageView btnRefresh, ImageView imgPhoto, FrameLayout layoutPhoto, LinearLayout layoutStudent, TypefaceTextView txtName, byte view7) {
        this.downloadsOrCancelText = txtName;
        this.labelView = txtName;
        this.titleText = txtName;
        this.cancelText = txtName;
        this.uploadsOrNoSpaceText = txtName;
        this.studentList = layoutStudent;
        this.studentLayout = layoutStudent;
        this.addIcon = imgPhoto;
        this.openText = txtName;
        this.footerText = txtName;
        this.saveText = txtName;
        this.inviteText = txtName;
        this.tabsEditText = txtName;
        this.fullNameText = txtName;
        this.selectAllText = txtName;
        this.sizeText = txtName;
        this.percentText = txtName;
        this.codeText = txtName;
        this.accessText = txtName;
        this.rootView = rootView;
    }

    /** Built by ImportStudentsFragment. */
    public FormulaFxBinding(LinearLayout rootView, CheckBox selectAllBox, ListView studentList, RelativeLayout archivedContainer, RelativeLayout colorContainer, TypefaceTextView titleText, TypefaceTextView noStudentsText, byte view7) {
        this.titleView = titleText;
        this.listView = studentList;
        this.titleText = titleText;
        this.uploadsOrNoSpaceText = noStudentsText;
        this.sharedUsersList = studentList;
        this.studentList = studentList;
        this.columnsList = studentList;
        this.selectAllLayout = selectAllBox;
        this.noStudentsText = noStudentsText;
        this.colorContainer = colorContainer;
        this.archivedContainer = archivedContainer;
        this.studentLayout = studentList;
        this.rubricList = studentList;
        this.selectAllCheckBox = selectAllBox;
        this.selectAllBox = selectAllBox;
        this.selectAllText = selectAllBox;
        this.getAll = selectAllBox;
        this.rootView = rootView;
    }

    /** Built by FileSyncListDialog. */
    public FormulaFxBinding(RelativeLayout rootView, LinearLayout layoutNoSpace, ProgressBar progressBarSpace, TypefaceTextView txtCancel, TypefaceTextView txtNoSpace, TypefaceTextView txtSpacePercent, TypefaceTextView txtSpaceSize, byte view7) {
        this.downloadsOrCancelText = txtCancel;
        this.cancelButton = txtCancel;
        this.cancelText = txtCancel;
        this.uploadsOrNoSpaceText = txtNoSpace;
        this.contextOrLayout = layoutNoSpace;
        this.addLayout = layoutNoSpace;
        this.footerLayout = layoutNoSpace;
        this.selectAllLayout = layoutNoSpace;
        this.tutorialContainer = layoutNoSpace;
        this.noStudentsText = txtNoSpace;
        this.colorContainer = layoutNoSpace;
        this.archivedContainer = layoutNoSpace;
        this.studentLayout = layoutNoSpace;
        this.sizeText = txtSpaceSize;
        this.percentText = txtSpacePercent;
        this.prefixOrProgressBar = progressBarSpace;
        this.rootView = rootView;
    }
}
