/*
 * Loads a user's notification choices from a web service into nine checkboxes, lets the user edit
 * them, and posts them back. The boxes cover three categories (message, notification, work order)
 * over three channels (email, text, push). onCreate binds the views and starts the GET through
 * getRequest. NotificationAsyncTask fetches a SettingRootModel off the main thread, and on status
 * 200 passes its notification settings to DisplayResult, which sets each box and its flag. The
 * save button runs postData, which form-encodes the box states and sends them through
 * PostAsyncTask. A successful save and the close control both return to AppSettingsActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finish this screen.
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

/**
 * One onClick serves both the save button and the close text. The two AsyncTask subclasses are
 * inner classes so they can reach the progress dialog, token and toast helpers that this activity
 * calls unqualified.
 */
public class LandlordSettingsNotificationActivity extends BaseActivity implements View.OnClickListener{
	private CustomButton saveBtn;
	/**
	 * One box per category and channel pair, named to match the request keys in postData, e.g.
	 * emailOrder maps to workorder_email and pushNotification to notification_push.
	 */
	private CheckBox emailMessage,textMessage,pushMessage,emailNotification,textNotification,pushNotification,emailOrder,textOrder,pushOrder;
	/**
	 * Each flag holds "1" or "0"; postData sends the box states. It stays unset until the fetch
	 * fills it through DisplayResult or the user toggles its box.
	 */
	private String isMsgEmail,isMsgText,isMsgPush,isNotiEmail,isNotiText,isNotiPush,isWorkEmail,isWorkText,isWorkPush;
	TextView txt_close,header,edit_profile_btn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_contractor_notification);
		// The asset font is applied only to txt_close, whose text "c" is drawn in that font.
		Typeface font1= Typeface.createFromAsset(getAssets(), "torrobex.ttf");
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
		txt_close=(TextView)findViewById(R.id.txt_close);
		header=(TextView)findViewById(R.id.header_txt);
		edit_profile_btn=(TextView)findViewById(R.id.edit_profile_btn);
		txt_close.setTypeface(font1);
		txt_close.setText("c");
		header.setText(R.string.notification);
		edit_profile_btn.setVisibility(View.GONE);
		txt_close.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		// The fetch starts before the listeners below are attached, but onPostExecute runs later
		// on the main thread, after onCreate has returned, so the listeners are already set when
		// DisplayResult calls setChecked.
		getRequest();
		
		// Each of the nine listeners mirrors its box into the matching flag, with checked giving
		// "1" and unchecked giving "0". This keeps the flags current after the user edits a box.
		emailMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		           @Override
		           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		            if (isChecked) {
		            	isMsgEmail="1";
		            } else {
		            	isMsgEmail="0";
		            	}

		       }
		});
		textMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isMsgText="1";
	            } else {
	            	isMsgText="0";
	            	}

	       }
			});
		pushMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isMsgPush="1";
	            } else {
	            	isMsgPush="0";
	            	}

	       }
			});
		emailNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isNotiEmail="1";
	            } else {
	            	isNotiEmail="0";
	            	}

	       }
			});
		textNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isNotiText="1";
	            } else {
	            	isNotiText="0";
	            	}

	       }
			});
		pushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isNotiPush="1";
	            } else {
	            	isNotiPush="0";
	            	}

	       }
			});
		emailOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isWorkEmail="1";
	            } else {
	            	isWorkEmail="0";
	            	}

	       }
			});
		textOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
	           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	            if (isChecked) {
	            	isWorkText="1";
	            } else {
	            	isWorkText="0";
	            	}

	       }
			});
		pushOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	           @Override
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
		// Clicks from any other view id fall through the switch and do nothing.
		switch(view.getId()){
		case R.id.save_btn:
			postData();
		break;
		case R.id.txt_close:
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing AppSettingsActivity
			// in the task instead of stacking a new copy on top. This screen is then finished, so
			// back does not return here.
			Intent i = new Intent(this,AppSettingsActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppUtil.finishActivityWithAnimation(LandlordSettingsNotificationActivity.this);
	        startActivity(i);
	        finish();
		break;
		}
		
		
	}
	
	private void getRequest()
	{
	     	// The user id is appended to the path before the type=notification query, so user id
	     	// 42 gives a path ending in setting/42?type=notification.
	     	String WebServerUrl="https://www.service.example/api/v2/user/setting/" +getuserId()+"?type=notification";

			// When offline, only a toast is shown and no request is made. The boxes keep their
			// layout defaults and the flags stay unset.
			if (CheckConnection.isConnection(this)) {
				
				NotificationAsyncTask atask = new NotificationAsyncTask(this);
				atask.execute(WebServerUrl);
			} else {
				
				AppUtil.showToast(this, getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
				
			}
		
	}
	
	class NotificationAsyncTask extends AsyncTask<String, Void, SettingRootModel>
    {

        public NotificationAsyncTask(Context context)
        {

        }

        @Override
        protected void onPreExecute() {
            // The dialog shown here is hidden at the end of onPostExecute on every branch.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... arg) {
        	
        	 String token = getHeaderToken();

        	// This is the blocking GET, sent with the header token and parsed into
        	// SettingRootModel. Both branches below return rootModel unchanged, so null reaches
        	// onPostExecute as null.
        	SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(arg[0],SettingRootModel.class,token);

            if (rootModel == null) {
                return  null;

            } else {
                return rootModel;

            }

        }

        @Override
        protected void onPostExecute(SettingRootModel result)
        {
            super.onPostExecute(result);
            if(result!=null)
            {
            	// Only status 200 touches the boxes. Any other code leaves them as they are and
            	// shows the server's message.
            	if(result.getStatus_code() == 200)
                {
            		SettingNotificationModel model = result.getData().getNotification_setting();
            		DisplayResult(model);
            	}
                else
                {
                	AppUtil.showToast(LandlordSettingsNotificationActivity.this,""+result.getMessage(),Toast.LENGTH_SHORT);
                }
            }
            else
            {
            	// A null result means no parsed response, which is reported with the generic
            	// server error string.
            	AppUtil.showToast(LandlordSettingsNotificationActivity.this,getResources().getString(R.string.Server_Error),Toast.LENGTH_SHORT);
            }
            
            hideProgressDialog();;
        }
    }
	
	/**
	 * Each setting counts as on only when it equals "1"; any other value unchecks its box. The
	 * flag is assigned here as well, because setChecked does not fire the listener when the box is
	 * already in that state. For example, a default unchecked box receiving "0" would otherwise
	 * leave its flag unset.
	 */
	private void DisplayResult(SettingNotificationModel model){
		if(model.getMsg_email().equals("1")){
			emailMessage.setChecked(true);
			isMsgEmail="1";
		}else{
			emailMessage.setChecked(false);
			isMsgEmail="0";
		}
		if(model.getMsg_text().equals("1")){
			textMessage.setChecked(true);
			isMsgText="1";
		}else{
			textMessage.setChecked(false);
			isMsgText="0";
		}
		if(model.getMsg_push().equals("1")){
			pushMessage.setChecked(true);
			isMsgPush="1";
		}else{
			pushMessage.setChecked(false);
			isMsgPush="0";
		}
		if(model.getNotification_email().equals("1")){
			emailNotification.setChecked(true);
			isNotiEmail="1";
		}else{
			emailNotification.setChecked(false);
			isNotiEmail="0";
		}
		if(model.getNotification_text().equals("1")){
			textNotification.setChecked(true);
			isNotiText="1";
		}else{
			textNotification.setChecked(false);
			isNotiText="0";
		}
		if(model.getNotification_push().equals("1")){
			pushNotification.setChecked(true);
			isNotiPush="1";
		}else{
			pushNotification.setChecked(false);
			isNotiPush="0";
		}
		if(model.getWorkorder_email().equals("1")){
			emailOrder.setChecked(true);
			isWorkEmail="1";
		}else{
			emailOrder.setChecked(false);
			isWorkEmail="0";
		}
		if(model.getWorkorder_text().equals("1")){
			textOrder.setChecked(true);
			isWorkText="1";
		}else{
			textOrder.setChecked(false);
			isWorkText="0";
		}
		if(model.getWorkorder_push().equals("1")){
			pushOrder.setChecked(true);
			isWorkPush="1";
		}else{
			pushOrder.setChecked(false);
			isWorkPush="0";
		}
	}
	
	/**
	 * The values are read from isChecked rather than from the flags, so exactly what is shown on
	 * screen is sent. For example, with every box ticked except textMessage, msg_text goes as "0"
	 * and the other eight go as "1". user_id, type and role_type go alongside them.
	 */
	private void postData() {

		HashMap<String,String> requestValues = new HashMap<>();
		requestValues.put("user_id", getuserId());
		requestValues.put("type", "notification");
		requestValues.put("role_type", getRoleType());
		requestValues.put("msg_email", emailMessage.isChecked() ? "1" : "0");
		requestValues.put("msg_text", textMessage.isChecked() ? "1" : "0");
		requestValues.put("msg_push",pushMessage.isChecked() ? "1" : "0");
		requestValues.put("notification_email", emailNotification.isChecked() ? "1" : "0");
		requestValues.put("notification_text", textNotification.isChecked() ? "1" : "0");
		requestValues.put("notification_push",pushNotification.isChecked() ? "1" : "0");
		requestValues.put("workorder_email", emailOrder.isChecked() ? "1" : "0");
		requestValues.put("workorder_text", textOrder.isChecked() ? "1" : "0");
		requestValues.put("workorder_push",pushOrder.isChecked() ? "1" : "0");
		

		try {
			// If form encoding throws UnsupportedEncodingException, the trace is printed and
			// nothing is sent. No toast appears.
			String dataToBeSend = AppUtil.getPostDataString(requestValues);

			// Unlike the GET, this path carries no user id; the id travels in the form body as
			// user_id.
			String WebServerUrl="https://www.service.example/api/v2/user/setting/";

			if (CheckConnection.isConnection(this)) {
				
				PostAsyncTask asyncPostTask = new PostAsyncTask(this);
				// The URL is passed at index 0 and the encoded body at index 1, the order
				// doInBackground reads them in.
				asyncPostTask.execute(WebServerUrl,dataToBeSend);
			} else {
				
				AppUtil.showToast(this, getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
				
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	class PostAsyncTask extends AsyncTask<String, Void, SettingRootModel>
    {

        public PostAsyncTask(Context context)
        {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SettingRootModel doInBackground(String... arg) {
        	
        	String dataToSend=arg[1];
        	String token = getHeaderToken();

        	// This is the blocking POST of the form body with the header token. Its response is
        	// parsed into the same SettingRootModel type the GET uses.
        	SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestDataFromServer(arg[0],SettingRootModel.class,dataToSend,token);

            if (rootModel == null) {
                return  null;

            } else {
                return rootModel;

            }

        }

        @Override
        protected void onPostExecute(SettingRootModel result)
        {
            super.onPostExecute(result);
            if(result!=null)
            {
            	// On 200 the server message is toasted, then the screen goes back as the close
            	// control does. On any other code the activity stays open with the user's edits
            	// intact, so Save can be pressed again.
            	if(result.getStatus_code() == 200)
                {
            		AppUtil.showToast(LandlordSettingsNotificationActivity.this,""+result.getMessage(),Toast.LENGTH_SHORT);
            		Intent i = new Intent(LandlordSettingsNotificationActivity.this,AppSettingsActivity.class);
        			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			AppUtil.finishActivityWithAnimation(LandlordSettingsNotificationActivity.this);
        	        startActivity(i);
        	        finish();	
            	}
                else
                {
                	AppUtil.showToast(LandlordSettingsNotificationActivity.this,""+result.getMessage(),Toast.LENGTH_SHORT);
                }
            }
            else
            {
            	AppUtil.showToast(LandlordSettingsNotificationActivity.this,getResources().getString(R.string.Server_Error),Toast.LENGTH_SHORT);
            }
            
            // The dialog is hidden on every branch, including after finish() has been called on
            // the success path.
            hideProgressDialog();;
        }
    }
}
