/*
 * Builds and runs a settings screen as one sectioned list on a RecyclerView. onCreateView checks
 * the layout, caches the services and DAO session, and works out a version label. populateSettings
 * then reads the user and Settings rows held in settingsHolder and builds one SettingsListAdapter
 * of SettingsItem2 rows per section inside a SectionedSettingsAdapter. Rows are either switches
 * with listeners built around the SettingsDao, or action rows tagged with a running actionIndex; a
 * FragmentHost2 is set as the adapter's callback. Which rows show depends on login state, the
 * premium license and connectivity, yet the action indices from the general section onward stay
 * the same. onResume, onConfigurationChanged and onActivityResult feed back into this cycle
 * through reloadSettings, goToMainScreen or populateSettings.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Settings;
import com.melsavik.model.SettingsDao;
import com.melsavik.model.User;
import com.melsavik.model.UserDao;
import com.melsavik.widget.TypefaceTextView;
import com.bratania.android.lockpattern.LockPatternActivity;

import de.greenrobot.dao.AbstractDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Settings screen fragment; its fields are filled in onCreateView and read by populateSettings, so
 * populateSettings assumes onCreateView has already run.
 */
public class SettingsFragment extends BaseFragment {
    /**
     * Holds the list view, title view and root layout found in onCreateView; populateSettings
     * reaches the RecyclerView and title through it, and onConfigurationChanged reaches the root
     * view.
     */
    public ActionBarOptionsBinding binding;

    //Flags
    public Boolean dropboxEnabled;

    /**
     * Source of the user and Settings rows that populateSettings reads; while it is null,
     * populateSettings returns without building anything.
     */
    public EditorViewHolder settingsHolder;
    /**
     * Supplies the login state that decides which sections and rows populateSettings adds, and is
     * cleared on result code 91.
     */
    public AppFlags sessionManager;
    //A manager class to handle dropbox actions
    public BackupManager dropboxHelper;
    /**
     * Premium check that gates the file storage row and several calendar rows; a null value is
     * treated the same as a non-premium user.
     */
    public AccountInfo licenseManager;
    /**
     * Cached session, also filled lazily by initSession; reloads fetch a fresh session from the
     * application instead of using this field.
     */
    public DaoSession daoSession;
    /**
     * Taken from the container, or from the inflater if there is none, in onCreateView; most other
     * methods use it without a null check, and onActivityResult returns early while it is null.
     */
    public Context context;
    /**
     * Fixed reference to this fragment, used where the fragment is handed to listeners, callbacks
     * and tasks.
     */
    public final SettingsFragment self = this;
    /**
     * Raised by one on every reload, and the new value is given to that ReloadDataTask, so each
     * task carries the count current when it was started.
     */
    public int loadCounter = 0;
    /**
     * Set from the hide help menu setting while the general section is built, then read at the end
     * of populateSettings to show or hide the banner.
     */
    public Boolean bannerHidden = false;
    /**
     * Created only once, so later view creations reuse the same helper and attach it to the new
     * root layout.
     */
    public TutorialHelper bannerHelper;
    public RelativeLayout rootLayout;
    public ProgressDialog progressDialog;
    public ConnectivityManager connectivityManager;
    /**
     * Package version name and code, plus an environment label when the sync URL is known; the
     * contact section shows it in the version row.
     */
    public String appVersion;

    /**
     * Registered in onCreate, since activity result launchers must be registered before the
     * fragment is started.
     */
    public ActivityResultLauncher<Intent> firstResultLauncher;

    /**
     * Second launcher, registered the same way with a different callback object.
     */
    public ActivityResultLauncher<Intent> secondResultLauncher;


    /**
     * Like reloadSettings, but it also sets the loaded flag and does not check that the fragment
     * is still added.
     */
    public final void reloadData() {

        // Marked before the task starts, so the flag already reads true while the data is still
        // loading.
        loaded = true;
        loadCounter++;
        // Fetched again from the application on every call, so the task uses the current session
        // even after resetSession has replaced it.
        DaoSession daoSessionNew = ((AppCommons) context.getApplicationContext()).getDaoSession();
        new ReloadDataTask(this,daoSessionNew, loadCounter).execute();
    }

