/*
 * Declares, with Retrofit 1 annotations, the HTTP client for the app's server: user onboarding and
 * accounts, device licensing, and a download/upload pair of calls for each synchronized model
 * type. It also covers student picture transfer, help content, subscriptions, school lookup,
 * contacts and log notifications. Every method returns its result directly, so each call is one
 * blocking HTTP request on the caller's thread, and the interface keeps no state between calls.
 * The per-entity downloads page through records by a last-update counter, platform and version.
 * The matching uploads send a list tagged with a counter and get back a Boolean.
 */
package com.melsavik.synchronization;

import com.melsavik.adapter.FloatingHelpListItem;
import com.melsavik.synchronization.student.SyncStudentPictureUpload;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.model.ColorRange;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigExternal;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Folder;
import com.melsavik.model.Group;
import com.melsavik.model.GroupExternal;
import com.melsavik.model.GroupLessons;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.Holiday;
import com.melsavik.model.Label;
import com.melsavik.model.MarkType;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.model.Note;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.PlanningSectionActivity;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricRowSkill;
import com.melsavik.model.RubricRowStandard;
import com.melsavik.model.RubricValue;
import com.melsavik.model.SchoolCustomField;
import com.melsavik.model.Seat;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillGroup;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardGroup;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.Student;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupExternal;
import com.melsavik.model.StudentGroupSchoolCustomField;
import com.melsavik.model.Tab;
import com.melsavik.model.User;
import com.melsavik.model.ValueRange;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupStudentGroup;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.dto.UserBasic;
import com.melsavik.synchronization.dto.SynchronizationServerCounter;
import com.melsavik.synchronization.dto.SynchronizationCounters;
import com.melsavik.synchronization.dto.SynchronizationUpdateUser;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.synchronization.dto.SynchronizationForgotPassword;
import com.melsavik.synchronization.dto.LicenseBodyData;
import com.melsavik.synchronization.dto.SubscriptionCoupon;
import com.melsavik.synchronization.dto.SubscriptionUser;
import com.melsavik.dto.RequestInfo;
public interface Synchronization {

    /**
     * GET on the users resource, with expand choosing which related data the server embeds. The
     * reply is read straight into an OnboardingData rather than a User, unlike the POSTs on the
     * same path below.
     */
    @GET("/users")
    OnboardingData getOnboardingData(@Query("expand") String expand);

    /**
     * Posts to the same path as sendOnboardingData and updateUser without an expand query. The
     * server can only tell these three calls apart by the body it receives, so the shape of
     * OnboardingData decides what happens on the server.
     */
    @POST("/users")
    User omitOnboarding(@Body OnboardingData onboardingData);

    /**
     * Same endpoint and body type as omitOnboarding. The added expand query controls how much of
     * the returned User is filled in.
     */
    @POST("/users")
    User sendOnboardingData(@Query("expand") String expand, @Body OnboardingData onboardingData);

    /**
     * Reuses POST /users, but with a SynchronizationUpdateUser body. Changing that DTO's fields
     * changes which user properties the server sees for this call.
     */
    @POST("/users")
    User updateUser(@Query("expand") String expand, @Body SynchronizationUpdateUser synchronizationUpdateUser);

    //region sync device methods

    @POST("/devices")
    String restoreFulminatedUser(@Body SynchronizationDevice synchronizationDevice);

    /**
     * Sends the license payload to the device registration path and reads the reply as a User. It
     * takes no expand query, unlike getUserPostingData, which posts the same body type to a user
     * path.
     */
    @POST("/devices/register")
    User getPremiumPostingData(@Body LicenseBodyData licenseBodyData);

    /**
     * Posts the same LicenseBodyData as getPremiumPostingData, to the user license path. The body
     * is the first parameter and expand the second, but Retrofit places each by its annotation, so
     * the order here doesn't matter to the request.
     */
    @POST("/users/license")
    User getUserPostingData(@Body LicenseBodyData licenseBodyData, @Query("expand") String expand);

//endregion sync device methods

