/*
 * Checks the start gate under Robolectric. It reads a config page from the server, stores the ad
 * settings and opens MainActivity. When the page names another package it asks for an update
 * instead, and when the server is unreachable it shows a toast. config writes that page into a
 * temporary site. launch clears the settings, saves only the server and idles the main looper, so
 * the fetch and its result both finish before the assertions.
 */
package com.jalvora.bhejo.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.jalvora.bhejo.BlogServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Settings read from the config page; jenisIklan is first because config writes it as the
     * network value, and the others get numbered values.
     */
    private static final String[] KEYS = {"jenisIklan", "banner", "interstitial", "interval", "idApp", "nativeId", "nativeInterval", "openAppId"};

    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.mypreference, Context.MODE_PRIVATE);
    }

    private SplashActivity launch(String server) {
        // clear drops what an earlier launch in the same test saved, so each pass proves the keys
        // are written again.
        prefs().edit().clear().putString("server", server).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Path config(String packageName, String network) throws Exception {
        // The first item is the package name and the second the network; for KEYS[1] the loop then
        // adds "banner: v 1".
        StringBuilder items = new StringBuilder("<li>" + packageName + "</li><li>jenisIklan: " + network + "</li>");
        for (int i = 1; i < KEYS.length; i++) {
            items.append("<li>").append(KEYS[i]).append(": v ").append(i).append("</li>");
        }
        // Served as /p/config.html, the page the splash reads.
        Path page = Files.createDirectories(site.getRoot().toPath().resolve("p")).resolve("config.html");
        Files.writeString(page, "<html><body><div class=\"update\"><ol>" + items + "</ol></div></body></html>");
        return site.getRoot().toPath();
    }

    /**
     * The package on the page matches the app for all three networks, so the splash moves on each
     * time.
     */
    @Test
    public void eachNetworkSavesTheSettingsAndOpensMain() throws Exception {
        for (String network : new String[]{"1", "2", "3"}) {
            try (BlogServer server = new BlogServer(config("com.jalvora.bhejo", network))) {
                SplashActivity activity = launch(server.url());
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                // Back from the main screen leaves the app rather than returning here.
                assertTrue(activity.isFinishing());
            }
            // Checked after the server has closed, so the values come from the stored preferences;
            // "banner: v 1" is expected back as "v1", without the inner space.
            assertEquals(network, prefs().getString(KEYS[0], null));
            for (int i = 1; i < KEYS.length; i++) {
                assertEquals("v" + i, prefs().getString(KEYS[i], null));
            }
        }
    }

    @Test
    public void anotherPackageAsksForTheUpdate() throws Exception {
        SplashActivity activity;
        // "com.jalvora.newer" is not the app's package, which makes the splash stop and prompt.
        try (BlogServer server = new BlogServer(config("com.jalvora.newer", "1"))) {
            activity = launch(server.url());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Not cancelable, so back cannot dismiss the prompt and skip the update.
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The Update button ends in System.exit(0), which must not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // Turns the exit into an exception that idle rethrows, so the JVM keeps running.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other check, so installing the manager and the rest of the test are not
            // blocked.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertThrows(SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        } finally {
            // Runs even when an assertion fails, so later tests and the runner are not left under
            // this manager.
            System.setSecurityManager(null);
        }
        // The store Intent was started before the exit, so it is still queued.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the package name read from the config page.
        assertEquals("https://play.google.com/store/apps/details?id=com.jalvora.newer", store.getDataString());
    }

    @Test
    public void unreachableServerShowsTheConnectionToast() throws Exception {
        // Closed before launch so its URL refuses connections.
        BlogServer server = new BlogServer(site.getRoot().toPath());
        server.close();
        SplashActivity activity = launch(server.url());
        assertEquals("Cant Connect to server please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
