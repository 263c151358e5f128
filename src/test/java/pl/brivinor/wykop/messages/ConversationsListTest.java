/*
 * Logs in as tester and opens the conversation list from the drawer. It then checks the single
 * row, that tapping it starts PMMessageActivity_ for that user, and that a long press deletes the
 * conversation only after the positive answer.
 */
package pl.brivinor.wykop.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.brivinor.wykop.activities.MainFragmentActivity_;
import pl.brivinor.wykop.activities.PMMessageActivity_;
import pl.brivinor.wykop.controllers.FragmentController;
import pl.brivinor.wykop.fragments.PMFragment;

/**
 * The conversation list (drawer 7), opening a conversation and deleting one after confirming.
 */
public class ConversationsListTest extends MessagesScreen {

    @Test
    public void listOpensAndDeletesAfterConfirming() {
        loginAs("tester");
        // MENU_PM selects the drawer entry that shows PMFragment.
        MainFragmentActivity_ activity = openDrawerItem(FragmentController.MENU_PM);
        assertTrue(shown(activity) instanceof PMFragment);
        ListView list = list(shown(activity));
        assertTrue(idleUntil(() -> rows(list) == 1));
        // tester talks only with anna; anna's last message is unread
        assertTrue(texts(row(list, 0)).startsWith("anna | "));

        // The click starts the conversation screen with the other user's login in the
        // mCorrespondent extra.
        list.performItemClick(row(list, 0), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PMMessageActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("anna", opened.getStringExtra("mCorrespondent"));

        // long press asks first; No keeps the conversation
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(ask).contains("Czy na pewno usunąć konwersację z użytkownikiem anna?"));
        // The negative button leaves the stored conversation in place, so conversation() still
        // finds it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull(conversation("anna"));

        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the conversation from the server state and, once the list reloads,
        // from the screen; both are awaited together.
        assertTrue(idleUntil(() -> conversation("anna") == null && rows(list) == 0));
        assertNull(conversation("anna"));
    }
}
