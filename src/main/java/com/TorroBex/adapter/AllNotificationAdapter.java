/*
 * Lists notifications with their text, optional image and date, and opens a screen when a row is
 * tapped. The target depends on the role string given at construction and on the notification's
 * type. Type "1" opens the property detail for every role. Type "2" opens the work-order detail
 * for any role except "3", and the marketplace detail for role "3". Only role "3" sends other
 * types to the contractor profile of the stored user id.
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
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.activity.MarketPlaceDetailActivity;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.activity.WorkOrderDetailsActivity;
import com.TorroBex.model.NotificationData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AllNotificationAdapter extends RecyclerView.Adapter<AllNotificationAdapter.ViewHolder> {
    private ArrayList<NotificationData> notificationData;
    private Context context;
    /**
     * Read only when building the profile link for role "3".
     */
    String userId;
    /**
     * Fixed for the adapter's lifetime and compared as the strings "2" and "3" in the click
     * handler.
     */
    private final String roleType;


    public AllNotificationAdapter(Context context, ArrayList<NotificationData> _data, String role_type,String userId) {
        this.notificationData = _data;
        this.context = context;
        this.roleType = role_type;
        this.userId=userId;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contractor_notification_items, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String _text = notificationData.get(position).getNotification_text();
        holder.notification_tv.setText(_text);
        String imagePath = notificationData.get(position).getImage_path();
        // A null path cancels any pending Picasso load for this recycled view and clears the
        // image, so an earlier row's picture does not linger.
        if (imagePath != null) {
            Picasso.with(context)
                    .load(imagePath)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.docto)
                    .into(holder.image);
        } else {
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageDrawable(null);
        }
        String date = notificationData.get(position).getAdded_at();
        // The added_at value is shown exactly as received; the applicant adapters pass their dates
        // through AppUtil.createDate.
        holder.notification_date_tv.setText(date);

        holder.itemsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The lookup and launch share one try block. If a type matches no branch, intent
                // stays null, the resulting exception is printed and the tap opens nothing.
                try {
                    if (roleType.equals("2")) {
                        if (notificationData.get(position).getType().equals("1")) {
                            intent = new Intent(context, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", notificationData.get(position).getProperty_id());
                        } else if (notificationData.get(position).getType().equals("2")) {
                            intent = new Intent(context, WorkOrderDetailsActivity.class);
                            intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                            intent.putExtra("WORKORDER_TYPE", "NON");
                            intent.putExtra("WORKORDER_MODE", "false");
                        }

                    } else if (roleType.equals("3")) {
                        // Role "3" is the only branch with a fallback for types other than "1" and
                        // "2".
                        if (notificationData.get(position).getType().equals("1")) {
                            intent = new Intent(context, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", notificationData.get(position).getProperty_id());
                        } else if (notificationData.get(position).getType().equals("2")) {
                            intent = new Intent(context, MarketPlaceDetailActivity.class);
                            intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                        } else {
                            intent = new Intent(context, ContractorEditProfileActivity.class);
                            // The profile extras use the adapter's userId, not a value from the
                            // notification.
                            intent.putExtra("User_Id", userId);
                            intent.putExtra("IS_TYPE", "3");
                            intent.putExtra("ISEditable", "false");
                        }

                    } else {
                        if (notificationData.get(position).getType().equals("1")) {
                            intent = new Intent(context, PropertySearchDetailActivity.class);
                            intent.putExtra("UNIQUE_KEY", notificationData.get(position).getProperty_id());
                        } else if (notificationData.get(position).getType().equals("2")) {
                            intent = new Intent(context, WorkOrderDetailsActivity.class);
                            intent.putExtra("WORKORDER_TYPE_ID", notificationData.get(position).getWorkorder_id());
                            intent.putExtra("WORKORDER_TYPE", "NON");
                            intent.putExtra("WORKORDER_MODE", "false");
                        }
                    }

                    // CLEAR_TOP is set on every target, so an existing instance of that activity
                    // in the task is reused and the activities above it are finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationData.size();
    }


    /**
     * Holds the row's views. The same layout is inflated by ApplicantOfferAdapter and
     * ApplicantQuotesAdapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView next_icon;
        LinearLayout itemsLinearLayout;
        ImageView image;
        TextView notification_tv, notification_date_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            itemsLinearLayout = (LinearLayout) itemView.findViewById(R.id.items_view);
            image = (ImageView) itemView.findViewById(R.id.image);
            next_icon = (TextView) itemView.findViewById(R.id.next_icon);
            notification_tv = (TextView) itemView.findViewById(R.id.notification_tv);
            notification_date_tv = (TextView) itemView.findViewById(R.id.notification_date_tv);

        }
    }

}
