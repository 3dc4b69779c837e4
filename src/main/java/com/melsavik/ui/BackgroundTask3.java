package com.melsavik.ui;

import com.melsavik.dto.curriculum.Subject;
import com.melsavik.model.File;
import com.melsavik.synchronization.SyncClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One class carries several background jobs, picked by kind; each constructor sets its kind.
 * start() runs the job's work, onStart() hands the result back on the main thread. Kinds whose
 * work cannot be read from their creator throw.
 */
public final class BackgroundTask3 extends AbstractAndroidBackend {
    public final byte kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;
    public Object result;

    /**
     * Kind 0 (AiGeneratePlanningFragment) and kind 1 (AiRubricGenerateDialog): loads the subjects
     * of the preset course into the subject selector.
     */
    public BackgroundTask3(Object owner, String courseId, byte kind) {
        super((byte) 0);
        this.kind = kind;
        this.owner = owner;
        this.arg = courseId;
        this.extra = null;
    }

    /** Kind 2: the 4.6 system data migration that SettingsSyncClickListener runs before a sync. */
    public BackgroundTask3(SyncResultScreen settingsFragment, SyncContext syncContext, UiTask syncCompletedCallback) {
        super((byte) 0);
        this.kind = 2;
        this.owner = settingsFragment;
        this.arg = syncContext;
        this.extra = syncCompletedCallback;
    }

    /** Kind 3: an attached file accepted by its editor (isEditing: an existing attachment); see saveAttachedFile. */
    public BackgroundTask3(Object owner, Boolean isEditing, File file) {
        super((byte) 0);
        this.kind = 3;
        this.owner = owner;
        this.arg = isEditing;
        this.extra = file;
    }

    /** Kind 4: saves the formula set in FormulaGeneratorDlgFragment (the previous one is in label). */
    public BackgroundTask3(FormulaGeneratorDlgFragment host) {
        super((byte) 0);
        this.kind = 4;
        this.owner = host;
        this.arg = null;
        this.extra = null;
    }

    /** Kind 5: saves the values chosen in RubricGridDialog. */
    public BackgroundTask3(RubricGridDialog grid) {
        super((byte) 0);
        this.kind = 5;
        this.owner = grid;
        this.arg = null;
        this.extra = null;
    }

    /** Kind 6: loads TagItemsDialog's items (tag types 0 and 2). */
    public BackgroundTask3(TagItemsDialog dialog) {
        super((byte) 0);
        this.kind = 6;
        this.owner = dialog;
        this.arg = null;
        this.extra = null;
    }

    /**
     * Kind 7: ColumnConfigDialog's column save (runRunnable: run the dialog's pending action after
     * it). Its answers come back through ClipboardHolder 23 and ResultWrapper 1, which read owner.
     */
    public BackgroundTask3(ColumnConfigDialog dialog, Boolean runRunnable) {
        super((byte) 0);
        this.kind = 7;
        this.owner = dialog;
        this.arg = runRunnable;
        this.extra = null;
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0, 1 -> {
                // A failed request leaves result null, and the selector keeps its empty list.
                try {
                    result = SyncClient.getTeachersConnector().getSubjectsFromCourse((String) arg);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
            }
            case 3 -> saveAttachedFile();
            default -> throw new IllegalStateException("BackgroundTask3 kind " + kind + " has no job");
        }
    }

