/*
 * Full-screen video player that reads a URI from the VIDEO_URI extra and shows it in a VideoView.
 * A URI containing .mp4 is played at once through playVideo. Any other URI is treated as a gfycat
 * page: its name is sent to the gfycat cajax endpoint through Ion, and VideoGfycatCallback, given
 * this activity, handles the JSON reply.
 */
package pl.brivinor.wykop.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.koushikdutta.ion.Ion;

import pl.brivinor.wykop.R;

public class VideoPlayerActivity extends AppCompatActivity {

    public static final String VIDEO_URI = "video_uri";

    private VideoView videoView;
    private String videoUri;

    ProgressBar progressBar;
    FrameLayout container;
    View background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.video_view_progressbar);
        container = (FrameLayout) findViewById(R.id.video_view_container);
        background = findViewById(R.id.video_view_background);

        videoUri = getIntent().getStringExtra(VIDEO_URI);

        // The check is for .mp4 anywhere in the string, not only at the end, so a file URL with a
        // query string after .mp4 still plays directly.
        if (videoUri.contains(".mp4")) {
            playVideo(videoUri);
        } else {
            // For a gfycat page path such as /SomeName, the last segment SomeName is the name sent
            // to the API.
            String gfyname = Uri.parse(videoUri).getLastPathSegment();
            Ion.with(this).load("https://gfycat.com/cajax/get/" + gfyname).asJsonObject().withResponse().setCallback(new VideoGfycatCallback(this));
        }
    }

    final void playVideo(String videoUri) {
        // The prepared listener is attached before the URI is set, so it is already in place when
        // preparation completes.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
    }
}
