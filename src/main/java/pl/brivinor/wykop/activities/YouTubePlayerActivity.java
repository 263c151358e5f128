/*
 * Plays one YouTube video, whose id comes from the VIDEO_ID extra, through the YouTube player
 * library. onCreate starts initializing the player view with this activity as the listener. On
 * success the video loads unless the player restored its own state. A recoverable failure shows
 * the library's dialog under RECOVERY_DIALOG_REQUEST, and its result restarts initialization;
 * other failures show a toast.
 */
package pl.brivinor.wykop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import pl.brivinor.wykop.R;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    public static final String VIDEO_ID = "video_id";
    /**
     * Request code that links the recovery dialog to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private YouTubePlayerView youTubeView;
    private String videoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        videoId = getIntent().getStringExtra(VIDEO_ID);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its earlier video and position, so the video is loaded only on a
        // fresh start.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Non-recoverable failures show a long toast with the reason formatted into
            // error_player.
            String error = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for the recovery request retries initialization, whatever its resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }
}
