/*
 * Shows language names in a RecyclerView with the same row layout and view ids as the city list,
 * and filters them by name. A row tap sends its position to methods.showInter. The InterAdListener
 * built into Methods turns that position into a language via onLanguageClicked, writes it to
 * Constants.itemLanguage and notifies the CityClickListener, which this list shares with the city
 * list. languages is the visible list and originalLanguages the unfiltered one that every search
 * reads.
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
import com.dorvaza.item.ItemLanguage;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.dorvaza.utils.SharedPref;

import java.util.ArrayList;

public class AdapterLanguage extends RecyclerView.Adapter<AdapterLanguage.LanguageViewHolder> {

    private ArrayList<ItemLanguage> languages;
    /**
     * Holds the same reference as languages until the first filter result replaces languages.
     */
    private final ArrayList<ItemLanguage> originalLanguages;
    private final SharedPref prefs;
    private final CityClickListener clickListener;
    private LanguageFilter filter;
    private final Methods methods;

    /**
     * Routes Methods back to this adapter. Only the position argument matters.
     */
    private final InterAdListener interAdListener = new InterAdListener() {
        @Override
        public void onClick(int position, String type) {
            onLanguageClicked(position);
        }
    };

    public AdapterLanguage(Context context, ArrayList<ItemLanguage> languages, CityClickListener clickListener) {
        this.languages = languages;
        this.originalLanguages = languages;
        this.clickListener = clickListener;
        methods = new Methods(context, interAdListener);
        prefs = new SharedPref(context);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final TextView nameText;
        private final View divider;

        private LanguageViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll);
            nameText = view.findViewById(R.id.textView_cityname);
            divider = view.findViewById(R.id.view_city);
        }
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_citylist, parent, false);
        return new LanguageViewHolder(view);
    }

    /**
     * Looks up the id at the tapped position, then the first index carrying that numeric id, so a
     * duplicate id resolves to its first occurrence. With ids "3", "5", "3", a tap at position 2
     * stores the language at index 0.
     */
    private void onLanguageClicked(int position) {
        String id = getID(position);
        int index = getLanguagePosition(id);
        Constants.itemLanguage = languages.get(index);
        clickListener.onClick();
    }

    /**
     * Returns 0 when no entry matches. Ids that fail to parse are logged and skipped, but a
     * non-numeric argument throws NumberFormatException before the loop starts.
     */
    private int getLanguagePosition(String id) {
        int numericId = Integer.parseInt(id);
        int pos = 0;

        for (int i = 0; i < languages.size(); i++) {
            try {
                if (numericId == Integer.parseInt(languages.get(i).getId())) {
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
        return languages.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull final LanguageViewHolder holder, int position) {
        // The divider color is read from SharedPref on each bind, so a changed theme color appears
        // as rows are rebound.
        holder.divider.setBackgroundColor(prefs.getFirstColor());
        holder.nameText.setText(languages.get(position).getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position is NO_POSITION while the list is re-laid out after
                // notifyDataSetChanged, and such taps do nothing.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    methods.showInter(holder.getAdapterPosition(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type, so every row uses the one inflated layout.
        return 0;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new LanguageFilter();
        }
        return filter;
    }

    private class LanguageFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            charSequence = charSequence.toString().toLowerCase();

            FilterResults result = new FilterResults();
            // A non-empty query keeps, in original order, the languages whose lowercased name
            // contains it. For "en", "English" and "Slovenian" match but "Spanish" does not.
            if (charSequence.toString().length() > 0) {
                ArrayList<ItemLanguage> arrayList = new ArrayList<>();
                for (int i = 0, l = originalLanguages.size(); i < l; i++) {
                    if (originalLanguages.get(i).getName().toLowerCase().contains(charSequence))
                        arrayList.add(originalLanguages.get(i));
                }

                result.count = arrayList.size();
                result.values = arrayList;
            } else {
                // An empty query hands back the original list itself, so clearing the search shows
                // every language again.
                synchronized (this) {
                    result.values = originalLanguages;
                    result.count = originalLanguages.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The cast holds because performFiltering only ever stores an ArrayList<ItemLanguage>
            // in values.
            languages = (ArrayList<ItemLanguage>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
