/*
 * Delivers the three forecast lists together in one call, so a listener can check one of them for
 * null to tell a failure from a success.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.tienich.weather.model.WeatherItem;

import java.util.List;

/**
 * Callback that hands over a day's forecast: today's and tomorrow's hours and the week's days, or
 * three nulls when it could not be loaded.
 */
public interface WeatherCallback {
    void onWeather(List<WeatherItem> today, List<WeatherItem> tomorrow, List<WeatherItem> week);
}
