package com.melsavik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class ImportSelectBinding {
    public View rootView;
    public View ninth;
    public LinearLayout recommenderLine;
    public View eighth;
    public View tenth;
    public View fourth;
    public NumberPicker rowsPicker;
    public SwipeListView lvColumns;
    public View second;
    public View seventh;
    public View third;
    public TypefaceTextView privacyText;
    public LinearLayout recommenderLayout;
    public CheckBox cbAvoidWhites;
    public Spinner spMaxMinPosition;
    public TypefaceTextView txtRecoverPassword;
    public TypefaceTextView txtSignup;
    public View fifth;
    public View sixth;
    public View first;
    public View backgroundImage;
    public TextView contactUsText;
    public TabHost tabHost;
    public CheckBox titlesCheckBox;
    public Spinner dateFormatSpinner;
    public TypefaceTextView txtNoColumnsSelected;
    public View ivEditColumns;
    public TypefaceTextView txtMaxMinValuePositionTitle;
    public View ivAdd;
    public View btnLoginGoogle;
    public TypefaceTextView closeText;
    public Button requestInfoButton;
    public TypefaceTextView titleText;
    public CheckBox privacyCheckBox;
    public View listView;
    public View swipeList;
    public TypefaceTextView omitFirstRowsText;
    public TypefaceTextView titlesFirstRowText;
    public TypefaceTextView dateFormatText;
    public TypefaceTextView previewTitleText;
    public TypefaceTextView sheetsTitleText;
    public LinearLayout layoutTop;
    public RelativeLayout rlAvoidWhites;
    public View txtAddColumns;
    public LinearLayout llMaxMinValuePosition;
    public EditText etEmail;
    public EditText etPassword;
    public View ivPasswordVisibility;
    public TypefaceTextView txtClose;
    public FrameLayout flPasswordVisibility;
    public Button btnLogin;
    public View btnLoginMicrosoft;
    public LinearLayout devSelector;
    public View swipeListView;
    // The spreadsheet import step's title and the row-count label.
    public TypefaceTextView stepText;
    public TypefaceTextView rowsText;

    /** Built by ExcelImportFragment. */
    public ImportSelectBinding(LinearLayout rootView, CheckBox cbTitlesFirstRow, NumberPicker np, TabHost sheets, Spinner spinnerDateFormat, TypefaceTextView txtDateFormat, TypefaceTextView txtOmitFirstRows, TypefaceTextView txtPreviewTitle, TypefaceTextView txtRows, TypefaceTextView txtSheetsTitle, TypefaceTextView txtStep2, TypefaceTextView txtTitlesFirstRow) {
        this.ninth = txtRows;
        this.eighth = txtPreviewTitle;
        this.tenth = txtSheetsTitle;
        this.fourth = sheets;
        this.rowsPicker = np;
        this.second = cbTitlesFirstRow;
        this.seventh = txtOmitFirstRows;
        this.third = np;
        this.cbAvoidWhites = cbTitlesFirstRow;
        this.fifth = spinnerDateFormat;
        this.sixth = txtDateFormat;
        this.first = rootView;
        this.tabHost = sheets;
        this.titlesCheckBox = cbTitlesFirstRow;
        this.dateFormatSpinner = spinnerDateFormat;
        this.privacyCheckBox = cbTitlesFirstRow;
        this.omitFirstRowsText = txtOmitFirstRows;
        this.titlesFirstRowText = txtTitlesFirstRow;
        this.dateFormatText = txtDateFormat;
        this.previewTitleText = txtPreviewTitle;
        this.sheetsTitleText = txtSheetsTitle;
        this.stepText = txtStep2;
        this.rowsText = txtRows;
        this.rootView = rootView;
    }

    /** Built by AboutFragment. */
    public ImportSelectBinding(RelativeLayout rootView, Button btnRecommenderRequestInformation, CheckBox cbRecommenderPrivacy, EditText etRecommenderCenterName, EditText etRecommenderResponsible, ImageView ivRecommenderBackground, LinearLayout llRecommenderLayout, LinearLayout llRecommenderLine, TextView tvRecommenderContactUs, TypefaceTextView tvRecommenderTitle, TypefaceTextView txtClose, TypefaceTextView txtRecommenderPrivacy) {
        this.ninth = tvRecommenderContactUs;
        this.eighth = llRecommenderLine;
        this.tenth = tvRecommenderTitle;
        this.fourth = etRecommenderCenterName;
        this.second = btnRecommenderRequestInformation;
        this.seventh = llRecommenderLayout;
        this.third = cbRecommenderPrivacy;
        this.cbAvoidWhites = cbRecommenderPrivacy;
        this.fifth = etRecommenderResponsible;
        this.sixth = ivRecommenderBackground;
        this.first = rootView;
        this.titlesCheckBox = cbRecommenderPrivacy;
        this.privacyCheckBox = cbRecommenderPrivacy;
        this.titlesFirstRowText = tvRecommenderTitle;
        this.previewTitleText = tvRecommenderTitle;
        this.sheetsTitleText = tvRecommenderTitle;
        this.recommenderLine = llRecommenderLine;
        this.privacyText = txtRecommenderPrivacy;
        this.recommenderLayout = llRecommenderLayout;
        this.backgroundImage = ivRecommenderBackground;
        this.contactUsText = tvRecommenderContactUs;
        this.ivAdd = ivRecommenderBackground;
        this.btnLoginGoogle = btnRecommenderRequestInformation;
        this.closeText = txtClose;
        this.requestInfoButton = btnRecommenderRequestInformation;
        this.titleText = tvRecommenderTitle;
        this.layoutTop = llRecommenderLayout;
        this.txtClose = txtClose;
        this.btnLogin = btnRecommenderRequestInformation;
        this.btnLoginMicrosoft = btnRecommenderRequestInformation;
        this.rootView = rootView;
    }

    /** Built by LoginDialog. */
    public ImportSelectBinding(RelativeLayout rootView, Button btnLogin, LinearLayout btnLoginGoogle, LinearLayout btnLoginMicrosoft, EditText etEmail, EditText etPassword, FrameLayout flPasswordVisibility, AppCompatImageView ivPasswordVisibility, LinearLayout llDevSelector, Spinner spinnerDevs, TypefaceTextView txtClose, TypefaceTextView txtRecoverPassword, TypefaceTextView txtSignup) {
        this.ninth = llDevSelector;
        this.eighth = ivPasswordVisibility;
        this.tenth = spinnerDevs;
        this.fourth = btnLoginMicrosoft;
        this.second = btnLogin;
        this.seventh = flPasswordVisibility;
        this.third = btnLoginGoogle;
        this.fifth = etEmail;
        this.sixth = etPassword;
        this.first = rootView;
        this.dateFormatSpinner = spinnerDevs;
        this.backgroundImage = ivPasswordVisibility;
        this.ivAdd = ivPasswordVisibility;
        this.btnLoginGoogle = btnLoginGoogle;
        this.closeText = txtClose;
        this.txtClose = txtClose;
        this.btnLogin = btnLogin;
        this.btnLoginMicrosoft = btnLoginMicrosoft;
        this.txtRecoverPassword = txtRecoverPassword;
        this.txtSignup = txtSignup;
        this.llMaxMinValuePosition = llDevSelector;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.flPasswordVisibility = flPasswordVisibility;
        this.ivPasswordVisibility = ivPasswordVisibility;
        this.devSelector = llDevSelector;
        this.rootView = rootView;
    }

    /** Built by FileAttachScreen. */
    public ImportSelectBinding(RelativeLayout rootView, ImageView addEvent, ImageView gotoDate, ImageView imgRandomBackground, RelativeLayout layoutMain, LinearLayout layoutNext, LinearLayout layoutPrevious, RecyclerView listview, TypefaceTextView title, TypefaceTextView titleDate, View vHeaderDivider) {
        // The slots as GroupDetailsFragment's planning tab reads them: first the go-to-date button,
        // second the random background, third/fourth next/previous week, fifth/sixth the titles,
        // seventh the header divider, eighth the add-event button, ninth the main layout, tenth the list.
        this.first = gotoDate;
        this.second = imgRandomBackground;
        this.third = layoutNext;
        this.fourth = layoutPrevious;
        this.fifth = title;
        this.sixth = titleDate;
        this.seventh = vHeaderDivider;
        this.eighth = addEvent;
        this.ninth = layoutMain;
        this.tenth = listview;
        this.dateFormatText = titleDate;
        this.backgroundImage = imgRandomBackground;
        this.ivAdd = addEvent;
        this.listView = listview;
        this.txtAddColumns = addEvent;
        this.swipeListView = listview;
        this.rootView = rootView;
    }

    /** Built by GroupDetailsFragment (resources tab). */
    public ImportSelectBinding(RelativeLayout rootView, TypefaceEditText edtSearch, ImageView imgAdd, ImageView imgRandomBackground, RelativeLayout layoutEmptyMessage, RelativeLayout layoutMain, RecyclerView rvFolderListItems, TypefaceTextView tvGroupTitle, TypefaceTextView txtNoResources, TypefaceTextView txtSearchCancel, View vHeaderDivider) {
        // The slots as GroupDetailsFragment's resources tab reads them: second the main layout, third
        // the search field, fourth the add button, fifth the title, seventh the search cancel,
        // eighth the random background, ninth the list, tenth the header divider.
        this.first = layoutEmptyMessage;
        this.second = layoutMain;
        this.third = edtSearch;
        this.fourth = imgAdd;
        this.fifth = tvGroupTitle;
        this.sixth = txtNoResources;
        this.seventh = txtSearchCancel;
        this.eighth = imgRandomBackground;
        this.ninth = rvFolderListItems;
        this.tenth = vHeaderDivider;
        this.titlesFirstRowText = tvGroupTitle;
        this.previewTitleText = tvGroupTitle;
        this.sheetsTitleText = tvGroupTitle;
        this.backgroundImage = imgRandomBackground;
        this.ivAdd = imgAdd;
        this.titleText = tvGroupTitle;
        this.listView = rvFolderListItems;
        this.swipeListView = rvFolderListItems;
        this.txtNoColumnsSelected = txtNoResources;
        this.ivEditColumns = edtSearch;
        this.swipeList = rvFolderListItems;
        this.rootView = rootView;
    }

    /** Built by FormulaFxColumnsFragment. */
    public ImportSelectBinding(LinearLayout rootView, CheckBox cbAvoidWhites, ImageView ivAdd, ImageView ivEditColumns, LinearLayout layoutTop, LinearLayout llMaxMinValuePosition, SwipeListView lvColumns, RelativeLayout rlAvoidWhites, Spinner spMaxMinPosition, TypefaceTextView txtAddColumns, TypefaceTextView txtMaxMinValuePositionTitle, TypefaceTextView txtNoColumnsSelected) {
        this.ninth = spMaxMinPosition;
        this.eighth = rlAvoidWhites;
        this.tenth = txtAddColumns;
        this.fourth = ivEditColumns;
        this.second = cbAvoidWhites;
        this.seventh = lvColumns;
        this.third = ivAdd;
        this.cbAvoidWhites = cbAvoidWhites;
        this.fifth = layoutTop;
        this.sixth = llMaxMinValuePosition;
        this.first = rootView;
        this.titlesCheckBox = cbAvoidWhites;
        this.dateFormatSpinner = spMaxMinPosition;
        this.privacyCheckBox = cbAvoidWhites;
        this.titlesFirstRowText = txtMaxMinValuePositionTitle;
        this.previewTitleText = txtMaxMinValuePositionTitle;
        this.sheetsTitleText = txtMaxMinValuePositionTitle;
        this.ivAdd = ivAdd;
        this.titleText = txtMaxMinValuePositionTitle;
        this.layoutTop = layoutTop;
        this.llMaxMinValuePosition = llMaxMinValuePosition;
        this.listView = lvColumns;
        this.txtAddColumns = txtAddColumns;
        this.swipeListView = lvColumns;
        this.txtNoColumnsSelected = txtNoColumnsSelected;
        this.ivEditColumns = ivEditColumns;
        this.swipeList = lvColumns;
        this.lvColumns = lvColumns;
        this.spMaxMinPosition = spMaxMinPosition;
        this.txtMaxMinValuePositionTitle = txtMaxMinValuePositionTitle;
        this.rlAvoidWhites = rlAvoidWhites;
        this.rootView = rootView;
    }
}
