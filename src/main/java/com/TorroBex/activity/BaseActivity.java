/*
 * Serves as a common parent for the app's activities, with profile lookups, permission handling, a
 * progress dialog and logout. onCreate opens the default SharedPreferences and a DBHandler, so the
 * token, rating and profile getters work only after it has run. The progress-dialog methods set
 * _isAppWentToBg while a dialog is showing; onStop then dismisses the dialog and clears the flag.
 * Logout resets two static values in ApplicationController and sends the user to SigninActivity.
 */
package com.TorroBex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;

public class BaseActivity extends AppCompatActivity {

	/**
	 * True while a progress dialog shown by this activity is up. onStop uses it to dismiss the
	 * dialog, and onResume resets it.
	 */
	private boolean _isAppWentToBg = false;
	private boolean _isAppWentToBg2 = false;
	SharedPreferences prefs ;
	/**
	 * Both request methods use this one code, so onRequestPermissionsResult handles their results
	 * in the same branch.
	 */
	private static  final int PERMISSION_REQUEST_CODE = 100 ;
	protected CustomProgressDialog _progressDialog = null;
	protected boolean overrideFinishTransition = false;
	private DBHandler db;
	private ProfileData profileDataModel;

	/**
	 * The same storage and camera permissions as requestPermission, plus READ_CALENDAR as the
	 * fourth entry.
	 */
	public static String[] PERMISSION_ALL = {Manifest.permission.CAMERA,
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE,
										Manifest.permission.READ_CALENDAR};





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The profile getters below dereference db, so they must not run before this line.
		db= new DBHandler(this);

	}



	@Override
	protected void onPause() {
		super.onPause();

	}

	public String getuserId(){
		// Each profile getter reloads the record from the database and caches it in
		// profileDataModel. Repeated calls cost one database read each.
		profileDataModel = db.getAllData();
		return profileDataModel.getUser_id();
	}

	public String getRoleName(){
		profileDataModel = db.getAllData();
		return profileDataModel.getRole_name();
	}

	public String getRating(){
		// Returns an empty string, not null, when the key has never been stored. getHeaderToken
		// below follows the same rule.
		return prefs.getString("user_rating", "");
	}

	public String getHeaderToken(){
		return prefs.getString("HEADER_TOKEN", "");
	}

	public String getRoleType(){
		profileDataModel = db.getAllData();
		return profileDataModel.getRole_type();
	}

	public String getuserPhone(){
		profileDataModel = db.getAllData();
		return profileDataModel.getPhone_number();
	}

	public String getuserProfileImage(){
		profileDataModel = db.getAllData();
		return profileDataModel.getUser_image_path();
	}




	@Override
	protected void onResume() {
		super.onResume();
		if (true == _isAppWentToBg) {
			_isAppWentToBg = false;
		}


	}


	/**
	 * Checks only camera, read-storage and write-storage. It returns true only when all three are
	 * granted, and calendar access is not considered.
	 */
	public boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		int resultgallery = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		return result == PackageManager.PERMISSION_GRANTED &&
					resultgallery == PackageManager.PERMISSION_GRANTED &&
					write == PackageManager.PERMISSION_GRANTED;
	}


	public void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
	}




	public void requestForSpecificPermission() {
		ActivityCompat.requestPermissions(this, PERMISSION_ALL, PERMISSION_REQUEST_CODE);
	}






	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:

				// Indices 0, 1 and 2 follow the order in which requestPermission lists camera,
				// read storage and write storage.
				if (grantResults.length > 0) {
					boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
					boolean writeAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;


					if (cameraAccepted && readAccepted && writeAccepted) {
						AppUtil.showToast(BaseActivity.this,getString(R.string.Permission_Granted),0);
						// Only AddPropertyActivity continues automatically after a grant, by
						// opening the camera. Other subclasses just see the toast.
						if (this instanceof AddPropertyActivity) {
							((AddPropertyActivity) this).openCamera();
						}
					}
					else {

						AppUtil.showToast(BaseActivity.this,getString(R.string.Permission_Granted),0);


						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {           //Show message only for runtime permission SDK 23+

							// Returns false on a first request or after the user chose not to be
							// asked again. In those cases no explanation dialog appears.
							if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
								showMessageOKCancel("You need to allow access to both the permissions",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

													// for runtime permission SDK23+
													requestPermissions(new String[]{Manifest.permission.CAMERA,
																			Manifest.permission.READ_EXTERNAL_STORAGE,
															         		Manifest.permission.WRITE_EXTERNAL_STORAGE}

													, PERMISSION_REQUEST_CODE);
												}
											}
										});
							}
						}

					}
				}


		}
	}

	/**
	 * The Cancel button has a null listener, so it only closes the dialog, and nothing is
	 * requested again.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(BaseActivity.this)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}


	public void showProgressDialog(int message){
		// Each call builds a new dialog and replaces the field. The two overloads below reuse
		// whatever this one created last.
		_progressDialog = new CustomProgressDialog(this, getResources().getString(message));
		// Not cancelable, so the back key cannot close the dialog; hideProgressDialog or onStop
		// must dismiss it.
		_progressDialog.setCancelable(false);
		if(null!=_progressDialog){
			_progressDialog.setMessage(this.getResources().getString(message));
			_progressDialog.show();
			_isAppWentToBg= true;
		}
	}

	/**
	 * Does nothing if the int-only overload has never run, because _progressDialog is still null
	 * then. The String overload below behaves the same way.
	 */
	protected void showProgressDialog(int title,int message){
		if(null!=_progressDialog){
			_progressDialog.setTitle(title);
			_progressDialog.setMessage(this.getResources().getString(message));
			_progressDialog.show();
			_isAppWentToBg= true;
		}
	}

	protected void showProgressDialog(String messageText){

		if(null!=_progressDialog){
			_progressDialog.setMessage(messageText);
			_progressDialog.show();
			_isAppWentToBg= true;
		}
	}

	public void hideProgressDialog(){
		// The isShowing check makes repeated calls harmless. Only a visible dialog is dismissed
		// and clears the flag.
		if(null!=_progressDialog && _progressDialog.isShowing()){
			_progressDialog.dismiss();
			_isAppWentToBg=false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing here keeps a progress dialog from staying attached to an activity that is no
		// longer visible.
		if(true==_isAppWentToBg){
			hideProgressDialog();
			_isAppWentToBg=false;
		}



	}

	@Override
	protected void onSaveInstanceState(Bundle outState){

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity first. The custom exit animation is then
		// applied only when a subclass sets overrideFinishTransition.
		if(overrideFinishTransition)
		{AppUtil.finishActivityWithAnimation(this);}
	}

	protected void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		// getCurrentFocus returns null when no view has focus. Without a focused view there is no
		// window token to pass, so the call is skipped.
		if(inputMethodManager.isActive() && v!=null) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	//MARK:- Userlogout Method
	public void userLogout() {
		// Cleared before SigninActivity starts, so the next session does not inherit the previous
		// saved filter or search location.
		clearUserData();

		Intent intent = new Intent(this, SigninActivity.class);
		// If SigninActivity is already in the task, the activities above it are closed instead of
		// a second copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		AppUtil.finishActivityWithAnimation(this);
	}

	//MARK:- ClearUserData
	private void clearUserData() {
		// clear user data
		ApplicationController.setSaveFilterModel(null);
		// Only these two ApplicationController values are reset. Every other static field there
		// keeps its value across logout.
		ApplicationController.setSearchLocation(null);
	}



}
