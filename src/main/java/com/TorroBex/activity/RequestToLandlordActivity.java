/*
 * Lets a user fill in and publish a work order, attaching photos that are uploaded one by one as
 * they are picked. On create it fetches form options with GetWorkOrderFormData, and displayResult
 * turns them into three spinners whose position zero is a placeholder, so every selection listener
 * reads its model list at position minus one. Camera or gallery images go through onActivityResult
 * to UploadFileAsyncTask, which appends the server image id and the local path to two parallel
 * lists. The publish button checks the form, including that at least one image id exists, and then
 * postDataToServer sends everything through PostWorkorderAsyncTask.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.RequestToLandlordAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FormData;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.PriorityData;
import com.TorroBex.model.WorkOrderPropertyList;
import com.TorroBex.model.WorkorderType;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * The activity is the click listener for the header, the photo area, the publish button and both
 * checkboxes, and the popup-menu listener for choosing camera or gallery.
 */
public class RequestToLandlordActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private TextView headerTextview, plus_icon;
    TextView click;
    private ImageView default_image;
    private EditText title_et, address_et, city_et, suite_et, postalCode_et, description_et;
    private Spinner countrySpinner, provinceSpinner, prioritySpinner, propertySpinner, workOrderSpinner;
    private Button publishButton;
    /**
     * Filled only by the spinner listeners when a non-placeholder entry is chosen, and null until
     * then; postDataToServer sends them as property_id, workorder_type and priority.
     */
    String propertyID, workOrderTypeID, priorityID;
    LinearLayout publish_LinearLayout;
    private CheckBox landlordCheckBox, marketCheckBox;
    private RecyclerView recyclerView;

    /**
     * Assigned in displayResult from the server response; spinner position n maps to index n - 1
     * in these lists.
     */
    ArrayList<WorkOrderPropertyList> workOrderPropertyList;
    ArrayList<WorkorderType> workorderTypes;
    ArrayList<PriorityData> priorityData;
    private String nearestSubway, walkScore;
    private String userName, userImage;
    private float rating;

    /**
     * Each code is used both for the runtime permission request and for startActivityForResult, so
     * onActivityResult tells camera and gallery results apart by it.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    /**
     * Set to "1" when the marketplace box is checked and to "2" when the landlord box is checked;
     * it is sent as published_as only for role type "2".
     */
    private String requestType = null;
    private String province;
    private String priorityName;
    String address, suitNo, cityName, countryName, postalCode, latiTude, longiTude, availableFrom, status, title, discription, workOrderName;
    /**
     * Receives the list of image paths when the publish button is pressed.
     */
    private ApplicationController mAppController;
    //Save file paths of selected images
    ArrayList<String> mFilePath = new ArrayList<>();
    //Save Image id from server
    ArrayList<Integer> mUploadImageID = new ArrayList<>();
    private BitmapFactory.Options options;
    private Gson gson;
    /**
     * The file most recently captured or picked; UploadFileAsyncTask.onPostExecute reads this
     * field when the upload ends to record the path, so it holds whatever file was chosen last at
     * that moment.
     */
    private File imegeFile = null;
    RelativeLayout relative;
    private RelativeLayout capture_images;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.request_to_landlord);
        AppUtil.StartActivityWithAnimationRight(RequestToLandlordActivity.this);

        mAppController = ApplicationController.getInstance();
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        gson = new Gson();

        if (mFilePath.size()>0)
            mFilePath.clear();
        if (mUploadImageID.size()>0)
            mUploadImageID.clear();
        // Matches the marketplace checkbox, which is checked a few lines below, so the default
        // request type agrees with the visible state.
        requestType = "1";

        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        title_et = (EditText) findViewById(R.id.title_et);
        capture_images = (RelativeLayout) findViewById(R.id.relative);
        plus_icon = (TextView) findViewById(R.id.plus_icon);
        plus_icon.setTypeface(font1);
        plus_icon.setText("u");
        address_et = (EditText) findViewById(R.id.address_et);
        description_et = (EditText) findViewById(R.id.description_et);
        // Thumbnails of uploaded images scroll sideways in one row.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        publish_LinearLayout = (LinearLayout)findViewById(R.id.publish_LinearLayout);
        capture_images.setOnClickListener(this);

        landlordCheckBox = (CheckBox) findViewById(R.id.landlord_checkbox);
        marketCheckBox = (CheckBox) findViewById(R.id.marketplace_checkbox);
        marketCheckBox.setChecked(true);
        propertySpinner = (Spinner) findViewById(R.id.propertySpinner);
        workOrderSpinner = (Spinner) findViewById(R.id.workOrderSpinner);
        prioritySpinner = (Spinner) findViewById(R.id.prioritySpinner);
        publishButton = (Button) findViewById(R.id.publish_btn);
        publishButton.setOnClickListener(this);

        // Form data is fetched only when a connection exists; without it the spinners get no
        // adapter, getSelectedItem returns null, and publishing stops at the property check.
        if (CheckConnection.isConnection(RequestToLandlordActivity.this)) {
            GetWorkOrderFormData getWorkOrderFormData = new GetWorkOrderFormData(RequestToLandlordActivity.this);
            getWorkOrderFormData.execute("https://www.service-host.example/api/v2/workorder/formdata/?user_id=" + getuserId());
        } else {
            AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

        }

        headerTextview.setOnClickListener(this);
        // The publish-choice area is shown only for the TENANT role, compared without regard to
        // case.
        if(getRoleName().equalsIgnoreCase("TENANT")){
            publish_LinearLayout.setVisibility(View.VISIBLE);
        }else {
            publish_LinearLayout.setVisibility(View.GONE);
        }

        landlordCheckBox.setOnClickListener(this);
        marketCheckBox.setOnClickListener(this);

        //Spinner listener to get property data
        propertySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 holds either the Select_option placeholder or, for an empty list, the
                // single not_avail entry, so it never maps to a property.
                if (i == 0) {

                } else {
                    if (i > 0) {
                        // The offset undoes the placeholder that displayResult puts first:
                        // choosing position 3 reads index 2, the third property in the server
                        // list.
                        propertyID = workOrderPropertyList.get(i - 1).getId().toString();
                        address = workOrderPropertyList.get(i - 1).getAddress().toString();
                        suitNo = workOrderPropertyList.get(i - 1).getSuit_number().toString();
                        cityName = workOrderPropertyList.get(i - 1).getCity_name().toString();
                        countryName = workOrderPropertyList.get(i - 1).getCountry_name().toString();
                        postalCode = workOrderPropertyList.get(i - 1).getPostal_code().toString();
                        latiTude = workOrderPropertyList.get(i - 1).getLattitude();
                        longiTude = workOrderPropertyList.get(i - 1).getLongitude();
                        availableFrom = workOrderPropertyList.get(i - 1).getAvailable_from();
                        status = workOrderPropertyList.get(i - 1).getProperty_status();
                        nearestSubway = workOrderPropertyList.get(i - 1).getNearest_subway();
                        walkScore = workOrderPropertyList.get(i - 1).getWalkin_score();
                        province = workOrderPropertyList.get(i - 1).getProvince();
                        // Shows the property as six lines in this order: suite, street address,
                        // city, province, country, postal code.
                        address_et.setText(suitNo + "\n" + address + "\n" + cityName + "\n" + province + "\n" + countryName + "\n" + postalCode);

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                // Shown when the selection disappears, for example after the adapter changes.
                AppUtil.showToast(RequestToLandlordActivity.this, "Select Property first", Toast.LENGTH_SHORT);
            }
        });


        //spinner listener for work orders
        workOrderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {

                } else {


                    // Uses the same minus-one mapping as the property spinner; position 0 leaves
                    // the previous ID unchanged.
                    workOrderTypeID = workorderTypes.get(i - 1).getId();
                    workOrderName = workorderTypes.get(i - 1).getCategory_name();


                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Spinner listener for priority

        prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {

                } else {
                    // Same minus-one mapping; priorityName is kept alongside the ID that is sent
                    // to the server.
                    priorityID = priorityData.get(i - 1).getId();
                    priorityName = priorityData.get(i - 1).getName();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                AppUtil.showToast(RequestToLandlordActivity.this, "Select Property First", Toast.LENGTH_SHORT);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative:
                photoPopup(view);
                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(RequestToLandlordActivity.this);
                break;
            case R.id.publish_btn:
                // Image paths go to the app controller before any validation, so they are stored
                // even when one of the checks below fails.
                mAppController.setmWorkOrderImages(mFilePath);


                // The title is trimmed first, so a title of only spaces counts as empty;
                // matches("") is true only for an empty string.
                if (title_et.getText().toString().trim().matches("")) {
                    AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Please_fill_all_the_title), Toast.LENGTH_SHORT);
                } else {
                    // Checks run in a fixed order (title, property, work order, priority,
                    // description, images), and only the first failure is reported. Each spinner
                    // fails when it has no adapter or when its selected text equals the
                    // Select_option placeholder.
                    if (propertySpinner == null || propertySpinner.getSelectedItem() == null || propertySpinner.getSelectedItem().equals(getResources().getString(R.string.Select_option))) {

                        AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Please_fill_all_the_property), Toast.LENGTH_SHORT);
                    } else {

                        if (workOrderSpinner == null || workOrderSpinner.getSelectedItem() == null || workOrderSpinner.getSelectedItem().equals(getResources().getString(R.string.Select_option))) {
                            AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Please_fill_all_the_workorder), Toast.LENGTH_SHORT);
                        } else {

                            if (prioritySpinner == null || prioritySpinner.getSelectedItem() == null || prioritySpinner.getSelectedItem().equals(getResources().getString(R.string.Select_option))) {
                                AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Please_fill_all_the_priority), Toast.LENGTH_SHORT);
                            } else {

                                // Unlike the title, the description is checked without trimming,
                                // but postDataToServer trims it before sending.
                                if (description_et.getText().toString().matches("")) {
                                    AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Please_fill_all_the_discription), Toast.LENGTH_SHORT);
                                }else {
                                    // mUploadImageID grows only when an upload succeeds, so at
                                    // least one image must have reached the server before the form
                                    // is posted.
                                    if (mUploadImageID.size()==0){
                                        AppUtil.showToast(RequestToLandlordActivity.this,getResources().getString(R.string.Choose_or_Pick_Images_First),Toast.LENGTH_SHORT);
                                    }else {



                                        postDataToServer();
                                    }
                                }
                            }
                        }


                    }


                }
                break;

            case R.id.landlord_checkbox:
                // The two boxes act like a radio pair: checking one clears the other. Unchecking a
                // box changes nothing, so both can end up unchecked while requestType keeps its
                // last value.
                if (landlordCheckBox.isChecked()) {
                    requestType = "2";
                    marketCheckBox.setChecked(false);
                }
                break;

            case R.id.marketplace_checkbox:
                if (marketCheckBox.isChecked()) {
                    requestType = "1";
                    landlordCheckBox.setChecked(false);
                }
                break;


        }
    }



    /**
     * Builds a flat map of string fields, turns it into JSON with AppUtil.createJson, and posts it
     * when a connection exists. The image ids are first encoded by Gson into one JSON array
     * string, so ids 12 and 15 become the value "[12,15]".
     */
    private void postDataToServer() {

        String title = title_et.getText().toString().trim();
        String discription = description_et.getText().toString().trim();

        HashMap<String, String> requestValues = new HashMap<>();
        String ids = gson.toJson(mUploadImageID);
        requestValues.put("user_id", getuserId());
        requestValues.put("title", title);
        requestValues.put("description", discription);
        requestValues.put("property_id", propertyID);
        requestValues.put("workorder_type", workOrderTypeID);
        requestValues.put("priority", priorityID);
        requestValues.put("workorder_images_id", ids);
        // Only role type "2" sends the user's checkbox choice; every other role sends the fixed
        // value "3".
        if (getRoleType().equals("2")) {
            requestValues.put("published_as", requestType);
        } else {
            requestValues.put("published_as", "3");
        }


        String senddata = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(RequestToLandlordActivity.this)) {
            PostWorkorderAsyncTask postWorkorderAsyncTask = new PostWorkorderAsyncTask(RequestToLandlordActivity.this);
            postWorkorderAsyncTask.execute("https://www.service-host.example/api/v2/workorder/", senddata);
        } else {
            AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

        }
    }


    /**
     * The constructor ignores its context. The progress dialog opens in onPreExecute and closes at
     * the end of onPostExecute on every branch.
     */
    class PostWorkorderAsyncTask extends AsyncTask<String, Void, FormDataModel> {

        public PostWorkorderAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected FormDataModel doInBackground(String... strings) {

            // strings[0] is the endpoint and strings[1] is the JSON body built by
            // postDataToServer.
            String sendUrl = strings[0];
            String sendDataToServer = strings[1];

            String headerToken = getHeaderToken();
            FormDataModel rootModel = null;

            // Sends the body with the header token; a null return is reported as a server error in
            // onPostExecute.
            rootModel = (FormDataModel) NetworkManager.requestDataFromServer(sendUrl, FormDataModel.class, sendDataToServer, headerToken);

            return rootModel;
        }

        @Override
        protected void onPostExecute(final FormDataModel result) {
            super.onPostExecute(result);

            if (result != null) {
                // Success is decided by the status_code field of the parsed response, and the
                // server message is shown in both the success and the failure case.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(RequestToLandlordActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    // A tenant simply returns to the previous screen. Other roles open the
                    // landlord work-order list with published_as "0" and WORKORDER_MODE "true",
                    // and CLEAR_TOP with finish removes this screen from the back stack.
                    if (getRoleName().equalsIgnoreCase("TENANT")) {
                        AppUtil.finishActivityWithAnimation(RequestToLandlordActivity.this);
                    } else {
                        Intent intent = new Intent(RequestToLandlordActivity.this, LanlordWorkOrderActivity.class);
                        intent.putExtra("published_as", "0");
                        intent.putExtra("WORKORDER_MODE", "true");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    AppUtil.showToast(RequestToLandlordActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }


            } else {
                AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs after every branch, so the dialog opened in onPreExecute always closes.
            hideProgressDialog();
        }
    }


    //Code for popup
    public void photoPopup(View v) {
        // Creating the instance of PopupMenu  
        PopupMenu popup = new PopupMenu(RequestToLandlordActivity.this, v);
        // Setting the menu listener  
        popup.setOnMenuItemClickListener(this);
        // Inflating the Popup using xml file  
        popup.inflate(R.menu.option_menu);
        // Showing PopupMenu
        popup.show();
    }

    //open camera or gallery on item click
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // On API 23 and above a missing permission only triggers the request and does not open the
        // camera or gallery here. The camera request also asks for both storage permissions under
        // the same REQUEST_CAMERA code.
        switch (item.getItemId()) {

            case R.id.take_photo:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;

            case R.id.gallery:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY);
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
        }
        // Returning true marks any menu item as handled.
        return true;
    }

    private void openGallery() {
        // The picked item's content Uri comes back to onActivityResult under REQUEST_GALLERY.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, REQUEST_GALLERY);
    }

    //---------------for camera---------------------///
    static int fCount = 0;
    /**
     * Name of the file last handed to the camera; onActivityResult searches the image folder for
     * this name to find the capture.
     */
    String fname;

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mkdirs does nothing when the folder already exists.
        File myDir = new File(Environment.getExternalStorageDirectory(), "torrobex_images");
        myDir.mkdirs();

        // fCount is static, so names increase across instances (imag0.jpg, then imag1.jpg, and so
        // on) and restart at imag0.jpg in a new process; an old file with the same name is deleted
        // first.
        fname = "imag" + (fCount++) + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        // The camera writes the full-size image to this file instead of returning it in the result
        // Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {

                imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/");
                File[] imageFiles = imegeFile.listFiles();
                // listFiles returns null when the folder is missing or unreadable, and an empty
                // array stands in so the loop simply finds nothing.
                for (File temp : imageFiles != null ? imageFiles : new File[0]) {

                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                    Bitmap bitmap;

                    // The decoded bitmap is used only for the JPEG re-encode below; the upload
                    // sends the file as it is on disk.
                    bitmap = BitmapFactory.decodeFile(imegeFile.getAbsolutePath(),
                            bitmapOptions);

                    // The upload is started before the re-encode; both the missing-connection case
                    // and the empty-path case show a toast without uploading.
                    if (CheckConnection.isConnection(RequestToLandlordActivity.this)) {

                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(RequestToLandlordActivity.this);
                            uploadFileAsyncTask.execute("https://www.service-host.example/api/v2/properties/image?type=workorder", imegeFile.toString());
                        } else {
                            AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }

                    } else {
                        AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

                    }

                    // Re-encodes the bitmap as JPEG at quality 85. If decoding failed and returned
                    // null, the compress call throws, and the inner catch prints the error and
                    // ignores it.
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
                // The gallery Uri is turned into a file path through the DATA column, because the
                // upload works with a File.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                String picturePath = null;
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(filePath[0]);
                            // getColumnIndex returns -1 when the provider has no such column,
                            // which leaves picturePath null.
                            if (columnIndex >= 0)
                                picturePath = c.getString(columnIndex);
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading
                        // fails.
                        c.close();
                    }
                }
                // Without a real path nothing is uploaded, and the method returns after the toast.
                if (picturePath == null) {
                    AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                imegeFile = new File(picturePath);


                if (CheckConnection.isConnection(RequestToLandlordActivity.this)) {
                    if (imegeFile.toString() != null && imegeFile.toString() != "") {
                        UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(RequestToLandlordActivity.this);
                        uploadFileAsyncTask.execute("https://www.service-host.example/api/v2/properties/image?type=workorder", imegeFile.toString());
                    } else {
                        AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }

                } else {
                    AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

                }


            }
        }
    }

    //Upload image async

    class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {

        /**
         * The context argument is not stored.
         */
        public UploadFileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ImageUploadRootModel doInBackground(String... params) {


            // params[0] is the upload endpoint and params[1] is the absolute path of the image
            // file.
            String sendUrl = params[0];
            String filepath = params[1];
            String header_token = getHeaderToken();

            ImageUploadRootModel mImageUploadRootModel = null;
            // The file is sent as a single multipart part named propertyImage.
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            reqEntity.addPart("propertyImage", new FileBody(new File(filepath)));


            // Returns null on failure, and onPostExecute treats that as a server error.
            mImageUploadRootModel = (ImageUploadRootModel) NetworkManager.uploadFile(sendUrl, ImageUploadRootModel.class, reqEntity, header_token);


            if (mImageUploadRootModel == null) {
                mImageUploadRootModel = null;
            }
            return mImageUploadRootModel;
        }

        @Override
        protected void onPostExecute(ImageUploadRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                ImageUpload mImageUpload = result.getData();

                // The server's image id is converted with Integer.valueOf before it is added to
                // the list.
                mUploadImageID.add(Integer.valueOf(mImageUpload.getImage_id()));


                // The path and the id are appended one after the other, so index i in mFilePath
                // and in mUploadImageID refers to the same image. The adapter is rebuilt with both
                // lists each time an upload finishes.
                mFilePath.add(imegeFile.toString());
                recyclerView.setAdapter(new RequestToLandlordAdapter(RequestToLandlordActivity.this, getHeaderToken(), mFilePath, mUploadImageID));

            } else {
                AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    /**
     * Fetches the form options with a GET carrying the header token, and passes them to
     * displayResult when status_code is 200.
     */
    class GetWorkOrderFormData extends AsyncTask<String, Void, FormDataModel> {

        public GetWorkOrderFormData(Context context) {

        }

        @Override
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected FormDataModel doInBackground(String... strings) {

            String sendUrl = strings[0];

            String headerToken = getHeaderToken();

            FormDataModel rootModel = null;

            rootModel = (FormDataModel) NetworkManager.requestGetDataFromServer(sendUrl, FormDataModel.class, headerToken);

            return rootModel;
        }

        @Override
        protected void onPostExecute(final FormDataModel result) {
            super.onPostExecute(result);

            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // Spinners are filled only on success; otherwise they stay without adapters
                    // and publishing cannot pass validation.
                    FormData data = result.getData();
                    displayResult(data);
                } else {
                    AppUtil.showToast(RequestToLandlordActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }


            } else {
                AppUtil.showToast(RequestToLandlordActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    /**
     * For each of the three lists it builds spinner labels: the Select_option placeholder first,
     * then one label per item, or a single not_avail label when the list is empty. For example,
     * two priorities give three entries, and choosing entry 2 selects priorityData index 1.
     */
    private void displayResult(FormData data) {
        workorderTypes = data.getWorkorder_type();
        priorityData = data.getPriority_data();
        workOrderPropertyList = data.getProperty_list();

        ArrayList<String> priorityType = new ArrayList<>();
        ArrayList<String> propertyType = new ArrayList<>();
        ArrayList<String> workorder = new ArrayList<>();
        if (priorityData.size() > 0) {
            priorityType.add(0, getResources().getString(R.string.Select_option));
            for (int i = 0; i < priorityData.size(); i++) {
                priorityType.add(priorityData.get(i).getName());

            }
        } else {
            priorityType.add(getResources().getString(R.string.not_avail));

        }

        if (workOrderPropertyList.size() > 0) {
            propertyType.add(0, getResources().getString(R.string.Select_option));
            for (int i = 0; i < workOrderPropertyList.size(); i++) {
                // Property labels read "address, city, country" and stay in the server's order,
                // which the minus-one lookup depends on.
                propertyType.add(workOrderPropertyList.get(i).getAddress() + ", " + workOrderPropertyList.get(i).getCity_name() + ", " + workOrderPropertyList.get(i).getCountry_name());
                // These fields are overwritten on each pass, so after the loop they hold the last
                // property's values.
                walkScore = workOrderPropertyList.get(i).getWalkin_score();
                nearestSubway = workOrderPropertyList.get(i).getNearest_subway();
                rating = workOrderPropertyList.get(i).getUser_rating();
                userName = workOrderPropertyList.get(i).getUser_name();
                userImage = workOrderPropertyList.get(i).getUser_image();
            }

        } else {
            propertyType.add(getResources().getString(R.string.not_avail));
            // With no properties, the address field shows not_avail instead of an address.
            address_et.setText(getResources().getString(R.string.not_avail));
        }


        if (workorderTypes.size() > 0) {
            workorder.add(0, getResources().getString(R.string.Select_option));
            for (int i = 0; i < workorderTypes.size(); i++) {
                workorder.add(workorderTypes.get(i).getCategory_name());
            }
        } else {
            workorder.add(getResources().getString(R.string.not_avail));
        }
        // Each spinner gets a new adapter with the same item layout; its initial position 0 is
        // ignored by the selection listeners.
        ArrayAdapter<String> propertyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items_landlord, propertyType);

        propertySpinner.setAdapter(propertyAdapter);
        ArrayAdapter<String> workOrderAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items_landlord, workorder);
        workOrderSpinner.setAdapter(workOrderAdapter);
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_items_landlord, priorityType);
        prioritySpinner.setAdapter(priorityAdapter);
    }

}
