/*
 * Lists notifications, each with its text, an optional image loaded through Picasso, and a date.
 * The date is taken from the date part of added_at and rewritten from yyyy-MM-dd to dd-MM-yyyy.
 * Any missing, zero or unparsable date shows the not-available string.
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

public class ContractorAllNotificationAdapter extends RecyclerView.Adapter<ContractorAllNotificationAdapter.ViewHolder>  {
    private Context context;
    private ArrayList<NotificationData> notificationData;

    public ContractorAllNotificationAdapter(Context context, ArrayList<NotificationData> notificationData) {
        this.notificationData = notificationData;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.contractor_notification_items,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContractorAllNotificationAdapter.ViewHolder holder, int position) {
        String notificationText = notificationData.get(position).getNotification_text();
        holder.notification_tv.setText(notificationText);
        String imagePath = notificationData.get(position).getImage_path();
        // The image is loaded only when a path is present; otherwise the view is cleared.
        if (imagePath != null) {
            // Picasso loads the image asynchronously and binds it to this holder's ImageView.
            Picasso.with(context).load(imagePath).into(holder.image);
        } else {
            // Cancelling first stops a pending load started for the previous item of a recycled
            // row from landing in this one.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }

            // Fresh formatters on each bind; parse reads the stored yyyy-MM-dd form, and format
            // writes the day-first form shown to the user.
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
            // A null or empty added_at shows the not-available text.
            if(notificationData.get(position).getAdded_at()!=null && notificationData.get(position).getAdded_at().length()>0) {
                // Only the text before the first space is used, so a date-time value keeps just
                // its date. A value that starts with a space gives an empty first part, which
                // falls to the not-available branch.
                String[] part = notificationData.get(position).getAdded_at().split(" ");
                // The all-zero date is treated like a missing one. The non-short-circuit & still
                // evaluates each test, which is harmless here because split never yields a null
                // element.
                if (part[0] != null & part[0].length() > 0 & !"0000-00-00".equals(part[0])) {
                    try {
                        // A parse failure falls to the catch and shows not available instead of
                        // leaving the previous row's date.
                        String reformattedStr = myFormat.format(fromUser.parse(part[0]));
                        holder.notification_date_tv.setText(reformattedStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.notification_date_tv.setText(context.getResources().getString(R.string.not_avail));
                    }

                }else {
                    holder.notification_date_tv.setText(context.getResources().getString(R.string.not_avail));

                }
            } else {
                holder.notification_date_tv.setText(context.getResources().getString(R.string.not_avail));
            }

    }

    @Override
    public int getItemCount() {
        // One row per notification in the list held by reference.
        return notificationData.size();
    }

    /**
     * Caches the row's views once per inflated layout, so bind avoids repeated findViewById calls.
     */
    class  ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView notification_tv,notification_date_tv,next_icon;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            notification_tv = (TextView) itemView.findViewById(R.id.notification_tv);
            notification_date_tv = (TextView) itemView.findViewById(R.id.notification_date_tv);
            next_icon = (TextView) itemView.findViewById(R.id.next_icon);
        }
    }

}
