/*
 * Edits one mark type in a dialog and saves it. onCreate takes the MarkType from the fragment
 * arguments, onCreateView binds the layout and fills the form from it, and onStart loads the
 * stored values into a list that one adapter shares with both swipe lists. Pickers opened from the
 * dialog report back through onActivityResult, which updates the default selection, row icons, the
 * folder or the color ranges in the database. save first copies the list rows into values. It then
 * checks the form against the stored mark type with hasUnsavedChanges and hasValuesToSave,
 * validates, writes the mark type, and passes the rows to saveValues; it returns 0 or a negative
 * code. confirmClose closes at once when nothing differs and otherwise asks before discarding.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColorRange;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The form's working state sits in public fields, not in method arguments: markType, folder,
 * values and the two selection fields. The listener and handler objects built in onCreateView and
 * onStart receive self.
 */
public class MarkTypeDialogFragment extends BaseDialogFragment {
    /**
     * Fragment result key under which a bundle with ResultCode set to RESULT_OK is posted before
     * dismissing, both from the branch that saves values in onActivityResult and from
     * confirmClose.
     */
    private static final String REQUEST_MARK_TYPE_DIALOG = "RequestKeyMarkType";
    /**
     * Reference to this fragment that is handed to the listener, adapter and dialog-builder
     * objects the fragment creates.
     */
    public final MarkTypeDialogFragment self = this;
    public MarkTypeBinding binding;
    public MarkType markType;
    /**
     * Folder chosen in the dialog, which can differ from the mark type's folder until save copies
     * it across; null means no folder, and the label then shows the "none" string.
     */
    public Folder folder;
    /**
     * Working list of MarkTypeValue rows. The adapter set up in onStart holds this same list, and
     * the order of its entries becomes each row's position in saveValues.
     */
    public ArrayList values;
    /**
     * Default value for the numeric type (typeCode 1), shown in txtDefaultNumericValue; null means
     * no default.
     */
    public Double selectedNumericValue;
    /**
     * Index into values of the default row for the picker (3) and icon (4) types; null means no
     * default. hasUnsavedChanges treats an index at or past values.size() as no default.
     */
    public Integer selectedValueIndex;
    /**
     * Type currently being edited; save stores it with setType and uses it to pick which fields to
     * write. Starts at 1, the numeric type.
     */
    public byte typeCode = 1;
    /**
     * Type of the stored mark type, set from markType.getType() in onCreateView; hasUnsavedChanges
     * compares it with typeCode to detect a type change.
     */
    public int typeIndex = 1;
    /**
     * True when the dialog opened without a stored mark type; confirmClose uses it to remove a
     * mark type that was inserted during this session.
     */
    public Boolean isNewMarkType;
    public MarkRangeAdapter valueAdapter;
    public Context context;
    /**
     * DAO for mark types, taken from the application's DaoSession in onCreateView; save inserts or
     * updates through it.
     */
    public MarkTypeDao markTypeDao;
    public Boolean hasDeletedValues;
    public int valueCount;
    public Boolean hasReordered;
    /**
     * One swipe listener, attached to both the picker list and the icon list in onStart.
     */
    public final DefaultSwipeListener swipeListener = new DefaultSwipeListener((byte) 3);

    /**
     * Sets the Boolean flags to false so they are never null when read.
     */
    public MarkTypeDialogFragment() {
        isNewMarkType = false;
        hasDeletedValues = false;
        hasReordered = false;
    }

    /**
     * Valida el rango numerico (min, max y salto). Devuelve 0 si es valido,
     * o un codigo de error negativo:
     * -3: min >= max o salto invalido (0, negativo, >= span)
     * -9: demasiados pasos (span / salto > 500)
     */
    public static int validateRange(double minValue, double maxValue, double interval) {
        // Worked cases: min 0, max 10, interval 2 gives span 10 and 5 steps, so the result is 0.
        // Interval 10 is not below the span, so -3. Interval 0.01 gives about 1000 steps, so -9.
        double span = maxValue - minValue;
        if (maxValue <= minValue || interval <= 0 || interval >= span) {
            return -3;
        }
        // The step check runs only once interval is known to be positive and below span, so the
        // division can never be by zero.
        if (span / interval > 500) {
            return -9;
        }
        return 0;
    }

    /**
     * Compara el estado actual del dialogo con el markType guardado.
     * Para cada campo compara valor + null-safety (un campo null en el markType
     * se compara contra string vacio en el binding).
     */
    public final boolean hasUnsavedChanges() {
        // Every branch below can only set this to true and never resets it, so the result is true
        // as soon as any single check finds a difference.
        boolean hasChanges = false;

        // Both halves together amount to typeCode != typeIndex. For example, a stored picker
        // (typeIndex 3) that the user switches to numeric (typeCode 1) counts as changed.
        if ((typeCode == 1 && typeIndex != 1) || (typeCode != 1 && typeCode != typeIndex)) {
            // typeCode vs typeIndex
            hasChanges = true;
        } else if (markType.getName() == null
                ? !binding.editTitle.getTextString().isEmpty()
                : !markType.getName().equals(binding.editTitle.getTextString())) {
            // Nombre
            hasChanges = true;
        } else if (markType.getFolderId() == null
                ? folder != null
                : (folder == null || !markType.getFolder().equals(folder))) {
            // Carpeta
            hasChanges = true;
        }

        // Adds the checks for the fields that belong to the type currently chosen; fields of other
        // types are ignored even if they hold text.
        switch (typeCode) {
            case 1:
                // Compares the min, max and step fields as text against the stored values formatted
                // the same way they are shown, so an untouched field does not count as a change.
                Format numberFormat = new DecimalFormat("0.##");
                // Example: a stored minimum of 10.0 formats as "10" and matches a field showing
                // "10". A field changed to "10.0" no longer matches and counts as a change.
                if (hasChanges
                        || (markType.getDefaultNumericValue() == null
                        ? selectedNumericValue != null
                        : !markType.getDefaultNumericValue().equals(selectedNumericValue))
                        || (markType.getMinValue() == null
                        ? !binding.editMinValue.getTextString().isEmpty()
                        : !numberFormat.format(markType.getMinValue()).equals(binding.editMinValue.getTextString()))
                        || (markType.getMaxValue() == null
                        ? !binding.editMaxValue.getTextString().isEmpty()
                        : !numberFormat.format(markType.getMaxValue()).equals(binding.editMaxValue.getTextString()))
                        || (markType.getNumericInterval() == null
                        ? !binding.editInterval.getTextString().isEmpty()
                        : !numberFormat.format(markType.getNumericInterval()).equals(binding.editInterval.getTextString()))) {
                    hasChanges = true;
                }
                break;
            case 2:
                // A stored null default matches only an empty text field; otherwise the stored
                // default and the field text must be exactly equal.
                if (markType.getDefaultValue() == null
                        ? !binding.editOpentextDefault.getTextString().isEmpty()
                        : !markType.getDefaultValue().equals(binding.editOpentextDefault.getTextString())) {
                    hasChanges = true;
                }
                break;
            case 3:
            case 4:
                // The default row is compared through two parts: its title for pickers or its icon
                // name for icons, and its numeric value. Both parts are null when there is no
                // usable selection.
                String newValueTitle = null;
                Double newMarkValue;
                if (values.isEmpty() || selectedValueIndex == null
                        || selectedValueIndex >= values.size()) {
                    newValueTitle = null;
                    newMarkValue = null;
                } else {
                    newValueTitle = typeCode == 3
                            ? ((MarkTypeValue) values.get(selectedValueIndex)).getTitle()
                            : ((MarkTypeValue) values.get(selectedValueIndex)).getIcon();
                    newMarkValue = ((MarkTypeValue) values.get(selectedValueIndex)).getNumericValue();
                }
                if (!hasChanges
                        && (markType.getDefaultValue() == null ? newValueTitle != null : !markType.getDefaultValue().equals(newValueTitle))
                        || (markType.getDefaultNumericValue() == null ? newMarkValue != null : !markType.getDefaultNumericValue().equals(newMarkValue))) {
                    hasChanges = true;
                }
                break;
            case 5:
                // For the open numeric type the default is compared twice, once as text and once
                // as a parsed number. The maximum is compared as a number, so a field showing
                // "10.0" equals a stored 10.0.
                if (!hasChanges
                        && (markType.getDefaultValue() == null
                        ? !binding.editOpennumericDefault.getTextString().isEmpty()
                        : !markType.getDefaultValue().equals(binding.editOpennumericDefault.getTextString()))
                        || (markType.getDefaultNumericValue() == null
                        ? !binding.editOpennumericDefault.getTextString().isEmpty()
                        : !markType.getDefaultNumericValue().equals(DialogUtils.parseDoubleOrNull(!StringUtils.isEmpty(binding.editOpennumericDefault) ? binding.editOpennumericDefault.getText().toString() : null)))
                        || (markType.getMaxValue() == null
                        ? !binding.editOpennumericMaxValue.getTextString().isEmpty()
                        : !markType.getMaxValue().equals(DialogUtils.parseDoubleOrNull(!StringUtils.isEmpty(binding.editOpennumericMaxValue) ? binding.editOpennumericMaxValue.getText().toString() : null)))) {
                    hasChanges = true;
                }
                break;
            default:
                break;
        }
        return hasChanges;
    }

