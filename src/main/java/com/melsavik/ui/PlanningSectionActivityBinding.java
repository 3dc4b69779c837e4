package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import com.melsavik.additio.R;

/**
 * Views of layout dlgfragment_planningsectionactivity, bound from its root.
 */
public final class PlanningSectionActivityBinding {
    private final View rootView;
    public final TypefaceTextView tvMarktype;
    public final FloatLabeledEditText etTitle;
    public final TypefaceTextView tvSkills;
    public final TypefaceTextView tvSpecificSkills;
    public final TypefaceTextView tvStandards;
    public final TypefaceTextView tvTab;
    public final TypefaceTextView tvMarktypeConfig;
    public final ViewGroup llSkills;
    public final ViewGroup llSpecificSkills;
    public final ViewGroup llStandards;
    public final TypefaceTextView tvSkillsConfig;
    public final TypefaceTextView tvSpecificSkillsConfig;
    public final TypefaceTextView tvStandardsConfig;
    public final TypefaceTextView txtSave;
    public final TypefaceTextView txtActions;
    public final TypefaceTextView tvTabConfig;
    public final ViewGroup llEvaluative;
    public final TypefaceTextView tvMarktypeTitle;
    public final TypefaceTextView tvTabTitle;
    public final TypefaceTextView tvSkillsTitle;
    public final TypefaceTextView tvSpecificSkillsTitle;
    public final TypefaceTextView tvStandardsTitle;
    public final TypefaceTextView txtCancel;
    public final TypefaceTextView txtTitle;
    public final ImageView ivMarktypeCaret;
    public final ImageView ivTabCaret;
    public final ImageView ivSkillsCaret;
    public final ImageView ivSpecificSkillsCaret;
    public final ImageView ivStandardsCaret;
    public final FloatLabeledEditText titleEditText;

    private PlanningSectionActivityBinding(View rootView) {
        this.rootView = rootView;
        this.tvMarktype = required(rootView, R.id.tv_marktype);
        this.etTitle = required(rootView, R.id.et_title);
        this.tvSkills = required(rootView, R.id.tv_skills);
        this.tvSpecificSkills = required(rootView, R.id.tv_specific_skills);
        this.tvStandards = required(rootView, R.id.tv_standards);
        this.tvTab = required(rootView, R.id.tv_tab);
        this.tvMarktypeConfig = required(rootView, R.id.tv_marktype_config);
        this.llSkills = required(rootView, R.id.ll_skills);
        this.llSpecificSkills = required(rootView, R.id.ll_specific_skills);
        this.llStandards = required(rootView, R.id.ll_standards);
        this.tvSkillsConfig = required(rootView, R.id.tv_skills_config);
        this.tvSpecificSkillsConfig = required(rootView, R.id.tv_specific_skills_config);
        this.tvStandardsConfig = required(rootView, R.id.tv_standards_config);
        this.txtSave = required(rootView, R.id.txt_save);
        this.txtActions = required(rootView, R.id.txt_actions);
        this.tvTabConfig = required(rootView, R.id.tv_tab_config);
        this.llEvaluative = required(rootView, R.id.ll_evaluative);
        this.tvMarktypeTitle = required(rootView, R.id.tv_marktype_title);
        this.tvTabTitle = required(rootView, R.id.tv_tab_title);
        this.tvSkillsTitle = required(rootView, R.id.tv_skills_title);
        this.tvSpecificSkillsTitle = required(rootView, R.id.tv_specific_skills_title);
        this.tvStandardsTitle = required(rootView, R.id.tv_standards_title);
        this.txtCancel = required(rootView, R.id.txt_cancel);
        this.txtTitle = required(rootView, R.id.txt_title);
        this.ivMarktypeCaret = required(rootView, R.id.iv_marktype_caret);
        this.ivTabCaret = required(rootView, R.id.iv_tab_caret);
        this.ivSkillsCaret = required(rootView, R.id.iv_skills_caret);
        this.ivSpecificSkillsCaret = required(rootView, R.id.iv_specific_skills_caret);
        this.ivStandardsCaret = required(rootView, R.id.iv_standards_caret);
        this.titleEditText = etTitle;
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the views of dlgfragment_planningsectionactivity under rootView; throws NullPointerException naming the first one missing. */
    public static PlanningSectionActivityBinding bind(View rootView) {
        return new PlanningSectionActivityBinding(rootView);
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
