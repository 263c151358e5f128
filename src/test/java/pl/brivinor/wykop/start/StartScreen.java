package pl.brivinor.wykop.start;

import android.content.Intent;
import android.widget.ListView;

import pl.brivinor.wykop.R;
import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.SignInActivity_;
import pl.brivinor.wykop.testing.StandInTest;

/**
 * Steps of the start tests: the launcher, and the hub it forwards to.
 */
abstract class StartScreen extends StandInTest {

    SignInActivity_ signIn() {
        return start(SignInActivity_.class, new Intent(app(), SignInActivity_.class));
    }

    /** The hub reached from the sign-in screen through "continue as a guest". */
    MainFragmentActivity_ guestHub() {
        SignInActivity_ signIn = signIn();
        signIn.findViewById(R.id.continue_action).performClick();
        return follow(signIn, MainFragmentActivity_.class);
    }

    /** Texts of the drawer row of the controller id. */
    static String menuRow(MainFragmentActivity_ hub, int id) {
        ListView menu = (ListView) hub.findViewById(R.id.menu_list);
        return texts(menu.getAdapter().getView(id + menu.getHeaderViewsCount(), null, menu));
    }
}
