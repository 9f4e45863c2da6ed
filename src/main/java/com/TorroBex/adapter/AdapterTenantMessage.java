/*
 * Shows message threads in a RecyclerView, one row per MessageData entry in the list given to the
 * constructor. onCreateViewHolder inflates messages_layout, and the holder finds the row's views
 * once. onBindViewHolder fills each row with the sender's name, photo, subject, sent date and
 * unread count. Tapping a row sets that entry's unread count to 0, rebinds the list and opens
 * MessageDetailActivity with the thread's id, name and image path. The adapter keeps a reference
 * to the caller's list, so the caller's later changes appear after a notify call.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.MessageDetailActivity;
import com.TorroBex.model.MessageData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterTenantMessage extends RecyclerView.Adapter<AdapterTenantMessage.ViewHolder> {

    private ArrayList<MessageData> messageData;
    Context context;
    String messageCount;

    /**
     * Looks up the row views once for each inflated row. txt_count is not kept here and is looked
     * up again on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView profileImageView;
        private TextView nameTextView, addressTextView, onlineStatus, arrow, dateTextView;
        private RelativeLayout cardView;
        public ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.txt_name);
            addressTextView = (TextView) itemView.findViewById(R.id.txt_address);
            dateTextView=(TextView)itemView.findViewById(R.id.txt_date);
            profileImageView  =(ImageView)itemView.findViewById(R.id.profile_imageview);
            cardView  =(RelativeLayout)itemView.findViewById(R.id.card_view);
        }
    }

    public AdapterTenantMessage( Context context,ArrayList<MessageData> messageData) {
        this.messageData = messageData;
        this.context = context;
    }

    @Override
    public AdapterTenantMessage.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.messages_layout, parent, false);
        return new AdapterTenantMessage.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterTenantMessage.ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        String name=messageData.get(position).getFirst_name();
        String imagePath=messageData.get(position).getImage_path();
        String date=messageData.get(position).getSent_at();
        // A photo is loaded only for a non-empty path. The docto drawable shows while Picasso
        // fetches, and fit with centerCrop scales the image to the view.
        if(imagePath != null && imagePath.length() > 0) {
            Picasso.with(context).load(imagePath).fit().centerCrop().placeholder(R.drawable.docto).into(holder.profileImageView);
        }
        String address=messageData.get(position).getMessage_subject();
        holder.nameTextView.setText(name);
        // The subject gets an "@" prefix, so "Rent" is shown as "@Rent".
        holder.addressTextView.setText("@"+address);
        holder.dateTextView.setText(AppUtil.createDate(date));
        ((TextView) holder.itemView.findViewById(R.id.txt_count)).setText(String.valueOf(messageData.get(position).getUnreadmsgcount()));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is zeroed before the new screen opens, so the badge reads 0 on return.
                // notifyDataSetChanged rebinds every row, not only this one.
                messageData.get(position).setUnreadmsgcount(0);
                notifyDataSetChanged();
                Intent intent=new Intent(context, MessageDetailActivity.class);
                intent.putExtra("STATUS","");
                intent.putExtra("HEADER_ID",messageData.get(position).getId());
                intent.putExtra("MESSAGE_THREAD","FALSE");
                intent.putExtra("FIRST_NAME",messageData.get(position).getFirst_name());
                intent.putExtra("PROPERTY_REF_NO","");
                intent.putExtra("IMAGE_PATH",messageData.get(position).getImage_path());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messageData.size();
    }
}
