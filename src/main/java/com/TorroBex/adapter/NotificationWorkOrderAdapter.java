/*
 * Binds NotificationData entries to rows of the same contractor_notification_items layout used for
 * property notifications, showing the entry's text, a date formatted by AppUtil.createDate and an
 * optional Picasso image. A tap on a row opens WorkOrderDetailsActivity for that entry's work
 * order id. The caller's list is held, not copied, and getItemCount reads its size on each call,
 * so changes to that list need a notify call before they show.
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
import com.TorroBex.activity.WorkOrderDetailsActivity;
import com.TorroBex.model.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationWorkOrderAdapter extends RecyclerView.Adapter<NotificationWorkOrderAdapter.ViewHolder> {

     private ArrayList<NotificationData> notificationData;
     private Context context;
     /**
      * Set once in the constructor; the click handler calls equals on it, so it must not be null
      * even though every branch builds the same intent.
      */
     private final String roleType;


    public NotificationWorkOrderAdapter(Context context, ArrayList<NotificationData> notificationData, String roleType) {
        this.notificationData = notificationData;
        this.context = context;
        this.roleType = roleType;

    }
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView notification_tv,notification_date_tv,next_icon;
        ImageView image;
        LinearLayout itemsLinearLayout;


        /**
         * Finds the row's views once per inflated row, so rebinding only sets their contents.
         */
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
        // Cancelling a pending request on the recycled holder before clearing the drawable keeps
        // an image started for an earlier row from appearing on a row with no image path.
        if (imagePath != null) {
            Picasso.with(context).load(imagePath).fit().centerCrop().placeholder(R.drawable.docto).into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        holder.notification_date_tv.setText(AppUtil.createDate(date));
        holder.itemsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent;
                // Role code 2, role code 3 and any other value all produce the same activity and
                // extras: the entry's work order id plus the strings NON and false for
                // WORKORDER_TYPE and WORKORDER_MODE, which the receiver must read as String
                // extras.
                if (roleType.equals("2")){
                    intent = new Intent(context, WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                    intent.putExtra("WORKORDER_TYPE", "NON");
                    intent.putExtra("WORKORDER_MODE", "false");
                }else if (roleType.equals("3")){
                    intent = new Intent(context, WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                    intent.putExtra("WORKORDER_TYPE", "NON");
                    intent.putExtra("WORKORDER_MODE", "false");
                }else {
                    intent = new Intent(context, WorkOrderDetailsActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                    intent.putExtra("WORKORDER_TYPE", "NON");
                    intent.putExtra("WORKORDER_MODE", "false");
                }
                // With FLAG_ACTIVITY_CLEAR_TOP, if a WorkOrderDetailsActivity is already in the
                // task, the activities above it are finished, so repeated taps do not stack a
                // growing chain of details screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        return notificationData.size();
    }
}
