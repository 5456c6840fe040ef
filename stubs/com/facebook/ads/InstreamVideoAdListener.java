// Stand-in for Facebook Audience Network's InstreamVideoAdListener, which is not served here.
package com.facebook.ads;

public interface InstreamVideoAdListener extends AdListener {
    void onAdVideoComplete(Ad ad);
}
