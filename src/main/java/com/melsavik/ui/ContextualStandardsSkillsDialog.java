/*
 * Shows a small floating dialog that describes either the skills or standards linked to a grid
 * column, or one group skill or group standard together with the columns related to it.
 * newInstance packs the group, column config, kind and screen position into the fragment
 * arguments. onCreate reads them back into fields. onCreateView binds the layout, loads rows
 * through the application's DaoSession, fills the title and the related-column list, and wires the
 * four menu listeners. Positioning goes through a DialogLayoutListener registered on the bound
 * body view, and the dismiss callback runs from onDismiss.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that allows to edit skill on a skill-column. It also allows to
 * configure the weight of this skill on marks formula
 */
public class ContextualStandardsSkillsDialog extends BaseDialogFragment {

    /**
     * Set in onCreateView only after every required child view was found; its field names are used
     * as they stand, and each one is cast to its view type where it is used.
     */
    public AttachmentBinding binding;
    public Context context;
    /**
     * Taken from the application object in onCreateView, which must therefore be an AppCommons.
     */
    public DaoSession daoSession;
    public Group group;
    public GroupSkill groupSkill;
    public GroupStandard groupStandard;
    public ColumnConfig columnConfig;
    /**
     * Read from the "Type" argument; it stays 0 when the key is absent, which selects the skill
     * title branch in onCreateView.
     */
    public int type;
    /**
     * Kept on the fragment after being added as a layout change listener to the bound body view;
     * it is built with this dialog instance.
     */
    public DialogLayoutListener locationListener;
    /**
     * The same view as the inflated root, cast to LinearLayout; onCreateView returns it.
     */
    public LinearLayout rootView;

    /**
     * Location used to position the dialog
     */
    public int[] locations;

    /**
     * Creates a new instance of this dialog
     */
    public static ContextualStandardsSkillsDialog newInstance(Group group, ColumnConfig columnConfig, int type, int[] locations, TabPresenterRunnable dismissCallback) {
        // The local name shadows the instance field self; the callback is stored on the new object
        // directly, so it is not part of the saved arguments.
        final ContextualStandardsSkillsDialog self = new ContextualStandardsSkillsDialog();

        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        args.putSerializable("ColumnConfig", columnConfig);
        args.putInt("Type", type);
        args.putIntArray("locations", locations);

        self.dismissCallback = dismissCallback;

        self.setArguments(args);
        return self;
    }

    /**
     * Must stay declared above the four listener fields: instance initializers run in textual
     * order, so placing it below them would hand each listener a null dialog.
     */
    public final ContextualStandardsSkillsDialog self = this;
    /**
     * Run after the dialog is dismissed; null means there is nothing to notify.
     */
    public Runnable dismissCallback = null;

    /**
     * Listener for the edit column button when a skill is shown
     */
    public final StandardSkillMenuClickListener skillClickListener = new StandardSkillMenuClickListener(self, (byte) 0);

    /**
     * Listener for the edit column button when a standard is shown
     */
    public final StandardSkillMenuClickListener standardClickListener = new StandardSkillMenuClickListener(self, (byte) 1);

    /**
     * Listener for the edit weightings button when a skill is shown
     */
    public final StandardSkillMenuClickListener skillEditListener = new StandardSkillMenuClickListener(self, (byte) 2);

    /**
     * Listener for the edit weightings button when a standard is shown
     */
    public final StandardSkillMenuClickListener standardEditListener = new StandardSkillMenuClickListener(self, (byte) 3);

