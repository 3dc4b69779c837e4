/*
 * Holds a kind byte and three untyped slots that serve several unrelated roles, and each
 * constructor or static factory fills the slots in its own order. The factories inflate or bind a
 * small layout and look up two required child views. They return a holder, or report the missing
 * view's resource name and return null. As an export source, primary holds the Tab, tertiary the
 * ExportTask with its separator tag and exporter, and secondary the list that items walks.
 * getHeader and toLabel build matching CSV or HTML rows from the same exported columns, while
 * onToggle reads the slots as a student group and a selection host.
 */
package com.melsavik.ui;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Trace;
import android.util.Base64;
import android.util.Log;
import android.util.LogPrinter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.lang.reflect.Array;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.zip.Adler32;

public final class ProductDetailsRequest implements HeaderedItems, Marker12 {
    /**
     * Set once by each constructor: 21 for the key packer, 16, 14, 26, 3, 27 and 9 in the fixed
     * layouts, otherwise whatever the caller passes.
     */
    public final byte kind;
    /**
     * The slots are public and mutable, and methods here cast them to the type their role needs,
     * so a slot holding another type throws ClassCastException when used.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    // Gives each distinct key an index and packs keys and values by that index.
    public ProductDetailsRequest(Object[] keys, Object[] values) {
        this.kind = (byte) 21;
        int length = keys.length;
        int[] indexes = new int[length];
        HashMap map = new HashMap();
        // Example: keys [a, b, a] give indexes [0, 1, 0], because the second a finds its earlier
        // index in the map. Keys are matched by equals and hashCode.
        for (int i = 0; i < length; i++) {
            Object key = keys[i];
            Integer index = (Integer) map.get(key);
            if (index == null) {
                index = map.size();
                map.put(key, index);
            }
            indexes[i] = index;
        }
        this.primary = indexes;
        this.secondary = scatterByIndex(keys, indexes);
        // With those indexes, keys pack to [a, b], and values [x, y, z] pack to [z, y], because
        // the later value for a repeated key overwrites the earlier slot.
        this.tertiary = scatterByIndex(values, indexes);
    }

    public ProductDetailsRequest(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    public ProductDetailsRequest(Object third, Object first, Object second, byte kind, boolean unused) {
        this.kind = kind;
        this.tertiary = third;
        this.primary = first;
        this.secondary = second;
    }

    public ProductDetailsRequest(byte kind, View view, View view2, ViewGroup viewGroup, Object value) {
        this.kind = kind;
        this.primary = view;
        this.secondary = value;
        this.tertiary = view2;
    }

    public ProductDetailsRequest(RelativeLayout relativeLayout, LinearLayout linearLayout, ViewPager2 viewPager2, TypefaceTextView typefaceTextView, TypefaceTextView typefaceTextView2) {
        this.kind = (byte) 16;
        this.primary = viewPager2;
        this.secondary = typefaceTextView;
        this.tertiary = typefaceTextView2;
    }

    // Places each element at the slot given by its index.
    public static Object[] scatterByIndex(Object[] array, int[] indexes) {
        int length = array.length;
        // Using the source array's component type keeps the result the same runtime array type as
        // the input, so a String[] stays a String[].
        Class<?> componentType = array.getClass().getComponentType();
        // Starting at -1 makes an empty indexes array give a zero-length result. Indexes must be
        // non-negative and at least as long as array, or the loop below throws
        // ArrayIndexOutOfBoundsException.
        int maxIndex = -1;
        for (int index : indexes) {
            maxIndex = Math.max(maxIndex, index);
        }
        Object[] result = (Object[]) Array.newInstance(componentType, maxIndex + 1);
        for (int i = 0; i < length; i++) {
            result[indexes[i]] = array[i];
        }
        return result;
    }

    public static ProductDetailsRequest bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        // The root must be a LinearLayout. The variable i is set before each lookup, so that on
        // failure the error names the child that was not found.
        int i = R.id.tv_import_planning_tabs_mode;
        Spinner spinner = (Spinner) ViewBinder.findView(view, R.id.tv_import_planning_tabs_mode);
        if (spinner != null) {
            i = R.id.txt_import_planning_tabs_mode;
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(view, R.id.txt_import_planning_tabs_mode);
            if (typefaceTextView != null) {
                return new ProductDetailsRequest(linearLayout, spinner, typefaceTextView, (byte) 14);
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ProductDetailsRequest inflateConditionalValues(LayoutInflater layoutInflater) {
        // Inflating with no parent leaves the root unattached and without parent layout params.
        // The same holder-or-null pattern as bind follows.
        View view = layoutInflater.inflate(R.layout.list_item_conditional_values, (ViewGroup) null, false);
        int i = R.id.rl_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBinder.findView(view, R.id.rl_container);
        if (relativeLayout != null) {
            i = R.id.txt_description;
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(view, R.id.txt_description);
            if (typefaceTextView != null) {
                return new ProductDetailsRequest((RelativeLayout) view, relativeLayout, typefaceTextView, (byte) 26);
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ProductDetailsRequest inflateDropdownItem(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.action_bar_dropdown_item, (ViewGroup) null, false);
        int i = R.id.item_icon;
        ImageView imageView = (ImageView) ViewBinder.findView(view, R.id.item_icon);
        if (imageView != null) {
            i = R.id.item_title;
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(view, R.id.item_title);
            if (typefaceTextView != null) {
                return new ProductDetailsRequest((LinearLayout) view, imageView, typefaceTextView, (byte) 3);
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    public static ProductDetailsRequest inflateSyncDays(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.list_item_sync_days, (ViewGroup) null, false);
        int i = R.id.cb_selected;
        CheckBox checkBox = (CheckBox) ViewBinder.findView(view, R.id.cb_selected);
        if (checkBox != null) {
            i = R.id.tv_name;
            TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(view, R.id.tv_name);
            if (typefaceTextView != null) {
                return new ProductDetailsRequest((RelativeLayout) view, checkBox, typefaceTextView, (byte) 27);
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Builds one export row for a student group: name, surname and identifier joined by the tag,
     * then one cell per exported column. The row is returned only when at least one column shows
     * an icon other than the default mark, otherwise an empty string.
     */
    @Override
    public String toLabel(Object tab) {
        StudentGroup studentGroup = (StudentGroup) tab;
        Tab tab2 = (Tab) this.primary;
        String name = studentGroup.getStudent().getName();
        ExportTask exportTask = (ExportTask) this.tertiary;
        String tag = exportTask.tag;
        CsvExporter exporter = exportTask.exporter;
        String prefix = CommonHelpers.concat(name, tag);
        String row = prefix + (studentGroup.getStudent().getSurname() + tag) + ("" + (studentGroup.getStudent().getIdentifier() != null ? studentGroup.getStudent().getIdentifier() : ""));
        MarkType markType = MarkType.getDefault(((AppCommons) ((Context) exporter.context).getApplicationContext()).getSession());
        // The default mark's value, or an empty string when none exists, empties matching cells.
        // It is passed to isExported just as getHeader passes it, so row cells follow the header's
        // columns.
        String defaultIcon = (markType == null || markType.getDefaultValue() == null) ? "" : markType.getDefaultValue();
        ArrayList columns = Tab.getColumnConfigs(tab2, true, true);
        int size = columns.size();
        int hasImage = 0;
        int index = 0;
        while (index < size) {
            Object obj = columns.get(index);
            index++;
            ColumnConfig columnConfig = (ColumnConfig) obj;
            Boolean bool = columnConfig.isExported(defaultIcon);
            ColumnValue columnValue = columnConfig.getValue(studentGroup);
            if (columnValue == null || columnValue.getIcon() == null) {
                if (bool.booleanValue()) {
                    row = StringUtils.append(row, tag);
                }
            } else {
                String replace;
                if (columnValue.getIcon().equals(defaultIcon)) {
                    replace = "";
                } else {
                    StringBuilder sb = new StringBuilder("<img height='26px' src='");
                    sb.append(exporter.getImageSource(columnValue.getIcon()));
                    sb.append("'></img>");
                    // Tag text inside the img markup is swapped for the placeholder
                    // imageCharacter, so the HTML step below, which turns every tag into a cell
                    // break, cannot split the image; that step restores it afterwards. Setting
                    // hasImage marks the row as worth returning.
                    replace = sb.toString().replace(tag, "imageCharacter");
                    hasImage = 1;
                }
                if (((Boolean) bool).booleanValue()) {
                    row = row.concat(tag + replace);
                }
            }
        }
        // Column configs are reset after the pass, as getHeader also does before and after its own
        // pass.
        tab2.resetColumnConfigs();
        if (exporter.asHtml) {
            // The HTML form turns each tag into a cell boundary, removes the text null, then turns
            // placeholders back into the tag.
            row = StringUtils.wrap("<tr><td>", row.replace(tag, "</td><td>").replace("null", "").replace("imageCharacter", tag), "</td></tr>");
        }
        return hasImage != 0 ? row : "";
    }

