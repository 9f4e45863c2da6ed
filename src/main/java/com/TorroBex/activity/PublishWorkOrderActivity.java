/*
 * Lets the user pick one of two publishing options with a pair of checkboxes and passes that
 * choice on to CreateWorkOrderActivity. onCreate binds the views, reads the incoming string extras
 * into fields, defaults requestType to "1" and makes this activity the click listener. onClick
 * then handles all four clickable views. Checking a box sets requestType, recolours both labels
 * and unchecks the other box. Unchecking a box only recolours its own label. The preview button
 * forwards requestType, and the header text closes the screen.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomButton;

public class PublishWorkOrderActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomButton previewBtn;
    private String propertyID;

    String workOrderName, addressString, cityName, countryName, postalCode, latiTude, longiTude;
    String availableFrom, priority, status;
    String title, discription, workOrder;
    private TextView publish_yourself,request_to_landlord;
    private String requestType = null;
    String mUploadImageID;

    CheckBox checkbox1,checkbox2;
    private TextView  header_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_work_order);
        AppUtil.StartActivityWithAnimationRight(PublishWorkOrderActivity.this);
        publish_yourself=(TextView)findViewById(R.id.publish_yourself);
        request_to_landlord=(TextView)findViewById(R.id.request_to_landlord);
        header_text=(TextView)findViewById(R.id.header_textview);
        request_to_landlord=(TextView)findViewById(R.id.request_to_landlord);
        checkbox1=(CheckBox)findViewById(R.id.checkbox1);
        checkbox2=(CheckBox)findViewById(R.id.checkbox2);
        previewBtn=(CustomButton)findViewById(R.id.preview);
        // The default of "1" means preview sends "1" even when neither checkbox is ever clicked.
        requestType="1";

        Intent intent= getIntent();

        // getStringExtra returns null for any key the caller did not put, so each of these fields
        // may be null.
        propertyID=intent.getStringExtra("PROPERTY_ID");
        addressString=intent.getStringExtra("address");
        countryName=intent.getStringExtra("countryName");
        postalCode=intent.getStringExtra("postalCode");
        latiTude=intent.getStringExtra("latiTude");
        longiTude=intent.getStringExtra("longiTude");
        availableFrom=intent.getStringExtra("availableFrom");
        status=intent.getStringExtra("status");
        priority=intent.getStringExtra("priorityID");
        workOrder=intent.getStringExtra("workOrderTypeID");
        workOrderName=intent.getStringExtra("WORKORDER_NAME");
        title=intent.getStringExtra("title");
        discription=intent.getStringExtra("discription");
        mUploadImageID=intent.getStringExtra("mUploadImageID");


        // All four views share one listener, and onClick tells them apart by view id.
        header_text.setOnClickListener(this);
        checkbox1.setOnClickListener(this);
        checkbox2.setOnClickListener(this);
        previewBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(PublishWorkOrderActivity.this);
                break;
            case R.id.checkbox1:
                // The click listener runs after the box has toggled, so isChecked() already
                // reports the new state.
                if (checkbox1.isChecked()) {
                    requestType = "1";
                    publish_yourself.setTextColor(Color.parseColor("#E85246"));
                    request_to_landlord.setTextColor(Color.parseColor("#484D52"));
                   // setChecked does not fire the other box's click listener, so requestType stays
                   // "1" here rather than being overwritten by the checkbox2 branch.
                   checkbox2.setChecked(false);
                } else if (!checkbox1.isChecked()){
                    // Unchecking leaves requestType as it was, so checking box 1 and then
                    // unchecking it still sends "1".
                    publish_yourself.setTextColor(Color.parseColor("#484D52"));

                }

                break;
            case R.id.checkbox2:
                  if (checkbox2.isChecked()) {
                    requestType = "2";

                    request_to_landlord.setTextColor(Color.parseColor("#E85246"));
                    publish_yourself.setTextColor(Color.parseColor("#484D52"));
                    // This mirrors the checkbox1 branch: label #E85246 marks the chosen option and
                    // #484D52 the other.
                    checkbox1.setChecked(false);

                } else if (!checkbox2.isChecked()){
                      request_to_landlord.setTextColor(Color.parseColor("#484D52"));
                  }
                break;
            case R.id.preview:

                Intent intent1 = new Intent(PublishWorkOrderActivity.this,CreateWorkOrderActivity.class);
                // The "published_as" extra is the only data sent on, with the value "1" or "2".
                intent1.putExtra("published_as",requestType);

                startActivity(intent1);
                break;

        }
    }
}
