/*
 * Handles clicks in a popup menu for files or rubrics, choosing how to cast holder and payload
 * from the kind byte given at construction. For kinds 0 to 4 and the default, payload is a File
 * and holder wraps a host fragment. The share, email, rename, unlink or delete, open-attachment
 * and move-to-folder actions all act on that host. Rename and folder selection register a fragment
 * result listener on the host's parent fragment manager under a fixed request key, then show their
 * dialog, so results come back to that listener. Kind 5 instead treats payload as a
 * FragmentManager and offers AI or manual rubric creation.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.File;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;

/**
 * All three fields are public and final, and only the constructor sets them.
 */
public final class FileMenuClickListener
implements PopupMenu.OnMenuItemClickListener {

    /**
     * Selects the branch in onMenuItemClick; kinds 0 to 5 have their own cases, and any other
     * value falls through to the student-files default branch.
     */
    public final byte kind;
    /**
     * Wraps the host fragment; its required class depends on kind, and a mismatch throws
     * ClassCastException only when a menu item is clicked.
     */
    public final Object holder;
    /**
     * A File for every kind except 5, where it is the FragmentManager used to show the upgrade and
     * manual rubric dialogs.
     */
    public final Object payload;

    /**
     * Arguments come in the order holder, payload, kind, which differs from the field order;
     * nothing is checked here.
     */
    public FileMenuClickListener(Object holder, Object payload, byte kind) {
        super();
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    /**
     * Casts payload and holder according to kind, then compares the clicked item id with the known
     * action ids; an id that matches none of them still returns true after doing nothing.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            // Kind 0: payload is a File and holder a CameraResultCallback whose host is a
            // NoteFilesFragment.
            case 0: {
                File file = (File) payload;
                // Dialogs and shares are attached to target.self, while strings, context and the
                // parent fragment manager come from target itself.
                NoteFilesFragment target = (NoteFilesFragment) ((CameraResultCallback) holder).target;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    NoteFilesFragment screenTarget = target.self;
                    // Link and Google Drive entries are shared as text made of name and URL; any
                    // other type is looked up as a local file by its stored path.
                    if (file.getType().intValue() == File.TYPE_LINK
                            || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE)
                        CollectionUtils.shareText(target.context, screenTarget, file.getName(), file.getUrl());
                    else {
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());
                        // If the path resolves to null or the file is absent on disk, the share is
                        // skipped with no message.
                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(target.context, screenTarget, localFile, file.getName(), file.getExtension());
                    }
                } else if (menuItem.getItemId() == R.id.action_file_email)
                    CollectionUtils.emailFile(target.context, target.self, file);
                else if (menuItem.getItemId() == R.id.action_file_rename) {
                    BaseDialogFragment dialog = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager fragmentManager = target.getParentFragmentManager();
                    // The listener is registered before the dialog is shown, so a rename result
                    // set under this key reaches a FileResultListener with code 79 while
                    // target.self's lifecycle allows delivery.
                    fragmentManager.setFragmentResultListener("RequestKeyFileNameRecord",
                            target.self,
                            new FileResultListener(target, 79));
                    dialog.showSafely(fragmentManager);
                } else if (menuItem.getItemId() == R.id.action_file_unattach) {
                    ConfirmListener onClick = new ConfirmListener(this, (byte) 3);
                    // Type 1 files are shown by bare name; other types are joined from name, "."
                    // and extension. Fragment.getString with an argument formats it in one step,
                    // where the other cases call String.format.
                    String layout = target.getString(R.string.file_confirm_to_unlink, file.getType().intValue() == 1 ? file.getName() : StringUtils.join(file.getName(), ".", file.getExtension()));
                    (new AlertDialogBuilder(target.self, onClick)).showYesNoDialog(target.getString(R.string.alert), layout);
                } else if (menuItem.getItemId() == R.id.action_select_folder) {
                    // The folder picker opens at the file's current folder with the value 5, and
                    // with the group's color only when a group is set, otherwise null.
                    FolderSelectorFragment r = FolderSelectorFragment.newInstance(file.getFolder(), 5, (target.group != null) ? target.group.getColor()
                            : null);
                    // A TreeNode wrapping the file carries the save handler, and the picker
                    // receives it through its textHelper field.
                    TreeNode h = new TreeNode(5, file);
                    h.onSave = new FolderClickHandler(target, file, (byte) 5, false);
                    r.textHelper = h;
                    FragmentManager r2 = target.getParentFragmentManager();
                    // Folder choices come back under RequestKeyFolderSelector to a
                    // FileResultListener with code 147, the same listener class used for rename
                    // but with another code.
                    r2.setFragmentResultListener("RequestKeyFolderSelector", target.self,
                            new FileResultListener(target, 147));
                    r.showSafely(r2);
                }
                return true;
            }
            // Kind 1: payload is a File and holder a FragmentHolder whose fragment is a
            // RelatedFilesFragment; besides kind 0's actions it can also open the attachment.
            case 1: {
                File file = (File) payload;
                RelatedFilesFragment gr = ((FragmentHolder) holder).fragment;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    // gr.fragment serves as the share target here, and gr.context supplies the
                    // context.
                    RelatedFilesFragment fragmentTarget1 = gr.fragment;
                    if (file.getType().intValue() == File.TYPE_LINK || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE)
                        CollectionUtils.shareText(gr.context, fragmentTarget1, file.getName(), file.getUrl());
                    else {
                        // Same rule as kind 0: a missing or absent local file means nothing is
                        // shared.
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());

                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(gr.context, fragmentTarget1, localFile, file.getName(), file.getExtension());
                    }

                } else if (menuItem.getItemId() == R.id.action_file_email)
                    CollectionUtils.emailFile(gr.context, gr.fragment, file);
                else if (menuItem.getItemId() == R.id.action_file_rename) {
                    final BaseDialogFragment k = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager keys = gr.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFileNameRecord",
                            gr.fragment,
                            new FileResultListener(gr, 79));
                    k.showSafely(keys);

                } else if (menuItem.getItemId() == R.id.action_file_unattach) {
                    // Each unlink prompt passes this listener with its own code: 3 for kind 0, 13
                    // here, 23 for kind 3 and 28 for kind 4.
                    ConfirmListener onClick = new ConfirmListener(this, (byte) 13);
                    String str = file.getType().intValue() == 1 ? file.getName() : StringUtils.join(file.getName(), ".", file.getExtension());
                    String layout = String.format(gr.getString(R.string.file_confirm_to_unlink), str);
                    AlertDialogBuilder builder = new AlertDialogBuilder(gr.fragment, onClick);
                    builder.showYesNoDialog(gr.getString(R.string.alert), layout);
                } else if (menuItem.getItemId() == R.id.action_file_edvoice) {
                    StudentGroup studentGroup = null;
                    // The student group is passed on only when the related object's class is
                    // exactly ColumnValue, because getClass equality rejects subclasses; otherwise
                    // openAttachment gets null.
                    if (gr.relatedObject.getClass().equals(ColumnValue.class))
                        studentGroup = ((ColumnValue) gr.relatedObject).getStudentGroup();
                    // gr.fragment fills both fragment arguments, together with its own group.
                    CollectionUtils.openAttachment(gr.context, gr.fragment, gr.fragment, file, gr.fragment.group, studentGroup);
                } else if (menuItem.getItemId() == R.id.action_select_folder) {
                    FolderSelectorFragment r = FolderSelectorFragment.newInstance(file.getFolder(), 5, (gr.group != null) ? gr.group.getColor()
                            : null);
                    TreeNode h = new TreeNode(5, file);
                    // Here the save handler is a ButtonScrollTask with code 9, where kind 0 uses
                    // FolderClickHandler.
                    h.onSave = new ButtonScrollTask(gr, file, (byte) 9, false);
                    r.textHelper = h;
                    FragmentManager keys = gr.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFolderSelector", gr.fragment,
                            new FileResultListener(gr, 147));
                    r.showSafely(keys);
                }
                return true;
            }
            // Kind 2: payload is a File and holder a FileActionsCallback whose host is a
            // FilesFragment; this screen offers delete instead of unattach.
            case 2: {
                File file = (File) payload;
                FilesFragment op = ((FileActionsCallback) holder).host;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    // This host supplies appContext rather than context for sharing and email.
                    FilesFragment shareTarget = op.self;
                    if (file.getType().intValue() == File.TYPE_LINK
                            || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE)
                        CollectionUtils.shareText(op.appContext, shareTarget, file.getName(), file.getUrl());
                    else {
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());

                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(op.appContext, shareTarget, localFile, file.getName(), file.getExtension());
                    }
                } else if (menuItem.getItemId() == R.id.action_file_email) {
                    CollectionUtils.emailFile(op.appContext, op.self, file);
                } else if (menuItem.getItemId() == R.id.action_file_rename) {
                    BaseDialogFragment dialog = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager keys = op.getParentFragmentManager();
                    // Rename results go back to a FileActionsCallback on the same host with code
                    // 0, not to a FileResultListener.
                    keys.setFragmentResultListener("RequestKeyFileNameRecord",
                            op.self,
                            new FileActionsCallback(op, (byte) 0));
                    dialog.showSafely(keys);
                } else if (menuItem.getItemId() == R.id.action_select_folder) {
                    // No group color is available on this screen, so the picker gets null.
                    FolderSelectorFragment r = FolderSelectorFragment.newInstance(file.getFolder(), 5, null);
                    TreeNode h = new TreeNode(5, file);
                    // A ButtonScrollTask with code 11 handles the save, unlike the code 9 used for
                    // related files.
                    h.onSave = new ButtonScrollTask(op, file, (byte) 11, false);
                    r.textHelper = h;
                    FragmentManager keys = op.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFolderSelector", op.self,
                            new FileActionsCallback(op, (byte) 3));
                    r.showSafely(keys);
                } else if (menuItem.getItemId() == R.id.action_file_delete) {
                    // Delete confirmation uses code 15 and the file_confirm_to_delete text instead
                    // of the unlink text.
                    ConfirmListener onClick = new ConfirmListener(this, (byte) 15);
                    String str = file.getType().intValue() == 1 ? file.getName() : StringUtils.join(file.getName(), ".", file.getExtension());
                    String layout = String.format(op.getString(R.string.file_confirm_to_delete), str);
                    AlertDialogBuilder builder = new AlertDialogBuilder(op.self, onClick);
                    builder.showYesNoDialog(op.getString(R.string.alert), layout);
                }
                return true;
            }
            // Kind 3: payload is a File and holder a ResultHandler (kind 2) whose fragment is a
            // GroupDetailsFragment.
            case 3: {
                File file = (File) payload;
                GroupDetailsFragment fb = ((ResultHandler) holder).fragment;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    // fb.self is the share target, and fb.context supplies the context.
                    GroupDetailsFragment shareTarget = fb.self;
                    if (file.getType().intValue() == File.TYPE_LINK || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE) {
                        CollectionUtils.shareText(fb.context, shareTarget, file.getName(), file.getUrl());
                    } else {
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());
                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(fb.context, shareTarget, localFile, file.getName(), file.getExtension());
                    }
                } else if (menuItem.getItemId() == R.id.action_file_email) {
                    CollectionUtils.emailFile(fb.context, fb.self, file);
                } else if (menuItem.getItemId() == R.id.action_file_rename) {
                    BaseDialogFragment dialog = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager keys = fb.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFileNameRecord",
                            fb.self,
                            new FileResultListener(fb, 79));
                    dialog.showSafely(keys);
                } else if (menuItem.getItemId() == R.id.action_file_unattach) {
                    ConfirmListener onClick = new ConfirmListener(this, (byte) 23);
                    String str = (file.getType().intValue() == 1) ? file.getName()
                            : StringUtils.join(file.getName(), ".", file.getExtension());
                    String layout = String.format(fb.getString(R.string.file_confirm_to_unlink), str);
                    AlertDialogBuilder builder = new AlertDialogBuilder(fb.self, onClick);
                    builder.showYesNoDialog(fb.getString(R.string.alert), layout);
                } else if (menuItem.getItemId() == R.id.action_file_edvoice) {
                    // No student group applies here: openAttachment receives fb.self for both
                    // fragment arguments, fb.self.group and null.
                    CollectionUtils.openAttachment(fb.context, fb.self, fb.self, file, fb.self.group, null);
                } else if (menuItem.getItemId() == R.id.action_select_folder) {
                    // Unlike kinds 0, 1 and 4, fb.group is read without a null check, so this
                    // branch requires a group to be set.
                    FolderSelectorFragment r = FolderSelectorFragment.newInstance(file.getFolder(), 5, fb.group.getColor());
                    // This TreeNode gets no save handler; the GroupResultListener with code 4
                    // registered below receives the folder result.
                    TreeNode h = new TreeNode(5, file);
                    r.textHelper = h;
                    FragmentManager keys = fb.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFolderSelector", fb.self,
                            new GroupResultListener(fb, (byte) 4));
                    r.showSafely(keys);
                }
                return true;
            }
            // Kind 4: payload is a File and holder a FileActionsHandler whose fragment is an
            // AttachmentFragment; resourceContext is the context for share and email.
            case 4: {
                File file = (File) payload;
                AttachmentFragment he = ((FileActionsHandler) holder).fragment;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    AttachmentFragment shareTarget = he.fragment;
                    if (file.getType().intValue() == File.TYPE_LINK
                            || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE)
                        CollectionUtils.shareText(he.resourceContext, shareTarget, file.getName(), file.getUrl());
                    else {
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());

                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(he.resourceContext, shareTarget, localFile, file.getName(), file.getExtension());
                    }

                } else if (menuItem.getItemId() == R.id.action_file_email) {
                    CollectionUtils.emailFile(he.resourceContext, he.fragment, file);
                } else if (menuItem.getItemId() == R.id.action_file_rename) {
                    BaseDialogFragment dialog = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager keys = he.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFileNameRecord",
                            he.fragment,
                            new FileResultListener(he, 79));
                    dialog.showSafely(keys);
                } else if (menuItem.getItemId() == R.id.action_file_unattach) {
                    // The unlink prompt for this host uses code 28.
                    ConfirmListener onClick = new ConfirmListener(this, (byte) 28);
                    String str = file.getType().intValue() == 1 ? file.getName() : StringUtils.join(file.getName(), ".", file.getExtension());
                    String layout = String.format(he.getString(R.string.file_confirm_to_unlink), str);
                    AlertDialogBuilder builder = new AlertDialogBuilder(he.fragment, onClick);
                    builder.showYesNoDialog(he.getString(R.string.alert), layout);
                } else if (menuItem.getItemId() == R.id.action_select_folder) {
                    FolderSelectorFragment r = FolderSelectorFragment.newInstance(file.getFolder(), 5, (he.group != null) ? he.group.getColor()
                            : null);
                    // As in kind 3 the TreeNode has no save handler; a new FileActionsHandler
                    // wrapping the same fragment receives the folder result.
                    TreeNode h = new TreeNode(5, file);
                    r.textHelper = h;
                    FragmentManager keys = he.getParentFragmentManager();
                    keys.setFragmentResultListener("RequestKeyFolderSelector", he.fragment,
                            new FileActionsHandler(he));
                    r.showSafely(keys);
                }
                return true;
            }
            // Kind 5: holder is an AddActionClickListener for a MarkTypeListDialog and payload is
            // the FragmentManager for the dialogs.
            case 5: {
                FragmentManager fragmentManager = (FragmentManager) payload;
                MarkTypeListDialog mf = ((AddActionClickListener) holder).fragment;
                if (menuItem.getItemId() == R.id.action_generate_with_ai) {
                    // A null manager counts as allowed, so the upgrade dialog appears only when a
                    // manager exists and canUseAi returns false.
                    if (mf.manager == null || mf.manager.canUseAi()) {
                        // The group id is passed in the dialog's arguments under group_id; this
                        // dialog is shown on mf's parent fragment manager, not on the payload
                        // manager.
                        long groupId = mf.group.getId();
                        AiRubricGenerateDialog dialog = new AiRubricGenerateDialog();
                        Bundle args = new Bundle();
                        args.putLong("group_id", groupId);
                        dialog.setArguments(args);
                        dialog.showSafely(mf.getParentFragmentManager());
                    } else {
                        UpgradeToAiDialogFragment dialog = new UpgradeToAiDialogFragment();
                        dialog.showSafely(fragmentManager);
                    }
                } else if (menuItem.getItemId() == R.id.action_create_manually) {
                    // A newly constructed Rubric is serialized into the arguments under the Rubric
                    // key, so the dialog starts from a fresh object.
                    Rubric rubric = new Rubric();
                    RubricDialogFragment dialog = new RubricDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Rubric", rubric);
                    dialog.setArguments(bundle);
                    // The RequestKeyRubric listener, a CallbackAdapter with code 26 over this
                    // instance, is registered on the payload manager, scoped to mf.self, before
                    // the dialog appears.
                    fragmentManager.setFragmentResultListener("RequestKeyRubric", mf.self,
                            new CallbackAdapter(this, (byte) 26));
                    dialog.showSafely(fragmentManager);
                }
                return true;
            }
            // Any other kind: payload is a File and holder a FragmentHolder2 whose host is a
            // StudentFilesFragment, read again from the holder in each action.
            default:
                File file = (File) payload;
                FragmentHolder2 fragmentHolder2 = (FragmentHolder2) holder;
                if (menuItem.getItemId() == R.id.action_file_share) {
                    // Share follows the same link-or-local-file rule as the other kinds, using
                    // host.context and host.self.
                    StudentFilesFragment host = fragmentHolder2.host;
                    StudentFilesFragment shareTarget = host.self;
                    if (file.getType().intValue() == File.TYPE_LINK
                            || file.getType().intValue() == File.TYPE_GOOGLE_DRIVE)
                        CollectionUtils.shareText(host.context, shareTarget, file.getName(), file.getUrl());
                    else {
                        java.io.File localFile = CollectionUtils.getLocalFile(file.getPath());

                        if (localFile != null && localFile.exists())
                            CollectionUtils.shareFile(host.context, shareTarget, localFile, file.getName(), file.getExtension());
                    }
                } else if (menuItem.getItemId() == R.id.action_file_email) {
                    StudentFilesFragment host = fragmentHolder2.host;
                    StudentFilesFragment shareTarget = host.self;
                    CollectionUtils.emailFile(host.context, shareTarget, file);
                } else if (menuItem.getItemId() == R.id.action_file_rename) {
                    StudentFilesFragment studentFragment = fragmentHolder2.host;
                    BaseDialogFragment dialog = FileNameDialogFragment.newInstance(file, true);
                    FragmentManager keys = studentFragment.getParentFragmentManager();
                    // Rename results go to a CameraPermissionListener for the student fragment
                    // under the usual rename key.
                    keys.setFragmentResultListener("RequestKeyFileNameRecord",
                            studentFragment.self,
                            new CameraPermissionListener(studentFragment));
                    dialog.showSafely(keys);
                } else if (menuItem.getItemId() == R.id.action_file_unattach) {
                    // This case uses DialogClickListener4 with code 22, unlike the
                    // ConfirmListener used by the other unlink confirmations.
                    DialogClickListener4 onClick = new DialogClickListener4(this, (byte) 22);
                    String str = file.getType().intValue() == 1 ? file.getName() : StringUtils.join(file.getName(), ".", file.getExtension());
                    // The prompt's strings come from the host, and the dialog is attached to its
                    // self reference.
                    StudentFilesFragment b = fragmentHolder2.host;
                    StudentFilesFragment shareTarget = b.self;
                    String layout = String.format(b.getString(R.string.file_confirm_to_unlink), str);
                    AlertDialogBuilder builder = new AlertDialogBuilder(shareTarget, onClick);
                    builder.showYesNoDialog(b.getString(R.string.alert), layout);
                } else if (menuItem.getItemId() == R.id.action_file_edvoice) {
                    StudentFilesFragment studentFragment = fragmentHolder2.host;
                    StudentFilesFragment self = studentFragment.self;
                    // Both the student group and the parent fragment come from the fragment's own self
                    // reference.
                    CollectionUtils.openAttachment(studentFragment.context,
                            self,
                            self.getParentFragment(), file,
                            self.group, self.studentGroup);
                }
                // Returning true consumes the click even when the item id matched no action.
                return true;
        }

    }
}
