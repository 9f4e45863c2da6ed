/*
 * Lists tenant applicants for one property reference as cards with photo, name and received date.
 * "View offer" opens ViewOfferActivity with the offer's move-in date, image, price, names and id,
 * plus the adapter's uniqueRefNo, as extras. "View full profile" stores the tenant id in the
 * shared ApplicationController and opens TenantViewProfileActivity, passing only an IS_EDIT flag
 * in the intent.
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
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.TenantViewProfileActivity;
import com.TorroBex.activity.ViewOfferActivity;
import com.TorroBex.model.TenantOffers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ApplicantRecyclerViewAdapter extends RecyclerView.Adapter<ApplicantRecyclerViewAdapter.ViewHolder> {


    private ArrayList<TenantOffers> rowItems;
    Context context;
    /**
     * The same for every row and forwarded unchanged with each view-offer launch.
     */
    private String uniqueRefNo;


    public ApplicantRecyclerViewAdapter(ArrayList<TenantOffers> tenantOffers, Context context, String uniqueRefNo) {

        this.rowItems = tenantOffers;
        this.context = context;
        this.uniqueRefNo = uniqueRefNo;

    }

    @Override
    public ApplicantRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.landlord_applicants_layout, parent, false);
        ApplicantRecyclerViewAdapter.ViewHolder vh = new ApplicantRecyclerViewAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(ApplicantRecyclerViewAdapter.ViewHolder holder, final int position) {

        // The row object is captured as final, so both click handlers read the offer that was
        // bound rather than fetching it from the list again.
        final TenantOffers rows = rowItems.get(position);
        // The image loads only for a non-empty title; null or empty skips Picasso entirely.
        if (rows.getImage_title() != null) {
            if (rows.getImage_title().length() > 0) {
                Picasso.with(context).load(rows.getImage_title())
                        .placeholder(R.drawable.docto)
                        .fit()
                        .centerCrop()
                        .into(holder.imageView);
            }
        }
        // The name is set when at least one part exists. A missing part becomes empty and trim
        // drops the spare space, so first "Sam" with no last name shows "Sam". With both parts
        // null, the text is left unchanged.
        if (rows.getFirst_name() != null || rows.getLast_name() != null) {
            holder.applicant_name_textview.setText(((rows.getFirst_name() != null ? rows.getFirst_name() : "") + " " + (rows.getLast_name() != null ? rows.getLast_name() : "")).trim());
        }
        // The received date comes from added_at and is formatted by AppUtil.createDate.
        holder.receiveDate.setText(AppUtil.createDate(rows.getAdded_at()));

        holder.viewOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every offer detail travels as an intent extra, so ViewOfferActivity needs no
                // lookup of its own for these fields.
                Intent i = new Intent(context,
                        ViewOfferActivity.class);
                i.putExtra("MOVE_IN_DATE", rows.getMove_in_date());
                i.putExtra("IMAGE_URL", rows.getImage_title());
                i.putExtra("OFFER_PRICE", rows.getOffer_price());
                i.putExtra("FIRST_NAME", rows.getFirst_name());
                i.putExtra("LAST_NAME", rows.getLast_name());
                i.putExtra("OFFER_ID", rows.getId());
                i.putExtra("UNIQUE_REF_NO", uniqueRefNo);
                context.startActivity(i);
            }
        });

        holder.viewFullPofile_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, TenantViewProfileActivity.class);
                // The tenant id is passed through ApplicationController, not the intent. When the
                // id is null or empty nothing is stored, and the activity still starts.
                if (rows.getTenant_id() != null) {
                    if (rows.getTenant_id().length() > 0) {
                        ApplicationController.getInstance().setTenantIDS(rows.getTenant_id());
                    }
                }

                i.putExtra("IS_EDIT", "false");
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }


    /**
     * Caches the applicant card's photo, name, date and the two action views for reuse across
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView applicant_name_textview, receiveDate, viewOffer, viewFullPofile_textview;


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
