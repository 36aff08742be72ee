/*
 * Lists radio stations with name, frequency, thumbnail and favourite icon, highlights the row of
 * the station now playing, and filters by station name. A row tap passes its position to
 * methods.showInter. The InterAdListener given to Methods copies the visible list into
 * Constants.arrayList_radio and asks the hosting BaseActivity to play that position. The heart
 * icon toggles a favourite through a LoadFav request for logged-in users, and the reply updates
 * the station and redraws the list. radios is what is shown, and originalRadios is the unfiltered
 * source for searches.
 */
package com.dorvaza.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.ultra.onlineradio.R;
import com.dorvaza.asyncTasks.LoadFav;
import com.dorvaza.interfaces.InterAdListener;
import com.dorvaza.interfaces.SuccessListener;
import com.dorvaza.item.ItemRadio;
import com.dorvaza.onlineradio.BaseActivity;
import com.dorvaza.onlineradio.PlayService;
import com.dorvaza.utils.Constants;
import com.dorvaza.utils.Methods;
import com.dorvaza.utils.SharedPref;

import java.util.ArrayList;

public class AdapterRadioList extends RecyclerView.Adapter<AdapterRadioList.RadioViewHolder> {

    /**
     * Replaced by each filter result. Row positions, playback and favourite toggles all index into
     * it.
     */
    private ArrayList<ItemRadio> radios;
    private final ArrayList<ItemRadio> originalRadios;
    private final SharedPref prefs;
    /**
     * Must be a BaseActivity, because the play callback casts it.
     */
    private final Context context;
    private RadioFilter filter;
    private final Methods methods;

    /**
     * The visible list, which may be filtered, is copied first so the position passed to clickPlay
     * names the station the user tapped. If the filter leaves only "Jazz FM" and "Rock 99",
     * position 1 plays "Rock 99".
     */
    private final InterAdListener interAdListener = new InterAdListener() {
        @Override
        public void onClick(int position, String type) {
            // clear followed by addAll keeps the same shared list object and only refreshes its
            // contents.
            Constants.arrayList_radio.clear();
            Constants.arrayList_radio.addAll(radios);
            ((BaseActivity)context).clickPlay( position,true);
        }
    };

    public AdapterRadioList(Context context, ArrayList<ItemRadio> radios) {
        this.radios = radios;
        this.context = context;
        methods = new Methods(context, interAdListener);
        prefs = new SharedPref(context);
        originalRadios = radios;
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        private final TextView nameText;
        private final TextView frequencyText;
        private final ImageView imageView;
        private final ImageView favouriteButton;

        private RadioViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.rl_home);
            nameText = view.findViewById(R.id.textView_radio_home);
            frequencyText = view.findViewById(R.id.textView_freq_home);
            imageView = view.findViewById(R.id.imageView_radio_home);
            favouriteButton = view.findViewById(R.id.imageView_fav_home);
        }
    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_radiolist, parent, false);
        return new RadioViewHolder(view);
    }

    /**
     * Needs a logged-in user, because the request carries Constants.itemUser's id along with the
     * station's radio id and type. Without a connection it only shows a toast and sends nothing.
     */
    private void toggleFavourite(final int position) {
        // The reply marks the tapped station, wherever the list has moved it since.
        final ItemRadio radio = radios.get(position);
        if (methods.isConnectingToInternet()) {
            // The favorite_post request from getAPIRequest goes to LoadFav with a listener whose
            // onEnd applies the reply. onStart has nothing to prepare.
            new LoadFav(new SuccessListener() {
                @Override
                public void onEnd(String success, String serverSuccess, String message) {
                    // success "1" means the request succeeded. serverSuccess "1" then means the
                    // station is now a favourite, and any other value means it was removed.
                    if (success.equals("1")) {
                        radio.setIsFavourite(serverSuccess.equals("1"));
                        // Rebinding every row refreshes the heart icon, because onBindViewHolder
                        // reads getIsFavourite.
                        notifyDataSetChanged();
                        if (radio.getIsFavourite()) {
                            methods.showToast(context.getString(R.string.add_to_fav));
                        } else {
                            methods.showToast(context.getString(R.string.remove_from_fav));
                        }
                        // After the local add or remove text, a second toast shows the server's
                        // own message.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onStart() {
                }
            }, methods.getAPIRequest("favorite_post", 0, "", radio.getRadioId(),
                    "", "", "", radio.getType(),
                    "", "", "", "",
                    Constants.itemUser.getId(), "", null)).execute();
        } else {
            Toast.makeText(context, context.getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RadioViewHolder holder, int position) {
        ItemRadio radio = radios.get(position);

        try {
            // The highlight needs radio playback mode, active playback and a matching station id.
            // If any part of this lookup throws, the exception is printed and the row's background
            // is not set in this bind.
            if (Constants.playTypeRadio && Constants.isPlaying && PlayService.getInstance().getPlayingRadioStation().getRadioId().equals(radio.getRadioId())) {
                holder.container.setBackground(methods.getGradientDrawable(prefs.getFirstColor(), Color.TRANSPARENT));
            } else {
                // Recycled views need the transparent reset, or a row that was highlighted before
                // would keep the gradient.
                holder.container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (radio.getIsFavourite()) {
            // Every bind sets one of the two icons, so a recycled row never keeps another
            // station's favourite state.
            holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.fav_hover));
        } else {
            holder.favouriteButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.fav));
        }

        holder.nameText.setText(radio.getRadioName());
        holder.frequencyText.setText(radio.getRadioFreq());
        // Spaces are escaped before the thumbnail is sized, so "my station.png" becomes
        // "my%20station.png". The placeholder shows until Picasso finishes loading.
        Picasso.get().load(methods.getImageThumbSize(radio.getRadioImageurl().replace(" ", "%20"),
                context.getString(R.string.home))).placeholder(R.drawable.placeholder).into(holder.imageView);

        holder.favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user who is not logged in is sent to login instead of toggling. A row that
                // awaits its layout after a list change has no position, and its tap is ignored.
                if (Constants.isLogged) {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        toggleFavourite(holder.getAdapterPosition());
                    }
                } else {
                    methods.clickLogin();
                }
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    methods.showInter(holder.getAdapterPosition(), "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type. The constant 1 is never checked by onCreateViewHolder.
        return 1;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new RadioFilter();
        }
        return filter;
    }

    private class RadioFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            charSequence = charSequence.toString().toLowerCase();

            FilterResults result = new FilterResults();
            // Matches a lowercase substring of station names and keeps the original order, so "fm"
            // keeps both "Jazz FM" and "FM Hits".
            if (charSequence.toString().length() > 0) {
                ArrayList<ItemRadio> arrayList = new ArrayList<>();
                for (int i = 0, l = originalRadios.size(); i < l; i++) {
                    if (originalRadios.get(i).getRadioName().toLowerCase().contains(charSequence))
                        arrayList.add(originalRadios.get(i));
                }

                result.count = arrayList.size();
                result.values = arrayList;
            } else {
                // An empty query restores originalRadios itself.
                synchronized (this) {
                    result.values = originalRadios;
                    result.count = originalRadios.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replacing radios changes which station later play and favourite taps point to.
            radios = (ArrayList<ItemRadio>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
