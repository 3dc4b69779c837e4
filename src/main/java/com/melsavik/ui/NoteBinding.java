/*
 * Keeps direct references to the child views of one inflated annotation list item, so each view is
 * looked up only once. inflate() finds the required ids in a fixed order, with each lookup nested
 * inside the previous one's success, and builds the binding through the second constructor only
 * when every view is present. On the first absent view it reports that view's resource name
 * through ErrorLog.fail. The first constructor takes CheckBox and EditText widgets instead, and
 * fills both the general fields and a second set of named fields with the same objects.
 */
package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.TypefaceTextView;

/**
 * The final fields are set exactly once by either constructor. The non-final named fields stay
 * null for bindings made by inflate().
 */
public final class NoteBinding {
    
    /**
     * inflate() stores the chipView AdditioLabelsTextView here; the other constructor stores a
     * CheckBox.
     */
    public final TextView badgeView;
    /**
     * Holds the fl_icon_file FrameLayout from inflate(), or a CheckBox.
     */
    public final View chipContainer;
    /**
     * Holds the iv_icon_file ImageView from inflate(), or a CheckBox.
     */
    public final View iconContainer;
    /**
     * Holds the layout_related_info RelativeLayout from inflate(), or a CheckBox.
     */
    public final View relatedInfoLayout;
    /**
     * Holds the rl_container RelativeLayout from inflate(), or an EditText.
     */
    public final View containerLayout;
    /**
     * Holds the tv_badge TextView from inflate(), or an EditText.
     */
    public final TextView badgeText;
    /**
     * In inflate() this is the inflated root itself, cast from View; the other constructor takes
     * it as a separate argument.
     */
    public final LinearLayout rootLayout;
    /**
     * inflate() fills these six from txt_date, txt_description, txt_lastmodified,
     * txt_related_info, txt_student and txt_title in that order; the other constructor fills them
     * with its date titles and labels.
     */
    public final TypefaceTextView dateText;
    public final TypefaceTextView descriptionText;
    public final TypefaceTextView lastModifiedText;
    public final TypefaceTextView relatedInfoText;
    public final TypefaceTextView studentText;
    public final TypefaceTextView titleText;
    // the planning export dialog (DateFilterHost) names its views: check boxes, date fields and their labels
    public CheckBox activityCheckBox;
    public CheckBox allCheckBox;
    public CheckBox followUpCheckBox;
    public CheckBox planningCheckBox;
    public EditText endDateEdit;
    public EditText startDateEdit;
    public TypefaceTextView endDateTitle;
    public TypefaceTextView startDateTitle;
    public TypefaceTextView activityText;
    public TypefaceTextView allText;
    public TypefaceTextView followUpText;
    public TypefaceTextView sectionText;

    /**
     * The planning export dialog's overload (DateFilterHost): CheckBox and EditText views in the slots
     * where inflate() passes other widget types, also kept under their own names. root is not stored;
     * rootLayout takes the separate argument.
     */
    public NoteBinding(LinearLayout root, CheckBox badgeView, CheckBox chipContainer, CheckBox iconContainer,
                       CheckBox relatedInfoLayout, EditText containerLayout, EditText badgeText, LinearLayout rootLayout,
                       TypefaceTextView dateText, TypefaceTextView descriptionText, TypefaceTextView lastModifiedText,
                       TypefaceTextView relatedInfoText, TypefaceTextView studentText, TypefaceTextView titleText) {
        // Each widget goes into a general field here and again into its named field below, so both
        // names reach the same object; for example, badgeView and activityCheckBox are one
        // CheckBox.
        this.badgeView = badgeView;
        this.chipContainer = chipContainer;
        this.iconContainer = iconContainer;
        this.relatedInfoLayout = relatedInfoLayout;
        this.containerLayout = containerLayout;
        this.badgeText = badgeText;
        this.rootLayout = rootLayout;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.lastModifiedText = lastModifiedText;
        this.relatedInfoText = relatedInfoText;
        this.studentText = studentText;
        this.titleText = titleText;
        // The named fields follow parameter order: four check boxes, then two date edits, then six
        // text views.
        this.activityCheckBox = badgeView;
        this.allCheckBox = chipContainer;
        this.followUpCheckBox = iconContainer;
        this.planningCheckBox = relatedInfoLayout;
        this.endDateEdit = containerLayout;
        this.startDateEdit = badgeText;
        this.endDateTitle = dateText;
        this.startDateTitle = descriptionText;
        this.activityText = lastModifiedText;
        this.allText = relatedInfoText;
        this.followUpText = studentText;
        this.sectionText = titleText;
    }
    
