package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PLANNING".
 */
public class Planning extends AdditioSuperClass<Planning> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private Boolean isTemplate;
    private Boolean aiGenerated;
    private Long groupId;
    private Long eventId;
    private Long planningUnitId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient Event event;
    private transient Long event__resolvedKey;
    private transient PlanningUnit planningUnit;
    private transient Long planningUnit__resolvedKey;
    private transient List<PlanningSection> planningSectionList;
    private String groupGuid;
    private String eventGuid;
    private String planningUnitGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanningDao myDao;


    public Planning() {
    }

    public Planning(Long id) {
        this.id = id;
    }

    public Planning(Long id, String title, Boolean isTemplate, Boolean aiGenerated, Long groupId, Long eventId, Long planningUnitId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.title = title;
        this.isTemplate = isTemplate;
        this.aiGenerated = aiGenerated;
        this.groupId = groupId;
        this.eventId = eventId;
        this.planningUnitId = planningUnitId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanningDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public boolean isTemplate() {
        return isTemplate != null && isTemplate;
    }

    public Boolean getAiGenerated() {
        return aiGenerated;
    }

    public void setAiGenerated(Boolean aiGenerated) {
        this.aiGenerated = aiGenerated;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getPlanningUnitId() {
        return planningUnitId;
    }

    public void setPlanningUnitId(Long planningUnitId) {
        this.planningUnitId = planningUnitId;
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

    /** To-one relationship, resolved on first access and reloaded when groupId changes. */
    public Group getGroup() {
        Long __key = this.groupId;
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Group groupNew = __key == null ? null : daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            groupId = group == null ? null : group.getId();
            group__resolvedKey = groupId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when eventId changes. */
    public Event getEvent() {
        Long __key = this.eventId;
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Event eventNew = __key == null ? null : daoSession.getEventDao().load(__key);
            synchronized (this) {
                event = eventNew;
                event__resolvedKey = __key;
            }
        }
        return event;
    }

    public void setEvent(Event event) {
        synchronized (this) {
            this.event = event;
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when planningUnitId changes. */
    public PlanningUnit getPlanningUnit() {
        Long __key = this.planningUnitId;
        if (planningUnit__resolvedKey == null || !planningUnit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            PlanningUnit planningUnitNew = __key == null ? null : daoSession.getPlanningUnitDao().load(__key);
            synchronized (this) {
                planningUnit = planningUnitNew;
                planningUnit__resolvedKey = __key;
            }
        }
        return planningUnit;
    }

    /**
     * A unit's planning: it has a planning unit, or is marked as one (the structure import sets an
     * empty, unsaved PlanningUnit that savePlannings replaces with one dated at an event).
     */
    public boolean isUnit() {
        return planningUnit != null || planningUnitId != null;
    }

    public void setPlanningUnit(PlanningUnit planningUnit) {
        synchronized (this) {
            this.planningUnit = planningUnit;
            planningUnitId = planningUnit == null ? null : planningUnit.getId();
            planningUnit__resolvedKey = planningUnitId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningSectionList(). */
    public List<PlanningSection> getPlanningSectionList() {
        if (planningSectionList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<PlanningSection> planningSectionListNew = daoSession.getPlanningSectionDao().queryPlanningPlanningSectionList(id);
            synchronized (this) {
                if (planningSectionList == null) {
                    planningSectionList = planningSectionListNew;
                }
            }
        }
        return planningSectionList;
    }

    /** Drops the cached list, so the next getPlanningSectionList() queries the database again. */
    public synchronized void resetPlanningSectionList() {
        planningSectionList = null;
    }

    /** getPlanningSectionList() as a new ArrayList (null when detached). */
    /** How the planning screens print a session's date and its times (the device's short formats). */
    public static final java.text.DateFormat stringDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
    public static final java.text.DateFormat stringTimeFormat = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);

    /** The title to show: the planning's own, else its session's. */
    public String getDisplayTitle() {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        Event event = eventId != null ? getEvent() : null;
        return event != null ? event.getTitle() : "";
    }

    /**
     * Set on a planning shown for a session that has none of its own (Event.getPlanning(Context)):
     * built in memory, never stored. Saving the session's card (createFromView) gives the session a
     * planning of its own.
     */
    private transient boolean virtual;

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /** The sections a virtual planning shows: unsaved copies, held as its section list. */
    public synchronized void setVirtualSections(List<PlanningSection> sections) {
        planningSectionList = sections;
    }

    /**
     * Saves what a session's planning card shows (its title and sections, in the card's order) as the
     * session's planning. A virtual or missing current planning gives the session a new planning
     * of its own; the card's sections that are not stored rows of that planning are added as new
     * rows. Returns the stored planning with its sections read again.
     */
    public static Planning createFromView(android.content.Context context, Event event, Planning current, String cardTitle, List<PlanningSection> sections) {
        return storeCard(context, current, event.getId(), null, event.getGroupId(), cardTitle, sections);
    }

    /** The same for a unit's planning card: a missing planning gives the unit a planning of its own. */
    public static Planning createForUnit(android.content.Context context, PlanningUnit unit, Planning current, String cardTitle, List<PlanningSection> sections) {
        return storeCard(context, current, null, unit.getId(), unit.getGroupId(), cardTitle, sections);
    }

    private static Planning storeCard(android.content.Context context, Planning current, Long eventId, Long unitId, Long groupId, String cardTitle, List<PlanningSection> sections) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        Planning planning = current;
        if (planning == null || planning.isVirtual()) {
            planning = new Planning();
            planning.setEventId(eventId);
            planning.setPlanningUnitId(unitId);
            planning.setGroupId(groupId);
            planning.setIsTemplate(Boolean.FALSE);
            planning.setAiGenerated(Boolean.FALSE);
            planning.setTitle(cardTitle);
            session.getPlanningDao().insert(planning);
        } else {
            planning.setTitle(cardTitle);
            session.getPlanningDao().update(planning);
        }
        for (int position = 0; position < sections.size(); position++) {
            PlanningSection section = sections.get(position);
            PlanningSection stored = section;
            if (section.getId() == null || !planning.getId().equals(section.getPlanningId())) {
                stored = PlanningSection.copyOf(section);
            }
            stored.setPlanningId(planning.getId());
            stored.setPosition(position);
            session.getPlanningSectionDao().insertOrReplace(stored);
        }
        planning.resetPlanningSectionList();
        return planning;
    }

    /** Paste of a copied session into a unit: the session's planning (its own or the one it shows). */
    public static Planning saveEventToUnit(android.content.Context context, Event source, PlanningUnit unit, boolean withActivities) {
        return savePlanningToUnit(context, source.getPlanning(context), unit, withActivities);
    }

    /** Paste of a copied planning into a unit: it replaces the unit's plannings (see pasteInto). */
    public static Planning savePlanningToUnit(android.content.Context context, Planning source, PlanningUnit unit, boolean withActivities) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        List<Planning> replaced = session.getPlanningDao().queryPlanningUnitPlanningList(unit.getId());
        return pasteInto(session, source, replaced, null, unit.getId(), unit.getGroupId(), withActivities);
    }

    /** Paste of a copied session into another session: the copied session's planning. */
    public static Planning saveEventToEvent(android.content.Context context, Event source, Event target, boolean withActivities) {
        return savePlanningToEvent(context, source.getPlanning(context), target, withActivities);
    }

    /** Paste of a copied planning into a session: it replaces the session's own plannings. */
    public static Planning savePlanningToEvent(android.content.Context context, Planning source, Event target, boolean withActivities) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        List<Planning> replaced = session.getPlanningDao().queryEventPlanningList(target.getId());
        return pasteInto(session, source, replaced, target.getId(), null, target.getGroupId(), withActivities);
    }

    /**
     * The target's live plannings and their sections are marked deleted, then a new planning of the
     * target (a session or a unit) gets the source's title and copies of its live sections; with
     * activities, each section's live activities are copied too (same title, type, position and
     * grid column). Returns the new planning.
     */
    private static Planning pasteInto(DaoSession session, Planning source, List<Planning> replaced, Long eventId, Long unitId, Long groupId, boolean withActivities) {
        for (Planning old : replaced) {
            if (old.isDeleted()) {
                continue;
            }
            for (PlanningSection section : old.getSectionList()) {
                section.setDeleted(1);
                session.getPlanningSectionDao().update(section);
            }
            old.setDeleted(1);
            session.getPlanningDao().update(old);
        }
        Planning planning = new Planning();
        planning.setEventId(eventId);
        planning.setPlanningUnitId(unitId);
        planning.setGroupId(groupId);
        planning.setIsTemplate(Boolean.FALSE);
        planning.setAiGenerated(Boolean.FALSE);
        planning.setTitle(source != null ? source.getTitle() : null);
        session.getPlanningDao().insert(planning);
        if (source != null) {
            for (PlanningSection section : source.getSectionList()) {
                PlanningSection copy = PlanningSection.copyOf(section);
                copy.setPlanningId(planning.getId());
                session.getPlanningSectionDao().insert(copy);
                if (withActivities) {
                    for (PlanningSectionActivity activity : section.getActivities()) {
                        PlanningSectionActivity activityCopy = new PlanningSectionActivity();
                        activityCopy.copyFrom(activity);
                        activityCopy.setColumnConfigId(activity.getColumnConfigId());
                        activityCopy.setPlanningSectionId(copy.getId());
                        session.getPlanningSectionActivityDao().insert(activityCopy);
                    }
                }
            }
        }
        return planning;
    }

    public String getTitleText() {
        return getDisplayTitle();
    }

    /** The live sections, by position. */
    public List<PlanningSection> getSectionList() {
        List<PlanningSection> sections = new java.util.ArrayList<PlanningSection>();
        if (planningSectionList == null && (daoSession == null || id == null)) {
            return sections;
        }
        for (PlanningSection section : getPlanningSectionList()) {
            if (!section.isDeleted()) {
                sections.add(section);
            }
        }
        java.util.Collections.sort(sections, PlanningSection.PlanningSectionComparator);
        return sections;
    }

    /** Drops the cached sections, so they are read again. */
    public void refreshSections() {
        resetPlanningSectionList();
    }

    /** True when a live section holds a live activity. */
    public boolean hasActivities() {
        for (PlanningSection section : getSectionList()) {
            if (!section.getActivities().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** The planning's group is archived. */
    public boolean isArchived() {
        Group group = groupId != null ? getGroup() : null;
        return group != null && group.isArchived();
    }

    /** The planning can be edited: its group is not shared read-only. */
    public Boolean isEditable() {
        Group group = groupId != null ? getGroup() : null;
        return group == null || group.isEditable();
    }

    public Boolean getEditable() {
        return isEditable();
    }

    /** The planning can't be changed here: its group is shared read-only. */
    public boolean isLocked() {
        Group group = groupId != null ? getGroup() : null;
        return group != null && group.isLocked();
    }

    public java.util.ArrayList<PlanningSection> getPlanningSections() {
        List<PlanningSection> list = getPlanningSectionList();
        return list != null ? new java.util.ArrayList<PlanningSection>(list) : null;
    }

    @Override
    public void copyFrom(Planning other) {
        title = other.title;
        isTemplate = other.isTemplate;
        aiGenerated = other.aiGenerated;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
        if (eventId != null) {
            List<Event> entityList = session.getEventDao().newQueryBuilder().where(EventDao.Properties.Id.eq(eventId)).list();
            if (!entityList.isEmpty()) {
                this.eventGuid = entityList.get(0).getGuid();
            }
        }
        if (planningUnitId != null) {
            List<PlanningUnit> entityList = session.getPlanningUnitDao().newQueryBuilder().where(PlanningUnitDao.Properties.Id.eq(planningUnitId)).list();
            if (!entityList.isEmpty()) {
                this.planningUnitGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Planning entityActual = (Planning) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.eventGuid != null) {
            List<Event> entityList = session.getEventDao().newQueryBuilder().where(EventDao.Properties.Guid.eq(entityActual.eventGuid)).list();
            if (!entityList.isEmpty()) {
                this.eventId = entityList.get(0).getId();
            }
        }
        if (entityActual.planningUnitGuid != null) {
            List<PlanningUnit> entityList = session.getPlanningUnitDao().newQueryBuilder().where(PlanningUnitDao.Properties.Guid.eq(entityActual.planningUnitGuid)).list();
            if (!entityList.isEmpty()) {
                this.planningUnitId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updatePlanningList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getPlanningList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getPlanningDao();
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

    /**
     * A detached snapshot of the planning's stored fields (same id and guid), taken before an edit so
     * the edited planning can be compared with it.
     */
    @Override
    public Planning clone() {
        return new Planning(id, title, isTemplate, aiGenerated, groupId, eventId, planningUnitId, guid,
                counterLastupdate, deleted, updatedAt);
    }

    /** Marks the planning as a local change: the next write stamps it with a new sync counter and time (as Event.markAsUpdated). */
    public void markAsUpdated() {
        setSynchronized(false);
        setPreventIncrementLocalCounterLastupdate(false);
        updatedAt = new Date();
    }

    /**
     * Stores the sections an editor shows as this planning's sections, in that order (positions from
     * 0): each one keeps its own row when it is one of this planning's, others (and all of them with
     * asCopies) are stored as new copies; the planning's live sections missing from the list were
     * removed in the editor and are marked deleted. The planning must be stored already.
     */
    public void saveSections(android.content.Context context, List<PlanningSection> sections, boolean asCopies) {
        DaoSession session = daoSession != null ? daoSession
                : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        java.util.HashSet<Long> kept = new java.util.HashSet<>();
        for (int position = 0; position < sections.size(); position++) {
            PlanningSection section = sections.get(position);
            PlanningSection stored = section;
            if (asCopies || section.getId() == null || !id.equals(section.getPlanningId())) {
                stored = PlanningSection.copyOf(section);
            }
            stored.setPlanningId(id);
            stored.setPosition(position);
            session.getPlanningSectionDao().insertOrReplace(stored);
            kept.add(stored.getId());
        }
        List<PlanningSection> previous = session.getPlanningSectionDao().queryBuilder()
                .where(PlanningSectionDao.Properties.PlanningId.eq(id)).list();
        for (PlanningSection section : previous) {
            if (!section.isDeleted() && !kept.contains(section.getId())) {
                section.setDeleted(1);
                session.getPlanningSectionDao().update(section);
            }
        }
        resetPlanningSectionList();
    }

    /** Follow-up sections (TYPE 1): the planning cards hide them unless PLANNING_FOLLOWINGS is on. */
    private static final int SECTION_TYPE_FOLLOWING = 1;

    /**
     * The planning as the share-with-the-school payload holds it, in the shape
     * ShareStructureHelper.parsePlannings reads back: its fields, is_unit (1 for a unit's planning) and
     * planningSections: with params "sections" its sections, with "followings" its follow-up sections
     * (type 1), each with "activities" its activities as planningSectionActivities, every activity with
     * the guid of the grid column it is evaluated in (column_config_guid). The standard and skill groups
     * of those columns are added by guid to standardGroups and skillGroups (the payload's standardsData
     * and skillsData, each group once across the plannings shared).
     */
    public java.util.Map toShareData(com.google.gson.Gson gson, java.util.HashMap params,
                                     java.util.HashMap standardGroups, java.util.HashMap skillGroups) {
        java.util.Map map = toMap(gson, null);
        map.put("is_unit", isUnit() ? 1 : 0);
        boolean withSections = Boolean.TRUE.equals(params.get("sections"));
        boolean withFollowings = Boolean.TRUE.equals(params.get("followings"));
        boolean withActivities = Boolean.TRUE.equals(params.get("activities"));
        java.util.ArrayList<java.util.Map> sectionMaps = new java.util.ArrayList<>();
        for (PlanningSection section : getSectionList()) {
            boolean following = section.getType() != null && section.getType() == SECTION_TYPE_FOLLOWING;
            if (following ? !withFollowings : !withSections) {
                continue;
            }
            java.util.Map sectionMap = section.toMap(gson, null);
            if (withActivities) {
                java.util.ArrayList<java.util.Map> activityMaps = new java.util.ArrayList<>();
                for (PlanningSectionActivity activity : section.getActivities()) {
                    java.util.Map activityMap = activity.toMap(gson, null);
                    ColumnConfig column = activity.getColumnConfigId() != null ? activity.getColumnConfig() : null;
                    if (column != null) {
                        activityMap.put("column_config_guid", column.getGuid());
                        for (Standard standard : column.getStandards()) {
                            StandardGroup group = standard.getStandardGroup();
                            if (group != null && group.getGuid() != null) {
                                standardGroups.put(group.getGuid(), group);
                            }
                        }
                        for (Skill skill : column.getSkills()) {
                            SkillGroup group = skill.getSkillGroup();
                            if (group != null && group.getGuid() != null) {
                                skillGroups.put(group.getGuid(), group);
                            }
                        }
                    }
                    activityMaps.add(activityMap);
                }
                sectionMap.put("planningSectionActivities", activityMaps);
            }
            sectionMaps.add(sectionMap);
        }
        map.put("planningSections", sectionMaps);
        return map;
    }
}
