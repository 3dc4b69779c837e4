/*
 * Runs one of 29 numbered screen actions, or a fallback for any other code, when a debounced click
 * arrives, using actionType to pick the action and target as the object it acts on. Each action
 * casts target to the one type it expects, so the pair passed to a constructor must match. Many
 * actions put a Bundle with ResultCode -1 under a request key on the parent FragmentManager and
 * then dismiss their dialog. Others move pagers, change selection state, open system pickers or
 * chooser intents, or open further settings dialogs. The settings action registers a result
 * listener for a dialog before showing it.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.Settings;
import com.melsavik.model.Tab;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link DebouncedClickListener} that runs one of several screen actions on {@link #target},
 * chosen by {@link #actionType}.
 */
public final class ActionClickListener4 extends DebouncedClickListener
{
    /**
     * The object each action works on. It is cast to a type that depends on actionType, so a
     * mismatched pair fails with ClassCastException on the first click.
     */
    public final Object target;
    /**
     * Selects the action in onDebouncedClick. Codes 0 to 28 have their own case, and any other
     * byte value, negatives included, falls to the default branch, which treats target as a
     * VideoTutorialController.
     */
    public final byte actionType;

    /**
     * Java picks this overload when the argument's static type is BaseDialogFragment. It passes
     * 999L to the DebouncedClickListener constructor, while the Object overload below uses that
     * class's no-argument constructor.
     */
    public ActionClickListener4(BaseDialogFragment action, byte actionType) {
        super(999L);
        this.actionType = actionType;
        this.target = action;
    }

