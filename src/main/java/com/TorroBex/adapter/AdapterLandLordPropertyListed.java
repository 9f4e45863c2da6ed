/*
 * Shows a landlord's listed properties as cards with image, price, type, address, room counts and
 * area, and hands the tapped item to the OnItemClickListener passed in. Each bind reads one
 * LandLordPropertyDataList entry and loads its first image through Picasso from imageBasePath plus
 * the file name. It then fills the text views, with fallbacks for missing values. Holders are
 * marked non-recyclable on bind, so each row keeps its own views instead of being reused for
 * another position.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.LandLordPropertyDataList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterLandLordPropertyListed extends RecyclerView.Adapter<AdapterLandLordPropertyListed.ViewHolder> {
    Context context;
    ArrayList<LandLordPropertyDataList> landLordPropertyDataLists;
    private String headerToken;
    private String imageBasePath;
    /**
     * Receives the whole data item of the tapped card; set once in the constructor and passed to
     * each holder through bind.
     */
    private final OnItemClickListener listener;
    private String propertyID;
    String userId;
    private SharedPreferences prefs;

    public AdapterLandLordPropertyListed(Context context, String headerToken, String imageBasePath, String userId, ArrayList<LandLordPropertyDataList> landLordPropertyDataLists, OnItemClickListener listener) {
        this.context = context;
        this.headerToken = headerToken;
        this.landLordPropertyDataLists = landLordPropertyDataLists;
        this.imageBasePath = imageBasePath;
        this.listener = listener;
        this.userId = userId;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tenant_search_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeps RecyclerView from returning this holder to its pool, so views set here are never
        // carried over to another item, at the cost of inflating fresh rows.
        holder.setIsRecyclable(false);

        Typeface.createFromAsset(context.getAssets(), "newfont.ttf");

        String price = landLordPropertyDataLists.get(position).getProperty_price();
        String propertyType = landLordPropertyDataLists.get(position).getProperty_type();
        String address = landLordPropertyDataLists.get(position).getAddress();
        String city = landLordPropertyDataLists.get(position).getCity_name();
        landLordPropertyDataLists.get(position).getCountry_name();
        String bedrooms = String.valueOf(landLordPropertyDataLists.get(position).getBedroom());
        String[] rooms_image = landLordPropertyDataLists.get(position).getProperty_images();
        String washrooms = String.valueOf(landLordPropertyDataLists.get(position).getWashroom());
        String area = landLordPropertyDataLists.get(position).getSquare_feet();
        /**
         * check for array size
         */
        if (rooms_image.length > 0) {
            // Only the first image is shown: a base path ending in "/" with a first name "a.jpg"
            // loads base + "a.jpg", and the default image is shown while it loads.
            String path = imageBasePath + rooms_image[0].toString();
            Picasso.with(context).load(path).placeholder(R.drawable.default_image).into(holder.imageView);
        } else {
            // With no images, the default drawable is set as the view's background rather than its
            // image content.
            holder.imageView.setBackgroundResource( R.drawable.default_image);
        }

        holder.propertyPriceTextView.setText(price);

        /**
         * Set property type name "eg. House,Town"
         */
        if (propertyType != null) {
            // When the type is null, the text view is not set and keeps what the layout gave it.
            holder.addressTextView.setText(propertyType);
        }

        /**
         * Property address
         */
        StringBuilder adressBuilder = new StringBuilder();
        // Address and city are joined with ", ": "12 Main St" and "Toronto" give "12 Main St,
        // Toronto", an address with no city leaves a trailing ", ", and a city alone shows just
        // the city.
        if (address != null && address.length() > 0) {
            adressBuilder.append(address + ", ");
        }
        if (city != null && city.length() > 0) {
            adressBuilder.append(city);
        }
        if (adressBuilder != null) {
            holder.CityNameTextView.setText(adressBuilder);
        }
        /**
         * Property bedroom or bathroom
         */

        if (bedrooms != null) {
            holder.bedroomTextView.setText(bedrooms);
        } else {
            holder.bedroomTextView.setText("N/A");
        }
        if (washrooms != null) {
            holder.washroomTextView.setText(washrooms);
        }

        // Attaches the click handler for this position's item; the listener receives the model
        // object, not its position.
        holder.bind(landLordPropertyDataLists.get(position), listener);

       /* Check for Area*/

        if (area != null) {
            // Area "0" is handled like a null area: the text shows the not_avail string and the
            // square-feet label is hidden. Any other value, such as "850", is shown with the
            // label.
            if (!area.equals("0")) {
                holder.areaTextView.setText(area);
                holder.squareFeet.setVisibility(View.VISIBLE);
            } else {
                holder.areaTextView.setText(context.getResources().getString(R.string.not_avail));
                holder.squareFeet.setVisibility(View.GONE);
            }
        } else {
            holder.areaTextView.setText(context.getResources().getString(R.string.not_avail));
            holder.squareFeet.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return landLordPropertyDataLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView propertyPriceTextView;
        private TextView addressTextView;
        private TextView CityNameTextView;
        private TextView bedroomTextView;
        private TextView washroomTextView;

        private ImageView imageView;
        private TextView areaTextView;
        private TextView squareFeet;


        public ViewHolder(View itemView) {
            super(itemView);

            propertyPriceTextView = (TextView) itemView.findViewById(R.id.property_price);
            addressTextView = (TextView) itemView.findViewById(R.id.property_address);
            CityNameTextView = (TextView) itemView.findViewById(R.id.property_city_address);
            bedroomTextView = (TextView) itemView.findViewById(R.id.bedrooms);
            washroomTextView = (TextView) itemView.findViewById(R.id.washrooms);
            imageView = (ImageView) itemView.findViewById(R.id.property_imageview);
            areaTextView = (TextView) itemView.findViewById(R.id.rooms_area);
            squareFeet = (TextView) itemView.findViewById(R.id.level_sq_ft);

        }


        /**
         * Sets the click listener on the whole card, replacing any earlier one, so a tap anywhere
         * on the row reports this model.
         */
        public void bind(final LandLordPropertyDataList model, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(model);
                }
            });
        }

    }

    /**
     * Implemented by the screen that owns the list, to react to a tapped property.
     */
    public interface OnItemClickListener {
        void onItemClick(LandLordPropertyDataList item);
    }
}
