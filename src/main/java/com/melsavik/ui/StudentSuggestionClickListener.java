/*
 * Handles a pick from a student suggestion dropdown. It loads the student whose id is stored in
 * the clicked row's tag and writes their display name into the autocomplete field. Then it records
 * the student, with the avatar given at construction, in the screen's studentAvatars list. The
 * first earlier entry for the same student is removed, so a student picked again moves to the end
 * with the new avatar.
 */
package com.melsavik.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Student;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

import java.util.ArrayList;

public final class StudentSuggestionClickListener implements AdapterView.OnItemClickListener {

    public final BackgroundTask3 owner;
    public final ActionBarOptionsBinding inputHolder;
    public final Bitmap avatar;

    public StudentSuggestionClickListener(
            final BackgroundTask3 owner, final ActionBarOptionsBinding inputHolder, final Bitmap avatar) {
        this.owner = owner;
        this.inputHolder = inputHolder;
        this.avatar = avatar;
    }

    @Override
    public final void onItemClick(
            final AdapterView<?> parent,
            final View view,
            final int position,
            final long id) {
        // The clicked row's tag must be a DropDownItem, whose id is the student's key.
        final DropDownItem teacherDropDownItem =
                (DropDownItem) view.getTag();
        // The owner's own owner must be a StudentAutoCompleteScreen; its list is the one updated
        // below.
        final StudentAutoCompleteScreen createSubjectGroupActivity = (StudentAutoCompleteScreen) this.owner.owner;
        // Loaded through the application's DAO session by the row's id.
        final Student student =
                (Student) ((AppCommons) createSubjectGroupActivity.getHostContext().getApplicationContext())
                        .getDaoSession().getStudentDao().load(teacherDropDownItem.id);
        ((FloatLabeledAutoCompleteTextView) inputHolder.autoCompleteView).getAutoCompleteTextView()
                .setText(student.getDisplayName(
                        ((AppCommons) createSubjectGroupActivity.getHostContext().getApplicationContext())
                                .getDaoSession()));
        final Pair<Student, Bitmap> studentAvatarPair = new Pair<>(student, avatar);
        final ArrayList<Pair<Student, Bitmap>> avatars =
                createSubjectGroupActivity.studentAvatars;
        boolean found = false;
        // Stops after the first match, so removing inside the loop never skips an element that
        // still needs checking.
        for (int i = 0; i < avatars.size() && !found; i++) {
            final Pair<Student, Bitmap> element =
                    avatars.get(i);
            // Matches students with Student.equals, not by reference.
            if ((element.first).equals(studentAvatarPair.first)) {
                avatars.remove(i);
                found = true;
            }
        }
        // Appended whether or not an entry was removed.
        avatars.add(studentAvatarPair);
    }
}
