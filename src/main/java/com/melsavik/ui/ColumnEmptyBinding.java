/*
 * Inflates one of four layouts and wraps its root and required child views in a single binding, so
 * callers reach the children through eight generic fields. Each factory inflates the layout, then
 * looks up children one at a time with ViewLookup.findChildViewById in a fixed order and records
 * the ID being tried. The first null lookup ends the chain, and that ID's resource name goes to
 * ErrorReporter.fail. Only when every lookup succeeds is the eight-argument constructor called,
 * with the root cast to the class that layout needs. A separate static helper writes a JSON object
 * to the debug log under a fixed tag.
 */
package com.melsavik.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Holds no logic beyond its constructors and static helpers. On the factory paths, every field
 * ends up holding a non-null view, because the constructor runs only after all lookups pass.
 */
public final class ColumnEmptyBinding {
    /**
     * The same tag is passed to Log.isLoggable and to Log.d, so debug logging must be enabled for
     * this tag before logJson output appears.
     */
    private static final String FIREBASE_CRASHLYTICS_TAG = "FirebaseCrashlytics";

    // The fields hold different objects depending on which constructor built the instance.
    public Object rootView;
    /**
     * In the value-range row, for example, rootView is the FrameLayout root, backView the
     * from-included checkbox, and fetchResultRef the to-value text.
     */
    public Object backView;
    public Object frontView;
    public Object iconView;
    public Object titleView;

    /**
     * Unlike the five fields above, these three are final, so they are fixed once a constructor
     * runs, while the others can be reassigned by callers.
     */
    public final Object settingsHolder;
    public final Object settingsRef;
    public final Object fetchResultRef;

    /**
     * Logs a JSON blob with a message prefix at debug level.
     */
    public static void logJson(JSONObject json, String message) {
        // Both arguments must be non-null, because the StringBuilder constructor and
        // json.toString() are called on them. The whole string is built even when the check below
        // turns out false.
        String logMsg = new StringBuilder(message)
                .append(json.toString())
                .toString();

        // Debug output is dropped unless the tag is loggable at DEBUG. Log.d gets a null
        // throwable, so only the message text is written.
        if (Log.isLoggable(FIREBASE_CRASHLYTICS_TAG, Log.DEBUG)) {
            Log.d(FIREBASE_CRASHLYTICS_TAG, logMsg, null);
        }
    }

    /**
     * The second through ninth arguments are assigned, in order, to the eight fields; the first
     * and tenth arguments are not assigned to any field.
     */
    public ColumnEmptyBinding(RelativeLayout relativeLayout, CheckBox checkboxFromIncluded, LinearLayout linearLayout, LinearLayout back, Spinner spinnerIcon, TypefaceTextView textViewFromValue, TypefaceTextView textViewText, TypefaceTextView textViewToValue, TypefaceTextView occurrencesBegin, TypefaceTextView occurrencesEnd) {
        this.rootView = checkboxFromIncluded;
        this.backView = linearLayout;
        this.frontView = back;
        this.iconView = spinnerIcon;
        this.titleView = textViewFromValue;
        this.settingsHolder = textViewText;
        this.settingsRef = textViewToValue;
        this.fetchResultRef = occurrencesBegin;
    }

    /**
     * The fields take back through fetchResultRef in order; the leading rootView argument is
     * assigned to nothing.
     */
    public ColumnEmptyBinding(ViewGroup rootView, View back, View screenshot, View front, View iconView, View titleView, View settingsHolder, TypefaceTextView settingsRef, TypefaceTextView fetchResultRef) {
        this.rootView = back;
        this.backView = screenshot;
        this.frontView = front;
        this.iconView = iconView;
        this.titleView = titleView;
        this.settingsHolder = settingsHolder;
        this.settingsRef = settingsRef;
        this.fetchResultRef = fetchResultRef;
    }

    /**
     * All four factories call this one: the root goes to rootView and the seven children fill the
     * remaining fields in argument order.
     */
    public ColumnEmptyBinding(ViewGroup rootView, View originRect, View screenshotSettings, View settingsFile, View settingsFetcher, TypefaceTextView screenshotFetcher, TypefaceTextView executorService, TypefaceTextView clock) {
        this.rootView = rootView;
        this.backView = originRect;
        this.frontView = screenshotSettings;
        this.iconView = settingsFile;
        this.titleView = settingsFetcher;
        this.settingsHolder = screenshotFetcher;
        this.settingsRef = executorService;
        this.fetchResultRef = clock;
    }

