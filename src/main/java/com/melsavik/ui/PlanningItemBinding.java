package com.melsavik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of one layout, found by the screen that inflates it and handed over in the constructor.
 */
public final class PlanningItemBinding {
    public ImageView btnConfig;
    public AppCompatImageView btnShowItems;
    public EditText etPlanningTitle;
    public LinearLayout llAiGenerated;
    public LinearLayout llGenerateWithAI;
    public LinearLayout llPlanningHeader;
    public LinearLayout llPlanningSections;
    public View planningHeaderDivider;
    public View planningNewSectionDivider;
    public View planningSectionHandlerFake;
    public RelativeLayout rlAddPlanningSection;
    public RelativeLayout rlPlanningLayout;
    public RelativeLayout rlProjectLinked;
    public TypefaceTextView tvGenerateTitle;
    public TypefaceTextView tvPlanningDate;
    public TypefaceTextView tvPlanningGroup;
    public TypefaceTextView tvPlanningUnit;
    public TypefaceTextView txtProjectLinked;
    public LinearLayout sectionsLayout;
    public View auxiliaryView;
    public EditText textInput;

    /** Built by PlanningItemView from the views it has found. */
    public PlanningItemBinding(ImageView btnConfig, AppCompatImageView btnShowItems, EditText etPlanningTitle, LinearLayout llAiGenerated, LinearLayout llGenerateWithAI, LinearLayout llPlanningHeader, LinearLayout llPlanningSections, View planningHeaderDivider, View planningNewSectionDivider, View planningSectionHandlerFake, RelativeLayout rlAddPlanningSection, RelativeLayout rlPlanningLayout, RelativeLayout rlProjectLinked, TypefaceTextView tvGenerateTitle, TypefaceTextView tvPlanningDate, TypefaceTextView tvPlanningGroup, TypefaceTextView tvPlanningUnit, TypefaceTextView txtProjectLinked) {
        this.btnConfig = btnConfig;
        this.btnShowItems = btnShowItems;
        this.etPlanningTitle = etPlanningTitle;
        this.llAiGenerated = llAiGenerated;
        this.llGenerateWithAI = llGenerateWithAI;
        this.llPlanningHeader = llPlanningHeader;
        this.llPlanningSections = llPlanningSections;
        this.planningHeaderDivider = planningHeaderDivider;
        this.planningNewSectionDivider = planningNewSectionDivider;
        this.planningSectionHandlerFake = planningSectionHandlerFake;
        this.rlAddPlanningSection = rlAddPlanningSection;
        this.rlPlanningLayout = rlPlanningLayout;
        this.rlProjectLinked = rlProjectLinked;
        this.tvGenerateTitle = tvGenerateTitle;
        this.tvPlanningDate = tvPlanningDate;
        this.tvPlanningGroup = tvPlanningGroup;
        this.tvPlanningUnit = tvPlanningUnit;
        this.txtProjectLinked = txtProjectLinked;
        this.sectionsLayout = llPlanningSections;
        this.auxiliaryView = planningSectionHandlerFake;
        this.textInput = etPlanningTitle;
    }
}
