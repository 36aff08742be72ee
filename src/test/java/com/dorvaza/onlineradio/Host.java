/*
 * Gives every test in a subclass a fresh environment and takes it down again. startHost() runs
 * before each test and stopHost() after it, and between them settle() does the device's message
 * loop and service starts. The API URL property, the PlayService controller and the static
 * Constants are shared with the app. stopHost() resets them so that no test sees another's login,
 * city or language.
 */
package com.dorvaza.onlineradio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.dorvaza.utils.Constants;
import com.dorvaza.utils.JSONParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.ApiServer;

/**
 * The host's part, as a device would do it: it starts the stub API server on a free loopback port
 * and points the app at it, creates the manifest's provider, gives the MediaPlayer media info,
 * and builds the services that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    protected ApiServer server;
    /**
     * Built from the first service intent and then reused, so later starts reach the same
     * PlayService, as one running service would.
     */
    private ServiceController<PlayService> service;

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port.
        server = new ApiServer(0, "stubs/data.json");
        System.setProperty(JSONParser.API_URL_PROPERTY, server.getUrl());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ultra.onlineradio.com.squareup.picasso");
        // Every source reports a length of 60000 ms and no preparation delay, so a play is
        // prepared as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A loader's request runs when it is started; its answer waits for settle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopHost() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
        System.clearProperty(JSONParser.API_URL_PROPERTY);
        // These statics outlive a test, so each test starts logged out with no city or language.
        Constants.itemCity = null;
        Constants.itemLanguage = null;
        Constants.itemUser = null;
        Constants.isLogged = false;
    }

    /**
     * Runs what the main thread has pending, and the services that it started; the pauses let a
     * list filter's own thread post its results.
     */
    protected void settle() {
        // Four rounds, since a service command or a filter result can post more work that needs
        // another pass.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (service == null) {
                    service = Robolectric.buildService(PlayService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 0);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
