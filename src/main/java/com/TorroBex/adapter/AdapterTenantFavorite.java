/*
 * Shows the tenant's favourite properties as RecyclerView rows, filling each row from the
 * TenantPropertyData at its position. onBindViewHolder loads the first property image with
 * Picasso, either as a full URL or relative to the base path. It falls back to a default image or
 * "not available" text where data is missing and draws a favourite marker from the item's flag.
 * Each bind passes the item and the constructor's OnItemClickListener to ViewHolder.bind, so a tap
 * reports that item. One StringBuilder field builds the address line of every row.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.storage.DBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterTenantFavorite extends RecyclerView.Adapter<AdapterTenantFavorite.ViewHolder> {

    private ArrayList<TenantPropertyData> tenantPropertyData;
    private String imageBasePath;
    private Context context;
    private final OnItemClickListener listener;
    DBHandler db;
    /**
     * Shared by every bind and cleared at the start of each address build, so text from a previous
     * row does not carry over.
     */
    StringBuilder stringBuilder = new StringBuilder();

    public AdapterTenantFavorite(Context context ,String headerToken, ArrayList<TenantPropertyData> tenantPropertyData, String imageBaePath, OnItemClickListener listener){
        this.tenantPropertyData = tenantPropertyData;
        this.imageBasePath = imageBaePath;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tenant_search_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new DBHandler is created on every bind and kept in the db field.
        db = new DBHandler(context);

        TenantPropertyData model = tenantPropertyData.get(position);
        String address = tenantPropertyData.get(position).getAddress();
        String city = tenantPropertyData.get(position).getCity_name();
        // Read as a String without conversion, so it can be null and then gets the "not available"
        // text below.
        String bedroom = tenantPropertyData.get(position).getBedroom();
        String[] imagesArr = tenantPropertyData.get(position).getProperty_images();
        String washroom = String.valueOf(tenantPropertyData.get(position).getWashroom());
        String roomsarea = String.valueOf(tenantPropertyData.get(position).getSquare_feet());
        String property_type = tenantPropertyData.get(position).getProperty_type();


        // Attached before the views are filled; the click reports the item object captured at bind
        // time.
        holder.bind(tenantPropertyData.get(position), listener);


        if (imagesArr.length > 0) {
            String imageID = imagesArr[0].toString();

            // A first image name that contains "http" anywhere is loaded as it is. Otherwise it is
            // appended to the base path, so "p1.jpg" with base "img/" loads "img/p1.jpg". The
            // default image shows while loading.
            if (imageID.contains("http")) {
                Picasso.with(context).load(imageID).placeholder(R.drawable.default_image).into(holder.imageView);
                System.out.println("::::::img path::::::::" + imageID);
            } else {
                String imagePath = imageBasePath + imageID;
                Picasso.with(context).load(imagePath).placeholder(R.drawable.default_image).into(holder.imageView);

                System.out.println("::::::path::::::::" + imagePath);

            }
        } else {
            // With no images, any pending Picasso load for this recycled ImageView is cancelled so
            // a previous row's image cannot arrive later. The drawable is then cleared and the
            // default image is set as the background.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.default_image);


        }

        // The square feet label is shown for a non-empty area and hidden otherwise; when hidden,
        // the area view keeps its old text.
        if(roomsarea!=null&&roomsarea.length()>0){
            holder.rooms_area.setText(roomsarea);
            holder.squareFeet.setVisibility(View.VISIBLE);
        }else {
            holder.squareFeet.setVisibility(View.GONE);
        }

        holder.propertyPriceTextView.setText(model.getProperty_price());

        if(property_type!=null&&property_type.length()>0){
            holder.addressTextView.setText(property_type);
        }else {

            holder.addressTextView.setText(context.getResources().getString(R.string.not_avail));
        }

        // the builder is shared between rows, so start each row empty
        stringBuilder.setLength(0);

        // Address "A" and city "B" give "A, B"; with only the address the trailing ", " stays, and
        // with neither the line is empty.
        if (address != null && address.length() > 0) {
            stringBuilder.append(address + ", ");
        }

        if (city != null && city.length() > 0) {
            stringBuilder.append(city);
        }

        if (stringBuilder != null) {
            holder.CityNameTextView.setText(stringBuilder);
        }

        if(bedroom!=null&&bedroom.length()>0){
            holder.bedroomTextView.setText(bedroom);
        }else {
            holder.bedroomTextView.setText(context.getResources().getString(R.string.not_avail));
        }

        if(washroom!=null&&washroom.length()>0){
            holder.washroomTextView.setText(washroom);
        }else {
            holder.washroomTextView.setText(context.getResources().getString(R.string.not_avail));
        }


        // A flag of "0" gives character "b" in white, and any other value gives character "a" in
        // the sub-heading color. A null flag throws here. Both branches set text and color, so a
        // recycled row never keeps the previous row's marker.
        if (tenantPropertyData.get(position).getIs_favourite().equals("0")) {

            holder.likeImageTextView.setText("b");
            holder.likeImageTextView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.likeImageTextView.setText("a");
            holder.likeImageTextView.setTextColor(context.getResources().getColor(R.color.sub_heading_text_color));

        }

    }

    @Override
    public int getItemCount() {
        return tenantPropertyData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(TenantPropertyData item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView propertyPriceTextView, addressTextView, CityNameTextView, bedroomTextView, washroomTextView,rooms_area,squareFeet;
        private ImageView imageView;
        public CustomTextView likeImageTextView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            propertyPriceTextView = (TextView) itemView.findViewById(R.id.property_price);
            addressTextView = (TextView) itemView.findViewById(R.id.property_address);
            CityNameTextView = (TextView) itemView.findViewById(R.id.property_city_address);
            bedroomTextView = (TextView) itemView.findViewById(R.id.bedrooms);
            washroomTextView = (TextView) itemView.findViewById(R.id.washrooms);
            imageView = (ImageView) itemView.findViewById(R.id.property_imageview);
            rooms_area = (TextView) itemView.findViewById(R.id.rooms_area);
            squareFeet = (TextView) itemView.findViewById(R.id.level_sq_ft);
            likeImageTextView = (CustomTextView) itemView.findViewById(R.id.property_like_imag_text);
        }

        /**
         * Replaces any earlier click listener on the row with one that reports the given item.
         */
        public void bind(final TenantPropertyData listModel, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listModel);
                }
            });
        }

    }
}
