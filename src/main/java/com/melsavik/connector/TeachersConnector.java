/*
 * Declares Retrofit endpoints for curriculum lookups (stages for a region, subjects with skills
 * for a course), a guidance check for a group, and AI generation of units, sessions and rubrics
 * from free-form JsonObject bodies. A final endpoint reads a job's status by its GUID.
 */
package com.melsavik.connector;

import com.melsavik.dto.curriculum.Stage;
import com.melsavik.dto.curriculum.Subject;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TeachersConnector {

    @GET("/regions/{regionId}/stages")
    public List<Stage> getStagesAndCourses(
            @Path("regionId") String regionId,
            @Query("expand") String expand,
            @Query("educational-law-name") String educationalLawName
    );

    @GET("/curriculum-subjects/{courseId}/subjects-with-skills")
    List<Subject> getSubjectsFromCourse(@Path("courseId") String courseId);

    /**
     * Returns Retrofit's raw Response, so the caller reads the status and body itself with no
     * conversion.
     */
    @GET("/groups/{groupGuid}/has-guidance")
    Response getStudentHasGuidance(@Path("groupGuid") String groupGuid);

    @POST("/planning-units/generate-ai-preview")
    JsonObject generateAIUnit(@Body JsonObject body);

    @POST("/planning/generate-ai-preview")
    JsonObject generateAISession(@Body JsonObject body);

    /**
     * The mode value is sent as a query parameter alongside the JSON body.
     */
    @POST("/rubrics/generate-ai")
    JsonObject generateAIRubric(
            @Body JsonObject body,
            @retrofit.http.Query("mode") String mode
    );

    @GET("/job-status/{jobGuid}")
    JsonObject getJobStatus(@Path("jobGuid") String jobGuid);
}