    /**
     * Prepares the arguments for this dialog
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title in this dialog
        setStyle(1, R.style.GridDefaultDialog);

        // Get the group
        if (self.getArguments() != null && self.getArguments().containsKey("Group")) {
            // Each argument is read only when its key exists; otherwise the field keeps its
            // default, which is null, or 0 for type.
            group = (Group) self.getArguments().getSerializable("Group");
        }

        // Get the position to show the dialog
        if (self.getArguments() != null && self.getArguments().containsKey("locations")) {
            locations = self.getArguments().getIntArray("locations");
        }

        // Get the column configuration only when the lanucher is a column
        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfig")) {
            columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
        }

        // Get the skill only when the launcher is a skill
        if (self.getArguments() != null && self.getArguments().containsKey("GroupSkill")) {
            // newInstance never puts the GroupSkill or GroupStandard keys, so for dialogs built
            // through it these two fields stay null and their branches in onCreateView are
            // skipped.
            groupSkill = (GroupSkill) self.getArguments().getSerializable("GroupSkill");
        }

        // Get the standard only when the launcher is a standard
        if (self.getArguments() != null && self.getArguments().containsKey("GroupStandard")) {
            groupStandard = (GroupStandard) self.getArguments().getSerializable("GroupStandard");
        }

        // Get the kind of items to show: skills (0) or standards (1)
        if (self.getArguments() != null && self.getArguments().containsKey("Type")) {
            type = self.getArguments().getInt("Type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remove the background and the force the window to be the same size
        // than the content
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the dim flag and using a transparent background leave only the inflated layout
        // visible, without a shaded screen behind it.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The whole window starts invisible, and onCreateView never sets it visible again.
        getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);

        // The application context is kept rather than the activity, and it is also the object cast
        // to AppCommons below.
        context = getActivity().getApplicationContext();

        // Create the view
        View rootViewBase = inflater.inflate(R.layout.dlgfragment_contextual_standards_skills, container, false);

        // Bind the child views, remembering the first one that is missing
        AttachmentBinding viewBinding = null;
        // missingId is moved to each view's id just before that view is looked up, so when the
        // chain stops it names the first view not found; for example, if layout_title is absent
        // the error names layout_title, not the arrow.
        int missingId = R.id.iv_triangle_arrow;
        AppCompatImageView ivTriangleArrow = (AppCompatImageView) ViewFinder.findChildViewById(rootViewBase, R.id.iv_triangle_arrow);
        if (ivTriangleArrow != null) {
            missingId = R.id.layout_title;
            RelativeLayout layoutTitle = (RelativeLayout) ViewFinder.findChildViewById(rootViewBase, R.id.layout_title);
            if (layoutTitle != null) {
                missingId = R.id.line;
                View line = ViewFinder.findChildViewById(rootViewBase, R.id.line);
                if (line != null) {
                    LinearLayout rootLayout = (LinearLayout) rootViewBase;
                    missingId = R.id.lv_associated_columns;
                    ListView lvAssociatedColumns = (ListView) ViewFinder.findChildViewById(rootViewBase, R.id.lv_associated_columns);
                    if (lvAssociatedColumns != null) {
                        missingId = R.id.rl_related_columns;
                        RelativeLayout rlRelatedColumns = (RelativeLayout) ViewFinder.findChildViewById(rootViewBase, R.id.rl_related_columns);
                        if (rlRelatedColumns != null) {
                            missingId = R.id.tv_description;
                            TypefaceTextView tvDescription = (TypefaceTextView) ViewFinder.findChildViewById(rootViewBase, R.id.tv_description);
                            if (tvDescription != null) {
                                missingId = R.id.txt_edit_column;
                                TypefaceTextView txtEditColumn = (TypefaceTextView) ViewFinder.findChildViewById(rootViewBase, R.id.txt_edit_column);
                                if (txtEditColumn != null) {
                                    missingId = R.id.txt_edit_weightings;
                                    TypefaceTextView txtEditWeightings = (TypefaceTextView) ViewFinder.findChildViewById(rootViewBase, R.id.txt_edit_weightings);
                                    if (txtEditWeightings != null) {
                                        // rootLayout fills two of the constructor's slots.
                                        viewBinding = new AttachmentBinding(rootLayout, ivTriangleArrow, layoutTitle, line, rootLayout,
                                                lvAssociatedColumns, rlRelatedColumns, tvDescription, txtEditColumn, txtEditWeightings);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (viewBinding == null) {
            // The return only matters if the reporter call returns instead of throwing; it stops
            // the method before any field is assigned from a null binding.
            ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootViewBase.getResources().getResourceName(missingId)));
            return null;
        }
        binding = viewBinding;
        rootView = (LinearLayout) rootViewBase;

        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

        // Register on rootView to be notified when the rootView is drawn (it
        // can be rendered before the dialog is actually shown)
        locationListener = new DialogLayoutListener(self);
        ((LinearLayout) binding.documentBody).addOnLayoutChangeListener(locationListener);

        // The group is dereferenced without a null check here and in the standard branch, so a
        // group must be passed whenever a skill or standard is shown.
        if (groupSkill != null) {
            // Show the title section only for gradable groups that aren't read only
            if (group.isEnabled() && !group.isReadOnly()) {
                ((RelativeLayout) binding.daoSession).setVisibility(View.VISIBLE);
                ((View) binding.outputFile).setVisibility(View.VISIBLE);
            }

            // A group skill restored without its session (after the process was ended) has no skill
            // to name: the title stays empty.
            if (groupSkill.getSkill() != null) {
                // The coloured span covers the code plus the next character, so a code "S1"
                // colours positions 0 to 3. A null colour falls back to black, and the colour
                // string is parsed as is, without the '#' prefix that the column branch below
                // adds.
                String title = StringUtils.join(groupSkill.getSkill().getCode(), " ", groupSkill.getSkill().getDescription() != null ? groupSkill.getSkill().getDescription() : "");
                SpannableString spannableTitle = new SpannableString(title);
                spannableTitle.setSpan(new ForegroundColorSpan(groupSkill.getSkill().getColor() != null ? Color.parseColor(groupSkill.getSkill().getColor()) : Color.BLACK), 0, groupSkill.getSkill().getCode().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TypefaceTextView) binding.attendanceSection).setText(spannableTitle);
            }
            ((TypefaceTextView) binding.markSection).setOnClickListener(skillClickListener);
            ((TypefaceTextView) binding.annotationSection).setOnClickListener(skillEditListener);

            // The reload happens after the title and listeners are set, so the title uses the
            // passed object while the column list uses the reloaded one.
            if (groupSkill.getSkill() != null) {
                // Reload the skill from the database when it isn't attached
                if (!groupSkill.isLoaded()) {
                    Long groupSkillId = groupSkill.getId();
                    if (groupSkillId != null && groupSkillId > 0) {
                        // A null id, or one of 0 or below, means no load is tried.
                        groupSkill = daoSession.getGroupSkillDao().load(groupSkillId);
                    }
                }
                ArrayList groupSkillRelatedList = groupSkill.getColumns(context);
                // With no related columns there is nothing to weight, so the edit weightings
                // button is hidden and the list section keeps its layout state.
                if (!groupSkillRelatedList.isEmpty()) {
                    MultiTypeListAdapter groupSkillRelatedAdapter = new MultiTypeListAdapter(context, groupSkillRelatedList, (byte) 0);
                    ((ListView) binding.styleList).setAdapter(groupSkillRelatedAdapter);
                    ((ListView) binding.styleList).setVisibility(View.VISIBLE);
                    ((RelativeLayout) binding.groupSection).setVisibility(View.VISIBLE);
                } else {
                    ((TypefaceTextView) binding.annotationSection).setVisibility(View.GONE);
                }
            }
        }

        // Runs after the skill branch, so if both a skill and a standard are present, the
        // standard's listeners replace the skill's, and its title replaces the skill title when
        // the standard is set.
        if (groupStandard != null) {
            if (groupStandard.getId() != null && groupStandard.getId() > 0) {
                // The stored row replaces the passed object only when it is found; otherwise the
                // passed one is kept.
                GroupStandard groupStandardDb = daoSession.getGroupStandardDao().load(groupStandard.getId());
                if (groupStandardDb != null) {
                    groupStandard = groupStandardDb;
                }
            }

            // Show the title section only for gradable groups that aren't read only
            if (group.isEnabled() && !group.isReadOnly()) {
                ((RelativeLayout) binding.daoSession).setVisibility(View.VISIBLE);
                ((View) binding.outputFile).setVisibility(View.VISIBLE);
            }
            ((TypefaceTextView) binding.markSection).setOnClickListener(standardClickListener);
            ((TypefaceTextView) binding.annotationSection).setOnClickListener(standardEditListener);

            // Unlike the skill title, this one has no coloured span; the code and description are
            // joined with a single space.
            if (groupStandard.getStandard() != null) {
                ((TypefaceTextView) binding.attendanceSection).setText(groupStandard.getStandard().getCode() + " " + groupStandard.getStandard().getDescription());
                ArrayList groupStandardRelatedList = groupStandard.getColumns();
                if (!groupStandardRelatedList.isEmpty()) {
                    MultiTypeListAdapter standardRelatedAdapter = new MultiTypeListAdapter(context, groupStandardRelatedList, (byte) 0);
                    ((ListView) binding.styleList).setAdapter(standardRelatedAdapter);
                    ((ListView) binding.styleList).setVisibility(View.VISIBLE);
                    ((RelativeLayout) binding.groupSection).setVisibility(View.VISIBLE);
                } else {
                    ((TypefaceTextView) binding.annotationSection).setVisibility(View.GONE);
                }
            }
        }

        // The column title replaces any title set above. Distinct skill acronyms are kept in
        // first-seen order with the colour of their first skill, so two skills sharing an acronym
        // show once.
        if(type == 0 && columnConfig != null) {
            List<String> names = new ArrayList<>();
            List<String> colors = new ArrayList<>();
            for (Skill sk: columnConfig.getSkills()){
                String alias = sk.getAcronym();
                if(!names.contains(alias)) {
                    names.add(alias);
                    colors.add(sk.getColor());
                }
            }
            // Each name is prefixed with a space and the leading one is trimmed off, so the names
            // AB and C give "AB C".
            String standards = "";
            for (String st: names) {
                standards = standards.concat(" " + st);
            }
            standards = standards.trim();
            SpannableString spannableTitle = new SpannableString(standards);
            int currentSubString = 0;
            int currentColorPosition = 0;
            for (String standard : names){
                // Each span starts at the name and reaches one past it to cover the following
                // space, clamped to the text length for the last name; for "AB C" the spans are 0
                // to 3 and 3 to 4.
                int stringSize = Math.min(currentSubString + standard.length() + 1, standards.length());
                if (currentColorPosition < colors.size()){
                    if (colors.get(currentColorPosition)!=null){
                        String skillColorString = colors.get(currentColorPosition);
                        // Stored colours may lack the leading '#' that Color.parseColor needs, so
                        // one is added: FF0000 becomes #FF0000. A null colour leaves that name
                        // uncoloured.
                        if (!skillColorString.contains("#")){
                            skillColorString = "#".concat(skillColorString);
                        }
                        spannableTitle.setSpan(
                                new ForegroundColorSpan(Color.parseColor(skillColorString)),
                                currentSubString,
                                stringSize,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    }
                }
                // Advances by the name plus its separator, which matches where the next name
                // starts in the joined text.
                currentSubString = currentSubString + standard.length() + 1;
                currentColorPosition++;
            }
            // An empty result leaves the earlier title untouched.
            if (spannableTitle.length() > 0){
                ((TypefaceTextView) binding.attendanceSection).setText(spannableTitle);
            }
        }
        // Null codes are skipped; unlike the skill case, the text is set even when the result is
        // empty.
        if(type == 1 && columnConfig != null) {
            String standards = "";
            for (Standard st: columnConfig.getStandards()) {
                if(st.getCode() != null)
                    standards = StringUtils.append(standards, " ", st.getCode());
            }
            standards = standards.trim();
            ((TypefaceTextView) binding.attendanceSection).setText(standards);
        }



        return rootView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The callback runs after the base class's dismiss handling.
        if (dismissCallback != null) dismissCallback.run();
    }
}
