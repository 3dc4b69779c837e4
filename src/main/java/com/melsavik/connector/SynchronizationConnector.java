/*
 * Declares Retrofit endpoints for the synchronization exchange: start, mid and end calls that
 * carry device data and counters, a counters query, and a list of server counters filtered by
 * platform and version. All calls block the calling thread.
 */
package com.melsavik.connector;

import com.melsavik.model.User;
import com.melsavik.synchronization.dto.SynchronizationCounters;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationServerCounter;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface SynchronizationConnector {

    @POST("/users/getsynchronizationcounters")
    public SynchronizationCounters getSyncCounters(@Body SynchronizationDevice data);

    /**
     * The counter string travels as a query parameter while the device data goes in the body, and
     * the reply is the updated User.
     */
    @POST("/users/endsynchronization")
    public User endSynchronization(@Query("counter") String counter, @Body SynchronizationDevice data);

    @POST("/users/startsynchronization")
    public SynchronizationCounters startSynchronization(@Body SynchronizationDevice data);

    /**
     * Posts without any body or parameters.
     */
    @POST("/users/midsynchronization")
    public SynchronizationServerCounter midSynchronization();

    @GET("/sync")
    public List<SynchronizationServerCounter> getSyncList(@Query("platform") int platform, @Query("version") String version);

}
