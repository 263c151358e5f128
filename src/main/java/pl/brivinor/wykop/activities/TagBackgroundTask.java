/*
 * Background executor task that loads more content for the tag screen; any throwable from that
 * load is handed, with the current thread, to the default uncaught exception handler.
 */
package pl.brivinor.wykop.activities;

import org.androidannotations.api.BackgroundExecutor;

class TagBackgroundTask extends BackgroundExecutor.Task {
    final TagActivity_ tagActivity;

    TagBackgroundTask(TagActivity_ tagActivity, String id, int delay, String tag) {
        super(id, delay, tag);
        this.tagActivity = tagActivity;
    }

    @Override
    public void execute() {
        try {
            tagActivity.getMoreTagContent();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
