/*
 * Shows one class group's working screen inside a single content FrameLayout, swapping in the tab
 * presenter, the planning view, the annotations list, the events calendar, the resources list or
 * the attendance WebView, and recording which one is showing in currentLayoutState. The group's
 * own tabs live in tabs, rebuilt and reordered by reloadTabs. Built-in screens live in fixedTabs,
 * bound to floating-button options and the action-bar planner entry. onCreate reads the arguments
 * and registers the result launchers, onCreateView reloads the group from the database, creates
 * the fixed tabs and posts the first refresh, and loadTab then builds each screen lazily the first
 * time it is chosen. Results from dialogs and other activities come back through onActivityResult,
 * which updates the database or the tab list and then reloads the affected screen.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentActivity;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.RestError;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.Label;
import com.melsavik.model.Note;
import com.melsavik.model.Settings;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.model.WorkGroup;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendDocumentBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendMarkBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendMessageBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendRubricBodyData;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.AdditioSearchView;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import androidx.lifecycle.Lifecycle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class GroupDetailsFragment extends BaseFragment {

    // Planning
    public PlanningView planningView;

    //ActionBar
    public ActionBarView actionBarView;

    // tabs
    public TabPresenter tabsView;

    /**
     * Registered in onCreate with RequestMultiplePermissions, so launching it asks for a set of
     * permissions in one prompt and ResultHandler kind 1 receives the per-permission grant map.
     */
    public ActivityResultLauncher videoCaptureLauncher;
    /**
     * Registered in onCreate with RequestPermission despite its name, so it asks for one
     * permission and ResultHandler kind 0 receives a single granted flag.
     */
    public ActivityResultLauncher pickDocumentLauncher;
    /**
     * Also a single RequestPermission launcher, answered by ResultListenerUnit kind 1.
     */
    public ActivityResultLauncher pickFileLauncher;
    /**
     * Registered with CaptureVideo, which takes the output Uri built in startVideoCapture and
     * answers GroupResultListener kind 1 with a success Boolean only.
     */
    public ActivityResultLauncher recordVideoLauncher;

    /**
     * Both set in onCreateView from getContext() and getResources(); they stay null before the
     * view exists, so methods that read them assume onCreateView has run.
     */
    public Context context;
    public Resources resources;

    //Inflater
    public LayoutInflater layoutInflater;

    /**
     * Kept because the CaptureVideo result carries no Uri, so the callback has to read the
     * recording's location from here.
     */
    public Uri videoUri;

    /**
     * AppFlags singleton, database session and account info, all fetched in onCreateView;
     * accountInfo may be null, and reloadTabs and onCreateView treat null like full access.
     */
    public AppFlags userSession;
    public DaoSession daoSession;
    public AccountInfo accountInfo;

    //Initial data
    public Group group;

    //Selected
    public Tab selectedTab;
    /**
     * Unit guid from the "selectUnitGuid" argument, handed to the planning controller's selectDate
     * once and then cleared so later planning loads do not jump to it again.
     */
    public String selectedUnitGuid;

    // Annotations tab
    public AdditioLabelsTextView labelsView;

    /**
     * Rebuilt from scratch by every loadAnnotations call; the resources adapter below is whatever
     * is stored when loadResources attaches it to the list.
     */
    public ContactGroupsAdapter notesAdapter;
    public ContactGroupsAdapter resourcesAdapter;
    /**
     * Group-level dated notes collected by loadAnnotations, including those inside folders; its
     * emptiness alone decides whether the empty-message layout shows.
     */
    public ArrayList notesList;
    public ArrayList calendarItems;
    /**
     * Stays null until the events layout is first built, and loadEvents returns early while it is
     * null, so date results can only reload events after that screen exists.
     */
    public GregorianCalendar calendar;
    public ArrayList annotationList = new ArrayList();

    /**
     * Read in onCreateView by comparing the stored setting with "true", so a missing or other
     * value gives false; updateFirstDayOfWeek checks alwaysMondayFirst before weekStartsMonday.
     */
    public boolean weekStartsMonday;
    public boolean hiddenColumnsEnabled;
    public boolean alwaysMondayFirst;

    /**
     * Layout params of the events content layout, kept after loadTab builds that screen so
     * onConfigurationChanged can resize its width; null until then.
     */
    public LinearLayout.LayoutParams contentLayoutParams;

    //Image form camera
    public String cameraImagePath;

    public ArrayList pendingFiles;

    // Resources tab
    public ResultHandler resourcesListener;
    /** The group's files (the resources tab's list), loaded by BackgroundLoader kind 9. */
    public ArrayList files = new ArrayList();

    /**
     * Each binding is inflated once, on the first loadTab for its platform, and reused afterwards;
     * refresh paths check for null so unbuilt screens are skipped.
     */
    public SelectItemsViews annotationsBinding;
    public ImportSelectBinding planningBinding;
    public ImportSelectBinding resourcesBinding;

    /**
     * Per-group undo/redo history taken from the application object; addHistoryChange and
     * addColumnHistoryChange push entries into it.
     */
    public AnalyticsLogger structureHistory;

    //Attendance
    public AttendanceBinding attendanceBinding;

    //search
    public AdditioSearchView searchView;
    public SearchableInfo searchInfo;

    // Root view
    public AttendanceSummaryBinding mainBinding;

    //Root layout
    public RelativeLayout rootLayout;

    /**
     * Alias of this, passed where listeners, dialogs and controllers need the fragment as host or
     * lifecycle owner.
     */
    public final GroupDetailsFragment self = this;
    /**
     * Which screen fills the content frame: 0 tab presenter, 1 annotations, 2 events, 3 planning
     * view, 4 resources, 5 attendance; switchToTab compares against it to skip re-adding a view
     * that is already shown.
     */
    public byte currentLayoutState = 0;
    /**
     * Holds a platform code rather than a list index: refresh looks it up with findTabByPlatform,
     * and loadTab treats 1002 as a one-shot request to open the planning view in mode 1; -1 means
     * none.
     */
    public int selectedTabPosition = -1;
    /**
     * Event id passed to the planning controller's selectDate, reset to -1 after one successful
     * selection.
     */
    public long selectEventId = -1L;
    /**
     * The group's visible tabs in display order; reloadTabs assigns a new list each time, so a
     * reference kept elsewhere goes stale after a reload.
     */
    public ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Built-in screens not stored in the tab table: attendance always, notes, calendar and
     * resources with full access, and a planner entry from setupActionBar or refresh; they are
     * numbered after the group tabs.
     */
    public final ArrayList<Tab> fixedTabs = new ArrayList<>();

    /**
     * When TRUE, reloadTabs asks the group for hidden tabs too, and a newly created or updated
     * hidden tab stays selected instead of falling back to the default.
     */
    public Boolean showAll = Boolean.FALSE;
    public Boolean showHiddenColumns = Boolean.FALSE;
    /**
     * Passed to the group as setShowHiddenStudents in onCreateView.
     */
    public Boolean includeArchived = Boolean.FALSE;

    /**
     * Chip texts from the search box; an entry carrying the localized group prefix names a work
     * group and any other entry names a student, and an empty list means no filter.
     */
    public List searchFilters = new ArrayList<>();

    /**
     * Rebuilt by each loadAnnotations call: folders in first-seen order, their header nodes, the
     * note nodes per folder, and the loose notes.
     */
    public final ArrayList groupFolders = new ArrayList<>();
    public final ArrayList folderItems = new ArrayList<>();
    public final ArrayList selectedFiles = new ArrayList<>();
    public final ArrayList selectionList = new ArrayList<>();
    public final HashMap notesByFolder = new HashMap<>();
    public final ArrayList notesWithoutFolder = new ArrayList<>();
    public final HashMap tabCache = new HashMap<>();
    public final ArrayList cachedItems = new ArrayList<>();

    /**
     * Copied from the arguments in onCreate and only read by refresh's forced path, which turns
     * them into a configuration prompt.
     */
    public boolean standardsEnabled = false;
    public boolean skillsEnabled = false;
    public boolean specificSkillsEnabled = false;

    /**
     * Both are reset at the start of every loadTab that changes tab; plainTabSelected becomes true
     * only for an ordinary presenter tab and keeps the sliding layout open.
     */
    public boolean tabLoaded = false;
    public boolean plainTabSelected = false;
    /**
     * While true, onPause skips committing presenter edits; commitTabsView commits and clears it.
     */
    public boolean refreshPending = false;

    // Floating button option listeners
    public final ClickActionListener addFabListener = new ClickActionListener(this, (byte) 7, false);
    public final ClickActionListener addFabListenerAlt = new ClickActionListener(this, (byte) 8, false);

    /**
     * Fills the activity's shared fl_alert overlay with title, message and background, shows it
     * above sibling views and schedules it to hide; any failure, such as the overlay missing from
     * the layout, is recorded to Crashlytics instead of thrown.
     */
    public static void showAlert(FragmentActivity activity, String title, String message, Drawable backgroundResource) {
        try {
            FrameLayout alert = (FrameLayout) activity.findViewById(R.id.fl_alert);
            alert.setBackground(backgroundResource);

            TypefaceTextView titleTxt = (TypefaceTextView) alert.findViewById(R.id.tv_alert_title);
            titleTxt.setText(title);

            TypefaceTextView msgTxt = (TypefaceTextView) alert.findViewById(R.id.tv_alert_msg);
            msgTxt.setText(message);

            alert.setVisibility(View.VISIBLE);

            alert.bringToFront();

            // The HideAlertRunnable gets its own Handler, posted after 5000 ms, so each alert
            // disappears five seconds after it is shown.
            Handler handler = new Handler();
            handler.postDelayed(new HideAlertRunnable(alert, handler, (byte) 0), 5000L);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Asks the host activity to rebuild its options menu, doing nothing once the fragment is
     * detached.
     */
    public final void invalidateMenu() {
        if (this.self.getActivity() != null) {
            this.self.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Rebuilds tabs from the group: filters by access, puts ordinary tabs first and then skills,
     * specific skills and standards tabs, renumbers them, and numbers the fixed tabs after them.
     * Skipped when the group is not loaded; exceptions go to Crashlytics and leave tabs as far as
     * it got.
     */
    public final void reloadTabs() {
        try {
            if (group.isLoaded()) {

                // Refrescamos la lista global de tabs.
                tabs.clear();
                // resetTabs drops the group's cached list so getTabs reads current rows, including
                // tabs just inserted or deleted by addExtraTab or removeExtraTabs.
                group.resetTabs();
                ArrayList<Tab> finalTabs = group.getTabs(showAll);

                // Opacity is scaled against all group tabs plus five; for example 7 tabs give a
                // count of 12 for every updateOpacity call, fixed tabs included.
                int count = finalTabs.size() + 5;
                int position = 0;

                for (Tab tab : finalTabs) {
                    // Center users with full or unknown account access see every tab; everyone
                    // else loses locked tabs and tabs of type 3, the type addExtraTab gives
                    // standards tabs.
                    boolean fullAccess = userSession.isCenterUser() && (accountInfo == null || accountInfo.isFullAccess());
                    if (fullAccess || ((tab.getType() == null || tab.getType().intValue() != 3) && !tab.isLocked())) {
                        tab.setPosition(position++);
                        tab.updateOpacity(count);
                        tab.setSelected(Boolean.FALSE);
                        tabs.add(tab);
                    }
                }

                // Three passes over specialTabs keep skills, then specific skills, then standards
                // together while preserving each group's original order.
                ArrayList<Tab> orderedTabs = new ArrayList<>();
                ArrayList<Tab> specialTabs = new ArrayList<>();

                for (Tab tab : tabs) {
                    if (!tab.isSkills() && !tab.isSpecificSkills() && !tab.isStandards()) {
                        orderedTabs.add(tab);
                    } else {
                        specialTabs.add(tab);
                    }
                }

                for (Tab tab : specialTabs) {
                    if (tab.isSkills()) {
                        orderedTabs.add(tab);
                    }
                }

                for (Tab tab : specialTabs) {
                    if (tab.isSpecificSkills()) {
                        orderedTabs.add(tab);
                    }
                }

                for (Tab tab : specialTabs) {
                    if (tab.isStandards()) {
                        orderedTabs.add(tab);
                    }
                }

                // Position and index become the final list order, so a tab's stored position
                // reflects its place after the special tabs moved to the end.
                for (Tab tab : orderedTabs) {
                    tab.setPosition(orderedTabs.indexOf(tab));
                    tab.setIndex(tab.getPosition());
                }

                tabs = orderedTabs;

                // Añadimos las tabs fijas después de la ordenación.
                for (Tab tab : fixedTabs) {
                    tab.setPosition(position++);
                    tab.updateOpacity(count);
                    tab.setSelected(Boolean.FALSE);
                    tab.getBackground().setTag(tab.getTabId());
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Lets the selected tab's own handler try the result first, then dispatches on requestCode to
     * update the database, the tab list or the current screen. force stays FALSE throughout, so
     * every refresh(force) here takes the non-forced path.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        Boolean force = Boolean.FALSE;

        FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult");

        // Results arriving while detached or before onCreateView set context are dropped.
        if (getActivity() != null && context != null) {
            boolean handledByPlanningAI;
            if (this.selectedTab != null) {
                // Platforms 1000 and 1003 to 1005 have no own handler; 1002 lets the planning
                // controller consume the result; any other platform is a presenter tab and goes to
                // tabsView.
                switch (this.selectedTab.getPlatform()) {
                    case 1000:
                    case 1003:
                    case 1004:
                    case 1005:
                        handledByPlanningAI = false;
                        break;
                    case 1002:
                        handledByPlanningAI = ((PlanningViewController) this.planningView.planningViewBinding.second)
                                .handleResult(requestCode, resultCode, resultData);
                        break;
                    default:
                        handledByPlanningAI = tabsView.handleActivityResult(requestCode, resultCode, resultData);
                        break;
                }
            } else {
                handledByPlanningAI = false;
            }

            if (!handledByPlanningAI) {
                Boolean rubric = null;
                switch (requestCode) {
                    // Group edit result: a deleted group sends the user back to the group list;
                    // otherwise each skills or standards flag that is present adds or removes its
                    // extra tab, and null flags leave that tab alone.
                    case 1: {
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("Group")) {
                            Group resultGroup = (Group) resultData.getExtras().getSerializable("Group");
                            if (resultGroup != null && resultGroup.isDeleted()) {
                                ((MainActivity) getActivity()).buildDrawerItems();
                                ((MainActivity) getActivity()).showGroupList();
                                return;
                            }
                            if (resultGroup != null) {
                                boolean refreshAll = resultData.getExtras().containsKey("refreshAll") && resultData.getExtras().getBoolean("refreshAll");
                                Tab currentTab = this.getCurrentTab();
                                boolean isUpdated = false;

                                // Disabling a feature clears its group data and deletes its tabs,
                                // and isUpdated records that the selected tab may no longer exist.
                                if (resultGroup.getSkillsEnabled() != null) {
                                    if (!resultGroup.getSkillsEnabled()) {
                                        this.group.resetGroupSkills();
                                        removeExtraTabs(2);
                                        isUpdated = true;
                                    } else {
                                        addExtraTab(2);
                                    }
                                }

                                if (resultGroup.getSpecificSkillsEnabled() != null) {
                                    if (resultGroup.getSpecificSkillsEnabled()) {
                                        addExtraTab(4);
                                    } else {
                                        this.group.resetGroupSkills();
                                        removeExtraTabs(4);
                                        isUpdated = true;
                                    }
                                }

                                if (resultGroup.getStandardsEnabled() != null) {
                                    if (resultGroup.getStandardsEnabled()) {
                                        addExtraTab(3);
                                    } else {
                                        this.group.resetGroupStandards();
                                        removeExtraTabs(3);
                                        isUpdated = true;
                                    }
                                }

                                // Screens other than the presenter only reload their own data,
                                // with a full forced refresh and reselection when refreshAll is
                                // set.
                                switch (currentTab.getPlatform()) {
                                    case 1002:
                                        if (refreshAll) {
                                            refresh(Boolean.TRUE);
                                            selectTab(getCurrentTab().getTabId(), Boolean.TRUE);
                                        }
                                        if (planningView != null) {
                                            try {
                                                ((PlanningViewController) planningView.planningViewBinding.second).selectDate(-1L, null);
                                                planningView.refreshSubtitle();
                                            } catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    case 1003:
                                        if (refreshAll) {
                                            refresh(Boolean.TRUE);
                                            selectTab(getCurrentTab().getTabId(), Boolean.TRUE);
                                        }
                                        if (annotationsBinding != null) {
                                            setupLabelsView();
                                            loadAnnotations();
                                        }
                                        break;
                                    case 1004:
                                        if (refreshAll) {
                                            refresh(Boolean.TRUE);
                                            selectTab(getCurrentTab().getTabId(), Boolean.TRUE);
                                        }
                                        if (planningBinding != null) {
                                            loadEvents();
                                        }
                                        break;
                                    case 1005:
                                        if (refreshAll) {
                                            refresh(Boolean.TRUE);
                                            selectTab(getCurrentTab().getTabId(), Boolean.TRUE);
                                        }
                                        refreshResources();
                                        break;
                                    default:
                                        // If a special tab was selected and a feature was just
                                        // disabled, that tab may be gone, so the default tab is
                                        // selected; otherwise the presenter either refreshes fully
                                        // or just redraws columns, headers, rows and footer.
                                        if (isUpdated && (selectedTab.isStandards() || selectedTab.isSpecificSkills() || selectedTab.isSkills())) {
                                            selectTab(getDefaultTabId(), Boolean.TRUE);
                                        } else if (refreshAll) {
                                            refresh(force);
                                        } else {
                                            tabsView.reloadColumns();
                                            tabsView.refreshHeaders();
                                            tabsView.refreshRows();
                                            tabsView.refreshFooter();
                                        }
                                        break;
                                }

                                // The prompt uses the flags passed back in the extras, not the
                                // group's fields, and asks about at most one feature, see
                                // promptSkillsConfiguration.
                                boolean finalStandardsEnabled = resultData.getExtras().containsKey("standardsEnabled") && resultData.getExtras().getBoolean("standardsEnabled");
                                boolean finalSkillsEnabled = resultData.getExtras().containsKey("skillsEnabled") && resultData.getExtras().getBoolean("skillsEnabled");
                                boolean finalSpecificSkillsEnabled = resultData.getExtras().containsKey("specificSkillsEnabled") && resultData.getExtras().getBoolean("specificSkillsEnabled");
                                promptSkillsConfiguration(finalStandardsEnabled, finalSkillsEnabled, finalSpecificSkillsEnabled);
                                ((MainActivity) getActivity()).buildDrawerItems();
                                return;
                            }
                            ((MainActivity) getActivity()).buildDrawerItems();
                            ((MainActivity) getActivity()).showGroupList();
                        }
                        break;
                    }
                    // New tab created: it is recorded as history change 10, then selected unless
                    // it is hidden while showAll is off, in which case the list is reloaded but
                    // the current screen stays.
                    case 5: {//TAB_DIALOG_FRAGMENT
                        if (resultCode == Activity.RESULT_OK && resultData.getExtras().containsKey("Tab")) {
                            FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult:TAB_DIALOG_FRAGMENT");
                            Tab tab = (Tab) resultData.getExtras().get("Tab");
                            if (tab != null) {
                                reloadTabs();
                                if (tab.getId() != null) {
                                    addHistoryChange(10, null, null, tab.getId().toString());
                                }

                                if (tab.isHidden() && !showAll) {
                                    break;
                                }

                                for (Tab tabItem : tabs) {
                                    tabItem.setSelected(tabItem.getTabId().equals(tab.getTabId()));
                                }

                                selectTab(tab.getTabId(), Boolean.TRUE);
                                return;
                            }
                        }
                        break;
                    }
                    // Tab edited or deleted; a result without a tab means deletion, recorded as
                    // history change 11 with the removed column configs when present.
                    case 6: {//TAB_DIALOG_FRAGMENT_UPDATE
                        if (resultCode == Activity.RESULT_OK && resultData.getExtras().containsKey("Tab")) {
                            FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult:TAB_DIALOG_FRAGMENT_UPDATE");
                            Tab tab = (Tab) resultData.getExtras().get("Tab");
                            if (tab == null) {

                                // Si venimos de una actualización sin tab, significa que la hemos borrado.
                                if (this.selectedTab != null) {
                                    group.resetTabs();
                                    if (resultData.getExtras().containsKey("TabDeleted") && resultData.getExtras().get("TabDeleted") != null) {
                                        Tab tabBase = (Tab) resultData.getExtras().get("TabDeleted");

                                        if (resultData.getExtras().containsKey("ColumnConfigs")) {
                                            List columns = (List) resultData.getExtras().get("ColumnConfigs");
                                            HashMap<String, Object> values = new HashMap<>();
                                            values.put("ColumnConfigs", columns);

                                            addHistoryChange(11, values, null, tabBase.getId().toString());
                                        }
                                    }

                                    try {
                                        // The selected tab is kept only if it still exists in the
                                        // group's refreshed tab list; otherwise it is cleared so
                                        // the default tab is chosen below.
                                        if (AdditioSuperClass.findById(group.getTabList(), selectedTab.getId()) == null) {
                                            this.selectedTab = null;
                                        } else {
                                            this.selectedTab.refresh();
                                        }
                                    } catch (Exception e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                }

                                reloadTabs();
                                selectTab(getDefaultTabId(), Boolean.TRUE);
                                return;
                            }

                            reloadTabs();

                            Tab currentTab = getCurrentTab();

                            // When the edited tab is the one on screen, the presenter reloads it
                            // and scrolls back to its saved position; special tabs also rebuild
                            // their extra content. A hidden tab with showAll off falls back to the
                            // default.
                            if (currentTab != null && currentTab.getId() != null) {
                                if (currentTab.getId().equals(tab.getId())) {
                                    if (!showAll && currentTab.isHidden()) {
                                        selectTab(getDefaultTabId(), Boolean.TRUE);
                                        return;
                                    }
                                    switchToTab(currentTab.getTabId());
                                    if (tabsView != null) {
                                        tabsView.reloadTab();
                                        Tab presenterTab = tabsView.tab;
                                        if (presenterTab != null && presenterTab.getId() != null && tabsView.tab.getId().equals(tab.getId())) {
                                            tabsView.scrollTo(tabsView.scrollPosition);
                                            if (!tabsView.tab.isStandards() && !tabsView.tab.isSkills() && !tabsView.tab.isSpecificSkills()) {
                                                break;
                                            }
                                            tabsView.refreshExtraTab();
                                            return;
                                        }
                                    }
                                    break;
                                }
                                switchToTab(currentTab.getTabId());
                                return;
                            }
                            if (currentTab != null) {
                                switchToTab(currentTab.getTabId());
                                return;
                            }
                        }
                        break;
                    }
                    // Generic result that asks for a non-forced refresh through the refreshAll
                    // extra.
                    case 27:
                        if (resultData.getExtras().containsKey("refreshAll") && resultData.getExtras().getBoolean("refreshAll")) {
                            refresh(force);
                            return;
                        }
                        break;
                    // After a sort, a reordered tab list reselects the default tab; the presenter
                    // then commits pending edits and reloads in every case where it exists.
                    case 28: {//SORT_DIALOG_FRAGMENT
                        if (resultData != null && resultData.getExtras() != null) {
                            FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult:SORT_DIALOG_FRAGMENT");
                            if (resultData.getExtras().containsKey("TabsSorted") && resultData.getExtras().getBoolean("TabsSorted")) {
                                reloadTabs();
                                selectTab(getDefaultTabId(), Boolean.TRUE);
                            }
                        }
                        if (tabsView != null) {
                            tabsView.commitChanges();
                            tabsView.reload(Boolean.FALSE);
                            return;
                        }
                        break;
                    }
                    case 32:
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("Event")) {
                            loadEvents();
                            return;
                        }
                        break;
                    case 42:
                        if (resultCode == Activity.RESULT_OK) {
                            group.markStructureShared();
                            return;
                        }
                        break;
                    // refresh runs now and RefreshRunnable kind 7 runs once the root layout next
                    // processes its message queue.
                    case 43:
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("Group")) {
                            refresh(force);
                            rootLayout.post(new RefreshRunnable(this, (byte) 7));
                            return;
                        }
                        break;
                    // Note dialogs: OK inserts a new note (null id) into the table and the group's
                    // list, or updates an existing one; result code 23 removes the note from both.
                    // Request 45 then reloads events and 47 reloads annotations, each only if that
                    // screen exists.
                    case 45:
                    case 46:
                    case 47:
                        if (resultCode == Activity.RESULT_OK) {
                            if (resultData != null && resultData.getExtras().containsKey("Note")) {
                                Note note = (Note) resultData.getExtras().getSerializable("Note");
                                note.setGroup(this.group);

                                if (note.getId() == null) {
                                    daoSession.getNoteDao().insert(note);
                                    this.group.getNotes().add(note);
                                } else {
                                    daoSession.getNoteDao().update(note);
                                }
                            }
                        } else if (resultCode == 23 && resultData != null && resultData.getExtras().containsKey("Note")) {
                            Note note = (Note) resultData.getExtras().getSerializable("Note");
                            if (note != null) {
                                this.group.getNotes().remove(note);
                                daoSession.getNoteDao().delete(note);
                            }
                        }

                        if (requestCode == 45) {
                            if (self.planningBinding != null) {
                                self.loadEvents();
                                return;
                            }
                        } else if (requestCode == 47 && self.annotationsBinding != null) {
                            self.setupLabelsView();
                            self.loadAnnotations();
                            return;
                        }
                        break;
                    // The chosen date moves the shared calendar, which updateFirstDayOfWeek then
                    // moves to the start of that week before events reload.
                    case 66:
                        if (resultCode == Activity.RESULT_OK && resultData != null && resultData.getExtras() != null
                                && resultData.getExtras().containsKey("Date")) {
                            Date date = (Date) resultData.getExtras().get("Date");
                            if (date != null) {
                                calendar.setTime(date);
                            }
                            updateFirstDayOfWeek();
                            if (planningBinding != null) {
                                loadEvents();
                                return;
                            }
                        }
                        break;
                    case 77:
                        if (resultCode == Activity.RESULT_OK) {
                            refreshResources();
                            return;
                        }
                        break;
                    // File editor: OK saves through BackgroundTask3 with the editing flag;
                    // cancelling a new file discards it, while cancelling an edit of an existing
                    // file keeps it untouched.
                    case 79:
                        if (resultData != null && resultData.getExtras().containsKey("value")
                                && resultData.getExtras().containsKey("isEditing")) {
                            File file = (File) resultData.getExtras().getSerializable("value");
                            boolean isEditing = resultData.getExtras().getBoolean("isEditing");
                            Boolean editing = isEditing;

                            if (resultCode == Activity.RESULT_OK) {
                                new BackgroundTask3(this, editing, file).execute();
                                return;
                            }
                            if (!isEditing) {
                                FileAttachHelper.discardFile(file);
                                return;
                            }
                        }
                        break;
                    // Camera photo: the temporary image path is wrapped in a FileProvider Uri
                    // under the app's ".fileprovider" authority, imported, and the temporary file
                    // deleted afterwards.
                    case 81:
                        if (resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                            Context context = this.context;
                            String authority = this.context.getApplicationContext().getPackageName() + ".fileprovider";
                            Uri photo = FileProvider.getUriForFile(context, authority, new java.io.File(cameraImagePath));
                            if (photo != null) {
                                FileAttachHelper.importFile(this.context, self, photo);
                                CollectionUtils.deleteFileByPath(cameraImagePath);
                                return;
                            }
                        }
                        break;
                    case 85:
                    case 111:
                        if (resultData != null) {
                            Uri uri = resultData.getData();
                            if (uri != null) {
                                FileAttachHelper.importFile(this.context, self, uri);
                                return;
                            }
                        }
                        break;
                    case 86:
                        if (resultCode == Activity.RESULT_OK && resultData != null) {
                            // The picker returns the Uri as a string extra; Uri.parse does not
                            // return null for non-null input, so the import runs whenever the
                            // extra is present.
                            Uri fileUri = Uri.parse(resultData.getStringExtra("FileUriString"));
                            if (fileUri != null) {
                                FileAttachHelper.importFile(this.context, self, fileUri);
                                return;
                            }
                        }
                        break;
                    case 87:
                        if (resultData.getExtras().containsKey("refresh") && resultData.getExtras().getBoolean("refresh")) {
                            refresh(force);
                            return;
                        }
                        break;
                    // Shares the structure code through a dialog that also carries the email
                    // subject and body texts.
                    case 102: // GROUP_DETAILS_SHARE_STRUCTURE
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("Code")) {
                            FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult:GROUP_DETAILS_SHARE_STRUCTURE");
                            ShareDialogs.newInstance(resultData.getExtras().getString("Code"), this.getString(R.string.group_structure_share),
                                    this.getString(R.string.group_structure_share_code_info),
                                    this.getString(R.string.group_structure_share_code_email_subject),
                                    this.getString(R.string.group_structure_share_code_email_body), group).showSafely(getParentFragmentManager());
                            return;
                        }
                        break;
                    case 103: // GROUP_DETAILS_IMPORT_STRUCTURE
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("SharedStructure")
                                && resultData.getExtras().getSerializable("SharedStructure") != null) {
                            FirebaseCrashlytics.getInstance().log("GroupDetailsFragment:onActivityResult:GROUP_DETAILS_IMPORT_STRUCTURE");
                            // The import mode falls back to AppConstants.DEFAULT_TAB_IMPORT_MODE
                            // when absent; LoadSkillsTask imports relative to the tab selected
                            // now.
                            Integer tabModeImport = resultData.getExtras().getInt("tabModeImport", AppConstants.DEFAULT_TAB_IMPORT_MODE.intValue());
                            String shareStructure = resultData.getExtras().getString("SharedStructure");
                            Tab currentTab = this.selectedTab;
                            new LoadSkillsTask(this, tabModeImport, currentTab, shareStructure).execute();
                            return;
                        }
                        break;
                    case 117:
                        showShareStructureDialog();
                        return;
                    case 118:
                        if (resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("ShareNotPermission")
                                && resultData.getExtras().getBoolean("ShareNotPermission")) {
                            ((MainActivity) getActivity()).buildDrawerItems();
                            ((MainActivity) getActivity()).showGroupList();
                            return;
                        }
                        break;
                    // Send result: each extra is read only if present. A file takes priority, then
                    // an event, then a non-empty message aimed at a column config, a column value,
                    // a student or the whole group, in that order.
                    case 122:
                        if (resultData != null) {
                            ColumnConfig columnConfig = resultData.getExtras().containsKey("ColumnConfig") ? (ColumnConfig) resultData.getExtras().getSerializable("ColumnConfig") : null;
                            ColumnValue columnValue = resultData.getExtras().containsKey("ColumnValue") ? (ColumnValue) resultData.getExtras().getSerializable("ColumnValue") : null;
                            StudentGroup studentGroup = resultData.getExtras().containsKey("StudentGroup") ? (StudentGroup) resultData.getExtras().getSerializable("StudentGroup") : null;
                            Group targetGroup = resultData.getExtras().containsKey("Group") ? (Group) resultData.getExtras().getSerializable("Group") : null;
                            int requestCodeEdvoice = resultData.getExtras().containsKey("SendTarget") ? resultData.getExtras().getInt("SendTarget") : 0;
                            String title = resultData.getExtras().containsKey("Title") ? resultData.getExtras().getString("Title") : null;
                            String msg = resultData.getExtras().containsKey("Message") ? resultData.getExtras().getString("Message") : null;
                            Boolean confirmation = resultData.getExtras().containsKey("Confirmation") ? Boolean.valueOf(resultData.getExtras().getBoolean("Confirmation")) : null;
                            Event event = resultData.getExtras().containsKey("Event") ? (Event) resultData.getExtras().getSerializable("Event") : null;
                            File file2 = resultData.getExtras().containsKey("File") ? (File) resultData.getExtras().getSerializable("File") : null;
                            Boolean attachComment2 = resultData.getExtras().containsKey("AttachComment") ? Boolean.valueOf(resultData.getExtras().getBoolean("AttachComment")) : null;
                            Boolean attachRubric2 = resultData.getExtras().containsKey("AttachRubric") ? Boolean.valueOf(resultData.getExtras().getBoolean("AttachRubric")) : null;
                            // The mere presence of "Rubric" makes rubric non-null, which switches
                            // the column sends below from a mark body to a rubric body whatever
                            // its boolean value.
                            if (resultData.getExtras().containsKey("Rubric")) {
                                rubric = resultData.getExtras().getBoolean("Rubric");
                            }
                            // A file with both a target group and a student starts both upload
                            // tasks; with only a group it falls through to break after starting
                            // the group task.
                            if (file2 != null) {
                                EdvoiceSendDocumentBodyData data = new EdvoiceSendDocumentBodyData(msg, title, requestCodeEdvoice, file2, "ANDROID");
                                if (targetGroup != null) {
                                    String groupGuid = targetGroup.getGuid();
                                    new SendDocumentTask(this, groupGuid, data, requestCodeEdvoice).execute();
                                }
                                if (studentGroup != null) {
                                    String studentGuid = studentGroup.getStudent().getGuid();
                                    String groupGuid2 = studentGroup.getGuid();
                                    new SendStudentDocumentTask(this, studentGuid, groupGuid2, data, requestCodeEdvoice).execute();
                                    return;
                                }
                                break;
                            }
                            // An event without a date sends nothing; events tied to a student
                            // group use the overload that also carries that student group's guid.
                            if (event != null) {
                                if (event.getDate() != null) {
                                    EdvoiceSendEventBodyData data2 = new EdvoiceSendEventBodyData(msg, title, requestCodeEdvoice, event, confirmation, "ANDROID");
                                    if (event.getStudentGroupId() != null) {
                                        new EdvoiceSendEventTask(getActivity(), self, context, data2, event.getGroup().getGuid(), event.getStudentGroup().getGuid(), requestCodeEdvoice).execute();
                                        return;
                                    }
                                    new EdvoiceSendEventTask(getActivity(), self, context, data2, event.getGroup().getGuid(), requestCodeEdvoice).execute();
                                    return;
                                }
                                break;
                            }
                            if (msg != null && !msg.isEmpty()) {
                                if (columnConfig != null) {
                                    if (rubric != null) {
                                        EdvoiceSendRubricBodyData data3 = new EdvoiceSendRubricBodyData(msg, title, requestCodeEdvoice, columnConfig, null, attachComment2, "ANDROID");
                                        String groupGuid3 = columnConfig.getTab().getGroup().getGuid();
                                        // SendColumnTask's boolean marks a whole column config
                                        // (true) or a single value (false), and its last byte
                                        // picks rubric (0) or mark (1) handling.
                                        new SendColumnTask(this, groupGuid3, data3, true, requestCodeEdvoice, (byte) 0).execute();
                                        return;
                                    }
                                    EdvoiceSendMarkBodyData data4 = new EdvoiceSendMarkBodyData(msg, title, requestCodeEdvoice, columnConfig, null, attachComment2, attachRubric2, "ANDROID");
                                    String groupGuid4 = columnConfig.getTab().getGroup().getGuid();
                                    new SendColumnTask(this, groupGuid4, data4, true, requestCodeEdvoice, (byte) 1).execute();
                                    return;
                                }
                                if (columnValue != null) {
                                    if (rubric != null) {
                                        EdvoiceSendRubricBodyData data5 = new EdvoiceSendRubricBodyData(msg, title, requestCodeEdvoice, null, columnValue, attachComment2, "ANDROID");
                                        String groupGuid5 = columnValue.getColumnConfig().getTab().getGroup().getGuid();
                                        new SendColumnTask(this, groupGuid5, data5, false, requestCodeEdvoice, (byte) 0).execute();
                                        return;
                                    }
                                    EdvoiceSendMarkBodyData data6 = new EdvoiceSendMarkBodyData(msg, title, requestCodeEdvoice, null, columnValue, attachComment2, attachRubric2, "ANDROID");
                                    String groupGuid6 = columnValue.getColumnConfig().getTab().getGroup().getGuid();
                                    new SendColumnTask(this, groupGuid6, data6, false, requestCodeEdvoice, (byte) 1).execute();
                                    return;
                                }
                                if (studentGroup != null) {
                                    EdvoiceSendMessageBodyData data7 = new EdvoiceSendMessageBodyData(msg, title, requestCodeEdvoice, "ANDROID");
                                    String studentGuid2 = studentGroup.getStudent().getGuid();
                                    String groupGuid7 = studentGroup.getGuid();
                                    // The two message tasks differ in their flags: true with no
                                    // student guid for the whole group, false with the student
                                    // guid for one student group.
                                    new SendMessageTask(this, false, studentGuid2, data7, groupGuid7, false, requestCodeEdvoice).execute();
                                    return;
                                }
                                if (targetGroup != null) {
                                    EdvoiceSendMessageBodyData data8 = new EdvoiceSendMessageBodyData(msg, title, requestCodeEdvoice, "ANDROID");
                                    String groupGuid8 = targetGroup.getGuid();
                                    new SendMessageTask(this, true, groupGuid8, data8, null, true, requestCodeEdvoice).execute();
                                    return;
                                }
                            }
                        }
                        break;
                    case 129:
                        showStudentImportDialog();
                        return;
                    // Clears search, drops the group's cached student list and force-reloads the
                    // presenter so newly imported students appear.
                    case 139:
                        clearSearch();
                        group.resetStudentGroupList();
                        this.tabsView.reload(Boolean.TRUE);
                        return;
                    // Moves a file into another folder: both the old and the new folder drop their
                    // cached file lists before the row is updated, so either folder's next read
                    // reflects the move.
                    case 147:
                        if (resultCode == Activity.RESULT_OK && resultData != null && resultData.getExtras() != null && resultData.getExtras().containsKey("Folder")
                                && resultData.getExtras().containsKey("FolderItem")) {
                            Folder selectedFolder = (Folder) resultData.getExtras().getSerializable("Folder");
                            File file = (File) ((TreeNode) resultData.getExtras().getSerializable("FolderItem")).payload;
                            if (file.getId() != null && file.getFolder() != null) {
                                file.getFolder().resetFiles();
                            }
                            file.setFolder(selectedFolder);
                            if (selectedFolder != null) {
                                selectedFolder.resetFiles();
                            }
                            this.daoSession.getFileDao().update(file);

                            refreshResources();
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets every search input: filters, query text, chip text and keyboard action, reloading the
     * presenter only when it was filtered and the attendance page only when it is on screen.
     */
    public final void clearSearch() {
        TextView chipView = searchView.getChipView();
        searchFilters.clear();
        searchView.setQuery("", false);
        if (tabsView != null && tabsView.getFilterQuery() != null) {
            tabsView.setFilterQuery(null);
            tabsView.reload(Boolean.TRUE);
        }
        searchView.clearFocus();
        searchView.onActionViewCollapsed();
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        chipView.setText("");
        if (this.attendanceBinding != null && ((RelativeLayout) this.attendanceBinding.first).isShown()) {
            showAttendance();
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Puts the tab presenter into the content frame, creating it on first use with callbacks kinds
     * 3, 4 and 5 for groups whose standards, skills or specific skills are empty; later calls
     * reuse it with the current tab.
     */
    public final void showTabsView(Boolean forceUpdate) {
        // A View can have only one parent, so the presenter is detached from any previous
        // container before being added again.
        if (tabsView != null && tabsView.getParent() != null) {
            ((ViewGroup) tabsView.getParent()).removeAllViews();
        }
        if (tabsView == null) {
            tabsView = new TabPresenter(context);
            tabsView.setOnEmptyGroupStandardsCallback(new RefreshRunnable(this, (byte) 3));
            tabsView.setOnEmptyGroupSkillsCallback(new RefreshRunnable(this, (byte) 4));
            tabsView.setOnEmptyGroupSpecificSkillsCallback(new RefreshRunnable(this, (byte) 5));
            getActivity();
            tabsView.host = this.self;
            tabsView.setGroup(group);
        }
        tabsView.setTab(this.selectedTab);
        tabsView.reload(forceUpdate);
        ((FrameLayout) mainBinding.second).removeAllViews();
        ((FrameLayout) mainBinding.second).addView(tabsView);

        // The attendance platform 1001 uses tutorial type 2; other tabs use type 1 and show the
        // tutorial only while the group has no students, hiding it also when reading students
        // throws.
        if (mainBinding != null && this.selectedTab.getPlatform().intValue() == 1001) {
            ((VideoTutorialController) mainBinding.third).setType(2);
            ((VideoTutorialController) mainBinding.third).refresh();
        } else if (mainBinding != null) {
            try {
                ((VideoTutorialController) mainBinding.third).setType(1);
                group.getStudents();
                if (group.getStudents().isEmpty()) {
                    ((VideoTutorialController) mainBinding.third).refresh();
                } else {
                    ((VideoTutorialController) mainBinding.third).setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((VideoTutorialController) mainBinding.third).setVisibility(View.INVISIBLE);
            }
        }

        currentLayoutState = 0;
    }

    /**
     * Starts DispatchRunnable kind 10 on a new background thread as soon as the fragment attaches,
     * before onCreate runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Thread thread = new Thread(new DispatchRunnable(this, context, (byte) 10));
        thread.start();
    }

    /**
     * Shorthand for loadTab with loadTabForced TRUE, which is passed on to showTabsView for
     * presenter tabs.
     */
    public final void selectTab(Integer tabId, Boolean forceUpdate) {
        loadTab(tabId, forceUpdate, Boolean.TRUE);
    }

    /**
     * Reads the launch arguments and registers the four result launchers;
     * registerForActivityResult has to be called before the fragment starts, which is why it
     * happens here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.self.getArguments();
        // A group that fails to deserialize finishes the whole activity, since nothing else on
        // this screen can work without it.
        if (arguments != null) {
            try {
                if (arguments.containsKey("Group")) {
                    group = (Group) arguments.getSerializable("Group");
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
            // A flag counts only if the key is present and true; these feed the configuration
            // prompt in refresh.
            boolean standardsEnabled = arguments.containsKey("standardsEnabled") && arguments.getBoolean("standardsEnabled");
            boolean skillsEnabled = arguments.containsKey("skillsEnabled") && arguments.getBoolean("skillsEnabled");
            boolean specificSkillsEnabled = arguments.containsKey("specificSkillsEnabled") && arguments.getBoolean("specificSkillsEnabled");
            this.self.standardsEnabled = standardsEnabled;
            this.self.skillsEnabled = skillsEnabled;
            this.self.specificSkillsEnabled = specificSkillsEnabled;
            if (arguments.containsKey("selectedTab")) {
                selectedTab = (Tab) arguments.getSerializable("selectedTab");
            }
            if (arguments.containsKey("selectedTabPosition")) {
                selectedTabPosition = arguments.getInt("selectedTabPosition", -1);
            }
            if (arguments.containsKey("selectUnitGuid")) {
                selectedUnitGuid = arguments.getString("selectUnitGuid");
            }
            if (arguments.containsKey("selectEventId")) {
                selectEventId = arguments.getLong("selectEventId", -1L);
            }
        }

        if (group == null) {
            group = new Group();
        }

        ActivityResultContract createContract = new ActivityResultContracts.RequestPermission();
        this.pickDocumentLauncher = (ActivityResultLauncher) registerForActivityResult(createContract, new ResultHandler(this, (byte) 0));

        ActivityResultContract pickContract = new ActivityResultContracts.RequestPermission();
        this.pickFileLauncher = (ActivityResultLauncher) registerForActivityResult(pickContract, new ResultListenerUnit(this, (byte) 1));

        ActivityResultContract validateContract = new ActivityResultContracts.CaptureVideo();
        this.recordVideoLauncher = (ActivityResultLauncher) registerForActivityResult(validateContract, new GroupResultListener(this, (byte) 1));

        ActivityResultContract captureContract = new ActivityResultContracts.RequestMultiplePermissions();
        this.videoCaptureLauncher = (ActivityResultLauncher) registerForActivityResult(captureContract, new ResultHandler(this, (byte) 1));
    }

    /**
     * Switches the content frame to the tab with tabId, building its screen when needed. It does
     * nothing when that tab is already current unless forceUpdate is set, and always refreshes the
     * menu and sliding-layout state at the end.
     */
    public final void loadTab(Integer tabId, Boolean forceUpdate, Boolean loadTabForced) {

        Tab currentTab = getCurrentTab();

        if (forceUpdate || currentTab == null || currentTab.getTabId() == null || !currentTab.getTabId().equals(tabId)) {
            this.tabLoaded = false;
            this.plainTabSelected = false;

            // Searches group tabs and fixed tabs together, clearing every selection flag first so
            // exactly the found tab ends up selected.
            ArrayList<Tab> finalTabs = new ArrayList<>();
            finalTabs.addAll(this.tabs);
            finalTabs.addAll(fixedTabs);

            for (Tab tabItem : finalTabs) {
                if (tabItem != null) {
                    tabItem.setSelected(Boolean.FALSE);
                }
            }

            Tab selected = Tab.findById(tabId, finalTabs);

            // For external groups with attendance disabled, the attendance platform 1001 only
            // shows a message and leaves the previous tab and selection in place.
            if (group.isExternal() && selected != null && AppFlags.getInstance().isAttendanceDisabled() && selected.getPlatform().intValue() == 1001) {
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, null);
                alertDialog.showMessage(getString(R.string.educamos_action_only_for_educamos));
                return;
            }

            if (selected != null) {

                selected.setSelected(Boolean.TRUE);

                this.selectedTab = selected;

                switch (selected.getPlatform()) {
                    case 1002: {

                        // Detaches the shared planning view from its old parent before it is added
                        // to the content frame again.
                        if (this.planningView != null && this.planningView.getParent() != null) {
                            ViewParent parent = planningView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(planningView);
                            }
                        }

                        PlanningView planning = this.planningView;
                        if (planning == null) {
                            planning = new PlanningView(context);
                            this.planningView = planning;
                        }

                        // The activity and fragment are reassigned to the controller and its week
                        // and year sub-controllers on every load, so they point at the current
                        // host.
                        FragmentActivity activity = getActivity();
                        PlanningViewController controller = (PlanningViewController) planning.planningViewBinding.second;
                        controller.activity = activity;
                        ActionBarOptionsBinding subControllers = controller.controllers;
                        ((PlanningWeekViewController) subControllers.weekController).activity = activity;
                        ((PlanningYearViewController) subControllers.yearController).activity = activity;

                        PlanningView hostPlanning = this.planningView;
                        hostPlanning.controllerListener = this.self;
                        PlanningViewController hostController = (PlanningViewController) hostPlanning.planningViewBinding.second;
                        hostController.fragment = this.self;
                        ActionBarOptionsBinding hostSubControllers = hostController.controllers;
                        ((PlanningWeekViewController) hostSubControllers.weekController).fragment = this.self;
                        ((PlanningYearViewController) hostSubControllers.yearController).fragment = this.self;
                        hostPlanning.setGroup(group);

                        // A selectedTabPosition of 1002 opens the planning view in mode 1 once,
                        // then resets to -1 so later loads keep the user's mode.
                        if (this.selectedTabPosition == 1002) {
                            ((PlanningViewController) this.planningView.planningViewBinding.second).setMode(1);
                            this.selectedTabPosition = -1;
                        }

                        this.planningView.setOnChangeModeListener(new RefreshRunnable(this, (byte) 6));

                        // The event and unit to jump to are cleared only after selectDate
                        // succeeds; if it throws because nothing is attached, they stay set for
                        // the next attempt.
                        try {
                            PlanningView planningScreen = this.planningView;
                            ((PlanningViewController) planningScreen.planningViewBinding.second).selectDate(selectEventId, selectedUnitGuid);
                            planningScreen.refreshSubtitle();
                            selectedUnitGuid = null;
                            selectEventId = -1L;
                        } catch (ActivityNotAttachedException | FragmentNotAttachedException e) {
                            e.printStackTrace();
                        }

                        ((FrameLayout) mainBinding.second).removeAllViews();
                        ((FrameLayout) mainBinding.second).addView(this.planningView);
                        this.currentLayoutState = 3;
                        ((VideoTutorialController) mainBinding.third).setType(3);
                        ((VideoTutorialController) mainBinding.third).refresh();

                        break;
                    }
                    case 1003: {

                        // Annotations screen: the inflated layout is reused, so it is first
                        // removed from any parent left from an earlier show.
                        if (annotationsBinding != null && ((RelativeLayout) annotationsBinding.context).getParent() != null) {
                            ((ViewGroup) ((RelativeLayout) annotationsBinding.context).getParent()).removeAllViews();
                        }

                        if (annotationsBinding == null) {
                            View group_details_annotations = layoutInflater.inflate(R.layout.group_details_annotations_inflate, null, false);
                            // missingId always names the view being looked up, so if the chain
                            // stops, the error reports the first required id that is absent from
                            // the layout.
                            int missingId = R.id.chipView;
                            // break bind leaves the block once every view is found; falling out of
                            // the nested ifs reaches the error report instead.
                            bind:
                            {
                                AdditioLabelsTextView chipView = (AdditioLabelsTextView) ViewBinder.findChildViewById(group_details_annotations, R.id.chipView);
                                if (chipView != null) {
                                    missingId = R.id.fl_add;
                                    FrameLayout fl_add = (FrameLayout) ViewBinder.findChildViewById(group_details_annotations, R.id.fl_add);
                                    if (fl_add != null) {
                                        missingId = R.id.img_add;
                                        ImageView img_add = (ImageView) ViewBinder.findChildViewById(group_details_annotations, R.id.img_add);
                                        if (img_add != null) {
                                            missingId = R.id.img_random_background;
                                            ImageView img_random_background = (ImageView) ViewBinder.findChildViewById(group_details_annotations, R.id.img_random_background);
                                            if (img_random_background != null) {
                                                missingId = R.id.layout_empty_message;
                                                RelativeLayout layout_empty_message = (RelativeLayout) ViewBinder.findChildViewById(group_details_annotations, R.id.layout_empty_message);
                                                if (layout_empty_message != null) {
                                                    missingId = R.id.layout_main;
                                                    RelativeLayout layout_main = (RelativeLayout) ViewBinder.findChildViewById(group_details_annotations, R.id.layout_main);
                                                    if (layout_main != null) {
                                                        missingId = R.id.layout_search;
                                                        LinearLayout layout_search = (LinearLayout) ViewBinder.findChildViewById(group_details_annotations, R.id.layout_search);
                                                        if (layout_search != null) {
                                                            missingId = R.id.rl_main;
                                                            RelativeLayout rl_main = (RelativeLayout) ViewBinder.findChildViewById(group_details_annotations, R.id.rl_main);
                                                            if (rl_main != null) {
                                                                missingId = R.id.rv_folder_list_items;
                                                                RecyclerView rv_folder_list_items = (RecyclerView) ViewBinder.findChildViewById(group_details_annotations, R.id.rv_folder_list_items);
                                                                if (rv_folder_list_items != null) {
                                                                    missingId = R.id.tv_group_annotations_title;
                                                                    TypefaceTextView tv_group_annotations_title = (TypefaceTextView) ViewBinder.findChildViewById(group_details_annotations, R.id.tv_group_annotations_title);
                                                                    if (tv_group_annotations_title != null) {
                                                                        missingId = R.id.tv_group_title;
                                                                        TypefaceTextView tv_group_title = (TypefaceTextView) ViewBinder.findChildViewById(group_details_annotations, R.id.tv_group_title);
                                                                        if (tv_group_title != null) {
                                                                            missingId = R.id.txt_no_annotations;
                                                                            TypefaceTextView txt_no_annotations = (TypefaceTextView) ViewBinder.findChildViewById(group_details_annotations, R.id.txt_no_annotations);
                                                                            if (txt_no_annotations != null) {
                                                                                missingId = R.id.txt_search_cancel;
                                                                                TypefaceTextView txt_search_cancel = (TypefaceTextView) ViewBinder.findChildViewById(group_details_annotations, R.id.txt_search_cancel);
                                                                                if (txt_search_cancel != null) {
                                                                                    missingId = R.id.v_header_divider;
                                                                                    View v_header_divider = ViewBinder.findChildViewById(group_details_annotations, R.id.v_header_divider);
                                                                                    if (v_header_divider != null) {
                                                                                        // fl_add, layout_search, rl_main, the annotations
                                                                                        // title and the no-annotations text must exist in
                                                                                        // the layout but are not kept in the binding.
                                                                                        this.annotationsBinding = new SelectItemsViews((RelativeLayout) group_details_annotations, chipView, img_add, img_random_background, layout_empty_message, layout_main, rv_folder_list_items, tv_group_title, txt_search_cancel, v_header_divider);
                                                                                        break bind;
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
                                // Reports the missing view and returns, leaving annotationsBinding
                                // null so the next selection tries the inflation again.
                                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(group_details_annotations.getResources().getResourceName(missingId)));
                                return;
                            }
                        }

                        SwipeCallback.setRandomBackground((ImageView) annotationsBinding.selectedCountry);

                        Integer groupColor = group.getColor();
                        ((TypefaceTextView) annotationsBinding.subjectNames).setTextColor(groupColor.intValue());
                        ((View) annotationsBinding.regionNames).setBackgroundColor(groupColor);

                        // Ajuste de layout según el dispositivo
                        int screenWidth = DimensionUtils.getScreenWidth(context);

                        // Width depends on device: with a 1080-pixel screen a tablet gets 1026, a
                        // landscape phone 1296 and a portrait phone 1080.
                        ViewGroup.LayoutParams layoutParams = ((RelativeLayout) annotationsBinding.schoolTypeNames).getLayoutParams();

                        if (((AppCommons) getActivity().getApplicationContext()).isTablet()) {
                            layoutParams.width = (int) (screenWidth * 0.95f); // 95% en tablet
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            layoutParams.width = (int) (screenWidth * 1.2f); // 120% en móvil en modo horizontal
                        } else {
                            layoutParams.width = screenWidth; // Ancho original en móvil en modo vertical
                        }
                        ((RelativeLayout) annotationsBinding.schoolTypeNames).setLayoutParams(layoutParams);

                        ((ImageView) annotationsBinding.dependencies).setColorFilter(groupColor.intValue(), PorterDuff.Mode.MULTIPLY);
                        // Adding notes is offered only for groups that are editable and not
                        // archived; otherwise the add button stays hidden but still takes up
                        // space.
                        if (!group.isArchived() && group.isEditable()) {
                            ((ImageView) annotationsBinding.dependencies).setOnClickListener(new ClickActionListener(this, (byte) 1));
                        } else {
                            ((ImageView) annotationsBinding.dependencies).setVisibility(View.INVISIBLE);
                        }

                        labelsView = (AdditioLabelsTextView) annotationsBinding.container;

                        // SearchTextWatcher kind 0 filters the notes as chips change; focus
                        // changes go to FocusChangeListener kind 0.
                        labelsView.addTextChangedListener(new SearchTextWatcher(this, groupColor, (byte) 0));

                        labelsView.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 0));

                        ((TypefaceTextView) annotationsBinding.countryNames).setTextColor(groupColor.intValue());

                        ((TypefaceTextView) annotationsBinding.countryNames).setOnClickListener(new ClickActionListener(this, (byte) 2, false));

                        // Labels are bound before loading notes so the chip adapter is ready when
                        // the list appears.
                        setupLabelsView();
                        loadAnnotations();

                        ((FrameLayout) mainBinding.second).removeAllViews();

                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) annotationsBinding.context);
                        this.currentLayoutState = 1;

                        ((VideoTutorialController) mainBinding.third).setType(1);
                        if (group.getStudents().isEmpty()) {
                            ((VideoTutorialController) mainBinding.third).refresh();
                        } else {
                            ((VideoTutorialController) mainBinding.third).setVisibility(View.INVISIBLE);
                        }

                        break;
                    }
                    case 1004: {

                        // Events calendar screen, built and reused the same way as the annotations
                        // screen.
                        if (planningBinding != null && ((RelativeLayout) planningBinding.rootView).getParent() != null) {
                            ((ViewGroup) ((RelativeLayout) planningBinding.rootView).getParent()).removeAllViews();
                        }

                        if (planningBinding == null) {
                            View group_details_planning_inflate = layoutInflater.inflate(R.layout.group_details_planning_inflate, null, false);
                            int missingId = R.id.add_event;
                            bind:
                            {
                                ImageView add_event = (ImageView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.add_event);
                                if (add_event != null) {
                                    missingId = R.id.events_list;
                                    RelativeLayout events_list = (RelativeLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.events_list);
                                    if (events_list != null) {
                                        missingId = R.id.goto_date;
                                        ImageView goto_date = (ImageView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.goto_date);
                                        if (goto_date != null) {
                                            missingId = R.id.header;
                                            LinearLayout header = (LinearLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.header);
                                            if (header != null) {
                                                missingId = R.id.img_random_background;
                                                ImageView img_random_background = (ImageView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.img_random_background);
                                                if (img_random_background != null) {
                                                    missingId = R.id.layout_add;
                                                    LinearLayout layout_add = (LinearLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.layout_add);
                                                    if (layout_add != null) {
                                                        missingId = R.id.layout_main;
                                                        RelativeLayout layout_main = (RelativeLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.layout_main);
                                                        if (layout_main != null) {
                                                            missingId = R.id.layout_next;
                                                            LinearLayout layout_next = (LinearLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.layout_next);
                                                            if (layout_next != null) {
                                                                missingId = R.id.layout_previous;
                                                                LinearLayout layout_previous = (LinearLayout) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.layout_previous);
                                                                if (layout_previous != null) {
                                                                    missingId = R.id.listview;
                                                                    RecyclerView listview = (RecyclerView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.listview);
                                                                    if (listview != null) {
                                                                        missingId = R.id.title;
                                                                        TypefaceTextView title = (TypefaceTextView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.title);
                                                                        if (title != null) {
                                                                            missingId = R.id.title_date;
                                                                            TypefaceTextView title_date = (TypefaceTextView) ViewBinder.findChildViewById(group_details_planning_inflate, R.id.title_date);
                                                                            if (title_date != null) {
                                                                                missingId = R.id.v_header_divider;
                                                                                View v_header_divider = ViewBinder.findChildViewById(group_details_planning_inflate, R.id.v_header_divider);
                                                                                if (v_header_divider != null) {
                                                                                    this.planningBinding = new ImportSelectBinding((RelativeLayout) group_details_planning_inflate, add_event, goto_date, img_random_background, layout_main, layout_next, layout_previous, listview, title, title_date, v_header_divider);
                                                                                    break bind;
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
                                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(group_details_planning_inflate.getResources().getResourceName(missingId)));
                                return;
                            }
                        }

                        SwipeCallback.setRandomBackground((ImageView) planningBinding.second);
                        int screenWidth2 = DimensionUtils.getScreenWidth(context);
                        // Kept in contentLayoutParams so onConfigurationChanged can resize this
                        // same layout later.
                        contentLayoutParams = (LinearLayout.LayoutParams) ((RelativeLayout) planningBinding.ninth).getLayoutParams();

                        if (((AppCommons) getActivity().getApplicationContext()).isTablet()) {
                            contentLayoutParams.width = (int) (screenWidth2 * 0.95f); // 95% en tablet
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            contentLayoutParams.width = (int) (screenWidth2 * 1.2f); // 120% en móvil en modo horizontal
                        } else {
                            contentLayoutParams.width = screenWidth2; // Ancho original en móvil en modo vertical
                        }

                        ((RelativeLayout) planningBinding.ninth).setLayoutParams(contentLayoutParams);

                        Integer titleTextColor = group.getColor();
                        ((TypefaceTextView) planningBinding.fifth).setTextColor(titleTextColor.intValue());
                        ((View) planningBinding.seventh).setBackgroundColor(titleTextColor);
                        ((TypefaceTextView) planningBinding.sixth).setTextColor(titleTextColor.intValue());
                        androidx.fragment.app.FragmentManager fragmentManager = this.getParentFragmentManager();
                        ((ImageView) planningBinding.eighth).setColorFilter(titleTextColor.intValue(), PorterDuff.Mode.MULTIPLY);
                        // The date-picker listener kind 0 is attached only for editable,
                        // non-archived groups.
                        if (!this.group.isArchived() && this.group.isEditable()) {
                            ((ImageView) planningBinding.eighth).setOnClickListener(new EventDatePickerClickListener(this, fragmentManager, (byte) 0));
                        } else {
                            ((ImageView) planningBinding.eighth).setVisibility(View.INVISIBLE);
                        }
                        ((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView) planningBinding.tenth).getItemAnimator()).setSupportsChangeAnimations(false);
                        ((RecyclerView) planningBinding.tenth).setLayoutManager(new LinearLayoutManagerFactory((byte) 12));
                        ((RecyclerView) planningBinding.tenth).setHasFixedSize(false);

                        // Every load of this screen starts the calendar at the current time, so a
                        // date picked earlier through request 66 is not kept across tab switches.
                        calendarItems = new ArrayList<>();
                        calendar = (GregorianCalendar) Calendar.getInstance();

                        // The first day of the week must be set before loadEvents, because the
                        // week number in the title depends on it.
                        updateFirstDayOfWeek();
                        ((LinearLayout) planningBinding.fourth).setOnClickListener(new ClickActionListener(this, (byte) 3));
                        ((LinearLayout) planningBinding.third).setOnClickListener(new ClickActionListener(this, (byte) 4));
                        ((ImageView) planningBinding.first).setColorFilter(titleTextColor.intValue(), PorterDuff.Mode.MULTIPLY);
                        ((ImageView) planningBinding.first).setOnClickListener(new EventDatePickerClickListener(this, fragmentManager, (byte) 1));
                        loadEvents();

                        ((FrameLayout) mainBinding.second).removeAllViews();

                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) planningBinding.rootView);
                        this.currentLayoutState = 2;

                        ((VideoTutorialController) mainBinding.third).setType(1);
                        if (group.getStudents().isEmpty()) {
                            ((VideoTutorialController) mainBinding.third).refresh();
                        } else {
                            ((VideoTutorialController) mainBinding.third).setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    // Resources screen, built and reused like the other inflated screens;
                    // txt_no_permissions and a few layouts must exist but are not kept.
                    case 1005: {
                        if (resourcesBinding != null && ((RelativeLayout) resourcesBinding.rootView).getParent() != null) {
                            ((ViewGroup) ((RelativeLayout) resourcesBinding.rootView).getParent()).removeAllViews();
                        }

                        if (resourcesBinding == null) {
                            View group_details_resources_inflate = layoutInflater.inflate(R.layout.group_details_resources_inflate, null, false);
                            int missingId = R.id.edt_search;
                            bind:
                            {
                                TypefaceEditText edt_search = (TypefaceEditText) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.edt_search);
                                if (edt_search != null) {
                                    missingId = R.id.img_add;
                                    ImageView img_add = (ImageView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.img_add);
                                    if (img_add != null) {
                                        missingId = R.id.img_random_background;
                                        ImageView img_random_background = (ImageView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.img_random_background);
                                        if (img_random_background != null) {
                                            missingId = R.id.layout_empty_message;
                                            RelativeLayout layout_empty_message = (RelativeLayout) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.layout_empty_message);
                                            if (layout_empty_message != null) {
                                                missingId = R.id.layout_list;
                                                LinearLayout layout_list = (LinearLayout) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.layout_list);
                                                if (layout_list != null) {
                                                    missingId = R.id.layout_main;
                                                    RelativeLayout layout_main = (RelativeLayout) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.layout_main);
                                                    if (layout_main != null) {
                                                        missingId = R.id.layout_search;
                                                        LinearLayout layout_search = (LinearLayout) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.layout_search);
                                                        if (layout_search != null) {
                                                            missingId = R.id.rl_main;
                                                            RelativeLayout rl_main = (RelativeLayout) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.rl_main);
                                                            if (rl_main != null) {
                                                                missingId = R.id.rv_folder_list_items;
                                                                RecyclerView rv_folder_list_items = (RecyclerView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.rv_folder_list_items);
                                                                if (rv_folder_list_items != null) {
                                                                    missingId = R.id.tv_group_resources_title;
                                                                    TypefaceTextView tv_group_resources_title = (TypefaceTextView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.tv_group_resources_title);
                                                                    if (tv_group_resources_title != null) {
                                                                        missingId = R.id.tv_group_title;
                                                                        TypefaceTextView tv_group_title = (TypefaceTextView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.tv_group_title);
                                                                        if (tv_group_title != null) {
                                                                            missingId = R.id.txt_no_permissions;
                                                                            TypefaceTextView txt_no_permissions = (TypefaceTextView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.txt_no_permissions);
                                                                            if (txt_no_permissions != null) {
                                                                                missingId = R.id.txt_no_resources;
                                                                                TypefaceTextView txt_no_resources = (TypefaceTextView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.txt_no_resources);
                                                                                if (txt_no_resources != null) {
                                                                                    missingId = R.id.txt_search_cancel;
                                                                                    TypefaceTextView txt_search_cancel = (TypefaceTextView) ViewBinder.findChildViewById(group_details_resources_inflate, R.id.txt_search_cancel);
                                                                                    if (txt_search_cancel != null) {
                                                                                        missingId = R.id.v_header_divider;
                                                                                        View v_header_divider = ViewBinder.findChildViewById(group_details_resources_inflate, R.id.v_header_divider);
                                                                                        if (v_header_divider != null) {
                                                                                            this.resourcesBinding = new ImportSelectBinding((RelativeLayout) group_details_resources_inflate, edt_search, img_add, img_random_background, layout_empty_message, layout_main, rv_folder_list_items, tv_group_title, txt_no_resources, txt_search_cancel, v_header_divider);
                                                                                            break bind;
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
                                }
                                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(group_details_resources_inflate.getResources().getResourceName(missingId)));
                                return;
                            }
                        }

                        SwipeCallback.setRandomBackground((ImageView) resourcesBinding.eighth);

                        Integer colorGroup = group.getColor();
                        ((TypefaceTextView) resourcesBinding.fifth).setTextColor(colorGroup.intValue());
                        ((View) resourcesBinding.tenth).setBackgroundColor(colorGroup);

                        // Ajuste de layout según el dispositivo
                        int screenWidth3 = DimensionUtils.getScreenWidth(context);

                        ViewGroup.LayoutParams layoutParams2 = ((RelativeLayout) resourcesBinding.second).getLayoutParams();

                        if (((AppCommons) getActivity().getApplicationContext()).isTablet()) {
                            layoutParams2.width = (int) (screenWidth3 * 0.95f); // 95% en tablet
                        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            layoutParams2.width = (int) (screenWidth3 * 1.2f); // 120% en móvil en modo horizontal
                        } else {
                            layoutParams2.width = screenWidth3; // Ancho original en móvil en modo vertical
                        }

                        ((RelativeLayout) resourcesBinding.second).setLayoutParams(layoutParams2);

                        ((ImageView) resourcesBinding.fourth).setColorFilter(colorGroup.intValue(), PorterDuff.Mode.MULTIPLY);
                        if (!group.isArchived() && group.isEditable()) {
                            ((ImageView) resourcesBinding.fourth).setOnClickListener(new ClickActionListener(this, (byte) 5));
                        } else {
                            ((ImageView) resourcesBinding.fourth).setVisibility(View.INVISIBLE);
                        }

                        ((TypefaceEditText) resourcesBinding.third).addTextChangedListener(new SearchTextWatcher(this, colorGroup, (byte) 1));
                        ((TypefaceEditText) resourcesBinding.third).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 1));

                        ((TypefaceTextView) resourcesBinding.seventh).setTextColor(colorGroup.intValue());

                        ((TypefaceTextView) resourcesBinding.seventh).setOnClickListener(new ClickActionListener(this, (byte) 6, false));

                        // Loading starts before the view is added; BackgroundLoader fills the list
                        // asynchronously.
                        loadResources();

                        ((FrameLayout) mainBinding.second).removeAllViews();

                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) resourcesBinding.rootView);
                        this.currentLayoutState = 4;

                        ((VideoTutorialController) mainBinding.third).setType(1);
                        if (group.getStudents().isEmpty()) {
                            ((VideoTutorialController) mainBinding.third).refresh();
                        } else {
                            ((VideoTutorialController) mainBinding.third).setVisibility(View.INVISIBLE);
                        }

                        break;
                    }
                    // Every other platform is a table tab shown in the presenter; only an ordinary
                    // tab, not special, not default and of type null or 0, counts as plain.
                    default:
                        showTabsView(loadTabForced);
                        if (!selectedTab.isSkills() && !selectedTab.isSpecificSkills() && !selectedTab.isStandards() && !selectedTab.isDefault() && (selectedTab.getType() == null || selectedTab.getType().intValue() == 0)) {
                            this.plainTabSelected = true;
                        }
                        this.tabLoaded = true;
                        break;
                }

                // Recorded only when a tab was actually found and its screen built.
                selected.markOpened();
            }
        }

        if (this.self.getActivity() != null) {
            this.self.getActivity().invalidateOptionsMenu();
        }
        // Leaving a plain tab closes the sliding layout held by StateHolder, or resets StateHolder
        // when no layout owns it, and marks it not visible.
        if (!this.plainTabSelected) {
            StateHolder stateHolder = StateHolder.getInstance();
            SlidingLayout slidingLayout = (SlidingLayout) stateHolder.owner;
            if (slidingLayout != null) {
                slidingLayout.close();
            } else {
                StateHolder.reset();
            }
            stateHolder.visible = false;
        }
    }

    /**
     * Inflates the screen, loads settings and a fresh copy of the group, creates the fixed tabs
     * behind the floating-button options, stamps the group as opened, sets up the action bar and
     * posts the first refresh.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so loadTab and showAttendance can inflate their layouts later.
        layoutInflater = inflater;
        View group_details = inflater.inflate(R.layout.fragment_group_details, container, false);

        int missingId = R.id.floating_add_button;
        bind:
        {
            FloatingAddButtonController floatingAddButtonController = (FloatingAddButtonController) ViewBinder.findChildViewById(group_details, R.id.floating_add_button);
            if (floatingAddButtonController != null) {
                RelativeLayout root = (RelativeLayout) group_details;
                missingId = R.id.rl_content;
                FrameLayout rl_content = (FrameLayout) ViewBinder.findChildViewById(group_details, R.id.rl_content);
                if (rl_content != null) {
                    missingId = R.id.video_tutorial_view;
                    VideoTutorialController video_tutorial_view = (VideoTutorialController) ViewBinder.findChildViewById(group_details, R.id.video_tutorial_view);
                    if (video_tutorial_view != null) {
                        // mainBinding.first is the floating button, .second the content frame
                        // every screen is swapped into, .third the video tutorial view.
                        this.mainBinding = new AttendanceSummaryBinding((byte) 18, floatingAddButtonController, video_tutorial_view, root, rl_content);
                        rootLayout = root;
                        break bind;
                    }
                }
            }
            ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(group_details.getResources().getResourceName(missingId)));
            return null;
        }

        context = getContext();
        resources = getResources();

        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        userSession = AppFlags.getInstance();
        accountInfo = ((AppCommons) context.getApplicationContext()).accountInfo;

        weekStartsMonday = "true".equals(Settings.findWeekStartsMonday(daoSession).getValue());
        hiddenColumnsEnabled = "true".equals(Settings.findHiddenColumns(daoSession).getValue());
        alwaysMondayFirst = "true".equals(Settings.findAlwaysMondayFirst(daoSession).getValue());

        structureHistory = ((AppCommons) context.getApplicationContext()).structureHistory;

        // Replaces the argument copy with the row from the database so edits made elsewhere since
        // the arguments were built are visible.
        if (group != null && group.getId() != null) {
            Group groupExt = (Group) this.daoSession.getGroupDao().load(group.getId());
            if (groupExt != null) {
                this.daoSession.getGroupDao().refresh(groupExt);
                group = groupExt;
            }
        }

        group.setShowHiddenStudents(includeArchived);
        // Starts from an empty tab list; reloadTabs fills it during the posted refresh.
        group.resetTabs();
        tabs = new ArrayList<>();

        FloatingAddButtonController floatingButton = (FloatingAddButtonController) mainBinding.first;
        floatingButton.setGroup(group);
        floatingButton.setAnimated(true);

        Integer groupColor = group.getColor();

        //Attendance
        FloatingOptionView fabOption = new FloatingOptionView(context, context.getString(R.string.group_attendance), getContext().getDrawable(R.drawable.ic_attendance), groupColor);
        // The attendance option uses listener kind 8 when attendance is enabled and kind 7
        // otherwise; its tab comes from the group and is bound as platform 1001.
        if (group.isAttendanceEnabled()) {
            fabOption.setOnClickListener(addFabListenerAlt);
        } else {
            fabOption.setOnClickListener(addFabListener);
        }
        floatingButton.optionViews.add(fabOption);
        Tab tabTemp = group.getAttendanceTab();
        tabTemp.attachView(fabOption.getBackgroundView(), 1001);
        fixedTabs.add(tabTemp);

        // Notes, calendar and resources exist only for full or unknown access, so without them
        // getDefaultTabId cannot fall back to the notes tab.
        if (accountInfo == null || accountInfo.isFullAccess()) {
            //Notes
            fabOption = new FloatingOptionView(context, context.getString(R.string.menu_notes), getContext().getDrawable(R.drawable.ic_annotations), groupColor);
            fabOption.setOnClickListener(addFabListener);
            floatingButton.optionViews.add(fabOption);
            tabTemp = new Tab();
            tabTemp.setGroup(group);
            tabTemp.attachView(fabOption.getBackgroundView(), 1003);
            fixedTabs.add(tabTemp);

            //Calendar
            fabOption = new FloatingOptionView(context, context.getString(R.string.menu_calendar), getContext().getDrawable(R.drawable.ic_calendar), groupColor);
            fabOption.setOnClickListener(addFabListener);
            floatingButton.optionViews.add(fabOption);
            tabTemp = new Tab();
            tabTemp.setGroup(group);
            tabTemp.attachView(fabOption.getBackgroundView(), 1004);
            fixedTabs.add(tabTemp);

            //Resources
            fabOption = new FloatingOptionView(context, context.getString(R.string.menu_files), getContext().getDrawable(R.drawable.ic_resources), groupColor);
            fabOption.setOnClickListener(addFabListener);
            floatingButton.optionViews.add(fabOption);
            tabTemp = new Tab();
            tabTemp.setGroup(group);
            tabTemp.attachView(fabOption.getBackgroundView(), 1005);
            fixedTabs.add(tabTemp);
        }

        // Called after all options are added so the button lays out the complete set.
        floatingButton.initOptions();

        try {
            // A loaded group without a pass mark gets 55.0 and is saved before being stamped as
            // opened; a failed save is recorded and the view is still returned.
            if (group.isLoaded() && group.getPassMark() == null) {
                group.setPassMark(55.0);
                group.save();
            }

            if (group.isLoaded()) {
                group.setLastOpened(new Date());
                group.setOpened(Boolean.TRUE);
                group.save();
                ((MainActivity) getActivity()).buildDrawerItems();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        setupActionBar();

        CommonHelpers.putHashMap("gradebook-Interaction", Analytics.buildBaseParams(this.context, this.userSession));

        Bundle bundle = this.self.getArguments();
        // A "Student" argument opens that student's dialog straight away with result target 20.
        if (bundle != null && bundle.containsKey("Student")) {
            Student student = (Student) this.self.getArguments().getSerializable("Student");
            this.showStudentDialog(20, student.getId());
        }

        // RefreshRunnable kind 1 runs after the root is attached, by which time mainBinding and
        // the fixed tabs exist.
        rootLayout.post(new RefreshRunnable(this, (byte) 1));

        ((MainActivity) this.getActivity()).analytics.logEvent("group_open", null);
        return rootLayout;
    }

    /**
     * Shows an already built screen for tabId without reloading its data. Only the group tabs in
     * tabs are searched, so a fixed tab's id leaves the screen as it is.
     */
    public final void switchToTab(Integer tabId) {
        ArrayList<Tab> finalTabs = new ArrayList<>(tabs);

        for (Tab tabItem : finalTabs) {
            if (tabItem != null) {
                tabItem.setSelected(Boolean.FALSE);
            }
        }

        Tab selected = Tab.findById(tabId, finalTabs);
        if (selected != null) {
            selected.setSelected(Boolean.TRUE);
            this.selectedTab = selected;

            switch (selected.getPlatform()) {
                case 1002:
                    // Views are swapped only when a different screen is showing, which keeps
                    // scroll state when the same kind of screen is selected again.
                    if (currentLayoutState != 3) {
                        ((FrameLayout) mainBinding.second).removeAllViews();
                        if (this.planningView != null) {
                            ((FrameLayout) mainBinding.second).addView(this.planningView);
                        }
                        currentLayoutState = 3;
                    }
                    break;
                case 1003:
                    // Assumes loadTab has built this screen before; the binding is used without a
                    // null check.
                    if (currentLayoutState != 1) {
                        ((FrameLayout) mainBinding.second).removeAllViews();
                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) annotationsBinding.context);
                        currentLayoutState = 1;
                    }
                    break;
                case 1004:
                    if (currentLayoutState != 2) {
                        ((FrameLayout) mainBinding.second).removeAllViews();
                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) planningBinding.rootView);
                        currentLayoutState = 2;
                    }
                    break;
                case 1005:
                    if (currentLayoutState != 4) {
                        ((FrameLayout) mainBinding.second).removeAllViews();
                        ((FrameLayout) mainBinding.second).addView((RelativeLayout) resourcesBinding.rootView);
                        currentLayoutState = 4;
                    }
                    break;
                default:
                    // The presenter is created on first need; it is then added only when another
                    // screen was showing, and always repointed at the selected tab.
                    if (tabsView == null) {
                        showTabsView(Boolean.FALSE);
                    }

                    if (currentLayoutState != 0) {
                        ((FrameLayout) mainBinding.second).removeAllViews();
                        ((FrameLayout) mainBinding.second).addView(tabsView);
                        currentLayoutState = 0;
                    }

                    tabsView.setTab(this.selectedTab);
                    tabsView.refreshSelection();
                    break;
            }
        }
    }

    /**
     * Fills the label chip box from all labels: each label is mapped through ColumnComparator kind
     * 7 into a dropdown entry, and the chip creator gets the same list and view.
     */
    public final void setupLabelsView() {
        List annotationLabels = Label.getAll(context);
        ColumnComparator labelFilter = new ColumnComparator((byte) 7);
        // Guava's transform returns a live view, so it is copied into an ArrayList once and that
        // fixed list is shared by adapter and creator.
        java.util.Collection chipList = com.google.common.collect.Collections2.transform(annotationLabels, labelFilter);
        ArrayList token = new ArrayList<>(chipList);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.chips_dropdown_item_1, token);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        labelsView.setAdapter(adapter);

        AdditioLabelsTextView view = labelsView;
        ChipCreator chipCreator = new ChipCreator((byte) 1);
        chipCreator.first = token;
        chipCreator.second = view;
        view.setCreator(chipCreator);

        labelsView.setOnFocusShrinkChips(false);
    }

    /**
     * Opens the tab of type destinationTab by walking the list from the end; if several saved tabs
     * match, each is switched to and the one nearest the start ends up selected.
     */
    public final void openExtraTab(int destinationTab) {
        for (int i = tabs.size() - 1; i >= 0; i--) {
            Tab tab = tabs.get(i);
            if (tab.getType() != null && tab.getType().intValue() == destinationTab && tab.getId() != null) {
                if (tabsView != null) {
                    tabsView.setTab(tab);
                    tabsView.reload(Boolean.TRUE);
                }
                switchToTab(tab.getTabId());
            }
        }
    }

    /**
     * The result listener is registered under "RequestKeyAnnotation" before the dialog is shown,
     * with this fragment as lifecycle owner, so it is dropped when the fragment is destroyed.
     */
    public final void showAnnotationDialog(Note annotation, Boolean canEdit, int targetId) {
        BaseDialogFragment annotationsDialog = GroupScreen.newInstance(annotation, Boolean.TRUE, canEdit);
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        FragmentResultHandler listener = new FragmentResultHandler(this, targetId, (byte) 1);
        fragmentManager.setFragmentResultListener("RequestKeyAnnotation", self, listener);
        annotationsDialog.showSafely(fragmentManager);
    }

    public final void showImportInfoDialog() {
        Group group = this.group;
        ImportInfoDialogFragment importInfoDialog = new ImportInfoDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        importInfoDialog.setArguments(args);
        androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
        ResultHandler listener = new ResultHandler(this, (byte) 3);
        manager.setFragmentResultListener("RequestKeyImportInfo", self, listener);
        importInfoDialog.showSafely(manager);
    }

    /**
     * Writes nothing into outState and does not call the superclass, so recreation depends on the
     * arguments read in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    public final void showStudentImportDialog() {
        BaseDialogFragment groupDialog = GroupDialogFragment.newInstance(group);
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        ResultListenerUnit listener = new ResultListenerUnit(this, (byte) 3);
        fragmentManager.setFragmentResultListener("RequestKeyStudentImport", self, listener);
        groupDialog.showSafely(fragmentManager);
    }

    public final void showShareStructureDialog() {
        Group group = this.group;
        GroupStructureShareFragment groupShareFragment = new GroupStructureShareFragment();
        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        groupShareFragment.setArguments(args);
        androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
        GroupResultListener listener = new GroupResultListener(this, (byte) 2);
        manager.setFragmentResultListener("RequestKeyShareStructure", self, listener);
        groupShareFragment.showSafely(manager);
    }

    /**
     * Shows the student dialog only if one is not already open under its class-name tag,
     * preventing duplicates from repeated taps; the student is loaded by id from the database.
     */
    public final void showStudentDialog(int targetId, Long studentId) {
        androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.findFragmentByTag(StudentDialogFragment.class.getSimpleName()) == null) {
            BaseDialogFragment studentsDialog = StudentDialogFragment.newInstance((Student) daoSession.getStudentDao().load(studentId), this.group);
            FragmentResultHandler listener = new FragmentResultHandler(this, targetId, (byte) 0);
            fragmentManager.setFragmentResultListener("RequestKeyStudent", self, listener);
            studentsDialog.showSafely(fragmentManager);
        }
    }

    /**
     * The menu provider is tied to the view lifecycle and active only while RESUMED, so it is
     * removed with the view.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 4), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Builds a timestamped .mp4 file in the app's external movies folder, stores its FileProvider
     * Uri in videoUri and launches the camera to record into it.
     */
    public final void startVideoCapture() {
        java.io.File moviesDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        java.io.File videoFile = new java.io.File(moviesDir, "video_" + System.currentTimeMillis() + ".mp4");
        Uri uri = this.videoUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", videoFile);
        this.recordVideoLauncher.launch(uri);
    }

    /**
     * Builds the custom action bar for the group: icon, overflow tint, colored background, the
     * evaluation, planner and others entries, and status and navigation bar icon contrast. Does
     * nothing when detached.
     */
    public final void setupActionBar() {
        if (getActivity() != null) {
            ActionBar actionBar = getActivity().getActionBar();
            // Tablets and landscape phones use the wide white logo; portrait phones use the square
            // one.
            if (((AppCommons) context.getApplicationContext()).isTablet()) {
                actionBar.setIcon(context.getDrawable(R.drawable.menu_logo_white));
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                actionBar.setIcon(context.getDrawable(R.drawable.menu_logo_white));
            } else {
                actionBar.setIcon(context.getDrawable(R.drawable.menu_logo_square));
            }

            Activity activity = getActivity();
            int color = getContext().getColor(R.color.white);
            View rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new OverflowButtonTinter(rootView, activity, color));

            int headerColor = group.getColor();

            Context barContext = context;
            ActionBarView barView = new ActionBarView(barContext, null);
            barView.getContext();
            barView.setWillNotDraw(false);
            View barContent = ((LayoutInflater) barContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.action_bar_view, barView, false);
            barView.addView(barContent);

            // Same missing-view chain as loadTab; the two arrow and icon ImageViews are required
            // but not kept.
            int missingId = R.id.actions_chat;
            TypefaceTextView actionsChat = (TypefaceTextView) ViewBinder.findChildViewById(barContent, R.id.actions_chat);
            if (actionsChat != null) {
                missingId = R.id.actions_learning_analytics;
                TypefaceTextView actionsLearningAnalytics = (TypefaceTextView) ViewBinder.findChildViewById(barContent, R.id.actions_learning_analytics);
                if (actionsLearningAnalytics != null) {
                    missingId = R.id.actions_planner;
                    TypefaceTextView actionsPlanner = (TypefaceTextView) ViewBinder.findChildViewById(barContent, R.id.actions_planner);
                    if (actionsPlanner != null) {
                        missingId = R.id.iv_actions_evaluation;
                        if ((ImageView) ViewBinder.findChildViewById(barContent, R.id.iv_actions_evaluation) != null) {
                            missingId = R.id.iv_others_arrow;
                            if ((ImageView) ViewBinder.findChildViewById(barContent, R.id.iv_others_arrow) != null) {
                                missingId = R.id.rl_actions_evaluation;
                                RelativeLayout evaluationLayout = (RelativeLayout) ViewBinder.findChildViewById(barContent, R.id.rl_actions_evaluation);
                                if (evaluationLayout != null) {
                                    missingId = R.id.rl_actions_others;
                                    RelativeLayout othersLayout = (RelativeLayout) ViewBinder.findChildViewById(barContent, R.id.rl_actions_others);
                                    if (othersLayout != null) {
                                        missingId = R.id.txt_actions_evaluation;
                                        TextView evaluationText = (TypefaceTextView) ViewBinder.findChildViewById(barContent, R.id.txt_actions_evaluation);
                                        if (evaluationText != null) {
                                            missingId = R.id.txt_actions_others;
                                            TypefaceTextView othersText = (TypefaceTextView) ViewBinder.findChildViewById(barContent, R.id.txt_actions_others);
                                            if (othersText != null) {
                                                RelativeLayout barRoot = (RelativeLayout) barContent;
                                                barView.binding = new ActionBarViewBinding(actionsChat, actionsLearningAnalytics, actionsPlanner, evaluationLayout, othersLayout, evaluationText, othersText);
                                                // Underline the evaluation label
                                                evaluationText.setPaintFlags(evaluationText.getPaintFlags() | 8);
                                                actionBarView = barView;

                                                boolean useDarkIcons = true;
                                                // Portrait phones hide chat, analytics and planner
                                                // and post TabMenuController kind 0; wider layouts
                                                // show the planner and add a planner fixed tab bound
                                                // to the bar view with platform 1002.
                                                if (resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                                                        && !((AppCommons) context.getApplicationContext()).isTablet()) {
                                                    barView.post(new TabMenuController(this, barView, (byte) 0));
                                                    barView.setChatVisibility(View.GONE);
                                                    barView.setLearningAnalyticsVisibility(View.GONE);
                                                    barView.setPlannerVisibility(View.GONE);
                                                } else {
                                                    barView.setEvaluationClickListener(new TabMenuController(this, barView, (byte) 1));
                                                    barView.setPlannerVisibility(View.VISIBLE);

                                                    Tab tabPlanner = new Tab();
                                                    tabPlanner.setGroup(group);
                                                    tabPlanner.attachView(barView, 1002);
                                                    fixedTabs.add(tabPlanner);

                                                    barView.setPlannerClickListener(new ButtonScrollTask(this, barView, (byte) 16, false));
                                                }

                                                barView.setOthersClickListener(new TabMenuController(this, barView, (byte) 2));

                                                actionBar.setBackgroundDrawable(new ColorDrawable(headerColor));
                                                // Title display is switched off and on again before
                                                // the custom view is enabled.
                                                actionBar.setDisplayShowTitleEnabled(false);
                                                actionBar.setDisplayShowTitleEnabled(true);
                                                actionBar.setDisplayShowCustomEnabled(true);
                                                actionBar.setCustomView(actionBarView);

                                                // On API 35 and later icon contrast follows the
                                                // header color's luminance; below that dark icons
                                                // are kept. For pure white, 255 times
                                                // (0.299+0.587+0.114) gives 255, normalized 1.0, so
                                                // dark icons; pure red gives 0.299, so light icons.
                                                int apiVersion = Build.VERSION.SDK_INT;
                                                if (apiVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                                    double luminance = Color.red(headerColor) * 0.299 + Color.green(headerColor) * 0.587 + Color.blue(headerColor) * 0.114;
                                                    double normalizedLuminance = luminance / 255.0;
                                                    useDarkIcons = normalizedLuminance > 0.5;
                                                }
                                                Activity statusActivity = getActivity();
                                                if (statusActivity != null) {
                                                    Window window = statusActivity.getWindow();
                                                    window.getDecorView();
                                                    androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(useDarkIcons);
                                                }

                                                Activity navigationActivity = getActivity();
                                                // The navigation bar step is skipped if the activity
                                                // detached while the status bar was set.
                                                if (navigationActivity == null) {
                                                    return;
                                                }

                                                Window window2 = navigationActivity.getWindow();
                                                window2.getDecorView();
                                                androidx.core.view.WindowCompat.getInsetsController(window2, window2.getDecorView()).setAppearanceLightNavigationBars(useDarkIcons);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(barContent.getResources().getResourceName(missingId)));
        }
    }

    /**
     * Rebuilds the annotation tree: dated group-level notes, sorted, grouped under folder headers
     * with the folders sorted and loose notes appended after them, then bound to a new adapter.
     */
    @SuppressWarnings("unchecked")
    public final void loadAnnotations() {
        groupFolders.clear();
        folderItems.clear();
        notesByFolder.clear();
        notesWithoutFolder.clear();

        // Drops the group's cached notes so notes inserted or deleted through the dialogs are read
        // again.
        group.resetNotes();

        ArrayList notesWithoutFolderItems = new ArrayList<>();
        notesList = new ArrayList<>();

        if (group.isLoaded()) {

            ArrayList dataList = new ArrayList<>();

            for (Note note : (List<Note>) group.getNotes()) {
                // Notes without a date are left out entirely, so they never count toward the empty
                // message.
                if (note != null && note.getDate() != null) {
                    dataList.add(note);
                }
            }

            Collections.sort(dataList, Note.NoteComparator);

            for (Object item : dataList) {
                Note note = (Note) item;
                // Notes attached to a student, or of type 2, are not shown here.
                if (note.getStudent() == null && (note.getType() == null || note.getType().intValue() != 2)) {
                    notesList.add(note);
                    NoteItem noteItem = NoteItem.fromNote(context, note);
                    Folder noteFolder = note.getFolder();

                    TreeNode noteListItem = new TreeNode(6, noteItem);
                    noteListItem.onSave = new ButtonScrollTask(this, noteItem, (byte) 18, false);

                    if (noteFolder != null) {
                        TreeNode folderListItem = new TreeNode(-1, noteFolder);

                        // The map is keyed by the Folder itself, so notes group by Folder
                        // equality; only the first note of a folder adds its header node to
                        // folderItems.
                        if (notesByFolder.containsKey(noteFolder)) {
                            ((ArrayList) notesByFolder.get(noteFolder)).add(noteListItem);
                            continue;
                        }
                        groupFolders.add(noteFolder);
                        folderItems.add(folderListItem);

                        ArrayList folderNotes = new ArrayList<>();
                        folderNotes.add(noteListItem);
                        notesByFolder.put(noteFolder, folderNotes);
                        continue;
                    }
                    notesWithoutFolderItems.add(noteListItem);
                    this.notesWithoutFolder.add(note);
                }
            }

            // Only folder headers are sorted; loose notes are appended afterwards and keep the
            // date order from NoteComparator.
            Collections.sort(folderItems, TreeNode.EMPTY);
        }

        folderItems.addAll(notesWithoutFolderItems);

        ContactGroupsAdapter adapter = notesAdapter = new ContactGroupsAdapter(folderItems, notesByFolder, this.self);
        Integer color = group.getColor();
        adapter.tintColor = color;
        ((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView) annotationsBinding.stageNames).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) annotationsBinding.stageNames).setLayoutManager(new LinearLayoutManagerFactory((byte) 13));
        ((RecyclerView) annotationsBinding.stageNames).setAdapter(notesAdapter);
        ((RecyclerView) annotationsBinding.stageNames).setHasFixedSize(false);

        if (!notesList.isEmpty()) {
            ((RelativeLayout) annotationsBinding.roleNames).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) annotationsBinding.roleNames).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Points the resources list at the current adapter and starts BackgroundLoader; a new
     * ResultHandler kind 2 replaces resourcesListener on every call.
     */
    public final void loadResources() {
        resourcesListener = new ResultHandler(this, (byte) 2);

        ((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView) resourcesBinding.ninth).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView) resourcesBinding.ninth).setLayoutManager(new LinearLayoutManagerFactory((byte) 14));
        ((RecyclerView) resourcesBinding.ninth).setAdapter(resourcesAdapter);
        ((RecyclerView) resourcesBinding.ninth).setHasFixedSize(false);

        new BackgroundLoader(this).execute();
    }

    /**
     * Saves presenter edits when the fragment pauses unless a refresh is pending, in which case
     * commitTabsView does it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (tabsView != null && !refreshPending) {
            tabsView.commitChanges();
        }
    }

    /**
     * Turns a send result into feedback. With isException, empty student and parent lists mean
     * success; otherwise each returned student or parent is listed on its own line. Otherwise
     * resultEnvironment picks the lists checked: 1 students, 2 parents, 3 both, anything else an
     * empty blue alert.
     */
    public final void handleEdvoiceResponse(EdvoiceConnectorResponse edvoiceConnectorResponse, boolean isException, int resultEnvironment) {

        StringBuilder titleBuilder = new StringBuilder("Edvoice: ");
        String title = CommonHelpers.appendResString(this.context, R.string.communications_messages_common_sent_web_title, titleBuilder);

        if (isException) {
            if (edvoiceConnectorResponse.getStudents().isEmpty() && edvoiceConnectorResponse.getParents().isEmpty()) {
                String alertMessage = this.context.getString(R.string.communications_messages_common_sent_web_content);
                showAlert(this.getActivity(), title, alertMessage, this.context.getDrawable(R.drawable.layout_round_all_green));
                return;
            }
            String alertMessage = CommonHelpers.concat(this.context.getString(R.string.communications_messages_error_common_web), ": ");

            for (Object item : edvoiceConnectorResponse.getStudents()) {
                Student student = (Student) item;
                StringBuilder builder = CommonHelpers.newBuilderTwo(alertMessage, "\n- ").append(student.getFullName(this.daoSession)).append(" (");
                alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_target_student, builder, ")");
            }

            for (Object item : edvoiceConnectorResponse.getParents()) {
                Student student = (Student) item;
                StringBuilder builder = CommonHelpers.newBuilderTwo(alertMessage, "\n- ").append(student.getFullName(this.daoSession)).append(" (");
                alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_invitation_parents_title, builder, ")");
            }

            showAlert(this.getActivity(), title, alertMessage, this.context.getDrawable(R.drawable.layout_round_all_blue));
            return;
        }

        String alertMessage;
        int notSent;
        int sent;

        // With environment 3, both lists empty means sent; exactly one empty lists the names in a
        // blue alert; both non-empty is a not-sent dialog naming invalid students and parents.
        if (resultEnvironment == 3) {
            if (edvoiceConnectorResponse.getStudents().isEmpty() || edvoiceConnectorResponse.getParents().isEmpty()) {
                if (edvoiceConnectorResponse.getStudents().isEmpty() && edvoiceConnectorResponse.getParents().isEmpty()) {
                    alertMessage = this.context.getString(R.string.communications_messages_common_sent_web_content);
                    sent = 1;
                    notSent = 0;
                } else {
                    alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_error_common_web, new StringBuilder(), ":");

                    for (Object item : edvoiceConnectorResponse.getStudents()) {
                        Student student = (Student) item;
                        StringBuilder builder = CommonHelpers.newBuilderTwo(alertMessage, "\n- ").append(student.getFullName(this.daoSession)).append(" (");
                        alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_target_student, builder, ")");
                    }

                    for (Object item : edvoiceConnectorResponse.getParents()) {
                        Student student = (Student) item;
                        StringBuilder builder = CommonHelpers.newBuilderTwo(alertMessage, "\n- ").append(student.getFullName(this.daoSession)).append(" (");
                        alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_invitation_parents_title, builder, ")");
                    }
                    notSent = 0;
                    sent = 0;
                }
            } else {
                alertMessage = this.context.getString(R.string.communications_messages_common_not_sent_web_content);
                if (!edvoiceConnectorResponse.getStudents().isEmpty()) {
                    alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_invalid_student_web, CommonHelpers.newBuilderTwo(alertMessage, ". \n"), ".");
                }

                if (!edvoiceConnectorResponse.getParents().isEmpty()) {
                    alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_invalid_parents_web, CommonHelpers.newBuilderTwo(alertMessage, ". \n"), ".");
                }

                notSent = 1;
                sent = 0;
            }
        } else if (resultEnvironment == 2) {
            if (edvoiceConnectorResponse.getParents().isEmpty()) {
                alertMessage = this.context.getString(R.string.communications_messages_common_sent_web_content);
                sent = 1;
                notSent = 0;
            } else {
                StringBuilder builder = CommonHelpers.newBuilderTwo(this.context.getString(R.string.communications_messages_common_not_sent_web_content), ".\n");
                alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_invalid_parents_web, builder, ".");
                notSent = 1;
                sent = 0;
            }
        } else if (resultEnvironment != 1) {
            alertMessage = "";
            notSent = 0;
            sent = 0;
        } else {
            if (edvoiceConnectorResponse.getStudents().isEmpty()) {
                alertMessage = this.context.getString(R.string.communications_messages_common_sent_web_content);
                sent = 1;
                notSent = 0;
            } else {
                StringBuilder builder = CommonHelpers.newBuilderTwo(this.context.getString(R.string.communications_messages_common_not_sent_web_content), ".\n");
                alertMessage = CommonHelpers.appendResStringWithSuffix(this.context, R.string.communications_messages_invalid_student_web, builder, ".");
                notSent = 1;
                sent = 0;
            }
        }
        // Not-sent results open a modal dialog, sent ones a green overlay, and everything else a
        // blue overlay; for example environment 2 with two returned parents opens the dialog.
        if (notSent != 0) {
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, null);
            alertDialog.showTwoLineMessage(this.context.getString(R.string.alert), alertMessage);
            return;
        }
        if (sent != 0) {
            showAlert(this.getActivity(), title, alertMessage, getContext().getDrawable(R.drawable.layout_round_all_green));
            return;
        }
        showAlert(this.getActivity(), title, alertMessage, getContext().getDrawable(R.drawable.layout_round_all_blue));
    }

    /**
     * Offers in the dropdown the names of the group's work groups that are not already chips; a
     * chip is matched with the localized group prefix, as in "<prefix>: name", while the dropdown
     * entry is the bare name.
     */
    public final void setupWorkGroupChips(WorkGroupChipEditText chipsView) {

        ArrayList<String> workGroupList = new ArrayList<>();
        List availableLabelsList = chipsView.getLabels();
        ArrayList workGroups = WorkGroup.findByGroup(this.daoSession, this.group);
        for (Object item : workGroups) {
            WorkGroup workGroup = (WorkGroup) item;
            String workGroupName = context.getString(R.string.text_group) + ": " + workGroup.getName();

            if (!availableLabelsList.contains(workGroupName)) {
                workGroupList.add(workGroup.getName());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_work_group, R.id.work_group_name, workGroupList);

        chipsView.setAdapter(adapter);
    }

    /**
     * Adds a structure change to the group's history and refreshes the menu only when undo or redo
     * availability actually changed, comparing before and after.
     */
    public final void addHistoryChange(int type, Map objects, Map columns, String tab) {

        Boolean linkEnable = structureHistory.isRedoEnabled(group);
        Boolean unlinkEnable = structureHistory.isUndoEnabled(group);

        structureHistory.addChange(context.getApplicationContext(), group, type, objects, columns, tab);

        if (linkEnable != structureHistory.isRedoEnabled(group) || unlinkEnable != structureHistory.isUndoEnabled(group)) {
            if (this.self.getActivity() != null) {
                this.self.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Like addHistoryChange, but builds the column change itself and pushes it straight into the
     * group's history, creating the history when the group has none.
     */
    public final void addColumnHistoryChange(Map objects, Map columns, String tab, String columnReference, String columnId) {

        Boolean linkEnable = this.structureHistory.isRedoEnabled(group);
        Boolean unlinkEnable = this.structureHistory.isUndoEnabled(group);

        AnalyticsLogger history = this.structureHistory;
        Context applicationContext = context.getApplicationContext();
        Group currentGroup = group;
        GroupHistory groupHistory;
        if (!((HashMap) history.historyByGroup).containsKey(currentGroup.getId())) {
            groupHistory = history.createHistory(currentGroup);
        } else {
            groupHistory = (GroupHistory) ((HashMap) history.historyByGroup).get(currentGroup.getId());
        }
        if (groupHistory != null) {
            ColumnConfigHelper change = new ColumnConfigHelper(applicationContext, objects, columns, tab, columnReference, columnId);
            // Drop any redo entries and keep at most 100 changes
            if (groupHistory.position != groupHistory.changes.size() - 1) {
                // With 5 changes and position 2, the entries after position are cut, leaving 3;
                // position then becomes 3 and the new change is the 4th.
                groupHistory.changes = new ArrayList<>(groupHistory.changes.subList(0, groupHistory.position + 1));
            } else if (groupHistory.changes.size() == 100) {
                // With 100 changes and position 99, the oldest is dropped and position becomes 98,
                // so after the increment and add there are still 100 with the new one last.
                groupHistory.changes.remove(0);
                groupHistory.position--;
            }
            groupHistory.position++;
            groupHistory.changes.add(change);
        }

        if (linkEnable != this.structureHistory.isRedoEnabled(group) || unlinkEnable != this.structureHistory.isUndoEnabled(group)) {
            if (this.self.getActivity() != null) {
                this.self.getActivity().invalidateOptionsMenu();
            }
        }
    }

    /**
     * Creates and stores an extra tab of type 2, 3 or 4 unless one of that type is already
     * visible, placed after the highest existing position; any other type gets an empty title.
     */
    public final void addExtraTab(int extraTab) {

        Boolean found = Boolean.FALSE;
        for (int i = tabs.size() - 1; i >= 0; i--) {
            Tab tab = tabs.get(i);
            if (tab.getType() != null && tab.getType().intValue() == extraTab) {
                found = Boolean.TRUE;
                break;
            }
        }
        if (!found) {
            Tab tab = new Tab();
            String tabTitle = "";
            if (extraTab == 3) {
                tabTitle = getString(R.string.standards_title);
            } else if (extraTab == 2) {
                tabTitle = getString(R.string.key_skills_title);
            } else if (extraTab == 4) {
                tabTitle = getString(R.string.specific_skills_title);
            }
            tab.setTitle(tabTitle);
            tab.setType(extraTab);
            tab.setHeaderHeight(Tab.HEADER_HEIGHT_MIN);
            tab.setHidden(Boolean.FALSE);
            tab.setGroup(group);
            // Resetting first makes getMaxPosition read the stored tab list; a highest position of
            // 6 gives the new tab 7.
            tab.getGroup().resetTabs();
            tab.setPosition(Tab.getMaxPosition(tab.getGroup().getTabList()).intValue() + 1);
            daoSession.getTabDao().insert(tab);
            reloadTabs();
        }
    }

    /**
     * Deletes every visible tab of the given type from the group's cached list and the database,
     * walking backwards, then rebuilds tabs.
     */
    public final void removeExtraTabs(int fixedTabType) {

        for (int i = tabs.size() - 1; i >= 0; i--) {
            Tab tab = tabs.get(i);
            if (tab.getType() != null && tab.getType().intValue() == fixedTabType) {
                this.group.getTabList().remove(tab);
                daoSession.getTabDao().delete(tab);
            }
        }
        reloadTabs();
    }

    /**
     * Commits presenter edits now and clears refreshPending, so onPause commits normally again.
     */
    public final void commitTabsView() {
        if (tabsView != null) {
            tabsView.commitChanges();
            this.refreshPending = false;
        }
    }

    /**
     * Returns the first tab whose platform equals type, checking group tabs before fixed tabs, or
     * null.
     */
    public final Tab findTabByPlatform(int type) {
        ArrayList<Tab> finalTabs = new ArrayList<>(tabs);
        finalTabs.addAll(fixedTabs);
        for (Tab tabItem : finalTabs) {
            if (tabItem != null && tabItem.getPlatform() != null && tabItem.getPlatform().intValue() == type) {
                return tabItem;
            }
        }
        return null;
    }

    /**
     * Prefers selectedTab; otherwise the first group tab flagged selected, or null.
     */
    public final Tab getCurrentTab() {
        if (this.selectedTab != null) {
            return this.selectedTab;
        }
        for (Tab tab : this.tabs) {
            if (tab.getSelected() != null && tab.getSelected()) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Returns 0 whenever any group tab exists; otherwise the id of a fixed default tab, then of
     * the fixed notes tab (platform 1003), and 0 if neither has an id.
     */
    public final int getDefaultTabId() {

        if (!tabs.isEmpty()) {
            return 0;
        }
        for (Tab tab : fixedTabs) {
            if (tab != null && tab.isDefault() && tab.getTabId() != null) {
                return tab.getTabId();
            }
        }

        for (Tab tab : fixedTabs) {
            if (tab != null && tab.getPlatform() != null && tab.getPlatform().intValue() == 1003 && tab.getTabId() != null) {
                return tab.getTabId();
            }
        }

        return 0;
    }

    /**
     * Loads the attendance web page for today into the content frame, with the search filters
     * encoded into the URL; without a network connection it only shows the server error.
     */
    @SuppressWarnings("unchecked")
    public final void showAttendance() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, null);
            alertDialog.showTwoLineMessage(this.context.getString(R.string.alert), this.context.getString(R.string.error_server));
        } else {
            if (this.attendanceBinding != null && ((RelativeLayout) this.attendanceBinding.first).getParent() != null) {
                ((ViewGroup) ((RelativeLayout) this.attendanceBinding.first).getParent()).removeAllViews();
            }
            if (this.attendanceBinding == null) {
                // Inflation goes through LocaleHelper; a null result leaves attendanceBinding null
                // and returns quietly.
                View group_details_attendance_group_base_inflate =
                        LocaleHelper.inflate(this.layoutInflater, R.layout.group_details_attendance_group_base_inflate, null);
                if (group_details_attendance_group_base_inflate == null) {
                    return;
                }

                WebView webView = (WebView) ViewBinder.findChildViewById(group_details_attendance_group_base_inflate, R.id.webView);
                if (webView == null) {
                    ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(group_details_attendance_group_base_inflate.getResources().getResourceName(R.id.webView)));
                    return;
                }

                this.attendanceBinding = new AttendanceBinding((RelativeLayout) group_details_attendance_group_base_inflate, webView, (byte) 8);
            }
            // The page path is "/groups/<group guid>/attendance/<today as yyyy-MM-dd>" in the
            // default locale.
            String baseUrl = CommonHelpers.concatFour("/groups/", this.group.getGuid(), "/attendance/", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));

            if (!this.searchFilters.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                JSONArray jsonArray2 = new JSONArray();
                // Each filter with the group prefix is matched by name to a work group and sent as
                // its guid, dropped if no name matches; other filters go in as student names. The
                // JSON is {"students":[...],"workGroups":[...]}.
                for (String str : (List<String>) this.searchFilters) {
                    String groupPrefix = CommonHelpers.appendResStringWithSuffix(this.context, R.string.text_group, new StringBuilder(), ": ");
                    if (!str.contains(groupPrefix)) {
                        jsonArray.put(str);
                        continue;
                    }
                    String replaceAll = str.replaceAll(groupPrefix, "");
                    String workGroupGuid = null;
                    for (Object item : WorkGroup.findByGroup(this.daoSession, this.group)) {
                        WorkGroup workGroup = (WorkGroup) item;
                        if (workGroup.getName().equals(replaceAll)) {
                            workGroupGuid = workGroup.getGuid();
                            break;
                        }
                    }
                    if (workGroupGuid != null) {
                        jsonArray2.put(workGroupGuid);
                    }
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("students", jsonArray);
                    jSONObject.put("workGroups", jsonArray2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Flag 0 is Base64.DEFAULT; the encoded JSON becomes the filter query parameter.
                String encodeToString = Base64.encodeToString(jSONObject.toString().getBytes(StandardCharsets.UTF_8), 0);
                if (encodeToString != null) {
                    baseUrl = StringUtils.concat(baseUrl, "?filter=", encodeToString);
                }
            }

            String authParams;
            int authType;
            // Social logins pass their token with auth type 1; others pass email and password
            // joined by a colon, Base64-encoded with line separators removed, as type 0.
            if (this.userSession.hasSocialLogin()) {
                authParams = this.userSession.getSocialAccountToken();
                authType = 1;
            } else {
                authParams = Base64.encodeToString((this.userSession.getUserEmail() + ":" + this.userSession.getPassword()).getBytes(StandardCharsets.UTF_8), 0).replace(System.lineSeparator(), "");
                authType = 0;
            }
            String attendanceUrl = StringUtils.buildQuery(authType, "https://portal.example/access/device?appid=", authParams, "&auth_type=", "&r=")
                    .append(baseUrl).toString();

            // JavaScript and DOM storage are on for the page, and LOAD_NO_CACHE makes each show
            // fetch fresh attendance.
            WebSettings webSettings = ((WebView) this.attendanceBinding.second).getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            ((WebView) this.attendanceBinding.second).getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            ((WebView) this.attendanceBinding.second).setWebViewClient(new LoadingWebViewClient(this, (byte) 0));

            ((FrameLayout) this.mainBinding.second).removeAllViews();
            ((FrameLayout) this.mainBinding.second).addView((RelativeLayout) this.attendanceBinding.first);
            this.currentLayoutState = 5;
            ((WebView) this.attendanceBinding.second).loadUrl(attendanceUrl);
            CommonHelpers.putHashMap("attendance-Interaction", Analytics.buildBaseParams(this.context, this.userSession));
            ((VideoTutorialController) this.mainBinding.third).setType(2);
            if (this.group.getStudents().isEmpty()) {
                ((VideoTutorialController) this.mainBinding.third).refresh();
            } else {
                ((VideoTutorialController) this.mainBinding.third).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Posts RefreshRunnable kind 2 after rotation and resizes only the events layout's stored
     * params, which are null until that screen was built.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View fragmentView = this.getView();
        if (fragmentView != null) {
            fragmentView.post(new RefreshRunnable(this, (byte) 2));
        }

        // Factors differ from loadTab: on a 1080-pixel phone landscape gives 1620, a tablet in
        // landscape gives 1026, and portrait keeps 1080.
        int screenWidth = DimensionUtils.getScreenWidth(context);
        if (((AppCommons) context.getApplicationContext()).isTablet()) { // Ajusta para tablets
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (contentLayoutParams != null) {
                        contentLayoutParams.width = (int) (screenWidth * 0.95f); // 95% del ancho
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (contentLayoutParams != null) {
                        contentLayoutParams.width = screenWidth; // Mantiene el ancho original
                    }
                    break;
            }
        } else { // Ajusta para móviles
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (contentLayoutParams != null) {
                        contentLayoutParams.width = (int) (screenWidth * 1.5f); // 150% en modo horizontal
                    }
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    if (contentLayoutParams != null) {
                        contentLayoutParams.width = screenWidth; // Ancho original en modo vertical
                    }
                    break;
            }
        }
    }

    /**
     * Sets the week start, Monday if either setting asks for it and Sunday otherwise, then moves
     * the calendar to that first day within its current week.
     */
    public final void updateFirstDayOfWeek() {

        if (alwaysMondayFirst) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        } else if (weekStartsMonday) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        }
        // With a Monday start and the calendar on a Thursday, this moves it back to that week's
        // Monday.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
    }

    /**
     * Shows the exception's message, or the generic server error when the message is null or
     * empty.
     */
    public final void showError(Exception e) {

        String result = e.getMessage() != null && !e.getMessage().isEmpty() ? e.getMessage()
                : context.getString(R.string.error_server);
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, null);
        alertDialog.showTwoLineMessage(context.getString(R.string.alert), result);
    }

    /**
     * Maps a network call failure to an alert: network failures get the server error, HTTP
     * failures a message from the status and body code, and other failure kinds show nothing.
     */
    public final void showRetrofitError(RetrofitError error, boolean isTeacher) {

        RestError restErrorDto = null;
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, null);
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            alertDialog.showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.error_server));
            return;
        }
        if (error.getKind() == RetrofitError.Kind.HTTP) {
            String title = context.getString(R.string.alert);

            try {
                // A body that cannot be parsed leaves restErrorDto null, and a 403 then falls back
                // to the exception's own message.
                restErrorDto = (RestError) error.getBodyAs(RestError.class);
            } catch (Exception ignored) {
            }

            int status = error.getResponse().getStatus();
            String errorMessage;
            // A 403 maps the body's code to a specific message, for example 513 to the expired
            // text; 404 depends on isTeacher, and any other status uses the exception message.
            if (status == 403) {
                if (restErrorDto != null) {
                    switch (restErrorDto.getCode()) {
                        case 500:
                            errorMessage = context.getString(R.string.communications_enable_error_need_to_be_part_of_center);
                            break;
                        case 501:
                            errorMessage = context.getString(R.string.communications_enable_error_center_has_no_active_plan);
                            break;
                        case 502:
                            errorMessage = context.getString(R.string.communications_enable_error_shared_group_with_no_plan);
                            break;
                        case 503:
                            errorMessage = context.getString(R.string.communications_enable_error_already_using3_free_license);
                            break;
                        case 510:
                            errorMessage = context.getString(R.string.communications_enable_error_already_communications_enabled);
                            break;
                        case 511:
                            errorMessage = context.getString(R.string.communications_enable_error_already_communications_disabled);
                            break;
                        case 512:
                            errorMessage = context.getString(R.string.communications_enable_error_communications_disabled);
                            break;
                        case 513:
                            errorMessage = context.getString(R.string.communications_enable_error_communications_expired);
                            break;
                        case 514:
                            errorMessage = context.getString(R.string.communications_enable_error_already_student_communications_enabled);
                            break;
                        case 515:
                            errorMessage = context.getString(R.string.communications_enable_error_already_parent_communications_enabled);
                            break;
                        case 540:
                            errorMessage = context.getString(R.string.communications_enable_error_no_attachment);
                            break;
                        default:
                            errorMessage = error.getLocalizedMessage();
                            break;
                    }
                } else {
                    errorMessage = error.getLocalizedMessage();
                }
            } else if (status == 404) {
                if (isTeacher) {
                    errorMessage = context.getString(R.string.communications_enable_error_communications_disabled);
                } else {
                    errorMessage = context.getString(R.string.communications_enable_error_communications_disabled_student);
                }
            } else {
                errorMessage = error.getLocalizedMessage();
            }
            alertDialog.showTwoLineMessage(title, errorMessage);
        }
    }

    /**
     * Offers to configure at most one feature, checked in the order skills, specific skills,
     * standards; with all three true only the skills prompt appears, and its TabNavigationListener
     * kind 0 handles the answer.
     */
    public final void promptSkillsConfiguration(Boolean standardsEnabled, Boolean skillsEnabled, Boolean specificSkillsEnabled) {

        String message;
        String stringResources;

        if (skillsEnabled) {
            TabNavigationListener moveToSkillsTabListener = new TabNavigationListener(this, (byte) 0);

            stringResources = getString(R.string.alert);
            message = getString(R.string.group_skills_configure);

            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, moveToSkillsTabListener);
            alertDialog.showYesNoDialog(stringResources, message);
        } else if (specificSkillsEnabled) {
            TabNavigationListener moveToSpecificSkillsTabListener = new TabNavigationListener(this, (byte) 1);

            stringResources = getString(R.string.alert);
            message = getString(R.string.group_specific_skills_configure);

            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, moveToSpecificSkillsTabListener);
            alertDialog.showYesNoDialog(stringResources, message);
        } else if (standardsEnabled) {
            TabNavigationListener moveToStandardsTabListener = new TabNavigationListener(this, (byte) 2);

            stringResources = getString(R.string.alert);
            message = getString(R.string.group_standards_configure);

            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.self, moveToStandardsTabListener);
            alertDialog.showYesNoDialog(stringResources, message);
        }
    }

    /**
     * Reapplies group setup, then either reselects a tab with a forced load and prompts for
     * configuration, or just re-shows the current screen and reloads every built screen's data.
     */
    public final void refresh(Boolean loadTabForced) {
        setupGroup();
        if (loadTabForced) {
            if (this.selectedTab != null) {
                selectTab(this.selectedTab.getTabId(), Boolean.TRUE);
            } else {
                int selectedTabId = this.selectedTabPosition;
                if (selectedTabId != -1) {

                    // A requested planner (1002) without a planner fixed tab, as on portrait
                    // phones, gets one bound to the action bar view so it can be found and
                    // selected.
                    if (selectedTabId == 1002 && actionBarView != null && findTabByPlatform(selectedTabId) == null) {
                        Tab tabPlanner = new Tab();
                        tabPlanner.setGroup(group);
                        tabPlanner.attachView(actionBarView, 1002);
                        fixedTabs.add(tabPlanner);
                        reloadTabs();
                    }

                    Tab selectedTab = findTabByPlatform(selectedTabId);

                    if (selectedTab != null) {
                        selectTab(selectedTab.getTabId(), Boolean.TRUE);
                    } else {
                        selectTab(getDefaultTabId(), Boolean.TRUE);
                    }
                } else {
                    selectTab(getDefaultTabId(), Boolean.TRUE);
                }
            }

            // Uses the flags from the launch arguments, so the same prompt can appear again on
            // every forced refresh.
            promptSkillsConfiguration(this.self.standardsEnabled, this.self.skillsEnabled, this.self.specificSkillsEnabled);
            return;
        }
        Tab tab = getCurrentTab();
        if (tab != null) {
            switchToTab(tab.getTabId());
        }

        refreshTabsView();
        if (annotationsBinding != null) {
            setupLabelsView();
            loadAnnotations();
        }

        if (planningBinding != null) {
            loadEvents();
        }

        refreshResources();
    }

    /**
     * Pushes the hidden-column setting and reloads the presenter's data and every section.
     */
    public final void refreshTabsView() {
        if (tabsView != null) {
            tabsView.setShowHiddenColumns(this.showHiddenColumns);
            tabsView.reloadData();
            tabsView.refreshHeaders();
            tabsView.refreshRows();
            tabsView.refreshTotals();
            tabsView.refreshFooter();
        }
    }

    public final void refreshResources() {
        if (resourcesBinding != null) {
            loadResources();
        }
    }

    /**
     * Commits pending edits before filtering so they are not lost; an empty filter list is passed
     * as null to clear the presenter filter.
     */
    public final void applySearchFilters() {
        if (tabsView != null) {
            tabsView.commitChanges();
            tabsView.setFilterQuery(!this.searchFilters.isEmpty() ? this.searchFilters : null);
            tabsView.reload(Boolean.TRUE);
        }
        if (this.attendanceBinding != null && ((RelativeLayout) this.attendanceBinding.first).isShown()) {
            showAttendance();
        }
    }

    /**
     * Rebuilds tabs and moves the selected flag to the tab with the current selectedTab's id,
     * which must be non-null; the screen itself is not changed.
     */
    public final void reselectCurrentTab() {
        reloadTabs();
        Integer id = this.selectedTab.getTabId();
        ArrayList<Tab> finalTabs = new ArrayList<>(tabs);

        for (Tab tabItem : finalTabs) {
            if (tabItem != null) {
                tabItem.setSelected(Boolean.FALSE);
            }
        }

        Tab selected = Tab.findById(id, finalTabs);
        if (selected != null) {
            selected.setSelected(Boolean.TRUE);
        }
    }

    /**
     * Reapplies action bar and button colors and reloads tabs; for center admins and managers, a
     * feature with a configuration present is switched on and saved, and each enabled feature gets
     * its extra tab.
     */
    public final void setupGroup() {
        setupActionBar();
        ((FloatingAddButtonController) mainBinding.first).applyColor(group.getColor());
        reloadTabs();

        if (group.isLoaded() && userSession.isCenterUser() && (userSession.isAdmin() || userSession.isManager())) {
            if (group.getStandardsConfig() != null && !group.getStandardsEnabled()) {
                this.group.setStandardsEnabled(Boolean.TRUE);
                group.save();
            }

            if (group.getSkillsConfig() != null && !group.getSkillsEnabled()) {
                this.group.setSkillsEnabled(Boolean.TRUE);
                group.save();
            }

            if (group.getSpecificSkillsConfig() != null && !group.getSpecificSkillsEnabled()) {
                this.group.setSpecificSkillsEnabled(Boolean.TRUE);
                group.save();
            }

            if (group.getSkillsEnabled() != null && group.getSkillsEnabled()) {
                addExtraTab(2);
            }

            if (group.getSpecificSkillsEnabled() != null && group.getSpecificSkillsEnabled()) {
                addExtraTab(4);
            }

            if (group.getStandardsEnabled() != null && group.getStandardsEnabled()) {
                addExtraTab(3);
            }
        }
    }

    /**
     * Starts EventsLoader for the current calendar and sets the header to the upper-cased "MMMM
     * yyyy" month, the week label and WEEK_OF_YEAR, whose value follows the first day of week set
     * by updateFirstDayOfWeek.
     */
    public final void loadEvents() {

        if (this.calendar == null) {
            return;
        }
        FragmentActivity activity = this.getActivity();
        new EventsLoader(this, activity).execute();

        int weekOfYear = this.calendar.get(Calendar.WEEK_OF_YEAR);
        DateFormat month_date = new SimpleDateFormat("MMMM yyyy", resources.getConfiguration().locale);

        ((TypefaceTextView) this.planningBinding.sixth).setText(month_date.format(this.calendar.getTime()).toUpperCase(resources.getConfiguration().locale) + " - " + resources.getString(R.string.group_week) + " " + weekOfYear);
    }
}
