/*
 * Shared base for the app's fragments: onCreate opens the default shared preferences and a
 * DBHandler, and every getter reads from one of those two, so none may be called before onCreate
 * has run. Each profile getter calls db.getAllData() again and returns one field of that
 * ProfileData, while getRating and getHeaderToken read preference strings that default to "".
 * Subclasses show progress with showProgressDialog(int) first, since the other overloads only
 * update a dialog that already exists, and call hideProgressDialog afterwards. userLogout clears
 * the application-wide filter and location before returning to the sign-in screen.
 */
package com.TorroBex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.SigninActivity;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;

public class BaseFragment extends Fragment {
	/**
	 * Created in onCreate; every profile getter depends on it.
	 */
	private DBHandler db;
	private ProfileData profileDataModel;
    private boolean _isAppWentToBg = false;
    /**
     * Shared with subclasses; only showProgressDialog(int) creates it, so the other overloads and
     * hideProgressDialog do nothing until that has run.
     */
    protected CustomProgressDialog _progressDialog = null;
	SharedPreferences prefs;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Bound to the host activity, so the fragment must be attached when onCreate runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        db = new DBHandler(getActivity());
	}

	public String getRating() {
		String rating = prefs.getString("user_rating", "");
		return rating;
	}

    public String getuserId() {
        String userId = "";
        // Fetched anew on each call, so a profile saved after onCreate is still seen.
        profileDataModel = db.getAllData();
        userId = profileDataModel.getUser_id();
        return userId;
    }

    public String getRoleType() {
        String role_type = "";
        profileDataModel = db.getAllData();
        role_type = profileDataModel.getRole_type();
        return role_type;
    }

    public String getuserFirstName() {
        String first_name = "";
        profileDataModel = db.getAllData();
        first_name = profileDataModel.getFirst_name();
        return first_name;
    }

    public String getuserLastName() {
        String last_name = "";
        profileDataModel = db.getAllData();
        last_name = profileDataModel.getLast_name();
        return last_name;
    }
    public String getRoleName() {
        String user_roll = "";
        profileDataModel = db.getAllData();
        user_roll = profileDataModel.getRole_name();
        return user_roll;
    }
    public String getEmail() {
        String user_email = "";
        profileDataModel = db.getAllData();
        user_email = profileDataModel.getEmail();
        return user_email;
    }

    public String getuserProfileImage() {
        String userImage = "";

            profileDataModel = db.getAllData();
            userImage = profileDataModel.getUser_image_path();
        System.out.println(":::::::::user image::::::::::"+userImage);
            return userImage;
        }

    public String getHeaderToken(){
        String headerToken="";
        // Token that subclasses send with their network requests; empty when none was saved.
        headerToken = prefs.getString("HEADER_TOKEN", "");
        return headerToken;
    }
    protected void showProgressDialog(int message) {
        // Builds a new dialog on every call and keeps it for later updates and hideProgressDialog.
        _progressDialog = new CustomProgressDialog(getActivity(),getResources().getString(message));
        _progressDialog.setCancelable(false);
        if(_progressDialog != null) {
            _progressDialog.setMessage(getResources().getString(message));
            _progressDialog.show();
        }
    }



    /**
     * Reuses the existing dialog; the title is a resource id passed straight to setTitle.
     */
    protected void showProgressDialog(int title, int message) {
        if(_progressDialog != null) {
            _progressDialog.setTitle(title);
            _progressDialog.setMessage(getResources().getString(message));
            _progressDialog.show();
        }
    }

    protected void showProgressDialog(String messageText) {
        if(_progressDialog != null) {
            _progressDialog.setMessage(messageText);
            _progressDialog.show();
        }
    }
    /**
     * Filter state is cleared first; sign-in starts with CLEAR_TOP and the host activity finishes,
     * and the slide animation is set for that switch.
     */
    public void userLogout() {
        clearUserData();
        Intent intent = new Intent(getActivity(), SigninActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void clearUserData() {
        ApplicationController.setSaveFilterModel(null);
        ApplicationController.setSearchLocation(null);
    }

    protected void hideProgressDialog() {
        // Checking isShowing lets this be called when nothing is shown, or twice, with no effect.
        if(_progressDialog != null && _progressDialog.isShowing()) {
            _progressDialog.dismiss();
            _isAppWentToBg = false;
        }
    }

    /**
     * Returns quietly when the fragment is detached or no view has focus.
     */
    protected void hideSoftKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            if (inputMethodManager.isActive() && currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    protected void hideKeyboard() {
        // Unlike hideSoftKeyboard, this calls getActivity without a null check, so it needs an
        // attached fragment.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
