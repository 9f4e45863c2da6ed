/*
 * Lists a user's references in a RecyclerView, one row per UserRefrenceModel, with the name,
 * number and email placed in EditText fields. Rows use a single layout; binding only copies model
 * values into the fields, and nothing in this adapter reads them back into the list.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.TorroBex.R;
import com.TorroBex.model.UserRefrenceModel;

import java.util.ArrayList;

public class TenantUserRefenceAdapter extends RecyclerView.Adapter<TenantUserRefenceAdapter.ViewHolder> {

    /**
     * List kept by reference, so changes made by the caller appear after a notify call.
     */
    private ArrayList<UserRefrenceModel> rowItems;
    Context context;

    public TenantUserRefenceAdapter(ArrayList<UserRefrenceModel> rowItems, Context context) {
        this.rowItems = rowItems;
        this.context = context;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tenant_user_reference_adapter, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);


        return viewHolder;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is set on every bind so recycled rows never keep a previous reference's text.
        final UserRefrenceModel rows = rowItems.get(position);

        holder.name_edittext.setText(rows.getRef_name());
        holder.phone_edittext.setText(rows.getRef_number());
        holder.email_edittext.setText(rows.getRef_email());

    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    // VIEW HOLDER CLASS
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is looked up once per holder and reused while it is recycled.
         */
        EditText name_edittext, phone_edittext, email_edittext;



        public ViewHolder(View row) {
            super(row);

            name_edittext = (EditText) row.findViewById(R.id.name_edittext);
            phone_edittext = (EditText) row.findViewById(R.id.phone_edittext);
            email_edittext = (EditText) row.findViewById(R.id.email_edittext);
        }

    }
}
