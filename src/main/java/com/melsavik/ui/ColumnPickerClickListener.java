/*
 * Handles debounced clicks for a formula tab fragment, with the action chosen by type. Type 0
 * opens a spinner dialog over the owner's group columns, placed at the clicked view's location. It
 * first registers a result listener for "RequestKeySpinner". Any other type copies the owner's
 * eligible columns onto the host dialog's general page and assigns their weights. It then
 * refreshes that page and switches the host to page 0.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.model.ColumnConfig;

import java.util.ArrayList;

public final class ColumnPickerClickListener extends DebouncedClickListener {
    public final byte type;
    public final FormulaFxTabsFragment owner;

    public ColumnPickerClickListener(FormulaFxTabsFragment owner, byte type) {
        // Type 1 passes 999 to the superclass constructor, and every other type passes 0.
        super(type == 1 ? 999 : 0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (type) {
            case 0:
                BaseDialogFragment f = SpinnerDialogFragment.newInstance(owner.groupColumns, DimensionUtils.locationOf(view), new Bundle());
                androidx.fragment.app.FragmentManager transaction = owner.getParentFragmentManager();
                // The result listener is set on the parent fragment manager before the dialog is
                // shown, with owner.self as its lifecycle owner. The wrapper built with code 22
                // receives the result.
                transaction.setFragmentResultListener("RequestKeySpinner", owner.self, new ResultWrapper(this, (byte) 22));
                f.showSafely(transaction);
                break;
            default:
                ArrayList<FormulaItem> missingColumns = new ArrayList<>();

                // A column is copied only if three checks pass. Its GUID must not be among
                // pendingColumns. It must not be an observations column, meaning mark type 2.
                // owner.matchesColumn must accept it.
                for (int i = 0; i < owner.columns.size(); i++) {
                    FormulaItem item = (FormulaItem) owner.columns.get(i);
                    ColumnConfig columnConfig = item.column;

                    // Comprobamos que la columna no se encuentre ya en la pestaña de General
                    ArrayList<String> guids = new ArrayList<>();
                    for (Object pendingCol : owner.pendingColumns) {
                        guids.add(((FormulaItem) pendingCol).column.getGuid());
                    }

                    if (!guids.contains(columnConfig.getGuid())) {
                        // A null mark type counts as not being an observations column.
                        boolean isObservations = columnConfig.getMarkType() != null && columnConfig.getMarkType().getType().equals(2);

                        // Validamos que cumpla con los requisitos formula.
                        boolean isValidColumn = owner.matchesColumn(columnConfig);

                        if (!isObservations && isValidColumn) {
                            missingColumns.add(item);
                        }
                    }
                }

                if (!missingColumns.isEmpty()) {
                    FormulaFxDialogFragment host = (FormulaFxDialogFragment) owner.self.getParentFragment();
                    FormulaFxColumnsFragment generalPage = host.generalPage;
                    // getClass throws NullPointerException when generalPage is null, so the loop
                    // never runs on a missing page.
                    generalPage.getClass();
                    for (int i = 0; i < missingColumns.size(); i++) {
                        generalPage.columns.add(missingColumns.get(i));
                        // If the page has no changes and fxMode is 2 or 6, each add resets every
                        // column on the page to an equal share of 100. For example, three existing
                        // columns plus one added gives 25 each. Otherwise only the added column's
                        // weight is set, to 0.
                        if (!generalPage.hasChanges) {
                            int op = ((FormulaFxDialogFragment) generalPage.hostFragment).fxMode;
                            if (op == 2 || op == 6) {
                                double weightAll = 100d / generalPage.columns.size();
                                for (Object item2 : generalPage.columns) {
                                    ((FormulaItem) item2).weight = weightAll;
                                }
                            } else {
                                missingColumns.get(i).weight = 0.0;
                            }
                        } else {
                            missingColumns.get(i).weight = 0.0;
                        }
                    }
                    // The page is marked as having a selection before refreshUi, so the refresh
                    // sees that flag.
                    generalPage.hasSelection = true;
                    generalPage.refreshUi();

                    ((SwipeListView) generalPage.binding.swipeList).post(new ActionRunnable3(generalPage, (byte) 5));

                    // The host moves to page 0 only when at least one column was added.
                    host.showPage(0, null);
                }
                break;
        }
    }
}
