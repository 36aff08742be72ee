/*
 * Builds its screen in code: a search field, a now-playing line with a play/pause button, and a
 * scrolling column of section headers and station lists. Each onResume refetches either the home
 * data or one category's tracks, rebuilds the column, and re-applies the current search text to
 * every list. PlayService reports play changes through the static onPlayChanged, which reaches
 * only the instance between onResume and onPause. clickPlay hands PlayService its item through
 * Constants.itemRadio and then starts the service.
 */
package com.dorvaza.onlineradio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.adapter.AdapterRadioList;
import com.dorvaza.asyncTasks.LoadHome;
import com.dorvaza.asyncTasks.LoadOnDemand;
import com.dorvaza.asyncTasks.LoadOnDemandViewed;
import com.dorvaza.interfaces.HomeListener;
import com.dorvaza.interfaces.RadioListListener;
import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.ultra.onlineradio.R;

import java.util.ArrayList;

/**
 * Home (featured, most viewed, on-demand categories), or with EXTRA_CAT_ID one category's tracks;
 * a search field over the station lists and a player bar. It reloads each time it is shown.
 */
public class BaseActivity extends Activity {

    /**
     * These are the intent extras that switch to category mode, and openCategory sets both; a
     * missing cat_id means the home screen.
     */
    public static final String EXTRA_CAT_ID = "cat_id", EXTRA_CAT_NAME = "cat_name";
    /**
     * The resumed instance, or null while none is in front; PlayService's callbacks reach the
     * screen only through it.
     */
    private static BaseActivity shown;

    /**
     * One adapter per list now in the column, kept so that searching filters them all and play
     * changes refresh them all; it is emptied whenever the column is rebuilt.
     */
    private final ArrayList<AdapterRadioList> adapters = new ArrayList<>();
    private Methods methods;
    private String catId;
    private EditText editTextSearch;
    private TextView textViewPlaying;
    private Button buttonPlayPause;
    private LinearLayout lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        // Null unless the activity was started by openCategory, and it stays fixed for the
        // activity's life, so load and the options menu branch on it.
        catId = getIntent().getStringExtra(EXTRA_CAT_ID);
        if (catId != null) {
            setTitle(getIntent().getStringExtra(EXTRA_CAT_NAME));
        }

