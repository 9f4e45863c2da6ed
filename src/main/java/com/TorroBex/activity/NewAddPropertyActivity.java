/*
 * Lets the user collect property photos, each picked from the gallery or taken with the camera,
 * uploading each one as soon as it is chosen. On a successful upload the server's image id and the
 * local path are appended to two parallel lists, which are shown in a four-column grid. At
 * start-up those lists are either taken back from the application controller or built from a
 * listed property's remote images, depending on shared-preference edit flags. Pressing next hands
 * both lists to the controller and saves the ids as JSON in preferences before opening the price
 * step. A camera capture works only because openCamera records a file name that onActivityResult
 * later looks up. On API 23 and above, both sources first pass through a runtime permission check.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.NewAddPropertyAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Keeps mFilePath and mUploadImageID in step: entry i of one belongs with entry i of the other,
 * and every adapter built here receives both lists together.
 */
public class NewAddPropertyActivity extends BaseActivity implements View.OnClickListener {
    private TextView click, inflate_text;
    TextView nextTextView;
    private TextView pickImageByGallery, headerTextView, pickImageByCamera;
    private ImageView fullImageView;
    private BitmapFactory.Options options;
    private RecyclerView recyclerView;
    /**
     * Name of the file the camera was last asked to write; onActivityResult searches the image
     * folder for exactly this name, so it must still hold that value when the capture returns.
     */
    String fname;
    /**
     * The file most recently captured or picked; onPostExecute reads it when an upload finishes to
     * record the path, so it holds whatever was set last at that moment.
     */
    private File imegeFile = null;
    private Gson gson;
    private GridView gridview;
    SharedPreferences prefs;
    ArrayList<String> imagePath = new ArrayList();
    ArrayList<String> mFilePath;
    ArrayList<Integer> mUploadImageID;
    private TextView txt_close;
    /**
     * Static, so shared by every instance and never reset here; capture names run imag0.jpg,
     * imag1.jpg and so on for the life of the process, and a new process starts again at 0.
     */
    static int fCount = 0;
    /**
     * These two codes serve both as activity request codes and as permission request codes, so
     * onActivityResult and onRequestPermissionsResult branch on the same values.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    private ApplicationController mAppController;
    /**
     * Flags read from preferences as the strings "1" or "0".
     */
    private String isEditProperty,isEditListedProperty,isEditAddPhoto;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_property_layout);
        Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "circlappnewdesignfont.ttf");
        Typeface.createFromAsset(getAssets(), "newfont.ttf");
        // The single letters set as text on the buttons below are drawn in these asset fonts.
        Typeface tf3 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        mUploadImageID = new ArrayList<>();
        mFilePath = new ArrayList<>();
        AppUtil.StartActivityWithAnimationRight(this);
        mAppController = ApplicationController.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        inflate_text = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(getResources().getString(R.string.inflate_addphoto));
        nextTextView = findViewById(R.id.next_btn);
        nextTextView.setTypeface(tf3);
        nextTextView.setText("b");
        headerTextView = findViewById(R.id.header_textview);
        pickImageByGallery = findViewById(R.id.plus_icon);
        pickImageByCamera = findViewById(R.id.camera_icon);
        pickImageByGallery.setTypeface(tf1);
        pickImageByGallery.setText("h");
        txt_close = findViewById(R.id.txt_close);
        fullImageView = findViewById(R.id.fullimageView);
        nextTextView.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        txt_close.setOnClickListener(this);
        pickImageByCamera.setOnClickListener(this);
        pickImageByGallery.setOnClickListener(this);
        // Four columns, so photos fill the grid in rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        if (mFilePath.size() > 0) {
            mFilePath.clear();
        }
        if (mUploadImageID.size() > 0) {
            mUploadImageID.clear();
        }

        // Each flag defaults to "0" when its key is absent, so only an explicit "1" enables a
        // restore path.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEditAddPhoto = prefs.getString("EDIT_PROPERTY_ADD_PHOTO", "0");

        // The EDIT_PROPERTY or EDIT_PROPERTY_ADD_PHOTO flags take precedence over
        // EDIT_LISTED_PROPERTY; when no flag is "1", both lists stay empty and no adapter is set.
        if (isEditProperty.equals("1")||isEditAddPhoto.equals("1")) {
            isEditToBack();
        }else if (isEditListedProperty.equals("1")) {
            editListedProperty();
        }
    }

    /**
     * Replaces the freshly created lists with the ones the controller holds, which next_btn stores
     * there, so coming back to this step shows the earlier uploads; the adapter is set only if
     * both are non-null.
     */
    private void isEditToBack() {
        mFilePath = mAppController.getmFilePath();
        mUploadImageID = mAppController.getmUploadImageID();
        if (mFilePath!=null && mUploadImageID!=null) {
            recyclerView.setAdapter(new NewAddPropertyAdapter(NewAddPropertyActivity.this, getHeaderToken(), mFilePath, mUploadImageID));
        }
    }

    /**
     * Builds each entry from the base path plus the image name, e.g. base "/img/" and name "a.jpg"
     * give "/img/a.jpg". Each id string is parsed to an int, and a non-numeric id throws
     * NumberFormatException, which nothing here catches.
     */
    private void editListedProperty() {
        SearchDetailDataModel model = mAppController.getSearchDetailDataModel();
        String basepath = model.getImages_path();
        ArrayList<SearchPropertyImagesModel> imgList = model.getProperty_images();
        if (imgList.size() > 0) {
            for (int i = 0; i < imgList.size(); i++) {
                String imgUrl = basepath + imgList.get(i).getName();
                mFilePath.add(imgUrl);
                mUploadImageID.add(Integer.parseInt(imgList.get(i).getId()));
                if (mFilePath!=null && mUploadImageID!=null) {
                    // The adapter is rebuilt for every image, so the one left in place after the
                    // loop holds every entry.
                    recyclerView.setAdapter(new NewAddPropertyAdapter(NewAddPropertyActivity.this, getHeaderToken(), mFilePath, mUploadImageID));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One editor is shared by all cases; only the cases that call commit write anything.
        SharedPreferences.Editor editor = prefs.edit();
        switch (v.getId()) {
            case R.id.next_btn: {
                if (mFilePath != null) {
                    mAppController.setmFilePath(mFilePath);
                }
                if (mUploadImageID != null) {
                    mAppController.setmUploadImageID(mUploadImageID);
                }
                // Gson writes the Integer list as a JSON array, e.g. ids 12 and 40 become
                // "[12,40]".
                String jsonText = gson.toJson(mUploadImageID);
                editor.putString("property_image_ids", jsonText);
                // commit writes synchronously, so the ids are stored before PriceActivity starts.
                editor.commit();
                Intent intent = new Intent(NewAddPropertyActivity.this, PriceActivity.class);
                startActivity(intent);

            }
            break;
            case R.id.txt_close:
                popUp();
                break;
            case R.id.header_textview: {

                // Marks EDIT_PROPERTY_PET_POLICY as "1" before closing this step.
                editor.putString("EDIT_PROPERTY_PET_POLICY","1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);

            }
            break;
            case R.id.plus_icon:
                // Below API 23 permissions are granted at install time, so the gallery opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_GALLERY);
                    }
                } else {
                    openGallery();
                }
                break;
            case R.id.camera_icon:
                // Only CAMERA is checked, but when it is missing three permissions are requested
                // together; the result handler decides from index 0, which is CAMERA.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA);
                    if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_CAMERA);
                    }
                } else {
                    openCamera();
                }
                break;

        }

    }

    private void popUp() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.circl));
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.wish_to_cancel_the_process))
                .setIcon(R.drawable.app_icon)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent;
                        // Role "5" returns to RealtorTabbarActivity; any other role returns to
                        // LandlordTabBarActivity.
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(),
                                    RealtorTabbarActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(),
                                    LandlordTabBarActivity.class);
                        }

                        // NEW_TASK together with CLEAR_TASK empties the back stack, so back cannot
                        // return to these wizard steps.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(NewAddPropertyActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void openGallery() {
        // ACTION_PICK on external images returns a content URI in the result's data, which the
        // gallery branch of onActivityResult then resolves to a path.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture folder sits at the external storage root; mkdirs does nothing harmful if it
        // already exists.
        File myDir = new File(Environment.getExternalStorageDirectory(), "torrobex_images");
        myDir.mkdirs();
        // Post-increment: with fCount at 0 this gives "imag0.jpg" and leaves fCount at 1.
        fname = "imag"+ fCount++ + ".jpg";
        File file = new File(myDir, fname);
        // A stale file of the same name is removed so that the folder search later finds only the
        // new capture.
        if (file.exists ()) file.delete ();
        // With EXTRA_OUTPUT the camera writes the image to this file instead of returning it in
        // the result data, which is why the camera branch ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both sources.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // Starts as the folder itself; if no entry matches fname, imegeFile stays the
                // folder and that path is what gets sent.
                imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/");
                File[] listed = imegeFile.listFiles();
                if (listed != null) for (File temp : listed) {
                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                    // Decodes the file with default options and discards the bitmap; any exception
                    // lands in the catch below, which only prints the trace.
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), btmapOptions);
                    if (CheckConnection.isConnection(NewAddPropertyActivity.this)) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            // Parameter order is url then path, matching params[0] and params[1]
                            // in doInBackground.
                            new UploadFileAsyncTask(this).execute("https://www.listings.example/listingsapi/api/v2/properties/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(NewAddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(NewAddPropertyActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_GALLERY) {
                try {
                    // Looks up the DATA column for the picked URI and reads the first row; a null
                    // data, cursor or column ends in the catch below, so the pick is dropped after
                    // the trace is printed.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    imegeFile = new File(picturePath);
                    if (CheckConnection.isConnection(NewAddPropertyActivity.this)) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            new UploadFileAsyncTask(this).execute("https://www.listings.example/listingsapi/api/v2/properties/image", imegeFile.toString());
                        } else {
                            AppUtil.showToast(NewAddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtil.showToast(NewAddPropertyActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // grantResults follows the order of the request, so index 0 is CAMERA and index 1
                // is WRITE_EXTERNAL_STORAGE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // The rejection dialog appears only when the second permission is also denied;
                    // a denied camera with a granted storage write shows nothing.
                    if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_camera_permission))
                                .setTitle(getResources().getString(R.string.Rejected));
                        builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
                break;

            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // only one permission is requested here, so its result is at index 0
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_Gallery_permission))
                                .setTitle(getResources().getString(R.string.Rejected));
                        builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Runs the upload off the main thread and applies the result on the main thread; expects url
     * and file path as its two parameters.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {
        public UploadFileAsyncTask(Context context) {
        }
        @Override
        protected void onPreExecute() {
            // The progress dialog opens before the background work and is hidden at the end of
            // onPostExecute on every path.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ImageUploadRootModel doInBackground(String... params) {
            String url = params[0];
            String filePath = params[1];
            // The header token is read on the background thread, just before the request is built.
            String token = getHeaderToken();
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The file is sent as a multipart part named propertyImage.
            entity.addPart("propertyImage", new FileBody(new File(filePath)));
            // A null result from the upload call leads to the Server_Error toast in onPostExecute.
            ImageUploadRootModel imageUploadRootModel = NetworkManager.uploadFile(url, ImageUploadRootModel.class, entity, token);
            return imageUploadRootModel != null ? imageUploadRootModel : null;
        }

        @Override
        protected void onPostExecute(ImageUploadRootModel imageUploadRootModel) {
            super.onPostExecute(imageUploadRootModel);
            if (imageUploadRootModel != null) {

                // Only a status code of 200 counts as success; any other code shows the response
                // message, and prefixing with "" turns a null message into the text "null".
                if (imageUploadRootModel.getStatus_code() == 200) {

                    ImageUpload imageUpload =imageUploadRootModel.getData();



                    // The id and the path are appended together to keep the two lists in step; the
                    // path comes from imegeFile as it is when the upload completes.
                    mUploadImageID.add(imageUpload.getImage_id());
                    mFilePath.add(imegeFile.toString());
                    System.out.println("::::::::::::file path size:::::"+mFilePath.size());


                    // A new adapter over the full lists replaces the old one, so the grid shows
                    // every upload so far, including the new one.
                    recyclerView.setAdapter(new NewAddPropertyAdapter(NewAddPropertyActivity.this, getHeaderToken(), mFilePath, mUploadImageID));
                } else {
                    AppUtil.showToast(NewAddPropertyActivity.this, "" + imageUploadRootModel.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(NewAddPropertyActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
