/*
 * Edits one existing rubric row in a dialog. onCreate takes the row from the arguments and sets
 * state to 1, which most steps check. restoreState fills the title, percentage and description
 * fields, and onStart opens the DAO session and starts three loaders for the row. Picker screens
 * return their choices through onActivityResult into the selected lists, which feed the button
 * labels. bindListeners copies the fields back into the row, refreshRows writes the selections in
 * database transactions and then updates the row, and hasUnsavedChanges compares both fields and
 * selections with the stored values; refreshRows needs the DAO session that onStart sets.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricRow;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardDao;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import androidx.core.util.Pair;

/**
 * State 1 means a row was passed in; without a row argument state keeps whatever the base class
 * set, and the row-specific work in each method is skipped.
 */
public class PlanningFragment
        extends RubricGridValueDialog {

    public final PlanningFragment self = this;
    /**
     * Row being edited; it is read from the "RubricRow" argument and handed back under the same
     * key by putResult.
     */
    public RubricRow rubricRow;
    /**
     * Set in onStart together with the two DAOs; persistSelections uses all three, so they must be
     * set before refreshRows runs.
     */
    public DaoSession daoSession;
    public StandardDao standardDao;
    public SkillDao skillDao;

    /**
     * Current picker choices, replaced as a whole by onActivityResult; the matching original list
     * is the baseline that hasUnsavedChanges compares against.
     */
    public final ArrayList<ChipItem> selectedSkills = new ArrayList<>();
    public final ArrayList<ChipItem> originalSkills = new ArrayList<>();

    public final ArrayList<ChipItem> selectedStandards = new ArrayList<>();
    public final ArrayList<ChipItem> originalStandards = new ArrayList<>();

    public final ArrayList<ChipItem> selectedTags = new ArrayList<>();
    public final ArrayList<ChipItem> originalTags = new ArrayList<>();

    /**
     * Gate enableSelectionButtons: the three selection buttons stay disabled until all three flags
     * are true.
     */
    public boolean skillsLoaded = false;
    public boolean standardsLoaded = false;
    public boolean tagsLoaded = false;
    /**
     * Set after any RESULT_OK from a picker, even one without data; hasUnsavedChanges compares the
     * selection lists only once this is true.
     */
    public boolean tagsChanged = false;

    @Override
    public final void bindListeners() {
        // "0.##" drops trailing zeros and keeps at most two decimals, so 40.0 becomes "40" and
        // 33.333 becomes "33.33".
        DecimalFormat format = new DecimalFormat("0.##");
        if (state == 1) {
            String currentText = ((FloatLabeledEditText) binding.titleEdit).getTextString();
            rubricRow.setTitle(currentText);
            // An empty field stores null rather than 0; any other text goes through
            // parseDoubleOrZero.
            rubricRow.setNumericValue(!CollectionUtils2.isEmpty(((FloatLabeledEditText) binding.editNumericValue).getTextString())
                    ? DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) binding.editNumericValue).getTextString())
                    : null);
            // The text value is derived from the row's percentage, not read from a field, and is
            // null when the percentage is null.
            rubricRow.setTextValue(rubricRow.getPercentage() != null ? format.format(rubricRow.getPercentage())
                                               : null
                        );
            rubricRow.setDetail(((FloatLabeledEditText) binding.descriptionEdit).getTextString());
        }
    }

    @Override
    public final void initViews() {
        if (state == 1) {
            ((TypefaceTextView) binding.titleText).setText(context.getString(R.string.rubric_row_edit));
            // With equal row weights the percentage is not edited, so its field and divider are
            // hidden; otherwise the numeric field is relabelled as a percentage.
            if (Boolean.TRUE.equals(rubricRow.getRubric().getUseEqualWeightInRows())) {
                // hide row for percentage
                ((FloatLabeledEditText) binding.editNumericValue).setVisibility(View.GONE);
                binding.dividerTitle.setVisibility(View.GONE);
            } else {
                // change label for hint
                ((FloatLabeledEditText) binding.editNumericValue).setHint(context.getString(R.string.rubric_row_percentage));
            }
            ((FloatLabeledEditText) binding.descriptionEdit).getEditText().setMinLines(5);
            ((FloatLabeledEditText) binding.descriptionEdit).getEditText().setMaxLines(5);
            // The selection buttons start disabled and are enabled by enableSelectionButtons once
            // loading finishes; each listener gets its own mode byte.
            binding.activityContainer.setVisibility(View.VISIBLE);
            ((TypefaceTextView) binding.keySkillsButton).setEnabled(false);
            ((TypefaceTextView) binding.keySkillsButton).setOnClickListener(new RubricRowClickListener(this, (byte) 0));
            ((TypefaceTextView) binding.standardsButton).setEnabled(false);
            ((TypefaceTextView) binding.standardsButton).setOnClickListener(new RubricRowClickListener(this, (byte) 1));
            ((TypefaceTextView) binding.specificSkillsButton).setEnabled(false);
            ((TypefaceTextView) binding.specificSkillsButton).setOnClickListener(new RubricRowClickListener(this, (byte) 2));
        }
        // Called in every state; refreshSelectionLabels itself does nothing unless state is 1 and
        // a row is set.
        refreshSelectionLabels();
    }

    @Override
    public final void updateRubricUi() {
        // A rubric keeps at least one row: this row is removed only when others remain, the same
        // test that getRubric uses.
        if (rubricRow != null && rubricRow.getRubric().getRubricRows().size() > 1) {
            rubricRow.getRubric().removeRubricRow(rubricRow);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these three picker request codes are handled here; everything else is left to the
        // superclass call above.
        if(requestCode == 123 ||
                requestCode == 124 ||
                requestCode == 151) {
            if(resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Integer tagType = null;
                    // Both the type and the item extras must be present before any selection list
                    // is replaced.
                    if (data.getExtras().containsKey("tag_type")) {
                        tagType = data.getExtras().getInt("tag_type");
                    }
                    SerializableContainer itemsList = null;
                    if (data.getExtras().containsKey("tag_items")) {
                        itemsList = (SerializableContainer) data.getExtras().getSerializable("tag_items");
                    }

                    if (tagType != null && itemsList != null) {
                        // tag_type 0 replaces the skills, 1 the tags and 2 the standards; any
                        // other value replaces nothing, though the labels are still redrawn.
                        switch (tagType) {
                            case 0:
                                selectedSkills.clear();
                                selectedSkills.addAll(itemsList.getItems());
                                break;
                            case 1:
                                selectedTags.clear();
                                selectedTags.addAll(itemsList.getItems());
                                break;
                            case 2:
                                selectedStandards.clear();
                                selectedStandards.addAll(itemsList.getItems());
                                break;
                        }
                        refreshSelectionLabels();
                    }
                }
                // Set even when the result carried no data, which lets hasUnsavedChanges go on to
                // compare the selections.
                tagsChanged = true;
                refreshSelectionLabels();
            } else if(resultCode == Activity.RESULT_CANCELED) {
                // A cancelled picker leaves the selections as they were; only the labels are
                // redrawn.
                refreshSelectionLabels();
            }
        }
    }

    @Override
    public final void loadRubricData() {
        if (state == 1) {
            rubricRow.refresh();
        }
    }

    @Override
    public final void putResult(Bundle result) {
        if (state == 1) {
            // Same key that onCreate reads, so the caller gets the edited row back.
            result.putSerializable("RubricRow", rubricRow);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Fields are filled only on a fresh start; after recreation the views keep their restored
        // text instead of being reset to the stored values.
        if (savedInstanceState == null) {
            DecimalFormat format = new DecimalFormat("0.##");
            // Null values show as empty text, which matches the isEmpty checks that
            // hasUnsavedChanges applies to null values.
            if (state == 1) {
                ((FloatLabeledEditText) binding.titleEdit).setText(rubricRow.getTitle() != null
                        ? "" + rubricRow.getTitle()
                        : "");
                ((FloatLabeledEditText) binding.editNumericValue).setText(rubricRow.getPercentage() != null
                        ? format.format(rubricRow.getPercentage())
                        : "");
                ((FloatLabeledEditText) binding.descriptionEdit).setText(rubricRow.getDescription() != null
                        ? "" + rubricRow.getDescription()
                        : "");
            }
        }
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Same pattern as restoreState, so an untouched percentage field compares equal: a stored
        // 40.0 shows as "40", and "40" equals the field text "40".
        DecimalFormat format = new DecimalFormat("0.##");

        switch (state) {
            case 1:
                // Return true if the new data is different from the data on the db
                boolean hasChanged = (rubricRow.getTitle() == null
                                ? !((FloatLabeledEditText) binding.titleEdit).getTextString().isEmpty()
                                : !rubricRow.getTitle().equals(((FloatLabeledEditText) binding.titleEdit).getTextString()))
                        || (rubricRow.getDescription() == null
                                ? !((FloatLabeledEditText) binding.descriptionEdit).getTextString().isEmpty()
                                : !rubricRow.getDescription().equals(((FloatLabeledEditText) binding.descriptionEdit).getTextString()))
                        || (rubricRow.getPercentage() == null
                                ? !((FloatLabeledEditText) binding.editNumericValue).getTextString().isEmpty()
                                : !format.format(rubricRow.getPercentage()).equals(((FloatLabeledEditText) binding.editNumericValue).getTextString()));
                // Selections are compared only when no field changed and a picker has returned;
                // the local tagsChanged shadows the field and holds the tag comparison.
                if (!hasChanged && tagsChanged) {
                    boolean skillsChanged = selectionsDiffer(selectedSkills, originalSkills);
                    boolean standardsChanged = selectionsDiffer(selectedStandards, originalStandards);
                    boolean tagsChanged = selectionsDiffer(selectedTags, originalTags);
                    if (skillsChanged || standardsChanged || tagsChanged) {
                        hasChanged = true;
                    }
                }
                return hasChanged;
        }
        // Any state other than 1 reports no unsaved changes.
        return false;
    }

    /**
     * Returns true when the lists differ. Both lists are first sorted in place by name, then
     * compared on size and, pair by pair, on id and value. Example: selected [B(2), A(1)] and
     * original [A(1), B(2)] sort to the same order and give false, while lists of sizes 2 and 3
     * give true.
     */
    public final boolean selectionsDiffer(ArrayList<ChipItem> selectedItems, ArrayList<ChipItem> originalItems) {
        boolean result = false;
        Collections.sort(selectedItems, ChipItem.SkillNameComparator);
        Collections.sort(originalItems, ChipItem.SkillNameComparator);
        if(selectedItems != null && originalItems != null) {
            result = (selectedItems.size() == originalItems.size());
            if (result) {
                int n = selectedItems.size();
                for (int i = 0; i < n; i++) {
                    ChipItem originalItem = originalItems.get(i);
                    ChipItem selectedItem = selectedItems.get(i);
                    boolean skillEquals = selectedItem.id.equals(originalItem.id);
                    boolean textEquals = selectedItem.value.equals(originalItem.value);
                    if (!skillEquals || !textEquals) {
                        result = false;
                        break;
                    }
                }
            }
        }
        // result holds equality, so it is negated to report a difference.
        return !result;
    }

    @Override
    public final void showDialog(AlertDialogBuilder alertDialogBuilder) {
        // The delete-row confirmation is shown only when a row is being edited.
        if (rubricRow != null) {
            alertDialogBuilder.showTwoLineMessage(getString(R.string.alert),
                    getString(R.string.rubric_delete_row));
        }
    }

    @Override
    public final Rubric getRubric() {
        // Returns null for the last remaining row, matching the rule in updateRubricUi.
        if (rubricRow != null && rubricRow.getRubric().getRubricRows().size() > 1) {
            return rubricRow.getRubric();
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A row argument switches the dialog into edit mode (state 1); without one, rubricRow
        // stays null.
        if (self.getArguments() != null && self.getArguments().containsKey("RubricRow")) {
            rubricRow = (RubricRow) self.getArguments().getSerializable("RubricRow");
            state = 1;
        }
    }

    @Override
    public final void refreshRows() {
        if (state == 1) {
            // Tags are written with mode 1, then skills and standards together with mode 0, each
            // call in its own transaction, and finally the row itself is updated.
            persistSelections(1, selectedTags);
            ArrayList<ChipItem> elementsList = new ArrayList<>();
            elementsList.addAll(selectedSkills);
            elementsList.addAll(selectedStandards);
            persistSelections(0, elementsList);
            rubricRow.update();
        }
    }

    /**
     * Maps the skills (tagType 0) or the standards (any other value) through SelectedItemMapper
     * and sorts the mapped copy with Skill.SkillComparator; the selected lists keep their order.
     */
    public final ArrayList selectedItemsSorted(int tagType) {
        ArrayList result = new ArrayList<>();
        if(tagType == 0) {
            SelectedItemMapper trans = new SelectedItemMapper(this, (byte) 1);
            result.addAll(com.google.common.collect.Collections2.transform(selectedSkills, trans));
        } else {
            SelectedItemMapper trans = new SelectedItemMapper(this, (byte) 2);
            result.addAll(com.google.common.collect.Collections2.transform(selectedStandards, trans));
        }
        Collections.sort(result, Skill.SkillComparator);
        return result;
    }

    public final void persistSelections(int tagType, ArrayList<ChipItem> elementList) {
        // All loads and the row update run in one transaction, which is committed only if no
        // exception is thrown.
        SQLiteDatabase db = daoSession.getDatabase();
        db.beginTransaction();
        try {
            switch (tagType) {
                case 0:
                    // Keyed by database id, the TreeMap keeps entries in id order, and chips with
                    // the same id collapse into a single entry, with the last one kept.
                    TreeMap skillsMap = new TreeMap<>();
                    for (ChipItem chipItem : elementList) {
                        Skill skillDB = skillDao.load(chipItem.id);
                        skillsMap.put(skillDB.getId(), new Pair(skillDB, chipItem));
                    }
                    rubricRow.updateSkills(daoSession, skillsMap);
                    break;
                case 1:
                    TreeMap standardsMap = new TreeMap<>();
                    for (ChipItem chipItem : elementList) {
                        Standard standardDB = standardDao.load(chipItem.id);
                        standardsMap.put(standardDB.getId(), new Pair(standardDB, chipItem));
                    }
                    rubricRow.updateStandards(daoSession, standardsMap);
                    break;
            }
            // A tagType other than 0 or 1 writes nothing but still commits the empty transaction.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            int logLevel = AppConstants.ENVIRONMENT;
            // The exception is reported to Crashlytics and not rethrown; because
            // setTransactionSuccessful was skipped, endTransaction rolls the work back.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Reached on both the success and the failure path, so the transaction is closed either
        // way.
        db.endTransaction();
    }

    /**
     * Sets each button's text to its selected values joined with ", ", or to the select prompt
     * when nothing is chosen; for example, two skills named Reading and Writing give "Reading,
     * Writing".
     */
    public final void refreshSelectionLabels() {
        if(state == 1 && rubricRow != null) {

            ArrayList criteriaList = selectedItemsSorted(0);
            if (!criteriaList.isEmpty()) {

                ColumnExtractor columnExtractor = new ColumnExtractor((byte) 23);
                java.util.Collection mapped = com.google.common.collect.Collections2.transform(criteriaList, columnExtractor);
                String selectedItems = TextUtils.join(", ", mapped);
                ((TypefaceTextView) binding.keySkillsButton).setText(selectedItems.trim());
            } else {
                ((TypefaceTextView) binding.keySkillsButton).setText(context.getString(R.string.select));
            }

            ArrayList mpsList = selectedItemsSorted(1);
            if (!mpsList.isEmpty()) {
                ColumnExtractor columnExtractor = new ColumnExtractor((byte) 24);
                java.util.Collection mapped = com.google.common.collect.Collections2.transform(mpsList, columnExtractor);
                String selectedItems = TextUtils.join(", ", mapped);
                ((TypefaceTextView) binding.standardsButton).setText(selectedItems.trim());
            } else {
                ((TypefaceTextView) binding.standardsButton).setText(context.getString(R.string.select));
            }

            // Tags pass through SelectedItemMapper mode 0, and the lazy Guava view is copied into
            // a list before the emptiness check and the join.
            SelectedItemMapper trans = new SelectedItemMapper(this, (byte) 0);
            java.util.Collection reduced = com.google.common.collect.Collections2.transform(selectedTags, trans);
            ArrayList tmpArrayList = new ArrayList<>(reduced);
            if (!tmpArrayList.isEmpty()) {
                ColumnExtractor columnExtractor = new ColumnExtractor((byte) 25);
                java.util.Collection mapped = com.google.common.collect.Collections2.transform(tmpArrayList, columnExtractor);
                String selectedItems = TextUtils.join(", ", mapped);
                ((TypefaceTextView) binding.specificSkillsButton).setText(selectedItems.trim());
            } else {
                ((TypefaceTextView) binding.specificSkillsButton).setText(context.getString(R.string.select));
            }
        }
    }

    public final void enableSelectionButtons() {
        // The buttons are enabled, and the labels redrawn, only once every loaded flag is true; an
        // earlier call does nothing.
        if(skillsLoaded && standardsLoaded && tagsLoaded) {
            ((TypefaceTextView) binding.keySkillsButton).setEnabled(true);
            ((TypefaceTextView) binding.standardsButton).setEnabled(true);
            ((TypefaceTextView) binding.specificSkillsButton).setEnabled(true);
            refreshSelectionLabels();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppFlags.getInstance2();
        // The DAO session comes from the application object and must be set before the loaders run
        // and before refreshRows persists anything.
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        standardDao = daoSession.getStandardDao();
        skillDao = daoSession.getSkillDao();

        // Three loaders for this row, each with its own callback object; their results come back
        // through those callbacks.
        new RubricSkillLoader(context, 0, new SelectedSkillItemsCallback(this, (byte) 0), rubricRow).execute();
        new RubricSkillLoader(context, 1, new TagsItemsCallback(this, (byte) 23), rubricRow).execute();
        new RubricStandardsLoader(context, new StandardGroupMapper(this, (byte) 9), rubricRow).execute();
    }
}
