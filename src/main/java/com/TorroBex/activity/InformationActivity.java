/*
 * Shows a form for a property's long description, pre-filling it from one of three sources chosen
 * by flags in default shared preferences. On the next button it saves the text under the
 * "discription" key and opens PetsPolicyActivity. Preferences are the state shared with other
 * screens: the edit flags are read once in onCreate, and the description written by
 * callInformationPost is what isEditToBack reads back. The header tap writes an amenities flag and
 * closes this screen. The close tap asks for confirmation, then restarts a tab bar screen chosen
 * by the user's role.
 */
package com.TorroBex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;

/**
 * The Class InformationActivity lets the user enter the property description.
 * Then moves to the pets policy screen.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * next_btn shows the single glyph "b" drawn in the torrobex.ttf face rather than a word label.
     */
    private TextView headerTextView, next_btn, inflate_text, txt_close;
    private EditText description_editext;
    /**
     * discription is written by checkFieldsForEmptyValues; callInformationPost uses its own local
     * of the same name instead.
     */
    String discription, landmark;
    /**
     * Assigned in onCreate before any read, and used by every preference read and write in this
     * class.
     */
    SharedPreferences prefs;

    /**
     * Each of these flags holds the stored string or the default "0"; only the exact value "1"
     * counts as set.
     */
    private String isEditProperty;
    private String isEditInformation;
    private String isEditListedProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_description_layout);
        AppUtil.StartActivityWithAnimationRight(this);
        Typeface.createFromAsset(getAssets(),
                "untitled-font-5.ttf");
        Typeface.createFromAsset(getAssets(),
                "newfont.ttf");
        Typeface face3 = Typeface.createFromAsset(getAssets(),
                "torrobex.ttf");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setTypeface(face3);
        next_btn.setText("b");
        headerTextView = (TextView) findViewById(R.id.header_textview);
        txt_close = (TextView) findViewById(R.id.txt_close);
        inflate_text = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(R.string.Tell_us_about);

        description_editext = (EditText) findViewById(R.id.description_editext);
        next_btn.setOnClickListener(this);
        headerTextView.setOnClickListener(this);
        txt_close.setOnClickListener(this);

        // Absent keys give "0", so a first run with none of these keys stored falls through to the
        // empty-field branch.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEditInformation = prefs.getString("EDIT_PROPERTY_INFORMATION", "0");

        // Order matters: a "1" in EDIT_PROPERTY or EDIT_PROPERTY_INFORMATION wins over
        // EDIT_LISTED_PROPERTY. For example, flags "0", "1", "1" restore the saved draft rather
        // than the listing's text.
        if (isEditProperty.equals("1") || isEditInformation.equals("1")) {
            isEditToBack();
        } else if (isEditListedProperty.equals("1")) {
            // The listing's text comes from the detail model held by ApplicationController, which
            // must already hold a model with a property detail, or the chained getters fail.
            ApplicationController.getInstance();
            SearchDetailDataModel searchDetailDataModel = ApplicationController.getSearchDetailDataModel();
            SearchPropertyDetailModel searchPropertyDetailModel = searchDetailDataModel.getProperty_detail();
            String longDes = searchPropertyDetailModel.getLong_description();
            description_editext.setText(longDes);
        } else {
            description_editext.setText("");
        }


    }

    /**
     * Restores the saved description into the edit field.
     */
    private void isEditToBack() {
        // Uses the same key that callInformationPost writes; when the key is absent the field is
        // left empty.
        String des = prefs.getString("discription", "");
        description_editext.setText(des);
    }

    @Override
    public void onClick(View v) {

        SharedPreferences.Editor edi = prefs.edit();
        switch (v.getId()) {

            case R.id.header_textview:
                // commit() writes synchronously, so the flag is stored before this activity
                // finishes.
                edi.putString("EDIT_PROPERTY_AMENTIES", "1");
                edi.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.txt_close:
                popUp();
                break;
            case R.id.next_btn:
                callInformationPost();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before cancelling and returning to the tab bar screen.
     */
    private void popUp() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources()
                .getString(R.string.Circl));
        alertDialog.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        alertDialog.setIcon(R.drawable.app_icon);
        String yes = getString(android.R.string.ok);
        alertDialog.setPositiveButton(yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Role "5" selects RealtorTabbarActivity and any other role selects
                        // LandlordTabBarActivity. NEW_TASK with CLEAR_TASK empties the current
                        // task, so the form screens behind this one are removed too.
                        if (getRoleType().equals("5")) {
                            intent = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        } else {
                            intent = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        AppUtil.finishActivityWithAnimation(InformationActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                });
        String no = getString(android.R.string.cancel);
        alertDialog.setNegativeButton(no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDlg = alertDialog.create();
        alertDlg.show();

    }


    /**
     * Saves the entered description and moves to the pets policy screen.
     */
    public void callInformationPost() {
        // The text is saved even when empty, so a blank entry overwrites an earlier draft. For
        // example, "" is saved and a toast is shown, while "Sunny flat" is saved and
        // PetsPolicyActivity starts. In both cases this activity stays open.
        String discription = description_editext.getText().toString();
        SharedPreferences.Editor edi = prefs.edit();
        edi.putString("discription", discription);
        edi.commit();
        if (discription.length() > 0 && discription != "") {
            Intent intent0 = new Intent(this, PetsPolicyActivity.class);
            startActivity(intent0);
        } else {
            AppUtil.showToast(this, getResources().getString(R.string.Property_description_is_required), 0);
        }

    }


    /**
     * Check validation on the next_btn to activate or deactivate.
     */
    void checkFieldsForEmptyValues() {
        // Any character, including a space, enables the button; only an empty field dims it to
        // half alpha and disables it.
        discription = description_editext.getText().toString();
        if (discription.equals("")) {
            next_btn.setAlpha(0.5f);
            next_btn.setEnabled(false);
            next_btn.setTextColor(getResources().getColor(R.color.white));
        } else {
            next_btn.setEnabled(true);
            next_btn.setAlpha(1f);
        }
    }

    /**
     * afterTextChanged runs the empty check, so the button state follows the text after each edit;
     * the other two callbacks do nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            checkFieldsForEmptyValues();
        }
    };

}
