/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation and resolves
 * each relative path against its configured base URL. Each method returns an RxJava Single, so a
 * request is sent only when the Single is subscribed to, and it emits one parsed response or an
 * error. Requests use form-encoded fields, multipart parts, converter-serialized bodies, path
 * segments or query parameters. Responses come in two envelope types: the generic ApiResponse with
 * a data payload, and the common ApiResponse imported as BaseResponse.
 */
package com.tcs.mobile.mgaa.remote.api

import com.tcs.mobile.mgaa.appointment.AppointmentBooking
import com.tcs.mobile.mgaa.appointment.AppointmentCancellation
import com.tcs.mobile.mgaa.appointment.FeedbackRequest
import com.tcs.mobile.mgaa.data.response.ApiResponse
import com.tcs.mobile.mgaa.data.response.NotificationResponse
import com.tcs.mobile.mgaa.data.response.UserInfoResponse
import com.tcs.mobile.history.HistoryRequest
import com.tcs.mobile.history.HistoryService
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.mgaa.common.model.ApiResponse as BaseResponse
import com.tcs.mobile.mgaa.common.model.response.AuthResponse
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse
import com.tcs.mobile.service.model.Appointment
import com.tcs.mobile.service.model.CarModel
import com.tcs.mobile.service.model.ServicePackage
import com.tcs.mobile.service.model.TimeSlotGroup
import com.tcs.mobile.service.model.WorkShop

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ApiService {

    /**
     * Sends the credentials as the form fields userLogin and password.
     */
    @FormUrlEncoded
    @POST("api/login/userReg")
    fun login(@Field("userLogin") userLogin: String, @Field("password") password: String): Single<AuthResponse>

    @GET("api/user/userInfo")
    fun getUserInfo(): Single<UserInfoResponse>

    /**
     * Sends the token to the api/user path; sendFCMTokenToNewSystem below sends it to the ns/api
     * path together with the customer id.
     */
    @FormUrlEncoded
    @POST("api/user/sentDeviceTokenVer2")
    fun registerFcmToken(@Field("fcm_token") fcmToken: String): Single<BaseResponse>


    /**
     * Retrofit turns the Boolean field into its string form, so the body carries customerApp=true
     * or customerApp=false.
     */
    @FormUrlEncoded
    @POST("ns/api/customer-notification-registration")
    fun sendFCMTokenToNewSystem(
        @Field("token") fcmToken: String,
        @Field("customerId") userId: String,
        @Field("customerApp") customerApp: Boolean
    ): Single<ApiResponse<Any>>


    @GET("api/vehicle/getListVerifier")
    fun getUserCars(): Single<ApiResponse<List<CarModel>>>

    /**
     * The trailing slash is kept in the request URL, and the plate number goes in the form body,
     * not the path.
     */
    @FormUrlEncoded
    @POST("api/vehicle/deleteVerify/")
    fun deleteCarVerifier(@Field("car_plate_number") id: String): Single<BaseResponse>

    /**
     * The Kotlin defaults send types= (empty), page=1 and isRead=2; passing null for page or
     * isRead drops that parameter, so getNotifications(page = null) sends only types and isRead.
     */
    @GET("api/notification")
    fun getNotifications(
        @Query("types") types: String = "",
        @Query("page") page: Int? = 1,
        @Query("isRead") isRead: Int? = 2
    ): Single<NotificationResponse>

    @GET("api/notification/{notificationId}")
    fun getNotificationDetail(@Path("notificationId") notificationId: String): Single<ApiResponse<NotificationObject>>

    /**
     * Same path as the detail GET; a PATCH with no body marks that notification as read.
     */
    @PATCH("api/notification/{notificationId}")
    fun updateNotificationAsRead(@Path("notificationId") notificationId: String): Single<ApiResponse<Any>>

    /**
     * lang defaults to 1, and passing null leaves the parameter out.
     */
    @GET("api/user/requestHistory")
    fun getHistoryRequests(@Query("lang") lang: Int? = 1): Single<ApiResponse<List<HistoryRequest>>>

    /**
     * GET on api/feedback/{regNo} lists past services, and the POST below sends a FeedbackRequest
     * body to the same base path.
     */
    @GET("api/feedback/{regNo}")
    fun getHistoryService(@Path("regNo") regNo: String): Single<ApiResponse<List<HistoryService>>>

    @POST("api/feedback")
    fun updateRateService(@Body body: FeedbackRequest): Single<ApiResponse<Any>>

    /**
     * The app has two create endpoints, this api path and the mobi path in createAppointment, and
     * both take an AppointmentBooking body.
     */
    @POST("api/appointment")
    fun createNewAppointment(@Body body: AppointmentBooking): Single<ApiResponse<Any>>

    @GET("mobi/appointment/getWorkshopListByRegistrationNo/{regNo}")
    fun getWorkShopsByRegNo(@Path("regNo") regNo: String): Single<ApiResponse<List<WorkShop>>>

    @GET("mobi/appointment/getAllWorkshopList")
    fun getAllWorkShops(): Single<ApiResponse<List<WorkShop>>>

    @GET("mobi/appointment/getDate/{workshopId}")
    fun getWorkShopsDateById(@Path("workshopId") workshopId: String): Single<ApiResponse<List<TimeSlotGroup>>>

    @GET("mobi/appointment/upcomming/{regNo}")
    fun getAppointmentUpComing(@Path("regNo") regNo: String): Single<ApiResponse<List<Appointment>>>


    /**
     * JvmSuppressWildcards makes Kotlin expose the map values as plain RequestBody, which Retrofit
     * needs to read the parameter type. Each map key becomes a part name, and a null image part is
     * left out.
     */
    @Multipart
    @POST("api/user/changeInform")
    fun updateUserInfo(@PartMap requestBody: Map<String, @JvmSuppressWildcards RequestBody>, @Part image : MultipartBody.Part? = null): Single<UpdateUserInfoResponse>


    /**
     * The registration number fills the first path segment and the workshop id fills the second.
     */
    @GET("mobi/appointment/getServicePackage/{regNo}/{workshopId}")
    fun getServicesPackages(@Path("regNo") regNo: String, @Path("workshopId") workshopId: String): Single<ApiResponse<List<ServicePackage>>>

    @GET("mobi/appointment/past/{regNo}")
    fun getAppointmentPast(@Path("regNo") regNo: String): Single<ApiResponse<List<Appointment>>>

    @GET("mobi/appointment/{appointmentId}")
    fun getAppointmentById(@Path("appointmentId") appointmentId: String): Single<ApiResponse<Appointment>>

    @POST("mobi/appointment")
    fun createAppointment(@Body body: AppointmentBooking): Single<ApiResponse<Any>>

    /**
     * Uses the same path and body type as createAppointment, but with PUT to change an existing
     * booking.
     */
    @PUT("mobi/appointment")
    fun updateAppointment(@Body body: AppointmentBooking): Single<ApiResponse<Any>>

    @PUT("mobi/appointment/cancelAppointment")
    fun cancelAppointment(@Body body: AppointmentCancellation): Single<ApiResponse<Any>>
    /**
     * Cancel assistance request
     */
    @FormUrlEncoded
    @POST("api/vehicle/cancelCase/")
    fun cancelRequestAssistance(@Field(value = "caseRequestId") caseRequestId: String): Single<BaseResponse>

    /**
     * cancelService and cancelServiceConfirm both send an activationLogId form field, to different
     * paths.
     */
    @FormUrlEncoded
    @POST("api/vehicle/cancelActivationLog/")
    fun cancelService(@Field(value = "activationLogId") activationLogId: String): Single<BaseResponse>

    @FormUrlEncoded
    @POST("api/vehicle/cancelCaseConfirm/")
    fun cancelServiceConfirm(@Field(value = "activationLogId") activationLogId: String): Single<BaseResponse>
}