    /**
     * Builds the binding for a group-lessons list row. Inflating with a null parent means the
     * root's XML layout params are not resolved against any container and nothing is attached, so
     * the caller must add the view.
     */
    public static ColumnEmptyBinding bindGroupLessons(final LayoutInflater layoutInflater) {
        final View rootView = layoutInflater.inflate(R.layout.list_item_group_lessons, null, false);
        // Holds the ID being looked up and is reassigned just before each lookup, so on failure it
        // names the first missing view. For example, if tv_frequency is absent, every lookup
        // through tv_end_time passes, i is R.id.tv_frequency, and the message ends with that ID's
        // resource name.
        int i = R.id.back;

        // back, front and ll_front are only checked for presence and are not kept, so this binding
        // exposes seven children.
        if (((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.back)) != null) {
            i = R.id.front;

            if (((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.front)) != null) {
                i = R.id.iv_delete;

                final ImageView ivDelete = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_delete);

                if (ivDelete != null) {
                    i = R.id.iv_settings;

                    final ImageView ivSettings = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_settings);

                    if (ivSettings != null) {
                        i = R.id.ll_front;

                        if (((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_front)) != null) {
                            i = R.id.tv_end_time;

                            final TypefaceTextView tvEndTime = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_end_time);

                            if (tvEndTime != null) {
                                i = R.id.tv_frequency;

                                final TypefaceTextView tvFrequency = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_frequency);

                                if (tvFrequency != null) {
                                    i = R.id.tv_lesson_data;

                                    final TypefaceTextView tvLessonData = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_lesson_data);

                                    if (tvLessonData != null) {
                                        i = R.id.tv_start_time;

                                        final TypefaceTextView tvStartTime = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_start_time);

                                        if (tvStartTime != null) {
                                            i = R.id.tv_weekday;

                                            final TypefaceTextView tvWeekday = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_weekday);

                                            if (tvWeekday != null) {
                                                // Throws ClassCastException unless the layout's top
                                                // element is a FrameLayout. backView through
                                                // fetchResultRef receive ivDelete, ivSettings,
                                                // tvEndTime, tvFrequency, tvLessonData, tvStartTime
                                                // and tvWeekday in that order.
                                                return new ColumnEmptyBinding((FrameLayout) rootView, ivDelete, ivSettings, tvEndTime, tvFrequency, tvLessonData, tvStartTime, tvWeekday);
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

        // Reached only when a lookup returned null. Null is returned if ErrorReporter.fail returns
        // normally.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Builds the binding for the student-import dialog. The parent is used only to create the
     * root's layout params, because attachToRoot is false and the view is not added to it.
     */
    public static ColumnEmptyBinding bindStudentImport(final LayoutInflater layoutInflater, final ViewGroup parent) {
        final View rootView = layoutInflater.inflate(R.layout.dlgfragment_student_import, parent, false);
        int i = R.id.layout_title;

        // layout_title, line and options_right are presence-only checks and are not stored.
        if (((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.layout_title)) != null) {
            i = R.id.line;

            if (ViewLookup.findChildViewById(rootView, R.id.line) != null) {
                i = R.id.ll_back;

                final LinearLayout llBack = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_back);

                if (llBack != null) {
                    i = R.id.options_right;

                    if (((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.options_right)) != null) {
                        i = R.id.pager;

                        final ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(rootView, R.id.pager);

                        if (pager != null) {
                            i = R.id.txt_cancel;

                            final TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_cancel);

                            if (txtCancel != null) {
                                i = R.id.txt_import;

                                final TypefaceTextView txtImport = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_import);

                                if (txtImport != null) {
                                    i = R.id.txt_next;

                                    final TypefaceTextView txtNext = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_next);

                                    if (txtNext != null) {
                                        i = R.id.txt_title;

                                        final TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_title);

                                        if (txtTitle != null) {
                                            // The root is passed twice, so rootView and backView
                                            // hold the same RelativeLayout. llBack goes to
                                            // frontView, the ViewPager2 to iconView, and the
                                            // cancel, import, next and title texts to the last
                                            // four fields.
                                            return new ColumnEmptyBinding((RelativeLayout) rootView, (RelativeLayout) rootView, llBack, pager, txtCancel, txtImport, txtNext, txtTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reports the ID held in i, which is the first lookup that returned null.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Builds the binding for a value-range list row, again inflated without a parent. back, front
     * and line are only checked for presence, while the two checkboxes, two images and three texts
     * are kept.
     */
    public static ColumnEmptyBinding bindValueRange(final LayoutInflater layoutInflater) {
        final View rootView = layoutInflater.inflate(R.layout.list_item_value_range, null, false);
        int i = R.id.back;

        if (((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.back)) != null) {
            i = R.id.cb_from_included;

            final CheckBox cbFromIncluded = (CheckBox) ViewLookup.findChildViewById(rootView, R.id.cb_from_included);

            if (cbFromIncluded != null) {
                i = R.id.cb_to_included;

                final CheckBox cbToIncluded = (CheckBox) ViewLookup.findChildViewById(rootView, R.id.cb_to_included);

                if (cbToIncluded != null) {
                    i = R.id.front;

                    if (((LinearLayout) ViewLookup.findChildViewById(rootView, R.id.front)) != null) {
                        i = R.id.iv_delete;

                        final ImageView ivDelete = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_delete);

                        if (ivDelete != null) {
                            i = R.id.iv_icon;

                            final ImageView ivIcon = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_icon);

                            if (ivIcon != null) {
                                i = R.id.line;

                                if (ViewLookup.findChildViewById(rootView, R.id.line) != null) {
                                    i = R.id.tv_from_value;

                                    final TypefaceTextView tvFromValue = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_from_value);

                                    if (tvFromValue != null) {
                                        i = R.id.tv_text;

                                        final TypefaceTextView tvText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_text);

                                        if (tvText != null) {
                                            i = R.id.tv_to_value;

                                            final TypefaceTextView tvToValue = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_to_value);

                                            if (tvToValue != null) {
                                                // The root must be a FrameLayout. Fields receive
                                                // cbFromIncluded, cbToIncluded, ivDelete, ivIcon,
                                                // tvFromValue, tvText and tvToValue in that order.
                                                return new ColumnEmptyBinding((FrameLayout) rootView, cbFromIncluded, cbToIncluded, ivDelete, ivIcon, tvFromValue, tvText, tvToValue);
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

        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Builds the binding for the standard-skill items pager. Here every looked-up view is kept,
     * and the parent supplies layout params only.
     */
    public static ColumnEmptyBinding bindStandardSkillItems(final LayoutInflater layoutInflater, final ViewGroup parent) {
        final View rootView = layoutInflater.inflate(R.layout.pager_standardskill_standardskill_items, parent, false);
        // The first lookup here is a view that is kept, so i starts at cb_select_all rather than
        // at a presence-only ID.
        int i = R.id.cb_select_all;

        final CheckBox cbSelectAll = (CheckBox) ViewLookup.findChildViewById(rootView, R.id.cb_select_all);

        if (cbSelectAll != null) {
            i = R.id.ll_select_all;

            final LinearLayout llSelectAll = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_select_all);

            if (llSelectAll != null) {
                i = R.id.lv_standard_skill;

                final ListView lvStandardSkill = (ListView) ViewLookup.findChildViewById(rootView, R.id.lv_standard_skill);

                if (lvStandardSkill != null) {
                    i = R.id.tv_standard_skill_selector_label;

                    final TypefaceTextView tvStandardSkillSelectorLabel = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.tv_standard_skill_selector_label);

                    if (tvStandardSkillSelectorLabel != null) {
                        i = R.id.txt_no_standard_skill_items;

                        final TypefaceTextView txtNoStandardSkillItems = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_no_standard_skill_items);

                        if (txtNoStandardSkillItems != null) {
                            i = R.id.txt_select_all;

                            final TypefaceTextView txtSelectAll = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_select_all);

                            if (txtSelectAll != null) {
                                i = R.id.txt_standard_skill_weight;

                                final TypefaceTextView txtStandardSkillWeight = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_standard_skill_weight);

                                if (txtStandardSkillWeight != null) {
                                    // The root must be a LinearLayout. The select-all checkbox,
                                    // its row, the list, and the four texts fill backView through
                                    // fetchResultRef.
                                    return new ColumnEmptyBinding((LinearLayout) rootView, cbSelectAll, llSelectAll, lvStandardSkill, tvStandardSkillSelectorLabel, txtNoStandardSkillItems, txtSelectAll, txtStandardSkillWeight);
                                }
                            }
                        }
                    }
                }
            }
        }

        // If lv_standard_skill were missing, for example, i would be R.id.lv_standard_skill here,
        // because the two lookups before it passed and the later ones never ran.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        return null;
    }
}
