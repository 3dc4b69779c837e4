/*
 * Shows a dialog for building a formula over two pages in a ViewPager2: a columns page and a tabs
 * page. The factories pack the group, column config, an original copy, the value, fxMode and the
 * formula into arguments, and onCreate unpacks them. onCreateView binds the views, works out
 * fxMode from the formula text, sets the title and wires the buttons. showPage switches between
 * the pages and their header buttons, while onBackPressed checks for edits and either posts the
 * result through sendResult or asks before discarding.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public class FormulaFxDialogFragment extends BaseDialogFragment
{
    public        FormulaFxBinding  binding    ;
    public        LinearLayout      rootLayout;
    public        Context              appContext  ;
    public        FormulaFxColumnsFragment                   generalPage;
    public        FormulaFxTabsFragment   extraPage;
    public        Group             group      ;
    public        ColumnConfig      columnConfig;
    public        ColumnConfig      originalColumnConfig;
    public        ColumnValue       columnValue;
    public        DismissListener      dismissListener             ;
    public final FormulaFxDialogFragment self                  = this;
    public        int      mode         = 0;
    public        int      fxMode       = 0;
    public        String    formula               = "";


    /**
     * Builds through newInstance with no value and no formula, then replaces the default clone
     * stored under ColumnConfigOriginal with the given original.
     */
    public static FormulaFxDialogFragment newInstanceWithOriginal(final Group group, final ColumnConfig columnConfig, final ColumnConfig original, final int fxMode) {

        FormulaFxDialogFragment dialogFragment = newInstance(group, columnConfig,  null, fxMode,null);

        Bundle args = dialogFragment.getArguments();

        args.putSerializable("ColumnConfigOriginal", original);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }


    /**
     * columnConfig must be non-null because its clone becomes the default original. A null formula
     * is left out, so onCreate keeps the empty default. Neither factory puts a mode key, so mode
     * stays 0 for dialogs built by them.
     */
    public static FormulaFxDialogFragment newInstance(final Group group, final ColumnConfig columnConfig, final ColumnValue columnValue, final int fxMode, final String formula) {

        FormulaFxDialogFragment dialogFragment = new FormulaFxDialogFragment();

        Bundle args = new Bundle();

        args.putInt("fxMode", fxMode);

        args.putSerializable("Group", group);

        args.putSerializable("ColumnConfig", columnConfig);

        args.putSerializable("ColumnConfigOriginal", columnConfig.clone());

        args.putSerializable("ColumnValue", columnValue);

        if(formula != null){

            args.putString("formula", formula);

        }

        dialogFragment.setArguments(args);

        return dialogFragment;

    }


    /**
     * Posts under RequestKeyFormulaFx on the parent fragment manager, then dismisses. With an
     * original present, the result is RESULT_OK and carries the edited config, plus the original
     * only when it has an id and null under that key otherwise. Without an original, only
     * RESULT_CANCELED is sent.
     */
    public final void sendResult(){

        final Bundle bundle = new Bundle();

        final androidx.fragment.app.FragmentManager parentFragmentManager = self.getParentFragmentManager();

        if (originalColumnConfig != null) {

            if (originalColumnConfig.getId() != null){

                bundle.putSerializable("ColumnConfigOriginal", originalColumnConfig);

            }else{

                bundle.putSerializable("ColumnConfigOriginal",null);

            }

            bundle.putSerializable("ColumnConfig", columnConfig);

            bundle.putInt("ResultCode", Activity.RESULT_OK);

            parentFragmentManager.setFragmentResult("RequestKeyFormulaFx", bundle);

        } else {

            bundle.putInt("ResultCode", Activity.RESULT_CANCELED);

            parentFragmentManager.setFragmentResult("RequestKeyFormulaFx", bundle);

        }

        dismiss();
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Style 0 is STYLE_NORMAL, and theme 0 keeps the default theme.
        setStyle(0 , 0);

        // Each key is read only when present, so a missing one keeps the field's default.
        if (self.getArguments() != null && self.getArguments().containsKey("mode")){

            mode = self.getArguments().getInt("mode");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("fxMode")){

            fxMode = self.getArguments().getInt("fxMode");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("Group")){

            group = (Group) self.getArguments().getSerializable("Group");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfig")){

            columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnConfigOriginal")){

            originalColumnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfigOriginal");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("ColumnValue")){

            columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");

        }

        if (self.getArguments() != null && self.getArguments().containsKey("formula")){

            // The localized decimal point is turned into '.', so if that string were ',' the text
            // 1,5 would become 1.5. The value is non-null because newInstance stores it only when
            // given.
            formula = self.getArguments().getString("formula").replace(self.getString(R.string.formula_generator_decimalpoint),".");

        }

    }


    /**
     * Returns the bound root layout, or reports the first required child view that could not be
     * found and returns null.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // request a window without the title
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(false);

        WindowUtils.setWindowBackground(0, getDialog().getWindow());

        View root = inflater.inflate(R.layout.dlgfragment_formula_fx, container, false);

        // id of the view that is looked up, reported when it is missing
        int missingId;

        // Each lookup first records its id in missingId, so breaking out of this block reports
        // exactly the view that was absent. The title layout and the divider are only checked, not
        // kept.
        bind:
        {

            missingId = R.id.btn_back;

            LinearLayout backButton = (LinearLayout) ViewFinder.findChildViewById(root, R.id.btn_back);

            if (backButton == null) break bind;

            missingId = R.id.btn_cancel;

            TypefaceTextView cancelButton = (TypefaceTextView) ViewFinder.findChildViewById(root, R.id.btn_cancel);

            if (cancelButton == null) break bind;

            missingId = R.id.btn_delete;

            TypefaceTextView deleteButton = (TypefaceTextView) ViewFinder.findChildViewById(root, R.id.btn_delete);

            if (deleteButton == null) break bind;

            missingId = R.id.btn_ok;

            TypefaceTextView okButton = (TypefaceTextView) ViewFinder.findChildViewById(root, R.id.btn_ok);

            if (okButton == null) break bind;

            missingId = R.id.layout_title;

            if ((RelativeLayout) ViewFinder.findChildViewById(root, R.id.layout_title) == null) break bind;

            missingId = R.id.line;

            if (ViewFinder.findChildViewById(root, R.id.line) == null) break bind;

            missingId = R.id.pager;

            ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(root, R.id.pager);

            if (pager == null) break bind;

            missingId = R.id.txt_title;

            TypefaceTextView titleView = (TypefaceTextView) ViewFinder.findChildViewById(root, R.id.txt_title);

            if (titleView == null) break bind;

            rootLayout = (LinearLayout) root;

            binding = new FormulaFxBinding(rootLayout, backButton, cancelButton, deleteButton, okButton, pager, titleView, (byte) 4);

            appContext = getActivity().getApplicationContext();

            // A non-empty formula overrides the fxMode argument. Longer names are tested before
            // their prefixes, so FX-MAX-PER-POS(...) gives 8 rather than 4, and FX-AVGAW gives 1
            // rather than 0. A formula containing none of the names keeps the argument's mode.
            if (!CollectionUtils2.isEmpty(formula)){

                String localFormula = formula;

                if (localFormula.contains("FX-AVGAW")) {

                    fxMode = 1;

                } else if (localFormula.contains("FX-AVG")) {

                    fxMode = 0;

                } else if (localFormula.contains("FX-WAVGAW")) {

                    fxMode = 6;

                } else if (localFormula.contains("FX-WAVG")) {

                    fxMode = 2;

                } else if (localFormula.contains("FX-SUM")) {

                    fxMode = 3;

                } else if (localFormula.contains("FX-MAX-PER-POS")) {

                    fxMode = 8;

                } else if (localFormula.contains("FX-MIN-PER-POS")) {

                    fxMode = 9;

                } else if (localFormula.contains("FX-MAX")) {

                    fxMode = 4;

                } else if (localFormula.contains("FX-MIN")) {

                    fxMode = 5;

                }

            }

            // Modes 1 and 6 have no case, so the title view is left unchanged for them.
            switch (fxMode){

                case 3:

                    ((TypefaceTextView) binding.titleView).setText(self.getString(R.string.formula_generator_sum));

                    break;

                case 4:

                    ((TypefaceTextView) binding.titleView).setText("Max");

                    break;

                case 5:

                    ((TypefaceTextView) binding.titleView).setText("Min");

                    break;

                case 2:

                    ((TypefaceTextView) binding.titleView).setText(self.getString(R.string.formula_generator_w_average));

                    break;

                case 0:

                    ((TypefaceTextView) binding.titleView).setText(self.getString(R.string.formula_generator_average));

                    break;

                case 8:

                    ((TypefaceTextView) binding.titleView).setText(self.getString(R.string.formula_generator_max_per_position));

                    break;

                case 9:

                    ((TypefaceTextView) binding.titleView).setText(self.getString(R.string.formula_generator_min_per_position));

                    break;

            }

            ((LinearLayout) binding.backButton).setOnClickListener(new ClickListener3(self, (byte) 0));

            ((TypefaceTextView) binding.cancelButton).setOnClickListener(new ClickListener3(self, (byte) 1));

            // The OK button is tinted for the group before its listener is attached. Each button
            // gets a ClickListener3 on this dialog with its own code, from 0 to 3.
            WindowUtils.applyGroupColor(group, (TypefaceTextView) binding.okButton);

            ((TypefaceTextView) binding.okButton).setOnClickListener(new ClickListener3(self, (byte) 2));

            ((TypefaceTextView) binding.deleteButton).setOnClickListener(new ClickListener3(self, (byte) 3));

            // The delete button appears only when an existing value was passed in.
            if(columnValue != null){

                ((TypefaceTextView) binding.deleteButton).setVisibility(View.VISIBLE);

            }else {

                ((TypefaceTextView) binding.deleteButton).setVisibility(View.GONE);

            }

            // After recreation the child fragment manager already holds the pages, so they are
            // reused instead of creating duplicate fragments next to them.
            if (savedInstanceState != null) { // restore the pages after the fragment is recreated

                FormulaFxColumnsFragment simpleTextValue = null;

                FormulaFxTabsFragment imageTextValue = null;

                for (BaseFragment2 fragment : (List<BaseFragment2>) (List) getChildFragmentManager().getFragments()) {

                    if (fragment instanceof FormulaFxColumnsFragment) {

                        simpleTextValue = (FormulaFxColumnsFragment) fragment;

                    } else if (fragment instanceof FormulaFxTabsFragment) {

                        imageTextValue = (FormulaFxTabsFragment) fragment;

                    }

                }

                if (simpleTextValue != null)
                    generalPage = simpleTextValue;

                if (imageTextValue != null)
                    extraPage = imageTextValue;

            }

            // create the pages when they were not restored
            if (generalPage == null)
                generalPage = new FormulaFxColumnsFragment();

            if (extraPage == null)
                extraPage = new FormulaFxTabsFragment();

            // The columns page goes first and the tabs page second, matching indices 0 and 1 that
            // showPage selects. The offscreen limit set below equals the page count, so both pages
            // stay alive, and swiping is disabled, so only showPage moves between them.
            FragmentListAdapter myAdapterTabs = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());

            myAdapterTabs.addFragment(generalPage);

            myAdapterTabs.addFragment(extraPage);


            ((ViewPager2) binding.pager).setAdapter(myAdapterTabs);

            ((ViewPager2) binding.pager).setOffscreenPageLimit(myAdapterTabs.fragments.size());

            ((ViewPager2) binding.pager).setUserInputEnabled(false);



            return rootLayout;

        }

        // Reached only by breaking out of bind; the resource name of missingId identifies the view
        // that was absent.
        ErrorReporter.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));

        return null;

    }


    @Override
    public final void onDestroyView() {

        // For a retained instance the dismiss message is cleared first, so tearing down the view
        // does not deliver that message.
        if (getDialog() != null && getRetainInstance()) {

            getDialog().setDismissMessage(null);

        }

        super.onDestroyView();

    }


    /**
     * Confirming goes through the same change check as the back button.
     */
    @Override
    public final void onConfirm() {

        onBackPressed();

    }


    @Override
    public final void onResume() {

        super.onResume();

    }    


    /**
     * The listener runs after the base dismissal, and only if one was assigned.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {

        super.onDismiss(dialog);

        if (dismissListener != null) {

            dismissListener.onDismiss();

        }

    }


    /**
     * Starts with hasChanges true and clears it only when nothing differs. The parent of the
     * columns page is cast to FormulaFxDialogFragment. In mode 1 the formula text is compared.
     * Otherwise both column lists must have equal sizes and equal ids in the same order, so [a,b]
     * against [b,a] stops at index 0 and counts as changed. With no changes the result is sent at
     * once; with changes a yes/no dialog opens whose ConfirmListener has code 16.
     */
    public final void onBackPressed() {

        FormulaFxColumnsFragment columnsPage = generalPage;

        androidx.fragment.app.Fragment parent = columnsPage.getParentFragment();

        boolean hasChanges = true;

        // in mode 1 the formula text is compared, otherwise the selected items
        compare:
        {

            // A null parent skips the formula check and falls through to the list comparison.
            if (parent != null && ((FormulaFxDialogFragment) parent).mode == 1) {

                hasChanges = !((FormulaFxDialogFragment) parent).formula.equals(columnsPage.getFormula());

            } else if (columnsPage.columns.size() == columnsPage.originalColumns.size()) {

                ArrayList items = columnsPage.columns;

                int size = items.size();

                for (int i = 0; i < size; i++) {

                    if (!((FormulaItem) items.get(i)).id.equals(((FormulaItem) columnsPage.originalColumns.get(i)).id)) {

                        break compare;

                    }

                }

                hasChanges = false;

            }

        }

        if (!hasChanges) {

            sendResult();

        } else {

            ConfirmListener listener = new ConfirmListener(self, (byte) 16);

            new AlertDialogBuilder(self, listener).showYesNoDialog(self.getString(R.string.alert), self.getString(R.string.close_without_save_message));

        }

    }


    /**
     * Page 1 shows the tabs page. The title is centered, only the back button shows, the seed
     * columns are handed over, and the tab is taken from the page's config when not yet set. If a
     * tab exists, its title is filled in and an AsyncDataTask is started for it. Any other value
     * shows the columns page with cancel and OK.
     */
    public final void showPage(Integer page, ArrayList columnsSeed) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TypefaceTextView) binding.titleView).getLayoutParams();

        // page is unboxed here, so it must not be null.
        if (page == 1) {

            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            ((TypefaceTextView) binding.titleView).setLayoutParams(params);

            ((LinearLayout) binding.backButton).setVisibility(View.VISIBLE);

            ((TypefaceTextView) binding.cancelButton).setVisibility(View.GONE);

            ((TypefaceTextView) binding.okButton).setVisibility(View.GONE);

            extraPage.pendingColumns = columnsSeed;

            if(extraPage.tab == null && extraPage.columnConfig != null)
                extraPage.tab = extraPage.columnConfig.getTab();

            if (extraPage.tab != null) {

                ((EditText) extraPage.binding.titleInput).setText(extraPage.tab.getTitle());

                AsyncDataTask asyncTask =  new AsyncDataTask(extraPage, extraPage.tab);

                asyncTask.execute();

            }

            ((ViewPager2) binding.pager).setCurrentItem(1);

        } else {

            // Passing 0 turns off the centering rule added for page 1.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

            ((TypefaceTextView) binding.titleView).setLayoutParams(params);

            ((LinearLayout) binding.backButton).setVisibility(View.GONE);

            ((TypefaceTextView) binding.cancelButton).setVisibility(View.VISIBLE);

            ((TypefaceTextView) binding.okButton).setVisibility(View.VISIBLE);

            ((ViewPager2) binding.pager).setCurrentItem(0);

        }

    }

}
