/*
 * Drives the signed-in app through the request history screen, the service history screen and the
 * rating screen under Robolectric, and checks row texts, colours, icons and rated markers against
 * what the driver's server returns. Each test gets a fresh AppDriver in signIn, which is stopped
 * again in tearDown. The helpers historyRows and orders wait until rows are bound before any
 * assertion reads a view holder, while assertRow and assertRated group the checks for one row. The
 * rating tests go from a row's rate button to RateServiceActivity and back, then read the feedback
 * the server stored.
 */
package com.tcs.mobile.mgaa.view.history2;

import static com.tcs.mobile.mgaa.jobs.AppDriver.alert;
import static com.tcs.mobile.mgaa.jobs.AppDriver.answered;
import static com.tcs.mobile.mgaa.jobs.AppDriver.next;
import static com.tcs.mobile.mgaa.jobs.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tcs.mobile.history.HistoryService;
import com.tcs.mobile.mgaa.jobs.AppDriver;
import com.tcs.mobile.mgaa.R;
import com.tcs.mobile.mgaa.data.repository.AppRepository;
import com.tcs.mobile.mgaa.view.history.HistoryFragment;
import com.tcs.mobile.mgaa.view.rate.RateServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 10: request history, service history and rating a service. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /**
     * Replaced before every test; tests read its server field to check stored feedback, and stop
     * that server to make a call fail.
     */
    private AppDriver run;

    @Before
    public void signIn() {
        // A new driver for each test keeps one test's server state and session out of the next.
        run = new AppDriver();
        run.signedIn();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, a failing one included, so the driver is stopped each
        // time.
        run.stop();
    }

    @Test
    public void requestHistoryRowsFollowTheChosenLanguage() {
        // The language is set before historyRows opens the screen so that the rows are built with
        // it; for the Vietnamese half the screen is opened again rather than re-reading the old
        // list.
        AppDriver.koin(AppRepository.class).setCurrentAppLanguage("en");
        RecyclerView list = historyRows();
        // Row 0 is an accident that is still in service: its status is drawn in the lipstick
        // colour and its icon is a GradientDrawable filled with 0xFFE53935.
        assertRow(list, 0, "Request for: Accident", "Status: In service", R.color.lipstick, 0xFFE53935);
        assertEquals("Provider: Rapid Tow Sdn Bhd", rowText(list, 0, R.id.tvProvider));
        assertEquals("Address: Persiaran KLCC, Kuala Lumpur", rowText(list, 0, R.id.tvPickLocation));
        assertEquals("Total fee: 410 VND", rowText(list, 0, R.id.tvTotalFee));
        assertEquals("Customer pays: 100 VND", rowText(list, 0, R.id.tvPay));
        // "Date: " is 6 characters and a dd-MM-yyyy date is 10, so the first 16 characters hold
        // exactly the date and anything after it is ignored.
        assertEquals("Date: 01-06-2024", rowText(list, 0, R.id.tvRequestDate).substring(0, 16));
        // Row 1 is a completed breakdown in the jade colour, with an icon filled with 0xFF1E88E5.
        assertRow(list, 1, "Request for: Breakdown", "Status: Completed", R.color.jade, 0xFF1E88E5);

        AppDriver.koin(AppRepository.class).setCurrentAppLanguage("vi");
        // historyRows opens a new HistoryFragment, so list now points at the new screen's
        // RecyclerView.
        list = historyRows();
        // The type and status texts are now in Vietnamese, while the colours and icon fills are
        // the same as in English.
        assertRow(list, 0, "Yêu cầu hỗ trợ: Tai Nạn", "Trạng thái: Đang thực hiện", R.color.lipstick, 0xFFE53935);
        assertRow(list, 1, "Yêu cầu hỗ trợ: Hỏng xe", "Trạng thái: Hoàn thành", R.color.jade, 0xFF1E88E5);
    }

    @Test
    public void serviceHistoryShowsEachCarsOrdersRatedOrToRate() {
        ServiceHistoryFragment screen = run.open(R.id.nav_service, ServiceHistoryFragment.class);
        answered(screen, "getUserCarsResponse", 2); // asked on creation and again on start
        // Waits until the first car's orders are bound with RO-24017 on top; RO-24001 follows in
        // row 1.
        RecyclerView list = orders(screen, "RO-24017");
        assertEquals("Repair order: RO-24001", rowText(list, 1, R.id.tvRoNO));
        // The unrated row shows its rate button, while the rated row hides it and shows the label
        // instead.
        assertRated(list, 0, false);
        assertRated(list, 1, true);
        ImageView badge = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.labelRated);
        assertEquals("rating 3 (happy) shows the entire-service badge", 0xFF43A047,
                ((GradientDrawable) badge.getDrawable()).getColor().getDefaultColor());

        ((Spinner) screen.requireView().findViewById(R.id.spinnerCarList)).setSelection(1);
        // Choosing the second car reloads the list, and orders waits until RO-23950 heads it; that
        // car has orders, so the empty view stays hidden.
        orders(screen, "RO-23950");
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.service_history_empty).getVisibility());
    }

    @Test
    public void ratingFromTheRateButtonShowsTheOrderAsRated() {
        ServiceHistoryFragment screen = run.open(R.id.nav_service, ServiceHistoryFragment.class);
        answered(screen, "getUserCarsResponse", 2); // asked on creation and again on start
        RecyclerView list = orders(screen, "RO-24017");
        // Robolectric does not launch the activity the host starts, so the Intent is taken with
        // next and the rate screen is built from it by hand.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRateUs).performClick();
        RateServiceActivity rate = Robolectric.buildActivity(RateServiceActivity.class, next(screen.requireActivity())).setup().get();
        // The order number reaches the rate screen through that Intent.
        assertEquals("RO-24017", ((TextView) rate.findViewById(R.id.tvRoNO)).getText().toString());
        assertEquals("Submit", ((TextView) rate.findViewById(R.id.btnRateSubmit)).getText().toString());

        // A submit with no face chosen must show msg_select_your_rate as the alert.
        rate.findViewById(R.id.btnRateSubmit).performClick();
        waitFor("the no-face message", () -> rate.getString(R.string.msg_select_your_rate).equals(alert(rate)));
        // Happy is the choice that the server stores as rateTypeId 3, as checked below.
        rate.findViewById(R.id.btnRateHappy).performClick();
        ((EditText) rate.findViewById(R.id.tvRateNote)).setText("Cold air again");
        rate.findViewById(R.id.btnRateSubmit).performClick();
        // The screen finishing is the sign that the submit succeeded.
        waitFor("the rate screen closes", rate::isFinishing);
        JsonObject stored = run.server.repairOrderFeedback("RO-24017");
        assertEquals(3, stored.get("rateTypeId").getAsInt());
        assertEquals("Cold air again", stored.get("feedback").getAsString());

        // After returning to the host, the wait polls until row 0 is bound again and shows its
        // rated label.
        run.backToHost();
        waitFor("RO-24017 shows as rated", () -> {
            RecyclerView rows = screen.requireView().findViewById(R.id.rvServiceHistory);
            // The null check comes first because row 0 may be unbound while the list reloads.
            return rows.findViewHolderForAdapterPosition(0) != null && rows.findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.labelRated).getVisibility() == View.VISIBLE;
        });
        assertRated(screen.requireView().findViewById(R.id.rvServiceHistory), 0, true);
    }

    @Test
    public void rateRefusalAndFailedCallShowTheirMessages() {
        // Builds the rate screen straight from an Intent carrying a HistoryService for RO-00000,
        // an order the server answers with RO_NOT_FOUND.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateServiceActivity.class)
                .putExtra("SERVICE_DETAIL", new HistoryService("RO-00000", "2024-01-01 10:00", 10.0, "Nowhere", "", "WXY1234", null));
        RateServiceActivity rate = Robolectric.buildActivity(RateServiceActivity.class, intent).setup().get();
        rate.findViewById(R.id.btnRateSad).performClick();
        rate.findViewById(R.id.btnRateSubmit).performClick();
        waitFor("the server's refusal", () -> "RO_NOT_FOUND".equals(alert(rate)));

        // With the server stopped the next submit fails, so txt_error_on_rate_service is shown and
        // the screen stays open.
        run.server.stop();
        rate.findViewById(R.id.btnRateSubmit).performClick();
        waitFor("the failed call's message", () -> rate.getString(R.string.txt_error_on_rate_service).equals(alert(rate)));
        assertEquals(false, rate.isFinishing());
    }

    @Test
    public void aCarWithoutRegistrationNumberShiftsNoSpinnerItem() {
        run.signedIn("fleet.driver@example.com"); // its car without a number comes before JKL2468
        ServiceHistoryFragment screen = run.open(R.id.nav_service, ServiceHistoryFragment.class);
        answered(screen, "getUserCarsResponse", 2);
        // regNo is the number the fragment asked history for; it must be JKL2468 and not a number
        // shifted by the car that has none.
        waitFor("JKL2468's history asked for", () -> "JKL2468".equals(screen.regNo));
        // JKL2468 has no orders, so the empty view must become visible.
        waitFor("no orders", () -> screen.requireView().findViewById(R.id.service_history_empty).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------------------------------

    private RecyclerView historyRows() {
        HistoryFragment screen = run.open(R.id.nav_history, HistoryFragment.class);
        RecyclerView list = screen.requireView().findViewById(R.id.rvHistory);
        // Waits for exactly two rows and for row 1 to be bound, because assertRow gets null for an
        // unbound position.
        waitFor("two requests", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.view_empty).getVisibility());
        return list;
    }

    /**
     * colour is a colour resource id resolved against the list's context, while icon is a raw ARGB
     * value compared with the fill colour of the icon's drawable.
     */
    private static void assertRow(RecyclerView list, int row, String type, String status, int colour, int icon) {
        assertEquals(type, rowText(list, row, R.id.tvRequestType));
        assertEquals(status, rowText(list, row, R.id.tvStatus));
        TextView statusView = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvStatus);
        assertEquals(status + " colour", ContextCompat.getColor(list.getContext(), colour), statusView.getCurrentTextColor());
        ImageView iv = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivIcon);
        // The icon may not be a GradientDrawable yet when the row is first bound, so the cast
        // waits for it.
        waitFor(type + " icon", () -> iv.getDrawable() instanceof GradientDrawable);
        assertEquals(type + " icon", icon, ((GradientDrawable) iv.getDrawable()).getColor().getDefaultColor());
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Throws a NullPointerException if the row is not bound, which is why callers wait for the
        // row first.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Waits until the first row is the given order. */
    private static RecyclerView orders(ServiceHistoryFragment screen, String firstRoNo) {
        RecyclerView list = screen.requireView().findViewById(R.id.rvServiceHistory);
        // Matching the text, rather than just finding a bound row, keeps the wait going while an
        // earlier car's rows are still shown.
        waitFor(firstRoNo + " first", () -> list.findViewHolderForAdapterPosition(0) != null
                && ("Repair order: " + firstRoNo).equals(rowText(list, 0, R.id.tvRoNO)));
        return list;
    }

    private static void assertRated(RecyclerView list, int row, boolean rated) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // A rated row hides the rate button and shows the label; an unrated row does the reverse.
        assertEquals(rated ? View.GONE : View.VISIBLE, item.findViewById(R.id.btnRateUs).getVisibility());
        assertEquals(rated ? View.VISIBLE : View.GONE, item.findViewById(R.id.labelRated).getVisibility());
    }
}
