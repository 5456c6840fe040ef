/*
 * Opens the single-site screen by tapping the source name on the first row of the main screen's
 * second tab, then checks that screen: site name in the header, drawer button hidden, the site's
 * categories as tabs with the first selected, its articles in order, no source name on rows, and
 * the back button finishing it. The NewsTabTest helpers do the waiting and scrolling.
 */
package com.mitevel.baomoi24h;

import static com.mitevel.baomoi24h.NewsTabTest.holder;
import static com.mitevel.baomoi24h.NewsTabTest.list;
import static com.mitevel.baomoi24h.NewsTabTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8, one site's news: opened from a row's source name, its categories as tabs, back. */
@RunWith(RobolectricTestRunner.class)
public class NewsByWebsiteTest {

    /**
     * AppHost supplies the launch, follow and wait helpers.
     */
    @Rule public final AppHost host = new AppHost();

    @Test
    public void sourceNameOpensSiteWithItsCategoryTabs() {
        Activity main = AppHost.follow(AppHost.launch());
        // holder() scrolls the row into view before its source name is tapped.
        holder(list(NewsTabTest.pager(main), 1), 0).itemView.findViewById(R.id.text_website).performClick();
        Activity site = AppHost.follow(main);
        assertEquals(NewsByWebsiteActivity.class, site.getClass());
        assertEquals("Tin Nhanh", ((TextView) site.findViewById(R.id.text_website)).getText().toString());
        // The drawer button is hidden on the single-site screen.
        assertEquals(View.GONE, site.findViewById(R.id.button_chon_bao).getVisibility());

        ViewPager pager = NewsTabTest.pager(site);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("Thời sự", "Giải trí", "Thể thao"), tabs);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Arrays.asList("Hà Nội mở thêm ba tuyến xe buýt điện", "Toàn cảnh lễ thông xe cầu mới",
                "Khánh thành cây cầu mới qua sông"), titles(list(pager, 0)));
        // Every row belongs to the same site, so the rows hide the source name.
        assertEquals(View.GONE, holder(list(pager, 0), 1).itemView.findViewById(R.id.text_website).getVisibility());

        // Back finishes the site screen.
        site.findViewById(R.id.button_back).performClick();
        assertTrue(site.isFinishing());
    }
}
