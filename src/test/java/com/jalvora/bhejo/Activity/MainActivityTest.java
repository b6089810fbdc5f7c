/*
 * Drives the main screen under Robolectric against a local BlogServer that serves a site
 * directory, reads the rows of its lists, taps them and checks the player Intent each tap starts.
 * Every launch writes the settings first, since MainActivity reads server in onCreate. The
 * AsyncTask executor runs tasks inline, so the feed is fetched during setup, and idling the main
 * looper then delivers onPostExecute. played consumes one started Intent per call.
 */
package com.jalvora.bhejo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvora.bhejo.BlogServer;
import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.Player.OnlinePlayerActivity;
import com.jalvora.bhejo.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Replaced by each launch; the ad test launches three times within one test.
     */
    private MainActivity activity;

    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        // Without this the feed task would wait on a background executor and the lists would still
        // be empty when the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the main screen on the sample site, with the settings that the start gate saves. */
    private void launch(String network) throws Exception {
        launch(Path.of("stubs/site").toAbsolutePath(), network);
    }

    private void launch(Path site, String network) throws Exception {
        // The server closes when launch returns; by then the feed has been fetched, and later taps
        // work from the parsed entries in memory.
        try (BlogServer server = new BlogServer(site)) {
            // jenisIklan picks the ad network and nativeInterval the spacing of ad rows in the
            // channel list; commit writes synchronously so onCreate sees the values.
            RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.mypreference, Context.MODE_PRIVATE).edit()
                    .putString("server", server.url()).putString("jenisIklan", network).putString("nativeInterval", "3").commit();
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the onPostExecute that the finished task posted to the main thread, which fills
            // the lists.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View row(int list, int position) {
        // Only works for rows that are laid out; an off-screen position has no view holder.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int count(int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** The player intent that a tap started: its data_list's first link, and the start position. */
    private String played() {
        // Each call takes the next started Intent off Robolectric's queue, so successive calls
        // match successive taps.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlinePlayerActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<Video> list = intent.getParcelableArrayListExtra("data_list");
        return list.size() + " " + list.get(0).getLink() + " @" + intent.getIntExtra("video_position_play_now", -1);
    }

    @Test
    public void listsShowTheFeed() throws Exception {
        launch("1");
        // The sample feed gives five header rows, while the channel list holds six because an ad
        // row is inserted.
        assertEquals(5, count(R.id.recyclerViewHeader));
        assertEquals("Morning Ragas", text(row(R.id.recyclerViewHeader, 0), R.id.txt));
        assertEquals(3, count(R.id.recyclerViewAlbum));
        assertEquals("Comedy", text(row(R.id.recyclerViewAlbum, 1), R.id.textViewJudulAlbum));
        assertEquals("Stories", text(row(R.id.recyclerViewAlbum, 2), R.id.textViewJudulAlbum));
        assertEquals(6, count(R.id.recyclerViewChannel));
        View channel = row(R.id.recyclerViewChannel, 0);
        assertEquals("Morning Ragas", text(channel, R.id.txtChannel));
        RecyclerView previews = channel.findViewById(R.id.recyclerview);
        // The first channel's nested preview list has three rows.
        assertEquals(3, previews.getAdapter().getItemCount());
        assertEquals("Lalit", text(previews.findViewHolderForAdapterPosition(2).itemView, R.id.txtJudul));
        assertEquals("Sketch Hour", text(row(R.id.recyclerViewSuggestion, 4), R.id.txt));
    }

    @Test
    public void tapsOpenThePlayer() throws Exception {
        launch("1");
        row(R.id.recyclerViewHeader, 1).findViewById(R.id.imageView).performClick();
        // The second header entry opens a list of its two videos, starting at the first.
        assertEquals("2 https://videos.example/2/1.mp4 @0", played());
        row(R.id.recyclerViewAlbum, 1).performClick();
        assertEquals("5 https://videos.example/3/1.mp4 @0", played());
        row(R.id.recyclerViewChannel, 2).findViewById(R.id.txtGoTo).performClick();
        assertEquals("3 https://videos.example/3/1.mp4 @0", played());
        RecyclerView previews = row(R.id.recyclerViewChannel, 0).findViewById(R.id.recyclerview);
        previews.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The third preview row of the first channel starts at index 2 of a four-video list, so a
        // preview opens the player on the tapped video rather than the first.
        assertEquals("4 https://videos.example/1/1.mp4 @2", played());
        row(R.id.recyclerViewSuggestion, 4).performClick();
        assertEquals("2 https://videos.example/5/1.mp4 @0", played());
    }

    @Test
    public void everyFourthChannelRowIsTheChosenNetworksAd() throws Exception {
        // One ad layout per network, in the order of the jenisIklan values 1, 2 and 3.
        int[] adViews = {R.id.my_template, R.id.native_ad_view_news_feed, R.id.startAppLayout};
        for (int network = 1; network <= 3; network++) {
            launch(String.valueOf(network));
            // Channels occupy rows 0 to 2, the ad takes row 3, and the next channel moves down to
            // row 4.
            assertEquals("Folk Tales", text(row(R.id.recyclerViewChannel, 4), R.id.txtChannel));
            View ad = row(R.id.recyclerViewChannel, 3);
            for (int i = 0; i < adViews.length; i++) {
                // Appodeal has no native ads here, so its row shows nothing.
                int expected = i == network - 1 && network != 2 ? View.VISIBLE : View.GONE;
                assertEquals("network " + network, expected, ad.findViewById(adViews[i]).getVisibility());
            }
        }
    }

    @Test
    public void typingFiltersSuggestionsAndChannels() throws Exception {
        launch("1");
        EditText search = activity.findViewById(R.id.searchBox);
        // Lowercase "sketch" finds "Sketch Hour" in both lists, so matching ignores case.
        search.setText("sketch");
        assertCounts(1, 1);
        assertEquals("Sketch Hour", text(row(R.id.recyclerViewSuggestion, 0), R.id.txt));
        assertEquals("Sketch Hour", text(row(R.id.recyclerViewChannel, 0), R.id.txtChannel));
        // An empty query brings back all five suggestions and all six channel rows, the ad row
        // included.
        search.setText("");
        assertCounts(5, 6);
    }

    /** Robolectric filters on the calling thread: once laid out, the lists hold the given counts. */
    private void assertCounts(int suggestions, int channels) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(suggestions, count(R.id.recyclerViewSuggestion));
        assertEquals(channels, count(R.id.recyclerViewChannel));
    }

    @Test
    public void entriesWithoutImageVideosOrLabelsOpenNothing() throws Exception {
        // The file path mirrors the feed path that MainActivity requests.
        Path feed = Files.createDirectories(site.getRoot().toPath().resolve("feeds/posts")).resolve("default");
        // Neither entry has a thumbnail and only the first has a label, so Entry's defaults give
        // one an empty Thumbnail and the other an empty category list.
        Files.writeString(feed, "{\"feed\": {\"entry\": ["
                + "{\"title\": {\"$t\": \"Coming Soon\"}, \"content\": {\"$t\": \"<p>Soon</p>\"}, \"category\": [{\"term\": \"Soon\"}]},"
                + "{\"title\": {\"$t\": \"Notes\"}, \"content\": {\"$t\": \"<p>Notes</p>\"}}]}}");
        launch(site.getRoot().toPath(), "1");
        // Only "Soon" becomes an album; the unlabelled entry is skipped.
        assertEquals(1, count(R.id.recyclerViewAlbum));
        row(R.id.recyclerViewHeader, 0).findViewById(R.id.imageView).performClick();
        row(R.id.recyclerViewAlbum, 0).performClick();
        row(R.id.recyclerViewChannel, 0).findViewById(R.id.txtGoTo).performClick();
        row(R.id.recyclerViewSuggestion, 0).performClick();
        // No tap in any of the four lists started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableFeedShowsTheConnectionToast() throws Exception {
        BlogServer server = new BlogServer(Path.of("stubs/site"));
        // Closed before use, so the URL has no listener, the fetch throws an IOException and json
        // stays null.
        server.close();
        RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.mypreference, Context.MODE_PRIVATE).edit()
                .putString("server", server.url()).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cant Connect to server please check your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
