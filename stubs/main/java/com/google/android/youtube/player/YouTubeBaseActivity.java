// Stand-in for the video player library's base activity, which can't be had here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
