/*
 * Builds one of four screens in code, picked by the EXTRA_MODE int: a theme swatch list, a list of
 * on-demand category names, or a searchable city or language list. Only the category, city and
 * language screens use the network, each after checkConnection. The search field's filter stays
 * null until the adapter arrives from the loader's onEnd. A theme tap, and the city or language
 * adapters through their finish callback, close the screen; a category tap opens a new
 * BaseActivity over it.
 */
package com.dorvaza.onlineradio;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvaza.adapter.AdapterCity;
import com.dorvaza.adapter.AdapterLanguage;
import com.dorvaza.adapter.AdapterTheme;
import com.dorvaza.asyncTasks.LoadCity;
import com.dorvaza.asyncTasks.LoadLanguage;
import com.dorvaza.asyncTasks.LoadOnDemandCat;
import com.dorvaza.interfaces.CityListener;
import com.dorvaza.interfaces.LanguageListener;
import com.dorvaza.interfaces.OnDemandCatListener;
import com.dorvaza.item.ItemCity;
import com.dorvaza.item.ItemLanguage;
import com.dorvaza.item.ItemOnDemandCat;
import com.dorvaza.item.ItemTheme;
import com.dorvaza.utils.Methods;
import com.dorvaza.utils.SharedPref;
import com.ultra.onlineradio.R;

import java.util.ArrayList;

/**
 * Cities or languages (with a search field; a tap sets the choice and returns home, which
 * reloads), the on-demand categories, or the theme swatches, by EXTRA_MODE.
 */
public class ListActivity extends Activity {

    public static final String EXTRA_MODE = "mode";
    /**
     * These values double as indexes into menu_home and as BaseActivity's menu item ids, so their
     * order must match that array.
     */
    public static final int CITY = 0, LANGUAGE = 1, ON_DEMAND = 2, THEME = 3;

    private Methods methods;
    private RecyclerView recyclerView;
    private Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        methods = new Methods(this);
        // A missing extra falls back to the city list.
        int mode = getIntent().getIntExtra(EXTRA_MODE, CITY);
        // The title is the menu_home entry at mode, so mode must lie within that array.
        setTitle(getResources().getStringArray(R.array.menu_home)[mode]);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Themes come from resources alone, so this screen has no search field and no connection
        // check.
        if (mode == THEME) {
            showThemes();
            root.addView(recyclerView);
            return;
        }
        // Categories use a plain ListView of names, and the RecyclerView is never added here.
        if (mode == ON_DEMAND) {
            ListView listView = new ListView(this);
            root.addView(listView);
            loadCategories(listView);
            return;
        }
        EditText editTextSearch = new EditText(this);
        editTextSearch.setHint(R.string.search);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Null until the city or language answer sets it, so text typed before then is not
                // applied to the list that arrives.
                if (filter != null) {
                    filter.filter(s);
                }
            }
        });
        root.addView(editTextSearch);
        root.addView(recyclerView);
        // Without a connection the search field stays, but the list remains empty and
        // checkConnection shows its toast.
        if (!methods.checkConnection()) {
            return;
        }
        if (mode == CITY) {
            new LoadCity(new CityListener() {
                public void onStart() {
                    methods.showProgress(true);
                }

                public void onEnd(String success, String serverSuccess, String message, ArrayList<ItemCity> arrayList) {
                    methods.endRequest(success, message);
                    AdapterCity adapter = new AdapterCity(ListActivity.this, arrayList, ListActivity.this::finish);
                    // The adapter's own filter is kept for the search field, and the list appears
                    // only after this point.
                    filter = adapter.getFilter();
                    recyclerView.setAdapter(adapter);
                }
            }, methods.getAPIRequest("get_city", 0, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            new LoadLanguage(new LanguageListener() {
                public void onStart() {
                    methods.showProgress(true);
                }

                public void onEnd(String success, String serverSuccess, String message, ArrayList<ItemLanguage> arrayList) {
                    methods.endRequest(success, message);
                    // Same wiring as the city branch, with the language adapter and finish as its
                    // callback.
                    AdapterLanguage adapter = new AdapterLanguage(ListActivity.this, arrayList, ListActivity.this::finish);
                    filter = adapter.getFilter();
                    recyclerView.setAdapter(adapter);
                }
            }, methods.getAPIRequest("get_language", 0, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

    private void loadCategories(ListView listView) {
        if (!methods.checkConnection()) {
            return;
        }
        new LoadOnDemandCat(new OnDemandCatListener() {
            public void onStart() {
                methods.showProgress(true);
            }

            public void onEnd(String success, String serverSuccess, String message, ArrayList<ItemOnDemandCat> arrayList) {
                methods.endRequest(success, message);
                // Only the names go to the ArrayAdapter, and the click maps the row position back
                // into arrayList, which keeps the same order.
                ArrayList<String> names = new ArrayList<>();
                for (ItemOnDemandCat category : arrayList) {
                    names.add(category.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(ListActivity.this, android.R.layout.simple_list_item_1, names));
                // Opens a new BaseActivity for the tapped category while this screen stays on the
                // back stack.
                listView.setOnItemClickListener((parent, view, position, id) ->
                        BaseActivity.openCategory(ListActivity.this, arrayList.get(position)));
            }
        }, methods.getAPIRequest("get_ondemand_cat", 0, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    /** The themes array holds each theme's two colours in turn; a tap stores the first. */
    private void showThemes() {
        TypedArray colors = getResources().obtainTypedArray(R.array.themes);
        ArrayList<ItemTheme> themes = new ArrayList<>();
        // Reads the colours in pairs, and the check i + 1 < length drops a trailing odd entry; for
        // example, five colours give themes from entries 0-1 and 2-3 only.
        for (int i = 0; i + 1 < colors.length(); i += 2) {
            // A missing colour reads as 0.
            themes.add(new ItemTheme(colors.getColor(i, 0), colors.getColor(i + 1, 0)));
        }
        // A TypedArray must be recycled once read, and the colours are already copied into
        // ItemTheme objects.
        colors.recycle();
        recyclerView.setAdapter(new AdapterTheme(this, themes));
        // Rows get their click handler as they attach, so rows that the RecyclerView reuses are
        // wired again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> {
                    // The position is looked up at click time, so it names the row actually
                    // tapped, and the chosen colour is stored before the screen closes.
                    new SharedPref(ListActivity.this).setFirstColor(themes.get(recyclerView.getChildAdapterPosition(v)).getFirstColor());
                    finish();
                });
            }

            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }
}
