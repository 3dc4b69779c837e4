/*
 * Routes many kinds of UI callback through one object: the type byte fixed at construction picks a
 * branch, and each branch casts target to the screen it serves, sometimes through a chain of
 * fields. Fragment results become onActivityResult calls with a request code chosen per type.
 * Billing setup leads to a subscription purchase query. Activity results feed either a WebView
 * file chooser or a camera permission flow. Skill and SkillGroup models are mapped to chip, group
 * and weighted items, and sync errors or cancellations either start a follow-up task or finish the
 * sync.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentResultListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ValueCallback;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Tab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * One callback object serving many listener interfaces. The type byte picks the branch, and target
 * must be the class that branch casts it to, or a ClassCastException follows. (Its firebase-sessions
 * serializer provider role, h02.get(), is in FragmentHost2LibraryCopy.)
 */
public final class FragmentHost2 implements ResultListener5, FragmentResultListener, ValueMapper3, androidx.activity.result.ActivityResultCallback, BillingClientStateListener, StateListener {
    /**
     * Read only by onFragmentResult, onActivityResult, groupToItem, onError, onCancel and
     * toString; every other method ignores it and assumes one fixed target class.
     */
    public final byte type;
    /**
     * Never null-checked: each method casts it at once, so a null target fails with a
     * NullPointerException when its fields are first read.
     */
    public final Object target;