    //region device methods

    @POST("/users/registerdevice")
    User registerDeviceForLoggedUsers(@Body LicenseBodyData licenseBodyData);

    //endregion device methods

    @GET("/service/version")
    String getAndroidVersion(@Query("platform") int platform);

    /**
     * Lists the server-side counters for this platform and client version. The reply maps straight
     * into SynchronizationServerCounter objects, the same type midSynchronization returns singly.
     */
    @GET("/sync")
    List<com.melsavik.synchronization.dto.SynchronizationServerCounter> getSyncList(@Query("platform") int platform, @Query("version") String version);

    /**
     * Sends a list of loosely typed maps and gets back a list of maps. Nothing checks the shape on
     * the client, so the keys the server expects must be put in each map by the caller.
     */
    @POST("/groups/archive")
    List<Map<String, Object>> archiveGroups(@Body List<Map<String, Object>> list);

    /**
     * Mirror of archiveGroups on the unarchive path, with the same untyped map payload and reply.
     */
    @POST("/groups/unarchive")
    List<Map<String, Object>> unarchiveGroups(@Body List<Map<String, Object>> list);

    /**
     * Sends whole Group objects even though the path suggests only a last-opened marker is
     * updated. Every serialized field of each group goes into the body.
     */
    @POST("/groups/set-last-opened")
    Boolean updateGroupsLastOpened(@Body List<Group> groups);

    /**
     * The group GUID goes into the path segment, and the body carries the full list of UserBasic
     * entries to share with. The reply is the updated Group.
     */
    @POST("/groups/{guid}/updatesharesettings")
    Group updateGroupShareSettings(@Path("guid") String groupId, @Body List<UserBasic> users);

    /**
     * Reads the users attached to one group, keyed by the GUID in the path. It uses the same
     * UserBasic type that updateGroupShareSettings sends.
     */
    @GET("/groups/{guid}/users")
    List<UserBasic> getGroupUsers(@Path("guid") String groupId);

