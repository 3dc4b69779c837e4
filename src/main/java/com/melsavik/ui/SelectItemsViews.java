/*
 * Holds ten untyped Object slots that different uses fill in different ways. The static bind and
 * inflate factories look up each required view by id in a fixed order. They stop at the first
 * absent view and report its resource name; otherwise they wrap the root and nine views into the
 * slots. bindSeat does the same from an id array. The onboarding constructor builds name lists
 * from OnboardingDependencies, which the lookup, conversion and setup methods then read back
 * through casts. Every slot is an Object, so each reader must cast to what its own use stored, and
 * reading another use's slot fails at the cast.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.helper.onboarding.OnboardingCountry;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.helper.onboarding.OnboardingRegion;
import com.melsavik.helper.onboarding.OnboardingRole;
import com.melsavik.helper.onboarding.OnboardingSchoolType;
import com.melsavik.helper.onboarding.OnboardingStage;
import com.melsavik.helper.onboarding.OnboardingSubject;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared holder: its ten slots keep either the views of an inflated layout,
 * the properties of an event builder, or the state of the onboarding pickers.
 */
public final class SelectItemsViews {

    /** Input fields with dropdown for countries, regions, roles and school types. */
    private static final int INPUT_ROLE = 0;
    private static final int INPUT_SCHOOL_TYPE = 1;
    /**
     * INPUT_STAGE and INPUT_SUBJECT choose the list in setupMultiSelect. setupAutoComplete has no
     * branch for them and would leave the hint and title null with an empty item list.
     */
    private static final int INPUT_STAGE = 2;
    private static final int INPUT_SUBJECT = 3;
    private static final int INPUT_COUNTRY = 4;
    private static final int INPUT_REGION = 5;

    // Slots are reused: the names describe their onboarding use.
    public Object context;
    public Object container;
    public Object dependencies;
    /**
     * In onboarding use this is null until selectCountry stores the chosen OnboardingCountry, and
     * findRegionByName depends on it.
     */
    public Object selectedCountry;
    public Object roleNames;
    public Object schoolTypeNames;
    public Object stageNames;
    public Object subjectNames;
    public Object countryNames;
    /**
     * In onboarding use the constructor does not set this slot, so it stays null until the first
     * selectCountry.
     */
    public Object regionNames;

    /**
     * Stores root in context and the nine views in the later slots, in parameter order. Every bind
     * and inflate factory below uses this constructor, so each factory's argument order decides
     * which view lands in which slot.
     */
    public SelectItemsViews(ViewGroup root, View first, View second, View third, View fourth, View fifth,
            View sixth, View seventh, View eighth, View ninth) {
        this.context = root;
        this.container = first;
        this.dependencies = second;
        this.selectedCountry = third;
        this.roleNames = fourth;
        this.schoolTypeNames = fifth;
        this.stageNames = sixth;
        this.subjectNames = seventh;
        this.countryNames = eighth;
        this.regionNames = ninth;
    }

    /**
     * Keeps only the ten views, first in context through tenth in regionNames; root itself is not
     * stored in any slot.
     */
    public SelectItemsViews(ViewGroup root, LinearLayout first, LinearLayout second, ViewGroup third,
            ViewGroup fourth, View fifth, View sixth, TypefaceTextView seventh, TypefaceTextView eighth,
            View ninth, View tenth) {
        this.context = first;
        this.container = second;
        this.dependencies = third;
        this.selectedCountry = fourth;
        this.roleNames = fifth;
        this.schoolTypeNames = sixth;
        this.stageNames = seventh;
        this.subjectNames = eighth;
        this.countryNames = ninth;
        this.regionNames = tenth;
    }

