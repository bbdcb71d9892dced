/*
 * Shows the upcoming appointments for a regNo in a list and opens a tapped one for editing.
 * newInstance stores regNo in the arguments, and initialize reads it and asks the view model for
 * the upcoming list. onSubscribeObserver ties the list, detail and error streams to the view. Each
 * list emission rebuilds the adapter, and a row click reloads that appointment by id. The detail
 * that arrives launches AppointmentActivity in EDIT mode, and errors go to handleApiError from the
 * base class.
 */
package com.tcs.mobile.mgaa.view.upcomingappointment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.base.BaseFragment;
import com.tcs.mobile.mgaa.adapter2.ItemClickListener;
import com.tcs.mobile.mgaa.common.util.enums.FormMode;
import com.tcs.mobile.mgaa.common.view.ViewExtensionsKt;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentActivity;
import com.tcs.mobile.mgaa.view.carappointments.AppointmentAdapter;

import kotlin.jvm.internal.Reflection;

import java.util.List;

public final class UpcomingAppointmentFragment extends BaseFragment<UpcomingAppointmentViewModel> implements ItemClickListener<Appointment> {
    public static final String EXTRA_REG_NO = "EXTRA_REG_NO";
    /**
     * Factory can't be built from outside because its constructor is private, so callers use this
     * instance to create fragments.
     */
    public static final UpcomingAppointmentFragment.Factory Companion = new UpcomingAppointmentFragment.Factory();
    private final int layoutID = R.layout.fragment_appointment_upcoming;
    public String regNo;
    private AppointmentAdapter appointmentAdapter;

    /**
     * A fresh adapter is made on each emission, with this fragment as its click listener, and it
     * replaces any adapter already on the RecyclerView. reloadData then fills it with the given
     * list.
     */
    private final void initAppointments(List<Appointment> listAppointmentUpComing) {
        AppointmentAdapter adapter = new AppointmentAdapter();
        adapter.registerItemClickListener(this);
        this.appointmentAdapter = adapter;
        View view = this.getView();
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.rvAppointmentUpComing));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        recyclerView.setAdapter(this.appointmentAdapter);
        this.appointmentAdapter.reloadData(listAppointmentUpComing);
    }

    public void _$_clearFindViewByIdCache() {
        // No cached views are kept by this fragment.
    }

    @Override
    protected int getLayoutID() {
        return this.layoutID;
    }

    public final String getRegNo() {
        return this.regNo;
    }

    @Override
    protected void initialize() {
        // If the fragment was created without arguments, or without the key, regNo stays unset and
        // nothing is requested. The upcoming list is then never loaded for this fragment.
        Bundle arguments = this.getArguments();
        String regNoArgument;
        if (arguments == null) {
            regNoArgument = null;
        } else {
            regNoArgument = arguments.getString("EXTRA_REG_NO");
        }

        if (regNoArgument == null) {
            return;
        }

        this.setRegNo(regNoArgument);
        // The request result does not come back here. It reaches the observer registered in
        // onSubscribeObserver through getListAppointmentUpComing.
        this.getViewModel().getAppointmentUpComing(this.getRegNo());
    }

    @Override
    public void onItemViewClick(Appointment appointment, int position) {
        // The row's own Appointment object is not opened directly. Its id is turned into a string
        // and the record is fetched again before the activity starts.
        this.getViewModel().getAppointmentDetail(String.valueOf(appointment.getId()));
    }

    @Override
    protected void onSubscribeObserver() {
        UpcomingAppointmentViewModel viewModel = this.getViewModel();
        // Tied to the view lifecycle, so the observer is removed with the view. When the view is
        // recreated, the new observer receives the newest list straight away.
        viewModel.getListAppointmentUpComing().observe(getViewLifecycleOwner(), list -> {
            View view = UpcomingAppointmentFragment.this.getView();
            View emptyView;
            if (view == null) {
                emptyView = null;
            } else {
                emptyView = view.findViewById(R.id.view_empty);
            }

            // True is passed when the list is null or has no items, and false otherwise.
            ViewExtensionsKt.gone(emptyView, list == null || list.isEmpty());
            UpcomingAppointmentFragment.this.initAppointments(list);
        });
        // Opens the delivered appointment in FormMode.EDIT, so an upcoming appointment can be
        // changed, unlike the VIEW mode used for past ones.
        viewModel.getAppointmentDetailResponse().observe(getViewLifecycleOwner(), appointment ->
                UpcomingAppointmentFragment.this.startActivity(AppointmentActivity.Companion.getInstance(
                        UpcomingAppointmentFragment.this.requireContext(), appointment, FormMode.EDIT)));
        viewModel.getOnError().observe(getViewLifecycleOwner(), error -> UpcomingAppointmentFragment.this.handleApiError(error));
    }

    public final void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public UpcomingAppointmentFragment() {
        // Passes the view model type to the base class as a Kotlin class object obtained through
        // Reflection.getOrCreateKotlinClass.
        super(Reflection.getOrCreateKotlinClass(UpcomingAppointmentViewModel.class));
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The regNo goes under the key that initialize looks up. A null value leads initialize to
         * return early without a request.
         */
        public final UpcomingAppointmentFragment newInstance(String regNo) {
            UpcomingAppointmentFragment upcomingAppointmentFragment = new UpcomingAppointmentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_REG_NO", regNo);
            upcomingAppointmentFragment.setArguments(bundle);
            return upcomingAppointmentFragment;
        }
    }
}