    /**
     * Used for every target whose static type is not BaseDialogFragment, such as adapters,
     * controllers and plain fragments.
     */
    public ActionClickListener4(Object action, byte actionType)
    {
        super();
        this.actionType = actionType;
        this.target = action;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.actionType)
        {
            case 0: {InviteSubscriptionDialog inviteSubscriptionDialog = (InviteSubscriptionDialog) target;
                inviteSubscriptionDialog.dismiss();
                break;}
            case 1: {MagicBoxCommentDialog fh = (MagicBoxCommentDialog) target;
                // prepareResult runs before the comment text is read, so any state it sets is in
                // place before the result is built.
                fh.prepareResult();

                Bundle result = new Bundle();
                // An empty comment is sent as null instead of "", so "" gives a null value and
                // "Good" gives "Good".
                result.putString("value", !((EditText) fh.binding.commentInput).getText().toString().isEmpty() ?
                        ((EditText) fh.binding.commentInput).getText().toString() : null);
                result.putSerializable("MagicBoxColumnValue", fh.columnValue);
                // Every result bundle here carries ResultCode Activity.RESULT_OK,
                // so listeners can treat these as confirmed results.
                result.putInt("ResultCode", Activity.RESULT_OK);

                // The result goes out before the keyboard is hidden and the dialog is dismissed,
                // so the listener gets it while the dialog's fields are still in place.
                fh.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxColumnValueComment", result);

                InputMethodManager im = (InputMethodManager) fh.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed through the anchor view's window token before
                // dismissDialog runs.
                im.hideSoftInputFromWindow(fh.anchorView.getWindowToken(), 0);
                fh.dismissDialog(false, false);
                break;}
            case 2: {
                Bundle res = new Bundle();
                // Both indexes are sent as null, so the listener gets only the mark type, the
                // column value and the checkbox state.
                res.putSerializable("IconIndex", null);
                res.putSerializable("RowIndex", null);
                MarkTypeIconPickerDialog th = (MarkTypeIconPickerDialog) target;
                res.putSerializable("MarkType", th.markType);
                res.putSerializable("MagicBoxColumnValue", th.magicBoxColumnValue);
                // The container view of this dialog is a CheckBox, and its checked state becomes
                // the jumpToNextStudent flag.
                res.putBoolean("jumpToNextStudent", ((CheckBox) th.views.container).isChecked());
                // -1 is the value of Activity.RESULT_OK.
                res.putInt("ResultCode", -1);

                th.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxIconPicker", res);

                th.dismiss();
                break;
            }
            case 3: {
                Bundle bundle = new Bundle();
                MarkTypePickerDialog ai = (MarkTypePickerDialog) target;
                // If columnValue is null, the key is left out. A reader calling getSerializable on
                // the missing key still gets null.
                if (ai.columnValue != null) {
                    bundle.putSerializable("MagicBoxColumnValue", ai.columnValue);
                }
                bundle.putSerializable("MarkTypeValue", null);
                bundle.putBoolean("jumpToNextStudent", ((CheckBox) ai.binding.container).isChecked());
                bundle.putSerializable("MarkTypeIndex", null);
                bundle.putInt("ResultCode", -1);
                ai.getParentFragmentManager().setFragmentResult("RequestKeyMagicBoxMarkTypePickerType", bundle);
                // The flag is set before the dialog is dismissed, so code that runs during
                // dismissal can see that a result was already sent.
                ai.resultDelivered = Boolean.TRUE;
                ai.fragment.dismiss();
                break;
            }
            case 4: {
                ((MainActivity) ((BaseFragment2) target).getHostActivity()).popToRoot();
                break;
            }
            case 5: {Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // The GET_CONTENT intent becomes the chooser's main target, and the gallery
                // ACTION_PICK intent is added through EXTRA_INITIAL_INTENTS, so both kinds of
                // source are offered.
                pickIntent.setType("image/*");

                Intent pickImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickImage.setType("image/*");

                Intent chooser = Intent.createChooser(pickIntent, "Select Image");

                Intent [] intentArray = new Intent[1];
                intentArray[0]= pickImage;
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,intentArray);

                ((androidx.fragment.app.Fragment) target).startActivityForResult(chooser, 134);
                break;}
            // The screen stack is cleared first. A sync is then started only when NetworkUtils
            // reports a connection, so offline the dialog only navigates.
            case 6: {PlanConfirmedDialog planConfirmedDialog = (PlanConfirmedDialog) target;
                ((MainActivity) planConfirmedDialog.getActivity()).popToRoot();

                if (NetworkUtils.isOnline((ConnectivityManager) planConfirmedDialog.getActivity().
                        getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    MainActivity mainActivity = (MainActivity) planConfirmedDialog.getActivity();
                    // The launcher is built with false and run at once through execute.
                    new SyncTaskLauncher(mainActivity, false).execute();
                }
                break;}
            case 7: {ItemViewHolder2 itemViewHolder = (ItemViewHolder2) target;
                PlanningListAdapter parentAdapter = itemViewHolder.parentAdapter;
                // NO_POSITION means the holder is no longer bound; clicks
                // during a removal or rebind animation are ignored.
                if (itemViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The old selected row is refreshed before the index changes and the new one
                    // after it, so both rows redraw. For example, if row 2 was selected and row 5
                    // is clicked, rows 2 and 5 are rebound.
                    parentAdapter.adapter.notifyItemChanged(parentAdapter.selectedIndex);
                    parentAdapter.selectedIndex = itemViewHolder.getBindingAdapterPosition();
                    parentAdapter.adapter.notifyItemChanged(parentAdapter.selectedIndex);

                    // The click is passed on with the row's itemView only when the adapter has a
                    // listener.
                    DebouncedClickListener listener = parentAdapter.clickListener;
                    if (listener != null) {
                        listener.onClick(itemViewHolder.itemView);
                    }
                }
                break;}
            case 8: {PickerDialogFragment pickerDialogFragment = (PickerDialogFragment) target;
                pickerDialogFragment.dismiss();
                break;}
            case 9: {ListDialogFragment listDialogFragment = (ListDialogFragment) target;
                // With a null binding the click does nothing and the dialog stays open.
                if (listDialogFragment.binding != null) {
                    // The view tag is an index into the enabled entries of owner.enabledFlags
                    // after FilterPredicate2 with code 0 filters them. The tag only points at the
                    // right column if the list was built from the same filtered order.
                    int selectedIndex = (int) view.getTag();
                    ListDialogFragment owner = (ListDialogFragment) listDialogFragment.binding.owner;
                    List filteredColumns = new ArrayList<>(com.google.common.collect.Collections2.filter(owner.enabledFlags.entrySet(), new FilterPredicate2((byte) 0)));
                    Map.Entry entry = (Map.Entry) filteredColumns.get(selectedIndex);
                    // The entry key is the column number passed to handleMenuItem. The dialog is
                    // dismissed only after the menu item has been handled.
                    int selectedColumn = (Integer) entry.getKey();
                    PlanningSectionView sectionView = (PlanningSectionView) listDialogFragment.binding.sectionView;
                    sectionView.handleMenuItem((androidx.fragment.app.FragmentManager) listDialogFragment.binding.fragmentManager, sectionView.fragmentState, (PlanningItemView) listDialogFragment.binding.itemView, selectedColumn);
                    listDialogFragment.dismiss();
                }
                break;}
            // Here the view tag holds a mode number and not a list position.
            case 10: {int selectedIndex = (int) view.getTag();
                PlanningViewController planningViewController = (PlanningViewController) target;
                // Clicking the mode that is already active skips changeMode, so the same mode is
                // not applied twice.
                if (selectedIndex != planningViewController.mode) {
                    planningViewController.mode = (int) view.getTag();
                    planningViewController.changeMode(planningViewController.mode);
                }
                break;}
            case 11: {BaseDialogFragment popupDialogFragment = (BaseDialogFragment) target;
                popupDialogFragment.dismiss();
                break;}
            case 12: {ConfirmationFragment confirmationFragment = (ConfirmationFragment) target;
                confirmationFragment.dismiss();
                break;}
            case 13: {SeatingPlanEditDialog seatingPlanEditDialog = (SeatingPlanEditDialog) target;
                // The input manager comes from the application context. The keyboard is hidden
                // only when the binding is still present.
                InputMethodManager imm = (InputMethodManager) seatingPlanEditDialog.context.getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (seatingPlanEditDialog.binding != null) {
                    imm.hideSoftInputFromWindow(seatingPlanEditDialog.binding.editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                Bundle result = new Bundle();
                if (seatingPlanEditDialog.seatingPlan != null) {
                    // A blank name is replaced by the seating_plan_title string, so the plan never
                    // keeps an empty name.
                    seatingPlanEditDialog.seatingPlan.setName(!seatingPlanEditDialog.binding.editText.getText().toString().isEmpty() ?
                            seatingPlanEditDialog.binding.editText.getText().toString() :
                            seatingPlanEditDialog.context.getString(R.string.seating_plan_title));
                    result.putSerializable("SeatingPlan", seatingPlanEditDialog.seatingPlan);
                }
                // The result is sent even when seatingPlan is null. In that case the bundle holds
                // only ResultCode.
                result.putInt("ResultCode", -1);
                seatingPlanEditDialog.getParentFragmentManager().setFragmentResult("RequestKeySeatingPlanEdit", result);
                seatingPlanEditDialog.dismiss();
                break;}
            case 14: {SectionedSettingsAdapter adapter = (SectionedSettingsAdapter) target;
                // Without a callback the click is ignored. The callback's target must be the
                // SettingsFragment that owns this list.
                FragmentHost2 settingsListener = adapter.callback;
                if (settingsListener != null) {
                    SettingsFragment settingsFragment = (SettingsFragment) settingsListener.target;
                    androidx.fragment.app.FragmentManager manager = settingsFragment.getParentFragmentManager();
                    SettingsFragment fragment = settingsFragment.self;
                    // The transaction is opened for every settings click, but only kind 7 adds to
                    // it and commits it.
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    // The row's tag holds the SettingsItem, and its kind picks the settings
                    // action. A null tag does nothing.
                    SettingsItem item = (SettingsItem) view.getTag();
                    if (item != null) {
                        switch (item.kind) {
                            case 0: {
                                // A logged-out user gets the login dialog. An offline user gets an
                                // alert. Only a logged-in, online user starts the onboarding sync.
                                if (!settingsFragment.sessionManager.isLoggedIn()) {
                                    LoginDialog loginDialog = LoginDialog.newInstance("RequestKeyLogin");
                                    loginDialog.self.devSelector = fragment;
                                    // The listener is registered before the dialog is shown, so
                                    // its result is caught. Using fragment as the lifecycle owner
                                    // ties the listener to that fragment's lifecycle.
                                    manager.setFragmentResultListener("RequestKeyLogin", fragment, new ActivityResultForwarder2(settingsListener, (byte) 0));
                                    loginDialog.showSafely(manager);
                                    break;
                                }
                                if (!NetworkUtils.isOnline(settingsFragment.connectivityManager)) {
                                    AlertDialogBuilder dialog = new AlertDialogBuilder(fragment, null);
                                    dialog.showTwoLineMessage(settingsFragment.getString(R.string.alert), settingsFragment.context.getString(R.string.no_internet_connection));
                                    break;
                                }
                                new OnboardingSyncTask(settingsFragment).execute();
                                break;
                            }
                            case 1: {
                                if (settingsFragment.sessionManager.isLoggedIn()) {
                                    // Logged-out users get no feedback from this row.
                                    new SyncResultScreen().showSafely(manager);
                                }
                                break;
                            }
                            case 2: {
                                // The Settings instance already held by the fragment is passed to
                                // the dialog in its arguments.
                                Settings settings = (Settings) settingsFragment.settingsHolder.syncAlertDaysSetting;
                                SyncDaysDialogFragment syncDaysDialog = new SyncDaysDialogFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("Settings", settings);
                                syncDaysDialog.setArguments(arguments);
                                // Changes come back under RequestKeySyncDays to a
                                // SettingsChangeListener built with code 0.
                                manager.setFragmentResultListener("RequestKeySyncDays", fragment, new SettingsChangeListener(settingsListener, (byte) 0));
                                syncDaysDialog.showSafely(manager);
                                break;
                            }
                            case 3: {
                                BaseDialogFragment languageDialog = new LanguageDialogFragment();
                                manager.setFragmentResultListener("RequestKeyChangeLanguage", fragment, new SettingsReloadListener(settingsListener, (byte) 0));
                                languageDialog.showSafely(manager);
                                break;
                            }
                            case 4: {
                                // Settings.load reads from the app's DAO session, while kind 5
                                // uses loadOrCreate.
                                Settings settings = Settings.load(((AppCommons) settingsFragment.context.getApplicationContext()).getDaoSession());
                                FileStorageDialogFragment fileStorageDialog = new FileStorageDialogFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("Settings", settings);
                                fileStorageDialog.setArguments(arguments);
                                androidx.fragment.app.FragmentManager fileStorageManager = settingsFragment.getParentFragmentManager();
                                // File storage results are handled by a listener that holds the
                                // SettingsFragment directly, not the callback.
                                fileStorageManager.setFragmentResultListener("RequestKeyFileStorage", fragment, new FileStorageResultListener(settingsFragment));
                                fileStorageDialog.showSafely(fileStorageManager);
                                break;
                            }
                            case 5: {
                                // loadOrCreate is used here, so the name format dialog gets a
                                // Settings object in its arguments.
                                Settings settingsData = Settings.loadOrCreate(((AppCommons) settingsFragment.context.getApplicationContext()).getDaoSession());
                                StudentNameFormatFragment nameFormatDialog = new StudentNameFormatFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("Settings", settingsData);
                                nameFormatDialog.setArguments(arguments);
                                manager.setFragmentResultListener("RequestKeyStudentFullName", fragment, new ActivityResultForwarder2(settingsListener, (byte) 1));
                                nameFormatDialog.showSafely(manager);
                                break;
                            }
                            case 6: {
                                new GroupCalendarVisibilityDialog().showSafely(manager);
                                break;
                            }
                            case 7: {
                                // The holidays list is added on top of the fragment container and
                                // put on the back stack, so Back returns to the settings list.
                                transaction.add(R.id.fragment_container, new HolidaysFragment(), "HolidaysListFragment");
                                transaction.addToBackStack(null);
                                transaction.commit();
                                break;
                            }
                            case 8: {
                                new AboutFragment().showSafely(manager);
                                break;
                            }
                            case 9: {
                                // Three outcomes are possible. A logged-in user with a valid
                                // license sees its end date. A logged-in user with an expired
                                // license is offered a renewal. A logged-out premium user sees the
                                // premium message, and any other user sees nothing.
                                if (settingsFragment.sessionManager.isLoggedIn()) {
                                    Calendar calendar = Calendar.getInstance();
                                    Date edtEndLicenseDate = settingsFragment.sessionManager.getLicenseEndDate();
                                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(settingsFragment.getActivity());
                                    // A missing end date is shown as today's date in the device's
                                    // date format. This value is used only in the valid-license
                                    // branch.
                                    String formatedDate = edtEndLicenseDate != null ? dateFormat.format(edtEndLicenseDate) : dateFormat.format(calendar.getTime());
                                    if (settingsFragment.sessionManager.isLicenseValid()) {
                                        AlertDialogBuilder dialog = new AlertDialogBuilder(fragment, null);
                                        dialog.showTwoLineMessage(settingsFragment.getString(R.string.title_subscription), settingsFragment.getString(R.string.settings_license_info, formatedDate));
                                        break;
                                    }
                                    // Expired license: offer renewal
                                    AppFlags licenseManager = settingsFragment.sessionManager;
                                    RenewLicenseListener renewListener = new RenewLicenseListener(fragment, (byte) 0);
                                    Calendar expiryCalendar = Calendar.getInstance();
                                    Date expiryDate = licenseManager.getLicenseEndDate();
                                    // The message puts the expiry title, with the date filled in
                                    // or today's date if none is set, a newline and the subtitle
                                    // into one string.
                                    String message = StringUtils.concat(fragment.getString(R.string.expired_license_title,
                                            android.text.format.DateFormat.getDateFormat(fragment.getActivity())
                                                    .format(expiryDate == null ? expiryCalendar.getTime() : expiryDate)), "\n",
                                            fragment.getString(R.string.expired_license_subtitle));
                                    // RenewLicenseListener with code 0 receives the button press
                                    // of this dialog.
                                    new AlertDialogBuilder(fragment, renewListener).showMessageWithButton(fragment.getString(R.string.alert), message, fragment.getString(R.string.settings_title_renew));
                                    break;
                                }
                                if (((AppCommons) settingsFragment.context.getApplicationContext()).isPremium) {
                                    AlertDialogBuilder dialog = new AlertDialogBuilder(fragment, null);
                                    dialog.showTwoLineMessage(settingsFragment.getString(R.string.title_subscription), settingsFragment.getString(R.string.settings_premium_premium_version));
                                }
                                break;
                            }
                            case 10: {
                                // Unlike the other dialogs, this one is opened with show and not
                                // showSafely.
                                new ReleaseNotesFragment().show(manager);
                                break;
                            }
                            case 11: {
                                final String appPackageName = settingsFragment.context.getPackageName();
                                try {
                                    // The market URI opens the store app's page for this package.
                                    // If no app handles it, ActivityNotFoundException makes the
                                    // code open the same page on the Play Store website.
                                    settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                                break;
                            }
                            case 12: {
                                // Kinds 12 to 14 all open HelpDialogFragment with a different URL
                                // and all use RequestKeyHelp. A FragmentManager keeps one listener
                                // per request key, so the last registration replaces any earlier
                                // one.
                                if (NetworkUtils.isOnline(settingsFragment.connectivityManager)) {
                                    BaseDialogFragment result = HelpDialogFragment.newInstance(settingsFragment.context.getString(R.string.version_history_url), Boolean.FALSE);
                                    manager.setFragmentResultListener("RequestKeyHelp", fragment, new SettingsChangeListener(settingsListener, (byte) 1));
                                    result.showSafely(manager);
                                } else {
                                    AlertDialogBuilder noInternet = new AlertDialogBuilder(fragment, null);
                                    // When offline, only a single-line message is shown and no
                                    // listener is registered.
                                    noInternet.showMessage(settingsFragment.getString(R.string.no_internet_connection));
                                }
                                break;
                            }
                            case 13: {
                                if (NetworkUtils.isOnline(settingsFragment.connectivityManager)) {
                                    BaseDialogFragment result = HelpDialogFragment.newInstance(settingsFragment.context.getString(R.string.terms_and_conditions_link), Boolean.FALSE);
                                    manager.setFragmentResultListener("RequestKeyHelp", fragment, new SettingsReloadListener(settingsListener, (byte) 1));
                                    result.showSafely(manager);
                                } else {
                                    AlertDialogBuilder noInternet = new AlertDialogBuilder(fragment, null);
                                    noInternet.showMessage(settingsFragment.getString(R.string.no_internet_connection));
                                }
                                break;
                            }
                            case 14: {
                                if (NetworkUtils.isOnline(settingsFragment.connectivityManager)) {
                                    BaseDialogFragment result = HelpDialogFragment.newInstance(settingsFragment.context.getString(R.string.privacy_policy_link), Boolean.FALSE);
                                    manager.setFragmentResultListener("RequestKeyHelp", fragment, new ActivityResultForwarder2(settingsListener, (byte) 2));
                                    result.showSafely(manager);
                                } else {
                                    AlertDialogBuilder noInternet = new AlertDialogBuilder(fragment, null);
                                    noInternet.showMessage(settingsFragment.getString(R.string.no_internet_connection));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                break;}
            case 15: {GroupStructureShareFragment gssFragment = (GroupStructureShareFragment) target;
                // The pager moves back one page. For example, page 2 shows page 1. On page 0 this
                // passes -1.
                int currentPage = gssFragment.binding3.pager.getCurrentItem() - 1;
                gssFragment.onPageChanged(currentPage, null);
                break;}
            case 16: {WorkGroupsFragment yh = (WorkGroupsFragment) target;
                // Without a work group change, no result is sent and the dialog only closes.
                if (yh.dataChanged) {
                    Bundle result = new Bundle();
                    result.putInt("ResultCode", -1);
                    result.putInt("RequestCode", 139);
                    yh.getParentFragmentManager().setFragmentResult("RequestKeyShowWorkGroups", result);
                }
                yh.dismiss();
                break;}
            case 17: {StandardSkillGroupDialogFragment standardSkillGroupDialogFragment = (StandardSkillGroupDialogFragment) target;
                // Like the share fragment case, this goes back one page from the pager's current
                // item.
                int currentPage = ((ViewPager2) standardSkillGroupDialogFragment.binding.pager).getCurrentItem() - 1;
                standardSkillGroupDialogFragment.showPage(currentPage, null);
                break;}
            case 18: {RubricSkillsDialog rsd = (RubricSkillsDialog) target;
                int currentPage = rsd.pagerBinding.pager.getCurrentItem() - 1;
                rsd.showPage(currentPage, null);
                break;}
            case 19: {SkillsRadarDialog skillsRadarDialog = (SkillsRadarDialog) target;
                // chartHolder runs before the dismiss, and only when it is set.
                if (skillsRadarDialog.chartHolder != null) {
                    skillsRadarDialog.chartHolder.run();
                }
                skillsRadarDialog.dismiss();
                break;}
            case 20: {StudentImportFileFragment studentImportFileFragment = (StudentImportFileFragment) target;
                String[] mimeTypes = {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-excel"};
                Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
                pickIntent.setType("*/*");
                pickIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                Intent chooser = Intent.createChooser(pickIntent, "ChooseFile");
                // The chosen file comes back to the fragment's onActivityResult with request code
                // 132.
                studentImportFileFragment.startActivityForResult(chooser, 132);
                break;}
            case 21: {StudentAdapter studentAdapter = (StudentAdapter) target;
                // The tag is the index of the row being deleted. It is removed from both secondary
                // and items so the two lists stay in step.
                int selectedIndex = (int) view.getTag();

                try {
                    ImportStructureTask activity = (ImportStructureTask) ((ListHolder) studentAdapter.holder).target;
                    // Deletion only happens while defaultFlag is set, and the flag is cleared
                    // right after. A second click does nothing until the flag is set again.
                    if (WorkGroupDialogFragment.defaultFlag) {
                        ((ArrayList) activity.secondary).remove(selectedIndex);
                        activity.items.remove(selectedIndex);

                        ((SwipeListView) activity.owner).reset();

                        WorkGroupDialogFragment.defaultFlag = Boolean.FALSE;
                        ((StudentAdapter) activity.name).notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;}
            case 22: {StudentPhotoPreviewDialog studentPhotoPreviewDialog = (StudentPhotoPreviewDialog) target;
                studentPhotoPreviewDialog.dismiss();
                break;}
            case 23: {SyncDaysDialogFragment syncDaysDialogFragment = (SyncDaysDialogFragment) target;
                syncDaysDialogFragment.dismiss();
                break;}
            case 24: {TabPickerDialogFragment tabPickerDialogFragment = (TabPickerDialogFragment) target;
                tabPickerDialogFragment.dismiss();
                break;}
            case 25: {TrimesterTabsFragment ht = (TrimesterTabsFragment) target;
                TrimesterTabsFragment fragment = ht.fragment;
                // Collections2.filter returns a live view, so copying it into an ArrayList takes a
                // snapshot of the active tabs.
                List activeTabs = new ArrayList<>(com.google.common.collect.Collections2.filter(ht.tabs, new FilterPredicate2((byte) 25)));

                // With no active tab the configuration is not changed, an alert is shown, and the
                // pager stays where it is.
                if (new ArrayList<>(activeTabs).size() < 1) {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment, null);
                    dialogBuilder.showTwoLineMessage(ht.getString(R.string.alert), ht.getString(R.string.skill_group_config_tab_modal_config_tabs_error));
                } else {
                    List carousel = new ArrayList<>(com.google.common.collect.Collections2.filter(ht.tabs, new FilterPredicate2((byte) 25)));
                    List selectedTabs = new ArrayList<>(com.google.common.collect.Collections2.filter(ht.selectedTabs, new FilterPredicate2((byte) 25)));
                    // Both lists are sorted with the same comparator so the key check can compare
                    // them position by position.
                    Comparator cp = TabItem.ORDER_COMPARATOR;
                    Collections.sort(carousel, cp);
                    Collections.sort(selectedTabs, cp);

                    // A size difference already counts as a change. Otherwise the keys are
                    // compared in pairs. For example, [A,B] against [A,C] differs at index 1, so
                    // hasChanges becomes true.
                    boolean hasChanges = carousel.size() != selectedTabs.size();
                    if (!hasChanges) {
                        int i = 0;
                        int tabsSize = carousel.size();

                        while (i < tabsSize) {
                            TabItem item = (TabItem) carousel.get(i);
                            TabItem selectedTab = (TabItem) selectedTabs.get(i);
                            if (!item.key.equals(selectedTab.key)) {
                                hasChanges = true;
                                break;
                            }
                            ++i;
                        }
                    }

                    // Only rebuild the stored configuration when the tab selection changed
                    if (hasChanges) {
                        List difference = new ArrayList<>(new ArrayList<>(com.google.common.collect.Collections2.filter(ht.tabs, new FilterPredicate2((byte) 25))));
                        ArrayList tabsWithConfig = new ArrayList<>();
                        // When select-all is checked, tabsWithConfig stays empty, and the stored
                        // configuration gets an empty tab list.
                        if (!ht.binding.selectAllBox.isChecked()) {
                            for (Object obj : difference) {
                                Tab tab = ((TabItem) obj).tab;
                                // Column configs are collected before the tab's cache is cleared,
                                // so the mapped view still reads the list gathered here.
                                ArrayList columnConfigs = Tab.collectColumnConfigs(tab, true, true);
                                ValueMapper2 mapper = new ValueMapper2((byte) 12);
                                // Collections2.transform is lazy, so the mapper runs when the
                                // map's collection is iterated, which can happen during
                                // configuration.toString().
                                java.util.Collection mappedIterable = com.google.common.collect.Collections2.transform(columnConfigs, mapper);
                                tab.clearColumnConfigCache();
                                HashMap map = new HashMap();
                                map.put("guid", tab.getGuid());
                                map.put("columnConfigs", mappedIterable);
                                tabsWithConfig.add(map);
                            }
                        }

                        // The configuration starts from the tab's current values. Only its tab
                        // list is replaced before it is saved back as a string.
                        TabConfiguration configuration = TabConfiguration.fromTab(ht.tab);
                        configuration.setTabs(tabsWithConfig);
                        ht.tab.setSkillsAndStandardsConfig(configuration.toString());
                    }
                    // The pager returns to its first page whether or not the configuration
                    // changed.
                    ht.tabListener.binding.pager.setCurrentItem(0);
                }
                break;}
            case 26: {DialogFragmentC textInputDialog = (DialogFragmentC) target;
                // The keyboard is hidden before the dialog's view goes away with the dismiss.
                NetworkUtils.hideKeyboard(textInputDialog.context, textInputDialog.getView());
                textInputDialog.dismiss();
                break;}
            case 27: {TodayFragment jv = (TodayFragment) target;
                // Yesterday, today and tomorrow map to day offsets 0, 1 and 2. Clicking the day
                // already shown returns without redrawing. A view with any other id keeps the
                // current offset but still redraws.
                if (view.getId() == R.id.layout_yesterday) {
                    if (jv.dayOffset == 0) {
                        return;
                    }
                    jv.dayOffset = 0;
                } else if (view.getId() == R.id.layout_today) {
                    if (jv.dayOffset == 1) {
                        return;
                    }
                    jv.dayOffset = 1;
                } else if (view.getId() == R.id.layout_tomorrow) {
                    if (jv.dayOffset == 2) {
                        return;
                    }

                    jv.dayOffset = 2;
                }
                // All three markers are hidden first so exactly one is visible afterwards: rowFive
                // for 0, footer for 1 and divider for 2.
                jv.views.footer.setVisibility(View.INVISIBLE);
                jv.views.rowFive.setVisibility(View.INVISIBLE);
                jv.views.divider.setVisibility(View.INVISIBLE);
                if (jv.dayOffset == 0) {
                    jv.views.rowFive.setVisibility(View.VISIBLE);
                } else if (jv.dayOffset == 1) {
                    jv.views.footer.setVisibility(View.VISIBLE);
                } else if (jv.dayOffset == 2) {
                    jv.views.divider.setVisibility(View.VISIBLE);
                }
                // The date is updated last, after the markers match the new offset.
                jv.updateDate(jv.dayOffset);
                break;}
            case 28: {MarkRangeAdapter markRangeAdapter = (MarkRangeAdapter) target;
                // The tag is the position of the range to delete from valueRanges.
                int pos = (int) view.getTag();

                try {
                    SwipeListFragment fragment = (SwipeListFragment) ((MultiCallback) markRangeAdapter.viewData).target;
                    // Deletion works only in edit mode, and the mode is left afterwards, so each
                    // click deletes at most one range.
                    if (fragment.editMode) {
                        fragment.valueRanges.remove(pos);
                        ((SwipeListView) fragment.viewBinding.rangeList).reset();

                        fragment.editMode = Boolean.FALSE;
                        fragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;}
            default: {VideoTutorialController controller = (VideoTutorialController) target;
                final int currentFragment = VideoTutorialController.TYPE_TODAY;

                // The tutorial view is hidden for any type, even those without a stored flag.
                controller.setVisibility(View.INVISIBLE);

                // Each type from 0 to 5 stores its own "seen" flag. commit writes it at once,
                // before the click returns. Other types only hide the view.
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.context);
                switch (controller.type) {
                    case 0:
                        prefs.edit().putBoolean("VideoTutorialToday", true).commit();
                        break;
                    case 1:
                        prefs.edit().putBoolean("VideoTutorialEmptyGroup", true).commit();
                        break;
                    case 2:
                        prefs.edit().putBoolean("VideoTutorialAttendance", true).commit();
                        break;
                    case 3:
                        prefs.edit().putBoolean("VideoTutorialPlanning", true).commit();
                        break;
                    case 4:
                        prefs.edit().putBoolean("VideoTutorialRubrics", true).commit();
                        break;
                    case 5:
                        prefs.edit().putBoolean("VideoTutorialConditionalColors", true).commit();
                        break;
                }
                break;}
        }
    }
}
