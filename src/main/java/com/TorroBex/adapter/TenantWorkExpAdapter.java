/*
 * Shows a user's work history in a RecyclerView, one row per WorkExperinceModel with employer
 * name, position and a duration line. Each bind overwrites all three EditText fields, so recycled
 * rows never keep old text. The duration joins start and end dates with " To ".
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.TorroBex.R;
import com.TorroBex.model.WorkExperinceModel;

import java.util.ArrayList;

public class TenantWorkExpAdapter extends RecyclerView.Adapter<TenantWorkExpAdapter.ViewHolder> {

    /**
     * List held by reference; getItemCount follows its current size.
     */
    private ArrayList<WorkExperinceModel> rowItems;
    Context context;

    public TenantWorkExpAdapter(ArrayList<WorkExperinceModel> rowItems, Context context) {
        this.rowItems = rowItems;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_profile_work_row, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);


        return viewHolder;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WorkExperinceModel rows = rowItems.get(position);

        // The view named company_Name_et receives the employer name.
        holder.company_Name_et.setText(rows.getEmployer_name());
        holder.designation_et.setText(rows.getPosition());
        // String concatenation turns a null date into "null": start A and end null shows "A To
        // null".
        holder.duration_et.setText(rows.getStart_date() + " To " + rows.getEnd_date());


    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    // VIEW HOLDER CLASS
    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText company_Name_et, designation_et,
                duration_et;



        /**
         * Looks up the three fields once per holder so binding only sets text.
         */
        public ViewHolder(View row) {
            super(row);

            company_Name_et = (EditText) row.findViewById(R.id.company_Name_et);
            designation_et = (EditText) row.findViewById(R.id.designation_et);
            duration_et = (EditText) row.findViewById(R.id.duration_et);
        }

    }
}