    /**
     * Registers both launchers, passing this fragment to each callback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before registerForActivityResult.
        super.onCreate(savedInstanceState);
        // The contract asks for several runtime permissions at once; its results go to the
        // CalendarPermissionCallback.
        ActivityResultContract firstContract = new ActivityResultContracts.RequestMultiplePermissions();
        firstResultLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(
                firstContract, new CalendarPermissionCallback(self)
        );
        // A second permissions contract with its own callback, which is built with this fragment
        // and the value 13.
        ActivityResultContract secondContract = new ActivityResultContracts.RequestMultiplePermissions();
        secondResultLauncher = (ActivityResultLauncher<Intent>) registerForActivityResult(
                secondContract, new StandardGroupMapper(self, (byte) 13)
        );
    }

    /**
     * Checks the layout for each required child view, then sets up state and services and returns
     * the root layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework attaches the returned view
        // itself.
        View rootLayout = inflater.inflate(R.layout.fragment_settings, container, false);
        RelativeLayout layout = (RelativeLayout) rootLayout;
        // Each step sets id to the view it is about to look up, so if a lookup fails, id still
        // names that view for the error message. For example, a missing ll_container leaves id
        // equal to R.id.ll_container.
        int id = R.id.img_random_background;
        if ((ImageView) ViewLookup.findChildViewById(rootLayout, R.id.img_random_background) != null) {
            id = R.id.layout_main;
            if ((RelativeLayout) ViewLookup.findChildViewById(rootLayout, R.id.layout_main) != null) {
                id = R.id.ll_container;
                if ((LinearLayout) ViewLookup.findChildViewById(rootLayout, R.id.ll_container) != null) {
                    id = R.id.rv_settings_list;
                    RecyclerView settingsList = (RecyclerView) ViewLookup.findChildViewById(rootLayout, R.id.rv_settings_list);
                    if (settingsList != null) {
                        id = R.id.txt_title;
                        TypefaceTextView titleText = (TypefaceTextView) ViewLookup.findChildViewById(rootLayout, R.id.txt_title);
                        if (titleText != null) {
                            // Root and list views are taken from the checks above, and the same
                            // RelativeLayout is passed for both layout arguments.
                            binding = new ActionBarOptionsBinding((byte) 21, settingsList, titleText, layout, layout);
                            this.rootLayout = layout;

                            // Prefers the container's context and falls back to the inflater's
                            // when the fragment has no parent view.
                            if (container != null) {
                                context = container.getContext();
                            } else {
                                context = inflater.getContext();
                            }
                            // Copies the resources configuration, sets the default locale on the
                            // copy, and writes it back with updateConfiguration, so strings read
                            // later through this context use that locale.
                            Locale myLocale = Locale.getDefault();
                            Locale.setDefault(myLocale);
                            Resources res = context.getResources();
                            Configuration conf = new Configuration(res.getConfiguration());
                            conf.locale = myLocale;
                            res.updateConfiguration(conf, res.getDisplayMetrics());
                            // Services are cached before the list is set up, because
                            // populateSettings and the listeners read these fields.
                            sessionManager = AppFlags.getInstance2();
                            licenseManager = ((AppCommons) context.getApplicationContext()).accountInfo;
                            daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
                            ((SimpleItemAnimator) ((RecyclerView) binding.listView).getItemAnimator()).setSupportsChangeAnimations(false);
                            ((RecyclerView) binding.listView).setLayoutManager(new LinearLayoutManagerFactory((byte) 24));
                            ((RecyclerView) binding.listView).setHasFixedSize(false);
                            // Runs after the layout manager is set, with the fragment's current
                            // configuration; onConfigurationChanged calls it again with the new
                            // one.
                            applyConfiguration(this.rootLayout, getResources().getConfiguration());


                            // Reads whether the backup account is linked now; onResume reads it
                            // again after initClient, since linking can happen while the screen is
                            // away.
                            dropboxHelper = BackupManager.getInstance(context);
                            dropboxEnabled = dropboxHelper.isLinked();

                            // If the package lookup throws, the version falls back to an empty
                            // string and the environment label below can still be added to it.
                            try {
                                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                appVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
                            } catch (Exception e) {
                                appVersion = "";

                            }


                            // Tag the version with the environment of the sync server
                            int buildFlavor = AppBuild.mode;
                            // Turns the configured sync URL into an index; any URL not listed
                            // gives -1.
                            int envIndex;
                            switch (AppConstants.syncUrl) {
                                case "https://beta-sync.service.example/v1/":
                                    envIndex = 0;
                                    break;
                                case "https://dev1-sync.service.example/v1/":
                                    envIndex = 1;
                                    break;
                                case "https://dev3-sync.service.example/v1/":
                                    envIndex = 2;
                                    break;
                                case "https://demos-sync.service.example/v1/":
                                    envIndex = 3;
                                    break;
                                case "https://dev5-sync.service.example/v1/":
                                    envIndex = 4;
                                    break;
                                case "https://developers-sync.service.example/v1/":
                                    envIndex = 5;
                                    break;
                                case "https://pre-sync.service.example/v1/":
                                    envIndex = 6;
                                    break;
                                case "https://dev2-sync.service.example/v1/":
                                    envIndex = 7;
                                    break;
                                case "https://dev4-sync.service.example/v1/":
                                    envIndex = 8;
                                    break;
                                case "https://dev6-sync.service.example/v1/":
                                    envIndex = 9;
                                    break;
                                default:
                                    envIndex = -1;
                                    break;
                            }

                            // Gives each index its label. For -1 no case matches and env stays
                            // empty, so the check below leaves appVersion unchanged. Index 3 gives
                            // "PROD_DEMOS", so a version "5.2 (120)" would become "5.2 (120)
                            // (PROD_DEMOS)".
                            String env = "";
                            switch (envIndex) {
                                case 0:
                                    env = "PROD_BETA";
                                    break;

                                case 1:
                                    env = "PROD_DEV1";
                                    break;

                                case 2:
                                    env = "PROD_DEV3";
                                    break;

                                case 3:
                                    env = "PROD_DEMOS";
                                    break;

                                case 4:
                                    env = "PROD_DEV5";
                                    break;

                                case 5:
                                    env = "PROD_DEVELOPERS";
                                    break;

                                case 6:
                                    env = "PROD_PRE";
                                    break;

                                case 7:
                                    env = "PROD_DEV2";
                                    break;

                                case 8:
                                    env = "PROD_DEV4";
                                    break;

                                case 9:
                                    env = "PROD_DEV6";
                                    break;
                            }
                            if (!env.isEmpty()) {
                                appVersion += " (" + env + ")";
                            }
                            // Kept from a previous view creation when there is one, but attached
                            // to the newly inflated root every time.
                            if (bannerHelper == null) {
                                bannerHelper = new TutorialHelper(context, self);


                            }
                            bannerHelper.attachTo((RelativeLayout) binding.rootView);



                            // Uses getActivity() without a null check, since the fragment is
                            // attached to its activity while its view is being created.
                            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                            return this.rootLayout;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returns null. The message names that view through its
        // resource name, and null is returned after it.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootLayout.getResources().getResourceName(id)));
        return null;
    }


    /**
     * Reconnects the backup client, refreshes the linked flag and reloads, so a link made
     * elsewhere shows on return.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loaded = true;
        // Called before isLinked, so the linked flag reflects the client just initialized.
        dropboxHelper.initClient();
        dropboxEnabled = dropboxHelper.isLinked();


        goToMainScreen();
    }


    /**
     * Rebuilds the whole list from settingsHolder: it fills one SettingsListAdapter per section
     * and adds each to one SectionedSettingsAdapter under the header at the matching position in
     * titles. Action rows get actionIndex from the running itemAccount counter. Sections or rows
     * that are left out still advance the counter, so every row from the general section on has
     * the same index in each state. Logged in or out, language is 3, the calendar action row is 6,
     * holidays is 7, subscription is 9 and the contact rows are 10 to 15.
     */
    public final void populateSettings() {
        // Returns when no data has been loaded yet, which also keeps the unchecked casts below
        // from running on null.
        if (settingsHolder == null) {
            return;
        }

        ((TypefaceTextView) binding.titleView).setText(getString(R.string.settings_title));


        // The user may be null; the PIN switch then starts unchecked.
        User user = (User) settingsHolder.user;
        // Section headers in display order; titles[0] to titles[8] are used in turn below.
        String titles[] = getSectionStrings(0);


        //UserAccount-------------------------------------
        SettingsDao settingsDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getSettingsDao();


        String titlesA[] = getSectionStrings(7);
        List<SettingsItem2> listItems = new ArrayList<>();

        // Running action index. Every action row takes its current value and raises it, and every
        // left-out action slot raises it without adding a row.
        int itemAccount = 0;
        for (int i = 0; i < titlesA.length; i++) {
            SettingsItem2 configItem = new SettingsItem2();
            configItem.detail = "";
            configItem.title = titlesA[i];
            configItem.hasSwitch = false;


            // The first account row is always an action row (index 0); the second is the PIN
            // protection switch.
            if (i == 0) {
                if (sessionManager.isLoggedIn()) {
                    configItem.title = getString(R.string.settings_user_profile);
                    // The email is shown only for a logged-in paid user with a non-empty address.
                    if (((AppCommons) getActivity().getApplicationContext()).isPaid()) {
                        String email = sessionManager.getUserEmail();

                        if (email != null && !email.isEmpty()) {
                            // Longer addresses are cut to 27 characters plus "...", so the detail
                            // is at most 30 characters; a 35-character address becomes its first
                            // 27 characters and "...".
                            if (email.length() > 30) {
                                email = email.substring(0, 27) + "...";
                            }

                            configItem.detail = email;
                        }
                    }
                }

                configItem.actionIndex = itemAccount;
                itemAccount++;

            } else {
                configItem.hasSwitch = true;
                if (user != null) {
                    // Checked when a PIN is stored on the user.
                    configItem.checked = user.getPin() != null;
                } else {
                    configItem.checked = false;
                }
                configItem.checkedListener = new SettingsToggleListener(this, configItem, user, (byte) 3);
            }

            listItems.add(configItem);

        }


        //sync
        if (!sessionManager.isLoggedIn()) {
            // Logged out: takes slot 1 for the backup section, whose switch rows get no
            // actionIndex, and makes up for the sync action row that appears only when logged in.
            itemAccount++;
            titlesA = getSectionStrings(1);
            for (int i = 0; i < titlesA.length; i++) {
                SettingsItem2 configItem = new SettingsItem2();
                configItem.title = titlesA[i];
                configItem.hasSwitch = true;
                // Starts from the linked flag cached in onCreateView or onResume.
                configItem.checked = dropboxEnabled;
                configItem.checkedListener = new SettingCheckListener(this, configItem);
                listItems.add(configItem);

            }

        }

        // One outer adapter holds every section; it is set on the list after each section is
        // added, and the last call happens after its callback is set.
        SectionedSettingsAdapter sections2 = new SectionedSettingsAdapter(context);

        SettingsListAdapter adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[0], adapter);
        ((RecyclerView) binding.listView).setAdapter(sections2);