    /**
     * Each name list is filled in the same order as its source list, so position i in roleNames
     * names the role at position i of getRoles, and likewise for the others. regionNames is left
     * for selectCountry to create.
     */
    public SelectItemsViews(androidx.fragment.app.FragmentActivity context, ViewGroup container, OnboardingDependencies dependencies) {
        this.selectedCountry = null;
        this.roleNames = new ArrayList<String>();
        this.schoolTypeNames = new ArrayList<String>();
        this.stageNames = new ArrayList<String>();
        this.subjectNames = new ArrayList<String>();
        this.countryNames = new ArrayList<String>();
        this.context = context;
        this.container = container;
        this.dependencies = dependencies;

        // Populate role names
        for (OnboardingRole role : dependencies.getRoles()) {
            ((ArrayList<String>) roleNames).add(role.getName());
        }

        // Populate school type names
        if (dependencies.getSchoolTypes() != null) {
            // School types may be absent, and then schoolTypeNames stays empty. Roles, stages,
            // subjects and countries are iterated without a check, so their getters must return a
            // list.
            for (OnboardingSchoolType st : dependencies.getSchoolTypes()) {
                ((ArrayList<String>) schoolTypeNames).add(st.getName());
            }
        }

        // Populate stages
        for (OnboardingStage stage : dependencies.getStages()) {
            ((ArrayList<String>) stageNames).add(stage.getName());
        }

        // Populate subjects
        for (OnboardingSubject subject : dependencies.getSubjects()) {
            ((ArrayList<String>) subjectNames).add(subject.getName());
        }

        // Populate countries
        for (OnboardingCountry country : dependencies.getCountries()) {
            ((ArrayList<String>) countryNames).add(country.getName());
        }
    }

