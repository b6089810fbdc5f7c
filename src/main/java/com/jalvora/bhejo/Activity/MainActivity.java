/*
 * Reads the feed address from the saved settings, downloads the feed's JSON off the main thread
 * and fills four lists from the same parsed entries. onCreate has to run first, because it binds
 * the views and reads server, and only then starts Feed. Feed keeps the response body in json
 * during doInBackground. Its onPostExecute either shows a toast when nothing arrived or hands the
 * entries to showEntries. showEntries fills the header, album grid, channel and suggestion lists,
 * then wires the search box to the channel and suggestion filters.
 */
package com.jalvora.bhejo.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvora.bhejo.Adapter.CustomSuggestionsAdapter;
import com.jalvora.bhejo.Adapter.post_adapter_category;
import com.jalvora.bhejo.Adapter.post_adapter_channel;
import com.jalvora.bhejo.Adapter.post_adapter_header;
import com.jalvora.bhejo.Model.Categories;
import com.jalvora.bhejo.Model.Entry;
import com.jalvora.bhejo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jsoup.Jsoup;

/**
 * Main screen: fetches the blog feed and shows its entries as header, albums, channels and search
 * suggestions.
 */
public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerViewHeader;
    private RecyclerView recyclerViewAlbum;
    private RecyclerView recyclerViewChannel;
    private RecyclerView recyclerViewSuggestion;
    private EditText searchBox;
    private String server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerViewHeader = findViewById(R.id.recyclerViewHeader);
        recyclerViewAlbum = findViewById(R.id.recyclerViewAlbum);
        recyclerViewChannel = findViewById(R.id.recyclerViewChannel);
        recyclerViewSuggestion = findViewById(R.id.recyclerViewSuggestion);
        searchBox = findViewById(R.id.searchBox);
        // Falls back to SplashActivity.defaultServer when no server key has been saved; the value
        // is a base URL that the feed path is appended to.
        server = getSharedPreferences(SplashActivity.mypreference, Context.MODE_PRIVATE)
                .getString("server", SplashActivity.defaultServer);
        new Feed().execute();
    }

    /**
     * The network call runs on a background thread and the view work back on the main thread; json
     * is written by doInBackground and read by onPostExecute, which the task runs after it.
     */
    private class Feed extends AsyncTask<Void, Void, Void> {
        private String json;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Jsoup refuses non-HTML content types unless ignoreContentType is set, so this
                // lets it return the JSON body as plain text.
                json = Jsoup.connect(server + "/feeds/posts/default?alt=json").ignoreContentType(true).execute().body();
            } catch (IOException e) {
                // On any I/O failure json stays null, which onPostExecute reports as the
                // connection toast.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            if (json == null) {
                Toast.makeText(MainActivity.this, "Cant Connect to server please check your internet connection", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the feed.entry array is mapped; the TypeToken keeps the element type so Gson
            // builds Entry objects rather than generic maps.
            ArrayList<Entry> entries = new Gson().fromJson(
                    JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("feed").get("entry"),
                    new TypeToken<ArrayList<Entry>>() {}.getType());
            showEntries(entries);
        }
    }

    private void showEntries(ArrayList<Entry> entries) {
        recyclerViewHeader.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewHeader.setAdapter(new post_adapter_header(this, entries));

        // One album per distinct first category term, its image the thumbnail of its first entry.
        Map<String, String> albums = new LinkedHashMap<>();
        // For entries whose first terms are Music, Comedy, Music, the map holds Music with the
        // first entry's thumbnail, then Comedy. putIfAbsent keeps the first image and
        // LinkedHashMap keeps feed order. Unlabelled entries are skipped, and an entry without an
        // image gives a null image, because the default Thumbnail has no url.
        for (Entry entry : entries) {
            if (!entry.getCategory().isEmpty()) {
                albums.putIfAbsent(entry.getCategory().get(0).getTerm(), entry.getMedia$thumbnail().getUrl());
            }
        }
        ArrayList<Categories> categories = new ArrayList<>();
        for (Map.Entry<String, String> album : albums.entrySet()) {
            categories.add(new Categories(album.getKey(), album.getValue()));
        }
        // Three albums per row.
        recyclerViewAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewAlbum.setAdapter(new post_adapter_category(this, categories, entries));

        // Kept in a local so the search listener below can filter it.
        post_adapter_channel channelAdapter = new post_adapter_channel(this, entries);
        recyclerViewChannel.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewChannel.setAdapter(channelAdapter);

        CustomSuggestionsAdapter suggestionsAdapter = new CustomSuggestionsAdapter(getLayoutInflater(), this);
        suggestionsAdapter.setSuggestions(entries);
        recyclerViewSuggestion.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSuggestion.setAdapter(suggestionsAdapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same text goes to both filters on each change, keeping the suggestion and
                // channel lists in step.
                suggestionsAdapter.getFilter().filter(s);
                channelAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
