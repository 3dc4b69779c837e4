/*
 * Holds the state of one AI job at a time and turns its result into local database rows.
 * startPolling resets the job fields and creates a fresh TaskRunner, and schedulePoll posts that
 * task on the handler after 3 s while polling is true. onJobFinished copies the job fields and
 * then either starts a SaveResultJob or broadcasts the status. savePlanningResult and saveRubric
 * write the parsed result through the DaoSession of the application context. broadcastJobFinished
 * sends the outcome only to this app's package. context must be set before a result is saved, and
 * handler must be set before any poll is posted.
 */
package com.melsavik.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;
import com.melsavik.model.Folder;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionDao;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricDao;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;

/**
 * Singleton that polls AI jobs, saves their results to the local database
 * and broadcasts completion to the app.
 */
public final class AiJobScreen {

    /** Single instance of this class. */
    public static volatile AiJobScreen instance;

    /**
     * Application object used to reach the DaoSession and to send broadcasts; while it is null,
     * broadcastJobFinished sends nothing.
     */
    public AppCommons context;
    /**
     * Runs pollTask; while it is null, schedulePoll posts nothing.
     */
    public Handler handler;
    /**
     * Replaced with a new TaskRunner on every startPolling call.
     */
    public TaskRunner pollTask;
    public String groupName;
    /**
     * Cleared to null by startPolling.
     */
    public JsonObject result;
    /**
     * Reset to 0 by startPolling.
     */
    public int pollCount;
    /**
     * Gate checked by schedulePoll; startPolling sets it to false before its reset and back to
     * true afterwards.
     */
    public boolean polling;
    public String unitGuid;
    public String jobGuid;
    /**
     * A value of 0 or more marks a single-session job in onJobFinished.
     */
    public long eventId;
    /**
     * 0 when the instance is created; broadcastJobFinished reads this field directly rather than
     * taking it as an argument.
     */
    public int jobType;
    /**
     * -1 when the instance is created.
     */
    public long rubricId;

    /**
     * Gets the single instance of this class.
     * Other objects in the package can access to this instance to maintain a single instance of this class.
     *
     * @return The single instance of this class.
     */
    public static AiJobScreen getInstance() {
        // Double-checked locking: the unlocked check skips the lock once an instance exists, and
        // the volatile field makes the published object visible to other threads.
        if (instance == null) {
            synchronized (AiJobScreen.class) {
                if (instance == null) {
                    // The defaults are set on a local before it is assigned to instance, so other
                    // threads never see an object without them.
                    AiJobScreen created = new AiJobScreen();
                    created.jobType = 0;
                    created.rubricId = -1L;
                    if (instance != null) {
                        throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
                    }
                    instance = created;
                }
            }
        }
        return instance;
    }

    // ── Planning sections ──────────────────────────────────────────────────
    /**
     * The old sections of a planning are deleted before the new ones are inserted, so running a
     * job again replaces the content instead of doubling it.
     */
    private static void deletePlanningSections(DaoSession daoSession, Long planningId) {
        // Loads every section row whose planningId matches, whatever its deleted flag.
        List existingSections = daoSession.getPlanningSectionDao().queryBuilder()
                .where(PlanningSectionDao.Properties.PlanningId.eq(planningId)).list();
        // When no rows match, the delete transaction is skipped entirely.
        if (existingSections != null && !existingSections.isEmpty()) {
            daoSession.getPlanningSectionDao().deleteInTx(existingSections);
        }
    }

