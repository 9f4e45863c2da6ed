/*
 * Shows a user's licence and certificate documents in a list. For editable profiles it also lets
 * the user attach a file and register it under a typed document name. onCreate reads the user id
 * and two string flags from the host activity's Intent, and onActivityCreated picks one of two GET
 * tasks whose results feed the list adapter. The add dialog's plus icon opens a camera or file
 * chooser, onActivityResult uploads the chosen file, and the upload task stores the returned id in
 * docID and shows the file's name. Confirming the dialog posts the name with docID, and a
 * successful post reloads the list; the delete link removes the uploaded file by the same docID.
 */
package com.TorroBex.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.ImageFilePath;
import com.TorroBex.adapter.ContractorEditLicenceAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomEditText;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ContractorLicenceList;
import com.TorroBex.model.ContractorLicenceRootModel;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.TenantWorkRootModel;
import com.TorroBex.model.WorkOrderDeleteImageModel;
import com.TorroBex.storage.DBHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class ContractorEditLicenceFragment extends BaseFragment {

    private FloatingActionButton floatingActionButton;
    private FloatingActionButton contractorFloatingActionButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomTextView noData;
    private DBHandler db;
    private EditText licNum_edittext,documentTypeEditText;
    /**
     * Compared with "1" in onActivityCreated: "1" loads through the profile endpoint and hides the
     * add button, and any other value loads the certificate list for getuserId().
     */
    private String Istype;
    /**
     * These dialog views, with plus_icon and relative, are reassigned on every AddRefrencePopup
     * call, so the upload and delete tasks always update the most recently built dialog.
     */
    TextView docName_tv,doc_to_delete;
    private String UserId;
    /**
     * Only the exact string "false" hides the add button; any other value shows it.
     */
    private String IsEditable;
     CustomButton addButton;
     RecyclerView fragContractorLicenseRecycler;
     CustomEditText licenseNum;
    CustomEditText serviceNum;
    /**
     * After a camera result this holds the captured photo, or the images folder itself when no
     * file in it matches fname.
     */
    private File imegeFile = null;
    TextView plus_icon;
    /**
     * Name of the file the last camera launch asked the camera app to write; onActivityResult
     * finds the photo by matching this name.
     */
    String  fname;
     RelativeLayout relative;
    /**
     * Each code serves as both the startActivityForResult request code and the permission request
     * code in photoPopup.
     */
    public static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    /**
     * Static, so the counter keeps rising across fragment instances in one process: successive
     * launches write imag0.jpg, imag1.jpg, and so on.
     */
    static int fCount =0;
    /**
     * Server id of the last successfully uploaded document; it stays at 0 until an upload
     * succeeds. postReference sends it and deleteDoc builds its URL from it.
     */
    int docID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DBHandler(getActivity());
        // These extras must be present on the launching Intent, because both flags are later
        // compared with equals without a null check.
        UserId = getActivity().getIntent().getStringExtra("User_Id");
        Istype = getActivity().getIntent().getExtras().getString("IS_TYPE");
        IsEditable = getActivity().getIntent().getExtras().getString("ISEditable");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout has a generic floating button as well as the contractor one;
        // onActivityCreated hides the generic one.
        View rootView = inflater.inflate(R.layout.tenant_work_layout, container, false);

        return rootView;

    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here, after onCreateView has returned, via getView().
        View view = getView();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floatingBtn);
        contractorFloatingActionButton=(FloatingActionButton)view.findViewById(R.id.floating_button_contractor);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        noData = (CustomTextView) view.findViewById(R.id.no_data);
        floatingActionButton.setVisibility(View.GONE);
        contractorFloatingActionButton.setVisibility(View.VISIBLE);

        contractorFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRefrencePopup();
            }
        });
        // The IsEditable check below runs after this branch, so it decides the add button's final
        // visibility even when the type is "1".
        if(Istype.equals("1")) {
            // The profile response carries the certificate list inside its data. It goes to
            // displayResult1, the only path that shows the no-data text.
            String url = "https://www.service.example/circlapi/api/v2/user/checkProfile/" + UserId;
           contractorFloatingActionButton.setVisibility(View.GONE);
            if (CheckConnection.isConnection(getActivity())) {
                new GetRefrenceAsyncTaskContractor(getActivity()).execute(url);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            }
        } else {
            // This uses getuserId() from the base fragment, not the UserId read from the Intent.
            String url = "https://www.service.example/circlapi/api/v2/user/" + getuserId() + "/certificates";
            if (CheckConnection.isConnection(getActivity())) {

                new GetRefrenceAsyncTask(getActivity()).execute(url);


            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            }
        }
        if(IsEditable.equals("false")){
            contractorFloatingActionButton.setVisibility(View.GONE);
        }else {
            contractorFloatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh dialog each time and stores its views in fields, so the upload and delete
     * callbacks can switch between the plus icon and the uploaded-file row.
     */
    private void AddRefrencePopup() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog_contractor_licence);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog. getWindow().getAttributes().windowAnimations = R.style.DialogBoxTheme;
        dialog.show();
        final CustomButton addByLicence = (CustomButton) dialog.findViewById(R.id.addByLicence);

        documentTypeEditText=  (EditText)dialog.findViewById(R.id.document_type_edittext);
         plus_icon=(TextView)dialog.findViewById(R.id.plus_icon);
         docName_tv=(TextView)dialog.findViewById(R.id.docName_tv);
         doc_to_delete=(TextView)dialog.findViewById(R.id.doc_to_delete);
        relative=(RelativeLayout)dialog.findViewById(R.id.relative);

        plus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup(v);
            }
        });
        doc_to_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDoc();
            }
        });

        addByLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check reads the untrimmed text, while postReference trims it
                // before sending.
                if (documentTypeEditText.getText().toString().equals("")) {
                    AppUtil.showToast(getActivity(), "Please enter document type", 0);
                }else{
                    // The post starts and the dialog closes at once without waiting; the list
                    // refreshes only when the post task sees status_code 200.
                    postReference();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Deletes the document identified by the current docID, with the type query value fixed to
     * insurance_doc. On success the delete task shows the plus icon again.
     */
    private void deleteDoc() {

        if (CheckConnection.isConnection(getActivity())) {
            new DeleteLicenceAsyncTask(getActivity()).execute("https://www.service.example/circlapi/api/v2/file/document/" + docID + "?type=insurance_doc");
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
    }
    /**
     * Offers the camera or a file picker. On API 23 and above, a missing permission triggers a
     * request instead, and this method then does not open the chooser.
     */
    public void photoPopup(final View view) {

        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.option_menu1);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.take_photo:
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Only CAMERA is checked, but the request also asks for storage access
                            // because openCamera writes the photo to external storage.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                , Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                            } else {
                                openCamera();
                            }
                        } else {
                            openCamera();
                        }

                        break;


                    case R.id.myfile:
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                            } else {
                                openFiles();
                            }
                        } else {
                            openFiles();
                        }
                        break;


                }
                // Returning true marks the click as handled for every item id, including ids the
                // switch does not match.
                return true;
            }
        });
    }




    private void openFiles() {
        Intent intent ;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");//all file types;
        String[] mimeTypes = {"image/*", "application/pdf/*"};
        try {
            startActivityForResult(
                    Intent.createChooser(intent, getResources().getString(R.string.file_to_upload)),
                    REQUEST_GALLERY);
        } catch (ActivityNotFoundException ex) {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Please_install_File_Manager), 0);
        }
    }

    /**
     * Prepares a uniquely numbered target file in the images folder on external storage and
     * launches the camera to write into it.
     */
    public void openCamera() {
        String fileName;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File myDir = new File(Environment.getExternalStorageDirectory(), "torrobex_images");
        myDir.mkdirs();
        fileName = "imag" + fCount++ + ".jpg";
        fname = fileName;
        File file = new File(myDir, fileName);
        // Removes a leftover file with the same name, for example an imag0.jpg left from a process
        // run where fCount also started at 0.
        if (file.exists()) {
            file.delete();
        }
        // With EXTRA_OUTPUT set, the camera writes the image into this file. The result handler
        // therefore finds the photo by fname in torrobex_images and never reads the returned
        // Intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed picks are ignored.
        if (resultCode == -1) {
            if (requestCode == REQUEST_CAMERA) {
                //Camera case
                //from camera.

                imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/");
                // listFiles returns null when the folder cannot be read, which the loop below
                // treats as empty.
                File[] files = imegeFile.listFiles();

                // If no entry matches fname, imegeFile keeps pointing at the torrobex_images
                // folder.
                for (File temp : files != null ? files : new File[0]) {
                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                // Any exception thrown while decoding or starting the upload is printed and
                // swallowed, so the user sees no message.
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), bitmapOptions);


                    if (CheckConnection.isConnection(getActivity())) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {

                            // The second execute argument becomes params[1], the path
                            // UploadFileAsyncTask wraps in a FileBody.
                            new UploadFileAsyncTask(getActivity()).execute("https://www.service.example/circlapi/api/v2/file/document", imegeFile.toString());
                        } else {
                            AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), 0);
                        }

                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_GALLERY) {

                // For a picked file, data must be non-null here; the picker returns its choice as
                // a content URI.
                Uri selectedFileURI = data.getData();

                // This File is built from the raw URI path and is used only in the emptiness check
                // below.
                File file = new File(selectedFileURI.getPath().toString());

               // ImageFilePath resolves the URI to a filesystem path, and that path, not the raw
               // URI path, is what gets uploaded.
               String realPath = ImageFilePath.getPath(getActivity(), data.getData());

                System.out.print(":::::::file::::"+realPath);
                if (CheckConnection.isConnection(getContext())) {
                    if (file.toString() != null && file.toString() != "") {
                        new UploadFileAsyncTask(getActivity()).execute("https://www.service.example/circlapi/api/v2/file/document", realPath);
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), 0);
                    }
                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                }
            }
        }
    }

    /**
     * Queries the media DATA column for the URI and returns the first row's value. It closes the
     * cursor and returns "Not found" when there is no row or the value is null.
     */
    public static String getPath(Context context, Uri uri ) {
        String result = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver( ).query( uri, proj, null, null, null );
        if ( cursor.moveToFirst( ) ) {
            int column_index = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
            result = cursor.getString( column_index );
        }
        cursor.close( );
        if(result == null) {
            result = "Not found";
        }
        return result;
    }






    /**
     * Builds a JSON body from the trimmed document name, the user id and docID. For example, docID
     * 42 is sent as license_document_id "42", and "0" is sent if no upload has succeeded.
     */
    private void postReference() {

            String documentType = documentTypeEditText.getText().toString().trim();
            HashMap<String, String> requestValues = new HashMap<>();
            requestValues.put("user_id", getuserId());
            requestValues.put("document_name", documentType);
            requestValues.put("license_document_id", String.valueOf(docID));
            String dataToBeSend = AppUtil.createJson(requestValues);
            if (CheckConnection.isConnection(getActivity())) {

                new PostCetificateAsyncTask(getActivity()).execute("https://www.service.example/circlapi/api/v2/user/certificates", dataToBeSend);
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            }


        }



    /**
     * Loads the profile view's list through the profile endpoint and blocks the screen with a
     * non-cancelable progress dialog while the request runs.
     */
    public class GetRefrenceAsyncTaskContractor extends AsyncTask<String, Void, ProfileInfo> {


        public GetRefrenceAsyncTaskContractor(Context context) {

            // The dialog is created in the constructor, so it exists before onPreExecute
            // configures and shows it.
            _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            _progressDialog.setCancelable(false);

            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {


            String headerToken = getHeaderToken();
            // A null response reaches onPostExecute and is shown as a server error toast.
            ProfileInfo rootModel = NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, headerToken);


            if (rootModel
                    == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);

            if (result != null) {

                // Only a status_code of 200 in the parsed body counts as success; any other value
                // shows the server's message.
                if (result.getStatus_code() == 200) {
                    ArrayList<ContractorLicenceList> modelList = result.getData().getCertificates_list();
                    displayResult1(modelList);
                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            // Dismissed on every outcome, after the result handling above.
            _progressDialog.dismiss();
        }

    }
    /**
     * Loads the editable certificate list without a progress dialog. It runs at start-up for types
     * other than "1" and again after each successful post.
     */
    public class GetRefrenceAsyncTask extends AsyncTask<String, Void, ContractorLicenceRootModel> {


        public GetRefrenceAsyncTask(Context context) {


        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected ContractorLicenceRootModel doInBackground(String... params) {


            String headerToken = getHeaderToken();
            ContractorLicenceRootModel rootModel = NetworkManager.requestGetDataFromServer(params[0], ContractorLicenceRootModel.class, headerToken);


            if (rootModel
                    == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ContractorLicenceRootModel result) {
            super.onPostExecute(result);

            if (result != null) {

                if (result.getStatus_code() == 200) {
                    ArrayList<ContractorLicenceList> modelList = result.getData().getCertificates_list();
                    displayResult(modelList);
                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

        }

    }

    /**
     * With an empty list the previous adapter and visibility stay as they are, and the no-data
     * text is not shown, unlike displayResult1.
     */
    private void displayResult(ArrayList<ContractorLicenceList> modelList) {

        if (modelList.size() > 0) {
            // The adapter gets the header token, the user id and both string flags, so rows follow
            // the same type and editability as this screen.
            ContractorEditLicenceAdapter adapter = new ContractorEditLicenceAdapter(modelList, getActivity(), getHeaderToken(), getuserId(),Istype,IsEditable);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Used for the profile-view load: an empty list hides the recycler and shows the no-data text
     * instead.
     */
    private void displayResult1(ArrayList<ContractorLicenceList> modelList) {

        if (modelList.size() > 0) {
            ContractorEditLicenceAdapter adapter = new ContractorEditLicenceAdapter(modelList, getActivity(), getHeaderToken(), getuserId(),Istype,IsEditable);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Posts the certificate JSON to params[0] with params[1] as the body, and reloads the list
     * when the post succeeds.
     */
    public class PostCetificateAsyncTask extends AsyncTask<String, Void, TenantWorkRootModel> {


        public PostCetificateAsyncTask(Context context) {

            // This constructor assigns _progressDialog as well, so it replaces whatever dialog
            // that field held before.
            _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            _progressDialog.setCancelable(false);

            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected TenantWorkRootModel doInBackground(String... params) {
            String dataToSend = params[1];

            String headerToken = getHeaderToken();
            TenantWorkRootModel rootModel = NetworkManager.requestDataFromServer(params[0], TenantWorkRootModel.class, dataToSend, headerToken);


            if (rootModel
                    == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(TenantWorkRootModel result) {
            super.onPostExecute(result);

            if (result != null) {

                if (result.getStatus_code() == 200) {
                    // The reload uses the same URL as the initial non-profile load, so the new
                    // certificate appears without leaving the screen.
                    String url = "https://www.service.example/circlapi/api/v2/user/" + getuserId() + "/certificates";
                    if (CheckConnection.isConnection(getActivity())) {
                        new GetRefrenceAsyncTask(getActivity()).execute(url);
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                    }
                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            _progressDialog.dismiss();
        }

    }

    /**
     * Uploads one file as a multipart request and, on success, records the returned document id
     * and name in the current dialog.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {

        public UploadFileAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

            // Unlike the two profile and post tasks, this uses the base fragment's
            // showProgressDialog and hideProgressDialog helpers.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ImageUploadRootModel doInBackground(String... params) {


            String filePath = params[1];

            String headerToken = getHeaderToken();
            HttpEntity resEntity = null;
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE mode makes the multipart body follow the browser form-upload
            // format; the file goes in the part named "document".
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // params[1] must be a path to a readable file, since FileBody streams the file's bytes
            // when the request is sent.
            FileBody fileBody = new FileBody(new File(filePath));
            builder.addPart("document", fileBody);
            resEntity = builder.build();
            ImageUploadRootModel rootModel = NetworkManager.uploadFile(params[0], ImageUploadRootModel.class, resEntity, headerToken);

            if (rootModel
                    == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ImageUploadRootModel result) {
            super.onPostExecute(result);

            if (result != null) {

                if (result.getStatus_code() == 200) {
                    // On status 200 the dialog switches from the plus icon to the file-name row,
                    // and docID takes the new id for the later post or delete.
                    ImageUpload model = result.getData();
                    plus_icon.setVisibility(View.GONE);
                    relative.setVisibility(View.VISIBLE);
                    docName_tv.setText(model.getImage_name());
                    docID=model.getImage_id();


                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

            hideProgressDialog();

        }

    }


    /**
     * Sends a DELETE request for the uploaded document and returns the dialog to its no-document
     * state on success.
     */
    private class DeleteLicenceAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        public DeleteLicenceAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            String headerToken = getHeaderToken();

            WorkOrderDeleteImageModel rootModel = NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);

            if (rootModel
                    == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);

            if (result != null) {

                if (result.getStatus_code() == 200) {
                    // Both the success and failure branches show the server's message; only
                    // success restores the plus icon and hides the file row.
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                    plus_icon.setVisibility(View.VISIBLE);
                    relative.setVisibility(View.GONE);

                } else {

                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }

            hideProgressDialog();

        }

    }



}
