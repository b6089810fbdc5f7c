/*
 * Lists categories as rows of image and name, and on a tap gathers playable videos for that
 * category from the entries passed in. Each entry whose first category term contains the category
 * name has its HTML content parsed, and every <li> under an <ol> becomes a Video titled with the
 * entry title and the link text. The combined list, in entry order and then item order, goes to
 * OnlinePlayerActivity, which starts on its first video. dataList drives the rows, while
 * entryArrayList is read only when a row is clicked.
 */
package com.jalvora.bhejo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvora.bhejo.Model.Categories;
import com.jalvora.bhejo.Model.Entry;
import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.Player.OnlinePlayerActivity;
import com.jalvora.bhejo.R;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class post_adapter_category extends RecyclerView.Adapter<post_adapter_category.EpisodeViewHolder> {
    private final Context context;
    /**
     * Categories shown as rows; its size is the item count.
     */
    private ArrayList<Categories> dataList;
    /**
     * Feed entries searched on each click; they are never shown as rows themselves.
     */
    private ArrayList<Entry> entryArrayList;
    private String TAG = "post_adapter_categoryTAG";

    public post_adapter_category(Context context, ArrayList<Categories> list, ArrayList<Entry> entryArrayList) {
        this.dataList = list;
        this.context = context;
        this.entryArrayList = entryArrayList;
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewJudulAlbum;
        private ImageView imageView;

        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewJudulAlbum = itemView.findViewById(R.id.textViewJudulAlbum);
            imageView = itemView.findViewById(R.id.imageView);
        }

    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_album, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EpisodeViewHolder holder, int position) {
        String album = dataList.get(position).getName();
        String image = dataList.get(position).getImage();
        Glide.with(context).load(image)
                .into(holder.imageView);
        holder.textViewJudulAlbum.setText(album);
        Log.i("daftaralbumwwwwww", album);
        // The lambda captures this row's album name, so each click searches with the name bound to
        // that row.
        holder.itemView.setOnClickListener(view -> {
            selection(album);
        });
    }

    private void selection(String album) {
        ArrayList<Video> list = new ArrayList<>();
        // Only the first category of each entry is checked; any later categories are ignored.
        for (int i = 0; i < this.entryArrayList.size(); i++) {
            // Matching is a substring test, so an album name that is part of another term also
            // matches; an entry with no categories is skipped.
            if (!entryArrayList.get(i).getCategory().isEmpty() && entryArrayList.get(i).getCategory().get(0).getTerm().contains(album)) {

                Log.d(TAG, "getVideoList: " + this.entryArrayList.get(i).getContent().get$t());
                Document doc = Jsoup.parse(this.entryArrayList.get(i).getContent().get$t());
                // One image per entry, the src of its first <img> or empty when there is none,
                // shared by all of that entry's videos.
                String image = doc.select("img").attr("src");
                Elements ol = doc.select("ol").select("li");
                for (int y = 0; y < ol.size(); y++) {
                    Video video = new Video();
                    video.setChannelname(this.entryArrayList.get(i).getTitle().get$t());
                    video.setImage(image);
                    // An entry "Show A" with anchors "Ep 1" and "Ep 2" gives titles "Show A - Ep
                    // 1" and "Show A - Ep 2", both with channel name "Show A".
                    video.setJudul(this.entryArrayList.get(i).getTitle().get$t() + " - " + ol.get(y).select("a").text());
                    video.setLink(ol.get(y).select("a").attr("href"));
                    video.setPlay(false);
                    Log.d(TAG, "gambarrrr" + image);
                    list.add(video);
                }

            }

        }
        Bundle bundle = new Bundle();
        // If no entry matched or none lists a video, there is nothing to play.
        if (list.isEmpty()) {
            return;
        }
        // video_id and video_url both take the first link, and playback starts at position 0 with
        // duration 0.
        bundle.putString("video_id", list.get(0).getLink());
        bundle.putString("video_name", list.get(0).getChannelname());
        bundle.putString("video_url", list.get(0).getLink());
        bundle.putLong("video_duration", 0);
        bundle.putInt("video_position_play_now", 0);
        bundle.putString("video_title", list.get(0).getJudul());

        Intent intent1 = new Intent(context, OnlinePlayerActivity.class);
        intent1.putExtras(bundle);
        intent1.putParcelableArrayListExtra("data_list", list);
        context.startActivity(intent1);
    }

    /**
     * Every pass overwrites the same Video, so the result holds the last <li>'s values, or stays
     * blank when the content has no items.
     */
    private Video getVideoList(String judul, String artikel) {
        Log.d(TAG, "getVideoList: " + artikel);
        Video video = new Video();
        Document doc = Jsoup.parse(artikel);
        String image = doc.select("img").attr("src");
        Elements ol = doc.select("ol").select("li");
        for (int i = 0; i < ol.size(); i++) {
            video.setChannelname(judul);
            video.setImage(image);
            video.setJudul(ol.get(i).select("a").text());
            video.setLink(ol.get(i).select("a").attr("href"));
            video.setPlay(false);
            Log.d(judul, "getVideoList: lis" + ol.get(i).select("a").text());
        }
        return video;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface CallBack {
        void onClick(ArrayList<Video> video);
    }

    private String getImage(String htmlBody) {
        Document doc = Jsoup.parse(htmlBody);
        // first() returns null when there's no <img>, and the image is then an empty string.
        Element link = doc.select("img").first();
        return link == null ? "" : link.attr("src");
    }

    /**
     * Counts the <li> elements under any <ol>, the same selection selection() turns into videos,
     * so it equals the number of videos one entry contributes.
     */
    private int CountVideo(String htmlBody) {
        Document doc = Jsoup.parse(htmlBody);
        Elements ol = doc.select("ol").select("li");
        return ol.size();
    }


}