    /**
     * Appends one new row per JSON element without touching existing rows, so callers clear old
     * sections first. Each element must be a JSON object. A missing title or content becomes "", a
     * missing type becomes 0, and a missing position becomes the array index:
     * [{"title":"A"},{"position":5}] gives positions 0 and 5. Rows are inserted one by one, not in
     * a single transaction.
     */
    public static void savePlanningSections(DaoSession daoSession, Long planningId, JsonArray sections) {
        // One boxed zero is shared by the sync counter and deleted setters, so every new section
        // starts with counter 0 and is not deleted.
        Integer zero = 0;
        for (int i = 0; i < sections.size(); i++) {
            JsonObject sec = sections.get(i).getAsJsonObject();
            PlanningSection ps = new PlanningSection();
            ps.setGuid(UUID.randomUUID().toString());
            ps.setPlanningId(planningId);
            ps.setTitle(sec.has("title") ? sec.get("title").getAsString() : "");
            ps.setContent(sec.has("content") ? sec.get("content").getAsString() : "");
            ps.setType(sec.has("type") ? sec.get("type").getAsInt() : 0);
            ps.setPosition(sec.has("position") ? sec.get("position").getAsInt() : i);
            ps.setCounterLastupdate(zero);
            ps.setDeleted(zero);
            daoSession.getPlanningSectionDao().insert(ps);
        }
    }

    // ── Job finished handling ──────────────────────────────────────────────
    public final void onJobFinished(JsonObject resultObj, String status) {
        // A status other than "done", or a null result, skips saving and is broadcast directly
        // with the raw result and rubric id -1.
        Log.d("AIJobManager",
                "onJobFinished: status=" + status + ", unitGuid=" + unitGuid + ", jobType=" + jobType);

        // The fields are copied so that SaveResultJob and the broadcast use the values current at
        // this call, even if startPolling later overwrites the fields.
        final String currentUnitGuid = unitGuid;
        final String currentGroupName = groupName;
        final long currentEventId = eventId;
        // Example: eventId 12 gives true; -1 gives false.
        final boolean currentIsSessionGen = currentEventId >= 0;
        final int currentJobType = this.jobType;

        // Only save to DB when the operation succeeded.
        if ("done".equals(status) && resultObj != null) {
            // Only the save job is started on success; the return keeps the broadcast below from
            // running here.
            new SaveResultJob(this, currentJobType, resultObj, currentUnitGuid, currentEventId, currentGroupName,
                    currentIsSessionGen).execute();
            return;
        }
        // Otherwise just broadcast the status.
        broadcastJobFinished(status, currentUnitGuid, currentGroupName, resultObj, currentIsSessionGen,
                currentEventId, -1L);
    }

