/*
 * Shows a property's offers as rows with a message, an optional image and a formatted date.
 * Tapping a row opens ApplicantDetailsActivity with the offer's id and QUOTES set to "0". It
 * shares its row layout and structure with ApplicantQuotesAdapter, which differs only in the list
 * type and in passing "1".
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ApplicantDetailsActivity;
import com.TorroBex.model.PropertyOfferList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ApplicantOfferAdapter extends
        RecyclerView.Adapter<ApplicantOfferAdapter.ViewHolder> {
    /**
     * Held as given, not copied; the click handler reads it again at tap time using the bound
     * position.
     */
    ArrayList<PropertyOfferList> propertyOfferLists;
    private Context context;


    public ApplicantOfferAdapter(Context context, ArrayList<PropertyOfferList> propertyOfferLists) {
        this.propertyOfferLists = propertyOfferLists;
        this.context=context;
    }

    @Override
    public ApplicantOfferAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.contractor_notification_items, parent, false);
        ApplicantOfferAdapter.ViewHolder vh = new ApplicantOfferAdapter.ViewHolder(
                v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ApplicantOfferAdapter.ViewHolder holder,
                                  final int position) {
        // The message, date and image path are read once at bind time; only the id is read later,
        // inside the click handler.
        final String message = propertyOfferLists.get(position).getMessage();
        final String date = propertyOfferLists.get(position).getDate();
        final String imagePath = propertyOfferLists.get(position).getImage_name();

        // A null or empty path skips the image load.
        if (imagePath != null && !imagePath.isEmpty()) {
            Picasso.with(context)
                    .load(imagePath)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.docto)
                    .into(holder.image);

        }

        holder.message_tv.setText(message);

        // The raw date string is reformatted by AppUtil.createDate before display.
        holder.date_tv.setText(AppUtil.createDate(date));

        holder.itemsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicantDetailsActivity.class);
                // The id is looked up when the row is tapped rather than captured, so it reflects
                // the item at the bound position at that moment.
                intent.putExtra("OFFER_ID", propertyOfferLists.get(position).getId());
                intent.putExtra("QUOTES", "0");
                // CLEAR_TOP finishes the activities above an existing ApplicantDetailsActivity in
                // the task, if there is one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {

        return propertyOfferLists.size();
    }

    /**
     * Maps the shared notification row's views onto offer fields: notification_tv carries the
     * message and notification_date_tv the date.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView next_icon;
        LinearLayout itemsLinearLayout;
        ImageView image;
        TextView message_tv, date_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            itemsLinearLayout = (LinearLayout) itemView.findViewById(R.id.items_view);
            image = (ImageView) itemView.findViewById(R.id.image);
            message_tv = (TextView) itemView.findViewById(R.id.notification_tv);
            date_tv = (TextView) itemView.findViewById(R.id.notification_date_tv);
            next_icon = (TextView) itemView.findViewById(R.id.next_icon);

        }
    }

}
