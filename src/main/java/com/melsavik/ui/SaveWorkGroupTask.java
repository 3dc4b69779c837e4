package com.melsavik.ui;

import android.content.Context;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupDao;

import java.util.ArrayList;

/**
 * Stores a work group from WorkGroupDialogFragment's save. Create: the work group gets its title and
 * group, goes after the others and is inserted before its students are linked. Edit: the title is
 * written only when it changed, then the members are made to match the list (missing ones added,
 * the others removed).
 */
public final class SaveWorkGroupTask extends AbstractAndroidBackend {

    public final Context context;
    public final WorkGroup workGroup;
    public final String title;
    public final Group group;
    public final ArrayList students;
    public final boolean create;

    /** Create mode. */
    public SaveWorkGroupTask(Context context, WorkGroup workGroup, String title, Group group, ArrayList students) {
        super((byte) 0);
        this.context = context;
        this.workGroup = workGroup;
        this.title = title;
        this.group = group;
        this.students = students;
        this.create = true;
    }

    /** Edit mode. */
    public SaveWorkGroupTask(Context context, String title, WorkGroup workGroup, ArrayList students) {
        super((byte) 0);
        this.context = context;
        this.workGroup = workGroup;
        this.title = title;
        this.group = null;
        this.students = students;
        this.create = false;
    }

    @Override
    public final void start() {
        WorkGroupDao workGroupDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getWorkGroupDao();
        ArrayList<StudentGroup> members = new ArrayList<StudentGroup>(students);
        if (create) {
            workGroup.setTitle(title);
            workGroup.setGroup(group);
            workGroup.setPosition(WorkGroup.getMaxPosition(context.getApplicationContext()) + 1);
            workGroupDao.insert(workGroup);
            workGroup.addStudentsGroup(context, members);
        } else {
            if (!title.equals(workGroup.getTitle())) {
                workGroup.setTitle(title);
                workGroupDao.update(workGroup);
            }
            workGroup.addStudentsGroup(context, members);
            workGroup.deleteUnnecesaryStudentsGroup(members);
        }
        workGroup.resetWorkGroupStudentGroupList();
    }
}
