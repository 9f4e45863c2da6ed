/*
 * Lists a contractor's licence documents, each row offering delete and view actions drawn as font
 * glyphs. Delete removes the row from the list at once and then sends a delete request through
 * DeleteAsyncTask, which shows a progress dialog and toasts the server's message. View downloads
 * the document into a folder on external storage through DownloadFile and opens it with an
 * ACTION_VIEW intent, typed as PDF or image from its path. The click handler sets fileLastName
 * just before starting the download; the task reads it for the local file name and leaves the
 * result in pdfFile for onPostExecute.
 */
package com.TorroBex.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorLicenceList;
import com.TorroBex.model.WorkOrderDeleteImageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ContractorEditLicenceAdapter  extends RecyclerView.Adapter<ContractorEditLicenceAdapter.ViewHolder>{

    private ArrayList<ContractorLicenceList> modelList;
    private File imegeFile = null;
    private Context context;
    /**
     * Written by the view click handler; fileLastName becomes the name of the saved local file.
     */
    private String pdfFileName, fileLastName;
    private String userID;
    /**
     * A value of "1" hides the delete glyph, unless IsEditable is applied later and overrides it.
     */
    private String Istype;

    /**
     * Sent with the delete request made through NetworkManager.
     */
    private final String headerToken;
    private int pos;
    /**
     * Checked last in bind, so it alone decides the final visibility of the delete glyph.
     */
    String  IsEditable;

    public ContractorEditLicenceAdapter(ArrayList<ContractorLicenceList> modelList, Context context, String headerToken, String userID, String Istype, String IsEditable) {

        this.context = context;
        this.headerToken = headerToken;
        this.modelList = modelList;
        this.userID = userID;
        this.Istype=Istype;
        this.IsEditable = IsEditable;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contractor_delete_licence_certificates, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position){
        pos=position;

        // Both icon fonts are loaded from assets on every bind; the letters "c" and "v" below are
        // glyphs in those fonts.
        Typeface font = Typeface.createFromAsset(this.context.getAssets(), "untitled-font-3.ttf");
        Typeface font1 = Typeface.createFromAsset(this.context.getAssets(), "circlappnewdesignfont.ttf");
        final ContractorLicenceList data = modelList.get(position);
        //Get Certificate image name from API
        String fileServerPath = data.getLicense_document_file();
        String lastNmae = fileServerPath.substring(fileServerPath.lastIndexOf('/') + 1);
        //set Certificate name
        holder.certificateTypeTextView.setText(modelList.get(position).getDocument_name());
        holder.deleteByCont.setTypeface(font);
        holder.deleteByCont.setText("c");
        holder.deleteByCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed and the whole list redrawn before the request is sent, and
                // the server result only produces a toast. notifyDataSetChanged rebinds every row,
                // so each listener captures its row's new position after the shift.
                if (CheckConnection.isConnection(context)) {  //Delete certificate
                    modelList.remove(position);
                    notifyDataSetChanged();
                    new DeleteAsyncTask(context).execute("https://www.app.example/api/api/v2/user/certificate/"
                            + data.getId() + "?user_id=" + userID);
                } else {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }

        });

        // Provisional visibility from the type flag; the IsEditable check below runs after it and
        // wins.
        if(Istype.equals("1"))
        {

            holder.deleteByCont.setVisibility(View.INVISIBLE);
        }else
        holder.deleteByCont.setVisibility(View.VISIBLE);


        holder.pdfImageView.setTypeface(font1);
        holder.pdfImageView.setText("v");
        holder.pdfImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.isConnection(context)) {
                    pdfFileName = modelList.get(position).getLicense_document_file();
                    // Keeps what follows the last slash; for example, a path ending in
                    // "/docs/licence.pdf" gives "licence.pdf", which DownloadFile uses as the
                    // saved name.
                    fileLastName = pdfFileName.substring(pdfFileName.lastIndexOf("/") + 1);
                    DownloadFile download = new DownloadFile(context);
                    // The task saves under fileLastName, the field set just above, so that field
                    // must be set before execute.
                    download.execute(pdfFileName, "file.pdf");
                } else {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        });
        // Final visibility: for example, Istype "1" with IsEditable "true" ends visible, and any
        // Istype with "false" ends hidden.
        if (IsEditable.equals("false")) {

            holder.deleteByCont.setVisibility(View.INVISIBLE);

        }else
            holder.deleteByCont.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView certificateTypeTextView;
        TextView obtainedTextView;
        TextView pdfImageView;
        private TextView deleteByCont;


        public ViewHolder(View itemView) {
            super(itemView);
            certificateTypeTextView = (TextView) itemView.findViewById(R.id.certificate_type);
            pdfImageView = (TextView) itemView.findViewById(R.id.pdf_icon);
            deleteByCont = (TextView) itemView.findViewById(R.id.deleteByCont);

        }
    }

    /**
     * Runs the delete request off the main thread and reports its result with a toast; it does not
     * touch the list.
     */
    private class DeleteAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        private CustomProgressDialog _progressDialog;

        public DeleteAsyncTask(Context context) {

            _progressDialog = new CustomProgressDialog(context,context.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {


            // A transparent window background and a non-cancelable dialog keep the spinner on
            // screen until onPostExecute dismisses it.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {

            // A null result is what onPostExecute treats as a server error.
            WorkOrderDeleteImageModel rootModel = NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);
            if (rootModel == null) rootModel = null;
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);

            // Any non-null result shows its own message, whether or not the status code is 200.
            if (result != null) {
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(context, "" + result.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(context, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }

            } else {

                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            // Dismissed after the toast in every branch, so the dialog never outlives the task's
            // result.
            _progressDialog.dismiss();

        }

    }


    /**
     * Downloads one document to external storage, then tries to open it with an external viewer.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        private CustomProgressDialog _progressDialog;

        public DownloadFile(Context context) {
            _progressDialog = new CustomProgressDialog(context,context.getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {

            String fileUrl = strings[0];
            String localFileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();


            // Folder under the external storage root; mkdir simply returns false when it already
            // exists, and the code continues either way.
            File folder = new File(extStorageDirectory, "Circl_folder_pdf");

            folder.mkdir();

            fname =  fileLastName;

            pdfFile = new File(folder, fname);


            // Any earlier copy with the same name is deleted first, so the download writes into a
            // fresh empty file.
            if (pdfFile.exists()) {
                pdfFile.delete();
            }

            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // A null pdfFile is the failure signal that onPostExecute checks before opening
                // anything.
                pdfFile = null;
                return null;
            }


            // Writes the response body into the freshly created file.
            NetworkManager.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            _progressDialog.dismiss();
            // Stops here when the file could not be created, so no intent is built.
            if (pdfFile == null) {
                AppUtil.showToast(context, "Unable to save the file", Toast.LENGTH_SHORT);
                return;
            }

            try {
                Uri path = Uri.fromFile(pdfFile);
                Intent objIntent = new Intent(Intent.ACTION_VIEW);
                // The MIME type is chosen by whether ".pdf" appears anywhere in the path; anything
                // else is offered as an image.
                if (path.toString().contains(".pdf")) {
                    objIntent.setDataAndType(path, "application/pdf");
                    objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    objIntent.setDataAndType(path, "image/*");

                }
                context.startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                AppUtil.showToast(context, "No Application available to view PDF", Toast.LENGTH_SHORT);
            }
        }


    }

    /**
     * Set in doInBackground and read in onPostExecute, and shared by every DownloadFile the
     * adapter runs.
     */
    private File pdfFile;
    static int fCount = 0;
    /**
     * Copy of fileLastName taken when the download starts, used as the local file name.
     */
    private String fname;

}
