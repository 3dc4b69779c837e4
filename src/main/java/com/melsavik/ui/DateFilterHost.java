/*
 * Builds the planning share dialog: it inflates four checkboxes and two date fields into the
 * container, binds them, colours them, and on request serializes the group's matching plannings to
 * JSON. onCreate loads the group, preferring its stored row, sets the default dates and builds the
 * Gson. inflateExtraContent must set binding before initFromBundle, setupViews or getSubtitleText
 * read it. initFromBundle also needs the date format that onCreateView sets. getSubtitleText
 * filters the group's events and planning units, sorts and serializes them, sharing standard and
 * skill maps across plannings, and returns null after an alert when nothing is left.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.widget.TypefaceTextView;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DateFilterHost extends BaseShareStructureFragment {
    /**
     * Null until inflateExtraContent finds every required view.
     */
    public NoteBinding binding;

    /**
     * Both dates default to the group's dates, or to now when those are null, and are shown in the
     * date fields.
     */
    public Date startDate;
    public Date endDate;
    /**
     * The device's locale date format, set in onCreateView and used by initFromBundle for both
     * fields.
     */
    public DateFormat dateFormat;
    /**
     * Taken from the arguments in onCreate and swapped for the stored row when one exists.
     */
    public Group planningGroup;
    /**
     * Passed to AlertDialogBuilder when getSubtitleText has nothing to share.
     */
    public final DateFilterHost self=this;
    /**
     * Built in onCreate; serializes each planning's share data and then the whole payload.
     */
    public Gson gson;

    @Override
    public final String getWarningText() {
        return getString(R.string.share_planning);
    }

    @Override
    public final void initFromBundle(Bundle bundle) {
        ((CheckBox) binding.allCheckBox).setChecked(true);
        ((CheckBox) binding.planningCheckBox).setChecked(true);
        ((CheckBox) binding.followUpCheckBox).setChecked(true);
        ((CheckBox) binding.activityCheckBox).setChecked(true);
        ((CheckBox) binding.planningCheckBox).setOnCheckedChangeListener(new CheckBoxSyncListener(this, (byte) 0));
        ((CheckBox) binding.followUpCheckBox).setOnCheckedChangeListener(new CheckBoxSyncListener(this, (byte) 1));
        ((CheckBox) binding.activityCheckBox).setOnCheckedChangeListener(new CheckBoxSyncListener(this, (byte) 2));
        ((CheckBox) binding.allCheckBox).setOnCheckedChangeListener(new CheckBoxSyncListener(this, (byte) 3));
        // Passed to both picker listeners; the start field uses tag 1 and the end field tag 0.
        androidx.fragment.app.FragmentManager ft = getParentFragmentManager();
        ((EditText) binding.startDateEdit).setText(dateFormat.format(startDate));
        ((EditText) binding.startDateEdit).setFocusable(false);
        ((EditText) binding.startDateEdit).setOnClickListener(new DateFilterPickerClickListener(this, ft, (byte) 1));
        ((EditText) binding.endDateEdit).setText(dateFormat.format(endDate));
        ((EditText) binding.endDateEdit).setFocusable(false);
        ((EditText) binding.endDateEdit).setOnClickListener(new DateFilterPickerClickListener(this, ft, (byte) 0));
    }






    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==8 && resultCode==Activity.RESULT_OK && data!=null && data.getExtras()!=null && data.getExtras().containsKey("Date")){
            Date date= (Date) data.getExtras().get("Date");
            ((EditText) binding.startDateEdit).setText(dateFormat.format(date));

        }else {
            if (requestCode==9 && resultCode==Activity.RESULT_OK && data!=null && data.getExtras()!=null && data.getExtras().containsKey("Date")){
                Date date= (Date) data.getExtras().get("Date");
                // A local format built the same way as the field, so both fields show dates in the
                // same style.
                DateFormat dateFormat=android.text.format.DateFormat.getDateFormat(getContext());
                ((EditText) binding.endDateEdit).setText(dateFormat.format(date));
            }
        }
    }

    @Override
    public final void inflateExtraContent(ViewGroup container) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent and not attached; the root is added to the container only once
        // every child has been found.
        View inflatedView = inflater.inflate(R.layout.dlgfragment_share_structure_planning, null, false);

        // Every child below is required; the first one missing is reported by its resource name.
        int requiredId = R.id.cb_planning_export_activity;
        // A break leaves requiredId naming the missing view; full success returns before the error
        // report.
        lookup:
        {
            CheckBox activityCheckBox = (CheckBox) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (activityCheckBox == null) break lookup;
            requiredId = R.id.cb_planning_export_all;
            CheckBox allCheckBox = (CheckBox) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (allCheckBox == null) break lookup;
            requiredId = R.id.cb_planning_export_followUp;
            CheckBox followUpCheckBox = (CheckBox) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (followUpCheckBox == null) break lookup;
            requiredId = R.id.cb_planning_export_planning;
            CheckBox planningCheckBox = (CheckBox) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (planningCheckBox == null) break lookup;
            requiredId = R.id.edit_end_date;
            EditText endDateEdit = (EditText) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (endDateEdit == null) break lookup;
            requiredId = R.id.edit_start_date;
            EditText startDateEdit = (EditText) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (startDateEdit == null) break lookup;
            requiredId = R.id.ll_export_planning_dates;
            LinearLayout datesLayout = (LinearLayout) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (datesLayout == null) break lookup;
            // The layout root is cast directly and is the view later added to the container.
            LinearLayout root = (LinearLayout) inflatedView;
            requiredId = R.id.title_end_date;
            TypefaceTextView endDateTitle = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (endDateTitle == null) break lookup;
            requiredId = R.id.title_start_date;
            TypefaceTextView startDateTitle = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (startDateTitle == null) break lookup;
            requiredId = R.id.txt_export_planning;
            // These two texts must exist but are not kept in the binding.
            if ((TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId) == null) break lookup;
            requiredId = R.id.txt_export_planning_sections;
            if ((TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId) == null) break lookup;
            requiredId = R.id.txt_planning_export_activity;
            TypefaceTextView activityText = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (activityText == null) break lookup;
            requiredId = R.id.txt_planning_export_all;
            TypefaceTextView allText = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (allText == null) break lookup;
            requiredId = R.id.txt_planning_export_followUp;
            TypefaceTextView followUpText = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (followUpText == null) break lookup;
            requiredId = R.id.txt_planning_export_section;
            TypefaceTextView sectionText = (TypefaceTextView) ViewLookup.findChildViewById(inflatedView, requiredId);
            if (sectionText == null) break lookup;

            binding = new NoteBinding(root, activityCheckBox, allCheckBox, followUpCheckBox, planningCheckBox,
                    endDateEdit, startDateEdit, datesLayout, endDateTitle, startDateTitle, activityText, allText,
                    followUpText, sectionText);
            container.addView(root);
            return;
        }
        // Reached only through a break, so the resource name is always that of the first missing
        // view.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(requiredId)));
    }

    @Override
    public final String getSubtitleText() {

        HashMap mParameters = new HashMap<String, Boolean>();
        // These three flags go to every planning's toShareData.
        mParameters.put("sections", ((CheckBox) binding.planningCheckBox).isChecked());
        mParameters.put("followings", ((CheckBox) binding.followUpCheckBox).isChecked());
        mParameters.put("activities", ((CheckBox) binding.activityCheckBox).isChecked());
        // The "all" box is the one flag given to both date range filters.
        boolean reevaluations=((CheckBox) binding.allCheckBox).isChecked();

        planningGroup.resetEvents();
        // Guava's filter returns a live view, so the predicate runs when addAll copies it below.
        java.util.Collection lessonPlans= com.google.common.collect.Collections2.filter(planningGroup.getEventList(), new DateRangeFilter(this, reevaluations, (byte) 0));
        planningGroup.resetPlanningUnits();
        java.util.Collection reevaluationLessonPlans=com.google.common.collect.Collections2.filter(planningGroup.getPlanningUnitList(), new DateRangeFilter(this, reevaluations, (byte) 1));
        List<Planning> plannings=new ArrayList<>();
        plannings.addAll(lessonPlans);
        plannings.addAll(reevaluationLessonPlans);
        // Events and planning units are merged into one list before sorting, so the result mixes
        // both kinds in the comparator's order.
        Collections.sort(plannings, new ItemComparator((byte) 11));
        // Also a lazy view; copying it into plannings1 runs the transform once per planning.
        java.util.Collection filteredPlannings=com.google.common.collect.Collections2.transform(plannings, new SharedLambda((byte) 28));
        List<Planning> plannings1=new ArrayList<>(filteredPlannings);


        // Null elements count here: if every transformed element is null, no alert is shown, the
        // loop skips them all and the payload lacks a "plannings" key.
        if (plannings1.isEmpty()){
            String message = getString(R.string.share_planning_error);
            (new AlertDialogBuilder(self, null)).showTwoLineMessage(getString(R.string.alert), message);
            // Null tells the caller there is nothing to share; the alert has already been shown.
            return null;
        }


        HashMap mData = new HashMap<String, Object>();
        // Keeps the sorted order; for a repeated guid, the later planning's data replaces the
        // earlier value but keeps the first slot.
        LinkedHashMap<Object,Object> plannings_json=new LinkedHashMap<>();
        // These maps are filled by toShareData while each planning is serialized, collecting the
        // standard and skill groups of the activities' columns once (by guid) across all plannings.
        HashMap standardCommentsMap=new HashMap<>();
        HashMap skillCommentsMap=new HashMap<>();

        for (Planning planning : plannings1) {
            if (planning!=null){

                plannings_json.put(planning.getGuid(), planning.toShareData(gson, mParameters, standardCommentsMap, skillCommentsMap));
            }

        }

        if (!plannings_json.isEmpty()){
            // The map's values view is stored and read when Gson writes mData.
            mData.put("plannings", plannings_json.values());
        }

        // The collected groups are written as the structure share writes them (BaseShareFragment):
        // standards first, since they add the skill groups their standards use.
        ArrayList skillGroups = new ArrayList(skillCommentsMap.values());
        if (!standardCommentsMap.isEmpty()){
            mData.put("standardsData", com.melsavik.helper.ShareStructureHelper.standardGroupsToMaps(new ArrayList(standardCommentsMap.values()), skillGroups));
        }

        // Checked after standardGroupsToMaps, so skill groups it added are included.
        if (!skillGroups.isEmpty()){
            mData.put("skillsData", com.melsavik.helper.ShareStructureHelper.skillGroupsToMaps(skillGroups));
        }

        // The version is always 1.
        mData.put("version", 1);


        // Map keys such as "standardsData" are written as they are; the underscore naming policy
        // applies only to object fields.
        return gson.toJson(mData);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.share_planning_with_school);
    }

    @Override
    public final ShareTarget getShareTarget() {
        return ShareTarget.PLANNING;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The group arrives as a Serializable argument.
        if (getArguments()!=null && getArguments().containsKey("Group")){
            planningGroup= (Group) getArguments().getSerializable("Group");
        }
        if (planningGroup != null && planningGroup.getId() != null && getActivity() != null) {
            // The argument is a detached copy: its events and planning units are read through the
            // stored row, which the session attaches.
            Group stored = (Group) ((com.melsavik.domain.AppCommons) getActivity().getApplicationContext())
                    .getDaoSession().getGroupDao().load(planningGroup.getId());
            // When no row exists, the argument copy stays in use.
            if (stored != null) {
                planningGroup = stored;
            }
        }
        // If the group has no dates, both default to the current moment.
        startDate = planningGroup.getStartDate()!=null?planningGroup.getStartDate():new Date();
        endDate = planningGroup.getEndDate()!=null?planningGroup.getEndDate():new Date();

        // Dates, EventDate values and Booleans each get their own serializer, and the exclusion
        // strategy is applied to every object Gson writes.
        gson= new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
                .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
                .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
                .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy())
                .create();
    }

    @Override
    public final void setupViews() {
        // Color.parseColor throws IllegalArgumentException if the group's hex string cannot be
        // parsed; a null group uses the red app colour instead.
        int forePlanningColor = this.planningGroup!=null?Color.parseColor(this.planningGroup.getColorHex()):appContext.getColor(R.color.additio_red);
        applyTextColor(forePlanningColor);
        List<CheckBox> checkBoxes = Arrays.asList((CheckBox) binding.allCheckBox, (CheckBox) binding.planningCheckBox, (CheckBox) binding.followUpCheckBox, (CheckBox) binding.activityCheckBox);
        List<TypefaceTextView> textViews= Arrays.asList(binding.allText, binding.sectionText, binding.followUpText, binding.activityText, binding.startDateTitle, binding.endDateTitle);
        for (TextView pTextView: textViews) {
            pTextView.setTextColor(forePlanningColor);
        }
        for (CheckBox checkBox : checkBoxes) {
            // mutate() keeps the tint from reaching other views that share the same drawable
            // state; MULTIPLY tints by the planning colour.
            Drawable drawable = checkBox.getBackground();
            if ( drawable != null )
                drawable.mutate().setColorFilter(forePlanningColor, PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before calling the base class, since initFromBundle formats both dates with it.
        dateFormat = android.text.format.DateFormat.getDateFormat(getContext());

        View result=super.onCreateView(inflater, container, savedInstanceState);
        // The session is taken from the AppFlags singleton after the base view is built.
        this.session = AppFlags.getInstance();
        return result;
    }

}
