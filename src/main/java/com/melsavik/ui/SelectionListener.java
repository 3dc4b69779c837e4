/*
 * One spinner listener class serving four screens; kind decides the type of target and what extra
 * holds. Kind 0 drives a column config dialog's rounding controls from a list of labels. Kinds 1
 * and 2 look up the picked label in the fragment's options map and store the result in a field.
 * Any other kind handles a field-mapping spinner in an Excel column mapper, where the spinner's
 * tag remembers the field that spinner currently holds. onNothingSelected does nothing for any
 * kind.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.melsavik.additio.R;

import java.util.ArrayList;

/**
 * Handles item selection for the spinners of several screens, chosen by {@code kind}.
 */
public final class SelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Cast to the dialog or fragment type that kind selects.
     */
    public final Object target;

    /**
     * A list of labels for kinds 0 to 2, or a Spinner for any other kind.
     */
    public final Object extra;

    public final byte kind;

    public SelectionListener(final Object target, final Object extra, final byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    private void onNothingSelectedForColumnConfig(final AdapterView<?> parent) {}

    private void onNothingSelectedForSessions(final AdapterView<?> parent) {}

    private void onNothingSelectedForStructure(final AdapterView<?> parent) {}

    private void onNothingSelectedForExcelColumns(final AdapterView<?> parent) {}

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case (0) : {
                final ColumnConfigDialog dlg = (ColumnConfigDialog) this.target;
                // The rounding mode spinner: a mode other than 0 ("none") shows the "use the
                // formula's rounded value" option, checked when the mode differs from the stored
                // one; the status line shows the mode's label.
                final ColumnConfigLayoutBinding binding = dlg.binding;
                // Position indexes this list, so it must hold the spinner's labels in the same
                // order.
                final ArrayList<String> strings = (ArrayList<String>) this.extra;
                if (position != 0) {
                    binding.txtUseFormulaRoundedValue.setVisibility(View.VISIBLE);
                    dlg.binding.rlUseFormulaRoundedValue.setVisibility(View.VISIBLE);
                    // The stored mode is compared with the position as a boxed Integer; a null
                    // stored mode also checks the box.
                    if (dlg.columnConfig.getRoundingMode() == null || !dlg.columnConfig.getRoundingMode().equals(position)) {
                        dlg.binding.cbUseFormulaRoundedValue.setChecked(true);
                    }
                } else {
                    binding.txtUseFormulaRoundedValue.setVisibility(View.GONE);
                    dlg.binding.rlUseFormulaRoundedValue.setVisibility(View.GONE);
                }
                // Runs for every position, including 0.
                dlg.binding.tvRoundingStatus.setText(strings.get(position));
                break;
            }
            case (1) : {
                final ImportStructureSessionsFragment frag = (ImportStructureSessionsFragment) this.target;
                // The label at the picked position is the key into optionsMap.
                frag.pendingPosition = (Integer) frag.optionsMap.get(((ArrayList<String>) this.extra).get(position));
                break;
            }
            case (2) : {
                final ImportStructureFragment frag = (ImportStructureFragment) this.target;
                // Same lookup as kind 1, into importOptions, stored as the tab mode.
                frag.tabMode = (Integer) frag.importOptions.get(((ArrayList<String>) this.extra).get(position));
                break;
            }
            default: {
                final ExcelColumnMapperFragment frag = (ExcelColumnMapperFragment) this.target;
                // Reacts only when the spinner in extra is the fragment's spinnerTemplate.
                if (frag.spinnerTemplate == (Spinner) this.extra) {
                    final String STUDENTS_IMPORTER_OMIT = frag
                        .context.getString(R.string.student_importer_excel_step3_default_field);
                    // Picking the omit entry releases the field held in the tag, if any, and
                    // clears the tag.
                    if (STUDENTS_IMPORTER_OMIT.equals(((Spinner) this.extra).getSelectedItem())) {
                        if (((Spinner) this.extra).getTag() != null) {
                            final String tagValue = (String) ((Spinner) this.extra).getTag();
                            ((Spinner) this.extra).setTag(null);
                            frag.selectField(((Spinner) this.extra), tagValue);
                        }
                    } else {
                        // No tag means nothing is held yet: the new value is stored as the tag and
                        // passed to deselectField.
                        if (((Spinner) this.extra).getTag() == null) {
                            final String currentValue = (String) ((Spinner) this.extra)
                                .getAdapter().getItem(position);
                            ((Spinner) this.extra).setTag(currentValue);
                            frag.deselectField(((Spinner) this.extra), currentValue);
                        } else {
                            // Switching fields: the old tag value goes to selectField before the
                            // new value goes to deselectField. With tag "Name" and "Email" picked,
                            // selectField gets "Name", deselectField gets "Email", and the tag
                            // becomes "Email".
                            final String currentValue = (String) ((Spinner) this.extra)
                                .getAdapter().getItem(position);
                            frag.selectField(((Spinner) this.extra),
                                (String) ((Spinner) this.extra).getTag());
                            frag.deselectField(((Spinner) this.extra), currentValue);
                            ((Spinner) this.extra).setTag(currentValue);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
        // Every case falls through to an empty default, so nothing happens for any kind.
        switch (this.kind) {
            case (0) :
            case (1) :
            case (2) :
            case (3) :
            default:
        }
    }
}
