/*
 * Shows a full-screen splash while a background task downloads a config page from the configured
 * server, then reads the <li> items of that page's "update" block by position. When item 0 equals
 * this app's package name, item 1 picks one of three ad SDKs to start. Each of those paths ends in
 * savePreferences, which stores items 1 to 8 under fixed keys in the "mypref" preferences and
 * replaces the splash with MainActivity. A package mismatch instead shows a dialog that sends the
 * user to the store page of the package named in item 0, and failures end in a toast. The fields
 * html and isError carry the download's outcome from the background thread to onPostExecute.
 */
package com.jalvora.bhejo.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.jalvora.bhejo.R;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SplashActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    //    update plugin
    private String TAG = "SplashActivityTAG";
    /**
     * Set to "error" only when the fetch throws IOException; when the package check fails,
     * onPostExecute uses it to choose between a connection toast and the update dialog.
     */
    private String isError = "";
    /**
     * Inner HTML of the page's "update" elements, written by doInBackground and parsed by
     * onPostExecute; it stays null when the fetch fails.
     */
    private String html = null;
    //    sharepefernce
    SharedPreferences sharedpreferences;
    /**
     * One editor shared by every savePreferences call, created in onCreate before LoadConfig
     * starts.
     */
    SharedPreferences.Editor editor;
    /**
     * Name of the preferences file that holds both the optional "server" override and the ad
     * settings written by savePreferences.
     */
    public static final String mypreference = "mypref";
    // The server that holds the config page and the feed, unless "server" in mypref names another.
    public static final String defaultServer = "https://appconfig.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        StartAppAd.disableSplash();
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.purple_200), PorterDuff.Mode.MULTIPLY);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The blocking fetch runs off the main thread; everything after it, including leaving the
        // splash, is driven from onPostExecute.
        new LoadConfig().execute();
    }

    private class LoadConfig extends AsyncTask<Void, Void, Void> {
        String desc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Document document = Jsoup.connect(sharedpreferences.getString("server", defaultServer) + "/p/config.html").get();
                Elements div = document.getElementsByClass("update");
                // html() on several matched elements joins their inner HTML, so every "update"
                // block feeds the one item list parsed later.
                html = div.html();

            } catch (IOException e) {
                e.printStackTrace();
                isError = "error";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            try {
                Document doc = Jsoup.parse(html);
                // Items are read by fixed position: 0 package name, 1 ad network, 2 banner, 3
                // interstitial, 4 interval, 5 app id, 6 native id, 7 native interval, 8 open-app
                // id, the same order savePreferences takes them.
                Elements ol = doc.select("ol").select("li");
                for (int i = 0; i < ol.size(); i++) {
                    Log.i("getOl", ol.get(i).text());
                }
                // A page with no items throws IndexOutOfBoundsException here, which the catch
                // below turns into a connection toast.
                if (ol.get(0).text().equals(getPackageName())) {
                    // Item 1 looks like "key: 2", from which splitId yields "2"; a value other
                    // than 1, 2 or 3 matches no case, so nothing is saved and the splash stays up.
                    switch (splitId(ol.get(1).text())) {
                        case "1":
                            initAdMob(ol);
                            break;
                        case "2":
                            initAppodeal(ol);
                            break;
                        case "3":
                            initStartApp(ol);
                            break;
                    }
                } else {
                    if (isError.equals("error")) {
                        Toast.makeText(SplashActivity.this, "Can't Load This Session, Check Your Internet Connection", Toast.LENGTH_SHORT).show();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.app_name) + " Versi Baru Tersedia").setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(SplashActivity.this, "https://play.google.com/store/apps/details?id=", Toast.LENGTH_SHORT).show();
                                // The store link uses the package name from item 0, not this app's
                                // own.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ol.get(0).text()));
                                startActivity(intent);
                                // Finishing and then exiting the process once the store is
                                // launched leaves no screen of this app behind it.
                                finish();
                                System.exit(0);
                            }
                        }).create();
                        alertDialog.show();
                        alertDialog.setIcon(R.drawable.logo);
                        // With back and outside touches both disabled, the Update button is the
                        // only way out of the dialog.
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                }

            } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
                // Reached for too few items and for an item without ':', which makes splitId
                // throw; every case shows the same connection message.
                Log.d(TAG, "onPostExecute: " + e);
                Toast.makeText(SplashActivity.this, "Cant Connect to server please check your internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * The StartApp id comes from item 5, the same item saved as "idApp".
     */
    private void initStartApp(Elements ol) {
        StartAppSDK.init(this, splitId(ol.get(5).text()), false);
        StartAppAd.disableAutoInterstitial();
        StartAppAd.disableSplash();
        // Unlike the AdMob and Appodeal paths, settings are saved and MainActivity opened at once,
        // without waiting for any SDK callback.
        savePreferences(ol.get(1).text(), ol.get(2).text(), ol.get(3).text()
                , ol.get(4).text(), ol.get(5).text(), ol.get(6).text()
                , ol.get(7).text(), ol.get(8).text());
    }

    private void initAppodeal(Elements ol) {
        Consent consent = ConsentManager.getInstance(this).getConsent();
        // Banner, interstitial and native ads are requested with the app key from item 5 and the
        // consent from ConsentManager.
        Appodeal.initialize(this, splitId(ol.get(5).text()), Appodeal.BANNER | Appodeal.INTERSTITIAL | Appodeal.NATIVE, consent);
        Appodeal.setTesting(false); // This method show test ads don't touch them
        Appodeal.setBannerCallbacks(new BannerCallbacks() {
            @Override
            public void onBannerLoaded(int height, boolean isPrecache) {
                // Settings are saved and MainActivity opened once the banner loads or fails to.
                savePreferences(ol.get(1).text(), ol.get(2).text(), ol.get(3).text()
                        , ol.get(4).text(), ol.get(5).text(), ol.get(6).text()
                        , ol.get(7).text(), ol.get(8).text());
            }

            @Override
            public void onBannerFailedToLoad() {
                savePreferences(ol.get(1).text(), ol.get(2).text(), ol.get(3).text()
                        , ol.get(4).text(), ol.get(5).text(), ol.get(6).text()
                        , ol.get(7).text(), ol.get(8).text());
            }

            @Override
            public void onBannerShown() {
            }

            @Override
            public void onBannerShowFailed() {
            }

            @Override
            public void onBannerClicked() {
            }

            @Override
            public void onBannerExpired() {

            }
        });
    }

    private void initAdMob(Elements ol) {
        // savePreferences, and with it the move to MainActivity, waits for the SDK's
        // initialization callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                savePreferences(ol.get(1).text(), ol.get(2).text(), ol.get(3).text()
                        , ol.get(4).text(), ol.get(5).text(), ol.get(6).text()
                        , ol.get(7).text(), ol.get(8).text());
            }
        });
        MobileAds.setAppMuted(true);
    }

    @SuppressLint("CommitPrefEdits")
    private void savePreferences(String jenis_iklan, String banner, String interstitial,
                                 String interval, String id_app, String native_id,
                                 String interval_native, String id_open) {
        Log.i("bannerid", splitId(interval));
        // Each value is stored as splitId leaves it: "interval : 3" splits to " 3" and is saved as
        // "3".
        try {
            editor.putString("jenisIklan", splitId(jenis_iklan));
            editor.putString("banner", splitId(banner));
            editor.putString("interstitial", splitId(interstitial));
            editor.putString("interval", splitId(interval));
            editor.putString("idApp", splitId(id_app));
            editor.putString("nativeId", splitId(native_id));
            editor.putString("nativeInterval", splitId(interval_native));
            editor.putString("openAppId", splitId(id_open));
            editor.apply();
            // apply schedules the write and commit then writes the same edits synchronously on
            // this thread.
            editor.commit();

        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            // When splitId throws, the remaining puts and both writes are skipped, so nothing from
            // this call is written at this point.
            ex.getMessage();
        }

        // MainActivity starts whether or not saving succeeded, once, in place of the splash.
        Intent intent = new Intent(this, MainActivity.class);
        // Appodeal can report banner results more than once; this check stops a later call from
        // starting MainActivity again once the splash is finishing.
        if (!isFinishing()) {
            startActivity(intent);
            finish();
        }
    }

    // Returns the part after the first ':' with all whitespace removed
    private String splitId(String data) {
        String hasil;
        try {
            // Takes the second ':'-separated part: "id: abc" gives " abc" and then "abc", while
            // "a:b:c" gives "b".
            hasil = data.split(":")[1];
        } catch (IndexOutOfBoundsException | NullPointerException ex1) {
            ex1.getMessage();
            // With no ':' hasil stays null, so the replaceAll below throws NullPointerException to
            // the caller.
            hasil = null;
        }
        return hasil.replaceAll("\\s+", "");
    }

}
