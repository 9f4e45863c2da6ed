/*
 * Binds a list of service categories to rows, each showing the category name and image, and opens
 * LandlordHomeServicesActivity1 when a row is tapped. The category list and the service type are
 * given once at construction and held by reference. Each bind reads the category at its position,
 * loads its image through Picasso, and attaches a click listener that sends that category's id
 * together with the shared service type.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.LandlordHomeServicesActivity1;
import com.TorroBex.model.CategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LandLordHomeServiceAdapter extends RecyclerView.Adapter<LandLordHomeServiceAdapter.ViewHolder> {
    /**
     * Held as passed, not copied; getItemCount reads its size on each layout pass, so changes made
     * elsewhere show only after the adapter is notified.
     */
    private ArrayList<CategoryModel> categoryList;
    private Context context;
    /**
     * Sent unchanged as the SERVICE_TYPE extra for every row, so all rows of one adapter open the
     * next screen with the same service type.
     */
    private String serviceType;

    public LandLordHomeServiceAdapter(Context context, ArrayList<CategoryModel> categoryList, String serviceType) {
        this.context = context;
        this.categoryList = categoryList;
        this.serviceType = serviceType;
    }
    /* The Viewholder class which instantiates the view elements */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /* Initialising variables */
        public ImageView ImageView;
        private TextView inflate_text;
        private RelativeLayout serviceFrameLayout;

        public ViewHolder(View v) {
            super(v);
            /* Associating variables with xml layout */
            ImageView = v.findViewById(R.id.ImageView);
            inflate_text = v.findViewById(R.id.inflate_text);
            // The row's tap target, looked up by the serrvice_view id as it is spelled in the
            // layout.
            serviceFrameLayout = v.findViewById(R.id.serrvice_view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view by inflating the layout
        View v = LayoutInflater.from(context).inflate(R.layout.landlord_home_service_inflate, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both values come from the item at this position; the name is set at once, and the URL
        // decides below whether an image load starts.
        final String catName = categoryList.get(position).getCategory_name();
        final String catURL = categoryList.get(position).getCategory_image();
        holder.inflate_text.setText(catName);

        // A null or empty URL skips the Picasso load, so the image view keeps whatever drawable
        // the layout or an earlier bind left in it.
        if (catURL != null && catURL.length() > 0) {
            Picasso.with(context)
                    .load(catURL)
                    .placeholder(R.drawable.default_image)
                    .into(holder.ImageView);
        }

        holder.serviceFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LandlordHomeServicesActivity1.class);
                // Looks up the id with the position this bind received, so the tapped row's own
                // category id goes out as SERVICE_ID.
                intent.putExtra("SERVICE_ID", categoryList.get(position).getId());
                intent.putExtra("SERVICE_TYPE", serviceType);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
