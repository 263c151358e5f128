package pl.brivinor.wykop.activities;

import android.media.MediaPlayer;

/**
 * Media player prepared listener that sets the video to loop and posts a runnable to the UI thread
 * to hide the player screen's loading views.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerActivity videoPlayerActivity;

    VideoPreparedListener(VideoPlayerActivity videoPlayerActivity) {
        this.videoPlayerActivity = videoPlayerActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoPlayerActivity.runOnUiThread(new VideoPreparedRunnable(this));
        mp.setLooping(true);
    }
}