    /**
     * Builds the header in the same column order as toLabel: name, surname and identifier titles,
     * then each exported column's title and subtitle, separated by the tag. In HTML mode the cells
     * become th elements with no enclosing row.
     */
    @Override
    public String getHeader() {
        CsvExporter csvExporter = ((ExportTask) this.tertiary).exporter;
        ExportTask exportTask = (ExportTask) this.tertiary;
        String string = new StringBuilder(CommonHelpers.concat(((Context) csvExporter.context).getString(R.string.title_name), exportTask.tag)).append(((Context) exportTask.exporter.context).getString(R.string.title_surname) + exportTask.tag).append("" + ((Context) exportTask.exporter.context).getString(R.string.student_ident)).toString();
        Tab tab = (Tab) this.primary;
        tab.resetColumnConfigs();
        MarkType markType = MarkType.getDefault(((AppCommons) ((Context) csvExporter.context).getApplicationContext()).getSession());
        String id = (markType != null && markType.getDefaultValue() != null) ? markType.getDefaultValue() : "";
        ArrayList columns = Tab.getColumnConfigs(tab, true, true);
        int size = columns.size();
        int i = 0;
        while (i < size) {
            Object obj = columns.get(i);
            i++;
            ColumnConfig columnConfig = (ColumnConfig) obj;
            if (columnConfig.isExported(id)) {
                StringBuilder sb = new StringBuilder();
                sb.append(string);
                String tag = ((ExportTask) this.tertiary).tag;
                sb.append(tag);
                // A right single quotation mark in the title becomes a plain apostrophe. A missing
                // subtitle leaves only the trailing space, so title Exam with no subtitle gives
                // the cell "Exam ".
                sb.append(columnConfig.getTitle().replace("\u2019", "'"));
                sb.append(" ");
                sb.append(columnConfig.getSubtitle() != null ? columnConfig.getSubtitle() : "");
                string = sb.toString();
            }
        }
        tab.resetColumnConfigs();
        ExportTask exportTask2 = (ExportTask) this.tertiary;
        if (csvExporter.asHtml) {
            return StringUtils.wrap("<th>", string.replace(exportTask2.tag, "</th><th>"), "</th>");
        }
        return string;
    }

