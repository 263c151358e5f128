/*
 * Reads and writes the settings declared in PreferencesHelper on the context's default shared
 * preferences. Each getter returns a field bound to a key spelled like the method, with the same
 * default as the declaration; edit() gives an editor whose field setters target the same keys.
 * Keys and defaults here must stay equal to those in PreferencesHelper.
 */
package pl.brivinor.wykop.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class PreferencesHelper_
    extends SharedPreferencesHelper
{

    public PreferencesHelper_(Context context) {
        // Uses PreferenceManager's default shared preferences for the context, matching the
        // APPLICATION_DEFAULT scope declared in PreferencesHelper.
        super(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /**
     * Each call makes a new editor over the same store; its field setters return the editor so
     * changes can be chained.
     */
    public PreferencesHelperEditor_ edit() {
        return new PreferencesHelperEditor_(getSharedPreferences());
    }

    /**
     * Log's level methods read this field on each call, so with the default false nothing is
     * logged until it is set to true.
     */
    public BooleanPrefField loggingEnabled() {
        return booleanField("loggingEnabled", false);
    }

    public BooleanPrefField tagsStartPackage() {
        return booleanField("tagsStartPackage", false);
    }

    /**
     * The only boolean defaulting to true, so a store that has never written firstLogin reads it
     * as true.
     */
    public BooleanPrefField firstLogin() {
        return booleanField("firstLogin", true);
    }

    public BooleanPrefField guestUser() {
        return booleanField("guestUser", false);
    }

    public StringPrefField login() {
        return stringField("login", "");
    }

    public StringPrefField accountKey() {
        return stringField("accountKey", "");
    }

    public StringPrefField userKey() {
        return stringField("userKey", "");
    }

    public StringPrefField lastLogin() {
        return stringField("lastLogin", "");
    }

    public StringPrefField lastAdClick() {
        return stringField("lastAdClick", "");
    }

    /**
     * Editor keys are repeated here as literals and must match the getter keys above, or a written
     * value would land where the getter does not read it.
     */
    public static final class PreferencesHelperEditor_ extends EditorHelper<PreferencesHelperEditor_> {

        PreferencesHelperEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<PreferencesHelperEditor_> loggingEnabled() {
            return booleanField("loggingEnabled");
        }

        public BooleanPrefEditorField<PreferencesHelperEditor_> tagsStartPackage() {
            return booleanField("tagsStartPackage");
        }

        public BooleanPrefEditorField<PreferencesHelperEditor_> firstLogin() {
            return booleanField("firstLogin");
        }

        public BooleanPrefEditorField<PreferencesHelperEditor_> guestUser() {
            return booleanField("guestUser");
        }

        public StringPrefEditorField<PreferencesHelperEditor_> login() {
            return stringField("login");
        }

        public StringPrefEditorField<PreferencesHelperEditor_> accountKey() {
            return stringField("accountKey");
        }

        public StringPrefEditorField<PreferencesHelperEditor_> userKey() {
            return stringField("userKey");
        }

        public StringPrefEditorField<PreferencesHelperEditor_> lastLogin() {
            return stringField("lastLogin");
        }

        public StringPrefEditorField<PreferencesHelperEditor_> lastAdClick() {
            return stringField("lastAdClick");
        }
    }
}
