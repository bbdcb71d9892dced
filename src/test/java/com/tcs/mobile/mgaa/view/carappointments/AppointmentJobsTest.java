/*
 * Robolectric tests of the appointment screens and the workshop list, run against AppDriver's fake
 * server with a user signed in before each test. My appointments is opened from the nav drawer,
 * and it holds one upcoming and one past tab per car: child fragments keyed by EXTRA_REG_NO. Tests
 * wait for those tabs to fill, then open a row by building AppointmentActivity from the intent the
 * screen started. Many waits count answers to getUserCarsResponse, because the screen asks for
 * cars when it is created, when it starts and on each restart. Stored results are read back with
 * run.server.appointment.
 */
package com.tcs.mobile.mgaa.view.carappointments;

import static com.tcs.mobile.mgaa.jobs.AppDriver.alert;
import static com.tcs.mobile.mgaa.jobs.AppDriver.answered;
import static com.tcs.mobile.mgaa.jobs.AppDriver.choose;
import static com.tcs.mobile.mgaa.jobs.AppDriver.clickRow;
import static com.tcs.mobile.mgaa.jobs.AppDriver.find;
import static com.tcs.mobile.mgaa.jobs.AppDriver.next;
import static com.tcs.mobile.mgaa.jobs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.tcs.mobile.mgaa.jobs.AppDriver;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.common.util.enums.FormMode;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.appointment.create.AppointmentActivity;
import com.tcs.mobile.mgaa.view.pastappointment.PastAppointmentFragment;
import com.tcs.mobile.mgaa.view.upcomingappointment.UpcomingAppointmentFragment;
import com.tcs.mobile.mgaa.view.workshop.WorkshopFragment;
import com.tcs.mobile.mgaa.view.workshop.WorkshopListAdapter;
import com.tcs.mobile.service.model.Appointment;
import com.tcs.mobile.service.model.WorkShop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Issue 9: my appointments, the appointment form (new, edit, cancel, view) and the workshops. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {

    /**
     * Made and signed in before each test; some tests sign in again as another account.
     */
    private AppDriver run;

    @Before
    public void signIn() {
        run = new AppDriver();
        run.signedIn();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void myAppointmentsShowTheChosenCarsUpcomingAndPastTabs() {
        CarAppointmentsFragment screen = myAppointments();
        Spinner cars = screen.requireView().findViewById(R.id.spinnerCarList);
        // Waits for both cars; the first, WXY1234, is selected, and its tabs list 7001 upcoming
        // and 7002 past.
        waitFor("the user's two cars", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
        assertTab(screen, UpcomingAppointmentFragment.class, "WXY1234", "[7001]");
        assertTab(screen, PastAppointmentFragment.class, "WXY1234", "[7002]");

        // Picking the second car swaps the tabs over to VAB5678's appointments.
        cars.setSelection(1);
        assertTab(screen, UpcomingAppointmentFragment.class, "VAB5678", "[7003]");
        assertTab(screen, PastAppointmentFragment.class, "VAB5678", "[7004]");
    }

    @Test
    public void upcomingOpensInEditModeAndPastInViewMode() {
        CarAppointmentsFragment screen = myAppointments();
        // An upcoming row opens in edit mode with its km filled in and update shown; a past row
        // opens in view mode with update invisible.
        AppointmentActivity edit = openRow(screen, UpcomingAppointmentFragment.class, "WXY1234", 0, FormMode.EDIT);
        assertEquals("10000", ((EditText) edit.findViewById(R.id.edtKm)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnUpdate).getVisibility());

        AppointmentActivity view = openRow(screen, PastAppointmentFragment.class, "WXY1234", 0, FormMode.VIEW);
        assertEquals("2023-05-10", ((TextView) view.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvDate).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btnUpdate).getVisibility());
    }

    @Test
    public void bookingFromTheMenuEndsAmongTheUpcomingAppointments() {
        CarAppointmentsFragment screen = myAppointments();
        assertTab(screen, UpcomingAppointmentFragment.class, "WXY1234", "[7001]");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_new));
        Intent intent = next(screen.requireActivity());
        assertEquals(FormMode.NEW.getValue(), intent.getIntExtra(AppointmentActivity.EXTRA_VIEW_MODE, -1));
        // The form is built from the intent the menu started, which asks for new mode.
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        Spinner time = form.findViewById(R.id.spinnerTime);
        waitFor("the form's lists", () -> filled(form, R.id.spinnerCarList, R.id.spinnerWorkShop, R.id.spinnerDate,
                R.id.spinnerTime, R.id.spinnerServices));
        // A new form is pre-filled with the signed-in user's name and phone.
        assertEquals("Aisyah Rahman", text(form, R.id.edtDriverName));
        assertEquals("0123456789", text(form, R.id.edtPhoneNo));
        assertFalse("a new form offers update or cancel", form.findViewById(R.id.btnUpdate).isShown() || form.findViewById(R.id.btnInActive).isShown());

        choose(time, 1); // 2030-01-15 10:00 - 12:00 is full
        waitFor("the full slot's error", () -> form.findViewById(R.id.tvErrorTime).getVisibility() == View.VISIBLE);
        assertFalse(form.findViewById(R.id.btnSubmit).isEnabled());

        // Slot 0 passes the form's own check, but km is still missing; once km is given, the
        // server refuses because this car already has 7001 at that time.
        choose(time, 0); // 08:00 - 10:00, where this car already has 7001
        waitFor("submit on", () -> form.findViewById(R.id.btnSubmit).isEnabled());
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor("the km message", () -> form.getString(R.string.txt_km_required).equals(alert(form)));
        ((EditText) form.findViewById(R.id.edtKm)).setText("15000");
        confirm(form);
        waitFor("the server's refusal", () -> form.getString(R.string.TXT_DUPLICATED_APPOINTMENT_TIME).equals(alert(form)));

        // On the next date, slot 1 is free and the booking goes through.
        nextDate(form);
        choose(time, 1);
        confirm(form);
        waitFor("the form closes", form::isFinishing);

        // 3 answers: the 2 from opening the screen plus 1 from its restart.
        backTo(screen, 3);
        assertTab(screen, UpcomingAppointmentFragment.class, "WXY1234", null);
        waitFor("two upcoming", () -> rows(screen, UpcomingAppointmentFragment.class, "WXY1234").size() == 2);
        // The new booking is the second upcoming row; the stored record has the 2030-01-16 date,
        // slot 104, the km and status NEW.
        Appointment booked = rows(screen, UpcomingAppointmentFragment.class, "WXY1234").get(1);
        JsonObject stored = run.server.appointment(booked.getId());
        assertEquals("2030-01-16", stored.get("AppointmentDate").getAsString());
        assertEquals(104, stored.get("TimeSlotId").getAsInt());
        assertEquals("15000", stored.get("KmNumber").getAsString());
        assertEquals("NEW", stored.get("StatusCode").getAsString());
    }

    @Test
    public void formNamesTheMissingOrUnreadableFieldAndTheServersRefusalOfAFullSlot() {
        // A new form with no car given, so the checks below stop at the first bad field: km, then
        // driver name, then phone.
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class,
                AppointmentActivity.Companion.getInstance(RuntimeEnvironment.getApplication(), null, FormMode.NEW)).setup().get();
        waitFor("the form's lists", () -> filled(form, R.id.spinnerTime, R.id.spinnerServices));
        ((EditText) form.findViewById(R.id.edtKm)).setText("99999999999"); // eleven digits: past Int
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor("the km message", () -> form.getString(R.string.txt_km_required).equals(alert(form)));
        ((EditText) form.findViewById(R.id.edtKm)).setText("15000");
        ((EditText) form.findViewById(R.id.edtDriverName)).setText(" ");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor("the driver name message", () -> form.getString(R.string.txt_driver_name_required).equals(alert(form)));
        ((EditText) form.findViewById(R.id.edtDriverName)).setText("Aisyah");
        ((EditText) form.findViewById(R.id.edtPhoneNo)).setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor("the phone message", () -> form.getString(R.string.txt_driver_phone_no_required).equals(alert(form)));

        CarAppointmentsFragment screen = myAppointments();
        AppointmentActivity edit = openRow(screen, UpcomingAppointmentFragment.class, "WXY1234", 0, FormMode.EDIT);
        Spinner time = edit.findViewById(R.id.spinnerTime);
        // Waits until 7001's own slot, 08:00 - 10:00, is selected, so that picking slot 1 is a
        // real change.
        waitFor("the appointment's slot and packages", () -> filled(edit, R.id.spinnerTime, R.id.spinnerServices)
                && "08:00 - 10:00".equals(time.getSelectedItem()));
        choose(time, 1); // 10:00 - 12:00 is full
        edit.findViewById(R.id.btnUpdate).performClick();
        waitFor("the server's refusal", () -> edit.getString(R.string.TXT_APPOINTMENT_TIME_INACTIVE).equals(alert(edit)));
        // After the refusal the server still holds slot 101 for 7001.
        assertEquals(101, run.server.appointment(7001).get("TimeSlotId").getAsInt());
    }

    @Test
    public void changedThenCancelledAppointmentOpensInViewMode() {
        CarAppointmentsFragment screen = myAppointments();
        AppointmentActivity edit = openRow(screen, UpcomingAppointmentFragment.class, "WXY1234", 0, FormMode.EDIT);
        waitFor("the form's lists", () -> filled(edit, R.id.spinnerDate, R.id.spinnerTime, R.id.spinnerServices));
        nextDate(edit);
        choose(edit.findViewById(R.id.spinnerTime), 1);
        ((EditText) edit.findViewById(R.id.edtKm)).setText("12000");
        edit.findViewById(R.id.btnUpdate).performClick();
        waitFor("the form closes", edit::isFinishing);
        // The change is stored on 7001 itself: slot 104 and km 12000.
        assertEquals(104, run.server.appointment(7001).get("TimeSlotId").getAsInt());
        assertEquals("12000", run.server.appointment(7001).get("KmNumber").getAsString());

        backTo(screen, 3);
        AppointmentActivity again = openRow(screen, UpcomingAppointmentFragment.class, "WXY1234", 0, FormMode.EDIT);
        again.findViewById(R.id.btnInActive).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout reason = find(dialog.getWindow().getDecorView(), TextInputLayout.class);
        // With no reason typed, the positive button only sets the error on the reason field, and
        // the form stays open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(again.getString(R.string.txt_cancel_reason_required), String.valueOf(reason.getError()));
        reason.getEditText().setText("Travelling");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the form closes", again::isFinishing);
        assertEquals("CAN", run.server.appointment(7001).get("StatusCode").getAsString());

        // 4 answers now, one more restart after the previous 3.
        backTo(screen, 4);
        waitFor("no upcoming left", () -> rows(screen, UpcomingAppointmentFragment.class, "WXY1234").isEmpty());
        // The cancelled 7001 leaves upcoming empty, and the tab's empty view shows.
        assertEquals(View.VISIBLE, tab(screen, UpcomingAppointmentFragment.class, "WXY1234")
                .requireView().findViewById(R.id.view_empty).getVisibility());
        openRow(screen, PastAppointmentFragment.class, "WXY1234", 0, FormMode.VIEW);
    }

    @Test
    public void workshopSearchKeepsTheNameOrAddressMatchesAndARowDialsItsWorkshop() {
        WorkshopFragment screen = run.open(R.id.nav_workshop, WorkshopFragment.class);
        RecyclerView list = screen.requireView().findViewById(R.id.rvWorkshop);
        waitFor("two workshops", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        SearchView search = (SearchView) ((Toolbar) screen.requireActivity().findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.menu_search).getActionView();
        // The search matches on address ("shah alam" keeps GLM) and on name regardless of case
        // ("MG CHERAS" keeps CHR).
        search.setQuery("shah alam", false);
        waitFor("Glenmarie alone, by its address", () -> only(list, "GLM"));
        search.setQuery("MG CHERAS", false);
        waitFor("Cheras alone, by its name", () -> only(list, "CHR"));
        clickRow(list, 0);
        assertEquals("CHR - Pusat Servis MG Cheras",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvShopName)).getText().toString());
        // Clicking the workshop row starts a dial intent for that workshop's number.
        Intent dial = next(screen.requireActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0391235678"), dial.getData());
        // An empty query brings both workshops back.
        search.setQuery("", false);
        waitFor("both again", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aCarWithoutRegistrationNumberShiftsNoSpinnerItemAndScrolledRowsKeepNoEarlierBadge() {
        run.signedIn("fleet.driver@example.com"); // its car without a number comes before JKL2468
        CarAppointmentsFragment screen = myAppointments();
        // The car with no number is skipped, so JKL2468's past tab still holds 12 rows.
        assertEquals(12, assertTab(screen, PastAppointmentFragment.class, "JKL2468", null).size());
        RecyclerView list = list(tab(screen, PastAppointmentFragment.class, "JKL2468"));
        list.scrollBy(0, 10_000); // six cancelled rows, then six repair orders in rows they leave
        AppDriver.idle(100);
        waitFor("the last row", () -> list.findViewHolderForAdapterPosition(11) != null);
        for (int i = 6; i < 12; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Only rows bound after the scroll are checked; none of them keeps the deliverWhite
            // badge from a row it reuses.
            if (row != null) assertEquals("row " + i, View.GONE, row.itemView.findViewById(R.id.deliverWhite).getVisibility());
        }
    }

    @Test
    public void submitWithoutAnyCarAsksForOne() {
        run.signedIn("new.driver@example.com");
        // Removes the new driver's only car through the repository before the form asks for cars.
        AppDriver.koin(AppRepository.class).deleteCarVerifier("PKN4321").blockingGet();
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class,
                AppointmentActivity.Companion.getInstance(RuntimeEnvironment.getApplication(), null, FormMode.NEW)).setup().get();
        // One cars answer, the form's, must come in before submitting; with no car, submit asks
        // for one.
        answered(form, "getUserCarsResponse", 1);
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor("the car message", () -> form.getString(R.string.msg_select_car).equals(alert(form)));
    }

    // ---------------------------------------------------------------------------------------

    /** My appointments, once the cars that it asks for on creation and again on its start have come. */
    private CarAppointmentsFragment myAppointments() {
        CarAppointmentsFragment screen = run.open(R.id.nav_carappointments, CarAppointmentsFragment.class);
        // 2 answers: the one on creation and the one on start.
        answered(screen, "getUserCarsResponse", 2);
        return screen;
    }

    /** Back to my appointments, once the cars that its restart asks for have come: its answers so far. */
    private void backTo(CarAppointmentsFragment screen, int answers) {
        run.backToHost();
        answered(screen, "getUserCarsResponse", answers);
    }

    /**
     * Returns the first child fragment of that type for the car whose view exists, or null while
     * none does.
     */
    private static <T extends Fragment> T tab(CarAppointmentsFragment screen, Class<T> type, String regNo) {
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && regNo.equals(f.requireArguments().getString("EXTRA_REG_NO")) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment tab) {
        // Upcoming and past tabs keep their list under different ids.
        return tab.requireView().findViewById(tab instanceof UpcomingAppointmentFragment ? R.id.rvAppointmentUpComing : R.id.rvAppointmentPast);
    }

    private static List<Appointment> rows(CarAppointmentsFragment screen, Class<? extends Fragment> type, String regNo) {
        Fragment tab = tab(screen, type, regNo);
        // Null until the tab exists and its list has an AppointmentAdapter, so callers can poll on
        // it.
        if (tab == null || !(list(tab).getAdapter() instanceof AppointmentAdapter)) return null;
        return ((AppointmentAdapter) list(tab).getAdapter()).getData();
    }

    /** Waits until the car's tab lists the given ids (any list when ids is null); checks its empty view. */
    private static List<Appointment> assertTab(CarAppointmentsFragment screen, Class<? extends Fragment> type, String regNo, String ids) {
        waitFor(type.getSimpleName() + " of " + regNo + " lists " + ids, () -> {
            List<Appointment> rows = rows(screen, type, regNo);
            return rows != null && (ids == null || ids.equals(idsOf(rows)));
        });
        // The empty view must be visible exactly when the tab has no rows, and gone otherwise.
        View empty = tab(screen, type, regNo).requireView().findViewById(R.id.view_empty);
        assertEquals(rows(screen, type, regNo).isEmpty() ? View.VISIBLE : View.GONE, empty.getVisibility());
        return rows(screen, type, regNo);
    }

    private static String idsOf(List<Appointment> rows) {
        List<Integer> ids = new ArrayList<>();
        for (Appointment a : rows) ids.add(a.getId());
        // List.toString gives the form the tests compare against, e.g. "[7001]" or "[7001, 7005]".
        return ids.toString();
    }

    /**
     * Waits for the tab to load, clicks the row, builds the form from the intent that was started,
     * and checks the mode it opened in.
     */
    private AppointmentActivity openRow(CarAppointmentsFragment screen, Class<? extends Fragment> type, String regNo, int row, FormMode mode) {
        assertTab(screen, type, regNo, null);
        clickRow(list(tab(screen, type, regNo)), row);
        Intent intent = next(screen.requireActivity());
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        assertEquals(mode.getValue(), form.getViewMode());
        return form;
    }

    private static void confirm(AppointmentActivity form) {
        form.findViewById(R.id.btnSubmit).performClick();
        // The confirm dialog only exists after the looper runs; its positive button sends the
        // form.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Chooses 2030-01-16 and waits for the time list that its choice builds. */
    private static void nextDate(AppointmentActivity form) {
        // Keeps the old time adapter: a different adapter instance shows that the date choice has
        // rebuilt the slots.
        SpinnerAdapter slots = ((Spinner) form.findViewById(R.id.spinnerTime)).getAdapter();
        choose(form.findViewById(R.id.spinnerDate), 1);
        waitFor("2030-01-16's slots", () -> ((Spinner) form.findViewById(R.id.spinnerTime)).getAdapter() != slots);
    }

    private static boolean filled(AppointmentActivity form, int... spinners) {
        for (int id : spinners) {
            Spinner s = form.findViewById(id);
            // A spinner with no adapter, or an empty one, counts as not filled.
            if (s.getAdapter() == null || s.getAdapter().getCount() == 0) return false;
        }
        return true;
    }

    private static boolean only(RecyclerView workshops, String code) {
        List<WorkShop> shown = ((WorkshopListAdapter) workshops.getAdapter()).getData();
        // True only when the filter leaves exactly one workshop with that code.
        return shown.size() == 1 && code.equals(shown.get(0).getCode());
    }

    private static String text(AppointmentActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
