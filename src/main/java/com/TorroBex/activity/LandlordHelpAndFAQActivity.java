/*
 * Lists help and FAQ entries for the signed-in user's role. onCreate styles the header as a close
 * control, picks a title from the role, prepares a vertical RecyclerView and, when a connection
 * exists, starts HelpFaqAsyncTask with a role-based URL. The task shows a progress dialog, fetches
 * and parses the reply with the header token on a background thread, and on status 200 passes the
 * entries to displayResult, which shows either the list or the no-data view. Tapping the header
 * finishes the screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.HelpFaqAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.HelpFaqData;
import com.TorroBex.model.HelpFaqModel;

import java.util.ArrayList;

public class LandlordHelpAndFAQActivity extends BaseActivity implements View.OnClickListener {
    TextView header_textview,txt_close;
    TextView typeOfProperty,edit_profile_btn;
    HelpFaqAdapter helpFaqAdapter;
    private RecyclerView recyclerView;
    private TextView no_data;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_layout);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        header_textview=findViewById(R.id.header_textview);
        // The header shows a single character drawn in a custom icon font loaded from assets and
        // works as the close button.
        Typeface font2 = Typeface.createFromAsset(getAssets(),"untitled-font-3.ttf");
        header_textview.setTypeface(font2);
        header_textview.setText("h");
        // The size comes from a string resource parsed as a float, so that resource must hold a
        // number or parsing throws NumberFormatException.
        header_textview.setTextSize(Float.parseFloat(getResources().getString(R.string.header_cross_button_text_size)));
        header_textview.setOnClickListener(this);
        typeOfProperty=findViewById(R.id.typeOfProperty);
        // Roles 1, 2, 3 or 4, and 5 get the landlord, tenant, contractor and realtor titles; any
        // other role keeps the title from the layout.
        if(getRoleType().equals("1"))
        {
            typeOfProperty.setText(getResources().getString(R.string.landlord_faq));
        }
        else if(getRoleType().equals("2"))
        {
            typeOfProperty.setText(R.string.tenant_faq);
        }
        else if(getRoleType().equals("3") || getRoleType().equals("4"))
        {
            typeOfProperty.setText(R.string.contractor_faq);
        }
        else if(getRoleType().equals("5"))
        {
            typeOfProperty.setText(R.string.relator_faq);
        }
        no_data=findViewById(R.id.no_data);
        recyclerView=findViewById(R.id.recycler_view);
        linearLayoutManager=new LinearLayoutManager(this);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        if(CheckConnection.isConnection(this)){
            // Role 5 loads the FAQs of role 4
            if(getRoleType().equals("5"))
            {
                new HelpFaqAsyncTask(this).execute("https://www.app-host.example/appapi/api/v2/faqs/4");

            }
            else {
                // The role is appended to the path, e.g. role "2" requests ".../faqs/2".
                new HelpFaqAsyncTask(this).execute("https://www.app-host.example/appapi/api/v2/faqs/"+getRoleType());

            }
        }else {
            // Offline, no request is made and both the list and the no-data view keep their layout
            // visibility.
            AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
        }
    }
    public class HelpFaqAsyncTask extends AsyncTask<String, Void, HelpFaqModel> {

        public HelpFaqAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected HelpFaqModel doInBackground(String... params) {
            String headerToken=getHeaderToken();
            // A GET request with no body; the token is read inside doInBackground, on the
            // background thread.
            HelpFaqModel rootModel = NetworkManager.requestGetDataFromServer(params[0], HelpFaqModel.class,headerToken);
            if (rootModel != null) {

            } else {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(HelpFaqModel result) {
            super.onPostExecute(result);
            // A null result shows no message and leaves the views unchanged; only the progress
            // dialog is hidden.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    final ArrayList<HelpFaqData> model = result.getData();
                    displayResult(model);


                } else {
                    // A non-200 status hides the list and shows the no-data view along with a
                    // generic server-error toast.
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    AppUtil.showToast(LandlordHelpAndFAQActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                }
            }
            hideProgressDialog();
        }

        private void displayResult(ArrayList<HelpFaqData> model) {

            // An empty list shows the no-data view instead of an empty RecyclerView.
            if (model.size() > 0) {

                // A new adapter is built on each successful load, replacing any earlier one.
                helpFaqAdapter = new HelpFaqAdapter(LandlordHelpAndFAQActivity.this,model);
                recyclerView.setAdapter(helpFaqAdapter);
                no_data.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

}
