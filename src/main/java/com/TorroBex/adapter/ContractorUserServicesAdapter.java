/*
 * Shows a contractor's services as read-only rows of category and subcategory names. Unlike
 * ContractorEditServiceAdapter, it has no delete button and makes no network calls. Each bind
 * reads the row at its position from a list held by reference.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.ContractorServicesList;

import java.util.ArrayList;

public class ContractorUserServicesAdapter extends RecyclerView.Adapter<ContractorUserServicesAdapter.ViewHolder> {
    private ArrayList<ContractorServicesList> rowItems;
    Context context;
    /**
     * The list is stored, not copied, so later changes to it show up only after the caller
     * notifies the adapter.
     */
    public ContractorUserServicesAdapter(ArrayList<ContractorServicesList> rowItems,Context context ) {
        this.rowItems=rowItems;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_layout_items, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Names are set as they are. A null name leaves the TextView empty.
        ContractorServicesList rows = rowItems.get(position);
        holder.category_tv.setText(rows.getCategory_name());
        holder.sub_category_tv.setText(rows.getSub_category_name());
    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    /**
     * Looks up the two text views once per inflated row so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_tv ;
        TextView sub_category_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            category_tv = (TextView) itemView.findViewById(R.id.category_tv);
            sub_category_tv = (TextView) itemView.findViewById(R.id.sub_category_tv);
        }
    }
}
