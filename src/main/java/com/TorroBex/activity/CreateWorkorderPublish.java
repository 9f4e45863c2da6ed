/*
 * Collects a work-order description and a set of photos, uploading each photo to the backend as
 * soon as it is captured or picked and keeping the returned image id beside its local path. A
 * popup offers camera or gallery, and onActivityResult finds the chosen file and hands it to
 * UploadFileAsyncTask. That task's onPostExecute appends to mUploadImageID and mFilePath together
 * and rebuilds the RecyclerView adapter. Publishing stores both lists in ApplicationController and
 * the ids (as JSON) and the description in default SharedPreferences, then opens WorkOrderSummary.
 * When an edit flag is set in preferences, onCreate restores the description and the lists from
 * those same places.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.RequestToLandlordAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class CreateWorkorderPublish extends BaseActivity implements View.OnClickListener {
    /**
     * The same codes are passed to requestPermissions and to startActivityForResult, so one value
     * marks the camera flow and the other the gallery flow in both requests.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    private LinearLayout capture_images;
    private RecyclerView recyclerView;
    /**
     * The file most recently captured or picked. It is set in onActivityResult and read again in
     * UploadFileAsyncTask.onPostExecute to record the local path, so it must still name the
     * uploaded file when that task finishes.
     */
    private File imegeFile = null;
    private Button publishButton;
    private TextView headerTextview;
    private TextView plus_icon;
    private EditText discriptionEditText;
    private String discription;
    private CheckBox landlordCheckBox;
    private CheckBox marketCheckBox;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    private ApplicationController mAppController;
    /**
     * Paired with mFilePath: the id at index i belongs to the photo path at index i. Both lists
     * grow only together, after a successful upload.
     */
    ArrayList<Integer> mUploadImageID = new ArrayList<Integer>();
    ArrayList<String> mFilePath = new ArrayList<String>();
    private Gson gson;
    Typeface font2;
    View popupView;
    PopupWindow popupWindow;
    RelativeLayout publish_LinearLayout;
    private String requestType = null;
    /**
     * Static, so the counter carries across instances of this activity in the same process and
     * each capture gets a new name: imag0.jpg, then imag1.jpg, and so on.
     */
    static int fCount = 0;
    /**
     * Name of the file the camera app was told to write. onActivityResult needs it to find the
     * photo, and it is kept in the saved state because the activity can be recreated while the
     * camera app is in front.
     */
    String fname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture name after recreation. On a fresh start savedInstanceState
        // is null and fname stays null until openCamera sets it.
        if (savedInstanceState != null) {
            fname = savedInstanceState.getString("fname");
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.create_workorder_images);
        AppUtil.StartActivityWithAnimationRight(this);
        mAppController = ApplicationController.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        final Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        font2 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        capture_images = (LinearLayout) findViewById(R.id.relative);
        publishButton = (Button) findViewById(R.id.publish_btn);
        discriptionEditText = (EditText)findViewById(R.id.description_et);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        plus_icon = (TextView) findViewById(R.id.plus_icon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        plus_icon.setTypeface(font1);
        plus_icon.setText("u");
        headerTextview.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        capture_images.setOnClickListener(this);
        gson = new Gson();
        if (mFilePath.size() > 0) {
            mFilePath.clear();
        }
        if (mUploadImageID.size() > 0) {
            mUploadImageID.clear();
        }
        // Either flag equal to "1" means the user is returning to edit a draft. A missing key
        // reads as "" and skips the restore.
        final String isEditWOrkorder = prefs.getString("IS_EDIT_WORKORDER", "");
        final String isEditOpenWOrkorder = prefs.getString("IS_EDIT_OPEN_WORKORDER", "");


        if (isEditWOrkorder.equals("1") || isEditOpenWOrkorder.equals("1")){
            discription = prefs.getString("workorder_discription","");
            discriptionEditText.setText(discription);
            isEditToBack();
        }

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fname", fname);
    }

    /**
     * Swaps the local lists for the ones ApplicationController kept from an earlier publish, so
     * the draft's photos show again. The adapter is set only when both lists are non-null.
     */
    private void isEditToBack() {
        mFilePath = ApplicationController.getmFilePath();
        mUploadImageID = ApplicationController.getmUploadImageID();
        if (mFilePath != null && mUploadImageID != null) {
            recyclerView.setAdapter(new RequestToLandlordAdapter(CreateWorkorderPublish.this, getHeaderToken(), mFilePath, mUploadImageID));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative:
                photoPopup(v);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.publish_btn:
                discription = discriptionEditText.getText().toString().trim();
                // A description that is empty, or only whitespace once trimmed, stops publishing
                // with a toast, and nothing is stored.
                if (discription.equals("")) {
                    AppUtil.showToast(this, "Please Enter Description", 0);
                } else {
                    // The lists are handed to ApplicationController so that isEditToBack can
                    // restore them when this screen is reopened to edit the draft.
                    if (mFilePath != null) {
                        ApplicationController.setmFilePath(mFilePath);
                    }
                    if (mUploadImageID != null) {
                        ApplicationController.setmUploadImageID(mUploadImageID);
                    }
                    // The ids are stored as a JSON array, for example [12,15], under
                    // work_order_image_ids. commit writes synchronously, so the values are in
                    // place before WorkOrderSummary starts.
                    String jsonText = gson.toJson(mUploadImageID);
                    editor.putString("work_order_image_ids", jsonText);
                    editor.putString("workorder_discription", discription);
                    editor.commit();
                    Intent intent = new Intent(CreateWorkorderPublish.this, WorkOrderSummary.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a WorkOrderSummary already in the task and
                    // removes the activities above it, rather than stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                break;
        }

    }

    /**
     * Shows a small menu below the tapped view, sized to a third of the screen width and a sixth
     * of its height. On a 1080x1920 display that is 360x320 pixels.
     */
    public void photoPopup(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.menu_layout_inflate, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        popupWindow = new PopupWindow(popupView, width / 3, height / 6);
        // The background drawable together with the outside-touchable flag lets a tap outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                popupView.clearFocus();
            }
        });
        popupWindow.showAsDropDown(v);
        final TextView cameraIcon = (TextView) popupView.findViewById(R.id.cameraIcon);
        cameraIcon.setTypeface(font2);
        cameraIcon.setText("z");
        final TextView galleryIcon = (TextView) popupView.findViewById(R.id.galleryIcon);
        galleryIcon.setTypeface(font2);
        galleryIcon.setText("A");
        final LinearLayout cameraIcon_linear = (LinearLayout) popupView.findViewById(R.id.cameraIcon_linear);
        final LinearLayout galleryIcon_linear = (LinearLayout) popupView.findViewById(R.id.galleryIcon_linear);


        cameraIcon_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupView.clearFocus();
                popupWindow.dismiss();

                // On API 23 and above, openCamera runs straight away only if CAMERA is already
                // granted. Otherwise CAMERA and both storage permissions are requested under
                // REQUEST_CAMERA, and this tap does not open the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(CreateWorkorderPublish.this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(CreateWorkorderPublish.this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA);

                    } else {
                        openCamera();
                    }

                } else {
                    openCamera();
                }

            }
        });
        galleryIcon_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupView.clearFocus();
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The gallery path needs only read access to external storage, requested under
                    // REQUEST_GALLERY when it has not been granted.
                    if (ContextCompat.checkSelfPermission(CreateWorkorderPublish.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(CreateWorkorderPublish.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY);
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }


            }
        });

    }


    /**
     * Opens the system picker for an image in external media. The chosen content Uri comes back to
     * onActivityResult under REQUEST_GALLERY.
     */
    private void openGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, REQUEST_GALLERY);
    }


    /**
     * Reserves a new file in the torrobex_images folder on external storage and tells the camera
     * app to write the full-size photo there through EXTRA_OUTPUT. The result Intent therefore
     * carries no image, and onActivityResult has to find the file by fname.
     */
    public void openCamera() {
        popupView.clearFocus();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File myDir = new File(Environment.getExternalStorageDirectory(), "torrobex_images");
        myDir.mkdirs();
        // The post-increment uses the current count and then raises it, so the first capture in a
        // process is named imag0.jpg.
        fname = "imag" + fCount++ + ".jpg";
        File file = new File(myDir, fname);
        // A leftover file with the same name is deleted first, so an old image cannot be taken for
        // the new capture.
        if (file.exists()) file.delete();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(cameraIntent, REQUEST_CAMERA);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored in both the camera and the gallery flow.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA) {
                // Lists the capture folder and picks the entry whose name equals fname. If nothing
                // matches, imegeFile stays pointing at the folder itself. A null listing is
                // treated as an empty one.
                imegeFile = new File(Environment.getExternalStorageDirectory().getPath()+ "/torrobex_images/");
                File[] imageFiles = imegeFile.listFiles();
                for (File temp : imageFiles != null ? imageFiles : new File[0]) {
                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                    // The decoded bitmap is used only for the JPEG re-save below; the upload sends
                    // the file as it is on disk.
                    Bitmap bitmap = BitmapFactory.decodeFile(imegeFile.getAbsolutePath(),
                            bitmapOptions);
                    if (CheckConnection.isConnection(this)) {

                        if (imegeFile.toString() == null || imegeFile.toString() == "") {
                            AppUtil.showToast(this, getResources().getString(R.string.File_is_empty), 0);

                        } else {

                            // Uploads in the background. params[0] is the endpoint and params[1]
                            // is the local path, which UploadFileAsyncTask reads in that order.
                            new UploadFileAsyncTask(this)
                                    .execute(new String[]{
                                            "https://www.backend.example/backendapi/api/v2/properties/image?type=workorder",
                                            imegeFile.toString()
                                    });
                        }
                    } else {
                        AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
                    }
                    // Re-encodes the decoded bitmap as JPEG at quality 85 into a file at the path
                    // held in fname. If decoding returned null, compress throws, and the inner
                    // handler prints the error without affecting the upload already started.
                    File file = new File(fname);
                    try {
                        OutputStream outFile = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outFile);
                        outFile.flush();
                        outFile.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_GALLERY) {

                // The picker returns a content Uri. Its DATA column is queried for a file path
                // because the upload task builds a File from a path string.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                String picturePath = null;
                if (c != null) {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        picturePath = c.getString(columnIndex);
                    }
                    c.close();
                }
                // A null cursor, an empty result or a null column value ends the flow with a
                // toast, and no upload starts.
                if (picturePath == null) {
                    AppUtil.showToast(this, getResources().getString(R.string.File_is_empty), 0);
                    return;
                }
                imegeFile = new File(picturePath);

                if (CheckConnection.isConnection(this)) {
                    if (imegeFile.toString() == null || imegeFile.toString() == "") {
                        AppUtil.showToast(this, getResources().getString(R.string.File_is_empty), 0);
                    } else {

                        new UploadFileAsyncTask(this)
                                .execute(new String[]{
                                        "https://www.backend.example/backendapi/api/v2/properties/image?type=workorder",
                                        imegeFile.toString()
                                });
                    }
                } else {
                    AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
                }

            }
        }
    }

    /**
     * Builds the work-order request from the trimmed description, the uploaded ids as a JSON array
     * and fields that earlier screens saved in preferences. Any missing preference key is sent as
     * an empty string.
     */
    private void postDataToServer() {
        String discription = discriptionEditText.getText().toString().trim();
        HashMap<String, String> requestValues = new HashMap<String, String>();
        String ids = gson.toJson(mUploadImageID);
        requestValues.put("user_id", getuserId());
        requestValues.put("title", prefs.getString("workorder_title", ""));
        requestValues.put("description", discription);
        requestValues.put("property_id", prefs.getString("work_order_id", ""));
        requestValues.put("workorder_type", prefs.getString("workorder_id", ""));
        requestValues.put("priority", prefs.getString("priority", ""));
        requestValues.put("workorder_images_id", ids);
        // Role type "2" sends the stored requestType as published_as; every other role sends "3".
        if (getRoleType().equals("2")) {
            requestValues.put("published_as", prefs.getString("requestType", ""));
        } else {
            requestValues.put("published_as", "3");
        }

        String senddata = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(this)) {
            new PostWorkorderAsyncTask(this).execute(new String[]{"https://www.backend.example/backendapi/api/v2/workorder/", senddata});

        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
        }

    }

    /**
     * Sends the work-order JSON with the header token off the main thread. The progress dialog
     * shown in onPreExecute is hidden at the end of onPostExecute on every path.
     */
    class PostWorkorderAsyncTask extends AsyncTask<String, Void, FormDataModel> {

        public PostWorkorderAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected FormDataModel doInBackground(String... params) {

            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            FormDataModel rootModel = NetworkManager.requestDataFromServer(params[0],
                    FormDataModel.class, dataToSend, headerToken);

            if (rootModel == null) {
                return null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(FormDataModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status code 200 counts as success. Any other code shows the server's
                // message and keeps the user on this screen to retry.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(CreateWorkorderPublish.this, "" + result.getMessage(), 0);

                    // Role "2" goes to the tenant tab screen and any other role to the landlord
                    // tab screen. In both cases the activities above the target are cleared and
                    // this activity closes.
                    if (getRoleType().equalsIgnoreCase("2")) {
                        Intent i = new Intent(CreateWorkorderPublish.this, TenantTabBarActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        AppUtil.finishActivityWithAnimation(CreateWorkorderPublish.this);
                    } else {
                        Intent intent = new Intent(CreateWorkorderPublish.this, LandlordTabBarActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        CreateWorkorderPublish.this.finish();
                    }
                } else {
                    AppUtil.showToast(CreateWorkorderPublish.this, "" + result.getMessage(), 0);
                }

            } else {
                // A null result means the request failed or the response could not be parsed, so a
                // generic server error is shown.
                AppUtil.showToast(CreateWorkorderPublish.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    // Upload images

    class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {

        public UploadFileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        /**
         * Sends the file at params[1] as a multipart part named propertyImage to the URL in
         * params[0], with the header token. It returns the parsed response, or null on failure.
         */
        @Override
        protected ImageUploadRootModel doInBackground(String... params) {

            String filePath = params[1];
            String headerToken = getHeaderToken();

            MultipartEntity reqEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            reqEntity.addPart("propertyImage", new FileBody(new File(filePath)));

            ImageUploadRootModel rootModel = NetworkManager.uploadFile(
                    params[0], ImageUploadRootModel.class, reqEntity, headerToken);

            if (rootModel == null) {

                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ImageUploadRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                ImageUpload model = result.getData();
                // The id and the path are appended in the same step so the two lists stay
                // index-aligned. The path is read from imegeFile at this moment.
                mUploadImageID.add(Integer.valueOf(model.getImage_id()));
                mFilePath.add(imegeFile.toString());
                // A new adapter is built over the full lists, so the horizontal strip shows every
                // photo uploaded so far, not just the latest one.
                recyclerView.setAdapter(new RequestToLandlordAdapter(CreateWorkorderPublish.this, getHeaderToken(), mFilePath, mUploadImageID));
            } else {
                // On a failed upload neither list changes, so the photo is not attached and the
                // user can try again.
                AppUtil.showToast(CreateWorkorderPublish.this, getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }


    }
}
