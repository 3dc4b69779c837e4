/*
 * Runs the action for one debounced click on many different screens. The byte kind given at
 * construction picks the branch, and in most branches the stored target is cast to the type that
 * branch expects. The constructors only store the pair, and all work happens in onDebouncedClick.
 * Its switch covers kinds 0 through 28 and sends every other value to the default branch. If a
 * kind is paired with a target of the wrong type, the click throws a ClassCastException, so
 * callers must build each pair to match. Several branches pass this instance and a further kind on
 * to ActionMenuListener or ConfirmListener, and several end by posting a fragment result and
 * dismissing the dialog.
 */
package com.melsavik.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.melsavik.activity.EdvoiceYoutubeActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.dto.AttendanceMarkType;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.File;
import com.melsavik.model.Folder;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.Note;
import com.melsavik.model.Student;
import com.melsavik.widget.AIAttachmentsView;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class ClickAction extends DebouncedClickListener {
    /**
     * Selects the branch in onDebouncedClick. A byte can hold values above 28, and all of those go
     * to the default branch.
     */
    public final byte kind;
    /**
     * The object the chosen branch acts on. Its runtime type must match the cast in that branch;
     * for example, kind 1 needs an InfoDialogFragment and kind 22 any Runnable.
     */
    public final Object target;

    /**
     * Calls the superclass constructor with no interval, while the other two constructors pass
     * 999.
     */
    public ClickAction(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * The row holder argument is not used. Kind is always 15, which does nothing on click.
     */
    public ClickAction(ItemListAdapter target, EntryViewHolder self) {
        super(999L);
        this.target = target;
        this.kind = (byte) 15;
    }

    /**
     * The boolean parameter is never read. This constructor differs from the first only in
     * argument order and in passing 999 to the superclass.
     */
    public ClickAction(byte kind, Object target, boolean self) {
        super(999L);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick(View view) {
        // The superclass calls this only for clicks that pass its debounce. The clicked view
        // serves as a popup anchor, a window token source or a tag holder, depending on the
        // branch.
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                AIAttachmentsView attachmentsView = (AIAttachmentsView) target;
                // Does nothing while the attachments view is busy or has no host, because the
                // warning path needs the host's parent fragment manager.
                if (!attachmentsView.busy && attachmentsView.host != null) {
                    ((TypefaceTextView) attachmentsView.views.hintText).setVisibility(View.GONE);
                    String userId = AppFlags.getInstance2().getUserLoggedId();
                    // The preference key includes the logged user's id, so each user gets the
                    // warning dialog until their own flag is true; once it is true, the file
                    // picker opens directly.
                    if (PreferenceManager.getDefaultSharedPreferences(attachmentsView.context)
                            .getBoolean("AIAttachWarningShown-" + userId, false)) {
                        attachmentsView.launchFilePicker();
                    } else {
                        new AiAttachWarningDialogFragment().showSafely(attachmentsView.host.getParentFragmentManager());
                    }
                }
                break;
            }
            case 1: {
                ((InfoDialogFragment) target).dismiss();
                break;
            }
            case 2: {
                ActionBarOptionsDialog actionDialog = (ActionBarOptionsDialog) target;
                // Runs the caller's add action first, then closes the options dialog.
                actionDialog.addOptionListener.run();
                actionDialog.dismiss();
                break;
            }
            case 3: {
                ((UpgradeToAiDialogFragment) target).dismiss();
                break;
            }
            case 4: {
                BaseNoteEditorFragment noteFragment = (BaseNoteEditorFragment) target;
                ((InputMethodManager) noteFragment.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The keyboard is hidden before the popup opens, using the clicked view's window
                // token; the popup is anchored on that same view.
                PopupMenu menu = new PopupMenu(noteFragment.getActivity(), view);
                menu.setOnMenuItemClickListener(new ActionMenuListener(this, view));
                menu.inflate(R.menu.notes_actions);
                MenuItem deleteItem = menu.getMenu().findItem(R.id.action_note_delete);
                Note note = noteFragment.note;
                // Only a saved note can be deleted, and not in read-only mode
                deleteItem.setVisible(note != null && note.getId() != null && !noteFragment.readOnly);
                menu.show();
                break;
            }
            case 5: {
                ((MessageDialogFragment) target).dismiss();
                break;
            }
            case 6: {
                // Saves the calculated attendance settings after three checks: required fields, at
                // least one checked mark type for types 8 and 9, and a valid range for type 7. The
                // type value 7 is compared with equals on the Integer that getType returns.
                Integer rangeType = 7;
                CalculatedAttendanceDialog dialog = (CalculatedAttendanceDialog) target;
                CalculatedAttendanceDialog alertOwner = dialog;
                // Hides the keyboard before any alert or dismiss, using the token of the initial
                // value field.
                if (dialog.binding != null) {
                    ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(((FloatLabeledEditText) dialog.binding.initValueEdit).getWindowToken(), 0);
                }
                // Range type 7 needs the two dates plus the initial, minimum and maximum values;
                // every other type needs only the two dates.
                boolean isRange = dialog.markType.getType().equals(rangeType);
                EditorViewHolder binding = dialog.binding;
                // The range type needs every field, the other types only the two dates
                boolean allFilled = isRange
                        ? !((FloatLabeledEditText) binding.startDateEdit).getTextString().isEmpty()
                                && !((FloatLabeledEditText) dialog.binding.endDateEdit).getTextString().isEmpty()
                                && !((FloatLabeledEditText) dialog.binding.initValueEdit).getTextString().isEmpty()
                                && !((FloatLabeledEditText) dialog.binding.minValueEdit).getTextString().isEmpty()
                                && !((FloatLabeledEditText) dialog.binding.maxValueEdit).getTextString().isEmpty()
                        : !((FloatLabeledEditText) binding.startDateEdit).getTextString().isEmpty()
                                && !((FloatLabeledEditText) dialog.binding.endDateEdit).getTextString().isEmpty();
                // When a required field is empty, an alert is shown and the dialog stays open for
                // correction.
                if (!allFilled) {
                    new AlertDialogBuilder(alertOwner, null)
                            .showTwoLineMessage(dialog.getString(R.string.alert), dialog.getString(R.string.all_fields_are_compulsory));
                    break;
                }
                // For types 8 and 9 the loop stops at the first checked item; if none is checked,
                // an alert is shown and the method returns.
                if (dialog.markType.getType().intValue() == 8
                        || dialog.markType.getType().intValue() == 9) {
                    boolean anySelected = false;
                    for (Object item : dialog.attendanceItems) {
                        if (((CheckItem) item).checked) {
                            anySelected = true;
                            break;
                        }
                    }
                    if (!anySelected) {
                        new AlertDialogBuilder(alertOwner, null)
                                .showTwoLineMessage(dialog.getString(R.string.alert),
                                        dialog.getString(R.string.calculated_attendance_select_min_one_attendance_mark_type));
                        return;
                    }
                }
                boolean valid;
                // Example: min 0, max 10 and initial 5 pass. Min 10 with max 10 fails because min
                // must be strictly below max. Initial 12 with max 10 fails because the initial
                // value is above max.
                if (dialog.markType.getType().equals(rangeType)) {
                    // min < max and min <= target <= max
                    valid = DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.minValueEdit).getText().toString())
                            < DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.maxValueEdit).getText().toString())
                            && DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.minValueEdit).getText().toString())
                            <= DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.initValueEdit).getText().toString())
                            && DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.maxValueEdit).getText().toString())
                            >= DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.initValueEdit).getText().toString());
                } else {
                    valid = true;
                }
                if (!valid) {
                    new AlertDialogBuilder(alertOwner, null)
                            .showTwoLineMessage(dialog.getString(R.string.alert),
                                    dialog.getString(R.string.calculated_attendance_values_are_incorrect));
                    break;
                }
                // When nothing changed, only ResultCode 0 is posted under the same request key,
                // with no ColumnConfig, and the dialog closes.
                if (!dialog.hasUnsavedChanges()) {
                    Bundle bundle = BundleUtils.withInt(0, "ResultCode");
                    dialog.getParentFragmentManager().setFragmentResult("RequestKeyAttendance", bundle);
                    dialog.dismiss();
                    break;
                }
                // Both date fields are parsed with the device locale's date format from
                // android.text.format.DateFormat.
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(dialog.getActivity());
                Date startDate = null;
                try {
                    startDate = dateFormat.parse(((FloatLabeledEditText) dialog.binding.startDateEdit).getTextString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the
                    // start moves to 00:00:00 of its day; milliseconds are left as they are. If
                    // parsing throws, the trace is printed and startDate stays null, which is then
                    // stored on the config.
                    calendar.set(11, 0);
                    calendar.set(12, 0);
                    calendar.set(13, 0);
                    startDate = calendar.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Date endDate = null;
                try {
                    endDate = dateFormat.parse(((FloatLabeledEditText) dialog.binding.endDateEdit).getTextString());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endDate);
                    // The end moves to 23:59:59 of its day, so the whole last day falls inside the
                    // period. On a parse failure endDate stays null, just as startDate does.
                    calendar.set(11, 23);
                    calendar.set(12, 59);
                    calendar.set(13, 59);
                    endDate = calendar.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.columnConfig.setCalculatedAttendanceStartDate(startDate);
                dialog.columnConfig.setCalculatedAttendanceEndDate(endDate);
                boolean rangeSelected = dialog.markType.getType().equals(rangeType);
                ColumnConfig config = dialog.columnConfig;
                // The range type keeps the min, max and initial values and clears the selected
                // options. Other types clear those values and keep only the selected options, so
                // the config never holds both sets.
                if (rangeSelected) {
                    config.setCalculatedAttendanceSelectedOptions(null);
                    dialog.columnConfig.setCalculatedAttendanceMinValue(
                            DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.minValueEdit).getText().toString()));
                    dialog.columnConfig.setCalculatedAttendanceMaxValue(
                            DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.maxValueEdit).getText().toString()));
                    // The initial value is stored twice, as the raw text and as a parsed number.
                    dialog.columnConfig.setDefaultValue(
                            ((FloatLabeledEditText) dialog.binding.initValueEdit).getText().toString());
                    dialog.columnConfig.setDefaultNumericValue(
                            DialogUtils.parseDoubleOrZero(((FloatLabeledEditText) dialog.binding.initValueEdit).getText().toString()));
                } else {
                    config.setCalculatedAttendanceMinValue(null);
                    dialog.columnConfig.setCalculatedAttendanceMaxValue(null);
                    dialog.columnConfig.setDefaultValue(null);
                    dialog.columnConfig.setDefaultNumericValue(null);
                    // Checked items become AttendanceMarkType entries and are written to JSON with
                    // Gson. If serialization throws, the message is printed and null is stored as
                    // the selected options.
                    ArrayList markTypes = new ArrayList<>();
                    for (Object item : dialog.attendanceItems) {
                        CheckItem checkItem = (CheckItem) item;
                        if (checkItem.checked) {
                            markTypes.add(AttendanceMarkType.fromMarkSource(checkItem));
                        }
                    }
                    ColumnConfig markTypesConfig = dialog.columnConfig;
                    String markTypesJson = null;
                    try {
                        markTypesJson = new Gson().toJson(markTypes);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                    markTypesConfig.setCalculatedAttendanceSelectedOptions(markTypesJson);
                }
                // Posts the edited config with ResultCode -1. The no-change path instead posts
                // ResultCode 0 with no config.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ColumnConfig", dialog.columnConfig);
                bundle.putInt("ResultCode", -1);
                dialog.getParentFragmentManager().setFragmentResult("RequestKeyAttendance", bundle);
                dialog.dismiss();
                break;
            }
            case 7: {
                ((MarkTypePickerFragment) target).dismiss();
                break;
            }
            case 8: {
                ((LanguageDialogFragment) target).dismiss();
                break;
            }
            case 9: {
                // Switches the color picker back from the secondary panel to the primary one.
                ColorPickerDialog panelFragment = (ColorPickerDialog) target;
                ((RelativeLayout) panelFragment.binding.secondary).setVisibility(View.GONE);
                ((RelativeLayout) panelFragment.binding.primary).setVisibility(View.VISIBLE);
                break;
            }
            case 10: {
                MarkRangeAdapter itemAdapter = (MarkRangeAdapter) target;
                // The row position is read from the clicked view's tag, which must hold an
                // Integer.
                int position = (Integer) view.getTag();
                try {
                    // The page is reached through the adapter's viewData callback. Any exception
                    // here, such as a failed cast or a bad index, is printed and the click has no
                    // effect.
                    ColorRangePage fragment = (ColorRangePage) ((CameraResultCallback) itemAdapter.viewData).target;
                    // A range is removed only while pickerVisible is true, and the flag is cleared
                    // at once, so each armed delete removes exactly one range.
                    if (fragment.pickerVisible) {
                        fragment.ranges.remove(position);
                        ((SwipeListView) fragment.binding.root).closeOpenedItems();
                        fragment.pickerVisible = false;
                        fragment.adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 11: {
                Bundle bundle = new Bundle();
                // Empty input is sent as a null value, not an empty string. The ColumnValue is
                // added only when it is not null.
                ColumnValueDialog commentDialog = (ColumnValueDialog) target;
                bundle.putString("value",
                        !((EditText) commentDialog.binding.input).getText().toString().isEmpty()
                                ? ((EditText) commentDialog.binding.input).getText().toString() : null);
                ColumnValue columnValue = commentDialog.columnValue;
                if (columnValue != null) {
                    bundle.putSerializable("ColumnValue", columnValue);
                }
                bundle.putInt("ResultCode", -1);
                commentDialog.getParentFragmentManager().setFragmentResult("RequestKeyColumnValueComment", bundle);
                commentDialog.dismiss();
                break;
            }
            case 12: {
                PopupMenu popupMenu = new PopupMenu(((ConditionalValuesFragment) target).getActivity(), view);
                // Same menu as kind 28, but handled by ActionMenuListener kind 3 instead of 11.
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 3));
                popupMenu.inflate(R.menu.folder_add_actions);
                popupMenu.show();
                break;
            }
            case 13: {
                ContactStudentsFragment emailDialog = (ContactStudentsFragment) target;
                ContactStudentsFragment alertOwner = emailDialog;
                // With no student selected, an alert is shown and no email is composed.
                if (emailDialog.getSelectedStudents().isEmpty()) {
                    new AlertDialogBuilder(alertOwner, null)
                            .showMessage(emailDialog.getString(R.string.import_students_no_selected_any_student));
                    break;
                }
                ArrayList students = emailDialog.getSelectedStudents();
                if (students.isEmpty()) {
                    break;
                }
                // In responsible mode, a student adds both responsible emails when both are
                // non-empty, otherwise whichever one is non-empty, otherwise nothing. Outside that
                // mode, only the student's own non-empty email is added. Repeated addresses are
                // not removed. Example: a student with just a second responsible email adds one
                // address.
                ArrayList addresses = new ArrayList<>();
                for (Object item : students) {
                    Student student = (Student) item;
                    if (emailDialog.contactResponsibles) {
                        if (student.getFirstResponsibleEmail() != null && !student.getFirstResponsibleEmail().isEmpty()
                                && student.getSecondResponsibleEmail() != null
                                && !student.getSecondResponsibleEmail().isEmpty()) {
                            addresses.add(student.getFirstResponsibleEmail());
                            addresses.add(student.getSecondResponsibleEmail());
                        } else if (student.getFirstResponsibleEmail() != null
                                && !student.getFirstResponsibleEmail().isEmpty()) {
                            addresses.add(student.getFirstResponsibleEmail());
                        } else if (student.getSecondResponsibleEmail() != null
                                && !student.getSecondResponsibleEmail().isEmpty()) {
                            addresses.add(student.getSecondResponsibleEmail());
                        }
                    } else if (student.getEmail() != null && !student.getEmail().isEmpty()) {
                        addresses.add(student.getEmail());
                    }
                }
                if (addresses.isEmpty()) {
                    String message = emailDialog.contactResponsibles.booleanValue()
                            ? emailDialog.getString(R.string.contact_with_no_responsible_email_selected)
                            : emailDialog.getString(R.string.contact_with_no_student_email_selected);
                    new AlertDialogBuilder(alertOwner, null).showMessage(message);
                    break;
                }
                // The recipient extras take a String array, so the list is converted to one.
                String[] recipients = (String[]) addresses.toArray(new String[addresses.size()]);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("message/rfc822");
                // Recipients go to BCC, so they do not see each other's addresses; on Chrome OS
                // (ARC, as for the e-mail attachments notice) they go to the To field.
                if (!NetworkUtils.isChromeOs(emailDialog.context)) {
                    intent.putExtra("android.intent.extra.BCC", recipients);
                } else {
                    intent.putExtra("android.intent.extra.EMAIL", recipients);
                }
                File attachment = emailDialog.attachment;
                // A document is copied to a temporary file and shared as a content URI under the
                // package's fileprovider authority. Files of TYPE_LINK or TYPE_GOOGLE_DRIVE send
                // their URL as body text. Any other type is sent without an attachment.
                if (attachment != null) {
                    String name = attachment.getName();
                    String extension = emailDialog.attachment.getExtension();
                    int type = emailDialog.attachment.getType();
                    File currentAttachment = emailDialog.attachment;
                    if (type == File.TYPE_DOCUMENT) {
                        // Documents are shared as a copy through the file provider
                        java.io.File source = CollectionUtils.fileFromPath(currentAttachment.getPath());
                        java.io.File shared = CollectionUtils.copyToTempFile(emailDialog.context, source, name, extension);
                        intent.putExtra("android.intent.extra.STREAM",
                                FileProvider.getUriForFile(emailDialog.context,
                                        emailDialog.context.getApplicationContext().getPackageName() + ".fileprovider", shared));
                    } else if (currentAttachment.getType().intValue() == File.TYPE_LINK
                            || emailDialog.attachment.getType().intValue() == File.TYPE_GOOGLE_DRIVE) {
                        intent.putExtra("android.intent.extra.TEXT", emailDialog.attachment.getUrl());
                    }
                }
                // If no activity can handle the chooser intent, an alert is shown in place of the
                // chooser.
                try {
                    emailDialog.startActivity(Intent.createChooser(intent, emailDialog.getString(R.string.email)));
                } catch (ActivityNotFoundException e) {
                    new AlertDialogBuilder(alertOwner, null).showMessage(emailDialog.getString(R.string.no_email_in_device));
                }
                break;
            }
            case 14: {
                ((EdvoiceYoutubeActivity) target).finish();
                break;
            }
            case 15: {
                break;
            }
            case 16: {
                ((FileStorageDialogFragment) target).dismiss();
                break;
            }
            case 17: {
                FileSyncListDialog syncFragment = (FileSyncListDialog) target;
                // Asks the not-finished question, whose answer is handled by ConfirmListener with
                // kind 14.
                new AlertDialogBuilder(syncFragment, new ConfirmListener(this, (byte) 14))
                        .showQuestion("", syncFragment.context.getString(R.string.sync_files_sync_not_finished));
                Context context = syncFragment.context;

                // All uploads and downloads are paused right after the question is shown, before
                // any answer.
                Checks.getTransferUtility(context).pauseAllWithType(TransferType.UPLOAD);
                Checks.getTransferUtility(context).pauseAllWithType(TransferType.DOWNLOAD);
                break;
            }
            // Opens the suggestion list of the inner autocomplete field without waiting for typed
            // text.
            case 18: {
                ((AdditioAutoComplete) ((FloatLabeledAutoCompleteTextView) target).views.first).showDropDown();

                break;
            }
            case 19: {
                FloatingAddButtonController controller = (FloatingAddButtonController) target;
                // Clicks during the fold or unfold animation are ignored, so a new toggle never
                // starts mid-animation.
                if (!controller.isAnimating()) {
                    controller.toggleFolded();
                }
                break;
            }
            case 20: {
                new HelpDialogFragment().showSafely(((HelpLinkView) target).fragment.getParentFragmentManager());
                break;
            }
            case 21: {
                // Acts only when the clicked view's tag is a Folder; any other tag makes the click
                // do nothing.
                if (view.getTag() instanceof Folder) {
                    Folder folder = (Folder) view.getTag();
                    // Its entries are taken out of the folder before the folder itself is deleted.
                    folder.removeFolderFromRelationships();
                    folder.delete();
                    androidx.fragment.app.Fragment resultListener = ((ContactGroupsAdapter) target).callbacks;
                    if (resultListener != null) {
                        // The callbacks fragment is notified through onActivityResult with request
                        // 146, result -1 and no data Intent. Nothing is sent when callbacks is
                        // null.
                        resultListener.onActivityResult(146, -1, null);
                    }
                }
                break;
            }
            case 22: {
                ((Runnable) target).run();
                break;
            }
            case 23: {
                ((TreeNode) target).onSave.run();
                break;
            }
            case 24: {
                // If the wrapped listener is null, the click is dropped.
                View.OnClickListener listener = ((CustomViewBase) target).clickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            case 25: {
                View.OnClickListener listener = ((ClickableItemView) target).clickListener2;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            // Passes the click on as a click on the row's self view.
            case 26: {
                ((GridRubricRowView) target).self.performClick();
                break;
            }
            case 27: {
                GroupLessonsAdapter lessonsAdapter = (GroupLessonsAdapter) target;
                int position = (Integer) view.getTag();
                GroupEditDialogFragment fragment = lessonsAdapter.owner;
                // A lesson is removed only in deleteMode, and the mode is cleared afterwards, so
                // each armed delete removes exactly one lesson.
                if (fragment.deleteMode) {
                    fragment.lessons.remove(position);
                    ViewGroup.LayoutParams layoutParams = fragment.binding.lvLessons.getLayoutParams();
                    // The list has an explicit height, so each removal shrinks it by one row
                    // increment; for example, a height of four increments becomes three.
                    layoutParams.height -= (int) fragment.getResources().getDimension(R.dimen.group_lessons_list_increment_height);
                    fragment.binding.lvLessons.setLayoutParams(layoutParams);
                    // Renumber the remaining lessons
                    int index = 0;
                    for (Object lesson : fragment.lessons) {
                        ((GroupLessons) lesson).setPosition(index);
                        index++;
                    }
                    fragment.binding.lvLessons.closeOpenedItems();
                    fragment.deleteMode = false;
                    fragment.lessonsAdapter.notifyDataSetChanged();
                }
                break;
            }
            case 28: {
                // The popup is anchored on the clicked view and built with the fragment's context,
                // not its activity.
                PopupMenu popupMenu = new PopupMenu(((GroupListFragment2) target).context, view);
                popupMenu.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 11));
                popupMenu.inflate(R.menu.folder_add_actions);
                popupMenu.show();
                break;
            }
            // Any kind not listed above is the group list's archive notice (BackgroundLoader 13 sets it).
            default: {
                // The target must be a BackgroundLoader whose own target is a GroupListFragment2.
                // The current time is saved under the archive notice date key using commit, which
                // writes synchronously before any dialog appears.
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                GroupListFragment2 fragment = (GroupListFragment2) ((BackgroundLoader) target).target;
                fragment.prefs.edit().putLong("days_before_archive_modal_date", now.getTimeInMillis()).commit();
                // Premium users see the cloud-archive-disabled message and all other users see the
                // feature-not-available message.
                if (((AppCommons) fragment.context.getApplicationContext()).isPremium()) {
                    new AlertDialogBuilder(fragment, null)
                            .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.archive_to_cloud_disabled));
                } else {
                    new AlertDialogBuilder(fragment, null)
                            .showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.feature_not_available));
                }
                ((FrameLayout) fragment.binding.archiveOverlay).setVisibility(View.GONE);
                // In both cases the archive overlay is hidden first, then the group list is
                // reloaded.
                fragment.reloadGroups();
                break;
            }
        }
    }
}
