/*
 * Multi-purpose holder in which the byte kind picks the role that two untyped slots, first and
 * second, play. Each constructor fills the slots for one role, and each method casts them back to
 * the types it expects, so calling a method on a holder built for another role throws a
 * ClassCastException when a slot holds a different type. Roles include a fragment-result
 * forwarder, a purchases listener, a mapper from standards and skills to ChipItems, a per-thread
 * object pool, a stack evaluator, a growable int table, a child-view bounds search, a display-name
 * query, a string-resource lookup and the licence gates built on isPremiumUser. Static helpers
 * show the feature-unavailable dialog.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that serves several unrelated roles; the role in use is selected by {@code kind}.
 */
public final class AccountInfo
implements MarkerInterface9,
FragmentResultListener,
ValueMapper3,
PurchasesResponseListener {
    /**
     * Role selector read by map and toString; the other methods ignore it and rely only on what
     * the slots hold.
     */
    public final byte kind;
    /**
     * Untyped payload whose meaning depends on the role; methods cast it without checking kind.
     */
    public Object first;
    /**
     * Second untyped payload; clearPositions resets it to null, and several roles keep their main
     * object here.
     */
    public Object second;

    /**
     * Leaves both slots null; ensureCapacity fills first lazily on its first call.
     */
    public AccountInfo(byte kind) {
        this.kind = kind;
    }

    /**
     * Bounds-search role (kind 21): first holds the callback and second holds one ViewBoundFlags
     * that findChildView and isFullyVisible overwrite on every check.
     */
    public AccountInfo(ViewBoundsCallback callback) {
        this.kind = 21;
        this.first = callback;
        // The flags start at 0 here, but each check sets them before calling boundsMatch.
        ViewBoundFlags boundFlags = new ViewBoundFlags();
        boundFlags.flags = 0;
        this.second = boundFlags;
    }

    /**
     * Kind 1 stores the goal row in second and leaves first null.
     */
    public AccountInfo(androidx.constraintlayout.solver.PriorityGoalRow solverGoalRow) {
        this.kind = 1;
        this.second = solverGoalRow;
    }

    /**
     * Kind 26 keeps only the text view and the grid; the image view argument is not stored.
     */
    public AccountInfo(ImageView imageView, TextView textView, GridLayout gridLayout) {
        this.kind = 26;
        this.first = textView;
        this.second = gridLayout;
    }

    /**
     * Kind 18 builds a string-resource lookup for getStringByName; every other kind builds the
     * licence-check role, with the context in first and the AppFlags from AppFlags.getInstance2 in
     * second.
     */
    public AccountInfo(Context context, byte kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.first = context;
                this.second = AppFlags.getInstance2();
                break;
            }
            case 18: {
                // Resources are read on the next line, so a null context must be rejected before
                // that happens.
                Checks.checkNotNull(context);
                Resources resources = context.getResources();
                this.first = resources;
                // Stores the package that owns one of the app's string resources, which
                // getStringByName then passes to getIdentifier. The case ends without a break, but
                // it is the last case, so control simply leaves the switch.
                this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
            }
        }
    }

    /**
     * Shows an alert with a title, a message, an OK button and a more-info button, using listener
     * variant 1 on the screen's own fragment.
     */
    public static void showFeatureUnavailableDialog(BaseFragment2 baseFragment2) {
        // The two dialogs differ only in the listener variant, 1 here and 2 below: "more info" (the
        // negative button) opens InviteSubscriptionDialog.
        WebLinkDialogListener listener = new WebLinkDialogListener(baseFragment2, (byte)1);
        new AlertDialogBuilder(baseFragment2, listener).showCustomDialog(baseFragment2.getString(R.string.alert), baseFragment2.getString(R.string.feature_not_available), baseFragment2.getString(R.string.ok), baseFragment2.getString(R.string.subscription_more_info_button));
    }

    /** The same dialog over a dialog screen (StudentDialogFragment's tab that needs a logged-in user). */
    public static void showFeatureUnavailableDialog(androidx.fragment.app.Fragment fragment) {
        // For a plain fragment, the click handling goes through the parent fragment manager with
        // listener variant 3; the dialog text is the same as in the other two helpers.
        DialogClickListener4 listener = new DialogClickListener4(fragment.getParentFragmentManager(), (byte)3);
        new AlertDialogBuilder(fragment, listener).showCustomDialog(fragment.getString(R.string.alert), fragment.getString(R.string.feature_not_available), fragment.getString(R.string.ok), fragment.getString(R.string.subscription_more_info_button));
    }

    /**
     * Same alert text as showFeatureUnavailableDialog, but the listener uses variant 2.
     */
    public static void showFeatureUnavailableAlert(BaseFragment2 baseFragment2) {
        WebLinkDialogListener listener = new WebLinkDialogListener(baseFragment2, (byte)2);
        new AlertDialogBuilder(baseFragment2, listener).showCustomDialog(baseFragment2.getString(R.string.alert), baseFragment2.getString(R.string.feature_not_available), baseFragment2.getString(R.string.ok), baseFragment2.getString(R.string.subscription_more_info_button));
    }

    /**
     * General-purpose constructor: first and second take the arguments in the order they are
     * given.
     */
    public AccountInfo(Object firstValue, Object secondValue, byte kind) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
    }

    /**
     * The arguments arrive in the order second, first. The boolean is never read; it only makes
     * this overload different from the one above.
     */
    public AccountInfo(Object secondValue, Object firstValue, byte kind, boolean swapped) {
        this.kind = kind;
        this.second = secondValue;
        this.first = firstValue;
    }

    @Override
    public void onFragmentResult(String string, Bundle bundle) {
        // Forwarder role: first is the fragment manager that holds the results, and second is the
        // click listener whose fragment names the key to forward to.
        androidx.fragment.app.FragmentManager resultHost = (androidx.fragment.app.FragmentManager)this.first;
        // Drops any pending result stored under the login key before the bundle is passed on under
        // the target fragment's key.
        resultHost.clearFragmentResult("RequestKeyLogin");
        resultHost.setFragmentResult(((SignUpClickListener)this.second).fragment.resultKey, bundle);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult responseStatus, List<Purchase> list) {
        // Purchases role: second is the payment dialog that gets updated, and first is the UI task
        // run at the end.
        SubscriptionPaymentDialog subscriptionPaymentDialog = (SubscriptionPaymentDialog)this.second;
        ArrayList purchaseItems = subscriptionPaymentDialog.purchaseItems;
        // If the dialog has already detached, nothing is cleared or posted, so it keeps its
        // previous purchase state.
        if (subscriptionPaymentDialog.getActivity() == null) {
            return;
        }
        // The list and both old-purchase fields are reset on every response. A failed query
        // therefore leaves them empty, and the UI task still runs.
        purchaseItems.clear();
        subscriptionPaymentDialog.oldSku = null;
        subscriptionPaymentDialog.oldPurchaseToken = null;
        // A response code of 0 is the billing library's OK. Any other code skips the loop.
        if (responseStatus.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                purchaseItems.addAll(purchase.getProducts());
                // Every purchase adds all of its products, but only the first purchase that lists
                // at least one product fills the two old-purchase fields; the guard on oldSku
                // keeps later purchases from overwriting them.
                if (subscriptionPaymentDialog.oldSku != null || purchase.getProducts().isEmpty()) continue;
                subscriptionPaymentDialog.oldSku = purchase.getPurchaseToken();
                subscriptionPaymentDialog.oldPurchaseToken = (String)purchase.getProducts().get(0);
            }
        }
        // The callback may arrive off the main thread, so the dialog's refresh task is posted to
        // the activity's UI thread.
        subscriptionPaymentDialog.getActivity().runOnUiThread((UiTask)this.first);
    }

    @Override
    public ChipItem map(Object object) {
        byte kind = this.kind;
        ColumnConfigSkill columnConfigSkill = null;
        ColumnConfigStandard columnConfigStandard = null;
        ChipItem matchedItem = null;
        switch (kind) {
            case 12: {
                Standard standard = (Standard)object;
                ChipItem item = new ChipItem();
                item.id = standard.getId();
                item.code = standard.getCode();
                item.description = standard.getDescription();
                item.color = null;
                item.groupName = standard.getStandardGroup() != null ? standard.getStandardGroup().getName() : null;
                // Finds the first column config in first that the predicate ties to this standard;
                // when none matches, Optional is absent and columnConfigStandard stays null.
                com.google.common.base.Optional result = com.google.common.collect.Iterables.tryFind((List)this.first, new StandardMatchPredicate(standard, (byte)0));
                if (result.isPresent()) {
                    columnConfigStandard = (ColumnConfigStandard)result.get();
                }
                // A match copies the saved weight and marks the chip selected. With no match the
                // chip is unselected with weight "1". For example, a standard that has no config
                // gets selected = FALSE and value "1".
                if (columnConfigStandard != null) {
                    item.setValue(columnConfigStandard.getWeight());
                    item.selected = Boolean.TRUE;
                } else {
                    item.selected = Boolean.FALSE;
                    item.setValue("1");
                }
                return item;
            }
            case 13: {
                Skill skill = (Skill)object;
                ChipItem item = new ChipItem();
                item.id = skill.getId();
                item.code = skill.getCode();
                item.description = skill.getDescription();
                // parseColor throws IllegalArgumentException for a color string it cannot read, so
                // each skill must hold a valid color.
                item.color = Color.parseColor(skill.getColor());
                if (skill.getSkillGroup() != null) {
                    item.groupDisplayInfo = skill.getSkillGroup().getDisplayName();
                }
                // Skills without a group get no display info or type, and their groupName is null.
                item.groupName = skill.getSkillGroup() != null ? skill.getSkillGroup().getName() : null;
                if (skill.getSkillGroup() != null) {
                    item.type = skill.getSkillGroup().getType();
                }
                // Works the same way as the standard lookup, using the skill predicate against the
                // list of column configs.
                com.google.common.base.Optional result = com.google.common.collect.Iterables.tryFind((List)this.first, new SkillMatchPredicate(skill, (byte)0));
                if (result.isPresent()) {
                    columnConfigSkill = (ColumnConfigSkill)result.get();
                }
                if (columnConfigSkill != null) {
                    item.setValue(columnConfigSkill.getWeight());
                    item.selected = Boolean.TRUE;
                } else {
                    item.selected = Boolean.FALSE;
                    item.setValue("1");
                }
                return item;
            }
            case 14: {
                Standard standard = (Standard)object;
                ChipItem item = new ChipItem();
                item.id = standard.getId();
                item.code = standard.getCode();
                item.description = standard.getDescription();
                item.color = null;
                // Here first is the group whose items are being listed, so every chip takes that
                // group's name rather than the standard's own group.
                item.groupName = ((StandardGroup)this.first).getName();
                ScreenHolder screenHolder = (ScreenHolder)((StandardGroupMapper)this.second).delegate;
                GroupItemsFragment screen = ((GroupItemsFragment)screenHolder.owner).selfRef;
                // The chip is selected when a join row exists for this group id and standard id,
                // so an empty query result means not selected.
                item.selected = !screen.groupStandardDao.queryBuilder()
                        .where(GroupStandardDao.Properties.GroupId.eq(screen.group.getId()),
                        GroupStandardDao.Properties.StandardId.eq(standard.getId())).build().list().isEmpty();
                // The returned item and the copy stored in the screen's selectedStandards are
                // separate objects, so editing one does not change the other.
                ChipItem copy = ChipItem.copy(item);
                if (copy.selected) {
                    ((GroupItemsFragment)screenHolder.owner).selectedStandards.add(copy);
                }
                return item;
            }
            case 15: {
                Skill skill = (Skill)object;
                ChipItem item = new ChipItem();
                item.id = skill.getId();
                item.code = skill.getCode();
                item.description = skill.getDescription();
                item.color = Color.parseColor(skill.getColor());
                item.groupName = ((SkillGroup)this.first).getName();
                SkillScreenHolder screenHolder = (SkillScreenHolder)((FragmentHost2)this.second).target;
                GroupItemsFragment screen = ((GroupItemsFragment)screenHolder.owner).selfRef;
                // Same join-row check as case 14, using the skill join table and skill id.
                item.selected = !screen.groupSkillDao.queryBuilder()
                        .where(GroupSkillDao.Properties.GroupId.eq(screen.group.getId()),
                        GroupSkillDao.Properties.SkillId.eq(skill.getId())).build().list().isEmpty();
                ChipItem copy = ChipItem.copy(item);
                // Selected skill copies also go into selectedStandards, the same list that case 14
                // fills.
                if (copy.selected) {
                    ((GroupItemsFragment)screenHolder.owner).selectedStandards.add(copy);
                }
                return item;
            }
            case 16: {
                Standard standard = (Standard)object;
                ChipItem item = new ChipItem();
                item.id = standard.getId();
                item.code = standard.getCode();
                item.description = standard.getDescription();
                item.color = null;
                item.groupName = ((StandardGroup)this.first).getName();
                // Searches the standards screen's current tag items with predicate variant 1. A
                // matching tag keeps its value, so reopening the list shows the weight already
                // chosen.
                com.google.common.base.Optional result = com.google.common.collect.Iterables.tryFind(((StandardsScreen)((ScreenHolder)((StandardGroupMapper)this.second).delegate).owner).self.tagItems, new StandardMatchPredicate(standard, (byte)1));
                if (result.isPresent()) {
                    matchedItem = (ChipItem)result.get();
                }
                if (matchedItem != null) {
                    item.setValue(matchedItem.value);
                    item.selected = Boolean.TRUE;
                } else {
                    item.selected = Boolean.FALSE;
                    item.setValue("1");
                }
                return item;
            }
            default: {
                Skill skill = (Skill)object;
                ChipItem item = new ChipItem();
                item.id = skill.getId();
                item.code = skill.getCode();
                item.description = skill.getDescription();
                item.color = Color.parseColor(skill.getColor());
                item.groupName = ((SkillGroup)this.first).getName();
                // Skill counterpart of case 16: the screen is reached through FragmentHost2's
                // target, and predicate variant 1 is used.
                com.google.common.base.Optional result = com.google.common.collect.Iterables.tryFind(((StandardsScreen)((SkillScreenHolder)((FragmentHost2)this.second).target).owner).self.tagItems, new SkillMatchPredicate(skill, (byte)1));
                if (result.isPresent()) {
                    matchedItem = (ChipItem)result.get();
                }
                // If nothing matches, the chip is unselected with the default value "1", the same
                // as the other cases.
                if (matchedItem != null) {
                    item.setValue(matchedItem.value);
                    item.selected = Boolean.TRUE;
                } else {
                    item.selected = Boolean.FALSE;
                    item.setValue("1");
                }
                return item;
            }
        }
    }

    /**
     * Pool role: first is a ThreadLocal whose get must return a SoftReference (a null reference
     * would throw here), and second supplies new objects. Each thread has its own deque, and the
     * garbage collector may clear it, in which case a fresh empty one is installed.
     */
    public Object obtainPooled() {
        ThreadLocal threadLocal = (ThreadLocal)this.first;
        ArrayDeque arrayDeque = (ArrayDeque)((SoftReference)threadLocal.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<Object>();
            threadLocal.set(new SoftReference(arrayDeque));
        }
        if (!arrayDeque.isEmpty()) {
            // Reuses the object recycled most recently (push and pop work last-in-first-out); only
            // an empty pool falls back to the supplier.
            return arrayDeque.pop();
        }
        return ((Supplier)this.second).get();
    }

    /**
     * Evaluator role: first is the ordered token list and second maps variables to values. Each
     * token pushes its contribution onto a shared stack, and the single value left on top is the
     * result.
     */
    public double evaluateStack() {
        Map variables = (Map)this.second;
        variables.size();
        variables.size();
        Stack stack = new Stack();
        Iterator iterator = ((ArrayList)this.first).iterator();
        while (iterator.hasNext()) {
            ((TreeNode2)((Token)iterator.next())).pushValue(stack, variables);
        }
        // An empty token list throws EmptyStackException here, and a value on top that is not a
        // Double throws ClassCastException.
        return (Double)stack.pop();
    }

    /**
     * Marks every slot of the table as empty (-1) but keeps the array, so later ensureCapacity
     * calls reuse its length.
     */
    public void clearPositions() {
        int[] positions = (int[])this.first;
        if (positions != null) {
            Arrays.fill(positions, -1);
        }
        this.second = null;
    }

    /**
     * Makes index position valid in the int table in first, and every new slot starts at -1. The
     * first call allocates max(position, 10) + 1 slots; for position 3 that is 11.
     */
    public void ensureCapacity(int position) {
        if (this.first == null) {
            this.first = new int[Math.max(position, 10) + 1];
            Arrays.fill((int[])this.first, -1);
            return;
        }
        int[] oldPositions = (int[])this.first;
        // Growth doubles the old length until it exceeds position. For example, a length of 11 and
        // a position of 30 go 22, then 44, so 44 slots are allocated. The old values are copied
        // over and only the new tail is set to -1.
        if (position >= oldPositions.length) {
            // Grow by doubling until the position fits.
            int newLength;
            int length = newLength = oldPositions.length;
            while (length <= position) {
                length = newLength * 2;
                newLength = length;
            }
            int[] newPositions = new int[newLength];
            System.arraycopy(oldPositions, 0, newPositions, 0, oldPositions.length);
            this.first = newPositions;
            Arrays.fill(newPositions, oldPositions.length, newPositions.length, -1);
        }
    }

    /**
     * Scans children from index from (inclusive) toward to (exclusive), one step at a time in
     * either direction. For example, 0 to 3 checks 0, 1 and 2, and 5 to 2 checks 5, 4 and 3.
     */
    public View findChildView(int from, int to, int preferredFlags, int acceptableFlags) {
        ViewBoundFlags boundFlags = (ViewBoundFlags)this.second;
        ViewBoundsCallback callback = (ViewBoundsCallback)this.first;
        View acceptableView = null;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int step = to > from ? 1 : -1;
        while (from != to) {
            View child = callback.getChildAt(from);
            int childStart = callback.getChildStart(child);
            int childEnd = callback.getChildEnd(child);
            boundFlags.parentStart = parentStart;
            boundFlags.parentEnd = parentEnd;
            boundFlags.childStart = childStart;
            boundFlags.childEnd = childEnd;
            // A child matching preferredFlags is returned at once. A flags value of 0 turns that
            // test off.
            if (preferredFlags != 0) {
                boundFlags.flags = preferredFlags;
                if (boundFlags.boundsMatch()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.flags = acceptableFlags;
                // Acceptable matches do not stop the scan, and each one replaces the last, so the
                // result is the final acceptable child met when no preferred child exists. If
                // neither kind matches, the result is null.
                if (boundFlags.boundsMatch()) {
                    acceptableView = child;
                }
            }
            from += step;
        }
        return acceptableView;
    }

    /**
     * Display-name role: first is the context and second is the document Uri. The result is the
     * first row's "_display_name" column, or null when there are no rows, the value is null or the
     * query fails.
     */
    public String queryDisplayName() {
        Context context = (Context)this.first;
        Uri uri = (Uri)this.second;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{"_display_name"}, null, null, null);
            // A null cursor makes moveToFirst throw a NullPointerException, which the catch below
            // turns into a logged warning and a null result.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return null;
        }
        catch (Exception exception) {
            Log.w("DocumentFile", "Failed query: " + exception);
            return null;
        }
        finally {
            // Closing a cursor rethrows runtime exceptions, while checked exceptions are swallowed
            // so they cannot replace the returned value.
            if (cursor != null) {
                try {
                    CommonHelpers.closeQuietly(cursor);
                }
                catch (RuntimeException runtimeException) {
                    throw runtimeException;
                }
                catch (Exception exception) {
                    // checked failures while closing are ignored
                }
            }
        }
    }

    public String getStringByName(String name) {
        String packageName = (String)this.second;
        Resources resources = (Resources)this.first;
        // Looks the name up as a string resource in the package stored by the kind-18 constructor;
        // getIdentifier returns 0 when no such resource exists.
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    public boolean hasContent() {
        // True as soon as either slot is set; the slot contents are not checked further.
        boolean hasContent = this.second != null || this.first != null;
        return hasContent;
    }

    /**
     * Licence role: second is the AppFlags and first is a context whose application context must
     * be an AppCommons, or the cast below fails. The result is never null.
     */
    public Boolean isPremiumUser() {
        AppFlags appFlags = (AppFlags)this.second;
        if (appFlags == null) {
            return Boolean.FALSE;
        }
        // A null plan counts as not premium; for example, plan 2 with a valid licence and a
        // logged-in user still gives false.
        Integer plan = appFlags.getLicensePlan();
        if (plan == null) {
            return Boolean.FALSE;
        }
        // Plans 1, 3, 4, 5, 6, 8 and 9 count as paid while their license is in force. A missing
        // plan is not premium. && binds tighter than ||, so the override only grants access to
        // logged-out users.
        boolean paidPlan = plan.intValue() == 1 || plan.intValue() == 5 || plan.intValue() == 3 || plan.intValue() == 4
                || plan.intValue() == 8 || plan.intValue() == 9 || plan.intValue() == 6;
        return ((AppCommons)((Context)this.first).getApplicationContext()).accessOverride && !appFlags.isLoggedIn() || paidPlan && appFlags.isLicenseValid();
    }

    /**
     * Checks one view against the parent bounds with the same shared ViewBoundFlags that
     * findChildView uses, overwriting whatever an earlier check left in it.
     */
    public boolean isFullyVisible(View view) {
        ViewBoundFlags boundFlags = (ViewBoundFlags)this.second;
        ViewBoundsCallback callback = (ViewBoundsCallback)this.first;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.getChildStart(view);
        int childEnd = callback.getChildEnd(view);
        boundFlags.parentStart = parentStart;
        boundFlags.parentEnd = parentEnd;
        boundFlags.childStart = childStart;
        boundFlags.childEnd = childEnd;
        // Flag combination requiring the child to lie within the parent bounds.
        boundFlags.flags = 24579;
        return boundFlags.boundsMatch();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 20: {
                // Kind 20 is a text holder: a builder in second takes priority over the string in
                // first, and if both are null the result is the empty string.
                CharSequence charSequence = (StringBuilder)this.second;
                if (charSequence != null) {
                    return ((StringBuilder)this.second).toString();
                }
                charSequence = (String)this.first;
                String string = "";
                if (charSequence != null) {
                    string = (String)this.first;
                }
                return string;
            }
            // The goal row's variable (constraintlayout-solver's own; its goal strengths are
            // package-private there, so only the variable is printed).
            case 1: {
                // The goal-row variable is read from first and printed between the "[ " and "] "
                // pieces.
                androidx.constraintlayout.solver.SolverVariable variable = (androidx.constraintlayout.solver.SolverVariable)this.first;
                String text = "[ ";
                return WindowUtils.concat(text, "] ").append(variable).toString();
            }
        }
    }

    /**
     * Returns an object to the calling thread's pool, using the same ThreadLocal and
     * soft-reference handling as obtainPooled.
     */
    public void recycle(Object object) {
        ThreadLocal threadLocal = (ThreadLocal)this.first;
        ArrayDeque arrayDeque = (ArrayDeque)((SoftReference)threadLocal.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<Object>();
            threadLocal.set(new SoftReference(arrayDeque));
        }
        // The pool holds at most 12 objects per thread; objects recycled once it is full are
        // dropped.
        if (arrayDeque.size() < 12) {
            arrayDeque.push(object);
        }
    }

    /**
     * Kind 0 (the application's account, AppCommons.accountInfo): the whole group screen, i.e. the
     * notes and calendar of a group and, for a school user, its locked and type-3 tabs. Granted only
     * by a licence in force on a paid plan, as isPremiumUser reads it.
     */
    public boolean isFullAccess() {
        // Boolean.TRUE.equals turns the boxed result into a plain boolean.
        return Boolean.TRUE.equals(isPremiumUser());
    }

    /** The student card's notes, events, files and guidance pages: the same licence gate as isFullAccess. */
    public boolean hasFullAccess() {
        // Delegates, so any change to isFullAccess's rule applies here too.
        return isFullAccess();
    }

    /** New events and notes from the student card's action menu: the same licence gate as hasFullAccess. */
    public boolean canCreateEvents() {
        // Delegates through hasFullAccess to the same isPremiumUser check.
        return hasFullAccess();
    }

    /**
     * The group dialog's standards and skills boxes change freely only for an account whose paid
     * licence is in force; an expired or missing licence is not active.
     */
    public boolean isActive() {
        // Same check as isFullAccess, written out separately rather than delegating.
        return Boolean.TRUE.equals(isPremiumUser());
    }

    /** The rubrics of the mark type list: a licence in force on a paid plan (rubrics are premium). */
    public boolean canUseRubrics() {
        // Also calls isPremiumUser directly, so it gives the same answer as isActive.
        return Boolean.TRUE.equals(isPremiumUser());
    }

    /** The magic box's mark type and rubric tabs: the same licence gate as canUseRubrics. */
    public boolean isPermitted() {
        // Delegates to canUseRubrics, so these tabs follow the rubric rule.
        return canUseRubrics();
    }

    /**
     * Sending a file to the families (Edvoice): the session's communications, which come with a
     * school licence in force (AppFlags.isEdvoiceEnabled).
     */
    public boolean isEdvoiceEnabled() {
        AppFlags appFlags = (AppFlags)this.second;
        // A holder without AppFlags reports false rather than throwing.
        return appFlags != null && appFlags.isEdvoiceEnabled();
    }

}
