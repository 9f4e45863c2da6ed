/*
 * Shows company details in a RecyclerView, one row per CompanyInfoList entry. onCreateViewHolder
 * inflates the row layout, and the ViewHolder looks up its six text views once. onBindViewHolder
 * then fills those views from the entry at that position. Each text falls back to the not_avail
 * string when its value is null or empty, and city, province and country are merged into one line.
 * The list given to the constructor is kept as is, so later changes to it appear once the adapter
 * is notified.
 */
package com.TorroBex.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;

import java.util.ArrayList;

public class CompanyDetailsAdapter extends RecyclerView.Adapter<CompanyDetailsAdapter.ViewHolder> {

    /**
     * Held by reference and must not be null, because getItemCount calls size() on it.
     */
    private ArrayList<CompanyInfoList> listModel;
    private Context context;
    private String headerToken;

    /**
     * Caches the row's text views so that binding does not repeat findViewById for each item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView suitTextView;
        private TextView addressTextView;
        private TextView cityTextView;
        private TextView pinTextView;
        private TextView yearsTextView;
        private TextView est_since_TextView;
        private LinearLayout businessAddress;
        private LinearLayout businessAddress1;
        private LinearLayout yearbusiness_layout;
        private LinearLayout yearbusiness_layout1;

        public ViewHolder(View businessView) {
            super(businessView);
            suitTextView = (TextView) businessView.findViewById(R.id.suit_txt);
            addressTextView = (TextView) businessView.findViewById(R.id.address_txt);
            cityTextView = (TextView) businessView.findViewById(R.id.city_txt);
            pinTextView = (TextView) businessView.findViewById(R.id.pin_txt);
            yearsTextView = (TextView) businessView.findViewById(R.id.years_txt);
            est_since_TextView = (TextView) businessView.findViewById(R.id.est_since_txt);
        }

    }

    public CompanyDetailsAdapter(Context context, ArrayList<CompanyInfoList> list, String headerToken) {
        this.context = context;
        this.headerToken = headerToken;
        listModel = list;
    }

    @Override
    public CompanyDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so that the layout's params apply.
        View businessView = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_detail_layout, parent, false);

        return new ViewHolder(businessView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StringBuilder cityprov = new StringBuilder();
        CompanyInfoList myListData = listModel.get(position);
        // Each field below follows one rule: show the value if it is non-null and non-empty,
        // otherwise show not_avail.
        if (myListData.getCompany_name() != null && myListData.getCompany_name().length() > 0) {
            holder.suitTextView.setText(myListData.getCompany_name());
        } else {
            holder.suitTextView.setText(context.getResources().getString(R.string.not_avail));
        }
        // The street address decides the branch, so a suite alone, with no street, gives
        // not_avail.
        if (myListData.getCompany_street_address() != null && myListData.getCompany_street_address().length() > 0) {
            // Suite and street are joined with one space, e.g. "4B" and "12 Main St" give "4B 12
            // Main St". A null or empty suite is left out.
            String suit = myListData.getCompany_suit();
            holder.addressTextView.setText((suit != null && suit.length() > 0 ? suit + " " : "") + myListData.getCompany_street_address());
        } else {
            holder.addressTextView.setText(context.getResources().getString(R.string.not_avail));
        }

        if (myListData.getCompany_postal_code() != null && myListData.getCompany_postal_code().length() > 0) {
            holder.pinTextView.setText(myListData.getCompany_postal_code());
        } else {
            holder.pinTextView.setText(context.getResources().getString(R.string.not_avail));
        }

        if (myListData.getTotal_business_years() != null && myListData.getTotal_business_years().length() > 0) {
            // The count is shown as given, e.g. "5" becomes "5 year(s)"; no plural check is made.
            holder.yearsTextView.setText(myListData.getTotal_business_years() + " year(s)");
        } else {
            holder.yearsTextView.setText(context.getResources().getString(R.string.not_avail));
        }
        if (myListData.getEst_since() != null && myListData.getEst_since().length() > 0) {
            // Shown after the label as is, e.g. "2010" becomes "EST since :2010".
            holder.est_since_TextView.setText("EST since :" + myListData.getEst_since());
        } else {
            holder.est_since_TextView.setText(context.getResources().getString(R.string.not_avail));
        }

        if (myListData.getCompany_city() != null && myListData.getCompany_city().length() > 0) {
            cityprov.append(myListData.getCompany_city());
        }
        // Province and country each get a leading space, e.g. "Toronto", "Ontario" and "Canada"
        // give "Toronto Ontario Canada". With no city the text starts with a space, as in "
        // Ontario Canada".
        if (myListData.getCompany_province_name() != null && myListData.getCompany_province_name().length() > 0) {
            cityprov.append(" " + myListData.getCompany_province_name());
        }
        if (myListData.getCompany_country_name() != null && myListData.getCompany_country_name().length() > 0) {
            cityprov.append(" " + myListData.getCompany_country_name());
        }
        // The line falls back to not_avail only when all three parts are null or empty.
        if (cityprov.length() > 0) {
            holder.cityTextView.setText(cityprov);

        } else {
            holder.cityTextView.setText(context.getResources().getString(R.string.not_avail));

        }


    }

    @Override
    public int getItemCount() {
        // Logs the list on each call; the count is just the list size.
        Log.v("listModel", "listModel" + listModel);
        return listModel.size();
    }


}
