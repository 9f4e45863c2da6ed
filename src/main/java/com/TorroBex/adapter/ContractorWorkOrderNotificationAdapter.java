/*
 * Binds notification records to rows showing the notification text, an optional image, and the
 * date the notification was added. The date's date part is parsed as yyyy-MM-dd and shown as
 * dd-MM-yyyy. An empty value, or the all-zero date, is shown as the not-available string. Images
 * load through Picasso, and a row without an image clears any pending or earlier load.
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

public class ContractorWorkOrderNotificationAdapter extends RecyclerView.Adapter<ContractorWorkOrderNotificationAdapter.ViewHolder> {

    private ArrayList<NotificationData> notificationData;
    private Context context;

    public ContractorWorkOrderNotificationAdapter(Context context, ArrayList<NotificationData> notificationData) {
        this.notificationData = notificationData;
        this.context = context;
    }

    @Override
    public ContractorWorkOrderNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contractor_notification_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContractorWorkOrderNotificationAdapter.ViewHolder holder, int position) {
        String notificationtext = notificationData.get(position).getNotification_text();
        holder.notification_tv.setText(notificationtext);
        String imgUrl = notificationData.get(position).getImage_path();
        // When there is no image URL, cancelling the holder's pending Picasso request and clearing
        // the drawable keeps a recycled row from showing an earlier notification's image, or
        // receiving it late.
        if (imgUrl != null) {
            Picasso.with(context).load(imgUrl).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }


        SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");
        if (notificationData.get(position).getAdded_at() != null && notificationData.get(position).getAdded_at().length() > 0) {
            String str = notificationData.get(position).getAdded_at();
            // An added_at of the form "yyyy-MM-dd HH:mm:ss" splits on the space, so part[0] holds
            // only the date, which is what fromUser parses.
            String[] part = str.split(" ");
            // The all-zero date is treated like an empty one and shown as not available instead of
            // being parsed.
            boolean valueExists = (part[0] != null) & (part[0].length() > 0) & (!part[0].equals("0000-00-00"));
            if (valueExists) {
                try {
                    // Parses with the yyyy-MM-dd pattern and formats with dd-MM-yyyy, so a day-5,
                    // month-3 date appears with the day first as 05-03-yyyy.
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

    /**
     * Holds the row's image and text views, looked up once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView notification_tv, notification_date_tv, next_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            notification_tv = (TextView) itemView.findViewById(R.id.notification_tv);
            notification_date_tv = (TextView) itemView.findViewById(R.id.notification_date_tv);
            next_icon = (TextView) itemView.findViewById(R.id.next_icon);
        }
    }
}
