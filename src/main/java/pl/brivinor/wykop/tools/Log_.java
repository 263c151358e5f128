/*
 * Keeps one Log_ built from the application context and gives it the preferences Log checks before
 * writing; Log's constructor also sets Log.ourInstance, so Log.getInstance() returns this object
 * afterwards.
 */
package pl.brivinor.wykop.tools;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Log_ extends Log {

    private Context context_;

    private Log_(Context context) {
        super();
        context_ = context;
    }

    public static Log_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared while the bean is built and restored after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Log_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static Log_ instance_;

    private void init_() {
        preferences = new PreferencesHelper_(context_);
    }

}
