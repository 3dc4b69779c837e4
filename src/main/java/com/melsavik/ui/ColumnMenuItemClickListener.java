/*
 * Opens a column-related dialog or screen when a menu item is clicked, choosing which one by the
 * action byte fixed at construction. Every branch reads static state from AppState at click time:
 * the host fragment, the column config, the group and the context. Each branch registers a result
 * listener on the given FragmentManager under a request key, with the host fragment as lifecycle
 * owner, and then shows the dialog. Several branches first set refreshPending on a
 * GroupDetailsFragment host. Every branch returns false.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melsavik.activity.EdvoiceYoutubeActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.Rubric;
import com.melsavik.model.Tab;

public final class ColumnMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Selects the branch: 0 opens RelatedFilesFragment, 1 and 2 open SendMessageFragment or
     * EdvoiceYoutubeActivity, 3 opens mark or rubric dialogs, 4 and 5 open ColumnConfigDialog, 6
     * opens sort dialogs and 7 opens formula dialogs. Any other value opens
     * FormulaFxDialogFragment for the weights formula.
     */
    public final byte action;

    /**
     * Used both to register the result listeners and to show each dialog.
     */
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public ColumnMenuItemClickListener(androidx.fragment.app.FragmentManager manager, byte action) {
        this.action = action;
        this.fragmentManager = manager;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Only case 7 and the default branch assign this. Case 7 leaves it null for formula types
        // it does not map, and then shows nothing.
        BaseDialogFragment dialogFragment = null;
        // Reassigned from AppState.fragment inside each branch, so it reflects the host at click
        // time, not when this listener was built.
        BaseFragment fragment;
        // Every case ends in its own return, so no case falls through.
        switch (action) {
            case 0: {
                // A user who is not logged in gets the premium manager's resources alert instead
                // of the dialog.
                if (!AppState.appFlags.isLoggedIn()) {
                    ((AppCommons) AppState.context.getApplicationContext()).getPremiumManager().showResourcesAlert(AppState.fragment);
                } else {
                    // Only a GroupDetailsFragment host is flagged; other host types open the
                    // dialog without the flag.
                    if(AppState.fragment instanceof GroupDetailsFragment){
                        ((GroupDetailsFragment)AppState.fragment).refreshPending = true;
                    }
                    RelatedFilesFragment dialog = RelatedFilesFragment.newInstance(
                            AppState.columnConfig,
                            AppState.group);
                    // Registered with AppState.fragment as lifecycle owner before the dialog is
                    // shown. The DialogDismissListener is attached to onFinished only after
                    // showSafely returns.
                    fragmentManager.setFragmentResultListener(
                            "RequestKeyFileRelationsList",
                            AppState.fragment,
                            new Variant((byte) 25));
                    dialog.showSafely(fragmentManager);
                    dialog.onFinished = new DialogDismissListener((byte) 6);
                }
                return false;
            }
            case 1: {
                // When the group has no Edvoice, the send dialog is replaced by
                // EdvoiceYoutubeActivity, launched with the current locale.
                if (AppState.group.hasEdvoice()) {
                    if(AppState.fragment instanceof GroupDetailsFragment){
                        ((GroupDetailsFragment)AppState.fragment).refreshPending = true;
                    }
                    ColumnConfig columnConfig = AppState.columnConfig;
                    // The column config travels as a serializable argument under the key
                    // ColumnConfig, the key most dialogs in this method use.
                    SendMessageFragment fragment1 = new SendMessageFragment();
                    Bundle data = new Bundle();
                    data.putSerializable("ColumnConfig", columnConfig);
                    fragment1.setArguments(data);

                    // Cases 1 and 2 share this request key. FragmentManager keeps one listener per
                    // key, so each registration replaces the previous one.
                    fragmentManager.setFragmentResultListener(
                            "RequestKeyEdvoiceSend",
                            AppState.fragment,
                            new EdvoiceResultListener((byte) 26));
                    fragment1.showSafely(fragmentManager);
                    fragment1.onFinished = new DialogDismissListener((byte) 7);
                } else {
                    Intent intent = new Intent(AppState.context, EdvoiceYoutubeActivity.class);
                    Bundle data = new Bundle();
                    data.putString("locale", LocaleHelper.getLocale(AppState.context.getResources()));
                    intent.putExtras(data);
                    // Started from the host's activity, so the result with request code 138 goes
                    // to that activity's onActivityResult, not to the fragment.
                    AppState.fragment.getActivity().startActivityForResult(intent, 138);
                }
                return false;
            }
            case 2: {
                // Same as case 1, except that the dialog also receives the column's rubric and a
                // SendRubric flag set to true.
                if (AppState.group.hasEdvoice()) {
                    if(AppState.fragment instanceof GroupDetailsFragment){
                        ((GroupDetailsFragment)AppState.fragment).refreshPending = true;
                    }
                    Rubric rubric = AppState.columnConfig.getRubric();
                    ColumnConfig columnConfig = AppState.columnConfig;
                    SendMessageFragment fragment1 = new SendMessageFragment();
                    Bundle data = new Bundle();
                    data.putSerializable("ColumnConfig", columnConfig);
                    fragment1.setArguments(data);

                    // getArguments returns the Bundle set just above, so the rubric entries are
                    // added alongside ColumnConfig instead of replacing it.
                    Bundle data2 = fragment1.getArguments();
                    data2.putSerializable("Rubric", rubric);
                    data2.putSerializable("SendRubric", true);
                    fragment1.setArguments(data2);
                    fragmentManager.setFragmentResultListener(
                            "RequestKeyEdvoiceSend",
                            AppState.fragment,
                            new Analytics((byte) 26));
                    fragment1.showSafely(fragmentManager);
                    fragment1.onFinished = new DialogDismissListener((byte) 8);
                } else {
                    Intent intent = new Intent(AppState.context, EdvoiceYoutubeActivity.class);
                    Bundle data = new Bundle();
                    data.putString("locale", LocaleHelper.getLocale(AppState.context.getResources()));
                    intent.putExtras(data);
                    AppState.fragment.getActivity().startActivityForResult(intent, 138);
                }
                return false;
            }
            case 3: {
                // The host is flagged even when no dialog ends up opening, as with an unmapped
                // mark kind or a column that has neither a mark type nor a rubric.
                if(AppState.fragment instanceof GroupDetailsFragment){
                    ((GroupDetailsFragment)AppState.fragment).refreshPending = true;
                }
                if(AppState.columnConfig.hasMarkType()) {
                    // Mark kinds 2, 5 and 6 open MarkInputFragment. Kind 4 opens a value picker or
                    // IconPickerDialog, depending on isPickerMarkType. Kinds 1 and 3 open
                    // MarkTypeValuePickerDialog. Any other kind opens nothing.
                    switch (WindowUtils.getMarkTypeKind(AppState.columnConfig)) {
                        case 2:
                        case 5:
                        case 6 : {
                            ColumnConfig columnConfig = AppState.columnConfig;
                            MarkInputFragment fragment1 = new MarkInputFragment();
                            Bundle data = new Bundle();
                            data.putSerializable("ColumnConfig", columnConfig);
                            fragment1.setArguments(data);

                            fragment = AppState.fragment;
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment act = (GroupDetailsFragment) fragment;
                                // The host is set as valueListener only when it is a
                                // GroupDetailsFragment; other hosts rely on the fragment result
                                // listener alone.
                                fragment1.valueListener = act;
                            }

                            fragmentManager.setFragmentResultListener(
                                    "RequestKeyMarkTypeOpenType",
                                    fragment,
                                    new Analytics((byte) 27));

                            fragment1.showSafely(fragmentManager);
                            break;
                        }
                        case 4: {
                            // When it is a picker mark type, kind 4 registers the same picker
                            // request key as kinds 1 and 3. Otherwise it opens IconPickerDialog
                            // under RequestKeyIconPicker.
                            if (AppState.columnConfig.isPickerMarkType()) {
                                ColumnConfig columnConfig = AppState.columnConfig;
                                MarkTypeValuePickerDialog dialogFragment1 = new MarkTypeValuePickerDialog();
                                Bundle data = new Bundle();
                                data.putSerializable("ColumnConfig", columnConfig);
                                dialogFragment1.setArguments(data);
                                fragment = AppState.fragment;
                                if (fragment instanceof GroupDetailsFragment) {

                                    GroupDetailsFragment groupDetails2 = (GroupDetailsFragment) fragment;
                                    dialogFragment1.listener = groupDetails2;
                                }

                                fragmentManager.setFragmentResultListener(
                                        "RequestKeyMarkTypePickerType",
                                        fragment,
                                        new Variant((byte) 27));

                                dialogFragment1.showSafely(fragmentManager);

                            } else {
                                ColumnConfig columnConfig = AppState.columnConfig;
                                IconPickerDialog dialogFragment1 = new IconPickerDialog();
                                Bundle data = new Bundle();
                                data.putSerializable("ColumnConfig", columnConfig);
                                dialogFragment1.setArguments(data);

                                fragment = AppState.fragment;
                                if (fragment instanceof GroupDetailsFragment) {
                                    GroupDetailsFragment act = (GroupDetailsFragment) fragment;
                                    dialogFragment1.listener = act;
                                }

                                fragmentManager.setFragmentResultListener(
                                        "RequestKeyIconPicker",
                                        fragment,
                                        new EdvoiceResultListener((byte) 28));

                                dialogFragment1.showSafely(fragmentManager);
                            }
                            break;
                        }
                        // Kinds 1 and 3 open the same picker as a kind-4 picker type, but register
                        // EdvoiceResultListener instead of Variant.
                        case 3:
                        case 1: {
                            ColumnConfig columnConfig = AppState.columnConfig;
                            MarkTypeValuePickerDialog dialogFragment1 = new MarkTypeValuePickerDialog();
                            Bundle data = new Bundle();
                            data.putSerializable("ColumnConfig", columnConfig);
                            dialogFragment1.setArguments(data);

                            fragment = AppState.fragment;
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment act = (GroupDetailsFragment) fragment;
                                dialogFragment1.listener = act;
                            }
                            fragmentManager.setFragmentResultListener(
                                    "RequestKeyMarkTypePickerType",
                                    fragment,
                                    new EdvoiceResultListener((byte) 27));
                            dialogFragment1.showSafely(fragmentManager);
                            break;
                        }

                        default:
                            break;
                    }
                }else {
                    // Without a mark type, only a column with a rubric gets a dialog:
                    // RubricGridDialog with the config and its rubric. The host is not set as a
                    // listener here.
                    if(AppState.columnConfig.hasRubric()){
                        ColumnConfig columnConfig = AppState.columnConfig;
                        RubricGridDialog dialogFragment1 = new RubricGridDialog();
                        Bundle data = new Bundle();
                        data.putSerializable("ColumnConfig", columnConfig);
                        data.putSerializable("Rubric", columnConfig.getRubric());
                        dialogFragment1.setArguments(data);

                        fragment = AppState.fragment;

                        fragmentManager.setFragmentResultListener(
                                "RequestKeyRubricGrid",
                                fragment,
                                new Analytics((byte) 28));

                        dialogFragment1.showSafely(fragmentManager);

                    }
                }
                return false;
            }
            case 4: {
                // Cases 4 and 5 differ only in the factory used to build ColumnConfigDialog and in
                // the listener variant. Both register under RequestKeyColumnConfig and set a
                // GroupDetailsFragment host as the dialog's callback.
                ColumnConfigDialog dialog =
                        ColumnConfigDialog.newChildInstance(AppState.columnConfig);
                fragment = AppState.fragment;
                if (fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment groupDetails = (GroupDetailsFragment) fragment;
                    groupDetails.refreshPending = true;
                    dialog.callback = groupDetails;
                }

                fragmentManager.setFragmentResultListener(
                        "RequestKeyColumnConfig",
                        fragment,
                        new EdvoiceResultListener((byte) 3));

                dialog.showSafely(fragmentManager);
                return false;
            }
            case 5: {
                ColumnConfigDialog dialog = ColumnConfigDialog.newInstanceForConfig(AppState.columnConfig);

                fragment = AppState.fragment;
                if (fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment groupDetails = (GroupDetailsFragment) fragment;
                    groupDetails.refreshPending = true;
                    dialog.callback = groupDetails;
                }

                fragmentManager.setFragmentResultListener(
                        "RequestKeyColumnConfig",
                        fragment,
                        new EdvoiceResultListener((byte) 6));

                dialog.showSafely(fragmentManager);
                return false;
            }
            case 6: {
                // A column that is neither a category nor inside one opens the group-level sort
                // dialog and returns early. Everything after this block handles category columns
                // and their member columns.
                if (!AppState.columnConfig.isCategory() && AppState.columnConfig.getCategory() == null) {
                    Group group = AppState.columnConfig.getTab().getGroup();
                    // resetTabs runs before getTabs is iterated, so the position is computed on
                    // the tabs as they stand after the reset.
                    group.resetTabs();
                    int selectedTab = 0;
                    boolean found = false;
                    // Counts the position of this column's tab among tabs that are not
                    // assistance-enabled and whose type is not 2, 3 or 4. For tabs [A with type 2,
                    // B, C] with C current, A is skipped and B is counted, giving 1.
                    for (Object tabItem : group.getTabs()) {
                        Tab tab = (Tab) tabItem;
                        if (tab.isAssistanceEnabled() || (tab.getType() != null &&
                                (tab.getType() == 2 || tab.getType() == 4 || tab.getType() == 3))) {
                            continue;
                        }

                        // Tabs are matched by id equality; a counted tab with a null id would
                        // throw here.
                        if (tab.getId().equals(
                                AppState.columnConfig.getTab().getId())) {
                            found = true;
                            break;
                        }

                        selectedTab++;
                    }

                    // If the column's tab is not among the counted tabs, the dialog starts at the
                    // first one.
                    if (!found) {
                        selectedTab = 0;
                    }

                    GroupSortDialog dialog = new GroupSortDialog();
                    Bundle data = new Bundle();
                    data.putSerializable("Group", group);
                    // initialSelect is fixed at 2 here; only the sub-selection depends on the tab.
                    data.putInt("initialSelect", 2);
                    data.putInt("initialSubSelect", selectedTab);
                    dialog.setArguments(data);

                    fragment = AppState.fragment;

                    fragmentManager.setFragmentResultListener(
                            "RequestKeySort",
                            fragment,
                            new ResultListenerTypeF((byte) 9));

                    // The group branch listens on RequestKeySort, while the category branch below
                    // uses RequestKeySortCategoryColumn.
                    dialog.showSafely(fragmentManager);
                    dialog.sortSettings = new DialogDismissListener((byte) 14);
                    return false;
                }

                // Only a category column flags the host; a member column opens the sort dialog
                // without setting refreshPending.
                if (AppState.columnConfig.isCategory()) {
                    if (AppState.fragment instanceof GroupDetailsFragment) {
                        GroupDetailsFragment groupDetails = (GroupDetailsFragment) AppState.fragment;
                        groupDetails.refreshPending = true;
                    }
                }

                SortCategoryDialog dialog;
                // A category column is sorted as itself, while a member column passes its parent
                // category config instead.
                if (AppState.columnConfig.isCategory() || (!AppState.columnConfig.isCategory() && AppState.columnConfig.getCategory() == null)) {
                    dialog = new SortCategoryDialog();
                    Bundle data = new Bundle();
                    data.putSerializable("ColumnConfig", AppState.columnConfig);
                    dialog.setArguments(data);
                } else {
                    dialog = new SortCategoryDialog();
                    Bundle data = new Bundle();
                    data.putSerializable("ColumnConfig", AppState.columnConfig.getCategory());
                    dialog.setArguments(data);
                }

                fragment = AppState.fragment;

                fragmentManager.setFragmentResultListener(
                        "RequestKeySortCategoryColumn",
                        fragment,
                        new ChildRowTag((byte) 8));
                dialog.showSafely(fragmentManager);
                // As with sortSettings in the group branch, sortHelper is assigned only after
                // showSafely.
                dialog.sortHelper = new DialogDismissListener((byte) 13);
                return false;
            }
            case 7: {
                if (AppState.fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment groupDetails = (GroupDetailsFragment) AppState.fragment;
                    groupDetails.refreshPending = true;
                }
                // Formula type 1 with a non-blank formula opens FormulaGeneratorDlgFragment
                // directly. Types 10, 11, 14, 13, 12, 16 and 15 map to FormulaFxDialogFragment
                // modes 0, 2, 3, 5, 4, 9 and 8, so type 14, for example, passes 3. Any other type,
                // a blank type-1 formula or a non-formula column opens nothing.
                if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() == 1 && !CollectionUtils2.isBlank(
                        AppState.columnConfig.getFormula())) {
                    BaseDialogFragment generatorDialog = FormulaGeneratorDlgFragment.newInstance(
                            AppState.columnConfig);

                    fragment = AppState.fragment;

                    fragmentManager.setFragmentResultListener(
                            "RequestKeyFormulaGenerator",
                            fragment,
                            new ResultListenerTypeF((byte) 10));

                    generatorDialog.showSafely(fragmentManager);
                } else if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() == 10) {
                    // The Fx dialogs in this case take the tab's group rather than AppState.group,
                    // and pass null as the third argument.
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            0, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() == 11) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            2, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() == 14) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            3, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() ==13) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            5, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula() && AppState.columnConfig.getFormulaType() ==12) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            4, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula()  && AppState.columnConfig.getFormulaType() ==16) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            9, AppState.columnConfig.getFormula());
                } else if (AppState.columnConfig.isFormula()  && AppState.columnConfig.getFormulaType() ==15) {
                    dialogFragment = FormulaFxDialogFragment.newInstance(
                            AppState.columnConfig.getTab().getGroup(), AppState.columnConfig, null,
                            8, AppState.columnConfig.getFormula());
                }

                // Only the Fx branches fill dialogFragment; the generator branch has already shown
                // its own dialog.
                if(dialogFragment != null){
                    fragment = AppState.fragment;

                    fragmentManager.setFragmentResultListener(
                            "RequestKeyFormulaFx",
                            fragment,
                            new EdvoiceResultListener((byte) 10));

                    dialogFragment.showSafely(fragmentManager);
                }
                return false;
            }
            default: {
                // Reached for every action byte outside 0 to 7.
                if (AppState.fragment instanceof GroupDetailsFragment) {
                    GroupDetailsFragment groupDetails2 = (GroupDetailsFragment) AppState.fragment;
                    groupDetails2.refreshPending = true;
                }

                // Unlike case 7, this uses AppState.group and always passes mode 2 with the
                // weights formula instead of the column formula.
                dialogFragment = FormulaFxDialogFragment.newInstance(
                        AppState.group, AppState.columnConfig, null,
                        2, AppState.columnConfig.getWeightsFormula());

                fragment = AppState.fragment;
                fragmentManager.setFragmentResultListener(
                        "RequestKeyFormulaFx",
                        fragment,
                        new ChildRowTag((byte) 10));

                dialogFragment.showSafely(fragmentManager);
                return false;
            }
        }
    }
}
