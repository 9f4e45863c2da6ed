/*
 * Shows the tenant account screen: four rows for settings, help, FAQ and logout, each drawn with
 * single-character icons in asset fonts. onCreateView loads the two typefaces that
 * onActivityCreated applies after finding the views and registering this fragment as their click
 * listener. onClick starts an activity for each row, or, for logout, builds a JSON body from the
 * user id and stored token and sends it through SignOutAsyncTask. A 200 reply calls userLogout and
 * writes IS_LOGIN_STATUS "0" to the default shared preferences.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.LandlordHelpAndFAQActivity;
import com.TorroBex.activity.TenantAccountFaqActivity;
import com.TorroBex.activity.TenantAccountSettingActivity;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class TenantAccountSettingFragment extends BaseFragment implements View.OnClickListener {
    private TextView emailTextView;
    Typeface font;
    Typeface font1;
    TextView number_tv,email_tv;
    TextView img_icon;
    TextView faq_icon;
    TextView logout_icon;
    TextView help_icon;
    LinearLayout setting_ll;
    LinearLayout logout_ll;
    LinearLayout faq_ll;
    LinearLayout help_ll;
    TextView arrow;
    TextView logout_arrow;
    TextView faq_arrow;
    TextView help_arrow;
    private SharedPreferences prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default shared preferences hold the ACCESS_TOKEN read at logout and receive
        // IS_LOGIN_STATUS after a successful sign-out.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_layout, container, false);
        // Typefaces are created here, before onActivityCreated, which needs both: font for the
        // arrows and font1 for the row icons.
        font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font6.ttf");
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "newfont.ttf");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();

        //_____________findviewbyID for LinearLayout _______________//
        setting_ll = (LinearLayout) view.findViewById(R.id.setting_ll);
        help_ll = (LinearLayout) view.findViewById(R.id.help_ll);
        faq_ll = (LinearLayout) view.findViewById(R.id.faq_ll);
        logout_ll = (LinearLayout) view.findViewById(R.id.logout_ll);

        //____________________findViewById for Icon ________________//
        img_icon = (TextView) view.findViewById(R.id.img_icon);
        help_icon = (TextView) view.findViewById(R.id.help_icon);
        help_arrow = (TextView) view.findViewById(R.id.help_arrow);
        faq_arrow = (TextView) view.findViewById(R.id.faq_arrow);
        logout_arrow = (TextView) view.findViewById(R.id.logout_arrow);
        faq_icon = (TextView) view.findViewById(R.id.faq_icon);
        logout_icon = (TextView) view.findViewById(R.id.logout_icon);
        // Only the four row layouts are registered for clicks; onClick switches on their ids.
        setting_ll.setOnClickListener(this);
        // Each icon and arrow is a TextView showing one letter whose glyph comes from the applied
        // asset typeface, so the letter and the font must change together.
        img_icon.setTypeface(font1);
        img_icon.setText("q");
        help_ll.setOnClickListener(this);
        faq_ll.setOnClickListener(this);
        logout_ll.setOnClickListener(this);

        //set fontfamily on image View
        arrow = (TextView)view.findViewById(R.id.arrow);
        emailTextView = (TextView)view.findViewById(R.id.email_tv);
       faq_icon.setTypeface(font1);
        faq_icon.setText("g");

        logout_icon.setTypeface(font1);
        logout_icon.setText("h");

        help_icon.setTypeface(font1);
        help_icon.setText("i");


        //Set Font on Arrow
        arrow.setTypeface(font);
        arrow.setText("n");

        help_arrow.setTypeface(font);
        help_arrow.setText("n");

        faq_arrow.setTypeface(font);
        faq_arrow.setText("n");

        logout_arrow.setTypeface(font);
        logout_arrow.setText("n");
    }
    @Override
    public void onClick(View v) {
        // Each row opens its own activity without extras; the logout row instead runs the sign-out
        // request.
        switch (v.getId()) {
            case R.id.setting_ll:
                Intent i = new Intent(getActivity(), TenantAccountSettingActivity.class);
                startActivity(i);
                break;

            case R.id.help_ll:
                Intent i1 = new Intent(getActivity(), TenantAccountFaqActivity.class);;
                startActivity(i1);
                break;
            case R.id.faq_ll:
                Intent i2 = new Intent(getActivity(), LandlordHelpAndFAQActivity.class);;
                startActivity(i2);
                break;
            case R.id.logout_ll:
                // An encoding failure while building the body is only printed; no request is sent
                // and no logout happens.
                try {
                    LogOutUser();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //LogOut Web service Call
    private void LogOutUser() throws UnsupportedEncodingException {
        // The stored ACCESS_TOKEN is sent as device_token; if none is stored, the empty default is
        // sent.
        String accessToken = prefs.getString("ACCESS_TOKEN", "");
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("device_token", accessToken);
        String senddata = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(getActivity())) {
            // A null body from createJson skips the request silently, with no toast.
            if (senddata != null) {
                new SignOutAsyncTask(getActivity()).execute("https://www.rental-app.example/rentalapi/api/v2/user/signout", senddata);
            }
        } else {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }

    }
    /**
     * Runs the sign-out request off the main thread, with the progress dialog shown from
     * onPreExecute until onPostExecute.
     */
    public class SignOutAsyncTask extends AsyncTask<String, Void, PostProperty> {
        public SignOutAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            // params[0] is the endpoint and params[1] the JSON body, in the order execute passes
            // them in LogOutUser.
            String dataToSend = params[1];
            String headerToken = getHeaderToken();
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0],PostProperty.class, dataToSend,headerToken);
            if (rootModel != null) {

            } else {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            if (result != null) {
                // On status 200 userLogout runs first, then the login flag is written with commit,
                // which writes synchronously on the main thread before the server message is
                // shown.
                if (result.getStatus_code() == 200) {
                     userLogout();
                    SharedPreferences.Editor editor =prefs.edit();
                    editor.putString("IS_LOGIN_STATUS","0");
                    editor.commit();
                    AppUtil.showToast(getActivity(),result.getMessage() + "", Toast.LENGTH_SHORT);
                      } else {
                    // Any other status only shows the server message; no local logout state
                    // changes.
                    AppUtil.showToast(getActivity(),result.getMessage() + "", Toast.LENGTH_SHORT);
                }
            }
            // A null result shows no message; only the dialog is closed.
            hideProgressDialog();
        }
    }

    }
