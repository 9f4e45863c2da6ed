/*
 * Binds a list of NotificationData entries to rows of the contractor_notification_items layout.
 * Each row shows the entry's text, its added_at date formatted by AppUtil.createDate and an
 * optional image fetched by Picasso. A tap on a row starts a detail activity chosen by the role
 * code given at construction, passing the tapped entry's property id or work order id as an extra.
 * The adapter holds the caller's list rather than a copy, and getItemCount reads its size on each
 * call, so the caller must notify the adapter after changing that list.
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
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.model.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter Class for Showing Notification data in Notification List.
 *
 */

public class NotificationPropertyAdapter extends RecyclerView.Adapter<NotificationPropertyAdapter.ViewHolder> {

    private ArrayList<NotificationData> notificationData;
    private Context context;
    private String roleType;


    /**
     * All three values are stored as given; the context is used both by Picasso and for starting
     * activities from row taps.
     */
    public NotificationPropertyAdapter(Context context, ArrayList<NotificationData> notificationData, String roleType) {
        this.notificationData = notificationData;
        this.context = context;
        this.roleType = roleType;
    }
    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView notification_tv, notification_date_tv,next_icon;
        ImageView image;
        LinearLayout itemsLinearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            itemsLinearLayout = (LinearLayout) itemView.findViewById(R.id.items_view);
            image = (ImageView) itemView.findViewById(R.id.image);
            notification_tv = (TextView) itemView.findViewById(R.id.notification_tv);
            notification_date_tv = (TextView) itemView.findViewById(R.id.notification_date_tv);
            next_icon = (TextView) itemView.findViewById(R.id.next_icon);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the XML layout params apply while
        // leaving it to RecyclerView to attach the row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contractor_notification_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String notificationText = notificationData.get(position).getNotification_text();
        holder.notification_tv.setText(notificationText);
        String imagePath = notificationData.get(position).getImage_path();
        String date = notificationData.get(position).getAdded_at();
        // A recycled holder may still have a Picasso request running for an earlier row;
        // cancelling it before clearing the drawable stops that older image from landing on a row
        // that has no image path.
        if (imagePath != null) {
            Picasso.with(context).load(imagePath).fit().centerCrop().placeholder(R.drawable.docto).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.notification_date_tv.setText(AppUtil.createDate(date));
        // The listener reads the entry at the position captured when this row was bound.
        holder.itemsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent;
                // roleType must be non-null because equals is called on it. "2" and any other
                // value open PropertySearchDetailActivity, and only "3" opens
                // MarketPlaceDetailActivity, which gets the work order id under "WORKORDER_TYPE_ID".
                if (roleType.equals("2")){
                    intent = new Intent(context, PropertySearchDetailActivity.class);
                    intent.putExtra("UNIQUE_KEY", notificationData.get(position).getProperty_id());
                }else if (roleType.equals("3")){
                    intent = new Intent(context, MarketPlaceDetailActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                }else {
                    intent = new Intent(context, PropertySearchDetailActivity.class);
                    intent.putExtra("UNIQUE_KEY", notificationData.get(position).getProperty_id());
                }
                context.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        return notificationData.size();
    }
}
