/*
 * Backs an appointment screen that loads the user's cars, workshops for a registration number,
 * reservation dates for a workshop and service packages, publishing each list through its own
 * LiveData, while loading state and stream errors go to isLoading and onError from BaseViewModel.
 * The screen stores its picks in the lateinit selection fields. getServicePackages reads
 * carModelSelected, so a car must be assigned before it is called. Create and update both send the
 * shared appointmentRequest, and cancel sends only an id and a reason. The position helpers turn
 * an existing appointment into list indexes, so the screen can preselect its values.
 */
package com.tcs.mobile.mgaa.view.appointment.create;

import android.annotation.SuppressLint;
import android.util.Log;

import com.tcs.mobile.mgaa.base.BaseViewModel;
import com.tcs.mobile.mgaa.common.util.scheduler.BaseSchedulerProvider;
import androidx.lifecycle.MutableLiveData;
import com.tcs.mobile.mgaa.common.view.loading;
import com.tcs.mobile.mgaa.common.view.withScheduler;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.service.model.CarModel;
import com.tcs.mobile.service.model.TimeSlot;
import com.tcs.mobile.service.model.TimeSlotGroup;
import com.tcs.mobile.service.model.ServicePackage;
import com.tcs.mobile.service.model.WorkShop;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.mgaa.appointment.AppointmentBooking;

import com.google.gson.Gson;

