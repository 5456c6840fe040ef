/*
 * Loads remote images into ImageViews with Glide, choosing a light or dark placeholder from
 * ThemeUtils.darkMode for both the loading and error states. Every method first returns without
 * touching the view when the activity is finishing or the URL is null, so a reused view keeps
 * whatever it showed before. Three of the four methods also read the loadImageOn3g flag on the
 * application object; when it is false they set the placeholder directly and make no request.
 * loadThumbnail rewrites the URL host first, and loadBannerImage uses a larger placeholder and
 * asks for the original image size.
 */
package com.mitevel.baomoi24h.util;

import android.app.Activity;
import android.widget.ImageView;

import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void loadImage(Activity activity, String imageUrl, ImageView imageView) {
        if (activity.isFinishing()) {
            return;
        }
        if (imageUrl == null) {
            return;
        }

        int placeHolderId = R.drawable.image_placeholder_200;
        if (ThemeUtils.darkMode) {
            placeHolderId = R.drawable.image_placeholder_200_dark;
        }

        // Unlike the other methods, this one ignores loadImageOn3g and always issues the request.
        Glide.with(activity)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(placeHolderId).error(placeHolderId))
                .into(imageView);
    }

    public static void loadImageIfEnabled(Activity activity, String imageUrl, ImageView imageView) {
        if (activity.isFinishing()) {
            return;
        }
        if (imageUrl == null) {
            return;
        }

        // The cast requires the activity's application to be a MyApplication; any other
        // application class throws ClassCastException here.
        MyApplication application = (MyApplication) activity.getApplication();

        int placeHolderId = R.drawable.image_placeholder_200;
        if (ThemeUtils.darkMode) {
            placeHolderId = R.drawable.image_placeholder_200_dark;
        }

        if (application.loadImageOn3g) {
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(placeHolderId).error(placeHolderId))
                    .into(imageView);
        } else {
            // Shows the placeholder without starting a Glide request.
            imageView.setImageResource(placeHolderId);
        }
    }

    public static void loadThumbnail(Activity activity, String imageUrl, ImageView imageView) {
        if (activity.isFinishing()) {
            return;
        }
        if (imageUrl == null) {
            return;
        }

        MyApplication application = (MyApplication) activity.getApplication();

        int placeHolderId = R.drawable.image_placeholder_200;
        if (ThemeUtils.darkMode) {
            placeHolderId = R.drawable.image_placeholder_200_dark;
        }

        if (application.loadImageOn3g) {
            // Plain text replacement of every occurrence of the first host with the second, so a
            // URL that does not contain that host is loaded unchanged.
            String newImageUrl =
                    imageUrl.replace("full.imagehost.example",
                            "preview.imagehost.example");
            Glide.with(activity)
                    .load(newImageUrl)
                    .apply(new RequestOptions().placeholder(placeHolderId).error(placeHolderId))
                    .into(imageView);
        } else {
            imageView.setImageResource(placeHolderId);
        }

    }

    public static void loadBannerImage(Activity activity, String imageUrl, ImageView imageView) {
        if (activity.isFinishing()) {
            return;
        }
        if (imageUrl == null) {
            return;
        }

        MyApplication application = (MyApplication) activity.getApplication();

        int placeHolderId = R.drawable.image_placeholder_500_300;
        if (ThemeUtils.darkMode) {
            placeHolderId = R.drawable.image_placeholder_500_300_dark;
        }

        if (application.loadImageOn3g) {
            Glide.with(activity)
                    .load(imageUrl)
                    .apply(new RequestOptions().override(
                            Integer.MIN_VALUE, Integer.MIN_VALUE
                    ).placeholder(placeHolderId).error(placeHolderId))
                    .into(imageView);
        } else {
            imageView.setImageResource(placeHolderId);
        }
    }
}
