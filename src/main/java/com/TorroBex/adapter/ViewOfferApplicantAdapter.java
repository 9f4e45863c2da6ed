/*
 * A RecyclerView adapter that lists applicants who made an offer on one work order. Each row shows
 * a photo loaded with Picasso, the full name, a received-on date and two links. The work order id
 * given to the constructor is shared by every row and goes to the offer screen alongside the row's
 * own offer id.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.WorkorderViewFullProfileActivity;
import com.TorroBex.activity.WorkorderViewOfferActivity;
import com.TorroBex.model.WorkorderOfferList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewOfferApplicantAdapter extends RecyclerView.Adapter<ViewOfferApplicantAdapter.ViewHolder> {
    private ArrayList<WorkorderOfferList> rowItems;
    Context context;
    /**
     * Sent as the UNIQUE_KEY extra with every "view offer" click, whatever the row.
     */
    private String workorderID;

    public ViewOfferApplicantAdapter(ArrayList<WorkorderOfferList> tenantOffers, Context context, String ids) {
        this.rowItems = tenantOffers;
        this.context = context;
        this.workorderID = ids;
    }

    @Override
    public ViewOfferApplicantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.landlord_applicants_layout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewOfferApplicantAdapter.ViewHolder holder, final int position) {
        final WorkorderOfferList rows = rowItems.get(position);
        String imageTitle = rows.getImage_title();
        holder.imageView.setAlpha(254);
        // Picasso runs only for a non-null, non-empty title. Otherwise the view keeps the
        // placeholder set here.
        Picasso.with(context).cancelRequest(holder.imageView);
        // Cancelling any earlier load first, then resetting to the placeholder, keeps a recycled
        // row from briefly showing, or later receiving, the previous applicant's photo.
        holder.imageView.setImageResource(R.drawable.docto);
        if (imageTitle != null) {
            if (!imageTitle.isEmpty()) {
                Picasso.with(context)
                        .load(imageTitle)
                        .placeholder(R.drawable.docto)
                        .noFade()
                        .into(holder.imageView);
            }
        }

        // Concatenation turns a null first or last name into the text "null" rather than failing.
        holder.applicant_name_textview.setText(rows.getFirst_name() + " " + rows.getLast_name());
        if (rows.getAdded_at() != null) {
            // Only the part before the first space is shown, so a value like "<date> <time>" keeps
            // the date. A value with no space is shown whole, and one that starts with a space
            // gives an empty date.
            String[] date = rows.getAdded_at().split(" ");
            holder.receiveDate.setText(context.getResources().getString(R.string.Received_on) + date[0]);
        } else {
            // Cleared explicitly so a recycled row doesn't keep the previous applicant's date.
            holder.receiveDate.setText("");
        }


        // The listener captures this row's model, so each click opens the offer screen for the
        // offer bound here, not whatever the holder shows later.
        holder.viewOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WorkorderViewOfferActivity.class);
                i.putExtra("OFFER_ID", rows.getId());
                i.putExtra("UNIQUE_KEY", workorderID);
                context.startActivity(i);

            }
        });

        holder.viewFullPofile_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen with no extras, so it carries no applicant or offer id.
                Intent i = new Intent(context, WorkorderViewFullProfileActivity.class);

                context.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so the caller must notify the adapter after
        // changing that list.
        return rowItems.size();
    }

    /**
     * Caches the row's views by id once per inflated layout for reuse across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView applicant_name_textview, receiveDate, viewFullPofile_textview, viewOffer;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.profile_imageview);
            applicant_name_textview = (TextView) itemView.findViewById(R.id.applicant_name_textview);
            receiveDate = (TextView) itemView.findViewById(R.id.receiveDate);
            viewFullPofile_textview = (TextView) itemView.findViewById(R.id.viewFullPofile_textview);
            viewOffer = (TextView) itemView.findViewById(R.id.viewOffer);


        }
    }
}