class AppointmentCreateViewModel(
    private val baseSchedulerProvider: BaseSchedulerProvider,
    private val commonRepository: AppRepository
) : BaseViewModel() {

    var userCarsResponse = MutableLiveData<List<CarModel>>()
    var workShopsResponse = MutableLiveData<List<WorkShop>>()
    var reservationDateResponse = MutableLiveData<List<TimeSlotGroup>>()
    var servicePackagesResponse = MutableLiveData<List<ServicePackage>>()

    // Appointment Request Object
    var appointmentRequest = AppointmentBooking()
    /**
     * Only ever set to true, and failures are reported through onFailedAppointmentResponse or
     * onCreateError, never as false here.
     */
    var createAppointmentResponse = MutableLiveData<Boolean>()
    /**
     * Create, update and cancel all write failure messages here, so the value alone does not tell
     * an observer which call failed.
     */
    var onFailedAppointmentResponse = MutableLiveData<String>()
    /**
     * Set together with onError only when the create stream itself errors, not when the server
     * answers with a failure.
     */
    var onCreateError = MutableLiveData<Boolean>()

    // Update Request Object
    var updateAppointmentResponse = MutableLiveData<Boolean>()
    var onUpdateError = MutableLiveData<Boolean>()

    // Cancel Request Objects
    var cancelAppointmentResponse = MutableLiveData<Boolean>()
    fun getUserCars() {
        // Each call adds a new subscription to the disposable set and never cancels an earlier
        // one, so calling twice can deliver two results, and the later one overwrites the earlier
        // value.
        addToDisposable(commonRepository.getUserCars()
            .withScheduler(baseSchedulerProvider)
            .loading(isLoading)
            .subscribe(
                { userCarsResponse.value = it },
                { onError.value = it }
            )
        )
    }

    /**
     * Reading either field before the screen assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var carModelSelected: CarModel
    lateinit var workshopSelected: WorkShop

    // Getting Work shop by regNo
    fun getWorkShopByRegNo(regNo: String) {
        addToDisposable(commonRepository.getWorkShopsByRegNo(regNo)
            .withScheduler(baseSchedulerProvider)
            .loading(isLoading)
            .subscribe(
                { workShopsResponse.value = it },
                { onError.value = it }
            )
        )
    }


    // Getting Work shop Reservation date
    fun getReservationDateByWorkShopId(workShopId: String) {
        addToDisposable(commonRepository.getReservationDate(workShopId)
            .withScheduler(baseSchedulerProvider)
            .loading(isLoading)
            .subscribe(
                { reservationDateResponse.value = it },
                { onError.value = it }
            )
        )
    }

    lateinit var resvDataSelected: TimeSlotGroup
    lateinit var timeSelected: TimeSlot

    // Getting Work shop services packages
    fun getServicePackages(workShopId: String) {
        // With a null carRegNo the method returns before any request, so isLoading, onError and
        // servicePackagesResponse all stay unchanged.
        val regNo = carModelSelected.carRegNo ?: return
        addToDisposable(commonRepository.getServicesPackages(regNo, workShopId)
            .withScheduler(baseSchedulerProvider)
            .loading(isLoading)
            .subscribe(
                { servicePackagesResponse.value = it },
                { onError.value = it }
            )
        )
    }

    lateinit var servicePackageSelected: ServicePackage

    @SuppressLint("LogNotTimber")
    fun createAppointment() {
        addToDisposable(
            commonRepository.createAppointment(appointmentRequest)
                .withScheduler(baseSchedulerProvider)
                .loading(isLoading)
                .subscribe(
                    {
                        // Responses with a null or empty lowerKeyMessage are dropped before
                        // isSuccess() is checked, so a success without a message never sets
                        // createAppointmentResponse and the screen gets no signal.
                        if (it.lowerKeyMessage.isNullOrEmpty()) return@subscribe

                        if (it.isSuccess()) {
                            createAppointmentResponse.value = true
                            return@subscribe
                        }

                        // Reached only for a non-success response, so the message shown is the
                        // non-empty lowerKeyMessage.
                        onFailedAppointmentResponse.value = it.lowerKeyMessage
                    },
                    {
                        onError.value = it
                        onCreateError.value = true
                    }
                )
        )
    }

    @SuppressLint("LogNotTimber")
    fun updateAppointment() {
        // The whole request is serialized with Gson and logged at error level before it is sent.
        Log.e("Data request::: ", Gson().toJson(appointmentRequest))
        addToDisposable(
            commonRepository.updateAppointment(appointmentRequest)
                .withScheduler(baseSchedulerProvider)
                .loading(isLoading)
                .subscribe(
                    {
                        // Update checks message rather than lowerKeyMessage, so a response with a
                        // null or empty message is dropped and no LiveData is set.
                        if (it.message.isNullOrEmpty()) return@subscribe

                        if (it.isSuccess()) {
                            updateAppointmentResponse.value = true
                            return@subscribe
                        }

                        onFailedAppointmentResponse.value = it.message
                        Log.e("ERROR======", it.message.toString())
                    },
                    {
                        onError.value = it
                        onUpdateError.value = true
                    }
                )
        )
    }

    @SuppressLint("LogNotTimber")
    fun cancelAppointment(appointmentId: String, cancelReason: String) {
        Log.i("Cancel ID :::", " - :: $appointmentId")
        addToDisposable(
            commonRepository.cancelAppointmentById(appointmentId, cancelReason)
                .withScheduler(baseSchedulerProvider)
                .loading(isLoading)
                .subscribe(
                    {
                        // Same rule as update: a null or empty message ends handling, even when
                        // the response reports success.
                        if (it.message.isNullOrEmpty()) return@subscribe

                        if (it.isSuccess()) {
                            cancelAppointmentResponse.value = true
                            return@subscribe
                        }

                        onFailedAppointmentResponse.value = it.message
                        Log.e("ERROR======", it.message.toString())
                    },
                    {
                        // Cancel has no dedicated error flag, so a stream error only reaches
                        // onError.
                        onError.value = it
                    }
                )
        )
    }

    // The last matching index wins; 0 when nothing matches
    fun getCarSelectedPosition(appointment: Appointment?, carModels: List<CarModel>): Int {
        appointment ?: return 0

        // The loop scans the whole list and keeps reassigning position, so with registrations [A,
        // B, A] and an appointment for A the result is 2. A miss also returns 0, which looks the
        // same as a match at index 0.
        var position = 0
        carModels.forEachIndexed { index, carModel ->
            if (carModel.carRegNo == appointment.vehicleRegistrationNo) position = index
        }

        return position
    }

    /**
     * Uses the same last-match rule and 0 fallback, comparing each workshop id to the
     * appointment's workshopId.
     */
    fun getWorkShopSelectedPosition(appointment: Appointment?, workshops: List<WorkShop>): Int {
        appointment ?: return 0

        var position = 0
        workshops.forEachIndexed { index, workShop ->
            if (workShop.id == appointment.workshopId) position = index
        }

        return position
    }

    fun getDateSelectedPosition(
        appointment: Appointment?,
        dates: List<TimeSlotGroup>
    ): Int {
        appointment ?: return 0

        // Matches dateSlot to appointmentDate with ==, so both values must be equal in their own
        // type, and when no date is equal the first date is preselected.
        var position = 0
        dates.forEachIndexed { index, date ->
            if (date.dateSlot == appointment.appointmentDate) position = index
        }

        return position
    }

    /**
     * Matches timeSlot against the appointment's timeSlot; no appointment or no match yields 0.
     */
    fun getTimeSelectedPosition(
        appointment: Appointment?,
        timeSlots: List<TimeSlot>
    ): Int {
        appointment ?: return 0

        var position = 0
        timeSlots.forEachIndexed { i, ts ->
            if (ts.timeSlot == appointment.timeSlot) position = i
        }

        return position
    }

    fun getServiceSelectedPosition(
        appointment: Appointment?,
        servicePackages: List<ServicePackage>
    ): Int {
        // Uses the same last-match rule, comparing servicePackageId, and a null appointment or an
        // empty list gives 0.
        appointment ?: return 0
        var position = 0
        servicePackages.forEachIndexed { i, sp ->
            if (sp.servicePackageId == appointment.servicePackageId) position = i
        }
        return position
    }

}
