/*
 * Shows a dialog with a radar chart that compares one student's results with the average of every
 * student in the group. There is one axis per skill, specific skill or standard, chosen by the tab
 * type. onCreate reads the student, the tab and the title flags from the arguments. onCreateView
 * inflates and checks the layout, builds the axis labels, then builds the data points in a second
 * pass over the same sorted order. Each axis gets a student point and a group-average point,
 * through addSkillPoint for skills or inline for standards. Both paths widen the shared maxValue
 * and minValue, which become the fixed axis range.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SkillsRadarDialog extends BaseDialogFragment
{
	/**
	 * Set in onCreateView from getContext and used there for resources, colours and fonts.
	 */
	public Context context;

	/**
	 * Taken from the Tab argument; its skills, standards and student list drive both the labels
	 * and the averages.
	 */
	public Group group;

	public DaoSession daoSession;

	/**
	 * The student whose values are plotted; stays null when the argument is absent, which skips
	 * the name line, though it is still passed to the value lookups.
	 */
	public StudentGroup studentGroup;
	/**
	 * Wraps the inflated views: holder is used as the radar chart, tertiary as the title,
	 * secondary for the student name, and primary receives the click listener.
	 */
	public AlertDialogBuilder binding;
	public RelativeLayout layout;

	public Tab tab;
	/**
	 * Boxed flags stay null when their argument is missing, which is why each is null-checked
	 * before use.
	 */
	public Boolean isStandard;
	public Boolean isSkill;
	public Boolean isSpecificSkill;

	/**
	 * Running extremes over every plotted point, student and average alike, shared with
	 * addSkillPoint; after rounding they become the fixed y-axis range.
	 */
	public float maxValue = 0;
	public float minValue = 0;

	/**
	 * Sorted working copies, refilled from the group each time the view is built.
	 */
	public final ArrayList<GroupSkill> skills = new ArrayList<GroupSkill>();
	public final ArrayList<GroupSkill> specificSkills = new ArrayList<GroupSkill>();
	public final ArrayList<GroupStandard> standards = new ArrayList<GroupStandard>();

	public final SkillsRadarDialog self = this;
	/**
	 * Student values, one entry per axis in label order.
	 */
	public final ArrayList<RadarEntry> skillPoints = new ArrayList<>();
	/**
	 * Group averages, index-aligned with skillPoints and with the axis labels.
	 */
	public final ArrayList<RadarEntry> specificSkillPoints = new ArrayList<>();
	public TabPresenterRunnable chartHolder = null;

	public SkillsRadarDialog()
	{

	}

	// Shorten labels longer than 12 characters to 11 characters plus an ellipsis
	public static String truncateLabel(String label)
	{
		return label.length() > 12 ? label.substring(0, 11).concat("…") : label;
	}

	/**
	 * Reloads the group's skills and sorts them with the same comparator on every call, so the
	 * label pass and the value pass see the same order.
	 */
	public final void sortSkills(){
		group.resetGroupSkills();
		skills.clear();
		skills.addAll(group.getSkills());
		Collections.sort(skills, GroupSkill.GroupSkillComparator);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// onCreateView reads tab and group without a null check, so the Tab argument must be
		// present.
		Bundle arguments = self.getArguments();

		if (null != arguments)
		{
			if (arguments.containsKey("StudentGroup"))
			{
				studentGroup = (StudentGroup)arguments.getSerializable("StudentGroup");
			}

			if (arguments.containsKey("Tab"))
			{
				tab = (Tab)arguments.getSerializable("Tab");
				group = tab.getGroup();
			}

			if (arguments.containsKey("isStandard"))
			{
				isStandard = arguments.getBoolean("isStandard", false);
			}

			if (arguments.containsKey("isSkill"))
			{
				isSkill = arguments.getBoolean("isSkill", false);
			}

			if (arguments.containsKey("isSpecificSkill"))
			{
				isSpecificSkill = arguments.getBoolean("isSpecificSkill", false);
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Requesting no title has to happen before the window's content is set, which is why it
		// runs first in onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		context = getContext();
		// The application object must be an AppCommons, or this cast fails.
		daoSession = ((AppCommons)context.getApplicationContext()).getDaoSession();
		View view = inflater.inflate(R.layout.dlgfragment_standards_skills_radar, container, false);

		// Look up the required child views; the first missing one is reported
		int missingId = 0;
		RadarChart chart = null;
		TypefaceTextView cancelText = null;
		TypefaceTextView studentNameText = null;
		TypefaceTextView titleText = null;
		if (ViewFinder.f(view, R.id.btn_group_average) == null)
		{
			missingId = R.id.btn_group_average;
		}
		else if (ViewFinder.f(view, R.id.btn_student_average) == null)
		{
			missingId = R.id.btn_student_average;
		}
		else if (ViewFinder.f(view, R.id.layout_title) == null)
		{
			missingId = R.id.layout_title;
		}
		else if ((chart = (RadarChart) ViewFinder.f(view, R.id.radar_chart)) == null)
		{
			missingId = R.id.radar_chart;
		}
		else if ((cancelText = (TypefaceTextView) ViewFinder.f(view, R.id.txt_cancel)) == null)
		{
			missingId = R.id.txt_cancel;
		}
		else if (ViewFinder.f(view, R.id.txt_group_average) == null)
		{
			missingId = R.id.txt_group_average;
		}
		else if ((studentNameText = (TypefaceTextView) ViewFinder.f(view, R.id.txt_student_name)) == null)
		{
			missingId = R.id.txt_student_name;
		}
		else if ((titleText = (TypefaceTextView) ViewFinder.f(view, R.id.txt_title)) == null)
		{
			missingId = R.id.txt_title;
		}

		if (missingId != 0)
		{
			ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
			return null;
		}

		// The root must be a RelativeLayout for this cast; it is also the view this method
		// returns.
		RelativeLayout rootLayout = (RelativeLayout) view;
		binding = new AlertDialogBuilder(rootLayout, chart, cancelText, studentNameText, titleText, (byte) 21);

		layout = rootLayout;

		// Each set flag overwrites the title in turn, so if several are true the specific-skill
		// title wins.
		if(isStandard != null && isStandard) {
			((TypefaceTextView) binding.tertiary).setText(context.getResources().getText(R.string.group_student_standard_skill_summary_standard_title));
		}
		if(isSkill != null && isSkill) {
			((TypefaceTextView) binding.tertiary).setText(context.getResources().getText(R.string.group_student_standard_skill_summary_skill_title));
		}
		if(isSpecificSkill != null && isSpecificSkill) {
			((TypefaceTextView) binding.tertiary).setText(context.getResources().getText(R.string.group_student_standard_skill_summary_specific_skill_title));
		}

		if(studentGroup != null) {
			((TypefaceTextView) binding.secondary).setText(studentGroup.getStudent().getFullName(daoSession));
		}

		((TypefaceTextView) binding.primary).setOnClickListener(new ActionClickListener4(self, (byte) 19));


		// Disable native legend
		((RadarChart) binding.holder).getLegend().setEnabled(false);

		((RadarChart) binding.holder).setDescription(null);
		((RadarChart) binding.holder).setWebLineWidth(1f);
		((RadarChart) binding.holder).setWebLineWidthInner(1f);
		((RadarChart) binding.holder).setWebColor(Color.LTGRAY);
		((RadarChart) binding.holder).setWebColorInner(Color.LTGRAY);
		((RadarChart) binding.holder).setAlpha(1f);

		RadarMarker marker = new RadarMarker(context);
		((RadarChart) binding.holder).setMarker(marker);


		String labelArray[];

		ArrayList<String> labels = new ArrayList<>();

		// Labels are built in the sorted order that the value pass below repeats, so label i names
		// entry i in both data sets; a tab of none of the three types leaves the chart with no
		// axes.
		if(tab.isTypeTwo())
		{
			sortSkills();
			for (GroupSkill skill : skills)
			{
				labels.add(truncateLabel(skill.getSkill().getDescription()));
			}
		}
		else if(tab.isTypeFour())
		{
			// Type four uses the group's specific skills rather than its skills.
			group.resetGroupSkills();
			specificSkills.clear();
			specificSkills.addAll(group.getSpecificSkills());

			Collections.sort(specificSkills, GroupSkill.GroupSkillComparator);

			for (GroupSkill skill : specificSkills)
			{
				labels.add(truncateLabel(skill.getSkill().getDescription()));
			}
		}
		else if(tab.isTypeThree())
		{
			group.resetGroupStandards();
			standards.clear();
			standards.addAll(group.getStandards());

			Collections.sort(standards, GroupStandard.GroupStandardComparator);

			for (GroupStandard standard : standards)
			{
				labels.add(truncateLabel(standard.getStandard().getCode()));
			}
		}

		labelArray = labels.toArray(new String[labels.size()]);

		// Sentinels: the first plotted value replaces both.
		maxValue = Float.MIN_VALUE;
		minValue = Float.MAX_VALUE;
		// One ColumnValue is reused across iterations in the non-average branch. In the average
		// branch it is replaced by what getColumnValue returns, or by an empty one when there is
		// none, so every axis gets a point.
		ColumnValue columnValue = new ColumnValue();
		// Second pass: sortSkills rebuilds skills in the same order used for the labels.
		if (tab.isTypeTwo())
		{
			sortSkills();
			for (GroupSkill skill : skills)
			{
				// With averaging on, the student's stored column value is used as is; otherwise
				// the value is computed from the skill.
				if(group.isAverageEnabled()) {

					skill.getColumnConfig();
					columnValue = skill.getColumnConfig().getColumnValue(studentGroup);
					if (columnValue == null)
					{
						columnValue = new ColumnValue();
					}
				} else{
					Double value = skill.calculateValue(daoSession, studentGroup, false);

					DecimalFormat decimalFormat = new DecimalFormat("0.##");
					decimalFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);

					// The text keeps at most two decimals rounded half up, e.g. 3.125 gives
					// "3.13"; only the numeric value reaches the chart.
					columnValue.setTextValue(value != null ? decimalFormat.format(value) : "");
					columnValue.setNumericValue(value);
				}

				// addSkillPoint reassigns only its own parameter, so this reused object keeps its
				// identity across iterations.
				if (columnValue != null)
				{
					addSkillPoint(columnValue, skill);
				}
			}
		}
		else if (tab.isTypeFour())
		{
			// sortSkills touches only skills; specificSkills still holds the list sorted during
			// the label pass, so the order matches the labels.
			sortSkills();
			for (GroupSkill skill : specificSkills)
			{
				if(group.isAverageEnabled()) {
					skill.getColumnConfig();
					columnValue = skill.getColumnConfig().getColumnValue(studentGroup);
					if (columnValue == null)
					{
						columnValue = new ColumnValue();
					}
				} else{
					Double value = skill.calculateValue(daoSession, studentGroup, false);

					DecimalFormat decimalFormat = new DecimalFormat("0.##");
					decimalFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);

					columnValue.setTextValue(value != null ? decimalFormat.format(value) : "");
					columnValue.setNumericValue(value);
				}

				if (columnValue != null)
				{
					addSkillPoint(columnValue, skill);
				}
			}
		}
		else if(tab.isTypeThree())
		{
			group.resetGroupStandards();
			standards.clear();
			standards.addAll(group.getStandards());

			Collections.sort(standards, GroupStandard.GroupStandardComparator);
			for (GroupStandard standard : standards)
			{
				if(group.isAverageEnabled()) {
					// When a standard has no column config, an empty value is used, so this axis
					// is plotted as 0.
					if (standard.getColumnConfig() == null){
						standard.getColumnConfig();
						columnValue = new ColumnValue();
					}else {
						standard.getColumnConfig();
						columnValue = standard.getColumnConfig().getColumnValue(studentGroup);
						if (columnValue == null)
						{
							columnValue = new ColumnValue();
						}
					}

				} else {
					Double value = standard.calculateValue(studentGroup, false);

					DecimalFormat decimalFormat = new DecimalFormat("0.##");
					decimalFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
					columnValue.setTextValue(value != null ? decimalFormat.format(value) : "");
					columnValue.setNumericValue(value);
				}

				if (columnValue != null)
				{
					// Same steps as addSkillPoint, done inline for a standard: a missing value
					// plots as 0 and still updates the running extremes.
					Double studentValue = columnValue.getNumericValue();
					if (studentValue == null)
					{
						studentValue = 0d;
					}

					if (studentValue > maxValue)
					{
						maxValue = studentValue.floatValue();
					}

					if (studentValue < minValue)
					{
						minValue = studentValue.floatValue();
					}

					skillPoints.add(new RadarEntry(studentValue.floatValue()));

					// Average of the group's students for this standard
					float studentValueSum = 0f;
					int cntStdAvg = 0;
					// Students with no value are left out of the count, e.g. 4, 6 and none average
					// to 5; with no values at all the average stays 0.
					for(StudentGroup element : group.getStudentGroups()){
						Double value = standard.calculateValue(element, false);

						DecimalFormat decimalFormat = new DecimalFormat("0.##");
						decimalFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
						ColumnValue elementValue = new ColumnValue();
						elementValue.setTextValue(value != null ? decimalFormat.format(value) : "");
						elementValue.setNumericValue(value);

						if(elementValue.getNumericValue() != null){
							studentValueSum += elementValue.getNumericValue();
							cntStdAvg++;
						}
					}
					if(cntStdAvg > 0) {
						studentValueSum = studentValueSum/cntStdAvg;
					}
					// Going through Float.toString and then two-decimal half-up rounding turns,
					// e.g., 2.3333333 into 2.33.
					BigDecimal bd = new BigDecimal(Float.toString(studentValueSum));
					bd = bd.setScale(2, RoundingMode.HALF_UP);
					studentValueSum = bd.floatValue();

					if (studentValueSum > maxValue)
					{
						maxValue = studentValueSum;
					}

					if (studentValueSum < minValue)
					{
						minValue = studentValueSum;
					}

					specificSkillPoints.add(new RadarEntry(studentValueSum));
				}
			}
		}

		float max = (float) maxValue;
		if (maxValue == Double.MIN_VALUE)
		{
			max = 0;
			maxValue = 0;
		}

		float min = (float) minValue;
		if (minValue == Double.MAX_VALUE)
		{
			min = 0;
			minValue = 0;
		}

		// A positive minimum, including the untouched starting sentinel when nothing was plotted,
		// is lowered to 0 so the web starts from the centre.
		if(min > 0){
			min=0;
			minValue=0;
		}

		// Round the maximum up to the next fixed scale step
		if(max <= 1){
			max = 1;
			maxValue = 1;
		}else if(max <= 5){
			max = 5;
			maxValue = 5;
		}else if(max <= 10){
			max = 10;
			maxValue = 10;
		}else if(max <= 20){
			max = 20;
			maxValue = 20;
		}else if(max <= 30){
			max = 30;
			maxValue = 30;
		}else if(max <= 40){
			max = 40;
			maxValue = 40;
		}else  if(max <= 50){
			max = 50;
			maxValue = 50;
		}else if(max <= 75){
			max = 75;
			maxValue = 75;
		}else if(max <= 100){
			max = 100;
			maxValue = 100;
		}else if(max <= 150){
			max = 150;
			maxValue = 150;
		}else if(max <= 200){
			max = 200;
			maxValue = 200;
		}


		// Student values in red, group averages in blue
		RadarDataSet set = new RadarDataSet(skillPoints, "");
		RadarDataSet set2 = new RadarDataSet(specificSkillPoints, "");

		set.setColor(Color.RED);
		set.setDrawFilled(true);
		set.setFillColor(Color.RED);
		set.setFillAlpha(50);
		set.setLineWidth(2f);
		set.setDrawHighlightCircleEnabled(true);
		set.setDrawHighlightIndicators(false);

		set2.setColor(Color.BLUE);
		set2.setDrawFilled(true);
		set2.setFillColor(Color.BLUE);
		set2.setFillAlpha(50);
		set2.setLineWidth(2f);
		set2.setDrawHighlightCircleEnabled(true);
		set2.setDrawHighlightIndicators(false);

		RadarData data = new RadarData();
		List<RadarDataSet> dataSets = data.getDataSets();

		data.addDataSet(set);
		data.addDataSet(set2);


		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");

		// These styling loops apply to every set in data, so the student and average sets share
		// font, size and colour.
		for (Object iset : dataSets)
		{
			((RadarDataSet) iset).setValueTypeface(tf);
		}

		// The dimension is converted from pixels back to dp, the unit that setValueTextSize takes.
		float textSize14 = getResources().getDimension(R.dimen.text_size_14) / getResources().getDisplayMetrics().density;
		for (Object iDataSet : data.getDataSets())
		{
			((RadarDataSet) iDataSet).setValueTextSize(textSize14);
		}

		// Values are hidden, so the value font, size and colour set above only show if drawing is
		// turned back on.
		for (Object iDataSet : data.getDataSets())
		{
			((RadarDataSet) iDataSet).setDrawValues(false);
		}

		int greyColor = context.getColor(R.color.additio_new_black);
		for (Object iDataSet : data.getDataSets())
		{
			RadarDataSet set0 = (RadarDataSet) iDataSet;
			set0.setValueTextColor(greyColor);
		}

		XAxis xAxis = ((RadarChart) binding.holder).getXAxis();
		// Entry i of each set is drawn on axis i and named by labelArray[i].
		IndexAxisValueFormatter axisLabels = new IndexAxisValueFormatter(labelArray);
		xAxis.setValueFormatter(axisLabels);

		Typeface axisTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
		xAxis.setTypeface(axisTypeface);

		float textSize = getResources().getDimension(R.dimen.text_size_14) / getResources().getDisplayMetrics().density;

		// Keep the label size between 6 and 24
		textSize = textSize > 24 ? 24 : textSize;
		textSize = textSize < 6 ? 6 : textSize;
		xAxis.setTextSize(textSize);
		xAxis.setXOffset(0f);
		xAxis.setYOffset(0f);

		xAxis.setTextColor(context.getColor(R.color.additio_new_black));

		YAxis yAxis = ((RadarChart) binding.holder).getYAxis();

		yAxis.setTypeface(axisTypeface);

		textSize = getResources().getDimension(R.dimen.text_size_14) / getResources().getDisplayMetrics().density;

		textSize = textSize > 24 ? 24 : textSize;
		textSize = textSize < 6 ? 6 : textSize;
		yAxis.setTextSize(textSize);

		// Five evenly spaced levels are forced between the bounds, e.g. 0 to 20 gives 0, 5, 10, 15
		// and 20.
		yAxis.setLabelCount(5, true);

		// Fixed axis minimum and maximum
		yAxis.setAxisMinimum(minValue);
		yAxis.setAxisMaximum(maxValue);


		yAxis.setDrawLabels(false);

		DecimalValueFormatter decimalValueFormatter0 = new DecimalValueFormatter(0);
		decimalValueFormatter0.decimalFormat = new DecimalFormat("##.##");
		yAxis.setValueFormatter(decimalValueFormatter0);

		yAxis.setTextColor(context.getColor(R.color.additio_new_black));

		((RadarChart) binding.holder).setData(data);

		return layout;
	}

	@Override
	public final void onDestroyView(){
		// With a retained instance, the dismiss message is cleared before the view is torn down,
		// so tearing it down does not dismiss the dialog.
		if(getDialog() != null && getRetainInstance()){
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public final void applyDialogSize(){
		self.setMediumDialogSize();
	}

	/**
	 * Appends the student's point and the group average for one skill and widens maxValue and
	 * minValue; calls must follow label order so the entries line up with the axes.
	 */
	public final void addSkillPoint(ColumnValue columnValue, GroupSkill skill){
		Double studentValue = columnValue.getNumericValue();
		if (studentValue == null)
		{
			studentValue = 0d;
		}

		if (studentValue > maxValue)
		{
			maxValue = studentValue.floatValue();
		}

		if (studentValue < minValue)
		{
			minValue = studentValue.floatValue();
		}

		skillPoints.add(new RadarEntry(studentValue.floatValue()));

		// Average of the group's students for this skill
		float studentValueSum = 0f;
		int cntStdAvg = 0;
		// Every student in the group is evaluated, including the one plotted; null results are
		// left out of the average.
		for(StudentGroup element : group.getStudentGroups()){
			Double value = skill.calculateValue(daoSession, element, false);

			DecimalFormat decimalFormat = new DecimalFormat("0.##");
			decimalFormat.setRoundingMode(java.math.RoundingMode.HALF_UP);
			columnValue = new ColumnValue();
			columnValue.setTextValue(value != null ? decimalFormat.format(value) : "");
			columnValue.setNumericValue(value);

			if(columnValue.getNumericValue() != null){
				studentValueSum += columnValue.getNumericValue();
				cntStdAvg++;
			}
		}
		if(cntStdAvg > 0) {
			studentValueSum = studentValueSum/cntStdAvg;
		}
		// For example, 10 over 3 gives 3.3333333, which becomes 3.33.
		BigDecimal bd = new BigDecimal(Float.toString(studentValueSum));
		bd = bd.setScale(2, RoundingMode.HALF_UP);
		studentValueSum = bd.floatValue();

		if (studentValueSum > maxValue)
		{
			maxValue = studentValueSum;
		}

		if (studentValueSum < minValue)
		{
			minValue = studentValueSum;
		}

		specificSkillPoints.add(new RadarEntry(studentValueSum));
	}

}
