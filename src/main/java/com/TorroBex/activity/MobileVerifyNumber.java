/*
 * Asks the server to resend a user's email verification and, on success, opens VerifyMobile. The
 * user id and role arrive through the USERID and ROLTYPE extras. A tap on the verifycode view
 * starts a ServiceTask and shows a progress dialog. onResult hides the dialog, checks the status
 * code, and then either forwards the id and role or shows the server's message.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.ServiceTask;
import com.TorroBex.model.SignUp;

import java.lang.reflect.Type;

public class MobileVerifyNumber extends BaseActivity implements View.OnClickListener, ServiceTask.ServiceResultListener {
    private TextView verifycode;
    /**
     * Intent extra keys read in onCreate. Any screen that launches this one must put the user id
     * and role under these exact keys.
     */
    public static final String USERID = "usedId";
    public static final String ROLTYPE = "RolType";

    private String UserIdone;
    private String RolType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verify);
        verifycode = (TextView) findViewById(R.id.verifycode);
        verifycode.setOnClickListener(this);

        Intent i = getIntent();

        UserIdone = i.getStringExtra(USERID);
        RolType = i.getStringExtra(ROLTYPE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verifycode:
                callSignupApi();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stored user id, wrapped in a SignUp object, to user/reSendEmailVerification and
     * expects a ProfileInfo back. The answer arrives asynchronously in onResult.
     */
    private void callSignupApi() {
        showProgressDialog(R.string.please_wait);
        SignUp mSignup = new SignUp();
        mSignup.setUserId(UserIdone);

        ServiceTask serviceTask = new ServiceTask();
        serviceTask.setApiMethod("user/reSendEmailVerification");
        serviceTask.setApiUrl("https://www.app-host.example/api/v2");
        serviceTask.setListener(this);
        serviceTask.setParamObj(mSignup);
        serviceTask.setResultType(ProfileInfo.class);
        serviceTask.execute();

    }

    @Override
    public void onResult(String serviceUrl, String serviceMethod, int httpStatusCode, Type resultType, Object resultObj) {
        hideProgressDialog();
        // Matching on the method name ties the reply to this request. A null result leaves the
        // screen unchanged apart from the hidden dialog.
        if (serviceUrl != null && serviceMethod.equalsIgnoreCase("user/reSendEmailVerification")) {
            if (resultObj != null) {
                ProfileInfo profileInfo = (ProfileInfo) resultObj;
                if (profileInfo.getStatus_code() == 200) {
                    Intent intent = new Intent(this,VerifyMobile.class);
                    // The user id is passed on under the MobileVerifyPassword key and the role
                    // under activity_type.
                    intent.putExtra("MobileVerifyPassword",UserIdone);
                    intent.putExtra("activity_type",RolType);
                    startActivity(intent);
                    AppUtil.StartActivityWithAnimationRight(this);
                } else {
                    AppUtil.showToast(this, profileInfo.getMessage(), Toast.LENGTH_LONG);
                }
            }

        }
    }
}
