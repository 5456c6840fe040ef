/*
 * Binds a list of WeatherItem objects to RecyclerView rows. Each row is inflated once into a
 * ViewHolder that caches its three text views, then rebound to an item's time, temperature and
 * description, with the current text theme applied.
 */
package com.mitevel.baomoi24h.tienich.weather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.tienich.weather.model.WeatherItem;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.List;

/**
 * Shows a forecast list, one list_item_weather row per item.
 */
public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    private Context context;
    /**
     * The list passed in is kept by reference, so its size and items are read from it at each
     * count and bind.
     */
    private List<WeatherItem> items;

    public WeatherAdapter(Context context, List<WeatherItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_weather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WeatherItem item = items.get(position);
        holder.mTimeText.setText(item.getTime());
        // The int temperature is shown with a degree sign; for example, 27 becomes "27°".
        holder.mTemperatureText.setText(item.getTemperature() + "°");
        holder.mDescriptionText.setText(item.getDescription());
        // The theme is applied on every bind rather than once in onCreateViewHolder, so rows
        // rebound after a theme change take the new theme.
        ThemeUtils.applyTextTheme(holder.mTimeText);
        ThemeUtils.applyTextTheme(holder.mTemperatureText);
        ThemeUtils.applyTextTheme(holder.mDescriptionText);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeText;
        TextView mTemperatureText;
        TextView mDescriptionText;

        ViewHolder(View view) {
            super(view);
            mTimeText = view.findViewById(R.id.text_time);
            mTemperatureText = view.findViewById(R.id.text_temperature);
            mDescriptionText = view.findViewById(R.id.text_description);
        }
    }
}
