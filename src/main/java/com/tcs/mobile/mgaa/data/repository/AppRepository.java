package com.tcs.mobile.mgaa.data.repository;

import com.tcs.mobile.history.HistoryRequest;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.history.NotificationObject;
import com.tcs.mobile.mgaa.appointment.AppointmentBooking;
import com.tcs.mobile.mgaa.appointment.FeedbackRequest;
import com.tcs.mobile.mgaa.data.source.remote.dto.response.DataResponse;
import com.tcs.mobile.mgaa.data.response.NotificationResponse;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.service.model.CarModel;
import com.tcs.mobile.service.model.ServicePackage;
import com.tcs.mobile.service.model.TimeSlotGroup;
import com.tcs.mobile.service.model.WorkShop;

import e.a.q;

import java.util.List;

/**
 * Every remote call returns an Rx q stream, so nothing is sent until it is subscribed; the
 * language methods are synchronous preference reads.
 */
public interface AppRepository {

    boolean firstTimeSetLanguage();

    void setFirstTimeSetLanguage(boolean isFirstTime);

    void setCurrentAppLanguage(String language);

    String getCurrentAppLanguage();

    /**
     * Takes no language argument; the implementation picks the language from the stored app
     * language.
     */
    q<List<HistoryRequest>> getHistoryRequests();

    q<List<WorkShop>> getAllWorkShops();

    q<Appointment> getAppointmentById(String appointmentId);

    q<List<Appointment>> getAppointmentPast(String regNo);

    q<List<Appointment>> getAppointmentUpComing(String regNo);

    q<List<ServicePackage>> getServicesPackages(String regNo, String workShopId);

    q<List<HistoryService>> getHistoryService(String regNo);

    q<List<TimeSlotGroup>> getReservationDate(String workShopId);

    q<List<WorkShop>> getWorkShopsByRegNo(String regNo);

    /**
     * createAppointment and createNewAppointment both reach the same endpoint in the
     * implementation.
     */
    q<DataResponse<Object>> createAppointment(AppointmentBooking appointmentRequest);

    q<DataResponse<Object>> createNewAppointment(AppointmentBooking requestBody);

    /**
     * The page and isRead values go to the server unchanged; their meaning is set there.
     */
    q<NotificationResponse> getNotifications(String type, int page, int isRead);

    q<NotificationObject> getNotificationDetail(String notificationId);

    q<DataResponse<Object>> updateNotificationAsRead(String notificationId);

    q<DataResponse<Object>> cancelAppointmentById(String appointmentId, String cancelReason);

    q<DataResponse<Object>> updateAppointment(AppointmentBooking appointmentRequest);

    q<DataResponse<Object>> updateRateService(FeedbackRequest rateRequest);

    /**
     * The three cancel variants take different IDs: an activation log ID for a service, and a case
     * request ID for assistance.
     */
    q<com.tcs.mobile.mgaa.common.model.ApiResponse> registerFcmToken(String fcmToken);

    q<com.tcs.mobile.mgaa.common.model.ApiResponse> deleteCarVerifier(String carPlateNumber);

    q<List<CarModel>> getUserCars();

    q<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelServiceConfirm(String activationLogId);

    q<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelService(String activationLogId);

    q<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelRequestAssistance(String id);
}
