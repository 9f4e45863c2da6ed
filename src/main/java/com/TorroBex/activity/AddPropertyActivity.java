/*
 * Lets the user add property photos from the camera or the gallery, uploads each one, and collects
 * the image ids the server returns. A tap on grid cell 0 opens a popup menu. On API 23 and above a
 * runtime permission is checked first, then the camera or picker is launched. onActivityResult
 * turns the result into a file stored in imegeFile and starts UploadFileAsyncTask. When an upload
 * succeeds, onPostExecute records the returned id and the path, rebuilds the grid and refreshes
 * the preview. The next button saves the ids as JSON in shared preferences and opens
 * PriceActivity, but only if at least one upload has succeeded.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AddPropertyAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

public class AddPropertyActivity extends BaseActivity implements View.OnClickListener,PopupMenu.OnMenuItemClickListener{
	
	CustomButton nextTextView;
	private TextView headerTextView,inflate_text;
	private GridView gridview;
	/**
	 * mFilePath backs the grid, where cell 0 always opens the photo menu and other cells read
	 * mFilePath at the same index, so it starts with an empty entry for the menu cell. imagePath
	 * goes to ApplicationController, and mUploadImageID holds server ids in upload order.
	 */
	ArrayList<String> mFilePath=new ArrayList<String>(Collections.singletonList(""));
	ArrayList<String> imagePath=new ArrayList<String>();
	ArrayList<Integer> mUploadImageID=new ArrayList<>();

	/**
	 * onActivityResult sets this to the file just taken or picked, and onPostExecute reads it
	 * again. Starting a second pick before an upload finishes would replace the path that the
	 * first upload records.
	 */
	private File imegeFile=null;
	private TextView txt_close;
	private ImageView fullImageView;
	/**
	 * Every preview decode in this screen uses these shared options, which ask for ARGB_8888
	 * bitmaps.
	 */
	private BitmapFactory.Options options;
	private ApplicationController mAppController;
	/**
	 * The counter is static, so photo numbering continues across new instances of this screen
	 * within the same process. It starts again at 0 in a new process, and openCamera then deletes
	 * any older file with the same name.
	 */
	static int fCount=0;
	String fname;
	/**
	 * These codes serve both as startActivityForResult request codes and as permission request
	 * codes. onActivityResult and onRequestPermissionsResult both branch on them.
	 */
	public final static int REQUEST_CAMERA=1;
	public final static int REQUEST_GALLERY=2;

	SharedPreferences prefs;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_photo);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		mAppController = ApplicationController.getInstance();
		// The default preferences file, where the next button stores the uploaded image ids.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		gson = new Gson();

		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		inflate_text=(TextView)findViewById(R.id.inflate_text);
		inflate_text.setText(getResources().getString(R.string.inflate_addphoto));

		nextTextView = (CustomButton) findViewById(R.id.next_btn);
		headerTextView = (TextView) findViewById(R.id.header_textview);
		txt_close = (TextView) findViewById(R.id.txt_close);
		fullImageView = (ImageView)findViewById(R.id.fullimageView);

		nextTextView.setOnClickListener(this);
		headerTextView.setOnClickListener(this);
		txt_close.setOnClickListener(this);

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new AddPropertyAdapter(this,mFilePath));
		
		if (mFilePath.size() > 1) {
			try {
				Bitmap bitmap = AppUtil.decodeFile(mFilePath.get(1), options);
				fullImageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// the first grid cell opens the photo source menu
				if (position == 0) {
					photoPopup(v);
				} else{
					try {
						Bitmap bitmap = AppUtil.decodeFile(mFilePath.get(position), options);
						fullImageView.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.next_btn:
			// At least one upload must have succeeded. The ids are saved as a JSON array, so ids
			// 12 and 7 are stored as "[12,7]". commit writes synchronously, so the value is saved
			// before PriceActivity starts.
			if(mUploadImageID.size()>0 && mUploadImageID!=null){
				SharedPreferences.Editor editor = prefs.edit();
				String jsonText = gson.toJson(mUploadImageID);
				editor.putString("property_image_ids", jsonText);
				editor.commit();
				Intent intent=new Intent(AddPropertyActivity.this,PriceActivity.class);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				startActivity(intent);
			}
			else{

				AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.Choose_Pick_Images_First), Toast.LENGTH_SHORT);
			}
			
			break;
		// Tapping the header acts as back: the screen finishes with an animation and no ids are
		// saved.
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(this);
			break;
		case R.id.txt_close:
			// Close returns to LandlordTabBarActivity, clears the screens above it, and finishes this
			// one.
			Intent i = new Intent(getApplicationContext(),LandlordTabBarActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			AppUtil.finishActivityWithAnimation(this);
			break;

		default:
			break;
		}
		
	}
	/**
	 * Stores the ids as a comma-joined string under the same key the next button writes as JSON.
	 * For example, ids 12 and 7 become "12,7," with a trailing comma, and an empty list becomes
	 * "".
	 */
	private void saveIntListPrefs(ArrayList<Integer> ids) {
		String ids_csv = "";
		for (Integer id:ids) {
			ids_csv+=id+",";
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("property_image_ids", ids_csv);
		editor.commit();

	}
	/**
	 * Takes the upload URL in params[0] and a local file path in params[1]. The constructor
	 * ignores its context argument.
	 */
	class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {

		public UploadFileAsyncTask(Context context) {}
		@Override
		protected void onPreExecute() {
			// The dialog opens on the UI thread. onPostExecute hides it on both the success and
			// the error path.
			showProgressDialog(R.string.please_wait);
		}
		@Override
		protected ImageUploadRootModel doInBackground(String... params) {
			String url=params[0];
			String pathToOurFile = params[1];
			// The auth token is read on the worker thread and passed to NetworkManager with the
			// request.
			String headerToken = getHeaderToken();

			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// The file is sent as a single multipart part named "propertyImage" in
			// browser-compatible mode.
			ContentBody cbFile = new FileBody(new File(pathToOurFile));
			reqEntity.addPart("propertyImage", cbFile);

			ImageUploadRootModel rawContent = (ImageUploadRootModel) NetworkManager.uploadFile(url, ImageUploadRootModel.class, reqEntity, headerToken);

			// A null result makes onPostExecute show the server error toast and leave the lists
			// unchanged.
			return rawContent != null ? rawContent:null;
		}
		@Override
		protected void onPostExecute(ImageUploadRootModel result) {
			super.onPostExecute(result);
			// The id, the grid path and the controller's path list grow only after the server
			// accepts a file, and together, so the id and the controller's path share an index,
			// which the grid path follows one cell later. The path added is read from imegeFile
			// when the upload finishes.
			if(result != null){
					ImageUpload model = result.getData();
					mUploadImageID.add(Integer.valueOf(model.getImage_id()));
					mFilePath.add(imegeFile.toString());
					imagePath.add(imegeFile.toString());
					mAppController.setmFilePath(imagePath);
					// A new adapter is set so that the grid picks up the photo just added.
					gridview.setAdapter(new AddPropertyAdapter(AddPropertyActivity.this,mFilePath));

				// The preview always shows the first uploaded photo, not the newest. For example,
				// after three uploads mFilePath is ["", a, b, c] and the preview shows a.
				if(mFilePath.size()>1) {
					try {
						Bitmap bitmap = AppUtil.decodeFile(mFilePath.get(1), options);
						fullImageView.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			else{
				AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			hideProgressDialog();

		}

	}
	/**
	 * The menu is anchored to the tapped grid cell, and onMenuItemClick handles its items.
	 */
	private void photoPopup(View v) {
		PopupMenu popupMenu = new PopupMenu(this, v);
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.inflate(R.menu.option_menu);
		popupMenu.show();

	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.take_photo:
			// Only CAMERA is checked, but CAMERA and both storage permissions are requested
			// together under REQUEST_CAMERA. onRequestPermissionsResult opens the camera if the
			// grant arrives.
			if (Build.VERSION.SDK_INT >= 23){
				if(ContextCompat.checkSelfPermission(AddPropertyActivity.this,Manifest.permission.CAMERA)
						!= PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(AddPropertyActivity.this,
							new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CAMERA);
				}else{
					openCamera();
				}
			}else{
				openCamera();
			}
			break;
		case R.id.gallery:
			// The gallery needs only read access to storage. The request uses REQUEST_GALLERY so
			// its result goes to the gallery branch.
			if (Build.VERSION.SDK_INT >= 23) {
				if (ContextCompat.checkSelfPermission(AddPropertyActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(AddPropertyActivity.this,
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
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
		// Returning true marks every menu item as handled, including ids that no case matches.
		return true;
	}
	private void openGallery() {
		// ACTION_PICK on external images returns a content Uri. onActivityResult resolves that Uri
		// to a file path through MediaStore.
		Intent intent2 = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent2, REQUEST_GALLERY);
	}

	public void openCamera(){

		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Photos go into a "torrobex_images" folder at the external storage root and are named
		// from fCount, e.g. imag0.jpg then imag1.jpg. fname keeps the name so the result handler
		// can find the file.
		File f = new File(android.os.Environment.getExternalStorageDirectory(),
				"torrobex_images");
		f.mkdirs(); 
		fname =  "imag"+ (fCount++) +".jpg";
		File f2 = new File(f, fname);

		// Any leftover file with this name is deleted before the camera writes to it.
		if (f2.exists()) {
			f2.delete();
		}

		// EXTRA_OUTPUT makes the camera save the full image at f2, which is why the result handler
		// looks for the file by name.
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(f2));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);

		// A cancelled or failed camera or picker result is ignored, and nothing is uploaded.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode ==REQUEST_CAMERA) {
				try{
					// The camera result carries no path, so the file is found by listing the
					// folder and matching fname. Any exception in this block, such as listFiles
					// returning null for a missing folder, is printed and shown as a toast.
					imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/");
					File[] files = imegeFile.listFiles();

					// pick the photo the camera just saved
					for (File temp : files){
						if (temp.getName().equals(fname)) {
							imegeFile = temp;
							break;
						}}

					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), bitmapOptions);
					// Without a connection only a toast appears. imegeFile still holds the new
					// file, but nothing is uploaded or added to the lists.
					if(CheckConnection.isConnection(AddPropertyActivity.this)) {

						if (imegeFile.toString() != null && imegeFile.toString() != "") {
							new UploadFileAsyncTask(AddPropertyActivity.this).execute("https://www.rentals.example/rentalapi/api/v2/properties/image", imegeFile.toString());
						} else {
							AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
						}
					}else{
						AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
				}
			}
			else if (requestCode == REQUEST_GALLERY) {
				// The picked Uri is queried for the MediaStore DATA column to get a file path. If
				// that path is null, the cursor is closed and a toast is shown.
				Uri selectedImage = resultIntent.getData();
				String[] filePath = {MediaStore.Images.Media.DATA};
				Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePath[0]);
				String picturePath = c.getString(columnIndex);
				if (picturePath == null) {
					c.close();
					AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
					return;
				}
				// The resolved file becomes imegeFile so that onPostExecute can record this path
				// once the upload succeeds.
				imegeFile = new File(picturePath);
				c.close();
				if(CheckConnection.isConnection(AddPropertyActivity.this)) {

					if (imegeFile.toString() != null && imegeFile.toString() != "") {
						new UploadFileAsyncTask(AddPropertyActivity.this).execute("https://www.rentals.example/rentalapi/api/v2/properties/image", imegeFile.toString());

					} else {
						AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
					}
				}else{
					AppUtil.showToast(AddPropertyActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
				}
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_CAMERA: {
				// Opens the camera only when the camera permission, the first requested, is granted.
				// Otherwise a dialog appears whose Exit button only dismisses it.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamera();
				}else if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED ){
				openCamera();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(AddPropertyActivity.this);
				builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_camera_permission)).setTitle(
						getResources().getString(R.string.Rejected));
				builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		break;
					// The gallery request asks for a single permission, so grantResults[0] decides
					// the outcome. If it is refused, a dialog appears whose Exit button only
					// dismisses it.
					case REQUEST_GALLERY: {
							if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
								openGallery();
							} else if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
								openGallery();

							}else {
								AlertDialog.Builder builder = new AlertDialog.Builder(AddPropertyActivity.this);
								builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_Gallery_permission)).setTitle(
										getResources().getString(R.string.Rejected));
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
					}