    public FragmentHost2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Each branch rebuilds an Intent from the bundle and passes the int stored under
        // "ResultCode" with a request code fixed for that branch, so the receiving
        // onActivityResult can tell which request is being answered. A missing "ResultCode" reads
        // as 0, Bundle's default for getInt.
        switch (this.type) {
            case 1:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((RubricRowClickListener) this.target).fragment.onActivityResult(123, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 2:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((AddActionsClickListener) ((ActionMenuListener) this.target).target).fragment.onActivityResult(75, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 3:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((RubricsListFragment) ((ToolbarMenuCallback) this.target).host).onActivityResult(115, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 4:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((RubricsListFragment) this.target).onActivityResult(76, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 5:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ColumnSelectorClickListener) this.target).fragment.onActivityResult(56, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 6:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((SeatingPlanDialogFragment) this.target).onActivityResult(26, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 7:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((MarkTypeHandler) this.target).fragment.onActivityResult(88, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 8:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((SeatingPlanListDialog) ((CallbackHolder) this.target).target).onActivityResult(89, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 11:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((SettingsFragment) ((DataLoadTask) this.target).target).onActivityResult(91, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 12:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((ShareGroupDialogFragment) ((ShareAccessClickListener) this.target).adapter.colorOrFlag).onActivityResult(53, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 13:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((DateFilterPickerClickListener) this.target).host.onActivityResult(8, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 19:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((StudentActionClickListener) this.target).fragment.onActivityResult(19, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 20:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((StudentDialogFragment) this.target).onActivityResult(122, bundle.getInt("ResultCode"), intent);
                    return;
                }
            case 21:
                {
                    Intent intent = BundleUtils.toIntent(bundle);
                    ((StudentEventsFragment) ((MultiCallback) this.target).target).onActivityResult(37, bundle.getInt("ResultCode"), intent);
                    return;
                }
            default:
                {
                    // Every type without its own case, such as 9, 10 or 14, lands here and must
                    // carry a PlanningTimetableFragment as target.
                    Intent intent = BundleUtils.toIntent(bundle);
                    // Request code 32 is used when the result carries none
                    int requestCode = bundle.containsKey("RequestCode") ? bundle.getInt("RequestCode") : 32;
                    ((PlanningTimetableFragment) this.target).onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
                    return;
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Does the same two steps as onResume, so both callbacks leave the pager on its first page
        // after refreshing the event fragment.
        FileListScreen dialog = (FileListScreen) this.target;
        dialog.eventFragment.refreshUi();
        ((ViewPager2) dialog.binding.pager).setCurrentItem(0);
    }

    @Override
    public void onResult(ArrayList arrayList) {
        PlanningFragment planningFragment = (PlanningFragment) this.target;
        // Fills selectedSkills before originalSkills; Guava's transform is a lazy view, so the
        // ColumnComparator mapping runs as addAll walks it.
        planningFragment.selectedSkills.addAll(arrayList);
        planningFragment.originalSkills.addAll(com.google.common.collect.Collections2.transform(arrayList, new ColumnComparator((byte) 22)));
        // The flag is set and the buttons enabled only after both lists hold the new skills.
        planningFragment.standardsLoaded = true;
        planningFragment.enableSelectionButtons();
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Only a result whose code is 0 (OK) goes on to query purchases; any other value returns silently.
        if (result.getResponseCode() != 0) {
            return;
        }
        SubscriptionPaymentDialog subscriptionPaymentDialog = (SubscriptionPaymentDialog) this.target;
        // The purchases answer goes to an AccountInfo built around the dialog and a UiTask
        // pointing back at this callback with type 14.
        UiTask task = new UiTask(this, (byte) 14);
        BillingClient billingClient = subscriptionPaymentDialog.billingClient;
        PurchasesResponseListener accountInfo = new AccountInfo(subscriptionPaymentDialog, task, (byte) 19, false);
        // Queries the "subs" purchases; the client answers the listener with an error result when
        // the query cannot run.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), accountInfo);
    }

    // The dialog's next start connects again (onStart), so a lost connection needs nothing here.
    @Override
    public void onBillingServiceDisconnected() {}

    @Override
    public void onActivityResult(Object obj) {
        // Type 22 answers a document pick for a WebView file chooser; any other type treats obj as
        // the result of a camera permission request.
        switch (this.type) {
            case 22:
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
                StudentGuidanceFragment studentGuidanceFragment = (StudentGuidanceFragment) this.target;
                // The pending-upload flag is cleared first, whatever the outcome below.
                studentGuidanceFragment.hasPendingUpload = false;
                Handler handler = studentGuidanceFragment.mainHandler;
                UiTask pendingRequest = studentGuidanceFragment.fileChooserRequest;
                // Cancels a delayed request still waiting from an earlier pick, so at most one
                // such task stays posted on the handler.
                if (pendingRequest != null) {
                    handler.removeCallbacks(pendingRequest);
                }
                ValueCallback valueCallback = studentGuidanceFragment.fileChooserCallback;
                if (valueCallback != null) {
                    Intent intent = result.getData();
                    // Any other code, or no data intent, answers the
                    // WebView chooser with null and drops the callback so it is not left waiting.
                    if (result.getResultCode() != Activity.RESULT_OK || intent == null) {
                        valueCallback.onReceiveValue(null);
                        studentGuidanceFragment.fileChooserCallback = null;
                        return;
                    } else {
                        // Keeps the chosen URI and remembers the new request in
                        // fileChooserRequest, so a later result can cancel it before its 100 ms
                        // delay runs out.
                        studentGuidanceFragment.fileUri = intent.getData();
                        UiTask request = new UiTask(this, (byte) 6);
                        studentGuidanceFragment.fileChooserRequest = request;
                        handler.postDelayed(request, 100L);
                        return;
                    }
                } else {
                    // No chooser callback is waiting, so there is nothing to answer.
                    return;
                }
            default:
                // obj must be a Boolean; a null would throw on unboxing.
                boolean granted = (Boolean) obj;
                StudentPhotoDialog photoDialog = (StudentPhotoDialog) this.target;
                StudentPhotoDialog self = photoDialog.self;
                // Granted: take the photo and keep its path. Denied while the system would not
                // show a rationale, which after a denial means the user asked not to be asked
                // again: send them to the settings dialog. Denied with a rationale: do nothing.
                if (granted) {
                    photoDialog.photoPath = FileAttachHelper.capturePhoto(photoDialog.activity, self);
                } else if (!photoDialog.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    NetworkUtils.showPermissionSettingsDialog(photoDialog.activity, self);
                }
                return;
        }
    }

    public void onPause() {}

    public void f() {}

    @Override
    public void onResume() {
        FileListScreen dialog = (FileListScreen) this.target;
        dialog.eventFragment.refreshUi();
        ((ViewPager2) dialog.binding.pager).setCurrentItem(0);
    }

    @Override
    public ChipItem map(Object obj) {
        Skill skill = (Skill) obj;
        ChipItem chipItem = new ChipItem();
        chipItem.id = skill.getId();
        chipItem.code = skill.getCode();
        chipItem.title = skill.getDescription();
        chipItem.color = Color.parseColor(skill.getColor());
        chipItem.groupPosition = skill.getSkillGroup() != null ? skill.getSkillGroup().getPosition() : null;
        StandardSkillDialog skillPicker = (StandardSkillDialog) this.target;
        // Both source lists are copied through copyFiltered on every call and searched as one
        // list.
        ArrayList items = StandardSkillDialog.copyFiltered(skillPicker.keySkillItems);
        items.addAll(StandardSkillDialog.copyFiltered(skillPicker.specificItems));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ChipItem existing = (ChipItem) it.next();
            // The first selected item with the same id wins; e.g. skill id 5 already selected with
            // value "3" gives a selected chip with value "3", while an unmatched skill gets an
            // unselected chip with the default value "1".
            if (chipItem.id.equals(existing.id) && existing.selected) {
                chipItem.setValue(existing.value);
                chipItem.selected = Boolean.TRUE;
                return chipItem;
            }
        }
        chipItem.selected = Boolean.FALSE;
        chipItem.setValue("1");
        return chipItem;
    }

    public ItemGroup groupToItem(Object obj) {
        // Both branches build the same group; they differ only in the AccountInfo type used to map
        // its skills: 15 when this type is 17, otherwise 17.
        switch (this.type) {
            case 17:
                SkillGroup skillGroup = (SkillGroup) obj;
                ItemGroup itemGroup = new ItemGroup();
                itemGroup.itemId = skillGroup.getId();
                itemGroup.title = skillGroup.getName();
                itemGroup.code = skillGroup.getCode();
                itemGroup.position = skillGroup.getPosition();
                List skills = skillGroup.getSkills();
                // Sorts the list returned by getSkills in place before mapping, so chips come out
                // in SkillComparator order.
                Collections.sort(skills, Skill.SkillComparator);
                itemGroup.addItems(new ArrayList(ChipItem.mapSkills(skills, new AccountInfo(this, skillGroup, (byte) 15, false))));
                return itemGroup;
            default:
                SkillGroup skillGroup2 = (SkillGroup) obj;
                ItemGroup itemGroup2 = new ItemGroup();
                itemGroup2.itemId = skillGroup2.getId();
                itemGroup2.title = skillGroup2.getName();
                itemGroup2.code = skillGroup2.getCode();
                itemGroup2.position = skillGroup2.getPosition();
                List skills2 = skillGroup2.getSkills();
                Collections.sort(skills2, Skill.SkillComparator);
                itemGroup2.addItems(new ArrayList(ChipItem.mapSkills(skills2, new AccountInfo(this, skillGroup2, (byte) 17, false))));
                return itemGroup2;
        }
    }

    public Item skillToWeightItem(Object obj) {
        // Weight starts at 0.0 and stays there unless the tab configuration has an entry for the
        // skill's guid with a numeric "weight".
        Skill skill = (Skill) obj;
        Double weight = 0.0;
        Item item = new Item();
        item.id = skill.getId();
        item.code = skill.getCode();
        item.title = skill.getDescription();
        item.color = Color.parseColor(skill.getColor());
        StandardSkillConfigFragment standardSkillConfigFragment = (StandardSkillConfigFragment) ((CalendarEventsTask) this.target).source;
        TabConfiguration tabConfiguration = standardSkillConfigFragment.tabConfiguration;
        Tab tab = standardSkillConfigFragment.tab;
        Map findSkillItem = tabConfiguration.findSkillItem(skill.getGuid(), tab);
        // An entry makes the item selected even when its weight cannot be read: {"weight": 2}
        // gives 2.0, while {"weight": "2"} throws ClassCastException and a missing key throws
        // NullPointerException, both caught, leaving 0.0.
        if (findSkillItem != null) {
            try {
                weight = ((Number) findSkillItem.get("weight")).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.weight = weight;
            item.selected = Boolean.TRUE;
            return item;
        }
        item.selected = Boolean.FALSE;
        item.weight = weight;
        return item;
    }

    public void onError(Exception exc) {
        // Type 25 records the error and starts the StudentPictureSync step with TRUE; any other
        // type, including the type 26 callback made here, records it and finishes the sync.
        switch (this.type) {
            case 25:
                // The SyncTask is reached through three wrappers: MultiCallback, then UiTask, then
                // the BackgroundTask's payload.
                SyncTask syncTask = (SyncTask) ((BackgroundTask) ((UiTask) ((MultiCallback) this.target).target).target).payload;
                syncTask.lastException = exc;
                Boolean bool = Boolean.TRUE;
                StudentPictureSync studentPictureSync = syncTask.groupArchiver;
                // The follow-up task reports back through a type 26 callback, whose error or
                // cancel lands in the default branches and ends the sync.
                FragmentHost2 callback = new FragmentHost2(syncTask, (byte) 26);
                new AsyncDataTask(bool, studentPictureSync, callback).execute();
                return;
            default:
                Object obj = this.target;
                // A RetrofitError is kept apart from other exceptions before onSyncFinished reads
                // the outcome.
                if (exc instanceof RetrofitError) {
                    ((SyncTask) obj).lastRetrofitError = (RetrofitError) exc;
                } else {
                    ((SyncTask) obj).lastException = exc;
                }
                ((SyncTask) this.target).onSyncFinished();
                return;
        }
    }

    public void onCancel() {
        // Mirrors onError without recording an exception: type 25 starts the same follow-up task
        // with FALSE, any other type just finishes the sync.
        switch (this.type) {
            case 25:
                SyncTask syncTask = (SyncTask) ((BackgroundTask) ((UiTask) ((MultiCallback) this.target).target).target).payload;
                Boolean bool = Boolean.FALSE;
                StudentPictureSync studentPictureSync = syncTask.groupArchiver;
                FragmentHost2 callback = new FragmentHost2(syncTask, (byte) 26);
                new AsyncDataTask(bool, studentPictureSync, callback).execute();
                return;
            default:
                ((SyncTask) this.target).onSyncFinished();
                return;
        }
    }

    @Override
    public String toString() {
        // Type 15 holds a CharSequence as target and shows its text; every other type uses
        // Object's default.
        switch (this.type) {
            case 15:
                return ((CharSequence) this.target).toString();
            default:
                return super.toString();
        }
    }
}
