/*
 * Shows service history for one of the user's cars, chosen from a spinner of registration numbers.
 * The car list is requested in initialize and again on every onStart. When a non-empty list
 * arrives, userCars is refilled with the cars that have a registration number, and the spinner is
 * rebuilt from it. Picking an entry stores that car's number in regNo and asks
 * ServiceHistoryViewModel for its history, whose result rebuilds the RecyclerView adapter and the
 * empty-state view. userCars and the spinner must hold the same cars in the same order, because
 * selection positions index userCars.
 */
package com.tcs.mobile.mgaa.view.history2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.base.BaseFragment;
import com.tcs.mobile.mgaa.adapter2.ItemClickListener;
import com.tcs.mobile.mgaa.common.view.ViewExtensionsKt;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.service.model.CarModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceHistoryFragment extends BaseFragment<ServiceHistoryViewModel> implements AdapterView.OnItemSelectedListener, ItemClickListener<HistoryService> {
    public static final Factory Companion = new Factory(null);

    /**
     * Throws Kotlin's uninitialized-property exception until a spinner selection has set regNo;
     * the return after it is never reached.
     */
    public final String getRegNo() {
        String regNo = this.regNo;
        if (regNo != null)
            return regNo;
        Intrinsics.throwUninitializedPropertyAccessException("regNo");
        return null;
    }

    public final void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String regNo;
    private List<CarModel> userCars = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        requireActivity().setTitle(getString(R.string.title_history_service));
        centerTitle();
    }

    @Override
    protected void initialize() {
        getViewModel().getUserCars();
    }

    @Override
    protected void onSubscribeObserver() {

        getViewModel().getUserCarsResponse().observe(getViewLifecycleOwner(), it -> {
            // A null or empty car list is ignored, leaving the spinner and userCars as they were.
            if (it != null && !it.isEmpty()) {
                // The list is refilled in place with the cars that have a registration number,
                // the ones the spinner lists; onItemSelected reads positions from this same list.
                getUserCars().clear();
                for (CarModel car : it) if (car.getCarRegNo() != null) getUserCars().add(car);
                initSpinner(getUserCars());
            }
        });
        getViewModel().getOnHistoryServiceResponse().observe(getViewLifecycleOwner(), it -> {
            View view = getView();
            // The adapter is rebuilt even for an empty or null list; only the empty-state view
            // depends on that test.
            ViewExtensionsKt.gone((view == null ? null : view.findViewById(R.id.service_history_empty)), it == null || it.isEmpty());
            initServiceHistory(it);
        });
        getViewModel().getOnError().observe(getViewLifecycleOwner(), e -> {
            handleApiError(e);
        });
    }

    /**
     * Builds a new ServiceHistoryAdapter for each response, with this fragment as its click
     * listener, and puts it with a vertical LinearLayoutManager on rvServiceHistory.
     */
    private final void initServiceHistory(List<HistoryService> list) {

        ServiceHistoryAdapter adapter = new ServiceHistoryAdapter();
        adapter.registerItemClickListener(this);

        historyServiceAdapter = adapter;
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(R.id.rvServiceHistory))).setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView = (RecyclerView) (view == null ? null : view.findViewById(R.id.rvServiceHistory));

        recyclerView.setAdapter(historyServiceAdapter);

        historyServiceAdapter.reloadData(list);

    }

    @Override
    public void onItemViewClick(HistoryService item, int position) {
        // Items in this list have no click action.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title each time the fragment resumes, so it shows this screen's title
        // again after returning from another screen.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.title_history_service));
        }
    }

    @Override
    public void onStart() {
        // Requests the car list on every start, so returning to this screen reloads it and
        // rebuilds the spinner. The view model is asked before the base onStart runs.
        getViewModel().getUserCars();
        super.onStart();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes userCars, which holds the same cars as the spinner: those that
        // have a registration number.
        setRegNo(String.valueOf(this.userCars.get(position).getCarRegNo()));
        // A spinner also reports the selection it starts with, so once cars load, the first car's
        // history is normally requested without any user action.
        getViewModel().getHistoryService(getRegNo());
    }

    private final void initSpinner(List<CarModel> list) {
        // Collects the registration numbers in list order. Because userCars is already filtered,
        // each spinner position matches the same index in userCars.
        List carList = new ArrayList();

        if (list != null) {
            Iterator<CarModel> iterator = list.iterator();

            while (iterator.hasNext()) {
                CarModel car = iterator.next();

                String carRegNo = car.getCarRegNo();
                // Cars without a registration number are left out of the spinner
                if (carRegNo == null) {
                    continue;
                }
                carList.add(carRegNo);
            }
        }

        View view = getView();
        ((AppCompatSpinner) (view == null ? null : view.findViewById(R.id.spinnerCarList))).setOnItemSelectedListener(this);

        ArrayAdapter carSpinnerAdapter = new ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, carList);
        carSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        AppCompatSpinner carSpinner = (AppCompatSpinner) (view != null ? view.findViewById(R.id.spinnerCarList) : null);

        carSpinner.setAdapter(carSpinnerAdapter);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating the toolbar menu, so only its
        // entries show.
        menu.clear();
        inflater.inflate(R.menu.menu_toolbar, menu);
    }

    private ServiceHistoryAdapter historyServiceAdapter;


    private final int layoutID;

    public ServiceHistoryFragment() {
        super(Reflection.getOrCreateKotlinClass(ServiceHistoryViewModel.class));
        this.layoutID = R.layout.fragment_service_history;
    }

    @Override
    protected int getLayoutID() {
        return this.layoutID;
    }

    public final List<CarModel> getUserCars() {
        return this.userCars;
    }

    public final void setUserCars(List<CarModel> list) {
        // Null is rejected with a NullPointerException from Kotlin's check. The new list becomes
        // the one that onItemSelected indexes.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.userCars = list;
    }

    /**
     * Exposed as Companion. newInstance returns a fragment with no arguments, because the
     * constructor only sets the layout.
     */
    public static final class Factory {
        public final ServiceHistoryFragment newInstance() {
            return new ServiceHistoryFragment();
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
