/*
 * Checks what a row in the news pager does, using NewsTabTest's helpers to reach the pager's lists
 * and rows. A tap on the first row of the list on page 1 must start ViewArticleActivity with the
 * article, its website and the non-event extras. Then more opens the row's more sheet, and click
 * searches the sheet's view tree for an item's text, in turn bookmarking, hiding the row's site
 * and sharing. Each step acts on whatever row is first at that moment, so hiding the site changes
 * which article the share uses.
 */
package com.mitevel.baomoi24h;

import static com.mitevel.baomoi24h.NewsTabTest.holder;
import static com.mitevel.baomoi24h.NewsTabTest.list;
import static com.mitevel.baomoi24h.NewsTabTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;

import io.paperdb.Paper;

import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J7, what a news row does: a tap opens the article, the more button's sheet bookmarks, hides, shares. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {

    @Rule public final AppHost host = new AppHost();

    @Test
    public void rowOpensArticleAndMoreSheetBookmarksHidesAndShares() {
        Activity main = AppHost.follow(AppHost.launch());
        ViewPager pager = NewsTabTest.pager(main);
        RecyclerView hot = list(pager, 1);
        // The list on page 1 has article n1 as its first row.
        holder(hot, 0).itemView.findViewById(R.id.layout_root).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), opened.getComponent().getClassName());
        Article article = (Article) opened.getSerializableExtra("article");
        assertEquals("n1", article.getArticleId());
        assertEquals(666666, ((Website) opened.getSerializableExtra("from_website")).getId().intValue());
        // The defaults are the opposite of the expected values (true against false, 0 against -1),
        // so each assertion proves the extra was really set.
        assertFalse(opened.getBooleanExtra("from_event", true));
        assertEquals(-1, opened.getIntExtra("event_id", 0));

        more(hot, "Đánh dấu đọc sau");
        // Saving is asynchronous, so the test polls the bookmark book until it holds exactly n1.
        assertTrue(AppHost.waitFor(() -> {
            List<Article> saved = Paper.book().read("bookmark_articles");
            return saved != null && saved.size() == 1 && saved.get(0).getArticleId().equals("n1");
        }));

        // Hiding the row's site saves it and reloads the lists without its articles.
        more(hot, "Ẩn tin từ Tin Nhanh");
        // Site 1 is the row's site, and it must be in both the application's set and the Paper
        // book.
        assertTrue(((MyApplication) RuntimeEnvironment.getApplication()).excludedWebsites.contains(1));
        assertTrue(Paper.book().<Set<Integer>>read("exclude_website").contains(1));
        // Both the page 1 list and the page 2 list lose that site's articles, which shows as their
        // first titles changing.
        assertTrue(AppHost.waitFor(() -> "Giá xăng giảm nhẹ trong kỳ điều chỉnh mới".equals(title(hot, 0))));
        assertTrue(AppHost.waitFor(() -> "Mưa lớn gây ngập nhiều tuyến phố".equals(title(list(pager, 2), 0))));

        // After the hide, the first row is article n2, so the shared text is n2's link.
        more(hot, "Chia sẻ");
        // The share sheet has its own items; choosing the system share starts a chooser that wraps
        // the send intent.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Chia sẻ hệ thống");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://docbao24h.example/n2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the first row's more sheet and taps the item with this text. */
    private static void more(RecyclerView list, String item) {
        // Always targets position 0 as it is at the time of the call.
        holder(list, 0).itemView.findViewById(R.id.button_more).performClick();
        // Idles so the sheet dialog exists before getLatestDialog reads it, and idles again after
        // the tap so its effect runs.
        AppHost.idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        AppHost.idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. It returns the
     * result of performClick, so a match with no click listener returns false and the search moves
     * on to later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
