// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not served here. No
// push server delivers to it: a caller hands a RemoteMessage to the app's subclass through
// onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
