/*
 * Shows channel entries with native ad rows placed between them. Each content row shows an entry's
 * title and a nested list of up to three videos parsed from the entry's HTML. Tapping a preview
 * video, or the row's go-to text, parses the full list again and opens OnlinePlayerActivity. Ad
 * rows pick AdMob, Appodeal or StartApp from the "jenisIklan" preference. Their spacing comes from
 * "nativeInterval", and both are read from the "mypref" SharedPreferences on every bind.
 * getItemViewType, getItemCount and the index used in onBindViewHolder all depend on adsPerPage()
 * and on dataList, so they must change together.
 */
package com.jalvora.bhejo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;
import com.bumptech.glide.Glide;
import com.jalvora.bhejo.Model.Entry;
import com.jalvora.bhejo.Model.Video;
import com.jalvora.bhejo.Player.OnlinePlayerActivity;
import com.jalvora.bhejo.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Adapter for channel rows, with a native ad row inserted every adsPerPage() positions, between
 * entries; a content row reads dataList at its position less the ad rows before it.
 */
public class post_adapter_channel extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Log tag for the HTML parsing traces in getVideoList and setUpListVideo.
     */
    private  String TAG="post_adapter_channelTAG";


//    we are going to display native and content ad in this recycler view.
//    there are two types of layout so we will have to show view holder according to the type
    private final int CONTENT_TYPE=1;
    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder and onBindViewHolder
     * switch on it; the only rule is that they differ.
     */
    private final int AD_TYPE=2;
    // Preference file name
    public static final String mypreference = "mypref";

    /**
     * Holds the ad settings read on each bind: jenisIklan, idApp, nativeId and nativeInterval.
     */
    private SharedPreferences sharedpreferences;

    /**
     * The unfiltered entries. The constructor points this and dataList at the same list, and only
     * publishResults gives dataList a different one.
     */
    private ArrayList<Entry> dataListfull;
    /**
     * The entries currently shown; every position-to-entry lookup and the item count use this
     * list.
     */
    private ArrayList<Entry> dataList;
    private final Context context;

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public post_adapter_channel(Context context, ArrayList<Entry> dataList) {
        this.dataList=dataList;
        this.dataListfull =dataList;
        this.context = context;
        sharedpreferences = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);

    }

    /**
     * Returns a new Filter on each call; performFiltering runs off the main thread and
     * publishResults runs on it, as android.widget.Filter does.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is compared as typed; it is neither lower- nor upper-cased.
                String charString = charSequence.toString();
                ArrayList<Entry> result;
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    result = dataListfull;
                } else {
                    List<Entry> filteredList = new ArrayList<>();
                    for (Entry s : dataListfull) {
                        // A title matches when its lower-cased form, its upper-cased form or its
                        // original text contains the query. Example: "rock" matches "ROCK Hits"
                        // through the lower-cased test, and "ROCK" matches "rock hits" through the
                        // upper-cased one. A mixed-case "Rock" matches only a title holding that
                        // exact text.
                        if (s.getTitle().get$t().toLowerCase().contains(charString) || s.getTitle().get$t().startsWith(charString) || s.getTitle().get$t().toUpperCase().contains(charString) || s.getTitle().get$t().contains(charString)) {
                            filteredList.add(s);
                        }
                    }
                    // dataList itself is assigned only on the main thread, in publishResults,
                    // right before notifying.
                    result = (ArrayList<Entry>) filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list changes both the rows and getItemCount, so the whole set is
                // redrawn.
                dataList = (ArrayList<Entry>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    @NonNull
    @Override
//    change holder type according to the ad type and content type
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        // Stays null for a view type other than the two known ones.
        RecyclerView.ViewHolder vh = null;
        View view;
        switch (viewType) {
            case CONTENT_TYPE:
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.list_channel, viewgroup, false);
                vh = new ListHolderItem(view);
                break;
            case AD_TYPE:
                view = LayoutInflater.from(viewgroup.getContext())
                        .inflate(R.layout.post_ads_small_native, viewgroup, false);
                vh = new ViewHolderAdMob(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class was chosen from this same type, which makes the cast below valid.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case CONTENT_TYPE:
                ListHolderItem holder = (ListHolderItem)viewHolder;
                // The entry shown here sits before the ad rows that precede this position.
                final int index = position - position / adsPerPage();
                // The title becomes the row text and the channel name given to every parsed video.
                final String nama = dataList.get(index).getTitle().get$t();
                holder.txtChannel.setText(nama);
                Log.i("daftaralbum",String.valueOf(position));

                // Builds a new inner adapter on every bind, replacing whatever the recycled
                // holder's nested list showed.
                setUpListVideo(nama, holder.recyclerview, dataList.get(index).getContent().get$t());

                // The listener captures index and nama from this bind, and rebinding the holder
                // replaces it.
                holder.txtGoTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Bundle bundle = new Bundle();

                        // Each extra reparses the HTML and takes the first <li> of the <ol>. A
                        // post with no list items has nothing to play.
                        if (getVideoList(nama, dataList.get(index).getContent().get$t()).isEmpty()) {
                            return;
                        }
                        // The first list item supplies the id, name, url and title. Duration and
                        // start position are zero, so the player begins at that item.
                        bundle.putString("video_id",getVideoList(nama, dataList.get(index).getContent().get$t()).get(0).getLink());
                        bundle.putString("video_name", getVideoList(nama, dataList.get(index).getContent().get$t()).get(0).getChannelname());
                        bundle.putString("video_url", getVideoList(nama, dataList.get(index).getContent().get$t()).get(0).getLink());
                        bundle.putLong("video_duration", 0);
                        bundle.putInt("video_position_play_now", 0);
                        bundle.putString("video_title", getVideoList(nama, dataList.get(index).getContent().get$t()).get(0).getJudul());


                        Intent in = new Intent(context, OnlinePlayerActivity.class);
                        in.putExtras(bundle);
                        // The player also receives every parsed item, so it can move past the
                        // first one.
                        in.putParcelableArrayListExtra("data_list",getVideoList(nama, dataList.get(index).getContent().get$t()));
                        context.startActivity(in);



                    }
                });

                break;
            case AD_TYPE:
                ViewHolderAdMob holder2 = (ViewHolderAdMob)viewHolder;
                // Starts a new ad load each time an ad row is bound, including when a holder is
                // reused.
                setUpNativeAds(holder2);


                break;
        }

    }

//    setting up native ads
    private void setUpNativeAds(final ViewHolderAdMob holder2) {
        // The value selects the network: "1" AdMob, "2" Appodeal, "3" StartApp. Any other value
        // leaves the row as inflated. The key must be set, because a switch on a null String
        // throws NullPointerException.
        String jenisIklan = sharedpreferences.getString("jenisIklan", null);
        switch (jenisIklan){
            case "1":
//                adMob native ad
                holder2.my_template.setVisibility(View.VISIBLE);
                // Initializes the AdMob SDK with the stored app id before every load.
                MobileAds.initialize(context, sharedpreferences.getString("idApp", null));
                // The ad unit id comes from the nativeId preference.
                AdLoader.Builder builder = new AdLoader.Builder(context, sharedpreferences.getString("nativeId", null));

                // The template is filled only once a load succeeds.
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        holder2.my_template.setNativeAd(unifiedNativeAd);
                    }
                });

                AdLoader adLoader = builder.build();

                adLoader.loadAd(new AdRequest.Builder().build());

                break;
            case "2":
//                appodeal
                List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
                // Registers callbacks that all do nothing, so no Appodeal event changes the row.
                Appodeal.setNativeCallbacks(new NativeCallbacks() {
                    @Override
                    public void onNativeLoaded() {

                    }

                    @Override
                    public void onNativeFailedToLoad() {

                    }

                    @Override
                    public void onNativeShown(NativeAd nativeAd) {

                    }

                    @Override
                    public void onNativeShowFailed(NativeAd nativeAd) {

                    }

                    @Override
                    public void onNativeClicked(NativeAd nativeAd) {

                    }

                    @Override
                    public void onNativeExpired() {

                    }
                });

                // With no ready ad the method returns, and the Appodeal view keeps the visibility
                // it was inflated with.
                if (nativeAds.isEmpty()) {
                    return;
                } else {
                    holder2.nav_nf.setVisibility(View.VISIBLE);
                    NativeAd nativeAd = nativeAds.get(0);
                    holder2.nav_nf.setNativeAd(nativeAd);
                }

                break;
            case "3" :
//                StartApp
                holder2.startAppLayout.setVisibility(View.VISIBLE);
                holder2.bigImage.setVisibility(View.GONE);
                final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
                // Requests three ads, but only the first one is put on screen below.
                NativeAdPreferences nativePrefs = new NativeAdPreferences()
                        .setAdsNumber(3)                // Number of ads to load
                        .setAutoBitmapDownload(true)    // Retrieve images during ad loading
                        .setPrimaryImageSize(2);


                // Called when StartApp delivers. It fills the row from the first ad and logs every
                // ad in the list.
                AdEventListener adListener = new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        // A NullPointerException from a missing ad field stops the filling and is
                        // dropped, leaving whatever views were already set.
                        try {
                            ArrayList<NativeAdDetails> adsList = startAppNativeAd.getNativeAds(); // get NativeAds list

                            holder2.title.setText(startAppNativeAd.getNativeAds().get(0).getTitle());
                            holder2.desc.setText(startAppNativeAd.getNativeAds().get(0).getDescription());
                            Glide.with(context).load(startAppNativeAd.getNativeAds().get(0).getImageUrl()).into(holder2.imageView);
                            Glide.with(context).load(startAppNativeAd.getNativeAds().get(0).getSecondaryImageUrl()).into(holder2.bigImage);
                            holder2.rating_bar.setRating(startAppNativeAd.getNativeAds().get(0).getRating());
                            holder2.cta.setText(startAppNativeAd.getNativeAds().get(0).getCampaignAction().toString());

                            holder2.cta.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The call-to-action button opens the Play Store page for the
                                    // first ad's package name, read again at click time.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ startAppNativeAd.getNativeAds().get(0).getPackacgeName()));
                                    context.startActivity(browserIntent);


                                }
                            });


                            for(Object object:adsList){
                                Log.d("MyApplication",object.toString());
                            }
                        } catch (NullPointerException e) {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        Log.e("MyApplication", "Error while loading Ad");
                    }
                };

                // method that download ads
                startAppNativeAd.loadAd(nativePrefs, adListener);

                break;
        }


    }

    /**
     * Parses the HTML and turns each <li> under an <ol>, in document order, into a Video. Each
     * Video carries the channel name, the link's text and href, and the shared image src. It
     * returns an empty list when there is no such <li>, and callers test for that before taking
     * item 0. Each call parses the HTML again.
     */
    private ArrayList<Video> getVideoList(String nama,String artikel) {
        Log.d(TAG, "getVideoList: "+artikel);
        ArrayList<Video> listPost = new ArrayList<>();
        Document document = Jsoup.parse(artikel);
        // Elements.attr gives the src of the first matched <img> that has one, or an empty string
        // if none does; every item shares this value.
        String imageUrl = document.select("img").attr("src");
        // Matches <li> elements anywhere inside any <ol>, so nested lists add items too.
        Elements lis = document.select("ol").select("li");
        for (int i = 0; i < lis.size(); i++) {
            listPost.add(new Video(nama, lis.get(i).select("a").text(), lis.get(i).select("a").attr("href"), imageUrl, false));
            Log.d(TAG, "getVideoList: lis" + lis.get(i).select("a").text());
        }

        return listPost;
    }
    /**
     * Fills the row's nested list with a preview of the first items and sends taps on it to the
     * player.
     */
    private void setUpListVideo(String nama, RecyclerView recyclerview, String html) {
        ArrayList<Video> listPost = new ArrayList<>();
        // The inner adapter holds listPost itself, so the items added below appear after
        // notifyDataSetChanged.
        post_adapter_song videoAdapter = new post_adapter_song(context, listPost);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(videoAdapter);

        Document document = Jsoup.parse(html);
        String imageUrl = document.select("img").attr("src");
        Elements lis = document.select("ol").select("li");

        // Caps the preview at three rows: 2 items give 2 rows, and 5 items give 3.
        if (lis.size() < 3) {
            for (int i = 0; i < lis.size(); i++) {
                // Preview titles use the whole <li> text, while the list sent to the player uses
                // only the link text.
                String judul = lis.get(i).text();
                Log.d(TAG, "setUpListVideo: " + judul);
                String url = lis.get(i).select("a").attr("href");
                listPost.add(new Video(nama, judul, url, imageUrl, false));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                String judul = lis.get(i).text();
                String url = lis.get(i).select("a").attr("href");
                listPost.add(new Video(nama, judul, url, imageUrl, false));
            }
        }
        videoAdapter.notifyDataSetChanged();

        // A tap on preview row i opens the player at item i of the fully parsed list. Both lists
        // follow the same <li> order, so the indexes line up.
        videoAdapter.setCallBack(new post_adapter_song.CallBack() {
            @Override
            public void onClick(int position) {



                Bundle bundle = new Bundle();

                bundle.putString("video_id",getVideoList(nama, html).get(position).getLink());
                bundle.putString("video_name", getVideoList(nama, html).get(position).getChannelname());
                bundle.putString("video_url", getVideoList(nama, html).get(position).getLink());
                bundle.putLong("video_duration", 0);
                // The start position is the tapped row; the go-to text instead passes 0.
                bundle.putInt("video_position_play_now", position);
                bundle.putString("video_title", getVideoList(nama, html).get(position).getJudul());


                Intent in = new Intent(context, OnlinePlayerActivity.class);
                in.putExtras(bundle);
                in.putParcelableArrayListExtra("data_list",getVideoList(nama, html));
                context.startActivity(in);



            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // val is the 1-based position, and a row is an ad when val is a multiple of adsPerPage().
        // With nativeInterval 3, adsPerPage() is 4, so positions 3, 7 and 11 are ads with three
        // entries between them. The val != 1 test keeps position 0 a content row.
        int val=position+1;

        return  ((val % adsPerPage() == 0) && (val!=1))?AD_TYPE:CONTENT_TYPE;
    }

//    Ads per page,
//    this will be the interval for the ad to show after how many items we should show the ad.
    private int adsPerPage(){
        // Reads nativeInterval on each call and adds one for the ad row itself. The stored value
        // must parse as an integer, or Integer.valueOf throws NumberFormatException.
        return Integer.valueOf(sharedpreferences.getString("nativeInterval", null)) + 1;
    }

    /**
     * Example with nativeInterval 3 and 7 entries: 7 + 6 / 3 = 9 rows, with ads at 3 and 7. Row 8
     * maps to entry 8 - 8 / 4 = 6, the last one. With 6 entries the count is 6 + 5 / 3 = 7, so no
     * ad follows entry 5.
     */
    @Override
    public int getItemCount() {
        // The entries plus an ad row after every adsPerPage() - 1 of them, except after the last.
        return dataList.size() + (dataList.size() - 1) / Math.max(1, adsPerPage() - 1);
    }



    /**
     * The first <img>'s src, or an empty string when the HTML contains no <img>.
     */
    private String getImage(String artikel) {
        Document document = Jsoup.parse(artikel);
        return document.select("img").attr("src");

    }

    //  view holder for a channel row
    public class ListHolderItem  extends  RecyclerView.ViewHolder{
        private TextView txtChannel;
        private TextView txtGoTo;
        /**
         * setUpListVideo gives this nested list a new adapter and layout manager on every bind.
         */
        private RecyclerView recyclerview;
        public ListHolderItem(@NonNull View itemView) {
            super(itemView);
            txtChannel=itemView.findViewById(R.id.txtChannel);
            txtGoTo=itemView.findViewById(R.id.txtGoTo);
            recyclerview=itemView.findViewById(R.id.recyclerview);

        }
    }


//    AdMob Holder class.
    private class ViewHolderAdMob extends RecyclerView.ViewHolder {
        /**
         * One holder carries the views of all three networks from one layout, and setUpNativeAds
         * makes the chosen network's view visible.
         */
        private TemplateView my_template;
        private NativeAdViewNewsFeed nav_nf;
        LinearLayout startAppLayout;
        TextView title;
        TextView desc;
        Button cta;
        ImageView bigImage;
        ImageView imageView;
        RatingBar rating_bar;

        public ViewHolderAdMob(@NonNull View itemView) {
            super(itemView);

            // StartApp views, filled by the StartApp listener in setUpNativeAds.
            startAppLayout =  itemView.findViewById(R.id.startAppLayout);
            bigImage = itemView.findViewById(R.id.bigImageStartApp);
            title =  itemView.findViewById(R.id.primaryStartApp);
            desc =  itemView.findViewById(R.id.secondaryStartApp);
            imageView =  itemView.findViewById(R.id.iconStartApp);
            cta =  itemView.findViewById(R.id.ctaStartApp);
            rating_bar =  itemView.findViewById(R.id.rating_barStartApp);

//            native AdMob
            my_template = itemView.findViewById(R.id.my_template);

//            native Appodeal
            nav_nf = itemView.findViewById(R.id.native_ad_view_news_feed);

        }
    }
}
