/*
 * Lets the user edit their profile fields and change their profile picture. onCreate fills the
 * form from the ProfileData stored in DBHandler and loads the saved image URL with Picasso. APPLY
 * builds a JSON body from the fields and sends it through PostEditProfileAsyncTask, which opens
 * the profile view on status 200. The upload link opens a camera/gallery popup; after permission
 * checks, onActivityResult turns the returned picture into a File and posts it as multipart
 * through UploadFileAsyncTask, which shows the returned URL and saves it locally. Both tasks show
 * a progress dialog in onPreExecute and hide it in onPostExecute.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomImageView;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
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

public class RealtorLandLordEditActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    /**
     * These request codes serve both startActivityForResult and requestPermissions, so
     * onActivityResult can tell a camera result from a gallery result.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    CircularImageView ProfileimageView;
    /**
     * Holds the picture chosen most recently; each branch of onActivityResult reassigns it before
     * starting an upload.
     */
    private File imegeFile = null;
    ArrayList<Integer> mUploadImageID = new ArrayList<Integer>();
    ArrayList<String> mFilePath = new ArrayList<String>();
    ArrayList<String> imagePath = new ArrayList<String>();
    ArrayList<String> genderList = new ArrayList<String>();
    ArrayList<String> langList = new ArrayList<String>();

    private Spinner languageSpinner, genderSpinner;
    private EditText fname_edittext, lname_edittext, phone_edittext, email_edittext, country_edittext, city_edittext;
    private TextView uploadImageTextView;
    private CustomTextView edit_profile_btn, close;
    private CustomImageView profile_imageview;
    private CustomTextView header_txt;
    private int mYear, mMonth, mDay;
    private BitmapFactory.Options options;
    private String genderName, languageName;
    /**
     * Local profile store: onCreate reads the form values from it, and a successful upload writes
     * the new image URL back into it.
     */
    private DBHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_edit_profile_new);
        AppUtil.StartActivityWithAnimationRight(RealtorLandLordEditActivity.this);
        db = new DBHandler(RealtorLandLordEditActivity.this);
        genderList.add(getResources().getString(R.string.male));
        genderList.add(getResources().getString(R.string.female));
        langList.add(getResources().getString(R.string.english));
        langList.add(getResources().getString(R.string.French));
        langList.add(getResources().getString(R.string.Chinese));


        uploadImageTextView = (TextView) findViewById(R.id.upload_image);
        uploadImageTextView.setVisibility(View.VISIBLE);
        uploadImageTextView.setOnClickListener(this);
        close = (CustomTextView) findViewById(R.id.txt_close);
        header_txt = (CustomTextView) findViewById(R.id.header_txt);
        header_txt.setText("EDIT PROFILE");

        // Typeface.createFromAsset throws if the asset path does not exist, so these file names
        // must match files shipped in assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        Typeface headerFont = Typeface.createFromAsset(getAssets(), "torrobex.ttf");

        // The close label uses the header icon font, so what appears on screen is the glyph that
        // font maps to this character, not a plain letter.
        close.setTypeface(headerFont);
        close.setText("c");
        edit_profile_btn = (CustomTextView) findViewById(R.id.edit_profile_btn);
        edit_profile_btn.setTypeface(font);
        edit_profile_btn.setText("APPLY");
        edit_profile_btn.setTextSize(14);
        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);
        languageSpinner = (Spinner) findViewById(R.id.languageSpinner);
        profile_imageview = (CustomImageView) findViewById(R.id.profile_imageview);
        country_edittext = (EditText) findViewById(R.id.country_edittext);
        fname_edittext = (EditText) findViewById(R.id.fname_edittext);
        lname_edittext = (EditText) findViewById(R.id.lname_edittext);
        email_edittext = (EditText) findViewById(R.id.email_edittext);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        city_edittext = (EditText) findViewById(R.id.city_edittext);

        edit_profile_btn.setOnClickListener(this);
        close.setOnClickListener(this);
        db = new DBHandler(RealtorLandLordEditActivity.this);
        // The fields are read straight off the returned model, so getAllData must return a
        // non-null ProfileData; a null field just leaves that EditText empty.
        ProfileData model = db.getAllData();
        fname_edittext.setText(model.getFirst_name());
        lname_edittext.setText(model.getLast_name());
        // The image is requested only when the stored URL is non-empty. getuserProfileImage must
        // not return null, because length() is called on it. While the image loads the placeholder
        // shows, and fit().centerCrop() scales it to the view's bounds.
        if (getuserProfileImage().length() > 0) {
            Picasso.with(RealtorLandLordEditActivity.this).load(getuserProfileImage()).placeholder(R.drawable.docto).fit().centerCrop().into(profile_imageview);
        }
        phone_edittext.setText(model.getPhone_number());
        email_edittext.setText(model.getEmail());
        city_edittext.setText(model.getCity());
        country_edittext.setText(model.getCountry_name());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.upload_image:
                photoPopup(v);
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithAnimation(RealtorLandLordEditActivity.this);
                break;
            case R.id.edit_profile_btn:
                postDataToServer();
                break;
            case R.id.calander_IconIcon:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(RealtorLandLordEditActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
                break;

        }
    }

    /**
     * Sends the raw text of each field without trimming or validation, so "  Ann " goes to the
     * server as typed. The map keys are the server's field names, and user_id comes from the
     * stored session. AppUtil.createJson turns the map into the request body.
     */
    private void postDataToServer() {
        String firstName = fname_edittext.getText().toString();
        String lastName = lname_edittext.getText().toString();
        String email = email_edittext.getText().toString();
        String phone = phone_edittext.getText().toString();
        String city = city_edittext.getText().toString();
        String country = country_edittext.getText().toString();

        HashMap<String, String> requestValues = new HashMap<String, String>();
        requestValues.put("user_id", getuserId());
        requestValues.put("first_name", firstName);
        requestValues.put("last_name", lastName);
        requestValues.put("email", email);
        requestValues.put("phone_number", phone);
        requestValues.put("country_name", country);
        requestValues.put("city", city);
        String dataToBeSend = AppUtil.createJson(requestValues);
        // Without a connection only a toast is shown and no request is made.
        if (CheckConnection.isConnection(RealtorLandLordEditActivity.this)) {
            // The task reads the URL from params[0] and the JSON body from params[1], so the
            // argument order must stay as it is.
            new PostEditProfileAsyncTask(RealtorLandLordEditActivity.this).execute("https://www.app-server.example/api/v2/user/profileinfo", dataToBeSend);
        } else {
            AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    public void photoPopup(View v) {
        // The popup is anchored to the tapped view, and this activity receives the item clicks
        // through onMenuItemClick.
        PopupMenu popupMenu = new PopupMenu(RealtorLandLordEditActivity.this, v);
        popupMenu.setOnMenuItemClickListener(RealtorLandLordEditActivity.this);
        popupMenu.inflate(R.menu.option_menu);
        popupMenu.show();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.take_photo:
                // Runtime permissions exist only from API 23 on; older versions grant at install
                // time, so they open the picker directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Only CAMERA is checked, but the request also asks for both storage
                        // permissions. If CAMERA is already granted, the camera opens whatever the
                        // storage state. Otherwise only the request is made here, with
                        // REQUEST_CAMERA as its code.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }

                break;
            case R.id.gallery:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the permission is missing, only the request is issued here; the
                        // gallery opens directly only when READ_EXTERNAL_STORAGE is already
                        // granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                break;

        }
        // Returns true for every item, including ids the switch does not handle, so the click
        // always counts as consumed.
        return true;
    }

    private void openGallery() {
        // ACTION_PICK against the external images table returns a content Uri, which
        // onActivityResult resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full-size photo to this fixed name at the root of external
        // storage, and each capture overwrites the last. onActivityResult looks the file up by the
        // same name, so the two strings must stay identical.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory(), "DSC_1140.jpg")));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Image from camera
                imegeFile = new File(Environment.getExternalStorageDirectory().toString());
                // If listFiles returns null, an empty array is used so the loop does not throw;
                // the loop then runs zero times and imegeFile stays the storage directory itself.
                File[] files = imegeFile.listFiles();
                for (File temp : files != null ? files : new File[0]) {
                    if (temp.getName().equals("DSC_1140.jpg")) {
                        imegeFile = temp;
                        break;
                    }
                }
                // Any exception in this block is caught and printed, so no upload starts and the
                // user sees no toast.
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), bitmapOptions);
                    if (CheckConnection.isConnection(RealtorLandLordEditActivity.this)) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            // Arguments go in as URL, then file path; doInBackground reads them at
                            // those indexes.
                            new UploadFileAsyncTask(RealtorLandLordEditActivity.this).execute("https://www.app-server.example/api/v2/user/image", imegeFile.toString());

                        } else {
                            AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                // Assumes the gallery result carries a data Uri.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Asks the content provider for the DATA column, which holds the image's
                // file-system path.
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                if (c == null) {
                    AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                // Guards against an empty cursor and a missing column. For example, if the
                // provider has no DATA column, getColumnIndex gives -1, picturePath becomes null,
                // and the toast below shows instead of an upload.
                String picturePath = c.getCount() > 0 && columnIndex >= 0 ? c.getString(columnIndex) : null;
                // The cursor is closed before either outcome so it is never leaked.
                c.close();
                if (picturePath == null) {
                    AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                imegeFile = new File(picturePath);
                if (CheckConnection.isConnection(RealtorLandLordEditActivity.this)) {
                    if (imegeFile.toString() != null && imegeFile.toString() != "") {
                        new UploadFileAsyncTask(RealtorLandLordEditActivity.this).execute("https://www.app-server.example/api/v2/user/image", imegeFile.toString());
                    } else {
                        AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Runs the image upload off the UI thread. As an inner class it uses the activity's progress
     * dialog, session helpers, image view and db directly; the context argument is not kept.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ProfileImageModel> {

        public UploadFileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected ProfileImageModel doInBackground(String... params) {
            ProfileImageModel response;
            String filePath = params[1];
            String headerToken = getHeaderToken();
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE mode writes the parts the way an HTML form post would.
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody fileBody1 = new FileBody(new File(filePath));
            // "profileImage" and "user_id" are the form field names the upload endpoint receives.
            builder.addPart("profileImage", fileBody1);
            builder.addTextBody("user_id", getuserId());
            HttpEntity entity = builder.build();
            // NetworkManager.uploadFile parses the reply into ProfileImageModel. A null return
            // means the request failed, and onPostExecute turns it into the Server_Error toast.
            response = (ProfileImageModel) NetworkManager.uploadFile(params[0], ProfileImageModel.class, entity, headerToken);
            if (response == null) {
                response = null;
            }
            return response;

        }

        @Override
        protected void onPostExecute(ProfileImageModel result) {
            super.onPostExecute(result);
            // getData holds the new image URL. An empty string is still saved to the database but
            // is not loaded into the view, since Picasso is skipped for it.
            if (result != null) {
                if (result.getData() != null) {
                    if (result.getData().length() > 0) {
                        Picasso.with(RealtorLandLordEditActivity.this).load(result.getData()).placeholder(R.drawable.docto).fit().centerCrop().into(profile_imageview);
                    }
                    db.updateImagePath(result.getData());
                }
            } else {
                AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Called on every path, so the dialog opened in onPreExecute is always dismissed.
            hideProgressDialog();
        }
    }


    /**
     * Sends the edited profile JSON off the UI thread and acts on the server's status code; like
     * the upload task, it ignores its context argument.
     */
    class PostEditProfileAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public PostEditProfileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected PostProperty doInBackground(String... params) {
            PostProperty response;
            String postJson = params[1];
            String headerToken = getHeaderToken();
            // Posts params[1] as the body to params[0] with the session header token; a null
            // result means no usable reply.
            response = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, postJson, headerToken);
            if (response == null) {
                response = null;
            }
            return response;

        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status_code 200 counts as success. Any other code shows the server's
                // message, and the "" + prefix turns a null message into the text "null" instead
                // of throwing.
                if (result.getStatus_code() == 200) {
                    Intent intent = new Intent(RealtorLandLordEditActivity.this, ActivityTenantProfileView.class);
                    // FLAG_ACTIVITY_CLEAR_TOP means that if the profile view is already on the
                    // back stack, the activities above it are removed and that instance is brought
                    // forward.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    AppUtil.finishActivityWithAnimation(RealtorLandLordEditActivity.this);
                    startActivity(intent);
                    // Finishing after startActivity takes the edit screen off the back stack, so
                    // Back does not return to the submitted form.
                    finish();
                } else {
                    AppUtil.showToast(RealtorLandLordEditActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(RealtorLandLordEditActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs after every branch so the progress dialog closes whatever the outcome.
            hideProgressDialog();
        }
    }
}