    /**
     * Called by inflate(). Arguments follow the lookup order there, except that rootLayout comes
     * first and layout_title is not passed.
     */
    public NoteBinding(LinearLayout rootLayout, AdditioLabelsTextView badgeView, FrameLayout chipContainer,
                       ImageView iconContainer,
                       RelativeLayout relatedInfoLayout, RelativeLayout containerLayout, TextView badgeText, TypefaceTextView dateText,
                       TypefaceTextView descriptionText, TypefaceTextView lastModifiedText,
                       TypefaceTextView relatedInfoText, TypefaceTextView studentText, TypefaceTextView titleText) {
        this.rootLayout = rootLayout;
        this.badgeView = badgeView;
        this.chipContainer = chipContainer;
        this.iconContainer = iconContainer;
        this.relatedInfoLayout = relatedInfoLayout;
        this.containerLayout = containerLayout;
        this.badgeText = badgeText;
        this.dateText = dateText;
        this.descriptionText = descriptionText;
        this.lastModifiedText = lastModifiedText;
        this.relatedInfoText = relatedInfoText;
        this.studentText = studentText;
        this.titleText = titleText;
    }
    
    /**
     * Inflates list_item_annotation with no parent and attachToRoot false, so the returned root is
     * detached and the caller must add it to a parent.
     */
    public static NoteBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_item_annotation, null, false);
        
        // id always names the lookup being tried, so after a failure it holds the first missing
        // view's id; for example, a missing txt_date leaves id at R.id.txt_date.
        int id = R.id.chipView;
        // Each cast assumes the layout declares that view type. A mismatched type throws
        // ClassCastException instead of reaching the missing-view report.
        AdditioLabelsTextView chipView = (AdditioLabelsTextView) ViewBinder.findChildViewById(root, R.id.chipView);
        if (chipView != null) {
            id = R.id.fl_icon_file;
            FrameLayout flIconFile = (FrameLayout) ViewBinder.findChildViewById(root, R.id.fl_icon_file);
            if (flIconFile != null) {
                id = R.id.iv_icon_file;
                ImageView ivIconFile = (ImageView) ViewBinder.findChildViewById(root, R.id.iv_icon_file);
                if (ivIconFile != null) {
                    id = R.id.layout_related_info;
                    RelativeLayout layoutRelatedInfo = (RelativeLayout) ViewBinder.findChildViewById(root, R.id.layout_related_info);
                    if (layoutRelatedInfo != null) {
                        id = R.id.layout_title;
                        // layout_title must exist for inflation to succeed, but no field keeps it.
                        LinearLayout layoutTitle = (LinearLayout) ViewBinder.findChildViewById(root, R.id.layout_title);
                        if (layoutTitle != null) {
                            // The root is cast to LinearLayout only after the first five lookups
                            // have passed.
                            LinearLayout rootLayout = (LinearLayout) root;
                            id = R.id.rl_container;
                            RelativeLayout rlContainer = (RelativeLayout) ViewBinder.findChildViewById(root, R.id.rl_container);
                            if (rlContainer != null) {
                                id = R.id.tv_badge;
                                TextView tvBadge = (TextView) ViewBinder.findChildViewById(root, R.id.tv_badge);
                                if (tvBadge != null) {
                                    id = R.id.txt_date;
                                    TypefaceTextView txtDate = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_date);
                                    if (txtDate != null) {
                                        id = R.id.txt_description;
                                        TypefaceTextView txtDescription = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_description);
                                        if (txtDescription != null) {
                                            id = R.id.txt_lastmodified;
                                            TypefaceTextView txtLastModified = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_lastmodified);
                                            if (txtLastModified != null) {
                                                id = R.id.txt_related_info;
                                                TypefaceTextView txtRelatedInfo = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_related_info);
                                                if (txtRelatedInfo != null) {
                                                    id = R.id.txt_student;
                                                    TypefaceTextView txtStudent = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_student);
                                                    if (txtStudent != null) {
                                                        id = R.id.txt_title;
                                                        TypefaceTextView txtTitle = (TypefaceTextView) ViewBinder.findChildViewById(root, R.id.txt_title);
                                                        if (txtTitle != null) {
                                                            // Reached only when all thirteen lookups succeed.
                                                            return new NoteBinding(rootLayout, chipView,
                                                                    flIconFile, ivIconFile,
                                                                    layoutRelatedInfo, rlContainer,
                                                                    tvBadge, txtDate, txtDescription,
                                                                    txtLastModified, txtRelatedInfo, txtStudent,
                                                                    txtTitle);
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
        // getResourceName returns the full package:type/entry form of the missing id. If
        // ErrorLog.fail returns, the caller receives null.
        String missingId = root.getResources().getResourceName(id);
        ErrorLog.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
