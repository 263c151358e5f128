/*
 * Tests of the RecyclerView link screen on link 102: the first item is the link card and the
 * second is kasia's comment. Each test starts the screen with the generated intent builder and
 * waits until the adapter reports two items. It then lays the list out with layOut so that child
 * views exist before their texts are read or they are clicked. The started intents are read back
 * from the Robolectric shadow in the order the screen started them.
 */
package pl.brivinor.wykop.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.BuriesActivity;
import pl.brivinor.wykop.activities.DigsActivity;
import pl.brivinor.wykop.activities.LinkNewActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.WebViewActivity_;

/** The RecyclerView link screen (LinkNewActivity). */
public class LinkNewScreenTest extends LinksScreen {

    /** The link card comes first, then the comments; the card opens the source; the menu lists. */
    @Test
    public void showsLinkAndCommentsAndMenuOpensTheRightLists() {
        LinkNewActivity_ screen = start(LinkNewActivity_.class, LinkNewActivity_.intent(app()).mLinkId(102).get());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        // An adapter count of two does not create any child views; only measuring and laying out
        // the list does, and without it getChildAt returns null.
        layOut(list);
        String card = texts(list.getChildAt(0));
        assertTrue(card, card.contains("Jak pisać testy w Javie | Poradnik o testach jednostkowych i integracyjnych."));
        assertTrue(card, card.contains("Znalezisko zaktualizowane przez autora."));
        String comment = texts(list.getChildAt(1));
        assertTrue(comment, comment.startsWith("kasia | ") && comment.contains("Przyda się, dzięki!"));

        list.getChildAt(0).performClick();
        Intent source = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), source.getComponent().getClassName());
        // The URL is passed under the literal extra key "mUrl", which is the same key the older
        // link screen uses.
        assertEquals("https://example.org/testy-w-javie", source.getStringExtra("mUrl"));

        screen.onOptionsItemSelected(menuItem(screen, "Wykopali"));
        // For diggers only the target class is checked; the link id is checked on the buriers
        // intent below, as 102.
        assertEquals(DigsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(menuItem(screen, "Zakopali"));
        Intent buriers = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuriesActivity.class.getName(), buriers.getComponent().getClassName());
        assertEquals(102, buriers.getIntExtra("LINK_ID", 0));
    }

    /** A tap on a comment author's login opens the author's profile. */
    @Test
    public void commentAuthorLoginOpensTheProfile() {
        LinkNewActivity_ screen = start(LinkNewActivity_.class, LinkNewActivity_.intent(app()).mLinkId(102).get());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.main_list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 2));
        layOut(list);
        // The login view inside the comment row, child 1, opens the profile, and the intent
        // carries that comment's author, kasia.
        list.getChildAt(1).findViewById(R.id.avatar_login).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals("kasia", profile.getStringExtra("mLogin"));
    }

    /** Lays the list out tall enough for every row, as a scrolled screen would show them. */
    static void layOut(RecyclerView list) {
        // An exact 480 by 4000 size leaves room for every row, so all the children get bound; a
        // shorter height could leave the comment row out and getChildAt(1) null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }
}
