/*
 * Tests the event screens reached from the main screen: the FAB, shown when the showEvent flag is
 * on, switches the pager to the event page, whose list refreshes on a pull and opens articles; and
 * the event list fragment, added into the running main screen, opens one event's articles.
 * startApp sets the flag on the application before launching, since the config request cannot turn
 * it on. Both paths end in assertOpensEventArticle, which taps the first row and checks the
 * started article intent, and pull fires the refresh listener the way a finger would.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitevel.baomoi24h.fragment.SuKienFragment;
import com.mitevel.baomoi24h.model.Article;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events: the event page behind the FAB, the event list and one event's articles. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Rule public final AppHost host = new AppHost();

    private MainActivity main;

    @Before
    public void startApp() {
        // As a config whose showEvent is on would leave it (the config's address is emptied).
        ((MyApplication) RuntimeEnvironment.getApplication()).showEvent = true;
        // The main screen starts with the flag already on, so the FAB is shown.
        main = (MainActivity) AppHost.follow(AppHost.launch());
    }

    @Test
    public void fabOpensTheEventPageWhichRefreshesAndOpensArticles() throws Exception {
        View fab = main.findViewById(R.id.fab);
        assertTrue(fab.isShown());
        fab.performClick();
        AppHost.idle();
        ViewPager pager = main.findViewById(R.id.vp);
        // The FAB moves the pager to item 4, the event page.
        assertEquals(4, pager.getCurrentItem());
        // Asking the adapter for position 4 gives the page's fragment, whose view holds the list
        // and the refresh layout.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 4)).getView();
        RecyclerView list = page.findViewById(android.R.id.list);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(list).contains("Các pha cứu thua đẹp nhất tuần")));
        // Seven rows once loaded; a refresh must leave the same count rather than add rows.
        assertEquals(7, list.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = page.findViewById(R.id.swiperefresh);
        // Start time for measuring how long the spinner runs after the pull.
        long pulled = SystemClock.uptimeMillis();
        pull(refresh);
        // The spinner stops with the reply, well before the page's 5 s fallback.
        assertTrue(AppHost.waitFor(() -> !refresh.isRefreshing()));
        assertTrue(SystemClock.uptimeMillis() - pulled < 4000);
        assertEquals(7, list.getAdapter().getItemCount());

        assertOpensEventArticle(main, list, "v2");
    }

    @Test
    public void eventListOpensAnEventWithAllItsArticles() throws Exception {
        // Nothing in the app shows the event list; it goes into the running screen as a fragment.
        SuKienFragment fragment = new SuKienFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView events = fragment.getView().findViewById(android.R.id.list);
        // Three events load; idling afterwards lets the rows lay out so position 0 has a view.
        assertTrue(AppHost.waitFor(() -> events.getAdapter().getItemCount() == 3));
        AppHost.idle();
        View asiad = events.getLayoutManager().findViewByPosition(0);
        assertEquals(List.of("ASIAD 2018"), AppHost.texts(asiad.findViewById(R.id.text_name)));
        // The first event shows a preview of five articles, while its own screen below lists
        // seven.
        assertEquals(5, ((RecyclerView) asiad.findViewById(R.id.list_articles)).getAdapter().getItemCount());

        // Reading more on an event opens EventArticlesActivity titled with that event's name.
        asiad.findViewById(R.id.text_doc_them).performClick();
        Activity event = AppHost.follow(main);
        assertTrue(event instanceof EventArticlesActivity);
        assertEquals("ASIAD 2018", ((TextView) event.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = event.findViewById(android.R.id.list);
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 7));
        AppHost.idle();
        assertOpensEventArticle(event, list, "v2");
    }

    /** Tapping the first row opens that article marked as opened from an event. */
    private static void assertOpensEventArticle(Activity activity, RecyclerView list, String articleId) {
        // Rows are found by layout position, so the list must have laid out first; the click goes
        // to the row's root view.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.layout_root).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(articleId, ((Article) opened.getSerializableExtra("article")).getArticleId());
        // Articles from either event path carry from_event set to true.
        assertTrue(opened.getBooleanExtra("from_event", false));
    }

    /** What SwipeRefreshLayout does when the user pulls the list down. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reads it;
        // refreshing is turned on first as a real pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
