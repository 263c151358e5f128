/*
 * Runs on the given looper's thread and dispatches each message by its what code: 3 carries one
 * Action, 8 a list of BitmapHunter objects, and 13 a list of Action objects. Each element is
 * handed to a call on one of its own fields, and any other code throws AssertionError.
 */
package com.squareup.picasso;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class x extends Handler {
    x(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 3:
                // the request's target was garbage collected
                Action action = (Action)message.obj;
                // Only the log line depends on this flag; the call after it runs either way.
                if (action.i().l) {
                    Utils.log("Main", "canceled", action.b.a(), "target got garbage collected");
                }

                Picasso.access$2800(action.a, action.c());
                break;
            case 8:
                List hunters = (List)message.obj;
                int hunterIndex = 0;

                // The size is read once before the loop, so the list must not change while it is
                // walked. An element of another type throws ClassCastException.
                for(int hunterCount = hunters.size(); hunterIndex < hunterCount; ++hunterIndex) {
                    BitmapHunter hunter = (BitmapHunter)hunters.get(hunterIndex);
                    hunter.b.a(hunter);
                }
                break;
            case 13:
                List actions = (List)message.obj;
                int actionIndex = 0;

                for(int actionCount = actions.size(); actionIndex < actionCount; ++actionIndex) {
                    Action batchAction = (Action)actions.get(actionIndex);
                    batchAction.a.c(batchAction);
                }
                break;
            default:
                throw new AssertionError("Unknown handler message received: " + message.what);
        }

    }
}
