/*
 * Drives the app's screens through Robolectric against the API server that Host starts. It reads
 * results from views, toasts, started intents and the static Constants that the screens share.
 * Views are found by a depth-first walk of the window, so list(home, 1) means the second
 * RecyclerView in layout order. Any step that reaches the server or a list filter is followed by
 * settle(), because answers only arrive when the main looper runs. A check made without settle()
 * shows what the app does before any answer.
 */
package com.dorvaza.onlineradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.item.ItemUser;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.JSONParser;
import com.dorvaza.utils.SharedPref;
import com.ultra.onlineradio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each use of the app from its start, through its screens as the app joins them. */
public class AppTest extends Host {

    /**
     * setup() takes the activity through create, start and resume; settle() then lets the loaders
     * started there deliver, so callers see filled lists.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    private BaseActivity home() {
        return open(BaseActivity.class, null).get();
    }

    /**
     * Collects matches in child order; the inside of a matching view is not searched, and a view
     * that neither matches nor is a ViewGroup is skipped.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static <T extends View> List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type, new ArrayList<>());
    }

    /** The texts of the TextViews in view with the given id, or of all when id is 0. */
    private static String texts(View view, int id) {
        StringBuilder texts = new StringBuilder();
        for (TextView textView : views(view, TextView.class, new ArrayList<>())) {
            // Hidden and empty views are left out so that only what a user sees is joined; Button
            // and EditText are TextViews too, so button captions count when id is 0.
            if ((id == 0 || textView.getId() == id) && textView.isShown() && textView.length() > 0) {
                texts.append(texts.length() > 0 ? "|" : "").append(textView.getText());
            }
        }
        return texts.toString();
    }

    private RecyclerView list(Activity activity, int index) {
        return views(activity, RecyclerView.class).get(index);
    }

