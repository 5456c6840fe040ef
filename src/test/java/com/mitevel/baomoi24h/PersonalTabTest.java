/*
 * Tests the personal page from the app's start: its theme and image switches, the rows that open
 * screens and outside links, the hidden-website list and the pushed-article list. The static
 * helpers (openPersonalPage, openRow, click, find, newsPage, page) are shared with the other test
 * classes, which reach their screens through this page. State the tests check lives in the Paper
 * book keys, in MyApplication.excludedWebsites and in ThemeUtils.darkMode. Screens started from a
 * tap are read back with Robolectric's getNextStartedActivity or followed into with
 * AppHost.follow.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.mitevel.baomoi24h.fragment.TinTucFragment;
import com.mitevel.baomoi24h.fragment.VideoFragment;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.OnHideWebsiteEvent;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ThemeUtils;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J15 the personal page (CaNhanFragment), J18 the hidden websites (ExcludeWebsiteActivity) and
 * J20 the pushed articles (PushArticleActivity), each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Rule public final AppHost host = new AppHost();

    /** Launches the app and taps the personal item of the bottom bar. */
    static MainActivity openPersonalPage() {
        MainActivity main = (MainActivity) AppHost.follow(AppHost.launch());
        // Lets the main screen load before the bottom bar is looked up.
        AppHost.run(500);
        View bar = main.findViewById(R.id.bottom_navigation_no_event);
        // Uses whichever of the two bottom bars is showing.
        if (!bar.isShown()) {
            bar = main.findViewById(R.id.bottom_navigation);
        }
        bar.findViewById(R.id.menu_ca_nhan).performClick();
        AppHost.idle();
        return main;
    }

    /** Taps a row of the personal page and starts the screen it asks for. */
    static Activity openRow(MainActivity main, int row) {
        main.findViewById(row).performClick();
        Activity screen = AppHost.follow(main);
        // Gives the started screen time to load its rows.
        AppHost.run(300);
        return screen;
    }

    /** Clicks the nearest clicked view that holds a text view showing this text. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Walks up from the text view to the first ancestor with a click listener, since a row's
        // listener often sits on a container and not on its label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle();
    }

    /**
     * Depth-first search in child order that returns the first text view whose text matches
     * exactly, or null if none does.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int background(View view) {
        // Reads the colour of a view whose background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void switchesRecolourAndDecideImageLoading() {
        MainActivity main = openPersonalPage();
        assertEquals("1.0", ((TextView) main.findViewById(R.id.text_version)).getText().toString());
        ViewGroup row = main.findViewById(R.id.layout_tin_da_doc);

        // The first tap turns on dark mode and stores "theme" as true. The dark row takes
        // R.color.text_title as its background, and its label takes R.color.text_title_dark.
        main.findViewById(R.id.switch_theme).performClick();
        assertTrue(ThemeUtils.darkMode);
        assertTrue(Paper.book().read("theme", false));
        assertEquals(main.getColor(R.color.background_dark), background(main.findViewById(R.id.drawer_layout)));
        assertEquals(main.getColor(R.color.text_title), background(row));
        assertEquals(main.getColor(R.color.text_title_dark), ((TextView) row.getChildAt(0)).getCurrentTextColor());
        main.findViewById(R.id.switch_theme).performClick();
        // The read defaults to true, so reading false proves that false was stored.
        assertFalse(Paper.book().read("theme", true));
        assertEquals(main.getColor(R.color.background), background(main.findViewById(R.id.drawer_layout)));
        assertEquals(main.getColor(R.color.white), background(row));

        main.findViewById(R.id.switch_load_image).performClick();
        // The read defaults to true, so reading false proves that image loading is stored as off.
        assertFalse(Paper.book().read("load_image_3g", true));
        Activity pushed = openRow(main, R.id.layout_tin_da_push);
        assertTrue(AppHost.waitFor(() -> pushed.findViewById(R.id.image_thumb) != null));
        ImageView thumb = pushed.findViewById(R.id.image_thumb);
        // With loading off, the thumbnail has no tag and shows the placeholder drawable; with
        // loading on it gets a tag (see pushedArticlesOpenTheArticleOrTheSite).
        assertNull(thumb.getTag());
        assertEquals(R.drawable.image_placeholder_200, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void themeSwitchRethemesTheNewsAndVideoRowsAtOnce() {
        MainActivity main = openPersonalPage();
        View bar = main.findViewById(R.id.bottom_navigation_no_event);
        // Waits until the video list has title rows, so that the colour comparison has something
        // to compare.
        assertTrue(AppHost.waitFor(() -> !titleColours(page(main, VideoFragment.class)).isEmpty()));
        // Each pass flips the theme, dark first and then back to light. Every title on both pages
        // must then show the one expected colour, with no reload.
        for (boolean dark : new boolean[] {true, false}) {
            bar.findViewById(R.id.menu_ca_nhan).performClick();
            main.findViewById(R.id.switch_theme).performClick();
            Set<Integer> colour = Set.of(main.getColor(dark ? R.color.text_title_dark : R.color.text_title));
            bar.findViewById(R.id.menu_tin_tuc).performClick();
            AppHost.idle();
            assertEquals(colour, titleColours(newsPage(main)));
            bar.findViewById(R.id.menu_video).performClick();
            AppHost.idle();
            assertEquals(colour, titleColours(page(main, VideoFragment.class)));
        }
    }

    /** The text colours of the row titles that the lists under this view show. */
    private static Set<Integer> titleColours(View view) {
        Set<Integer> colours = new HashSet<>();
        if (view instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                TextView title = ((RecyclerView) view).getChildAt(i).findViewById(R.id.text_title);
                if (title != null) {
                    colours.add(title.getCurrentTextColor());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colours.addAll(titleColours(((ViewGroup) view).getChildAt(i)));
            }
        }
        return colours;
    }

    /** Taps a row of the personal page; returns the intent it sent. */
    private static Intent tap(MainActivity main, int row) {
        // Lets the page settle before the tap.
        AppHost.idle();
        main.findViewById(row).performClick();
        // getNextStartedActivity takes the intent off the recorded queue, so each tap reads the
        // intent it sent.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsOpenScreensAndOutsideLinks() {
        MainActivity main = openPersonalPage();
        int[] rows = {R.id.layout_tin_da_doc, R.id.layout_tin_danh_dau, R.id.layout_bo_dau_bao,
                R.id.layout_tin_da_push, R.id.layout_sap_xep_category};
        Class<?>[] screens = {HistoryArticleActivity.class, BookmarkArticleActivity.class,
                ExcludeWebsiteActivity.class, PushArticleActivity.class, OrderCategoryActivity.class};
        // rows and screens are paired by index.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(main, rows[i]).getComponent().getClassName());
        }
        assertEquals("https://app-site.example/privacy", tap(main, R.id.layout_dieu_khoan_su_dung).getStringExtra("url"));
        // The live score screen is really started, so that its WebView's loaded URL can be
        // checked.
        Activity web = AppHost.start(tap(main, R.id.layout_live_score));
        assertEquals("http://www.livescore.com/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        assertEquals("https://www.facebook.com/examplepage", tap(main, R.id.layout_fanpage).getDataString());
        // A send-to intent that carries the feedback address first in its email list.
        Intent mail = tap(main, R.id.layout_email_gop_y);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String store = "market://details?id=com.mitevel.baomoi24h";
        assertEquals(store, tap(main, R.id.layout_phien_ban).getDataString());
        // The version row opens the store page but leaves "rated_app" false; only the vote row,
        // which opens the same page, sets it to true.
        assertFalse(Paper.book().read("rated_app", false));
        assertEquals(store, tap(main, R.id.layout_binh_chon).getDataString());
        assertTrue(Paper.book().read("rated_app", false));
    }

    @Test
    public void hiddenWebsitesLeaveTheNewsLists() {
        MainActivity main = openPersonalPage();
        Activity exclude = openRow(main, R.id.layout_bo_dau_bao);
        View list = exclude.findViewById(android.R.id.list);
        View deleteAll = exclude.findViewById(R.id.button_delete_all);
        assertFalse(deleteAll.isShown());
        // The parent of the site's name is the row that holds its hide switch.
        ViewGroup row = (ViewGroup) find(list, "Tin Nhanh").getParent();
        row.findViewById(R.id.switch_hide).performClick();
        // Hiding "Tin Nhanh" adds id 1 both to the app's set and to the stored "exclude_website"
        // set.
        assertTrue(((MyApplication) main.getApplication()).excludedWebsites.contains(1));
        assertEquals(new HashSet<>(Arrays.asList(1)), Paper.book().read("exclude_website"));
        // The delete-all button shows only while some site is hidden.
        assertTrue(deleteAll.isShown());

        View news = newsPage(main);
        // Hiding alone does not change the news page; the site is still listed until the event
        // below is posted.
        assertNotNull(find(news, "Tin Nhanh"));
        // As the app posts after a hide: the news lists load again without the hidden site.
        EventBus.getDefault().post(new OnHideWebsiteEvent());
        // Waits until the hidden site is gone while another site, "Nhịp Sống", is still shown.
        assertTrue(AppHost.waitFor(() -> find(news, "Tin Nhanh") == null && find(news, "Nhịp Sống") != null));

        deleteAll.performClick();
        AppHost.idle();
        // "Hiện tin ở tất cả đầu báo": confirmed
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOn(android.R.id.button1);
        AppHost.idle();
        assertTrue(((MyApplication) main.getApplication()).excludedWebsites.isEmpty());
        // Clearing removes the key altogether, so the read gives null rather than an empty set.
        assertNull(Paper.book().read("exclude_website"));
        // The row's switch is turned off again.
        assertFalse(((Switch) row.findViewById(R.id.switch_hide)).isChecked());
        assertFalse(deleteAll.isShown());
    }

    static View newsPage(MainActivity main) {
        return page(main, TinTucFragment.class);
    }

    static View page(MainActivity main, Class<? extends Fragment> type) {
        // Returns the view of the first of the screen's fragments that is of this type, and throws
        // if there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void pushedArticlesOpenTheArticleOrTheSite() {
        MainActivity main = openPersonalPage();
        Activity pushed = openRow(main, R.id.layout_tin_da_push);
        View list = pushed.findViewById(android.R.id.list);
        // Waits until the pushed list has loaded a known article.
        assertTrue(AppHost.waitFor(() -> find(list, "Hà Nội mở thêm ba tuyến xe buýt điện") != null));
        ImageView thumb = pushed.findViewById(R.id.image_thumb);
        // With image loading on by default, the thumbnail carries a tag.
        assertNotNull(thumb.getTag());

        // Tapping an article title opens ViewArticleActivity with that article, here n2.
        click(list, "Giá xăng giảm nhẹ trong kỳ điều chỉnh mới");
        Intent article = shadowOf(pushed).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n2", ((Article) article.getSerializableExtra("article")).getArticleId());
        // Tapping a site's name opens that site's news list, with the site's id (2) in the intent.
        click(list, "Nhịp Sống");
        Intent site = shadowOf(pushed).getNextStartedActivity();
        assertEquals(NewsByWebsiteActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(2, (int) ((Website) site.getSerializableExtra("website")).getId());
    }
}
