/*
 * Declares the synchronous Retrofit endpoints for user accounts. These cover signup, login and
 * password flows, profile updates, device registration and licence checks, linking social
 * accounts, subscriptions and coupons, remote logging, and a version lookup. Each call blocks
 * until the reply is converted, and network or HTTP failures are thrown as RetrofitError. Several
 * methods share the expand query parameter to ask the server for extra data in the returned User.
 */
package com.melsavik.connector;

import com.melsavik.dto.RequestInfo;
import com.melsavik.dto.SocialAccount;
import com.melsavik.model.User;
import com.melsavik.synchronization.dto.LicenseBodyData;
import com.melsavik.synchronization.dto.SubscriptionCoupon;
import com.melsavik.synchronization.dto.SubscriptionUser;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.melsavik.synchronization.dto.SynchronizationForgotPassword;
import com.melsavik.synchronization.dto.SynchronizationSignupUser;
import com.melsavik.synchronization.dto.SynchronizationUpdateUser;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserConnector {

    @POST("/users/signup")
    public User signupUser(@Body SynchronizationSignupUser data);

    @PUT("/users/resetpassword")
    public User resetPasswordUser(@Body JsonObject data);

    @POST("/users/forgotpassword")
    public User forgotPassword(@Body SynchronizationForgotPassword data);

    /**
     * The plan argument is sent as the "expand" query parameter.
     */
    @POST("/users/login")
    public User loginUser(@Body SynchronizationDevice data, @Query("expand") String plan);

    @POST("/users")
    public User updateUser(@Query("expand") String expand, @Body SynchronizationUpdateUser data);

    /**
     * This and the next call post the same LicenseBodyData type, as does getPremiumPostingData;
     * they differ only in path and in whether expand is sent.
     */
    @POST("/users/registerdevice")
    public User registerDeviceForLoggedUsers(@Body LicenseBodyData data);

    @POST("/users/license")
    public User checkLicense(@Body LicenseBodyData data, @Query("expand") String expand);

    @POST("/socialaccounts")
    public SocialAccount linkUserSocialAccount(@Body SocialAccount data);

    @POST("/users/subscribe")
    public User subscribeUser(@Body SubscriptionUser data);

    @POST("/users/subscribe/notifyerror")
    public User notifyErrorSubscriptionUser(@Body SubscriptionUser data);


    /**
     * The body is a Gson JsonObject while the declared return type is org.json JSONObject, two
     * distinct imported types.
     */
    @POST("/notify/error")
    public JSONObject notifyLogError(@Body JsonObject data);

    @POST("/notify/special-info")
    public JSONObject notifyLogSpecialInfo(@Body JsonObject data);



    @POST("/users/request-info")
    public JSONObject requestAdditioForSchoolsInfo(@Body RequestInfo data);

    /**
     * The Long id is turned into the path segment.
     */
    @DELETE("/socialaccounts/{id}")
    public Boolean unlinkUserSocialAccount(@Path("id") Long socialAccountId);

    @POST("/devices")
    public String restoreFulminatedUser(@Body SynchronizationDevice data);

    @GET("/contacts/schoolemailpreview")
    public String getRecommendCentersEmailPreview(@Query("language") String language);

    @GET("/subscriptioncoupons/{key}")
    public SubscriptionCoupon validateCoupon(@Path("key") String couponKey);

    /**
     * The platform number is sent as a query parameter, and the reply is read as a plain String.
     */
    @GET("/service/version")
    public String getAndroidVersion(@Query("platform") int platform);

    @POST("/devices/register")
    User getPremiumPostingData(@Body LicenseBodyData licenseBodyData);
}