    // ── Save planning result ───────────────────────────────────────────────
    /**
     * Saves an AI-generated planning result. A result with a "planningUnit"
     * object fills the unit's own planning and one planning per session event;
     * otherwise the result is stored as the planning of the given event.
     */
    public final void savePlanningResult(JsonObject resultObj, String currentUnitGuid, long currentEventId) {
        // This one boxed zero serves both as the deleted flag on new plannings and as the value
        // the event query filters on.
        Integer zero = 0;
        DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        // resultObj must have a "data" member that holds JSON text; that text is parsed a second
        // time to get the real payload.
        String dataStr = resultObj.get("data").getAsString();
        JsonObject dataObj = new JsonParser().parse(dataStr).getAsJsonObject();

        // A "planningUnit" object selects the whole-unit path; without it, the payload is treated
        // as a single session's planning.
        if (dataObj.has("planningUnit")) {
            PlanningUnit unit = (PlanningUnit) AdditioSuperClass.findByGuid(daoSession, new PlanningUnit(),
                    currentUnitGuid, Boolean.FALSE);
            // An unknown guid is reported and nothing is written.
            if (unit == null) {
                ErrorReporter.report("PlanningUnit not found for guid: " + currentUnitGuid);
                return;
            }
            // The unit's group is given to every new planning and also filters the events matched
            // to sessions.
            Long groupId = unit.getGroupId();
            JsonObject unitObj = dataObj.getAsJsonObject("planningUnit");

            // The unit's own planning is the one not attached to an event.
            Planning planning = null;
            // The first planning with a null eventId is taken as the unit's own planning.
            List plannings = unit.getPlanningList();
            if (plannings != null) {
                for (Object item : plannings) {
                    Planning candidate = (Planning) item;
                    if (candidate.getEventId() == null) {
                        planning = candidate;
                        break;
                    }
                }
            }
            String title = unitObj.has("title") ? unitObj.get("title").getAsString() : "";
            // An existing unit planning keeps its guid and id and only gets a new title and the AI
            // flag; otherwise a new planning linked to the unit is inserted.
            if (planning != null) {
                planning.setTitle(title);
                planning.setAiGenerated(Boolean.TRUE);
                daoSession.getPlanningDao().update(planning);
            } else {
                planning = new Planning();
                planning.setGuid(UUID.randomUUID().toString());
                planning.setTitle(title);
                planning.setPlanningUnitId(unit.getId());
                planning.setGroupId(groupId);
                planning.setIsTemplate(Boolean.FALSE);
                planning.setAiGenerated(Boolean.TRUE);
                planning.setDeleted(zero);
                daoSession.getPlanningDao().insert(planning);
            }
            // Sections are replaced only when the array is present; a missing "planningSections"
            // leaves the old ones in place.
            JsonArray unitSections = unitObj.getAsJsonArray("planningSections");
            if (unitSections != null) {
                deletePlanningSections(daoSession, planning.getId());
                savePlanningSections(daoSession, planning.getId(), unitSections);
            }

            JsonArray sessionsArr = dataObj.getAsJsonArray("sessions");
            if (sessionsArr != null && !sessionsArr.isEmpty()) {
                // Picks the group's non-deleted events that start on or after the unit's start
                // date, ordered by start date with guid as tie-breaker, so session i maps to event
                // i. The unit must have a start date for this query.
                List events = daoSession.getEventDao().queryBuilder()
                        .where(EventDao.Properties.GroupId.eq(groupId),
                                EventDao.Properties.StartDate.ge(unit.getStartDate().getTime()),
                                EventDao.Properties.Deleted.eq(zero))
                        .orderAsc(EventDao.Properties.StartDate, EventDao.Properties.Guid)
                        .list();
                for (int i = 0; i < sessionsArr.size(); i++) {
                    JsonObject sessionObj = sessionsArr.get(i).getAsJsonObject();
                    String sessionTitle = sessionObj.has("title") ? sessionObj.get("title").getAsString() : "";
                    Planning sessionPlanning;
                    // Example: with 3 sessions and 2 events, sessions 0 and 1 go to the events'
                    // plannings and session 2 falls to the else branch below.
                    if (i < events.size()) {
                        Event event = (Event) events.get(i);
                        sessionPlanning = event.getPlanning();
                        if (sessionPlanning != null) {
                            sessionPlanning.setTitle(sessionTitle);
                            sessionPlanning.setAiGenerated(Boolean.TRUE);
                            daoSession.getPlanningDao().update(sessionPlanning);
                        } else {
                            sessionPlanning = new Planning();
                            sessionPlanning.setGuid(UUID.randomUUID().toString());
                            sessionPlanning.setTitle(sessionTitle);
                            sessionPlanning.setEventId(event.getId());
                            sessionPlanning.setGroupId(groupId);
                            sessionPlanning.setIsTemplate(Boolean.FALSE);
                            sessionPlanning.setAiGenerated(Boolean.TRUE);
                            sessionPlanning.setDeleted(zero);
                            daoSession.getPlanningDao().insert(sessionPlanning);
                        }
                    } else {
                        // A session with no matching event gets a new planning attached to the
                        // unit instead of an event.
                        Log.w("AIJobManager",
                                "saveSessionPlannings: no event for session index " + i + ", linking to PlanningUnit");
                        sessionPlanning = new Planning();
                        sessionPlanning.setGuid(UUID.randomUUID().toString());
                        sessionPlanning.setTitle(sessionTitle);
                        sessionPlanning.setPlanningUnitId(unit.getId());
                        sessionPlanning.setGroupId(groupId);
                        sessionPlanning.setIsTemplate(Boolean.FALSE);
                        sessionPlanning.setAiGenerated(Boolean.TRUE);
                        sessionPlanning.setDeleted(zero);
                        daoSession.getPlanningDao().insert(sessionPlanning);
                    }
                    // The same rule as for the unit applies: sections are replaced only when the
                    // session has the array.
                    JsonArray sessionSections = sessionObj.getAsJsonArray("planningSections");
                    if (sessionSections != null) {
                        deletePlanningSections(daoSession, sessionPlanning.getId());
                        savePlanningSections(daoSession, sessionPlanning.getId(), sessionSections);
                    }
                }
            }
        } else {
            // A negative event id cannot identify an event, so the error is reported and nothing
            // is saved.
            if (currentEventId < 0L) {
                Log.e("AIJobManager", "saveSingleSessionPlanning: no eventId provided, cannot save session result");
                ErrorReporter.report("eventId is required for session generation results");
                return;
            }
            Event event = (Event) daoSession.getEventDao().load(currentEventId);
            if (event == null) {
                ErrorReporter.report("Event not found for id: " + currentEventId);
                return;
            }
            // In this path, the title and sections are read from the top level of the payload.
            String title = dataObj.has("title") ? dataObj.get("title").getAsString() : "";
            Planning planning = event.getPlanning();
            if (planning != null) {
                planning.setTitle(title);
                planning.setAiGenerated(Boolean.TRUE);
                daoSession.getPlanningDao().update(planning);
            } else {
                planning = new Planning();
                planning.setGuid(UUID.randomUUID().toString());
                planning.setTitle(title);
                planning.setEventId(event.getId());
                planning.setGroupId(event.getGroupId());
                planning.setIsTemplate(Boolean.FALSE);
                planning.setAiGenerated(Boolean.TRUE);
                planning.setDeleted(zero);
                daoSession.getPlanningDao().insert(planning);
            }
            // Replace the existing sections of this planning.
            deletePlanningSections(daoSession, planning.getId());
            // In this path, the old sections were deleted above whether or not the array exists,
            // so a payload without "planningSections" leaves the planning with no sections.
            JsonArray sections = dataObj.getAsJsonArray("planningSections");
            if (sections != null) {
                savePlanningSections(daoSession, planning.getId(), sections);
            }
        }
    }

