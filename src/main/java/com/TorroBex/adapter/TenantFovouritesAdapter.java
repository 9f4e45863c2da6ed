/*
 * Shows a tenant's favourite properties as a RecyclerView of image tiles, each showing the first
 * property image and reporting clicks to the listener. onBindViewHolder binds the click through
 * ViewHolder.bind, hides the row's text view and loads the image with Picasso, using either a full
 * URL or the base path plus an image id. When a property has no images, any pending load for the
 * recycled view is cancelled and the default image is shown.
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
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.storage.DBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TenantFovouritesAdapter extends RecyclerView.Adapter<TenantFovouritesAdapter.ViewHolder> {
    DBHandler db;
    private ArrayList<TenantPropertyData> tenantPropertyData;
    private Context context;
   private ProfileData profileDataModel;
    /**
     * imageBasePath is prepended to image ids that are not full URLs.
     */
    private String headerToken, imageBasePath;
    /**
     * Listener type comes from AdapterTenantFavorite, not from the interface declared below.
     */
    private final AdapterTenantFavorite.OnItemClickListener listener;

    public TenantFovouritesAdapter(Context context,  String headerToken, ArrayList<TenantPropertyData> tenantPropertyData, String imageBaePath, AdapterTenantFavorite.OnItemClickListener listener) {
        this.tenantPropertyData = tenantPropertyData;
        this.headerToken = headerToken;
        this.imageBasePath = imageBaePath;
        this.context = context;
        this.listener = listener;

    }

    public interface OnItemClickListener{
        void onItemClick(TenantPropertyData item);
    }

    @Override
    public TenantFovouritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebinding replaces the click listener, so a recycled row always reports its current
        // item.
        holder.bind(tenantPropertyData.get(position), listener);
        holder.inflate_text.setVisibility(View.GONE);

        // The images array must be non-null; an empty array falls through to the default image.
        String[] imagesArr = tenantPropertyData.get(position).getProperty_images();
        if (imagesArr.length > 0) {
            String imageID = imagesArr[0].toString();
            // An id containing "http" is loaded as is; otherwise, with base path "B/" and id
            // "x.jpg", the load is "B/x.jpg".
            if (imageID.contains("http")) {
                Picasso.with(context).load(imageID)
                        .placeholder(R.drawable.default_image)
                        .into(holder.ImageView);
                System.out.println("::::::img path::::::::" + imageID);
            } else {
                String imagePath = imageBasePath + imageID;
                Picasso.with(context).load(imagePath)
                        .placeholder(R.drawable.default_image)
                        .into(holder.ImageView);
                System.out.println("::::::path::::::::" + imagePath);
            }
        } else {
            // Cancelling stops an earlier load for this recycled view from later overwriting the
            // default image.
            Picasso.with(context).cancelRequest(holder.ImageView);
            holder.ImageView.setImageResource(R.drawable.default_image);
            holder.ImageView.setBackgroundResource(R.drawable.default_image);
        }

    }

    @Override
    public int getItemCount() {
        return tenantPropertyData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ImageView;

        public TextView inflate_text;

        public ViewHolder(View view) {
            super(view);
            ImageView = (ImageView) view.findViewById(R.id.ImageView);
            inflate_text = (TextView) view.findViewById(R.id.inflate_text);


        }

        /**
         * Each click passes the bound TenantPropertyData item to the listener.
         */
        public void bind(final TenantPropertyData listModel, final AdapterTenantFavorite.OnItemClickListener listener)  {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(listModel);
                }
            });

        }

    }

}
