package pl.brivinor.wykop;

import pl.brivinor.wykop.tools.PreferencesHelper_;

/**
 * Generated subclass of NotificationsService: injects the preferences before the service sets up
 * its timer. The settings start and stop it by this class.
 */
public final class NotificationsService_
    extends NotificationsService
{

    @Override
    public void onCreate() {
        // prefs is set before super.onCreate, so the first timer check already has it.
        init_();
        super.onCreate();
    }

    private void init_() {
        prefs = new PreferencesHelper_(this);
    }

}
