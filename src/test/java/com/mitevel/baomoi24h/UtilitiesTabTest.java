/*
 * Checks the utilities tab reached from the bottom bar. The lottery card loads results for a
 * picked day and splits them into three region grids. The weather card lists hourly and weekly
 * forecasts from the served data. The setup waits until the card has settled on its no-data text
 * after moving back one day from today, so every test starts from the same state. pickDate drives
 * the card's DatePickerDialog with a June 2024 day, and shown idles before it collects texts, so
 * every check sees the latest UI.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitevel.baomoi24h.fragment.TienIchFragment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The utilities tab: the lottery card (FragmentCardKQXS) and the weather card, from the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTabTest {

    @Rule public final AppHost host = new AppHost();

    private MainActivity main;
    /**
     * The lottery card, looked up once in setup and used by the helpers.
     */
    private View card;

    @Before
    public void openUtilitiesTab() {
        main = (MainActivity) AppHost.follow(AppHost.launch());
        main.findViewById(R.id.bottom_navigation_no_event).findViewById(R.id.menu_utilities).performClick();
        AppHost.idle();
        card = main.findViewById(R.id.container_kqxs);
        // Today has no results in the stand-in's data, nor has yesterday: the card falls back once.
        assertTrue(AppHost.waitFor(() -> shown(card).contains("Chưa có dữ liệu")));
    }

    @Test
    public void lotteryCardShowsThePickedDaysResultsByRegion() {
        // Day 15 has results; the card shows the picked date and the grid shown before any region
        // is tapped.
        pickDate(R.id.button_date_picker, 15);
        assertTrue(AppHost.waitFor(() -> shown(card).contains("49317")));
        assertTrue(shown(card).containsAll(List.of("15-06-2024", "51", "80", "50", "37")));

        // Switching region redraws the grid with that region's provinces and numbers for the same
        // day.
        card.findViewById(R.id.text_mien_nam).performClick();
        assertTrue(shown(card).containsAll(List.of("TP. Hồ Chí Minh", "Long An", "Bình Phước", "Hậu Giang", "430700", "09")));

        // The refresh button and the tab's pull to refresh reload the picked day, not today.
        card.findViewById(R.id.button_refresh).performClick();
        // The click must first clear the grid synchronously and then bring back the same number,
        // so the reload keeps both the picked day and the selected region.
        assertReloads("430700");
        // Pull to refresh goes through the tab fragment's listener and must also keep the picked
        // day.
        pullToRefresh();
        assertReloads("430700");
        assertTrue(shown(card).contains("15-06-2024"));
    }

    @Test
    public void eachRegionGetsTheGridForItsProvinces() {
        // The date text opens the same picker as the button.
        pickDate(R.id.text_date, 14);
        assertTrue(AppHost.waitFor(() -> shown(card).contains("93368")));
        assertTrue(shown(card).containsAll(List.of("56", "87", "38", "63")));
        card.findViewById(R.id.text_mien_trung).performClick();
        assertTrue(shown(card).containsAll(List.of("Gia Lai", "Ninh Thuận", "999325", "072991", "95", "19")));
        card.findViewById(R.id.text_mien_nam).performClick();
        assertTrue(shown(card).containsAll(List.of("Vĩnh Long", "Bình Dương", "Trà Vinh", "273635", "52")));
    }

    @Test
    public void aDayWithoutResultsShowsThePlaceholder() {
        // Computed from the current clock, so the check holds on whatever day the test runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Today was empty, so the card moved once to yesterday, which is empty too.
        assertTrue(shown(card).contains(new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime())));
        // A picked day without results keeps its date.
        pickDate(R.id.button_date_picker, 13);
        // Day 13 has no results: the card shows the placeholder but keeps 13-06-2024 instead of
        // moving back a day as it did at start.
        assertTrue(AppHost.waitFor(() -> shown(card).contains("Chưa có dữ liệu")));
        assertTrue(shown(card).contains("13-06-2024"));
        card.findViewById(R.id.text_mien_nam).performClick();
        // On an empty day, every region's grid holds only the placeholder.
        assertEquals(List.of("Chưa có dữ liệu"), shown(card.findViewById(R.id.layout_data)));
    }

    @Test
    public void weatherCardListsTodaysTomorrowsAndTheWeeksForecast() throws Exception {
        View weather = main.findViewById(R.id.container_weather);
        // Tab 0 is today and tab 1 is tomorrow, matching day(0) and day(1).
        for (int tab = 0; tab < 2; tab++) {
            weather.findViewById(tab == 0 ? R.id.text_today : R.id.text_tomorrow).performClick();
            // Each hour of that day must appear as a row of time, temperature with a degree sign,
            // and description.
            for (JsonElement hour : day(tab).getAsJsonArray("hours")) {
                List<String> expected = row(hour.getAsJsonObject(), hour.getAsJsonObject().get("time").getAsString());
                assertTrue(AppHost.waitFor(() -> shown(weather).containsAll(expected)));
            }
        }
        weather.findViewById(R.id.text_week).performClick();
        for (int i = 0; i < 7; i++) {
            // The week view labels rows with dd/MM dates for today and the six days after it.
            String date = LocalDate.now().plusDays(i).format(DateTimeFormatter.ofPattern("dd/MM"));
            List<String> expected = row(day(i), date);
            assertTrue(AppHost.waitFor(() -> shown(weather).containsAll(expected)));
        }

        // Started with the server down, the card has nothing to list.
        NewsTabTest.serve(null);
        // A second MainActivity started after serve(null) loads with no data, so its weather card
        // shows its no-data text.
        MainActivity again = (MainActivity) AppHost.start(new Intent(main, MainActivity.class));
        again.findViewById(R.id.bottom_navigation_no_event).findViewById(R.id.menu_utilities).performClick();
        AppHost.run(500);
        assertTrue(shown(again.findViewById(R.id.container_weather)).contains("Chưa có dữ liệu thời tiết"));
    }

    /** The data file's weather day for today plus offset: the stand-in takes them in turn, one a day. */
    private static JsonObject day(int offset) throws Exception {
        JsonArray days = NewsTabTest.data().getAsJsonArray("weather");
        // floorMod wraps epoch day plus offset into the array, so the days cycle. For example,
        // with 7 entries, epoch day 19900 plus offset 1 gives 19901 mod 7 = 0.
        return days.get(Math.floorMod(LocalDate.now().toEpochDay() + offset, days.size())).getAsJsonObject();
    }

    private static List<String> row(JsonObject forecast, String time) {
        // The temperature is an integer followed by a degree sign, as the card renders it.
        return List.of(time, forecast.get("temperature").getAsInt() + "°", forecast.get("description").getAsString());
    }

    /** Opens the date picker with the given view and sets that day of June 2024. */
    private void pickDate(int opener, int day) {
        AppHost.idle();
        card.findViewById(opener).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is Calendar's zero-based JUNE constant; only the day differs between tests.
        dialog.updateDate(2024, Calendar.JUNE, day);
        // The positive button delivers the date to the card's listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** The card's grid is cleared at once, then the same region's results come back. */
    private void assertReloads(String number) {
        // Checked right after the click, without idling, so it sees the grid emptied
        // synchronously.
        assertEquals(0, ((ViewGroup) card.findViewById(R.id.layout_data)).getChildCount());
        assertTrue(AppHost.waitFor(() -> shown(card).contains(number)));
    }

    /** What SwipeRefreshLayout does when the user pulls the tab down. */
    private void pullToRefresh() {
        SwipeRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        // Sets the spinner as a pull would, then calls onRefresh on each TienIchFragment, which is
        // this tab's listener.
        layout.setRefreshing(true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TienIchFragment) {
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
            }
        }
    }

    private static List<String> shown(View view) {
        // Idling first lets pending posts finish, so the collected texts are current.
        AppHost.idle();
        return AppHost.texts(view);
    }
}