        editTextSearch = new EditText(this);
        editTextSearch.setHint(R.string.search);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit and filters all current lists with the whole text.
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        textViewPlaying = new TextView(this);
        buttonPlayPause = new Button(this);
        // showPlaying hides this button unless the service exists and holds an item.
        buttonPlayPause.setOnClickListener(v -> PlayService.getInstance().toggle());
        lists = new LinearLayout(this);
        lists.setOrientation(LinearLayout.VERTICAL);
        // All lists sit in one scroll view, so the whole column scrolls together.
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(lists);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editTextSearch);
        root.addView(textViewPlaying);
        root.addView(buttonPlayPause);
        root.addView(scrollView);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before load so that results and play changes land on this instance; showPlaying runs
        // first because play state may have changed while the screen was hidden.
        shown = this;
        showPlaying();
        load();
    }

    @Override
    protected void onPause() {
        // Cleared so that PlayService's callbacks stop updating a screen that is not in front.
        shown = null;
        super.onPause();
    }

    /** Called by PlayService when what plays, or whether it plays, changes. */
    static void onPlayChanged() {
        if (shown != null) {
            shown.showPlaying();
        }
    }

    /**
     * Plays Constants.arrayList_radio's item at position. A track first posts its view, which
     * fills Constants.itemRadio; a station is put there directly.
     */
    public void clickPlay(int position, boolean isNew) {
        // The position must index Constants.arrayList_radio; this method reads no adapter.
        ItemRadio radio = Constants.arrayList_radio.get(position);
        // Set before either branch, so showPlaying formats the line by this item's kind: a
        // station's name, or a track's name with its views.
        Constants.playTypeRadio = radio.getType().equals("radio");
        if (Constants.playTypeRadio) {
            Constants.itemRadio = radio;
            startService(new Intent(this, PlayService.class));
        } else if (methods.checkConnection()) {
            // Track branch: playback waits for the view request, and on "1" the service starts;
            // otherwise endRequest shows the server error toast.
            new LoadOnDemandViewed(success -> {
                if (success.equals("1")) {
                    startService(new Intent(this, PlayService.class));
                } else {
                    methods.endRequest(success, null);
                }
            }, methods.getAPIRequest("single_song", 0, "", radio.getRadioId(), "", "", "", "", "", "", "", "",
                    "", "", null)).execute();
        }
    }

    private void showPlaying() {
        // Null when the service has not been created or holds nothing yet, which blanks the line
        // and hides the button.
        ItemRadio radio = PlayService.getInstance() == null ? null : PlayService.getInstance().getPlayingRadioStation();
        if (radio == null) {
            textViewPlaying.setText("");
        } else if (Constants.playTypeRadio) {
            textViewPlaying.setText(radio.getRadioName());
        } else {
            textViewPlaying.setText(getString(R.string.track_views, radio.getRadioName(), radio.getViews()));
        }
        buttonPlayPause.setVisibility(radio == null ? View.GONE : View.VISIBLE);
        // The label follows Constants.isPlaying, which PlayService sets before it calls
        // onPlayChanged.
        buttonPlayPause.setText(Constants.isPlaying ? R.string.pause : R.string.play);
        // Asks every list to rebind its rows after the play state changes.
        for (AdapterRadioList adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private void load() {
        if (!methods.checkConnection()) {
            return;
        }
        // getAPIRequest drops an empty id, so a logged-out request carries no user_id field at
        // all.
        String userId = Constants.isLogged ? Constants.itemUser.getId() : "";
        // Category mode: the category id travels as item_id, and the answer fills a single list
        // with no headers.
        if (catId != null) {
            new LoadOnDemand(new RadioListListener() {
                public void onStart() {
                    methods.showProgress(true);
                }

                public void onEnd(String success, String serverSuccess, String message, ArrayList<ItemRadio> arrayList) {
                    methods.endRequest(success, message);
                    lists.removeAllViews();
                    // Old adapters are discarded with their views; otherwise filter and
                    // showPlaying would keep touching lists that are no longer on screen.
                    adapters.clear();
                    addList(arrayList);
                    // Re-applies text typed before the reload to the new list.
                    filter();
                }
            }, methods.getAPIRequest("get_ondemand", 0, "", catId, "", "", "", "", "", "", "", "", userId, "", null)).execute();
            return;
        }
        // Home mode: with no city or language chosen, the ids are empty and, like userId, left out
        // of the form.
        String cityId = Constants.itemCity == null ? "" : Constants.itemCity.getId();
        String langId = Constants.itemLanguage == null ? "" : Constants.itemLanguage.getId();
        new LoadHome(new HomeListener() {
            public void onStart() {
                methods.showProgress(true);
            }

            public void onEnd(String success, ArrayList<ItemRadio> featured, ArrayList<ItemRadio> mostViewed, ArrayList<ItemOnDemandCat> categories) {
                // No message is passed, so a successful home load shows no toast, while a failed
                // one still shows the error toast.
                methods.endRequest(success, null);
                lists.removeAllViews();
                adapters.clear();
                addHeader(getString(R.string.featured));
                addList(featured);
                addHeader(getString(R.string.most_viewed));
                addList(mostViewed);
                addHeader(getString(R.string.on_demand));
                for (ItemOnDemandCat category : categories) {
                    // Each category becomes a clickable header that opens a new BaseActivity in
                    // category mode; categories get no list here.
                    addHeader(category.getName()).setOnClickListener(v -> openCategory(BaseActivity.this, category));
                }
                filter();
            }
        }, methods.getAPIRequest("get_home", 0, "", "", cityId, langId, "", "", "", "", "", "", userId, "", null)).execute();
    }

    /**
     * Returns the header so that callers can attach a click handler, as the category headers do.
     */
    private TextView addHeader(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setPadding(16, 16, 16, 16);
        lists.addView(textView);
        return textView;
    }

    private void addList(ArrayList<ItemRadio> radios) {
        AdapterRadioList adapter = new AdapterRadioList(this, radios);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Lets the outer NestedScrollView do the scrolling instead of each list scrolling on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        lists.addView(recyclerView);
        adapters.add(adapter);
    }

    /**
     * Sends the same search text to every current list's filter, so all sections narrow together.
     */
    private void filter() {
        for (AdapterRadioList adapter : adapters) {
            adapter.getFilter().filter(editTextSearch.getText());
        }
    }

    /**
     * Static so that ListActivity can open a category too; each call stacks a new instance with
     * its own catId.
     */
    static void openCategory(Context context, ItemOnDemandCat category) {
        context.startActivity(new Intent(context, BaseActivity.class)
                .putExtra(EXTRA_CAT_ID, category.getId()).putExtra(EXTRA_CAT_NAME, category.getName()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the home screen gets the menu, and each item's id is its index in menu_home, which
        // onOptionsItemSelected relies on.
        if (catId == null) {
            String[] titles = getResources().getStringArray(R.array.menu_home);
            for (int i = 0; i < titles.length; i++) {
                menu.add(0, i, 0, titles[i]);
            }
        }
        return true;
    }

    /** Items 0 to 3 are ListActivity's modes; the last opens the profile, or login. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Example: index 1 equals LANGUAGE and opens the language list; any index above THEME
        // falls through to the profile or login.
        if (item.getItemId() <= ListActivity.THEME) {
            startActivity(new Intent(this, ListActivity.class).putExtra(ListActivity.EXTRA_MODE, item.getItemId()));
        } else if (Constants.isLogged) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            methods.clickLogin();
        }
        return true;
    }
}
