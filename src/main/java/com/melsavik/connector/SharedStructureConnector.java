/*
 * Declares Retrofit endpoints that upload a shared structure, list structures by type, and fetch
 * one structure by its code.
 */
package com.melsavik.connector;

import com.melsavik.dto.SharedStructure;

import java.util.ArrayList;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SharedStructureConnector {

    @POST("/sharedstructures")
    public SharedStructure sendSharedStructure(@Body SharedStructure data);

    /**
     * The appId argument is sent as the "type" query parameter.
     */
    @GET("/sharedstructures")
    public ArrayList<SharedStructure> getStructuresFromSchool(@Query("type") Integer appId);

    @GET("/sharedstructures/{code}")
    public SharedStructure getStructureWithCode(@Path("code") String code);
}
