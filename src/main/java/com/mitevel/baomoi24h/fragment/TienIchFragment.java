/*
 * Hosts two child cards, weather and lottery results, under one pull-to-refresh layout. The
 * constructor creates both children once, and onCreateView places them in their containers. A
 * refresh asks each child to reload, then hides the spinner after a fixed half second without
 * waiting for the reloads to finish. Only the weather card receives theme changes.
 */
package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.tienich.kqxs.FragmentCardKQXS;
import com.mitevel.baomoi24h.tienich.weather.WeatherFragment;

public class TienIchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.container_kqxs)
    FrameLayout mKqxsContainer;

    private WeatherFragment weatherFragment;
    private FragmentCardKQXS kqxsFragment;

    private Handler handler;

    public TienIchFragment() {
        // Handler() attaches to the looper of the thread that constructs the fragment, and the
        // delayed spinner reset runs there.
        handler = new Handler();
        weatherFragment = WeatherFragment.newInstance(true);
        kqxsFragment = FragmentCardKQXS.newInstance(true);
    }

    private void addChildFragments() {
        // replace rather than add, so a recreated view puts the same child instances back instead
        // of stacking copies.
        getChildFragmentManager().beginTransaction().replace(R.id.container_weather, weatherFragment).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.container_kqxs, kqxsFragment).commit();
    }

    private void refreshChildren() {
        if (weatherFragment != null) {
            weatherFragment.reload();
        }
        if (kqxsFragment != null) {
            kqxsFragment.reload();
        }
    }

    @Override
    public void refreshTheme() {
        weatherFragment.refreshTheme();
    }

    public static TienIchFragment newInstance() {
        return new TienIchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tien_ich, container, false);
        ButterKnife.bind(this, mRootView);
        addChildFragments();
        mRefreshLayout.setOnRefreshListener(this);
        return mRootView;
    }

    @Override
    public void onRefresh() {
        refreshChildren();
        // The 500 ms delay is fixed and not tied to when either reload completes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }
}
