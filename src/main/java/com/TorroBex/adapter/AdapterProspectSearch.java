/*
 * Shows a user's saved prospect searches as RecyclerView rows with location, start and end dates,
 * a delete button and a matches button. A delete first checks the network, then sends an HTTP
 * delete for the prospect through DeleteAsyncTask and removes the row from the list at once. The
 * task shows a blocking progress dialog and later toasts the server's message. The matches button
 * opens TenantViewMatchesActivity with the prospect's id. All rows share the list, header token,
 * user id and role type given to the constructor.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.TenantViewMatchesActivity;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProspectListData;
import com.TorroBex.model.WorkOrderDeleteImageModel;

import java.util.ArrayList;

public class AdapterProspectSearch extends RecyclerView.Adapter<AdapterProspectSearch.ViewHolder> {
    private Context context;
    private ArrayList<ProspectListData> prospectListData;
    /**
     * Sent with every delete request that DeleteAsyncTask makes.
     */
    private final String headerToken;
    private String imageBasePath;
    private String userID,roleType;

    public AdapterProspectSearch(Context context, String headerToken, ArrayList<ProspectListData> prospectListData, String uID, String roleType) {
        this.prospectListData = prospectListData;
        this.context = context;
        this.headerToken = headerToken;
        this.userID = uID;
        this.roleType = roleType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alert_prospect_search, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Loads the icon font from the app's assets on each bind, so the delete button's single
        // character is drawn from that font.
        Typeface font = Typeface.createFromAsset(context.getAssets(),"untitled-font-3.ttf");
        String startDate = prospectListData.get(position).getStart_date();
        String expiryDate = prospectListData.get(position).getEnd_date();
        String location = prospectListData.get(position).getLocation();
        holder.locationTextView.setText(location);
        holder.delete_btn.setTypeface(font);
        holder.delete_btn.setText("c");


        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.isConnection(context)) {
                    // The position is read at click time because earlier removals shift rows after
                    // they were bound; NO_POSITION means the holder is no longer tied to an item,
                    // so the click does nothing.
                    final int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String url;
                    // Role type "3" sends the delete to the work order prospect endpoint, and any
                    // other role goes to the properties endpoint. A null roleType throws here.
                    if (roleType.equals("3") || roleType.equals("3")) {
                         url = "https://www.listing-service.example/api/v2/workorder/prospect";
                    }else
                        url = "https://www.listing-service.example/api/v2/properties/prospect";

                    // Build the request before removeAt, because afterwards currentPosition points
                    // at another item or past the end. Example: id 7 and user 42 give
                    // "<url>/7?user_id=42".
                    new DeleteAsyncTask(context).execute(url+ "/" + prospectListData.get(currentPosition).getId() + "?user_id=" + userID);

                    // The row disappears before the server answers, and nothing in the task puts
                    // it back when the request fails.
                    removeAt(currentPosition);

                } else {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), 0);
                }
            }
        });


        holder.startDateTextView.setText(AppUtil.createDate(startDate));

        holder.expiryDateTextView.setText(AppUtil.createDate(expiryDate));

        // Passes this row's prospect id as the "PROSPECT_ID" extra. FLAG_ACTIVITY_CLEAR_TOP brings
        // forward an instance already in the task and closes the activities above it.
        holder.matches_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inetnt = new Intent(context, TenantViewMatchesActivity.class);
                inetnt.putExtra("PROSPECT_ID", prospectListData.get(position).getId());
                inetnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(inetnt);
            }
        });

    }


    @Override
    public int getItemCount() {
        return prospectListData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView locationTextView;
        private TextView startDateTextView;
        private TextView expiryDateTextView;
        private CustomTextView delete_btn;
        private CustomTextView matches_btn;


        public ViewHolder(View itemView) {
            super(itemView);
            locationTextView = itemView.findViewById(R.id.address);
            startDateTextView = itemView.findViewById(R.id.start_date);
            expiryDateTextView = itemView.findViewById(R.id.end_date);
            delete_btn = (CustomTextView) itemView.findViewById(R.id.delete_btn);
            matches_btn =  (CustomTextView) itemView.findViewById(R.id.add_btn);

        }


    }

    /**
     * Removes the item, reports the removal, then marks every later row as changed so they rebind
     * at their new positions. With 5 items and position 1, the range covers positions 1 to 3 of
     * the 4 items left.
     */
    public void removeAt(int position) {
        prospectListData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, prospectListData.size() - position);
    }


    /**
     * Runs the delete request off the main thread while a progress dialog covers the screen.
     */
    private class DeleteAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {
        private CustomProgressDialog _progressDialog;

        public DeleteAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(context, context.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is not cancelable, so the back key cannot close it while the request
            // runs.
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            // Runs on a worker thread; a null result means no parsed response came back, and
            // onPostExecute handles that case.
            WorkOrderDeleteImageModel responseModel = NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);

            if (responseModel == null) {
                responseModel = null;
            }
            return responseModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel responseModel) {
            super.onPostExecute(responseModel);
            // Any parsed response, status 200 or not, refreshes the list and toasts the server's
            // message; the "" prefix turns a null message into the text "null". Without a
            // response, a generic server error toast is shown.
            if (responseModel != null) {
                if (responseModel.getStatus_code() == 200) {
                    notifyDataSetChanged();
                    AppUtil.showToast(context, "" + responseModel.getMessage(), 0);
                } else {
                    notifyDataSetChanged();
                    AppUtil.showToast(context, "" + responseModel.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }

            // Closed on every path, after the toast.
            _progressDialog.dismiss();
        }
    }

}
