/*
 * Displays another user's profile. onResume starts GetProfileDataAsyncTask when a connection is
 * available. The task shows a progress dialog, then fetches a ProfileRootModel with the header
 * token off the main thread. Back on the main thread it either passes the data to displayResult or
 * shows a toast. displayResult copies the fields that are present into the views and sets the star
 * rating.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.ProfileDataModel;
import com.TorroBex.model.ProfileRootModel;
import com.squareup.picasso.Picasso;

/**
 * Shows the profile of the user in the USER_ID extra. The data is fetched from the server each
 * time the screen resumes.
 */
public class UserProfileDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image;
    private TextView name_tv;
    private TextView phone_num;
    private TextView email;
    private TextView adddress;
    private TextView header_textview;
    private RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        image=(ImageView)findViewById(R.id.image);
        name_tv=(TextView)findViewById(R.id.name_tv);
        phone_num=(TextView)findViewById(R.id.phone_num);
        email=(TextView)findViewById(R.id.email);
        adddress=(TextView)findViewById(R.id.adddress);
        header_textview=(TextView)findViewById(R.id.header_textview);
        ratingBar=(RatingBar)findViewById(R.id.ratingBar);
        header_textview.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (CheckConnection.isConnection(this)) {
            // The request URL is the profile endpoint with the USER_ID extra appended; because the
            // request is made in onResume, the view is refreshed after returning from another
            // screen.
            new GetProfileDataAsyncTask(this).execute("https://www.appservice.example/svcapi/api/v2/user/profile/"+getIntent().getStringExtra("USER_ID"));
        } else
            AppUtil.showToast(this,getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }

    }
    private void displayResult(ProfileDataModel data) {

        // A missing name part becomes an empty string and the result is trimmed; for example,
        // first name "A" with a null last name gives "A ", which trims to "A".
        if(data.getFirst_name()!=null || data.getLast_name()!=null)
            name_tv.setText(((data.getFirst_name()!=null ? data.getFirst_name() : "")+" "+(data.getLast_name()!=null ? data.getLast_name() : "")).trim());
        if(data.getUser_image_path()!=null && data.getUser_image_path().length() > 0)
            Picasso.with(this).load(data.getUser_image_path()).fit().centerCrop().into(image);
        if(data.getPhone_number()!=null)
            phone_num.setText(data.getPhone_number());
        if(data.getEmail()!=null)
            email.setText(data.getEmail());
        // The address is shown only when street, city and country are all present; any null field
        // leaves its view's text unchanged.
        if(data.getStreet_address()!=null && data.getCity()!=null && data.getCountry_name()!=null)
            adddress.setText(data.getStreet_address()+", "+data.getCity()+", "+data.getCountry_name());

        // Layer 2 of a RatingBar's progress drawable is the filled-star layer, so only those stars
        // are tinted.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.color_c2), PorterDuff.Mode.SRC_ATOP); // for filled stars
        ratingBar.setRating(data.getUser_rating());


    }



    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileRootModel> {
        /**
         * The context argument is not kept; the task reaches the activity through its enclosing
         * instance.
         */
        public GetProfileDataAsyncTask(Context mContext) {

        }
        protected void onPreExecute() {

            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileRootModel doInBackground(String... params) {

            String token=getHeaderToken();
            // A null result, such as from a failed request, is passed on to onPostExecute, which
            // reports it as a server error.
            ProfileRootModel rootModel = (ProfileRootModel) NetworkManager.requestGetDataFromServer(params[0],ProfileRootModel.class,token);
            if (rootModel == null)
                return null;
            return rootModel;
        }

        protected void onPostExecute(ProfileRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status 200 counts as success. Any other code shows the server's message,
                // and the "" + turns a null message into the text null.
                if (result.getStatus_code() == 200) {

                    ProfileDataModel data = result.getData();
                    displayResult(data);

                } else {


                    AppUtil.showToast(UserProfileDetailActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {
                AppUtil.showToast(UserProfileDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // Runs on every outcome, so the dialog opened in onPreExecute is always closed.
            hideProgressDialog();
        }
    }
}
