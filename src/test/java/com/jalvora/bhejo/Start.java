/*
 * Runs the whole start path in one test. The inline executor and the main-looper idles let each
 * screen finish its network task before the next step, and the Intent that SplashActivity starts
 * is the one used to build MainActivity. rows and texts turn each list into one line: rows builds
 * and binds a fresh holder for every adapter position, and texts walks each holder's views,
 * recursing into nested lists.
 */
package com.jalvora.bhejo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvora.bhejo.Activity.MainActivity;
import com.jalvora.bhejo.Activity.SplashActivity;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start here, with Robolectric as the host (README: mvn -B -ntp test -Dtest=Start):
 * serves the sample site in stubs/site, launches SplashActivity as the launcher does, follows the
 * intent that it starts to MainActivity and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // AsyncTask work runs on the calling thread, so both fetches happen during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both screens fetch while the server is open; it closes after the lists are printed.
        try (BlogServer server = new BlogServer(Path.of("stubs/site").toAbsolutePath())) {
            // SplashActivity reads its server from this setting, so it must be stored before the
            // activity is built.
            RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.mypreference, Context.MODE_PRIVATE)
                    .edit().putString("server", server.url()).commit();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Null when the splash started nothing.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Splash: read " + server.url() + "/p/config.html, opens " + next.getComponent().getShortClassName());
            // Built from the splash's Intent, so MainActivity starts with whatever extras the
            // splash put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Header: " + rows(main.findViewById(R.id.recyclerViewHeader)));
            System.out.println("Albums: " + rows(main.findViewById(R.id.recyclerViewAlbum)));
            System.out.println("Channels: " + rows(main.findViewById(R.id.recyclerViewChannel)));
            System.out.println("Suggestions: " + rows(main.findViewById(R.id.recyclerViewSuggestion)));
        }
    }

    /** The texts of each row of a list, a row without text shown as a native ad row. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position instead of the laid-out rows, so off-screen rows are
            // printed too; getItemViewType gives ad rows their own layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String texts = texts(holder.itemView).trim();
            out.append(i == 0 ? "" : " | ").append(texts.isEmpty() ? "(native ad row)" : texts);
        }
        return out.toString();
    }

    private static String texts(View view) {
        // Hidden views, such as the layouts of networks not chosen, add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof RecyclerView) {
            return "[" + rows((RecyclerView) view) + "]";
        } else if (view instanceof TextView) {
            // Each text ends in a space to keep neighbours apart; rows trims the last one.
            return ((TextView) view).getText() + " ";
        } else if (view instanceof ViewGroup) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return out.toString();
        }
        return "";
    }
}
