/*
 * Drives the profile screen under Robolectric against seeded server data. Each test opens
 * ProfileActivity_ for a login, then reads labels, clicks views and checks the next started intent
 * or the server-side user record. The counts in the button labels and the observe and block states
 * come from the seed, so the expected numbers follow the seed. The observe and block test runs in
 * a fixed order because each click flips server state that the next assertion reads back. All
 * waiting goes through waitFor, which moves the main looper's clock until a condition holds.
 */
package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.PhotoViewActivity_;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.ProfileEntriesActivity_;
import pl.brivinor.wykop.activities.ProfileEntryCommentsActivity_;
import pl.brivinor.wykop.activities.ProfileLinkCommentsActivity_;
import pl.brivinor.wykop.activities.ProfileLinksActivity_;
import pl.brivinor.wykop.activities.ProfilePeopleActivity;
import pl.brivinor.wykop.activities.ProfileRelatedLinksActivity_;
import pl.brivinor.wykop.activities.RankingActivity;

/** The profile screen, its observe and block toggles and its buttons. */
public class ProfileTest extends ProfilesScreen {

    /**
     * Builds the launch intent with the generated builder's mLogin extra, then waits until the
     * content layout becomes visible. An unknown login never shows that layout, so waitFor would
     * fail after its 1000 rounds; the error test therefore starts the screen itself.
     */
    private ProfileActivity_ open(String login) {
        ProfileActivity_ a = start(ProfileActivity_.class,
                ProfileActivity_.intent(RuntimeEnvironment.getApplication()).mLogin(login).get());
        waitFor(() -> a.findViewById(R.id.profile_content_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void showsTheSeededUserAndEachButtonOpensItsScreen() {
        loginAs("tester");
        ProfileActivity_ a = open("anna");
        assertEquals("anna", text(a, R.id.profile_login));
        assertTrue(text(a, R.id.profile_info), text(a, R.id.profile_info).contains("Anna"));
        // Each label carries the seeded count in brackets; for example, two entries give "Wpisy
        // (2)". The published and buried buttons are only clicked below, and their labels are not
        // checked.
        assertEquals("Wpisy (2)", text(a, R.id.profile_entries));
        assertEquals("Komentarze we wpisach (1)", text(a, R.id.profile_entries_comments));
        assertEquals("Komentarze (2)", text(a, R.id.profile_link_comments));
        assertEquals("Dodane (1)", text(a, R.id.profile_links_added));
        assertEquals("Wykopane (2)", text(a, R.id.profile_links_digged));
        assertEquals("Obserwujący (2)", text(a, R.id.profile_followers));
        assertEquals("Obserwowani (1)", text(a, R.id.profile_followed));

        // Each row holds the view id, the expected activity class, the extra key that carries the
        // login, and the expected int extra or null. Null means the target gets no type extra. The
        // link types skip 2, so added, published, digged and buried map to 0, 1, 3 and 4.
        Object[][] buttons = {
                {R.id.profile_entries, ProfileEntriesActivity_.class, "mLogin", null},
                {R.id.profile_entries_comments, ProfileEntryCommentsActivity_.class, "mLogin", null},
                {R.id.profile_link_comments, ProfileLinkCommentsActivity_.class, "mLogin", null},
                {R.id.profile_links_added, ProfileLinksActivity_.class, "mLogin", 0},
                {R.id.profile_links_published, ProfileLinksActivity_.class, "mLogin", 1},
                {R.id.profile_links_digged, ProfileLinksActivity_.class, "mLogin", 3},
                {R.id.profile_links_buried, ProfileLinksActivity_.class, "mLogin", 4},
                {R.id.profile_related_links, ProfileRelatedLinksActivity_.class, "mLogin", null},
                {R.id.profile_followers, ProfilePeopleActivity.class, "LOGIN", 0},
                {R.id.profile_followed, ProfilePeopleActivity.class, "LOGIN", 1},
        };
        for (Object[] b : buttons) {
            a.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
            // checked against its own intent and not against an earlier one.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            assertEquals("anna", next.getStringExtra((String) b[2]));
            if (b[3] != null) {
                // ProfilePeopleActivity reads its kind from PEOPLE_TYPE, and every link list reads
                // it from mLinksType. The default of -1 makes a missing extra fail instead of
                // matching 0; for example, the followers row expects 0 and would get -1 without
                // the extra.
                String key = b[1] == ProfilePeopleActivity.class ? "PEOPLE_TYPE" : "mLinksType";
                assertEquals(b[3], next.getIntExtra(key, -1));
            }
        }
        a.findViewById(R.id.profile_ranking).performClick();
        assertEquals(RankingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The avatar opens the large picture.
        a.findViewById(R.id.profile_avatar).performClick();
        Intent picture = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoViewActivity_.class.getName(), picture.getComponent().getClassName());
        // The expected picture URL is the user's own avatar when the seeded record has one,
        // otherwise the server state's default_avatar. The check therefore holds either way the
        // seed is set.
        assertEquals(user("anna").has("avatar") ? user("anna").get("avatar").getAsString()
                : api.state().get("default_avatar").getAsString(), picture.getStringExtra("pictureUrl"));
    }

    @Test
    public void observeAndBlockAreToggledOnTheServerAndReadBack() {
        loginAs("tester");
        ProfileActivity_ a = open("anna");
        TextView observe = (TextView) a.findViewById(R.id.profile_observe);
        TextView block = (TextView) a.findViewById(R.id.profile_block);
        View banner = a.findViewById(R.id.profile_blocked_info);
        // The seed has tester observing anna.
        assertEquals("Nie obserwuj", observe.getText().toString());

        // The first click unobserves: the label flips, and the logged-in user's observed_users on
        // the server loses the login. The second click restores both, so the block steps start
        // from an observed profile.
        observe.performClick();
        waitFor(() -> observe.getText().toString().equals("Obserwuj"));
        assertFalse(has(user("tester").getAsJsonArray("observed_users"), "anna"));
        observe.performClick();
        waitFor(() -> observe.getText().toString().equals("Nie obserwuj"));
        assertTrue(has(user("tester").getAsJsonArray("observed_users"), "anna"));

        // Not blocked yet, so the blocked banner starts hidden.
        assertEquals(View.GONE, banner.getVisibility());
        block.performClick();
        waitFor(() -> block.getText().toString().equals("Odblokuj"));
        assertTrue(has(user("tester").getAsJsonArray("blocked_users"), "anna"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The profile was observed just before this block, so this checks that blocking also
        // returns the observe button to its unobserved label.
        assertEquals("Obserwuj", observe.getText().toString());
        // The banner unblocks too.
        banner.performClick();
        // Waits on the block button's label, so the banner click must reach the same state as the
        // block button and turn it back to "Zablokuj".
        waitFor(() -> block.getText().toString().equals("Zablokuj"));
        assertFalse(has(user("tester").getAsJsonArray("blocked_users"), "anna"));
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Covers three cases: a guest sees neither toggle, the user's own profile hides observe, and
     * another user's profile shows observe with its unobserved label.
     */
    @Test
    public void togglesOnlyForALoggedInUserOnSomeoneElsesProfile() {
        // Opened before any loginAs call.
        ProfileActivity_ guest = open("anna");
        assertEquals(View.GONE, guest.findViewById(R.id.profile_observe).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.profile_block).getVisibility());

        loginAs("tester");
        ProfileActivity_ own = open("tester");
        assertEquals(View.GONE, own.findViewById(R.id.profile_observe).getVisibility());
        ProfileActivity_ other = open("marek");
        assertEquals(View.VISIBLE, other.findViewById(R.id.profile_observe).getVisibility());
        assertEquals("Obserwuj", text(other, R.id.profile_observe));
    }

    @Test
    public void anUnknownUserShowsTheApiErrorInADialog() {
        // Started directly rather than through open(), because the content layout never turns
        // visible for a login the server doesn't know.
        ProfileActivity_ a = start(ProfileActivity_.class,
                ProfileActivity_.intent(RuntimeEnvironment.getApplication()).mLogin("nobody").get());
        // The API error reaches the screen as a dialog, so the wait polls
        // ShadowDialog.getLatestDialog instead of a fixed delay.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(d).contains("Nie znaleziono użytkownika: nobody"));
        assertEquals(View.GONE, a.findViewById(R.id.profile_progressbar).getVisibility());
        // isShown is false when the view or any of its ancestors is not visible, so this checks
        // that none of the profile shows, not only the layout's own flag.
        assertFalse(a.findViewById(R.id.profile_content_layout).isShown());
    }
}
