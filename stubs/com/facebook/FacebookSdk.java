// Stand-in for the Facebook SDK core (com.facebook.FacebookSdk): the served 4.38.1 package refuses
// to start without a Facebook app id, which this app has none of. Nothing is sent anywhere.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }
}
