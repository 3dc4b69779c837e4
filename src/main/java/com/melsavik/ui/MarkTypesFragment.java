/*
 * Dialog that lists a group's mark types or rubrics in a RecyclerView, with two tabs to switch
 * between them and a search field. onCreate reads the optional Group, MarkType, Rubric and
 * isRubricSelected arguments and creates empty lists. onCreateView inflates the layout, wires the
 * close, tab, search and focus listeners, and colours the tabs. onActivityCreated then builds the
 * adapter over listItems and itemIndex and opens the selected tab. Each show method sets the title
 * and tab indicators and hands its row list to a ListLoader; the static queries merge rows from
 * the DAO session with the group's own and drop duplicates.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricDao;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class MarkTypesFragment extends BaseDialogFragment {
    public Context appContext;
    public ArrayList markTypeList;
    public MarkType markType;
    public MarkTypeListBinding binding;
    public RelativeLayout rootLayout;
    public ContactGroupsAdapter adapter;
    public ArrayList listItems;
    public Group group;
    public ArrayList rubricRows;
    public ArrayList markTypeRows;
    public Boolean isRubricSelected;
    public Rubric rubric;
    public AccountInfo userPermissions;
    public boolean showingRubrics;
    /** The lists' edit pencil hidden; the search copies it to its filtered adapter (nothing sets it yet). */
    public boolean hideEditionPencil;
    public ArrayList groupRubrics;
    public HashMap itemIndex;
    public ArrayList pendingItems;
    public final MarkTypesFragment self = this;

    /**
     * The stored mark types are filtered to non-hidden, non-attendance rows with role 0, ordered
     * by position and then guid. The group's mark types are added when a group is given. The
     * combined list is sorted with a FolderFilterComparator and then passed through a
     * LinkedHashSet, so equal entries collapse to the first one in sorted order.
     */
    public static ArrayList queryMarkTypes(Context context, Group group) {
        QueryBuilder queryBuilder = ((AppCommons) context.getApplicationContext()).getDaoSession().getMarkTypeDao().queryBuilder();
        Property property = MarkTypeDao.Properties.Hidden;
        Boolean bool = Boolean.FALSE;
        WhereCondition hiddenCondition = property.eq(bool);
        Property attendanceProperty = MarkTypeDao.Properties.IsAttendance;
        // Requiring isNotNull as well as eq(false) also excludes rows whose IsAttendance is null.
        List listList = queryBuilder.where(hiddenCondition, attendanceProperty.isNotNull(), attendanceProperty.eq(bool), MarkTypeDao.Properties.Role.eq(0)).orderAsc(MarkTypeDao.Properties.Position, MarkTypeDao.Properties.Guid).build().list();
        if (group != null) {
            listList.addAll(group.getMarkTypes());
        }
        return new ArrayList(new LinkedHashSet(CollectionUtils.sorted(listList, new FolderFilterComparator((byte) 23))));
    }

    /**
     * Unlike queryMarkTypes, this calls group.getRubrics() unconditionally, so group must not be
     * null. The merged list is not re-sorted: stored rubrics come first, in position and guid
     * order, then the group's, with duplicates removed keeping the first occurrence.
     */
    public static ArrayList queryRubrics(Context context, Group group) {
        List listList = ((AppCommons) context.getApplicationContext()).getDaoSession().getRubricDao().queryBuilder().where(RubricDao.Properties.Role.eq(0), new WhereCondition[0]).orderAsc(RubricDao.Properties.Position, RubricDao.Properties.Guid).build().list();
        listList.addAll(group.getRubrics());
        return new ArrayList(new LinkedHashSet(listList));
    }

    public final void hideKeyboard(View view) {
        ((InputMethodManager) this.appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // The adapter receives this fragment's listItems and itemIndex, which onCreate must
        // already have created.
        ContactGroupsAdapter contactGroupsAdapter = new ContactGroupsAdapter(this.listItems, this.itemIndex, this.self);
        this.adapter = contactGroupsAdapter;
        // group.getColor() is read here without a null check, so this screen needs a Group
        // argument even though onCreateView tolerates its absence.
        contactGroupsAdapter.tintColor = this.group.getColor();
        ((SimpleItemAnimator) ((RecyclerView) this.binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 19));
        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
        ((RecyclerView) this.binding.recyclerView).setHasFixedSize(false);
        // isRubricSelected is set in onCreate, so it is never null here; it chooses which tab
        // opens first.
        if (this.isRubricSelected.booleanValue()) {
            showRubrics();
        } else {
            showMarkTypes();
        }
        super.onActivityCreated(savedInstanceState);
    }

    public final void showMarkTypes() {
        ((TypefaceTextView) this.binding.titleText).setText(getString(R.string.mark_types_list_title));
        ((View) this.binding.markTypesIndicator).setVisibility(View.VISIBLE);
        ((View) this.binding.rubricsIndicator).setVisibility(View.INVISIBLE);
        ((FloatingAddButtonController) this.binding.addButton).setVisibility(View.GONE);
        this.showingRubrics = false;
        // The loader receives markTypeRows and mode 0; showRubrics passes rubricRows and mode 1
        // instead.
        new ListLoader(this, this.markTypeRows, this.appContext, this.group, (byte) 0).load();
    }

    public final void showRubrics() {
        ((TypefaceTextView) this.binding.titleText).setText(getString(R.string.rubrics_list_title));
        ((View) this.binding.markTypesIndicator).setVisibility(View.INVISIBLE);
        ((View) this.binding.rubricsIndicator).setVisibility(View.VISIBLE);
        ((FloatingAddButtonController) this.binding.addButton).setVisibility(View.GONE);
        this.showingRubrics = true;
        new ListLoader(this, this.rubricRows, this.appContext, this.group, (byte) 1).load();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        // Every argument is optional: a missing key leaves its field null, except
        // isRubricSelected, which defaults to false.
        if (this.self.getArguments() != null && this.self.getArguments().containsKey("Group")) {
            this.group = (Group) this.self.getArguments().getSerializable("Group");
        }
        if (this.self.getArguments() != null && this.self.getArguments().containsKey("MarkType")) {
            this.markType = (MarkType) this.self.getArguments().getSerializable("MarkType");
        }
        if (this.self.getArguments() != null && this.self.getArguments().containsKey("Rubric")) {
            this.rubric = (Rubric) this.self.getArguments().getSerializable("Rubric");
        }
        if (this.self.getArguments() == null || !this.self.getArguments().containsKey("isRubricSelected")) {
            this.isRubricSelected = Boolean.FALSE;
        } else {
            this.isRubricSelected = Boolean.valueOf(this.self.getArguments().getBoolean("isRubricSelected"));
        }
        // The lists are always created fresh, so rows from any earlier instance are not carried
        // over through the bundle.
        this.markTypeRows = new ArrayList();
        this.rubricRows = new ArrayList();
        this.markTypeList = new ArrayList();
        this.listItems = new ArrayList();
        this.pendingItems = new ArrayList();
        this.groupRubrics = new ArrayList();
        this.itemIndex = new HashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Feature 1 is the no-title window feature, which must be requested before any content is
        // added; that is why this comes first.
        getDialog().getWindow().requestFeature(1);
        // Touching outside does not dismiss the dialog; the close text is the way out.
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.applyBackground(0, getDialog().getWindow());
        getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);
        this.showingRubrics = false;
        this.appContext = getActivity().getApplicationContext();
        this.binding = MarkTypeListBinding.inflate(layoutInflater, viewGroup);
        this.rootLayout = (RelativeLayout) this.binding.root;
        this.userPermissions = ((AppCommons) this.appContext.getApplicationContext()).accountInfo;
        // The same handler instance is attached to the search field and also passed to both tab
        // click listeners.
        TextChangeHandler textChangeHandler = new TextChangeHandler(this.self, (byte) 14);
        ((LinearLayout) this.binding.actionLayout).setVisibility(View.INVISIBLE);
        ((TypefaceTextView) this.binding.closeText).setVisibility(View.VISIBLE);
        ((TypefaceTextView) this.binding.closeText).setOnClickListener(new ModeClickListener(this.self, (byte) 0));
        ((LinearLayout) this.binding.markTypesTab).setOnClickListener(new ClearTextClickListener(this.self, textChangeHandler, (byte) 0));
        ((LinearLayout) this.binding.rubricsTab).setOnClickListener(new ClearTextClickListener(this.self, textChangeHandler, (byte) 1));
        ((LinearLayout) this.binding.calculationsTab).setVisibility(View.GONE);
        ((FloatingAddButtonController) this.binding.addButton).setVisibility(View.GONE);
        AccountInfo accountInfo = this.userPermissions;
        // With no account info, or with one that is not permitted, both tabs are hidden and only
        // the list chosen by the arguments is reachable.
        if (accountInfo == null || !accountInfo.isPermitted()) {
            ((LinearLayout) this.binding.markTypesTab).setVisibility(View.GONE);
            ((LinearLayout) this.binding.rubricsTab).setVisibility(View.GONE);
        }
        ((TypefaceEditText) this.binding.searchEditText).addTextChangedListener(textChangeHandler);
        ((TypefaceEditText) this.binding.searchEditText).setOnFocusChangeListener(new FocusChangeListener(this.self, (byte) 13));
        ((TypefaceTextView) this.binding.cancelSearchText).setOnClickListener(new ModeClickListener(this.self, (byte) 1));
        // The red brand colour is used only when no group, or no group colour, was passed.
        int color = this.appContext.getColor(R.color.additio_red);
        Group group = this.group;
        if (group != null && group.getColor() != null) {
            color = group.getColor();
        }
        ((TypefaceTextView) this.binding.markTypesTabText).setTextColor(color);
        ((View) this.binding.markTypesIndicator).setBackgroundColor(color);
        ((TypefaceTextView) this.binding.rubricsTabText).setTextColor(color);
        ((View) this.binding.rubricsIndicator).setBackgroundColor(color);
        return this.rootLayout;
    }

    @Override
    public final void applyDialogSize() {
        setMediumDialogSize();
    }
}