    /**
     * Runs each time the dialog becomes visible, but the value list and adapter are set up only on
     * the first run, when valueAdapter is still null.
     */
    @Override
    public final void onStart() {
        // A saved mark type loads its values from the database the first time the dialog starts,
        // which replaces any list built in onCreateView.
        if (valueAdapter == null && markType.getId() != null) {
            // The list cache is reset before reading so that values reflects the stored rows. The
            // list heights are then sized to the number of rows just loaded.
            markType.resetMarkTypeValueList();
            values = new ArrayList<>();
            values = markType.getMarkTypeValues();
            adjustListHeight(binding.lvPickerValues);
            adjustListHeight(binding.lvPickerIcons);
        } else if (valueAdapter == null) {
            // A mark type that is not yet stored starts with an empty list of values.
            values = new ArrayList<>();
        }
        // The adapter is created only once and holds the list it was given, so values is only
        // replaced before the adapter exists.
        if (valueAdapter == null) {
            valueAdapter = new MarkRangeAdapter(context, values, new DragHost(self, (byte) 12), new CallbackListener(self, (byte) 29));
            valueAdapter.colorOrFlag = markType;
            // Both lists get the same adapter and swipe listener. A row changed through one list
            // therefore shows in the other, and both read from values.
            binding.lvPickerValues.setSwipeListViewListener(swipeListener);
            binding.lvPickerValues.setAdapter(valueAdapter);
            binding.lvPickerIcons.setSwipeListViewListener(swipeListener);
            binding.lvPickerIcons.setAdapter(valueAdapter);
        }

        // The superclass onStart is called only after the adapter is in place.
        super.onStart();
    }

