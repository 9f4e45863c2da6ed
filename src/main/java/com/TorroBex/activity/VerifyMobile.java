/*
 * Collects a four-digit mobile verification code in four single-character fields and submits it
 * for the user id passed in the intent. A shared watcher re-checks all four fields after every
 * edit and enables Next only when none is empty. Separate per-field watchers move focus forward
 * once a digit is typed. Next joins the digits in field order and posts them with the user id to
 * user/mverification through a ServiceTask. Its onResult callback opens WelcomScreen with the role
 * on status 200, or else shows the server message. The role extra also picks the screen's
 * background colour.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.ServiceTask;
import com.TorroBex.model.SignUp;

import java.lang.reflect.Type;

public class VerifyMobile extends BaseActivity implements View.OnClickListener, ServiceTask.ServiceResultListener {

    private TextView nextTextView;
    private RelativeLayout backgroungRelativeLayout;
    /**
     * These are the intent extra keys read in onCreate, and callers must use these constants when
     * launching this screen; the user id key's string value differs from the constant's name.
     */
    public static final String LandLoardVerifyUserId = "MobileVerifyPassword";
    public static final String Role_TYPE = "activity_type";
    String  userId;
    private String RoleType;
    private EditText firstCode;
    private EditText secondCode;
    private EditText thirdCode;
    private EditText fourthCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
     AppUtil.StartActivityWithDownToUpAnimation(this);
        backgroungRelativeLayout=(RelativeLayout)findViewById(R.id.ralative_background);
        firstCode=(EditText)findViewById(R.id.first_code);
        secondCode=(EditText)findViewById(R.id.second_code);
        thirdCode=(EditText)findViewById(R.id.third_code);
        fourthCode=(EditText)findViewById(R.id.fourth_code);
        Typeface font = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        nextTextView=(TextView)findViewById(R.id.next);
        nextTextView.setTypeface(font);
        nextTextView.setOnClickListener(this);
        // The same mTextWatcher is attached to all four fields, so any edit re-evaluates the Next
        // button.
        firstCode.addTextChangedListener(mTextWatcher);
        secondCode.addTextChangedListener(mTextWatcher);
        thirdCode.addTextChangedListener(mTextWatcher);
        fourthCode.addTextChangedListener(mTextWatcher);

        // check Fields For Empty Values
        checkFieldsForEmptyValues();
        Intent intent =getIntent();
        userId=intent.getStringExtra(LandLoardVerifyUserId);
        RoleType=intent.getStringExtra(Role_TYPE);
        // The role extra must be present, since equals is called on it. Roles "1", "2" and "3"
        // each pick a background colour, and any other value keeps the layout's default. Next is
        // dimmed again to match its disabled state.
        if(RoleType.equals("1")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color_2bbebc);
            nextTextView.setAlpha(0.5f);

        }
        else if(RoleType.equals("2")) {
            backgroungRelativeLayout.setBackgroundResource(R.color.color_c2);
            nextTextView.setAlpha(0.5f);

        }
        else if(RoleType.equals("3")){
            backgroungRelativeLayout.setBackgroundResource(R.color.color_E65C54);
            nextTextView.setAlpha(0.5f);
        }

        firstCode.addTextChangedListener(new TextWatcher() {
            // sb holds the digit once this watcher has moved focus on, which marks that the
            // advance already happened for the current text.
            StringBuilder sb = new StringBuilder();
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The single & evaluates both sides but gives the same result as &&. When the
                // field reaches one character and no advance is recorded, focus jumps to the next
                // field.
                if (sb.length() == 0 & firstCode.length() == 1) {
                    sb.append(s);
                    firstCode.clearFocus();
                    secondCode.requestFocus();
                    secondCode.setCursorVisible(true);
                }

                }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Each new edit starts by forgetting the previous advance, so a replaced digit can
                // advance focus again.
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            public void afterTextChanged(Editable s) {
                // When the digit is deleted, beforeTextChanged empties sb and onTextChanged sees
                // length 0 and does nothing. sb is therefore still empty here, so focus returns to
                // this field.
                if (sb.length() == 0) {
                    firstCode.requestFocus();
                }
            }
        });


        firstCode.addTextChangedListener(new TextWatcher() {
            StringBuilder sb = new StringBuilder();
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (sb.length() == 0 & firstCode.length() == 1) {
                    sb.append(s);
                    firstCode.clearFocus();
                    secondCode.requestFocus();
                    secondCode.setCursorVisible(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            public void afterTextChanged(Editable s) {
                if (sb.length() == 0) {
                    firstCode.requestFocus();
                }
            }
        });

        // Same pattern for secondCode, which hands focus to thirdCode.
        secondCode.addTextChangedListener(new TextWatcher() {
            StringBuilder sb =  new StringBuilder();
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (sb.length() == 0 & secondCode.length() == 1) {
                    sb.append(s);
                    secondCode.clearFocus();
                    thirdCode.requestFocus();
                    thirdCode.setCursorVisible(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            public void afterTextChanged(Editable s) {
                if (sb.length() == 0) {
                    secondCode.requestFocus();
                }

            }
        });

        // thirdCode advances to fourthCode; fourthCode gets no advancing watcher, since it is the
        // last field.
        thirdCode.addTextChangedListener(new TextWatcher() {
            StringBuilder sb = new StringBuilder();
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (sb.length() == 0 & thirdCode.length() == 1) {
                    sb.append(s);
                    thirdCode.clearFocus();
                    fourthCode.requestFocus();
                    fourthCode.setCursorVisible(true);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (sb.length() == 1) {
                    sb.deleteCharAt(0);
                }
            }

            public void afterTextChanged(Editable s) {
                if (sb.length() == 0) {
                    thirdCode.requestFocus();
                }
            }
        });

    }




    /**
     * Only afterTextChanged does any work, so the button state is checked once the field's new
     * text is in place.
     */
    private TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.next:
                String Varifycode=null;
                String firstDigit=firstCode.getText().toString();
                String secondDigit=secondCode.getText().toString();
                String thirdDigit=thirdCode.getText().toString();
                String fourDigit=fourthCode.getText().toString();
                // Digits are joined in field order; for example, 1, 4, 0 and 9 give "1409". Next
                // is clickable only while all four fields are non-empty.
                Varifycode = firstDigit + secondDigit + thirdDigit + fourDigit;
              callSignupApi(Varifycode);

                break;
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

        }


    }
    private void callSignupApi(String varifycode) {
        // The dialog opened here is closed first thing in onResult, whatever the response.
        showProgressDialog(R.string.please_wait);
        SignUp mSignup=new SignUp();
        mSignup.setmVerificationCode(varifycode);
        mSignup.setUserId(userId);
        ServiceTask serviceTask=new ServiceTask();
        // onResult matches the method name set here to recognise this request's reply.
        serviceTask.setApiMethod("user/mverification");
        serviceTask.setApiUrl("https://www.appservice.example/svcapi/api/v2");
        serviceTask.setListener(this);
        serviceTask.setParamObj(mSignup);
        // The reply is parsed as ProfileInfo, which onResult casts resultObject back to.
        serviceTask.setResultType(ProfileInfo.class);
        serviceTask.execute();
    }

    @Override
    public void onResult(String apiUrl, String apiMethod, int requestCode, Type type, Object resultObject) {
     hideProgressDialog();
     // A null result or a different method skips both the navigation and the error toast; only the
     // dialog is hidden.
     if(apiUrl!=null && apiMethod.equalsIgnoreCase("user/mverification")&& resultObject!=null)
     {
         ProfileInfo profileInfo=(ProfileInfo)resultObject;
         if(profileInfo.getStatus_code()==200)
         {
             Intent intent = new Intent(this,WelcomScreen.class);
             intent.putExtra("activity_type",RoleType);
             startActivity(intent);
             // finish() removes this screen, so going back from WelcomScreen does not return to
             // code entry.
             finish();

         }
         else
         {
             // A duration of 1 equals Toast.LENGTH_LONG.
             AppUtil.showToast(this,profileInfo.getMessage(),1);
         }
     }

    }
    void checkFieldsForEmptyValues(){
        String first=firstCode.getText().toString();
        String second=secondCode.getText().toString();
        String third=thirdCode.getText().toString();
        String fourth=fourthCode.getText().toString();
        // The last | does not short-circuit, but the test is still true when any field is empty;
        // the text colour is set only in the disabled branch.
        if(first.equals("")||second.equals("")||third.equals("")|fourth.equals(""))
        {
            nextTextView.setEnabled(false);
            nextTextView.setTextColor(getResources().getColor(R.color.white));
            nextTextView.setAlpha(0.5f);
        }else
        {
            nextTextView.setEnabled(true);
            nextTextView.setAlpha(1.0f);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; SignupProfile is then started with the clear-top and
        // clear-task flags, rather than simply returning to the previous screen.
        super.onBackPressed();
        Intent intent=new Intent(this,SignupProfile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity(intent);

    }
}
