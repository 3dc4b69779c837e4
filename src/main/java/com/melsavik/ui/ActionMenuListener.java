/*
 * Routes clicks from popup menus on many of the app's screens to the code that acts on them. Each
 * instance pairs a target object with a kind byte. onMenuItemClick switches on that kind, casts
 * the target to the holder type the kind expects, and calls one private handler. That handler
 * reads the menu item id and works on the fragment or view reachable from the target. Handlers
 * mostly open a dialog after registering a fragment-result listener under a request key, ask for
 * camera or microphone permission before capturing media, or confirm through AlertDialogBuilder
 * before destructive steps. The planning copy and paste branches share a clipboard object kept in
 * a ClipboardHolder's target field.
 */
package com.melsavik.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melsavik.additio.R;
import com.melsavik.grid.GridColumnValueView;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.Seat;
import com.melsavik.model.Settings;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.ScaledImageView;
import com.melsavik.widget.TypefaceTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * One class serves every menu. Which handler runs is fixed when the instance is built, so each
 * PopupMenu gets its own instance with the kind that matches its holder. onMenuItemClick checks
 * nothing else before dispatching.
 */
public final class ActionMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Holder object for the menu's screen. Its runtime type must match what the case for kind
     * casts it to; otherwise the cast throws ClassCastException on the first click. Some handlers
     * read this field directly instead of taking it as a parameter.
     */
    public final Object target;
    /**
     * Dispatch code read on every click. The switch has a case for each value from 0 to 24. Any
     * other byte, negative ones included, falls to the report-presenter handler.
     */
    public final byte kind;

    /**
     * Fixes kind 1, so clicks reach the note-editor handler. The owner's target must therefore be
     * a BaseNoteEditorFragment. The view argument is not stored.
     */
    public ActionMenuListener(ClickAction owner, View view) { this.target = owner; this.kind = 1; }

    /**
     * General form: the caller picks both the holder and the kind, and must keep them consistent
     * with the cast done in the matching switch case.
     */
    public ActionMenuListener(Object o, byte b) { this.target = o; this.kind = b; }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each case either casts target inline or leaves the cast to the handler. Every handler
        // ends by returning true, so this method always reports the click as handled, even for an
        // item id no branch matches.
        switch (kind) {
            case 24:
                return handleUserProfileMenu(item);
            case 23:
                return handleStudentMediaMenu(item);
            case 22:
                return handleStudentMenu(item);
            case 21:
                return handleGroupMenu(item);
            case 20:
                return handleRubricMenu(item);
            case 18:
                return handleSessionMenu(item);
            case 17:
                return handleUnitMenu(item);
            case 13:
                return handleMoreOptions13((StudentFileClickListener2) target, item);
            case 9:
                return handleDuplicateQuestion((GroupActionHolder) target, item);
            case 14:
                return handleMarkList((MenuClickListener) target, item);
            case 16:
                return handlePlanningSectionItem((PlanningSectionClickListener) target, item);
            case 19:
                return handlePlanningItemMenu((PlanningActionListener) target, item);
            case 5:
                return handleEventMenu((EventClickListener) target, item);
            case 15:
                return handleActivityMenu((PlanningSectionClickListener2) target, item);
            case 0:
                return handleFilterPopup((FoldersHolder) target, item);
            case 1:
                return handleNoteAction((ClickAction) target, item);
            case 2:
                return handleAttachmentPopup((StudentActionListener) target, item);
            case 6:
                return handleAttachMenu0((HeaderClickListener) target, item);
            case 10:
                return handleGroupMenu((PlanningHolder) target, item);
            case 7:
                return handleAddMenu((StudentFileClickListener) target, item);
            case 11:
                return handleMoreOptions11((ClickAction) target, item);
            case 12:
                return handleMoreOptions12((SlidingLayout) target, item);
            case 8:
                return handleMoreOptions8((ClickActionListener) target, item);
            case 4:
                return handleOnMenuItemClick4((AlertActionListener) target, item);
            case 3:
                return handleTemplateClick3((ClickAction) target, item);
            default:
                // Reached for every kind outside 0 to 24. Such a listener must therefore be built
                // with a ReportPresenter as its target.
                return handleOpenWithBrowser((ReportPresenter) target, item);
        }
    }

    /**
     * The recipient button takes the chosen item's title before the id is tested. An id outside
     * the three recipient actions still renames the button but leaves recipientType as it was.
     */
    private boolean handleOnMenuItemClick4(AlertActionListener owner, MenuItem item) {
        SendMessageFragment fragment = (SendMessageFragment) owner.owner;
        ((Button) fragment.binding.btnName).setText(item.getTitle());
        // Maps the choice to a numeric recipient type: students 1, parents 2, both 3. For example,
        // picking the parents item stores 2 and shows that item's title on the button.
        if (item.getItemId() == R.id.action_students) {
                fragment.recipientType = 1;
            } else if (item.getItemId() == R.id.action_parents) {
                fragment.recipientType = 2;
            } else if (item.getItemId() == R.id.action_students_parents) {
                fragment.recipientType = 3;
        }
        return true;
    }

    /**
     * Add menu for the conditional-values list. One item creates a new value through its edit
     * dialog, the other a folder through the folder editor. Both register a listener on the parent
     * FragmentManager, tied to fragment.owner's lifecycle, before showing the dialog.
     */
    private boolean handleTemplateClick3(ClickAction owner, MenuItem item) {
        ConditionalValuesFragment fragment = (ConditionalValuesFragment) owner.target;
        androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
        if (item.getItemId() == R.id.action_add_element) {
                ConditionalValue value = new ConditionalValue();

                ConditionalValueDialogFragment dialog = new ConditionalValueDialogFragment();
                Bundle b = new Bundle();
                // The dialog receives a fresh, empty ConditionalValue serialized under the
                // "ConditionalValue" key. Its result comes back under
                // "RequestKeyConditionalValue".
                b.putSerializable("ConditionalValue", value);
                dialog.setArguments(b);
                String key = "RequestKeyConditionalValue";
                androidx.fragment.app.FragmentManager transaction = t;

                ResultWrapper listener = new ResultWrapper(this, (byte) 4);
                // The listener is registered before the dialog is shown, so it is in place when
                // the dialog posts its result. A later registration under the same key on this
                // FragmentManager replaces this one.
                transaction.setFragmentResultListener(key, fragment.owner, listener); dialog.showSafely(transaction);
            } else if (item.getItemId() == R.id.action_add_folder) {
                // The folder editor gets the list's current size and 7. Other add menus below call
                // the same factory with their own list size and a different second number.
                BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.itemList.size(), 7);
                String key = "RequestKeyFolderEditor";
                androidx.fragment.app.FragmentManager transaction = t;

                GalleryResultCallback listener = new GalleryResultCallback(this, (byte) 29);

                transaction.setFragmentResultListener(key, fragment.owner, listener); dialog.showSafely(transaction);
            }
        return true;
    }

    private boolean handleMoreOptions11(ClickAction owner, MenuItem item) {
        GroupListFragment2 fragment = (GroupListFragment2) owner.target;
        androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
        // Add menu for the group list. A new element opens the group editor on a prepared Group; a
        // folder opens the folder editor sized to groupItems.
        if (item.getItemId() == R.id.action_add_element) {
                Group group = new Group();
                // The new group is in use (STATUS_ENABLED), shown in the calendar and the user's own
                // (role 0, as the sample group; the holidays take the lessons of role 0 groups); the
                // archive and unarchive handlers below test its status.
                group.setStatus(Group.STATUS_ENABLED);
                group.setShowInCalendar(Boolean.TRUE);
                group.setRole(0);
                // The editor's result comes back under "RequestKeyGroup" to a GroupResultListener
                // bound to this listener object, not to the fragment.
                BaseDialogFragment dialog = GroupEditDialogFragment.newInstance(group);
                String key = "RequestKeyGroup";
                androidx.fragment.app.FragmentManager transaction = t;

                GroupResultListener listener = new GroupResultListener(this, (byte) 28);
                transaction.setFragmentResultListener(key, fragment.fragment, listener); dialog.showSafely(transaction);
            } else if (item.getItemId() == R.id.action_add_folder) {
                // Same folder-editor path as the other lists, with the group list's size and 0.
                // The result is tied to fragment.fragment's lifecycle.
                BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.groupItems.size(), 0);
                String key = "RequestKeyFolderEditor";
                androidx.fragment.app.FragmentManager transaction = t;

                CallbackListener listener = new CallbackListener(this, (byte) 13);

                transaction.setFragmentResultListener(key, fragment.fragment, listener); dialog.showSafely(transaction);
            }
        return true;
    }

    /**
     * Menu inside the event editor. Send opens the message composer for a stored event; delete
     * asks for confirmation, and its wording depends on whether the event has block events.
     */
    private boolean handleEventMenu(EventClickListener owner, MenuItem item) {
        EventDialogFragment fragment = owner.fragment;
        if (item.getItemId() == R.id.action_event_send) {
                // The keyboard is hidden before anything else, so it is dismissed even when the
                // event cannot be sent.
                NetworkUtils.hideKeyboard(fragment.activity, fragment.getDialog());
                // Only an event with a non-null guid opens the composer. Without one the send item
                // does nothing further.
                if (fragment.event.getGuid() != null) {
                    Event model = fragment.event;
                    SendMessageFragment dialog = new SendMessageFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("Event", model);
                    dialog.setArguments(b);
                    androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
                    String key = "RequestKeyEdvoiceSend";
                    androidx.fragment.app.FragmentManager transaction = t;

                    GroupResultListener listener = new GroupResultListener(fragment, (byte) 5);
                    // The composer's result comes back under "RequestKeyEdvoiceSend" to a listener
                    // built on the event editor itself. It is tied to fragment.self's lifecycle.
                    transaction.setFragmentResultListener(key, fragment.self, listener); dialog.showSafely(transaction);
                }
            } else if (item.getItemId() == R.id.action_event_delete) {
                EventDialogFragment self = fragment.self;
                // A new event cannot be deleted from here, so the click ends at once with no
                // dialog.
                if (fragment.isNewEvent) return true;
                List blockEvents = fragment.event.getBlockEvents();
                // When block events exist the user gets three buttons: all, current or cancel. The
                // block-event list travels with the listener, so the choice can act on it. With
                // none, a plain yes/no dialog is used and the listener gets null.
                if (blockEvents != null && !blockEvents.isEmpty()) {
                    DialogClickListener3 listener = new DialogClickListener3(fragment, blockEvents, (byte) 4);

                    new AlertDialogBuilder(self, listener).showThreeButtonDialog(fragment.activity.getString(R.string.alert), fragment.activity.getString(R.string.event_delete_block_events), fragment.activity.getString(R.string.event_all), fragment.activity.getString(R.string.event_current), fragment.activity.getString(R.string.cancel));
                } else {
                    DialogClickListener3 listener = new DialogClickListener3(fragment, null, (byte) 4);
                    new AlertDialogBuilder(self, listener)
                            .showYesNoDialog(fragment.activity.getString(R.string.alert), fragment.activity.getString(R.string.event_delete_message));
                }
            }
        return true;
    }

    /**
     * Add menu for the notes folder screen. A new element opens the annotation dialog directly
     * with an empty Note; a folder goes through the folder editor with the list size and 6.
     */
    private boolean handleFilterPopup(FoldersHolder owner, MenuItem item) {
        FoldersFragment fragment = owner.fragment;
        if (item.getItemId() == R.id.action_add_element) {
                Note note = new Note();
                fragment.openAnnotationDialog(note);
            } else if (item.getItemId() == R.id.action_add_folder) {
                androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
                BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.items.size(), 6);
                String key = "RequestKeyFolderEditor";
                androidx.fragment.app.FragmentManager t = transaction;

                GalleryResultCallback listener = new GalleryResultCallback(this, (byte) 11);
                t.setFragmentResultListener(key, fragment.owner, listener); dialog.showSafely(t);
            }
        return true;
    }

    /**
     * Actions menu of the student dialog: new note, new event, report, email to the student or to
     * the responsibles, message, delete, and incident or follow-up reports. Most branches first
     * resolve the StudentGroup linking fragment.student to fragment.group.
     */
    private boolean handleStudentMenu(MenuItem item) {
        StudentDialogFragment fragment = ((StudentActionClickListener) this.target).fragment;
        if (item.getItemId() == R.id.action_student_new_annotation) {
            // The note is bound to the dialog's group, and to the student's StudentGroup for that
            // group.
            Note model = new Note();
            model.setGroup(fragment.group);
            fragment.group.getStudentGroupList();
            fragment.group.getTabList();
            fragment.group.getEventList();
            fragment.group.getNoteList();
            fragment.student.getStudentGroups();
            model.setStudentGroup(fragment.student.getStudentGroup(fragment.group));
            Boolean readOnly = true;
            Boolean followUpAvailable = true;
            // Opens the note screen with both flags passed as true. Its result under
            // "RequestKeyAnnotation" reaches a StudentNotesResultListener built on this dialog.
            BaseDialogFragment fragment_new = GroupScreen.newInstance(model, readOnly, followUpAvailable);
            androidx.fragment.app.FragmentManager t2 = fragment.getParentFragmentManager();
            String key = "RequestKeyAnnotation";
            androidx.fragment.app.FragmentManager t = t2;

            StudentNotesResultListener listener = new StudentNotesResultListener(fragment);
            t.setFragmentResultListener(key, fragment.self, listener);
            fragment_new.showSafely(t);
        } else if (item.getItemId() == R.id.action_student_new_event) {
            // The event carries both the group object and its id. The StudentGroup is set only
            // when the student belongs to the group; a null lookup leaves the event without one.
            Event event = new Event();
            event.setGroup(fragment.group);
            event.setGroupId(fragment.group.getId());
            StudentGroup studentGroup = fragment.student.getStudentGroup(fragment.group);
            if (studentGroup != null) {
                event.setStudentGroup(studentGroup);
            }
            // Event.initialize runs after the group and student are set and before the editor
            // opens, so the editor receives the prepared event.
            Event.initialize(event);
            BaseDialogFragment dialog = EventDialogFragment.newInstanceFromGroup(event, true);
            androidx.fragment.app.FragmentManager fManager = fragment.getParentFragmentManager();

            String key = "RequestKeyEvent";
            androidx.fragment.app.FragmentManager t = fManager;

            StandardGroupMapper listener = new StandardGroupMapper(fragment, (byte) 22);
            t.setFragmentResultListener(key, fragment.self, listener);
            dialog.showSafely(t);
        } else if (item.getItemId() == R.id.action_student_generate_report) {
            // A report needs the student's membership in this group. Without a StudentGroup the
            // item does nothing.
            StudentGroup studentGroup = fragment.student.getStudentGroup(fragment.group);
            if (studentGroup != null) {
                ReportGeneratorDialog dialog = new ReportGeneratorDialog();
                Bundle b = new Bundle();
                b.putSerializable("StudentGroup", studentGroup);
                dialog.setArguments(b);
                dialog.show(fragment.getParentFragmentManager());
            }
        } else if (item.getItemId() == R.id.action_student_contact_student) {
            // A null or empty address shows a message naming the student, built from name and
            // surname, instead of opening an email app.
            if (fragment.student.getEmail() == null || fragment.student.getEmail().isEmpty()) {
                fragment.showMessage(String.format(fragment.context.getString(R.string.student_alert_student_has_not_email), StringUtils.concat(fragment.student.getName(), " ", fragment.student.getSurname())));
            } else {
                // The message/rfc822 type with EXTRA_EMAIL asks the system for email apps,
                // prefilled with the recipient. The chooser lets the user pick one.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.student.getEmail()});
                // With no app able to handle the send intent, startActivity throws
                // ActivityNotFoundException. That is turned into a message instead of a crash.
                try {
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.email)));
                } catch (ActivityNotFoundException ex) {
                    fragment.showMessage(fragment.getString(R.string.no_email_in_device));
                }
            }
        } else if (item.getItemId() == R.id.action_student_contact_responsibles) {
            // Proceeds when at least one responsible has a non-empty email. If both are null or
            // empty, the message below names the student instead.
            if ((fragment.student.getFirstResponsibleEmail() != null && !fragment.student.getFirstResponsibleEmail().isEmpty()) || (fragment.student.getSecondResponsibleEmail() != null && !fragment.student.getSecondResponsibleEmail().isEmpty())) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                // The recipient array holds only the non-empty addresses. For example, first "a@x"
                // and second empty gives {"a@x"}; both set gives two recipients, first responsible
                // first.
                if (fragment.student.getFirstResponsibleEmail() != null && !fragment.student.getFirstResponsibleEmail().isEmpty() && fragment.student.getSecondResponsibleEmail() != null && !fragment.student.getSecondResponsibleEmail().isEmpty())
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.student.getFirstResponsibleEmail(), fragment.student.getSecondResponsibleEmail()});
                else if (fragment.student.getFirstResponsibleEmail() != null && !fragment.student.getFirstResponsibleEmail().isEmpty())
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.student.getFirstResponsibleEmail()});
                else if (fragment.student.getSecondResponsibleEmail() != null && !fragment.student.getSecondResponsibleEmail().isEmpty())
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{fragment.student.getSecondResponsibleEmail()});
                try {
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.email)));
                } catch (ActivityNotFoundException ex) {
                    fragment.showMessage(fragment.getString(R.string.no_email_in_device));
                }
            } else {
                fragment.showMessage(String.format(fragment.context.getString(R.string.student_alert_student_has_not_responsible_emails), fragment.student.getName() + " " + fragment.student.getSurname()));
            }
        } else if (item.getItemId() == R.id.action_edvoice_send_message) {
            // The message composer gets the student's StudentGroup for this group. If the student
            // has none, the item does nothing.
            StudentGroup studentGroup = fragment.student.getStudentGroup(fragment.group);
            if (studentGroup != null) {
                SendMessageFragment dialog = new SendMessageFragment();
                Bundle b = new Bundle();
                b.putSerializable("StudentGroup", studentGroup);
                dialog.setArguments(b);
                androidx.fragment.app.FragmentManager fManager = fragment.getParentFragmentManager();

                String key = "RequestKeyEdvoiceSend";
                androidx.fragment.app.FragmentManager t = fManager;

                FragmentHost2 listener = new FragmentHost2(fragment, (byte) 20);
                t.setFragmentResultListener(key, fragment.self, listener);
                dialog.showSafely(t);
            }
        } else if (item.getItemId() == R.id.action_student_delete) {
            StudentDialogFragment owner = fragment.self;
            // Deleting is confirmed only when the group is owned. Otherwise an informational
            // message replaces the confirmation and nothing is deleted.
            if (fragment.group.isOwned()) {
                ConfirmCloseListener listener = new ConfirmCloseListener(fragment, (byte) 0);
                new AlertDialogBuilder(owner, listener)
                        .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.student_delete_message));
            } else {
                new AlertDialogBuilder(owner, null)
                        .showMessage(fragment.getString(R.string.student_group_delete_no_owner_message));
            }
        } else if (item.getItemId() == R.id.action_student_report_incident) {
            // Incident and follow-up reports differ only in the type constant. buildWebUrl turns
            // that type into a URL, and the confirmation dialog receives both the URL and the
            // type.
            Integer reportType = AppConstants.INCIDENT_TYPE;
            String reportUrl = fragment.buildWebUrl(reportType);
            ConfirmationFragment dialog = new ConfirmationFragment();
            Bundle b = new Bundle();
            b.putSerializable("url", reportUrl);
            b.putInt("type", reportType);
            dialog.setArguments(b);
            dialog.showSafely(fragment.getParentFragmentManager());
        } else if (item.getItemId() == R.id.action_student_report_followUp) {
            Integer reportType = AppConstants.FOLLOW_UP_TYPE;
            String reportUrl = fragment.buildWebUrl(reportType);
            ConfirmationFragment dialog = new ConfirmationFragment();
            Bundle b = new Bundle();
            b.putSerializable("url", reportUrl);
            b.putInt("type", reportType);
            dialog.setArguments(b);
            dialog.showSafely(fragment.getParentFragmentManager());
        }
        return true;
    }

    /**
     * Menu on a planning unit: copy, paste, edit, delete and link. Copy and paste share the
     * clipboard in fragment.appSettings with the session menu further down, so whatever one stores
     * the other can read.
     */
    private boolean handleUnitMenu(MenuItem item) {
        PlanningUnitItem fragment = (PlanningUnitItem) this.target;
        Context context = fragment.context;
        ClipboardHolder holder = fragment.appSettings;
        if (item.getItemId() == R.id.action_planning_copy) {
            // The clipboard holds the unit's planning (createCopy), which a paste accepts; its
            // sections are read at paste time.
            holder.target = fragment.getUnit().createCopy(context);
            // Copy only fills the clipboard and confirms with a short toast. Nothing is pasted
            // until the paste item is chosen.
            Toast.makeText(context, context.getString(R.string.planning_copied), Toast.LENGTH_SHORT).show();
            return true;
        } else if (item.getItemId() == R.id.action_planning_paste) {
            // Paste accepts a clipboard object whose class passes the Event test or the Planning
            // test. isAssignableFrom is true when the object's class is Event (or Planning) itself
            // or one of its supertypes. An instance of a subclass fails the test.
            Serializable copiedItem = (Serializable) holder.target;
            boolean isClipboardEvent = copiedItem != null;
            if (isClipboardEvent) {
                try {
                    isClipboardEvent = copiedItem.getClass().isAssignableFrom(Event.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isClipboardEvent = false;
                }
            }
            // Neither test passed, which includes an empty clipboard. The user is told to copy
            // first and the paste stops here.
            if (!isClipboardEvent) {
                copiedItem = (Serializable) holder.target;
                boolean isClipboardEventPlanning = copiedItem != null;
                if (isClipboardEventPlanning) {
                    try {
                        isClipboardEventPlanning = copiedItem.getClass().isAssignableFrom(Planning.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isClipboardEventPlanning = false;
                    }
                }
                if (!isClipboardEventPlanning) {
                    new AlertDialogBuilder(context, null)
                            .showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.paste_copy_before));
                    return true;
                }
            }
            // The Event test is repeated on the clipboard so the code below knows where to take
            // the planning from: the copied event's planning, or the clipboard itself as a
            // Planning.
            copiedItem = (Serializable) holder.target;
            isClipboardEvent = copiedItem != null;
            if (isClipboardEvent) {
                try {
                    isClipboardEvent = copiedItem.getClass().isAssignableFrom(Event.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isClipboardEvent = false;
                }
            }
            Planning targetPlanning;
            boolean hasContent = false;
            if (isClipboardEvent) {
                // For a copied event its planning may be null. In that case hasContent stays false
                // and the paste runs without asking.
                targetPlanning = ((Event) holder.target).getPlanning();
                if (targetPlanning != null) {
                    // refreshSections runs before hasActivities, so the activity check reads
                    // sections freshly built from the planning.
                    targetPlanning.refreshSections();
                    hasContent = targetPlanning.hasActivities();
                }
            } else {
                copiedItem = (Serializable) holder.target;
                boolean isClipboardEventPlanning = copiedItem != null;
                if (isClipboardEventPlanning) {
                    try {
                        isClipboardEventPlanning = copiedItem.getClass().isAssignableFrom(Planning.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isClipboardEventPlanning = false;
                    }
                }
                if (isClipboardEventPlanning) {
                    // Example: the clipboard holds a Planning with two activities. The Event test
                    // fails, the Planning test passes, and hasContent becomes true, so the
                    // confirmation question is shown instead of an immediate paste.
                    targetPlanning = (Planning) holder.target;
                    targetPlanning.refreshSections();
                    hasContent = targetPlanning.hasActivities();
                }
            }

            // With no activities on the planning the paste runs at once. Otherwise the user must
            // confirm overwriting planned activities first.
            if (!hasContent) {
                fragment.paste(false);
            } else {
                // Listener kind 6 is bound to this listener, not to the unit. The confirmed paste
                // is left to that listener.
                DialogClickListener4 listener = new DialogClickListener4(this, (byte) 6);
                new AlertDialogBuilder(context, listener)
                        .showQuestion(context.getString(R.string.alert), context.getString(R.string.paste_planning_with_activities_alert_message));
            }
        } else if (item.getItemId() == R.id.action_planning_edit_unit) {
            // Without a planning callback, edit does nothing. With one, the callback is handed
            // this unit's view.
            if (fragment.planningCallback == null) return true;
            fragment.planningCallback.onAttach(fragment.self);
            return true;
        } else if (item.getItemId() == R.id.action_planning_delete) {
            // The unit to delete is passed to the yes/no listener, so only a confirmed answer acts
            // on it.
            PlanningUnit planningUnit = fragment.getUnit();
            DialogClickListener3 listener = new DialogClickListener3(fragment, planningUnit, (byte) 14);
            new AlertDialogBuilder(context, listener)
                    .showYesNoDialog(context.getString(R.string.alert), context.getString(R.string.planning_unit_delete_message));

            return true;
        } else if (item.getItemId() == R.id.action_planning_link_unit) {
            // Linking a unit is not carried out here; the item only shows an informational
            // message.
            new AlertDialogBuilder(context, null)
                    .showMessage(context.getString(R.string.planning_unit_alert_message));

        }
        return true;
    }

    /**
     * Adds a new section to the planning item. The three items differ only in the title text, the
     * section type (0, 1 or 2) and the byte given to the posted runnable.
     */
    private boolean handlePlanningItemMenu(PlanningActionListener owner, MenuItem item) {
        PlanningItemView fragment = owner.host;
        if (item.getItemId() == R.id.action_planning_new_section) {
            int viewType = PlanningItemView.DEFAULT_VIEW_TYPE;
            PlanningItemView planningView = fragment.self;
            // The section gets a default title and type 0. It is appended to the end of
            // planningSections.
            PlanningSection planningSection = new PlanningSection();
            planningSection.setTitle(fragment.context.getString(R.string.planning_section_new_title));
            planningSection.setType(0);
            fragment.planningSections.add(planningSection);
            // When a callback exists it saves first and then resolves the planning, both on this
            // view. The list is refreshed afterwards in either case.
            if (fragment.planningCallback != null) {
                fragment.planningCallback.onSave(planningView);
                fragment.planningCallback.resolvePlanning(planningView);
            }
            fragment.refreshSections();
            // post queues the runnable on the view's message queue, so it runs after the current
            // click handling and the refresh above have finished.
            planningView.post(new DispatchRunnable3(fragment, (byte) 0));
        } else if (item.getItemId() == R.id.action_planning_new_following) {
            int viewType = PlanningItemView.DEFAULT_VIEW_TYPE;
            PlanningItemView planningView = fragment.self;
            PlanningSection planningSection = new PlanningSection();
            planningSection.setTitle(fragment.context.getString(R.string.planning_section_new_title));
            // Type 1 here. Apart from that and the runnable byte 1, this branch matches the
            // new-section branch.
            planningSection.setType(1);
            fragment.planningSections.add(planningSection);
            if (fragment.planningCallback != null) {
                fragment.planningCallback.onSave(planningView);
                fragment.planningCallback.resolvePlanning(planningView);
            }
            fragment.refreshSections();
            planningView.post(new DispatchRunnable3(fragment, (byte) 1));
        } else if (item.getItemId() == R.id.action_planning_new_activity) {
            int viewType = PlanningItemView.DEFAULT_VIEW_TYPE;
            PlanningItemView planningView = fragment.self;
            PlanningSection planningSection = new PlanningSection();
            planningSection.setTitle(fragment.context.getString(R.string.planning_add_activity));
            // Type 2 with the add-activity title. The runnable gets byte 2.
            planningSection.setType(2);
            fragment.planningSections.add(planningSection);
            if (fragment.planningCallback != null) {
                fragment.planningCallback.onSave(planningView);
                fragment.planningCallback.resolvePlanning(planningView);
            }
            fragment.refreshSections();
            planningView.post(new DispatchRunnable3(fragment, (byte) 2));
        }
        return true;

    }

    /**
     * Attach menu of a note's files page. Capture image, capture video and gallery pick act on the
     * parent note editor; recording and linking stay on this page.
     */
    private boolean handleAttachmentPopup(StudentActionListener owner, MenuItem item) {
        NoteFilesFragment fragment = owner.screen;
        if (item.getItemId() == R.id.action_student_link_file) {
            Note model = fragment.parent;
            if (model != null) {
                ArrayList files = fragment.files;
                // The file list dialog receives the note and the current files as plain fields,
                // not as Bundle arguments. Its result under "RequestKeyFileList" goes to an
                // AudioPermissionListener built on this page.
                GroupColorDialogFragment dialog = new GroupColorDialogFragment();
                dialog.target = model;
                dialog.listItems = files;
                androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
                String key = "RequestKeyFileList";
                androidx.fragment.app.FragmentManager transaction = t;

                AudioPermissionListener listener = new AudioPermissionListener(fragment);
                transaction.setFragmentResultListener(key, fragment.self, listener); dialog.showSafely(transaction);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_image) {
            androidx.fragment.app.Fragment state = fragment.self;
            VideoCaptureFragment targetFragment = (VideoCaptureFragment) state.getParentFragment();
            // The capture target is the note editor holding this files page (its parent
            // fragment). When it is null the action is ignored.
            if (targetFragment != null) {
                // With camera permission the photo is taken at once, and the returned path is
                // stored in lastPath on the parent. Without it, the parent's single-permission
                // launcher asks for CAMERA and this branch takes no photo.
                boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(targetFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted) {
                    targetFragment.lastPath = FileAttachHelper.capturePhoto(targetFragment.host, targetFragment);
                } else {
                    targetFragment.pickLauncher.launch(Manifest.permission.CAMERA);
                }
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_video) {
            VideoCaptureFragment targetFragment = (VideoCaptureFragment) fragment.getParentFragment();
            if (targetFragment != null) {
                // Video needs both camera and microphone. If either is missing, both are requested
                // together in one array, and the capture does not start on this click.
                boolean hasCamera = androidx.core.content.ContextCompat.checkSelfPermission(targetFragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean hasAudio = androidx.core.content.ContextCompat.checkSelfPermission(targetFragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (hasCamera && hasAudio) targetFragment.launchVideoCapture();
                else targetFragment.photoLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            }
        } else if (item.getItemId() == R.id.action_student_add_recording) {
            // Recording only needs RECORD_AUDIO and is started from this page, not its parent.
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                FileAttachHelper.recordAudio(fragment);
            } else {
                fragment.audioLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
            // The gallery pick uses the parent's host context and fragment. With no parent
            // fragment it is skipped.
            VideoCaptureFragment targetFragment = (VideoCaptureFragment) fragment.getParentFragment();
            if (targetFragment != null)
                FileAttachHelper.pickFromGallery(targetFragment.host, targetFragment.self);
        }
        return true;
    }

    /**
     * Seating-plan menu. One item resets the magic wand, the other toggles whether hidden seats
     * are shown.
     */
    private boolean handleGroupMenu(MenuItem item) {
        SeatingPlanDialogFragment fragment = (SeatingPlanDialogFragment) this.target;
        if (item.getItemId() == R.id.action_group_resetMagicWand) {
            fragment.clearMagic();
            return true;
        } else if (item.getItemId() == R.id.action_show_hidden_students) {
            // The new value is the opposite of the item's current check mark. For example, an
            // unchecked item turns showHiddenSeats on and becomes checked.
            fragment.showHiddenSeats = !item.isChecked();
            item.setChecked(fragment.showHiddenSeats);
            fragment.seatingPlan.setShowHiddenSeats(fragment.showHiddenSeats);
            // The setting is written to the seating plan and stored through its DAO before any
            // view changes, so it persists even though only hidden seats are redrawn.
            fragment.seatingPlanDao.update(fragment.seatingPlan);
            // Every child of layoutStudents is cast to StudentCellView and must carry its Seat
            // under tag_seat_object. Only seats marked hidden are updated, and a null hidden flag
            // counts as visible.
            for (int i = 0; i < ((RelativeLayout) fragment.binding.layoutStudents).getChildCount(); i++) {
                StudentCellView studentCell = (StudentCellView) ((RelativeLayout) fragment.binding.layoutStudents).getChildAt(i);
                Seat seat = (Seat) studentCell.getTag(R.id.tag_seat_object);
                boolean hidden = seat.getHidden() != null ? seat.getHidden() : false;
                if (hidden) {
                    fragment.updateSeatVisibility(studentCell, seat);
                }
            }
        }
        return true;
    }

    /**
     * Attach menu of the group details screen, on the same pattern as the other file menus: link
     * existing files, photo, video, audio or gallery. Each runs directly on this fragment.
     */
    private boolean handleMoreOptions8(ClickActionListener owner, MenuItem item) {
        GroupDetailsFragment fragment = owner.host;
        if (item.getItemId() == R.id.action_student_link_file) {
            Group model = fragment.group;
            if (model != null) {
                ArrayList files = fragment.selectedFiles;
                GroupColorDialogFragment dialog = new GroupColorDialogFragment();
                // The linking dialog targets the group with the selected files, and is skipped
                // when the fragment has no group. Its result under "RequestKeyFileList" goes to a
                // ResultHandler built on this fragment.
                dialog.target = model;
                dialog.listItems = files;
                androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
                String key = "RequestKeyFileList";
                androidx.fragment.app.FragmentManager fManager = t;

                ResultHandler listener = new ResultHandler(fragment, (byte) 4);
                fManager.setFragmentResultListener(key, fragment.self, listener); dialog.showSafely(fManager);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_image) {
            // A granted camera takes the photo at once and stores its path in cameraImagePath.
            // Otherwise the permission is requested through pickDocumentLauncher and nothing is
            // captured now.
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                fragment.cameraImagePath = FileAttachHelper.capturePhoto(fragment.context, fragment);
            } else {
                fragment.pickDocumentLauncher.launch(Manifest.permission.CAMERA);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_video) {
            // Both permissions are required for video. A missing one sends both names to
            // videoCaptureLauncher in a single request.
            boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (cameraGranted && audioGranted) {
                fragment.startVideoCapture();
            } else {
                fragment.videoCaptureLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            }
        } else if (item.getItemId() == R.id.action_student_add_recording) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                FileAttachHelper.recordAudio(fragment);
            } else {
                fragment.pickFileLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
            // The gallery pick needs no permission check here and always runs.
            FileAttachHelper.pickFromGallery(fragment.context, fragment.self);
        }
        return true;
    }

    /**
     * Attach menu of the attachment screen. Linking files opens a file list fed through Bundle
     * arguments; the rest follows the usual permission-then-capture steps.
     */
    private boolean handleMoreOptions13(StudentFileClickListener2 owner, MenuItem item) {
        AttachmentFragment fragment = owner.fragment;
        if (item.getItemId() == R.id.action_student_link_file) {
            Group model = fragment.group;
            ArrayList files = fragment.pendingFiles;
            FileListFragment dialog = new FileListFragment();
            Bundle b = new Bundle();
            // Group and pending files are serialized under "Group" and "fileArrayList". The result
            // returns under "RequestKeyMagicBoxFileList".
            b.putSerializable("Group", model);
            b.putSerializable("fileArrayList", files);
            dialog.setArguments(b);
            androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
            String key = "RequestKeyMagicBoxFileList";
            androidx.fragment.app.FragmentManager t = fragmentManager;

            AttachmentFilesResultListener listener = new AttachmentFilesResultListener(fragment, (byte) 0);
            t.setFragmentResultListener(key, fragment.fragment, listener); dialog.showSafely(t);
        } else if (item.getItemId() == R.id.action_student_add_capture_image) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // The photo path is kept in photoPath; capturePhoto receives resourceContext as
                // its context.
                fragment.photoPath = FileAttachHelper.capturePhoto(fragment.resourceContext, fragment);
            } else {
                fragment.pickFileLauncher.launch(Manifest.permission.CAMERA);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_video) {
            boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (cameraGranted && audioGranted) {
                fragment.startVideoCapture();
            } else {
                fragment.cameraLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            }
        } else if (item.getItemId() == R.id.action_student_add_recording) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                FileAttachHelper.recordAudio(fragment);
            } else {
                fragment.pickImageLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
            // The gallery pick uses fragment.fragment as the receiving fragment.
            FileAttachHelper.pickFromGallery(fragment.resourceContext, fragment.fragment);
        }
        return true;
    }

    /**
     * Menu of a grid cell value. Reset clears the value and its decorations; configure opens the
     * mark-type editor for either the rubric or the mark type.
     */
    private boolean handleMoreOptions12(SlidingLayout owner, MenuItem item) {
        if (item.getItemId() == R.id.action_magicBox_reset) {
            // After clearing, updateValue is called with the cleared columnValue and true. Then
            // the comment and both icons are switched off.
            owner.clearValue();
            owner.updateValue(owner.columnValue, true);
            owner.valueView.setComment(false);
            owner.valueView.setAccessoryIcon(false);
            owner.valueView.setAccessoryIconResource(null);
            owner.valueView.setIconResource(null);
            // invalidate makes the value view redraw, so the cleared decorations disappear on
            // screen.
            owner.valueView.invalidate();
        } else if (item.getItemId() == R.id.action_magicBox_configureMarkType) {
            MarkTypesFragment dialog;
            Rubric rubric = owner.rubric;
            Group group = owner.group;
            // A set rubric takes precedence. The editor then gets the rubric with isRubricSelected
            // true; otherwise it gets owner.markType with false. The group is passed in both
            // cases.
            if (rubric != null) {
                dialog = new MarkTypesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Group", group);
                bundle.putSerializable("Rubric", rubric);
                bundle.putBoolean("isRubricSelected", true);
                dialog.setArguments(bundle);
            } else {
                MarkType markType = owner.markType;
                dialog = new MarkTypesFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Group", group);
                bundle.putSerializable("MarkType", markType);
                bundle.putBoolean("isRubricSelected", false);
                dialog.setArguments(bundle);
            }
            String key = "RequestKeyMagicBoxMarkTypeAndRubricSelector";
            // Unlike the other handlers, this one uses the FragmentManager kept on the owner
            // (fragmentStore), with owner.fragment as the lifecycle owner of the listener.
            androidx.fragment.app.FragmentManager fm = owner.fragmentStore;
            androidx.fragment.app.FragmentManager fm2 = fm;

            CallbackListener listener = new CallbackListener(owner, (byte) 24);
            fm2.setFragmentResultListener(key, owner.fragment, listener);
            dialog.showSafely(fm);
        }
        return true;
    }

    /**
     * Add menu of the files screen: new folder, link a file from any app, or capture media.
     * Captured paths are stored on the fragment.
     */
    private boolean handleAddMenu(StudentFileClickListener owner, MenuItem item) {
        FilesFragment fragment = owner.host;
        if (item.getItemId() == R.id.action_add_folder) {
                // Folder creation passes the current file count and 5. The result comes back
                // through an AudioPermissionCallback on this fragment.
                BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.files.size(), 5);
                androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                String key = "RequestKeyFolderEditor";
                androidx.fragment.app.FragmentManager t = fm;

                AudioPermissionCallback result = new AudioPermissionCallback(fragment);
                t.setFragmentResultListener(key, fragment.self, result);
                dialog.showSafely(t);
            } else if (item.getItemId() == R.id.action_student_link_file) {
                BaseFragment state = fragment.self;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // The chosen file returns to the fragment's onActivityResult with request code
                    // 85. When no picker app exists, the exception is only printed.
                    state.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 85);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            } else if (item.getItemId() == R.id.action_student_add_capture_image) {
                boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    // The photo path goes into photoPath; appContext is the context capturePhoto
                    // receives.
                    fragment.photoPath = FileAttachHelper.capturePhoto(fragment.appContext, fragment);
                } else {
                    fragment.fileLauncher.launch(Manifest.permission.CAMERA);
                }
            } else if (item.getItemId() == R.id.action_student_add_capture_video) {
                boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted && audioGranted) {
                    fragment.startVideoCapture();
                } else {
                    fragment.galleryLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
                }
            } else if (item.getItemId() == R.id.action_student_add_recording) {
                boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    FileAttachHelper.recordAudio(fragment);
                } else {
                    fragment.documentLauncher.launch(Manifest.permission.RECORD_AUDIO);
                }
            } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
                FileAttachHelper.pickFromGallery(fragment.appContext, fragment.self);
            }
        return true;
    }

    /**
     * Actions menu of the group editor: archive, unarchive, cloud archive, recalculate and delete.
     * Every action except cloud archive requires a group with an id, so an unsaved group ignores
     * them.
     */
    private boolean handleDuplicateQuestion(GroupActionHolder owner, MenuItem item) {
        GroupEditDialogFragment fragment = owner.fragment;
        if (item.getItemId() == R.id.action_group_archive) {
            // Only the archive branch hides the keyboard. It does so before the id check, so the
            // keyboard closes even for an unsaved group.
            NetworkUtils.hideKeyboard(fragment.context, fragment.getDialog());
            GroupEditDialogFragment self = fragment.self;
            if (fragment.group.getId() != null) {
                // Archive is offered only for a group that is not archived. With unsaved changes the
                // user first confirms closing without saving, and that leads to the archive
                // listener.
                if (!fragment.group.isArchived()) {
                    GroupDialogClickListener2 listener = new GroupDialogClickListener2(fragment, (byte) 1);
                    if (fragment.hasUnsavedChanges()) {
                        // The unsaved-changes dialog carries the archive listener. Archiving is
                        // therefore reached only through that first confirmation.
                        DialogClickListener3 unsavedListener = new DialogClickListener3(fragment, listener, (byte) 8);
                        new AlertDialogBuilder(self, unsavedListener)
                                .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.close_without_save_message));
                    } else {
                        new AlertDialogBuilder(self, listener)
                                .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.group_archive_confirmation_message));
                    }
                }
            }
        } else if (item.getItemId() == R.id.action_group_unarchive) {
            // An unsaved group or one not yet archived makes unarchive do nothing.
            if (fragment.group.getId() != null) {
                // Unarchive only applies to an archived group.
                if (fragment.group.isArchived()) {
                    GroupDialogClickListener2 listener = new GroupDialogClickListener2(fragment, (byte) 2);
                    new AlertDialogBuilder(fragment.self, listener)
                            .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.group_unarchive_confirmation_message));
                }
            }
        } else if (item.getItemId() == R.id.action_group_cloud_archive) {
            // Cloud archive only shows a disabled message. The archived status it would give
            // (the one the archive action stores) is read here but not used.
            int cloudArchiveType = Group.STATUS_ARCHIVED;
            String alertMessage = fragment.getString(R.string.archive_to_cloud_disabled);
            new AlertDialogBuilder(fragment.self, null)
                    .showMessage(alertMessage);
        } else if (item.getItemId() == R.id.action_group_recalculate) {
            if (fragment.group.getId() != null) {
                // Recalculation is asked with a yes/no dialog whose listener kind is 3. The same
                // listener class serves delete (0), archive (1) and unarchive (2).
                GroupDialogClickListener2 listener = new GroupDialogClickListener2(fragment, (byte) 3);
                new AlertDialogBuilder(fragment.self, listener)
                        .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.group_recalculate_confirmation_message));
            }
        } else if (item.getItemId() == R.id.action_group_delete) {
            if (fragment.group.getId() != null) {
                GroupDialogClickListener2 listener = new GroupDialogClickListener2(fragment, (byte) 0);
                new AlertDialogBuilder(fragment.self, listener)
                        .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.group_delete_message));
            }
        }
        return true;
    }

    /**
     * Menu of the planning-section activity dialog: jump to the activity's grid column, or delete
     * the activity.
     */
    private boolean handleActivityMenu(PlanningSectionClickListener2 owner, MenuItem item) {
        PlanningSectionActivityDialog fragment = owner.editor;
        if (item.getItemId() == R.id.action_planning_section_activity_view_column) {
                Group rootGroup = fragment.planningSectionActivity.getSection().getPlanning().getGroup();
                // Jumping needs both a group on the activity's planning and a linked column.
                // Otherwise nothing happens and the dialog stays open.
                if (rootGroup != null && fragment.planningSectionActivity.getColumn() != null) {
                    Tab target = fragment.planningSectionActivity.getColumn().getTab();
                    androidx.fragment.app.FragmentManager t = fragment.self.getParentFragmentManager();
                    // An existing GroupDetails fragment is reused by its tag; a new one is created
                    // only when the tag is not found.
                    GroupDetailsFragment targetFragment = (GroupDetailsFragment) t.findFragmentByTag("GroupDetails");
                    if (targetFragment == null) {
                        String key = "GroupDetails";
                        BaseFragment dialog = new GroupDetailsFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("Group", rootGroup);
                        b.putSerializable("selectedTab", target);
                        dialog.setArguments(b);
                        androidx.fragment.app.FragmentTransaction transaction = t.beginTransaction();
                        // The new details screen is added into frame_container under the
                        // "GroupDetails" tag and on the back stack. Back therefore returns here,
                        // and the next lookup by tag finds it.
                        transaction.add(R.id.frame_container, dialog, key);
                        transaction.addToBackStack(key);
                        transaction.commit();
                    } else {
                        // Guava's tryFind returns the first tab the predicate accepts for the
                        // column's Tab. If none matches, no tab is selected but the dialog still
                        // closes.
                        com.google.common.base.Optional optional = com.google.common.collect.Iterables.tryFind(targetFragment.tabs, new TabPredicate(target, (byte) 0));
                        if (optional.isPresent()) {
                            targetFragment.selectTab(((Tab) optional.get()).getPosition(), Boolean.TRUE);
                        }
                    }
                    fragment.dismiss();
                }
            } else if (item.getItemId() == R.id.action_planning_section_activity_delete) {
                // The message depends on the activity. An evaluable one gets the evaluable text;
                // otherwise a non-evaluable one gets its own text. If neither test holds, the
                // dialog shows an empty message.
                boolean evaluable = fragment.planningSectionActivity.isEvaluable();
                String message = "";
                if (evaluable) {
                    message = fragment.getString(R.string.planning_section_activity_evaluable_delete_message);
                } else if (fragment.planningSectionActivity.isNotEvaluable()) {
                    message = fragment.getString(R.string.planning_section_activity_no_evaluable_delete_message);
                }

                DialogClickListener8 listener = new DialogClickListener8(fragment, (byte) 1);
                new AlertDialogBuilder(fragment.self, listener)
                        .showYesNoDialog(fragment.getString(R.string.alert), message);
            }
        return true;
    }

    /**
     * Menu of a planning section view. Both activity items go to the edit callback with the chosen
     * item id; the didactic-program item only shows a message.
     */
    private boolean handlePlanningSectionItem(PlanningSectionClickListener owner, MenuItem item) {
        PlanningSectionView fragment = owner.sectionView;
        if (item.getItemId() == R.id.action_planningSection_noEvaluableActivity || item.getItemId() == R.id.action_planningSection_evaluableActivity) {
            PlanningEditCallback editor = fragment.callback;
            if (editor != null) {
                // The callback receives the section view and the raw item id, which tells it which
                // of the two items was chosen. With no callback the click is ignored.
                editor.onItemDeleted(fragment.self, item.getItemId());
            }
        } else if (item.getItemId() == R.id.action_planningUnit_didacticProgram) {
            new AlertDialogBuilder(fragment.context, null)
                    .showMessage(fragment.context.getString(R.string.planning_section_link_project_message));
        }
        return true;
    }

    /**
     * Menu of the planning view: go to a date, edit the template, share or import the planning
     * structure, and toggle follow-up display. Every dialog uses the parent FragmentManager of
     * controllerListener, and registers its listener with controllerListener's lifecycle.
     */
    private boolean handleGroupMenu(PlanningHolder owner, MenuItem item) {
        PlanningView fragment = owner.fragment;
        androidx.fragment.app.FragmentManager t = fragment.controllerListener.getParentFragmentManager();
        if (item.getItemId() == R.id.action_planning_group_goToDate) {
            // The date picker opens on the current date, with the two null arguments and false.
            // Its result under "RequestKeyDatePicker" goes to a listener bound to this listener
            // object.
            BaseDialogFragment dialog = DatePickerDialog.newInstance(Calendar.getInstance().getTime(), null, null, false);
            String key = "RequestKeyDatePicker";
            androidx.fragment.app.FragmentManager transaction = t;

            PlanningActionResultListener listener = new PlanningActionResultListener(this, (byte) 0);
            transaction.setFragmentResultListener(key, fragment.controllerListener, listener);
            dialog.showSafely(transaction);
        } else if (item.getItemId() == R.id.action_planning_group_editTemplate) {
            Group model = fragment.group;
            EditPlanningTemplateDialogFragment dialog = new EditPlanningTemplateDialogFragment();
            // setStyle(0, 0) is applied before show. This dialog is shown with plain show, not
            // showSafely.
            dialog.setStyle(0, 0);
            Bundle b = new Bundle();
            b.putSerializable("Group", model);
            dialog.setArguments(b);
            String key = "RequestKeyPlanningGroupTemplateEditor";
            androidx.fragment.app.FragmentManager transaction = t;

            CallbackListener listener = new CallbackListener(this, (byte) 11);
            transaction.setFragmentResultListener(key, fragment.controllerListener, listener); dialog.show(transaction);

        } else if (item.getItemId() == R.id.action_settings_planning_share) {
            // && binds tighter than ||, so sharing is refused when there is no license manager, or
            // when it has neither a pro nor a school license. For example, school only passes;
            // neither shows NoPermissionDialog.
            if (fragment.licenseManager == null || !fragment.licenseManager.hasProLicense() && !fragment.licenseManager.hasSchoolLicense()) {
                new NoPermissionDialog().show(t);
            } else if (fragment.group == null || fragment.group.getStartDate() == null || fragment.group.getEndDate() == null) {
                new AlertDialogBuilder(fragment.context, null)
                        .showTwoLineMessage(fragment.context.getString(R.string.alert), fragment.context.getString(R.string.group_planning_export_group_dates_error));
            } else {
                Group model = fragment.group;
                DateFilterHost dialog = new DateFilterHost();
                Bundle b = new Bundle();
                b.putSerializable("Group", model);
                dialog.setArguments(b);
                String key = "RequestKeyShareStructure";
                androidx.fragment.app.FragmentManager transaction = t;

                CallbackAdapter listener = new CallbackAdapter(this, (byte) 8);
                transaction.setFragmentResultListener(key, fragment.controllerListener, listener); dialog.showSafely(transaction);
            }
        } else if (item.getItemId() == R.id.action_settings_planning_import) {
            // Import checks only the group dates, with the same alert as sharing. It needs no
            // license.
            if (fragment.group == null || fragment.group.getStartDate() == null || fragment.group.getEndDate() == null) {
                new AlertDialogBuilder(fragment.context, null)
                        .showTwoLineMessage(fragment.context.getString(R.string.alert), fragment.context.getString(R.string.group_planning_export_group_dates_error));
            } else {
                Group model = fragment.group;
                SharePlanningImportFragment dialog = new SharePlanningImportFragment();
                Bundle b = new Bundle();
                b.putSerializable("Group", model);
                dialog.setArguments(b);
                String key = "RequestKeyImportStructure";
                androidx.fragment.app.FragmentManager transaction = t;

                PlanningActionResultListener listener = new PlanningActionResultListener(this, (byte) 1);
                transaction.setFragmentResultListener(key, fragment.controllerListener, listener);
                dialog.showSafely(transaction);
            }
        } else if (item.getItemId() == R.id.action_planning_group_showFollowUp) {
            // The flag flips, is saved as the text "true" or "false" through the settings DAO, and
            // only then is the result hook called, so the hook sees the stored value.
            fragment.showFollowUp = !fragment.showFollowUp;
            Settings settings = Settings.getShowFollowUp(fragment.context);
            settings.setValue(fragment.showFollowUp ? "true" : "false");
            Settings.getDao(fragment.context).update(settings);
            // The fragment's result hook is called directly with code 108, RESULT_OK and no
            // Intent. No activity is started.
            fragment.controllerListener.onActivityResult(108, Activity.RESULT_OK, null);
        }
        return true;
    }

    /**
     * Attach menu of a student's files. Every branch needs a StudentGroup, and the captures report
     * to the fragment's target fragment, not to this page.
     */
    private boolean handleStudentMediaMenu(MenuItem item) {
        StudentFilesFragment fragment = ((StudentMediaFragment) this.target).fragment;
        if (item.getItemId() == R.id.action_student_link_file) {
            StudentGroup studentGroup = fragment.studentGroup;
            if (studentGroup != null) {
                ArrayList files = fragment.files;
                GroupColorDialogFragment dialog = new GroupColorDialogFragment();
                // The linking dialog is aimed at the StudentGroup with the current files. Its
                // result under "RequestKeyFileList" goes to a StudentFilesResultListener.
                dialog.target = studentGroup;
                dialog.listItems = files;
                androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
                String key = "RequestKeyFileList";
                androidx.fragment.app.FragmentManager transaction = t;

                StudentFilesResultListener listener = new StudentFilesResultListener(fragment);
                transaction.setFragmentResultListener(key, fragment.self, listener); dialog.showSafely(transaction);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_image) {
            androidx.fragment.app.Fragment state = fragment.self;
            if (fragment.studentGroup != null) {
                boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    // The photo is taken on behalf of the target fragment. When that fragment's
                    // class is exactly StudentDialogFragment (equals, so a subclass does not
                    // match), the path is also copied into it.
                    fragment.photoPath = FileAttachHelper.capturePhoto(fragment.context, state.getTargetFragment());
                    if (state.getTargetFragment() != null && state.getTargetFragment().getClass().equals(StudentDialogFragment.class)) {
                        ((StudentDialogFragment) state.getTargetFragment()).photoPath = fragment.photoPath;
                    }
                } else {
                    fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                }
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_video) {
            if (fragment.studentGroup != null) {
                boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (cameraGranted && audioGranted) {
                    fragment.recordVideo();
                } else {
                    fragment.contentLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
                }
            }
        } else if (item.getItemId() == R.id.action_student_add_recording) {
            androidx.fragment.app.Fragment state = fragment.self;
            // Recording requires a target fragment as well. Without one nothing happens, and no
            // permission is requested.
            if (fragment.studentGroup != null && state.getTargetFragment() != null) {
                boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    FileAttachHelper.recordAudio(state.getTargetFragment());
                } else {
                    fragment.permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
                }
            }
        } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
            if (fragment.studentGroup != null) {
                // The gallery pick goes to the target fragment. It is skipped when there is none.
                androidx.fragment.app.Fragment state = fragment.self.getTargetFragment();
                if (state != null)
                    FileAttachHelper.pickFromGallery(fragment.context, state);
            }
        }
        return true;
    }

    /**
     * Menu of the user profile: check the license online, or log out after confirmation.
     */
    private boolean handleUserProfileMenu(MenuItem item) {
        UserProfileDialog fragment = ((ProfileClickListener) this.target).name;
        if (item.getItemId() == R.id.action_user_profile_check_license) {
            UserProfileDialog fragment2 = fragment.self;
            // The license check runs only with a network connection, as reported by NetworkUtils
            // from the ConnectivityManager. Offline, the user gets a no-connection message.
            if (NetworkUtils.isConnected((ConnectivityManager) fragment.activity.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                AppFlags licenseManager = fragment.session;
                androidx.fragment.app.FragmentActivity hostActivity = fragment2.getActivity();
                DelayedActionRunnable listener = new DelayedActionRunnable(fragment, (byte) 3);
                licenseManager.getClass();
                // The notifier receives the session, host activity, dialog and a
                // DelayedActionRunnable of kind 3, then execute starts the check.
                new PendingSubscriptionNotifier(licenseManager, hostActivity, fragment2, listener).execute();
            } else {
                new AlertDialogBuilder(fragment2, null)
                        .showMessage(fragment.getString(R.string.no_internet_connection));
            }
        } else if (item.getItemId() == R.id.action_user_profile_log_out) {
            // Logout waits for a yes/no answer. The LogoutConfirmListener of kind 2 handles the
            // answer.
            LogoutConfirmListener listener = new LogoutConfirmListener(fragment, (byte) 2);
            new AlertDialogBuilder(fragment.self, listener)
                    .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.settings_logout_confirm));
        }
        return true;
    }

    /**
     * Add menu of the rubrics list: a manual rubric, a folder, or AI generation.
     */
    private boolean handleRubricMenu(MenuItem item) {
        RubricsListFragment fragment = ((AddActionsClickListener) this.target).fragment;
        androidx.fragment.app.FragmentManager fM = fragment.getParentFragmentManager();
        // Both the add-element and create-manually items open the editor on a new empty Rubric.
        // Its result under "RequestKeyRubric" goes to a listener bound to this listener object.
        if (item.getItemId() == R.id.action_add_element || item.getItemId() == R.id.action_create_manually) {
            Rubric model = new Rubric();
            RubricDialogFragment dialog = new RubricDialogFragment();
            Bundle b = new Bundle();
            b.putSerializable("Rubric", model);
            dialog.setArguments(b);
            String key = "RequestKeyRubric";
            androidx.fragment.app.FragmentManager fm = fM;

            FragmentHost2 listener = new FragmentHost2(this, (byte) 2);
            fm.setFragmentResultListener(key, fragment.self, listener);
            dialog.showSafely(fm);
        } else if (item.getItemId() == R.id.action_add_folder) {
            // The folder editor gets the size of the filtered list, not the full one, along with
            // 2.
            BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.filteredRubrics.size(), 2);
            String key = "RequestKeyFolderEditor";
            androidx.fragment.app.FragmentManager fm = fM;

            FragmentHost2 result = new FragmentHost2(fragment, (byte) 4);
            fm.setFragmentResultListener(key, fragment.self, result);
            dialog.showSafely(fm);
        } else if (item.getItemId() == R.id.action_generate_with_ai) {
            AppFlags userSession = fragment.userSession;
            // The upgrade dialog appears only when a session exists and denies AI use. A null
            // session falls through to the generator. For example, no session opens
            // AiRubricGenerateDialog.
            if (userSession != null && !userSession.canUseAi()) {
                UpgradeToAiDialogFragment upgradeDialog = new UpgradeToAiDialogFragment();
                upgradeDialog.showSafely(fM);
            } else {
                AiRubricGenerateDialog aiDialog = new AiRubricGenerateDialog();
                aiDialog.showSafely(fM);
            }
        }
        return true;
    }

    /**
     * Add menu of the mark-type list: a new mark type through its editor, or a folder through the
     * folder editor with the list size and 1.
     */
    private boolean handleMarkList(MenuClickListener owner, MenuItem item) {
        MarkListFragment fragment = owner.fragment;
        androidx.fragment.app.FragmentManager fM = fragment.getParentFragmentManager();
        if (item.getItemId() == R.id.action_add_element) {
            // The new mark type starts as not default, not hidden and type 0 before the editor
            // sees it.
            MarkType model = new MarkType();
            model.setIsDefault(false);
            model.setHidden(false);
            model.setType(0);
            // The user's own mark types (role 0), as the list queries them.
            model.setRole(0);
            MarkTypeDialogFragment dialog = new MarkTypeDialogFragment();
            Bundle b = new Bundle();
            b.putSerializable("MarkType", model);
            dialog.setArguments(b);
            String key = "RequestKeyMarkType";
            androidx.fragment.app.FragmentManager fm = fM;

            // Result under "RequestKeyMarkType" goes to a DragHost of kind 16 bound to this
            // listener object.
            DragHost listener = new DragHost(this, (byte) 16);
            fm.setFragmentResultListener(key, fragment.self, listener);
            dialog.showSafely(fm);
        } else if (item.getItemId() == R.id.action_add_folder) {
            BaseDialogFragment dialog = FolderEditorFragment.newInstance(fragment.markItems.size(), 1);
            String key = "RequestKeyFolderEditor";
            androidx.fragment.app.FragmentManager fm = fM;

            PlanningCallbacks result = new PlanningCallbacks(this, (byte) 3);
            fm.setFragmentResultListener(key, fragment.self, result);
            dialog.showSafely(fm);
        }
        return true;
    }

    /**
     * Menu of the note editor: new template, apply template, edit template and delete.
     */
    private boolean handleNoteAction(ClickAction owner, MenuItem item) {
        BaseNoteEditorFragment fragment = (BaseNoteEditorFragment) owner.target;
        if (item.getItemId() == R.id.action_note_new_template) {
                TemplateActionListener listener = new TemplateActionListener(fragment, (byte) 2);

                // New template asks a yes/no question first. Its answer goes to a
                // TemplateActionListener of kind 2.
                new AlertDialogBuilder(fragment.self, listener).showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.annotation_template_have_related_objects));
            } else if (item.getItemId() == R.id.action_note_apply_template) {
                DialogFragmentC dialog = new DialogFragmentC();
                androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
                // Apply and edit open the same template list dialog under the same key. Each
                // registration replaces the previous listener for that key on this
                // FragmentManager, so the result reaches the listener of the item chosen last.
                String key = "RequestKeyTemplateList";

                // Apply's result goes to a MultiTypeDelegate of kind 9; edit's, below, to a
                // CameraResultCallback of kind 15.
                MultiTypeDelegate listener = new MultiTypeDelegate(fragment, (byte) 9);

                transaction.setFragmentResultListener(key, fragment.self, listener);
                dialog.show(transaction);
            } else if (item.getItemId() == R.id.action_note_edit_template) {
                DialogFragmentC dialog = new DialogFragmentC();
                androidx.fragment.app.FragmentManager transaction = fragment.getParentFragmentManager();
                String key = "RequestKeyTemplateList";

                CameraResultCallback listener = new CameraResultCallback(fragment, (byte) 15);

                transaction.setFragmentResultListener(key, fragment.self, listener);
                dialog.show(transaction);
            } else if (item.getItemId() == R.id.action_note_delete) {
                // Delete does nothing while no note dialog holds the editor (the editor's own
                // delete button asks the same, EditorToolbarListener 11).
                PageActions controller = fragment.editorHelper;
                if (controller != null) {
                    controller.onDeleteRequested();
                }
        }
        return true;
    }

    /**
     * Attach menu of the related-files screen. It links files to the related object or captures
     * media, on the same pattern as the other attach menus.
     */
    private boolean handleAttachMenu0(HeaderClickListener owner, MenuItem item) {
        RelatedFilesFragment fragment = owner.fragment;
        if (item.getItemId() == R.id.action_student_link_file) {
            Serializable target = fragment.relatedObject;
            // Linking needs a related object. The dialog targets it with the current files.
            if (target != null) {
                ArrayList files = fragment.files;
                GroupColorDialogFragment dialog = new GroupColorDialogFragment();
                dialog.target = target;
                dialog.listItems = files;

                androidx.fragment.app.FragmentManager t = fragment.getParentFragmentManager();
                String key = "RequestKeyFileList";
                androidx.fragment.app.FragmentManager transaction = t;
                RelatedFilesResultListener listener = new RelatedFilesResultListener(fragment, (byte) 0);
                // The listener is tied to the fragment object itself, not to a self field as
                // elsewhere.
                transaction.setFragmentResultListener(key, fragment, listener);
                dialog.showSafely(transaction);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_image) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // The captured photo's path is kept in pendingName.
                fragment.pendingName = FileAttachHelper.capturePhoto(fragment.context, fragment);
            } else {
                fragment.galleryLauncher.launch(Manifest.permission.CAMERA);
            }
        } else if (item.getItemId() == R.id.action_student_add_capture_video) {
            boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (cameraGranted && audioGranted) {
                fragment.captureVideo();
            } else {
                // Missing camera or microphone leads to one request for both through
                // documentPickerLauncher. No video is captured on this click.
                fragment.documentPickerLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
            }
        } else if (item.getItemId() == R.id.action_student_add_recording) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                FileAttachHelper.recordAudio(fragment);
            } else {
                fragment.openFileLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        } else if (item.getItemId() == R.id.action_student_add_from_gallery) {
            FileAttachHelper.pickFromGallery(fragment.context, fragment);
        }
        return true;
    }

    /**
     * Menu of a planning session. It mirrors the unit menu for copy, paste and edit, and adds
     * delete and move-right choices, each answered through a two-button dialog.
     */
    private boolean handleSessionMenu(MenuItem item) {
        PlanningItemView fragment = (PlanningItemView) this.target;
        PlanningItemView holder = fragment;
        ClipboardHolder session = holder.appSettings;
        // Before any item is handled, the text input loses focus and the soft keyboard is hidden.
        // This happens for every item id, unmatched ones included.
        holder.binding.textInput.clearFocus();
        Context context = fragment.context;
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.getRootView().getWindowToken(), 0);
        if (item.getItemId() == R.id.action_planning_copy) {
            // Copy stores what getSession returns into the shared clipboard. A later paste on a
            // unit or session then sees an Event and reads its planning.
            session.target = fragment.getSession();
            Toast.makeText(context, context.getString(R.string.planning_copied), Toast.LENGTH_SHORT).show();
            return true;
        } else if (item.getItemId() == R.id.action_planning_paste) {
            // Same acceptance rule as the unit paste: the clipboard object must pass the Event or
            // Planning class test, otherwise the copy-first alert ends the click.
            Serializable copiedItem = (Serializable) session.target;
            boolean isClipboardEvent = copiedItem != null;
            if (isClipboardEvent) {
                try {
                    isClipboardEvent = copiedItem.getClass().isAssignableFrom(Event.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isClipboardEvent = false;
                }
            }
            if (!isClipboardEvent) {
                copiedItem = (Serializable) session.target;
                boolean isClipboardEventPlanning = copiedItem != null;
                if (isClipboardEventPlanning) {
                    try {
                        isClipboardEventPlanning = copiedItem.getClass().isAssignableFrom(Planning.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isClipboardEventPlanning = false;
                    }
                }
                if (!isClipboardEventPlanning) {
                    new AlertDialogBuilder(context, null)
                            .showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.paste_copy_before));
                    return true;
                }
            }
            copiedItem = (Serializable) session.target;
            isClipboardEvent = copiedItem != null;
            if (isClipboardEvent) {
                try {
                    isClipboardEvent = copiedItem.getClass().isAssignableFrom(Event.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isClipboardEvent = false;
                }
            }
            // As in the unit paste, a copied Event with a null planning leaves hasContent false,
            // so the paste is applied without a question.
            Planning targetPlanning = null;
            boolean hasContent = false;
            if (isClipboardEvent) {
                targetPlanning = ((Event) session.target).getPlanning();
                if (targetPlanning != null) {
                    targetPlanning.refreshSections();
                    hasContent = targetPlanning.hasActivities();
                }
            } else {
                copiedItem = (Serializable) session.target;
                boolean isClipboardEventPlanning = copiedItem != null;
                if (isClipboardEventPlanning) {
                    try {
                        isClipboardEventPlanning = copiedItem.getClass().isAssignableFrom(Planning.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isClipboardEventPlanning = false;
                    }
                }
                if (isClipboardEventPlanning) {
                    targetPlanning = (Planning) session.target;
                    targetPlanning.refreshSections();
                    hasContent = targetPlanning.hasActivities();
                }
            }

            if (!hasContent) {
                // applyConfirm(false) runs at once when the copied planning has no activities.
                fragment.applyConfirm(false);
            } else {
                // With activities present, the question's answer goes to DialogClickListener4 of
                // kind 9, where the unit menu uses kind 6.
                DialogClickListener4 listener = new DialogClickListener4(this, (byte) 9);
                new AlertDialogBuilder(context, listener)
                        .showQuestion(context.getString(R.string.alert), context.getString(R.string.paste_planning_with_activities_alert_message));
            }
        } else if (item.getItemId() == R.id.action_planning_edit_event) {
            // Without a planning callback, edit does nothing. With one, the callback receives this
            // view.
            if (fragment.planningCallback == null) return true;
            fragment.planningCallback.onAttach(fragment.self);
            return true;
        } else if (item.getItemId() == R.id.action_planning_delete) {
            Event eventSession = fragment.getSession();

            // The cast requires this PlanningItemView to be a PlanningSessionFragment. The
            // listener carries the session event and kind 1.
            DialogClickListener2 listener = new DialogClickListener2((PlanningSessionFragment) fragment, eventSession, (byte) 1);
            // CheckableItemBinding builds a choice dialog on the host activity. Its message, two
            // button labels and two icons are filled in below before the dialog is shown.
            CheckableItemBinding ud = new CheckableItemBinding(fragment.hostActivity, listener);

            // The first choice bumps the session, with the jump icon; the second removes it, with
            // the remove icon.
            String text = context.getString(R.string.planning_remove_message);
            ((TypefaceTextView) ((ChoiceDialogBinding) ud.binding).message).setText(text);
            text = context.getString(R.string.planning_bump_button);
            ((Button) ((ChoiceDialogBinding) ud.binding).firstButton).setText(text);
            ((ScaledImageView) ((ChoiceDialogBinding) ud.binding).firstIcon).setImageResource(R.drawable.planning_jump);
            text = context.getString(R.string.planning_remove_button);
            ((Button) ((ChoiceDialogBinding) ud.binding).secondButton).setText(text);
            ((ScaledImageView) ((ChoiceDialogBinding) ud.binding).secondIcon).setImageResource(R.drawable.planning_remove);
            ((AlertDialog) ud.dialog).show();

            return true;
        } else if (item.getItemId() == R.id.action_planning_move_right) {
            Event eventSession = fragment.getSession();

            // Move right uses the same dialog with kind 0. Its first choice keeps the session's
            // content, the second removes it, each with its own icon.
            DialogClickListener2 listener = new DialogClickListener2((PlanningSessionFragment) fragment, eventSession, (byte) 0);
            CheckableItemBinding ud = new CheckableItemBinding(fragment.hostActivity, listener);

            String text = context.getString(R.string.planning_move_alert);
            ((TypefaceTextView) ((ChoiceDialogBinding) ud.binding).message).setText(text);
            text = context.getString(R.string.planning_move_keep);
            ((Button) ((ChoiceDialogBinding) ud.binding).firstButton).setText(text);
            ((ScaledImageView) ((ChoiceDialogBinding) ud.binding).firstIcon).setImageResource(R.drawable.planning_move_keeping);
            text = context.getString(R.string.planning_move_remove);
            ((Button) ((ChoiceDialogBinding) ud.binding).secondButton).setText(text);
            ((ScaledImageView) ((ChoiceDialogBinding) ud.binding).secondIcon).setImageResource(R.drawable.planning_move_removing);
            ((AlertDialog) ud.dialog).show();

        }
        return true;

    }

    /**
     * Menu of the report screen. One item sends the report data; the other saves the HTML to a
     * cache file and opens it in a viewer. The handler reads this.target, which is the same object
     * the switch passed in.
     */
    private boolean handleOpenWithBrowser(ReportPresenter owner, MenuItem item) {
        ReportPresenter fragment = (ReportPresenter) this.target;
        ReportPresenter self = fragment;
        if (item.getItemId() == R.id.txt_send) {
            // Send calls onDataReady with false. Nothing is written to a file on this path.
            self.onDataReady(false);
        } else if (item.getItemId() == R.id.open_with_browser) {
            // A random UUID in the name gives each open a fresh file in the app cache, so an
            // earlier report is never overwritten.
            File file = new File(fragment.getContext().getCacheDir(), "Report_" + UUID.randomUUID().toString() + ".html");

            try {
                String htmlCharset = fragment.reportHtml;

                FileOutputStream fOut = new FileOutputStream(file);
                // The HTML is written as UTF-8 bytes, so every character of the report is kept.
                fOut.write(htmlCharset.getBytes(StandardCharsets.UTF_8));
                fOut.close();

                // FileProvider turns the cache file into a content Uri under the authority
                // "<package>.fileprovider", which must match a provider declared for the app.
                Uri uri = FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getApplicationContext().getPackageName() + ".fileprovider", file);

                // Try the stock browser first, then fall back to any HTML viewer.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // An explicit component targets the stock browser. If that activity is not
                    // installed, startActivity throws ActivityNotFoundException and the catch
                    // retries without a component.
                    browserIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    browserIntent.setDataAndType(uri, "text/html");
                    // The read-grant flag lets the receiving app open the content Uri, which it
                    // could not read otherwise.
                    browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivity(browserIntent);

                } catch (ActivityNotFoundException e) {
                    // Without a component the system picks any activity that accepts text/html. If
                    // none exists, this second startActivity throws, and nothing here catches it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setDataAndType(uri, "text/html");
                    browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fragment.startActivity(browserIntent);
                }
            } catch (IOException e) {
                // A failed file write is only sent to the error reporter; the user sees no message
                // and no viewer opens.
                ErrorReporter.getInstance().recordException(e);
            }

        }
        return true;

    }

}
