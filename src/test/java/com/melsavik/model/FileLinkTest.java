package com.melsavik.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melsavik.domain.AppCommons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Linking chosen files to a group or an event (the group colour dialog's "link files" confirmation). */
@RunWith(RobolectricTestRunner.class)
public class FileLinkTest {

    Context context = RuntimeEnvironment.getApplication();
    DaoSession session = ((AppCommons) context).getDaoSession();

    File file(String name) {
        File file = new File();
        file.setName(name);
        file.setGuid("file-" + name);
        session.getFileDao().insert(file);
        return file;
    }

    @Test
    public void newLinksGoAfterTheExistingOnesAndAnAlreadyLinkedFileIsSkipped() {
        Group group = new Group();
        group.setTitle("3B");
        group.setGuid("group-3b");
        session.getGroupDao().insert(group);
        File syllabus = file("syllabus.pdf");
        FileRelation existing = FileRelation.create(syllabus.getId(), group.getGuid(), FileRelation.TYPE_GROUP);
        existing.setPosition(4);
        session.getFileRelationDao().insert(existing);
        File rubric = file("rubric.pdf");
        File photo = file("photo.jpg");

        FileRelation.linkFiles(context, group, Arrays.asList(syllabus, rubric, photo));

        List<FileRelation> relations = FileRelation.getRelationsByGuid(context, group.getGuid());
        assertEquals(3, relations.size());
        FileRelation rubricLink = FileRelation.findRelation(context, rubric.getId(), group.getGuid());
        FileRelation photoLink = FileRelation.findRelation(context, photo.getId(), group.getGuid());
        assertEquals(Integer.valueOf(5), rubricLink.getPosition());
        assertEquals(Integer.valueOf(6), photoLink.getPosition());
        assertEquals(Integer.valueOf(FileRelation.TYPE_GROUP), photoLink.getType());
    }

    @Test
    public void theRelationTypeFollowsTheOwner() {
        Event event = new Event();
        event.setTitle("Trip");
        event.setGuid("event-trip");
        session.getEventDao().insert(event);
        File map = file("map.png");

        FileRelation.linkFiles(context, event, Arrays.asList(map));

        assertEquals(Integer.valueOf(FileRelation.TYPE_EVENT),
                FileRelation.findRelation(context, map.getId(), event.getGuid()).getType());
    }
}
