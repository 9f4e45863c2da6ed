/*
 * Collects the bedroom and washroom counts for a property listing on one screen of a step-by-step
 * flow. onCreate resets the two static counts and reads the property type and edit flags from
 * default shared preferences. It then seeds the counts from one of three sources: values saved by
 * an earlier Next, the property detail held by ApplicationController, or defaults of 1 bedroom and
 * 0.5 washrooms. Plus and minus taps change the counts in memory and on screen, and Next writes
 * the shown labels to preferences and opens ZipcodeActivity. When the type or sub-type is Studio,
 * the bedroom controls are disabled and show the studio label instead of a number.
 */
package com.TorroBex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.BedroomLists;
import com.TorroBex.model.PropertyModel;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.WashroomLists;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class NoWashroomsActivity extends BaseActivity implements View.OnClickListener {

    private TextView nextBtn;
    private GoogleApiClient client;
    private ApplicationController mAppController;
    private TextView txt_close;
    private PropertyModel mDataModel;
    SharedPreferences prefs;
    private CustomTextView bedroomIcon;
    private CustomTextView washroomIcon;
    private TextView nextTextView;
    private TextView headerTextView;
    private TextView numberBedrooms;
    private TextView plus_iconBedrooms;
    private TextView minus_iconBedrooms;
    private TextView numberWashrooms;
    private TextView plus_iconBathrooms;
    private TextView minus_iconBathrooms;
    private String propertyTypeName, propertySubTypename, isEditListedProperty, isEDITWASHROOM;
    private View weightLeftView, weightRightView;
    private Spinner bedroomsSpinner;
    private Spinner washroomsSpinner;
    private String bedroomsName, washroomsName, bedroomsId, washroomsId;
    private TextView inflate_text;
    ArrayList<BedroomLists> mBedroomList;
    ArrayList<WashroomLists> mWashroomList;
    private String propertyModel;
    /**
     * Intent extra key under which onCreate reads a string into propertyModel.
     */
    public static final String propertyData = "propertyData";
    /**
     * Static, so the count is shared by every instance of this screen and outlives it. onCreate
     * sets it back to 1 before any branch reads it, and both isEditToBack and the click handlers
     * change it.
     */
    static int bedRoomCount = 1;
    /**
     * Washroom count, stepped in halves. It is also static and reset to 0.5 in onCreate. Halves
     * are exact in binary floating point, so the bound checks in onClick compare exactly.
     */
    static double bathRoomCount = 0.5;
    LinearLayout bedrooms_minus_icon_ll, bedrooms_plus_icon_ll, bathrooms_minus_icon_ll, bathrooms_plus_icon_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_of_washrooms);
        AppUtil.StartActivityWithAnimationRight(this);

        mAppController = ApplicationController.getInstance();
        mDataModel = ApplicationController.getDataModel();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "circlappnewdesignfont.ttf");
        Typeface.createFromAsset(getAssets(), "newfont.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "torrobex.ttf");
        nextTextView = (TextView) findViewById(R.id.next);
        inflate_text = (TextView) findViewById(R.id.inflate_text);
        inflate_text.setText(getResources().getString(R.string.inflate_text_washroom));
        bedroomIcon = (CustomTextView) findViewById(R.id.bedroom_icon);
        washroomIcon = (CustomTextView) findViewById(R.id.washroom_icon);
        nextBtn = (TextView) findViewById(R.id.next_btn);

        weightLeftView = findViewById(R.id.weight_left);
        weightRightView = findViewById(R.id.weight_right);

        bedrooms_minus_icon_ll = (LinearLayout) findViewById(R.id.bedrooms_minus_icon_ll);
        bedrooms_plus_icon_ll = (LinearLayout) findViewById(R.id.bedrooms_plus_icon_ll);
        bathrooms_minus_icon_ll = (LinearLayout) findViewById(R.id.bathrooms_minus_icon_ll);
        bathrooms_plus_icon_ll = (LinearLayout) findViewById(R.id.bathrooms_plus_icon_ll);

        txt_close = (TextView) findViewById(R.id.txt_close);

        bedroomIcon.setTypeface(font);
        washroomIcon.setTypeface(font);
        nextBtn.setTypeface(font3);

        // These letters are drawn in the custom fonts set just above, so what appears depends on
        // the glyphs those font files hold rather than on the letters themselves.
        nextBtn.setText("b");
        bedroomIcon.setText("k");
        washroomIcon.setText("h");

        txt_close.setOnClickListener(this);

        headerTextView = (TextView) findViewById(R.id.header_textview);
        numberBedrooms = (TextView) findViewById(R.id.bedrooms_number);
        plus_iconBedrooms = (TextView) findViewById(R.id.bedrooms_plus_icon);
        plus_iconBedrooms.setTypeface(font1);
        plus_iconBedrooms.setText("h");
        minus_iconBedrooms = (TextView) findViewById(R.id.bedrooms_minus_icon);
        minus_iconBedrooms.setTypeface(font1);
        minus_iconBedrooms.setText("i");
        numberWashrooms = (TextView) findViewById(R.id.bathrooms_number);
        plus_iconBathrooms = (TextView) findViewById(R.id.bathrooms_plus_icon);
        plus_iconBathrooms.setTypeface(font1);
        plus_iconBathrooms.setText("h");
        minus_iconBathrooms = (TextView) findViewById(R.id.bathrooms_minus_icon);
        minus_iconBathrooms.setTypeface(font1);
        minus_iconBathrooms.setText("i");
        // Reset here because the static counts keep whatever an earlier instance left.
        // isEditToBack's washroom default and the default branch below both rely on these values.
        bedRoomCount = 1;
        bathRoomCount = 0.5;
        bedrooms_minus_icon_ll.setOnClickListener(this);
        bathrooms_minus_icon_ll.setOnClickListener(this);
        bedrooms_plus_icon_ll.setOnClickListener(this);
        bathrooms_plus_icon_ll.setOnClickListener(this);

        nextBtn.setOnClickListener(this);
        headerTextView.setOnClickListener(this);


        propertyModel = getIntent().getStringExtra(propertyData);
        propertyTypeName = prefs.getString("property_type_name", "");
        propertySubTypename = prefs.getString("property_sub_name", "");
        // Each flag counts as set only when it is the string "1"; a missing key reads as "0".
        String isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        isEDITWASHROOM = prefs.getString("EDIT_PROPERTY_WASHROOM", "0");

        // Restoring saved values wins over the listed-property model when both flags are set.
        // isEditToBack must run after the reset above and after the type names are read, since it
        // uses both.
        if (isEditProperty.equals("1") || isEDITWASHROOM.equals("1")) {
            isEditToBack();
        } else if (isEditListedProperty.equals("1")) {
            ApplicationController.getInstance();
            SearchDetailDataModel mSearchDetailModel = ApplicationController.getSearchDetailDataModel();
            // Editing an existing listing takes its counts from the search detail model. The
            // bedroom string must parse as an int and the washroom string as a double, or parsing
            // throws; "2" and "1.5" give 2 and 1.5.
            SearchPropertyDetailModel mProperty = mSearchDetailModel.getProperty_detail();

            String washroomCount = mProperty.getWashroom_count();
            String bedroomCount = mProperty.getBedroom_count();

            bedRoomCount = Integer.parseInt(bedroomCount);
            bathRoomCount = Double.parseDouble(washroomCount);

            if (propertyTypeName.equalsIgnoreCase("Studio") || propertySubTypename.equalsIgnoreCase("Studio")) {
                bedrooms_minus_icon_ll.setEnabled(false);
                bedrooms_plus_icon_ll.setEnabled(false);
                numberBedrooms.setText(getResources().getString(R.string.Studio));
                // Zero-weight params on both spacer views stop them taking a weighted share of the
                // row's leftover space, which changes how the disabled bedroom controls sit.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.weight = 0;
                weightLeftView.setLayoutParams(p);
                weightRightView.setLayoutParams(p);
                bedrooms_minus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
                bedrooms_plus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
            } else {
                numberBedrooms.setText(String.valueOf(bedRoomCount));
            }
            // String.valueOf on a double always shows a decimal part, so 2 washrooms display as
            // "2.0".
            numberWashrooms.setText(String.valueOf(bathRoomCount));
        } else {
            bedRoomCount = 1;
            bathRoomCount = 0.5;
            // Concatenating with "" shows the int as "1" and the double as "0.5".
            numberBedrooms.setText("" + bedRoomCount);
            numberWashrooms.setText("" + bathRoomCount);
        }

        // Runs after every branch, so the studio lock holds whichever source set the counts. The
        // type and sub-type names are checked separately and case-insensitively.
        if (propertyTypeName.equalsIgnoreCase("Studio")) {
            bedrooms_minus_icon_ll.setEnabled(false);
            bedrooms_plus_icon_ll.setEnabled(false);
            numberBedrooms.setText(getResources().getString(R.string.Studio));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.weight = 0;
            weightLeftView.setLayoutParams(p);
            weightRightView.setLayoutParams(p);
            bedrooms_minus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
            bedrooms_plus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
        }
        if (propertySubTypename.equalsIgnoreCase("Studio")) {
            bedrooms_minus_icon_ll.setEnabled(false);
            bedrooms_plus_icon_ll.setEnabled(false);
            numberBedrooms.setText(getResources().getString(R.string.Studio));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.weight = 0;
            weightLeftView.setLayoutParams(p);
            weightRightView.setLayoutParams(p);
            bedrooms_minus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
            bedrooms_plus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
        }
    }

    /**
     * Restores the counts from the values Next stored. Those values are the shown label text, so
     * washroom_id looks like "1.5" and bedroom_id is either a number or the studio label. "0" is
     * the bedroom default when nothing was stored; washrooms default to the count set in onCreate.
     */
    private void isEditToBack() {
        String washroom = prefs.getString("washroom_id", String.valueOf(bathRoomCount));

        String besroom = prefs.getString("bedroom_id", "0");
        // The washroom text must parse as a double. "1.5" gives 1.5; when nothing is stored the
        // count keeps the value set in onCreate.
        bathRoomCount = Double.parseDouble(washroom);
        // In studio mode bedRoomCount stays at the 1 set in onCreate, and only the label changes,
        // so the stored bedroom text is not used.
        if (propertyTypeName.equalsIgnoreCase("Studio") || propertySubTypename.equalsIgnoreCase("Studio")) {
            bedrooms_minus_icon_ll.setEnabled(false);
            bedrooms_plus_icon_ll.setEnabled(false);
            numberBedrooms.setText(getResources().getString(R.string.Studio));
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            p.weight = 0;
            weightLeftView.setLayoutParams(p);
            weightRightView.setLayoutParams(p);
            bedrooms_minus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));
            bedrooms_plus_icon_ll.setBackground(getResources().getDrawable(R.drawable.layout_border_studio));

        } else {
            // When nothing is stored for bedrooms, bedRoomCount stays at the value set in
            // onCreate and is shown.
            if (besroom.equals("0")) {
                numberBedrooms.setText(String.valueOf(bedRoomCount));
            } else {
                // Next stores the shown label, so a studio label can come back here. An exact
                // "Studio" match, ignoring case, sets the count to 1, the lowest value the minus
                // button allows.
                if (besroom.equalsIgnoreCase("Studio")) {
                    bedRoomCount = Integer.parseInt("1");
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                } else {
                    // Any other stored text must be a whole number: "3" gives 3, while "2.5" or
                    // another label makes parseInt throw.
                    bedRoomCount = Integer.parseInt(besroom);
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                }
            }
        }
        numberWashrooms.setText(String.valueOf(bathRoomCount));
    }

    @Override
    public void onClick(View view) {
        // A fresh editor is made on every tap. Changes persist only in the branches that call
        // commit, which writes before returning.
        SharedPreferences.Editor editor = prefs.edit();
        switch (view.getId()) {

            case R.id.txt_close:
                popUp();
                break;
            case R.id.header_textview:
                // The flag makes the next onCreate of this screen take the isEditToBack path and
                // restore whatever Next last stored.
                editor.putString("EDIT_PROPERTY_WASHROOM", "1");
                editor.commit();
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.bedrooms_minus_icon_ll:
                // the shown count never goes below 1
                if (bedRoomCount - 1 >= 1) {
                    bedRoomCount--;
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                }
                break;
            case R.id.bedrooms_plus_icon_ll:
                // the shown count never goes above 15
                if (bedRoomCount + 1 <= 15) {
                    bedRoomCount++;
                    numberBedrooms.setText(String.valueOf(bedRoomCount));
                }

                break;
            case R.id.bathrooms_minus_icon_ll:
                // Steps of 0.5 stay within 0.5 to 15. At 0.5 the check is 0.0 >= 0.5, which fails
                // and leaves the count alone.
                if (bathRoomCount - 0.5 >= 0.5) {
                    bathRoomCount -= 0.5;
                    numberWashrooms.setText(String.valueOf(bathRoomCount));
                }
                break;
            case R.id.bathrooms_plus_icon_ll:
                // From 14.5 the check is 15.0 <= 15, so 15 is reachable; at 15 the next step is
                // refused.
                if (bathRoomCount + 0.5 <= 15) {
                    bathRoomCount += 0.5;
                    numberWashrooms.setText(String.valueOf(bathRoomCount));
                }
                break;

            case R.id.next_btn:
                // Stores the shown text rather than the counters, so a studio listing saves the
                // studio label as its bedroom value and washrooms save text such as "1.5". The
                // same text goes under both the name and id keys, and isEditToBack parses the id
                // keys back.
                String washrooms = numberWashrooms.getText().toString().trim();
                String bedRoom = numberBedrooms.getText().toString().trim();
                editor.putString("washroom_name", washrooms);
                editor.putString("washroom_id", washrooms);
                editor.putString("bedroom_name", bedRoom);
                editor.putString("bedroom_id", bedRoom);
                editor.commit();
                System.out.println(":::::::data:::::::::::::;" + washrooms + ":::::::::::;" + bedRoom);


                Intent i = new Intent(this, ZipcodeActivity.class);
                // This screen is not finished, so Back from ZipcodeActivity returns here with the
                // counts as they were.
                startActivity(i);
                break;
        }


    }

    /**
     * Asks for confirmation before leaving the flow, and only the positive button leaves. Role "5"
     * goes to RealtorTabbarActivity and every other role to LandlordTabBarActivity.
     */
    private void popUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(getResources().getString(R.string.Circl));
        builder.setMessage(getResources().getString(R.string.wish_to_cancel_the_process));
        builder.setIcon(R.drawable.app_icon);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i;
                        if (getRoleType().equals("5")) {
                            i = new Intent(getApplicationContext(), RealtorTabbarActivity.class);
                        } else {
                            i = new Intent(getApplicationContext(), LandlordTabBarActivity.class);
                        }
                        // Closing all the Activities
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                        AppUtil.finishActivityWithAnimation(NoWashroomsActivity.this);
                        finish();
                        dialog.dismiss();
                    }
                });
        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create(); // calling builder.create after
        // adding buttons
        dialog.show();
    }
}