    /**
     * Kind 3: the file the name dialog accepted. An edited file is updated; a new one is stored after
     * the others (POSITION) and, when the owner's screen lists the files of an object (a student's
     * files, a group's resources, a note's files), attached to that object at the end of its files. result tells
     * onStart whether it worked.
     */
    private void saveAttachedFile() {
        File file = (File) extra;
        android.content.Context context = owner instanceof androidx.fragment.app.Fragment
                ? ((androidx.fragment.app.Fragment) owner).getContext() : null;
        if (context == null || file == null) {
            result = Boolean.FALSE;
            return;
        }
        com.melsavik.model.DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            if (Boolean.TRUE.equals(arg)) {
                session.getFileDao().update(file);
            } else {
                file.setPosition(File.getMaxPosition(session.getFileDao().loadAll()).intValue() + 1);
                file.setDeleted(0);
                session.getFileDao().insert(file);
                String guid = null;
                int type = com.melsavik.model.FileRelation.TYPE_GROUP;
                if (owner instanceof StudentFilesFragment && ((StudentFilesFragment) owner).studentGroup != null) {
                    guid = ((StudentFilesFragment) owner).studentGroup.getGuid();
                    type = com.melsavik.model.FileRelation.TYPE_STUDENT_GROUP;
                } else if (owner instanceof GroupDetailsFragment && ((GroupDetailsFragment) owner).group != null) {
                    guid = ((GroupDetailsFragment) owner).group.getGuid();
                } else if (owner instanceof GroupScreen && ((GroupScreen) owner).note != null) {
                    // A note not stored yet has no guid: its file stays unattached.
                    guid = ((GroupScreen) owner).note.getGuid();
                    type = com.melsavik.model.FileRelation.TYPE_NOTE;
                }
                if (guid != null) {
                    com.melsavik.model.FileRelation relation = com.melsavik.model.FileRelation.create(file.getId(), guid, type);
                    relation.setPosition(com.melsavik.model.FileRelation.getMaxPosition(
                            com.melsavik.model.FileRelation.getRelationsByGuid(context, guid)).intValue() + 1);
                    session.getFileRelationDao().insert(relation);
                }
            }
            database.setTransactionSuccessful();
            result = Boolean.TRUE;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            result = Boolean.FALSE;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0 -> {
                final AiGeneratePlanningFragment fragment = (AiGeneratePlanningFragment) owner;
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.subjects.clear();
                if (result != null) {
                    fragment.subjects.addAll((List<Subject>) result);
                }
                fragment.setupSelector(fragment.binding.selectorSubject, fragment.binding.underlineSubject,
                        subjectNames(fragment.subjects));
                // The subject preset is applied once the course's subjects are in, as the
                // creator does at once when the course does not resolve.
                if (fragment.presetSubjectName != null) {
                    fragment.binding.selectorSubject.setSelection(fragment.presetSubjectName);
                    fragment.binding.selectorSubject.setEnable(false);
                    fragment.isPresetSelection = false;
                }
            }
            case 1 -> {
                final AiRubricGenerateDialog dialog = (AiRubricGenerateDialog) owner;
                if (!dialog.isAdded()) {
                    return;
                }
                dialog.subjects.clear();
                if (result != null) {
                    dialog.subjects.addAll((List<Subject>) result);
                }
                dialog.setupSelector(dialog.binding.selectorSubject, dialog.binding.underlineSubject,
                        subjectNames(dialog.subjects));
                if (dialog.presetSubjectName != null) {
                    dialog.binding.selectorSubject.setSelection(dialog.presetSubjectName);
                    dialog.binding.selectorSubject.setEnable(false);
                    dialog.presetApplied = false;
                }
            }
            case 3 -> {
                // A failed save drops a new file's local copy, as a cancelled one is; the list is
                // shown again either way.
                if (!Boolean.TRUE.equals(result) && !Boolean.TRUE.equals(arg)) {
                    FileAttachHelper.discardFile((File) extra);
                }
                if (owner instanceof StudentFilesFragment) {
                    ((StudentFilesFragment) owner).reloadFiles();
                } else if (owner instanceof GroupDetailsFragment) {
                    ((GroupDetailsFragment) owner).refreshResources();
                } else if (owner instanceof GroupScreen && ((GroupScreen) owner).filesPage != null) {
                    ((GroupScreen) owner).filesPage.reloadFiles();
                }
            }
            default -> throw new IllegalStateException("BackgroundTask3 kind " + kind + " has no result");
        }
    }

    public static ArrayList subjectNames(List subjects) {
        final ArrayList names = new ArrayList();
        for (Object subject : subjects) {
            names.add(((Subject) subject).getName());
        }
        return names;
    }
}
