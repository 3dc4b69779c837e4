package com.melsavik.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.SynchronizationConnector;
import com.melsavik.connector.UserConnector;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoMaster;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.melsavik.stubs.SyncServer;
import com.melsavik.synchronization.dto.SynchronizationCounters;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.ui.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit.RestAdapter;

/**
 * A group with its students goes from one database to the server's replacement and from there to
 * a second database, through the app's connectors and the entities' sync steps (queryPage,
 * updateGuidsFromIds, updateOnServer; fetchFromServer, resolveIdsFromGuids, save) in the order
 * SyncProcessor runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServerSyncTest {

    private static final String VERSION = "1.0";

    private SyncServer server;
    private String savedUrl;

    @Before
    public void startServer() throws Exception {
        server = SyncServer.start(0, "2.0");
        savedUrl = ServerConfig.serverInfo;
        ServerConfig.serverInfo = server.baseUrl();
    }

    @After
    public void stopServer() {
        ServerConfig.serverInfo = savedUrl;
        server.stop();
    }

    private static DaoSession open(String name) {
        return new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), name, null)
                .getWritableDatabase()).newSession();
    }

    private static SynchronizationDevice device(String id, String counter) {
        SynchronizationDevice device = new SynchronizationDevice(id, "Robolectric", 2, false, VERSION);
        device.setCounterLastupdate(counter);
        return device;
    }

    private static final AdditioSuperClass[] KINDS = {new Group(), new Student(), new StudentGroup()};

    @SuppressWarnings("unchecked")
    private static void push(DaoSession db, EntityConnector entities, String counter) {
        for (AdditioSuperClass kind : KINDS) {
            List<AdditioSuperClass> page = kind.queryPage(db, kind, -1, 0, 500);
            for (AdditioSuperClass entity : page) {
                entity.updateGuidsFromIds(db);
            }
            kind.updateOnServer(entities, VERSION, counter, page);
        }
    }

    @SuppressWarnings("unchecked")
    private static void pull(DaoSession db, EntityConnector entities, String since) {
        for (AdditioSuperClass kind : KINDS) {
            for (AdditioSuperClass remote : (List<AdditioSuperClass>) kind.fetchFromServer(entities, since, VERSION, 0, 500)) {
                remote.setCounterLastupdate(-1);
                remote.resolveIdsFromGuids(db, remote);
                remote.setSynchronized(true);
                remote.save(db);
            }
        }
    }

    private static Student student(DaoSession db, String name) {
        Student student = new Student();
        student.setGuid(UUID.randomUUID().toString());
        student.setName(name);
        student.setCounterLastupdate(1);
        student.setDeleted(0);
        student.setUpdatedAt(new Date());
        student.save(db);
        return student;
    }

    @Test
    public void groupWithItsStudentsGoesFromOneDatabaseToAnother() {
        ConnectorManager.createRestAdapter(null, null).create(UserConnector.class).signupUser(
                new SynchronizationSignupUser("Ann", "Lee", "ann@school.test", "s3cret", "en", "first", "Robolectric", 2,
                        false, VERSION, "android", null));
        RestAdapter adapter = ConnectorManager.createRestAdapter(ConnectorManager.basicAuthorization("ann@school.test", "s3cret"), null);
        SynchronizationConnector sync = adapter.create(SynchronizationConnector.class);
        EntityConnector entities = adapter.create(EntityConnector.class);

        DaoSession first = open("first-db");
        Group group = new Group();
        group.setGuid(UUID.randomUUID().toString());
        group.setTitle("3rd A");
        group.setCounterLastupdate(1);
        group.setDeleted(0);
        group.setUpdatedAt(new Date());
        group.save(first);
        int position = 0;
        for (Student student : new Student[]{student(first, "Berta"), student(first, "Carl")}) {
            StudentGroup link = new StudentGroup();
            link.setGuid(UUID.randomUUID().toString());
            link.setGroupId(group.getId());
            link.setStudentId(student.getId());
            link.setPosition(position++);
            link.setCounterLastupdate(1);
            link.setDeleted(0);
            link.setUpdatedAt(new Date());
            link.save(first);
        }

        sync.startSynchronization(device("first", "0"));
        String counter = sync.midSynchronization().getCounter();
        push(first, entities, counter);
        sync.endSynchronization(counter, device("first", counter));

        DaoSession second = open("second-db");
        SynchronizationCounters counters = sync.startSynchronization(device("second", "0"));
        assertEquals(Integer.valueOf(1), counters.getGroup());
        assertEquals(Integer.valueOf(2), counters.getStudent());
        assertEquals(Integer.valueOf(2), counters.getStudentGroup());
        pull(second, entities, "0");

        Group pulled = AdditioSuperClass.findByGuid(second, new Group(), group.getGuid(), false);
        assertNotNull(pulled);
        assertEquals("3rd A", pulled.getTitle());
        List<StudentGroup> links = second.getStudentGroupDao().queryBuilder()
                .where(StudentGroupDao.Properties.GroupId.eq(pulled.getId())).list();
        assertEquals(2, links.size());
        for (StudentGroup link : links) {
            assertNotNull(second.getStudentDao().load(link.getStudentId()));
        }

        // Nothing changed after the second database's counter: a later pull brings nothing.
        String latest = sync.midSynchronization().getCounter();
        assertEquals(Integer.valueOf(0), sync.startSynchronization(device("second", latest)).getGroup());
    }
}
