/*
 * Drives the app's messaging service with push messages while the main screen runs, and checks the
 * dialog it shows for each one. The setup seeds the application's most visited categories before
 * launch, and the first test checks that the topics subscribed at start follow them. Each test
 * calls push, which hands a message to MyFirebaseMessagingService and waits until Robolectric
 * reports a newer dialog. Pushing the same message again must give back the same dialog, which
 * shows it was not offered twice. badgeShown draws the badge on the personal item into a bitmap
 * and looks for any non-zero pixel.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.mitevel.baomoi24h.model.Article;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import q.rorbin.badgeview.QBadgeView;

/** Push messages handed to the app's messaging service while the main screen runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Rule public final AppHost host = new AppHost();

    /**
     * The launched main screen, kept so the tests can read the activities it starts and the badge
     * in its bottom bar.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        // Categories read most so far, as reading articles leaves them: sport 5 times, news twice.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Seeded before launch so the app's start sees them; the first test expects topics for
        // exactly these categories, and none for a category that was never visited.
        app.mostVisitedCategories.put(3, 5);
        app.mostVisitedCategories.put(1, 2);
        main = (MainActivity) AppHost.follow(AppHost.launch());
    }

    @Test
    public void pushedArticleIsOfferedOnceAndItsButtonsWork() {
        // Subscriptions made at start: the general topic plus one per seeded category.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics()
                .containsAll(List.of("all", "topic_the_thao", "topic_thoi_su")));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("topic_kinh_te"));

        // A message carrying articleId gets a dialog titled with that article's title from the
        // served data, not with the notification body.
        Dialog dialog = push(Map.of("articleId", "n3"), "Tin thể thao");
        assertEquals("Đội tuyển thắng đậm ở trận mở màn", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        // The badge stays hidden while the dialog is up; only cancelling the dialog raises it.
        assertFalse(badgeShown());
        dialog.findViewById(R.id.button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(badgeShown());
        // The same article again is not offered a second time.
        assertSame(dialog, push(Map.of("articleId", "n3"), "Tin thể thao"));

        // A different article produces a new dialog, and its OK button opens the reader with that
        // article as the article extra.
        Dialog next = push(Map.of("articleId", "n5"), "Tin công nghệ");
        assertNotSame(dialog, next);
        next.findViewById(R.id.button_ok).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("n5", ((Article) opened.getSerializableExtra("article")).getArticleId());
    }

    @Test
    public void pushedLinkOpensTheWebPageOnce() {
        // A link message has no article, so the title comes from the notification body and the
        // cover image is gone.
        Dialog dialog = push(Map.of("link", "http://tinnhanh.example/trang-moi"), "Trang tin mới");
        assertEquals("Trang tin mới", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.image_cover).getVisibility());
        dialog.findViewById(R.id.button_ok).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://tinnhanh.example/trang-moi", opened.getStringExtra("url"));
        // Pushing the same link again leaves the latest dialog unchanged, so the page is offered
        // once.
        assertSame(dialog, push(Map.of("link", "http://tinnhanh.example/trang-moi"), "Trang tin mới"));
    }

    /** Hands the message to the app's service, then returns the latest dialog once the app is done. */
    private Dialog push(Map<String, String> data, String body) {
        // Taken before delivery so waitFor can tell a new dialog from the one left by an earlier
        // push.
        Dialog before = ShadowDialog.getLatestDialog();
        new MyFirebaseMessagingService().onMessageReceived(
                new RemoteMessage("push-server", data, new RemoteMessage.Notification(body)));
        // The result of waitFor is not checked. When no new dialog appears, the old one is
        // returned, and that is what the repeat checks compare with assertSame.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the badge over the personal item draws anything. */
    private boolean badgeShown() {
        // Lets pending UI work finish so the badge reflects the latest state before it is drawn.
        AppHost.idle();
        ViewGroup item = (ViewGroup) main.findViewById(R.id.bottom_navigation_no_event).findViewById(R.id.menu_ca_nhan);
        View badge = null;
        for (int i = 0; i < item.getChildCount(); i++) {
            // Keeps the last QBadgeView child of the menu item.
            badge = item.getChildAt(i) instanceof QBadgeView ? item.getChildAt(i) : badge;
        }
        // Width and height are at least 1 because createBitmap rejects zero sizes; a badge that
        // has not been laid out then draws nothing and reads as hidden.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(badge.getWidth(), 1), Math.max(badge.getHeight(), 1), Bitmap.Config.ARGB_8888);
        badge.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // A pixel value of 0 is fully transparent, so any other value means the badge drew
                // something.
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
