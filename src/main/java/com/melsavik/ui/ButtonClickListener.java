/*
 * Serves debounced clicks for four dialogs: a students picker, the group editor, the rubric form
 * and the mark type editor. onDebouncedClick chooses the dialog by which fragment field is set. It
 * checks the students, group and rubric fields in that order, and only when all three are null
 * does action select a mark type branch. The mark type branches open child dialogs through
 * fragmentManager. Before each show, they register a fragment result listener under a request key,
 * with the mark type fragment as lifecycle owner. Most constructors pass 999L to the superclass
 * constructor; the one-argument group constructor, the two-argument group constructor and the
 * two-argument mark type constructor use the superclass's no-argument constructor instead.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.MarkTypeValue;

import java.util.ArrayList;
import java.util.Calendar;

public final class ButtonClickListener extends DebouncedClickListener {

    /**
     * Only the two mark type constructors set this and fragmentManager. Every other constructor
     * sets both to null, so the mark type branches depend on those constructors. They are also the
     * only constructors that leave the students, group and rubric fields null.
     */
    public final MarkTypeDialogFragment markTypeFragment;
    public final FragmentManager fragmentManager;
    /**
     * Its meaning depends on which fragment is set. For the mark type editor: 0 opens the icon
     * picker, 1 the folder selector, 2 saves and then opens the color ranges, 3 opens the numeric
     * range value picker, and any other value opens the value picker for option values.
     */
    public final byte action;
    /** The students picker of a work group (StudentsFragment): action 0 cancel, 1 add the checked students. */
    public StudentsFragment studentsFragment;

    /** The group editor (GroupEditDialogFragment): 0 lessons delete mode, 1 save, 2 cancel, 3 actions menu, 4 add a lesson,
     * 5 other options panel, 6 Google Classroom link. */
    public GroupEditDialogFragment groupFragment;

    /**
     * Defaults to action 4, the add-a-lesson button, with the superclass's no-argument
     * constructor.
     */
    public ButtonClickListener(GroupEditDialogFragment groupFragment) {
        this(groupFragment, (byte) 4);
    }

    public ButtonClickListener(GroupEditDialogFragment groupFragment, byte action) {
        this.action = action;
        this.markTypeFragment = null;
        this.fragmentManager = null;
        this.groupFragment = groupFragment;
    }

    /**
     * Does the same as the two-argument group constructor, but passes 999L to the superclass
     * constructor.
     */
    public ButtonClickListener(GroupEditDialogFragment groupFragment, byte action, boolean z) {
        super(999L);
        this.action = action;
        this.markTypeFragment = null;
        this.fragmentManager = null;
        this.groupFragment = groupFragment;
    }

    /** The rubric form (RubricDialogFragment): 0 save, 1 cancel, 2 duplicate, 3 delete, 4 folder, 5 the AI generator. */
    public RubricDialogFragment rubricFragment;

    public ButtonClickListener(RubricDialogFragment rubricFragment, byte action) {
        super(999L);
        this.action = action;
        this.markTypeFragment = null;
        this.fragmentManager = null;
        this.rubricFragment = rubricFragment;
    }

    /**
     * Builds the same listener as the two-argument rubric constructor.
     */
    public ButtonClickListener(RubricDialogFragment rubricFragment, byte action, boolean z) {
        super(999L);
        this.action = action;
        this.markTypeFragment = null;
        this.fragmentManager = null;
        this.rubricFragment = rubricFragment;
    }

    public ButtonClickListener(StudentsFragment studentsFragment, byte action) {
        super(999L);
        this.action = action;
        this.markTypeFragment = null;
        this.fragmentManager = null;
        this.studentsFragment = studentsFragment;
    }

    /**
     * Fixes action 1, the folder selector, and uses the superclass's no-argument constructor.
     */
    public ButtonClickListener(MarkTypeDialogFragment markTypeFragment, FragmentManager fragmentManager) {
        this.action = 1;
        this.markTypeFragment = markTypeFragment;
        this.fragmentManager = fragmentManager;
    }

    public ButtonClickListener(MarkTypeDialogFragment markTypeFragment, FragmentManager fragmentManager, byte action) {
        super(999L);
        this.action = action;
        this.markTypeFragment = markTypeFragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // The order of these checks decides the outcome if more than one fragment field were set:
        // only the first non-null one is handled.
        if (studentsFragment != null) {
            onStudentsClick();
            return;
        }
        if (groupFragment != null) {
            onGroupClick(view);
            return;
        }
        if (rubricFragment != null) {
            // Rubric actions are handed to RubricFormActions together with this listener, so that
            // class reads rubricFragment from it.
            RubricFormActions.onClick(this, action);
            return;
        }
        switch (action) {
            case 0: {
                // Runs before values is read, so the checks below see the values as synchronised
                // from the lists.
                this.markTypeFragment.syncValuesFromLists();
                if (!this.markTypeFragment.values.isEmpty()) {
                    ArrayList<String> iconList = new ArrayList<>();
                    for (int i = 0; i < this.markTypeFragment.values.size(); i++) {
                        String icon = ((MarkTypeValue) this.markTypeFragment.values.get(i)).getIcon();
                        // Keeps only icon names that resolve to a drawable in the app package.
                        // getIdentifier returns 0 when none is found, so only positive ids pass.
                        // Empty names are skipped, and a name whose lookup throws is printed and
                        // dropped. For example, icons "star", "" and "nope" give a list of just
                        // "star" if only that drawable exists.
                        if (!TextUtils.isEmpty(icon)) {
                            try {
                                if (this.markTypeFragment.context.getResources().getIdentifier(icon, "drawable", this.markTypeFragment.context.getPackageName()) > 0) {
                                    iconList.add(icon);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The filtered names are copied into a String array, which goes into the
                    // Bundle as a Serializable under "Icons".
                    String[] icons = new String[iconList.size()];
                    for (int i2 = 0; i2 < iconList.size(); i2++) {
                        icons[i2] = (String) iconList.get(i2);
                    }
                    IconPickerDialog iconPickerDialog = new IconPickerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Icons", icons);
                    iconPickerDialog.setArguments(bundle);
                    // Registered before show so the picker's result under "RequestKeyIconPicker"
                    // reaches DragHost action 11.
                    this.fragmentManager.setFragmentResultListener("RequestKeyIconPicker", this.markTypeFragment.self, new DragHost(this, (byte) 11));
                    iconPickerDialog.showSafely(this.fragmentManager);
                    return;
                }
                // With no values there is nothing to pick an icon for, so the picker is not opened
                // and the selected value index is cleared.
                this.markTypeFragment.selectedValueIndex = null;
                return;
            }
            case 1: {
                // Opens the folder selector on the mark type's current folder. Its result under
                // "RequestKeyFolderSelector" goes to CallbackListener action 28.
                BaseDialogFragment dlgFolderSelector = FolderSelectorFragment.newInstance(this.markTypeFragment.folder, 1, null);
                this.fragmentManager.setFragmentResultListener("RequestKeyFolderSelector", this.markTypeFragment.self, new CallbackListener(this, (byte) 28));
                dlgFolderSelector.showSafely(this.fragmentManager);
                return;
            }
            case 2: {
                // save reports validation failures as -1 to -9, each mapped below to its message.
                // -8 returns without any message. Any other code goes to the default branch, which
                // opens the color range editor.
                int errorCode = this.markTypeFragment.save();
                AlertDialogBuilder errDlg = new AlertDialogBuilder(markTypeFragment.self, null);
                switch (errorCode) {
                    case -9:
                        errDlg.showMessage(markTypeFragment.getString(R.string.mark_type_too_many_numeric_values));
                        return;
                    case -8:
                        return;
                    case -7:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_option_values_without_icon));
                        return;
                    case -6:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_option_values_without_name));
                        return;
                    case -5:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_option_values_with_same_icon));
                        return;
                    case -4:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_option_values_with_same_name));
                        return;
                    case -3:
                        errDlg.showMessage(markTypeFragment.getString(R.string.mark_type_numeric_values_are_incorrect));
                        return;
                    case -2:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_required_fields_required_one_option));
                        return;
                    case -1:
                        errDlg.showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_required_fields));
                        return;
                    default:
                        // new ArrayList copies the mark type's color ranges, so the dialog's
                        // arguments hold their own list. The additio_red color is passed alongside
                        // it under "color".
                        ArrayList colorRanges = new ArrayList<>(markTypeFragment.markType.getColorRanges());
                        int red = markTypeFragment.getContext().getColor(R.color.additio_red);
                        ColorRangeDialogFragment dlgColorRange = new ColorRangeDialogFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("ColorRangeList", colorRanges);
                        bundle2.putInt("color", red);
                        dlgColorRange.setArguments(bundle2);
                        // The color range result under "RequestKeyColorRange" goes to
                        // CallbackAdapter action 22.
                        this.fragmentManager.setFragmentResultListener("RequestKeyColorRange", this.markTypeFragment.self, new CallbackAdapter(this, (byte) 22));
                        dlgColorRange.showSafely(this.fragmentManager);
                        return;
                }
            }
            case 3: {
                MarkTypeDialogFragment fragment = markTypeFragment.self;
                // All three numeric fields must have text. If any is empty, the generic
                // incorrect-values alert is shown and no picker opens.
                if (!StringUtils.isEmpty(this.markTypeFragment.binding.firstValue) && !StringUtils.isEmpty(this.markTypeFragment.binding.secondValue) && !StringUtils.isEmpty(this.markTypeFragment.binding.thirdValue)) {
                    double minValue = DialogUtils.parseDoubleOrZero(this.markTypeFragment.binding.firstValue.getText().toString());
                    double maxValue = DialogUtils.parseDoubleOrZero(this.markTypeFragment.binding.secondValue.getText().toString());
                    double accuracy = DialogUtils.parseDoubleOrZero(this.markTypeFragment.binding.thirdValue.getText().toString());
                    
                    // validateRange returns 0 for an acceptable minimum, maximum and step. -9 gets
                    // its own too-many-values message, and any other non-zero code gets the
                    // generic incorrect-values message.
                    int errorCode2 = MarkTypeDialogFragment.validateRange(minValue, maxValue, accuracy);
                    
                    if (errorCode2 != 0) {
                        AlertDialogBuilder errDlg2 = new AlertDialogBuilder(fragment, null);
                        if (errorCode2 == -9) {
                            errDlg2.showMessage(markTypeFragment.getString(R.string.mark_type_too_many_numeric_values));
                            return;
                        } else {
                            errDlg2.showMessage(markTypeFragment.getString(R.string.mark_type_numeric_values_are_incorrect));
                            return;
                        }
                    }
                    
                    // markType receives the type code and the range only after validation passes,
                    // so a rejected range never reaches it.
                    this.markTypeFragment.markType.setType((int) this.markTypeFragment.typeCode);
                    this.markTypeFragment.markType.setNumericMinValue(minValue);
                    this.markTypeFragment.markType.setNumericMaxValue(maxValue);
                    this.markTypeFragment.markType.setNumericInterval(accuracy);
                    BaseDialogFragment dlgPicker = MarkTypeValuePickerDialog.newInstance(this.markTypeFragment.markType);
                    // The picker's result under "RequestKeyMarkTypePickerType" goes to DragHost
                    // action 13.
                    fragmentManager.setFragmentResultListener("RequestKeyMarkTypePickerType", fragment, new DragHost(this, (byte) 13));
                    dlgPicker.showSafely(fragmentManager);
                    return;
                }
                new AlertDialogBuilder(fragment, null).showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_numeric_values_are_incorrect));
                return;
            }
            default: {
                MarkTypeDialogFragment fragment = markTypeFragment.self;
                this.markTypeFragment.syncValuesFromLists();
                if (!this.markTypeFragment.values.isEmpty()) {
                    try {
                        // A mark type with an id has its own values list replaced in place by the
                        // edited values, and the picker is built from markType alone. Without an
                        // id, only the type code is set; the edited values travel separately under
                        // "MarkTypeValuesList", and markType's own list stays untouched. Both
                        // paths send the result to PlanningCallbacks action 0.
                        Long id = this.markTypeFragment.markType.getId();
                        if (id != null) {
                            this.markTypeFragment.markType.getValues().clear();
                            for (Object value : this.markTypeFragment.values) {
                                this.markTypeFragment.markType.getValues().add((MarkTypeValue) value);
                            }
                            BaseDialogFragment dialog = MarkTypeValuePickerDialog.newInstance(this.markTypeFragment.markType);
                            this.fragmentManager.setFragmentResultListener("RequestKeyMarkTypePickerType", fragment, new PlanningCallbacks(this, (byte) 0));
                            dialog.showSafely(this.fragmentManager);
                            return;
                        }
                        this.markTypeFragment.markType.setType((int) this.markTypeFragment.typeCode);
                        MarkTypeValuePickerDialog dialog2 = new MarkTypeValuePickerDialog();
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("MarkType", this.markTypeFragment.markType);
                        bundle3.putSerializable("MarkTypeValuesList", this.markTypeFragment.values);
                        dialog2.setArguments(bundle3);
                        this.fragmentManager.setFragmentResultListener("RequestKeyMarkTypePickerType", fragment, new PlanningCallbacks(this, (byte) 0));
                        dialog2.showSafely(this.fragmentManager);
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                // With no values, the selection is cleared and the generic incorrect-values alert
                // is shown.
                this.markTypeFragment.selectedValueIndex = null;
                new AlertDialogBuilder(fragment, null).showTwoLineMessage(markTypeFragment.getString(R.string.alert), markTypeFragment.getString(R.string.mark_type_numeric_values_are_incorrect));
                return;
            }
        }
    }
    /**
     * The group editor's buttons. Save passes which of the skills, specific skills and standards a stored group
     * turns off (their columns go with them in GroupSaveTask), and records those it turns on (the group's screen then
     * offers to set them up); the actions menu is handled by ActionMenuListener 9.
     */
    private void onGroupClick(View view) {
        GroupEditDialogFragment fragment = groupFragment;
        switch (action) {
            case 0:
                // Delete mode: a row's delete button removes its lesson only while it is on (ClickAction 27,
                // which also switches it off again).
                fragment.deleteMode = !fragment.deleteMode;
                // Turning delete mode off also closes any row left open in the lessons list. The
                // adapter is refreshed either way so that every row redraws for the new mode.
                if (!fragment.deleteMode) {
                    fragment.binding.lvLessons.closeOpenedItems();
                }
                fragment.lessonsAdapter.notifyDataSetChanged();
                return;
            case 1: {
                NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());
                Group group = fragment.group;
                boolean stored = group.getId() != null;
                // The delete flags can be true only for a group with an id. For example, a stored
                // group with skills enabled whose skills box is now unchecked gives deleteSkills
                // true, while a group without an id gives all three false.
                Boolean deleteSkills = stored && Boolean.TRUE.equals(group.getSkillsEnabled()) && !fragment.binding.cbSkills.isChecked();
                Boolean deleteSpecificSkills = stored && Boolean.TRUE.equals(group.getSpecificSkillsEnabled()) && !fragment.binding.cbSpecificSkills.isChecked();
                Boolean deleteStandards = stored && Boolean.TRUE.equals(group.getStandardsEnabled()) && !fragment.binding.cbStandards.isChecked();
                // These are true when the stored flag is not TRUE (false or null) and the box is
                // checked, so unlike the delete flags they also apply to a group without an id.
                fragment.hasFlagChange = !Boolean.TRUE.equals(group.getSkillsEnabled()) && fragment.binding.cbSkills.isChecked();
                fragment.hasSkillChange = !Boolean.TRUE.equals(group.getSpecificSkillsEnabled()) && fragment.binding.cbSpecificSkills.isChecked();
                fragment.hasClassChange = !Boolean.TRUE.equals(group.getStandardsEnabled()) && fragment.binding.cbStandards.isChecked();
                fragment.saveGroup(deleteSkills, deleteSpecificSkills, deleteStandards);
                return;
            }
            case 2:
                NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());
                fragment.closeDialog();
                return;
            case 3: {
                NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());
                // The popup is anchored to the clicked button. Visibility of its items is set
                // after inflate and before show.
                PopupMenu menu = new PopupMenu(fragment.getActivity(), view);
                menu.setOnMenuItemClickListener(new ActionMenuListener(new GroupActionHolder(fragment), (byte) 9));
                menu.inflate(R.menu.group_actions);
                // Archive and unarchive are offered one at a time; a new group has nothing to act on.
                boolean stored = fragment.group.getId() != null;
                boolean archived = Boolean.TRUE.equals(fragment.group.isArchived());
                menu.getMenu().findItem(R.id.action_group_archive).setVisible(stored && !archived);
                menu.getMenu().findItem(R.id.action_group_unarchive).setVisible(stored && archived);
                menu.getMenu().findItem(R.id.action_group_recalculate).setVisible(stored);
                menu.getMenu().findItem(R.id.action_group_delete).setVisible(stored);
                menu.show();
                return;
            }
            case 4: {
                // A lesson needs the group's dates (the same rule saveGroup checks).
                if (StringUtils.isTextEmpty(fragment.binding.editStartdate) || StringUtils.isTextEmpty(fragment.binding.editEnddate)) {
                    new AlertDialogBuilder(fragment.self, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.group_editor_group_lesson_create_without_dates_error));
                    return;
                }
                GroupLessons lesson = new GroupLessons();
                // The start is the current hour with minutes and seconds zeroed, so 14:37 gives
                // 14:00 to 15:00, and 23:20 gives 23:00 to 23:59, which stays on the same day.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.MINUTE, 0);
                time.set(Calendar.SECOND, 0);
                lesson.setStartTime(time.getTime());
                // Same end rule as the start time picker: one hour later, or 23:59 for a 23:xx start.
                if (time.get(Calendar.HOUR_OF_DAY) == 23) {
                    time.set(Calendar.MINUTE, 59);
                } else {
                    time.add(Calendar.HOUR, 1);
                }
                lesson.setEndTime(time.getTime());
                // Day and repeat start at 0. The position equals the current lesson count, so with
                // three lessons the new one gets position 3 and goes last. Its dates come from the
                // group's fields and its classroom from the classroom field's text.
                lesson.setDay(0);
                lesson.setRepeat(0);
                lesson.setPosition(fragment.lessons.size());
                lesson.setStartDate(fragment.getStartDate());
                lesson.setEndDate(fragment.getEndDate());
                lesson.setClassroom(fragment.binding.editClassroom.getTextString());
                fragment.lessons.add(lesson);
                // The list grows by one row, as onCreateView sizes it for the stored lessons.
                android.view.ViewGroup.LayoutParams params = fragment.binding.lvLessons.getLayoutParams();
                params.height = params.height + (int) fragment.getResources().getDimension(R.dimen.group_lessons_list_increment_height);
                fragment.binding.lvLessons.setLayoutParams(params);
                fragment.lessonsAdapter.notifyDataSetChanged();
                return;
            }
            case 5:
                // Passes true when the options panel is not visible, so each click switches the
                // panel between shown and hidden.
                fragment.setIconVisibility(fragment.binding.llOptions.getVisibility() != View.VISIBLE);
                return;
            default: {
                // External link 1 is the group's Google Classroom (as extra value 1 is for a column).
                String link = fragment.group.getLink(1);
                // A null or empty link does nothing; otherwise the link is opened with
                // ACTION_VIEW.
                if (link != null && !link.isEmpty()) {
                    fragment.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)));
                }
                return;
            }
        }
    }

    /**
     * Cancel asks before leaving (as the dialog's own confirm does); add hands the checked rows' group
     * links to the work group dialog ("RequestKeyStudentsWorkGroup", "Students") and closes.
     */
    private void onStudentsClick() {
        StudentsFragment fragment = studentsFragment;
        // Only action 0 asks for confirmation; every other action adds the checked students.
        if (action == 0) {
            fragment.showExitConfirmation();
            return;
        }
        ArrayList<com.melsavik.model.StudentGroup> chosen = new ArrayList<>();
        for (Object row : fragment.selectedStudents) {
            StudentSelection selection = (StudentSelection) row;
            // Unchecked rows are skipped. With no group, nothing is chosen, but an empty list is
            // still sent back.
            if (!selection.selected || fragment.group == null) {
                continue;
            }
            for (Object link : fragment.group.getStudentGroups()) {
                com.melsavik.model.StudentGroup studentGroup = (com.melsavik.model.StudentGroup) link;
                // A row matches a link by student id, and only the first matching link is taken. A
                // row with a null id never matches. The result keeps the order of
                // selectedStudents.
                if (selection.id != null && selection.id.longValue() == studentGroup.getStudentId()) {
                    chosen.add(studentGroup);
                    break;
                }
            }
        }
        Bundle result = new Bundle();
        // The result always carries RESULT_OK under "ResultCode", even when the list is empty.
        result.putInt("ResultCode", android.app.Activity.RESULT_OK);
        result.putSerializable("Students", chosen);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyStudentsWorkGroup", result);
        fragment.dismiss();
    }
}
