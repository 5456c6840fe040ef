/*
 * Turns incoming push data into EventBus events. A data payload carrying articleId becomes an
 * OnPushArticleEvent with a bare Article holding that id and the notification body as its title. A
 * payload carrying only link becomes an OnPushLinkEvent. Each event is posted only when some
 * subscriber is registered for it, so a push arriving with no listener is logged and otherwise
 * dropped.
 */
package com.mitevel.baomoi24h;

import android.util.Log;

import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.OnPushArticleEvent;
import com.mitevel.baomoi24h.model.OnPushLinkEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Overwrites the title with pushTitle before posting; nothing is posted when there is no
     * OnPushArticleEvent subscriber.
     */
    private void showPushArticle(String pushTitle, Article article) {
        if (EventBus.getDefault().hasSubscriberForEvent(OnPushArticleEvent.class)) {
            article.setTitle(pushTitle);
            EventBus.getDefault().post(new OnPushArticleEvent(article));
        }
    }
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("ffff", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("ffff", "Message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // articleId takes precedence: when both keys are present, only the article event is
            // sent.
            if (data.containsKey("articleId") || data.containsKey("link")) {
                String id = data.get("articleId");
                String link = data.get("link");
                // The title is null for data-only messages that carry no notification part.
                String title = remoteMessage.getNotification() != null
                        ? remoteMessage.getNotification().getBody() : null;
                Log.e("ffff", "article id " + id);
                if (id != null) {
                    Article article = new Article();
                    article.setArticleId(id);
                    article.setTitle(title);
                    if (article != null) {
                        showPushArticle(title, article);
                    }
                } else if (link != null) {
                    if (EventBus.getDefault().hasSubscriberForEvent(OnPushLinkEvent.class)) {
                        EventBus.getDefault().post(new OnPushLinkEvent(link, title));
                    }
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("ffff", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
