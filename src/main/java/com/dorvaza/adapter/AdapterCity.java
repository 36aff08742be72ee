/*
 * Lists city names in a RecyclerView and narrows them with a case-insensitive name filter. Each
 * bound row gets a divider in the saved first theme color and a tap handler that passes the row's
 * adapter position to methods.showInter. The InterAdListener given to Methods maps a position back
 * to a city through onCityClicked, stores it in Constants.itemCity and calls the
 * CityClickListener. Filtering always searches originalCities and swaps the result into cities, so
 * the click path reads whichever list is currently shown.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ultra.onlineradio.R;
import com.dorvaza.interfaces.CityClickListener;
import com.dorvaza.interfaces.InterAdListener;
import com.dorvaza.item.ItemCity;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.dorvaza.utils.SharedPref;

import java.util.ArrayList;

public class AdapterCity extends RecyclerView.Adapter<AdapterCity.CityViewHolder> {

    /**
     * The list currently shown. It starts as the list passed in and is replaced by each filter
     * result, so row positions index into it.
     */
    private ArrayList<ItemCity> cities;
    /**
     * Gets the same list object that cities gets at construction, not a copy, and serves as the
     * unfiltered source that every query searches.
     */
    private final ArrayList<ItemCity> originalCities;
    private final SharedPref prefs;
    private final Methods methods;
    private final CityClickListener clickListener;
    private CityFilter filter;

    /**
     * Callback handed to Methods. The type argument is ignored and only the position is used.
     */
    private final InterAdListener interAdListener = new InterAdListener() {
        @Override
        public void onClick(int position, String type) {
            onCityClicked(position);
        }
    };

    public AdapterCity(Context context, ArrayList<ItemCity> cities, CityClickListener clickListener) {
        this.cities = cities;
        this.originalCities = cities;
        this.clickListener = clickListener;
        methods = new Methods(context, interAdListener);
        prefs = new SharedPref(context);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final TextView nameText;
        private final View divider;

        private CityViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll);
            nameText = view.findViewById(R.id.textView_cityname);
            divider = view.findViewById(R.id.view_city);
        }
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_citylist, parent, false);
        return new CityViewHolder(view);
    }

    /**
     * Resolves the tapped position to an id and back to an index in the same list, so the stored
     * city is the first one with that numeric id. With ids "7", "12", "12", tapping position 2
     * stores the city at index 1.
     */
    private void onCityClicked(int position) {
        String id = getID(position);
        int index = getCityPosition(id);
        Constants.itemCity = cities.get(index);
        clickListener.onClick();
    }

    /**
     * Scans in order for the first entry whose id parses to the same int. Entries with a
     * non-numeric id are skipped after the exception is printed, and 0 is returned when nothing
     * matches. The argument is parsed outside the try, so a non-numeric id throws
     * NumberFormatException.
     */
    private int getCityPosition(String id) {
        int numericId = Integer.parseInt(id);
        int pos = 0;

        for (int i = 0; i < cities.size(); i++) {
            try {
                if (numericId == Integer.parseInt(cities.get(i).getId())) {
                    pos = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pos;
    }

    private String getID(int position) {
        return cities.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull final CityViewHolder holder, int position) {
        holder.divider.setBackgroundColor(prefs.getFirstColor());
        holder.nameText.setText(cities.get(position).getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row waiting for layout after a data change reports NO_POSITION, and its tap is
                // dropped.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    methods.showInter(holder.getAdapterPosition(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the filter replaces the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new CityFilter();
        }
        return filter;
    }

    private class CityFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            // Lowercasing both the query and each name makes the substring match case-insensitive,
            // so "Ber" becomes "ber" and matches both "Berlin" and "Oberhausen".
            charSequence = charSequence.toString().toLowerCase();

            FilterResults result = new FilterResults();
            if (charSequence.toString().length() > 0) {
                ArrayList<ItemCity> arrayList = new ArrayList<>();
                for (int i = 0, l = originalCities.size(); i < l; i++) {
                    if (originalCities.get(i).getName().toLowerCase().contains(charSequence))
                        arrayList.add(originalCities.get(i));
                }

                result.count = arrayList.size();
                result.values = arrayList;
            } else {
                synchronized (this) {
                    result.values = originalCities;
                    result.count = originalCities.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter delivers this on the UI thread, so swapping the list and notifying here keeps
            // getItemCount and binding in step.
            cities = (ArrayList<ItemCity>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
