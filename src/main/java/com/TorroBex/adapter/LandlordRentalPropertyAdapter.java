/*
 * Shows a landlord's rented properties as rows listing the address, utility costs, mortgage, taxes
 * and total rent, each money value prefixed with a dollar sign or replaced by the not-available
 * string. Each bind reads the model at its position into the row. Tapping the row's edit control
 * opens LandlordEditRentalPropertyActivity with the row's fields packed as intent extras, so that
 * screen starts with the current values. The list is held by reference.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.activity.LandlordEditRentalPropertyActivity;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.LandlordRentedPropertiesListModel;

import java.util.ArrayList;

public class LandlordRentalPropertyAdapter extends RecyclerView.Adapter<LandlordRentalPropertyAdapter.ViewHolder> {
    /**
     * Set from the constructor argument; its size is the row count, and each bind reads one
     * element by position.
     */
    private ArrayList<LandlordRentedPropertiesListModel> values = null;
    Context context;
    /**
     * Overwritten on every bind, so it only ever holds the accepted date of the row bound most
     * recently.
     */
    String reformattedStr = null;

    public LandlordRentalPropertyAdapter(Context context, ArrayList<LandlordRentedPropertiesListModel> myDataset) {
        this.context = context;
        values = myDataset;
    }

    // The viewholder class which instantiates the view elements
    public class ViewHolder extends RecyclerView.ViewHolder {
        /* Initialising variables */
        private ImageView main_img;
        private CustomTextView text_type, monthly_mortgage, text_address, utility_costs, taxes, total_rent, edit_image;

        public ViewHolder(View itemView) {
            super(itemView);
            /* Associating variables with xml layout */
            monthly_mortgage = itemView.findViewById(R.id.monthly_mortgage);
            text_address = itemView.findViewById(R.id.prop_address_value);
            utility_costs = itemView.findViewById(R.id.utility_costs);
            taxes = itemView.findViewById(R.id.taxes);
            total_rent = itemView.findViewById(R.id.total_rent);
            edit_image = itemView.findViewById(R.id.edit_image);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the parent's context and not attached to the parent, since the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.finances_rv_single_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Final so the click listener below can read this exact row's model when it is tapped.
        final LandlordRentedPropertiesListModel rowItems = values.get(position);
        reformattedStr = AppUtil.createDate(rowItems.getAccepted_at());

        // The address is written only when the street line is set, as suite, street and city
        // joined by single spaces; with no street line the view keeps its earlier text.
        if (rowItems.getStreet_address_line_1() != null) {
            holder.text_address.setText(rowItems.getSuit_number() + " " + rowItems.getStreet_address_line_1() + " " + rowItems.getCity());
        }

        if (rowItems.getMaintenance_amount() != null) {
            // Adds a leading dollar sign, so an amount of 150 shows as $150; only null falls back
            // to the not-available text.
            holder.utility_costs.setText("$" + rowItems.getMaintenance_amount());
        } else {
            holder.utility_costs.setText(context.getResources().getString(R.string.not_avail));
        }

        // Unlike the other amounts, an empty mortgage string also shows the not-available text
        // rather than a bare dollar sign.
        if (rowItems.getMortgage_amount() != null && rowItems.getMortgage_amount().length() > 0) {
            holder.monthly_mortgage.setText("$" + rowItems.getMortgage_amount());
        } else {
            holder.monthly_mortgage.setText(context.getResources().getString(R.string.not_avail));
        }

        if (rowItems.getTaxes() != null) {
            holder.taxes.setText("$" + rowItems.getTaxes());
        } else {
            holder.taxes.setText(context.getResources().getString(R.string.not_avail));
        }

        // The same null rule as maintenance and taxes: a rent of 1200 shows as $1200, and only
        // null shows the not-available text.
        if (rowItems.getRent_amount() != null) {
            holder.total_rent.setText("$" + rowItems.getRent_amount());
        } else {
            holder.total_rent.setText(context.getResources().getString(R.string.not_avail));
        }

        holder.edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, LandlordEditRentalPropertyActivity.class);

                // Every extra is read from the row's own model when the tap happens, so the edit
                // screen receives raw amounts without the dollar sign.
                i.putExtra("ID", rowItems.getId());
                i.putExtra("RENT_TO", rowItems.getTenant_name());
                i.putExtra("RENT_AMOUNT", rowItems.getRent_amount());
                i.putExtra("MAINTENANCE_AMOUNT", rowItems.getMaintenance_amount());
                i.putExtra("MORTGAGE_AMOUNT", rowItems.getMortgage_amount());
                // Date of this row, not of the row bound last
                i.putExtra("RENTED_DATE", AppUtil.createDate(rowItems.getAccepted_at()));
                i.putExtra("ADDRESS", rowItems.getStreet_address_line_1());
                i.putExtra("SUIT", rowItems.getSuit_number());
                i.putExtra("CITY", rowItems.getCity());
                i.putExtra("PROVINCE", rowItems.getProvince());
                i.putExtra("COUNTRY", rowItems.getCountry());
                i.putExtra("TAXES", rowItems.getTaxes());

                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }


}
