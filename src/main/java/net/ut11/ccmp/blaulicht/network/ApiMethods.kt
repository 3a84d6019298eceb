/*
 * Declares the Retrofit endpoints of the alarm service, resolved against the client's base URL
 * because no path starts with a slash. Most endpoints come in more than one variant over the same
 * path. A Call variant must be executed or enqueued by the caller. An RxJava Single variant fails
 * with an HttpException on a non-2xx status. A suspend variant returns a Response and hands back
 * non-2xx replies without throwing. Paired variants share HTTP method, path and body, so a path
 * change must be mirrored in each twin.
 */
package net.ut11.ccmp.blaulicht.network

import io.reactivex.Single
import net.ut11.ccmp.blaulicht.models.Alarm
import net.ut11.ccmp.blaulicht.models.AvailabilitiesResponse
import net.ut11.ccmp.blaulicht.models.AvailabilityAdvancedSettings
import net.ut11.ccmp.blaulicht.models.AvailabilityResponse
import net.ut11.ccmp.blaulicht.models.FeedItem
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityPeriodsRequest
import net.ut11.ccmp.blaulicht.models.UpdateAvailabilityStatusRequest
import net.ut11.ccmp.blaulicht.models.User
import net.ut11.ccmp.blaulicht.models.WebViewLink
import net.ut11.ccmp.blaulicht.models.requests.ParticipationRequest
import net.ut11.ccmp.blaulicht.models.requests.PinRequest
import net.ut11.ccmp.blaulicht.models.requests.RegisterRequest
import net.ut11.ccmp.blaulicht.network.models.NetworkModelSettings
import net.ut11.ccmp.blaulicht.network.models.appUser.WebAppUser
import net.ut11.ccmp.blaulicht.network.models.appUser.WebToken
import net.ut11.ccmp.blaulicht.network.models.appointment.NetworkAppointment
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiMethods {
    /**
     * Same endpoint as registerSuspending, as a Call.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/register2")
    fun register(@Body requestData: RegisterRequest): Call<WebToken>

    /**
     * The trailing slash is part of the requested path; alarms/all is a separate endpoint for the
     * full list.
     */
    @GET("api/v1/secure/alarms/")
    fun loadAlarmList(): Call<List<Alarm>>

    /**
     * Retrofit URL-encodes alarmID before substituting it into {id}, so it must be the raw
     * identifier.
     */
    @GET("api/v1/secure/alarms/{id}")
    fun loadAlarmDetail(@Path("id") alarmID: String): Call<Alarm>

    @GET("api/v1/secure/alarms/message/{messageId}")
    fun loadAlarmByMessageID(@Path("messageId") messageID: String): Call<Alarm>

    @GET("api/v1/secure/alarms/all")
    fun loadFullAlarmList(): Call<List<Alarm>>

    @GET("api/v1/secure/alarms/all")
    suspend fun loadFullAlarmListSuspending(): Response<List<Alarm>>

    @GET("api/v1/secure/alarms/scheduled")
    suspend fun getAppointmentsSuspending(): Response<List<NetworkAppointment>>

    @GET("api/v1/secure/createalarmrequest")
    fun getCreateAlarmRequest(): Call<WebViewLink>

    /**
     * The Single emits the raw response body and fails with an HttpException on a non-2xx status,
     * so callers handle errors in onError.
     */
    @DELETE("api/v1/secure/alarms/{id}")
    fun deleteAlarmRx(@Path("id") alarmID: String): Single<ResponseBody>

    /**
     * A non-2xx status does not throw here; callers must check isSuccessful on the Response, while
     * network failures still throw.
     */
    @DELETE("api/v1/secure/alarms/{id}")
    suspend fun deleteAlarmSuspending(@Path("id") alarmID: String): Response<ResponseBody>

    @GET("api/v1/secure/alarms/")
    fun loadAlarmListRx(): Single<List<Alarm>>

    @GET("api/v1/secure/alarms/{id}")
    fun loadAlarmDetailRx(@Path("id") alarmID: String): Single<Alarm>

    @GET("api/v1/secure/alarms/")
    suspend fun loadAlarmListSuspending(): Response<List<Alarm>>

    @GET("api/v1/secure/alarms/{id}")
    suspend fun loadAlarmDetailSuspending(@Path("id") alarmID: String): Response<Alarm>

    /**
     * The token goes into the path, URL-encoded, and appVersion is appended as a query parameter;
     * Void means any response body is discarded.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/secure/gcm2/{token}")
    fun sendGcmToken(@Path("token") token: String, @Query("appVersion") appVersion: Int): Call<Void>

    /**
     * Same request as sendGcmToken; the Response carries only the status.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/secure/gcm2/{token}")
    suspend fun sendFCMToken(@Path("token") token: String, @Query("appVersion") appVersion: Int): Response<Void>

    @GET("api/v1/secure/settings")
    fun loadSettings(): Call<NetworkModelSettings>

    @GET("api/v1/secure/settings")
    suspend fun loadSettingsSuspending(): Response<NetworkModelSettings>

    /**
     * Posts the ParticipationRequest as the JSON body and decodes the reply as the alarm.
     */
    @POST("api/v1/secure/alarms/{id}/participate")
    fun sendParticipationTypeRx(@Path("id") alarmID: String, @Body participate: ParticipationRequest): Single<Alarm>

    @POST("api/v1/secure/alarms/{id}/participate")
    suspend fun sendParticipationTypeSuspending(@Path("id") alarmID: String, @Body participate: ParticipationRequest): Response<Alarm>

    /**
     * A RequestBody is sent exactly as the caller built it, with its own content type, so no
     * converter runs on it.
     */
    @POST("api/v1/secure/alarms")
    fun sendAlarm(@Body body: RequestBody): Call<Alarm>

    @POST("api/v1/secure/alarms")
    suspend fun sendAlarmSuspending(@Body body: RequestBody): Response<Alarm>

    @POST("api/v1/secure/alarms/{id}/feed")
    fun sendNewFeedItemRx(@Path("id") alarmID: String, @Body body: RequestBody): Single<FeedItem?>

    /**
     * body() is null both for an empty reply and for a non-2xx response, so callers must check the
     * status before using it.
     */
    @POST("api/v1/secure/alarms/{id}/feed")
    suspend fun sendNewFeedItemSuspend(@Path("id") alarmID: String, @Body body: RequestBody): Response<FeedItem?>

    /**
     * Hits the same pin endpoint as sendPinSuspending, but this variant decodes the reply as User
     * rather than WebAppUser.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/secure/pin")
    fun sendPin(@Body requestData: PinRequest): Call<User>

    @Headers("Content-Type: application/json")
    @POST("api/v1/secure/pin")
    suspend fun sendPinSuspending(@Body requestData: PinRequest): Response<WebAppUser>

    @Headers("Content-Type: application/json")
    @POST("api/v1/register2")
    suspend fun registerSuspending(@Body requestData: RegisterRequest): Response<WebToken>

    /**
     * Without a customerId the collection path is decoded as AvailabilitiesResponse; the overload
     * taking a customerId is decoded as a single AvailabilityResponse.
     */
    @GET("api/v1/secure/availability")
    fun getAvailabilitySettings(): Single<AvailabilitiesResponse>

    @GET("api/v1/secure/availability")
    suspend fun getAvailabilitySettingsSuspending(): Response<AvailabilitiesResponse>

    @GET("api/v1/secure/availability/{customerId}")
    fun getAvailabilitySettings(@Path("customerId") customerId: String): Single<AvailabilityResponse>

    /**
     * Each of the three PUTs sends one part (status, periods or settings) under the customer's
     * path and decodes the reply as AvailabilityResponse.
     */
    @PUT("api/v1/secure/availability/{customerId}/status")
    fun updateAvailabilityStatus(
        @Path("customerId") customerId: String,
        @Body request: UpdateAvailabilityStatusRequest
    ): Single<AvailabilityResponse>

    @PUT("api/v1/secure/availability/{customerId}/periods")
    fun updateAvailabilityPeriods(
        @Path("customerId") customerId: String,
        @Body request: UpdateAvailabilityPeriodsRequest
    ): Single<AvailabilityResponse>

    @PUT("api/v1/secure/availability/{customerId}/settings")
    fun updateAvailabilitySettings(
        @Path("customerId") customerId: String,
        @Body request: AvailabilityAdvancedSettings
    ): Single<AvailabilityResponse>

}
