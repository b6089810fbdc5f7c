/*
 * Starts the player with a three-video list built the way the adapters build it, then steps
 * through it with the media controller's own buttons. After each step it checks the stream URI and
 * both text views. assertPlaying(n) expects the n-th video, whose link, title and channel text all
 * come from n.
 */
package com.jalvora.bhejo.Player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OnlinePlayerActivityTest {
    private OnlinePlayerActivity activity;

    private void assertPlaying(int n) {
        VideoView videoView = activity.findViewById(R.id.videoView);
        assertEquals("https://videos.example/" + n + ".mp4", shadowOf(videoView).getVideoURIString());
        assertEquals("Video " + n, ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Channel", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
    }

    private void press(String button) {
        // VideoView keeps its controller in the private mMediaController field, so it is read by
        // reflection.
        MediaController controller = ReflectionHelpers.getField(activity.findViewById(R.id.videoView), "mMediaController");
        // "next" and "prev" are the platform ids of the controller buttons that
        // setPrevNextListeners binds.
        controller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    @Test
    public void playsFromThePositionAndMovesAlongTheList() {
        ArrayList<Video> list = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            list.add(new Video("Channel", "Video " + n, "https://videos.example/" + n + ".mp4", "/img.png", false));
        }
        // As the adapters build it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePlayerActivity.class);
        intent.putExtra("video_url", list.get(1).getLink());
        intent.putExtra("video_title", list.get(1).getJudul());
        intent.putExtra("video_duration", 0L);
        // Index 1 is the second video, so playback begins at Video 2.
        intent.putExtra("video_position_play_now", 1);
        intent.putParcelableArrayListExtra("data_list", list);
        activity = Robolectric.buildActivity(OnlinePlayerActivity.class, intent).setup().get();
        assertPlaying(2);
        press("next");
        assertPlaying(3);
        // Already on the last video: play clamps index 3 to 2, so Video 3 stays.
        press("next");
        assertPlaying(3);
        // Previous from index 2 moves to index 1.
        press("prev");
        assertPlaying(2);
    }
}
