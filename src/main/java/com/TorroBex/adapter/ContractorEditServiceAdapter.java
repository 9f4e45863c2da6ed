/*
 * Shows a contractor's services as rows of category and subcategory names, each with a delete
 * button that removes the service from the list and from the server. A tap first checks
 * connectivity. If there is a connection, the row is dropped from the shared list, the list is
 * redrawn, and a background task sends a delete request with the header token. Otherwise a toast
 * reports that the network is unavailable. The task shows a progress dialog that cannot be
 * cancelled, toasts the server's answer on the main thread, and then dismisses the dialog.
 */
package com.TorroBex.adapter;

import android.content.Context;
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
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorServicesList;
import com.TorroBex.model.WorkOrderDeleteImageModel;

import java.util.ArrayList;

public class ContractorEditServiceAdapter extends RecyclerView.Adapter<ContractorEditServiceAdapter.ViewHolder> {
    /**
     * Held by reference, so removals made by the delete button also shrink the list object the
     * caller passed in.
     */
    private ArrayList<ContractorServicesList> modelList;
    private Context context;
    /**
     * Sent with every delete request that DeleteAsyncTask makes.
     */
    private final String headerToken;
    /**
     * Appended as the user_id query parameter of the delete request.
     */
    private String userID;
    private int pos;
    public ContractorEditServiceAdapter(ArrayList<ContractorServicesList> modelList, Context context, String headerToken, String userID)
    {
       this.context=context;
        this.headerToken=headerToken;
        this.modelList=modelList;
        this.userID=userID;
    }
    @Override
    public ContractorEditServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contractor_delete_service, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        pos=position;
        final ContractorServicesList rows = modelList.get(position);
        String category_name = rows.getCategory_name();
        holder.category_textview.setText(rows.getCategory_name());
        holder.subcategory_textview.setText(rows.getSub_category_name());
        // After a removal, notifyDataSetChanged rebinds the visible rows, so each listener is
        // recreated with its row's current position and model.
        holder.deleteByCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.isConnection(context)) {
                    // The row is removed locally before the request is sent, so the list does not
                    // wait for the server's answer.
                    modelList.remove(position);
                    notifyDataSetChanged();
                    // rows was captured before the removal, so its id still names the deleted
                    // service when the request URL is built.
                    new DeleteAsyncTask(context).execute("https://www.service.example/api/v2/user/service/" + rows.getId() + "?user_id=" + userID);
                } else {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), 0);
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Runs one delete request per instance: a dialog before the request, the network call off the
     * main thread, and a toast plus dismissal afterwards.
     */
    private class DeleteAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {
        private CustomProgressDialog _progressDialog;

        public DeleteAsyncTask(Context context) {

            _progressDialog = new CustomProgressDialog(context, context.getResources().getString(R.string.please_wait));

        }

        @Override
        protected void onPreExecute() {
            // ColorDrawable(0) is fully transparent ARGB, so only the dialog's content shows,
            // without the window's default background.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            // params[0] is the complete request URL. A null model reaches onPostExecute and is
            // reported there as a server error.
            WorkOrderDeleteImageModel rootModel = (WorkOrderDeleteImageModel) NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);
            // Both status branches show the server's message. Prefixing with "" turns a null
            // message into the text "null" rather than throwing.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(context, "" + result.getMessage(), 0);

                } else {
                    AppUtil.showToast(context, "" + result.getMessage(), 0);
                }

            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }
            // The dismissal runs on every path, after the toast.
            _progressDialog.dismiss();
        }
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_textview, subcategory_textview;
        CustomButton deleteByCont;
        public ViewHolder(View itemView) {
            super(itemView);
            category_textview=(TextView) itemView.findViewById(R.id.category_textview);
            subcategory_textview = (TextView) itemView.findViewById(R.id.subcategory_textview);
            deleteByCont = (CustomButton) itemView.findViewById(R.id.deleteByCont);
        }
    }
}
