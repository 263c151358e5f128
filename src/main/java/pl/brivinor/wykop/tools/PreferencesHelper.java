/*
 * Declares the app's stored settings with their defaults in the application's default shared
 * preferences: firstLogin true, the other flags false and the strings empty.
 */
package pl.brivinor.wykop.tools;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value = SharedPref.Scope.APPLICATION_DEFAULT)
public interface PreferencesHelper {

    /**
     * Log's level methods read this flag and write nothing while it is false.
     */
    @DefaultBoolean(false)
    boolean loggingEnabled();

    @DefaultBoolean(false)
    boolean tagsStartPackage();

    @DefaultBoolean(true)
    boolean firstLogin();

    @DefaultBoolean(false)
    boolean guestUser();

    @DefaultString("")
    String login();

    @DefaultString("")
    String accountKey();

    @DefaultString("")
    String userKey();

    @DefaultString("")
    String lastLogin();

    @DefaultString("")
    String lastAdClick();
}
