/*
 * Binds work-order notifications to rows with the notification text, an optional Picasso-loaded
 * image, and the added date shown as dd-MM-yyyy. Each bind reads the NotificationData at its
 * position and works through the date cases in order: a missing value, an empty or all-zero date
 * part, and a parsable yyyy-MM-dd date. Both missing cases show the not-available string. The row
 * layout is shared with the contractor notification screen.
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
import com.TorroBex.model.NotificationData;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class LandlordWorkOrderNotificationAdapter extends RecyclerView.Adapter<LandlordWorkOrderNotificationAdapter.ViewHolder> {
    private ArrayList<NotificationData> notificationData;
    private Context context;

    public LandlordWorkOrderNotificationAdapter(Context context, ArrayList<NotificationData> notificationData) {
        this.notificationData = notificationData;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LandlordWorkOrderNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contractor_notification_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LandlordWorkOrderNotificationAdapter.ViewHolder holder, int position) {
        /* Getting notification text */
        String notificationText = notificationData.get(position).getNotification_text();
        /*Setting notification text to the respective view*/
        holder.notification_tv.setText(notificationText);

        String imagePath = notificationData.get(position).getImage_path();
        // When there is no path, the earlier Picasso request on this recycled image view is
        // cancelled and the drawable cleared, so an old row's image cannot load into this one.
        if (imagePath != null) {
            Picasso.with(context).load(imagePath).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

        // Input is the year-first date part of the added-at value and output is day-first, so year
        // Y, month M, day D comes out as D-M-Y.
        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        // A null or empty added-at value shows the not-available text.
        if (notificationData.get(position).getAdded_at() != null && notificationData.get(position).getAdded_at().length() > 0) {
            // Only the text before the first space is kept, which drops any time part that follows
            // the date.
            String[] part = notificationData.get(position).getAdded_at().split(" ");
            // A first part that is empty, for example from a leading space, or that is the
            // all-zero date, goes to the not-available text.
            if (part[0] != null & part[0].length() > 0 & !"0000-00-00".equals(part[0])) {
                try {
                    String reformattedStr = myFormat.format(fromUser.parse(part[0]));
                    holder.notification_date_tv.setText(reformattedStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.notification_date_tv.setText(context.getResources().getString(R.string.not_avail));
            }
        } else {
            holder.notification_date_tv.setText(context.getResources().getString(R.string.not_avail));
        }
    }

    @Override
    public int getItemCount() {
        return notificationData.size();
    }

    // Holds the views of a single notification row
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView notification_tv, notification_date_tv, next_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            notification_tv = itemView.findViewById(R.id.notification_tv);
            notification_date_tv = itemView.findViewById(R.id.notification_date_tv);
            next_icon = itemView.findViewById(R.id.next_icon);
        }
    }
}
