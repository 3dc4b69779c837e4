/*
 * Shows one section of a planning as an editable card. Types 0 and 1 show a title and body text.
 * Type 2 shows lists of non-evaluable and evaluable activities, with the skills and standards they
 * link to. The constructor inflates the layout, checks that every required child exists, binds the
 * children into a RubricGridValueBinding, and wires text, focus and click listeners. The section
 * is found through the SectionViewHolder tag and loaded again from the DAO on each lookup, so the
 * host must set that tag, the callback and the fragment fields before menu actions run. Copy and
 * paste share a section through the ClipboardHolder singleton.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.FileRelation;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardSkill;
import com.melsavik.widget.IconFilesView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningSectionActivitySubitemView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import androidx.fragment.app.Fragment;

/**
 * Display settings live in public fields. The setters change a field and then reapply the affected
 * part of the layout, while a direct write to a field only shows up at the next refresh call.
 */
public final class PlanningSectionView extends RelativeLayout {
    /**
     * Always this same view; the methods below use it in place of this.
     */
    public final PlanningSectionView self = this;
    /**
     * Holds the child views found in the constructor. Every method reaches its children through
     * it, and it is set only once all of them were found.
     */
    public final RubricGridValueBinding binding;
    /**
     * Picks the layout: 0 and 1 show the text fields, 2 shows the activity lists, and 1 also gets
     * a tinted background in applyGroupColor.
     */
    public int type;
    /**
     * When true, the add-activity button is hidden and a pasted section is inserted without a
     * confirmation dialog.
     */
    public boolean template;
    public boolean editable;
    public int groupColor;
    /**
     * Number of files linked to the section; the files badge is visible only while this is above
     * zero.
     */
    public int filesCount;
    /**
     * Null until setPlanningCallback is called; while it is null the add-activity, resources and
     * save-on-paste steps are skipped.
     */
    public PlanningEditCallback callback;
    public boolean dirty = false;
    public boolean showDivider = true;
    /**
     * Must be set by the host before menu actions run; dialogs are shown on this manager.
     */
    public androidx.fragment.app.FragmentManager fragmentManager = null;
    /**
     * Host fragment, used for strings, its parent fragment manager and the paste confirmation
     * dialog.
     */
    public Fragment fragmentState = null;
    /**
     * Passed as the lifecycle owner of each fragment result listener and handed on to the activity
     * rows.
     */
    public FragmentActivity appContext = null;
    public final Context context;
    /**
     * Supplies isPaidUser, which gates the resources action in handleMenuItem.
     */
    public final AppFlags flags;
    /**
     * Kept in a field so setTitle and setContent can detach this exact instance while they change
     * the text.
     */
    public final TextWatcher inputWatcher;
    /**
     * Shared clipboard: copy stores a section in its target field and paste reads it back,
     * possibly from another section view.
     */
    public final ClipboardHolder appState;
    /**
     * Same object as this; applyGroupColor paints its background.
     */
    public final PlanningSectionView root;

    /**
     * Builds the watcher attached to both text fields; called once, in the constructor, and stored
     * in inputWatcher.
     */
    private TextWatcher getInputChanged() {
        return new TextChangeHandler(this, (byte) 17);
    }

    /**
     * Builds the focus listener shared by the title and body fields.
     */
    private View.OnFocusChangeListener getInputLostFocus() {
        return new FocusChangeListener(this, (byte) 17);
    }