    /**
     * Template for every paged download below. It asks for students changed after the
     * counter_lastupdate value, one page at a time. For example, page 3 with pageSize 100 produces
     * ?counter_lastupdate=c&platform=p&version=v&page=3&page_size=100. The caller keeps requesting
     * pages until the server stops returning records, then moves on.
     */
    @GET("/students")
    List<Student> getStudentList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                 @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Template for every upload below. platform, version and the counter go in the query, and the
     * full student list is the JSON body. The server answers with a single Boolean, so per-record
     * failures aren't visible on the client.
     */
    @POST("/students")
    Boolean updateStudentList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counterUpdate, @Body List<Student> list);

    /**
     * Same paged pattern as students, returning ColumnConfig records.
     */
    @GET("/columnconfigs")
    List<ColumnConfig> getColumnConfigList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Uploads ColumnConfig changes with the counter, answered by a Boolean.
     */
    @POST("/columnconfigs")
    Boolean updateColumnConfigList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnConfig> list);

    /**
     * Paged download of the external variant of column configurations, using the same query set.
     */
    @GET("/columnconfigexternals")
    List<ColumnConfigExternal> getColumnConfigExternalList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColumnConfigExternal lists.
     */
    @POST("/columnconfigexternals")
    Boolean updateColumnConfigExternalList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnConfigExternal> list);

    /**
     * Paged download of ColumnConfigSkill links.
     */
    @GET("/columnconfigskills")
    List<ColumnConfigSkill> getColumnConfigSkillList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                     @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColumnConfigSkill lists.
     */
    @POST("/columnconfigskills")
    Boolean updateColumnConfigSkillList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnConfigSkill> list);

    /**
     * Paged download of ColumnConfigStandard links.
     */
    @GET("/columnconfigstandards")
    List<ColumnConfigStandard> getColumnConfigStandardList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColumnConfigStandard lists.
     */
    @POST("/columnconfigstandards")
    Boolean updateColumnConfigStandardList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnConfigStandard> list);

    /**
     * Paged download of ColumnValueExt records.
     */
    @GET("/columnvalueexts")
    List<ColumnValueExt> getColumnValueExtList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                               @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColumnValueExt lists.
     */
    @POST("/columnvalueexts")
    Boolean updateColumnValueExtList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnValueExt> list);

    /**
     * Paged download of ColumnValue records under the same counter rules.
     */
    @GET("/columnvalues")
    List<ColumnValue> getColumnValueList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                         @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColumnValue lists.
     */
    @POST("/columnvalues")
    Boolean updateColumnValueList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColumnValue> list);

    /**
     * Paged download of ColorRange records.
     */
    @GET("/colorranges")
    List<ColorRange> getColorRangeList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                       @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ColorRange lists.
     */
    @POST("/colorranges")
    Boolean updateColorRangeList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ColorRange> list);

    /**
     * Paged download of ConditionalValue records.
     */
    @GET("/conditionalvalues")
    List<ConditionalValue> getConditionalValueList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                   @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ConditionalValue lists.
     */
    @POST("/conditionalvalues")
    Boolean updateConditionalValueList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ConditionalValue> list);

    /**
     * Paged download of StudentGroup records.
     */
    @GET("/studentgroups")
    List<StudentGroup> getStudentGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for StudentGroup lists.
     */
    @POST("/studentgroups")
    Boolean updateStudentGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<StudentGroup> list);

    /**
     * Paged download of StudentGroupExternal records.
     */
    @GET("/studentgroupexternals")
    List<StudentGroupExternal> getStudentGroupExternalList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for StudentGroupExternal lists.
     */
    @POST("/studentgroupexternals")
    Boolean updateStudentGroupExternalList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<StudentGroupExternal> list);

    /**
     * Paged download of MarkType records.
     */
    @GET("/marktypes")
    List<MarkType> getMarkTypeList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                   @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for MarkType lists.
     */
    @POST("/marktypes")
    Boolean updateMarkTypeList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<MarkType> list);

    /**
     * Paged download of MarkTypeValue records.
     */
    @GET("/marktypevalues")
    List<MarkTypeValue> getMarkTypeValueList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for MarkTypeValue lists.
     */
    @POST("/marktypevalues")
    Boolean updateMarkTypeValueList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<MarkTypeValue> list);

    /**
     * Paged download of Planning records.
     */
    @GET("/plannings")
    List<Planning> getPlanningList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                   @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Planning lists.
     */
    @POST("/plannings")
    Boolean updatePlanningList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Planning> list);

    /**
     * Paged download of PlanningUnit records.
     */
    @GET("/planningunits")
    List<PlanningUnit> getPlanningUnitList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for PlanningUnit lists.
     */
    @POST("/planningunits")
    Boolean updatePlanningUnitList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<PlanningUnit> list);

    /**
     * Paged download of PlanningSection records.
     */
    @GET("/planningsections")
    List<PlanningSection> getPlanningSectionList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                 @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for PlanningSection lists.
     */
    @POST("/planningsections")
    Boolean updatePlanningSectionList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<PlanningSection> list);

    /**
     * Paged download of PlanningSectionActivity records.
     */
    @GET("/planningsectionactivities")
    List<PlanningSectionActivity> getPlanningSectionActivityList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                                 @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for PlanningSectionActivity lists.
     */
    @POST("/planningsectionactivities")
    Boolean updatePlanningSectionActivityList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<PlanningSectionActivity> list);

    /**
     * Paged download of Event records.
     */
    @GET("/events")
    List<Event> getEventList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Event lists.
     */
    @POST("/events")
    Boolean updateEventList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Event> list);

    /**
     * Paged download of Rubric records. The rubric marks, rows, columns and values below are
     * separate resources with their own pairs.
     */
    @GET("/rubrics")
    List<Rubric> getRubricList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                               @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Rubric lists.
     */
    @POST("/rubrics")
    Boolean updateRubricList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Rubric> list);

    /**
     * Paged download of RubricMark records.
     */
    @GET("/rubricmarks")
    List<RubricMark> getRubricMarkList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                       @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricMark lists.
     */
    @POST("/rubricmarks")
    Boolean updateRubricMarkList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricMark> list);

    /**
     * Paged download of RubricRow records.
     */
    @GET("/rubricrows")
    List<RubricRow> getRubricRowList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                     @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricRow lists.
     */
    @POST("/rubricrows")
    Boolean updateRubricRowList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricRow> list);

    /**
     * Paged download of RubricRowSkill links.
     */
    @GET("/rubricrowskills")
    List<RubricRowSkill> getRubricRowSkillList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                               @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricRowSkill lists.
     */
    @POST("/rubricrowskills")
    Boolean updateRubricRowSkillList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricRowSkill> list);

    /**
     * Paged download of RubricRowStandard links.
     */
    @GET("/rubricrowstandards")
    List<RubricRowStandard> getRubricRowStandardList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                     @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricRowStandard lists.
     */
    @POST("/rubricrowstandards")
    Boolean updateRubricRowStandardList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricRowStandard> list);

    /**
     * Paged download of RubricColumn records.
     */
    @GET("/rubriccolumns")
    List<RubricColumn> getRubricColumnList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricColumn lists.
     */
    @POST("/rubriccolumns")
    Boolean updateRubricColumnList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricColumn> list);

    /**
     * Paged download of RubricValue records.
     */
    @GET("/rubricvalues")
    List<RubricValue> getRubricValueList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                         @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for RubricValue lists.
     */
    @POST("/rubricvalues")
    Boolean updateRubricValueList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<RubricValue> list);

    /**
     * Paged download of Folder records.
     */
    @GET("/folders")
    List<Folder> getFolderList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                               @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Folder lists.
     */
    @POST("/folders")
    Boolean updateFolderList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Folder> list);

    /**
     * Paged download of File model records, which are metadata objects read as JSON rather than
     * file contents.
     */
    @GET("/files")
    List<File> getFileList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for File lists. Only the serialized model goes in the body, not any
     * binary data.
     */
    @POST("/files")
    Boolean updateFileList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<File> list);

    /**
     * Paged download of FileRelation records.
     */
    @GET("/filerelations")
    List<FileRelation> getFileRelationList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for FileRelation lists.
     */
    @POST("/filerelations")
    Boolean updateFileRelationList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<FileRelation> list);

    /**
     * Paged download of Holiday records.
     */
    @GET("/holidays")
    List<Holiday> getHolidayList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                 @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Holiday lists.
     */
    @POST("/holidays")
    Boolean updateHolidayList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Holiday> list);

    /**
     * Paged download of Tab records.
     */
    @GET("/tabs")
    List<Tab> getTabList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                         @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Tab lists.
     */
    @POST("/tabs")
    Boolean updateTabList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Tab> list);

    /**
     * Paged download of Label records.
     */
    @GET("/labels")
    List<Label> getLabelList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Label lists.
     */
    @POST("/labels")
    Boolean updateLabelList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Label> list);

    /**
     * Paged download of SeatingPlan records.
     */
    @GET("/seatingplans")
    List<SeatingPlan> getSeatingPlanList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                         @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for SeatingPlan lists.
     */
    @POST("/seatingplans")
    Boolean updateSeatingPlanList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<SeatingPlan> list);

    /**
     * Paged download of Seat records.
     */
    @GET("/seats")
    List<Seat> getSeatList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Seat lists.
     */
    @POST("/seats")
    Boolean updateSeatList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Seat> list);

    /**
     * Paged download of Group records, on the same /groups path whose sub-paths above handle
     * archiving and sharing.
     */
    @GET("/groups")
    List<Group> getGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Group lists.
     */
    @POST("/groups")
    Boolean updateGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Group> list);

    /**
     * Paged download of GroupExternal records.
     */
    @GET("/groupexternals")
    List<GroupExternal> getGroupExternalList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for GroupExternal lists.
     */
    @POST("/groupexternals")
    Boolean updateGroupExternalList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<GroupExternal> list);

    /**
     * Paged download of GroupLessons records. The method is named in the singular while its upload
     * pair is updateGroupLessonsList.
     */
    @GET("/grouplessons")
    List<GroupLessons> getGroupLessonList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                          @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for GroupLessons lists.
     */
    @POST("/grouplessons")
    Boolean updateGroupLessonsList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<GroupLessons> list);

    /**
     * Paged download of GroupStandard links.
     */
    @GET("/groupstandards")
    List<GroupStandard> getGroupStandardList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for GroupStandard lists.
     */
    @POST("/groupstandards")
    Boolean updateGroupStandardList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<GroupStandard> list);

    /**
     * Paged download of GroupSkill links.
     */
    @GET("/groupskills")
    List<GroupSkill> getGroupSkillList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                       @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for GroupSkill lists.
     */
    @POST("/groupskills")
    Boolean updateGroupSkillList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<GroupSkill> list);

    /**
     * Paged download of Note records.
     */
    @GET("/notes")
    List<Note> getNoteList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                           @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Note lists.
     */
    @POST("/notes")
    Boolean updateNoteList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Note> list);

    /**
     * Paged download of StandardGroup records.
     */
    @GET("/standardgroups")
    List<StandardGroup> getStandardGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for StandardGroup lists.
     */
    @POST("/standardgroups")
    Boolean updateStandardGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<StandardGroup> list);

    /**
     * Paged download of Standard records.
     */
    @GET("/standards")
    List<Standard> getStandardList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                   @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Standard lists.
     */
    @POST("/standards")
    Boolean updateStandardList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Standard> list);

    /**
     * Paged download of StandardSkill links.
     */
    @GET("/standardskills")
    List<StandardSkill> getStandardSkillList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for StandardSkill lists.
     */
    @POST("/standardskills")
    Boolean updateStandardSkillList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<StandardSkill> list);

    /**
     * Paged download of SkillGroup records.
     */
    @GET("/skillgroups")
    List<SkillGroup> getSkillGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                       @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for SkillGroup lists.
     */
    @POST("/skillgroups")
    Boolean updateSkillGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<SkillGroup> list);

    /**
     * Paged download of Skill records.
     */
    @GET("/skills")
    List<Skill> getSkillList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for Skill lists.
     */
    @POST("/skills")
    Boolean updateSkillList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<Skill> list);

    /**
     * Paged download of WorkGroup records.
     */
    @GET("/workgroups")
    List<WorkGroup> getWorkGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                     @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for WorkGroup lists.
     */
    @POST("/workgroups")
    Boolean updateWorkGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<WorkGroup> list);

    /**
     * Paged download of WorkGroupStudentGroup links.
     */
    @GET("/workgroupstudentgroups")
    List<WorkGroupStudentGroup> getWorkGroupStudentGroupList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                             @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for WorkGroupStudentGroup lists.
     */
    @POST("/workgroupstudentgroups")
    Boolean updateWorkGroupStudentGroupList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<WorkGroupStudentGroup> list);

    /**
     * Paged download of ValueRange records.
     */
    @GET("/valueranges")
    List<ValueRange> getValueRangeList(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                       @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Upload counterpart for ValueRange lists.
     */
    @POST("/valueranges")
    Boolean updateValueRangeList(@Query("platform") int platform, @Query("version") String version, @Query("counter") String counter, @Body List<ValueRange> list);

    /**
     * Unlike the student download, this call filters on a separate picture_counter_lastupdate
     * query and takes no page or page_size. All students whose pictures changed come back in one
     * reply.
     */
    @GET("/studentpictures/students")
    List<Student> getStudentPictureList(@Query("picture_counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version);

    /**
     * Multipart POST where the guids string travels as a form part named guids, not as a query.
     * The return type is Retrofit's raw Response, so the body isn't converted. The caller must
     * read the archive bytes from the response stream itself.
     */
    @Multipart
    @POST("/studentpictures/pictures")
    Response getStudentPictureZip(@Query("platform") int platform, @Query("version") String version, @Part("guids") String guids);

    /**
     * The user GUID fills the path segment, and the reply is a list of basic user entries.
     */
    @GET("/users/{guid}/schoolmates")
    List<UserBasic> getSchoolMates(@Path("guid") String guid);

    /**
     * Sends the nested upload-data entries defined in SyncStudentPictureUpload as a JSON array.
     * The server answers with a single Boolean for the whole list.
     */
    @POST("/studentpictures/updateinfo")
    Boolean updateStudentPictureInfo(@Body List<SyncStudentPictureUpload.SyncStudentPictureUploadData> data);

    //region helper methods

    @GET("/tutorials/find/{section}")
    List<FloatingHelpListItem> getHelpInformation(@Path("section") int section, @Query("lang") String lang);

    //endregion helper methods

    //region auth methods

    /**
     * Starts a synchronization for the given device.
     *
     * @param synchronizationDevice the device being synchronized
     * @return the synchronization counters
     */
    @POST("/users/startsynchronization")
    SynchronizationCounters startSynchronization(@Body SynchronizationDevice synchronizationDevice);

    /**
     * Ends the synchronization for the given device.
     *
     * @param user_data_count the synchronization counter
     * @param synchronizationDevice the device being synchronized
     * @return user instance
     */
    @POST("/users/endsynchronization")
    User endSynchronization(@Query("counter") String user_data_count, @Body SynchronizationDevice synchronizationDevice);

    /**
     * Notifies the server of a synchronization in progress (mid sync)
     *
     * @return the server counter
     */
    @POST("/users/midsynchronization")
    SynchronizationServerCounter midSynchronization();

    /**
     * Logs the user in with the given device.
     *
     * @param synchronizationDevice the device data with the user's credentials
     * @param expand the fields to expand in the response
     * @return a user instance with the user information
     */
    @POST("/users/login")
    User loginUser(@Body SynchronizationDevice synchronizationDevice,@Query("expand") String expand);

    /**
     * Posts the signup DTO and reads the created account back as a User.
     */
    @POST("/users/signup")
    User signupUser(@Body SynchronizationSignupUser synchronizationSignupUser);

    /**
     * Takes the same SynchronizationDevice body as startSynchronization and returns the same
     * SynchronizationCounters type, on its own path.
     */
    @POST("/users/getsynchronizationcounters")
    SynchronizationCounters getSyncCounters(@Body SynchronizationDevice synchronizationDevice);

    /**
     * Sends the forgot-password DTO, and the reply is deserialized as a User.
     */
    @POST("/users/forgotpassword")
    User forgotPassword(@Body SynchronizationForgotPassword synchronizationForgotPassword);

    /**
     * Gives extra trial time to a user
     *
     * @return a user instance
     */
    @POST("/users/createextraplus")
    User extendsTrialToUser();

    /**
     * Accepts the GDPR terms for the user
     *
     * @return a user instance
     */
    @POST("/users/acceptgdpr")
    User acceptGPDR();

    //endregion auth methods

    //region unlinked services

    /**
     * Subscribes the user.
     *
     * @param subscriptionUser an instance of SubscriptionUser that has all the client's data.
     * @return a user instance with the user's data
     */
    @POST("/users/subscribe")
    User subscribeUser(@Body SubscriptionUser subscriptionUser);

    /**
     * DELETE keyed by a boxed Long placed in the path. The result is read as a Boolean.
     */
    @DELETE("/socialaccounts/{id}")
    Boolean unlinkUserSocialAccount(@Path("id") Long id);

    /**
     * Posts a SocialAccount and receives a SocialAccount back. The reply is a separately
     * deserialized object, not the instance that was passed in.
     */
    @POST("/socialaccounts")
    com.melsavik.dto.SocialAccount linkUserSocialAccount(@Body com.melsavik.dto.SocialAccount socialAccount);

    /**
     * Carries the group GUID in the path and platform and version as queries. It has no body, and
     * the reply is the resulting Group.
     */
    @POST("/groups/{guid}/cloudarchive")
    Group cloudArchiveGroup(@Path("guid") String guid, @Query("platform") int platform, @Query("version") String version);

    /**
     * Notifies the server of an error in the user's subscription.
     *
     * @param subscriptionUser an instance of SubscriptionUser that has all the client's data.
     * @return a user instance with the user's data
     */
    @POST("/users/subscribe/notifyerror")
    User notifyErrorSubscriptionUser(@Body SubscriptionUser subscriptionUser);

    /**
     * Posts a SchoolLocation and returns the server's version of it.
     */
    @POST("/schoollocations")
    SchoolLocation createSchoolLocation(@Body SchoolLocation schoolLocation);

    /**
     * Free-text search where searchText becomes the q query parameter. The matches come back as a
     * list.
     */
    @GET("/schoollocations/search")
    List<SchoolLocation> searchSchoolLocation(@Query("q") String searchText);

    /**
     * The only PUT here. The body is a free-form Gson JsonObject, so the field names inside it are
     * set entirely by the caller.
     */
    @PUT("/users/resetpassword")
    User resetPasswordUser(@Body JsonObject userPassword);
    //endregion unlinked services

    //region notifications

    @POST("/notify/info")
    JSONObject notifyLogInfo(@Body JsonObject body);

    /**
     * Same shape as notifyLogInfo: a Gson JsonObject body posted to the error path, with the reply
     * typed as org.json's JSONObject.
     */
    @POST("/notify/error")
    JSONObject notifyLogError(@Body JsonObject body);

    /**
     * Third log channel with the same body and reply types as the info and error calls.
     */
    @POST("/notify/special-info")
    JSONObject notifyLogSpecialInfo(@Body JsonObject body);

    /**
     * Posts a Contacts body with a language query. It returns the raw Retrofit Response, so the
     * status and body must be inspected by the caller.
     */
    @POST("/contacts")
    Response setContactsList(@Body Contacts contacts, @Query("language") String language);

    /**
     * Reads a preview for the given language as a plain String reply.
     */
    @GET("/contacts/schoolemailpreview")
    String getRecommendCentersEmailPreview(@Query("language") String language);

    /**
     * Body is an untyped map and the reply is an Object. The structure of both depends on what the
     * caller builds and what the converter produces.
     */
    @POST("/user-renewal-feedbacks")
    Object sendUserFeedbacks(@Body Map<String, Object> body);

    /**
     * Posts a RequestInfo DTO and reads the reply as an org.json JSONObject.
     */
    @POST("/users/request-info")
    JSONObject requestAdditioForSchoolsInfo(@Body RequestInfo requestInfo);


    /**
     * Loads onboarding dependency data localized by the lang query.
     */
    @GET("/users/onboarding-dependencies")
    OnboardingDependencies getOnboardingDependencies(@Query("lang") String lang);

    /**
     * The coupon key is placed in the path. The returned SubscriptionCoupon describes that coupon
     * as the server reports it.
     */
    @GET("/subscriptioncoupons/{key}")
    SubscriptionCoupon validateCoupon(@Path("key") String couponKey);

    /**
     * Follows the paged download pattern, but no matching upload exists for school custom fields,
     * so they only flow from the server.
     */
    @GET("/school-custom-fields")
    List<SchoolCustomField> getSchoolCustomFields(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                  @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Paged download of the links between student groups and school custom fields. Like school
     * custom fields, it has no upload counterpart.
     */
    @GET("/student-group-school-custom-fields")
    List<StudentGroupSchoolCustomField> getStudentGroupSchoolCustomField(@Query("counter_lastupdate") String counter, @Query("platform") int platform, @Query("version") String version,
                                                                         @Query("page") int page, @Query("page_size") int pageSize);
    //endregion notifications
}
