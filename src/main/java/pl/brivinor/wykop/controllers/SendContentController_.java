/*
 * Creates SendContentController instances for a context. The constructor and rebind store the
 * context and run init_, which takes the application instance. init_ sets activity only when the
 * context is a WykopBaseActivity and otherwise logs a warning.
 */
package pl.brivinor.wykop.controllers;

import android.content.Context;
import android.util.Log;

import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public final class SendContentController_
    extends SendContentController
{

    private Context context;

    private SendContentController_(Context context) {
        this.context = context;
        init_();
    }

    public static SendContentController_ getInstance_(Context context) {
        return new SendContentController_(context);
    }

    private void init_() {
        app = WykopApplication_.getInstance();
        // When this fails, activity is left as it was, yet every send method builds its dialog
        // from it.
        if (context instanceof WykopBaseActivity) {
            activity = ((WykopBaseActivity) context);
        } else {
            Log.w("SendContentController_", (("Due to Context class " + context.getClass().getSimpleName()) + ", the @RootContext WykopBaseActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
