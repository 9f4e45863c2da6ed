/*
 * Collects a tenant's reference details on a form and moves the user on to the work-experience
 * step. In the shown flow, the "next" text view starts that step directly. callSignupApi copies
 * three edit texts into a profile update and hands it to a ServiceTask, which reports back through
 * onResult. onResult closes the progress dialog opened before the request and opens the same next
 * screen only when the reply carries status code 200.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.datatypes.ProfileUpdate;
import com.TorroBex.manager.ServiceTask;

import java.lang.reflect.Type;

public class TenantReferancesActivity extends BaseActivity implements View.OnClickListener,
        ServiceTask.ServiceResultListener {

    private TextView dateOfBirth;
    private EditText referencesPersonalDetailscomEditText;
    private EditText referencesAddressEditText;
    private EditText referencesEmailEditText;
    private TextView currentAddress;
    private CheckBox referencesSkipCheckBox;
    private TextView next;
    private FloatingActionButton tenantPersonalFloatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_references);

        // The anonymous listener set here handles the next button itself, so this button never
        // goes through the activity's own onClick.
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TenantReferancesActivity.this, TenantWorkExperincesActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    private void callSignupApi() {

        // The dialog stays up until onResult calls hideProgressDialog, so each request sent here
        // relies on the task calling back.
        showProgressDialog(R.string.please_wait);

        ProfileUpdate mProfileUpdate = new ProfileUpdate();
        mProfileUpdate.setStartDate(referencesPersonalDetailscomEditText.getText().toString());
        mProfileUpdate.setEndDate(referencesAddressEditText.getText().toString());
        mProfileUpdate.setEmployerName(referencesEmailEditText.getText().toString());


        // The task is configured fully before execute(): this activity receives the reply, and the
        // result type set here is the class onResult later casts resultObj to.
        ServiceTask mServiceTask = new ServiceTask();
        mServiceTask.setApiMethod("user/profileInfo");
        mServiceTask.setApiUrl("https://www.rental-service.example/backend/api/v2");
        mServiceTask.setListener(this);
        mServiceTask.setParamObj(mProfileUpdate);
        mServiceTask.setResultType(ProfileInfo.class);
        mServiceTask.execute();
    }

    @Override
    public void onResult(String serviceUrl, String serviceMethod, int httpStatusCode, Type resultType,
                         Object resultObj) {

        // The dialog is hidden first, so it closes on every reply whether or not the reply matches
        // or succeeds.
        hideProgressDialog();


        // Only replies for the profile-info method are acted on, compared case-insensitively. A
        // null result or a status other than 200 leaves the user on this screen with no message.
        if (serviceUrl != null && serviceMethod.equalsIgnoreCase("user/profileInfo")) {
            if (resultObj != null) {
                ProfileInfo mProfileInfo = (ProfileInfo) resultObj;
                if (mProfileInfo.getStatus_code() == 200) {

                    Intent i = new Intent(this, TenantWorkExperincesActivity.class);
                    startActivity(i);
                    // Slides the new screen in from the right while this one leaves to the left.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


                }
            }
        }
    }
}
