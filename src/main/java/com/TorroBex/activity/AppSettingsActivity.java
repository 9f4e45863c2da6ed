/*
 * Settings screen that sends the user to notification, privacy, phone or password settings, and
 * signs the user out. onCreate wires the close button and five rows to onClick. The notification
 * and privacy rows pick a target activity by the role string from getRoleName(). The logout row
 * builds a form-encoded body and runs SignOutAsyncTask, which posts it on a worker thread and
 * wipes the default SharedPreferences when the server answers with status 200.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AppSettingsActivity extends BaseActivity implements View.OnClickListener {


	TextView txt_close,edit_profile_btn;
	RelativeLayout notificationLL,privacyLL,changePhoneLL,changePasswordLL,logoutLL;
	/**
	 * Default SharedPreferences, read for the token sent at sign-out and cleared when sign-out
	 * succeeds.
	 */
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		txt_close = (TextView) findViewById(R.id.txt_close);
		edit_profile_btn=(TextView) findViewById(R.id.edit_profile_btn);
		notificationLL=(RelativeLayout) findViewById(R.id.notificationLL);
		privacyLL=(RelativeLayout) findViewById(R.id.privacyLL);
		changePhoneLL=(RelativeLayout) findViewById(R.id.changePhoneLL);
		changePasswordLL=(RelativeLayout) findViewById(R.id.changePasswordLL);
		logoutLL=(RelativeLayout) findViewById(R.id.logoutLL);

		txt_close.setOnClickListener(this);
		// The edit-profile button in the shared layout is hidden on this screen and gets no
		// listener.
		edit_profile_btn.setVisibility(View.GONE);
		notificationLL.setOnClickListener(this);
		privacyLL.setOnClickListener(this);
		changePhoneLL.setOnClickListener(this);
		changePasswordLL.setOnClickListener(this);
		logoutLL.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_close:
			finish();
			AppUtil.finishActivityWithUpToDownAnimation(this);
			break;
		case R.id.notificationLL:
			// Role names are matched without regard to case, and both contractor variants open the
			// same screen. A role outside these four names matches no branch, so the tap does
			// nothing.
			if(getRoleName().equalsIgnoreCase("CONTRACTOR") || getRoleName().equalsIgnoreCase("CONTRACTOR_SINGLE"))
			{
				Intent intent = new Intent(this,ContractorSettingsNotificationActivity.class);
				startActivity(intent);
				AppUtil.StartActivityWithAnimationRight(this);	
			}
			else if(getRoleName().equalsIgnoreCase("LANDLORD"))
			{	
				Intent intent = new Intent(this,LandlordSettingsNotificationActivity.class);
				startActivity(intent);			
				AppUtil.StartActivityWithAnimationRight(this);



			}
			else if(getRoleName().equalsIgnoreCase("TENANT"))
			{	
				Intent intent = new Intent(this,TenantSettingsNotificationActivity.class);
				startActivity(intent);			
				AppUtil.StartActivityWithAnimationRight(this);

			}
			break;
		case R.id.privacyLL:
			// Same role dispatch as the notification row, so a role outside these four names again
			// does nothing.
			if(getRoleName().equalsIgnoreCase("CONTRACTOR") || getRoleName().equalsIgnoreCase("CONTRACTOR_SINGLE"))
			{
				Intent intent = new Intent(this,ContractorSettingsPrivacyActivity.class);
				startActivity(intent);
				AppUtil.StartActivityWithAnimationRight(this);
			}
			else if(getRoleName().equalsIgnoreCase("LANDLORD"))
			{	
				Intent intent = new Intent(this,LandlordSettingsPrivacyActivity.class);
				startActivity(intent);			
				AppUtil.StartActivityWithAnimationRight(this);



			}
			else if(getRoleName().equalsIgnoreCase("TENANT"))
			{	
				Intent intent = new Intent(this,TenantSettingsPrivacyActivity.class);
				startActivity(intent);			
				AppUtil.StartActivityWithAnimationRight(this);

			}
			break;
		// The phone and password rows open the same activities for every role.
		case R.id.changePhoneLL:
			Intent intent1 = new Intent(this,ContractorSettingsPhoneActivity.class);
			startActivity(intent1);	
			AppUtil.StartActivityWithAnimationRight(this);
			break;
		case R.id.changePasswordLL:
			Intent intent = new Intent(this,ContractorSettingsPasswordActivity.class);
			startActivity(intent);	
			AppUtil.StartActivityWithAnimationRight(this);
			break;
		case R.id.logoutLL:
			try {
				// Only the encoding failure is caught here; it is printed and the screen stays as
				// it was.
				LogOutUser();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}
	}
	/**
	 * Builds the sign-out body from the user id and the stored ACCESS_TOKEN value, which falls
	 * back to "" when unset. The task starts only when a connection is reported and the encoded
	 * body is non-null; offline, a toast is shown instead.
	 */
	private void LogOutUser() throws UnsupportedEncodingException 
	{		
		String accessToken =  prefs.getString("ACCESS_TOKEN", "") ;
		HashMap<String, String> requestValues = new HashMap<String, String>();
		requestValues.put("user_id", getuserId());
		requestValues.put("device_token", accessToken);

		String senddata =AppUtil.getPostDataString(requestValues);
		if(CheckConnection.isConnection(this))
		{
			if(senddata !=null)
			{			
				new SignOutAsyncTask(this).execute("https://www.app-backend.example/mobileapi/api/v2/user/signout",senddata);
			}
		}else
		{
			AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), 0);
		}
	}
	/**
	 * Posts the sign-out body (params[1]) to the URL in params[0] with the header token, and
	 * returns the parsed PostProperty or null.
	 */
	public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty>{

		/**
		 * The context argument is not stored; callbacks use the enclosing activity directly.
		 */
		public SignOutAsyncTask(Context context) 
		{

		}
		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);

		}


		@Override
		protected PostProperty doInBackground(String... params) {
			String senddata= params[1];
			String headerToken = getHeaderToken();

			PostProperty result=null;
			result = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class,senddata,headerToken);
			return result==null?null:result;
		}	

		@Override
		protected void onPostExecute(PostProperty result) {
			super.onPostExecute(result);

			// A null result hides the progress dialog without any message, so the user stays on
			// this screen.
			if(result != null)
			{
				if(result.getStatus_code() == 200)
				{			
					// Editor.clear() is applied before the puts at commit time, whatever order
					// they are called in. Every key is removed, and IS_LOGIN_STATUS and
					// IS_LOGIN_ROLE then remain with the value "0".
					final SharedPreferences.Editor editor = prefs.edit();
					editor.putString("IS_LOGIN_STATUS", "0");
					editor.putString("IS_LOGIN_ROLE", "0");
					editor.clear().commit();
					userLogout();		
					AppUtil.showToast(AppSettingsActivity.this, ""+result.getMessage(), 0);						
				}
				else
				{
					// Any status other than 200 shows the server message and keeps all stored
					// preferences.
					AppUtil.showToast(AppSettingsActivity.this, ""+result.getMessage(), 0);
				}
				hideProgressDialog();
			}
			else
			{
				hideProgressDialog();
			}

		}

	}
}