    /**
     * The filter posts its result from its own thread, so settle() is needed before the list is
     * read.
     */
    private void type(Activity activity, int index, String text) {
        views(activity, EditText.class).get(index).setText(text);
        settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Sets the shared login state directly, with no server call; Host resets it after each test.
     */
    private void logIn(String id) {
        Constants.isLogged = true;
        Constants.itemUser = new ItemUser(id, "", "", "", "", "normal");
    }

    @Test
    public void homeShowsTheStationsAndCategories() {
        BaseActivity home = home();
        // Featured keeps the server's order, while most viewed comes sorted by views, highest
        // first, which puts Delhi Beats ahead in the second list.
        assertEquals("Fado Nights|Delhi Beats|Toronto Talk", texts(list(home, 0), R.id.textView_radio_home));
        assertEquals("Delhi Beats|Lisboa Jazz|Fado Nights|Toronto Talk", texts(list(home, 1), R.id.textView_radio_home));
        assertTrue(texts(home.getWindow().getDecorView(), 0).contains("On demand|Podcasts|Audio books"));
    }

    @Test
    public void tapPlaysTheStationAndTheControlPausesAndResumes() {
        BaseActivity home = home();
        // The second featured row is Delhi Beats, whose id is "3".
        list(home, 0).getChildAt(1).performClick();
        settle();
        assertEquals("3", PlayService.getInstance().getPlayingRadioStation().getRadioId());
        assertTrue(Constants.isPlaying && Constants.playTypeRadio);
        // The playing station's row is marked with a GradientDrawable in both lists, second in
        // featured and first in most viewed, while Fado Nights stays unmarked.
        assertTrue(list(home, 0).getChildAt(1).getBackground() instanceof GradientDrawable);
        assertTrue(list(home, 1).getChildAt(0).getBackground() instanceof GradientDrawable);
        assertFalse(list(home, 0).getChildAt(0).getBackground() instanceof GradientDrawable);
        Button control = views(home, Button.class).get(0);
        // The player bar's station name and Pause caption come before the Featured heading in
        // layout order.
        assertTrue(texts(home.getWindow().getDecorView(), 0).contains("Delhi Beats|Pause|Featured"));
        // Pause and resume are checked with no settle(), so the control is expected to act on the
        // click itself.
        control.performClick();
        assertFalse(Constants.isPlaying);
        assertEquals("Play", control.getText().toString());
        control.performClick();
        assertTrue(Constants.isPlaying);
    }

    @Test
    public void heartTogglesTheFavouriteOnlyWhenLoggedInAndOnline() {
        BaseActivity home = home();
        ImageView heart = list(home, 0).getChildAt(0).findViewById(R.id.imageView_fav_home);
        heart.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn("1");
        heart.performClick();
        settle();
        assertEquals(R.mipmap.fav_hover, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", toast());
        // A fresh home reloads from the server, which keeps favourites per user in memory; Fado
        // Nights is third by views, so its most viewed row shows the filled heart.
        ImageView reloaded = list(home(), 1).getChildAt(2).findViewById(R.id.imageView_fav_home);
        assertEquals(R.mipmap.fav_hover, shadowOf(reloaded.getDrawable()).getCreatedFromResId());
        // A second tap removes the key on the server, so the icon returns to the empty heart.
        heart.performClick();
        settle();
        assertEquals(R.mipmap.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // With no active network the app refuses before any request, so the toast needs no
        // settle().
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        heart.performClick();
        assertEquals(home.getString(R.string.internet_not_connected), toast());
    }

    @Test
    public void searchFiltersTheStationsByName() {
        BaseActivity home = home();
        // Upper-case JAZZ still finds Lisboa Jazz, so the match ignores case; no featured station
        // matches.
        type(home, 0, "JAZZ");
        assertEquals("", texts(list(home, 0), R.id.textView_radio_home));
        assertEquals("Lisboa Jazz", texts(list(home, 1), R.id.textView_radio_home));
        type(home, 0, "");
        assertEquals(4, list(home, 1).getAdapter().getItemCount());
    }

    @Test
    public void chosenCityReloadsHome() {
        ActivityController<BaseActivity> home = open(BaseActivity.class, null);
        // The city list opens while the home controller above is kept, so home only reloads
        // through the pause and resume below.
        ListActivity cities = open(ListActivity.class, new Intent().putExtra(ListActivity.EXTRA_MODE, ListActivity.CITY)).get();
        assertEquals("Lisbon|New Delhi|Toronto", texts(list(cities, 0), R.id.textView_cityname));
        type(cities, 0, "del");
        list(cities, 0).getChildAt(0).performClick();
        assertEquals("New Delhi", Constants.itemCity.getName());
        assertTrue(cities.isFinishing());
        // Resuming home makes it reload with the chosen city, and the server keeps only stations
        // whose city id matches.
        home.pause().resume();
        settle();
        assertEquals("Delhi Beats", texts(list(home.get(), 1), R.id.textView_radio_home));
    }

    @Test
    public void chosenLanguageFiltersHome() {
        ListActivity languages = open(ListActivity.class, new Intent().putExtra(ListActivity.EXTRA_MODE, ListActivity.LANGUAGE)).get();
        assertEquals("Portuguese|Hindi|English", texts(list(languages, 0), R.id.textView_cityname));
        // The third row, English, carries language id "3".
        list(languages, 0).getChildAt(2).performClick();
        assertEquals("3", Constants.itemLanguage.getId());
        BaseActivity home = home();
        assertEquals("Lisboa Jazz|Toronto Talk", texts(list(home, 1), R.id.textView_radio_home));
    }

    @Test
    public void categoryOpensItsTracksAndATrackPlaysAfterItsViewIsCounted() {
        ListActivity categories = open(ListActivity.class, new Intent().putExtra(ListActivity.EXTRA_MODE, ListActivity.ON_DEMAND)).get();
        ListView listView = views(categories, ListView.class).get(0);
        assertEquals(2, listView.getAdapter().getCount());
        // Position 0 is the first category, Podcasts, as home lists them.
        listView.performItemClick(null, 0, 0);
        // Robolectric records the started intent without launching it, so it is opened here as a
        // BaseActivity.
        BaseActivity tracks = open(BaseActivity.class, shadowOf(categories).getNextStartedActivity()).get();
        assertEquals("Podcasts", tracks.getTitle().toString());
        assertEquals("Morning Show|Tech Talk", texts(list(tracks, 0), R.id.textView_radio_home));

        list(tracks, 0).getChildAt(0).performClick();
        settle();
        // Each play asks the server for the track, which adds one view before answering, so the
        // count goes to 11 and then to 12.
        assertEquals("11", PlayService.getInstance().getPlayingRadioStation().getViews());
        assertTrue(Constants.isPlaying);
        assertFalse(Constants.playTypeRadio);
        assertTrue(texts(tracks.getWindow().getDecorView(), 0).contains("Morning Show · 11 views"));
        list(tracks, 0).getChildAt(0).performClick();
        settle();
        assertEquals("12", Constants.itemRadio.getViews());
    }

    @Test
    public void themeTapStoresItsFirstColour() {
        ListActivity themes = open(ListActivity.class, new Intent().putExtra(ListActivity.EXTRA_MODE, ListActivity.THEME)).get();
        assertEquals(4, list(themes, 0).getChildCount());
        list(themes, 0).getChildAt(2).performClick();
        // The tap should store the third theme's first colour, read back through a new SharedPref
        // on the same preferences.
        assertEquals(0xff43a047, new SharedPref(themes).getFirstColor());
        assertTrue(themes.isFinishing());
    }

    @Test
    public void loginRefusesAnEmptyFieldShowsTheServersMessageAndLogsIn() {
        LoginActivity login = open(LoginActivity.class, null).get();
        List<Button> buttons = views(login, Button.class);
        type(login, 0, "ana@example.com");
        // With only the email filled, the refusal toast comes before any request, so no settle()
        // is needed.
        buttons.get(0).performClick();
        assertEquals(login.getString(R.string.enter_email_pass), toast());
        type(login, 1, "wrong");
        buttons.get(0).performClick();
        settle();
        assertEquals("Email or password is wrong", toast());
        assertFalse(Constants.isLogged);
        type(login, 1, "fado123");
        buttons.get(0).performClick();
        settle();
        assertTrue(Constants.isLogged && login.isFinishing());
        assertEquals("1", Constants.itemUser.getId());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class, null).get();
        type(login, 0, "ravi@example.com");
        // The second button asks for a new password, and the server's message, which names the
        // email, is shown as it is.
        views(login, Button.class).get(1).performClick();
        settle();
        assertEquals("A new password was sent to ravi@example.com", toast());
        type(login, 0, "nobody@example.com");
        views(login, Button.class).get(1).performClick();
        settle();
        assertEquals("No account has this email", toast());
    }

    @Test
    public void profileShowsTheRefreshedUser() {
        logIn("2");
        // The user set above has empty name, email and phone, so these texts can only come from
        // the profile that the screen loads when it opens.
        ProfileActivity profile = open(ProfileActivity.class, null).get();
        assertTrue(texts(profile.getWindow().getDecorView(), 0).contains("Ravi Kumar\nravi@example.com\n+91 98100 00002"));
        assertEquals("normal", Constants.itemUser.getLoginType());
    }

    @Test
    public void anUnreadableAnswerShowsAnErrorAndOfflineSendsNothing() {
        // The server has no context for that path, so the reply is not the app's JSON.
        System.setProperty(JSONParser.API_URL_PROPERTY, server.getUrl().replace("api.php", "none"));
        BaseActivity home = home();
        assertEquals(home.getString(R.string.error_server), toast());
        assertEquals(0, list(home, 0).getAdapter().getItemCount());

        // Offline, home shows the toast and builds no list at all.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = home();
        assertEquals(home.getString(R.string.internet_not_connected), toast());
        assertEquals(0, views(home, RecyclerView.class).size());
    }
}
