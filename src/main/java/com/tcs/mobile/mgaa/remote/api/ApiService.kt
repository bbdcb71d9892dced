package com.tcs.mobile.mgaa.remote.api

import com.tcs.mobile.mgaa.appointment.AppointmentBooking
import com.tcs.mobile.mgaa.appointment.AppointmentCancellation
import com.tcs.mobile.mgaa.appointment.FeedbackRequest
import com.tcs.mobile.mgaa.app.data.remote.dto.response.ApiResponse
import com.tcs.mobile.mgaa.data.response.NotificationResponse
import com.tcs.mobile.mgaa.data.response.UserInfoResponse
import com.tcs.mobile.history.HistoryRequest
import com.tcs.mobile.history.HistoryService
import com.tcs.mobile.history.NotificationObject
import com.tcs.mobile.mgaa.common.model.BaseResponse
import com.tcs.mobile.mgaa.common.model.response.AuthResponse
import com.tcs.mobile.mgaa.common.model.response.UpdateUserInfoResponse
import com.tcs.mobile.service.model.Appointment
import com.tcs.mobile.service.model.CarModel
import com.tcs.mobile.service.model.ServicePackage
import com.tcs.mobile.service.model.TimeSlotGroup
import com.tcs.mobile.service.model.WorkShop

import e.a.q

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

    @FormUrlEncoded
    @POST("api/login/userReg")
    fun login(@Field("userLogin") userLogin: String, @Field("password") password: String): q<AuthResponse>

    @GET("api/user/userInfo")
    fun getUserInfo(): q<UserInfoResponse>

    @FormUrlEncoded
    @POST("api/user/sentDeviceTokenVer2")
    fun registerFcmToken(@Field("fcm_token") fcmToken: String): q<BaseResponse>


    @FormUrlEncoded
    @POST("ns/api/customer-notification-registration")
    fun sendFCMTokenToNewSystem(
        @Field("token") fcmToken: String,
        @Field("customerId") userId: String,
        @Field("customerApp") customerApp: Boolean
    ): q<ApiResponse<Any>>


    @GET("api/vehicle/getListVerifier")
    fun getUserCars(): q<ApiResponse<List<CarModel>>>

    @FormUrlEncoded
    @POST("api/vehicle/deleteVerify/")
    fun deleteCarVerifier(@Field("car_plate_number") id: String): q<BaseResponse>

    @GET("api/notification")
    fun getNotifications(
        @Query("types") types: String = "",
        @Query("page") page: Int? = 1,
        @Query("isRead") isRead: Int? = 2
    ): q<NotificationResponse>

    @GET("api/notification/{notificationId}")
    fun getNotificationDetail(@Path("notificationId") notificationId: String): q<ApiResponse<NotificationObject>>

    @PATCH("api/notification/{notificationId}")
    fun updateNotificationAsRead(@Path("notificationId") notificationId: String): q<ApiResponse<Any>>

    @GET("api/user/requestHistory")
    fun getHistoryRequests(@Query("lang") lang: Int? = 1): q<ApiResponse<List<HistoryRequest>>>

    @GET("api/feedback/{regNo}")
    fun getHistoryService(@Path("regNo") regNo: String): q<ApiResponse<List<HistoryService>>>

    @POST("api/feedback")
    fun updateRateService(@Body body: FeedbackRequest): q<ApiResponse<Any>>

    @POST("api/appointment")
    fun createNewAppointment(@Body body: AppointmentBooking): q<ApiResponse<Any>>

    @GET("mobi/appointment/getWorkshopListByRegistrationNo/{regNo}")
    fun getWorkShopsByRegNo(@Path("regNo") regNo: String): q<ApiResponse<List<WorkShop>>>

    @GET("mobi/appointment/getAllWorkshopList")
    fun getAllWorkShops(): q<ApiResponse<List<WorkShop>>>

    @GET("mobi/appointment/getDate/{workshopId}")
    fun getWorkShopsDateById(@Path("workshopId") workshopId: String): q<ApiResponse<List<TimeSlotGroup>>>

    @GET("mobi/appointment/upcomming/{regNo}")
    fun getAppointmentUpComing(@Path("regNo") regNo: String): q<ApiResponse<List<Appointment>>>


    @Multipart
    @POST("api/user/changeInform")
    fun updateUserInfo(@PartMap requestBody: Map<String, @JvmSuppressWildcards RequestBody>, @Part image : MultipartBody.Part? = null): q<UpdateUserInfoResponse>


    @GET("mobi/appointment/getServicePackage/{regNo}/{workshopId}")
    fun getServicesPackages(@Path("regNo") regNo: String, @Path("workshopId") workshopId: String): q<ApiResponse<List<ServicePackage>>>

    @GET("mobi/appointment/past/{regNo}")
    fun getAppointmentPast(@Path("regNo") regNo: String): q<ApiResponse<List<Appointment>>>

    @GET("mobi/appointment/{appointmentId}")
    fun getAppointmentById(@Path("appointmentId") appoinmentID: String): q<ApiResponse<Appointment>>

    @POST("mobi/appointment")
    fun createAppointment(@Body body: AppointmentBooking): q<ApiResponse<Any>>

    @PUT("mobi/appointment")
    fun updateAppointment(@Body body: AppointmentBooking): q<ApiResponse<Any>>

    @PUT("mobi/appointment/cancelAppointment")
    fun cancelAppointment(@Body body: AppointmentCancellation): q<ApiResponse<Any>>
    /**
     * Cancel assistance request
     */
    @FormUrlEncoded
    @POST("api/vehicle/cancelCase/")
    fun cancelRequestAssistance(@Field(value = "caseRequestId") caseRequestId: String): q<BaseResponse>

    @FormUrlEncoded
    @POST("api/vehicle/cancelActivationLog/")
    fun cancelService(@Field(value = "activationLogId") activationLogId: String): q<BaseResponse>

    @FormUrlEncoded
    @POST("api/vehicle/cancelCaseConfirm/")
    fun cancelServiceConfirm(@Field(value = "activationLogId") activationLogId: String): q<BaseResponse>
}
