// Stand-in for the Facebook SDK's app event logger (com.facebook.appevents.AppEventsLogger): no
// events are logged or sent.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
