/*
 * Completion handler for a Gfycat JSON lookup that plays the item's "mp4Url" in the video player
 * activity. A null response, a null body or a body without "gfyItem" leaves playback unstarted.
 */
package pl.brivinor.wykop.activities;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

class VideoGfycatCallback implements FutureCallback<Response<JsonObject>> {
    final VideoPlayerActivity videoPlayerActivity;

    VideoGfycatCallback(VideoPlayerActivity videoPlayerActivity) {
        this.videoPlayerActivity = videoPlayerActivity;
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        if(result != null) {
            if (result.getResult() != null && result.getResult().has("gfyItem")) {
                JsonObject gfyItem = result.getResult().getAsJsonObject("gfyItem");
                videoPlayerActivity.playVideo(gfyItem.get("mp4Url").getAsString());
            }
        }
    }
}
