/*
 * Displays a contractor profile as swipeable tabs and, for an editable profile, uploads a new
 * profile picture to the server. onCreate reads the User_Id, IS_TYPE and ISEditable extras, which
 * decide the header text, whether the upload control shows, where the avatar comes from and how
 * many tabs the adapter builds. An upload goes from the upload_image click to the popup menu, a
 * permission check, the camera or gallery activity and onActivityResult, then to
 * UploadFileAsyncTask off the main thread. openCamera must run before a camera result is handled,
 * because it sets fname, the name onActivityResult looks for in the image directory.
 */
package com.TorroBex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ContractorEditProfileAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileImageModel;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Shows a contractor profile in two tabs (three on the user's own) and, when allowed, lets the
 * user upload a new profile image taken with the camera or picked from the gallery.
 */
public class ContractorEditProfileActivity extends BaseActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView header_textview;
    CircularImageView ProfileimageView;
    String Istype, UserId;
    String fname;
    String IsEditable;
    private TextView header_txt;
    private TextView txt_close;
    private TextView edit_profile_btn;
    private TextView uploadImageTextView;
    private DBHandler db;
    /**
     * Holds the file chosen for upload; in the camera path it briefly points at the image
     * directory until a matching file is found.
     */
    private File imegeFile = null;
    Context context;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    private BitmapFactory.Options options;

    ArrayList<Integer> mUploadImageID = new ArrayList<>();
    ArrayList<String> mFilePath = new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<>();
    /**
     * Static, so the counter keeps rising across instances of this activity in the same process,
     * giving imag0.jpg, imag1.jpg and so on.
     */
    static int fCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contractor_edit_profile_activity);
        AppUtil.StartActivityWithAnimationRight(ContractorEditProfileActivity.this);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");

        edit_profile_btn = (CustomTextView) findViewById(R.id.edit_profile_btn);
        edit_profile_btn.setTypeface(font);
        edit_profile_btn.setText("SAVE");
        edit_profile_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.margin_15dp));
        edit_profile_btn.setOnClickListener(this);
        edit_profile_btn.setEnabled(false);

        txt_close = (TextView) findViewById(R.id.txt_close);
        header_txt = (TextView) findViewById(R.id.header_txt);
        uploadImageTextView = (TextView) findViewById(R.id.upload_image);
        uploadImageTextView.setVisibility(View.VISIBLE);
        uploadImageTextView.setOnClickListener(this);

        edit_profile_btn.setVisibility(View.GONE);
        header_txt.setText(getResources().getString(R.string.edit_profile));

        Typeface fontIcon = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        txt_close.setTypeface(fontIcon);
        txt_close.setText(R.string.c);
        txt_close.setOnClickListener(this);
        ProfileimageView = (CircularImageView) findViewById(R.id.profile_imageview);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        UserId = getIntent().getStringExtra("User_Id");
        // IS_TYPE and ISEditable must both be present, because a null value would make the equals
        // calls below throw.
        Istype = getIntent().getExtras().getString("IS_TYPE");
        IsEditable = getIntent().getExtras().getString("ISEditable");
        if (Istype.equals("1")) {
            uploadImageTextView.setVisibility(View.GONE);
            header_txt.setText(getResources().getString(R.string.viewpro));
        } else {
            uploadImageTextView.setVisibility(View.VISIBLE);
        }
        // This check runs after the IS_TYPE one, so it decides the final visibility of the upload
        // control: IS_TYPE "1" with ISEditable "true" leaves it visible, while the header keeps
        // the view-profile text set above.
        if (IsEditable.equals("false")) {
            uploadImageTextView.setVisibility(View.GONE);
            header_txt.setText(getResources().getString(R.string.viewpro));
        } else {
            uploadImageTextView.setVisibility(View.VISIBLE);
        }

        // A read-only profile takes its avatar from the URL held by ApplicationController, and an
        // editable one uses the signed-in user's stored image. With a null or empty URL Picasso is
        // not called and the view keeps whatever image it already has.
        if (IsEditable.equals("false")) {
            String image = ApplicationController.getInstance().getProfileURL();
            if (image != null && image.length() > 0) {
                Picasso.with(this)
                        .load(image)
                        .placeholder(R.drawable.docto)
                        .fit()
                        .centerCrop()
                        .into(ProfileimageView);
            }
        } else {
            if (getuserProfileImage() != null && getuserProfileImage().length() > 0) {
                Picasso.with(this)
                        .load(getuserProfileImage())
                        .placeholder(R.drawable.docto)
                        .fit()
                        .centerCrop()
                        .into(ProfileimageView);
            }
        }

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.AboutCaps)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.LicenceCertificates)));
        // The services tab edits the signed-in user's own services, so another user's profile has none.
        if (!Istype.equals("1"))
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Services)));


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab count is read after the tabs are added, so the adapter gets 2 or 3.
        ContractorEditProfileAdapter adapter = new ContractorEditProfileAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), UserId, Istype, IsEditable);
        viewPager.setAdapter(adapter);
        // The page listener and the tab listener below together keep swipes and tab taps in step
        // in both directions.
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
                AppUtil.finishActivityWithAnimation(ContractorEditProfileActivity.this);
                break;

        }
    }

    /**
     * Anchors the option menu to the tapped view; the chosen item comes back through
     * onMenuItemClick.
     */
    public void photoPopup(View v) {

        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.option_menu);
        popupMenu.show();
    }


    @SuppressLint("NewApi")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.take_photo:
                // On API 23 and above camera access is a runtime permission. Only CAMERA is
                // checked, but storage read and write are requested along with it. When a request
                // is made, this method returns without opening the camera; openCamera runs here
                // only when the permission is already held or on older versions.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.CAMERA,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }

                break;
            case R.id.gallery:

                // Same pattern as the camera case: the gallery opens at once only when read access
                // is already granted or on versions below 23.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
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
                break;

            default:
                break;

        }
        // Returns true for every item, marking the click as handled even for ids not matched
        // above.
        return true;
    }

    private void openGallery() {
        // ACTION_PICK on the external images URI returns a content Uri, which onActivityResult
        // resolves to a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void openCamera() {
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo goes into the torrobex_images directory at the root of external storage;
        // mkdirs does nothing when the directory already exists.
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root, "torrobex_images");
        myDir.mkdirs();
        // Post-increment: with fCount at 0 the name is imag0.jpg and fCount becomes 1.
        fname = "imag" + fCount++ + ".jpg";
        File file = new File(myDir, fname);
        // Removing an older file of the same name, for example one left when a new process started
        // fCount at 0 again, means that if the camera writes nothing, onActivityResult finds no
        // file instead of uploading a stale photo.
        if (file.exists()) file.delete();
        // EXTRA_OUTPUT makes the camera app save the full image at this path instead of returning
        // it in the result intent, which is why the camera branch below does not read data.
        captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(captureIntent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through with no message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // imegeFile starts as the directory. If no entry matches fname it stays a
                // directory and the isFile check stops the upload. Example: with fname imag2.jpg
                // and a listing of imag0.jpg and imag2.jpg, imag2.jpg is selected.
                imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/"
                );

                // Pick the file the camera wrote under the name given in openCamera()
                File[] files = imegeFile.listFiles();
                // listFiles returns null when the directory is missing or unreadable, so an empty
                // array is used and the loop does nothing.
                for (File temp : files != null ? files : new File[0]) {
                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                if (!imegeFile.isFile()) {
                    AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                // Any exception while decoding or starting the upload is only printed, and the
                // user sees no message.
                try {

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(),
                            bitmapOptions);
                    if (CheckConnection.isConnection(ContractorEditProfileActivity.this)) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            // The task takes the endpoint as its first argument and the file path
                            // as its second, matching params[0] and params[1] in doInBackground.
                            new UploadFileAsyncTask(ContractorEditProfileActivity.this).execute("https://www.profile-service.example/api/v2/user/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_GALLERY) {
                Uri selectedImage = data.getData();
                // Asks the media store for the DATA column, the picked image's file path, because
                // the upload needs a File rather than a content Uri.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePath[0]);
                    // columnIndex is -1 when the provider has no such column; in that case, or
                    // with an empty cursor, picturePath stays null and the user gets the
                    // empty-file message.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    // Closed before the upload starts, whether or not a row was read.
                    cursor.close();
                }
                if (picturePath == null) {
                    AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }

                imegeFile = new File(picturePath);
                if (CheckConnection.isConnection(ContractorEditProfileActivity.this)) {
                    if (imegeFile.toString() != null && imegeFile.toString() != "") {
                        new UploadFileAsyncTask(ContractorEditProfileActivity.this).execute("https://www.profile-service.example/api/v2/user/image", imegeFile.toString());
                    } else {
                        AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }
                } else {
                    AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }

            }
        }
    }

    /**
     * Inner class, so it calls the activity's progress dialog, header token and user id directly.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ProfileImageModel> {
        public UploadFileAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

            // Shows a wait dialog on the main thread before doInBackground starts.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileImageModel doInBackground(String... params) {

            // params[1] is the local file path; params[0], the endpoint, is passed on to
            // NetworkManager.uploadFile below.
            String filePath = params[1];
            String headerToken = getHeaderToken();


            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody fileBody = new FileBody(new File(filePath));
            // The server receives the image as the profileImage part and the signed-in user's id
            // as the user_id text field.
            builder.addPart("profileImage", fileBody);
            builder.addTextBody("user_id", getuserId());
            HttpEntity entity = builder.build();


            // The response is parsed into ProfileImageModel, and a null result is reported in
            // onPostExecute as a server error.
            ProfileImageModel profileImageModel = NetworkManager.uploadFile(params[0], ProfileImageModel.class, entity, headerToken);

            if (profileImageModel == null) {
                profileImageModel = null;
            }

            return profileImageModel;
        }

        @Override
        protected void onPostExecute(ProfileImageModel profileImageModel) {
            super.onPostExecute(profileImageModel);
            // There are three outcomes: a model with data shows the server's message, a model
            // without data shows nothing, and a null model shows the server error text.
            if (profileImageModel != null) {
                if (profileImageModel.getData() != null) {
                    AppUtil.showToast(ContractorEditProfileActivity.this, "" + profileImageModel.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(ContractorEditProfileActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            // Runs after the toast on every outcome, so the wait dialog from onPreExecute always
            // closes.
            hideProgressDialog();
        }
    }
}
