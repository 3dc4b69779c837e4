/*
 * Fragment page hosted inside a FormulaFxDialogFragment, where the user picks a tab of the current
 * group and sees its columns in a list. onCreate copies from the parent the group, its tabs and
 * column configs, and the columnConfig and columnValue being edited. onCreateView builds the
 * binding, wires the two picker click handlers and starts an AsyncDataTask for the initial tab.
 * onStart attaches the adapter over the columns list. A tab picked elsewhere comes back through
 * onActivityResult, which updates the tab field and the text box and starts another AsyncDataTask.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class FormulaFxTabsFragment extends BaseFragment {
    /**
     * Alias of this, passed to listeners and tasks. It is assigned before the field initializer of
     * onItemClickListener, which uses it.
     */
    public final FormulaFxTabsFragment self = this;
    public RelativeLayout rootLayout;
    public Context context;
    // Binding de vista
    public ListBinding binding;
    public PlanItemListAdapter adapter;
    public ColumnConfig columnConfig;
    public ColumnValue columnValue;

    ///////////////////////////////////////////
    //Atributos de instancia
    ///////////////////////////////////////////
    public Group group;
    /**
     * Stays null when the parent has no group, which makes onActivityResult ignore picked
     * positions.
     */
    public ArrayList<Tab> tabs = null;
    public Tab tab;
    public ArrayList<FormulaItem> pendingColumns;
    public ArrayList<FormulaItem> columns;
    public ArrayList<ColumnConfig> groupColumns = new ArrayList<ColumnConfig>();

    @Override
    public final void onStart() {
        //Inicialización del adaptador
        if (adapter == null) {
            // The adapter is created only once, so the parent's fxMode is read only at the first
            // onStart. Later starts reattach the same adapter over the same columns list.
            adapter = new PlanItemListAdapter(context, columns);
            adapter.displayMode = ((FormulaFxDialogFragment)self.getParentFragment()).fxMode;
        }

        ((ListView) binding.lvColumns).setAdapter(adapter);
        // Manejador de evento para clics de celda
        ((ListView) binding.lvColumns).setOnItemClickListener(onItemClickListener);

        super.onStart();
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        switch (i) {
            case 56:
                // Request code 56 is acted on only with RESULT_OK and extras. The itemPosition
                // extra must be a valid index into tabs.
                if (i2 == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
                    Bundle arguments = intent.getExtras();

                    if (arguments.containsKey("itemPosition")) {
                        int itemPos = arguments.getInt("itemPosition");

                        if (this.tabs != null) {
                            tab = this.tabs.get(itemPos);
                            EditText editText = (EditText)binding.editTabs;
                            editText.setText(tab.getTitle());

                            AsyncDataTask asyncOpenPlanner = new AsyncDataTask(self, tab);
                            asyncOpenPlanner.execute();
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        //Cargamos la configuración de columnas
        group = ((FormulaFxDialogFragment)self.getParentFragment()).group;

        if (group != null) {
            // A copy of the group's tab list in its original order, so positions read in
            // onActivityResult index this copy.
            this.tabs = new ArrayList<Tab>(group.getTabList());
            this.groupColumns = group.getColumnConfigList();
        }

        // Like the cast used for the group above and the one in onStart, this requires the parent
        // fragment to be a FormulaFxDialogFragment, or a ClassCastException is thrown.
        columnConfig = ((FormulaFxDialogFragment)self.getParentFragment()).columnConfig;
        columnValue = ((FormulaFxDialogFragment)self.getParentFragment()).columnValue;
        // Starts empty; onStart hands this same list instance to the adapter.
        columns = new ArrayList<FormulaItem>();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The application context is kept here, and matchesColumn later relies on it to reach
        // AppCommons.
        context = getActivity().getApplicationContext();
        //Obtenemos referencia a la vista.
        View inflate = layoutInflater.inflate(R.layout.pager_formula_fx_tabs, viewGroup, false);
        // i tracks the ID currently being checked, so the failure message below names the first
        // missing view. For example, a missing list view reports the resource name of lv_columns.
        int i = R.id.edit_tabs;

        EditText editText = (EditText) ViewBinder.findChildViewById(inflate, R.id.edit_tabs);
        if (editText != null) {
            RelativeLayout relativeLayout = (RelativeLayout) inflate;
            i = R.id.lv_columns;
            ListView listView = (ListView) ViewBinder.findChildViewById(inflate, R.id.lv_columns);
            if (listView != null) {
                i = R.id.txt_no_columns;
                TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findChildViewById(inflate, R.id.txt_no_columns);
                if (typefaceTextView != null) {
                    i = R.id.txt_select_all;
                    TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.findChildViewById(inflate, R.id.txt_select_all);
                    if (typefaceTextView2 != null) {
                        i = R.id.txt_select_column;
                        // The select-column label is only checked for presence and is not stored
                        // in the binding.
                        if (((TypefaceTextView) ViewBinder.findChildViewById(inflate, R.id.txt_select_column)) != null) {
                                this.binding = new ListBinding(relativeLayout, editText, listView, typefaceTextView, typefaceTextView2);

                                this.rootLayout = relativeLayout;
                                //inicialización de referencias
                                editText.setFocusable(false);
                                ((EditText) this.binding.editTabs).setOnClickListener(new ColumnPickerClickListener(self, (byte) 0));
                                if (group != null) {
                                    WindowUtils.applyGroupStyle(group, ((TypefaceTextView) this.binding.txtSelectAll));
                                }
                                ((TypefaceTextView) this.binding.txtSelectAll).setOnClickListener(new ColumnPickerClickListener(self, (byte) 1));

                                // A tab the fragment already holds takes priority. Only when none
                                // is set does the tab of the edited columnConfig become the
                                // initial tab.
                                Tab tab2 = tab;

                                if (tab2 == null) {
                                    ColumnConfig columnConfig2 = columnConfig;

                                    if (columnConfig2 != null) {
                                        tab = columnConfig2.getTab();
                                        tab2 = tab;
                                    }
                                }

                                // Without any tab, the text box stays empty and no data task
                                // starts.
                                if (tab2 != null) {
                                    ((EditText) binding.editTabs).setText(tab.getTitle());

                                    AsyncDataTask asyncOpenPlanner = new AsyncDataTask(self, tab2);
                                    asyncOpenPlanner.execute();
                                }

                                return this.rootLayout;
                        }
                    }
                }
            }
        }

        // Reached only when a required view is absent; the method then returns null instead of a
        // view.
        ErrorLog.fail("Missing required view with ID: " + inflate.getResources().getResourceName(i));
        return null;
    }

    /**
     * Método que retorna un booleano indicando si la configuración de columna pasada como parámetro coincide con la configuración de columna del columnConfig
     *
     * @param item configuración de columna a comprobar
     *
     * @return true si la configuración de columna coincide con la configuración de columna a sustituir
     */
    public final Boolean matchesColumn(ColumnConfig item) {
        // Without a columnValue, the item's column identity is compared with columnConfig. With
        // one, the item's value for that value's student group is compared through the app's DAO
        // session, which needs the context set in onCreateView.
        if (columnValue == null) {
            return item.isSameColumn(columnConfig);
        } else {
            return ColumnConfig.isSameValue(((AppCommons) context.getApplicationContext()).getDaoSession(), item.valueFor(this.columnValue.getStudentGroup()), this.columnValue);
        }
    }

    /**
     * Dispatcher mode 11 handles list row clicks; onStart attaches it to the list.
     */
    public final OnItemClickDispatcher onItemClickListener = new OnItemClickDispatcher(self, (byte)11);
}
