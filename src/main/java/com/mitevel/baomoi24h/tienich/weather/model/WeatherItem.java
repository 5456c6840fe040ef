/*
 * Immutable forecast row: the time label, the whole-degree temperature and the description are set
 * once by the constructor and read by WeatherAdapter when it binds a row.
 */
package com.mitevel.baomoi24h.tienich.weather.model;

/**
 * One row of a forecast: when it holds (an hour or a day), the temperature in degrees Celsius and
 * the sky.
 */
public class WeatherItem {

    private String time;
    private int temperature;
    private String description;

    public WeatherItem(String time, int temperature, String description) {
        this.time = time;
        this.temperature = temperature;
        this.description = description;
    }

    public String getTime() {
        return time;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getDescription() {
        return description;
    }
}
