/*
 * Runs one of five UI actions picked by kind: refreshing a seating-plan column list, opening a
 * file loaded by id, showing a skill group page, showing an imported group page, or copying a
 * conditional value's ranges into the value-range list of its dialog. target is the object acted
 * on and argument the data item. Each case casts both fields to its own types, so a kind paired
 * with the wrong objects fails with ClassCastException. Kinds other than 0 to 4 match no case and
 * do nothing, and any throwable from a case leaves run unchecked through rethrow.
 */
package com.melsavik.ui;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.ConditionalValueListItems;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.TypefaceTextView;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Runnable that performs one of several tasks, chosen by {@code kind}.
 */
public final class StandardClickHandler implements Runnable {

    /**
     * Chooses the switch branch in run. Only the values 0 to 4 have a branch.
     */
    public final byte kind;
    public final Object argument;
    public final Object target;

    /**
     * Takes target before argument. The four-argument constructor takes them the other way round.
     */
    public StandardClickHandler(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The swapped flag is never read. It only lets this overload take argument first and target
     * second, and the fields end up the same as with the other constructor.
     */
    public StandardClickHandler(Object argument, Object target, byte kind, boolean swapped) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    SeatingPlanColumnSelectorFragment target = (SeatingPlanColumnSelectorFragment) this.target;
                    FormulaFxBinding binding = target.binding;
                    // An empty column list shows the empty view and hides the list. A non-empty
                    // one does the reverse, so exactly one of the two is visible.
                    if (!target.columns.isEmpty()) {
                        ((TypefaceTextView) binding.emptyView).setVisibility(View.GONE);
                        ((ListView) target.binding.listView).setVisibility(View.VISIBLE);
                    } else {
                        ((TypefaceTextView) binding.emptyView).setVisibility(View.VISIBLE);
                        ((ListView) target.binding.listView).setVisibility(View.GONE);
                    }
                    BaseAdapter adapter = target.columnAdapter;
                    // columnAdapter may not be set yet. In that case the invalidate is skipped,
                    // and the visibility and scroll steps still run.
                    if (adapter != null) {
                        adapter.notifyDataSetInvalidated();
                    }
                    // Scroller mode 1 (top) unless the picker changed something (refreshNeeded, its
                    // "refresh" result): then mode 0 shows the last row.
                    if (!target.refreshNeeded) {
                        ((ListView) target.binding.listView).post(new ListScroller(target, (byte) 1));
                    } else {
                        ((ListView) target.binding.listView).post(new ListScroller(target, (byte) 0));
                    }
                    // The empty state is updated after the scroll is posted. The scroll itself
                    // runs later on the list's message queue.
                    target.updateEmptyState();
                    // argument is an optional callback, run last after all refresh steps. A null
                    // argument skips it.
                    Runnable runnable = (Runnable) this.argument;
                    if (runnable != null) {
                        runnable.run();
                    }
                    break;
                case 1:
                    FileOpenHelper target2 = (FileOpenHelper) this.target;
                    FileItem fileItem = (FileItem) this.argument;
                    // The File is loaded by the item's id through the DAO session held by the
                    // application context. It is then handed to a FolderClickHandler of kind 29,
                    // which runs at once on the same thread rather than being posted.
                    File file = (File) ((AppCommons) target2.context.getApplicationContext()).getDaoSession().getFileDao().load(fileItem.id);
                    new FolderClickHandler(target2, file, (byte) 29, false).run();
                    break;
                case 2:
                    GroupItemsFragment target3 = (GroupItemsFragment) this.target;
                    // Nothing happens without a selection callback. Page 1 of the dialog opens
                    // only when the clicked group's itemId is found in groups and that group has
                    // at least one item.
                    if (target3.selectionCallback != null) {
                        ItemGroup group = ItemGroup.findById(target3.groups, ((ItemGroup) this.argument).itemId);
                        if (group != null && !group.items.isEmpty()) {
                            StandardSkillGroupDialogFragment dialog = (StandardSkillGroupDialogFragment) target3.selectionCallback.target;
                            dialog.showPage(1, group);
                        }
                    }
                    break;
                case 3:
                    GroupImportFragment groupImportFragment = (GroupImportFragment) this.target;
                    // The group is loaded by the summary's id and shown on page 2 of the parent
                    // GroupDialogFragment.
                    Group group2 = (Group) AdditioSuperClass.getByKey(((AppCommons) groupImportFragment.context.getApplicationContext()).getDaoSession(), new Group(), ((GroupSummary) this.argument).id, Boolean.FALSE);
                    ((GroupDialogFragment) groupImportFragment.getParentFragment()).showPage(2, group2);
                    break;
                case 4:
                    ValueRangePagerListFragment pagerListFragment = ((ValueRangePagerListFragment) this.target);
                    // The conditional value is loaded by the list item's id. If no value is found,
                    // the whole import is skipped and the dialog stays on its current page.
                    ConditionalValue conditionalValue = (ConditionalValue) AdditioSuperClass.getByKey(pagerListFragment.session, new ConditionalValue(), ((ConditionalValueListItems) this.argument).getItemId(), Boolean.FALSE);
                    if (conditionalValue != null) {
                        ValueRangeDialog valueRangeDialog = (ValueRangeDialog) pagerListFragment.getParentFragment();
                        conditionalValue.resetValueRangeList();
                        ArrayList<ValueRange> list = new ArrayList<>();
                        // The loop walks the list returned after resetValueRangeList, building new
                        // ValueRange objects rather than adding the loaded ones.
                        for (ValueRange oldRange : (List<ValueRange>) conditionalValue.getValueRangeList()) {
                            // Each copy carries only the from/to values with their inclusion
                            // flags, the text and the type. Other fields keep their defaults.
                            ValueRange newRange = new ValueRange();
                            newRange.setFromValue(oldRange.getFromValue());
                            newRange.setToValue(oldRange.getToValue());
                            newRange.setText(oldRange.getText());
                            newRange.setFromIncluded(oldRange.getFromIncluded());
                            newRange.setToIncluded(oldRange.getToIncluded());
                            newRange.setType(oldRange.getType());
                            list.add(newRange);
                        }
                        SwipeListFragment fragment = valueRangeDialog.valueRangeFragment;
                        Objects.requireNonNull(fragment);
                        boolean isOk = true;
                        for (ValueRange importedRange : list) {
                            // Modes 0 and 3 accept every range. Mode 1 accepts only type 1 and
                            // mode 2 only type 0. For example, in mode 2 with types 0, 1, 0, two
                            // ranges are added and isOk becomes false.
                            if (fragment.mode == 0 || fragment.mode == 3 || ((fragment.mode == 1 && importedRange.getType().intValue() == 1) || (fragment.mode == 2 && importedRange.getType().intValue() == 0))) {
                                fragment.valueRanges.add(importedRange);
                            } else {
                                isOk = false;
                            }
                        }
                        // The accepted ranges stay added. One error message covers all rejected
                        // ranges, however many there were.
                        if (!isOk) {
                            SwipeListFragment swipeListFragment = fragment.self;
                            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(swipeListFragment, null);
                            alertDialogBuilder.showMessage(fragment.context.getString(R.string.import_conditional_values_error));
                        }
                        // The adapter is refreshed and a UiTask of kind 25 is posted to the swipe
                        // list. Only then does the dialog go back to page 0.
                        fragment.adapter.notifyDataSetChanged();
                        ((SwipeListView) fragment.viewBinding.swipeList).post(new UiTask(fragment, (byte) 25));
                        valueRangeDialog.showPage(0);
                    }
                    break;
            }
        } catch (final Throwable undeclared) {
            // rethrow itself throws, so this throw never runs. It lets the compiler treat the
            // branch as ending.
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site. This lets checked exceptions pass out of
     * run without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
