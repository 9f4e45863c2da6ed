/*
 * Lists a user's rental references in one of two layouts chosen by the IsEditable string. The
 * value "false" gives a read-only row of text views; anything else gives an editable row of fields
 * with a delete button. In edit mode a delete tap removes the row locally, refreshes the list and
 * starts DeleteAsyncTask. That task passes the reference's URL and the header token to
 * NetworkManager.requestDeleteDataFromServer on a background thread, then toasts the server's
 * message or a server-error text. The holder looks up both sets of views, and each bind branch
 * uses only the set that belongs to its layout.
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
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.UserRefrenceModel;
import com.TorroBex.model.WorkOrderDeleteImageModel;

import java.util.ArrayList;

public class TenantEditUserRefenceAdapter extends RecyclerView.Adapter<TenantEditUserRefenceAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, so the delete handler's remove changes the caller's list too.
     */
    private ArrayList<UserRefrenceModel> rowItems;
    /**
     * Sent with every delete request; fixed when the adapter is constructed.
     */
    private final String headerToken;
    private String userID;
    private int pos;
    String Istype;
    String IsEditable;


    public TenantEditUserRefenceAdapter(ArrayList<UserRefrenceModel> list, Context context, String headerToken, String userID, String Istype, String IsEditable) {
        rowItems = list;
        this.context = context;
        this.headerToken = headerToken;
        this.userID = userID;
        this.Istype=Istype;
        this.IsEditable=IsEditable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The match is exact: only "false" picks the read-only layout, and any other value,
        // including "False", picks the editable one.
        if(IsEditable.equals("false")){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_referenced_row, parent, false);
        }else {

            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflater_edit_refrence_row, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        pos = position;
        final UserRefrenceModel rows = rowItems.get(position);

        if(IsEditable.equals("false")){
            // Each read-only field falls back to the blank string resource, so a recycled row
            // never shows stale text. The address line depends on the suite: suite "A" with street
            // "B" shows "A B", but with no suite the line is blank even when a street exists.
            if (rows.getSuit() != null && rows.getSuit().length() > 0) {
                holder.streetAddressTextView.setText(rows.getSuit()+" "+rows.getStreet_address());
            } else {
                holder.streetAddressTextView.setText(context.getResources().getString(R.string.blank));
            }

            // City and province are joined with a space. An empty city blanks the line even when a
            // province is present.
            if (rows.getCity() != null && rows.getCity().length() > 0) {
                holder.cityTextView.setText(rows.getCity()+" "+rows.getProvince_name());
            } else {
                holder.cityTextView.setText(context.getResources().getString(R.string.blank));
            }

            if (rows.getCountry_name() != null && rows.getCountry_name().length() > 0) {
                holder.countryTextView.setText(rows.getCountry_name());
            } else {
                holder.countryTextView.setText(context.getResources().getString(R.string.blank));
            }

            // Postal code, country, landlord name, contact and email each follow the same
            // filled-or-blank rule on their own.
            if (rows.getPostal_code() != null && rows.getPostal_code().length() > 0) {
                holder.postalTextView.setText(rows.getPostal_code());
            } else {
                holder.postalTextView.setText(context.getResources().getString(R.string.blank));
            }

            if (rows.getLandlord_name() != null && rows.getLandlord_name().length() > 0) {
                holder.landlordNameTextView.setText(rows.getLandlord_name());
            } else {
                holder.landlordNameTextView.setText(context.getResources().getString(R.string.blank));
            }

            if (rows.getLandlord_contact() != null && rows.getLandlord_contact().length() > 0) {
                holder.mobileTextView.setText(rows.getLandlord_contact());
            } else {
                holder.mobileTextView.setText(context.getResources().getString(R.string.blank));
            }

            if (rows.getLandlord_email() != null && rows.getLandlord_email().length() > 0) {
                holder.emailTextView.setText(rows.getLandlord_email());
            } else {
                holder.emailTextView.setText(context.getResources().getString(R.string.blank));
            }

        }else {
            holder.postalCodeEditText.setText(rows.getPostal_code());
            holder.addressEditText.setText(rows.getStreet_address());
            holder.cityEditText.setText(rows.getCity());
            holder.provinceEditText.setText(rows.getProvince_name());
            holder.countryEditText.setText(rows.getCountry_name());
            // landlordContactEditText receives the landlord name, and the contact number goes to
            // phoneEditText.
            holder.landlordContactEditText.setText(rows.getLandlord_name());
            holder.emailEditText.setText(rows.getLandlord_email());
            holder.phoneEditText.setText(rows.getLandlord_contact());

            // The listener captures this bind's position and row model, and uses both when tapped.
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Connectivity is checked first. When offline, nothing is removed and only a
                    // toast is shown.
                    if (CheckConnection.isConnection(context)) {
                        // The row leaves the list and the view refreshes before the request
                        // starts, so the list changes at once whatever the request's outcome.
                        rowItems.remove(position);
                        TenantEditUserRefenceAdapter.this.notifyDataSetChanged();
                        // The path carries the reference's id, and the user id goes in the query
                        // string.
                        String url = "https://www.app-host.example/restapi/api/v2/user/reference/" + rows.getId() + "?user_id=" + userID;
                        new DeleteAsyncTask(context).execute(url);
                    } else {
                        AppUtil.showToast(context,
                                context.getResources().getString(
                                        R.string.Network_not_available),
                                Toast.LENGTH_SHORT);
                    }
                }
            });


            // The IsEditable check below runs second and sets visibility again, so it decides the
            // button's final state.
            if(Istype.equals("1"))
            {
                holder.delete_btn.setVisibility(View.GONE);
            }
            else
            {
                holder.delete_btn.setVisibility(View.VISIBLE);
            }
            if(IsEditable.equals("false"))
            {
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

    public class ViewHolder extends RecyclerView.ViewHolder {

        EditText postalCodeEditText;
        EditText addressEditText;
        EditText cityEditText;
        EditText provinceEditText;
        EditText countryEditText;
        EditText landlordContactEditText;
        EditText emailEditText;
        EditText phoneEditText;
        TextView streetAddressTextView;
        TextView cityTextView;
        TextView countryTextView;
        TextView postalTextView;
        TextView landlordNameTextView;
        TextView mobileTextView;
        TextView emailTextView;
        LinearLayout address_detail;
        LinearLayout address_detail1;
        LinearLayout landlord_detail;
        LinearLayout landlord_detail1;
         CustomButton delete_btn;

        public ViewHolder(View itemView) {
            super(itemView);

            postalCodeEditText= (EditText) itemView.findViewById(R.id.postalCode_edittext);
            addressEditText= (EditText) itemView.findViewById(R.id.address_editext);
            cityEditText= (EditText) itemView.findViewById(R.id.city_edittext);
            provinceEditText= (EditText) itemView.findViewById(R.id.province_edittext);
            countryEditText= (EditText) itemView.findViewById(R.id.country_editext);
            landlordContactEditText= (EditText) itemView.findViewById(R.id.landlord_contact_edittext);
            emailEditText= (EditText) itemView.findViewById(R.id.email_edittext);
            phoneEditText= (EditText) itemView.findViewById(R.id.phone_edittext);
            delete_btn = (CustomButton) itemView.findViewById(R.id.delete_btn);

            streetAddressTextView= (TextView) itemView.findViewById(R.id.street_address);
            cityTextView= (TextView) itemView.findViewById(R.id.city);
            countryTextView= (TextView) itemView.findViewById(R.id.country);
            postalTextView= (TextView) itemView.findViewById(R.id.postal_code);
            landlordNameTextView= (TextView) itemView.findViewById(R.id.landlord_name);
            mobileTextView= (TextView) itemView.findViewById(R.id.mobile_no);
            emailTextView= (TextView) itemView.findViewById(R.id.email);
        }
    }

    /**
     * One task per delete tap. Its progress dialog is built with the context passed in and shown
     * while the request runs.
     */
    private class DeleteAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        private CustomProgressDialog _progressDialog;

        public DeleteAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(context, context
                    .getResources().getString(R.string.please_wait)
            );
        }

        @Override
        protected void onPreExecute() {
            // A transparent window background and a non-cancelable dialog keep it on screen until
            // onPostExecute dismisses it.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(
                        R.string.please_wait));
                _progressDialog.show();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected WorkOrderDeleteImageModel doInBackground(final String... params) {

            // Runs off the main thread. A null model means no usable response and leads to the
            // generic server-error toast.
            WorkOrderDeleteImageModel rootModel = NetworkManager.requestDeleteDataFromServer(params[0],
                    WorkOrderDeleteImageModel.class,
                    headerToken);
            if (rootModel == null) {
                return null;
            } else {
                return rootModel;
            }
        }

        @Override
        protected void onPostExecute(final WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Status 200 and every other code both show the server's own message; only a null
                // result falls back to Server_Error.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(context,
                            "" + result.getMessage(),
                            Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(context,""+result.getMessage(),Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(context,
                        context.getResources()
                                .getString(
                                        R.string.Server_Error),
                        Toast.LENGTH_SHORT);
            }

            // Placed after both branches, so the dialog is dismissed whatever the outcome.
            _progressDialog.dismiss();
        }
    }
}
