/*
 * Lets the user replace the phone number stored for their account. onCreate fills the old-number
 * field from the local DBHandler record and wires the verify button and the header. A verify tap
 * checks that the new and confirm fields are filled and equal. postData then sends the stored
 * number and the new one through PostAsyncTask, which on status 200 writes the server's returned
 * number into the local database and closes the screen. getRequest and VerifyAsyncTask form a
 * second route that sends the new number as a GET query parameter and closes the screen on 200.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.SettingRootModel;
import com.TorroBex.storage.DBHandler;

import java.util.HashMap;

public class ContractorSettingsPhoneActivity  extends BaseActivity implements View.OnClickListener{

    /**
     * The old-number field is filled only for display; the request takes the old number from the
     * database instead.
     */
    private EditText newPhoneNo, confirmNewPhoneNo ,oldPhoneNo;
    private TextView header_textview, typeOfProperty, checkConfirm;
    private CustomButton verifyCustomButton;
    TextView txt_close, header, edit_profile_btn;

    ProfileData model;
    /**
     * Opened in onCreate and used by both the verify click and the success response, so onCreate
     * must run before either of them.
     */
    private DBHandler db ;
    private String phoneNo_1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_change_phone_number_layout2);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        header_textview= (TextView) findViewById(R.id.header_textview);

        typeOfProperty=(TextView) findViewById(R.id.typeOfProperty);
        typeOfProperty.setText(getResources().getString(R.string.changePhoneNo));

        oldPhoneNo=(EditText) findViewById(R.id.old_phone_editext);
        newPhoneNo=(EditText) findViewById(R.id.new_phone_editext);
        confirmNewPhoneNo=(EditText) findViewById(R.id.confirm_new_phone_editext);

        checkConfirm=(TextView) findViewById(R.id.check);

        verifyCustomButton=(CustomButton) findViewById(R.id.verify_btn);

        verifyCustomButton.setOnClickListener(this);
        header_textview.setOnClickListener(this);

        db=new DBHandler(this);
        model=db.getAllData();
        // The stored number is shown as is, dashes included; only the copy sent to the server has
        // them removed.
        String PhoneNo=db.getAllData().getPhone_number();
        Log.v("oldPhoneNo","oldPhoneNo"+oldPhoneNo);
        oldPhoneNo.setText(PhoneNo);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.header_textview:
                // Closes the screen with AppUtil's animation; the break keeps this case from
                // falling into the verify case.
                AppUtil.finishActivityWithAnimation(this);


            break;

            case R.id.verify_btn:
                String phoneNo_old=oldPhoneNo.getText().toString().trim();
                String phoneNo_new=newPhoneNo.getText().toString().trim();
                String phoneNo_confirm=confirmNewPhoneNo.getText().toString().trim();

                // The old number sent is read from the database rather than from the field, with
                // every dash removed, so a stored 555-123-4567 is sent as 5551234567. Edits to the
                // old-number field therefore never reach the server.
                String oldPhoneNo1=db.getAllData().getPhone_number().replace("-","");

                // Checks run in order and stop at the first failure, so with both fields empty
                // only the new-number toast shows. Values are trimmed first, so 555 with a
                // trailing space matches 555.
                if(phoneNo_new.equals(""))
                {
                    AppUtil.showToast(this,"Please enter new phone number",Toast.LENGTH_SHORT);
                }else if(phoneNo_confirm.equals(""))
                {
                    AppUtil.showToast(this,"Please enter confirm new phone number",Toast.LENGTH_SHORT);

                }else if(!phoneNo_new.equals(phoneNo_confirm))
                {
                    AppUtil.showToast(this,"New phone number and confirm new phone number must be same",Toast.LENGTH_SHORT);
                    // On a mismatch both entries are cleared so the user retypes them together.
                    newPhoneNo.setText("");
                    confirmNewPhoneNo.setText("");
                }
                else
                {
                     postData(oldPhoneNo1,phoneNo_new);
                }
            break;
        }

    }

    /**
     * Builds a JSON body from user_id, old_phone_number and phone_number with AppUtil.createJson
     * and posts it. With no connection it shows a toast and nothing is sent.
     */
    private void postData(final String oldPhoneNo,final String newPhoneNO) {

        HashMap<String,String> requestValues=new HashMap<String, String>();

        requestValues.put("user_id",getuserId());
        requestValues.put("old_phone_number",oldPhoneNo);
        requestValues.put("phone_number",newPhoneNO);


        String dataToBeSend= AppUtil.createJson(requestValues);

        String url="https://www.settings-host.example/appapi/api/v2/user/updatePhoneNumber";

        if(CheckConnection.isConnection(this)) {
            // The URL and the body go in as params[0] and params[1], the order in which
            // doInBackground reads them.
            new PostAsyncTask(this).execute(url, dataToBeSend);

        }else {
            AppUtil.showToast(this,getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
        }

    }

    /*************************** Posts the phone number change to the server ****************************************/

    class  PostAsyncTask extends AsyncTask<String ,Void,ProfileInfo> {

        /**
         * The Context argument is not kept; the task reaches the activity through its enclosing
         * instance.
         */
        public PostAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            // The dialog opened here is closed at the end of onPostExecute on every branch.
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String url=params[0];
            // Create Request to server and get response
            String dataToSend=params[1];
            String headerToken=getHeaderToken();

            // A null result reaches onPostExecute and is reported there as a server error.
            ProfileInfo rootModel = (ProfileInfo) NetworkManager.requestDataFromServer(url,ProfileInfo.class,dataToSend,headerToken);

            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);

            if (result != null) {

                // Success means status_code 200 in the parsed body. Any other code shows the
                // server's message and keeps the screen open.
                if (result.getStatus_code() == 200) {

                    AppUtil.showToast(ContractorSettingsPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    // The local number is replaced only when the response carries one; either way
                    // the screen closes after the toast.
                    if(result.getData().getPhone_number()!=null)
                    {
                        db.updatePhoneNo(result.getData().getPhone_number());
                    }
                    finish();


                } else {
                    AppUtil.showToast(ContractorSettingsPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {

                AppUtil.showToast(ContractorSettingsPhoneActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }
    /**
     * Appends the number directly to the URL as the phone_number query parameter and runs
     * VerifyAsyncTask if a connection exists.
     */
    private void getRequest(String phoneNo) {

        String url="https://www.settings-host.example/appapi/api/v2/user/updatePhoneNumber?phone_number="+phoneNo;

        if(CheckConnection.isConnection(this))
        {
            new VerifyAsyncTask(this).execute(url);
        }else {
            AppUtil.showToast(this,getResources().getString(R.string.Network_not_available),Toast.LENGTH_SHORT);
        }
    }

    class  VerifyAsyncTask extends AsyncTask<String ,Void,SettingRootModel> {

        public VerifyAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);

        }

        @Override
        protected SettingRootModel doInBackground(String... params) {

            String headerToken=getHeaderToken();

            SettingRootModel rootModel = (SettingRootModel) NetworkManager.requestGetDataFromServer(params[0],SettingRootModel.class,headerToken);
            if(rootModel==null){
                rootModel=null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SettingRootModel result) {
            super.onPostExecute(result);


            if (result != null) {

                // Status 200 closes the screen without a toast or a local database update, unlike
                // PostAsyncTask.
                if (result.getStatus_code() == 200) {

                   finish();


                } else {
                    AppUtil.showToast(ContractorSettingsPhoneActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {

                AppUtil.showToast(ContractorSettingsPhoneActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }

}
