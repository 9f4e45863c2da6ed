/*
 * Shows a user's work-experience entries in a RecyclerView, either as read-only text rows or as
 * editable rows with a delete button, chosen by the IsEditable string passed in.
 * onCreateViewHolder picks the layout and onBindViewHolder fills it, so both must read the same
 * flag, and ViewHolder looks up the views of both layouts. Pressing delete removes the entry from
 * the shared rowItems list, refreshes the list, then sends a DELETE request through
 * DeleteAsyncTask. DeleteAsyncTask shows a blocking progress dialog, makes the network call off
 * the main thread and reports the server's message in a toast.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkExperinceModel;
import com.TorroBex.model.WorkOrderDeleteImageModel;

import java.util.ArrayList;

public class TenantEditWorkAdapter extends RecyclerView.Adapter<TenantEditWorkAdapter.ViewHolder> {

    /**
     * Backing list shared with the caller; delete removes entries from this same list object.
     */
    private ArrayList<WorkExperinceModel> rowItems;
    Context context;
    /**
     * Auth token passed to NetworkManager on each delete request.
     */
    private final String headerToken;
    private String userID;
    /**
     * Istype and IsEditable are compared as strings ("1", "false"), so they must be non-null or
     * the equals calls throw.
     */
    String Istype,IsEditable;

    public TenantEditWorkAdapter(ArrayList<WorkExperinceModel> rowItems, Context context, String headerToken, String userID, String Istype, String IsEditable) {
        this.rowItems = rowItems;
        this.context = context;
        this.headerToken = headerToken;
        this.userID = userID;
        this.Istype = Istype;
        this.IsEditable = IsEditable;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        // Any IsEditable value other than exactly "false" selects the editable layout.
        if(IsEditable.equals("false")){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_work_order_row, parent, false);
        }else{
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_tenant_work_edit_layout, parent, false);
        }

        final ViewHolder viewHolder = new ViewHolder(v);


        return viewHolder;
    }

    @Override

    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WorkExperinceModel rows = rowItems.get(position);

        // This check must match the one in onCreateViewHolder, since each branch uses only the
        // views of its own layout.
        if(IsEditable.equals("false")){
            // Empty or null values are replaced with the blank string resource so a recycled row
            // never keeps text from an earlier entry.
            if(rows.getCompany_name()!= null && rows.getCompany_name().length() > 0){
                holder.companyTextView.setText(rows.getCompany_name());
            }else{
                holder.companyTextView.setText(context.getResources().getString(R.string.blank));
            }

            if(rows.getEmployer_name()!= null && rows.getEmployer_name().length() > 0){
                holder.employerNameTextView.setText(rows.getEmployer_name());
            }else{
                holder.employerNameTextView.setText(context.getResources().getString(R.string.blank));
            }

            if(rows.getEmployer_contact()!= null && rows.getEmployer_contact().length() > 0){
                holder.employerContactTextView.setText(rows.getEmployer_contact());
            }else{
                holder.employerContactTextView.setText(context.getResources().getString(R.string.blank));
            }

            if(rows.getEmployer_email()!= null && rows.getEmployer_email().length() > 0){
                holder.employerEmailTextView.setText(rows.getEmployer_email());
            }else{
                holder.employerEmailTextView.setText(context.getResources().getString(R.string.blank));
            }

        }else{
            holder.companyNameEditText.setText(rows.getCompany_name());
            // The view bound to R.id.employer_name receives the employer name, and phoneEditText
            // receives the employer contact.
            holder.employerContactEditText.setText(rows.getEmployer_name());
            holder.emailEditText.setText(rows.getEmployer_email());
            holder.phoneEditText.setText(rows.getEmployer_contact());

            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection, nothing is removed and only a toast is shown.
                    if (CheckConnection.isConnection(context)) {
                        // The entry's id goes in the path and the user id in the query string.
                        String urlToDeleteWorkExperience = "https://www.rentalapp.example/rentalapi/api/v2/user/workinfo/" + rows.getId() + "?user_id=" + userID;
                        // The row leaves the list before the server answers; if the delete then
                        // fails, only a toast is shown and the row is not put back.
                        rowItems.remove(position);
                        // Redraws every row so positions after the removed one shift down.
                        notifyDataSetChanged();
                        TenantEditWorkAdapter.DeleteAsyncTask deleteAsyncTask = new TenantEditWorkAdapter.DeleteAsyncTask(context);
                        deleteAsyncTask.execute(urlToDeleteWorkExperience);
                    } else {
                        AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), 0);
                    }
                }
            });

            if(Istype.equals("1")){
                holder.delete_btn.setVisibility(View.GONE);
            }else{
                holder.delete_btn.setVisibility(View.VISIBLE);
            }
            // Within this branch IsEditable is never "false", so this check is what finally sets
            // the button's visibility.
            if(IsEditable.equals("false")){
                holder.delete_btn.setVisibility(View.GONE);
            }else{
                holder.delete_btn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rowItems.size();
    }

    /**
     * Runs one delete request: dialog in onPreExecute, network call in doInBackground, toast and
     * dismiss in onPostExecute.
     */
    private class DeleteAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        private CustomProgressDialog _progressDialog;

        public DeleteAsyncTask(Context context) {
            // The dialog is built from the Context given here, while the messages use the
            // adapter's context.
            _progressDialog = new CustomProgressDialog(context, context.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user cannot dismiss the dialog before onPostExecute does.
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            WorkOrderDeleteImageModel rootModel = null;
            String url = params[0];
            // The result is cast to the class passed in; a null result means the request or
            // parsing gave nothing back.
            rootModel = (WorkOrderDeleteImageModel) NetworkManager.requestDeleteDataFromServer(url, WorkOrderDeleteImageModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;

        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel workOrderDeleteImageModel) {
            super.onPostExecute(workOrderDeleteImageModel);
            // The server's message is shown whatever the status code; only a null result gets the
            // generic server-error text.
            if (workOrderDeleteImageModel != null) {
                if (workOrderDeleteImageModel.getStatus_code() == 200) {
                    AppUtil.showToast(context, "" + workOrderDeleteImageModel.getMessage(), 0);
                } else {
                    AppUtil.showToast(context, "" + workOrderDeleteImageModel.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }
            // Dismissed after the toast on every path, including the null-result path.
            _progressDialog.dismiss();
        }
    }




    // VIEW HOLDER CLASS
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the read-only layout; they are null when the editable layout was inflated.
         */
        TextView companyTextView,employerNameTextView,employerContactTextView,
                employerEmailTextView;

        LinearLayout addressLayout1, employer_detail_layout1,  addressLayout, employer_detail_layout;

        /**
         * Views of the editable layout; findViewById returns null for these when the read-only
         * layout was inflated.
         */
        private EditText companyNameEditText, employerContactEditText,
                emailEditText, phoneEditText;

        CustomButton delete_btn;

        public ViewHolder(View row) {
            super(row);

            companyNameEditText = (EditText) row.findViewById(R.id.company_name);
            employerContactEditText = (EditText) row.findViewById(R.id.employer_name);
            emailEditText = (EditText) row.findViewById(R.id.employer_email);
            phoneEditText = (EditText) row.findViewById(R.id.employer_phone);
            delete_btn = (CustomButton) row.findViewById(R.id.delete_btn);

            companyTextView = (TextView) row.findViewById(R.id.company_address);
            employerNameTextView = (TextView) row.findViewById(R.id.employer_names);
            employerContactTextView = (TextView) row.findViewById(R.id.employer_mobile_no);
            employerEmailTextView = (TextView) row.findViewById(R.id.employer_emails);
        }

    }


}
