/*
 * Checks the personal category picker, both as its own screen and as a view inside
 * PersonalNewsFragment. Each tap toggles a chip, and a selected chip shows white text. Save
 * refuses an empty choice with a toast; otherwise it stores the chosen ids as a set under
 * "key_personal_category". Inside the feed, saving hides the picker and loads news for the choice,
 * and overlapping refreshes must not stack their results. chip finds a chip by its text among the
 * list's laid-out children.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mitevel.baomoi24h.fragment.PersonalNewsFragment;

import io.paperdb.Paper;

import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal category picker, on its own screen and inside the old personal feed. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCategoryTest {

    @Rule public final AppHost host = new AppHost();

    /**
     * Launched fresh before each test. The second test adds the feed fragment into this screen.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        main = (MainActivity) AppHost.follow(AppHost.launch());
    }

    @Test
    public void pickerScreenTogglesChipsAndSavesTheChoice() {
        // The picker is started straight from an intent, not from a row of the personal page.
        Activity picker = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SelectPersonalCategoryActivity.class));
        // Recreated, as when the device turns: the restored picker is the only one.
        picker = AppHost.controller(picker).recreate().get();
        // After recreate there must be exactly one fragment; a second one would mean the picker
        // was added again on top of the restored one.
        assertEquals(1, ((FragmentActivity) picker).getSupportFragmentManager().getFragments().size());
        View chips = picker.findViewById(R.id.list_pc);
        // Lets the chip list lay out so that its texts can be read.
        AppHost.idle();
        // The picker offers the server categories without "Nóng", in server order.
        assertEquals(List.of("Thời sự", "Giải trí", "Thể thao", "Kinh tế", "Công nghệ"), AppHost.texts(chips));
        // The hint stays hidden on the picker's own screen; inside the old feed it shows (see
        // below).
        assertFalse(picker.findViewById(R.id.text_hint).isShown());

        // Saving with no chip chosen shows a toast, stores nothing and leaves the screen open.
        picker.findViewById(R.id.button_save).performClick();
        assertEquals("Bạn phải chọn ít nhất một chuyên mục", ShadowToast.getTextOfLatestToast());
        assertNull(Paper.book().read("key_personal_category"));
        assertFalse(picker.isFinishing());

        chip(chips, "Thể thao").performClick();
        chip(chips, "Kinh tế").performClick();
        // White text marks a chosen chip, and a second tap clears it again.
        assertEquals(Color.WHITE, chip(chips, "Kinh tế").getCurrentTextColor());
        chip(chips, "Kinh tế").performClick();
        assertFalse(chip(chips, "Kinh tế").getCurrentTextColor() == Color.WHITE);
        picker.findViewById(R.id.button_save).performClick();
        // Only "Thể thao" is still chosen, so the set holds its id 3, and the screen closes after
        // saving.
        assertEquals(Set.of(3), Paper.book().read("key_personal_category"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void oldPersonalFeedAsksForCategoriesThenShowsTheirNews() {
        // Nothing in the app shows the old personal feed; it goes into the running screen as a fragment.
        PersonalNewsFragment feed = new PersonalNewsFragment();
        // commitNow makes the fragment's view exist before the next line reads it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        View pickerView = feed.getView().findViewById(R.id.container_pc);
        AppHost.idle();
        assertTrue(pickerView.findViewById(R.id.text_hint).isShown());
        chip(pickerView.findViewById(R.id.list_pc), "Thể thao").performClick();
        pickerView.findViewById(R.id.button_save).performClick();
        // A successful save hides the picker inside the feed.
        assertFalse(pickerView.isShown());
        RecyclerView list = feed.getView().findViewById(R.id.list);
        // Seven rows come back from the served data for the chosen category.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 7));
        AppHost.idle();
        assertTrue(AppHost.texts(list).contains("Các pha cứu thua đẹp nhất tuần"));

        // Pulled again before the first refresh is answered: only the last one fills the list.
        feed.onRefresh();
        feed.onRefresh();
        // Both refreshes get time to be answered; the count must still be 7, so the earlier answer
        // adds no rows to the later one.
        AppHost.run(1000);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /**
     * Searches only the chips that are currently laid out. It throws an AssertionError naming the
     * chip if no chip shows that text.
     */
    private static TextView chip(View chips, String name) {
        for (int i = 0; i < ((RecyclerView) chips).getChildCount(); i++) {
            TextView chip = ((RecyclerView) chips).getChildAt(i).findViewById(R.id.text);
            if (chip.getText().toString().equals(name)) {
                return chip;
            }
        }
        throw new AssertionError("no chip " + name);
    }
}
