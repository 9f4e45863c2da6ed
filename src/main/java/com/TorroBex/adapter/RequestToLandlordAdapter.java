/*
 * Shows work order images from mFilePath and lets the user delete one. mUploadImageID is kept as a
 * parallel list whose entry at each index is the server id of the image at that index. Paths
 * containing http are loaded with Picasso, and other paths are decoded from local files by
 * AppUtil.decodeFile. A delete tap, when a connection is available, removes the entry from both
 * lists at once. It then sends a delete request for that id through DeleteImageAsyncTask, which
 * shows a progress dialog and a toast with the outcome.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderDeleteImageModel;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class RequestToLandlordAdapter extends RecyclerView.Adapter<RequestToLandlordAdapter.ViewHolder>
{


    private int pos=0;
    ImageView image;
    ArrayList<String> mFilePath;
    Context context;
    View view1;
    ViewHolder viewHolder1;
    /**
     * Sent with the delete request to NetworkManager.
     */
    private final String headerToken;
    /**
     * getItemCount uses mFilePath's size, so this list must be at least as long, or get(position)
     * in onBindViewHolder throws.
     */
    ArrayList<Integer> mUploadImageID;


    public  RequestToLandlordAdapter(Context context, String headerToken, ArrayList<String > mFilePath, ArrayList<Integer> mID) {
        this.mFilePath=mFilePath;
        this.context=context;
        this.headerToken = headerToken;
        this.mUploadImageID = mID;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        private TextView click_to_delete;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            click_to_delete = (TextView) v.findViewById(R.id.click_to_delete);
        }

    }
    @Override
    public RequestToLandlordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view1 = LayoutInflater.from(context).inflate(R.layout.requesttolandlord_items, parent, false);
        viewHolder1 = new RequestToLandlordAdapter.ViewHolder(view1);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(final RequestToLandlordAdapter.ViewHolder holder, final int position) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 uses 4 bytes per pixel; a local photo is decoded at about its tile's width.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        pos = position;
        if (mFilePath.size()>0){
            String file=mFilePath.get(position);
            // Any path that contains http anywhere, which includes https addresses, goes to
            // Picasso; every other path is read as a local file.
            if (file.contains("http")) {
                Picasso.with(context).load(file).placeholder(R.drawable.default_image).into(holder.image);
            }
            else {
                try {
                    // The decode target width is the ImageView's layout-param width, which is a
                    // pixel count only when the row layout gives the image a fixed width.
                    Bitmap thumbnail = AppUtil.decodeFile(mFilePath.get(position), options, holder.image.getLayoutParams().width);
                    holder.image.setImageBitmap(thumbnail);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // The id is read at bind time and captured, so the request names this row's image even
        // though both lists are changed before it is sent.
        final  String  imageID = String.valueOf(mUploadImageID.get(position));

        holder.click_to_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (CheckConnection.isConnection(context))
                {
                    // The path is removed first because removeAtPath notifies the RecyclerView,
                    // and removing the id at the same index keeps both lists aligned. The local
                    // removal is not undone if the server request later fails.
                    removeAtPath(position);
                    removeAtIDs(position);
                    new DeleteImageAsyncTask(context).execute("https://www.rentals.example/rentapi/api/v2/workorder/image/" +imageID+"?type=workorder");
                }
                else
                {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), 0);
                }
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return mFilePath.size();
    }




    public void removeAtPath(int position) {
        mFilePath.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows after the removed one refreshes their captured positions and ids:
        // with 5 images, removing index 1 leaves 4 and rebinds indexes 1 to 3.
        notifyItemRangeChanged(position, mFilePath.size() - position);
    }


    /**
     * Makes no notify call, so it is only paired with removeAtPath at the same index.
     */
    public void removeAtIDs(int position) {
        mUploadImageID.remove(position);
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground runs the network call off
     * that thread, and onPostExecute shows the result and dismisses the dialog.
     */
    private class DeleteImageAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        private CustomProgressDialog _progressDialog;

        public DeleteImageAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(context, context.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is not cancelable, so the user cannot close it while the request runs.
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            WorkOrderDeleteImageModel rootModel = (WorkOrderDeleteImageModel) NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);
            // The server message is shown whatever the status code, and a null message prints as
            // the text null; a null result shows the generic server error string instead.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(context, ""+result.getMessage(), 0);
                }
                else {
                    AppUtil.showToast(context, ""+result.getMessage(), 0);
                }
            }
            else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }

            // The dialog is dismissed after the toast on every path.
            _progressDialog.dismiss();
        }
    }
}
