/*
 * Shows properties as small price cards, which are suited to a map view. Each row shows the price
 * with a dollar prefix and the first property image. onBindViewHolder builds the image URL from
 * the base path given to the constructor and the first image name. Tapping a card opens
 * PropertySearchDetailActivity with the property's unique reference and id. The adapter reads the
 * caller's list directly and never changes it.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.storage.DBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterTenantSearchMap extends RecyclerView.Adapter<AdapterTenantSearchMap.ViewHolder> {

    private ArrayList<TenantPropertyData> tenantPropertyData;
    private Context context;
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView propertyPriceTextView;
        private ImageView imageView;
        private CardView cardView;
        public ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);
            propertyPriceTextView=(TextView) itemView.findViewById(R.id.property_price);
            imageView=(ImageView) itemView.findViewById(R.id.property_imageview);
            cardView=(CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Holds the full image URL of the row most recently bound. imageBaePath below keeps the base
     * path given to the constructor.
     */
    private String imageBasePath;
    DBHandler db;
    private ProfileData profileDataModel;

    private String imageBaePath;
    public AdapterTenantSearchMap(Context context, ArrayList<TenantPropertyData> tenantPropertyData1, String imageBaePath) {
        this.tenantPropertyData = tenantPropertyData1;
        this.imageBaePath = imageBaePath;
        this.context = context;
    }

    @Override
    public AdapterTenantSearchMap.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tenant_search_map_view, parent, false);
        return new AdapterTenantSearchMap.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterTenantSearchMap.ViewHolder holder, final int position) {

        String propertyPrice = String.valueOf(tenantPropertyData.get(position).getProperty_price());
        String imagesArr[] = tenantPropertyData.get(position).getProperty_images();
        final String uniNo = tenantPropertyData.get(position).getProperty_unique_ref_no();
        final String ids = tenantPropertyData.get(position).getId();

        // The price gets a "$ " prefix, so "1200" is shown as "$ 1200".
        holder.propertyPriceTextView.setText("$ "+propertyPrice);

        // imageBasePath is a field and is reset per bind. A row with no images shows no photo.
        if (imagesArr.length > 0) {
            imageBasePath = imageBaePath+imagesArr[0].toString();
        } else {
            imageBasePath = null;
        }
        if(imageBasePath!=null)
        {
            Picasso.with(context).load(imageBasePath).into(holder.imageView);
        } else {
            // Cancelling the request stops a load started for the view's earlier row from arriving
            // after the drawable is cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        // uniNo and ids are captured when the row is bound, so a tap opens the detail for the
        // entry shown at that time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PropertySearchDetailActivity.class);
                intent.putExtra("UNIQUE_KEY", uniNo);
                intent.putExtra("IDS_KEY", ids);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return tenantPropertyData.size();
    }
}
