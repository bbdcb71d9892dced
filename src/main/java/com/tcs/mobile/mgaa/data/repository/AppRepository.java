/*
 * Declares the app's data access. Four synchronous calls read and write a first-time flag and the
 * current language. The remote calls fetch workshops, appointments, service packages, time slots,
 * history, notifications and cars, or book, update, cancel, rate and register. Reads emit model
 * objects or lists, while writes emit an ApiResponse envelope of one of two different classes,
 * depending on the call.
 */
package com.tcs.mobile.mgaa.data.repository;

import com.tcs.mobile.history.HistoryRequest;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.history.NotificationObject;
import com.tcs.mobile.mgaa.appointment.AppointmentBooking;
import com.tcs.mobile.mgaa.appointment.FeedbackRequest;
import com.tcs.mobile.mgaa.data.response.ApiResponse;
import com.tcs.mobile.mgaa.data.response.NotificationResponse;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.service.model.CarModel;
import com.tcs.mobile.service.model.ServicePackage;
import com.tcs.mobile.service.model.TimeSlotGroup;
import com.tcs.mobile.service.model.WorkShop;

import io.reactivex.Single;

import java.util.List;

/**
 * Every remote call returns an Rx Single stream, so nothing is sent until it is subscribed; the
 * language methods are synchronous preference reads.
 */
public interface AppRepository {

    boolean firstTimeSetLanguage();

    void setFirstTimeSetLanguage(boolean isFirstTime);

    void setCurrentAppLanguage(String language);

    String getCurrentAppLanguage();

    /**
     * Takes no language argument; AppRepositoryImpl derives one from getCurrentAppLanguage at call
     * time.
     */
    Single<List<HistoryRequest>> getHistoryRequests();

    Single<List<WorkShop>> getAllWorkShops();

    Single<Appointment> getAppointmentById(String appointmentId);

    Single<List<Appointment>> getAppointmentPast(String regNo);

    Single<List<Appointment>> getAppointmentUpComing(String regNo);

    Single<List<ServicePackage>> getServicesPackages(String regNo, String workShopId);

    Single<List<HistoryService>> getHistoryService(String regNo);

    Single<List<TimeSlotGroup>> getReservationDate(String workShopId);

    Single<List<WorkShop>> getWorkShopsByRegNo(String regNo);

    /**
     * In AppRepositoryImpl this and createNewAppointment forward the booking to the same api call.
     */
    Single<ApiResponse<Object>> createAppointment(AppointmentBooking appointmentRequest);

    Single<ApiResponse<Object>> createNewAppointment(AppointmentBooking requestBody);

    /**
     * Emits the whole NotificationResponse rather than an unwrapped list, unlike the other list
     * reads.
     */
    Single<NotificationResponse> getNotifications(String type, int page, int isRead);

    Single<NotificationObject> getNotificationDetail(String notificationId);

    Single<ApiResponse<Object>> updateNotificationAsRead(String notificationId);

    /**
     * appointmentId must be decimal integer text, because AppRepositoryImpl parses it to an int
     * before building the request.
     */
    Single<ApiResponse<Object>> cancelAppointmentById(String appointmentId, String cancelReason);

    Single<ApiResponse<Object>> updateAppointment(AppointmentBooking appointmentRequest);

    Single<ApiResponse<Object>> updateRateService(FeedbackRequest rateRequest);

    /**
     * From here on the result type is the common-model ApiResponse, a different class from the
     * data.response ApiResponse used by the appointment writes.
     */
    Single<com.tcs.mobile.mgaa.common.model.ApiResponse> registerFcmToken(String fcmToken);

    Single<com.tcs.mobile.mgaa.common.model.ApiResponse> deleteCarVerifier(String carPlateNumber);

    Single<List<CarModel>> getUserCars();

    Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelServiceConfirm(String activationLogId);

    Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelService(String activationLogId);

    Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelRequestAssistance(String caseRequestId);
}
