/*
 * Shows one work order fetched from the server and offers actions that depend on the status
 * category passed in the launching intent and on the user's role type. onCreate reads the intent,
 * sets up the bottom buttons and starts WorkOrderDetailAsyncTask. On a 200 reply, that task's
 * onPostExecute stores the model in searchModel and messageThread and then calls DisplayResult.
 * DisplayResult fills the text, map and image pager, and adjusts the buttons by workorder_state.
 * The single onClick reads searchModel and messageThread, so most actions depend on that load
 * having finished. From there it opens messaging, edit, status or applicant screens, geocodes the
 * address for directions, or starts the mark-complete and accept/reject requests, which close the
 * screen on success.
 */
package com.TorroBex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.GeocodingLocation;
import com.TorroBex.adapter.GalleryPagerAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageThreadModel;
import com.TorroBex.model.OfferModel;
import com.TorroBex.model.WorkOrderDetailModel;
import com.TorroBex.model.WorkOrderDetailRootModel;
import com.TorroBex.model.WorkorderImage;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as both the click listener and a map-ready callback; one onClick switch, keyed on view id,
 * serves every button registered in onCreate.
 */
public class WorkOrderDetailsActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Request code matched in onRequestPermissionsResult; results for any other code fall through
     * the switch and are ignored.
     */
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 1;
    private TextView headerTextview;
    private CustomTextView priorityTextView;
    private TextView listedDateTextView, typeTextView, userNameTextView, descriptionTextView;
    private LinearLayout postedLinearLayout, plumbingLinearLayout, highPriorityLinearLayout, shareBtn, favBtn;
    private ViewPager viewPager;
    private ImageView buttonPrev, buttonNext, image;
    private TextView direction_icon, titleTextView, addressTextView, addressTextView1, addressTextView2;
    private TextView nearestSubwayTextView, walkScoreTextView, txtFav;
    private GoogleMap googleMap;
    private ScrollView mScrollView;
    private Map map;
    private ApplicationController mAppController;
    ArrayList<String> mFilePath = null;
    /**
     * Model from the last successful detail response; it stays null until WorkOrderDetailAsyncTask
     * gets status 200, and most click branches read it.
     */
    private WorkOrderDetailModel searchModel;
    private CustomButton markAsBtn;
    /**
     * Collects suite number and street line for the first address row; DisplayResult fills it and
     * also uses it as the map marker title.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Collects city, province and country, joined with ", ", for the second address row.
     */
    private StringBuilder stringBuilder1 = new StringBuilder();
    /**
     * One preferences object and one editor are reused for every write; the edit branch's commit
     * is what saves the keys it puts.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    String title, status, addressString, latiTude, longiTude, discription, workOrder, priority, workOrderName, mUploadImageID;
    /**
     * Status category from the WORKORDER_TYPE extra, compared case-insensitively to OPEN, PROGRESS
     * and COMPLETED; the extra must be present or those comparisons throw.
     */
    private String workorderType;
    /**
     * Id from the WORKORDER_TYPE_ID extra, used in the detail URL, as workorder_id in the complete
     * and offer requests, and as UNIQUE_KEY for the application screen.
     */
    private String workorderID;
    private RatingBar ratingBar;
    private CustomButton submitBtn, backToEditBtn;
    private String propertyID;
    private String publishedAs;
    private LinearLayout buttom_layout, buttom_layout_view_offer;
    /**
     * propertyURL receives the model's self link in DisplayResult and is the text sent from
     * share_layout.
     */
    String cityName, countryName, postalCode, propertyURL, availableFrom;
    private CustomButton acceptBtn, rejectBtn;
    private LinearLayout AcceptRejectLayout;
    private CustomButton view_application_btn, view_contact_btn;
    private boolean isCreateMsg;
    /**
     * Parallel to mFileURL: entry i is the numeric id of the image whose name is entry i of
     * mFileURL.
     */
    ArrayList<Integer> mUploadImageURLID = new ArrayList<>();
    /**
     * Thread attached to the loaded work order; openTenantMessageActivity does nothing while it is
     * null.
     */
    private MessageThreadModel messageThread;
    /**
     * Image names of the loaded work order; rebuilt on each edit click before being passed to the
     * application controller.
     */
    ArrayList<String> mFileURL = new ArrayList<String>();
    private CustomTextView backLinearLayout, priority_txt;
    private CircularImageView profileImage;
    private CustomTextView editWorkorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_order_summary);
        AppUtil.StartActivityWithAnimationRight(WorkOrderDetailsActivity.this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        // Application-wide controller that receives the edit branch's image lists and the gallery
        // list from displayViewPager.
        mAppController = ApplicationController.getInstance();
        // Asset font applied only to the direction icon's text.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        listedDateTextView = (TextView) findViewById(R.id.listed_date);
        typeTextView = (TextView) findViewById(R.id.type);
        descriptionTextView = (TextView) findViewById(R.id.description);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mScrollView = (ScrollView) findViewById(R.id.sv_container);
        buttonPrev = (ImageView) findViewById(R.id.prev);
        buttonNext = (ImageView) findViewById(R.id.next);

        direction_icon = (TextView) findViewById(R.id.direction_icon);
        // backLinearLayout and headerTextview both resolve R.id.header_textview, so they are the
        // same view; tapping it closes the screen.
        backLinearLayout = (CustomTextView) findViewById(R.id.header_textview);
        direction_icon.setTypeface(font1);
        direction_icon.setText("d");

        titleTextView = (TextView) findViewById(R.id.title);
        addressTextView = (TextView) findViewById(R.id.address);
        addressTextView1 = (TextView) findViewById(R.id.text_add_line_2);
        addressTextView2 = (TextView) findViewById(R.id.text_add_line_3);
        userNameTextView = (TextView) findViewById(R.id.user_name);

        priority_txt = (CustomTextView) findViewById(R.id.priority_txt);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        priorityTextView = (CustomTextView) findViewById(R.id.priority);
        markAsBtn = (CustomButton) findViewById(R.id.mark_as_btn);
        AcceptRejectLayout = (LinearLayout) findViewById(R.id.Accept_reject_layout);
        acceptBtn = (CustomButton) findViewById(R.id.accepte_btn);
        rejectBtn = (CustomButton) findViewById(R.id.rejectbtn);
        // WORKORDER_TYPE_ID and WORKORDER_TYPE come from the launching intent; the type decides
        // the button setup below and every later status branch in onClick.
        workorderID = getIntent().getStringExtra("WORKORDER_TYPE_ID");
        workorderType = getIntent().getStringExtra("WORKORDER_TYPE");
        getIntent().getStringExtra("WORKORDER_MODE");
        backToEditBtn = (CustomButton) findViewById(R.id.back_to_edit);
        submitBtn = (CustomButton) findViewById(R.id.submit);
        buttom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        buttom_layout_view_offer = (LinearLayout) findViewById(R.id.buttom_layout_view_offer);
        view_application_btn = (CustomButton) findViewById(R.id.view_application_btn);
        view_contact_btn = (CustomButton) findViewById(R.id.view_contact_btn);
        // The offer row starts hidden; DisplayResult shows it only when workorder_state is "2".
        buttom_layout_view_offer.setVisibility(View.GONE);
        // For OPEN, role types "4" and "3" get a message button and a disabled submit labelled
        // QUOTE SUBMITTED. Any other role gets edit and view-quotes, both enabled.
        if (workorderType.equalsIgnoreCase("OPEN")) {
            buttom_layout.setVisibility(View.VISIBLE);
            if (getRoleType().equals("4") || getRoleType().equals("3")) {
                backToEditBtn.setText(getResources().getString(R.string.message));
                submitBtn.setText("QUOTE SUBMITTED");
                submitBtn.setEnabled(false);
                // setTextColor with one colour replaces any state-based text colour, so the
                // disabled button still shows white text.
                submitBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                backToEditBtn.setText(getResources().getString(R.string.edit));
                submitBtn.setText(getResources().getString(R.string.view__quotes));
                submitBtn.setEnabled(true);
                submitBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // For PROGRESS, role types "4" and "3" get message plus an enabled submit with no label,
        // which DisplayResult later fills from workorder_state. Other roles get message and
        // view-status.
        if (workorderType.equalsIgnoreCase("PROGRESS")) {
            buttom_layout.setVisibility(View.VISIBLE);
            if (getRoleType().equals("4") || getRoleType().equals("3")) {
                backToEditBtn.setText(getResources().getString(R.string.message));
                submitBtn.setText("");
                submitBtn.setEnabled(true);
                submitBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                buttom_layout.setVisibility(View.VISIBLE);
                backToEditBtn.setText(getResources().getString(R.string.message));
                submitBtn.setText(getResources().getString(R.string.view__status));
                submitBtn.setEnabled(true);
                submitBtn.setTextColor(getResources().getColor(R.color.white));
            }


        }
        // For COMPLETED, role types "4" and "3" use the lone markAsBtn as a message button instead
        // of the bottom row. Other roles get the same message and view-status row as PROGRESS.
        if (workorderType.equalsIgnoreCase("COMPLETED")) {
            if (getRoleType().equals("4") || getRoleType().equals("3")) {
                markAsBtn.setVisibility(View.VISIBLE);
                markAsBtn.setText(getResources().getString(R.string.message));
            } else {
                buttom_layout.setVisibility(View.VISIBLE);
                backToEditBtn.setText(getResources().getString(R.string.message));
                submitBtn.setText(getResources().getString(R.string.view__status));
                submitBtn.setEnabled(true);
                submitBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // Every listener is this activity, so onClick must handle each of these ids; taps can
        // arrive before the detail load has finished.
        headerTextview.setOnClickListener(this);
        view_application_btn.setOnClickListener(this);
        view_contact_btn.setOnClickListener(this);
        markAsBtn.setOnClickListener(this);
        direction_icon.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        rejectBtn.setOnClickListener(this);
        backToEditBtn.setOnClickListener(this);
        backLinearLayout.setOnClickListener(this);
        findViewById(R.id.share_layout).setOnClickListener(this);
        // The load is started last; its result reaches DisplayResult later, on the main thread,
        // through onPostExecute.
        getDataFromServer(workorderID);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only PERMISSION_ACCESS_FINE_LOCATION is handled: a grant needs no action here, while a
        // denial or an empty result array shows a toast.
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION was granted

                } else {

                    // PERMISSION denied
                    AppUtil.showToast(WorkOrderDetailsActivity.this, "Need your location!", Toast.LENGTH_SHORT);
                }
                return;
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; branches that read searchModel or messageThread rely
        // on the detail load having succeeded.
        switch (view.getId()) {


            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(WorkOrderDetailsActivity.this);
                break;

            // Sends propertyURL as plain text through the system chooser, so the user picks the
            // receiving app.
            case R.id.share_layout:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, propertyURL);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources()
                        .getText(R.string.send_to)));
                break;
            // Role types "4" and "3", and every status other than OPEN, open the message thread;
            // only OPEN with any other role starts the edit flow.
            case R.id.back_to_edit:
                if (workorderType.equalsIgnoreCase("OPEN")) {
                    if (getRoleType().equals("4") || getRoleType().equals("3")) {

                        openTenantMessageActivity();

                    } else {
                        // Maps the priority text to the code stored for the edit screen, ignoring
                        // case: LOW gives "1", MEDIUM "2", HIGH "3"; any other value, including
                        // null, stores null.
                        String priorityValue = null;
                        if ("LOW".equalsIgnoreCase(searchModel.getPriority())) {
                            priorityValue = "1";
                        } else if ("MEDIUM".equalsIgnoreCase(searchModel.getPriority())) {
                            priorityValue = "2";
                        } else if ("HIGH".equalsIgnoreCase(searchModel.getPriority())) {
                            priorityValue = "3";
                        }
                        // The work order is handed to CreateWorkOrderActivity through default
                        // SharedPreferences, not intent extras. The key names are therefore shared
                        // with whatever reads them: "work_order_id" holds the property's id and
                        // "WORKORDER_ID" the work order's; "workorder_id" (a type picked before) is
                        // cleared.
                        editor.putString("workorder_title", searchModel.getTitle());
                        editor.putString("workorder_type", searchModel.getCategory_name());
                        editor.putString("workorder_id", "");
                        editor.putString("priority", priorityValue);
                        // Joins suite and street: suite "4B" and street "King St" give "4B, King
                        // St"; with no suite only the street is stored.
                        editor.putString("address", (searchModel.getSuit_number() != null ? searchModel.getSuit_number() + ", " : "") + searchModel.getStreet_address_line_1());
                        // Joins city, province and country with single spaces and skips null
                        // parts: "Toronto", "ON" and "Canada" give "Toronto ON Canada".
                        editor.putString("city", (searchModel.getCity() != null ? searchModel.getCity() + " " : "") + (searchModel.getProvince() != null ? searchModel.getProvince() + " " : "") + (searchModel.getCountry() != null ? searchModel.getCountry() : ""));
                        editor.putString("postal_code", searchModel.getPostal_code());
                        editor.putString("work_order_id", messageThread.getProperty_id());
                        editor.putString("workorder_discription", searchModel.getDescription());
                        editor.putString("WORKORDER_ID", searchModel.getId());
                        // Both lists are emptied together so the id list stays aligned with the
                        // name list before they are refilled.
                        if (mFileURL.size() > 0) {
                            mFileURL.clear();
                            mUploadImageURLID.clear();
                        }
                        if (searchModel.getWorkorder_image() != null) {
                            if (searchModel.getWorkorder_image().size() > 0) {
                                // Each image adds its name and its id at the same index; the id
                                // must be a numeric string, or Integer.valueOf throws
                                // NumberFormatException.
                                for (int i = 0; i < searchModel.getWorkorder_image().size(); i++) {
                                    String file = searchModel.getWorkorder_image().get(i).getImage_name();
                                    String fileID = searchModel.getWorkorder_image().get(i).getId();
                                    mFileURL.add(file);
                                    mUploadImageURLID.add(Integer.valueOf(fileID));
                                }
                            }
                        }

                        // The image lists go through the application controller rather than
                        // through preferences or intent extras.
                        if (mFileURL != null) {
                            mAppController.setmFilePath(mFileURL);
                        }
                        if (mUploadImageURLID != null) {
                            mAppController.setmUploadImageID(mUploadImageURLID);
                        }
                        // Two mode flags are stored with the rest; commit writes synchronously, so
                        // all of these keys are saved before the next activity starts.
                        editor.putString("IS_EDIT_WORKORDER", "0");
                        editor.putString("IS_EDIT_OPEN_WORKORDER", "1");
                        editor.commit();
                        Intent intent = new Intent(WorkOrderDetailsActivity.this, CreateWorkOrderActivity.class);
                        // With CLEAR_TOP, if CreateWorkOrderActivity is already in the task, the
                        // activities above it are cleared rather than another copy being stacked
                        // on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                } else if (workorderType.equalsIgnoreCase("PROGRESS")) {
                    openTenantMessageActivity();
                } else if (workorderType.equalsIgnoreCase("COMPLETED")) {
                    openTenantMessageActivity();
                }


                break;


            // Builds a text address from the model's parts and hands it to a geocoder. The
            // directions screen is opened from the coordinates that GeocoderHandler receives.
            case R.id.direction_icon:

                // Runs only when both coordinates are present; otherwise the tap does nothing.
                if (searchModel.getLattitude() != null && searchModel.getLongitude() != null) {
                    double addlat = Double.parseDouble(searchModel.getLattitude());
                    double addlng = Double.parseDouble(searchModel.getLongitude());

                    // This local builder shadows the address field, so the displayed address is
                    // untouched. Null or empty parts are skipped: suite "4B", street "King St",
                    // city "Toronto" and postal code "M5V" give "4B, King St, Toronto, M5V".
                    StringBuilder stringBuilder = new StringBuilder();
                    if (searchModel.getSuit_number() != null) {
                        if (searchModel.getSuit_number().length() > 0) {
                            stringBuilder.append(searchModel.getSuit_number());
                        }
                    }

                    if (searchModel.getStreet_address_line_1() != null) {
                        if (searchModel.getStreet_address_line_1().length() > 0) {
                            stringBuilder.append(", " + searchModel.getStreet_address_line_1());
                        }
                    }
                    if (searchModel.getCity() != null) {
                        if (searchModel.getCity().length() > 0) {
                            stringBuilder.append(", " + searchModel.getCity());
                        }
                    }
                    if (searchModel.getPostal_code() != null) {
                        if (searchModel.getPostal_code().length() > 0) {
                            stringBuilder.append(", " + searchModel.getPostal_code());
                        }
                    }

                    System.out.println(":::::::;;;address::::::::::::::" + stringBuilder.toString());

                    // The handler is created here on the main thread, so its handleMessage also
                    // runs there and can start an activity.
                    GeocodingLocation locationAddress = new GeocodingLocation();
                    locationAddress.getAddressFromLocation(stringBuilder.toString(),
                            getApplicationContext(), new GeocoderHandler());
                }

                break;

            // Submit acts by status and role. OPEN opens the status screen for role types "4" and
            // "3", or the applicants screen for others. PROGRESS marks the work order complete for
            // "4" and "3", or opens the status screen for others. COMPLETED always opens the
            // status screen.
            case R.id.submit:
                if (workorderType.equalsIgnoreCase("OPEN")) {
                    if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        Intent intent = new Intent(WorkOrderDetailsActivity.this, WorkorderStatusActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", searchModel.getId());
                        intent.putExtra("STATUS", "OPEN");
                        intent.putExtra("TITLE", searchModel.getTitle());
                        intent.putExtra("ADDRESS", searchModel.getStreet_address_line_1());
                        intent.putExtra("SUIT_NO", searchModel.getSuit_number());
                        intent.putExtra("PRICE", searchModel.getFinal_price());
                        intent.putExtra("CREATE_ON_DATE", searchModel.getCreated_at());
                        intent.putExtra("WORK_STATE", searchModel.getWorkorder_state());
                        // Without contractor data, empty strings are sent, so the status screen
                        // still receives every extra.
                        if (searchModel.getContractor_data() != null) {
                            intent.putExtra("USER_IMAGE", searchModel.getContractor_data().getContractor_image());
                            intent.putExtra("FIRST_NAME", searchModel.getContractor_data().getFirst_name());
                            intent.putExtra("USER_ID", searchModel.getContractor_data().getUser_id());

                        } else {
                            intent.putExtra("USER_IMAGE", "");
                            intent.putExtra("FIRST_NAME", "");
                            intent.putExtra("USER_ID", "");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtil.StartActivityWithAnimationRight(this);

                    } else {
                        Intent intent = new Intent(WorkOrderDetailsActivity.this, WorkOrderApplicantActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", searchModel.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtil.StartActivityWithAnimationRight(this);
                    }


                } else if (workorderType.equalsIgnoreCase("PROGRESS")) {
                    if (getRoleType().equals("4") || getRoleType().equals("3")) {
                        // Sends workorderID from the intent rather than searchModel's id.
                        markAsComplete(workorderID);
                    } else {
                        Intent intent = new Intent(WorkOrderDetailsActivity.this, WorkorderStatusActivity.class);
                        intent.putExtra("WORKORDER_TYPE_ID", searchModel.getId());
                        intent.putExtra("STATUS", "IN PROGRESS");
                        intent.putExtra("TITLE", searchModel.getTitle());
                        intent.putExtra("ADDRESS", searchModel.getStreet_address_line_1());
                        intent.putExtra("SUIT_NO", searchModel.getSuit_number());
                        intent.putExtra("PRICE", searchModel.getFinal_price());
                        // For PROGRESS and COMPLETED the date extra is the contractor's start
                        // date, unlike OPEN, which sends the creation date; it is empty when no
                        // contractor is set.
                        intent.putExtra("CREATE_ON_DATE", searchModel.getContractor_data() != null
                                ? searchModel.getContractor_data().getStart_date() : "");
                        intent.putExtra("WORK_STATE", searchModel.getWorkorder_state());
                        if (searchModel.getContractor_data() != null) {
                            intent.putExtra("USER_IMAGE", searchModel.getContractor_data().getContractor_image());
                            intent.putExtra("FIRST_NAME", searchModel.getContractor_data().getFirst_name());
                            intent.putExtra("USER_ID", searchModel.getContractor_data().getUser_id());

                        } else {
                            intent.putExtra("USER_IMAGE", "");
                            intent.putExtra("FIRST_NAME", "");
                            intent.putExtra("USER_ID", "");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        AppUtil.StartActivityWithAnimationRight(this);
                    }


                } else if (workorderType.equalsIgnoreCase("COMPLETED")) {
                    Intent intent = new Intent(WorkOrderDetailsActivity.this, WorkorderStatusActivity.class);
                    intent.putExtra("WORKORDER_TYPE_ID", searchModel.getId());
                    intent.putExtra("STATUS", "COMPLETED");
                    intent.putExtra("TITLE", searchModel.getTitle());
                    intent.putExtra("ADDRESS", searchModel.getStreet_address_line_1());
                    intent.putExtra("SUIT_NO", searchModel.getSuit_number());
                    intent.putExtra("PRICE", searchModel.getFinal_price());
                    intent.putExtra("CREATE_ON_DATE", searchModel.getContractor_data() != null
                            ? searchModel.getContractor_data().getStart_date() : "");
                    intent.putExtra("WORK_STATE", searchModel.getWorkorder_state());
                    if (searchModel.getContractor_data() != null) {
                        intent.putExtra("USER_IMAGE", searchModel.getContractor_data().getContractor_image());
                        intent.putExtra("FIRST_NAME", searchModel.getContractor_data().getFirst_name());
                        intent.putExtra("USER_ID", searchModel.getContractor_data().getUser_id());

                    } else {
                        intent.putExtra("USER_IMAGE", "");
                        intent.putExtra("FIRST_NAME", "");
                        intent.putExtra("USER_ID", "");
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    AppUtil.StartActivityWithAnimationRight(this);
                }
                break;
            // markAsBtn is made visible only for COMPLETED with role types "4" and "3", and
            // DisplayResult may hide it again; it opens the message thread.
            case R.id.mark_as_btn:
                openTenantMessageActivity();
                break;
            // Opens TenantMessageActivity with no extras.
            case R.id.view_contact_btn:
                Intent intent = new Intent(WorkOrderDetailsActivity.this, TenantMessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                AppUtil.StartActivityWithAnimationRight(this);

                break;
            // Passes workorderID under the key UNIQUE_KEY.
            case R.id.view_application_btn:
                Intent intent1 = new Intent(WorkOrderDetailsActivity.this, LandLordViewApplicationActivity.class);
                intent1.putExtra("UNIQUE_KEY", workorderID);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                AppUtil.StartActivityWithAnimationRight(this);
                break;
            // Accept sends status OPEN and reject sends REJECT, each only after the confirmation
            // dialog's positive button.
            case R.id.accepte_btn:
                alertMessage(getResources().getString(R.string.accept_workoffer), "OPEN");
                break;
            case R.id.rejectbtn:
                alertMessage(getResources().getString(R.string.reject_workoffer), "REJECT");
                break;

        }
    }

    /**
     * Opens the work order's message thread using the header id, names, image title and work order
     * id from messageThread; with no thread loaded the call does nothing.
     */
    private void openTenantMessageActivity() {
        if (messageThread != null) {
            Intent messageDetailIntent = new Intent(WorkOrderDetailsActivity.this, MessageDetailActivity.class);
            messageDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            messageDetailIntent.putExtra("MESSAGE_THREAD", "TRUE");
            messageDetailIntent.putExtra("STATUS", "WORKORDER");
            messageDetailIntent.putExtra("HEADER_ID", messageThread.getHeader_id());
            messageDetailIntent.putExtra("FIRST_NAME", messageThread.getFirst_name());
            messageDetailIntent.putExtra("LAST_NAME", messageThread.getLast_name());
            messageDetailIntent.putExtra("IMAGE_TITLE", messageThread.getImage_title());
            messageDetailIntent.putExtra("PROPERTY_REF_NO", messageThread.getWorkorder_id());
            startActivity(messageDetailIntent);
            // The slide animation is set right after startActivity, which is when
            // overridePendingTransition takes effect.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    /**
     * Keeps the map in googleMap, the same field that initilizeMap's callback writes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }

    /**
     * Shows a confirmation with msg. The positive button starts OfferAsyncTask with the given type
     * and workorderID when a connection exists, and otherwise shows a toast. The negative button
     * only closes the dialog.
     */
    public void alertMessage(String msg, final String type) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        if (CheckConnection.isConnection(WorkOrderDetailsActivity.this)) {
                            // Arguments are the endpoint, the status and the id, in the order
                            // OfferAsyncTask.doInBackground reads them.
                            new OfferAsyncTask(WorkOrderDetailsActivity.this).execute("https://api.backend.example/api/v2/workorder/workorder", type, workorderID);
                        } else {
                            AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);


                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;

                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Confirm);
        builder.setMessage(msg).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();
    }


    /**
     * Builds the detail URL with the id as a path segment and the encoded user id as the query,
     * then starts the load. Without a connection only a toast appears and the views stay unfilled.
     */
    private void getDataFromServer(String propertyid) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        try {
            // getPostDataString may throw UnsupportedEncodingException; the catch only prints it,
            // and no request is made.
            String senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://api.backend.example/api/v2/workorder/" + propertyid + "?" + senddata;

            if (CheckConnection.isConnection(WorkOrderDetailsActivity.this)) {
                new WorkOrderDetailAsyncTask(WorkOrderDetailsActivity.this).execute(myUrl);
            } else {
                AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the work order id as a JSON body to the complete endpoint; without a connection only a
     * toast is shown.
     */
    private void markAsComplete(String propertyid) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("workorder_id", propertyid);
        String senddata = AppUtil.createJson(requestValues);

        if (CheckConnection.isConnection(WorkOrderDetailsActivity.this)) {
            // The task reads the URL from params[0] and the body from params[1].
            new MMarkAsCompleteAsyncTask(WorkOrderDetailsActivity.this).execute("https://api.backend.example/api/v2/workorder/complete", senddata);
        } else {
            AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fills the screen from a loaded model and refines onCreate's buttons by workorder_state,
     * whose codes are compared as strings. Example: role "4" with state "3" hides markAsBtn and
     * shows an enabled MARK AS COMPLETE. State "6" shows it disabled as MARKED AS COMPLETED. Other
     * states keep onCreate's setup.
     */
    private void DisplayResult(WorkOrderDetailModel model) {
        if (getRoleType().equals("4") || getRoleType().equals("3")) {
            if (model.getWorkorder_state().equals("3")) {
                markAsBtn.setVisibility(View.GONE);
                submitBtn.setText("MARK AS COMPLETE");
                submitBtn.setEnabled(true);
                submitBtn.setVisibility(View.VISIBLE);
            } else if (model.getWorkorder_state().equals("6")) {
                markAsBtn.setVisibility(View.GONE);
                submitBtn.setText("MARKED AS COMPLETED");
                submitBtn.setEnabled(false);
                submitBtn.setVisibility(View.VISIBLE);
            }

        } else {
            // For any other role markAsBtn is always hidden.
            markAsBtn.setVisibility(View.GONE);
        }
        // The offer row depends only on state "2", whatever the role.
        if (model.getWorkorder_state().equals("2")) {
            buttom_layout_view_offer.setVisibility(View.VISIBLE);
        } else {
            buttom_layout_view_offer.setVisibility(View.GONE);
        }
        // For role type "1" on a work order published as Landlord, accept/reject shows in state
        // "1" and hides in any other state. For other roles or publishers its visibility is left
        // as it was.
        if (getRoleType().equals("1")) {
            if (model.getPublished_as().equalsIgnoreCase("Landlord")) {
                if (model.getWorkorder_state().equals("1")) {
                    AcceptRejectLayout.setVisibility(View.VISIBLE);
                } else {
                    AcceptRejectLayout.setVisibility(View.GONE);
                }
            }
        }

        // getLinks() must not be null here; its self link becomes the share text.
        propertyURL = model.getLinks().getSelf();
        if (model.getTitle() != null) {
            titleTextView.setText(model.getTitle());
        } else {
            titleTextView.setText(getResources().getString(R.string.not_avail));
        }
        listedDateTextView.setText(AppUtil.createDate(model.getCreated_at()));
        if (model.getCategory_name() != null) {
            typeTextView.setText(model.getCategory_name());
        } else {
            typeTextView.setText(getResources().getString(R.string.not_avail));
        }

        // The priority label shows only for a non-empty priority; otherwise priority_txt is hidden
        // and priorityTextView keeps its layout text.
        if (model.getPriority() != null) {
            if (model.getPriority().length() > 0) {
                priorityTextView.setText(model.getPriority());
                priority_txt.setVisibility(View.VISIBLE);
            } else {
                priority_txt.setVisibility(View.GONE);
            }
        } else {
            priority_txt.setVisibility(View.GONE);
        }


        // Suite then street go into the address builder: "4B" gives "4B, ", and "King St"
        // completes it as "4B, King St".
        if (model.getSuit_number() != null) {
            if (model.getSuit_number().length() > 0) {
                stringBuilder.append(model.getSuit_number() + ", ");
            }
        }

        if (model.getStreet_address_line_1() != null) {
            if (model.getStreet_address_line_1().length() > 0) {
                stringBuilder.append(model.getStreet_address_line_1());
            }
        }
        if (stringBuilder != null) {
            addressTextView.setText(stringBuilder);
        }
        // The map call is wrapped because parseDouble throws on a null or non-numeric coordinate;
        // the map is then skipped and the rest of the screen still fills.
        try {
            // The marker title holds only suite and street, since the city parts go into the other
            // builder afterwards.
            initilizeMap(Double.parseDouble(model.getLattitude()), Double.parseDouble(model.getLongitude()), stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // City, province and country go into the second builder with ", " between them, e.g.
        // "Toronto, ON, Canada"; empty or null parts are skipped.
        if (model.getCity() != null) {
            if (model.getCity().length() > 0) {
                stringBuilder1.append(model.getCity());
            }
        }
        if (model.getProvince() != null) {
            if (model.getProvince().length() > 0) {
                stringBuilder1.append(", " + model.getProvince());
            }
        }

        if (model.getCountry() != null) {
            if (model.getCountry().length() > 0) {
                stringBuilder1.append(", " + model.getCountry());
            }
        }
        if (stringBuilder1 != null) {
            addressTextView1.setText(stringBuilder1);
        }
        // A null or empty postal code leaves addressTextView2 with its layout text.
        if (model.getPostal_code() != null) {
            if (model.getPostal_code().length() > 0) {
                addressTextView2.setText(model.getPostal_code());
            }
        }

        userNameTextView.setText(AppUtil.splitNameByDot(model.getFirst_name()));
        if (model.getDescription() != null) {
            if (model.getDescription().length() > 0) {
                descriptionTextView.setText(model.getDescription());
            } else {
                descriptionTextView.setText(getResources().getString(R.string.not_avail));
            }
        } else {
            descriptionTextView.setText(getResources().getString(R.string.not_avail));
        }
        // Collects image names in server order; getWorkorder_image() must not be null here.
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<WorkorderImage> strList = model.getWorkorder_image();
        for (int i = 0; i < strList.size(); i++) {
            arrayList.add(strList.get(i).getImage_name());
        }
        displayViewPager(arrayList);

    }

    /**
     * Shows the arrows only for two or more images, stores the list on the application controller
     * and binds a GalleryPagerAdapter over it. One image hides both arrows; three show them.
     */
    private void displayViewPager(ArrayList<String> arrayList) {
        if (arrayList.size() > 1) {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            buttonPrev.setVisibility(View.GONE);
            buttonNext.setVisibility(View.GONE);
        }
        // The same list object is passed both to the controller and to the adapter.
        mAppController.getInstance().setSimpleImagesModelList(arrayList);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(WorkOrderDetailsActivity.this, arrayList);
        viewPager.setAdapter(adapter);
        // ViewPager clamps the requested index to the adapter's range, so prev on the first page
        // and next on the last leave the page unchanged.
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    /**
     * Sets up the map in R.id.map asynchronously: the callback stores the map, adds one marker at
     * Lat/Lon titled Address and moves the camera there.
     */
    private void initilizeMap(final double Lat, final double Lon, final String Address) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                WorkOrderDetailsActivity.this.googleMap = googleMap;
                // Scroll gestures are off, so dragging over the map does not pan it. The R.id.map
                // fragment must be a CustomMapFragment or the cast throws ClassCastException.
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                ((CustomMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        // On a map touch the ScrollView is told it may intercept touch events
                        // again.
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                // Add a marker for this item and set the camera
                LatLng latLng = new LatLng(Lat, Lon);
                googleMap.addMarker(new MarkerOptions().position(latLng).title(Address).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
                // The camera jumps to the marker first and then animates to zoom level 10, keeping
                // the marker centred.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));

                if (googleMap != null) {
                } else {
                    AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Sorry_unable_to_create_maps), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Runs the mark-complete request off the main thread; the Context argument is not stored, and
     * the task reaches the activity through its enclosing instance.
     */
    class MMarkAsCompleteAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {

        public MMarkAsCompleteAsyncTask(Context profileActivity) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {
            // params[0] is the URL and params[1] the JSON body built by markAsComplete.
            String sendtodata = params[1];
            String header = getHeaderToken();
            WorkOrderDetailRootModel rootModel = null;
            rootModel = (WorkOrderDetailRootModel) NetworkManager.requestDataFromServer(params[0],
                    WorkOrderDetailRootModel.class, sendtodata, header);

            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only status 200 shows the server message and closes the screen; any other
                // non-null status just hides the progress dialog.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(WorkOrderDetailsActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(WorkOrderDetailsActivity.this);
                }
            } else {
                AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }


    /**
     * Sends user id, the work order id from params[1] and type "workorder" as JSON to params[0];
     * unlike the other tasks it shows no progress dialog.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {
        public PropertSearchLikeAsyncTask(Context paymentMethodActivity) {
            super();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<>();
            String work_order_id = params[1];
            String header = getHeaderToken();
            requestValues.put("user_id", getuserId());
            requestValues.put("work_order_id", work_order_id);
            requestValues.put("type", "workorder");
            String dataToBeSend = AppUtil.createJson(requestValues);
            WorkOrderDetailRootModel rootModel = null;
            rootModel = (WorkOrderDetailRootModel) NetworkManager.requestDataFromServer(params[0],
                    WorkOrderDetailRootModel.class, dataToBeSend, header);

            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // A 200 reply replaces searchModel but does not redraw the screen.
                    searchModel = result.getData();
                    if (!isCreateMsg) {
                        if (searchModel.getIs_favourite().equals("1")) {

                            searchModel.setIs_favourite("1");
                        } else {

                            searchModel.setIs_favourite("0");

                        }
                    }

                } else {
                    AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Sends status and workorder_id as JSON through requestPatchDataFromServer. Status 200 closes
     * the screen, any other status shows the server message, and a null result shows a
     * server-error toast.
     */
    class OfferAsyncTask extends AsyncTask<String, Void, OfferModel> {

        public OfferAsyncTask(Context paymentMethodActivity) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected OfferModel doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<>();
            // params order: endpoint, status ("OPEN" or "REJECT" from alertMessage), work order
            // id; the local workorderID shadows the field of that name.
            String offerCode = params[1];
            String workorderID = params[2];
            requestValues.put("status", offerCode);
            requestValues.put("workorder_id", workorderID);
            String senddata = AppUtil.createJson(requestValues);
            String header = getHeaderToken();
            OfferModel rootModel = null;
            rootModel = (OfferModel) NetworkManager.requestPatchDataFromServer(params[0], OfferModel.class, senddata, header);

            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(OfferModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.finishActivityWithAnimation(WorkOrderDetailsActivity.this);

                } else {
                    AppUtil.showToast(WorkOrderDetailsActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();


        }

    }

    /**
     * Loads the work order with requestGetDataFromServer and the header token; any failure, null
     * or non-200, closes the screen after a toast.
     */
    class WorkOrderDetailAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {
        public WorkOrderDetailAsyncTask(Context paymentMethodActivity) {
            super();
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDetailRootModel doInBackground(String... param) {
            String header = getHeaderToken();
            WorkOrderDetailRootModel rootModel = null;
            rootModel = (WorkOrderDetailRootModel) NetworkManager.requestGetDataFromServer(param[0], WorkOrderDetailRootModel.class, header);

            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    WorkOrderDetailModel model = result.getData();
                    // searchModel and messageThread are set before DisplayResult, so click
                    // handlers see the new model as soon as the screen fills.
                    searchModel = result.getData();
                    messageThread = searchModel.getMessage_thread();
                    DisplayResult(model);


                } else {
                    AppUtil.showToast(WorkOrderDetailsActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(WorkOrderDetailsActivity.this);
                }
            } else {
                AppUtil.showToast(WorkOrderDetailsActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
                AppUtil.finishActivityWithAnimation(WorkOrderDetailsActivity.this);
            }
            // The progress dialog is hidden on every path, including after the screen starts
            // finishing.
            hideProgressDialog();
        }


    }

    /**
     * Receives the geocoding result. Only a message with what == 1 is used, reading latitude and
     * longitude strings from its bundle to open directions; any other what returns with no action.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String latitude = null;
            String longitude = null;

            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    bundle.getString("address");
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    break;
                default:

                    return;
            }
            // parseDouble throws if the bundle lacks either coordinate.
            double latVal = Double.parseDouble(latitude);
            double lngVal = Double.parseDouble(longitude);
            // %f prints six decimals, so 43.65 becomes 43.650000. Locale.ENGLISH keeps a period as
            // the decimal separator, since a comma from other locales would run into the comma
            // between the two coordinates.
            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", latVal,
                    lngVal, "Destination");

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));
            // Naming the package and activity sends the intent straight to that maps app's
            // activity instead of offering a chooser.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            startActivity(intent);
        }
    }

}
