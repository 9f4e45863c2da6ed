/*
 * Shows a landlord's property listings as RecyclerView rows, filling each row from the
 * LandLordPropertyDataList at its position. onBindViewHolder reads price, type, address, city,
 * room counts, area and the first image. It puts a "not available" text where a value is empty and
 * loads the image through Picasso from the base path given to the constructor. Each bind passes
 * the row's item and the constructor's OnItemClickListener to ViewHolder.bind, so a tap reports
 * that item back to the owner.
 */
package com.TorroBex.adapter;

import android.content.Context;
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

public class AdapterLandLordPropertyRented extends RecyclerView.Adapter<AdapterLandLordPropertyRented.ViewHolder> {
    /**
     * The caller's list, kept by reference; getItemCount and every bind read it directly, so the
     * caller must notify the adapter after changing it.
     */
    ArrayList<LandLordPropertyDataList> landLordPropertyDataLists;
    Context context;
    private String imageBasePath;
    private final OnItemClickListener listener;

    public AdapterLandLordPropertyRented(Context context, String imageBaePath, ArrayList<LandLordPropertyDataList> landLordPropertyDataLists, String uID, String headerToken, OnItemClickListener listener) {
        this.context = context;
        this.landLordPropertyDataLists = landLordPropertyDataLists;
        this.imageBasePath = imageBaePath;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tenant_search_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another item
        // while the flag is set, and views filled here for one item are not shown for another.
        holder.setIsRecyclable(false);
        String propertyPrice = landLordPropertyDataLists.get(position).getProperty_price();
        String propertyType = landLordPropertyDataLists.get(position).getProperty_type();
        String address = landLordPropertyDataLists.get(position).getAddress();
        String city = landLordPropertyDataLists.get(position).getCity_name();
        String bedroom = String.valueOf(landLordPropertyDataLists.get(position).getBedroom());
        String[] imagesArr = landLordPropertyDataLists.get(position).getProperty_images();
        String washroom = String.valueOf(landLordPropertyDataLists.get(position).getWashroom());
        // The null check comes before String.valueOf because String.valueOf on a null object
        // returns the text "null", which would pass the length test below and be shown as an area.
        String roomsarea = landLordPropertyDataLists.get(position).getSquare_feet() == null ? null : String.valueOf(landLordPropertyDataLists.get(position).getSquare_feet());

        // With an area, the square feet label is shown next to the number; without one, the number
        // view shows the "not available" string and the label is hidden.
        if(roomsarea!=null&&roomsarea.length()>0){
            holder.rooms_area.setText(roomsarea);
            holder.squareFeet.setVisibility(View.VISIBLE);
        }else {
            holder.rooms_area.setText(context.getResources().getString(R.string.not_avail));
            holder.squareFeet.setVisibility(View.GONE);
        }

        // Only the first image is used, and an empty array leaves the ImageView as inflated. The
        // path is the base path plus the image name, so base "img/" and name "p1.jpg" load
        // "img/p1.jpg".
        if (imagesArr.length > 0) {
            String mainPath = imageBasePath + imagesArr[0].toString();

            Picasso.with(context).load(mainPath).into(holder.imageView);
            System.out.println("::::::::::::img path ::::" + mainPath);
        }
        if (imagesArr.length > 0) {
            String mainPath = imageBasePath + imagesArr[0].toString();

            Picasso.with(context).load(mainPath).into(holder.imageView);
            System.out.println("::::::::::::img path ::::" + mainPath);
        }

        holder.propertyPriceTextView.setText(propertyPrice);

        if(propertyType!=null&&propertyType.length()>0){
            holder.addressTextView.setText(propertyType);
        }else {
            holder.addressTextView.setText(context.getResources().getString(R.string.not_avail));
        }


        // Address "A" and city "B" give "A, B"; only the city gives "B"; only the address gives
        // "A, " with the separator kept; neither gives empty text.
        StringBuilder stringBuilder = new StringBuilder();
        if (address != null && address.length() > 0) {
            stringBuilder.append(address + ", ");
        }

        if (city != null && city.length() > 0) {
            stringBuilder.append(city);
        }

        if (stringBuilder != null) {
            holder.CityNameTextView.setText(stringBuilder);
        }

        // bedroom comes from String.valueOf and so is never null; the "N/A" text is used only for
        // an empty string.
        if(bedroom!=null&&bedroom.length()>0){
            holder.bedroomTextView.setText(bedroom);
        }else {
            holder.bedroomTextView.setText("N/A");
        }

        if(washroom!=null&&washroom.length()>0){
            holder.washroomTextView.setText(washroom);
        }else {
            holder.washroomTextView.setText(context.getResources().getString(R.string.not_avail));
        }


        // Runs after every view is filled and attaches the item object for this position to the
        // row's click.
        holder.bind(landLordPropertyDataLists.get(position), listener);
    }


    @Override
    public int getItemCount() {
        return landLordPropertyDataLists.size();
    }

    public interface OnItemClickListener {
        void onItemClick(LandLordPropertyDataList item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView propertyPriceTextView, addressTextView, CityNameTextView, bedroomTextView, washroomTextView,rooms_area,squareFeet;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            propertyPriceTextView = (TextView) itemView.findViewById(R.id.property_price);
            addressTextView = (TextView) itemView.findViewById(R.id.property_address);
            CityNameTextView = (TextView) itemView.findViewById(R.id.property_city_address);
            bedroomTextView = (TextView) itemView.findViewById(R.id.bedrooms);
            washroomTextView = (TextView) itemView.findViewById(R.id.washrooms);
            rooms_area = (TextView) itemView.findViewById(R.id.rooms_area);
            imageView = (ImageView)itemView.findViewById(R.id.property_imageview);
            squareFeet = (TextView) itemView.findViewById(R.id.level_sq_ft);
        }

        /**
         * The item is captured when the row is bound, so a tap reports that object instead of
         * looking up the position at click time.
         */
        public void bind(final LandLordPropertyDataList listModel, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listModel);
                }
            });
        }
    }
}
