/*
 * Subclass that fills EditToolsController's injected fields. app always comes from
 * WykopApplication_.getInstance(), while activity is set only when the context is a
 * WykopBaseActivity; otherwise a warning is logged. getInstance_ builds a new instance on each
 * call, and rebind runs the same filling again.
 */
package pl.brivinor.wykop.controllers;

import android.content.Context;
import android.util.Log;

import pl.brivinor.wykop.WykopApplication_;
import pl.brivinor.wykop.activities.WykopBaseActivity;

public final class EditToolsController_
    extends EditToolsController
{

    private Context context;

    private EditToolsController_(Context context) {
        this.context = context;
        populate();
    }

    public static EditToolsController_ getInstance_(Context context) {
        return new EditToolsController_(context);
    }

    private void populate() {
        app = WykopApplication_.getInstance();
        if (context instanceof WykopBaseActivity) {
            activity = ((WykopBaseActivity) context);
        } else {
            Log.w("EditToolsController_", ("Due to Context class "+ context.getClass().getSimpleName()) +", the @RootContext WykopBaseActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        this.context = context;
        populate();
    }

}
