/*
 * UI-thread step run once the player is prepared: it hides the progress bar and background
 * placeholder and gives the container the translucent player background color, reaching the
 * activity through the listener that created it.
 */
package pl.brivinor.wykop.activities;

import android.view.View;

import pl.brivinor.wykop.R;

class VideoPreparedRunnable implements Runnable {
    final VideoPreparedListener preparedListener;

    VideoPreparedRunnable(VideoPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void run() {
        preparedListener.videoPlayerActivity.progressBar.setVisibility(View.GONE);
        preparedListener.videoPlayerActivity.background.setVisibility(View.GONE);
        preparedListener.videoPlayerActivity.container.setBackgroundColor(preparedListener.videoPlayerActivity.getResources().getColor(R.color.transparent_player_background));
    }
}
