/*
 * Lets a contractor change their password. The typed old password is hashed with the user id by
 * AppUtil.passwordHash and compared with the value stored in default shared preferences under
 * SAVE_PASSWORD before anything is sent. If it matches and the new and confirm fields agree,
 * postData builds a JSON body and PostAsyncTask posts it with the header token. A 200 response
 * sends the user to SigninActivity; every other outcome shows a toast and keeps this screen open.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomEditText;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingRootModel;

import java.util.HashMap;

public class ContractorSettingsPasswordActivity extends BaseActivity implements View.OnClickListener{
	private  EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
	private CustomTextView checkOld,checkNew,checkConfirm;
	private CustomButton save;
	private TextView typeOfProperty,header_textview;
	/**
	 * Default shared preferences, read for the stored value used in the old-password check.
	 */
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_change_password_layout);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		prefs =	PreferenceManager.getDefaultSharedPreferences(this);
		typeOfProperty = (TextView) findViewById(R.id.typeOfProperty);
		typeOfProperty.setText(getResources().getString(R.string.changePassword));
		header_textview = (TextView) findViewById(R.id.header_textview);

		oldPasswordEditText=(CustomEditText) findViewById(R.id.old_password_editext);
		newPasswordEditText=(CustomEditText) findViewById(R.id.new_password_editext);
		confirmPasswordEditText=(CustomEditText) findViewById(R.id.confirm_password_editext);

		checkOld=(CustomTextView) findViewById(R.id.old_check);
		checkNew=(CustomTextView) findViewById(R.id.new_check);
		checkConfirm=(CustomTextView) findViewById(R.id.confirm_check);
		save = (CustomButton) findViewById(R.id.save_btn);
		save.setOnClickListener(this);
		header_textview.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_btn:
			String oldPass=oldPasswordEditText.getText().toString().trim();
			String newPass=newPasswordEditText.getText().toString().trim();
			String confirmPass=confirmPasswordEditText.getText().toString().trim();

			// The stored value is compared with the hash of the typed old password, so the check
			// needs both the same user id and the same hashing as when the value was saved.
			String oldPassword=prefs.getString("SAVE_PASSWORD", "");
			if(oldPassword.equals(AppUtil.passwordHash(oldPass, getuserId()))){
				// This match check compares the raw field text, while the trimmed values are the
				// ones passed on; on a mismatch both new-password fields are cleared so the user
				// types them again.
				if(newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())){
				postData(oldPass,newPass);
			}else{
				AppUtil.showToast(this, getResources().getString(R.string.Password_Not_Matched), Toast.LENGTH_SHORT);
				newPasswordEditText.setText("");
				confirmPasswordEditText.setText("");
			}
			}else{
				// A wrong old password only shows a toast, and all three fields keep their text.
				AppUtil.showToast(this, getResources().getString(R.string.Old_Password_Not_Matched), Toast.LENGTH_SHORT);
			}
			break;
		// The header text acts as a back control and just finishes this screen with its animation.
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(ContractorSettingsPasswordActivity.this);
			break;
		default:
			break;
		}
	}
	private TextWatcher mTextWatcher = new TextWatcher() {
		int len=0;
		public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			String currentText=oldPasswordEditText.getText().toString();
			len=currentText.length();
		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		public void afterTextChanged(Editable s) {
			String checkOldPass=oldPasswordEditText.getText().toString().trim();
			if(checkOldPass.length()==8 && len<checkOldPass.length()){
				checkOld.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * The body carries user_id, old_password and new_password as a JSON string from
	 * AppUtil.createJson.
	 */
	private void postData(String oldPass, String newPass ){
		HashMap<String, String> requestValues = new HashMap<String, String>();			     
		requestValues.put("user_id", getuserId());
		requestValues.put("old_password", oldPass);
		requestValues.put("new_password", newPass);
		String dataToBeSend=AppUtil.createJson(requestValues);

		// Without a connection nothing is sent and only the network toast is shown.
		if(CheckConnection.isConnection(ContractorSettingsPasswordActivity.this)){
			new PostAsyncTask(ContractorSettingsPasswordActivity.this).execute("https://www.appserver.example/mobileapi/api/v2/user/changePassword",dataToBeSend);
		}
		else {
			AppUtil.showToast(ContractorSettingsPasswordActivity.this,getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
		}
	}
	class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel> {
		public PostAsyncTask(Context context) {
		}
		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);

		}
		@Override
		protected SettingRootModel doInBackground(final String... params) {
			// params[0] is the change-password URL and params[1] the JSON body built in postData.
			String dataToSend =  params[1];
			String headerToken = getHeaderToken();
			SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestDataFromServer(params[0], SettingRootModel.class,dataToSend,headerToken);
			if (rootModel == null) {
				rootModel = null;
			}
			return rootModel;
		}

		@Override
		protected void onPostExecute(final SettingRootModel result) {
			super.onPostExecute(result);

			if(result!=null){
				// On 200 the user is sent to SigninActivity with FLAG_ACTIVITY_CLEAR_TOP and this
				// screen finishes, so after a change they sign in again.
				if(result.getStatus_code()==200){
					AppUtil.showToast(ContractorSettingsPasswordActivity.this,""+result.getMessage(), Toast.LENGTH_SHORT);
					Intent i = new Intent(ContractorSettingsPasswordActivity.this, SigninActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					AppUtil.finishActivityWithAnimation(ContractorSettingsPasswordActivity.this);
					
				}
				else{
					AppUtil.showToast(ContractorSettingsPasswordActivity.this,""+result.getMessage(), Toast.LENGTH_SHORT);
				}
			}
			else{
				AppUtil.showToast(ContractorSettingsPasswordActivity.this,getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			// Runs after every branch, so the dialog opened in onPreExecute is dismissed whatever
			// the response was.
			hideProgressDialog();
		}
	}
}
