/*
 * Shows each Entry as a header row with its title and the image from its HTML content, loaded with
 * Glide. Tapping a row parses the content's ordered-list items into Video objects. It then starts
 * OnlinePlayerActivity at the first item, passing the whole list so the player can move through
 * it.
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

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.jalvora.bhejo.Model.Entry;
import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.Player.OnlinePlayerActivity;
import com.jalvora.bhejo.R;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class post_adapter_header extends RecyclerView.Adapter<post_adapter_header.EpisodeViewHolder> {
    private String TAG="post_adapter_headerTAG";

    /**
     * Entries in display order, held by reference to the caller's list.
     */
    private ArrayList<Entry> menuList;
    private post_adapter_song.CallBack mCallBack;
    private final Context context;

    public post_adapter_header(Context context, ArrayList<Entry> menuList) {
        this.menuList = menuList;
        this.context = context;
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_header, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, final int position) {
        // The title is both the row text and the channel name given to every parsed Video.
        final String judul = menuList.get(position).getTitle().get$t();
        holder.txt.setText(judul);
        // getImage gives an empty address when an entry's content has no <img>.
        Glide.with(context)
                .load(getImage(menuList.get(position).getContent().get$t()))
                .into(holder.imageView);

        // The listener reads menuList at click time, using the position captured at bind.
        holder.ripple.setOnClickListener(view -> {
            Bundle bundle = new Bundle();

            // An entry with no <li> inside an <ol> has nothing to play. The HTML is parsed again
            // for every extra.
            if (getVideoList(judul, menuList.get(position).getContent().get$t()).isEmpty()) {
                return;
            }
            // Duration and start position are zero, so playback begins at the first parsed item;
            // the id and the url both carry that item's link.
            bundle.putString("video_id",getVideoList(judul, menuList.get(position).getContent().get$t()).get(0).getLink());
            bundle.putString("video_name", getVideoList(judul, menuList.get(position).getContent().get$t()).get(0).getChannelname());
            bundle.putString("video_url", getVideoList(judul, menuList.get(position).getContent().get$t()).get(0).getLink());
            bundle.putLong("video_duration", 0);
            bundle.putInt("video_position_play_now", 0);
            bundle.putString("video_title", getVideoList(judul, menuList.get(position).getContent().get$t()).get(0).getJudul());


            Intent in = new Intent(context, OnlinePlayerActivity.class);
            in.putExtras(bundle);
            // The full parsed list lets the player continue past the first item.
            in.putParcelableArrayListExtra("data_list",getVideoList(judul, menuList.get(position).getContent().get$t()));
            context.startActivity(in);
        });
    }

    /**
     * Turns each <li> under any <ol>, in document order, into a Video. Each Video holds the row
     * title, the link text and href, and the src of the first <img> that has one, or an empty
     * string. Returns an empty list when there is no such <li>.
     */
    private ArrayList<Video> getVideoList(String judul,String artikel) {
        Log.d(TAG, "getVideoList: "+artikel);
        ArrayList<Video> listPost = new ArrayList<>();
        Document document = Jsoup.parse(artikel);
        String imageUrl = document.select("img").attr("src");
        Elements lis = document.select("ol").select("li");
        for (int i = 0; i < lis.size(); i++) {
            listPost.add(new Video(judul, lis.get(i).select("a").text(), lis.get(i).select("a").attr("href"), imageUrl, false));
            Log.d(TAG, "getVideoList: lis" + lis.get(i).select("a").text());
        }

        return listPost;
    }

    public void setCallBack(post_adapter_song.CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }
    /**
     * Supplies the image address for the Glide load in onBindViewHolder.
     */
    private String getImage(String artikel) {
        Document document = Jsoup.parse(artikel);
        // Uses the first <img> only; with none the address is empty.
        return document.select("img").attr("src");

    }

    public interface CallBack {
        void onClick(int position);
    }

    /**
     * Holds one row's title text, the clickable ripple wrapper and the image.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        private TextView txt;
        private MaterialRippleLayout ripple;
        private ImageView imageView;

        public EpisodeViewHolder(View view) {
            super(view);
            txt = view.findViewById(R.id.txt);
            ripple = view.findViewById(R.id.ripple);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
