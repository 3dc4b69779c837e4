/*
 * Declares the Retrofit 1 REST interface the app uses to move entity lists between the device and
 * the server; Retrofit builds the implementation at runtime, so the interface holds no state.
 * Uploads POST a list body along with platform, version and counter query values, and get back a
 * Boolean parsed from the response. Downloads GET one page of an entity type, filtered by a
 * counter_lastupdate value and paged by page and page_size. A few endpoints fall outside that
 * pattern: group sharing, group archiving, student pictures and onboarding, which use path GUIDs,
 * untyped maps, a multipart part or an expand or lang query instead.
 */
package com.melsavik.connector;

import com.melsavik.dto.UserBasic;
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
import com.melsavik.synchronization.student.SyncStudentPictureUpload;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Every method returns a plain type rather than taking a Retrofit Callback, so in Retrofit 1 each
 * call is synchronous and blocks the calling thread until the response arrives. Call these from a
 * background thread. A network failure, an HTTP error status or a body the converter cannot parse
 * surfaces as a thrown RetrofitError, not as a false or empty result, so callers must catch it.
 * String query values that are null are left out of the URL by Retrofit 1, while int parameters
 * such as platform, page and page_size are always sent.
 */
public interface EntityConnector
{
    /** POST **/

    @POST("/colorranges")
    Boolean updateColorRangeList(@Query("platform") int lv_platform_i,
                                 @Query("version") String lv_versionApp_str, @Query("counter") String counter,
                                 @Body List<ColorRange> colorRanges);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnconfigexternals")
    Boolean updateColumnConfigExternalList(@Query("platform") int platform,
                                           @Query("version") String version, @Query("counter") String counter,
                                           @Body List<ColumnConfigExternal> columnConfigExternals);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnconfigs")
    Boolean updateColumnConfigList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<ColumnConfig> columnConfigs);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnconfigskills")
    Boolean updateColumnConfigSkillList(@Query("platform") int platform,
                                        @Query("version") String version, @Query("counter") String counter,
                                        @Body List<ColumnConfigSkill> columnConfigSkills);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnconfigstandards")
    Boolean updateColumnConfigStandardList(@Query("platform") int platform,
                                           @Query("version") String version, @Query("counter") String counter,
                                           @Body List<ColumnConfigStandard> columnConfigStandards);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnvalueexts")
    Boolean updateColumnValueExtList(@Query("platform") int platform,
                                     @Query("version") String version, @Query("counter") String counter,
                                     @Body List<ColumnValueExt> columnValueExts);

    ///////////////////////////////////////////////////////////////////

    @POST("/columnvalues")
    Boolean updateColumnValueList(@Query("platform") int platform,
                                  @Query("version") String version, @Query("counter") String counter,
                                  @Body List<ColumnValue> columnValues);

    ///////////////////////////////////////////////////////////////////

    @POST("/conditionalvalues")
    Boolean updateConditionalValueList(@Query("platform") int platform,
                                       @Query("version") String version, @Query("counter") String counter,
                                       @Body List<ConditionalValue> conditionalValues);


    /**
     * This is one of the uniform list uploads, and each sibling above and below has the same
     * shape. The list is serialized by the adapter's converter as the request body. Platform,
     * version and counter go on the query string, in the order their parameters are declared, for
     * example "/events?platform=…&version=…&counter=…". An empty list still produces a request
     * with an empty body array. The Boolean is whatever the converter reads from the response
     * body. Keep the path string and the model type in step when adding an entity, because nothing
     * checks them against each other.
     */
    @POST("/events")
    Boolean updateEventList(@Query("platform") int platform,
                            @Query("version") String version, @Query("counter") String counter,
                            @Body List<Event> events);

    ///////////////////////////////////////////////////////////////////

    @POST("/files")
    Boolean updateFileList(@Query("platform") int platform,
                           @Query("version") String version, @Query("counter") String counter,
                           @Body List<File> files);

    ///////////////////////////////////////////////////////////////////

    @POST("/filerelations")
    Boolean updateFileRelationList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<FileRelation> fileRelations);

    ///////////////////////////////////////////////////////////////////

    @POST("/folders")
    Boolean updateFolderList(@Query("platform") int platform,
                             @Query("version") String version, @Query("counter") String counter,
                             @Body List<Folder> folders);

    ///////////////////////////////////////////////////////////////////

    @POST("/groupexternals")
    Boolean updateGroupExternalList(@Query("platform") int platform,
                                      @Query("version") String version, @Query("counter") String counter,
                                      @Body List<GroupExternal> groupExternals);

    ///////////////////////////////////////////////////////////////////

    @POST("/grouplessons")
    Boolean updateGroupLessonsList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<GroupLessons> groupLessons);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups")
    Boolean updateGroupList(@Query("platform") int platform,
                            @Query("version") String version, @Query("counter") String counter,
                            @Body List<Group> groups);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups/{guid}/updatesharesettings")
    Group updateGroupShareSettings(@Path("guid") String guid, @Body List<UserBasic> users);

    ///////////////////////////////////////////////////////////////////

    @POST("/groupskills")
    Boolean updateGroupSkillList(@Query("platform") int platform,
                                 @Query("version") String version, @Query("counter") String counter,
                                 @Body List<GroupSkill> groupSkills);

    ///////////////////////////////////////////////////////////////////

    @POST("/groupstandards")
    Boolean updateGroupStandardList(@Query("platform") int platform,
                                    @Query("version") String version, @Query("counter") String counter,
                                    @Body List<GroupStandard> groupStandards);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups/set-last-opened")
    Boolean updateGroupsLastOpened(@Body List<Group> groups);

    ///////////////////////////////////////////////////////////////////

    @POST("/holidays")
    Boolean updateHolidayList(@Query("platform") int platform,
                              @Query("version") String version, @Query("counter") String counter,
                              @Body List<Holiday> holidays);

    ///////////////////////////////////////////////////////////////////

    @POST("/labels")
    Boolean updateLabelList(@Query("platform") int platform,
                            @Query("version") String version, @Query("counter") String counter,
                            @Body List<Label> labels);

    ///////////////////////////////////////////////////////////////////

    @POST("/marktypes")
    Boolean updateMarkTypeList(@Query("platform") int platform,
                               @Query("version") String version, @Query("counter") String counter,
                               @Body List<MarkType> markTypes);

    ///////////////////////////////////////////////////////////////////

    @POST("/marktypevalues")
    Boolean updateMarkTypeValueList(@Query("platform") int platform,
                                    @Query("version") String version, @Query("counter") String counter,
                                    @Body List<MarkTypeValue> markTypeValues);

    ///////////////////////////////////////////////////////////////////

    @POST("/notes")
    Boolean updateNoteList(@Query("platform") int platform,
                           @Query("version") String version, @Query("counter") String counter,
                           @Body List<Note> notes);

    ///////////////////////////////////////////////////////////////////

    @POST("/plannings")
    Boolean updatePlanningList(@Query("platform") int platform,
                               @Query("version") String version, @Query("counter") String counter,
                               @Body List<Planning> plannings);

    ///////////////////////////////////////////////////////////////////

    @POST("/planningsectionactivities")
    Boolean updatePlanningSectionActivityList(@Query("platform") int platform,
                                              @Query("version") String version, @Query("counter") String counter,
                                              @Body List<PlanningSectionActivity> planningSectionActivities);

    ///////////////////////////////////////////////////////////////////

    @POST("/planningsections")
    Boolean updatePlanningSectionList(@Query("platform") int platform,
                                      @Query("version") String version, @Query("counter") String counter,
                                      @Body List<PlanningSection> planningSections);

    ///////////////////////////////////////////////////////////////////

    @POST("/planningunits")
    Boolean updatePlanningUnitList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<PlanningUnit> planningUnits);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubriccolumns")
    Boolean updateRubricColumnList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<RubricColumn> rubricColumns);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubrics")
    Boolean updateRubricList(@Query("platform") int platform,
                             @Query("version") String version, @Query("counter") String counter,
                             @Body List<Rubric> rubrics);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubricmarks")
    Boolean updateRubricMarkList(@Query("platform") int platform,
                                 @Query("version") String version, @Query("counter") String counter,
                                 @Body List<RubricMark> rubricMarks);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubricrows")
    Boolean updateRubricRowList(@Query("platform") int platform,
                                @Query("version") String version, @Query("counter") String counter,
                                @Body List<RubricRow> rubricRows);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubricrowskills")
    Boolean updateRubricRowSkillList(@Query("platform") int platform,
                                     @Query("version") String version, @Query("counter") String counter,
                                     @Body List<RubricRowSkill> rubricRowSkills);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubricrowstandards")
    Boolean updateRubricRowStandardList(@Query("platform") int platform,
                                        @Query("version") String version, @Query("counter") String counter,
                                        @Body List<RubricRowStandard> rubricRowStandards);

    ///////////////////////////////////////////////////////////////////

    @POST("/rubricvalues")
    Boolean updateRubricValueList(@Query("platform") int platform,
                                  @Query("version") String version, @Query("counter") String counter,
                                  @Body List<RubricValue> rubricValues);

    ///////////////////////////////////////////////////////////////////

    @POST("/seats")
    Boolean updateSeatList(@Query("platform") int platform,
                           @Query("version") String version, @Query("counter") String counter,
                           @Body List<Seat> seats);

    ///////////////////////////////////////////////////////////////////

    @POST("/seatingplans")
    Boolean updateSeatingPlanList(@Query("platform") int platform,
                                  @Query("version") String version, @Query("counter") String counter,
                                  @Body List<SeatingPlan> seatingPlans);

    ///////////////////////////////////////////////////////////////////

    @POST("/skillgroups")
    Boolean updateSkillGroupList(@Query("platform") int platform,
                                 @Query("version") String version, @Query("counter") String counter,
                                 @Body List<SkillGroup> skillGroups);

    ///////////////////////////////////////////////////////////////////

    @POST("/skills")
    Boolean updateSkillList(@Query("platform") int platform,
                            @Query("version") String version, @Query("counter") String counter,
                            @Body List<Skill> skills);

    ///////////////////////////////////////////////////////////////////

    @POST("/standardgroups")
    Boolean updateStandardGroupList(@Query("platform") int platform,
                                    @Query("version") String version, @Query("counter") String counter,
                                    @Body List<StandardGroup> standardGroups);

    ///////////////////////////////////////////////////////////////////

    @POST("/standards")
    Boolean updateStandardList(@Query("platform") int platform,
                               @Query("version") String version, @Query("counter") String counter,
                               @Body List<Standard> standards);

    ///////////////////////////////////////////////////////////////////

    @POST("/standardskills")
    Boolean updateStandardSkillList(@Query("platform") int platform,
                                    @Query("version") String version, @Query("counter") String counter,
                                    @Body List<StandardSkill> standardSkills);

    ///////////////////////////////////////////////////////////////////

    @POST("/studentgroupexternals")
    Boolean updateStudentGroupExternalList(@Query("platform") int platform,
                                    @Query("version") String version, @Query("counter") String counter,
                                    @Body List<StudentGroupExternal> studentGroupExternals);

    ///////////////////////////////////////////////////////////////////

    @POST("/studentgroups")
    Boolean updateStudentGroupList(@Query("platform") int platform,
                                   @Query("version") String version, @Query("counter") String counter,
                                   @Body List<StudentGroup> studentGroups);


    /**
     * Uploads student records through the same list pattern as the other entities. Picture data
     * uses its own endpoints instead: updateStudentPictureInfo posts upload metadata,
     * getStudentPictureList uses picture_counter_lastupdate rather than counter_lastupdate, and
     * getStudentPictureZip fetches the pictures. The picture list request has no page or
     * page_size, so one call returns the whole result. getStudentPictureZip returns a raw
     * Response, so the caller must read and close its body stream itself.
     */
    @POST("/students")
    Boolean updateStudentList(@Query("platform") int platform,
                              @Query("version") String version, @Query("counter") String counter,
                              @Body List<Student> students);

    ///////////////////////////////////////////////////////////////////

    @POST("/studentpictures/updateinfo")
    Boolean updateStudentPictureInfo(@Body List<SyncStudentPictureUpload.SyncStudentPictureUploadData> uploads);
    
    ///////////////////////////////////////////////////////////////////

    @POST("/tabs")
    Boolean updateTabList(@Query("platform") int platform,
                          @Query("version") String version, @Query("counter") String counter,
                          @Body List<Tab> tabs);

    ///////////////////////////////////////////////////////////////////

    @POST("/valueranges")
    Boolean updateValueRangeList(@Query("platform") int platform,
                                 @Query("version") String version, @Query("counter") String counter,
                                 @Body List<ValueRange> valueRanges);

    ///////////////////////////////////////////////////////////////////

    @POST("/workgroups")
    Boolean updateWorkGroupList(@Query("platform") int platform,
                                @Query("version") String version, @Query("counter") String counter,
                                @Body List<WorkGroup> workGroups);

    ///////////////////////////////////////////////////////////////////

    @POST("/workgroupstudentgroups")
    Boolean updateWorkGroupStudentGroupList(@Query("platform") int platform,
                                            @Query("version") String version, @Query("counter") String counter,
                                            @Body List<WorkGroupStudentGroup> workGroupStudentGroups);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups/archive")
    List<Map<String, Object>> archiveGroups(@Body List<Map<String, Object>> groups);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups/unarchive")
    List<Map<String, Object>> unarchiveGroups(@Body List<Map<String, Object>> groups);

    ///////////////////////////////////////////////////////////////////

    @POST("/groups/{guid}/cloudarchive")
    Group cloudArchiveGroup(@Path("guid") String guid, @Query("platform") int platform, @Query("version") String version);

    /** GET **/

    @GET("/colorranges")
    List<ColorRange> getColorRangeList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                       @Query("platform") int lv_platform_i,
                                       @Query("version") String lv_versionApp_str,
                                       @Query("page") int page,
                                       @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnconfigexternals")
    List<ColumnConfigExternal> getColumnConfigExternalList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                           @Query("platform") int lv_platform_i,
                                                           @Query("version") String lv_versionApp_str,
                                                           @Query("page") int page,
                                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnconfigs")
    List<ColumnConfig> getColumnConfigList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                           @Query("platform") int lv_platform_i,
                                           @Query("version") String lv_versionApp_str,
                                           @Query("page") int page,
                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnconfigskills")
    List<ColumnConfigSkill> getColumnConfigSkillList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                     @Query("platform") int lv_platform_i,
                                                     @Query("version") String lv_versionApp_str,
                                                     @Query("page") int page,
                                                     @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnconfigstandards")
    List<ColumnConfigStandard> getColumnConfigStandardList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                           @Query("platform") int lv_platform_i,
                                                           @Query("version") String lv_versionApp_str,
                                                           @Query("page") int page,
                                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnvalueexts")
    List<ColumnValueExt> getColumnValueExtList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                               @Query("platform") int lv_platform_i,
                                               @Query("version") String lv_versionApp_str,
                                               @Query("page") int page,
                                               @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/columnvalues")
    List<ColumnValue> getColumnValueList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                         @Query("platform") int lv_platform_i,
                                         @Query("version") String lv_versionApp_str,
                                         @Query("page") int page,
                                         @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/conditionalvalues")
    List<ConditionalValue> getConditionalValueList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                   @Query("platform") int lv_platform_i,
                                                   @Query("version") String lv_versionApp_str,
                                                   @Query("page") int page,
                                                   @Query("page_size") int pageSize);


    /**
     * This is one of the uniform paged downloads, and the siblings differ only in path and element
     * type. The caller supplies the last counter it holds, plus page and page_size, and gets back
     * a single page. For example, page 2 with page_size 50 requests
     * "/events?counter_lastupdate=…&platform=…&version=…&page=2&page_size=50". The interface
     * passes both numbers through unchanged, so whether pages start at 0 or 1 depends on the
     * caller and the server. If counter_lastupdate is null, Retrofit 1 omits it from the query
     * string entirely.
     */
    @GET("/events")
    List<Event> getEventList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                             @Query("platform") int lv_platform_i,
                             @Query("version") String lv_versionApp_str,
                             @Query("page") int page,
                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/files")
    List<File> getFileList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                           @Query("platform") int lv_platform_i,
                           @Query("version") String lv_versionApp_str,
                           @Query("page") int page,
                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/filerelations")
    List<FileRelation> getFileRelationList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                           @Query("platform") int lv_platform_i,
                                           @Query("version") String lv_versionApp_str,
                                           @Query("page") int page,
                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/folders")
    List<Folder> getFolderList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                               @Query("platform") int lv_platform_i,
                               @Query("version") String lv_versionApp_str,
                               @Query("page") int page,
                               @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/groupexternals")
    List<GroupExternal> getGroupExternalList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                               @Query("platform") int lv_platform_i,
                                               @Query("version") String lv_versionApp_str,
                                               @Query("page") int page,
                                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/grouplessons")
    List<GroupLessons> getGroupLessonList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                          @Query("platform") int lv_platform_i,
                                          @Query("version") String lv_versionApp_str,
                                          @Query("page") int page,
                                          @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/groups")
    List<Group> getGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                             @Query("platform") int lv_platform_i,
                             @Query("version") String lv_versionApp_str,
                             @Query("page") int page,
                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/groups/{guid}/users")
    List<UserBasic> getGroupUsers(@Path("guid") String guid);

    ///////////////////////////////////////////////////////////////////

    @GET("/groupskills")
    List<GroupSkill> getGroupSkillList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                       @Query("platform") int lv_platform_i,
                                       @Query("version") String lv_versionApp_str,
                                       @Query("page") int page,
                                       @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/groupstandards")
    List<GroupStandard> getGroupStandardList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                             @Query("platform") int lv_platform_i,
                                             @Query("version") String lv_versionApp_str,
                                             @Query("page") int page,
                                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/holidays")
    List<Holiday> getHolidayList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                 @Query("platform") int lv_platform_i,
                                 @Query("version") String lv_versionApp_str,
                                 @Query("page") int page,
                                 @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/labels")
    List<Label> getLabelList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                             @Query("platform") int lv_platform_i,
                             @Query("version") String lv_versionApp_str,
                             @Query("page") int page,
                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/marktypes")
    List<MarkType> getMarkTypeList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                   @Query("platform") int lv_platform_i,
                                   @Query("version") String lv_versionApp_str,
                                   @Query("page") int page,
                                   @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/marktypevalues")
    List<MarkTypeValue> getMarkTypeValueList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                             @Query("platform") int lv_platform_i,
                                             @Query("version") String lv_versionApp_str,
                                             @Query("page") int page,
                                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/notes")
    List<Note> getNoteList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                           @Query("platform") int lv_platform_i,
                           @Query("version") String lv_versionApp_str,
                           @Query("page") int page,
                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/plannings")
    List<Planning> getPlanningList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                   @Query("platform") int lv_platform_i,
                                   @Query("version") String lv_versionApp_str,
                                   @Query("page") int page,
                                   @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/planningsectionactivities")
    List<PlanningSectionActivity> getPlanningSectionActivityList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                                 @Query("platform") int lv_platform_i,
                                                                 @Query("version") String lv_versionApp_str,
                                                                 @Query("page") int page,
                                                                 @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/planningsections")
    List<PlanningSection> getPlanningSectionList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                 @Query("platform") int lv_platform_i,
                                                 @Query("version") String lv_versionApp_str,
                                                 @Query("page") int page,
                                                 @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/planningunits")
    List<PlanningUnit> getPlanningUnitList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                           @Query("platform") int lv_platform_i,
                                           @Query("version") String lv_versionApp_str,
                                           @Query("page") int page,
                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubriccolumns")
    List<RubricColumn> getRubricColumnList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                           @Query("platform") int lv_platform_i,
                                           @Query("version") String lv_versionApp_str,
                                           @Query("page") int page,
                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubrics")
    List<Rubric> getRubricList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                               @Query("platform") int lv_platform_i,
                               @Query("version") String lv_versionApp_str,
                               @Query("page") int page,
                               @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubricmarks")
    List<RubricMark> getRubricMarkList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                       @Query("platform") int lv_platform_i,
                                       @Query("version") String lv_versionApp_str,
                                       @Query("page") int page,
                                       @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubricrows")
    List<RubricRow> getRubricRowList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                     @Query("platform") int lv_platform_i,
                                     @Query("version") String lv_versionApp_str,
                                     @Query("page") int page,
                                     @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubricrowskills")
    List<RubricRowSkill> getRubricRowSkillList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                               @Query("platform") int lv_platform_i,
                                               @Query("version") String lv_versionApp_str,
                                               @Query("page") int page,
                                               @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubricrowstandards")
    List<RubricRowStandard> getRubricRowStandardList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                     @Query("platform") int lv_platform_i,
                                                     @Query("version") String lv_versionApp_str,
                                                     @Query("page") int page,
                                                     @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/rubricvalues")
    List<RubricValue> getRubricValueList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                         @Query("platform") int lv_platform_i,
                                         @Query("version") String lv_versionApp_str,
                                         @Query("page") int page,
                                         @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/school-custom-fields")
    List<SchoolCustomField> getSchoolCustomFields(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                         @Query("platform") int lv_platform_i,
                                         @Query("version") String lv_versionApp_str,
                                         @Query("page") int page,
                                         @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/users/{guid}/schoolmates")
    List<UserBasic> getSchoolMates(@Path("guid")String userGuid);

    ///////////////////////////////////////////////////////////////////

    @GET("/seats")
    List<Seat> getSeatList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                           @Query("platform") int lv_platform_i,
                           @Query("version") String lv_versionApp_str,
                           @Query("page") int page,
                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/seatingplans")
    List<SeatingPlan> getSeatingPlanList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                         @Query("platform") int lv_platform_i,
                                         @Query("version") String lv_versionApp_str,
                                         @Query("page") int page,
                                         @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/skillgroups")
    List<SkillGroup> getSkillGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                       @Query("platform") int lv_platform_i,
                                       @Query("version") String lv_versionApp_str,
                                       @Query("page") int page,
                                       @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/skills")
    List<Skill> getSkillList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                             @Query("platform") int lv_platform_i,
                             @Query("version") String lv_versionApp_str,
                             @Query("page") int page,
                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/standardgroups")
    List<StandardGroup> getStandardGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                             @Query("platform") int lv_platform_i,
                                             @Query("version") String lv_versionApp_str,
                                             @Query("page") int page,
                                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/standards")
    List<Standard> getStandardList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                 @Query("platform") int lv_platform_i,
                                 @Query("version") String lv_versionApp_str,
                                 @Query("page") int page,
                                 @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/standardskills")
    List<StandardSkill> getStandardSkillList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                             @Query("platform") int lv_platform_i,
                                             @Query("version") String lv_versionApp_str,
                                             @Query("page") int page,
                                             @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/studentgroupexternals")
    List<StudentGroupExternal> getStudentGroupExternalList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                     @Query("platform") int lv_platform_i,
                                                     @Query("version") String lv_versionApp_str,
                                                     @Query("page") int page,
                                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/studentgroups")
    List<StudentGroup> getStudentGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                           @Query("platform") int lv_platform_i,
                                           @Query("version") String lv_versionApp_str,
                                           @Query("page") int page,
                                           @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/student-group-school-custom-fields")
    List<StudentGroupSchoolCustomField> getStudentGroupSchoolCustomField(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                               @Query("platform") int lv_platform_i,
                                                               @Query("version") String lv_versionApp_str,
                                                               @Query("page") int page,
                                                               @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/students")
    List<Student> getStudentList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                 @Query("platform") int lv_platform_i,
                                 @Query("version") String lv_versionApp_str,
                                 @Query("page") int page,
                                 @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/studentpictures/students")
    List<Student> getStudentPictureList(@Query("picture_counter_lastupdate") String ap_lastUpdate_str,
                                        @Query("platform") int lv_platform_i,
                                        @Query("version") String lv_versionApp_str);

    ///////////////////////////////////////////////////////////////////

    @Multipart
    @POST("/studentpictures/pictures")
    Response getStudentPictureZip(@Query("platform") int platform,
                                  @Query("version") String lv_versionApp_str,
                                  @Part("guids") String guids);

    ///////////////////////////////////////////////////////////////////

    @GET("/tabs")
    List<Tab> getTabList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                         @Query("platform") int lv_platform_i,
                         @Query("version") String lv_versionApp_str,
                         @Query("page") int page,
                         @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/valueranges")
    List<ValueRange> getValueRangeList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                       @Query("platform") int lv_platform_i,
                                       @Query("version") String lv_versionApp_str,
                                       @Query("page") int page,
                                       @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/workgroups")
    List<WorkGroup> getWorkGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                     @Query("platform") int lv_platform_i,
                                     @Query("version") String lv_versionApp_str,
                                     @Query("page") int page,
                                     @Query("page_size") int pageSize);

    ///////////////////////////////////////////////////////////////////

    @GET("/workgroupstudentgroups")
    List<WorkGroupStudentGroup> getWorkGroupStudentGroupList(@Query("counter_lastupdate") String ap_lastUpdate_str,
                                                             @Query("platform") int lv_platform_i,
                                                             @Query("version") String lv_versionApp_str,
                                                             @Query("page") int page,
                                                             @Query("page_size") int pageSize);

    // Onboarding
    @GET("/users")
    OnboardingData getOnboardingData(@Query("expand") String expand);

    /**
     * Uses the same "/users" path as getOnboardingData and omitOnboarding. The request is told
     * apart by the HTTP method, by the presence of the expand query and by the body. The expand
     * string is sent exactly as given. The server's reply is converted into a User rather than
     * echoing back OnboardingData. Changing the path or the query name here also changes which
     * server handler receives the request.
     */
    @POST("/users")
    User sendOnboardingData(@Query("expand") String expand, @Body OnboardingData body);

    /**
     * Posts to "/users" with only the OnboardingData body and no expand query. What marks the
     * onboarding as skipped must therefore be carried in the body's contents. The response is
     * converted into a User, just as in sendOnboardingData. Because both methods share the same
     * path and method, a change to the body format affects both of them.
     */
    @POST("/users")
    User omitOnboarding(@Body OnboardingData body);

    /**
     * Fetches the data that onboarding depends on from its own sub-path of "/users". It passes the
     * lang string as a query value, which Retrofit 1 leaves out when it is null. There are no
     * platform, version or paging parameters, so one call returns the whole OnboardingDependencies
     * object converted from the response body.
     */
    @GET("/users/onboarding-dependencies")
    OnboardingDependencies getOnboardingDependencies(@Query("lang") String lang);
}
