/*
 * Shows the upcoming and past appointments of one of the user's cars, chosen from a spinner of
 * registration numbers. initialize and onStart ask the view model for the cars. The observer
 * filters them into userCars and rebuilds the spinner. When a spinner item is picked,
 * onItemSelected rebuilds the tab adapter and ViewPager for that car. userCars is the shared state
 * that links spinner positions to cars. The options menu adds an item that opens the appointment
 * form in new mode.
 */
package com.tcs.mobile.mgaa.view.carappointments

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseFragment
import com.tcs.mobile.mgaa.common.util.enums.FormMode
import com.tcs.mobile.service.model.CarModel
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentActivity
import com.tcs.mobile.mgaa.view.pastappointment.PastAppointmentFragment
import com.tcs.mobile.mgaa.view.upcomingappointment.UpcomingAppointmentFragment

/**
 * The fragment is also the spinner's selection listener; initSpinner sets it on the spinner.
 */
class CarAppointmentsFragment : BaseFragment<UserCarsViewModel>(UserCarsViewModel::class), AdapterView.OnItemSelectedListener {

    /**
     * Replaced with a new adapter each time a car is selected.
     */
    private var tabAdapter: AppointmentTabAdapter? = null

    companion object {
        fun newInstance(): CarAppointmentsFragment {

            return CarAppointmentsFragment()
        }
    }

    override val layoutID: Int = R.layout.fragment_appointments
    /**
     * Filled by the observer and read by onItemSelected; its order must stay the same as the
     * spinner's entries.
     */
    var userCars = mutableListOf<CarModel>()

    /**
     * The cars are requested here and again in onStart, so they can be fetched more than once.
     */
    override fun initialize() {
        setHasOptionsMenu(true)
        requireActivity().title = getString(R.string.my_appointments)
        centerTitle()
        viewModel.getUserCars()
    }

    override fun onSubscribeObserver() {
        // A null or empty result returns early, so the previous userCars and spinner stay as they
        // were.
        viewModel.userCarsResponse.observe(viewLifecycleOwner) { carModels ->
            if (carModels.isNullOrEmpty()) return@observe
            userCars.clear()
            // Only cars with a registration number, the ones the spinner lists, so that its
            // positions index userCars.
            userCars.addAll(carModels.filter { it.carRegNo != null })
            initSpinner(userCars)
        }

        viewModel.onError.observe(viewLifecycleOwner) { error ->
            handleApiError(error)
        }
    }

    /**
     * A car with no registration number leaves the current tabs unchanged.
     */
    private fun initTabLayout(car: CarModel) {

        val carRegNo = car.carRegNo
        if (carRegNo == null) return

        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
            this.tabGravity = TabLayout.GRAVITY_FILL
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            // The old adapter is detached before the new one is built, so the pager drops the
            // previous car's pages.
            this.adapter = null
        }

        tabAdapter = null

        // Rebuild the upcoming and past tabs for the selected car
        tabAdapter = AppointmentTabAdapter(childFragmentManager).apply {
            // Tab order is fixed: position 0 is upcoming and position 1 is past. Both get this
            // car's registration number.
            addFragment(UpcomingAppointmentFragment.Companion.newInstance(carRegNo), getString(R.string.txt_tab_appointment_upcoming))
            addFragment(PastAppointmentFragment.Companion.newInstance(carRegNo), getString(R.string.txt_tab_appointment_past))
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).apply {
            this.adapter = tabAdapter
        }
        tabAdapter?.notifyDataSetChanged()

        // The listeners of the previous car's tabs are removed before this car's are added.
        requireView().findViewById<ViewPager>(R.id.viewPager).clearOnPageChangeListeners()
        requireView().findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        // Swiping pages moves the tab indicator, and the tab listener below moves the pager when a
        // tab is tapped. Together they keep the tabs and pages in step.
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                requireView().findViewById<TabLayout>(R.id.tabLayout)
            )
        )
        // Fills the tab strip from the adapter now set on the pager.
        requireView().findViewById<TabLayout>(R.id.tabLayout).apply { this.setupWithViewPager(requireView().findViewById(R.id.viewPager)) }

        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tapping the second tab, for example, sets currentItem to 1 and shows past
                // appointments.
                requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_new, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_new -> {
                // Returning true marks the add item as handled; other items go to super.
                startActivity(AppointmentActivity.getInstance(requireContext(), viewMode = FormMode.NEW))
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner positions match userCars, which holds only cars with a registration number.
        initTabLayout(userCars[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Only non-null registration numbers become entries. Because userCars is already filtered,
     * entry i is userCars[i]. Example: cars A, (no reg), B give userCars [A, B] and entries "A",
     * "B", so picking entry 1 selects B.
     */
    private fun initSpinner(cars: List<CarModel>?) {

        val carList = arrayListOf<String>()
        cars?.forEach { car ->
            car.carRegNo?.let {
                carList.add(it)
            }
        }

        // The listener is set before the adapter, so selection events from the new adapter reach
        // onItemSelected.
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCarList).onItemSelectedListener = this

        val spinnerAdapter: ArrayAdapter<*> = ArrayAdapter<Any?>(
            requireContext(),
            android.R.layout.simple_spinner_item, carList as List<Any?>
        )

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerCarList).adapter = spinnerAdapter

    }

    override fun onStart() {
        // Reloads the cars on every start, for example after returning from AppointmentActivity.
        // The observer then rebuilds the spinner.
        viewModel.getUserCars()
        super.onStart()
    }

}
