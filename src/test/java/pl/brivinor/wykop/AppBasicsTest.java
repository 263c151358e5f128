/*
 * Robolectric tests of the application's session rules, JSON parsing through JsonHelper and
 * Entry.getEntry, hashing in EncryptUtil and date parsing in DateUtil. Each test builds its own
 * inputs and checks only return values and stored preferences.
 */
package pl.brivinor.wykop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.brivinor.wykop.models.Entry;
import pl.brivinor.wykop.models.Link;
import pl.brivinor.wykop.tools.DateUtil;
import pl.brivinor.wykop.tools.EncryptUtil;
import pl.brivinor.wykop.tools.JsonHelper;

/**
 * The application from the manifest, the session rule, and the parsing every job rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBasicsTest {

    @Test
    public void applicationFromTheManifestKeepsTheSession() {
        WykopApplication app = (WykopApplication) RuntimeEnvironment.getApplication();
        // The manifest's application is the WykopApplication_ subclass, which provides the mPrefs
        // used below.
        assertTrue(app instanceof WykopApplication_);
        assertFalse(app.isLogged());

        app.mPrefs.login().put("tester");
        app.mPrefs.userKey().put("uk");
        // isLogged needs login, user key and account key together; login plus user key alone is
        // still false.
        assertFalse("the account key is needed too", app.isLogged());
        app.mPrefs.accountKey().put("ak");
        assertTrue(app.isLogged());
        assertEquals("tester", app.getUserLogin());

        app.logout();
        assertFalse(app.isLogged());
        // After logout the user key reads back as an empty string, not null.
        assertEquals("", app.getUserKey());
    }

    @Test
    public void apiShapesParse() {
        // The two links use both shapes of user_vote, JSON false and a string, and both must land
        // in the same String field.
        ArrayList<Link> links = JsonHelper.getLinkArray("[{\"id\":101,\"title\":\"T\",\"user_vote\":false,"
                + "\"tags\":\"#a #b\",\"info\":{\"body\":\"B\",\"color\":\"green\"}},{\"id\":102,\"user_vote\":\"dig\"}]");
        assertEquals(2, links.size());
        assertEquals("false", links.get(0).getUser_vote());
        assertEquals("green", links.get(0).getInfo().getColor());
        assertEquals("dig", links.get(1).getUser_vote());

        Entry entry = Entry.getEntry("{\"id\":201,\"body\":\"<b>x</b>\",\"author_sex\":\"male\","
                + "\"comments\":[{\"id\":3001,\"body\":\"c\",\"voters\":[{\"author\":\"anna\"}]}],"
                + "\"voters\":[{\"author\":\"tester\",\"author_group\":1}]}");
        // Rendering drops the <b> tags, leaving "x", and nested comments are rendered as well, so
        // getEntry prepares the whole tree.
        assertEquals("x", entry.getSpanned().toString());
        assertEquals("c", entry.getComments()[0].getSpanned().toString());
        assertEquals("anna", entry.getComments()[0].getVoters()[0].getAuthor());
        assertEquals(1, entry.getVoters()[0].getAuthor_group());

        assertEquals("Zły klucz", JsonHelper.getErrorJson("{\"error\":{\"code\":14,\"message\":\"Zły klucz\"}}").getMessage());
        // Empty input still yields an error, with a fixed fallback message.
        assertEquals("Nieznany błąd", JsonHelper.getErrorJson("").getMessage());
        assertNull("a list is no error", JsonHelper.getErrorJson("[1]"));
        // Only an object that has an "error" key counts as an error; a list or any other object
        // gives null.
        assertNull("an object without error is no error", JsonHelper.getErrorJson("{\"id\":1}"));
    }

    @Test
    public void apisignAndApiDates() {
        // The known MD5 hex digest of "hello"; an unknown algorithm name gives an empty string
        // instead of throwing.
        assertEquals("5d41402abc4b2a76b9719d911017c592", EncryptUtil.encryptString("hello", "MD5"));
        assertEquals("", EncryptUtil.encryptString("hello", "NONE"));

        Calendar date = Calendar.getInstance();
        // Parses "yyyy-MM-dd HH:mm:ss"; Calendar months start at zero, hence Calendar.MAY; any
        // other format gives null.
        date.setTime(DateUtil.getDateFromString("2024-05-06 07:08:09"));
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, date.get(Calendar.MONTH));
        assertEquals(8, date.get(Calendar.MINUTE));
        assertNull(DateUtil.getDateFromString("06.05.2024"));
    }
}
