/*
 * Shows a tenant's profile in three tabs and, when allowed, lets the user replace the profile
 * photo. onCreate reads the user id and two mode extras, uses them to decide whether the upload
 * control shows, and passes them to the tab adapter. Tapping the upload control opens a popup;
 * choosing camera or gallery requests runtime permission if needed, then starts the picker, and
 * onActivityResult turns the chosen image into a file path. UploadFileAsyncTask posts that file
 * with the user id as multipart data off the main thread and reports the reply as a toast.
 */
package com.TorroBex.activity;

import android.Manifest;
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
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.TenantEditProfileAdapter;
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
 * Implements both listener interfaces itself, so one onClick serves the upload, close and save
 * views, and onMenuItemClick serves the popup choices.
 */
public class TenantEditProfileActivity extends BaseActivity implements View.OnClickListener,PopupMenu.OnMenuItemClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView header_txt;
    CircularImageView ProfileimageView;
    private DBHandler db;
    private TextView edit_profile_btn,txt_close,header_textview,uploadImageTextView;
    /**
     * Each code is used both for its permission request and for its activity result, so
     * onRequestPermissionsResult and onActivityResult branch on the same two values.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    String UserId,Istype,IsEditable;
    Context context;
    /**
     * Set in onActivityResult to the image to upload; after a camera result with no matching file
     * it stays the storage root directory.
     */
    private File imegeFile = null;
    ArrayList<Integer> mUploadImageID=new ArrayList<>();
    ArrayList<String>mFilePath=new ArrayList<>();
    ArrayList<String> imagePath = new ArrayList<String>();
    private BitmapFactory.Options options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_view_profile_new);
        AppUtil.StartActivityWithAnimationRight(TenantEditProfileActivity.this);
        db = new DBHandler(this);
        Typeface font=Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf");
        edit_profile_btn=(CustomTextView)findViewById(R.id.edit_profile_btn);
        edit_profile_btn.setTypeface(font);
        edit_profile_btn.setText("SAVE");
        edit_profile_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.margin_15dp));
        edit_profile_btn.setOnClickListener(this);
        txt_close=(TextView)findViewById(R.id.txt_close);
        header_txt=(TextView)findViewById(R.id.header_txt);
        // The save button is styled above and then hidden here; nothing in this class makes it
        // visible again.
        edit_profile_btn.setVisibility(View.GONE);
        uploadImageTextView=(TextView)findViewById(R.id.upload_image);
        uploadImageTextView.setVisibility(View.VISIBLE);
        uploadImageTextView.setOnClickListener(this);
        header_txt.setText(getResources().getString(R.string.edit_profile));
        Typeface font1=Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        txt_close.setTypeface(font1);
        txt_close.setText(R.string.c);
        // User_Id may be absent and then stays null, but IS_TYPE and ISEditable must be present,
        // because equals is called on both below and a missing extra would throw.
        UserId = getIntent().getStringExtra("User_Id");
        Istype=getIntent().getExtras().getString("IS_TYPE");
        IsEditable=getIntent().getExtras().getString("ISEditable");
        ProfileimageView = (CircularImageView) findViewById(R.id.profile_imageview);
        // Type "1" hides the upload control and switches the header to the view title.
        if(Istype.equals("1")){
            uploadImageTextView.setVisibility(View.GONE);
            header_txt.setText(getResources().getString(R.string.viewpro));
        }
        else {
            uploadImageTextView.setVisibility(View.VISIBLE);
        }

        // This check runs after the type check, so it decides the control's final visibility: with
        // type "1" and ISEditable "true" the control ends up visible again, while the header keeps
        // the view title.
        if(IsEditable.equals("false")){
            uploadImageTextView.setVisibility(View.GONE);
            header_txt.setText(getResources().getString(R.string.viewpro));
        }
        else {
            uploadImageTextView.setVisibility(View.VISIBLE);
        }


        db.getAllData();

        // The photo is loaded only for a non-null, non-empty value; the placeholder shows while
        // Picasso fetches it, and the image is cropped to fill the circular view.
        if(getuserProfileImage()!=null && getuserProfileImage().length()>0){
            Picasso.with(this).load(getuserProfileImage()).placeholder(R.drawable.docto).fit().centerCrop().into(ProfileimageView);

        }

        Log.v("getuserProfileImage","getuserProfileImage"+ getuserProfileImage());
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.AboutCaps)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.resHistory)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.empHistory)));

        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // The page count comes from the three tabs added above, and the adapter gets the same user
        // id and mode strings as this screen.
        final TenantEditProfileAdapter adapter = new TenantEditProfileAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(), UserId, Istype, IsEditable);
        viewPager.setAdapter(adapter);
        // Two listeners keep tabs and pages in step both ways: swiping a page selects its tab, and
        // selecting a tab moves the pager.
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

        txt_close.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_image:
                photoPopup(view);
                break;
            case R.id.txt_close:
                AppUtil.finishActivityWithAnimation(TenantEditProfileActivity.this);
                break;
            case R.id.edit_profile_btn:
                // This branch only shows a fixed toast; no data is saved here.
                AppUtil.showToast(this, "onClick 1" ,Toast.LENGTH_SHORT);

                break;
        }
    }
    /**
     * Anchors the camera and gallery menu to the tapped view; the user's choice comes back through
     * onMenuItemClick.
     */
    public void photoPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflate = popupMenu.getMenuInflater();
        inflate.inflate(R.menu.option_menu, popupMenu.getMenu());
        popupMenu.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.take_photo:
                // Below Android 6.0 permissions are granted at install time, so the camera opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Only CAMERA is checked, but storage access is requested too, because the
                        // capture is written to external storage. The camera opens from the
                        // permission result once CAMERA is granted.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
                break;
            case R.id.gallery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // The gallery path asks only for read access, since it reads an existing
                        // image and writes nothing.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY);
                    } else {
                        openGallery();
                    }
                } else {
                    openGallery();
                }
                break;
        }
        // Returns true for every item, including ids not matched above, which marks the click as
        // handled.
        return true;
    }
    /**
     * The picked image comes back to onActivityResult under REQUEST_GALLERY, with its content Uri
     * in the result intent.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQUEST_GALLERY);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; for the camera request that is CAMERA, so the
        // camera opens even if the storage permissions were refused. A denial shows no message and
        // starts nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (requestCode == REQUEST_GALLERY && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }
    public void openCamera() {
        // The camera app writes the full image to a fixed file in the storage root; the result
        // intent is not read, and onActivityResult finds the file again by that same name.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(android.os.Environment
                        .getExternalStorageDirectory(), "DSC_1140.jpg")));
        startActivityForResult(intent, REQUEST_CAMERA);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers return another result code and are dropped without a
        // message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Starts as the storage root; replaced by the captured photo once found
                imegeFile = new File(
                        android.os.Environment.getExternalStorageDirectory()
                                .toString());
                // Scans the storage root for the fixed capture name. If no entry matches,
                // imegeFile remains the root directory itself, and no upload is made.
                File[] files = imegeFile.listFiles();
                // listFiles returns null when the root cannot be read, so the loop then runs over
                // an empty array instead of throwing.
                for (File file : files != null ? files : new File[0]) {
                    if (file.getName().equals("DSC_1140.jpg")) {
                        imegeFile = file;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), bitmapOptions);
                    if (CheckConnection.isConnection(TenantEditProfileActivity.this)) {
                        // isFile tells a found capture from the directory fallback: when no name
                        // matched, imegeFile is still the root, so the empty-file toast shows.
                        if (imegeFile.isFile()) {
                            new UploadFileAsyncTask(this)
                                    .execute("https://www.profileservice.example/api/v2/user/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(TenantEditProfileActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(TenantEditProfileActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any exception here is only printed, so the user sees neither a toast nor an
                    // upload.
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_GALLERY) {
                // data is read without a null check, so a gallery result must carry an intent
                // holding the picked Uri.
                Uri selectedImage = data.getData();
                // The DATA column holds a file system path; it is asked for because the upload
                // builds a File from a path, not from the Uri.
                String[] filePath = { MediaStore.Images.Media.DATA };
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                // A null cursor or one with no rows means the provider returned nothing; the
                // cursor is closed before returning.
                if (c == null || !c.moveToFirst()) {
                    if (c != null) c.close();
                    AppUtil.showToast(TenantEditProfileActivity.this,getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                // getColumnIndex gives -1 when the provider has no such column, which becomes null
                // here and is reported as an empty file.
                String picturePath = columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                if (picturePath == null) {
                    AppUtil.showToast(TenantEditProfileActivity.this,getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    return;
                }
                imegeFile=new File(picturePath);
                if(CheckConnection.isConnection(TenantEditProfileActivity.this)) {
                    if(imegeFile.toString() != null && imegeFile.toString() != "") {
                        new UploadFileAsyncTask(this)
                                .execute("https://www.profileservice.example/api/v2/user/image", imegeFile.toString());
                    }else {
                        AppUtil.showToast(TenantEditProfileActivity.this,getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                    }
                }else {
                    AppUtil.showToast(TenantEditProfileActivity.this,getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }

            }
        }
    }
    /**
     * Index 0 of the params is the upload URL and index 1 the local file path. A null result
     * stands for any failed or empty upload and is shown as a server error.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ProfileImageModel> {

        public UploadFileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // The dialog opened here is closed in onPostExecute, which runs on the main thread
            // after doInBackground finishes.
            showProgressDialog(R.string.please_wait);
        }
        @Override
        protected ProfileImageModel doInBackground(String... params) {
            String filePathfile = params[1];
            String token=getHeaderToken();
            ProfileImageModel  responseObject =null;
            MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
            multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody fileBody = new FileBody(new File(filePathfile));
            // The image goes in the part named profileImage and the user id in the text part
            // user_id, both in one multipart body.
            multipartEntity.addPart("profileImage", fileBody);
            multipartEntity.addTextBody("user_id",getuserId() );
            HttpEntity entity = multipartEntity.build();
            // The header token is sent with the request, and the cast expects uploadFile to return
            // an instance of the class it is given.
            responseObject = (ProfileImageModel) NetworkManager.uploadFile(params[0], ProfileImageModel.class, entity,token);
            if (responseObject == null) {
                return null;
            }
            return responseObject;
        }
        @Override
        protected void onPostExecute(final ProfileImageModel result) {
            super.onPostExecute(result);
            // A reply with null data shows no toast; only a reply with data shows its message, and
            // the empty-string prefix makes a null message print as "null".
            if (result != null) {
                if(result.getData()!=null) {

                    AppUtil.showToast(TenantEditProfileActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(TenantEditProfileActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs after every branch above, so the progress dialog closes whether the upload
            // worked or not.
            hideProgressDialog();

        }
    }
}
