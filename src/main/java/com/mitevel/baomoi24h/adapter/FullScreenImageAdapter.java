/*
 * Pages through an article's images full screen, one zoomable PhotoView with its caption per page.
 * Each page's view is built when the pager asks for it and removed when the pager drops it. The
 * view itself is returned as the page key, so isViewFromObject only needs to compare the two by
 * identity.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitevel.baomoi24h.FullScreenImageActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.model.ImageInArticle;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class FullScreenImageAdapter extends PagerAdapter {

    private FullScreenImageActivity activity;
    private List<ImageInArticle> images;

    // constructor
    public FullScreenImageAdapter(FullScreenImageActivity activity,
                                  List<ImageInArticle> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the exact view that instantiateItem returned, because that view is the
        // page key.
        return view == object;
    }

    private LayoutInflater inflater;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageInArticle imageItem = images.get(position);

        // The inflater is fetched again on every page; the field keeps only the last one fetched.
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.item_fullscreen_image, container,
                false);

        PhotoView imgDisplay = (PhotoView) viewLayout.findViewById(R.id.imgDisplay);
        TextView textView = (TextView) viewLayout.findViewById(R.id.text);
        ImageLoader.loadBannerImage(activity, imageItem.getUrl(), imgDisplay);
        textView.setText(imageItem.getText());

        // The pager does not attach the page itself, so the view is added here before being
        // returned.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of item_fullscreen_image to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);

    }
}
