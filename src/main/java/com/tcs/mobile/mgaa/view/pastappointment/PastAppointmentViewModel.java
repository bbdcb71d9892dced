/*
 * Loads the past appointments for a regNo, and single appointments by id, from AppRepository. It
 * publishes the results through LiveData that the fragment observes. Both loads wrap the
 * repository stream with withScheduler and loading, tied to the base class's isLoading flag.
 * Failures go to the shared getOnError stream, and each subscription is handed to addToDisposable.
 */
package com.tcs.mobile.mgaa.view.pastappointment;

import android.annotation.SuppressLint;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import com.tcs.mobile.mgaa.common.view.RxExtensionsKt;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.service.model.Appointment;

import io.reactivex.disposables.Disposable;

import java.util.List;

public final class PastAppointmentViewModel extends BaseViewModel {
    private final BaseSchedulerProvider baseSchedulerProvider;
    private final AppRepository commonRepository;
    private final MutableLiveData<List<Appointment>> listAppointmentPast;
    private final MutableLiveData<Appointment> appointmentDetailResponse;

    /**
     * Every call starts its own request. Two quick calls give two detail emissions, set in the
     * order the requests finish.
     */
    public final void getAppointmentDetail(String appointmentId) {
        Disposable disposable = RxExtensionsKt.loading(
                RxExtensionsKt.withScheduler(this.commonRepository.getAppointmentById(appointmentId), this.baseSchedulerProvider),
                this.isLoading())
                .subscribe(appointment -> this.getAppointmentDetailResponse().setValue(appointment),
                        error -> this.getOnError().setValue(error));
        this.addToDisposable(disposable);
    }

    public final MutableLiveData<Appointment> getAppointmentDetailResponse() {
        return this.appointmentDetailResponse;
    }

    @SuppressLint({"LogNotTimber"})
    public final void getAppointmentPast(String regNo) {
        // setValue is only allowed on the main thread, so both callbacks rely on the stream
        // delivering there. A failure leaves the previous list untouched and only sets the error.
        Disposable disposable = RxExtensionsKt.loading(
                RxExtensionsKt.withScheduler(this.commonRepository.getAppointmentPast(regNo), this.baseSchedulerProvider),
                this.isLoading())
                .subscribe(list -> this.getListAppointmentPast().setValue(list),
                        error -> this.getOnError().setValue(error));
        this.addToDisposable(disposable);
    }

    public final MutableLiveData<List<Appointment>> getListAppointmentPast() {
        return this.listAppointmentPast;
    }

    public PastAppointmentViewModel(BaseSchedulerProvider baseSchedulerProvider, AppRepository commonRepository) {
        super();
        this.baseSchedulerProvider = baseSchedulerProvider;
        this.commonRepository = commonRepository;
        // Both LiveData start with no value, so observers get nothing until the first load
        // succeeds.
        this.listAppointmentPast = new MutableLiveData<>();
        this.appointmentDetailResponse = new MutableLiveData<>();
    }
}