    /**
     * There is no AttributeSet parameter, so the styled values read below come from the theme or
     * fall back to the default passed to each getter. If a required child view is missing,
     * construction fails with an exception that names that view.
     */
    public PlanningSectionView(Context context) {
        super(context, null);
        // The TypedArray is recycled in the finally block once its five values are read.
        TypedArray array = context.getTheme().obtainStyledAttributes(null, ResourceIdArrays.sliderAttrIds, 0, 0);
        // ViewGroups skip their own drawing by default; clearing this flag lets the invalidate
        // calls in the setters redraw the view.
        setWillNotDraw(false);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_planning_section_item, this);
        // Tracks the id of the view being looked up, for the error message below
        int missingId = R.id.contentLayout;
        // Each lookup first records its id in missingId. If a view is absent, the chain falls
        // through to the error below carrying the id of the first view not found. For example, a
        // missing title field gives a message naming et_planning_section_title.
        if ((LinearLayout) ViewFinder.findChildViewById(this, R.id.contentLayout) != null) {
            missingId = R.id.et_planning_section_content;
            EditText contentText = (EditText) ViewFinder.findChildViewById(this, R.id.et_planning_section_content);
            if (contentText != null) {
                missingId = R.id.et_planning_section_title;
                EditText titleText = (EditText) ViewFinder.findChildViewById(this, R.id.et_planning_section_title);
                if (titleText != null) {
                    missingId = R.id.planningSectionActivityContainer;
                    LinearLayout activityContainer = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityContainer);
                    if (activityContainer != null) {
                        missingId = R.id.planningSectionActivityEvaluableContainer;
                        LinearLayout evaluableContainer = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityEvaluableContainer);
                        if (evaluableContainer != null) {
                            missingId = R.id.planningSectionActivityEvaluableList;
                            LinearLayout evaluableList = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityEvaluableList);
                            if (evaluableList != null) {
                                missingId = R.id.planningSectionActivityNotEvaluableContainer;
                                LinearLayout notEvaluableContainer = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityNotEvaluableContainer);
                                if (notEvaluableContainer != null) {
                                    missingId = R.id.planningSectionActivityNotEvaluableList;
                                    LinearLayout notEvaluableList = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityNotEvaluableList);
                                    if (notEvaluableList != null) {
                                        missingId = R.id.planningSectionActivitySkillsList;
                                        PlanningSectionActivitySubitemView skillsView = (PlanningSectionActivitySubitemView) ViewFinder.findChildViewById(this, R.id.planningSectionActivitySkillsList);
                                        if (skillsView != null) {
                                            missingId = R.id.planningSectionActivityStandardSkillsContainer;
                                            LinearLayout standardSkillsContainer = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionActivityStandardSkillsContainer);
                                            if (standardSkillsContainer != null) {
                                                missingId = R.id.planningSectionActivityStandardsList;
                                                PlanningSectionActivitySubitemView standardsView = (PlanningSectionActivitySubitemView) ViewFinder.findChildViewById(this, R.id.planningSectionActivityStandardsList);
                                                if (standardsView != null) {
                                                    missingId = R.id.planning_section_divider;
                                                    View divider = ViewFinder.findChildViewById(this, R.id.planning_section_divider);
                                                    if (divider != null) {
                                                        missingId = R.id.planning_section_files;
                                                        IconFilesView filesView = (IconFilesView) ViewFinder.findChildViewById(this, R.id.planning_section_files);
                                                        if (filesView != null) {
                                                            missingId = R.id.planningSectionHandler;
                                                            View menuAnchor = ViewFinder.findChildViewById(this, R.id.planningSectionHandler);
                                                            if (menuAnchor != null) {
                                                                missingId = R.id.planningSectionTextContainer;
                                                                LinearLayout textContainer = (LinearLayout) ViewFinder.findChildViewById(this, R.id.planningSectionTextContainer);
                                                                if (textContainer != null) {
                                                                    missingId = R.id.rl_addPlanningSectionActivity;
                                                                    RelativeLayout addActivityButton = (RelativeLayout) ViewFinder.findChildViewById(this, R.id.rl_addPlanningSectionActivity);
                                                                    if (addActivityButton != null) {
                                                                        missingId = R.id.tv_add;
                                                                        // tv_add is only checked for presence; it is not
                                                                        // stored in the binding.
                                                                        if ((TypefaceTextView) ViewFinder.findChildViewById(this, R.id.tv_add) != null) {
                                                                            // Built only after every lookup succeeded, so no
                                                                            // binding field is null.
                                                                            binding = new RubricGridValueBinding(this, contentText, titleText, activityContainer, evaluableContainer, evaluableList, notEvaluableContainer, notEvaluableList, skillsView, standardSkillsContainer, standardsView, divider, filesView, menuAnchor, textContainer, addActivityButton);
                                                                            root = this;
                                                                            try {
                                                                                // The indices are positions in
                                                                                // ResourceIdArrays.sliderAttrIds. With no value set,
                                                                                // the view starts editable, with type 0, the app red
                                                                                // as group color, no files and not a template.
                                                                                editable = array.getBoolean(2, true);
                                                                                type = array.getInt(4, 0);
                                                                                groupColor = array.getColor(1, getContext().getColor(R.color.additio_red));
                                                                                filesCount = array.getColor(0, 0);
                                                                                template = array.getBoolean(3, false);
                                                                            } finally {
                                                                                array.recycle();
                                                                            }
                                                                            this.context = context;
                                                                            // Flags come from a shared instance, so every
                                                                            // section view sees the same paid-user state.
                                                                            flags = AppFlags.getInstance2();
                                                                            inputWatcher = getInputChanged();
                                                                            View.OnFocusChangeListener listener = getInputLostFocus();
                                                                            this.appState = ClipboardHolder.getInstance();
                                                                            // One focus listener and one watcher serve both
                                                                            // fields.
                                                                            titleText.setOnFocusChangeListener(listener);
                                                                            contentText.setOnFocusChangeListener(listener);
                                                                            // setTitle and setContent later detach and reattach
                                                                            // this same watcher instance.
                                                                            titleText.addTextChangedListener(inputWatcher);
                                                                            contentText.addTextChangedListener(inputWatcher);
                                                                            menuAnchor.setOnClickListener(new PlanningSectionClickListener(this, (byte) 0));
                                                                            // The fonts are loaded from assets on each
                                                                            // construction; the title gets the bold face and the
                                                                            // body the regular one.
                                                                            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
                                                                            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");
                                                                            titleText.setTypeface(boldFont, Typeface.NORMAL);
                                                                            contentText.setTypeface(regularFont, Typeface.NORMAL);
                                                                            // These run after the binding and the attribute
                                                                            // fields are set, because each of them reads both.
                                                                            // For type 2, refreshState may call
                                                                            // updateTemplateButton again.
                                                                            updateTypeLayout();
                                                                            updateTemplateButton();
                                                                            filesView.setOnClickListener(new PlanningSectionClickListener(this, (byte) 1));
                                                                            refreshState();
                                                                            applyGroupColor();
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; getResourceName turns the numeric id into
        // its full resource name for the message.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
        // If the reporter call returns, throw null raises a NullPointerException, so construction
        // never completes on this path.
        throw null;
    }

    /**
     * Values other than 0, 1 and 2 leave both containers as they were.
     */
    public final void updateTypeLayout() {
        if (type == 0 || type == 1) {
            ((LinearLayout) binding.textContainer).setVisibility(VISIBLE);
            binding.activityContainer.setVisibility(GONE);
        } else if (type == 2) {
            ((LinearLayout) binding.textContainer).setVisibility(GONE);
            binding.activityContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns null when the view has no SectionViewHolder tag or the tag's sectionId is null.
     * Otherwise it loads the section by id through the application's DAO session on every call,
     * which is why callers look it up again after the callback has changed the planning.
     */
    private PlanningSection getPlanningSection() {
        SectionViewHolder tag = (SectionViewHolder) self.getTag();
        if (tag != null) {
            Long id = tag.sectionId;
            if (id != null) {
                new PlanningSection();
                return (PlanningSection) ((AppCommons) context.getApplicationContext()).getDaoSession().getPlanningSectionDao().load(id);
            }
        }
        return null;
    }

    /**
     * Requires a SectionViewHolder tag on the view. The value is used as the section's index in
     * the planning's section list, as pasteSection shows.
     */
    private int getPlanningSectionPosition() {
        SectionViewHolder tag = (SectionViewHolder) self.getTag();
        return tag.position;
    }

    public String getContent() {
        return ((EditText) binding.contentText).getText().toString();
    }

    public int getFilesCount() {
        return filesCount;
    }

    public int getGroupColor() {
        return groupColor;
    }

    public PlanningEditCallback getOnPlanningSectionCallback() {
        return callback;
    }

    public boolean getShowDivider() {
        return showDivider;
    }

    public String getTitle() {
        return ((EditText) binding.titleText).getText().toString();
    }

    /**
     * The button is shown and clickable only for editable, non-template sections. Otherwise its
     * click listener is cleared as well as being hidden.
     */
    public final void updateTemplateButton() {
        boolean isTemplate = template;
        if (!isTemplate && editable) {
            ((RelativeLayout) binding.addActivityButton).setVisibility(VISIBLE);
            ((RelativeLayout) binding.addActivityButton).setOnClickListener(new PlanningSectionClickListener(this, (byte) 2));
        } else {
            ((RelativeLayout) binding.addActivityButton).setVisibility(GONE);
            ((RelativeLayout) binding.addActivityButton).setOnClickListener(null);
        }
    }

    /**
     * Handles the two add-activity menu choices, and any other id does nothing. Both choices need
     * the callback to be set.
     */
    public final void handleMenuAction(PlanningItemView planning, int actionId) {
        PlanningSection section = null;
        if (actionId == R.id.action_planningSection_noEvaluableActivity) {
            if (callback != null) {
                section = getPlanningSection();
                // For a virtual planning, the callback is run and asked for the planning, the
                // section list is refreshed, and the section is looked up again, because the first
                // lookup ran before those calls.
                if (planning.virtual) {
                    callback.onDone();
                    callback.getPlanning(self);
                    planning.refreshSections();
                    section = getPlanningSection();
                }
                // A new activity with only its type set is handed to the dialog together with the
                // section.
                PlanningSectionActivity planningSectionActivity = new PlanningSectionActivity();
                planningSectionActivity.setType(PlanningSectionActivity.TYPE_NOT_EVALUATIVE);
                BaseDialogFragment dialog = PlanningSectionActivityDialog.newInstance(
                        section,
                        planningSectionActivity);
                // The listener is registered before the dialog is shown. FragmentManager keeps one
                // listener per key, so this replaces any earlier listener for the same key,
                // including the one the evaluable branch sets.
                fragmentManager.setFragmentResultListener(
                        "RequestKeyPlanningSectionActivity",
                        appContext,
                        new PlanningCallbacks(this, (byte) 12));
                dialog.showSafely(fragmentManager);
            }
        } else if (actionId == R.id.action_planningSection_evaluableActivity) {
            if (callback != null) {
                section = getPlanningSection();
                if (planning.virtual) {
                    callback.onDone();
                    callback.getPlanning(self);
                    planning.refreshSections();
                    section = getPlanningSection();
                }
                // Without a section nothing happens. With one, an evaluable activity needs the
                // group to have at least one tab; otherwise an alert is shown and no dialog opens.
                if (section != null) {
                    if (section.getPlanning().getGroup().getTabs().isEmpty()) {
                        AlertDialogBuilder b = new AlertDialogBuilder(context, null);
                        b.showTwoLineMessage(
                                context.getString(R.string.alert),
                                context.getString(R.string.copy_group_structure_dialog_no_tabs));
                    } else {
                        PlanningSectionActivity planningSectionActivity = new PlanningSectionActivity();
                        planningSectionActivity.setType(PlanningSectionActivity.TYPE_EVALUATIVE);
                        BaseDialogFragment dialog = PlanningSectionActivityDialog.newInstance(section, planningSectionActivity);
                        fragmentManager.setFragmentResultListener(
                                "RequestKeyPlanningSectionActivity",
                                appContext,
                                new DragHost(this, (byte) 26));
                        dialog.showSafely(fragmentManager);
                    }
                }
            }
        }
    }

    /**
     * Dispatches the section menu: resources, delete, copy and paste. The position and section are
     * read up front, before any callback can change the planning.
     */
    public final void handleMenuItem(androidx.fragment.app.FragmentManager fragmentManager, Fragment host, PlanningItemView planningView, int actionId) {
        int sectionPosition = getPlanningSectionPosition();
        PlanningSection planningSection = getPlanningSection();
        fragmentState.getParentFragmentManager();
        if (actionId == R.id.action_planningsection_resources) {
            // Non-paid users get an alert with a subscription button instead of the resources
            // dialog, and the method returns there.
            if (!flags.isPaidUser()) {
                DialogClickListener4 b = new DialogClickListener4(fragmentManager, (byte) 3);
                new AlertDialogBuilder(context, b).showCustomDialog(host.getString(
                        R.string.alert),
                        host.getString(R.string.feature_not_available),
                        host.getString(R.string.ok),
                        host.getString(R.string.subscription_more_info_button));
                return;
            }
            PlanningEditCallback callback = this.callback;
            if (callback != null) {
                // As in handleMenuAction, a virtual planning first runs through the callback and
                // the section is loaded again before the dialog gets it.
                if (planningView.virtual) {
                    callback.onDone();
                    this.callback.getPlanning(self);
                    planningSection = getPlanningSection();
                }
                BaseDialogFragment dialog = RelatedFilesFragment.newInstance(planningSection, null);
                // The files dialog reports back under its own key, with appContext as the
                // lifecycle owner.
                fragmentManager.setFragmentResultListener(
                        "RequestKeyFileRelationsList",
                        appContext,
                        new SaveCallback(this, (byte) 6));
                dialog.showSafely(fragmentManager);
            }
        } else if (actionId == R.id.action_planningsection_delete) {
            // The delete listener receives the planning view and the position captured above,
            // because the user confirms later.
            ConfirmDialogListener2 h = new ConfirmDialogListener2(this, planningView, sectionPosition);
            AlertDialogBuilder b2 = new AlertDialogBuilder(context, h);
            b2.showYesNoDialog(
                    context.getString(R.string.alert),
                    context.getString(R.string.planning_section_delete_message));
        } else {
            ClipboardHolder appState = this.appState;
            if (actionId == R.id.action_planningsection_copy) {
                // The clipboard holds a reference to the section object; pasteSection makes the
                // duplicate when it pastes.
                appState.target = planningSection;
                Toast toast = Toast.makeText(context, context.getString(R.string.planning_section_copied), Toast.LENGTH_SHORT);
                toast.show();
            } else if (actionId == R.id.action_planningsection_paste) {
                PlanningSection copiedSection = (PlanningSection) appState.target;
                // Template sections, and sections with no evaluable activities, are pasted at
                // once. Otherwise the user confirms first through DialogClickHandler2.
                if (template) {
                    pasteSection(planningView, copiedSection, true);
                } else if (copiedSection.getEvaluableActivities().size() == 0) {
                    pasteSection(planningView, copiedSection, true);
                } else {
                    DialogClickHandler2 pasteDialogListener = new DialogClickHandler2(this, planningView, copiedSection, (byte) 3);
                    AlertDialogBuilder builder = new AlertDialogBuilder(fragmentState, pasteDialogListener);
                    builder.showYesNoDialog(
                            fragmentState.getString(R.string.alert),
                            fragmentState.getString(R.string.paste_planning_section_with_activities_alert_message));
                }
            }
        }
    }

    /**
     * Inserts a copy of section right after this one. save decides whether the source's activities
     * are also copied into the database.
     */
    public final void pasteSection(PlanningItemView plannings, PlanningSection section, boolean save) {
        int position = getPlanningSectionPosition();
        PlanningSection copy = PlanningSection.copyOf(section);
        // A new random GUID keeps the copy, and the file relations made for it, apart from the
        // source.
        copy.setGuid(UUID.randomUUID().toString());
        // Each file relation is duplicated for the new GUID and inserted at once, before the
        // callback runs and outside the transaction below.
        List<FileRelation> sectionFileRelations = section.getFileRelations(context);
        if (sectionFileRelations != null) {
            for (FileRelation relation : sectionFileRelations) {
                FileRelation copiedRelation = relation.copyFor(context, relation.getFile(), copy.getGuid());
                ((AppCommons) context.getApplicationContext()).getDaoSession().getFileRelationDao().insert(copiedRelation);
            }
        }
        List<PlanningSection> planningSections = plannings.getPlanningSections();
        // Example: if this section is at position 2, the copy goes in at index 3 and the later
        // sections shift down by one.
        int insertIndex = position + 1;
        planningSections.add(insertIndex, copy);
        PlanningEditCallback cb = callback;
        if (cb != null) {
            // Activities are copied only after onDone, and only when the callback returns a
            // planning and save is true.
            cb.onDone();
            if (callback.getPlanning(self) != null && save) {
                AppCommons app = (AppCommons) context.getApplicationContext();
                SQLiteDatabase database = app.getDaoSession().getDatabase();
                // The activity copies run in one transaction. setTransactionSuccessful is reached
                // only if copying finishes, and endTransaction in the finally block then commits,
                // or rolls back after an exception.
                database.beginTransaction();
                try {
                    // The list is read again from plannings, and the section now at insertIndex
                    // receives the activities.
                    List<PlanningSection> planningSections2 = plannings.getPlanningSections();
                    PlanningSection target = planningSections2.get(insertIndex);
                    target.copyActivitiesFrom(context, section.getActivities());
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
                plannings.refreshSections();
                plannings.refreshGroupDetails();
            }
        }
        // Posted to the planning view, so the runnable runs on the UI thread after this method
        // returns, using the original position.
        AnchorOffsetRunnable runnable = new AnchorOffsetRunnable(plannings, position, (byte) 4);
        plannings.post(runnable);
    }

    /**
     * With a menu id, the call goes straight to handleMenuItem. Without one, an editable section
     * opens its menu as a list dialog beside the handle, and a non-editable section does nothing.
     */
    public final void openResourcesOrDispatch(PlanningItemView view, Integer menuItemId) {
        androidx.fragment.app.FragmentManager fragmentManager = fragmentState.getParentFragmentManager();
        if (menuItemId != null) {
            handleMenuItem(fragmentManager, fragmentState, view, menuItemId);
        } else if (editable) {
            // Resources are offered only when the planning is not a template.
            boolean resourcesEnabled = !view.template;
            View anchor = self.binding.menuAnchor;
            ListDialogFragment fragment = new ListDialogFragment();
            Bundle bundle = new Bundle();
            int[] location = new int[2];
            // getLocationOnScreen fills x then y. Adding the width, for example a left of 40 and a
            // width of 24, gives an x of 64.
            anchor.getLocationOnScreen(location);
            // Position the menu at the right edge of the anchor
            location[0] = anchor.getWidth() + location[0];
            bundle.putIntArray("locations", location);
            bundle.putBoolean("resourcesEnabled", resourcesEnabled);
            fragment.setArguments(bundle);
            // ListBinding receives the fragment, manager and planning view, and is attached to the
            // fragment before it is shown.
            ListBinding resultListener = new ListBinding(this, fragment, fragmentManager, view);
            fragment.binding = resultListener;
            fragment.showSafely(fragmentManager);
        }
    }

    /**
     * Pushes groupColor to the title, the files badge and every activity row. Type 1 adds a light
     * tint and a colored divider; every other type gets a transparent background and a gray
     * divider.
     */
    public final void applyGroupColor() {
        View[] contentViews = new View[4];
        contentViews[0] = (EditText) binding.titleText;
        contentViews[1] = (LinearLayout) binding.evaluableList;
        contentViews[2] = (LinearLayout) binding.notEvaluableList;
        contentViews[3] = binding.divider;

        ((EditText) contentViews[0]).setTextColor(groupColor);

        IconFilesView fileView = (IconFilesView) binding.filesView;
        fileView.setTextColor(Color.WHITE);
        fileView.setBadgeColor(groupColor);
        fileView.setIconColor(groupColor);

        LinearLayout notEvaluableList = (LinearLayout) contentViews[2];
        for (int i = 0; i < notEvaluableList.getChildCount(); i++) {
            // The cast assumes both lists hold only PlanningSectionItemView children, which is
            // what refreshSubitems adds.
            PlanningSectionItemView child = (PlanningSectionItemView) notEvaluableList.getChildAt(i);
            child.setGroupColor(groupColor);
        }

        LinearLayout evaluableList = (LinearLayout) contentViews[1];
        for (int i = 0; i < evaluableList.getChildCount(); i++) {
            PlanningSectionItemView child = (PlanningSectionItemView) evaluableList.getChildAt(i);
            child.setGroupColor(groupColor);
        }

        if (type == 1) {
            float alphaValue = 0.15f;
            // withAlpha applies 0.15 as the alpha of groupColor, giving a faint tint of the same
            // hue.
            int alphaBgColor = AppUtils.withAlpha(groupColor, alphaValue);
            root.setBackgroundColor(alphaBgColor);

            View dividerView = contentViews[3];
            dividerView.setBackgroundColor(groupColor);

            ViewGroup.LayoutParams paramsObj = dividerView.getLayoutParams();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) paramsObj;
            // The divider's parent must be a LinearLayout for this cast. Margins are in pixels, so
            // this leaves two pixels below the divider.
            linearParams.setMargins(0, 0, 0, 2);
        } else {
            root.setBackgroundColor(Color.TRANSPARENT);

            View dividerView = contentViews[3];
            int grayColor = context.getColor(R.color.planning_gray);
            dividerView.setBackgroundColor(grayColor);

            ViewGroup.LayoutParams paramsObj = dividerView.getLayoutParams();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) paramsObj;
            linearParams.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Brings the enabled state and the files badge in line with the fields; for type 2 it also
     * rechecks the add-activity button.
     */
    public final void refreshState() {
        boolean isEditable = editable;
        ((EditText) binding.titleText).setEnabled(isEditable);
        ((EditText) binding.contentText).setEnabled(isEditable);
        if (filesCount > 0) {
            ((IconFilesView) binding.filesView).setFilesLinked(filesCount);
            ((IconFilesView) binding.filesView).setVisibility(VISIBLE);
        } else {
            ((IconFilesView) binding.filesView).setVisibility(GONE);
        }
        int switchKey = type;
        if (switchKey == 2) {
            updateTemplateButton();
        }
        if (type == 2) {
            updateTemplateButton();
        }
    }

    /**
     * Rebuilds the activity lists and the skill and standard summary from the stored section.
     * Everything is hidden and both lists are cleared first, so repeated calls don't duplicate
     * rows. If no section is found, the method returns before that step and the old rows stay.
     */
    public final void refreshSubitems() {
        List<Skill> skills = new ArrayList<>();
        List<Standard> standards = new ArrayList<>();
        PlanningSection section = getPlanningSection();
        if (section == null) {
            return;
        } else {
            RubricGridValueBinding binding = self.binding;
            LinearLayout notEvaluableContainer = (LinearLayout) binding.notEvaluableContainer;
            LinearLayout evaluableList = (LinearLayout) binding.evaluableList;
            LinearLayout notEvaluableList = (LinearLayout) binding.notEvaluableList;
            LinearLayout skillBox = (LinearLayout) binding.standardSkillsContainer;
            View evaluableContainer = binding.evaluableContainer;
            PlanningSectionActivitySubitemView skillsItem = (PlanningSectionActivitySubitemView) binding.skillsView;
            PlanningSectionActivitySubitemView standardsItem = (PlanningSectionActivitySubitemView) binding.standardsView;
            notEvaluableContainer.setVisibility(GONE);
            evaluableContainer.setVisibility(GONE);
            skillBox.setVisibility(GONE);
            skillsItem.setVisibility(GONE);
            standardsItem.setVisibility(GONE);
            notEvaluableList.removeAllViews();
            evaluableList.removeAllViews();
            // setShowDivider only stores the flag; this rebuild is where a false value hides the
            // divider.
            if (!showDivider) {
                binding.divider.setVisibility(GONE);
            }
            // Only type 2 sections list activities; for other types the containers stay hidden.
            if (type == 2) {
                List<PlanningSectionActivity> notEvaluable = section.getNotEvaluableActivities();
                if (!notEvaluable.isEmpty()) {
                    notEvaluableContainer.setVisibility(VISIBLE);
                    for (PlanningSectionActivity item : notEvaluable) {
                        // Each row receives the host's fragment manager, fragment and activity.
                        // Non-evaluable rows get the activity id through
                        // setPlanningSectionActivity.
                        PlanningSectionItemView view = new PlanningSectionItemView(context);
                        view.fragmentManager = fragmentManager;
                        view.section = fragmentState;
                        view.resultKey = appContext;
                        view.setTitle(item.getDisplayTitle());
                        view.setGroupColor(self.groupColor);
                        view.setPlanningSectionActivity(item.getId());
                        notEvaluableList.addView(view);
                    }
                }
                List<PlanningSectionActivity> evaluable = section.getEvaluableActivities();
                if (!evaluable.isEmpty()) {
                    evaluableContainer.setVisibility(VISIBLE);
                    for (PlanningSectionActivity item2 : evaluable) {
                        PlanningSectionItemView view2 = new PlanningSectionItemView(context);
                        view2.fragmentManager = fragmentManager;
                        view2.section = fragmentState;
                        view2.resultKey = appContext;
                        view2.setTitle(item2.getDisplayTitle());
                        if (item2.hasColumnConfig()) {
                            view2.setTitle(item2.getDisplayTitle());
                        }
                        view2.setGroupColor(self.groupColor);
                        // Evaluable rows carry the activity id as their tag instead, and
                        // refreshIcon runs after the tag is set.
                        view2.setTag(item2.getId());
                        view2.refreshIcon();
                        evaluableList.addView(view2);
                        if (item2.hasColumnConfig()) {
                            // Skills come from two places: the direct skill links of the column
                            // config, and the skills of each linked standard. Null skills and
                            // standards are skipped.
                            ColumnConfig config = item2.getColumnConfig();
                            if (config != null) {
                                for (ColumnConfigSkill skillCfg : (List<ColumnConfigSkill>) config.getSkillLinks()) {
                                    if (skillCfg.getSkill() != null) {
                                        skills.add(skillCfg.getSkill());
                                    }
                                }
                                for (ColumnConfigStandard standardCfg : (List<ColumnConfigStandard>) config.getStandardLinks()) {
                                    Standard standard = standardCfg.getStandard();
                                    if (standard != null) {
                                        standards.add(standard);
                                        for (StandardSkill skill : (List<StandardSkill>) standard.getStandardSkills()) {
                                            if (skill.getSkill() != null) {
                                                skills.add(skill.getSkill());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // LinkedHashSet drops repeats, using the entities' equals, and keeps first-seen
                // order; skills A, B, A become A, B.
                Set<Skill> uniqueSkills = new LinkedHashSet<>(skills);
                Set<Standard> uniqueStandards = new LinkedHashSet<>(standards);
                // The box is shown when either set has entries, and each sub-list is shown only
                // when its own set is non-empty.
                if (!(uniqueSkills.isEmpty() && uniqueStandards.isEmpty())) {
                    skillBox.setVisibility(VISIBLE);
                    if (!uniqueSkills.isEmpty()) {
                        skillsItem.setVisibility(VISIBLE);
                        List<Skill> skillList = new ArrayList<>(uniqueSkills);
                        List<String> names = new ArrayList<>();
                        List<String> colors = new ArrayList<>();
                        for (Skill skill2 : skillList) {
                            if (skill2 != null) {
                                // Skills without a code are left out, and names already listed are
                                // skipped. Because of this, colors stays parallel to names: index
                                // i in one matches index i in the other.
                                if (!TextUtils.isEmpty(skill2.getCode())) {
                                    String name = skill2.getDisplayName();
                                    if (!names.contains(name)) {
                                        names.add(name);
                                        colors.add(skill2.getColorHex());
                                    }
                                }
                            }
                        }
                        // Example: names Read and Write join to "Read, Write". The first span
                        // covers 0 to 4, start then moves to 6, and the second span covers 6 to
                        // 11.
                        String joined = TextUtils.join(", ", names);
                        SpannableString spannable = new SpannableString(joined);
                        int start = 0;
                        int i2 = 0;
                        for (String name2 : names) {
                            int end = start + name2.length();
                            if (i2 < colors.size() && colors.get(i2) != null) {
                                String color = colors.get(i2);
                                // Only colors of up to seven characters are applied, with a #
                                // added when it is missing, so 12AB34 becomes #12AB34. A longer
                                // string leaves that name uncolored.
                                if (color.length() <= 7) {
                                    if (!color.contains("#")) {
                                        color = "#".concat(color);
                                    }
                                    // parseColor throws IllegalArgumentException for a string that
                                    // is not a valid color.
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
                                    spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            start += name2.length();
                            // Skip the ", " separator
                            if (i2 < names.size()) {
                                start += 2;
                            }
                            i2++;
                        }
                        skillsItem.setText(spannable);
                    }
                    if (!uniqueStandards.isEmpty()) {
                        standardsItem.setVisibility(VISIBLE);
                        List<Standard> standardList = new ArrayList<>(uniqueStandards);
                        List<String> names = new ArrayList<>();
                        // Standards use the same code filter and de-duplication by name, but are
                        // shown without colors.
                        for (Standard standard : standardList) {
                            if (standard != null) {
                                if (!TextUtils.isEmpty(standard.getCode())) {
                                    String name = standard.getDisplayName();
                                    if (!names.contains(name)) {
                                        names.add(name);
                                    }
                                }
                            }
                        }
                        String joined = TextUtils.join(", ", names);
                        standardsItem.setText(new SpannableString(joined));
                    }
                }
            }
        }
    }

    /**
     * The watcher is removed around setText, so text set from code never reaches inputWatcher;
     * only typing does.
     */
    public void setContent(String content) {
        TextWatcher watcher = inputWatcher;
        EditText editText = (EditText) binding.contentText;
        editText.removeTextChangedListener(watcher);
        editText.setText(content);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Reapplies the enabled state and the add button, then asks for a redraw.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        refreshState();
        invalidate();
    }

    /**
     * Same badge logic as refreshState, applied to the new count.
     */
    public void setFilesCount(int count) {
        filesCount = count;
        if (count > 0) {
            ((IconFilesView) binding.filesView).setFilesLinked(count);
            ((IconFilesView) binding.filesView).setVisibility(VISIBLE);
        } else {
            ((IconFilesView) binding.filesView).setVisibility(GONE);
        }
    }

    /**
     * Recolors the title, the badge, the existing rows and the background at once.
     */
    public void setGroupColor(int color) {
        groupColor = color;
        applyGroupColor();
        invalidate();
    }

    public void setPlanningCallback(PlanningEditCallback planningEditCallback) {
        callback = planningEditCallback;
    }

    /**
     * Only stores the flag; a false value hides the divider at the next refreshSubitems call.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * The add button matters only for type 2, so other types just store the flag. refreshState
     * applies it later if the type becomes 2.
     */
    public void setTemplate(boolean isTemplate) {
        template = isTemplate;
        if (type == 2) {
            updateTemplateButton();
        }
        invalidate();
    }

    /**
     * Same detach and reattach of the watcher as setContent, so loading a title from code is not
     * treated as an edit.
     */
    public void setTitle(String title) {
        TextWatcher watcher = inputWatcher;
        EditText editText = (EditText) binding.titleText;
        editText.removeTextChangedListener(watcher);
        editText.setText(title);
        editText.addTextChangedListener(watcher);
    }

    /**
     * Only switches which container is visible. Colors and activity rows are not recomputed until
     * applyGroupColor or refreshSubitems runs.
     */
    public void setType(int sectionType) {
        type = sectionType;
        updateTypeLayout();
    }
}
