/*
 * Shows the landlord's profile, read from the local DBHandler store, as a form that can be edited
 * and saved, or only viewed when the launching intent asks for that. Saving collects six fields
 * and the user id into a JSON body and posts it through PostEditProfileAsyncTask. On a 200 status
 * the returned data replaces the stored profile and the screen closes. The photo control opens a
 * camera-or-gallery popup and asks for runtime permissions where needed. onActivityResult then
 * turns the chosen image into a file path that UploadFileAsyncTask sends as a multipart upload,
 * and both tasks share the inherited progress dialog, user id and header token.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileImageModel;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * The activity is its own click listener and popup-menu listener, so onClick and onMenuItemClick
 * dispatch on the ids of the views and menu items registered below.
 */
public class LandlordEditProfileActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private BitmapFactory.Options options;
    private EditText fname_edittext, lname_edittext, email_edittext, phone_edittext, city_edittext, country_edittext, province_edittext, suit_edittext,
            address_edittext;
    private CustomTextView close, edit_profile_btn, header_txt;
    String IsEditable;
    private DBHandler db;
    CircularImageView ProfileimageView;
    ImageView profile_imageview;
    /**
     * Holds the image file from the latest camera or gallery result; it is cleared before the
     * camera file search so that a failed search leaves it null.
     */
    private File imegeFile = null;
    /**
     * Both request codes serve the permission requests and startActivityForResult, so
     * onActivityResult tells camera and gallery results apart by this value.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    ArrayList<Integer> mUploadImageID = new ArrayList<>();
    ArrayList<String> mFilePath = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Set from today's date on each calendar-icon click to seed the date picker.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private TextView uploadImageTextView,phoneTextView;
    private LinearLayout companyNameLinearLayout,streetLinearLayout,addressLinearLayout;
    private EditText companyNameEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_edit_profile_new);
        // Runs the right-side entry animation right after the layout is set, paired with
        // finishActivityWithAnimation on close.
        AppUtil.StartActivityWithAnimationRight(this);
        db = new DBHandler(this);
        uploadImageTextView=(TextView)findViewById(R.id.upload_image);
        phoneTextView=(TextView)findViewById(R.id.phone);
        uploadImageTextView.setVisibility(View.VISIBLE);
        uploadImageTextView.setOnClickListener(this);

        close = (CustomTextView) findViewById(R.id.txt_close);
        header_txt = (CustomTextView) findViewById(R.id.header_txt);
        close.setTextColor(getResources().getColor(R.color.Pink));
        header_txt.setText("EDIT PROFILE");
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        Typeface headerFont = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        close.setTypeface(headerFont);
        close.setText("c");
        edit_profile_btn = (CustomTextView) findViewById(R.id.edit_profile_btn);
        edit_profile_btn.setTypeface(font);
        edit_profile_btn.setText("SAVE");
        edit_profile_btn.setTextSize(14);
        profile_imageview=(ImageView) findViewById(R.id.profile_imageview);
        fname_edittext = (EditText) findViewById(R.id.fname_edittext);
        country_edittext = (EditText) findViewById(R.id.country_edittext);
        companyNameEditText = (EditText) findViewById(R.id.company_name_edittext);
        lname_edittext = (EditText) findViewById(R.id.lname_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        city_edittext = (EditText) findViewById(R.id.city_edittext);
        suit_edittext = (EditText) findViewById(R.id.suit_edittext);
        province_edittext = (EditText) findViewById(R.id.province_edittext);
        address_edittext = (EditText) findViewById(R.id.address_edittext);
        companyNameLinearLayout = (LinearLayout) findViewById(R.id.company_name_layout);
        addressLinearLayout = (LinearLayout) findViewById(R.id.address_layout);
        streetLinearLayout = (LinearLayout) findViewById(R.id.street_unit_layout);
        // The DigitsKeyListener is set after the phone input type and replaces its key handling,
        // so only the digits 0 to 9 can be typed.
        phone_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
        phone_edittext.setKeyListener(new DigitsKeyListener());
        edit_profile_btn.setOnClickListener(this);
        close.setOnClickListener(this);
        edit_profile_btn.setVisibility(View.VISIBLE);
        db = new DBHandler(this);

        // Only the exact string "false" switches the screen to read-only; any other value keeps it
        // editable. equals is called on the extra, so every launch has to supply ISEditable.
        IsEditable = getIntent().getStringExtra("ISEditable");

        // The form is filled from the one profile record in local storage, the same record that
        // PostEditProfileAsyncTask replaces after a successful save.
        ProfileData model = db.getAllData();
        fname_edittext.setText(model.getFirst_name());
        lname_edittext.setText(model.getLast_name());
        // Picasso is only called when a stored image URL is non-empty; the placeholder shows while
        // the image loads, and fit with centerCrop scales it to fill the view's bounds.
        if (getuserProfileImage().length() > 0) {
            Picasso.with(this).load(getuserProfileImage()).placeholder(R.drawable.docto).fit().centerCrop().into(profile_imageview);
        }

        // The stored phone number goes through AppUtil.phoneNumber for display, so the field may
        // hold formatting that differs from the raw stored value.
        phone_edittext.setText(AppUtil.phoneNumber(model.getPhone_number()));
        email_edittext.setText(model.getEmail());
        city_edittext.setText(model.getCity());
        country_edittext.setText(model.getCountry_name());
        // The company, street/unit and address rows are shown and filled only when the role type
        // is "5"; for any other role they keep the visibility set in the layout and stay empty.
        if(getRoleType().equals("5")) {
            addressLinearLayout.setVisibility(View.VISIBLE);
            companyNameLinearLayout.setVisibility(View.VISIBLE);
            streetLinearLayout.setVisibility(View.VISIBLE);
            phoneTextView.setText("MOBILE NUMBER");
            companyNameEditText.setText(model.getCompany_name());
            Log.v("compalyname","compalyname"+model.getCompany_name());
            suit_edittext.setText(model.getSuit());
            province_edittext.setText(model.getProvince_name());
            address_edittext.setText(model.getStreet_address());
        }

        // Read-only mode retitles the header, hides the save and upload controls and disables
        // every input field, so the values loaded above can be seen but not changed.
        if (IsEditable.equals("false")) {
            header_txt.setText("VIEW PROFILE");
            edit_profile_btn.setVisibility(View.GONE);
            fname_edittext.setEnabled(false);
            lname_edittext.setEnabled(false);
            phone_edittext.setEnabled(false);
            email_edittext.setEnabled(false);
            city_edittext.setEnabled(false);
            suit_edittext.setEnabled(false);
            companyNameEditText.setEnabled(false);
            country_edittext.setEnabled(false);
            province_edittext.setEnabled(false);
            address_edittext.setEnabled(false);
            province_edittext.setEnabled(false);
            uploadImageTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only views given this activity as their listener ever reach here.
        switch (v.getId()) {
            case R.id.upload_image:
                photoPopup(v);
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.edit_profile_btn:
                postDataToServer();
                break;
            case R.id.calander_IconIcon:
                // The picker opens on the current year, month and day.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
        }
    }

    /*
    * post data to server
    * */
    private void postDataToServer() {
        // Only these six form values and the user id make up the request; the company, suite,
        // province and address fields are not read here.
        String firstNAme = fname_edittext.getText().toString();
        String lastName = lname_edittext.getText().toString();
        String email = email_edittext.getText().toString();
        String phone = phone_edittext.getText().toString();
        String city = city_edittext.getText().toString();
        String country = country_edittext.getText().toString();

        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        requestValues.put("first_name", firstNAme);
        requestValues.put("last_name", lastName);
        requestValues.put("email", email);
        requestValues.put("phone_number", phone);
        requestValues.put("country_name", country);
        requestValues.put("city", city);
        // The map becomes the JSON string passed to the task as its second parameter, after the
        // URL.
        String dataToBeSend = AppUtil.createJson(requestValues);
        // With no connection, a toast is shown and no request is started.
        if (CheckConnection.isConnection(this)) {
            new PostEditProfileAsyncTask(this).execute("https://www.rentals.example/api/v2/user/profileinfo", dataToBeSend);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void photoPopup(View v) {

        // The popup is anchored to the tapped view and filled from option_menu; the chosen item
        // comes back through onMenuItemClick, because this activity is the listener.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.option_menu, popup.getMenu());
        popup.show();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.take_photo:
                // Runtime permissions apply only from API 23; below that, the camera opens
                // directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Only CAMERA is checked, but when it is missing the request asks for camera
                    // and both storage permissions together, and this call does not open the
                    // camera.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;
            case R.id.gallery:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // When the read permission is missing, this call only sends the request,
                    // tagged REQUEST_GALLERY, and does not open the gallery.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                break;
        }
        // Returning true marks every menu click as handled, including ids not matched above.
        return true;
    }

    /*
    * Open Gallery for to Upload Image
    * */
    private void openGallery() {
        // ACTION_PICK on external images returns a content Uri in the result intent, which
        // onActivityResult resolves to a file path.
        Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent2, REQUEST_GALLERY);
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is told to write the full-size photo to a fixed file name at the external
        // storage root; onActivityResult later looks for that same name.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DSC_1140.jpg")));
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled camera or gallery flow changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {

                // find the photo the camera wrote to external storage
                imegeFile = new File(Environment.getExternalStorageDirectory().toString());
                // listFiles returns null when the directory cannot be listed, hence the
                // empty-array fallback; imegeFile is reset so that it ends up non-null only on a
                // name match.
                File[] files = imegeFile.listFiles();
                imegeFile = null;
                for (File temp : files != null ? files : new File[0]) {
                    if (temp.getName().equals("DSC_1140.jpg")) {
                        imegeFile = temp;
                        break;
                    }
                }
                // If the expected photo is not found, a toast is shown and no upload starts.
                if (imegeFile == null) {
                    AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(),
                            bitmapOptions);
                    if (CheckConnection.isConnection(this)) {
                        if (imegeFile.toString() != null && !imegeFile.toString().isEmpty()) {
                            // The URL goes first and the file path second, matching the params[0]
                            // and params[1] order read in UploadFileAsyncTask.doInBackground.
                            new UploadFileAsyncTask(this).execute("https://www.rentals.example/api/v2/user/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                // The upload needs a real File, so the MediaStore DATA column for the picked Uri
                // is queried to get a filesystem path.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                // When the Uri has no stored path, the cursor is closed before the early return,
                // and a toast replaces the upload.
                if (picturePath == null) {
                    c.close();
                    AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                imegeFile = new File(picturePath);
                c.close();
                // The gallery branch applies the same connection and empty-path checks as the
                // camera branch before uploading.
                if (CheckConnection.isConnection(this)) {
                    if (imegeFile.toString() != null && !imegeFile.toString().isEmpty()) {
                        new UploadFileAsyncTask(this).execute("https://www.rentals.example/api/v2/user/image", imegeFile.toString());
                    } else {
                        AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Async task to post data to server
     */
    class PostEditProfileAsyncTask extends AsyncTask<String, Void, ProfileInfo> {
        /**
         * The context argument is ignored; the task uses the enclosing activity for dialogs,
         * toasts, storage and finishing.
         */
        public PostEditProfileAsyncTask(Context mContext) {
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is hidden at the end of onPostExecute on every
            // outcome.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String url = params[0];
            String dataToBeSend = params[1];
            String headerToken = getHeaderToken();
            // Runs off the UI thread; the URL is params[0] and the JSON body params[1], and the
            // header token goes along with the request. A null model reaches onPostExecute as a
            // server error.
            ProfileInfo rootModel = NetworkManager.requestDataFromServer(url, ProfileInfo.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            // There are three outcomes: a null result shows the Server_Error string, a non-200
            // status shows the server's message, and a 200 status replaces the stored profile and
            // closes the screen.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // The old record is deleted before the new one is added, so storage keeps a
                    // single profile and onCreate reads back the saved values next time.
                    if (db.getAllData() != null) {
                        db.deleteProfileData();
                        db.addProfileData(result.getData());
                        Log.e("DBHandler",
                                "DBHandler");
                    } else {
                        db.addProfileData(result.getData());
                    }
                    // The screen closes only on success; on failure it stays open so the user can
                    // retry.
                    AppUtil.finishActivityWithAnimation(LandlordEditProfileActivity.this);
                } else {
                    AppUtil.showToast(LandlordEditProfileActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    class UploadFileAsyncTask extends AsyncTask<String, Void, ProfileImageModel> {
        public UploadFileAsyncTask(Context mContext) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileImageModel doInBackground(String... params) {
            // params[1] is the local file path and params[0] the upload URL.
            String file = params[1];
            String headerToken = getHeaderToken();
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE mode builds the multipart body the way an HTML form upload would.
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody photoPhoto = new FileBody(new File(file));
            // The body has two parts: the image under "profileImage" and the user id as a text
            // field.
            builder.addPart("profileImage", photoPhoto);
            builder.addTextBody("user_id", getuserId());
            HttpEntity yourEntity = builder.build();
            // A null return from uploadFile is turned into the Server_Error toast in
            // onPostExecute.
            ProfileImageModel upload = NetworkManager.uploadFile(params[0], ProfileImageModel.class, yourEntity, headerToken);
            if (upload == null) {
                upload = null;
            }
            return upload;
        }

        @Override    protected void onPostExecute(ProfileImageModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // The server message is toasted only when the response carries data; a non-null
                // response with null data shows nothing.
                if (result.getData() != null)
                    AppUtil.showToast(LandlordEditProfileActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
            } else {
                AppUtil.showToast(LandlordEditProfileActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // The dialog is hidden whatever the result, which balances the showProgressDialog call
            // in onPreExecute.
            hideProgressDialog();
        }
    }
}
