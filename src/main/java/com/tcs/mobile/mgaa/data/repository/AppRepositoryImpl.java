/*
 * Implements the repository by forwarding each remote call to ApiService, with language flags
 * going straight to PreferenceStore. Most reads map the response envelope down to its payload with
 * getNewData or getData. Writes such as booking, cancelling, rating and token registration return
 * the api's Single unchanged, so callers see the server's ApiResponse. The two constructor
 * collaborators are the only state, and nothing fetched is cached here. getHistoryRequests is the
 * one remote call that depends on stored state: it reads the current language before building its
 * request.
 */
package com.tcs.mobile.mgaa.data.repository;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.gson.Gson;
import com.tcs.mobile.mgaa.common.util.enums.Language;
import com.tcs.mobile.mgaa.common.view.CoreExtensionsKt;
import com.tcs.mobile.history.HistoryRequest;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.history.NotificationObject;
import com.tcs.mobile.mgaa.remote.api.ApiService;
import com.tcs.mobile.mgaa.appointment.AppointmentBooking;
import com.tcs.mobile.mgaa.appointment.AppointmentCancellation;
import com.tcs.mobile.mgaa.appointment.FeedbackRequest;
import com.tcs.mobile.mgaa.data.response.ApiResponse;
import com.tcs.mobile.mgaa.data.response.NotificationResponse;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.service.model.CarModel;
import com.tcs.mobile.service.model.ServicePackage;
import com.tcs.mobile.service.model.TimeSlotGroup;
import com.tcs.mobile.service.model.WorkShop;
import com.tcs.mobile.mgaa.services.preferences.PreferenceStore;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AppRepositoryImpl implements AppRepository {
    private final ApiService api;
    /**
     * Backs the first-time flag and the current language under the keys IS_FIST_TIME_OPEN and
     * CURRENT_APP_LANG.
     */
    private final PreferenceStore sharedPrefsApi;

    public AppRepositoryImpl(ApiService api, PreferenceStore sharedPrefsApi) {
        // Both collaborators are checked before assignment, so a null fails at construction rather
        // than at the first call.
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(sharedPrefsApi, "sharedPrefsApi");
        this.api = api;
        this.sharedPrefsApi = sharedPrefsApi;
    }

    @Override
    public boolean firstTimeSetLanguage() {
        // Shares the IS_FIST_TIME_OPEN key with setFirstTimeSetLanguage, so the two must change
        // together if the key is renamed.
        return this.sharedPrefsApi.get("IS_FIST_TIME_OPEN", boolean.class);
    }

    @Override
    public void setFirstTimeSetLanguage(boolean isFirstTime) {
        this.sharedPrefsApi.put("IS_FIST_TIME_OPEN", isFirstTime);
    }

    @Override
    public void setCurrentAppLanguage(String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        this.sharedPrefsApi.put("CURRENT_APP_LANG", lang);
    }

    @Override
    public String getCurrentAppLanguage() {
        // Returns the string last stored under CURRENT_APP_LANG; getHistoryRequests compares it
        // with Language.ENGLISH.getValue().
        return this.sharedPrefsApi.get("CURRENT_APP_LANG", String.class);
    }

    /**
     * Emits only what getNewData returns and drops the rest of the envelope. If getNewData yields
     * null, RxJava 2's map rejects it and the Single ends in an error instead of emitting.
     */
    @Override
    public Single<List<WorkShop>> getAllWorkShops() {
        Single map = this.api.getAllWorkShops().map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Gson fills the list unchecked, so a mismatched payload type only fails later, when an
            // element is read.
            return it.getNewData();
        });
        // This check guards only the chain object built here, not the data that arrives later on
        // subscription.
        Intrinsics.checkNotNullExpressionValue(map, "api.getAllWorkShops().map { it.newData }");
        return map;
    }

    /**
     * The id goes to the api as text here, unlike cancelAppointmentById, which parses it to an int
     * first.
     */
    @Override
    public Single<Appointment> getAppointmentById(String appointmentId) {
        Intrinsics.checkNotNullParameter(appointmentId, "appointmentId");
        Single map = this.api.getAppointmentById(appointmentId).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getAppointmentById(appointmentId).map { it.newData }");
        return map;
    }

    /**
     * Same shape as getAppointmentUpComing but against the api's past endpoint; both take the same
     * regNo string.
     */
    @Override
    public Single<List<Appointment>> getAppointmentPast(String regNo) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Single map = this.api.getAppointmentPast(regNo).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getAppointmentPast(regNo).map { it.newData }");
        return map;
    }

    @Override
    public Single<List<Appointment>> getAppointmentUpComing(String regNo) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Single map = this.api.getAppointmentUpComing(regNo).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getAppointmentUpComing(regNo).map { it.newData }");
        return map;
    }

    /**
     * The language code is computed when this method is called, not when the Single is subscribed,
     * so a Single built before setCurrentAppLanguage keeps the old code. A null or unset stored
     * language fails the equality check and yields 2. If the stored value equals
     * Language.ENGLISH.getValue(), the request carries 1.
     */
    @Override
    public Single<List<HistoryRequest>> getHistoryRequests() {
        // 1 for English, 2 for any other language
        int lang = CoreExtensionsKt.ternaryOperator(
                Intrinsics.areEqual(getCurrentAppLanguage(),
                        Language.ENGLISH.getValue()), 1, 2);

        Single map = this.api.getHistoryRequests(lang).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getHistoryRequests(lang = lang).map { it.data }");
        return map;
    }

    /**
     * Unwraps with getData rather than getNewData, and unlike getHistoryRequests it sends no
     * language code.
     */
    @Override
    public Single<List<HistoryService>> getHistoryService(String regNo) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Single map = this.api.getHistoryService(regNo).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getHistoryService(regNo).map { it.data }");
        return map;
    }

    /**
     * Both ids are required and are forwarded in the order regNo, workShopId.
     */
    @Override
    public Single<List<ServicePackage>> getServicesPackages(String regNo, String workShopId) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Intrinsics.checkNotNullParameter(workShopId, "workShopId");
        Single map = this.api.getServicesPackages(regNo, workShopId).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getServicesPackages(regNo, workShopId).map { it.newData }");
        return map;
    }

    /**
     * Backed by the api's getWorkShopsDateById; emits the TimeSlotGroup list that getNewData
     * returns for that workshop.
     */
    @Override
    public Single<List<TimeSlotGroup>> getReservationDate(String workShopId) {
        Intrinsics.checkNotNullParameter(workShopId, "workShopId");
        Single map = this.api.getWorkShopsDateById(workShopId).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getWorkShopsDateById(workShopId).map { it.newData }");
        return map;
    }

    @Override
    public Single<List<WorkShop>> getWorkShopsByRegNo(String regNo) {
        Intrinsics.checkNotNullParameter(regNo, "regNo");
        Single map = this.api.getWorkShopsByRegNo(regNo).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getNewData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getWorkShopsByRegNo(regNo).map { it.newData }");
        return map;
    }

    /**
     * Sends through api.createNewAppointment, the same call that createNewAppointment makes, so
     * both methods produce identical requests.
     */
    @Override
    public Single<ApiResponse<Object>> createAppointment(AppointmentBooking appointmentRequest) {
        Intrinsics.checkNotNullParameter(appointmentRequest, "appointmentRequest");
        return this.api.createNewAppointment(appointmentRequest);
    }

    /**
     * The map is an identity step, so the whole NotificationResponse reaches the caller. type,
     * page and isRead go to the api unchanged; isRead is an int rather than a boolean, so the api
     * decides which values it accepts.
     */
    @Override
    public Single<NotificationResponse> getNotifications(String type, int page, int isRead) {
        Intrinsics.checkNotNullParameter(type, "type");
        Single map = this.api.getNotifications(type, page, isRead).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it;
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getNotifications(type = type, page = page, isRead = isRead).map { it }");
        return map;
    }

    @Override
    public Single<ApiResponse<Object>> updateNotificationAsRead(String notificationId) {
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        return this.api.updateNotificationAsRead(notificationId);
    }

    @Override
    public Single<ApiResponse<Object>> createNewAppointment(AppointmentBooking appointmentRequest) {
        Intrinsics.checkNotNullParameter(appointmentRequest, "appointmentRequest");
        return this.api.createNewAppointment(appointmentRequest);
    }

    /**
     * getData unwraps the single NotificationObject from the detail response.
     */
    @Override
    public Single<NotificationObject> getNotificationDetail(String notificationId) {
        Intrinsics.checkNotNullParameter(notificationId, "notificationId");
        Single map =  this.api.getNotificationDetail(notificationId).map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getNotificationDetail(notificationId).map { it.data }");
        return map;
    }

    /**
     * Integer.parseInt runs when this method is called, before any Single exists. An appointmentId
     * such as "12a", or one above 2147483647, therefore throws NumberFormatException to the caller
     * instead of reaching onError. For "42" with reason "late", the request holds 42 and "late",
     * is logged as JSON, and is then handed to api.cancelAppointment.
     */
    @Override
    @SuppressLint("LogNotTimber")
    public Single<ApiResponse<Object>> cancelAppointmentById(String appointmentId, String cancelReason) {
        Intrinsics.checkNotNullParameter(appointmentId, "appointmentId");
        Intrinsics.checkNotNullParameter(cancelReason, "cancelReason");
        AppointmentCancellation cancelRequest = new AppointmentCancellation(Integer.parseInt(appointmentId), cancelReason);
        // Gson serializes the request only for this debug log; the api call receives the object
        // itself.
        Log.d("Cancel Request::: ", new Gson().toJson(cancelRequest));
        return this.api.cancelAppointment(cancelRequest);
    }

    @Override
    public Single<ApiResponse<Object>> updateAppointment(AppointmentBooking appointmentRequest) {
        Intrinsics.checkNotNullParameter(appointmentRequest, "appointmentRequest");
        return this.api.updateAppointment(appointmentRequest);
    }

    @Override
    public Single<ApiResponse<Object>> updateRateService(FeedbackRequest rateRequest) {
        Intrinsics.checkNotNullParameter(rateRequest, "rateRequest");
        return this.api.updateRateService(rateRequest);
    }

    /**
     * Returns the common-model ApiResponse, not the data.response one that the appointment writes
     * use.
     */
    @Override
    public Single<com.tcs.mobile.mgaa.common.model.ApiResponse> registerFcmToken(String fcmToken) {
        Intrinsics.checkNotNullParameter(fcmToken, "fcmToken");
        return this.api.registerFcmToken(fcmToken);
    }

    @Override
    public Single<com.tcs.mobile.mgaa.common.model.ApiResponse> deleteCarVerifier(String carPlateNumber) {
        Intrinsics.checkNotNullParameter(carPlateNumber, "carPlateNumber");
        return this.api.deleteCarVerifier(carPlateNumber);
    }

    /**
     * Unwraps the car list with getData, as the history reads do.
     */
    @Override
    public Single<List<CarModel>> getUserCars() {
        Single map = this.api.getUserCars().map(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return it.getData();
        });
        Intrinsics.checkNotNullExpressionValue(map, "api.getUserCars().map { it.data }");
        return map;
    }

    /**
     * This method and cancelService take the same activationLogId but call separate api methods,
     * and this class imposes no order between them.
     */
    @Override
    public Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelServiceConfirm(String activationLogId) {
        Intrinsics.checkNotNullParameter(activationLogId, "activationLogId");
        return api.cancelServiceConfirm(activationLogId);
    }

    @Override
    public Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelService(String activationLogId) {
        Intrinsics.checkNotNullParameter(activationLogId, "activationLogId");
        return api.cancelService(activationLogId);
    }

    @Override
    public Single<com.tcs.mobile.mgaa.common.model.ApiResponse> cancelRequestAssistance(String caseRequestId) {
        Intrinsics.checkNotNullParameter(caseRequestId, "caseRequestId");
        return api.cancelRequestAssistance(caseRequestId);
    }
}
