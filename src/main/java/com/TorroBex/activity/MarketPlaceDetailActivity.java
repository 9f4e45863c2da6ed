/*
 * Loads one work order's detail from the backend, using the ID passed in the intent, and fills the
 * title, category, address, description, priority, favourite mark and image gallery once the
 * response arrives. WorkOrderDetailAsyncTask fetches the detail, stores it in dataModel and calls
 * DisplayResult. The offer, directions and message handlers read dataModel and do nothing while it
 * is still null. The favourite toggle posts through PropertSearchLikeAsyncTask and redraws the
 * mark from the server's reply. The directions icon geocodes a text address, and GeocoderHandler
 * turns the resulting coordinates into a maps intent.
 */
package com.TorroBex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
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

public class MarketPlaceDetailActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private LinearLayout buttom_layout, dil_layout, highPriorityLinearLayout,
            plumbingLinearLayout, postedLinearLayout, backLinearLayout;
    private TextView descriptionTextView, listedDateTextView, typeTextView, addTextView, priority_tvTextView,
            postedTextView;
    private ImageView image;
    private ViewPager viewPager;
    private LinearLayout shareBtn, favBtn;
    ArrayList<String> mFilePath = null;
    private GoogleMap googleMap;
    private Map map;
    private TextView titleTextView, addressTextView, userNameTextView, priorityTextView, headerTextview, submit,
            backToEdit,header_text,address,user_name,description_tv1,description_tv2,priority_txt,direction_icon,category_nameTextView,
            addressTextView1,addressTextView2;
    private RatingBar rating;
    private CustomButton offerBtn,submitMessage,view_application_btn,backToEditBtn;
    private TextView txtFav;
    private CustomButton submitBtn;
    private String shareBody, propertyURL, mWorkorderID, propertyID, publishedAs;
    String workOrder, mUploadImageID;
    private ApplicationController mAppController;
    String availableFrom,status,priority,discription,workOrderName,addressString,cityName,postalCode,countryName,latiTude,longiTude;
    CircularImageView userImage;
    TextView near_subway,walk_score;

   /**
    * Null until the detail request returns status 200. The offer, directions and message handlers
    * check it before use, so taps made before the response arrives are ignored.
    */
   WorkOrderDetailModel dataModel;
    /**
     * Gates the favourite update in PropertSearchLikeAsyncTask.onPostExecute. While it is false,
     * the reply is applied to dataModel and txtFav.
     */
    private boolean isCreateMsg;
    /**
     * Holds the first display address line, built in DisplayResult from the suite number and
     * street line.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Holds the second display address line, built in DisplayResult from city, province and
     * country. The directions handler builds its own local builder of the same name, so this field
     * is not touched there.
     */
    private StringBuilder stringBuilder1 = new StringBuilder();

    private ScrollView mScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketplace_workorder_details);
        AppUtil.StartActivityWithAnimationRight(MarketPlaceDetailActivity.this);
        // The asset font is applied only to direction_icon. The other views keep the fonts set by
        // the layout.
        final Typeface font1 = Typeface.createFromAsset(getAssets(), "newfont.ttf");
        listedDateTextView = (TextView) findViewById(R.id.listed_date);
        typeTextView = (TextView) findViewById(R.id.type);
        descriptionTextView = (TextView) findViewById(R.id.description);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mScrollView=(ScrollView)findViewById(R.id.sv_container);
        buttonPrev = (ImageView) findViewById(R.id.prev);
        buttonNext = (ImageView) findViewById(R.id.next);
        direction_icon=(TextView)findViewById(R.id.direction_icon);
        priority_txt=(TextView)findViewById(R.id.priority_txt);
        direction_icon.setTypeface(font1);
        direction_icon.setText("d");
        titleTextView = (TextView) findViewById(R.id.title);
        addressTextView = (TextView) findViewById(R.id.address);
        addressTextView1 = (TextView) findViewById(R.id.text_add_line_2);
        addressTextView2 = (TextView) findViewById(R.id.text_add_line_3);
        userNameTextView = (TextView) findViewById(R.id.user_name);
        headerTextview = (TextView) findViewById(R.id.header_textview);
        priorityTextView = (TextView) findViewById(R.id.priority);
        offerBtn = (CustomButton) findViewById(R.id.offer);
        submitMessage=(CustomButton)findViewById(R.id.submit_message);
        txtFav = (TextView) findViewById(R.id.txt_fav);
        // This ID is both the path segment of the detail request and the work order ID sent with
        // offers and favourites. If the extra is absent, it is null.
        mWorkorderID = getIntent().getStringExtra("WORKORDER_TYPE_ID");

        // request the work order detail
        getDataFromServer(mWorkorderID);

        // Listeners are attached after the asynchronous request has started, so they can fire
        // before dataModel is set. That is why each handler that needs it checks for null.
        headerTextview.setOnClickListener(this);
        offerBtn.setOnClickListener(this);
        submitMessage.setOnClickListener(this);
        direction_icon.setOnClickListener(this);
        txtFav.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.share_layout:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.This_is_my_text_to_send));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to)));
                break;
            case R.id.offer:
                if (dataModel == null) break;
                Intent intent = new Intent(this, WorkOrderMakeAnOfferActivity.class);
                intent.putExtra("WORKORDER_TYPE_ID", mWorkorderID);
                intent.putExtra("DESCRIPTION",dataModel.getDescription());
                intent.putExtra("USER_NAME",dataModel.getUser_name());
                // With CLEAR_TOP, an offer screen already in the task has the activities above it
                // removed and is reused, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

                case R.id.direction_icon:
                // Both coordinate strings must be present before the address is geocoded.
                // Double.parseDouble throws NumberFormatException if either is not numeric, and
                // nothing here catches it.
                if (dataModel != null && dataModel.getLattitude()!=null&&dataModel.getLongitude()!=null)
                {
                   double  latitude = Double.parseDouble(dataModel.getLattitude());
                   double longitude = Double.parseDouble(dataModel.getLongitude());
                    // The address sent for geocoding differs from the displayed one: suite,
                    // street, city and postal code, with no province or country. Example: suite
                    // "4", street "12 Main St", city "Town", postal "A1B" gives "4, 12 Main St,
                    // Town, A1B". Without a postal code it ends in a trailing ", ".
                    final StringBuilder stringBuilder1 = new StringBuilder();
                    if (dataModel.getSuit_number()!=null&&dataModel.getSuit_number().length() > 0)
                    {
                        stringBuilder1.append(dataModel.getSuit_number() + ", ");
                    }
                    if (dataModel.getStreet_address_line_1() != null && dataModel.getStreet_address_line_1().length() > 0) {
                        stringBuilder1.append(dataModel.getStreet_address_line_1() + ", ");
                    }
                    if (dataModel.getCity() != null && dataModel.getCity().length() > 0) {
                        stringBuilder1.append(dataModel.getCity() + ", ");
                    }
                    if ( dataModel.getPostal_code() != null && dataModel.getPostal_code().length() > 0) {
                        stringBuilder1.append(dataModel.getPostal_code());
                    }
                    System.out.println(":::::::;;;address::::::::::::::"+stringBuilder1.toString());
                    GeocodingLocation locationAddress = new GeocodingLocation();
                    // The new GeocoderHandler passed here is where handleMessage receives the
                    // lookup result, which opens the maps app.
                    locationAddress.getAddressFromLocation(stringBuilder1.toString(), getApplicationContext(), new GeocoderHandler());
                }
                break;

                case R.id.submit_message:
                openTenantMessageActivity();
                break;
            case R.id.txt_fav:
                // The URL is params[0] and the work order ID is params[1] in the task's
                // doInBackground. No connection check is made before this request.
                new PropertSearchLikeAsyncTask(this).execute("https://www.app-backend.example/backend/api/v2/favourites", mWorkorderID);
                break;
            default:
                break;
        }
    }

    private void openTenantMessageActivity() {
        // Without a loaded message thread there is no header ID to open, so the tap is ignored.
        if (dataModel == null || dataModel.getMessage_thread() == null) return;
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MESSAGE_THREAD","TRUE");
        intent.putExtra("STATUS","WORKORDER");
        intent.putExtra("HEADER_ID",dataModel.getMessage_thread().getHeader_id());
        intent.putExtra("FIRST_NAME",dataModel.getMessage_thread().getFirst_name());
        intent.putExtra("LAST_NAME",dataModel.getMessage_thread().getLast_name());
        intent.putExtra("IMAGE_TITLE",dataModel.getMessage_thread().getImage_title());
        intent.putExtra("PROPERTY_REF_NO",dataModel.getMessage_thread().getWorkorder_id()) ;
        startActivity(intent);
        // Called after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Only stores the map reference; no marker or camera change is made here.
        googleMap = map;

    }


    private ImageView buttonNext, buttonPrev;








    /**
     * Sends user_id as a query string appended to the work order URL. When offline, a toast is
     * shown and no task starts, so the progress dialog never appears and the views keep their
     * layout defaults. An encoding failure only logs the stack trace.
     */
    private void getDataFromServer(String workorderID) {
        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        try {
            String senddata = AppUtil.getPostDataString(requestValues);
            String myUrl = "https://www.app-backend.example/backend/api/v2/workorder/" + workorderID + "?" + senddata;
            if (CheckConnection.isConnection(MarketPlaceDetailActivity.this)) {
                new WorkOrderDetailAsyncTask(MarketPlaceDetailActivity.this).execute(myUrl);
            } else {
                AppUtil.showToast(MarketPlaceDetailActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    class WorkOrderDetailAsyncTask extends AsyncTask<String, Void, WorkOrderDetailRootModel> {

        /**
         * The context argument is not kept; the task reaches the activity through its enclosing
         * instance.
         */
        public WorkOrderDetailAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDetailRootModel doInBackground(String... params) {
            // The token and the request are obtained on the background thread. NetworkManager
            // returns null on failure, and null is passed through unchanged to onPostExecute.
            String headerToken = getHeaderToken();
            WorkOrderDetailRootModel rootModel = NetworkManager.requestGetDataFromServer(params[0], WorkOrderDetailRootModel.class, headerToken);
            if (rootModel != null) {
                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(WorkOrderDetailRootModel result) {
            super.onPostExecute(result);
            // Three outcomes. Status 200 stores and displays the data. Any other status shows the
            // server message and closes the screen. A null result shows a generic error but leaves
            // the screen open and empty. The dialog is hidden in every case.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    dataModel = result.getData();
                    DisplayResult(dataModel);
                } else {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // throwing.
                    AppUtil.showToast(MarketPlaceDetailActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(MarketPlaceDetailActivity.this);
                }
            } else {
                AppUtil.showToast(MarketPlaceDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }

    private void DisplayResult(WorkOrderDetailModel dataModel) {

        // Workorder_offer "0" means no offer exists yet, so the button is enabled. Any other value
        // shows the already-submitted text and disables it. This value and Is_favourite must be
        // non-null, because equals is called on them directly.
        if (dataModel.getWorkorder_offer().equals("0")) {
            offerBtn.setText(getResources().getString(R.string.work_order_Quote_submit_quote));
            offerBtn.setEnabled(true);
        } else {
            offerBtn.setText(getResources().getString(R.string.OFFER_ALREADY_SUBMITTED));
            offerBtn.setEnabled(false);
        }
        titleTextView.setText(dataModel.getTitle());
        txtFav.setText(dataModel.getIs_favourite().equals("1") ? R.string.fav_icon_text_selected : R.string.fav_icon_text_empty);
        listedDateTextView.setText(AppUtil.createDate(dataModel.getCreated_at()));
        if (dataModel.getCategory_name() != null) {
            typeTextView.setText(dataModel.getCategory_name());
        } else {
            typeTextView.setText(getResources().getString(R.string.not_avail));
        }
        // Line one is suite plus street. Example: "4" and "12 Main St" give "4, 12 Main St".
        // Without a street line it ends in ", ".
        if (dataModel.getSuit_number()!=null&&dataModel.getSuit_number().length() > 0)
        {
            stringBuilder.append(dataModel.getSuit_number() + ", ");
        }
        if (dataModel.getStreet_address_line_1() != null && dataModel.getStreet_address_line_1().length() > 0) {
            stringBuilder.append(dataModel.getStreet_address_line_1());
        }
        if (stringBuilder!=null)
        {
            addressTextView.setText(stringBuilder);
        }
        // Line two joins city, province and country with ", ". Example: "Town", "Prov", "Land"
        // give "Town, Prov, Land". Without a country it ends in a trailing ", ".
        if (dataModel.getCity() != null && dataModel.getCity().length() > 0) {
            stringBuilder1.append(dataModel.getCity() + ", ");
        }
        if (dataModel.getProvince() != null && dataModel.getProvince().length() > 0) {
            stringBuilder1.append(dataModel.getProvince() + ", ");
        }
        if (dataModel.getCountry() != null && dataModel.getCountry().length() > 0) {
            stringBuilder1.append(dataModel.getCountry());
        }
        if (stringBuilder1!=null)
        {
            addressTextView1.setText(stringBuilder1);
        }
        // With no postal code the third address view is left as the layout set it.
        if ( dataModel.getPostal_code() != null && dataModel.getPostal_code().length() > 0) {
           addressTextView2.setText(dataModel.getPostal_code());
        }
        userNameTextView.setText(AppUtil.splitNameByDot(dataModel.getFirst_name()));
        if (dataModel.getDescription() != null && dataModel.getDescription().length() > 0) {
            descriptionTextView.setText(dataModel.getDescription());
        } else {
            descriptionTextView.setText(getResources().getString(R.string.not_avail));
        }
        // With no priority, only the priority_txt label is hidden; priorityTextView keeps its
        // layout text.
        if (dataModel.getPriority() != null && dataModel.getPriority().length() > 0) {
            priorityTextView.setText(dataModel.getPriority());
            priority_txt.setVisibility(View.VISIBLE);
        } else {
            priority_txt.setVisibility(View.GONE);
        }
        ArrayList<String> list = new ArrayList<String>();
        // Only the image file names are passed on. The image list must be non-null, since size()
        // is called on it directly; an empty list gives an empty gallery with no arrows.
        ArrayList<WorkorderImage> strList = dataModel.getWorkorder_image();
        for (int i = 0; i < strList.size(); i++) {
            list.add(strList.get(i).getImage_name());
        }
        displayViewPager(list);


    }

    private void displayViewPager(ArrayList<String> filePath) {
        // The previous and next arrows appear only when there are at least two images. With zero
        // or one image there is nothing to page through.
        if (filePath.size() > 1) {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            buttonPrev.setVisibility(View.GONE);
            buttonNext.setVisibility(View.GONE);
        }
        // The same list is handed to the ApplicationController singleton as well as to the
        // adapter.
        ApplicationController.getInstance().setSimpleImagesModelList(filePath);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(MarketPlaceDetailActivity.this, filePath);
        viewPager.setAdapter(adapter);
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps out-of-range indexes, so pressing previous on the first page or
                // next on the last one leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

            }

        });
    }


    /**
     * Runs on the thread whose Looper it was created with, here the main thread, so startActivity
     * can be called from it.
     */
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {

            String latitude = null;
            String longitude = null;
            String locationAddress;
            // Only message code 1 carries a result; its bundle supplies address, latitude and
            // longitude as strings. Any other code is treated as a failed lookup.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    break;
                default:
                    latitude = null;
                    longitude = null;
                    locationAddress = null;
            }
            // no coordinates could be resolved for the address
            if (latitude == null || longitude == null) {
                return;
            }
            double destinationLatitude =Double.parseDouble(latitude);
            double destinationLongitude =  Double.parseDouble(longitude);;
            // Locale.ENGLISH keeps the decimal point in %f. A locale that uses a comma would turn
            // the coordinate pair into an ambiguous list. %f prints six decimals, so latitude
            // 43.65 becomes 43.650000.
            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", destinationLatitude, destinationLongitude, "Destination");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(uri));
            // This pins the intent to the Google Maps app. If that app is absent, the
            // ActivityNotFoundException is caught and no map is opened.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }



        }
    }



    /**
     * The map fragment must be a CustomMapFragment, because it is cast to that type to attach the
     * touch listener. Scroll gestures are turned off, and each map touch lets the enclosing
     * ScrollView intercept events again. The marker is titled with the given address, and the
     * camera centres on it before animating to zoom level 10.
     */
    private void initilizeMap(final double Lat, final double Lon, final String Address) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap arg0) {
                googleMap = arg0;
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                ((CustomMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                LatLng latLng = new LatLng(Lat, Lon);
                googleMap.addMarker(new MarkerOptions().position(latLng).title(Address).icon((BitmapDescriptorFactory.fromResource(R.drawable.marker))));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
                if (googleMap == null) {
                    AppUtil.showToast(MarketPlaceDetailActivity.this, getResources().getString(R.string.Sorry_unable_to_create_maps), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {

        /**
         * As in the detail task, the context argument is not kept.
         */
        public PropertSearchLikeAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected PostProperty doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<>();
            // params[1] is the work order ID passed by the favourite click. It is sent in a JSON
            // body with the user ID and the fixed type "workorder".
            String PropertyRefNO = params[1];
            String headerToken = getHeaderToken();

            requestValues.put("user_id", getuserId());
            requestValues.put("work_order_id", PropertyRefNO);
            requestValues.put("type", "workorder");
            String dataToBeSend = AppUtil.createJson(requestValues);


            // Unlike the detail request, this is a request with a body, and it uses the same
            // header token.
            PostProperty rootModel = NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, headerToken);
            if (rootModel != null) {
                return rootModel;
            }
            return null;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            // A reply with any status other than 200 is ignored without a message. Only a null
            // result shows the server-error toast.
            if (result != null) {

                if (result.getStatus_code() == 200) {

                    // The favourite flag is updated only when isCreateMsg is false and the detail
                    // has loaded. A server value of 1 stores "1"; anything else stores "0".
                    if (!isCreateMsg && dataModel != null) {

                        if (result.getData().getIs_favourite()==1) {
                            dataModel.setIs_favourite("1");
                        } else {
                            dataModel.setIs_favourite("0");
                        }
                        // Same mapping as in DisplayResult: the stored "1" shows the selected icon
                        // text, and anything else shows the empty one.
                        txtFav.setText(dataModel.getIs_favourite().equals("1") ? R.string.fav_icon_text_selected : R.string.fav_icon_text_empty);

                    }
                }
            } else {
                AppUtil.showToast(MarketPlaceDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

        }

    }

}
