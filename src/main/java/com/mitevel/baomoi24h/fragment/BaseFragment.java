package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.support.v4.app.i;
import android.view.View;

import com.mitevel.baomoi24h.BaseActivity;
import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.model.OnNewDataEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c_2;
import org.greenrobot.eventbus.m;

public class BaseFragment extends i {

    protected BaseActivity mActivity;

    protected MyApplication mApplication;

    protected String mTitle;

    protected View mRootView;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The cast requires the object from m() to be a BaseActivity whose application is a
        // MyApplication; anything else throws ClassCastException.
        mActivity = (BaseActivity) m();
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

    public void onVisible() {
    }

    public void onDeselected() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void refresh2() {
    }

    @Override
    public void e() {
        super.e();
        // Registration here is paired with removal in f(), so each instance stays registered only
        // between these two calls.
        c_2.a().a(this);
    }

    @Override
    public void f() {
        super.f();
        c_2.a().b(this);
    }

    /**
     * Delivered on the main thread. It does nothing here, and subclasses override it to react to
     * new data.
     */
    @m(a = ThreadMode.MAIN)
    public void onMessageEvent(OnNewDataEvent event) {

    }

}