    /**
     * Walks the list in secondary, which must hold an ArrayList or the cast throws.
     */
    @Override
    public Iterator items() {
        return ((ArrayList) this.secondary).iterator();
    }

    /**
     * With openDetails set, opens the student's details dialog only when the student has a
     * profile. Without it, toggles the group's id in the host's selection set, only for an active
     * group and only when settings are not read-only.
     */
    public void onToggle(boolean openDetails) {
        StudentSelectionHost host = (StudentSelectionHost) this.tertiary;
        StudentGroup group = (StudentGroup) this.secondary;
        if (openDetails) {
            if (group.getStudent().getProfile() != null) {
                StudentDialogFragment.newInstance(group.getStudent(), group.getGroup()).show(host.parent.getDialogManager());
                return;
            }
        } else if (group.isActive() && !host.settings.isReadOnly()) {
            CallbackHolder selection = host.selection;
            // The selection's target is the HashSet of selected group ids, and membership decides
            // whether this click removes or adds.
            boolean contains = ((HashSet) selection.target).contains(group.getId());
            HashSet selectedIds = (HashSet) selection.target;
            if (contains) {
                selectedIds.remove(group.getId());
                host.deselect(group);
                // If the group just deselected is the host's current group, host.select is called
                // for it again while its id stays out of the set. For example, clicking the
                // selected current group with id 7 removes 7 from the set, then selects that group
                // again.
                if (host.currentGroup != null && group.getId().equals(host.currentGroup.getId())) {
                    host.select(host.currentGroup);
                    return;
                }
            } else {
                selectedIds.add(group.getId());
                host.select(group);
            }
        }
    }

    /**
     * Leaves all three slots null for the caller to fill, since the fields are public and not
     * final.
     */
    public ProductDetailsRequest(byte kind) {
        this.kind = kind;
    }

    public ProductDetailsRequest(ImageView imageView, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RecyclerView recyclerView, TypefaceTextView typefaceTextView) {
        this.kind = (byte) 9;
        this.primary = relativeLayout;
        this.secondary = recyclerView;
        this.tertiary = typefaceTextView;
    }

}