    // ── Save rubric ────────────────────────────────────────────────────────
    /**
     * Saves an AI-generated rubric result to the local database together with
     * its columns, rows and values, and returns the id of the newly created rubric.
     */
    public final long saveRubric(JsonObject jsonObject) {
        // Builds the rubric first, then its columns, then its rows with their values. Each child
        // reads the id its parent was given on insert.
        DaoSession daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        // Accepts either an envelope whose "data" member holds JSON text, or the rubric object
        // itself, which is turned back into text and parsed again.
        String dataStr = jsonObject.has("data") ? jsonObject.get("data").getAsString() : jsonObject.toString();
        JsonObject rubricObj = new JsonParser().parse(dataStr).getAsJsonObject();

        // ── 1. Create rubric ────────────────────────────────────────────────
        Rubric newRubric = new Rubric();
        newRubric.setGuid(UUID.randomUUID().toString());
        newRubric.setName(rubricObj.has("name") ? rubricObj.get("name").getAsString() : "");

        // A missing column or row array is treated as empty, which gives a count of 0.
        JsonArray columnsArr = rubricObj.has("rubricColumns") ? rubricObj.getAsJsonArray("rubricColumns")
                : new JsonArray();
        JsonArray rowsArr = rubricObj.has("rubricRows") ? rubricObj.getAsJsonArray("rubricRows") : new JsonArray();

        // The counts come from the array sizes, so a value skipped later does not change them.
        newRubric.setColumnsCount(columnsArr.size());
        newRubric.setRowsCount(rowsArr.size());

        // Defaults: resultType 0 and equal weighting false. useMaxValue is true only for the
        // integer 1, and maxValue stays null when it is missing or JSON null.
        int resultType = rubricObj.has("resultType") ? rubricObj.get("resultType").getAsInt() : 0;
        boolean useEqualWeight = rubricObj.has("useEqualWeightInRows")
                && rubricObj.get("useEqualWeightInRows").getAsBoolean();
        boolean useMaxValue = rubricObj.has("useMaxValue") && rubricObj.get("useMaxValue").getAsInt() == 1;
        Double maxValue = (rubricObj.has("maxValue") && !rubricObj.get("maxValue").isJsonNull())
                ? rubricObj.get("maxValue").getAsDouble()
                : null;

        newRubric.setResultType(resultType);
        newRubric.setUseEqualWeightInRows(useEqualWeight);
        newRubric.setUseMaxValue(useMaxValue);
        // maxValue is stored only when useMaxValue is on: useMaxValue 0 with maxValue 10 stores no
        // maximum.
        if (useMaxValue && maxValue != null) {
            newRubric.setMaxValue(maxValue);
        }

        newRubric.setAiGenerated(true);
        // Column width is 240 on tablets and 170 elsewhere; row height is fixed at 108.
        newRubric.setColumnsWidth(((AppCommons) context.getApplicationContext()).isTablet() ? 240 : 170);
        newRubric.setRowsHeight(108);
        newRubric.setDeleted(0);

        RubricDao rubricDao = daoSession.getRubricDao();
        // The new rubric goes one place after the highest position among all loaded rubrics.
        newRubric.setPosition(Rubric.getMaxPosition(rubricDao.loadAll()) + 1);

        // ── folderId resolution: only assign if the folder exists and is not deleted ──
        if (rubricObj.has("folderId") && !rubricObj.get("folderId").isJsonNull()) {
            // getAsString accepts both "42" and 42, and both give 42. Text such as "abc" is caught
            // below, and the rubric is then saved without a folder.
            try {
                long parsedFolderId = Long.parseLong(rubricObj.get("folderId").getAsString());
                Folder folder = (Folder) daoSession.getFolderDao().load(parsedFolderId);
                // A folder whose deleted flag is null counts as live, the same as one whose flag
                // is 0.
                if (folder != null && (folder.getDeleted() == null || folder.getDeleted() == 0)) {
                    newRubric.setFolderId(parsedFolderId);
                } else {
                    Log.w("AIJobManager",
                            "saveRubricToDatabase: folderId " + parsedFolderId + " not found or deleted, skipping");
                }
            } catch (NumberFormatException e) {
                Log.w("AIJobManager",
                        "saveRubricToDatabase: invalid folderId value: " + rubricObj.get("folderId"));
            }
        }
        // The insert fills in newRubric's id, which the columns and rows below use as their rubric
        // id.
        rubricDao.insert(newRubric);

        // ── 2. Create columns from the JSON ─────────────────────────────────
        // Column ids are remembered by position so values can be linked to them.
        Long rubricId = newRubric.getId();
        // Maps each column position to its new row id. If two columns share a position, the later
        // one wins the slot.
        SparseArray<Long> columnPositionToId = new SparseArray<>();
        AdditioBaseDao rubricColumnDao = daoSession.getRubricColumnDao();
        for (int i = 0; i < columnsArr.size(); i++) {
            JsonObject colObj = columnsArr.get(i).getAsJsonObject();
            RubricColumn column = new RubricColumn();
            column.setGuid(UUID.randomUUID().toString());
            column.setRubricId(rubricId);
            column.setTitle(colObj.has("title") ? colObj.get("title").getAsString() : "");
            column.setPosition(colObj.has("position") ? colObj.get("position").getAsInt() : i);
            column.setNumericValue(colObj.has("value") ? colObj.get("value").getAsDouble() : 0.0);
            column.setDeleted(0);
            rubricColumnDao.insert(column);
            // The key is the stored position, which is the JSON value when given and the loop
            // index otherwise.
            columnPositionToId.put(column.getPosition(), column.getId());
        }

        // ── 3. Create rows and their values from the JSON ───────────────────
        Long ridBigint = newRubric.getId();
        AdditioBaseDao rubricRowDao = daoSession.getRubricRowDao();
        AdditioBaseDao rubricValueDao = daoSession.getRubricValueDao();
        for (int i = 0; i < rowsArr.size(); i++) {
            JsonObject rowObj = rowsArr.get(i).getAsJsonObject();
            RubricRow row = new RubricRow();
            row.setGuid(UUID.randomUUID().toString());
            row.setRubricId(ridBigint);
            row.setTitle(rowObj.has("title") ? rowObj.get("title").getAsString() : "");
            row.setDetail(rowObj.has("detail") ? rowObj.get("detail").getAsString() : "");
            row.setPosition(rowObj.has("position") ? rowObj.get("position").getAsInt() : i);
            row.setNumericValue(rowObj.has("weight") ? rowObj.get("weight").getAsDouble() : 0.0);
            row.setDeleted(0);
            rubricRowDao.insert(row);

            // A row without "rubricValues" is still saved, with no values.
            JsonArray valuesArr = rowObj.has("rubricValues") ? rowObj.getAsJsonArray("rubricValues") : new JsonArray();
            for (int j = 0; j < valuesArr.size(); j++) {
                JsonObject valObj = valuesArr.get(j).getAsJsonObject();
                // A missing columnPosition becomes -1, which only finds a column if some column
                // was given position -1.
                int columnPosition = valObj.has("columnPosition") ? valObj.get("columnPosition").getAsInt() : -1;
                Long columnId = columnPositionToId.get(columnPosition, null);
                if (columnId == null) {
                    Log.w("AIJobManager",
                            "saveRubricRows: no column found for columnPosition=" + columnPosition + ", skipping value");
                    // Example: columns at positions 0, 1 and 2 and a value with columnPosition 3;
                    // that value is logged and dropped, and the rest of the row is still saved.
                    continue;
                }
                RubricValue value = new RubricValue();
                value.setGuid(UUID.randomUUID().toString());
                // row.getId() holds the id assigned by the insert above.
                value.setRubricRowId(row.getId());
                value.setRubricColumnId(columnId);
                value.setDetail(valObj.has("detail") ? valObj.get("detail").getAsString() : "");
                value.setDeleted(0);
                rubricValueDao.insert(value);
            }
        }

        Log.d("AIJobManager", "saveRubricToDatabase: saved rubric id=" + newRubric.getId()
                + " name=" + newRubric.getName()
                + " columns=" + columnsArr.size()
                + " rows=" + rowsArr.size());

        // Returns the id assigned when the rubric row was inserted.
        return newRubric.getId();
    }

