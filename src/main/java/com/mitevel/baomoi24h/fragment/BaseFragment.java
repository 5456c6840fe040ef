package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mitevel.baomoi24h.BaseActivity;
import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.model.OnNewDataEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {

    protected BaseActivity mActivity;

    protected MyApplication mApplication;

    protected String mTitle;

    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the object from getActivity() to be a BaseActivity whose application is a
        // MyApplication; anything else throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
        mApplication = (MyApplication) mActivity.getApplication();
    }

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void loadData() {
    }

    public String getTitle() {
        return mTitle;
    }

    public void onSelected() {
    }

    public void onActivated() {
    }

    public void onLayoutChanged() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void refreshTheme() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with removal in onStop(), so each instance stays registered only
        // between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It does nothing here, and subclasses override it to react to
     * new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnNewDataEvent event) {

    }

}
