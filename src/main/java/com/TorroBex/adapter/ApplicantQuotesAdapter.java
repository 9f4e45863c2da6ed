/*
 * Shows quotes as rows with a message, an optional image and a formatted date. Tapping a row opens
 * ApplicantDetailsActivity with the quote's id as OFFER_ID and QUOTES set to "1". This is the same
 * screen ApplicantOfferAdapter opens with "0".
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
import com.TorroBex.activity.QuotesList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ApplicantQuotesAdapter extends
        RecyclerView.Adapter<ApplicantQuotesAdapter.ViewHolder> {
    /**
     * Held as given; both binding and taps index into it by adapter position.
     */
    ArrayList<QuotesList> quotesLists;
    private Context context;


    public ApplicantQuotesAdapter(Context context, ArrayList<QuotesList> quotesLists) {
        this.quotesLists = quotesLists;
        this.context=context;
    }

    @Override
    public ApplicantQuotesAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.contractor_notification_items, parent, false);
        ApplicantQuotesAdapter.ViewHolder vh = new ApplicantQuotesAdapter.ViewHolder(
                v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ApplicantQuotesAdapter.ViewHolder holder,
                                  final int position) {
        // Only the id is fetched again at tap time; these three values are fixed at bind.
        final String message = quotesLists.get(position).getMessage();
        final String date = quotesLists.get(position).getDate();
        final String imagePath = quotesLists.get(position).getImage_name();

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

        // The date is formatted through AppUtil.createDate rather than shown raw.
        holder.date_tv.setText(AppUtil.createDate(date));

        holder.itemsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplicantDetailsActivity.class);
                // OFFER_ID carries a quote id here. QUOTES "1" is the only extra that differs from
                // the offer list's launch of the same screen.
                intent.putExtra("OFFER_ID", quotesLists.get(position).getId());
                intent.putExtra("QUOTES", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });



    }

    @Override
    public int getItemCount() {

        return quotesLists.size();
    }

    /**
     * Binds the shared notification row layout, reusing its text views for the quote message and
     * date.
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
