/*
 * Shows the weather forecast in three tabs. onCreateView builds the views and calls reload; reload
 * fetches the forecast for today's date and copies it into the hosting activity's todayWeather,
 * tomorrowWeather and weekWeather lists; showSelectedTab then binds a fresh adapter for the chosen
 * tab from those lists. Because the activity owns the forecast data, a fragment recreated later
 * shows what was last loaded until its own load returns. Both reload and showSelectedTab do
 * nothing before onCreateView has set the list view.
 */
package com.mitevel.baomoi24h.tienich.weather;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.WeatherCallback;
import com.mitevel.baomoi24h.fragment.BaseFragment;
import com.mitevel.baomoi24h.tienich.weather.adapter.WeatherAdapter;
import com.mitevel.baomoi24h.tienich.weather.model.WeatherItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Weather card: three tabs (today, tomorrow, the week) over a list of the forecast the activity
 * holds for the chosen tab; the forecast comes from the app's API.
 */
public class WeatherFragment extends BaseFragment {

    /**
     * Today, tomorrow and week, in that order; the index into this array is the value of
     * selectedTab.
     */
    private TextView[] tabViews;
    private RecyclerView mRecyclerView;
    private TextView mEmptyText;
    /**
     * 0 is today; it lives only as long as this fragment object, so a new instance starts on today
     * again.
     */
    private int selectedTab = 0;

    public static WeatherFragment newInstance(boolean inCard) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        // Saved as the "in_card" argument, which Android restores along with the fragment.
        bundle.putBoolean("in_card", inCard);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_weather, container, false);
        mRecyclerView = mRootView.findViewById(android.R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mEmptyText = mRootView.findViewById(R.id.text_empty);

        tabViews = new TextView[]{mRootView.findViewById(R.id.text_today),
                mRootView.findViewById(R.id.text_tomorrow), mRootView.findViewById(R.id.text_week)};
        for (int i = 0; i < tabViews.length; i++) {
            // A final copy of the loop index for the listener to capture, since the anonymous
            // class cannot read i.
            final int which = i;
            tabViews[which].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab = which;
                    showSelectedTab();
                }
            });
        }

        // Called last, after mRecyclerView is set, because reload returns at once while
        // mRecyclerView is null.
        reload();
        return mRootView;
    }

    /**
     * Loads today's forecast into the activity's lists, then shows the selected tab. When it can't
     * be loaded the lists stay as they are.
     */
    public void reload() {
        if (mRecyclerView == null) {
            return;
        }
        // Formats the current date in the default time zone as dd-MM-yyyy: a two-digit day and
        // month and a four-digit year, joined by hyphens.
        ApiClient.loadWeather(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), new WeatherCallback() {
            @Override
            public void onWeather(List<WeatherItem> today, List<WeatherItem> tomorrow, List<WeatherItem> week) {
                // Only today is checked, because WeatherCallback gives either three lists or three
                // nulls; when today is present, tomorrow and week are taken as present too.
                if (today != null) {
                    mActivity.todayWeather.clear();
                    mActivity.todayWeather.addAll(today);
                    mActivity.tomorrowWeather.clear();
                    mActivity.tomorrowWeather.addAll(tomorrow);
                    mActivity.weekWeather.clear();
                    mActivity.weekWeather.addAll(week);
                }
                // Runs after a failure as well, so the tab shows whatever the activity already
                // held, or the empty text if it held nothing.
                showSelectedTab();
            }
        });
    }

    /**
     * Shows the selected tab's list as the activity holds it now.
     */
    private void showSelectedTab() {
        if (mRecyclerView == null) {
            return;
        }
        for (int j = 0; j < tabViews.length; j++) {
            // The chosen tab gets white text on the button background, and the others get the
            // title colour on a transparent background; for example, selectedTab 2 highlights only
            // the week tab.
            tabViews[j].setTextColor(j == selectedTab ? Color.WHITE : ContextCompat.getColor(mActivity, R.color.text_title));
            if (j == selectedTab) {
                tabViews[j].setBackgroundResource(R.drawable.background_button);
            } else {
                tabViews[j].setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // A new adapter on each call reads the activity's current list for this tab, so every
        // reload, tab change or theme refresh rebinds all rows.
        WeatherAdapter adapter = mActivity.createWeatherAdapter(selectedTab);
        mRecyclerView.setAdapter(adapter);
        // The empty text shows exactly when the tab's list has no items.
        mEmptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebinds the rows, which take the current theme.
     */
    @Override
    public void refreshTheme() {
        showSelectedTab();
    }
}
