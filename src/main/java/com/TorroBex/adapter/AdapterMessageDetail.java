/*
 * Shows a conversation as a RecyclerView list, one row per MessageDetailList entry. Every row
 * inflates the same layout, which holds both a user bubble and a sender bubble. onBindViewHolder
 * compares each message's sender id with the user id passed to the constructor and shows only the
 * matching bubble, filled with the message content.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.MessageDetailList;

import java.util.ArrayList;

public class AdapterMessageDetail extends RecyclerView.Adapter<AdapterMessageDetail.ViewHolder>{

    private static final int USER = 1;
    private ArrayList<MessageDetailList> messageLists;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_NORMAL = 0;
    String messageCount;
    Context context;
    String userId;

    public AdapterMessageDetail(Context context, ArrayList<MessageDetailList> messageLists, String userid) {
        this.messageLists = messageLists;
        this.context = context;
        this.userId = userid;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_details_screen, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String message = messageLists.get(position).getContent();
        String imag_path = messageLists.get(position).getImage_path();
        String sender_name = messageLists.get(position).getFirst_name();
        String sender_image = messageLists.get(position).getImage_path();
        String image_title = messageLists.get(position).getImage_title();



            // The comparison ignores case, so sender "ab12" matches user id "AB12", and a null
            // sender id throws here. With user id "42", a message from "42" shows the user bubble
            // and one from "7" the sender bubble. Both bubbles get an explicit visibility on every
            // bind, so a recycled row never keeps the layout of the message it showed before.
            if (messageLists.get(position).getSender_id().equalsIgnoreCase(userId)) {
                holder.senderLinearLayout.setVisibility(View.GONE);
                holder.userLinearLayout.setVisibility(View.VISIBLE);
                holder.userMessageTextView.setText(message);

            } else {
                holder.senderLinearLayout.setVisibility(View.VISIBLE);
                holder.userLinearLayout.setVisibility(View.GONE);
                holder.senderMessageTextView.setText(message);

            }

    }

    @Override
    public int getItemCount() {
        return messageLists.size();
    }

    /**
     * Looks up the two bubble containers and their text views once, when the row is created;
     * onBindViewHolder only toggles and fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView userMessageTextView,senderMessageTextView,dateTextView;
        public ProgressBar progressBar;
        private LinearLayout userLinearLayout,senderLinearLayout;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            userLinearLayout = (LinearLayout) itemView.findViewById(R.id.user_layout);
            senderLinearLayout = (LinearLayout) itemView.findViewById(R.id.sender_layout);
            userMessageTextView = (TextView) itemView.findViewById(R.id.txt_name_user);
            senderMessageTextView = (TextView) itemView.findViewById(R.id.txt_name_sender);
            cardView = (CardView)itemView.findViewById(R.id.card_view);
        }

    }
}
