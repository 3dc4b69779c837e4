/*
 * Serves as one click listener for several unrelated dialogs. The kind byte picks the behaviour,
 * and the three untyped objects are cast to whatever that kind needs. Kind 0 forwards the neutral
 * button to the paste-as-link helper. Kind 1 opens a formula generator or formula editor for a
 * column value. Kind 2 either opens a group list for a mark type or saves and closes the mark type
 * dialog. Kind 3 pastes a planning section in one of two modes, and any other kind imports files
 * between two path strings. Results from opened dialogs come back through fragment result
 * listeners registered just before each dialog is shown.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkType;
import com.melsavik.model.PlanningSection;

import java.util.ArrayList;

/**
 * Every field is final and set by one of two constructors, so an instance keeps the kind and
 * objects it was built with.
 */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener {

    // Selects which dialog this listener serves; the three objects are interpreted per kind.
    public final byte kind;
    /**
     * Per kind: the Context (0), the ColumnValue (1), the current groups list (2), the
     * PlanningItemView (3) or the first path string (any other kind).
     */
    public final Object first;
    /**
     * Per kind: the ColumnConfig (0), the FragmentManager (1), the previous mark values list (2),
     * the PlanningSection (3) or the second path string (any other kind).
     */
    public final Object second;
    /**
     * Per kind: the ColumnCallback (0), a ViewActionListener whose presenter is used (1), the
     * MarkTypeDialogFragment (2), the PlanningSectionView (3) or the SettingsFragment (any other
     * kind).
     */
    public final Object third;


    /**
     * Always builds kind 0, where first is the Context, second the ColumnConfig and third the
     * ColumnCallback of the column menu's paste as link (the category question's buttons).
     */
    public DialogClickHandler2(Context c, ColumnConfig cc, ColumnCallback callback) {
        this.kind = 0;
        this.first = c;
        this.second = cc;
        this.third = callback;
    }

     /**
      * The arguments come in the order third, first, second, then kind, which differs from the
      * field order, so callers must pass the objects in that order; kind 0 here behaves like the
      * typed constructor.
      */
     public DialogClickHandler2(Object third, Object first, Object second,byte kind) {
         this.kind = kind;
         this.third = third;
         this.first = first;
         this.second = second;
     }

     @Override
    public final void onClick(DialogInterface dialog, int buttonId) {
         // Each branch casts its objects without checks, so a kind paired with objects of the
         // wrong types throws ClassCastException on the first click.
         switch (kind) {
             case 0:
                 // Only the neutral button acts here; positive and negative clicks do nothing in
                 // this handler.
                 if (buttonId == DialogInterface.BUTTON_NEUTRAL) {
                     android.content.Context c = (Context) first;
                     com.melsavik.model.ColumnConfig cc = (ColumnConfig) second;
                     ColumnCallback callback = (ColumnCallback) third;
                     DialogUtils.sendPasteAsLinkResult(c, cc, callback, false);
                 }
                 break;
             case 1:
                 // The presenter supplies the host used as lifecycle owner for the result
                 // listeners, and it also handles the refresh and highlight calls below.
                 TabPresenter tabGroup1 = ((ViewActionListener) third).presenter;
                 androidx.fragment.app.FragmentManager fragTransaction2 = (androidx.fragment.app.FragmentManager) second;
                 ColumnValue columnValue2 = (ColumnValue) first;
                 // Stays null when the value has no formula or its type is not one of 10 to 16. In
                 // that case a result listener is still registered, but no editor is shown.
                 FormulaFxDialogFragment f1 = null;
                 // Any button other than positive and negative, such as neutral, does nothing for
                 // this kind.
                 switch (buttonId) {
                     // Positive edits only the column's formula: the ColumnValue is passed as null
                     // and the formula is read from the ColumnConfig.
                     case DialogInterface.BUTTON_POSITIVE:
                         // Type 1 goes to the formula generator; every other type is routed to the
                         // FormulaFx editor branches below.
                         if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 1) {
                             BaseDialogFragment generator = FormulaGeneratorDlgFragment.newInstance(columnValue2.getColumnConfig());
                             // Registering a listener for a key replaces any earlier one for that
                             // key on this manager. Results are delivered while the host is at
                             // least started, and a DialogHolder wrapping this handler receives
                             // them.
                             fragTransaction2.setFragmentResultListener("RequestKeyFormulaGenerator", tabGroup1.host, new DialogHolder(this));
                             generator.showSafely(fragTransaction2);
                         } else {
                             // Maps the formula type to the editor mode passed as the fourth
                             // argument: 10 to 0, 11 to 2, 14 to 3, 13 to 5, 12 to 4, 16 to 9 and
                             // 15 to 8. For example, a type 14 formula opens the editor in mode 3.
                             if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 10) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 0, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 11) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 2, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 14) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 3, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 13) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 5, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 12) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 4, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 16) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 9, columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 15) {
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), null, 8, columnValue2.getColumnConfig().getFormula());
                             }
                             fragTransaction2.setFragmentResultListener("RequestKeyFormulaFx", tabGroup1.host, new DialogHolder(this));
                             if (f1 != null) {
                                 f1.showSafely(fragTransaction2);
                             }
                         }
                         break;
                     // Negative first refreshes the presenter's column values and then edits this
                     // specific value, passing the ColumnValue itself instead of null.
                     case DialogInterface.BUTTON_NEGATIVE:
                         tabGroup1.refreshColumnValues();
                         // The value is highlighted only when its student group is active.
                         if (columnValue2.getStudentGroup().isActive()) {
                             tabGroup1.highlightColumnValue(columnValue2);
                         }
                         if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 1) {

                             FormulaGeneratorDlgFragment generator = FormulaGeneratorDlgFragment.newInstance(columnValue2.getColumnConfig(), columnValue2);
                             // Generator results here go to a FormulaResultListener with selector
                             // 0 instead of the DialogHolder the positive button uses, while a
                             // DialogHolder is kept on the generator itself.
                             fragTransaction2.setFragmentResultListener("RequestKeyFormulaGenerator", tabGroup1.host, new FormulaResultListener(this, (byte) 0));
                             generator.self.dialogHolder = new DialogHolder(this);

                             generator.showSafely(fragTransaction2);

                         } else {

                             if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 10) {

                                 // The value's own formula takes precedence, and the column's
                                 // formula is used only when the value's formula is null. The
                                 // type-to-mode mapping is the same as in the positive branch.
                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 0, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());
                                 f1.self.dismissListener = new DialogHolder(this);

                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 11) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 2, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());

                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 14) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 3, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());

                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 13) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 5, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());

                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 12) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 4, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 16) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 9, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());
                             } else if (WindowUtils.hasFormula(columnValue2) && WindowUtils.getFormulaType(columnValue2) == 15) {

                                 f1 = FormulaFxDialogFragment.newInstance(WindowUtils.getFormulaTitle(columnValue2), columnValue2.getColumnConfig(), columnValue2, 8, (columnValue2.getFormula() != null) ? columnValue2.getFormula() : columnValue2.getColumnConfig().getFormula());
                             }
                             // Selector 1 tells FormulaFx results apart from the generator's
                             // selector 0.
                             fragTransaction2.setFragmentResultListener("RequestKeyFormulaFx", tabGroup1.host, new FormulaResultListener(this, (byte) 1));
                             if (f1 != null) {
                                 // The dismiss listener is attached just before showing, so every
                                 // editor this branch opens reports its dismissal to a
                                 // DialogHolder.
                                 f1.self.dismissListener = new DialogHolder(this);
                                 f1.showSafely(fragTransaction2);

                             }
                         }
                         break;
                 }
                 break;
             case 2:
                 // The dialog supplies the mark type and is also the fragment whose parent manager
                 // and lifecycle are used below.
                 MarkTypeDialogFragment dialog1 = (MarkTypeDialogFragment) third;
                 // Positive opens a group list seeded with the mark type, the current groups and
                 // the previous values, each stored as a Serializable argument, so the list items
                 // must be serializable.
                 if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                     MarkType markType = dialog1.markType;
                     ArrayList currentGroups = (ArrayList) first;
                     ArrayList previousMarkValues = (ArrayList) second;
                     GroupListFragment fragmentGroupList = new GroupListFragment();
                     Bundle args = new Bundle();
                     args.putSerializable("MarkType", markType);
                     args.putSerializable("CurrentGroups", currentGroups);
                     args.putSerializable("MarkTypeValues", previousMarkValues);
                     fragmentGroupList.setArguments(args);
                     androidx.fragment.app.FragmentManager fragmentTransaction = dialog1.getParentFragmentManager();
                     // Updated values come back under this key to a CallbackAdapter with selector
                     // 24, bound to the mark type dialog's lifecycle.
                     fragmentTransaction.setFragmentResultListener("RequestKeyMarkTypeUpdateValues", dialog1.self, new CallbackAdapter(this, (byte)24));

                     fragmentGroupList.showSafely(fragmentTransaction);
                 } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                     // Negative saves the dialog's values, then reports RESULT_OK under the mark
                     // type key to the parent manager, and dismisses last.
                     dialog1.saveValues();
                     Bundle result = new Bundle();
                     result.putInt("ResultCode", Activity.RESULT_OK);
                     dialog1.getParentFragmentManager().setFragmentResult("RequestKeyMarkType", result);
                     dialog1.dismiss();
                 }
                 break;
             case 3:
                 // Positive and negative both paste the section at the item view and differ only
                 // in the flag passed (true or false); other buttons do nothing.
                 PlanningSection section = (PlanningSection) second;
                 PlanningItemView itemView = (PlanningItemView) first;
                 PlanningSectionView sectionView = (PlanningSectionView) third;
                 if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                     sectionView.pasteSection(itemView, section, true);
                 } else if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                     sectionView.pasteSection(itemView, section, false);
                 }
                 break;
             default:
                 // Reached by any kind byte outside 0 to 3, negative values included, and acts on
                 // the positive button only.
                 if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                     SettingsFragment settingsFragment = (SettingsFragment) third;
                     // Moves the files from the first path to the second (as DialogClickHandler 4,
                     // the settings' storage change), with the settings fragment's context.
                     CollectionUtils.importFilesFromDirectory(settingsFragment.context, (String) first, (String) second);
                 }

         }
    }
}
