package pl.brivinor.wykop.tools;

import android.content.SharedPreferences;

import pl.brivinor.wykop.WykopApplication;
import pl.brivinor.wykop.controllers.ThemeResourcesController;

public class ThemeUtil {

    /**
     * The style resource that the theme settings pick, as ThemeResourcesController resolves it.
     */
    public static int getTheme(SharedPreferences prefs) {
        return new ThemeResourcesController(WykopApplication.getContext(), prefs).getTheme();
    }
}