        // Logged in: sync options fill slots 1 and 2 (the sync action and the alert days action),
        // and the hide warning switch sits between them with no index.
        if (sessionManager.isLoggedIn()) {
            //Sync options
            titlesA = getSectionStrings(10);
            listItems = new ArrayList<>();

            for (int i = 0; i < titlesA.length; i++) {
                SettingsItem2 configItem = new SettingsItem2();
                configItem.title = titlesA[i];

                if (i == 0) {

                    configItem.actionIndex = itemAccount;
                    configItem.hasSwitch = false;
                    listItems.add(configItem);
                    itemAccount++;


                } else if (i == 1) {
                    Settings settings = (Settings) settingsHolder.syncHideWarningSetting;
                    configItem.hasSwitch = true;
                    // Checked only when the stored value is exactly "true"; any other value gives
                    // unchecked.
                    configItem.checked = settings.getValue().equals("true");
                    configItem.setting = settings;
                    configItem.checkedListener = new SettingCheckListener(configItem, settingsDao, (byte) 1);


                    listItems.add(configItem);
                } else if (i == 2) {
                    configItem.actionIndex = itemAccount;
                    itemAccount++;
                    configItem.hasSwitch = false;
                    Settings settings = (Settings) settingsHolder.syncAlertDaysSetting;
                    String numberDays = settings.getValue();
                    // Singular only for the exact value "1". The count, a space and the localized
                    // day or days word are passed to StringUtils.join, so a value of 7 uses
                    // R.string.days.
                    boolean singular = settings.getValue().equals("1");
                    configItem.detail = StringUtils.join(numberDays, " ", context.getString(singular ? R.string.day : R.string.days));

                    listItems.add(configItem);
                }
            }

            adapter = new SettingsListAdapter(context, listItems);
            sections2.addSection(titles[1], adapter);
            ((RecyclerView) binding.listView).setAdapter(sections2);


        } else {
            // Logged out: takes slot 2, which the alert days row would use when logged in, so both
            // states reach the general section with the counter at 3.
            itemAccount++;
        }

