/*
 * Subclass of Glide's RequestBuilder that adds nothing; its constructor is package-private, so
 * only classes in this util package can create one.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder ImageRequestManager returns; Glide's RequestBuilder does the work.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                        Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
