/*
 * Plays one Video from the list passed in data_list and lets the media controller's next and
 * previous buttons step through it. play clamps the index, records it in position, shows title and
 * channel and starts the stream. The listeners read position at click time, so each step is
 * relative to what is playing now.
 */
package com.jalvora.bhejo.Player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.R;

import java.util.ArrayList;

/**
 * Plays data_list from video_position_play_now; the controller's next and previous buttons move
 * along the list and stop at its ends.
 */
public class OnlinePlayerActivity extends AppCompatActivity {
    private VideoView videoView;
    private TextView txtTitle;
    private TextView txtName;
    private ArrayList<Video> dataList;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_player);
        videoView = findViewById(R.id.videoView);
        txtTitle = findViewById(R.id.txtTitle);
        txtName = findViewById(R.id.txtName);
        dataList = getIntent().getParcelableArrayListExtra("data_list");

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The first listener is next and the second previous; both start the new video from 0.
        mediaController.setPrevNextListeners(view -> play(position + 1, 0), view -> play(position - 1, 0));
        videoView.setMediaController(mediaController);
        // Only this first call uses video_duration, as the start offset in milliseconds.
        play(getIntent().getIntExtra("video_position_play_now", 0), getIntent().getLongExtra("video_duration", 0));
    }

    private void play(int index, long from) {
        // Clamps to the list: with 3 videos, index 3 becomes 2 and -1 becomes 0, so next on the
        // last video restarts it.
        position = Math.max(0, Math.min(index, dataList.size() - 1));
        Video video = dataList.get(position);
        txtTitle.setText(video.getJudul());
        txtName.setText(video.getChannelname());
        videoView.setVideoURI(Uri.parse(video.getLink()));
        // The long offset is narrowed to int because seekTo takes an int.
        videoView.seekTo((int) from);
        videoView.start();
    }
}
