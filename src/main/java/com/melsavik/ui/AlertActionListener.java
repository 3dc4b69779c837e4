/*
 * Routes debounced clicks from many unrelated screens through one class. The byte kind picks a
 * branch in onDebouncedClick, and owner and payload are cast to whatever that branch expects, so a
 * listener built with a mismatched pair fails with a ClassCastException only when it is clicked.
 * The branches remove AI attachments, open send-target and file popup menus, start file transfers,
 * hide the AI job overlay before running an action, remove onboarding chips, expand or collapse
 * planning units, open planning previews in a help dialog, forward or mark student-cell selection,
 * and open a tutorial video. Any kind outside 0 to 10 falls to the video branch.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.dto.ai.AIAttachment;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.widget.AIAttachmentsView;
import com.melsavik.widget.TypefaceTextView;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class AlertActionListener extends DebouncedClickListener {
    /**
     * Branch selector read by onDebouncedClick: 0 to 10 have their own cases, every other value
     * runs the video branch, and the StudentCellView constructor always sets 9.
     */
    public final byte kind;
    /**
     * The object the branch acts on, such as a view, fragment, adapter, activity or controller;
     * its runtime type must match what the chosen kind casts it to.
     */
    public final Object owner;
    /**
     * Per-click data for the branch; kind 1 accepts null (no group) and kind 9 accepts null (no
     * forwarded listener), and both check for it.
     */
    public final Object payload;

    /**
     * Uses the debounced base class's default constructor.
     */
    public AlertActionListener(Object owner, Object payload, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Same fields as the first constructor but passes 999L to the debounced base; the boolean only
     * tells the two overloads apart.
     */
    public AlertActionListener(Object owner, Object payload, byte kind, boolean dummy) {
        super(999L);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Wraps a plain click listener as kind 9, so the forwarded onClick receives the cell rather
     * than the clicked view.
     */
    public AlertActionListener(View.OnClickListener listener, StudentCellView cellView) {
        this.kind = 9;
        this.owner = cellView;
        this.payload = listener;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (kind) {
            case 0:
                AIAttachmentsView aiAttachmentsView = (AIAttachmentsView) owner;
                AIAttachment attachment = (AIAttachment) payload;
                String[] types = AIAttachmentsView.SUPPORTED_MIME_TYPES;
                // While busy is set the click does nothing; otherwise the placeholder is hidden,
                // the attachment leaves the list, its files are deleted and refreshViews redraws
                // the row.
                if (!aiAttachmentsView.busy) {
                    ((TypefaceTextView) aiAttachmentsView.views.placeholder).setVisibility(View.GONE);
                    aiAttachmentsView.attachments.remove(attachment);
                    AIAttachmentsView.deleteAttachmentFiles(attachment);
                    aiAttachmentsView.refreshViews();
                }
                break;
            case 1:
                SendMessageFragment sendFrag = (SendMessageFragment) owner;
                View anchor = view;
                // The popup is anchored to the clicked view, and its item clicks go to an
                // ActionMenuListener built from this listener with kind 4.
                PopupMenu popup = new PopupMenu(sendFrag.getActivity(), anchor);
                popup.setOnMenuItemClickListener(new ActionMenuListener(this, (byte) 4));
                popup.inflate(R.menu.edvoice_send_actions);
                MenuItem studentsItem = popup.getMenu().findItem(R.id.action_students);
                MenuItem parentsItem = popup.getMenu().findItem(R.id.action_parents);
                MenuItem parentsStudentsItem = popup.getMenu().findItem(R.id.action_students_parents);
                // With a group, the titles use the plural wording and the edvoice status picks the
                // targets: 1 shows all three, 4 only students, 5 only parents; any other status
                // keeps the visibility from the inflated menu.
                if (payload != null) {
                    Group group = (Group) payload;
                    studentsItem.setTitle(sendFrag.getString(R.string.communications_invitation_students_title));
                    parentsStudentsItem.setTitle(sendFrag.getString(R.string.communications_messages_target_students_and_parents));
                    int groupType = group.getEdvoiceStatus();
                    switch (groupType) {
                        case 1:
                            studentsItem.setVisible(true);
                            parentsItem.setVisible(true);
                            parentsStudentsItem.setVisible(true);
                            break;
                        case 4:
                            studentsItem.setVisible(true);
                            parentsItem.setVisible(false);
                            parentsStudentsItem.setVisible(false);
                            break;
                        case 5:
                            studentsItem.setVisible(false);
                            parentsItem.setVisible(true);
                            parentsStudentsItem.setVisible(false);
                            break;
                    }
                } else {
                    // Without a group only the titles change, to the singular student wording, and
                    // every item keeps its inflated visibility.
                    studentsItem.setTitle(sendFrag.getString(R.string.communications_messages_target_student));
                    parentsStudentsItem.setTitle(sendFrag.getString(R.string.communications_messages_target_student_and_parents));
                }
                popup.show();
                break;
            case 2:
                ItemListAdapter adapter2 = (ItemListAdapter) owner;
                EntryViewHolder args = (EntryViewHolder) payload;
                Long fileId = args.itemId;
                FragmentHolder2 holder = (FragmentHolder2) adapter2.listener;
                StudentFilesFragment sff = holder.fragment;
                // The file is reloaded from the DAO by the holder's item id, and a null result
                // skips the menu entirely.
                File file = (File) sff.daoSession.getFileDao().load(fileId);
                if (file != null) {
                    PopupMenu fileMenu = new PopupMenu(sff.getActivity(), view);
                    fileMenu.setOnMenuItemClickListener(new FileMenuClickListener(holder, file, (byte) 6));
                    fileMenu.inflate(R.menu.file_actions);
                    // Delete and folder selection are always hidden in this student-files menu.
                    fileMenu.getMenu().findItem(R.id.action_file_delete).setVisible(false);
                    fileMenu.getMenu().findItem(R.id.action_select_folder).setVisible(false);
                    // The edvoice action shows only when the limited-plan flag is true and the
                    // fragment's group has edvoice enabled; without the flag the group is never
                    // consulted.
                    boolean edvoiceEnabled = AppFlags.getInstance2().isLimitedPlan() ? sff.group.isEdvoiceEnabled() : false;
                    fileMenu.getMenu().findItem(R.id.action_file_edvoice).setVisible(edvoiceEnabled);
                    fileMenu.show();
                }
                break;
            case 3:
                SectionList self = (SectionList) owner;
                ItemTag key = (ItemTag) payload;
                Long transferId = key.id;
                AnalyticsLogger logger = (AnalyticsLogger) self.sectionListener;
                ImageView iconView = (ImageView) view;
                String label = (String) logger.primary;
                FileSyncListDialog dialog = (FileSyncListDialog) logger.secondary;
                // The section label picks the list: a label equal to the downloads string searches
                // the downloads collection, any other label the uploads collection.
                boolean isDownloads = label.equals(dialog.context.getString(R.string.sync_files_downloads));
                FormulaFxBinding helper = dialog.transferHelper;

                if (isDownloads) {
                    ArrayList collection = (ArrayList) helper.downloadsOrCancelText;
                    // Only the first item whose transfer id matches is started; if none matches,
                    // the icon is left unchanged.
                    java.util.Collection filtered = CollectionUtils.filteredCollectionAnd(collection, new TransferIdPredicate(transferId, (byte) 0));
                    if (!filtered.isEmpty()) {
                        Object[] arr = filtered.toArray();
                        DownloadTransferItem item = (DownloadTransferItem) arr[0];
                        dialog.startTransfer(item);
                        // After startTransfer the icon follows the item's state: pause while
                        // IN_PROGRESS, the download icon in every other state.
                        if (item.state == TransferState.IN_PROGRESS) {
                            iconView.setImageResource(R.drawable.btn_file_pause);
                        } else {
                            iconView.setImageResource(R.drawable.btn_file_download);
                        }
                        iconView.invalidate();
                    }
                } else {
                    ArrayList collection = (ArrayList) helper.uploadsOrNoSpaceText;
                    java.util.Collection filtered = CollectionUtils.filteredCollectionAnd(collection, new TransferIdPredicate(transferId, (byte) 1));
                    if (!filtered.isEmpty()) {
                        Object[] arr = filtered.toArray();
                        TransferItem item = (TransferItem) arr[0];
                        dialog.startTransfer(item);
                        // Uploads use the same two icons, so a non-running upload also shows the
                        // download icon.
                        if (item.state == TransferState.IN_PROGRESS) {
                            iconView.setImageResource(R.drawable.btn_file_pause);
                        } else {
                            iconView.setImageResource(R.drawable.btn_file_download);
                        }
                        iconView.invalidate();
                    }
                }
                break;
            case 4:
                MainActivity mainActivity = (MainActivity) owner;
                MainLayoutBinding mainBinding = mainActivity.binding;
                AiJobAlertViews overlayBinding = mainBinding.flAiJobAlert;
                FrameLayout overlay = (FrameLayout) overlayBinding.root;
                // The overlay is hidden before the payload Runnable runs, so the action starts
                // with the overlay already gone.
                int visibility = View.GONE;
                overlay.setVisibility(visibility);
                Runnable runnable = (Runnable) payload;
                runnable.run();
                break;
            case 5: {
                OnboardingChipInput inputView = (OnboardingChipInput) owner;
                String item = (String) payload;
                ArrayList sel = inputView.selectedItems;
                // Text that is not selected (indexOf gives -1) causes no change and no callback.
                int idx = sel.indexOf(item);
                if (idx >= 0) {
                    sel.remove(idx);
                    // Chip views sit one slot after their list index when a title view exists,
                    // which the code treats as the container's first child; e.g. the second
                    // selected item (index 1) is child 2 with a title and child 1 without.
                    int childIndex = idx;
                    View tv = inputView.titleView;
                    if (tv != null) {
                        childIndex += 1;
                    }
                    inputView.chipContainer.removeViewAt(childIndex);
                    // Removing the last chip brings the title back.
                    if (sel.isEmpty()) {
                        View title = inputView.titleView;
                        if (title != null) {
                            title.setVisibility(View.VISIBLE);
                        }
                    }
                    inputView.refreshAdapter();
                    ItemsListener callback = inputView.listener;
                    if (callback != null) {
                        // The listener gets a copy, so changes to the list it receives don't reach
                        // selectedItems.
                        callback.onItemsLoaded(new ArrayList<>(sel));
                    }
                }
                break;
            }
            case 6:
                ItemViewHolder2 holder7 = (ItemViewHolder2) owner;
                PlanningListAdapter adapter = holder7.parentAdapter;
                // A position of -1 can't index items, so the click is dropped.
                int position = holder7.getPosition();
                if (position != -1) {
                    EventColorRange item = (EventColorRange) adapter.items.get(position);
                    // Only unit rows toggle; the expanded flag is flipped first, and wasExpanded
                    // picks whether rows are inserted or removed.
                    if (item.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT) {
                        boolean wasExpanded = item.expanded;
                        item.expanded = !wasExpanded;
                        CategoryItemBinding binding = (CategoryItemBinding) payload;
                        AppCompatImageView arrow = (AppCompatImageView) binding.arrow;
                        if (!wasExpanded) {
                            arrow.setImageResource(R.drawable.ic_planning_arrow_up);
                            int insertPos = position + 1;
                            ArrayList sourceList = adapter.sourceItems;
                            // Children are copied from sourceItems, the full list, starting just
                            // after this unit there; e.g. a unit at position 2 followed in
                            // sourceItems by two lessons and then another unit inserts those two
                            // at 3 and 4 and notifies range (3, 2).
                            int sourceIndex = sourceList.indexOf(item) + 1;
                            // Re-insert the items that follow this unit in the source list, up to the next unit
                            int insertAt = insertPos;
                            int insertedCount = 0;
                            for (; sourceIndex < sourceList.size(); sourceIndex++) {
                                EventColorRange sub = (EventColorRange) sourceList.get(sourceIndex);
                                if (sub.type == PlanningItemType.PLANNING_ITEM_TYPE_UNIT) {
                                    break;
                                }
                                adapter.items.add(insertAt, sub);
                                insertAt++;
                                insertedCount++;
                            }
                            adapter.notifier.notifyRangeInserted(insertPos, insertedCount);
                        } else {
                            arrow.setImageResource(R.drawable.ic_planning_arrow_down);
                            ArrayList list = adapter.items;
                            // Collapsing removes the displayed rows after the unit up to the next
                            // unit or the end, always at the same index because each removal
                            // shifts the rest up; e.g. a unit at 2 with three children removes
                            // index 3 three times and notifies (3, 3).
                            int removeStart = position + 1;
                            int removeCount = 0;
                            while (removeStart < list.size() && ((EventColorRange) list.get(removeStart)).type != PlanningItemType.PLANNING_ITEM_TYPE_UNIT) {
                                list.remove(removeStart);
                                removeCount++;
                            }
                            adapter.notifier.notifyRangeRemoved(removeStart, removeCount);
                        }
                    }
                }
                break;
            case 7:
                PlanningSectionItemView psiv = (PlanningSectionItemView) owner;
                PlanningSectionActivity psa = (PlanningSectionActivity) payload;
                AppFlags appFlags = AppFlags.getInstance2();
                // Social logins pass their token; otherwise Base64 of "email:password" is sent
                boolean usingSocial = appFlags.hasSocialLogin();
                String token;
                if (usingSocial) {
                    token = appFlags.getSocialAccountToken();
                } else {
                    String email = appFlags.getUserEmail();
                    String password = appFlags.getPassword();
                    String raw = email + ":" + password;
                    Charset utf8 = StandardCharsets.UTF_8;
                    byte[] bytes = raw.getBytes(utf8);
                    // Flag 0 is Base64.DEFAULT, which can break long output with line breaks;
                    // those are stripped next so the token stays on one line inside the query.
                    token = Base64.encodeToString(bytes, 0);
                    String sep = System.lineSeparator();
                    token = token.replace(sep, "");
                }
                // The social flag goes in as 1 or 0 with the query pieces, and the exercise id is
                // appended after the built text.
                String url = StringUtils.buildQuery(usingSocial ? 1 : 0,
                        "https://web.school-platform.example/access/device?appid=",
                        token, "&auth_type=", "&r=project-planner/preview-exercise/")
                        .append(psa.getExerciseId())
                        .toString();
                // The finished URL reaches the HelpDialogFragment through its arguments under
                // "url", and showSafely uses the section's fragment manager.
                HelpDialogFragment popupDialog1 = new HelpDialogFragment();
                Bundle args1 = new Bundle();
                args1.putString("url", url);
                popupDialog1.setArguments(args1);
                popupDialog1.showSafely(psiv.section.getFragmentManager());
                break;
            case 8:
                PlanningItemView piv = (PlanningItemView) owner;
                Long longId = (Long) payload;
                // Same token and query steps as kind 7, but for a project: the payload id ends the
                // query and the dialog uses the fragment manager of the item view's fragment
                // callbacks.
                AppFlags appFlags2 = AppFlags.getInstance2();
                boolean usingSocial2 = appFlags2.hasSocialLogin();
                String token2, url2;
                if (usingSocial2) {
                    token2 = appFlags2.getSocialAccountToken();
                } else {
                    String email2 = appFlags2.getUserEmail();
                    String pwd2 = appFlags2.getPassword();
                    String raw2 = email2 + ":" + pwd2;
                    Charset utf8b = StandardCharsets.UTF_8;
                    byte[] b64 = raw2.getBytes(utf8b);
                    token2 = Base64.encodeToString(b64, 0);
                    String sep2 = System.lineSeparator();
                    token2 = token2.replace(sep2, "");
                }
                url2 = StringUtils.buildQuery(usingSocial2 ? 1 : 0,
                        "https://web.school-platform.example/access/device?appid=",
                        token2, "&auth_type=", "&r=project-planner/preview-project/")
                        .append(longId)
                        .toString();
                HelpDialogFragment popupDialog2 = new HelpDialogFragment();
                Bundle args2 = new Bundle();
                args2.putString("url", url2);
                popupDialog2.setArguments(args2);
                popupDialog2.showSafely(piv.fragmentCallbacks.getFragmentManager());
                break;
            case 9:
                StudentCellView cv = (StudentCellView) owner;
                View.OnClickListener ol = (View.OnClickListener) payload;
                // A null wrapped listener makes the click a no-op.
                if (ol != null) {
                    ol.onClick(cv);
                }
                break;
            case 10:
                SeatingPlanDialogFragment spf = (SeatingPlanDialogFragment) owner;
                // Single selection: every child of the seat container is deselected, then only the
                // payload cell is selected; every child must be a StudentCellView or the cast
                // fails.
                int cc = ((RelativeLayout) spf.binding.seatContainer).getChildCount();
                for (int i = 0; i < cc; i++) {
                    ((StudentCellView) ((RelativeLayout) spf.binding.seatContainer).getChildAt(i)).setSelected(false);
                }
                ((StudentCellView) payload).setSelected(true);
                break;
            default:
                // The video id comes from the controller's helpText; the app-scheme intent is
                // tried first, and the web page intent is used when no installed activity resolves
                // it.
                VideoTutorialController ctrl = (VideoTutorialController) owner;
                String videoId = ctrl.helpText;
                Intent appIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("vnd.youtube:" + videoId));
                Intent webIntent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                Context ctx = (Context) payload;
                if (appIntent.resolveActivity(ctx.getPackageManager()) != null) {
                    ctx.startActivity(appIntent);
                } else {
                    ctx.startActivity(webIntent);
                }
                break;
        }
    }
}