    // Método para verificar si hay valores para guardar
    public final boolean hasValuesToSave() {
        // Clears the cached list and compares values with the stored rows via listsEqual. A null
        // values or markType, or any exception during the comparison, is reported as nothing to
        // save.
        if (values != null && markType != null) {
            boolean valuesEqual;
            try {
                markType.resetMarkTypeValueList();
                // Compara los valores actuales en markType con los nuevos en values
                valuesEqual = AdditioSuperClass.listsEqual(values, markType.getMarkTypeValueList());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return !valuesEqual;
        } else {
            return false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch handles one request code and reads its own extras; a missing extra leaves
        // the dialog unchanged.
        switch (requestCode) {
            case 22:
                if (resultCode == Activity.RESULT_OK) {

                    // Both IconIndex and RowIndex must be present. IconName may be absent, in
                    // which case the row's icon is set to null.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("IconIndex") && data.getExtras().containsKey("RowIndex")) {
                        Integer rowIndex = (Integer) data.getExtras().get("RowIndex");
                        Integer iconIndex = (Integer) data.getExtras().get("IconIndex");
                        String iconName = (String) data.getExtras().get("IconName");
                        if (iconIndex != null) {
                             // A RowIndex inside the bounds of values means a single row's icon
                             // was edited; otherwise the result chooses the default icon.
                             if (rowIndex != null && values.size() > rowIndex) {
                                 ((MarkTypeValue) values.get(rowIndex)).setIcon(iconName);
                                 valueAdapter.notifyDataSetChanged();
                             } else {
                                 // The icon index refers to the filtered list, not to values, so
                                 // it is resolved there and mapped back to its position in values.
                                 ArrayList filteredValues = new ArrayList<>(com.google.common.collect.Collections2.filter(values, new FolderFilterComparator((byte) 24)));
                                 selectedValueIndex = values.indexOf(filteredValues.get(iconIndex));
                                 int iconResource = context.getResources().getIdentifier((((MarkTypeValue) filteredValues.get(iconIndex)).getIcon()), "drawable", context.getPackageName());
                                 // getIdentifier returns 0 when no drawable has that name, and
                                 // then the hint text is shown instead of an image.
                                 if (iconResource > 0) {
                                     binding.ivDefaultIcon.setVisibility(View.VISIBLE);
                                     binding.txtIconHint.setVisibility(View.GONE);
                                     binding.ivDefaultIcon.setImageDrawable(context.getDrawable(iconResource));
                                 } else {
                                     binding.ivDefaultIcon.setVisibility(View.GONE);
                                     binding.txtIconHint.setVisibility(View.VISIBLE);
                                 }
                            }
                        } else {
                             // A null IconIndex clears the default icon. When a row is given, that
                             // row's icon becomes the empty string, which save later rejects with
                             // -7.
                             selectedValueIndex = null;
                             binding.ivDefaultIcon.setVisibility(View.GONE);
                             binding.txtIconHint.setVisibility(View.VISIBLE);
                             if (rowIndex != null && values.size() > rowIndex) {
                                 ((MarkTypeValue) values.get(rowIndex)).setIcon("");
                                 valueAdapter.notifyDataSetChanged();
                             }
                            
                        }
                    }
                }
                break;
            case 18:
                // Sets or clears the default value. Numeric types store the number itself, while
                // pickers store the row index from the MarkTypeIndex extra.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("MarkTypeValue")) {
                    MarkTypeValue markTypeValue = (MarkTypeValue) data.getExtras().get("MarkTypeValue");
                    Format formatter = new DecimalFormat("0.##");
                    if (markTypeValue != null) {
                        if (typeCode == 1) {
                            // DecimalFormat "0.##" keeps at most two decimals: 7.5 shows "7.5",
                            // 8.0 shows "8" and 6.666 shows "6.67".
                            binding.txtDefaultNumericValue.setText("" + formatter.format(markTypeValue.getNumericValue()));
                            selectedNumericValue = markTypeValue.getNumericValue();
                        } else {
                            // Pickers show the row as "title - value", for example "Good - 7.5".
                            binding.txtDefaultValue.setText(markTypeValue.getTitle() + " - " + formatter.format(markTypeValue.getNumericValue()));
                            selectedValueIndex = (Integer) data.getExtras().get("MarkTypeIndex");
                        }
                    } else {
                        // A null MarkTypeValue clears the default for the current type and empties
                        // its label.
                        if (typeCode == 1) {
                            selectedNumericValue = null;
                            binding.txtDefaultNumericValue.setText("");
                        } else {
                            selectedValueIndex = null;
                            binding.txtDefaultValue.setText("");
                        }
                    }
                }
                break;
            case 49:
                // Writes the edited color ranges straight to the database. The list in the result
                // is taken as the complete new set for this mark type.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("ColorRangeList")) {
                    ArrayList newColorRangeList = (ArrayList) data.getExtras().getSerializable("ColorRangeList");
                    MarkType type = markType;

                    DaoSession daoSession = ((AppCommons) context).getDaoSession();

                    type.resetColorRangeList();

                    // Snapshot of the ranges stored before this result is applied; the deletion
                    // pass below compares against it.
                    List colorRangeOrig = type.getColorRangeList();

                    int countNewColorRange = 0;

                    for (Object o : newColorRangeList) {
                        ColorRange colorRange = (ColorRange) o;
                        // A range with an id is already stored. Its stored copy is loaded, every
                        // editable field is copied onto it, and it is updated.
                        if (colorRange.getId() != null) {
                            ColorRange colorRangeUpdate = (ColorRange) daoSession.getColorRangeDao().load(colorRange.getId());
                            colorRangeUpdate.setColor(colorRange.getColor());
                            colorRangeUpdate.setFromValue(colorRange.getFromValue());
                            colorRangeUpdate.setToValue(colorRange.getToValue());
                            colorRangeUpdate.setFromIncluded(colorRange.getFromIncluded());
                            colorRangeUpdate.setToIncluded(colorRange.getToIncluded());
                            colorRangeUpdate.setIsBackgroundColor(colorRange.getIsBackgroundColor());
                            daoSession.getColorRangeDao().update(colorRangeUpdate);
                        } else {
                            // A range without an id is new. It is linked to the mark type and
                            // inserted with a position after the highest one currently stored.
                            countNewColorRange++;
                            colorRange.setMarkType(type);
                            type.resetColorRangeList();
                           
                            // Starting from -1 makes the first range get position 0. With stored
                            // positions 0, 1 and 4, a new range gets position 5.
                            Integer maxColorRangeId = -1;
                            for (ColorRange cr: (List<ColorRange>) type.getColorRangeList()) {
                                if (cr.getPosition() > maxColorRangeId) {
                                    maxColorRangeId = cr.getPosition();
                                }
                            }
                            maxColorRangeId++;
                            colorRange.setPosition(maxColorRangeId);
                            daoSession.getColorRangeDao().insert(colorRange);
                        }
                    }

                    // The deletion pass runs only when the count changed or new ranges were added.
                    // Example: stored {A, B}, result {A, new C} has equal sizes but one new range,
                    // so the pass runs and deletes B.
                    if (colorRangeOrig.size() != newColorRangeList.size() || countNewColorRange != 0) {
                        for (Object o : colorRangeOrig) {
                            ColorRange colorRangeOrigin = ((ColorRange) o);
                            boolean isNewColorRange = false;
                            for (Object aNewColorRangeList : newColorRangeList) {
                                ColorRange newColorRangeItem = (ColorRange) aNewColorRangeList;
                                // An original range survives only if some range in the result
                                // carries the same id.
                                if (newColorRangeItem.getId() != null && newColorRangeItem.getId().equals(colorRangeOrigin.getId())) {
                                    isNewColorRange = true;
                                    break;
                                }
                            }
                            if (!isNewColorRange) {
                                daoSession.getColorRangeDao().delete(colorRangeOrigin);
                            }
                        }
                    }
                    type.resetColorRangeList();
                }

                break;
            // This branch ignores resultCode. It always stores the values, posts RESULT_OK under
            // the request key and closes the dialog.
            case 106: {
                saveValues();
                Bundle bundle = new Bundle();
                bundle.putInt("ResultCode", Activity.RESULT_OK);
                getParentFragmentManager().setFragmentResult(REQUEST_MARK_TYPE_DIALOG, bundle);
                dismiss();
                break;
            }
            case 147:
                // The folder changes only on RESULT_OK with a Folder extra; a null folder in the
                // extras resets the label to "none".
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey("Folder")) {
                    folder = (Folder) data.getExtras().getSerializable("Folder");
                    if (folder != null) {
                        binding.txtFolderConfig.setText(folder.getName());
                    } else {
                        binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 on success or when nothing changed. The negative codes are: -1 empty title, -3 or
     * -9 from validateRange, -2 no values, -6 missing title, -7 empty icon, -4 or -5 duplicates,
     * and -8 when a confirmation dialog was shown instead of saving the values.
     */
    public final int save() {
        int returnValue = 0;

        // Sincronizar los datos de las listas con `values`
        syncValuesFromLists();

        // Nothing is written when neither the form fields nor the value list differ from what is
        // stored.
        if (hasUnsavedChanges() || hasValuesToSave()) {
            if (StringUtils.isEmpty(binding.editTitle)) {
                return -1;
            }

            // Writes the form fields onto markType and then inserts or updates it. A validation
            // failure returns before the database write.
            if (hasUnsavedChanges()) {
                markType.setName(binding.editTitle.getText().toString());
                markType.setType((int) typeCode);
                markType.setDeleted(Boolean.FALSE);
                markType.setDeletedAt(null);
                // Attendance mark types keep their synchronized flag unchanged.
                if (!markType.isAttendance()) {
                    markType.setSynchronized(false);
                }
                // When a stored mark type moves between folders, the old folder is marked updated
                // before the switch and the new folder after it, so both folders register the
                // change.
                if (markType.getId() != null && markType.getFolder() != null) {
                    markType.getFolder().markUpdated();
                }
                markType.setFolder(folder);
                if (folder != null) {
                    folder.markUpdated();
                }
                switch (typeCode) {
                    case 1:
                        double minVal = DialogUtils.parseDoubleOrNull(binding.editMinValue.getText().toString());
                        double maxVal = DialogUtils.parseDoubleOrNull(binding.editMaxValue.getText().toString());
                        double int2 = DialogUtils.parseDoubleOrNull(binding.editInterval.getText().toString());

                        // Validación del rango (min < max y salto válido) y límite de 500 pasos.
                        int rangeError = validateRange(minVal, maxVal, int2);
                        // On a range error the method returns at once, so the mark type itself is
                        // neither inserted nor updated.
                        if (rangeError != 0) {
                            return rangeError;
                        }

                        markType.setNumericMinValue(minVal);
                        markType.setNumericMaxValue(maxVal);
                        markType.setNumericInterval(int2);

                        markType.setDefaultNumericValue(selectedNumericValue);
                        break;
                    case 2:
                        markType.setDefaultValue(binding.editOpentextDefault.getText().toString());
                        break;
                    case 3:
                    case 4:
                        break;
                    case 5:
                        markType.setDefaultValue((!StringUtils.isEmpty(binding.editOpennumericDefault) ? binding.editOpennumericDefault.getText().toString() : null));
                        markType.setDefaultNumericValue(DialogUtils.parseDoubleOrNull(!StringUtils.isEmpty(binding.editOpennumericDefault) ? binding.editOpennumericDefault.getText().toString() : null));
                        markType.setNumericMaxValue(DialogUtils.parseDoubleOrNull(!StringUtils.isEmpty(binding.editOpennumericMaxValue) ? binding.editOpennumericMaxValue.getText().toString() : null));
                        break;
                }
                // Pickers and icons take their defaults from the selected row: the title for
                // pickers or the icon name for icons, together with the row's numeric value. With
                // no selection or no rows, both defaults are cleared.
                if (typeCode == 3 || typeCode == 4) {
                    if (values.isEmpty() || selectedValueIndex == null) {
                        markType.setDefaultNumericValue(null);
                        markType.setDefaultValue(null);
                    } else {
                        switch (typeCode) {
                            case 3:
                                markType.setDefaultNumericValue(((MarkTypeValue) values.get(selectedValueIndex)).getNumericValue());
                                markType.setDefaultValue(((MarkTypeValue) values.get(selectedValueIndex)).getTitle());
                                break;
                            case 4:
                                markType.setDefaultNumericValue(((MarkTypeValue) values.get(selectedValueIndex)).getNumericValue());
                                markType.setDefaultValue(((MarkTypeValue) values.get(selectedValueIndex)).getIcon());
                                break;
                        }
                    }
                }
                // A new mark type is placed after every stored one. If MarkType.getMaxPosition
                // reports 4 for all stored mark types, the new one gets position 5.
                if (markType.getId() == null) {
                    ArrayList<MarkType> arrayList = new ArrayList<>(markTypeDao.queryBuilder().build().list());
                    markType.setPosition(MarkType.getMaxPosition(arrayList) + 1);
                    markTypeDao.insert(markType);
                } else {
                    markTypeDao.update(markType);
                }
            }

            // This part runs even when only the value rows changed and the form fields are
            // unchanged.
            if (hasValuesToSave()) {
                // When only the rows changed, the mark type is still marked unsynchronized, unless
                // it is the attendance type, and updated.
                if (!hasUnsavedChanges() && !markType.isAttendance()) {
                    markType.setSynchronized(false);
                    markTypeDao.update(markType);
                }

                // An empty list is reported as -2. This does not stop the mark type fields written
                // above from being kept.
                if (values.isEmpty()) {
                    returnValue = -2;
                } else {

                    // empty?
                    for (Object value1 : values) {
                        MarkTypeValue valueItem = (MarkTypeValue) value1;
                        if (typeCode == 3) {
                            if (valueItem.getTitle() == null || valueItem.getTitle().isEmpty()) {
                                return -6;
                            }
                        } else {
                            if (valueItem.getIcon() != null && valueItem.getIcon().isEmpty()) {
                                return -7;
                            }
                            if (markType.isTitleRequired()) {
                                if (valueItem.getTitle() == null || valueItem.getTitle().isEmpty()) {
                                    return -6;
                                }
                            }
                        }
                    }
                    // duplicate?
                    int checkIfValuesAreUniqueResult = 0;
                    // Duplicates are compared in upper case with the default locale. Pickers check
                    // titles (-4) and icons check icon names (-5). Icon rows with a null icon are
                    // skipped.
                    if (values.size() >= 2) {
                        // Example: picker titles "Alto" and "alto" both become "ALTO", so the
                        // second add fails and the result is -4.
                        HashSet<String> seenValues = new HashSet<>();
                        for (int count = 0; count < values.size(); count++) {
                            MarkTypeValue valueItem = (MarkTypeValue) values.get(count);
                            if (typeCode == 3) {
                                if (valueItem.getTitle() != null
                                        && !seenValues.add(valueItem.getTitle().toUpperCase(Locale.getDefault()))) {
                                    checkIfValuesAreUniqueResult = -4;
                                    break;
                                }
                            } else if (typeCode == 4 && valueItem.getIcon() != null
                                    && !seenValues.add(valueItem.getIcon().toUpperCase(Locale.getDefault()))) {
                                checkIfValuesAreUniqueResult = -5;
                                break;
                            }
                        }
                    }
                    if (checkIfValuesAreUniqueResult < 0) {
                        return checkIfValuesAreUniqueResult;
                    }
                    // update existing scores if mark type value changes
                    ArrayList<MarkTypeValue> markTypeValuesChanged = new ArrayList<>();
                    ArrayList<MarkTypeValue> markTypeValues = markType.getMarkTypeValues();
                    // The selected default row, looked up before the loop so that it can replace a
                    // matched row that has the same title.
                    MarkTypeValue selectedMarkTypeValue = selectedValueIndex != null ?
                            (MarkTypeValue) values.get(selectedValueIndex) : null;
                    for (MarkTypeValue markTypeV : markTypeValues) {
                        // Takes the first row in values that MatchPredicate accepts for the stored
                        // value markTypeV.
                        Iterable matches = com.google.common.collect.Iterables.filter(values, new MatchPredicate(markTypeV, (byte) 5));
                        if (com.google.common.collect.Iterables.size(matches) > 0) {
                            Object first;
                            if ((Object) matches instanceof List) {
                                first = ((List) (Object) matches).get(0);
                            } else {
                                java.util.Iterator iterator = matches.iterator();
                                if (!iterator.hasNext()) {
                                    com.google.common.base.Preconditions.checkElementIndex(0, 0, "position");
                                    return 0;
                                }
                                first = iterator.next();
                            }
                            MarkTypeValue valueExisting = (MarkTypeValue) first;
                            // When the matched row and the selected default have the same non-null
                            // title, the selected row is used for the comparison.
                            if (selectedMarkTypeValue != null && valueExisting.getTitle() != null && selectedMarkTypeValue.getTitle() != null &&
                                    valueExisting.getTitle().equals(selectedMarkTypeValue.getTitle())
                            ) {
                                valueExisting = selectedMarkTypeValue;
                            }
                            // A row is recorded as changed when its getValue differs from the
                            // stored one.
                            if (!markTypeV.getValue().equals(valueExisting.getValue())) {
                                markTypeValuesChanged.add(valueExisting);
                            }
                        }
                    }

                    // Gathers the distinct groups whose tabs have column configs using this mark
                    // type; columns without a tab are skipped.
                    DaoSession daoSession = ((AppCommons) context).getDaoSession();
                    ArrayList<ColumnConfig> columnConfigs = ColumnConfig.getByMarkType(daoSession, markType);
                    ArrayList<Group> groups = new ArrayList<>();
                    Group group;
                    for (ColumnConfig columnConfig : columnConfigs) {
                        if (columnConfig.getTab() != null) {
                            group = columnConfig.getTab().getGroup();
                            if (group != null && !groups.contains(group)) {
                                groups.add(group);
                            }
                        }
                    }

                    // When changed values are used by at least one group, the user is asked first.
                    // The method returns -8 without calling saveValues, and the handler receives
                    // the groups and the changed rows.
                    if (!markTypeValuesChanged.isEmpty() && !groups.isEmpty()) {
                        DialogClickHandler2 dialogClickHandler = new DialogClickHandler2(self, groups, markTypeValuesChanged, (byte) 2);
                        AlertDialogBuilder builder = new AlertDialogBuilder(self, dialogClickHandler);
                        builder.showCustomDialog(getString(R.string.alert), getString(R.string.mark_type_editor_ask_to_update_values), getString(R.string.yes), getString(R.string.no));
                        return -8;
                    } else {
                        // With no changed values, or no groups using the mark type, the rows are
                        // stored right away.
                        saveValues();
                    }
                }
            }
        }
        // Reached only when every check passed; the value is 0 unless the list was empty, in which
        // case it is -2.
        return returnValue;
    }

    /**
     * Makes the stored rows match values. It deletes stored rows that are no longer listed,
     * renumbers every row by its list position, updates changed rows and inserts new ones.
     */
    public final void saveValues() {
        markType.resetMarkTypeValueList();

        AdditioBaseDao markTypeValueDao = ((AppCommons) context).getDaoSession().getMarkTypeValueDao();
        // A copy of the stored rows taken before any write, so that the deletions and comparisons
        // below use the state as it was.
        ArrayList<MarkTypeValue> oldMarkTypeValues = new ArrayList<>(markType.getMarkTypeValueList());
        // delete values that doesn't exist anymore
        outerDelete:
        for (MarkTypeValue existing : oldMarkTypeValues) {
            for (Object updated : values) {
                if (existing.getId().equals(((MarkTypeValue) updated).getId())) {
                    continue outerDelete;
                }
            }
            markTypeValueDao.delete(existing);
        }

        int index = 0;
        for (Object value1 : values) {
            MarkTypeValue valueItem = (MarkTypeValue) value1;
            valueItem.setPosition(index);
            valueItem.setMarkType(markType);
            if (valueItem.getId() != null) {
                MarkTypeValue matchValue = AdditioSuperClass.findById(oldMarkTypeValues, valueItem.getId());
                // A stored row is written only if it no longer equals its stored copy, after its
                // position and mark type have been set.
                if (!valueItem.equals(matchValue)) {
                    markTypeValueDao.update(valueItem);
                }
            } else {
                // Rows without an id are inserted as new records.
                markTypeValueDao.insert(valueItem);
            }
            index++;
        }
    }

    /**
     * Sincroniza los datos desde las listas visuales hacia `values`.
     */
    public final void syncValuesFromLists() {
        // For pickers (3) and icons (4), the title or icon and the numeric value of each list item
        // are copied into the row at the same index in values. Other types leave values untouched.
        for (int count = 0; count < values.size(); count++) {
            switch (typeCode) {
                case 3:
                    SwipeListView lvPickerValues = binding.lvPickerValues;
                    // The adapter must hold at least values.size() items, so this relies on
                    // onStart having set it on the list.
                    MarkTypeValue valueItem = (MarkTypeValue) lvPickerValues.getAdapter().getItem(count);
                      ((MarkTypeValue) values.get(count)).setName(valueItem.getTitle());
                      ((MarkTypeValue) values.get(count)).setNumericValue(valueItem.getNumericValue());
                    break;
                case 4:
                    SwipeListView lvPickerIcons = binding.lvPickerIcons;
                    MarkTypeValue valueIcon = (MarkTypeValue) lvPickerIcons.getAdapter().getItem(count);
                        ((MarkTypeValue) values.get(count)).setIcon(valueIcon.getIcon());
                        ((MarkTypeValue) values.get(count)).setNumericValue(valueIcon.getNumericValue());

                    break;
            }
        }
    }

    /**
     * Sets the list height to fit every row, up to a maximum, so the list does not scroll on its
     * own.
     */
    public final void adjustListHeight(ListView list) {

        int count = 0;
        if (values != null) {
            count = values.size();
        }

        int font = getResources().getDimensionPixelSize(R.dimen.marktypes_list_increment_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.marktypes_list_row_padding);
        // One row is the dimension value plus padding on both sides. With 40 px and 8 px padding,
        // a row is 56 px.
        int realSize = font + (padding * 2);
        ViewGroup.LayoutParams params = list.getLayoutParams();

        // With three 56 px rows and a 1 px divider, the height is 168 + 2 = 170 px, unless the
        // maximum dimension is smaller. With no rows, max(0, -1) keeps the divider term at 0.
        params.height = Math.min((realSize * count) + (list.getDividerHeight() * Math.max(0, (count - 1))),
                getResources().getDimensionPixelSize(R.dimen.marktypes_list_max_height));

        list.setLayoutParams(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setStyle is called with 0 and 0 before the arguments are read.
        super.onCreate(savedInstanceState);
        int size = 0;
        int theme = 0;
        setStyle(size, theme);
        Bundle extras = self.getArguments();
        if (extras != null) {
            if (extras.containsKey("MarkType")) {
                markType = (MarkType) self.getArguments().getSerializable("MarkType");
                // The folder is copied only from a stored mark type; a new one starts with no
                // folder.
                folder = markType.getId() == null ? null : markType.getFolder();
            }
        }
        // A dialog with no mark type, or with one not yet stored, counts as new for confirmClose.
        isNewMarkType = markType == null || markType.getId() == null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature must be requested before the content view is created, which is why it
        // comes before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.setBackgroundColor(0, getDialog().getWindow());
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(
                R.layout.dlgfragment_marktype, container, false);

        // When a required view is missing, bindViews reports it and this method returns no view.
        MarkTypeBinding viewBinding = bindViews(rootView);
        if (viewBinding == null) {
            return null;
        }
        binding = viewBinding;

        // The application context is cast to AppCommons to reach the DaoSession; onActivityResult
        // and save cast it the same way.
        context = getActivity().getApplicationContext();
        AppCommons appCommons = ((AppCommons) context);
        DaoSession daoSession = appCommons.getDaoSession();
        markTypeDao = daoSession.getMarkTypeDao();
        AppFlags.getInstance();
        final androidx.fragment.app.FragmentManager fm = getParentFragmentManager();

        // The range and open numeric default fields accept signed decimal numbers, matching what
        // parseDoubleOrNull reads in save.
        binding.editMinValue.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        binding.editMaxValue.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        binding.editInterval.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        binding.editOpennumericDefault.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        // The folder row is made visible only for mark types that are not the attendance type.
        if (!markType.isAttendance()) {
            binding.llFolder.setVisibility(View.VISIBLE);
        }
        binding.colorRangeConfig.setOnClickListener(new ButtonClickListener(self, fm, (byte) 2));
        binding.txtSave.setOnClickListener(new ActionClickListener2(self, (byte) 2, false));
        binding.txtCancel.setOnClickListener(new ActionClickListener2(self, (byte) 3, false));

        binding.txtDelete.setOnClickListener(new ActionClickListener2(self, (byte) 4, false));
        // A stored mark type gets the edit title. Delete is offered only when it is stored and is
        // not the attendance type.
        if (markType.getId() != null) {
            binding.txtTitle.setText(R.string.mark_type_mark_type_title);

            if (!markType.isAttendance()) {
                binding.txtDelete.setVisibility(View.VISIBLE);
            }
        }
        // Spinner order is number, text, open number, picker, icons. The switch below maps type
        // codes to positions: 1 to 0, 2 to 1, 5 to 2, 3 to 3 and 4 to 4.
        String[] types = {getString(R.string.mark_types_type_number), getString(R.string.text), getString(R.string.mark_types_type_open_number), getString(R.string.mark_types_type_picker), getString(R.string.mark_types_type_icons)};
        ArrayList<String> typesList = new ArrayList<>(Arrays.asList(types));
        DropdownAdapter adapter = new DropdownAdapter(getActivity(), typesList);
        binding.spinnerType.setAdapter(adapter);

        binding.spinnerType.setOnItemSelectedListener(new ItemSelectListener2(self, (byte) 3));
        binding.txtDefaultNumericValue.setOnClickListener(new ButtonClickListener(self, fm, (byte) 3));
        binding.ivEditValues.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY));
        binding.ivEditValues.setOnClickListener(new ActionClickListener2(self, (byte) 5));
        binding.ivAddValues.setOnClickListener(new ActionClickListener2(self, (byte) 6, false));
        binding.txtDefaultValue.setOnClickListener(new ButtonClickListener(self, fm, (byte) 4));
        binding.ivEditIcons.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY));
        binding.ivEditIcons.setOnClickListener(new ActionClickListener2(self, (byte) 0));
        binding.ivAddIcons.setOnClickListener(new ActionClickListener2(self, (byte) 1, false));
        binding.layoutDefaultIcon.setOnClickListener(new ButtonClickListener(self, fm, (byte) 0));
        // The form is filled from markType only when there is no saved instance state.
        if (savedInstanceState == null && markType != null) {
            Format formatter = new DecimalFormat("0.##");
            binding.editTitle.setText(markType.getName());
            if (markType.getType() != null) {
                typeIndex = markType.getType();
                switch (markType.getType()) {
                    case 1:
                        binding.spinnerType.setSelection(0);
                        // A missing min, max or interval shows "0". For a stored mark type whose
                        // value is null, hasUnsavedChanges then counts this as a change.
                        binding.editMinValue.setText(markType.getMinValue() != null ? formatter.format(markType.getMinValue()) : "0");
                        binding.editMaxValue.setText(markType.getMaxValue() != null ? formatter.format(markType.getMaxValue()) : "0");
                        binding.editInterval.setText(markType.getNumericInterval() != null ? formatter.format(markType.getNumericInterval()) : "0");

                        if (markType.getDefaultNumericValue() != null) {
                            binding.txtDefaultNumericValue.setText(formatter.format(markType.getDefaultNumericValue()));
                            selectedNumericValue = markType.getDefaultNumericValue();
                            // The value rows are read here only when a numeric default exists;
                            // onStart replaces values for stored mark types.
                            values = markType.getMarkTypeValues();

                        }
                        break;
                    case 2:
                        binding.spinnerType.setSelection(1);
                        if (markType.getDefaultValue() != null) {
                            binding.editOpentextDefault.setText(markType.getDefaultValue());
                        }
                        binding.editOpentextDefault.setVisibility(View.VISIBLE);
                        binding.editOpennumericDefault.setVisibility(View.GONE);
                        binding.editOpennumericMaxValue.setVisibility(View.GONE);
                        binding.dividerOpentextDefault.setVisibility(View.VISIBLE);
                        binding.dividerOpennumericDefault.setVisibility(View.GONE);
                        binding.dividerOpennumericMaxValue.setVisibility(View.GONE);
                        break;
                    case 3:
                        // Finds the stored row whose title and numeric value both equal the stored
                        // default. Objects.equals accepts nulls, and the first match becomes
                        // selectedValueIndex.
                        binding.spinnerType.setSelection(3);
                        if (markType.getDefaultNumericValue() != null) {
                            markType.resetMarkTypeValueList();
                              ArrayList markTypeValues = new ArrayList<>(markType.getMarkTypeValueList());
                            for (int count = 0; count < markTypeValues.size(); count++) {
                                  MarkTypeValue markTypeValue = (MarkTypeValue) markTypeValues.get(count);
                                if (Objects.equals(markTypeValue.getTitle(), markType.getDefaultValue()) && Objects.equals(markTypeValue.getNumericValue(), markType.getDefaultNumericValue())) {
                                    binding.txtDefaultValue.setText(markTypeValue.getTitle() + " - " + formatter.format(markTypeValue.getNumericValue()));
                                    selectedValueIndex = count;
                                    break;
                                }
                            }
                        }
                        break;
                    case 4:
                        binding.spinnerType.setSelection(4);
                        // The attendance type gets a fixed title that cannot be typed into. Its
                        // type spinner is disabled, color ranges are hidden and the icon list is
                        // shown.
                        if (markType.isAttendance()) {
                            binding.editTitle.setText(context.getString(R.string.group_attendance));
                            binding.editTitle.getEditText().setInputType(InputType.TYPE_NULL);
                            binding.spinnerType.setEnabled(false);
                            binding.rlColorRanges.setVisibility(View.GONE);
                            binding.layoutPickerIcons.setVisibility(View.VISIBLE);
                        }
                        if (markType.getDefaultNumericValue() != null) {
                            markType.resetMarkTypeValueList();
                            ArrayList markTypeValues = new ArrayList<>(markType.getMarkTypeValueList());
                            for (int i = 0; i < markTypeValues.size(); i++) {
                                  MarkTypeValue markTypeValue = (MarkTypeValue) markTypeValues.get(i);
                                String iconName = markTypeValue.getIcon();
                                if (Objects.equals(iconName, markType.getDefaultValue()) && Objects.equals(markTypeValue.getNumericValue(), markType.getDefaultNumericValue())) {
                                    int index = i;
                                    selectedValueIndex = index;
                                    // A missing drawable for the icon name gives id 0, and the
                                    // hint text is shown in place of the image.
                                    int imageId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                                    if (imageId > 0) {
                                        binding.ivDefaultIcon.setVisibility(View.VISIBLE);
                                        binding.txtIconHint.setVisibility(View.GONE);
                                        Drawable drawable = context.getDrawable(imageId);
                                        binding.ivDefaultIcon.setImageDrawable(drawable);
                                    } else {
                                        binding.ivDefaultIcon.setVisibility(View.GONE);
                                        binding.txtIconHint.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    case 5:
                        binding.spinnerType.setSelection(2);
                        if (markType.getDefaultValue() != null) {
                            binding.editOpennumericDefault.setText(markType.getDefaultValue());
                        }
                        if (markType.getMaxValue() != null) {
                            // The maximum is shown with Double.toString, so 10 appears as "10.0".
                            // The check in hasUnsavedChanges parses the text, so this still equals
                            // the stored value.
                            binding.editOpennumericMaxValue.setText(markType.getMaxValue().toString());
                        }
                        binding.editOpennumericDefault.setVisibility(View.VISIBLE);
                        binding.editOpennumericMaxValue.setVisibility(View.VISIBLE);

                        binding.dividerOpennumericDefault.setVisibility(View.VISIBLE);
                        binding.dividerOpennumericMaxValue.setVisibility(View.VISIBLE);
                        binding.editOpentextDefault.setVisibility(View.GONE);

                        binding.dividerOpentextDefault.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // Color ranges are offered only once the mark type has been stored.
        if (markType != null && markType.getId() == null) {
            binding.rlColorRanges.setVisibility(View.GONE);
        }
        binding.ivFolderConfig.setColorFilter(getContext().getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);

        // The folder label comes from the stored mark type's folder, or "none" when it is new or
        // has no folder.
        if (markType.getId() != null && markType.getFolder() != null) {
            Folder f1 = markType.getFolder();
            binding.txtFolderConfig.setText(f1.getName());

        } else {
            binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
        }
        binding.llFolder.setOnClickListener(new ButtonClickListener(self, fm));

        return rootView;
    }

    // Busca las vistas del layout; si falta alguna se notifica su id y devuelve null.
    private static MarkTypeBinding bindViews(View rootView) {
        // Before each lookup, missingId is set to the id about to be looked up, so a break leaves
        // it naming the first view that was not found.
        int missingId;
        lookup:
        {
            missingId = R.id.color_range_config;
            TypefaceTextView colorRangeConfig = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.color_range_config);
            if (colorRangeConfig == null) break lookup;
            missingId = R.id.divider_color_range;
            // Some views are only checked for presence and are not passed to MarkTypeBinding.
            if (ViewBindingUtils.findChildViewById(rootView, R.id.divider_color_range) == null) break lookup;
            missingId = R.id.divider_opennumeric_default;
            View dividerOpennumericDefault = ViewBindingUtils.findChildViewById(rootView, R.id.divider_opennumeric_default);
            if (dividerOpennumericDefault == null) break lookup;
            missingId = R.id.divider_opennumeric_max_value;
            View dividerOpennumericMaxValue = ViewBindingUtils.findChildViewById(rootView, R.id.divider_opennumeric_max_value);
            if (dividerOpennumericMaxValue == null) break lookup;
            missingId = R.id.divider_opentext_default;
            View dividerOpentextDefault = ViewBindingUtils.findChildViewById(rootView, R.id.divider_opentext_default);
            if (dividerOpentextDefault == null) break lookup;
            missingId = R.id.edit_interval;
            FloatLabeledEditText editInterval = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_interval);
            if (editInterval == null) break lookup;
            missingId = R.id.edit_max_value;
            FloatLabeledEditText editMaxValue = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_max_value);
            if (editMaxValue == null) break lookup;
            missingId = R.id.edit_min_value;
            FloatLabeledEditText editMinValue = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_min_value);
            if (editMinValue == null) break lookup;
            missingId = R.id.edit_opennumeric_default;
            FloatLabeledEditText editOpennumericDefault = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_opennumeric_default);
            if (editOpennumericDefault == null) break lookup;
            missingId = R.id.edit_opennumeric_max_value;
            FloatLabeledEditText editOpennumericMaxValue = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_opennumeric_max_value);
            if (editOpennumericMaxValue == null) break lookup;
            missingId = R.id.edit_opentext_default;
            FloatLabeledEditText editOpentextDefault = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_opentext_default);
            if (editOpentextDefault == null) break lookup;
            missingId = R.id.edit_title;
            FloatLabeledEditText editTitle = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(rootView, R.id.edit_title);
            if (editTitle == null) break lookup;
            missingId = R.id.iv_add_icons;
            ImageView ivAddIcons = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_add_icons);
            if (ivAddIcons == null) break lookup;
            missingId = R.id.iv_add_values;
            ImageView ivAddValues = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_add_values);
            if (ivAddValues == null) break lookup;
            missingId = R.id.iv_caret;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.iv_caret) == null) break lookup;
            missingId = R.id.iv_default_icon;
            ImageView ivDefaultIcon = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_default_icon);
            if (ivDefaultIcon == null) break lookup;
            missingId = R.id.iv_edit_icons;
            ImageView ivEditIcons = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_edit_icons);
            if (ivEditIcons == null) break lookup;
            missingId = R.id.iv_edit_values;
            ImageView ivEditValues = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_edit_values);
            if (ivEditValues == null) break lookup;
            missingId = R.id.iv_folder_config;
            ImageView ivFolderConfig = (ImageView) ViewBindingUtils.findChildViewById(rootView, R.id.iv_folder_config);
            if (ivFolderConfig == null) break lookup;
            missingId = R.id.layout_default_icon;
            LinearLayout layoutDefaultIcon = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_default_icon);
            if (layoutDefaultIcon == null) break lookup;
            missingId = R.id.layout_header_picker;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.layout_header_picker) == null) break lookup;
            missingId = R.id.layout_header_picker_icon;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.layout_header_picker_icon) == null) break lookup;
            missingId = R.id.layout_numeric;
            LinearLayout layoutNumeric = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_numeric);
            if (layoutNumeric == null) break lookup;
            missingId = R.id.layout_open;
            LinearLayout layoutOpen = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_open);
            if (layoutOpen == null) break lookup;
            missingId = R.id.layout_picker_icons;
            LinearLayout layoutPickerIcons = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_picker_icons);
            if (layoutPickerIcons == null) break lookup;
            missingId = R.id.layout_picker_icons1;
            RelativeLayout layoutPickerIcons1 = (RelativeLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_picker_icons1);
            if (layoutPickerIcons1 == null) break lookup;
            missingId = R.id.layout_picker_values;
            LinearLayout layoutPickerValues = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_picker_values);
            if (layoutPickerValues == null) break lookup;
            missingId = R.id.layout_picker_values1;
            RelativeLayout layoutPickerValues1 = (RelativeLayout) ViewBindingUtils.findChildViewById(rootView, R.id.layout_picker_values1);
            if (layoutPickerValues1 == null) break lookup;
            missingId = R.id.layout_title;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.layout_title) == null) break lookup;
            missingId = R.id.layout_title_picker;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.layout_title_picker) == null) break lookup;
            missingId = R.id.layout_title_picker_icon;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.layout_title_picker_icon) == null) break lookup;
            missingId = R.id.line;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.line) == null) break lookup;
            missingId = R.id.ll_folder;
            LinearLayout llFolder = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, R.id.ll_folder);
            if (llFolder == null) break lookup;
            missingId = R.id.lv_picker_icons;
            SwipeListView lvPickerIcons = (SwipeListView) ViewBindingUtils.findChildViewById(rootView, R.id.lv_picker_icons);
            if (lvPickerIcons == null) break lookup;
            missingId = R.id.lv_picker_values;
            SwipeListView lvPickerValues = (SwipeListView) ViewBindingUtils.findChildViewById(rootView, R.id.lv_picker_values);
            if (lvPickerValues == null) break lookup;
            missingId = R.id.rl_color_ranges;
            RelativeLayout rlColorRanges = (RelativeLayout) ViewBindingUtils.findChildViewById(rootView, R.id.rl_color_ranges);
            if (rlColorRanges == null) break lookup;
            missingId = R.id.rl_folder;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.rl_folder) == null) break lookup;
            missingId = R.id.spinner_type;
            Spinner spinnerType = (Spinner) ViewBindingUtils.findChildViewById(rootView, R.id.spinner_type);
            if (spinnerType == null) break lookup;
            missingId = R.id.sv;
            ScrollView sv = (ScrollView) ViewBindingUtils.findChildViewById(rootView, R.id.sv);
            if (sv == null) break lookup;
            missingId = R.id.title_default_numeric_value;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_default_numeric_value) == null) break lookup;
            missingId = R.id.title_default_value;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_default_value) == null) break lookup;
            missingId = R.id.title_icon_default_value;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_icon_default_value) == null) break lookup;
            missingId = R.id.title_item_icon;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_item_icon) == null) break lookup;
            missingId = R.id.title_item_icon_value;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_item_icon_value) == null) break lookup;
            missingId = R.id.title_item_name;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_item_name) == null) break lookup;
            missingId = R.id.title_item_value;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_item_value) == null) break lookup;
            missingId = R.id.title_picker;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_picker) == null) break lookup;
            missingId = R.id.title_picker_icon;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_picker_icon) == null) break lookup;
            missingId = R.id.title_type;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.title_type) == null) break lookup;
            missingId = R.id.tv_color_range_title;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.tv_color_range_title) == null) break lookup;
            missingId = R.id.txt_cancel;
            TypefaceTextView txtCancel = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_cancel);
            if (txtCancel == null) break lookup;
            missingId = R.id.txt_default_numeric_value;
            TypefaceTextView txtDefaultNumericValue = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_default_numeric_value);
            if (txtDefaultNumericValue == null) break lookup;
            missingId = R.id.txt_default_value;
            TypefaceTextView txtDefaultValue = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_default_value);
            if (txtDefaultValue == null) break lookup;
            missingId = R.id.txt_delete;
            TypefaceTextView txtDelete = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_delete);
            if (txtDelete == null) break lookup;
            missingId = R.id.txt_folder_config;
            TypefaceTextView txtFolderConfig = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_folder_config);
            if (txtFolderConfig == null) break lookup;
            missingId = R.id.txt_folder_title;
            if (ViewBindingUtils.findChildViewById(rootView, R.id.txt_folder_title) == null) break lookup;
            missingId = R.id.txt_icon_hint;
            TypefaceTextView txtIconHint = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_icon_hint);
            if (txtIconHint == null) break lookup;
            missingId = R.id.txt_save;
            TypefaceTextView txtSave = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_save);
            if (txtSave == null) break lookup;
            missingId = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(rootView, R.id.txt_title);
            if (txtTitle == null) break lookup;
            // The root view is expected to be a RelativeLayout and becomes the binding's root.
            return new MarkTypeBinding((RelativeLayout) rootView,
                    colorRangeConfig, dividerOpennumericDefault, dividerOpennumericMaxValue, dividerOpentextDefault,
                    editInterval, editMaxValue, editMinValue, editOpennumericDefault, editOpennumericMaxValue,
                    editOpentextDefault, editTitle,
                    ivAddIcons, ivAddValues, ivDefaultIcon, ivEditIcons, ivEditValues, ivFolderConfig,
                    layoutDefaultIcon, layoutNumeric, layoutOpen, layoutPickerIcons, layoutPickerIcons1,
                    layoutPickerValues, layoutPickerValues1, llFolder, lvPickerIcons, lvPickerValues,
                    rlColorRanges, spinnerType, sv,
                    txtCancel, txtDefaultNumericValue, txtDefaultValue, txtDelete, txtFolderConfig,
                    txtIconHint, txtSave, txtTitle);
        }
        // Reached only through a break. The missing view's resource name is reported, and null
        // tells onCreateView to return no view.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onConfirm() {
        // Confirming routes through confirmClose, so unsaved edits still trigger the discard
        // prompt.
        confirmClose();
    }

    @Override
    public final void applyDialogSize() {
        // Swipe offsets are a share of the screen width. On a tablet that is 0.85 × 0.6 of it, for
        // example 1200 px gives 612 px; on a phone it is 0.6, for example 1080 px gives 648 px.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int size = DimensionUtils.getScreenWidth(requireContext());
        if (isTablet()) {
            TypedValue typedValue = new TypedValue();
            getResources().getValue(R.dimen.dialog_width_factor, typedValue, true);
            binding.lvPickerValues.setOffsetLeft((int) (size * 0.85f * 0.6f));
            binding.lvPickerIcons.setOffsetLeft((int) (size * 0.85f * 0.6f));
            if (portrait) {
                setDialogSize(0.75f, 0.6f);
            } else {
                setDialogSize(0.6f, 0.8f);
            }
        } else {
            binding.lvPickerValues.setOffsetLeft((int) (size * 0.6f));
            binding.lvPickerIcons.setOffsetLeft((int) (size * 0.6f));
            if (portrait) {
                setDialogSize(1f, 0.95f);
            } else {
                setDialogSize(0.7f, 0.95f);
            }
        }
    }

    public final void confirmClose() {
        // Uses the parent fragment manager while attached, and the activity's manager otherwise.
        final androidx.fragment.app.FragmentManager fm = self.isAdded() ? self.getParentFragmentManager() : requireActivity().getSupportFragmentManager();
        if (!hasUnsavedChanges() && !hasValuesToSave()) {
            // A mark type that was new when the dialog opened but has since been stored is deleted
            // when the dialog closes with nothing pending. A failed delete is only logged.
            if (isNewMarkType && markType != null && markType.getId() != null) {
                try {
                    markType.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("ResultCode", Activity.RESULT_OK);
            fm.setFragmentResult(REQUEST_MARK_TYPE_DIALOG, bundle);
            dismiss();
        } else {
            // When anything differs from what is stored, closing needs a yes/no answer first,
            // which the listener handles.
            DialogClickListener3 listener = new DialogClickListener3(self, fm, (byte) 13);
            AlertDialogBuilder builder = new AlertDialogBuilder(self, listener);
            builder.showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
        }
    }
}
