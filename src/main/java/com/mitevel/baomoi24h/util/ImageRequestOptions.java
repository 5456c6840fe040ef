package com.mitevel.baomoi24h.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type ImageRequestManager hands to Glide; Glide's RequestOptions does the work.
 */
public class ImageRequestOptions extends RequestOptions {
}
