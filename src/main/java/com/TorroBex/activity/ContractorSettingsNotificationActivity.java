/*
 * Shows and saves a contractor's notification preferences as nine checkboxes: three channels
 * (email, text, push) for each of three groups (messages, notifications, work orders). On create
 * it starts a GET for the user's stored settings, and DisplayResult applies the result to the
 * boxes on the UI thread. Saving reads the boxes directly in postData, encodes them as "1"/"0"
 * flags together with the user id and role type, and posts them through PostAsyncTask. Both tasks
 * show the shared progress dialog before their request and hide it after any outcome. A successful
 * save returns to AppSettingsActivity.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingNotificationModel;
import com.TorroBex.model.SettingRootModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class ContractorSettingsNotificationActivity extends BaseActivity implements View.OnClickListener {
	TextView txt_close, header, edit_profile_btn;
	private CheckBox emailMessage, textMessage, pushMessage, emailNotification, textNotification, pushNotification, emailOrder, textOrder, pushOrder;
	private CustomButton saveBtn;
	/**
	 * String flags mirroring the nine checkboxes, "1" when checked and "0" otherwise; the check
	 * listeners and DisplayResult keep them in step, while postData reads the checkboxes
	 * themselves.
	 */
	private String isMsgEmail, isMsgText, isMsgPush, isNotiEmail, isNotiText, isNotiPush, isWorkEmail, isWorkText, isWorkPush;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_contractor_notification);
		Typeface font1 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
		emailMessage=(CheckBox)findViewById(R.id.emailCheckbox);
		textMessage=(CheckBox)findViewById(R.id.textCheckbox);
		pushMessage=(CheckBox)findViewById(R.id.pushCheckbox);

		emailNotification=(CheckBox)findViewById(R.id.emailCheckbox2);
		textNotification=(CheckBox)findViewById(R.id.textCheckbox2);
		pushNotification=(CheckBox)findViewById(R.id.pushCheckbox2);

		emailOrder=(CheckBox)findViewById(R.id.emailCheckbox3);
		textOrder=(CheckBox)findViewById(R.id.textCheckbox3);
		pushOrder=(CheckBox)findViewById(R.id.pushCheckbox3);

		saveBtn=(CustomButton)findViewById(R.id.save_btn);
		txt_close = (TextView)findViewById(R.id.txt_close);
		header = (TextView)findViewById(R.id.header_txt);
		edit_profile_btn = (TextView)findViewById(R.id.edit_profile_btn);
		txt_close.setTypeface(font1);
		txt_close.setText("c");
		header.setText(getResources().getString(R.string.notification));
		edit_profile_btn.setVisibility(View.GONE);
		txt_close.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		// The fetch runs asynchronously and its result is delivered on the UI thread only after
		// onCreate returns, so the listeners attached below are already in place when
		// DisplayResult sets the boxes.
		getRequest();
		// Each listener below copies one box's checked state into its matching flag; the same
		// pattern repeats for all nine boxes.
		emailMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isMsgEmail ="1";
				} else {
					isMsgEmail="0";
				}
			}
		});
		textMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isMsgText="1";
				} else {
					isMsgText="0";
				}
			}
		});
		pushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isMsgPush="1";
				} else {
					isMsgPush="0";
				}
			}
		});
		emailNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isNotiEmail="1";
				} else {
					isNotiEmail="0";
				}
			}
		});
		textNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isNotiText="1";
				} else {
					isNotiText="0";
				}
			}
		});
		pushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isNotiPush="1";
				} else {
					isNotiPush="0";
				}
			}
		});

		emailOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isWorkEmail="1";
				} else {
					isWorkEmail="0";
				}
			}
		});
		textOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isWorkText="1";
				} else {
					isWorkText="0";
				}
			}
		});
		pushOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isWorkPush="1";
				} else {
					isWorkPush="0";
				}
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_btn:
			postData();
			break;
		case R.id.txt_close:
			// Closing goes back to AppSettingsActivity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
			// instance lower in the back stack and clears the activities above it instead of
			// stacking a new copy.
			Intent i = new Intent(ContractorSettingsNotificationActivity.this, AppSettingsActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
			AppUtil.finishActivityWithAnimation(ContractorSettingsNotificationActivity.this);
			startActivity(i);
			finish();		
			break;	
		default:
			break;
		}
	}

	/**
	 * Posts the encoded settings: params[0] is the URL and params[1] the request body, sent with
	 * the token from getHeaderToken.
	 */
	class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel> {
		public PostAsyncTask(Context context) {
		}
		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);

		}
		@Override
		protected SettingRootModel doInBackground(final String... params) {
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

			// Three outcomes: status 200 shows the server message and returns to the settings
			// screen; any other status shows the server message and stays here; a null result (no
			// parsed response) shows the generic server error.
			if(result!=null){
				if(result.getStatus_code()==200){
					AppUtil.showToast(ContractorSettingsNotificationActivity.this,""+result.getMessage(), Toast.LENGTH_SHORT);
					Intent i = new Intent(ContractorSettingsNotificationActivity.this, AppSettingsActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
					AppUtil.finishActivityWithAnimation(ContractorSettingsNotificationActivity.this);
					startActivity(i);
					finish();
				}
				else{
					AppUtil.showToast(ContractorSettingsNotificationActivity.this,""+result.getMessage(), Toast.LENGTH_SHORT);
				}
			}
			else{
				AppUtil.showToast(ContractorSettingsNotificationActivity.this,getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			// Runs after every branch, so the dialog opened in onPreExecute is dismissed whatever
			// the response was.
			hideProgressDialog();
		}
	}
	private void getRequest(){
		// The user id goes in the path and type=notification in the query, selecting the
		// notification group of this user's settings.
		String mURL = "https://www.appserver.example/mobileapi/api/v2/user/setting/"+getuserId()+"?type=notification";
		// Without a connection no request is made, and the boxes and flags keep their layout
		// defaults until the screen is reopened.
		if (CheckConnection.isConnection(ContractorSettingsNotificationActivity.this)) {
			new NotificationAsyncTask(ContractorSettingsNotificationActivity.this).execute(mURL);
		}
		else {
			AppUtil.showToast(this,getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
		}
	}
	class NotificationAsyncTask extends AsyncTask<String, Void, SettingRootModel> {
		public NotificationAsyncTask(Context context) {
		}
		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);

		}
		@Override
		protected SettingRootModel doInBackground(final String... params) {
			// The GET carries no body, only the URL and the header token.
			String headerToken =  getHeaderToken();
			SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0], SettingRootModel.class,headerToken);
			if (rootModel == null) {
				rootModel = null;
			}
			return rootModel;
		}
		@Override
		protected void onPostExecute(SettingRootModel result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getStatus_code()==200) {
					// On 200 the nested notification_setting object is unpacked and applied to the
					// boxes; any other status leaves the boxes as they were.
					SettingNotificationModel model=result.getData().getNotification_setting();
					DisplayResult(model);
				}
				else {
					AppUtil.showToast(ContractorSettingsNotificationActivity.this,""+result.getMessage(), Toast.LENGTH_SHORT);
				}
			} else {
				AppUtil.showToast(ContractorSettingsNotificationActivity.this,getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			hideProgressDialog();

		}
	}
	/**
	 * A box is checked only when its server value is exactly the string "1"; any other value, such
	 * as "0", unchecks it and sets its flag to "0". Calling setChecked also fires that box's
	 * listener, which writes the same flag a second time.
	 */
	private void DisplayResult(SettingNotificationModel model) {
		if(model.getMsg_email().equals("1")){
			emailMessage.setChecked(true);
			isMsgEmail="1";
		}else{emailMessage.setChecked(false);isMsgEmail="0";}
		if(model.getMsg_text().equals("1")){
			textMessage.setChecked(true);
			isMsgText="1";
		}else{textMessage.setChecked(false);isMsgText="0";}
		if(model.getMsg_push().equals("1")){
			pushMessage.setChecked(true);
			isMsgPush="1";
		}else{pushMessage.setChecked(false);isMsgPush="0";}
		if(model.getNotification_email().equals("1")){
			emailNotification.setChecked(true);
			isNotiEmail="1";
		}else{emailNotification.setChecked(false);isNotiEmail="0";}
		if(model.getNotification_text().equals("1")){
			textNotification.setChecked(true);
			isNotiText="1";
		}else{textNotification.setChecked(false);isNotiText="0";}
		if(model.getNotification_push().equals("1")){
			pushNotification.setChecked(true);
			isNotiPush="1";
		}else{pushNotification.setChecked(false);isNotiPush="0";}
		if(model.getWorkorder_email().equals("1")){
			emailOrder.setChecked(true);
			isWorkEmail="1";
		}else{emailOrder.setChecked(false);isWorkEmail="0";}
		if(model.getWorkorder_text().equals("1")){
			textOrder.setChecked(true);
			isWorkText="1";
		}else{textOrder.setChecked(false);isWorkText="0";}
		if(model.getWorkorder_push().equals("1")){
			pushOrder.setChecked(true);
			isWorkPush="1";
		}else{pushOrder.setChecked(false);isWorkPush="0";}

	}
	private void postData(){
		HashMap<String, String> requestValues = new HashMap<String, String>();			     
		// The nine flag keys match the names read back through SettingNotificationModel in
		// DisplayResult; for example, a checked email box in the messages group is sent as
		// msg_email=1 and an unchecked one as msg_email=0.
		requestValues.put("user_id", getuserId());
		requestValues.put("type", "notification");
		requestValues.put("role_type", getRoleType());
		requestValues.put("msg_email", emailMessage.isChecked() ? "1" : "0");
		requestValues.put("msg_text", textMessage.isChecked() ? "1" : "0");
		requestValues.put("msg_push", pushMessage.isChecked() ? "1" : "0");
		requestValues.put("notification_email", emailNotification.isChecked() ? "1" : "0");
		requestValues.put("notification_text", textNotification.isChecked() ? "1" : "0");
		requestValues.put("notification_push", pushNotification.isChecked() ? "1" : "0");
		requestValues.put("workorder_email", emailOrder.isChecked() ? "1" : "0");
		requestValues.put("workorder_text", textOrder.isChecked() ? "1" : "0");
		requestValues.put("workorder_push", pushOrder.isChecked() ? "1" : "0");
		String dataToBeSend;
		try {
			// getPostDataString turns the map into the request body; if it throws
			// UnsupportedEncodingException the stack trace is printed and nothing is sent, with no
			// message shown to the user.
			dataToBeSend = AppUtil.getPostDataString(requestValues);
			// The connection check comes after encoding, so an offline save still builds the body
			// but only shows the network toast.
			if(CheckConnection.isConnection(ContractorSettingsNotificationActivity.this)){
				new PostAsyncTask(ContractorSettingsNotificationActivity.this).execute("https://www.appserver.example/mobileapi/api/v2/user/setting/",dataToBeSend);
			}
			else {
				AppUtil.showToast(ContractorSettingsNotificationActivity.this,getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
