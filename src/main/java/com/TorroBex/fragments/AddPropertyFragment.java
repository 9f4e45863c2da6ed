/*
 * Lets the user attach photos to a property: the first grid cell opens a menu to take a camera
 * photo or pick one from the gallery. Each chosen image is uploaded as multipart form data, and
 * every successful upload appends the local path to the grid and the server's image id to a list.
 * Tapping next replaces this screen with the property-types fragment and saves the collected ids
 * as a JSON array in the default shared preferences. imegeFile carries the current image from
 * onActivityResult to the end of its upload task.
 */
package com.TorroBex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class AddPropertyFragment extends BaseFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	private ImageView fullImageView;
	private  GridView gridview;
	private BitmapFactory.Options options;
	/**
	 * Endpoint passed to the upload task as its first parameter.
	 */
	private String UPLOAD_URL ="https://192.168.0.2/circlapi/api/v1/properties/image";
	/**
	 * Set in onActivityResult and read when the upload finishes, to record the path that was
	 * uploaded.
	 */
	private File imegeFile = null;
	TextView nextTextView;
	TextView addTextView;
	/**
	 * Both lists gain one entry per successful upload in onPostExecute, so paths and server ids
	 * stay in the same order.
	 */
	ArrayList<String> mFilePath = new ArrayList<String>();
	ArrayList<Integer>mUploadImageID = new ArrayList<Integer>();  
	private Gson gson;
	SharedPreferences prefs;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_photo, container, false);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		gson = new Gson();
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "torrobex.ttf");
		nextTextView=(TextView) view.findViewById(R.id.next);
		gridview = (GridView) view.findViewById(R.id.gridview);
		fullImageView = (ImageView) view.findViewById(R.id.fullimageView);

		// The adapter wraps mFilePath and is rebuilt after each upload so the grid shows the new
		// entry.
		gridview.setAdapter(new AddPropertyAdapter(getActivity(),mFilePath));
		// The large preview shows the entry at index 1, and only once at least two paths exist.
		if(mFilePath.size()>1){
			try {

				Bitmap thumbnail = AppUtil.decodeFile(mFilePath.get(1), options);
				fullImageView.setImageBitmap(thumbnail);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// the first grid cell opens the photo source menu
				if(position == 0){

					photoPopup(v);
				}else {



					try {

						// Other cells decode the path at the same index as the cell into the large
						// preview.
						Bitmap thumbnail = AppUtil.decodeFile(mFilePath.get(position), options);
						fullImageView.setImageBitmap(thumbnail);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}
			}

		});
		nextTextView.setTypeface(font); 
		nextTextView.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * method to display properties fragment
	 */
	private void showProperties(){
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
		PropertTypesFragment propertTypesFragment = new PropertTypesFragment();
		fragmentTransaction.replace(R.id.fragment_container,propertTypesFragment , null);
		fragmentTransaction.commit();
	}

	/**
	 * method to display properties fragment
	 */
	private void showProperties1(){
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
		PropertTypesFragment propertTypesFragment = new PropertTypesFragment();
		fragmentTransaction.replace(R.id.fragment_container,propertTypesFragment , null);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// The ids are saved after the replace is committed. Two ids 12 and 15 are stored as
			// the text "[12,15]", and commit writes them synchronously.
			showProperties();
			SharedPreferences.Editor editor = prefs.edit();
			String jsonText = gson.toJson(mUploadImageID);
			editor.putString("property_image_ids", jsonText);
			editor.commit();

			break;


		default:
			break;
		}
	}


	private void photoPopup(View v) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), v);
		popupMenu.setOnMenuItemClickListener(this);
		popupMenu.inflate(R.menu.option_menu);
		popupMenu.show();
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.take_photo:
			// The camera writes a full-size image to a fixed file name at the external storage
			// root, and the result arrives with request code 1.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File(Environment.getExternalStorageDirectory(), "DSC_1140.jpg");
			Uri pictureUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
			startActivityForResult(intent,1);
			break;

		case R.id.gallery:
			Intent intent2 = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			// Gallery picks come back with request code 2 and the chosen content Uri in the result
			// data.
			startActivityForResult(intent2,2);
			break;
		}
		// Returning false reports the menu click as not consumed.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				// Scans the external storage root for the fixed camera file; if it is absent,
				// imegeFile stays pointing at the directory itself.
				imegeFile = new File(Environment.getExternalStorageDirectory().toString());
				File[] imageFiles = imegeFile.listFiles();
				for (File temp : imageFiles != null ? imageFiles : new File[0]) {
					if (temp.getName().equals("DSC_1140.jpg")) {
						imegeFile = temp;
						break;
					}
				}
				try {
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					Bitmap bitmap;
					bitmap = BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), bitmapOptions);
					// Recompresses the photo as a JPEG at quality 85 into a timestamped file in a
					// subfolder, deletes the camera file and points imegeFile at the copy; if
					// writing fails, imegeFile still names the camera file.
					String path = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
					OutputStream outFile = null;
					new File(path).mkdirs();
					File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
					try {
						outFile = new FileOutputStream(file);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outFile);
						outFile.flush();
						outFile.close();
						imegeFile.delete();
						imegeFile = file;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (outFile != null) {
							try {
								outFile.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// An upload starts only with a connection; the task receives the URL and the
					// image path.
					if (CheckConnection.isConnection(getActivity())) {

						if((imegeFile.toString()!=null)&&(imegeFile.toString()!="")){
							new UploadFileAsyncTask(getActivity()).execute(UPLOAD_URL,imegeFile.toString());
						}else{
							AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
						}

					} else {
						AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == 2) {

				Uri selectedImage = data.getData();
				String[] filePath = { MediaStore.Images.Media.DATA };
				// Resolves the picked Uri to a file path by querying its DATA column.
				Cursor c = getActivity().getContentResolver().query(selectedImage,filePath, null, null, null);
				String picturePath = null;
				if (c != null) {
					try {
						if (c.moveToFirst()) {
							int columnIndex = c.getColumnIndex(filePath[0]);
							if (columnIndex >= 0) {
								picturePath = c.getString(columnIndex);
							}
						}
					} finally {
						// The cursor is closed in every case, including when it has no rows.
						c.close();
					}
				}
				// A missing cursor, an empty result or an absent column all leave the path null
				// and end here with a toast.
				if (picturePath == null) {
					AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
					return;
				}
				imegeFile = new File(picturePath);
				if (CheckConnection.isConnection(getActivity())) {
					if((imegeFile.toString()!=null)&&(imegeFile.toString()!="")){

						new UploadFileAsyncTask(getActivity()).execute(UPLOAD_URL,imegeFile.toString());
					}else{
						AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
					}

				} else {
					AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
				}

			}
		}

	}



	/**
	 * Uploads the file at params[1] to the URL in params[0] and delivers the parsed response on
	 * the main thread.
	 */
	class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {
		public UploadFileAsyncTask(Context context) {
		}

		protected void onPreExecute() {
			// The progress dialog shown here is hidden at the end of onPostExecute, on both the
			// success and the failure branch.
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected ImageUploadRootModel doInBackground(String... params) {
			String filep =params[1];
			// The header token is fetched on the background thread and sent with the upload.
			String headerToken = getHeaderToken();
			final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file is sent as a single multipart part named propertyImage.
			entity.addPart("propertyImage",new FileBody( new File (filep)));
			ImageUploadRootModel model = NetworkManager.uploadFile(params[0], ImageUploadRootModel.class, entity, headerToken);
			if(model == null) {
				return null;
			} else {
				return model;
			}
		}

		@Override
		protected void onPostExecute(ImageUploadRootModel result) {
			super.onPostExecute(result);
			if (result != null) {
				ImageUpload model= result.getData();
				// The server id and the local path are appended together, which keeps the two
				// lists aligned index by index.
				mUploadImageID.add(model.getImage_id());
				mFilePath.add(imegeFile.toString());
				gridview.setAdapter(new AddPropertyAdapter(getActivity(),mFilePath));

				if(mFilePath.size()>1){
					try {

						Bitmap thumbnail = AppUtil.decodeFile(mFilePath.get(1), options);
						fullImageView.setImageBitmap(thumbnail);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

			} else {
				// A null response adds nothing to either list.
				AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			hideProgressDialog();
		}
	}
}
