/*
 * Supplies rows for a search bar's suggestion list, each showing an Entry's title and thumbnail.
 * Tapping a row parses the entry's HTML content into Video items, one per <li>, and opens
 * OnlinePlayerActivity on the first of them with the whole list attached. getFilter narrows the
 * inherited full list suggestions_clone by title and swaps the shown list in publishResults.
 */
package com.jalvora.bhejo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvora.bhejo.Model.Entry;
import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.Player.OnlinePlayerActivity;
import com.jalvora.bhejo.R;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CustomSuggestionsAdapter extends SuggestionsAdapter<Entry, CustomSuggestionsAdapter.SuggestionHolder> {
    private Context context;
    private String TAG = "CustomSuggestionsAdapterTAG";

    public CustomSuggestionsAdapter(LayoutInflater inflater, Context context) {
        super(inflater);
        // The context is kept for Glide image loads and for starting the player from row clicks.
        this.context = context;
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_custom_suggestion, parent, false);
        return new SuggestionHolder(view);
    }

    @Override
    public void onBindSuggestionHolder(Entry suggestion, SuggestionHolder holder, final int position) {
        // Binding reads only the feed's title and thumbnail fields; the content HTML is not parsed
        // until the row is tapped.
        holder.title.setText(suggestion.getTitle().get$t());
        Glide.with(context)
                .load(suggestion.getMedia$thumbnail().getUrl())
                .into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The entry's HTML is parsed again for each value read here; an entry with no <li>
                // items has nothing to play.
                if (getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()).isEmpty()) {
                    return;
                }
                // video_id and video_url both carry the first item's link, and playback starts at
                // position 0 with duration 0.
                bundle.putString("video_id", getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()).get(0).getLink());
                bundle.putString("video_name", getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()).get(0).getChannelname());
                bundle.putString("video_url", getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()).get(0).getLink());
                bundle.putLong("video_duration", 0);
                bundle.putInt("video_position_play_now", 0);
                bundle.putString("video_title", getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()).get(0).getJudul());

                Intent intent1 = new Intent(context, OnlinePlayerActivity.class);
                intent1.putExtras(bundle);
                // The whole list goes with the intent, so the player can move on past the first
                // video.
                intent1.putParcelableArrayListExtra("data_list", getVideoList(suggestion.getTitle().get$t(), suggestion.getContent().get$t()));
                context.startActivity(intent1);

            }
        });
    }

    @Override
    public int getSingleViewHeight() {
        return 80;
    }

    static class SuggestionHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected ImageView imageView;

        public SuggestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Builds one Video per <li> in document order from the entry title, the text of all anchors in
     * that item, the first anchor href and one image shared by the entry. For example, an entry
     * "Show" whose content holds <li><a href="u1">Ep 1</a></li> yields a Video built from "Show",
     * "Ep 1" and "u1".
     */
    private ArrayList<Video> getVideoList(String judul, String artikel) {
        Log.d(TAG, "getVideoList: " + artikel);
        ArrayList<Video> list = new ArrayList<>();
        Document doc = Jsoup.parse(artikel);
        // The src of the first <img> that has one, or an empty string when there is none.
        String image = doc.select("img").attr("src");
        Elements ol = doc.select("ol").select("li");
        for (int i = 0; i < ol.size(); i++) {
            list.add(new Video(judul, ol.get(i).select("a").text(), ol.get(i).select("a").attr("href"), image, false));
            Log.d(TAG, "getVideoList: lis" + ol.get(i).select("a").text());
        }
        return list;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // Matching is a case-insensitive substring test on the title; an empty query
                // restores the full list.
                // The result is built apart from suggestions, which only publishResults assigns,
                // on the main thread.
                String query = constraint.toString();
                List<Entry> result;
                if (query.isEmpty()) {
                    // This hands on the same list, not a copy, so later changes to suggestions
                    // also reach suggestions_clone.
                    result = suggestions_clone;
                } else {
                    result = new ArrayList<>();
                    for (Entry item : suggestions_clone) {
                        // Both sides are lowercased, so the query "cat" matches the title "Black
                        // Cat Clips".
                        if (item.getTitle().get$t().toLowerCase().contains(query.toLowerCase())) {
                            result.add(item);
                        }
                    }
                }

                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values holds either the shared suggestions_clone or the new ArrayList
                // built in performFiltering.
                suggestions = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
