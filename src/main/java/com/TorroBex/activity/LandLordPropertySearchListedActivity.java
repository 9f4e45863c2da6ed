/*
 * Shows the detail screen for one listed property. onCreate binds the views and icon fonts and
 * reads the reference key from the launching intent. If the key is present and the device is
 * online, it starts TenantSearchDetailAsyncTask to fetch the property. On a 200 response
 * onPostExecute passes the data to displayResult, which calls init to fill in the address, type,
 * counts, price, pet policy, owner profile, rating, map and invite button, and then builds the
 * image pager and the amenity list. Fields that init sets (shareBody, uerId, landlordInfoData) are
 * read later by the onClick handlers, so those handlers only see response values once the fetch
 * has finished.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.TorroBex.adapter.AdapterPetPolicy;
import com.TorroBex.adapter.ImagePagerAdapter;
import com.TorroBex.adapter.SearchAmentiesAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.AmentiesIcons;
import com.TorroBex.model.LandlordInfoData;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchDetailModel;
import com.TorroBex.model.SearchPetTypeModel;
import com.TorroBex.model.SearchPropertyAmentiesModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Serves as the click listener for every view that calls setOnClickListener(this). It also
 * implements OnMapReadyCallback, but the map that is actually drawn is set up through the separate
 * callback in initilizeMap.
 */
public class LandLordPropertySearchListedActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Owner and invitation data from the fetched response, assigned in init. The invite click
     * reads it to fill the extras for the next screen.
     */
    private LandlordInfoData landlordInfoData;
    private TextView headerTextView;
    private TextView listedOndate, availFromdate;
    private LinearLayout viewButton, shareBtn;
    private ImageView buttonPrev, buttonNext;
    private CustomTextView inviteTextView, txtWalkScore, txtNearSubway, PropertyesPrice;
    /**
     * uniqueRefNo comes from the UNIQUE_KEY extra and is used to build the fetch URL and the
     * applicants screen extra. propertyType is read from the type extra and is only stored.
     */
    String uniqueRefNo, propertyType;
    ArrayList<SearchPetTypeModel> searchPetTypeModels;
    private TextView nameTextview;
    private TextView phoneNum;
    private RatingBar ratingView;
    private RecyclerView petPolicyRecyclerView, buildAmetiesRecyclerView;
    LinearLayoutManager UnitLayoutManagaer, BuildLayoutManagaer;
    private TextView buildNoData, unitNoData;
    private CustomTextView view_applicationCustomTextView, topHeader;
    private CircularImageView profileImage;

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Coordinates parsed in init. Each stays 0.0 if the response never supplies it.
     */
    private double lat, log;
    private CustomTextView address_1, address_2, neigh_txView,arrow_1,arrow_2,arrow_3,arrow_4;
    /**
     * Holds the first displayed address line. It is only ever appended to, in init.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Holds the second displayed address line (country and postal code).
     */
    StringBuilder stringBuilder1 = new StringBuilder();
    /**
     * Address text built in init and sent as EXTRA_TEXT by the share action. It stays null until a
     * response has been shown.
     */
    String shareBody;

    private CustomTextView txtPropertyType, txtft, txtAddress, availableDate, isPetAllow;
    private TextView sqft;
    private CustomTextView txtImg_ptype, txttImg_ft, txtImg_bedroom, txtImg_washroom, txtBedCount, txtWashCount, txtDes, txtlandmark, txtPropertySubType, txtPSubType_bed, txtPSubType_wash;
    private ViewPager viewPager;
    private ScrollView mScrollView;
    /**
     * Working values for the amenity loop in displayResult. When an amenity has a null name or
     * icon, these fields keep the value from the previous amenity.
     */
    private AmentiesIcons iconModel;
    private String amenName;

    private String userId;
    /**
     * Owner user id from the property detail, passed as USER_ID when the profile image is tapped.
     */
    private String uerId;
    /**
     * Role type of the property detail. init compares it with "5" to decide whether the invite
     * button is handled.
     */
    private String rolType;
    private String proertyStatus;
    private String propertyID;
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_search_details_property);
        // Runs the shared entry animation right after the layout is set.
        AppUtil.StartActivityWithAnimationRight(LandLordPropertySearchListedActivity.this);

        //init the views
        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerTextView.setBackgroundResource(R.drawable.circl_pink_bg);
        topHeader = (CustomTextView) findViewById(R.id.typeOfProperty);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mScrollView = (ScrollView) findViewById(R.id.sv_container);
        buttonPrev = (ImageView) findViewById(R.id.prev);
        buttonNext = (ImageView) findViewById(R.id.next);
        address_1 = (CustomTextView) findViewById(R.id.text_add_line_1);
        address_2 = (CustomTextView) findViewById(R.id.text_add_line_2);
        txtPropertyType = (CustomTextView) findViewById(R.id.txt_ptype);
        txtft = (CustomTextView) findViewById(R.id.txt_ft);
        viewButton = (LinearLayout) findViewById(R.id.bottom_layout);
        unitNoData = (TextView) findViewById(R.id.unit_no_data);
        txtImg_ptype = (CustomTextView) findViewById(R.id.txt_img_ptype);
        txttImg_ft = (CustomTextView) findViewById(R.id.txt_img_ft);
        txtImg_bedroom = (CustomTextView) findViewById(R.id.txt_img_bedroom);
        txtImg_washroom = (CustomTextView) findViewById(R.id.txt_img_washroom);
        sqft = (TextView) findViewById(R.id.sqft);
        listedOndate = (TextView) findViewById(R.id.listed_date);
        availFromdate = (TextView) findViewById(R.id.avail_listed_date);
        buildNoData = (TextView) findViewById(R.id.build_no_data);
        unitNoData = (TextView) findViewById(R.id.unit_no_data);
        arrow_1=(CustomTextView)findViewById(R.id.arrow_1);
        arrow_2=(CustomTextView)findViewById(R.id.arrow_2);
        arrow_3=(CustomTextView)findViewById(R.id.arrow_3);
        arrow_4=(CustomTextView)findViewById(R.id.arrow_4);
        inviteTextView = (CustomTextView) findViewById(R.id.invite_landlord);
        // The two asset fonts map single letters to icon glyphs, so the setText calls with one
        // letter below draw icons rather than words.
        Typeface font = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface font1 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        txttImg_ft.setTypeface(font);
        txtImg_ptype.setTypeface(font1);
        txtImg_bedroom.setTypeface(font);
        txtImg_washroom.setTypeface(font);
        arrow_1.setTypeface(font);
        arrow_2.setTypeface(font);
        arrow_3.setTypeface(font);
        arrow_4.setTypeface(font);
        // arrow_1 to arrow_4 use the glyph font. Only arrow_3 and arrow_4 have click cases, which
        // scroll the amenity list, so taps on arrow_1 and arrow_2 reach onClick but match no case.
        arrow_1.setText("o");
        arrow_2.setText("n");
        arrow_3.setText("o");
        arrow_4.setText("n");

        arrow_1.setOnClickListener(this);
        arrow_2.setOnClickListener(this);
        arrow_3.setOnClickListener(this);
        arrow_4.setOnClickListener(this);
        txttImg_ft.setText("f");// for area
        txtImg_bedroom.setText("k");// for bedroom
        txtImg_washroom.setText("h");// for washroom

        txtBedCount = (CustomTextView) findViewById(R.id.txt_bedroom);
        txtWashCount = (CustomTextView) findViewById(R.id.txt_washroom);
        txtDes = (CustomTextView) findViewById(R.id.txt_des);
        txtlandmark = (CustomTextView) findViewById(R.id.txt_landmark);
        txtPropertySubType = (CustomTextView) findViewById(R.id.txt_p_subtype);
        txtPSubType_bed = (CustomTextView) findViewById(R.id.txt_img_p_subtype_bedroom);
        txtPSubType_wash = (CustomTextView) findViewById(R.id.txt_img_p_subtype_wash);
        phoneNum = (TextView) findViewById(R.id.phone_no);
        buildAmetiesRecyclerView = (RecyclerView) findViewById(R.id.build_ameties_recycler_view);
        txtAddress = (CustomTextView) findViewById(R.id.txt_address_value);
        txtWalkScore = (CustomTextView) findViewById(R.id.txt_walk_score);
        txtNearSubway = (CustomTextView) findViewById(R.id.txt_near_subway);
        PropertyesPrice = (CustomTextView) findViewById(R.id.PropertyesPrice);
        view_applicationCustomTextView = (CustomTextView) findViewById(R.id.view_application);
        profileImage = (CircularImageView) findViewById(R.id.profile_image);
        neigh_txView = (CustomTextView) findViewById(R.id.neigh_txt_view);
        ratingView = (RatingBar) findViewById(R.id.ratingBar);
        headerTextView.setTextColor(getResources().getColor(R.color.white));

        petPolicyRecyclerView = (RecyclerView) findViewById(R.id.pet_policy_recycler_view);
        shareBtn = (LinearLayout) findViewById(R.id.share_layout);
        nameTextview = (TextView) findViewById(R.id.name_txt);

        // Both lists scroll sideways. BuildLayoutManagaer is kept in a field because the arrow
        // handlers query its visible positions.
        LinearLayoutManager petPolicyManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        petPolicyRecyclerView.setLayoutManager(petPolicyManager);

        BuildLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        buildAmetiesRecyclerView.setLayoutManager(BuildLayoutManagaer);

        // The launching intent must carry extras. UNIQUE_KEY drives the fetch, IDS_KEY only sets
        // the header, and type is only stored.
        uniqueRefNo = getIntent().getExtras().getString("UNIQUE_KEY");
        String ids = getIntent().getExtras().getString("IDS_KEY");
        propertyType = getIntent().getExtras().getString("type");

        // When both keys are present, uniqueRefNo wins because its header text is set second.
        if(ids!=null){
            topHeader.setText("Property Id - #" + ids);
        }
        if (uniqueRefNo != null) {
            topHeader.setText("Property Id - #" + uniqueRefNo);
        }
        Log.v("uniqueRefNo", "::::::::::uniqueRefNo::::::::" + uniqueRefNo);

        view_applicationCustomTextView.setOnClickListener(this);// for view_application button
        headerTextView.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        inviteTextView.setOnClickListener(this);

        // Without a reference key no request is made, and the screen keeps its layout defaults.
        // Offline, a toast is shown and no request is made either.
        if (uniqueRefNo != null) {
            // The request URL is built from the reference key plus the current user's id, which is
            // passed as the user_id query parameter.
            String url = "https://www.rentals.example/rentalapi/api/v2/properties/" + uniqueRefNo + "?user_id=" + getuserId();
            if (CheckConnection.isConnection(this)) {
                new TenantSearchDetailAsyncTask(this).execute(url);
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // Closes the screen through the shared exit animation.
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;

            // Shares the address text through a system chooser, using plain text with a fixed
            // subject string.
            case R.id.share_layout:
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.This_is_my_text_to_send));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to)));
                break;

            // Opens the profile of the property owner, using the id that init stored in uerId.
            case R.id.profile_image:
               intent = new Intent(this, UserProfileDetailActivity.class);
               intent.putExtra("USER_ID", uerId);
                startActivity(intent);
                AppUtil.StartActivityWithAnimationRight(this);
                break;

            // Moves the amenity list one past the last visible item. For example, with items 0 to
            // 2 visible it scrolls to position 3.
            case R.id.arrow_3:
                buildAmetiesRecyclerView.getLayoutManager().scrollToPosition(BuildLayoutManagaer.findLastVisibleItemPosition() + 1);
                break;

            // Moves the amenity list one before the first visible item. For example, with items 2
            // to 4 visible it scrolls to position 1.
            case R.id.arrow_4:
                buildAmetiesRecyclerView.getLayoutManager().scrollToPosition(BuildLayoutManagaer.findFirstVisibleItemPosition() - 1);
                break;

            // Opens the applicant list for this property, keyed by the same reference key.
            case R.id.view_application:
                intent = new Intent(this, LandlordApplicantsActiivty.class);
                intent.putExtra("UNIQUE_KEY", uniqueRefNo);
                startActivity(intent);
                break;

            // Opens the detail entry screen pre-filled with the owner data from the response. The
            // type extra is fixed at "1", and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
            // of that screen in the task.
            case R.id.invite_landlord:
                intent = new Intent(this, RealtorAddDetailActivity.class);
                intent.putExtra("FirstName", landlordInfoData.getFirst_name());
                intent.putExtra("LastName", landlordInfoData.getLast_name());
                intent.putExtra("Email", landlordInfoData.getEmail());
                intent.putExtra("PhoneNo", landlordInfoData.getPhone_number());
                intent.putExtra("property_id", landlordInfoData.getProperty_id());
                intent.putExtra("property_user_id", landlordInfoData.getProperty_user_id());
                intent.putExtra("type", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stores the image list on the app-wide ApplicationController and then attaches a pager
     * adapter that builds image paths from basePath. The prev and next buttons step one page.
     * ViewPager clamps out-of-range indices, so prev on the first page and next on the last page
     * leave the page unchanged.
     */
    private void displayViewPager(ArrayList<SearchPropertyImagesModel> mList, String basePath) {
        ApplicationController.getInstance().setImagesModelList(mList);
        final ImagePagerAdapter adapter = new ImagePagerAdapter(this, mList, basePath);
        viewPager.setAdapter(adapter);
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() - 1));
            }
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1));
            }
        });
    }


    /**
     * Looks up the map fragment by id, so the layout's R.id.map fragment must be a
     * CustomMapFragment for the cast in the callback. The work inside the callback runs once the
     * map is ready, not during this call.
     */
    private void initilizeMap(final double Lat, final double Lon, final String Address) {

        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap gMap) {
                googleMap = gMap;
                // Turns off map panning. The touch listener then lets the enclosing ScrollView
                // keep intercepting touches, so dragging on the map scrolls the page.
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                ((CustomMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                // Drops one marker titled with the address at the given point, centers the camera
                // on it, then animates to zoom level 10.
                LatLng latLng = new LatLng(Lat, Lon);
                googleMap.addMarker(new MarkerOptions().position(latLng).title(Address).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker)));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(10.0f));
                if (googleMap == null) {
                    AppUtil.showToast(LandLordPropertySearchListedActivity.this, getResources().getString(R.string.Sorry_unable_to_create_maps), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each time the screen leaves the foreground, the shared favourite flag is set to true and the
     * tenant filter URL and flag are cleared on ApplicationController.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ApplicationController.getInstance().setIsfav(true);
        ApplicationController.getInstance().setFilterURL(null);
        ApplicationController.getInstance().setIsFilterTenant(false);

    }

    /**
     * Only stores the map instance. initilizeMap assigns the same field from its own callback.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {
        googleMap = gMap;
    }

    /**
     * Fills the static detail fields first through init, then the image pager and amenities. The
     * pager is attached only when at least one image exists, and the prev/next buttons are shown
     * only for two or more images.
     */
    private void displayResult(SearchDetailDataModel model) {
        init(model);

        String imageBasePath = model.getImages_path();
        ArrayList<SearchPropertyImagesModel> imagesModels = model.getProperty_images();
        if (imagesModels.size() > 0) {
            displayViewPager(imagesModels, imageBasePath);
        }

        if (imagesModels.size() > 1) {
            buttonPrev.setVisibility(View.VISIBLE);
            buttonNext.setVisibility(View.VISIBLE);
        } else {
            buttonPrev.setVisibility(View.GONE);
            buttonNext.setVisibility(View.GONE);
        }

        // Builds one display string per amenity: the name, four spaces, then the icon's mapped
        // character, or an empty string when no icon has been seen yet.
        ArrayList<SearchPropertyAmentiesModel> SearchPropertyAmentiesModel = model.getProperty_amenities();

        if (SearchPropertyAmentiesModel.size() > 0) {
            ArrayList<SearchPropertyAmentiesModel> propertiesModels = new ArrayList<>();
            ArrayList<String> buildAmet = new ArrayList<>();

            for (int i = 0; i < SearchPropertyAmentiesModel.size(); i++) {
                if (SearchPropertyAmentiesModel.get(i).getName() != null) {
                    amenName = SearchPropertyAmentiesModel.get(i).getName();
                }
                if (SearchPropertyAmentiesModel.get(i).getIcon() != null) {
                    iconModel = SearchPropertyAmentiesModel.get(i).getIcon();
                }
                buildAmet.add(amenName + "    " + (iconModel != null ? iconModel.getCharacter_mapping() : ""));

                // The adapter is rebuilt and reattached on every iteration, so the one left in
                // place after the loop holds the full list. The arrows appear once the list passes
                // three entries, for example 5 amenities show arrow_3 and arrow_4.
                if (buildAmet.size() > 0) {
                    SearchAmentiesAdapter adapterBuild = new SearchAmentiesAdapter(this, buildAmet);
                    buildAmetiesRecyclerView.setAdapter(adapterBuild);
                    buildNoData.setVisibility(View.GONE);
                    buildAmetiesRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    buildNoData.setVisibility(View.VISIBLE);
                    buildAmetiesRecyclerView.setVisibility(View.GONE);
                }
                if (buildAmet.size() > 3) {
                    arrow_3.setVisibility(View.VISIBLE);
                    arrow_4.setVisibility(View.VISIBLE);
                } else {
                    arrow_3.setVisibility(View.GONE);
                    arrow_4.setVisibility(View.GONE);
                }

            }
        } else {
            unitNoData.setVisibility(View.VISIBLE);
            buildNoData.setVisibility(View.VISIBLE);
            buildAmetiesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the property detail into the views and into the fields used by the click handlers. It
     * also starts the map setup and decides whether the invite button is shown.
     */
    private void init(SearchDetailDataModel baseModel) {
        SearchPropertyDetailModel model = baseModel.getProperty_detail();
        proertyStatus = model.getProperty_status();

        rolType = model.getRole_type();
        propertyID = model.getId();
        uerId = model.getUser_id();

        // The share text joins street, suite, province, city, country and postal code in that
        // order, with no null checks.
        shareBody = model.getStreet_address_line_1() + " " + model.getSuit_number() + ", " + model.getProvince() + ", " + model.getCity() + ", " + model.getCountry() + ", " + model.getPostal_code();

        // The first line joins suite, street, city and province, skipping null or empty parts. For
        // example, suite 4, street 12 King St, no city and province ON give "4, 12 King St, ON".
        if (model.getSuit_number() != null && model.getSuit_number().length() > 0) {
            stringBuilder.append(model.getSuit_number() + ", ");
        }
        if (model.getStreet_address_line_1() != null && model.getStreet_address_line_1().length() > 0) {
            stringBuilder.append(model.getStreet_address_line_1() + ", ");
        }
        if (model.getCity() != null && model.getCity().length() > 0) {
            stringBuilder.append(model.getCity() + ", ");
        }
        if (model.getProvince() != null && model.getProvince().length() > 0) {
            stringBuilder.append(model.getProvince());
        }
        if (stringBuilder != null) {
            address_1.setText(stringBuilder);
        }

        // The second line is country then postal code. With only a country, the line ends in a
        // comma and a space.
        if (model.getCountry() != null && model.getCountry().length() > 0) {
            stringBuilder1.append(model.getCountry() + ", ");
        }
        if (model.getPostal_code() != null && model.getPostal_code().length() > 0) {
            stringBuilder1.append(model.getPostal_code());
        }
        if (stringBuilder1 != null) {
            address_2.setText(stringBuilder1);
        }

        // Picks the type icon glyph by case-insensitive match. FULL HOUSE and HOUSE share a glyph,
        // and any unmatched type falls back to the same glyph as STUDIO.
        String pType = model.getProperty_type();
        if (pType.equalsIgnoreCase("FULL HOUSE")) {
            txtImg_ptype.setText("c");
        } else if (pType.equalsIgnoreCase("APARTMENT")) {
            txtImg_ptype.setText("w");
        } else if (pType.equalsIgnoreCase("CONDO")) {
            txtImg_ptype.setText("m");
        } else if (pType.equalsIgnoreCase("STUDIO")) {
            txtImg_ptype.setText("s");
        } else if (pType.equalsIgnoreCase("LOFT")) {
            txtImg_ptype.setText("b");
        } else if (pType.equalsIgnoreCase("HOUSE")) {
            txtImg_ptype.setText("c");
        } else if (pType.equalsIgnoreCase("BASEMENT")) {
            txtImg_ptype.setText("d");
        }else{
            txtImg_ptype.setText("s");
        }

        txtPropertyType.setText(model.getProperty_type());
        String addAt =model.added_at;
        String availFrom =model.getAvailable_from();
        // Both dates are formatted by AppUtil.createDate, and the phone number by
        // AppUtil.phoneNumber.
        listedOndate.setText(AppUtil.createDate(addAt));
        availFromdate.setText(AppUtil.createDate(availFrom));
        phoneNum.setText(AppUtil.phoneNumber(model.getPhone_number()));
        nameTextview.setText(model.first_name + " " + model.last_name);

        // for sq_feet
        if (model.getSquare_feet() != null) {
            if(!model.getSquare_feet().equals("0")){
                txtft.setText(model.getSquare_feet() );
            }else{
                txtft.setText(getResources().getString(R.string.not_avail));
                sqft.setVisibility(View.GONE);
            }
        } else {
            txtft.setText(getResources().getString(R.string.not_avail));
            sqft.setVisibility(View.GONE);
        }
        // for bedroom_count
        if (model.getBedroom_count() != null) {
            txtBedCount.setText(model.getBedroom_count());
        } else {
            txtBedCount.setText(getResources().getString(R.string.not_avail));
        }
        // Unlike the bedroom count, a null washroom count, description, landmark or subtype leaves
        // the layout's existing text unchanged.
        if (model.getWashroom_count() != null) {
            txtWashCount.setText(model.getWashroom_count());
        }
        if (model.getLong_description() != null) {
            txtDes.setText(model.getLong_description());
        }
        if (model.getShort_description() != null) {
            txtlandmark.setText(model.getShort_description());
        }
        if (model.getProperty_subtype_val() != null) {
            txtPropertySubType.setText(model.getProperty_subtype_val());
        }

        if (model.getBedroom_count() != null) {
            txtPSubType_bed.setText(model.getBedroom_count());
        }
        if (model.getWashroom_count() != null) {
            txtPSubType_wash.setText(model.getWashroom_count());
        }
        // The price is formatted by AppUtil.setPropertyPrice.
        PropertyesPrice.setText(AppUtil.setPropertyPrice(model.getProperty_price()));


        // for Pet Policy
        searchPetTypeModels = model.getAllowed_pet_type();
        Log.v("model.getAllowed_pet()", "model.getAllowed_pet()" + searchPetTypeModels.size());
        // Allowed pet types are shown only when is_pets_allowed is "1" and the list is non-empty.
        // Otherwise the adapter gets the same list, and a single extra entry with id "3" and the
        // no-pets label is then appended to it.
        if (model.getIs_pets_allowed().equals("1") && searchPetTypeModels.size() > 0) {
            AdapterPetPolicy petPolicyAdapter = new AdapterPetPolicy(this, searchPetTypeModels);
            petPolicyRecyclerView.setAdapter(petPolicyAdapter);

        } else {
            SearchPetTypeModel modell = new SearchPetTypeModel();
            AdapterPetPolicy petPolicyAdapter = new AdapterPetPolicy(this, searchPetTypeModels);
            petPolicyRecyclerView.setAdapter(petPolicyAdapter);
            modell.setId("3");
            modell.setName(getResources().getString(R.string.no_pets));
            searchPetTypeModels.add(modell);
        }

        // The profile image URL is the response's user image base path followed by the image
        // title. Picasso shows a placeholder while loading and center-crops the result to fit the
        // circular view.
        String basePath = baseModel.getUser_images_path();
        String imageID = model.getImage_title();
        String imagePath = basePath + imageID;
            /*
            Profile image with picasso library
             */
        if (imagePath.length() > 0) {
            Picasso.with(this).load(imagePath).placeholder(R.drawable.docto).fit().centerCrop().into(profileImage);
        }

        // This text is also used later as the map marker title.
        txtAddress.setText(model.getStreet_address_line_1() +  ", " + model.getSuit_number() +  "\n" + model.getProvince() + ", " + model.getCity() + ", " + model.getCountry());
        // A walk score that is null or empty shows the not-available text. The subway and
        // neighbourhood fields fall back only when null.
        if (model.getWalkin_score() != null && model.getWalkin_score().length() > 0) {
            txtWalkScore.setText(model.getWalkin_score());
        } else {
            txtWalkScore.setText(getResources().getString(R.string.not_avail));
        }

        if (model.getNearest_subway()!= null) {
            txtNearSubway.setText(model.getNearest_subway());
        } else {
            txtNearSubway.setText(getResources().getString(R.string.not_avail));
        }
        if (model.getNeighbourhood() != null) {
            neigh_txView.setText(model.getNeighbourhood());
        } else {
            neigh_txView.setText(getResources().getString(R.string.not_avail));
        }
        // Double.parseDouble throws NumberFormatException on a malformed coordinate, and that
        // exception is not caught here.
        if (model.getLattitude() != null) {
            lat = Double.parseDouble(model.getLattitude());
        }
        if (model.getLongitude() != null) {
            log = Double.parseDouble(model.getLongitude());
        }
        // Tints the layer at index 2 of the rating bar's layered drawable before the landlord
        // rating is applied.
        LayerDrawable stars = (LayerDrawable) ratingView.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.color_c2),
                PorterDuff.Mode.SRC_ATOP);

        ratingView.setRating(model.getLandlord_rating());
        // Any exception from the map setup is printed, and init carries on with the invite button
        // logic.
        try {
            initilizeMap(lat, log, txtAddress.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        landlordInfoData = baseModel.getLandlordinfo_data();
        // The invite section is handled only when the property status is present, the current
        // user's role is not "1" and the property role is "5". Otherwise its visibility is left as
        // laid out.
        if (proertyStatus != null && !getRoleType().equals("1") && rolType.equals("5")) {
            // invitation_sent "0" shows an enabled invite button. "2" shows it disabled, and the
            // later of the two setText calls leaves "Invitation Sent". Any other value, or missing
            // owner data, hides the section.
            if (landlordInfoData != null && landlordInfoData.getInvitation_sent().equals("0")) {
                viewButton.setVisibility(View.VISIBLE);
                inviteTextView.setEnabled(true);
            }else if (landlordInfoData != null && landlordInfoData.getInvitation_sent().equals("2")) {
                viewButton.setVisibility(View.VISIBLE);
                inviteTextView.setText("Resend Invitation");
                inviteTextView.setText("Invitation Sent");
                inviteTextView.setEnabled(false);
            }
                else {
                viewButton.setVisibility(View.GONE);
                inviteTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the property detail on a background thread and delivers it to displayResult on the
     * UI thread. The constructor ignores its context argument.
     */
    class TenantSearchDetailAsyncTask extends AsyncTask<String, Void, SearchDetailModel> {

        public TenantSearchDetailAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            // start progress dialog
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SearchDetailModel doInBackground(String... params) {
            // Sends a GET to the URL passed to execute with the stored header token and parses the
            // body into SearchDetailModel. A null result reaches onPostExecute as null.
            String headerToken = getHeaderToken();
            SearchDetailModel rootModel = (SearchDetailModel) NetworkManager.requestGetDataFromServer(params[0], SearchDetailModel.class, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(SearchDetailModel result) {
            super.onPostExecute(result);
            // Status 200 renders the data. Any other status shows the server message and closes
            // the screen, while a null result only shows a server-error toast and keeps the screen
            // open.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    SearchDetailDataModel searchModel = result.getData();
                    displayResult(searchModel);

                } else {
                    AppUtil.showToast(LandLordPropertySearchListedActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(LandLordPropertySearchListedActivity.this);
                }
            }  else {
                AppUtil.showToast(LandLordPropertySearchListedActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            hideProgressDialog();
        }
    }
}
