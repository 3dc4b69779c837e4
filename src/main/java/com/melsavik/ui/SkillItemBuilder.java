/*
 * Bundles many unrelated UI callbacks into one object: the constructor stores a target and a kind
 * code, and each interface method casts target to the one screen type it works on. A caller must
 * pair a target with the callback it will invoke, or a ClassCastException follows. Methods that
 * switch on kind pick their branch from that code; in the event item callbacks, kind 9 works
 * against StudentEventsFragment and other kinds against TodayFragment. The flows cover opening
 * group details and note or planning dialogs from event items, forwarding fragment results as
 * activity results, saving notes, building skill chips and finishing Play Billing subscription
 * purchases.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.Skill;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.Student;
import com.melsavik.model.Tab;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Both fields are final, so one instance always runs the same branch on the same target.
 */
public final class SkillItemBuilder implements androidx.fragment.app.FragmentResultListener, ValueMapper3, SessionListener, ValueCallback3<SliderValue>, PurchasesUpdatedListener, NoteTemplateCallback, ListChangeListener, PageCallbacks {
    /**
     * Branch selector: onFragmentResult distinguishes 2, 7, 8 and 10 and sends every other value
     * to a default, while the EventItem callbacks distinguish only 9 from everything else.
     */
    public final byte kind;
    /**
     * Object that each callback casts to its own expected type; nothing checks the type before the
     * cast.
     */
    public final Object target;

    public SkillItemBuilder(Object obj, byte type) {
        kind = type;
        target = obj;
    }

    private final void ignoreEvent(EventItem eventItem) {
    }

    private final void skipEvent(EventItem eventItem) {
    }

    private final void dropEvent(EventItem eventItem) {
    }

    private final void discardEvent(EventItem eventItem) {
    }

