/*
 * Fragment that configures a tab's group items in one of three modes and shows a percentage
 * weighting for them. onAttach takes the parent fragment as EditorListener, and onCreate reads the
 * Tab and mode from the arguments. onCreateView verifies and binds the layout, sets mode-specific
 * texts, wires the adapter over skillItems and applies the group colour. onResume then starts the
 * loading task for the mode. The percentage helpers change skillItems in place, and
 * updateSelectAllState keeps the check box and the total label in step with those items.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardDao;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandardSkillConfigFragment extends BaseFragment {
    /**
     * Selects what the screen edits: 0, 1 and 2 pick the skill, standard and specific-skill
     * strings and loading tasks. Any other value falls back to the tab title and starts no task.
     * The value is 0 when no type argument is given.
     */
    public int mode;

    public EditorListener listener;
    public Group group;
    public Tab tab;
    public TabConfiguration tabConfiguration;
    public Context context;

    public DecimalFormat percentFormat;

    public AttachmentBinding bindings;

    public StandardSkillWeighingAdapter adapter;
    public StandardDao standardDao;
    public SkillDao skillDao;
    /**
     * Passed to the adapter and read and written in place by the percentage and select-all
     * helpers; its items are TypedValue2 values with a flag and a decimal.
     */
    public final ArrayList skillItems = new ArrayList<>();
    public final ArrayList standardItems = new ArrayList<>();
    public RelativeLayout rootLayout;

    /**
     * Always refers to this instance, since it is final and assigned this in the constructor.
     */
    public final StandardSkillConfigFragment self;

    public final UiTask itemSelectedListener;
    public final SelectAllClickListener selectAllClickListener;
    public final CheckedChangeListener itemCheckListener;

    /**
     * The three listeners are built once here, so every view created later shares the same
     * instances.
     */
    public StandardSkillConfigFragment() {
        self = this;
        itemSelectedListener = new UiTask(this, (byte)19);
        selectAllClickListener = new SelectAllClickListener(this, (byte)1);
        itemCheckListener = new CheckedChangeListener(this, (byte)16);
    }

    /**
     * Returns a new ArrayList of the items accepted by FilterPredicate2 built with 23;
     * redistributePercentages uses its size as the divisor.
     */
    public static ArrayList filterSelected(ArrayList list) {
        java.util.Collection filtered = CollectionUtils.filteredCollectionAnd(list, new FilterPredicate2((byte)23));
        return new ArrayList<>(filtered);
    }

    /**
     * The parent fragment must implement EditorListener or the cast throws ClassCastException;
     * without a parent fragment the listener is null.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (EditorListener)this.self.getParentFragment();
    }

    /**
     * A Tab argument is required: without it tab stays null and getGroup throws
     * NullPointerException at the end of this method. A missing type argument leaves mode
     * unchanged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StandardSkillConfigFragment self = this.self;
        Bundle arguments = self.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Tab")) {
                this.tab = (Tab)this.self.getArguments().getSerializable("Tab");
            }
        }

        arguments = this.self.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                int type = this.self.getArguments().getInt("type");
                this.self.mode = type;
            }
        }

        this.group = this.tab.getGroup();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers the activity's application context and falls back to the container's context
        // only if that is null.
        if ((this.context = this.getActivity().getApplicationContext()) == null) {
            this.context = container.getContext();
        }

        View view = inflater.inflate(R.layout.pager_tab_standardskill_config, container, false);
        int missingId;
        // Each required child is checked in turn. The first one missing is stored in missingId,
        // reported through ErrorReporter, and the method returns null, so the fragment gets no
        // view.
        CheckBox selectAllCheckBox = (CheckBox)ViewFinder.findChildView(view, R.id.cb_select_all);
        if (selectAllCheckBox != null) {
            // The inflated root must be a RelativeLayout. Several children below are only checked
            // for presence and are not kept in the binding.
            RelativeLayout root = (RelativeLayout)view;
            if ((LinearLayout)ViewFinder.findChildView(view, R.id.layout_title) != null) {
                if (ViewFinder.findChildView(view, R.id.line) != null) {
                    LinearLayout backLayout = (LinearLayout)ViewFinder.findChildView(view, R.id.ll_back);
                    if (backLayout != null) {
                        LinearLayout selectAllLayout = (LinearLayout)ViewFinder.findChildView(view, R.id.ll_select_all);
                        if (selectAllLayout != null) {
                            if ((LinearLayout)ViewFinder.findChildView(view, R.id.ll_share_structure_items) != null) {
                                if ((LinearLayout)ViewFinder.findChildView(view, R.id.ll_weighing_total) != null) {
                                    ListView listView = (ListView)ViewFinder.findChildView(view, R.id.lv_standard_skill);
                                    if (listView != null) {
                                        TypefaceTextView selectorLabel = (TypefaceTextView)ViewFinder.findChildView(view, R.id.tv_standard_skill_selector_label);
                                        if (selectorLabel != null) {
                                            TypefaceTextView emptyMessage = (TypefaceTextView)ViewFinder.findChildView(view, R.id.txt_no_standard_skill_items);
                                            if (emptyMessage != null) {
                                                TypefaceTextView selectAllText = (TypefaceTextView)ViewFinder.findChildView(view, R.id.txt_select_all);
                                                if (selectAllText != null) {
                                                    if ((TypefaceTextView)ViewFinder.findChildView(view, R.id.txt_standard_skill_weight) != null) {
                                                        TypefaceTextView title = (TypefaceTextView)ViewFinder.findChildView(view, R.id.txt_title);
                                                        if (title != null) {
                                                            TypefaceTextView weighingTotal = (TypefaceTextView)ViewFinder.findChildView(view, R.id.txt_weighing_total);
                                                            if (weighingTotal != null) {
                                                                this.bindings = new AttachmentBinding(root, selectAllCheckBox, backLayout, selectAllLayout, listView, selectorLabel, emptyMessage, selectAllText, title, weighingTotal);
                                                                this.rootLayout = root;
                                                                // The application context must be an AppCommons,
                                                                // which supplies the DaoSession from which both DAOs
                                                                // come.
                                                                DaoSession session = ((AppCommons)this.context.getApplicationContext()).getDaoSession();
                                                                this.standardDao = session.getStandardDao();
                                                                this.skillDao = session.getSkillDao();
                                                                // Formats percentages with at most two decimals and
                                                                // no trailing zeros: 33.333 becomes 33.33, and 100.0
                                                                // becomes 100.
                                                                this.percentFormat = new DecimalFormat("0.##");
                                                                int mode = this.mode;
                                                                // Heading text by mode; any mode outside 0 to 2
                                                                // shows the tab's own title.
                                                                if (mode != 0) {
                                                                    if (mode != 1) {
                                                                        if (mode == 2) {
                                                                            ((TypefaceTextView)this.bindings.markSection).setText(this.getString(R.string.specific_skill_group_config_tab_modal_title));
                                                                        } else {
                                                                            ((TypefaceTextView)this.bindings.markSection).setText(this.tab.getTitle());
                                                                        }
                                                                    } else {
                                                                        ((TypefaceTextView)this.bindings.markSection).setText(this.getString(R.string.standard_group_config_tab_modal_title));
                                                                    }
                                                                } else {
                                                                    ((TypefaceTextView)this.bindings.markSection).setText(this.getString(R.string.skill_group_config_tab_modal_title));
                                                                }

                                                                ((LinearLayout)this.bindings.daoSession).setOnClickListener(new SelectAllClickListener(this, (byte)0));
                                                                // Both item listeners are set on the adapter before
                                                                // it is attached to the list. The list itself gets
                                                                // no item click listener. The context check box is
                                                                // made unclickable and unchecked, so its state is
                                                                // set from code, as updateSelectAllState does.
                                                                StandardSkillWeighingAdapter newAdapter = new StandardSkillWeighingAdapter(this.context, this.skillItems);
                                                                this.adapter = newAdapter;
                                                                newAdapter.checkChangeListener = this.itemCheckListener;
                                                                newAdapter.textWatcherFactory = this.itemSelectedListener;
                                                                ((ListView)this.bindings.documentBody).setAdapter(newAdapter);
                                                                ((ListView)this.bindings.documentBody).setOnItemClickListener(null);
                                                                ((LinearLayout)this.bindings.outputFile).setOnClickListener(this.selectAllClickListener);
                                                                ((CheckBox)this.bindings.context).setClickable(false);
                                                                ((CheckBox)this.bindings.context).setChecked(false);
                                                                // Prompt and empty-message texts by mode; any other
                                                                // mode leaves both as the layout defines them.
                                                                switch(this.self.mode) {
                                                                    case 0:
                                                                        ((TypefaceTextView)this.bindings.styleList).setText(this.context.getString(R.string.select_modal_select_skills));
                                                                        ((TypefaceTextView)this.bindings.groupSection).setText(this.getString(R.string.select_modal_select_skills_empty_message_apps));
                                                                        break;
                                                                    case 1:
                                                                        ((TypefaceTextView)this.bindings.styleList).setText(this.context.getString(R.string.select_modal_select_standards));
                                                                        ((TypefaceTextView)this.bindings.groupSection).setText(this.getString(R.string.select_modal_select_standards_empty_message_apps));
                                                                        break;
                                                                    case 2:
                                                                        ((TypefaceTextView)this.bindings.styleList).setText(this.context.getString(R.string.select_modal_select_specific_skills));
                                                                        ((TypefaceTextView)this.bindings.groupSection).setText(this.getString(R.string.select_modal_select_specific_skills_empty_message_apps));
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }

                                                                // The group colour is passed to the adapter and also
                                                                // used for the one-pixel dividers, one text colour
                                                                // and the check box background.
                                                                int color = this.group.getGroupColor();
                                                                this.adapter.groupColor = color;
                                                                ((ListView)this.bindings.documentBody).setDivider(new ColorDrawable(color));
                                                                ((ListView)this.bindings.documentBody).setDividerHeight(1);
                                                                ((TypefaceTextView)this.bindings.attendanceSection).setTextColor(color);
                                                                // mutate() gives this check box its own drawable
                                                                // state, so the multiply filter does not tint other
                                                                // views that share the same drawable.
                                                                Drawable background = ((CheckBox)this.bindings.context).getBackground();
                                                                if (background != null) {
                                                                    background.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                                                                }

                                                                return this.rootLayout;
                                                            }

                                                            missingId = R.id.txt_weighing_total;
                                                        } else {
                                                            missingId = R.id.txt_title;
                                                        }
                                                    } else {
                                                        missingId = R.id.txt_standard_skill_weight;
                                                    }
                                                } else {
                                                    missingId = R.id.txt_select_all;
                                                }
                                            } else {
                                                missingId = R.id.txt_no_standard_skill_items;
                                            }
                                        } else {
                                            missingId = R.id.tv_standard_skill_selector_label;
                                        }
                                    } else {
                                        missingId = R.id.lv_standard_skill;
                                    }
                                } else {
                                    missingId = R.id.ll_weighing_total;
                                }
                            } else {
                                missingId = R.id.ll_share_structure_items;
                            }
                        } else {
                            missingId = R.id.ll_select_all;
                        }
                    } else {
                        missingId = R.id.ll_back;
                    }
                } else {
                    missingId = R.id.line;
                }
            } else {
                missingId = R.id.layout_title;
            }
        } else {
            missingId = R.id.cb_select_all;
        }

        // Converts the missing ID into its full resource name for the report.
        String resourceName = view.getResources().getResourceName(missingId);
        ErrorReporter.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    /**
     * tabConfiguration is rebuilt from the tab on every resume. A new loading task for the mode is
     * then started each time, with CalendarEventsTask built with 0 or 1 for modes 0 and 2.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.tabConfiguration = TabConfiguration.fromTab(this.tab);
        switch(this.self.mode) {
            case 0:
                (new CalendarEventsTask(this, 0)).execute();
                return;
            case 1:
                (new AsyncDataTask(this)).execute();
                return;
            case 2:
                (new CalendarEventsTask(this, 1)).execute();
            default:
        }
    }

    /**
     * Sums the values that ValueMapper2 built with 9 maps from each item. The Collections2
     * transform is a lazy view, so the mapping runs during this loop. An empty list gives 0.0.
     */
    public final Double getTotalPercentage() {
        Double total = 0.0D;

        for (Double value : (Iterable<Double>)com.google.common.collect.Collections2.transform(this.skillItems, new ValueMapper2((byte)9))) {
            total = value + total;
        }

        return total;
    }

    /**
     * Returns Skill objects taken from the group's GroupSkill entries, sorted by
     * Skill.SkillComparator. Mode 0 reads getGroupSkills and any other mode reads
     * getSpecificSkills.
     */
    public final ArrayList getSkillIds(int mode) {
        ArrayList skills = new ArrayList<>();
        if (mode == 0) {
            // Resetting first makes the following getter reload the relation instead of returning
            // a list cached on the group.
            this.group.resetGroupSkills();
            ArrayList groupSkills = this.group.getGroupSkills();
            for (Object groupSkill : groupSkills) {
                skills.add(((GroupSkill)groupSkill).getSkill());
            }
        } else {
            this.group.resetGroupSkills();
            ArrayList groupSkills = this.group.getSpecificSkills();
            for (Object groupSkill : groupSkills) {
                skills.add(((GroupSkill)groupSkill).getSkill());
            }
        }

        Collections.sort(skills, Skill.SkillComparator);
        return skills;
    }

    /**
     * Returns the group's Standard objects, reloaded after resetGroupStandards and sorted by
     * Standard.StandardComparator.
     */
    public final ArrayList getStandardIds() {
        ArrayList standards = new ArrayList<>();
        this.group.resetGroupStandards();

        for (GroupStandard groupStandard : (List<GroupStandard>)this.group.getGroupStandards()) {
            standards.add(groupStandard.getStandard());
        }

        Collections.sort(standards, Standard.StandardComparator);
        return standards;
    }

    /**
     * Splits 100 evenly: share is 100 divided by the number of items filterSelected keeps, and
     * every item whose flag is set receives it. Example: three kept items get 33.333... each. When
     * none are kept, the double division gives Infinity instead of throwing.
     */
    public final void redistributePercentages() {
        ArrayList items = this.skillItems;
        Double share = 100.0D / filterSelected(items).size();

        for (Object item : items) {
            TypedValue2 value = (TypedValue2)item;
            if (value.flag) {
                value.decimal = share;
            }
        }

    }

    /**
     * Shows the running total with a space and percent sign. Example: three items of 33.333... sum
     * to 99.999..., which formats as "100 %".
     */
    public final void updatePercentageLabel() {
        String label = this.percentFormat.format(this.getTotalPercentage());
        label = CommonHelpers.concat(label, " %");
        ((TypefaceTextView)this.bindings.annotationSection).setText(label);
    }

    /**
     * Checks the box only when every item passes FilterPredicate2 built with 24. An empty list
     * counts as all passing, since 0 equals 0. The total label is refreshed on every call.
     */
    public final void updateSelectAllState() {
        FilterPredicate2 predicate = new FilterPredicate2((byte)24);
        ArrayList items = this.skillItems;
        java.util.Collection filtered = CollectionUtils.filteredCollectionAnd(items, predicate);
        boolean allSelected = filtered.size() == items.size();
        ((CheckBox)this.bindings.context).setChecked(allSelected);
        this.updatePercentageLabel();
    }
}
