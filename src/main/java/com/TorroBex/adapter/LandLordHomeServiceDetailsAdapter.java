/*
 * Shows home-service listings as rows with a category name, a comma-joined address, an image and
 * an address icon drawn with a custom font. Each bind reads the ServiceModel at its position and
 * fills the row from it, loading the feature image through Picasso. Tapping the row's details area
 * opens LandLordHomeServiceDetailsActivity with the listing id and a fixed HOME_SERVICE type. The
 * list is held by reference, and its size sets the row count.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.LandLordHomeServiceDetailsActivity;
import com.TorroBex.model.ServiceModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LandLordHomeServiceDetailsAdapter extends RecyclerView.Adapter<LandLordHomeServiceDetailsAdapter.ViewHolder> {
    Context context;
    /**
     * Read by position on every bind and on every click, so it must keep the same order the
     * RecyclerView was last notified of.
     */
    private ArrayList<ServiceModel> serviceList;

    public LandLordHomeServiceDetailsAdapter(Context context, ArrayList<ServiceModel> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }
    /* The view holder which instantiates the view elements*/

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /* Initialising variables*/
        public ImageView imageView;
        private TextView categoryNameTextView;
        private TextView addressTextView;
        private TextView addressIcon;
        private LinearLayout detailsLinearLayout;

        public ViewHolder(View v) {
            super(v);
            /* Associating variables with xml layout*/
            imageView = v.findViewById(R.id.main_img);
            categoryNameTextView = v.findViewById(R.id.category_name);
            addressTextView = v.findViewById(R.id.txt_address);
            addressIcon = v.findViewById(R.id.address_icon);
            detailsLinearLayout = v.findViewById(R.id.view_details);
        }
    }

    @Override
    public LandLordHomeServiceDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view by inflating the layout
        View v = LayoutInflater.from(context).inflate(R.layout.landlord_home_service2, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final LandLordHomeServiceDetailsAdapter.ViewHolder holder, final int position) {
        // The feature image URL, used further down to decide whether a Picasso load starts.
        final String catURL = serviceList.get(position).getFeature_image();
        /*Creating typeface for the custom font*/
        Typeface font = Typeface.createFromAsset(context.getAssets(), "newfont.ttf");
        /* Setting the text using the view elements */
        holder.categoryNameTextView.setText(serviceList.get(position).getService_category_name());
        // Joins four fields with commas and no spaces, so street A, city B, province C and postal
        // code D show as "A,B,C,D".
        holder.addressTextView.setText(serviceList.get(position).getStreet_address()+","+
                serviceList.get(position).getCity()+","+
                serviceList.get(position).getProvince_name()+","+
                serviceList.get(position).getPostal_code());

        // Only an empty string skips the load; the image view then keeps the drawable it already
        // had.
        if (catURL.length() > 0) {
            Picasso.with(context)
                    .load(catURL)
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);
        }

        // The click goes on the details layout rather than the whole row, so only taps inside that
        // area open the details screen.
        holder.detailsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LandLordHomeServiceDetailsActivity.class);

                // LIST_ID carries this row's own listing id, and TYPE is always HOME_SERVICE,
                // whatever row is tapped.
                intent.putExtra("LIST_ID", serviceList.get(position).getId());
                intent.putExtra("TYPE", "HOME_SERVICE");

                context.startActivity(intent);
            }
        });
        /* Setting typeface to it*/
        holder.addressIcon.setTypeface(font);
        /* Setting the address icon glyph of the custom font*/
        holder.addressIcon.setText("b");
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }
}