    /**
     * For kind 9 this does nothing; otherwise it opens group details for the item's group and
     * student on top of the today screen's container.
     */
    @Override
    public void onStopped(EventItem noteItem) {
        switch (this.kind) {
            case 9:
                break;
            default:
                BaseFragment2 groupDetailsFragment = new GroupDetailsFragment();
                TodayFragment todayFragment = (TodayFragment) this.target;
                Group group = (Group) todayFragment.groupDao.load(noteItem.groupId);
                Student student = (Student) todayFragment.studentDao.load(noteItem.studentId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Group", group);
                bundle.putSerializable("Student", student);
                groupDetailsFragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager manager = todayFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction backStackEntry = manager.beginTransaction();
                backStackEntry.add(R.id.frame_container, groupDetailsFragment, "Group");
                // Putting the transaction on the back stack lets Back remove the details screen
                // and return to the today screen beneath it.
                backStackEntry.addToBackStack("Group");
                backStackEntry.commit();
                return;
        }
    }

    /**
     * Turns a Skill into a selected chip; target must be the StandardSkill whose weight goes with
     * that skill, and the skill's description fills both the title and the description.
     */
    public ChipItem buildSkillItem(Skill skill) {
        StandardSkill standardSkill = (StandardSkill) this.target;
        ChipItem skillHeaderItem = new SkillHeaderItem((byte) 0);
        skillHeaderItem.id = skill.getId();
        skillHeaderItem.title = skill.getDescription();
        skillHeaderItem.description = skill.getDescription();
        // Color.parseColor throws IllegalArgumentException on an unparsable color string, and
        // nothing here catches it.
        skillHeaderItem.color = Color.parseColor(skill.getColor());
        skillHeaderItem.categoryName = skill.getSkillGroup() != null ? skill.getSkillGroup().getName() : null;
        // A Number weight is formatted with at most two decimals and no trailing zeros, e.g. 2.50
        // becomes "2.5" and 3.0 becomes "3". For a null weight the string "1" is passed, which
        // DecimalFormat.format rejects, so the catch supplies "1", as it does for any other value
        // it cannot format.
        try {
            skillHeaderItem.setWeight(new DecimalFormat("0.##").format(standardSkill.getWeight() != null ? standardSkill.getWeight() : "1"));
        } catch (Exception e) {
            skillHeaderItem.setWeight("1");
        }
        skillHeaderItem.selected = Boolean.valueOf(true);
        return skillHeaderItem;
    }

    /**
     * Target must be a FileListScreen; the window token comes from the name field of its event
     * fragment, and the keyboard is hidden with no extra flags.
     */
    public void hideKeyboard() {
        FileListScreen fileListScreen = (FileListScreen) this.target;
        ((InputMethodManager) fileListScreen.getContext().getSystemService("input_method")).hideSoftInputFromWindow(fileListScreen.eventFragment.nameEdit.getWindowToken(), 0);
    }

    /**
     * Replays a fragment result as an onActivityResult call. The result code comes from the
     * bundle's "ResultCode" int, which is 0 when absent. Each kind reaches a different receiver
     * through target with its own fixed request code, e.g. kind 7 calls the student dialog with
     * 37, and any unlisted kind falls to the default receiver with 65. The request key argument is
     * never consulted.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        byte type = this.kind;
        Object obj = this.target;
        switch (type) {
            case 2: {
                Intent intent = WindowUtils.intentFrom(bundle);
                ((WorkGroupsFragment) ((ChipItemClickListener) obj).fragment).onActivityResult(139, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 7: {
                Intent intent = WindowUtils.intentFrom(bundle);
                ((StudentDialogFragment) obj).onActivityResult(37, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 8: {
                Intent intent = WindowUtils.intentFrom(bundle);
                ((AnnotationsFragment) ((OnItemClickDispatcher) obj).target).onActivityResult(12, bundle.getInt("ResultCode"), intent);
                return;
            }
            case 10: {
                Intent intent = WindowUtils.intentFrom(bundle);
                ((ExpandCollapseAction) obj).panel.onActivityResult(7, bundle.getInt("ResultCode"), intent);
                return;
            }
            default: {
                Intent intent = WindowUtils.intentFrom(bundle);
                ((BaseDialogFragment) ((MarkTypeClickListener) obj).holder.extraData).onActivityResult(65, bundle.getInt("ResultCode"), intent);
                return;
            }
        }
    }

    /**
     * Only a note that already has an id gets the yes/no delete prompt; for an unsaved note the
     * call does nothing.
     */
    @Override
    public void confirmDeleteNote() {
        FileListScreen fileListScreen = (FileListScreen) this.target;
        if (fileListScreen.note.getId() != null) {
            new AlertDialogBuilder(fileListScreen.host2, new DialogClickListener4(this, (byte) 29)).showYesNoDialog(fileListScreen.getString(R.string.alert), fileListScreen.getString(R.string.annotation_template_delete_message));
        }
    }

    @Override
    public void noop() {
    }

    /**
     * Lets this object serve as a ValueMapper3 from Skill to ChipItem; any other input type fails
     * the cast.
     */
    @Override
    public ChipItem map(Object obj) {
        return buildSkillItem((Skill) obj);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onIndex(int i) {
    }

    /**
     * Order matters here: the update is issued before taskRunner.run starts, and the keyboard is
     * hidden before dismiss, while the name field is still on screen.
     */
    @Override
    public void saveNoteThenRun(TaskRunner taskRunner) {
        FileListScreen fileListScreen = (FileListScreen) this.target;
        // A note with no type or type 0 is saved as type 1 (as the note editor treats a note without a type).
        if (fileListScreen.note.getType() == null || fileListScreen.note.getType().intValue() == 0) {
            fileListScreen.note.setType(1);
        }
        // Only a note with an id is written, through the application's DaoSession; a note without
        // one is not inserted here, but the task still runs and the screen still closes.
        if (fileListScreen.note.getId() != null) {
            Note note = fileListScreen.note;
            FragmentActivity appContext = fileListScreen.getActivity();
            note.getClass();
            ((com.melsavik.domain.AppCommons) appContext.getApplicationContext()).getDaoSession().getNoteDao().update(fileListScreen.note);
        }
        taskRunner.run();
        hideKeyboard();
        fileListScreen.dismiss();
    }

    /**
     * The slider reports an offset above Tab.HEADER_HEIGHT_MIN; the sum is printed with no
     * decimals using half-up rounding, so a sum of 52.6 reads "53 px".
     */
    @Override
    public void accept2(SliderValue sliderValue) {
        ((TabSettingsDialogFragment) this.target).binding.detailText.setText(String.format("%.0f px", new Object[]{Double.valueOf(((double) Tab.HEADER_HEIGHT_MIN) + sliderValue.value)}));
    }

    /**
     * Hides the keyboard first, then hands closing over to the screen's discard-changes
     * confirmation.
     */
    @Override
    public void closeAndRefresh() {
        hideKeyboard();
        ((FileListScreen) this.target).confirmDiscardChanges();
    }

    /**
     * Target must be a UserProfileDialog: the clean button shows only while subjects are listed,
     * and the hint view goes to animateViewVisibility with true exactly when the list is
     * non-empty.
     */
    @Override
    public void updateEmptyState(ArrayList arrayList) {
        int visibility;
        if (arrayList.isEmpty()) {
            // The header hides when the list is empty.
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        boolean z = !arrayList.isEmpty();
        UserProfileDialog userProfileDialog = (UserProfileDialog) this.target;
        userProfileDialog.binding.ivSubjectsSelectorClean.setVisibility(visibility);
        UserProfileDialog.animateViewVisibility(z, userProfileDialog.binding.tvSubjectsHint);
    }

    /**
     * Opens the note dialog for an event item, loading its existing note or building a new one
     * bound to the item's context; kind 9 works against a StudentEventsFragment, every other kind
     * against a TodayFragment.
     */
    @Override
    public void onStarted(EventItem noteItem) {
        switch (this.kind) {
            case 9: {
                StudentEventsFragment studentEventsFragment = (StudentEventsFragment) this.target;
                // A null note id and an id with no stored note both end up in the new-note path
                // below.
                Note note = noteItem.noteId == null ? null : (Note) studentEventsFragment.noteDao.load(noteItem.noteId);
                if (note == null) {
                    note = new Note();
                    note.setGroup(studentEventsFragment.group);
                    studentEventsFragment.group.resetStudentGroupList();
                    studentEventsFragment.group.resetEventList();
                    studentEventsFragment.group.resetTabList();
                    studentEventsFragment.group.resetPlanningList();
                    studentEventsFragment.student.refresh();
                    note.setStudentGroup(studentEventsFragment.student.getStudentGroup(studentEventsFragment.group));
                    note.setEvent((Event) studentEventsFragment.eventDao.load(noteItem.eventId));
                }
                BaseDialogFragment dialog = GroupScreen.newInstance(note, true, Boolean.valueOf(true));
                androidx.fragment.app.FragmentManager manager = studentEventsFragment.getParentFragmentManager();
                // Registering under "RequestKeyAnnotation" replaces any earlier listener for that
                // key, and the listener is removed when the fragment's lifecycle owner is
                // destroyed.
                manager.setFragmentResultListener("RequestKeyAnnotation", studentEventsFragment.self, new FragmentHost2(this, (byte) 21));
                dialog.showSafely(manager);
                return;
            }
            default: {
                TodayFragment todayFragment = (TodayFragment) this.target;
                Note note = noteItem.noteId == null ? null : (Note) todayFragment.noteDao.load(noteItem.noteId);
                // Event and group are attached only when found, and the student group only when
                // both student and group exist, so a new note may lack any of them.
                if (note == null) {
                    note = new Note();
                    Event event = (Event) todayFragment.eventDao.load(noteItem.eventId);
                    if (event != null) {
                        note.setEvent(event);
                    }
                    Group group = (Group) todayFragment.groupDao.load(noteItem.groupId);
                    if (group != null) {
                        note.setGroup(group);
                    }
                    Student student = (Student) todayFragment.studentDao.load(noteItem.studentId);
                    if (!(student == null || group == null)) {
                        note.setStudentGroup(student.getStudentGroup(group));
                    }
                    note.setEvent(event);
                }
                BaseDialogFragment dialog = GroupScreen.newInstance(note, true, true);
                androidx.fragment.app.FragmentManager manager = todayFragment.getParentFragmentManager();
                // Uses the same result key as the kind 9 branch, but the result goes to a callback
                // built on the today fragment.
                manager.setFragmentResultListener("RequestKeyAnnotation", todayFragment.self, new DelegatingCallback(todayFragment, (byte) 1));
                dialog.showSafely(manager);
                return;
            }
        }
    }

    /**
     * Unlike onStopped, this opens group details with the group alone, found by scanning every
     * loaded group with findById instead of a keyed load; kind 9 does nothing.
     */
    @Override
    public void onPaused(EventItem noteItem) {
        switch (this.kind) {
            case 9:
                break;
            default:
                BaseFragment2 groupDetailsFragment = new GroupDetailsFragment();
                TodayFragment todayFragment = (TodayFragment) this.target;
                Group group = (Group) AdditioSuperClass.findById(todayFragment.groupDao.loadAll(), noteItem.groupId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Group", group);
                groupDetailsFragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager manager = todayFragment.getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction backStackEntry = manager.beginTransaction();
                backStackEntry.add(R.id.frame_container, groupDetailsFragment, "Group");
                backStackEntry.addToBackStack("Group");
                backStackEntry.commit();
                return;
        }
    }

    /**
     * Kinds other than 9 show the picker dialog for the item's planning, loaded by id, with null
     * as the second argument; kind 9 does nothing.
     */
    @Override
    public void onResumed(EventItem noteItem) {
        switch (this.kind) {
            case 9:
                break;
            default:
                TodayFragment todayFragment = (TodayFragment) this.target;
                PickerDialogFragment.newInstance((Planning) todayFragment.planningDao.load(noteItem.planningId), null).showSafely(todayFragment.getParentFragmentManager());
                return;
        }
    }

    /**
     * Moves the screen's pager to page index 1, the second page, with a smooth-scroll animation.
     */
    @Override
    public void showSecondPage() {
        ((ViewPager2) ((FileListScreen) this.target).binding.pager).setCurrentItem(1, true);
    }

    /**
     * Handles Play Billing purchase updates for the subscription dialog in target. Response code 0
     * (OK) with a list passes a purchase to SubscribeUserTask, and 1 (user canceled) only ends
     * tracking. Any other code, including 0 with a null list, takes the error path.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseStatus, List<Purchase> list) {
        double amount;
        String currencyCode;
        SubscriptionPaymentDialog subscriptionPaymentDialog = (SubscriptionPaymentDialog) this.target;
        int i = responseStatus.getResponseCode();
        if (i == 0 && list != null) {
            for (Purchase next : list) {
                // Pending purchases are skipped, so the first non-pending purchase is the one
                // handled.
                if (next.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    continue;
                }
                // A failed signature check is logged to Crashlytics with the product ids and ends
                // tracking. The cancellation message and early return happen only while the dialog
                // is attached to an activity; otherwise control reaches the break below.
                if (!SwipeCallback.verifySignature(next.getOriginalJson(), next.getSignature())) {
                    FirebaseCrashlytics.getInstance().log("Subscription purchase signature verification failed for " + next.getProducts());
                    subscriptionPaymentDialog.trackSubscriptionEnd();
                    if (subscriptionPaymentDialog.getActivity() != null) {
                        new AlertDialogBuilder(subscriptionPaymentDialog.self, null).showMessage(subscriptionPaymentDialog.getString(R.string.subscription_transaction_canceled));
                        return;
                    }
                } else {
                    // Unacknowledged purchases are acknowledged here; acknowledgePurchase reports
                    // to its listener asynchronously, and the task below starts without waiting
                    // for it.
                    if (!next.isAcknowledged()) {
                        // The builder refuses a missing token ("Purchase token must be set").
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(next.getPurchaseToken()).build();
                        subscriptionPaymentDialog.billingClient.acknowledgePurchase(params, new ChipCreator((byte) 4));
                    }
                    String productId;
                    // A purchase that lists no products gets an empty product id, which then maps
                    // to plan 8.
                    if (next.getProducts().isEmpty()) {
                        productId = "";
                    } else {
                        productId = (String) next.getProducts().get(0);
                    }
                    int planId;
                    // Only this product id maps to plan 9; any other, including "", maps to plan
                    // 8.
                    if (productId.equals("com.melsavik.subscription_04")) {
                        planId = 9;
                    } else {
                        planId = 8;
                    }
                    // Missing price data falls back to an amount of 0.0 and the currency "EUR",
                    // the same defaults the error path uses.
                    BigDecimal bigDecimal = subscriptionPaymentDialog.priceAmount;
                    if (bigDecimal != null) {
                        amount = bigDecimal.doubleValue();
                    } else {
                        amount = 0.0d;
                    }
                    Currency currency = subscriptionPaymentDialog.priceCurrency;
                    if (currency != null) {
                        currencyCode = currency.getCurrencyCode();
                    } else {
                        currencyCode = "EUR";
                    }
                    AppFlags licenseManager = subscriptionPaymentDialog.session;
                    BaseActivity baseActivity = (BaseActivity) subscriptionPaymentDialog.getActivity();
                    String optString = next.getOrderId();
                    // An empty or null order id is sent as null.
                    String orderId = TextUtils.isEmpty(optString) ? null : optString;
                    // Purchase time is in milliseconds since the epoch, which is what Date
                    // expects.
                    Date date = new Date(next.getPurchaseTime());
                    String purchaseToken = next.getPurchaseToken();
                    AnchorOffsetRunnable anchorOffsetRunnable = new AnchorOffsetRunnable(subscriptionPaymentDialog, planId, (byte) 6);
                    ConfigChangeRunnable configChangeRunnable = new ConfigChangeRunnable((byte) 4);
                    licenseManager.getClass();
                    new SubscribeUserTask(licenseManager, baseActivity, amount, currencyCode, orderId, date, planId, purchaseToken, productId, anchorOffsetRunnable, configChangeRunnable).execute();
                }
                // The loop ends after the first non-pending purchase, whether it was registered or
                // failed verification, so later purchases in the same update are not handled.
                break;
            }
        } else if (i == 1) {
            // User cancellation only ends tracking; no error is reported.
            subscriptionPaymentDialog.trackSubscriptionEnd();
        } else {
            BigDecimal bigDecimal = subscriptionPaymentDialog.priceAmount;
            if (bigDecimal != null) {
                amount = bigDecimal.doubleValue();
            } else {
                amount = 0.0d;
            }
            Currency currency = subscriptionPaymentDialog.priceCurrency;
            if (currency != null) {
                currencyCode = currency.getCurrencyCode();
            } else {
                currencyCode = "EUR";
            }
            LayoutSyncRunnable layoutSyncRunnable = new LayoutSyncRunnable(subscriptionPaymentDialog, (byte) 1);
            // Only a MainActivity host gets the error reported through SubscriptionErrorTask, with
            // the current time and the billing debug message, and the runnable is passed along.
            // Any other host ends tracking and runs the runnable directly.
            if (subscriptionPaymentDialog.getActivity() instanceof MainActivity) {
                AppFlags licenseManager = subscriptionPaymentDialog.session;
                MainActivity mainActivity = (MainActivity) subscriptionPaymentDialog.getActivity();
                Date date = new Date();
                String debugMessage = responseStatus.getDebugMessage();
                licenseManager.getClass();
                new SubscriptionErrorTask(licenseManager, mainActivity, amount, currencyCode, date, debugMessage, layoutSyncRunnable).execute();
                return;
            }
            subscriptionPaymentDialog.trackSubscriptionEnd();
            layoutSyncRunnable.run();
        }
    }

    /**
     * For kind 9, loads the item's event and shows the event dialog built from the group,
     * listening for its result under "RequestKeyEvent"; other kinds ignore the callback.
     */
    @Override
    public void onFailed(EventItem eventItem) {
        switch (this.kind) {
            case 9:
                StudentEventsFragment studentEventsFragment = (StudentEventsFragment) this.target;
                BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup((Event) studentEventsFragment.eventDao.load(eventItem.eventId), Boolean.TRUE);
                androidx.fragment.app.FragmentManager manager = studentEventsFragment.getParentFragmentManager();
                manager.setFragmentResultListener("RequestKeyEvent", studentEventsFragment.self, new StandardGroupMapper(this, (byte) 23));
                dialog.showSafely(manager);
                return;
            default:
                return;
        }
    }
}
