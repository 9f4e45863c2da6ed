/*
 * Shows a list of saved properties as selectable address rows and returns the chosen one to the
 * screen that opened the list. Each bind fills the street, city and postal lines from one
 * WorkOrderPropertyList entry. It shows the check mark only on the row whose position matches the
 * position held by ApplicationController. Tapping a row stores its position there and packs the
 * property's fields into an Intent. That Intent becomes the result of the hosting
 * CreateWorkorderAddress with code 2, and the screen then finishes, so whoever started it reads
 * the choice from that result.
 */
package com.TorroBex.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.CreateWorkorderAddress;
import com.TorroBex.model.WorkOrderPropertyList;

import java.util.ArrayList;

public class AdapterCreateWorkOrder extends RecyclerView.Adapter<AdapterCreateWorkOrder.ViewHolder> {

    /**
     * Set to the tapped position when a row is clicked; the check mark itself is driven by the
     * position kept in ApplicationController, not by this field.
     */
    int pos = -1;

    private ArrayList<WorkOrderPropertyList> workOrderPropertyList;
    /**
     * Hosting screen: supplies the assets for the icon font and receives the result and the finish
     * call when a row is tapped.
     */
    CreateWorkorderAddress createWorkorderAddress;
    String roleType;

    public AdapterCreateWorkOrder(ArrayList<WorkOrderPropertyList> workOrderPropertyList, CreateWorkorderAddress createWorkorderAddress, String roleType) {
        this.workOrderPropertyList = workOrderPropertyList;
        this.createWorkorderAddress = createWorkorderAddress;
        this.roleType = roleType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.workorder_select_property_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The icon font is loaded from the app assets on every bind and applied to
        // description_icon at the end of this method.
        Typeface font = Typeface.createFromAsset(createWorkorderAddress.getAssets(), "newfont.ttf");

        // Cleared first because holders are reused; without it a row with no suite or address
        // would keep the text of the row it last showed. For example, suite "4B" and address "12
        // Main St" give "4B, 12 Main St", and if either is null or empty the line stays blank.
        holder.streetTextView.setText("");
        if (workOrderPropertyList.get(position).getSuit_number() != null && workOrderPropertyList.get(position).getSuit_number().length() > 0) {
            if (workOrderPropertyList.get(position).getAddress() != null && workOrderPropertyList.get(position).getAddress().length() > 0) {
                String Address = workOrderPropertyList.get(position).getSuit_number() + ", " + workOrderPropertyList.get(position).getAddress();
                holder.streetTextView.setText(Address);
            }
        }

        // The city line needs city, province and country all to be non-empty; if any one is
        // missing, the text is left empty.
        holder.cityTextView.setText("");
        if (workOrderPropertyList.get(position).getCity_name() != null && workOrderPropertyList.get(position).getCity_name().length() > 0) {
            if (workOrderPropertyList.get(position).getProvince() != null && workOrderPropertyList.get(position).getProvince().length() > 0) {
                if (workOrderPropertyList.get(position).getCountry_name() != null && workOrderPropertyList.get(position).getCountry_name().length() > 0) {
                    String cityCountry = workOrderPropertyList.get(position).getCity_name() + ", " + workOrderPropertyList.get(position).getProvince() + ", " + workOrderPropertyList.get(position).getCountry_name();
                    holder.cityTextView.setText(cityCountry);
                }
            }
        }


        // Same reset-then-fill pattern: the postal code appears only when it is non-null and
        // non-empty.
        holder.pincodeTextView.setText("");
        if (workOrderPropertyList.get(position).getPostal_code() != null && workOrderPropertyList.get(position).getPostal_code().length() > 0) {
            holder.pincodeTextView.setText(workOrderPropertyList.get(position).getPostal_code());
        }

        ApplicationController.getInstance();
        // The selected row is compared against a position stored in ApplicationController rather
        // than in this adapter, so the check mark follows that stored value across rebinds; being
        // a list position, it marks whatever item sits at that index in the current list.
        if (ApplicationController.getSaveWorkOrderAddressPostion() == position) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        holder.addressLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.check.setVisibility(View.VISIBLE);
                ApplicationController.getInstance();
                // Stored before finishing so that the next time this list is shown, the same row
                // gets its check mark.
                ApplicationController.setSaveWorkOrderAddressPostion(position);
                Intent intent = new Intent();
                // These extras are joined without the emptiness checks used for display, so by
                // Java string concatenation a null part is written as the text "null".
                intent.putExtra("SUIT", workOrderPropertyList.get(position).getSuit_number() + ", " + workOrderPropertyList.get(position).getAddress());
                intent.putExtra("CITY", workOrderPropertyList.get(position).getCity_name() + ", " + workOrderPropertyList.get(position).getProvince() + ", " + workOrderPropertyList.get(position).getCountry_name());
                intent.putExtra("POSTAL", workOrderPropertyList.get(position).getPostal_code());
                intent.putExtra("PROPERTYID", workOrderPropertyList.get(position).getId().toString());
                intent.putExtra("LATITUDE", workOrderPropertyList.get(position).getLattitude().toString());
                intent.putExtra("LONGITUDE", workOrderPropertyList.get(position).getLongitude().toString());
                intent.putExtra("CITYNAME", workOrderPropertyList.get(position).getCity_name().toString());
                intent.putExtra("STREETADDRESS", workOrderPropertyList.get(position).getAddress().toString());
                intent.putExtra("SUITNO", workOrderPropertyList.get(position).getSuit_number());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The result goes to the activity that started CreateWorkorderAddress for a
                // result, and finish() then returns control there.
                createWorkorderAddress.setResult(2, intent);
                createWorkorderAddress.finish();
                pos = position;
            }
        });

        // The text is drawn in the loaded icon font, so what appears is that font's glyph for the
        // character.
        holder.description_icon.setTypeface(font);
        holder.description_icon.setText("y");

    }

    @Override
    public int getItemCount() {
        return workOrderPropertyList.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that each bind can reuse them without
     * searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView streetTextView;
        TextView cityTextView;
        TextView pincodeTextView;
        TextView check, description_icon;
        LinearLayout addressLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            streetTextView = (TextView) itemView.findViewById(R.id.street_address);
            cityTextView = (TextView) itemView.findViewById(R.id.city_country);
            check = (TextView) itemView.findViewById(R.id.check);
            pincodeTextView = (TextView) itemView.findViewById(R.id.pincode);
            description_icon = (TextView) itemView.findViewById(R.id.description_icon);
            addressLinearLayout = (LinearLayout) itemView.findViewById(R.id.address_layout);
        }
    }
}