    /** Wraps the views of a level row (description and numeric value with their errors). */
    public static SelectItemsViews bind(View rootView) {
        // missingId is moved forward before each lookup, so when the chain breaks it names the
        // first absent view. For example, if et_level_description is found but et_level_numeric is
        // not, the message carries et_level_numeric's resource name.
        int missingId = R.id.et_level_description;
        EditText etLevelDescription = (EditText) ViewFinder.findView(rootView, R.id.et_level_description);
        if (etLevelDescription != null) {
            missingId = R.id.et_level_numeric;
            EditText etLevelNumeric = (EditText) ViewFinder.findView(rootView, R.id.et_level_numeric);
            if (etLevelNumeric != null) {
                missingId = R.id.iv_level_description_error;
                AppCompatImageView ivLevelDescriptionError =
                        (AppCompatImageView) ViewFinder.findView(rootView, R.id.iv_level_description_error);
                if (ivLevelDescriptionError != null) {
                    missingId = R.id.iv_level_numeric_error;
                    AppCompatImageView ivLevelNumericError =
                            (AppCompatImageView) ViewFinder.findView(rootView, R.id.iv_level_numeric_error);
                    if (ivLevelNumericError != null) {
                        // The root is cast to LinearLayout only after four lookups succeed, and a
                        // root of another type throws ClassCastException here.
                        LinearLayout root = (LinearLayout) rootView;
                        missingId = R.id.tv_level_description_error_message;
                        TypefaceTextView tvLevelDescriptionErrorMessage = (TypefaceTextView) ViewFinder.findView(
                                rootView, R.id.tv_level_description_error_message);
                        if (tvLevelDescriptionErrorMessage != null) {
                            missingId = R.id.tv_level_index;
                            TypefaceTextView tvLevelIndex =
                                    (TypefaceTextView) ViewFinder.findView(rootView, R.id.tv_level_index);
                            if (tvLevelIndex != null) {
                                missingId = R.id.tv_level_numeric_error_message;
                                TypefaceTextView tvLevelNumericErrorMessage = (TypefaceTextView) ViewFinder.findView(
                                        rootView, R.id.tv_level_numeric_error_message);
                                if (tvLevelNumericErrorMessage != null) {
                                    missingId = R.id.underline_level_description;
                                    View underlineLevelDescription =
                                            ViewFinder.findView(rootView, R.id.underline_level_description);
                                    if (underlineLevelDescription != null) {
                                        missingId = R.id.underline_level_numeric;
                                        View underlineLevelNumeric =
                                                ViewFinder.findView(rootView, R.id.underline_level_numeric);
                                        if (underlineLevelNumeric != null) {
                                            // The slots become: context the root, container and
                                            // dependencies the description and numeric fields, and
                                            // selectedCountry and roleNames their error icons.
                                            // schoolTypeNames gets the description error text,
                                            // stageNames the index, subjectNames the numeric error
                                            // text, and countryNames and regionNames the two
                                            // underlines.
                                            return new SelectItemsViews(root, etLevelDescription, etLevelNumeric,
                                                    ivLevelDescriptionError, ivLevelNumericError,
                                                    tvLevelDescriptionErrorMessage, tvLevelIndex,
                                                    tvLevelNumericErrorMessage, underlineLevelDescription,
                                                    underlineLevelNumeric);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns missingId into the
        // full resource name for the message, and the null return follows only if throwNullPointer
        // returns.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    public void putAutoMetadata(String key, String value) {
        // Reads the subjectNames slot as a HashMap, so this fits only an instance whose slot holds
        // a map. An existing key has its value replaced. A null slot is reported through
        // ExceptionThrower and nothing is stored.
        HashMap autoMetadata = (HashMap) this.subjectNames;
        if (autoMetadata != null) {
            autoMetadata.put(key, value);
        } else {
            ExceptionThrower.throwIllegalStateMessage("Property \"autoMetadata\" has not been set");
        }
    }

    /** Inflate a formula column configuration row and wrap its views. */
    public static SelectItemsViews inflateColumnConfigItem(LayoutInflater layoutInflater) {
        // The row is inflated with no parent and is not attached, so the caller adds it. With a
        // null parent, the root's layout_ attributes from XML are not turned into layout params.
        View rootView = layoutInflater.inflate(R.layout.list_item_fx_column_config, null, false);
        int missingId = R.id.back;
        // back, front, ll_icon, rl_column and tv_as_percent are only checked for presence and are
        // kept in no slot.
        if (ViewFinder.findView(rootView, R.id.back) != null) {
            missingId = R.id.front;
            if (ViewFinder.findView(rootView, R.id.front) != null) {
                missingId = R.id.iv_calculated;
                ImageView ivCalculated = (ImageView) ViewFinder.findView(rootView, R.id.iv_calculated);
                if (ivCalculated != null) {
                    missingId = R.id.iv_category;
                    ImageView ivCategory = (ImageView) ViewFinder.findView(rootView, R.id.iv_category);
                    if (ivCategory != null) {
                        missingId = R.id.iv_delete;
                        ImageView ivDelete = (ImageView) ViewFinder.findView(rootView, R.id.iv_delete);
                        if (ivDelete != null) {
                            missingId = R.id.ll_icon;
                            if (ViewFinder.findView(rootView, R.id.ll_icon) != null) {
                                missingId = R.id.ll_item_content;
                                LinearLayout llItemContent =
                                        (LinearLayout) ViewFinder.findView(rootView, R.id.ll_item_content);
                                if (llItemContent != null) {
                                    missingId = R.id.rl_as_percent;
                                    RelativeLayout rlAsPercent =
                                            (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_as_percent);
                                    if (rlAsPercent != null) {
                                        missingId = R.id.rl_column;
                                        if (ViewFinder.findView(rootView, R.id.rl_column) != null) {
                                            missingId = R.id.tv_as_percent;
                                            if (ViewFinder.findView(rootView, R.id.tv_as_percent) != null) {
                                                missingId = R.id.tv_as_percent_value;
                                                TypefaceTextView tvAsPercentValue = (TypefaceTextView) ViewFinder
                                                        .findView(rootView, R.id.tv_as_percent_value);
                                                if (tvAsPercentValue != null) {
                                                    missingId = R.id.tv_subtitle;
                                                    TypefaceTextView tvSubtitle = (TypefaceTextView) ViewFinder
                                                            .findView(rootView, R.id.tv_subtitle);
                                                    if (tvSubtitle != null) {
                                                        missingId = R.id.tv_title;
                                                        TypefaceTextView tvTitle = (TypefaceTextView) ViewFinder
                                                                .findView(rootView, R.id.tv_title);
                                                        if (tvTitle != null) {
                                                            missingId = R.id.view_group_color;
                                                            View viewGroupColor =
                                                                    ViewFinder.findView(rootView, R.id.view_group_color);
                                                            if (viewGroupColor != null) {
                                                                // context holds the FrameLayout root. container,
                                                                // dependencies and selectedCountry hold the
                                                                // calculated, category and delete icons, and
                                                                // roleNames holds the content layout.
                                                                // schoolTypeNames holds the percent row, and
                                                                // stageNames to countryNames hold the percent value,
                                                                // subtitle and title. regionNames holds the group
                                                                // color view.
                                                                return new SelectItemsViews((FrameLayout) rootView,
                                                                        ivCalculated, ivCategory, ivDelete,
                                                                        llItemContent, rlAsPercent, tvAsPercentValue,
                                                                        tvSubtitle, tvTitle, viewGroupColor);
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
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /** Inflate a file list row and wrap its views. */
    public static SelectItemsViews inflateListItemFile(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, the same as the column config row.
        View rootView = layoutInflater.inflate(R.layout.list_item_file, null, false);
        int missingId = R.id.cb_selected;
        CheckBox cbSelected = (CheckBox) ViewFinder.findView(rootView, R.id.cb_selected);
        if (cbSelected != null) {
            missingId = R.id.fl_icon;
            // fl_icon must exist but is not kept.
            if (ViewFinder.findView(rootView, R.id.fl_icon) != null) {
                missingId = R.id.iv_actions;
                ImageView ivActions = (ImageView) ViewFinder.findView(rootView, R.id.iv_actions);
                if (ivActions != null) {
                    missingId = R.id.iv_icon;
                    ImageView ivIcon = (ImageView) ViewFinder.findView(rootView, R.id.iv_icon);
                    if (ivIcon != null) {
                        missingId = R.id.iv_icon_corner;
                        ImageView ivIconCorner = (ImageView) ViewFinder.findView(rootView, R.id.iv_icon_corner);
                        if (ivIconCorner != null) {
                            missingId = R.id.rl_container;
                            RelativeLayout rlContainer =
                                    (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_container);
                            if (rlContainer != null) {
                                missingId = R.id.txt_description;
                                TypefaceTextView txtDescription =
                                        (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_description);
                                if (txtDescription != null) {
                                    missingId = R.id.txt_name;
                                    TypefaceTextView txtName =
                                            (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_name);
                                    if (txtName != null) {
                                        missingId = R.id.txt_subtitle;
                                        TypefaceTextView txtSubtitle =
                                                (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_subtitle);
                                        if (txtSubtitle != null) {
                                            missingId = R.id.txt_type;
                                            TypefaceTextView txtType =
                                                    (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_type);
                                            if (txtType != null) {
                                                // context holds the RelativeLayout root, container
                                                // the checkbox, and dependencies to roleNames the
                                                // actions, icon and corner images. schoolTypeNames
                                                // holds the inner container, and stageNames to
                                                // regionNames hold the description, name, subtitle
                                                // and type texts.
                                                return new SelectItemsViews((RelativeLayout) rootView, cbSelected,
                                                        ivActions, ivIcon, ivIconCorner, rlContainer, txtDescription,
                                                        txtName, txtSubtitle, txtType);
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
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /** Inflate the icon picker layout and wrap its views. */
    public static SelectItemsViews inflateIconPicker(LayoutInflater inflater, ViewGroup container) {
        // container is passed as the parent so the generated layout params suit it, but
        // attachToRoot is false, so the caller still attaches the view.
        View rootView = inflater.inflate(R.layout.dlgfragment_iconpicker, container, false);
        int missingId = R.id.cb_jump_to_next_student;
        CheckBox cbJumpToNextStudent = (CheckBox) ViewFinder.findView(rootView, R.id.cb_jump_to_next_student);
        if (cbJumpToNextStudent != null) {
            missingId = R.id.gridview_icons;
            GridView gridviewIcons = (GridView) ViewFinder.findView(rootView, R.id.gridview_icons);
            if (gridviewIcons != null) {
                missingId = R.id.layout_grid;
                // layout_grid, layout_title, rl_bottom and txt_jump_to_next_student must exist but
                // are not kept.
                if (ViewFinder.findView(rootView, R.id.layout_grid) != null) {
                    missingId = R.id.layout_title;
                    if (ViewFinder.findView(rootView, R.id.layout_title) != null) {
                        missingId = R.id.rl_bottom;
                        if (ViewFinder.findView(rootView, R.id.rl_bottom) != null) {
                            missingId = R.id.rl_comment;
                            RelativeLayout rlComment = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_comment);
                            if (rlComment != null) {
                                missingId = R.id.rl_jump_to_next_student;
                                RelativeLayout rlJumpToNextStudent =
                                        (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_jump_to_next_student);
                                if (rlJumpToNextStudent != null) {
                                    missingId = R.id.txt_column;
                                    TypefaceTextView txtColumn =
                                            (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_column);
                                    if (txtColumn != null) {
                                        missingId = R.id.txt_comment;
                                        TypefaceTextView txtComment =
                                                (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_comment);
                                        if (txtComment != null) {
                                            missingId = R.id.txt_jump_to_next_student;
                                            if (ViewFinder.findView(rootView, R.id.txt_jump_to_next_student) != null) {
                                                missingId = R.id.txt_none;
                                                TypefaceTextView txtNone =
                                                        (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_none);
                                                if (txtNone != null) {
                                                    missingId = R.id.txt_student;
                                                    TypefaceTextView txtStudent = (TypefaceTextView) ViewFinder
                                                            .findView(rootView, R.id.txt_student);
                                                    if (txtStudent != null) {
                                                        missingId = R.id.view_comment_divider;
                                                        View viewCommentDivider =
                                                                ViewFinder.findView(rootView, R.id.view_comment_divider);
                                                        if (viewCommentDivider != null) {
                                                            // container holds the jump checkbox, dependencies
                                                            // the GridView, and selectedCountry and roleNames
                                                            // the comment and jump rows. schoolTypeNames,
                                                            // stageNames and subjectNames hold the column,
                                                            // comment and none texts, countryNames the student
                                                            // text, and regionNames the divider.
                                                            return new SelectItemsViews((RelativeLayout) rootView,
                                                                    cbJumpToNextStudent, gridviewIcons, rlComment,
                                                                    rlJumpToNextStudent, txtColumn, txtComment,
                                                                    txtNone, txtStudent, viewCommentDivider);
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
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /** Inflate the mark type picker layout and wrap its views. */
    public static SelectItemsViews inflateMarkTypePicker(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dlgfragment_mark_type_picker_type, container, false);
        int missingId = R.id.cb_jump_to_next_student;
        CheckBox cbJumpToNextStudent = (CheckBox) ViewFinder.findView(rootView, R.id.cb_jump_to_next_student);
        if (cbJumpToNextStudent != null) {
            missingId = R.id.layout_title;
            // layout_title, line, txt_jump_to_next_student and txt_ok are checked for presence and
            // are not kept.
            if (ViewFinder.findView(rootView, R.id.layout_title) != null) {
                missingId = R.id.line;
                if (ViewFinder.findView(rootView, R.id.line) != null) {
                    missingId = R.id.lv_mark_type_values;
                    ListView lvMarkTypeValues = (ListView) ViewFinder.findView(rootView, R.id.lv_mark_type_values);
                    if (lvMarkTypeValues != null) {
                        missingId = R.id.rl_comment;
                        RelativeLayout rlComment = (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_comment);
                        if (rlComment != null) {
                            missingId = R.id.rl_jump_to_next_student;
                            RelativeLayout rlJumpToNextStudent =
                                    (RelativeLayout) ViewFinder.findView(rootView, R.id.rl_jump_to_next_student);
                            if (rlJumpToNextStudent != null) {
                                missingId = R.id.txt_column;
                                TypefaceTextView txtColumn =
                                        (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_column);
                                if (txtColumn != null) {
                                    missingId = R.id.txt_comment;
                                    TypefaceTextView txtComment =
                                            (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_comment);
                                    if (txtComment != null) {
                                        missingId = R.id.txt_jump_to_next_student;
                                        if (ViewFinder.findView(rootView, R.id.txt_jump_to_next_student) != null) {
                                            missingId = R.id.txt_nothing;
                                            TypefaceTextView txtNothing =
                                                    (TypefaceTextView) ViewFinder.findView(rootView, R.id.txt_nothing);
                                            if (txtNothing != null) {
                                                missingId = R.id.txt_ok;
                                                if (ViewFinder.findView(rootView, R.id.txt_ok) != null) {
                                                    missingId = R.id.txt_student;
                                                    TypefaceTextView txtStudent = (TypefaceTextView) ViewFinder
                                                            .findView(rootView, R.id.txt_student);
                                                    if (txtStudent != null) {
                                                        missingId = R.id.view_comment_divider;
                                                        View viewCommentDivider =
                                                                ViewFinder.findView(rootView, R.id.view_comment_divider);
                                                        if (viewCommentDivider != null) {
                                                            // The slot layout matches inflateIconPicker except
                                                            // that dependencies holds the ListView and
                                                            // subjectNames holds txt_nothing. Code that reads
                                                            // the checkbox, comment, jump, column, comment text,
                                                            // student and divider slots therefore serves both
                                                            // pickers.
                                                            return new SelectItemsViews((LinearLayout) rootView,
                                                                    cbJumpToNextStudent, lvMarkTypeValues, rlComment,
                                                                    rlJumpToNextStudent, txtColumn, txtComment,
                                                                    txtNothing, txtStudent, viewCommentDivider);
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
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Creates a new region list rather than clearing the old one, so a list read earlier from
     * regionNames keeps the previous country's regions. Call this before setting up the region
     * input or calling findRegionByName.
     */
    public void selectCountry(OnboardingCountry country) {
        this.selectedCountry = country;
        this.regionNames = new ArrayList<String>();
        // getRegions must return a list, and names are added in region order.
        for (OnboardingRegion region : country.getRegions()) {
            ((ArrayList<String>) this.regionNames).add(region.getName());
        }
    }

    // ── Autocomplete / MultiAutoComplete setup helpers ──────────────────────────

    /** Find a country by its display name. */
    public OnboardingCountry findCountryByName(String name) {
        // Scans countries in order with exact, case-sensitive equals. The first match wins, and
        // null means no country has that name, which is also the result for a null name.
        for (OnboardingCountry c : ((OnboardingDependencies) dependencies).getCountries()) {
            if (c.getName().equals(name))
                return c;
        }
        return null;
    }

    /** Find a region by its display name in the selected country. */
    public OnboardingRegion findRegionByName(String name) {
        // Requires selectCountry first, because while selectedCountry is null the cast yields null
        // and calling getRegions on it throws.
        for (OnboardingRegion region : ((OnboardingCountry) selectedCountry).getRegions()) {
            if (region.getName().equals(name))
                return region;
        }
        return null;
    }

    /** Find a role by its display name. */
    public OnboardingRole findRoleByName(String name) {
        for (OnboardingRole role : ((OnboardingDependencies) dependencies).getRoles()) {
            if (role.getName().equals(name))
                return role;
        }
        return null;
    }

    /** Find a school type by its display name. */
    public OnboardingSchoolType findSchoolTypeByName(String name) {
        // A missing school type list means no match, the same case in which the constructor left
        // schoolTypeNames empty.
        if (((OnboardingDependencies) dependencies).getSchoolTypes() == null)
            return null;
        for (OnboardingSchoolType st : ((OnboardingDependencies) dependencies).getSchoolTypes()) {
            if (st.getName().equals(name))
                return st;
        }
        return null;
    }

    /** Find a school type by its code. */
    public OnboardingSchoolType findSchoolTypeByCode(String code) {
        if (((OnboardingDependencies) dependencies).getSchoolTypes() == null)
            return null;
        for (OnboardingSchoolType st : ((OnboardingDependencies) dependencies).getSchoolTypes()) {
            // Compares getCode instead of getName, and otherwise follows the same first-match,
            // null-if-none rule as the lookup by name.
            if (st.getCode().equals(code))
                return st;
        }
        return null;
    }

    /** Convert stage names from text to objects list. */
    public ArrayList<OnboardingStage> stagesFromNames(ArrayList<String> stageNames) {
        // Keeps the order of the given names. A name that matches no stage is dropped, and a
        // repeated name adds the same stage again. For example, names P, X, P with stages P and S
        // give P, P.
        ArrayList<OnboardingStage> result = new ArrayList<>();
        for (String name : stageNames) {
            for (OnboardingStage s : ((OnboardingDependencies) dependencies).getStages()) {
                if (s.getName().equals(name)) {
                    result.add(s);
                    break;
                }
            }
        }
        return result;
    }

    /** Convert subject names from text to objects list. */
    public ArrayList<OnboardingSubject> subjectsFromNames(ArrayList<String> subjectNames) {
        ArrayList<OnboardingSubject> result = new ArrayList<>();
        for (String name : subjectNames) {
            // Follows the same rules as stagesFromNames: input order is kept, unknown names are
            // skipped and the first subject with the name is taken.
            for (OnboardingSubject s : ((OnboardingDependencies) dependencies).getSubjects()) {
                if (s.getName().equals(name)) {
                    result.add(s);
                    break;
                }
            }
        }
        return result;
    }

    /** Find the role name for a given role id. */
    public String getRoleNameById(int id) {
        for (OnboardingRole role : ((OnboardingDependencies) dependencies).getRoles()) {
            // Unboxes getId and compares it with ==, so the first role whose id equals the int
            // supplies the name, and null means no role has it.
            if (role.getId().intValue() == id)
                return role.getName();
        }
        return null;
    }

    /** Find the index position of a stage. */
    public int indexOfStage(OnboardingStage stage) {
        OnboardingDependencies dependencies = (OnboardingDependencies) this.dependencies;
        for (OnboardingStage s : dependencies.getStages()) {
            // Matches by id with equals rather than by object identity, so a stage object from
            // elsewhere with the same id still finds its position. indexOf then returns the
            // position of the listed object. The method returns -1 when no id matches.
            if (s.getId().equals(stage.getId()))
                return dependencies.getStages().indexOf(s);
        }
        return -1;
    }

    /** Find the index position of a subject. */
    public int indexOfSubject(OnboardingSubject subject) {
        OnboardingDependencies dependencies = (OnboardingDependencies) this.dependencies;
        // Uses the same id-based lookup as indexOfStage, applied to subjects.
        for (OnboardingSubject s : dependencies.getSubjects()) {
            if (s.getId().equals(subject.getId()))
                return dependencies.getSubjects().indexOf(s);
        }
        return -1;
    }

    /** Set up a single-select autocomplete with a dropdown for country, region, role, or school type. */
    public void setupAutoComplete(FloatLabeledAutoCompleteTextView fct_input, View anchor,
                                   int inputType, boolean hasIcon) {
        Context context = (Context) this.context;
        // For any inputType outside the four branches, such as INPUT_STAGE, the hint and title
        // stay null and items stays an empty list.
        String hintText = null;
        ArrayList<String> items = new ArrayList<>();
        String title = null;
        if (INPUT_ROLE == inputType) {
            hintText = context.getString(R.string.onboarding_role);
            title = context.getString(R.string.onboarding_select_role);
            items = (ArrayList<String>) roleNames;
        } else if (INPUT_SCHOOL_TYPE == inputType) {
            hintText = context.getString(R.string.onboarding_school_type);
            title = context.getString(R.string.onboarding_select_school_type);
            items = (ArrayList<String>) schoolTypeNames;
        } else if (INPUT_COUNTRY == inputType) {
            hintText = context.getString(R.string.onboarding_country);
            title = context.getString(R.string.onboarding_select_country);
            items = (ArrayList<String>) this.countryNames;
        } else if (INPUT_REGION == inputType) {
            hintText = context.getString(R.string.onboarding_region);
            title = context.getString(R.string.onboarding_select_region);
            // regionNames is read as it is at this moment, so before any selectCountry the adapter
            // is given null as its list.
            items = (ArrayList<String>) this.regionNames;
        }
        // The adapter receives this holder along with the items and the input view.
        DropdownAdapter adapter = new DropdownAdapter(this, context, items, fct_input);

        fct_input.setHintTextColor(context.getColor(R.color.additio_new_black));
        // With an icon the stroke uses the divider color, otherwise dark gray; the other two color
        // arguments are black either way.
        int strokeColor = hasIcon
                ? R.color.dialog_divider
                : R.color.additio_new_dark_gray;
        int backgroundColor = R.drawable.bg_dropdown_onboarding;
        fct_input.setupDropDown(adapter, anchor,
                R.color.additio_new_black,
                strokeColor,
                R.color.additio_new_black,
                0,
                backgroundColor);

        ((AdditioAutoComplete) fct_input.views.first).setShowSoftInputOnFocus(false);

        ((AdditioAutoComplete) fct_input.views.first).setCursorVisible(false);
        // The two calls above keep the soft keyboard from opening on focus and hide the caret, so
        // values arrive through the dropdown. The hint and title are copied into final locals
        // before the watcher is built.
        final String finalHint = hintText;
        final String finalTitle = title;
        // The watcher gets the same hint, title, anchor and hasIcon used during setup, so it works
        // from the values chosen above.
        fct_input.addTextWatcher(new HintColorWatcher(this, hasIcon, fct_input, finalHint, finalTitle, anchor));
    }

    /** Set up a multi-select chip input with a dropdown for stage and subject inputs. */
    public OnboardingChipInput setupMultiSelect(FlexboxLayout flexbox, View anchor, ImageView icon,
                                                 int inputType) {
        Context context = (Context) this.context;
        ArrayList<String> autocompleteItems =
                (ArrayList<String>) (INPUT_STAGE == inputType ? this.stageNames : this.subjectNames);
        OnboardingChipInput chipInput = new OnboardingChipInput(context, flexbox, anchor, autocompleteItems);
        if (INPUT_STAGE == inputType) {
            chipInput.addTitle(context.getString(R.string.onboarding_select_stage));
        } else if (INPUT_SUBJECT == inputType) {
            chipInput.addTitle(context.getString(R.string.onboarding_select_subjects));
        }

        // Clicks on the icon go to ChipDropdownClickListener with this holder, the chip input, the
        // icon and kind 1.
        icon.setOnClickListener(new ChipDropdownClickListener(this, chipInput, icon, (byte) 1));

        return chipInput;
    }

    /**
     * Leaves every slot null, and bindSeat then fills them one by one.
     */
    public SelectItemsViews() {}

    /**
     * Wraps the views of a seating plan seat (seating_plan_student, StudentCellView): the mark frames (context, the
     * one holding the value: container, the strip under it: dependencies), the photo placeholder (selectedCountry),
     * the photo (roleNames), the magic mark (schoolTypeNames), the whole seat (stageNames), the student frame
     * (subjectNames), the mark's value cell (countryNames, a GridColumnValueView put in its frame here: it has no
     * layout constructor) and the name (regionNames).
     */
    public static SelectItemsViews bindSeat(View rootView) {
        // The assignments below read views by index 0 to 7, so inserting an id here shifts every
        // later slot.
        int[] ids = {R.id.fl_seat_mark, R.id.fl_seat_mark_value, R.id.fl_seat_mark_bottom, R.id.iv_seat_placeholder,
                R.id.iv_seat_photo, R.id.iv_seat_magic, R.id.fl_seat_student, R.id.txt_seat_name};
        View[] views = new View[ids.length];
        // Stops at the first id in array order that has no view and reports its resource name, as
        // the nested factories do.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findView(rootView, ids[i]);
            if (views[i] == null) {
                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        // A new value view is created on every call and added to views[1], the fl_seat_mark_value
        // frame, filling it in both directions. Bind each seat root once, or the frame gains
        // another value view.
        com.melsavik.grid.GridColumnValueView valueView = new com.melsavik.grid.GridColumnValueView(rootView.getContext());
        ((FrameLayout) views[1]).addView(valueView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        SelectItemsViews seat = new SelectItemsViews();
        seat.context = views[0];
        seat.container = views[1];
        seat.dependencies = views[2];
        seat.selectedCountry = views[3];
        seat.roleNames = views[4];
        seat.schoolTypeNames = views[5];
        // The whole seat is the root view itself, not a child looked up by id.
        seat.stageNames = rootView;
        seat.subjectNames = views[6];
        seat.countryNames = valueView;
        seat.regionNames = views[7];
        return seat;
    }
}
