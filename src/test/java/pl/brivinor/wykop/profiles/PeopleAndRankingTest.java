/*
 * Starts the followers, followed and ranking screens with a small page size. Through showing(), it
 * waits until each recycler lists exactly the expected logins in order. Tapping a row must then
 * start ProfileActivity_ with that row's login.
 */
package pl.brivinor.wykop.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.ProfileActivity_;
import pl.brivinor.wykop.activities.ProfilePeopleActivity;
import pl.brivinor.wykop.activities.RankingActivity;

/** Followers and followed, and the ranking: both page on scroll and open a profile on tap. */
public class PeopleAndRankingTest extends ProfilesScreen {

    /**
     * The screen reads its login and list type from the LOGIN and PEOPLE_TYPE extras.
     */
    private static Intent people(String login, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProfilePeopleActivity.class);
        i.putExtra("LOGIN", login);
        i.putExtra("PEOPLE_TYPE", type);
        return i;
    }

    /** Waits until the recycler shows exactly these logins, in this order, and no footer row. */
    private static RecyclerView showing(Activity a, String... logins) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.main_list);
        String expected = String.join(",", logins);
        boolean ok = until(() -> {
            StringBuilder got = new StringBuilder();
            for (int i = 0; i < list.getChildCount(); i++) {
                String row = texts(list.getChildAt(i));
                // Each child is matched against the four known logins, either as a leading login
                // or followed by the separator; rows matching none add nothing.
                for (String l : new String[] {"tester", "anna", "marek", "kasia"}) {
                    if (row.contains(l + " | ") || row.startsWith(l)) {
                        got.append(got.length() > 0 ? "," : "").append(l);
                    }
                }
            }
            // The adapter count must also equal the login count, which fails while an extra row
            // such as a loading footer is present.
            return got.toString().equals(expected) && list.getAdapter().getItemCount() == logins.length;
        });
        assertTrue(expected + " but showing:\n" + rowTexts(list), ok);
        return list;
    }

    @Test
    public void followersAndFollowedPageOnScrollAndOpenAProfile() {
        // With one user a page, anna's two followers take two pages, so seeing both shows that the
        // second page came.
        pageSize(1);
        ProfilePeopleActivity followers = start(ProfilePeopleActivity.class, people("anna", 0));
        RecyclerView list = showing(followers, "tester", "kasia");
        list.getChildAt(1).performClick();
        Intent next = shadowOf(followers).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("kasia", next.getStringExtra("mLogin"));

        // Type 1 lists whom kasia follows: only anna.
        showing(start(ProfilePeopleActivity.class, people("kasia", 1)), "anna");
    }

    @Test
    public void rankingPagesOnScrollAndOpensAProfile() {
        // Four users at two a page: the ranking shows all four only after its second page.
        pageSize(2);
        RankingActivity ranking = start(RankingActivity.class, new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
        RecyclerView list = showing(ranking, "anna", "tester", "marek", "kasia");
        // Child 2 is the third ranked user, marek.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ProfileActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("marek", next.getStringExtra("mLogin"));
    }
}
