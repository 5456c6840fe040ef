/*
 * Glide RequestManager subclass that makes each request builder it creates an ImageRequestBuilder
 * and each stored option set an ImageRequestOptions. The typed methods cast what the superclass
 * returns. Those casts hold only while the superclass creates its builders through as(Class),
 * which is overridden here to build an ImageRequestBuilder.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options of any other class are copied onto a fresh ImageRequestOptions, so the stored
        // options always have that type.
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        // This calls super.asBitmap() and not asBitmap(), which would call back here and recurse
        // endlessly.
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public RequestBuilder load(String string) {
        // Routes the untyped override to loadUrl, so callers of either method get the same
        // ImageRequestBuilder.
        return loadUrl(string);
    }

    public ImageRequestBuilder<Drawable> loadUrl(String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public RequestBuilder as(Class cls) {
        return asType(cls);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // The casts in asBitmap, asDrawable and loadUrl depend on builders being created here.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }
}