    // ── Poll scheduling ─────────────────────────────────────────────────────
    public final void schedulePoll() {
        // Each call posts a single run 3000 ms later; nothing is posted once polling is false or
        // the handler or task is missing.
        if (polling) {
            // The fields are read once into locals, so the null checks and the post act on the
            // same objects.
            final Handler h = handler;
            if (h != null) {
                final TaskRunner t = pollTask;
                if (t != null) {
                    h.postDelayed(t, 3000L);
                }
            }
        }
    }

    // ── Broadcast job finished ──────────────────────────────────────────────
    public final void broadcastJobFinished(String status, String currentUnitGuid, String currentGroupName,
                                           JsonObject resultObj, boolean currentIsSessionGen,
                                           long currentEventId, long currentRubricId) {
        // The receiver reads the extras under these key names. The event id and rubric id are
        // always added, and -1 is passed for the rubric id when there is none.
        Intent intent = new Intent("com.melsavik.additio.AI_JOB_FINISHED");
        intent.putExtra("ai_job_status", status);
        intent.putExtra("ai_job_unit_guid", currentUnitGuid);
        intent.putExtra("ai_job_group_name", currentGroupName);
        intent.putExtra("ai_job_is_session", currentIsSessionGen);
        intent.putExtra("ai_job_event_id", currentEventId);
        intent.putExtra("ai_job_type", jobType);
        intent.putExtra("ai_job_rubric_id", currentRubricId);
        // The result is attached as JSON text only when one exists.
        if (resultObj != null) {
            intent.putExtra("ai_job_result", resultObj.toString());
        }
        // setPackage keeps the broadcast inside this app's package.
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    // ── Local implementation helpers ─────────────────────────────────────────

    public final void startPolling(int jobType, String jobGuid) {
        // Stopping the old poll and removing its pending run first means a task posted for the
        // previous job does not run after the reset.
        polling = false;
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        this.jobGuid = jobGuid;
        this.jobType = jobType;
        this.result = null;
        this.pollCount = 0;
        polling = true;
        Log.d("AIJobManager", "startPollingImpl: jobGuid=" + jobGuid + ", jobType=" + jobType);
        // A new task is created for each job instead of reusing the previous one.
        pollTask = new TaskRunner(this, (byte) 1);
        // The first poll runs 3 s after the start, not right away.
        schedulePoll();
    }
}