        //General option

        titlesA = getSectionStrings(6);
        listItems = new ArrayList<>();

        // The general section has five rows: language, three hide switches and file storage.
        for (int i = 0; i < titlesA.length; i++) {
            if (i == 4) {
                // The storage row is kept only when offline and a premium license is present; in
                // all other cases its slot (4) is used up and the row skipped.
                if (NetworkUtils.isOnline(context) || licenseManager == null || !licenseManager.isPremiumUser()) {
                    itemAccount++;
                    continue;
                }

            }
            SettingsItem2 configItem = new SettingsItem2();
            configItem.title = titlesA[i];

            if (i == 0) {
                configItem.navigable = true;
                configItem.hasSwitch = false;
                configItem.actionIndex = itemAccount;
                itemAccount++;
            } else if (i == 1) {
                configItem.navigable = false;
                configItem.hasSwitch = true;
                configItem.setting = (Settings) settingsHolder.hideQuotesSetting;
                // A missing setting counts as checked; otherwise only "true" is checked.
                configItem.checked = (configItem.setting == null) || configItem.setting.getValue().equals("true");
                configItem.checkedListener = new SettingCheckListener(configItem, settingsDao, (byte) 2);

            } else if (i == 2) {//HideHelpMenu
                configItem.navigable = false;
                configItem.hasSwitch = true;
                configItem.setting = (Settings) settingsHolder.hideHelpMenuSetting;
                // Unlike the switches around it, this one reads the setting without a null check,
                // and the same value decides the banner's visibility at the end.
                bannerHidden = configItem.setting.getValue().equals("true");
                configItem.checked = configItem.setting.getValue().equals("true");
                configItem.checkedListener = new SettingsToggleListener(this, configItem, settingsDao, (byte) 0);
            } else if (i == 3) {//HideMedia
                configItem.navigable = false;
                configItem.hasSwitch = true;
                configItem.setting = (Settings) settingsHolder.hideHelpMediaSetting;
                // Here a missing setting counts as unchecked, the opposite of the hide quotes row.
                configItem.checked = configItem.setting != null && configItem.setting.getValue().equals("true");
                configItem.checkedListener = new SettingsToggleListener(this, configItem, settingsDao, (byte) 1);
            } else if (i == 4) {
                configItem.navigable = true;
                configItem.hasSwitch = false;

                Settings storageLocation = (Settings) settingsHolder.fileStorageSetting;
                // A value of "1" shows internal storage; any other value shows external storage.
                if (storageLocation.getValue().equals("1")) {
                    configItem.detail = getString(R.string.settings_internal_storage);
                } else {
                    configItem.detail = getString(R.string.settings_external_storage);
                }

                configItem.actionIndex = itemAccount;
                itemAccount++;
            }


            listItems.add(configItem);
        }

        adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[2], adapter);
        ((RecyclerView) binding.listView).setAdapter(sections2);


        //Students

        titlesA = getSectionStrings(2);
        listItems = new ArrayList<>();

        for (int i = 0; i < titlesA.length; i++) {

            SettingsItem2 configItem = new SettingsItem2();
            configItem.title = titlesA[i];
            if (i == 0) {
                configItem.hasSwitch = false;
                configItem.actionIndex = itemAccount;
                itemAccount++;
                Settings settings = (Settings) settingsHolder.studentNameOrderSetting;
                // A value of "2" shows first name then last name; any other value shows last name
                // then first name.
                if (settings.getValue().equals("2")) {
                    configItem.detail = getString(R.string.settings_students_first_name_last_name);
                } else {
                    configItem.detail = getString(R.string.settings_students_last_name_first_name);
                }

            } else if (i == 1) {
                configItem.navigable = false;
                configItem.hasSwitch = true;
                configItem.setting = (Settings) settingsHolder.fullCyclePickStudentSetting;
                // A missing setting counts as checked, like the hide quotes switch.
                configItem.checked = (configItem.setting == null) || configItem.setting.getValue().equals("true");
                configItem.checkedListener = new SettingsToggleListener(this, configItem, settingsDao, (byte) 2);

            }

            listItems.add(configItem);
        }

        adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[3], adapter);
        ((RecyclerView) binding.listView).setAdapter(sections2);


        //Calendar

        titlesA = getSectionStrings(8);
        listItems = new ArrayList<>();

        // There are seven calendar rows. Rows 0, 1, 2 and 5 need a premium license, and rows 0 and
        // 1 also need the device to be offline, so a premium user who is online sees rows 2 to 6.
        // Rows 3, 4 and 6 always show, which keeps the action row at index 6 in every state.
        for (int i = 0; i < titlesA.length; i++) {
            if (i <= 2 || i == 5) {
                if (licenseManager == null || !licenseManager.isPremiumUser()) {
                    continue;
                }
            }
            if (i > 1 || !NetworkUtils.isOnline(context)) {
                SettingsItem2 configItem = new SettingsItem2();
                configItem.title = titlesA[i];
                configItem.hasSwitch = true;
                Settings settings = null;
                // Rows 0 to 5 are switches tied to a stored setting; row 6 is the only action row,
                // so it alone takes an index and drops the switch.
                switch (i) {
                    case 0:
                        settings = (Settings) settingsHolder.calendarAdditioSetting;
                        break;
                    case 1:
                        settings = (Settings) settingsHolder.calendarPersonalSetting;
                        break;
                    case 2:
                        settings = (Settings) settingsHolder.hideEmptyDaysSetting;
                        break;
                    case 3:
                        settings = (Settings) settingsHolder.firstWeekDaySetting;
                        break;
                    case 4:
                        settings = (Settings) settingsHolder.hideWeekendsSetting;
                        break;
                    case 5:
                        settings = (Settings) settingsHolder.hideGroupLessonsSetting;
                        break;
                    case 6:
                        configItem.actionIndex = itemAccount;
                        configItem.hasSwitch = false;
                        itemAccount++;
                        break;
                    default:
                        break;
                }
                if (settings != null) {
                    configItem.setting = settings;
                    // The Monday setting is shown as "Sunday is first day", so its value is inverted
                    if (settings.getCode().equals(Settings.START_ON_MONDAY)) {
                        configItem.checked = settings.getValue().equals("false");
                    } else {
                        configItem.checked = settings.getValue().equals("true");
                    }
                    // Each switch listener gets the row position, so one listener class can handle
                    // every calendar switch.
                    configItem.checkedListener = new SettingsCheckedListener(this, configItem, settingsDao, i);
                }
                listItems.add(configItem);
            }
        }

        adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[4], adapter);
        ((RecyclerView) binding.listView).setAdapter(sections2);


        //Holiday

        titlesA = getSectionStrings(3);
        listItems = new ArrayList<>();

        // Every holiday row is an action row, so this section always takes slot 7.
        for (int i = 0; i < titlesA.length; i++) {

            SettingsItem2 configItem = new SettingsItem2();
            configItem.actionIndex = itemAccount;
            itemAccount++;
            configItem.title = titlesA[i];
            configItem.hasSwitch = false;

            listItems.add(configItem);
        }

        adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[5], adapter);
        ((RecyclerView) binding.listView).setAdapter(sections2);


        //Recommend
        if (sessionManager.isLoggedIn()) {
            titlesA = getSectionStrings(9);
            listItems = new ArrayList<>();

            for (int i = 0; i < titlesA.length; i++) {
                SettingsItem2 configItem = new SettingsItem2();
                configItem.title = titlesA[i];

                if (i == 0) {
                    configItem.hasSwitch = false;
                    configItem.actionIndex = itemAccount;
                    itemAccount++;
                } else {
                    configItem.hasSwitch = true;
                    configItem.setting = (Settings) settingsHolder.recommendSchoolHideAlertSetting;
                    configItem.checked = (configItem.setting == null) || configItem.setting.getValue().equals("true");

                    configItem.checkedListener = new SettingCheckListener(configItem, settingsDao, (byte) 0);
                }

                listItems.add(configItem);
            }

            // The section is added only when it has rows.
            if (!listItems.isEmpty()) {
                adapter = new SettingsListAdapter(context, listItems);
                sections2.addSection(titles[6], adapter);
                ((RecyclerView) binding.listView).setAdapter(sections2);
            }
        } else {
            // Logged out: takes the recommend slot 8 so the subscription row still gets 9.
            itemAccount++;
        }


        //Subscription
        if (!sessionManager.isLoggedIn()) {
            // Logged out: the subscription row takes slot 9; logged in, the else branch below uses
            // up 9, so the contact rows start at 10 either way.
            titlesA = getSectionStrings(4);
            listItems = new ArrayList<>();

            for (int i = 0; i < titlesA.length; i++) {

                SettingsItem2 configItem = new SettingsItem2();
                configItem.actionIndex = itemAccount;
                itemAccount++;
                configItem.title = titlesA[i];
                configItem.hasSwitch = false;

                listItems.add(configItem);
            }

            adapter = new SettingsListAdapter(context, listItems);
            sections2.addSection(titles[7], adapter);
            ((RecyclerView) binding.listView).setAdapter(sections2);
        } else {
            itemAccount++;
        }

        //Contact

        titlesA = getSectionStrings(5);
        listItems = new ArrayList<>();

        // Every contact row gets an index (10 to 15); the sixth row shows the version and cannot
        // be navigated to.
        for (int i = 0; i < titlesA.length; i++) {

            SettingsItem2 configItem = new SettingsItem2();


            configItem.actionIndex = itemAccount;
            itemAccount++;
            configItem.title = titlesA[i];
            if (i == 5) {
                configItem.navigable = false;
                configItem.detail = "android " + appVersion;
            }
            configItem.hasSwitch = false;
            listItems.add(configItem);


        }

        adapter = new SettingsListAdapter(context, listItems);
        sections2.addSection(titles[8], adapter);
        // Set once every section is in the adapter, just before it is set on the list for the last
        // time.
        sections2.callback = new FragmentHost2(this, (byte) 10);
        ((RecyclerView) binding.listView).setAdapter(sections2);


        // Hides the banner when the hide help menu setting was "true", otherwise shows it.
        bannerHelper.setVisibility(bannerHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the localized row titles for one section id, or the nine section headers for id 0.
     * An id with no case gives an empty array, so loops over it add no rows.
     */
    public final String[] getSectionStrings(int sectionId) {

        switch (sectionId) {
            case 0:
                return new String[]{getString(R.string.settings_title_user_account), getString(R.string.settings_title_sync),
                        getString(R.string.settings_title_general_configuration), getString(R.string.settings_title_students), getString(R.string.settings_sections_calendar),
                        getString(R.string.settings_title_holidays), getString(R.string.settings_recommend_title), getString(R.string.settings_title_subscription),
                        getString(R.string.settings_title_contact_us)};

            case 7:
                return new String[]{getString(R.string.settings_login), getString(R.string.settings_user_protection)};

            case 1:
                return new String[]{getString(R.string.settings_enable_dropbox)};

            case 6:
                return new String[]{getString(R.string.settings_change_language), getString(R.string.settings_hide_quotes_on_startup), getString(R.string.settings_hide_help_menu), getString(R.string.settings_hide_help_media), getString(R.string.settings_file_storage)};

            case 2:
                return new String[]{getString(R.string.settings_set_students_name_representation), getString(R.string.settings_full_cycle_pick_student)};


            case 3:
                return new String[]{getString(R.string.settings_holidays)};

            case 4:
                return new String[]{getString(R.string.settings_subscription)};

            case 5:
                return new String[]{getString(R.string.settings_contact_us), getString(R.string.settings_info_review_additio),
                        getString(R.string.settings_about_this_version), getString(R.string.alert_gdpr_terms_and_conditions_text), getString(R.string.alert_gdpr_privacy_policy_text), getString(R.string.settings_version)};

            case 9:
                return new String[]{getString(R.string.settings_recommend_school_title), getString(R.string.settings_recommend_school_hide_alert)};

            case 8:
                return new String[]{
                        getString(R.string.settings_calendar_additio_enabled),
                        getString(R.string.settings_calendar_personal_enabled),
                        getString(R.string.settings_hide_empty_days_in_planner),
                        getString(R.string.settings_show_sunday_is_first_day_week),
                        getString(R.string.settings_hide_weekends),
                        getString(R.string.settings_hide_group_lessons_in_calendar), getString(R.string.settings_calendar_visible_groups)
                };
            case 10:
                return new String[]{getString(R.string.settings_synchronize), getString(R.string.settings_synchronize_hide_warning), getString(R.string.settings_synchronize_alert_days)};
        }

        return new String[]{};
    }
    /**
     * Rebuilds the drawer when the fragment still has an activity, and always goes on to reload
     * the settings.
     */
    public final void goToMainScreen() {
        // A direct cast, so the host activity is expected to be a MainActivity.
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            activity.buildDrawerItems();
        }

        reloadSettings();
    }

    /**
     * Makes sure daoSession holds the application's session before a task works on this screen's
     * data (CalendarSyncTask reads the events through it).
     */
    public final void initSession() {
        // Fetched only when unset, so a session that is already cached is kept.
        if (daoSession == null) {
            daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        }
    }

    /**
     * Starts a reload only while the fragment is added, since the task works with this fragment
     * and its context.
     */
    public final void reloadSettings() {

        if (!self.isAdded()) {
            return;
        }

        loadCounter++;
        DaoSession daoSessionNew = ((AppCommons) context.getApplicationContext()).getDaoSession();
        new ReloadDataTask(self,daoSessionNew, loadCounter).execute();
    }

    /**
     * Applies the new configuration to the root layout and rebuilds the list while the fragment is
     * added, so the texts are read again through getString.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Before the rebuild, like the other lifecycle overrides.
        super.onConfigurationChanged(newConfig);
        applyConfiguration(this.rootLayout, newConfig);
        if (this.isAdded()) {
            populateSettings();
        }

        ((RelativeLayout) binding.rootView).post(new DeferredActionRunnable(this, (byte) 27));
    }


    /**
     * Handles results by request code. Most codes end in reloadSettings or goToMainScreen, lock
     * pattern results also update the stored PIN and the activity's lock flags, and unknown codes
     * go to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early when detached or before onCreateView has set the context, since every
        // branch below needs them.
        if (getActivity() == null || context == null) {
            return;
        }

        SettingsFragment settingsFragment = self;

        // Code 36 only reloads the settings.
        if (requestCode == 36) {
            reloadSettings();

            return;
        }

        // Code 150 also rebuilds the drawer through goToMainScreen.
        if (requestCode == 150) {
            goToMainScreen();

            return;
        }

        switch (requestCode) {

            case 48:
                reloadSettings();
                ((MainActivity) getActivity()).buildDrawerItems();
                return;

            // Code 40: RESULT_OK clears the stored PIN on the user with row id 1. RESULT_CANCELED,
            // 2 or 3 only reload and set the lock flags, and any other result code returns without
            // doing anything.
            case 40:
                if (resultCode == Activity.RESULT_OK) {


                    User user = null;
                    DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

                    UserDao userDao = daoSession.getUserDao();

                    if (userDao != null) {
                        user = (User) userDao.loadByRowId(1);
                        // Clearing the PIN is what makes the protection switch show unchecked
                        // after the reload.
                        user.setPin(null);
                        userDao.update(user);

                    }

                    reloadSettings();
                    ((MainActivity) settingsFragment.getActivity()).activity.lockPatternResult = true;
                    ((MainActivity) settingsFragment.getActivity()).activity.skipLockPattern = false;
                    return;

                } else if (resultCode != Activity.RESULT_CANCELED && resultCode != 2 && resultCode != 3) {
                    return;
                }
                reloadSettings();
                ((MainActivity) settingsFragment.getActivity()).activity.lockPatternResult = true;
                ((MainActivity) settingsFragment.getActivity()).activity.skipLockPattern = false;

                return;
            // Code 39: RESULT_OK stores the pattern from the LockPatternActivity extra as the PIN
            // on user row 1 and sets lockPatternResult. Any other result only reloads.
            // skipLockPattern is reset in both cases.
            case 39:
                if (resultCode == Activity.RESULT_OK) {
                    char[] password = data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);

                    User user = null;
                    DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

                    UserDao userDao = daoSession.getUserDao();

                    if (userDao != null) {
                        user = (User) userDao.loadByRowId(1);
                        // The pattern comes back as a char array and is turned into a String
                        // before it is stored.
                        user.setPin(String.valueOf(password));
                        userDao.update(user);
                    }

                    reloadSettings();
                    ((MainActivity) settingsFragment.getActivity()).activity.lockPatternResult = true;

                } else {

                    reloadSettings();
                }

                ((MainActivity) settingsFragment.getActivity()).activity.skipLockPattern = false;
                return;

            // Code 113 rebuilds the drawer and reloads; code 121 only reloads.
            case 113:
                goToMainScreen();
                return;
            case 121:
                reloadSettings();
                return;

            // Code 80: the storage folder changed. Nothing is moved here; if the new folder
            // differs from the current one and already has files, a dialog asks about the old
            // files, and the list is reloaded in every case.
            case 80:
                if (data != null && data.getExtras() != null) {
                    String newFilesPath = data.getExtras().getString("SETTINGS_FILE_DIRECTORY_HAS_CHANGED");

                    if (newFilesPath != null && !newFilesPath.isEmpty()) {
                        // A current folder that comes back empty skips the dialog.
                        String oldFilesPath = CollectionUtils.getStorageDirectory(context, "AdditioFiles");

                        if (!oldFilesPath.isEmpty() && !oldFilesPath.equals(newFilesPath)) {
                            File newFilesDirectory = new File(newFilesPath);
                            // Counts as existing only when the path is a directory with at least
                            // one entry.
                            boolean filesAlreadyExists = newFilesDirectory.isDirectory() && newFilesDirectory.listFiles().length > 0;

                            if (filesAlreadyExists) {
                                DialogClickHandler dialogClickHandler = new DialogClickHandler(this, newFilesPath, oldFilesPath, (byte) 4);
                                AlertDialogBuilder dialogBuilder;
                                // Builds the dialog from the fragment first and falls back to the
                                // context if that constructor throws.
                                try {
                                    dialogBuilder = new AlertDialogBuilder(settingsFragment, dialogClickHandler);
                                } catch (Exception e) {
                                    dialogBuilder = new AlertDialogBuilder(context, dialogClickHandler);
                                }
                                dialogBuilder.showCustomDialog(getString(R.string.import_students_confirm_title),
                                        getString(R.string.file_move_old_files), getString(R.string.yes), getString(R.string.no));
                            }
                        }
                    }
                }

                reloadSettings();
                return;


            // Code 68: RESULT_OK replaces the application session; a logged-in user then saves
            // state and starts a calendar sync task. No reload happens here.
            case 68:

                if (resultCode == Activity.RESULT_OK) {
                    ((AppCommons) context.getApplicationContext()).resetSession();

                    if (sessionManager != null && sessionManager.isLoggedIn()) {
                        ((AppCommons) context.getApplicationContext()).save();
                        new CalendarSyncTask(this, (byte) 2).execute();
                    }
                }

                break;

            // Code 90 goes back to the main screen only on RESULT_OK.
            case 90:


                if (resultCode == Activity.RESULT_OK) {
                    goToMainScreen();
                }

                break;

            // Code 91 clears the session whatever the result and saves. If the application still
            // reports a login, the drawer and list are rebuilt; otherwise it opens LoginActivity
            // and finishes the current activity.
            case 91:

                sessionManager.clearSession();
                ((AppCommons) context.getApplicationContext()).save();
                if (((AppCommons) context.getApplicationContext()).loggedIn)
                    goToMainScreen();
                else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }

                break;




            // Any other request code goes to the superclass.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
