package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.e;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

/**
 * Request manager whose load paths all return ImageRequestBuilder instead of the base builder
 * type.
 */
public class ImageRequestManager extends l {

    public ImageRequestManager(e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void a(e requestOptions) {
        // Options of any other type are wrapped, so the superclass only ever receives
        // ImageRequestOptions.
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().a(requestOptions);
        }
        super.a(requestOptions);
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        // This calls super.d() and not d(). d() is overridden to call back here, so calling it
        // would recurse endlessly.
        return (ImageRequestBuilder<Bitmap>) super.d();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.c();
    }

    /**
     * Base-type entry points route to the typed methods, so callers holding the base type still
     * get an ImageRequestBuilder.
     */
    @Override
    public k b(String string) {
        return loadUrl(string);
    }

    public ImageRequestBuilder<Drawable> loadUrl(String string) {
        return (ImageRequestBuilder<Drawable>) super.b(string);
    }

    @Override
    public k c() {
        return asDrawable();
    }

    @Override
    public k d() {
        return asBitmap();
    }

    @Override
    public k b(Class cls) {
        return asType(cls);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }
}
