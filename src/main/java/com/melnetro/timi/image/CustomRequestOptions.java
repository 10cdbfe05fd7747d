package com.melnetro.timi.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's own request options type; GlideRequests wraps every default option set in it.
 */
public final class CustomRequestOptions extends RequestOptions {
}
