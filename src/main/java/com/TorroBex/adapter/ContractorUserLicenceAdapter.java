/*
 * Binds contractor licence records to rows that show a service number, a licence number, and the
 * name of the licence document file. The list is held by reference and indexed by position on each
 * bind.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.ContractorLicenceList;

import java.util.ArrayList;

public class ContractorUserLicenceAdapter extends RecyclerView.Adapter<ContractorUserLicenceAdapter.ViewHolder> {
    private ArrayList<ContractorLicenceList> rowItems;
    Context context;
     public ContractorUserLicenceAdapter(ArrayList<ContractorLicenceList> rowItems,Context context) {
        this.rowItems=rowItems;
         this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contractor_user_license_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContractorLicenceList rows = rowItems.get(position);
        holder.serviceName.setText(rows.getService_number());
        holder.licenceNum.setText(rows.getLicense_number());
        // Show only the file name part of the document path
        String fileName = rows.getLicense_document_file().substring(rows.getLicense_document_file().lastIndexOf('/') + 1);
        holder.licenceDoc.setText(fileName);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's size, so the caller must notify the adapter after
        // changing the list.
        return rowItems.size();
    }

    /**
     * Caches the three text views looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView serviceName;
        CustomTextView licenceNum;
        CustomTextView licenceDoc;


        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = (CustomTextView) itemView.findViewById(R.id.serName_tv);
            licenceNum = (CustomTextView) itemView.findViewById(R.id.licNum_tv);
            licenceDoc = (CustomTextView) itemView.findViewById(R.id.licDoc_tv);

        }
    }
}
