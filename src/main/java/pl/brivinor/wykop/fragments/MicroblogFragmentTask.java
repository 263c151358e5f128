/*
 * Runs MicroblogFragment_.callSuperBackgroundTask for the held fragment when BackgroundExecutor
 * executes the task. Any Throwable it throws goes to the default uncaught exception handler, with
 * the current thread, instead of propagating out of execute.
 */
package pl.brivinor.wykop.fragments;

import org.androidannotations.api.BackgroundExecutor;

class MicroblogFragmentTask
    extends BackgroundExecutor.Task
{

    final MicroblogFragment_ fragment;

    MicroblogFragmentTask(MicroblogFragment_ microblogFragment, String id, int delay, String serial)
    {
        super(id, delay, serial);
        fragment = microblogFragment;
    }

    @Override
    public void execute()
    {
        try
        {
            MicroblogFragment_.callSuperBackgroundTask(fragment);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
