/*
 * Carries one activity result (request code, result code and Intent) for a file-handling screen
 * and replays it when run. The kind byte picks which class target is cast to, and the request code
 * then picks the action. The actions are applying an edited or new File model, importing a file
 * from a stored path, a picked URI or a URI string through FileAttachHelper, moving a File into a
 * Folder, refreshing a list, or forwarding the result to the parent fragment manager. Each branch
 * acts on the target's own fields, tasks or DAO.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.melsavik.additio.R;
import com.melsavik.model.Folder;

import java.io.File;
import java.util.ArrayList;

public final class ActivityResultTask2 implements Runnable {
    /**
     * Must be an instance of the class that kind selects in run, or the cast there throws
     * ClassCastException.
     */
    public final androidx.fragment.app.Fragment target;
    /**
     * Request code the result answers; run matches it against a fixed set of codes for each kind.
     */
    public final int requestCode;
    /**
     * Fixed at construction; selects the branch of run and so the cast applied to target.
     */
    public final byte kind;
    /**
     * Result code of the finished activity, compared against Activity.RESULT_OK and, for
     * FilesFragment, also against 23.
     */
    public final int resultCode;
    /**
     * The returned Intent; it may be null, and the branches check it before reading extras or
     * data.
     */
    public final Intent data;

    /**
     * Always sets kind 1, so target is handled as a RelatedFilesFragment; this constructor takes
     * data before resultCode, the reverse of the other one.
     */
    public ActivityResultTask2(RelatedFilesFragment target, int requestCode, Intent data, int resultCode) {
        this.kind = 1;
        this.target = target;
        this.requestCode = requestCode;
        this.data = data;
        this.resultCode = resultCode;
    }

    /**
     * The caller picks kind and must pass a matching target, for example kind 2 with a
     * FilesFragment.
     */
    public ActivityResultTask2(androidx.fragment.app.Fragment target, int requestCode, int resultCode, Intent data, byte kind) {
        this.kind = kind;
        this.target = target;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        byte kind = this.kind;
        int requestCode2 = this.requestCode;
        androidx.fragment.app.Fragment target2 = this.target;
        Intent data2 = this.data;
        int resultCode = this.resultCode;
        // 0 is GroupScreen, 1 RelatedFilesFragment, 2 FilesFragment, 3 AttachmentFragment, and
        // anything else NoteEditDialog. Request codes not listed in a branch are ignored.
        switch (kind) {
            // GroupScreen results: imports go to target3.fragment, and files are resolved through
            // target3.context and target3.lastPath.
            case 0:
                GroupScreen target3 = (GroupScreen) target2;
                GroupScreen targetFragment = target3.fragment;
                // Inside every inner switch, break and return end run the same way, because each
                // outer case returns right after its switch; request codes with no case fall
                // through and do nothing.
                switch (requestCode2) {
                    case 79:
                        // Both extras must be present, or the result is dropped whatever
                        // resultCode says; the File model travels serialized under value.
                        if (data2 != null && data2.getExtras().containsKey("value") && data2.getExtras().containsKey("isEditing")) {
                            com.melsavik.model.File model = (com.melsavik.model.File) data2.getExtras().getSerializable("value");
                            boolean isEditing = data2.getExtras().getBoolean("isEditing");
                            // On any other result a newly created file
                            // is discarded, while an edited existing one is left as it was.
                            if (resultCode != Activity.RESULT_OK) {
                                if (!isEditing) {
                                    FileAttachHelper.discardFile(model);
                                    break;
                                }
                            } else {
                                // Only RESULT_OK hands the model and the isEditing flag to
                                // BackgroundTask3, here built with the screen itself.
                                new BackgroundTask3(target3, Boolean.valueOf(isEditing), model).execute();
                                break;
                            }
                        }
                        break;
                    case 81:
                        // lastPath must have been set before the request was launched; if it is
                        // null, or the result is not RESULT_OK, nothing happens.
                        if (resultCode == Activity.RESULT_OK && target3.lastPath != null) {
                            // The authority is the application package name plus .fileprovider, so
                            // package p gives p.fileprovider; a FileProvider must be declared for
                            // that authority, or getUriForFile throws.
                            Uri fileUri = FileProvider.getUriForFile(target3.context, target3.context.getApplicationContext().getPackageName() + ".fileprovider", new File(target3.lastPath));
                            if (fileUri != null) {
                                FileAttachHelper.importFile(target3.context, targetFragment, fileUri);
                                // The file at lastPath is removed only once importFile has
                                // returned; if fileUri is null it stays on disk.
                                CollectionUtils.deleteFileByPath(target3.lastPath);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    // Codes 85 and 111 share handling: the content URI comes from the Intent's
                    // data, and a null URI ends run with no import.
                    case 85:
                    case 111:
                        // Here both RESULT_OK and a non-null Intent are required before the URI is
                        // read.
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri uriSource = data2.getData();
                            if (uriSource != null) {
                                FileAttachHelper.importFile(target3.context, targetFragment, uriSource);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 86:
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            // The URI arrives as a string extra under FileUriString and is parsed
                            // before import, only on RESULT_OK with a non-null Intent.
                            Uri fileUri2 = Uri.parse(data2.getStringExtra("FileUriString"));
                            if (fileUri2 != null) {
                                FileAttachHelper.importFile(target3.context, targetFragment, fileUri2);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                }
                return;
            // RelatedFilesFragment results: imports go to target4.fragment, context and photoPath
            // come from target4, and edits also use its progressDialog and daoSession.
            case 1:
                RelatedFilesFragment target4 = (RelatedFilesFragment) target2;
                RelatedFilesFragment targetFragment2 = target4.fragment;
                switch (requestCode2) {
                    // On RESULT_OK the list is reloaded with loadItems(false); any other result
                    // changes nothing.
                    case 78:
                        if (resultCode == Activity.RESULT_OK) {
                            target4.loadItems(false);
                            break;
                        }
                        break;
                    case 79:
                        // Same extras check as the GroupScreen branch; a missing value or
                        // isEditing key drops the result.
                        if (data2 != null && data2.getExtras().containsKey("value") && data2.getExtras().containsKey("isEditing")) {
                            com.melsavik.model.File model2 = (com.melsavik.model.File) data2.getExtras().getSerializable("value");
                            boolean isEditing2 = data2.getExtras().getBoolean("isEditing");
                            if (resultCode == Activity.RESULT_OK) {
                                // The ProgressDialog is created once per fragment and reused by
                                // later results; it exists before AsyncDataTask is started.
                                if (target4.progressDialog == null) {
                                    target4.progressDialog = new ProgressDialog(targetFragment2.getContext(), R.style.ProgressDialog);
                                }
                                new AsyncDataTask(target4, Boolean.valueOf(isEditing2), model2).execute();
                                break;
                            } else if (!isEditing2) {
                                // A cancelled new file is discarded, while a cancelled edit is
                                // left alone.
                                FileAttachHelper.discardFile(model2);
                                break;
                            }
                        }
                        break;
                    case 81:
                        // photoPath must be set before the request; a null path or a non-OK result
                        // ends run, and after import the file at photoPath is deleted.
                        if (resultCode == Activity.RESULT_OK && target4.photoPath != null) {
                            Uri fileUri3 = FileProvider.getUriForFile(target4.context, target4.context.getApplicationContext().getPackageName() + ".fileprovider", new File(target4.photoPath));
                            if (fileUri3 != null) {
                                FileAttachHelper.importFile(target4.context, targetFragment2, fileUri3);
                                CollectionUtils.deleteFileByPath(target4.photoPath);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 85:
                    case 111:
                        // Unlike the GroupScreen branch, no resultCode check is made: any non-null
                        // Intent with a data URI is imported.
                        if (data2 != null) {
                            Uri uriSource2 = data2.getData();
                            if (uriSource2 != null) {
                                FileAttachHelper.importFile(target4.context, targetFragment2, uriSource2);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 86:
                        // Parsed from the FileUriString extra, and only on RESULT_OK.
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri fileUri4 = Uri.parse(data2.getStringExtra("FileUriString"));
                            if (fileUri4 != null) {
                                FileAttachHelper.importFile(target4.context, targetFragment2, fileUri4);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 122:
                        if (data2 != null) {
                            // The Intent's extras are reused when present, else a new Bundle;
                            // ResultCode and RequestCode are added before the bundle goes to the
                            // parent FragmentManager under RequestKeyFileRelationsList and the
                            // fragment is dismissed. For resultCode -1 and request 122 the bundle
                            // gains ResultCode=-1 and RequestCode=122.
                            Bundle extras = new Bundle();
                            if (data2.getExtras() != null) {
                                extras = data2.getExtras();
                            }
                            extras.putInt("ResultCode", resultCode);
                            extras.putInt("RequestCode", requestCode2);
                            target4.getParentFragmentManager().setFragmentResult("RequestKeyFileRelationsList", extras);
                            targetFragment2.dismiss();
                            break;
                        } else {
                            return;
                        }
                    case 147:
                        // Moves a File into a Folder: the Folder sits under Folder and may be
                        // null, and the File is the payload of the TreeNode under FolderItem; if
                        // any of the five checks fails the result is ignored.
                        if (resultCode == Activity.RESULT_OK && data2 != null && data2.getExtras() != null && data2.getExtras().containsKey("Folder") && data2.getExtras().containsKey("FolderItem")) {
                            Folder folderItem = (Folder) data2.getExtras().getSerializable("Folder");
                            com.melsavik.model.File fileModel = (com.melsavik.model.File) ((TreeNode) data2.getExtras().getSerializable("FolderItem")).payload;
                            // The old folder's cached file list is reset before setFolder replaces
                            // the reference, because afterwards the old folder can no longer be
                            // reached from the file; this runs only for a stored file (non-null
                            // id) that had a folder.
                            if (fileModel.getId() != null && fileModel.getFolder() != null) {
                                fileModel.getFolder().resetFiles();
                            }
                            // A null folder takes the file out of any folder, and the reset below
                            // is then skipped.
                            fileModel.setFolder(folderItem);
                            if (folderItem != null) {
                                folderItem.resetFiles();
                            }
                            // The update is issued through the file DAO before loadItems, so the
                            // reload runs after the change has been written.
                            target4.daoSession.getFileDao().update(fileModel);
                            target4.loadItems(false);
                            break;
                        } else {
                            return;
                        }
                }
                return;
            case 2:
                // FilesFragment results: imports go to target5.self, and the context is fetched
                // with getContext each time rather than read from a field.
                FilesFragment target5 = (FilesFragment) target2;
                BaseFragment2 targetFragment3 = target5.self;
                switch (requestCode2) {
                    // Codes 77, 146, 148 and 149 only refresh the list.
                    case 77:
                    case 146:
                    case 148:
                    case 149:
                        // The list refreshes on RESULT_OK or on result code 23. Any other
                        // result leaves it as it is.
                        if (resultCode == Activity.RESULT_OK || resultCode == 23) {
                            target5.reloadFiles();
                            break;
                        }
                        break;
                    case 79:
                        // Edits follow the same path as kind 1, passing target5 to AsyncDataTask.
                        if (data2 != null && data2.getExtras().containsKey("value") && data2.getExtras().containsKey("isEditing")) {
                            com.melsavik.model.File model3 = (com.melsavik.model.File) data2.getExtras().getSerializable("value");
                            boolean isEditing = data2.getExtras().getBoolean("isEditing");
                            if (resultCode == Activity.RESULT_OK) {
                                // Same lazy ProgressDialog as in kind 1, here built from
                                // target5.self's context.
                                if (target5.progressDialog == null) {
                                    target5.progressDialog = new ProgressDialog(targetFragment3.getContext(), R.style.ProgressDialog);
                                }
                                new AsyncDataTask(target5, Boolean.valueOf(isEditing), model3).execute();
                                break;
                            } else if (!isEditing) {
                                FileAttachHelper.discardFile(model3);
                                break;
                            }
                        }
                        break;
                    case 81:
                        // The path comes from target5.photoPath, and the FileProvider authority is
                        // built the same way, from the application package name plus
                        // .fileprovider.
                        if (resultCode == Activity.RESULT_OK && target5.photoPath != null) {
                            Uri fileUri5 = FileProvider.getUriForFile(target5.getContext(), target5.getContext().getApplicationContext().getPackageName() + ".fileprovider", new File(target5.photoPath));
                            if (fileUri5 != null) {
                                FileAttachHelper.importFile(target5.getContext(), targetFragment3, fileUri5);
                                CollectionUtils.deleteFileByPath(target5.photoPath);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    // Here, unlike kinds 1 and 3, the picked URI is used only on RESULT_OK.
                    case 85:
                    case 111:
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri uriSource4 = data2.getData();
                            if (uriSource4 != null) {
                                FileAttachHelper.importFile(target5.getContext(), targetFragment3, uriSource4);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 86:
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri fileUri6 = Uri.parse(data2.getStringExtra("FileUriString"));
                            if (fileUri6 != null) {
                                FileAttachHelper.importFile(target5.getContext(), targetFragment3, fileUri6);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    // Same folder move as kind 1, but persisted through target5.fileDao and
                    // followed by reloadFiles.
                    case 147:
                        if (resultCode == Activity.RESULT_OK && data2 != null && data2.getExtras() != null && data2.getExtras().containsKey("Folder") && data2.getExtras().containsKey("FolderItem")) {
                            Folder targetFolder = (Folder) data2.getExtras().getSerializable("Folder");
                            com.melsavik.model.File sourceFile = (com.melsavik.model.File) ((TreeNode) data2.getExtras().getSerializable("FolderItem")).payload;
                            if (sourceFile.getId() != null && sourceFile.getFolder() != null) {
                                sourceFile.getFolder().resetFiles();
                            }
                            sourceFile.setFolder(targetFolder);
                            if (targetFolder != null) {
                                targetFolder.resetFiles();
                            }
                            target5.fileDao.update(sourceFile);
                            target5.reloadFiles();
                            break;
                        } else {
                            return;
                        }
                    // Request codes with no case for this kind end run explicitly.
                    default:
                        return;
                }
                return;
            case 3:
                // AttachmentFragment results: imports go to target6.fragment, and the context
                // comes from getContext.
                AttachmentFragment target6 = (AttachmentFragment) target2;
                AttachmentFragment targetFragment4 = target6.fragment;
                switch (requestCode2) {
                    case 78:
                        // On RESULT_OK the files are added as relations if the Intent carries a
                        // non-null selectedFiles list; showLoading runs either way, even when no
                        // list came back.
                        if (resultCode == Activity.RESULT_OK) {
                            if (data2 != null && data2.getExtras().containsKey("selectedFiles") && data2.getExtras().getSerializable("selectedFiles") != null) {
                                ArrayList<Object> files = (ArrayList) data2.getExtras().getSerializable("selectedFiles");
                                if (files != null) {
                                    target6.addFileRelations(files);
                                }
                            }
                            target6.showLoading();
                            break;
                        }
                        break;
                    case 79:
                        // New or edited File models go to AsyncDataTask with target6 on RESULT_OK.
                        if (data2 != null && data2.getExtras().containsKey("value") && data2.getExtras().containsKey("isEditing")) {
                            com.melsavik.model.File model4 = (com.melsavik.model.File) data2.getExtras().getSerializable("value");
                            boolean isEditing4 = data2.getExtras().getBoolean("isEditing");
                            if (resultCode == Activity.RESULT_OK) {
                                if (target6.progressDialog == null) {
                                    target6.progressDialog = new ProgressDialog(targetFragment4.getContext(), R.style.ProgressDialog);
                                }
                                new AsyncDataTask(target6, Boolean.valueOf(isEditing4), model4).execute();
                                break;
                            } else if (!isEditing4) {
                                FileAttachHelper.discardFile(model4);
                                break;
                            }
                        }
                        break;
                    case 81:
                        // Uses target6.photoPath, which is deleted after a successful import.
                        if (resultCode == Activity.RESULT_OK && target6.photoPath != null) {
                            Uri fileUri7 = FileProvider.getUriForFile(target6.getContext(), target6.getContext().getApplicationContext().getPackageName() + ".fileprovider", new File(target6.photoPath));
                            if (fileUri7 != null) {
                                FileAttachHelper.importFile(target6.getContext(), targetFragment4, fileUri7);
                                CollectionUtils.deleteFileByPath(target6.photoPath);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 85:
                    case 111:
                        // As in kind 1, any non-null Intent with a data URI is imported without
                        // checking resultCode.
                        if (data2 != null) {
                            Uri uriSource5 = data2.getData();
                            if (uriSource5 != null) {
                                FileAttachHelper.importFile(target6.getContext(), targetFragment4, uriSource5);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 86:
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri fileUri8 = Uri.parse(data2.getStringExtra("FileUriString"));
                            if (fileUri8 != null) {
                                FileAttachHelper.importFile(target6.getContext(), targetFragment4, fileUri8);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    // Same folder move again, but persisted through target6.daoSession and
                    // followed by showLoading instead of a list reload.
                    case 147:
                        if (resultCode == Activity.RESULT_OK && data2 != null && data2.getExtras() != null && data2.getExtras().containsKey("Folder") && data2.getExtras().containsKey("FolderItem")) {
                            Folder targetFolder2 = (Folder) data2.getExtras().getSerializable("Folder");
                            com.melsavik.model.File sourceFile2 = (com.melsavik.model.File) ((TreeNode) data2.getExtras().getSerializable("FolderItem")).payload;
                            if (sourceFile2.getId() != null && sourceFile2.getFolder() != null) {
                                sourceFile2.getFolder().resetFiles();
                            }
                            sourceFile2.setFolder(targetFolder2);
                            if (targetFolder2 != null) {
                                targetFolder2.resetFiles();
                            }
                            target6.daoSession.getFileDao().update(sourceFile2);
                            target6.showLoading();
                            break;
                        } else {
                            return;
                        }
                }
                return;
            default:
                // Any kind other than 0 to 3 casts target to FileListScreen and uses target7.host2
                // for imports and edits.
                FileListScreen target7 = (FileListScreen) target2;
                FileListScreen targetFragment5 = target7.host2;
                switch (requestCode2) {
                    case 79:
                        // Same extras check; a non-OK result discards only a new file.
                        if (data2 != null && data2.getExtras().containsKey("value") && data2.getExtras().containsKey("isEditing")) {
                            com.melsavik.model.File model5 = (com.melsavik.model.File) data2.getExtras().getSerializable("value");
                            boolean isEditing5 = data2.getExtras().getBoolean("isEditing");
                            if (resultCode != Activity.RESULT_OK) {
                                if (!isEditing5) {
                                    FileAttachHelper.discardFile(model5);
                                    break;
                                }
                            } else {
                                // BackgroundTask3 receives host2 here, whereas the GroupScreen
                                // branch passes the screen itself.
                                new BackgroundTask3(targetFragment5, Boolean.valueOf(isEditing5), model5).execute();
                                break;
                            }
                        }
                        break;
                    case 81:
                        // Reads lastPath from target7 and, as in the other branches, deletes that
                        // file after import.
                        if (resultCode == Activity.RESULT_OK && target7.lastPath != null) {
                            Uri fileUri9 = FileProvider.getUriForFile(target7.context, target7.context.getApplicationContext().getPackageName() + ".fileprovider", new File(target7.lastPath));
                            if (fileUri9 != null) {
                                FileAttachHelper.importFile(target7.context, targetFragment5, fileUri9);
                                CollectionUtils.deleteFileByPath(target7.lastPath);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 85:
                    case 111:
                        // Picked URIs require RESULT_OK here, as for GroupScreen.
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri uriSource6 = data2.getData();
                            if (uriSource6 != null) {
                                FileAttachHelper.importFile(target7.context, targetFragment5, uriSource6);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 86:
                        if (resultCode == Activity.RESULT_OK && data2 != null) {
                            Uri fileUri10 = Uri.parse(data2.getStringExtra("FileUriString"));
                            if (fileUri10 != null) {
                                FileAttachHelper.importFile(target7.context, targetFragment5, fileUri10);
                                break;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                }
                return;
        }
    }
}
