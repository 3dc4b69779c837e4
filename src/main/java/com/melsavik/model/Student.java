package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "STUDENT".
 */
public class Student extends AdditioSuperClass<Student> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String address1;
    private Date birthday;
    private String comments;
    private String email;
    private String name;
    private String surname;
    private String ident;
    private String phone;
    /** The student form's mobile phone; STUDENT has no column for it. */
    private transient String mobilePhone;
    private byte[] picture;
    private String responsible1Email;
    private String responsible1Name;
    private String responsible1Surname;
    private String responsible1Phone;
    private String responsible2Email;
    private String responsible2Surname;
    private String responsible2Name;
    private String responsible2Phone;
    private String guid;
    private Integer counterLastupdate;
    private Integer counterPictureLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Date pictureUpdatedAt;
    private transient List<StudentGroup> studentGroupList;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentDao myDao;

    // KEEP METHODS
    /**
     * Name and surname, in the order the STUDENT_FULL_NAME_FORMAT setting chooses: "2" (the
     * default) puts the first name first, any other value the surname first. Missing parts are
     * left out.
     */
    public String getFullName() {
        String nameFormat = null;
        if (daoSession != null) {
            nameFormat = Settings.getValue(daoSession, Settings.STUDENT_FULL_NAME_FORMAT);
        }
        return getDisplayName(nameFormat);
    }

    /** The full name in the given STUDENT_FULL_NAME_FORMAT value: "2" or null (not set) puts the first name first. */
    public String getDisplayName(String nameFormat) {
        boolean firstNameFirst = nameFormat == null || "2".equals(nameFormat);
        String first = firstNameFirst ? name : surname;
        String second = firstNameFirst ? surname : name;
        StringBuilder builder = new StringBuilder();
        if (first != null && !first.trim().isEmpty()) {
            builder.append(first.trim());
        }
        if (second != null && !second.trim().isEmpty()) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(second.trim());
        }
        return builder.toString();
    }

    @Override
    public String getDisplayName() {
        return getFullName();
    }

    /** This student's row in the group that is not deleted, or null. */
    public StudentGroup getStudentGroup(Group group) {
        if (group == null || daoSession == null) {
            return null;
        }
        List rows = daoSession.getStudentGroupDao().activeQueryBuilder()
                .where(StudentGroupDao.Properties.StudentId.eq(id), StudentGroupDao.Properties.GroupId.eq(group.getId()))
                .limit(1).list();
        return rows.isEmpty() ? null : (StudentGroup) rows.get(0);
    }

    public StudentGroup findStudentGroup(Group group) {
        return getStudentGroup(group);
    }

    public String getFirstName() {
        return name;
    }

    public String getLastName() {
        return surname;
    }

    public String getFirstResponsibleEmail() {
        return responsible1Email;
    }

    public String getSecondResponsibleEmail() {
        return responsible2Email;
    }

    /** getFullName() with the name format of the given session. */
    public String getFullName(DaoSession session) {
        DaoSession own = daoSession;
        daoSession = session;
        try {
            return getFullName();
        } finally {
            daoSession = own;
        }
    }

    /** This student's rows in groups that are not deleted (none for a student not stored yet). */
    public java.util.ArrayList<StudentGroup> getStudentGroups(DaoSession session) {
        if (id == null) {
            return new java.util.ArrayList<StudentGroup>();
        }
        return new java.util.ArrayList<StudentGroup>(session.getStudentGroupDao().activeQueryBuilder()
                .where(StudentGroupDao.Properties.StudentId.eq(id)).list());
    }

    /** The student with this GUID that is not deleted, or null. */
    public static Student findByGuid(DaoSession session, String guid) {
        return findByGuid(session, new Student(), guid, false);
    }

    /** Groups of this student's rows that are not deleted. */
    public java.util.ArrayList<Group> getGroups(DaoSession session) {
        java.util.ArrayList<Group> groups = new java.util.ArrayList<Group>();
        for (StudentGroup row : getStudentGroups(session)) {
            if (row.getGroup() != null) {
                groups.add(row.getGroup());
            }
        }
        return groups;
    }

    /** The names of this student's groups (getGroups), joined with ", ": the group row of the student report. */
    public String getGroupNames(DaoSession session) {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        for (Group group : getGroups(session)) {
            names.add(group.getName());
        }
        return android.text.TextUtils.join(", ", names);
    }

    /** The student's identification (IDENT). */
    public String getIdentifier() {
        return ident;
    }

    /** The student's picture (PICTURE), as stored. */
    public byte[] getPhoto() {
        return picture;
    }
    /** The picture's key on the server (picture_key of a downloaded student); not stored. */
    private String pictureKey;

    public String getPictureKey() {
        return pictureKey;
    }

    public void setPictureKey(String pictureKey) {
        this.pictureKey = pictureKey;
    }

    /** When the picture last changed (PICTURE_UPDATED_AT). */
    public Date getPictureDate() {
        return pictureUpdatedAt;
    }

    /** The picture sync counter (COUNTER_PICTURE_LASTUPDATE); -1 marks a picture that came from the server. */
    public void setPictureCounter(int counter) {
        this.counterPictureLastupdate = counter;
    }

    /** A changed picture: stamped now (a server picture keeps its counter, so it is not sent back). */
    public void setPictureDirty(boolean dirty) {
        if (dirty) {
            pictureUpdatedAt = new Date();
        }
    }

    /** Stores a change that came from the server, without a new sync counter. */
    public void saveToDb() {
        setSynchronized(true);
        save();
    }

    public String getAddress() {
        return address1;
    }

    /** Every group the student is in (live rows) is shared with this user read-only. */
    public boolean isReadOnly() {
        boolean any = false;
        List<StudentGroup> rows = daoSession != null && id != null ? getStudentGroupList() : null;
        if (rows != null) {
            for (StudentGroup row : rows) {
                if (!row.isDeleted() && row.getGroup() != null) {
                    if (!row.getGroup().isReadOnly()) {
                        return false;
                    }
                    any = true;
                }
            }
        }
        return any;
    }

    /**
     * The picture is kept by a school's group base: the student is in a group through a row linked
     * to the base (STUDENT_GROUP_BASE_ID), so the picture can't be changed or removed here.
     */
    public boolean isPictureLocked() {
        List<StudentGroup> rows = daoSession != null && id != null ? getStudentGroupList() : null;
        if (rows != null) {
            for (StudentGroup row : rows) {
                if (!row.isDeleted() && row.getStudentGroupBaseId() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A detached copy of the stored student to edit (the same id and GUID, every column of the row):
     * changes reach the database only when the copy is saved.
     */
    public static Student copyOf(Student student) {
        return new Student(student.id, student.address1, student.birthday, student.comments, student.email, student.name,
                student.surname, student.ident, student.phone, student.picture, student.responsible1Email,
                student.responsible1Name, student.responsible1Surname, student.responsible1Phone, student.responsible2Email,
                student.responsible2Surname, student.responsible2Name, student.responsible2Phone, student.guid,
                student.counterLastupdate, student.counterPictureLastupdate, student.deleted, student.updatedAt,
                student.pictureUpdatedAt);
    }

    /** A stored student that is not deleted (a new or removed one has no events or groups to load). */
    public boolean isValid() {
        return id != null && !isDeleted();
    }

    // KEEP METHODS END

    public Student() {
    }

    public Student(Long id) {
        this.id = id;
    }

    public Student(Long id, String address1, Date birthday, String comments, String email, String name, String surname, String ident, String phone, byte[] picture, String responsible1Email, String responsible1Name, String responsible1Surname, String responsible1Phone, String responsible2Email, String responsible2Surname, String responsible2Name, String responsible2Phone, String guid, Integer counterLastupdate, Integer counterPictureLastupdate, Integer deleted, Date updatedAt, Date pictureUpdatedAt) {
        this.id = id;
        this.address1 = address1;
        this.birthday = birthday;
        this.comments = comments;
        this.email = email;
        this.name = name;
        this.surname = surname;
        this.ident = ident;
        this.phone = phone;
        this.picture = picture;
        this.responsible1Email = responsible1Email;
        this.responsible1Name = responsible1Name;
        this.responsible1Surname = responsible1Surname;
        this.responsible1Phone = responsible1Phone;
        this.responsible2Email = responsible2Email;
        this.responsible2Surname = responsible2Surname;
        this.responsible2Name = responsible2Name;
        this.responsible2Phone = responsible2Phone;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.counterPictureLastupdate = counterPictureLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.pictureUpdatedAt = pictureUpdatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudentDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public byte[] getPicture() {
        return picture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
    }

    public String getResponsible1Email() {
        return responsible1Email;
    }

    public void setResponsible1Email(String responsible1Email) {
        this.responsible1Email = responsible1Email;
    }

    public String getResponsible1Name() {
        return responsible1Name;
    }

    public void setResponsible1Name(String responsible1Name) {
        this.responsible1Name = responsible1Name;
    }

    public String getResponsible1Surname() {
        return responsible1Surname;
    }

    public void setResponsible1Surname(String responsible1Surname) {
        this.responsible1Surname = responsible1Surname;
    }

    public String getResponsible1Phone() {
        return responsible1Phone;
    }

    public void setResponsible1Phone(String responsible1Phone) {
        this.responsible1Phone = responsible1Phone;
    }

    public String getResponsible2Email() {
        return responsible2Email;
    }

    public void setResponsible2Email(String responsible2Email) {
        this.responsible2Email = responsible2Email;
    }

    public String getResponsible2Surname() {
        return responsible2Surname;
    }

    public void setResponsible2Surname(String responsible2Surname) {
        this.responsible2Surname = responsible2Surname;
    }

    public String getResponsible2Name() {
        return responsible2Name;
    }

    public void setResponsible2Name(String responsible2Name) {
        this.responsible2Name = responsible2Name;
    }

    public String getResponsible2Phone() {
        return responsible2Phone;
    }

    public void setResponsible2Phone(String responsible2Phone) {
        this.responsible2Phone = responsible2Phone;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    public Integer getCounterPictureLastupdate() {
        return counterPictureLastupdate;
    }

    public void setCounterPictureLastupdate(Integer counterPictureLastupdate) {
        this.counterPictureLastupdate = counterPictureLastupdate;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getPictureUpdatedAt() {
        return pictureUpdatedAt;
    }

    public void setPictureUpdatedAt(Date pictureUpdatedAt) {
        this.pictureUpdatedAt = pictureUpdatedAt;
    }

    /** To-many relationship, resolved on first access and cached until resetStudentGroupList(). */
    public List<StudentGroup> getStudentGroupList() {
        if (studentGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StudentGroup> studentGroupListNew = daoSession.getStudentGroupDao().queryStudentStudentGroupList(id);
            synchronized (this) {
                if (studentGroupList == null) {
                    studentGroupList = studentGroupListNew;
                }
            }
        }
        return studentGroupList;
    }

    /** Drops the cached list, so the next getStudentGroupList() queries the database again. */
    public synchronized void resetStudentGroupList() {
        studentGroupList = null;
    }

    /** getStudentGroupList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<StudentGroup> getStudentGroups() {
        List<StudentGroup> list = getStudentGroupList();
        return list != null ? new java.util.ArrayList<StudentGroup>(list) : null;
    }

    @Override
    public void copyFrom(Student other) {
        // The picture is not copied: it travels through its own sync, not with the row.
        address1 = other.address1;
        birthday = other.birthday;
        comments = other.comments;
        email = other.email;
        name = other.name;
        surname = other.surname;
        ident = other.ident;
        phone = other.phone;
        responsible1Email = other.responsible1Email;
        responsible1Name = other.responsible1Name;
        responsible1Surname = other.responsible1Surname;
        responsible1Phone = other.responsible1Phone;
        responsible2Email = other.responsible2Email;
        responsible2Surname = other.responsible2Surname;
        responsible2Name = other.responsible2Name;
        responsible2Phone = other.responsible2Phone;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Student entityActual = (Student) entity;
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateStudentList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getStudentList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getStudentDao();
    }

    @Override
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Inserts or updates the entity through the DAO it is attached to. */
    public void save() {
        if (myDao != null) {
            myDao.save(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    public void update() {
        if (myDao != null) {
            myDao.update(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh() {
        if (myDao != null) {
            myDao.refresh(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Students that are not deleted and belong to a group that is not the sample group (the licence statistics). */
    public static int countStudents(DaoSession session) {
        return countRows(session, "SELECT COUNT(DISTINCT S._id) FROM " + StudentDao.TABLENAME + " S INNER JOIN "
                + StudentGroupDao.TABLENAME + " SG ON SG.STUDENT_ID = S._id INNER JOIN " + GroupDao.TABLENAME
                + " G ON G._id = SG.GROUP_ID WHERE " + active("S") + " AND " + active("SG") + " AND " + notSample(),
                "0", "0", "0");
    }

    /** Set when the picture changed: the next write stamps it for the picture sync. */
    private transient boolean syncPending;

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }

    public boolean isSyncPending() {
        return syncPending;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String birthPlace;

    public String getBirthPlace() {
        return birthPlace;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden (the
    // student details a student picker opens, ProductDetailsRequest.onToggle)
    private transient Object profile;

    public Object getProfile() {
        return profile;
    }
}
