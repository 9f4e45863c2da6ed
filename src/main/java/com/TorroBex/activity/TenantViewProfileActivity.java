/*
 * Shows a tenant's profile and lets the user replace the profile photo. onCreate wires the views,
 * chooses whose profile to request from ApplicationController's tenant IDs or the signed-in user
 * id, and starts GetProfileDataAsyncTask, whose onPostExecute hands the data to displayResult to
 * fill in the name, rating and image and to update the local database. The photo path runs from
 * the upload text through a popup menu and a runtime permission check to the camera or gallery via
 * startActivityForResult. onActivityResult then resolves the chosen file and starts
 * UploadFileAsyncTask, which posts it as a multipart request and shows the image URL returned.
 * REQUEST_CAMERA and REQUEST_GALLERY serve as both permission and activity request codes, so both
 * callbacks dispatch on them.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.TenantViewProfileAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileImageModel;
import com.TorroBex.model.ProfileRootModel;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class TenantViewProfileActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Each code is passed both to requestPermissions and to startActivityForResult, so
     * onRequestPermissionsResult and onActivityResult both use it to tell the camera path from the
     * gallery path.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    CircularImageView ProfileimageView;
    Context context;
    ViewPager viewPager;
    private TabLayout tabLayout;
    private BitmapFactory.Options options;
    private TextView applicant_name_textview, uploadImageTextView, edit_profile_btn,txt_close,header_txt;
    private RatingBar ratingBar;
    private DBHandler db;
    /**
     * Holds the photo chosen or captured most recently; the camera branch resets it to null before
     * scanning so that a capture that was not found can be detected.
     */
    private File imegeFile = null;
    ArrayList<Integer> mUploadImageID = new ArrayList<>();
    ArrayList<String> mFilePath = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<String>();
    /**
     * Read once in onCreate and decides which user id is appended to the profile request URL.
     */
    private String tenantIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_view_profile);

            db = new DBHandler(this);

            applicant_name_textview = (TextView) findViewById(R.id.applicant_name_textview);
            ProfileimageView = (CircularImageView) findViewById(R.id.profile_imageview);
            uploadImageTextView = (TextView) findViewById(R.id.upload_image);
            edit_profile_btn = (TextView) findViewById(R.id.edit_profile_btn);
            txt_close = (TextView) findViewById(R.id.txt_close);
            header_txt = (TextView) findViewById(R.id.header_txt);
            ratingBar = (RatingBar) findViewById(R.id.ratingBar);

            header_txt.setText(R.string.profile);

        // Only the exact string "false", compared ignoring case, hides the edit button; any other
        // value shows it.
        if(getIntent().getStringExtra("IS_EDIT").equalsIgnoreCase("false")){
            edit_profile_btn.setVisibility(View.GONE);
        }else {
            edit_profile_btn.setVisibility(View.VISIBLE);
        }
        tenantIDs = ApplicationController.getInstance().getTenantIDS();
        // Without a selected tenant the signed-in user's own profile is shown
        if(tenantIDs==null || tenantIDs.equals("9999")){

            // Without a connection only a toast is shown, no request is made and the name, rating
            // and image keep their layout defaults.
            if (CheckConnection.isConnection(TenantViewProfileActivity.this)) {
                new TenantViewProfileActivity.GetProfileDataAsyncTask(this).execute("https://www.app.example/api/v2/user/profile/" + getuserId());
            } else {
                AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }else {
            if (CheckConnection.isConnection(TenantViewProfileActivity.this)) {
                new TenantViewProfileActivity.GetProfileDataAsyncTask(this).execute("https://www.app.example/api/v2/user/profile/" + tenantIDs);
            } else {
                 AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }
            edit_profile_btn.setOnClickListener(this);
            txt_close.setOnClickListener(this);
            uploadImageTextView.setOnClickListener(this);
            //Rating bar
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.color_c2), PorterDuff.Mode.SRC_ATOP);

            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.About)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.work)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Reference)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The adapter is given the tab count, so the three tabs must be added before this line
            // for the pager to have one page per tab.
            final TenantViewProfileAdapter adapter = new TenantViewProfileAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            // Swiping the pager selects the matching tab, and the listener below moves the pager
            // when a tab is tapped, keeping both in step.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.upload_image:
                photoPopup(v);
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithUpToDownAnimation(TenantViewProfileActivity.this);

                break;
            case R.id.edit_profile_btn:
                // Opens the edit screen with IS_TYPE "2" and ISEditable "true"; CLEAR_TOP means
                // that if the edit screen is already in the task, the activities above it are
                // cleared rather than a second copy being stacked.
                Intent i=new Intent(TenantViewProfileActivity.this, TenantEditProfileActivity.class);
                i.putExtra("IS_TYPE", "2");
                i.putExtra("ISEditable", "true");
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            default:
                break;
        }

    }

    /**
     * Runs on the main thread from onPostExecute. The local database record is updated only when
     * both name parts are non-null, while the label and rating are set in every case. The image is
     * loaded only for a non-empty path, with the placeholder shown while it loads.
     */
    private void displayResult(ProfileDataModel data) {

        if (null != data.getFirst_name() && null != data.getLast_name()) {
            db.updateRecord(data.getFirst_name(), data.getLast_name());
        }
        // Setting profile image
        if (data.getUser_image_path() != null && data.getUser_image_path().length() > 0) {
            Picasso.with(this).load(data.getUser_image_path()).fit().centerCrop().
                    placeholder(R.drawable.docto).into(ProfileimageView);
        }
        applicant_name_textview.setText(data.getFirst_name() + " " + data.getLast_name());
        ratingBar.setRating(data.getUser_rating());

    }

    /**
     * Fetches the profile on a worker thread and returns to the main thread to display it; the
     * ProgressDialog it creates is never shown.
     */
    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileRootModel> {

        private ProgressDialog dialog;

        public GetProfileDataAsyncTask(Context activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ProfileRootModel doInBackground(String... params) {
            ProfileRootModel rootModel = null;
            // The header token is sent with the GET request. A null result from NetworkManager is
            // passed on unchanged so onPostExecute can report a server error.
            String header = getHeaderToken();
            rootModel = (ProfileRootModel) NetworkManager.requestGetDataFromServer(params[0], ProfileRootModel.class, header);

            if (rootModel != null) {
                return rootModel;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ProfileRootModel result) {
            super.onPostExecute(result);
            // There are three outcomes: null shows the generic Server_Error toast, status 200
            // displays the data, and any other status shows the server's own message.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ProfileDataModel parentProfileModel = result.getData();
                    displayResult(parentProfileModel);
                } else {
                    AppUtil.showToast(TenantViewProfileActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
        }
    }

    public void photoPopup(View view) {

        // The activity is the menu's listener, so a tap on a take_photo or gallery item lands in
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.option_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.take_photo:

                // Runtime permissions exist only from API 23, and below that the app opens the
                // camera directly. Only CAMERA is checked, but CAMERA plus storage read and write
                // are requested because the capture is written to external storage.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(TenantViewProfileActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TenantViewProfileActivity.this,
                                new String[]{Manifest.permission.CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);

                    } else {
                        //open camera
                        openCamera();
                    }
                } else {
                    //open camera
                    openCamera();

                }

                break;
            case R.id.gallery:
                // The gallery needs only read access, so just READ_EXTERNAL_STORAGE is checked and
                // requested.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(TenantViewProfileActivity.this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TenantViewProfileActivity.this,
                                new String[]{READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                    } else {
                        //open gallery
                        openGallery();

                    }
                } else {
                    //open gallery
                    openGallery();

                }
                break;
        }
        // Returns true for every item, including ids not handled above, so the click always counts
        // as consumed.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array is returned when the request is interrupted, and nothing opens
        // then.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial aborts the whole request, so the camera opens only when all three
        // requested permissions are granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (requestCode == REQUEST_CAMERA) {
            openCamera();
        } else if (requestCode == REQUEST_GALLERY) {
            openGallery();
        }
    }

    /**
     * ACTION_PICK on the external images URI returns a content Uri, which onActivityResult turns
     * into a file path through MediaStore.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The capture is written to a fixed file name at the root of external storage.
        // onActivityResult searches for that same name, so the two must stay identical, and each
        // new photo overwrites the previous one.
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "DSC_1140.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(f));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored without any message.
        if (resultCode == BaseActivity.RESULT_OK) {


            if (requestCode == REQUEST_CAMERA) {
                // Lists the external storage root and looks for the fixed capture name. listFiles
                // can return null, and that case is replaced by an empty array so the loop finds
                // nothing and the File_is_empty toast appears.
                imegeFile = new File(android.os.Environment.getExternalStorageDirectory().toString());
                File[] listed = imegeFile.listFiles();
                imegeFile = null;
                for (File temp : listed != null ? listed : new File[0]) {
                    if (temp.getName().equals("DSC_1140.jpg")) {
                        imegeFile = temp;
                        break;
                    }
                }
                if (imegeFile == null) {
                    AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                // Any exception from decoding or from starting the upload is only printed, so the
                // user gets no toast in that case.
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(),
                            bitmapOptions);

                    if (CheckConnection.isConnection(TenantViewProfileActivity.this)) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            // The upload task reads the URL from parameter 0 and the local file
                            // path from parameter 1.
                            new UploadFileAsyncTask(this).execute("https://www.app.example/api/v2/user/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(TenantViewProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {

                // Queries the DATA column for the file path. If the cursor is null or empty, or
                // the column is missing, picturePath stays null and the toast is shown. The cursor
                // is closed before that early return.
                Uri selectedImage = intent.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                String picturePath = null;
                if (c != null && c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    if (columnIndex >= 0) {
                        picturePath = c.getString(columnIndex);
                    }
                }
                if (c != null) {
                    c.close();
                }
                if (picturePath == null) {
                    AppUtil.showToast(TenantViewProfileActivity.this, getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                imegeFile = new File(picturePath);
                if (CheckConnection.isConnection(TenantViewProfileActivity.this)) {
                    if (imegeFile.toString() != null && imegeFile.toString() != "") {
                        new UploadFileAsyncTask(this).execute("https://www.app.example/api/v2/user/image", imegeFile.toString());
                    } else {
                        AppUtil.showToast(TenantViewProfileActivity.this, getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(TenantViewProfileActivity.this, getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Posts the chosen image and the user id as a multipart request. The constructor ignores its
     * context argument.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ProfileImageModel> {


        public UploadFileAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // The progress dialog shown here is hidden at the end of onPostExecute on every path.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileImageModel doInBackground(String... params) {
            ProfileImageModel resource = null;
            String filePath = params[1];
            String token = getHeaderToken();
            // BROWSER_COMPATIBLE mode builds a browser-style multipart body with the file under
            // the part "profileImage" and the id as the text field "user_id".
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            File file = new File(filePath);
            FileBody fileBody = new FileBody(file);

            String user_id = getuserId();
            builder.addPart("profileImage", fileBody);
            builder.addTextBody("user_id", user_id);
            HttpEntity entity = builder.build();
            resource = (ProfileImageModel) NetworkManager.uploadFile(params[0], ProfileImageModel.class, entity, token);
            if (resource != null) {
                return resource;
            } else {

                return null;
            }
        }


        @Override
        protected void onPostExecute(ProfileImageModel result) {
            super.onPostExecute(result);
            // A null result shows Server_Error. A result whose data is null only hides the dialog,
            // and otherwise the data is treated as the new image URL, shown in the view and saved
            // to the local database.
            if (result != null) {
                if (result.getData() != null) {
                    Picasso.with(TenantViewProfileActivity.this).load(result.getData()).into(ProfileimageView);
                    db.updateImagePath(result.getData());
                    System.out.println(":::::::::upload image::::::::::" + result.getData());
                }
            } else {
                AppUtil.showToast(TenantViewProfileActivity.this, getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();

        }
    }
}
