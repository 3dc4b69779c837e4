/*
 * Runs one of many dialog button actions, chosen by a kind code, so that a single listener class
 * can serve many dialogs. Each instance holds the kind and a target object. onClick casts the
 * target to the type that kind expects and reaches through its fields to the fragment, dialog or
 * task it acts on. Kinds 4, 6, 7, 10 and 14 act on any button; every other kind acts only on the
 * positive button. Any kind above 28 falls to the default branch, which treats the target as a
 * MagicBoxFragment.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.melsavik.model.AdditioEntity;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch taken in onClick, and so fixes the type the target must have; a target of
     * another type makes the cast in that branch throw ClassCastException.
     */
    public final byte kind;
    /**
     * Owner object whose fields lead to the real receiver, for example a click listener whose host
     * is a fragment; its expected type depends on kind.
     */
    public final Object target;

    public ConfirmListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, final int i) {
        // The parameter i is the button id passed by the dialog, compared with
        // DialogInterface.BUTTON_POSITIVE in most branches.
        switch (this.kind) {
            case 0: {
                if(i == DialogInterface.BUTTON_POSITIVE) {
                        ((AiPlanningFormClickListener) this.target).owner.onConfirm();
                }
                break;
            }
            case 1: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((AiSelectItemsDialog) this.target).dismiss();
                }
                break;
            }
            case 2: {
                // Hands the TaskStarter a new TaskRunner built from this listener with its own
                // code 10, so the work runs through the starter rather than here.
                if (i == DialogInterface.BUTTON_POSITIVE) {

                    ((TaskStarter) this.target).runTask(new TaskRunner(this, (byte) 10));
                }
                break;
            }
            case 3: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The fragment is reached in two steps, through the click listener's holder
                    // and then the holder's target; the clicked File is carried as the listener's
                    // payload.
                    NoteFilesFragment fragment = (NoteFilesFragment) ((CameraResultCallback) ((FileMenuClickListener) this.target).holder)
                            .target;
                    File relatedFile1 = (File) ((FileMenuClickListener) this.target).payload;
                    // Looks up the link between this file id and the parent's guid; only that link
                    // is deleted, and the file itself stays.
                    FileRelation relation = FileRelation.findByFile(fragment.context,
                            relatedFile1.getId(),
                            fragment.parent.getGuid());
                    // A missing relation is skipped, but the list is still reloaded.
                    if (relation != null) {
                        relation.delete();
                    }
                    fragment.reloadFiles();
                }
                break;
            }
            case 4: {
                // Runs on any button: opens a chooser for a send-mail intent addressed to the
                // dialog's email.
                RateAppClickListener clickListener = (RateAppClickListener) this.target;
                RateAppDialog dialog = clickListener.host;
                // A mailto URI with a null fragment part, used as the intent data; the address is
                // also passed as EXTRA_EMAIL below.
                Uri uri = Uri.fromParts("mailto", dialog.email, (String) null);

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND, uri);
                emailIntent.setType("message/rfc822");

                String[] emailAddresses = new String[1];
                emailAddresses[0] = dialog.email;

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddresses);
                // A null chooser title lets the system supply its default title.
                Intent chooserIntent = Intent.createChooser(emailIntent, null);
                dialog.context.startActivity(chooserIntent);

                break;
            }
            case 5: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((PlayerClickListener) this.target).owner.dismiss();
                }
                break;
            }
            case 6: {
                 // Starts a backup task for the hosting fragment on any button.
                 BackupsListFragment fragment = ((DropboxClickListener) this.target).host;
                 new CreateBackupTask(fragment).execute();
                break;
            }
             case 7: {
                 // The listener's which field is the index of the chosen row in the owner's
                 // backups list, and that entry's rawValue is the backup URI passed to the restore
                 // task.
                 RestoreConfirmListener listener = (RestoreConfirmListener) this.target;
                 ParsedEntry item = ((ParsedEntry)listener.owner.backups.get(listener.which));

                 BackupsListFragment fragment = listener.owner;
                 final String backupUri = item.rawValue;
                 // The keep-screen-on flag is added to the activity window before the restore task
                 // starts, so the screen stays on while it runs.
                 fragment.requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                 new RestoreBackupTask(fragment, backupUri).execute();
                 break;
             }
            case 8: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((CalculatedAttendanceDialog) this.target).dismiss();
                }
                break;
            }
            case 9: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((ColumnConfigClickListener) this.target).host.onDeleteClicked();
                }
                break;
            }
            case 10: {
                // Runs on any button: zips the database, copies the zip to the app's external
                // support folder, and opens a mail chooser with it attached. The labelled block
                // lets a zip failure skip the rest, while the dismiss after the block still runs.
                ReleaseNotesFragment parentFragment = ((SupportClickHandler) this.target).host;

                sendFeedback: {
                try {
                        // Full path of the database named additio-db; it is the only file put in
                        // the zip.
                        String databasePath = parentFragment.context.getDatabasePath("additio-db").toString();
                        String[] filesToZip = new String[]{databasePath};

                        // The time part uses underscores in place of colons, giving a file name
                        // without colons.
                        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss", parentFragment.context.getResources().getConfiguration().locale);
                        String zipName = "android_" + sdf.format(new Date()) + ".zip";
                        // Keeps the path up to and including its last slash, so the zip is written
                        // next to the database; for "/a/b/additio-db" the result is "/a/b/"
                        // followed by the zip name.
                        String zipFileName = databasePath.substring(0, databasePath.lastIndexOf("/") + 1) + zipName;
                        try {
                            ZipHelper.zipFiles(zipFileName, filesToZip);
                        } catch (IOException e) {
                            // A zip failure is recorded and then leaves the labelled block, so no
                            // mail is prepared, but the dialog is still dismissed.
                            int i1 = ErrorReporter.state;
                            FirebaseCrashlytics.getInstance().recordException(e);
                            break sendFeedback;
                        }
                        java.io.File zipFile = new java.io.File(zipFileName);
                        // The destination file sits in the "support" folder under the app's
                        // external files directory, with the same name as the zip.
                        java.io.File file = new java.io.File(parentFragment.context.getExternalFilesDir("support"), zipName);
                        file.createNewFile();

                        // The copy runs only if the parent folder is absent from the path, already
                        // exists, or can be created; otherwise no copy is made, yet the zip is
                        // still deleted and the mail is still built.
                        if (file.getParentFile() == null || file.getParentFile().exists() || file.getParentFile().mkdirs()) {
                            InputStream in = new FileInputStream(zipFile);
                            OutputStream out = new FileOutputStream(file);
                            // Transfer bytes from in to out
                            byte[] buf = new byte[1024];
                            int len;
                            // read returns -1 at end of stream, so the loop stops there; each pass
                            // writes only the len bytes just read.
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                            in.close();
                            out.close();
                        }
                        // Removes the temporary zip beside the database, whether or not the copy
                        // took place.
                        zipFile.delete();

                        // Installs a VM policy built with no checks enabled, replacing the
                        // process's current StrictMode VM policy.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());


                        // FileProvider turns the copied file into a content URI; the authority is
                        // the package name plus ".fileprovider" and must match the provider
                        // declared in the manifest.
                        final Uri URI = FileProvider.getUriForFile(parentFragment.context, parentFragment.context.getApplicationContext().getPackageName() + ".fileprovider", file);

                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // set the type to 'email'

                        emailIntent.setType("message/rfc822");

                        String appVersion = "";

                        try {
                            PackageInfo pInfo = parentFragment.context.getPackageManager().getPackageInfo(parentFragment.context.getPackageName(), 0);
                            // Yields for example "3.2 (45)"; if the lookup throws, appVersion
                            // stays empty.
                            appVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
                        } catch (Exception ex) {
                            // Nothing to do in case of error...
                        }

                        String deviceModel = "";

                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;

                        if (manufacturer != null && model != null) {
                            // Capitalizes the manufacturer and appends the model, so "ABC" and
                            // "X1" give "Abc X1"; an empty manufacturer makes substring throw, and
                            // the outer catch records it.
                            deviceModel = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault())
                                    + manufacturer.substring(1).toLowerCase(Locale.getDefault()) + " " + model;
                        }

                        // A null user email is written as an empty string in the message below.
                        String userName = AppFlags.getInstance2().getUserEmail();
                        String feedback = "Gradebook Feedback";

                        // The body lists, in this order, app version, Android release, device,
                        // display language and user, then a dashed rule and the subject text.
                        String email = String.format("Gradebook %1$s \nAndroid %2$s \n%3$s \nLocale: %4$s \nUser: %5$s\n-------------------------\n\n%6$s\n",
                                        appVersion,
                                        Build.VERSION.RELEASE,
                                        deviceModel,
                                        Locale.getDefault().getDisplayLanguage(),
                                        userName == null ? "" : userName,
                                        feedback);

                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@support.example, backup@support.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, feedback);
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, email);
                        // Attaches the content URI of the copied zip.
                        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, URI);

                        try {
                                //start the email application
                                parentFragment.startChooser(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                                //catch situation that there is no email application available
                                Toast.makeText(parentFragment.getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                } catch (Exception e) {
                    // Any other exception thrown in the block is recorded here and is not
                    // rethrown.
                    int i2 = ErrorReporter.state;
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                }
                // Reached after success, after the zip-failure exit and after a caught exception
                // alike, so the fragment always closes.
                parentFragment.dismiss();
                break;
            }
            case 11: {
                // On the positive button, the fragment's stored runnable runs if one is set, and
                // the fragment is then dismissed; other buttons do nothing.
                SendMessageFragment fragment = ((CommunicationSendClickListener) this.target).fragment;
                if(i == DialogInterface.BUTTON_POSITIVE) {
                    if(fragment.runnable != null) {
                        fragment.runnable.run();
                    }
                    fragment.dismiss();
                }
                break;
            }
            case 12: {
                GroupColorDialogFragment fragment = ((GroupDialogClickListener) this.target).host;
                if(i == DialogInterface.BUTTON_POSITIVE) {
                    // Links the checked items to the fragment's target, then reports RESULT_OK to
                    // the parent under "RequestKeyFileList" before closing.
                    FileRelation.linkFiles(fragment.context, fragment.target, fragment.checkedItems);
                    Bundle result = new Bundle();
                    result.putInt("ResultCode", Activity.RESULT_OK);
                    fragment.getParentFragmentManager()
                            .setFragmentResult("RequestKeyFileList", result);
                    fragment.dismiss();
                }
                break;
            } case 13: {
                if (i == DialogInterface.BUTTON_POSITIVE) {

                    // Same flow as kind 3, but the fragment is reached through a FragmentHolder,
                    // the guid comes from its relatedObject, and the list is reloaded with
                    // loadItems(false).
                    RelatedFilesFragment fragment = ((FragmentHolder) ((FileMenuClickListener) this.target).holder)
                            .fragment;
                    File relatedFile1 = (File) ((FileMenuClickListener) this.target).payload;
                    FileRelation relation = FileRelation.findByFile(fragment.context,
                            relatedFile1.getId(),
                            ((AdditioEntity) fragment.relatedObject).getGuid());
                    if (relation != null) {
                        relation.delete();
                    }
                    fragment.loadItems(false);
                }
                break;
            } case 14: {
                // On any button, posts FALSE to the file sync dialog.
                FileSyncListDialog dialog = (FileSyncListDialog) ((ClickAction) this.target).target;
                dialog.postFinish(Boolean.FALSE);
                break;
            } case 15: {
                if (i == DialogInterface.BUTTON_POSITIVE) {

                    FilesFragment fragment = ((FileActionsCallback) ((FileMenuClickListener) this.target).holder)
                            .host;
                    File relatedFile1 = (File) ((FileMenuClickListener) this.target).payload;
                    // Unlike the relation-removal kinds, this deletes the File itself and then
                    // reloads the list.
                    File.deleteFile(relatedFile1);
                    fragment.reloadFiles();
                }
                break;
            } case 16: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((FormulaFxDialogFragment) this.target).sendResult();
                }
                break;
            } case 17: {
                FormulaGeneratorDlgFragment fragment = ((FormulaKeypadListener) this.target).host;
                if(i == DialogInterface.BUTTON_POSITIVE) {
                    // Stashes the student's own formula and clears it on the ext object before the task
                    // runs. The task can restore it from the label field.
                    fragment.columnValueExt = fragment.columnValue.getColumnValueExt();
                    if (fragment.columnValueExt != null) {
                        fragment.label = fragment.columnValueExt.getFormula();
                        fragment.columnValueExt.setFormula(null);
                    }

                    // The task is started only after the formula has been stashed in label and
                    // cleared on the ext object.
                    new BackgroundTask3(fragment).execute();
                }
                break;
            } case 18: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((ActionClickListener) this.target).dialog.dismiss();
                }
                break;
            }  case 19: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((DismissClickListener) this.target).dialog.dismiss();
                }
                break;
            } case 20: {
                // Kinds 20, 21 and 22 follow one pattern: open an extra tab, then show a
                // StandardSkillGroupDialogFragment whose mode matches that tab (tab 3 with mode 1,
                // tab 2 with mode 0, tab 4 with mode 2).
                final GroupDetailsFragment fragment = ((RefreshRunnable) this.target).target;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    fragment.openExtraTab(3);
                    BaseDialogFragment dialog = StandardSkillGroupDialogFragment
                                    .newInstance(1, fragment.group);
                    androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                    // The result listener is registered before the dialog is shown and uses
                    // fragment.self as its lifecycle owner; a later registration for the same key
                    // replaces this one.
                    fm.setFragmentResultListener("RequestKeyStandardSkillGroup", fragment.self, new ResultWrapper(this, (byte) 27));
                    dialog.showSafely(fm);
                }
                break;
            } case 21: {
                final GroupDetailsFragment fragment = ((RefreshRunnable) this.target).target;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    fragment.openExtraTab(2);
                    BaseDialogFragment dialog = StandardSkillGroupDialogFragment
                            .newInstance(0, fragment.group);
                    androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                    // Same key as kind 20, but the result goes through a DialogPhotoPreviewBinding
                    // holding this listener.
                    fm.setFragmentResultListener("RequestKeyStandardSkillGroup", fragment.self, new DialogPhotoPreviewBinding(this, (byte) 20));
                    dialog.showSafely(fm);

                }
                break;
            } case 22: {
                final GroupDetailsFragment fragment = ((RefreshRunnable) this.target).target;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    fragment.openExtraTab(4);
                    BaseDialogFragment dialog = StandardSkillGroupDialogFragment
                            .newInstance(2, fragment.group);
                    androidx.fragment.app.FragmentManager fm = fragment.getParentFragmentManager();
                    // Same key again, with a FormulaResultListener wrapping this listener.
                    fm.setFragmentResultListener("RequestKeyStandardSkillGroup", fragment.self, new FormulaResultListener(this, (byte) 16));
                    dialog.showSafely(fm);
                }

                break;
            } case 23: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Same removal flow as kind 3, keyed on the group's guid; afterwards the
                    // fragment's resources are refreshed.
                    GroupDetailsFragment fragment = ((ResultHandler) ((FileMenuClickListener) this.target).holder)
                            .fragment;
                    File relatedFile1 = (File) ((FileMenuClickListener) this.target).payload;
                    FileRelation relation = FileRelation.findByFile(fragment.context,
                            relatedFile1.getId(),
                            fragment.group.getGuid());
                    if (relation != null) {
                        relation.delete();
                    }
                    fragment.refreshResources();
                }
                break;
            } case 24: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // The loader is given the activity of the presenter's host fragment.
                    FragmentActivity appContext = ((ViewActionListener) this.target).presenter.host.getActivity();
                    new BackgroundLoader(appContext)
                            .execute();
                }
                break;
            } case 25: {
                HolidayDialogFragment fragment = ((HolidayButtonListener) this.target).host;
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    // Unchanged, the holiday is returned to the parent and the dialog closes.
                    // Otherwise saveHoliday stores it and returns it to the parent.
                    if (!fragment.hasChanges()) {
                        Bundle result = new Bundle();
                        result.putSerializable("Holiday", fragment.holiday);
                        result.putInt("ResultCode", Activity.RESULT_OK);
                        fragment.getParentFragmentManager()
                                .setFragmentResult("RequestKeyHoliday", result);
                        fragment.dismiss();
                    } else {
                        fragment.saveHoliday();
                    }
                }
                break;
            } case 26: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((BaseDialogFragment) this.target).dismissDialog(false, false);
                }
                break;
            } case 27: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    ((ActionRunnable3) this.target).run();
                    // The action runs first, then this dialog is closed.
                    dialogInterface.dismiss();
                }
                break;
            } case 28: {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    AttachmentFragment fragment = ((FileActionsHandler) ((FileMenuClickListener) this.target).holder)
                            .fragment;
                    File relatedFile = (File) ((FileMenuClickListener) this.target).payload;
                    List<FileRelation> fileRelations = new ArrayList<>();
                    // Keeps every attachment whose file id differs from the clicked file, so all
                    // links to that file drop out of the list.
                    for (FileRelation fileRelation : (List<FileRelation>) fragment.attachments) {
                        if (!fileRelation.getFileId().equals(relatedFile.getId())) {
                            fileRelations.add(fileRelation);
                        }
                    }
                    // The list is refilled in place rather than replaced, so anything else holding
                    // fragment.attachments sees the change; no relation is deleted in this branch.
                    fragment.attachments.clear();
                    fragment.attachments.addAll(fileRelations);
                    fragment.showLoading();
                }
                break;
            }
            default: {
                // Any kind not listed above reaches this branch and starts BackgroundTask6 on the
                // target.
                if (i == DialogInterface.BUTTON_POSITIVE) { //btn OK
                    new BackgroundTask6((MagicBoxFragment) this.target).execute();
                }
                break;
            }
        }
    }
}
