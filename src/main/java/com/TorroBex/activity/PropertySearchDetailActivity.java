/*
 * Shows the detail page for one property listing, fetched by the unique reference number passed in
 * the launching intent. onCreate binds the views, shows or hides the bottom action buttons by the
 * current user's role, and starts TenantSearchDetailAsyncTask. On success its onPostExecute stores
 * the response in searchModel and messageThreadModel and calls displayResult, which fills the
 * image pager and amenities list and, through init, the text fields, pet rows, contact block,
 * invite state and map. onClick reads that stored state, so most actions depend on the fetch
 * having finished. Favourite taps post through PropertSearchLikeAsyncTask, and the contact button
 * either confirms a phone call for listings flagged is_idx "1" or opens the message thread.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.ImagePagerAdapter;
import com.TorroBex.adapter.SearchAmentiesAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.AmentiesIcons;
import com.TorroBex.model.LandlordInfoData;
import com.TorroBex.model.MessageThreadModel;
import com.TorroBex.model.PostProperty;
import com.TorroBex.model.SearchDetailDataModel;
import com.TorroBex.model.SearchDetailModel;
import com.TorroBex.model.SearchPropertyAmentiesModel;
import com.TorroBex.model.SearchPropertyDetailModel;
import com.TorroBex.model.SearchPropertyImagesModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The class is registered as an OnMapReadyCallback, but the visible map is set up through the
 * anonymous callback created in initilizeMap; both callbacks write the same googleMap field.
 */
public class PropertySearchDetailActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    String ids;
    private GoogleMap map;
    private TextView listedOndate, availFromdate, phoneTextview, nameTextView;
    private CustomTextView address_1;
    private LinearLayout noPets, catpet, dogPet, buttonLayout;
    /**
     * Holds the first street address line shown in address_1; init appends to this builder rather
     * than replacing its contents.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * propertyID, userName and realtorPhoneNo are filled by init from the listing detail;
     * realtorPhoneNo is only set on the is_idx "1" path, which is also the only path where the
     * call flow can be reached. proertyStatus and rolType drive the invite-landlord logic at the
     * end of init.
     */
    private String amenName, propertyID, userName, realtorPhoneNo, proertyStatus, rolType;
    private CustomTextView availableDate, txtDes, contactCustomTextView, makeAppontment, txtImg_bedroom, txtImg_ptype, txttImg_ft,
            txtAddress, txtWalkScore, neighterhoodTxt, PropertyesPrice, txtFav, txtImg_washroom,
            inviteTextView;
    private TextView headerTextView, amen_rightarrow;
    /**
     * Set by init from the response; the invite-landlord click copies its names, email, phone and
     * ids into the next screen's extras.
     */
    private LandlordInfoData landlordInfoData;
    private LinearLayout shareBtn, favBtn;
    private CircleImageView profileImage;
    /**
     * Comes from the detail response and may be null; the contact click opens the message screen
     * only when it is set, and PropertSearchLikeAsyncTask may also open it when isCreateMsg is
     * true.
     */
    private MessageThreadModel messageThreadModel;
    /**
     * Parsed from the response in init; each stays 0.0 when the matching coordinate is null, so
     * the marker is then placed at 0,0.
     */
    private double lat, log;
    private GoogleMap googleMap;
    private ScrollView mScrollView;
    private RecyclerView buildAmetiesRecyclerView;
    private LinearLayoutManager BuildLayoutManagaer;
    /**
     * isCreateMsg is set true by a non-IDX contact tap and false whenever a favourite request
     * starts; the favourite response reads it to decide between opening messages and updating
     * favourite state. isMLS is set by init from is_idx.
     */
    private boolean isCreateMsg = false, isMLS = false;
    private ViewPager viewPager;
    TabLayout tabLayout;
    private CustomTextView txtPropertyType, txtft, txtBedCount, txtWashCount;
    /**
     * Keeps the last non-null amenity icon across iterations of the amenities loop in
     * displayResult, so an amenity without its own icon reuses the previous one.
     */
    private AmentiesIcons iconModel;
    private ImageView buttonPrev, buttonNext;
    String propertyType;
    /**
     * Reference number of the listing; it keys both the detail request and the favourite request
     * body.
     */
    String uniqueRefNo;

    /**
     * The launching intent must carry extras: getExtras() returns null when there are none, and
     * the string reads below would then throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_detail);
        AppUtil.StartActivityWithAnimationRight(PropertySearchDetailActivity.this);

        amen_rightarrow = (TextView) findViewById(R.id.amen_rightarrow);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerTextView.setTextColor(getResources().getColor(R.color.white));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mScrollView = (ScrollView) findViewById(R.id.sv_container);

        buttonPrev = (ImageView) findViewById(R.id.prev);
        buttonNext = (ImageView) findViewById(R.id.next);
        listedOndate = (TextView) findViewById(R.id.listed_date);
        availFromdate = (TextView) findViewById(R.id.avail_listed_date);

        tabLayout = (TabLayout) findViewById(R.id.tabDots);
        nameTextView = (TextView) findViewById(R.id.name_txt);
        address_1 = (CustomTextView) findViewById(R.id.text_add_line_1);

        noPets = (LinearLayout) findViewById(R.id.no_pet_layout);
        dogPet = (LinearLayout) findViewById(R.id.dog_layout);
        catpet = (LinearLayout) findViewById(R.id.cat_pet_layout);
        neighterhoodTxt = (CustomTextView) findViewById(R.id.neighterhood_txt);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        txtPropertyType = (CustomTextView) findViewById(R.id.txt_ptype);
        txtft = (CustomTextView) findViewById(R.id.txt_ft);
        txtBedCount = (CustomTextView) findViewById(R.id.txt_bedroom);
        txtWashCount = (CustomTextView) findViewById(R.id.txt_washroom);
        txtDes = (CustomTextView) findViewById(R.id.txt_des);
        inviteTextView = (CustomTextView) findViewById(R.id.invite_landlord);
        buildAmetiesRecyclerView = (RecyclerView) findViewById(R.id.build_ameties_recycler_view);

        buttonLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        txtAddress = (CustomTextView) findViewById(R.id.txt_address_value);
        txtWalkScore = (CustomTextView) findViewById(R.id.txt_walk_score);
        PropertyesPrice = (CustomTextView) findViewById(R.id.PropertyesPrice);
        makeAppontment = (CustomTextView) findViewById(R.id.txt_make_appointment);
        contactCustomTextView = (CustomTextView) findViewById(R.id.txt_contact);
        availableDate = (CustomTextView) findViewById(R.id.available_value);
        shareBtn = (LinearLayout) findViewById(R.id.share_layout);
        favBtn = (LinearLayout) findViewById(R.id.dil_layout);
        txtFav = (CustomTextView) findViewById(R.id.txt_fav);
        phoneTextview = (TextView) findViewById(R.id.phone_no);


        txtImg_ptype = (CustomTextView) findViewById(R.id.txt_img_ptype);
        txttImg_ft = (CustomTextView) findViewById(R.id.txt_img_ft);
        txtImg_bedroom = (CustomTextView) findViewById(R.id.txt_img_bedroom);
        txtImg_washroom = (CustomTextView) findViewById(R.id.txt_img_washroom);
        // Both fonts are glyph fonts loaded from assets; the single letters set on the txtImg
        // views here and in init pick icons from them, so each letter only has meaning together
        // with its font.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-5.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "untitled-font6.ttf");
        txttImg_ft.setTypeface(font2);
        txtImg_ptype.setTypeface(font3);
        txtImg_bedroom.setTypeface(font2);
        txtImg_washroom.setTypeface(font2);

        txttImg_ft.setText("f");
        txtImg_bedroom.setText("k");
        txtImg_washroom.setText("h");


        // A horizontal LinearLayoutManager is required because the right-arrow click uses its
        // findLastVisibleItemPosition to step the amenities list forward.
        BuildLayoutManagaer = new LinearLayoutManager(PropertySearchDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        buildAmetiesRecyclerView.setLayoutManager(BuildLayoutManagaer);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(PropertySearchDetailActivity.this, 2);

        uniqueRefNo = getIntent().getExtras().getString("UNIQUE_KEY");
        ids = getIntent().getExtras().getString("IDS_KEY");
        propertyType = getIntent().getExtras().getString("type");

        // The bottom button bar shows for every role except "1" and "5"; init may later set it
        // INVISIBLE when the invite button takes its place.
        if (!getRoleType().equals("1") && !getRoleType().equals("5"))
        {
            buttonLayout.setVisibility(View.VISIBLE);
        } else
            {
            buttonLayout.setVisibility(View.GONE);
        }

        // Only role "2" turns the favourite layout visible here; for other roles it keeps whatever
        // visibility the layout gives it.
        if (getRoleType().equals("2"))
        {
            findViewById(R.id.dil_layout).setVisibility(View.VISIBLE);
        }

        profileImage.setOnClickListener(this);
        headerTextView.setOnClickListener(this);

        shareBtn.setOnClickListener(this);
        makeAppontment.setOnClickListener(this);
        contactCustomTextView.setOnClickListener(this);
        favBtn.setOnClickListener(this);
        inviteTextView.setOnClickListener(this);
        findViewById(R.id.edit_property).setOnClickListener(this);

        // Without a reference number no request is made, so searchModel stays null and the
        // favourite, profile and contact actions have no data to act on.
        if (uniqueRefNo != null) {
            // The request path carries the reference number and the current user id as a query
            // parameter.
            String url = "https://www.listings.example/api/v2/properties/" + uniqueRefNo + "?user_id=" + getuserId();
            // When offline only a toast is shown; the screen stays open with layout defaults and
            // nothing retries later.
            if (CheckConnection.isConnection(PropertySearchDetailActivity.this)) {
                TenantSearchDetailAsyncTask searchDetailAsyncTask = new TenantSearchDetailAsyncTask(PropertySearchDetailActivity.this);
                searchDetailAsyncTask.execute(url);
            } else {
                AppUtil.showToast(PropertySearchDetailActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
        }


        amen_rightarrow.setOnClickListener(this);



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(PropertySearchDetailActivity.this);
                break;
            case R.id.amen_rightarrow:
                // Steps the amenities strip one item past the last visible one; for example with
                // items 0 to 3 on screen it scrolls to position 4.
                buildAmetiesRecyclerView.getLayoutManager().scrollToPosition(BuildLayoutManagaer.findLastVisibleItemPosition() + 1);
                break;

            case R.id.txt_contact:


                // isMLS is false until init runs, so a tap before the fetch completes takes the
                // message branch.
                if (isMLS)
                {
                    // From API 23 CALL_PHONE is a runtime permission; request code 1 is the value
                    // matched in onRequestPermissionsResult, which shows the call confirmation
                    // once the permission is granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            callPhone();
                        }
                    } else {
                        callPhone();
                    }
                }else
                    {
                    // The message screen opens directly here once the thread is known. The flag only
                    // matters if a favourite request finishes afterwards: its onPostExecute would then
                    // open the message thread too.
                    isCreateMsg = true;
                    if (messageThreadModel != null)
                        openTenantMessageActivity();

                }


                break;


            case R.id.txt_make_appointment:
                // userName and propertyID are filled by init, so they are null if the screen is
                // used before the detail fetch has succeeded.
                Intent intent = new Intent(PropertySearchDetailActivity.this, MakeAppointmentActivity.class);
                intent.putExtra("USER_NAME", userName);
                intent.putExtra("PROPERTY_ID", propertyID);
                startActivity(intent);
                AppUtil.StartActivityWithAnimationRight(PropertySearchDetailActivity.this);
                break;
            case R.id.share_layout:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // propertyURL is the self link that displayResult copies from the response links.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_info_text) + " " + propertyURL);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
                break;

            case R.id.dil_layout:

                // The favourite state lives in searchModel, so taps before a successful fetch are
                // ignored.
                if (searchModel == null)
                    break;
                // Both branches post the same request to the same favourites endpoint, so the
                // server decides the new state. The label is flipped at once, before the response
                // arrives, and onPostExecute then writes the server's is_favourite back into
                // searchModel, which picks the branch on the next tap.
                if (searchModel.getIs_favourite().equals("0"))
                {

                    if (CheckConnection.isConnection(this)) {
                        // Clearing the flag makes the response update the favourite state instead
                        // of opening the message screen.
                        isCreateMsg = false;
                        PropertSearchLikeAsyncTask propertSearchLikeAsyncTask = new PropertSearchLikeAsyncTask(this);
                        propertSearchLikeAsyncTask.execute("https://www.listings.example/api/v2/favourites", uniqueRefNo,getuserId());


                        txtFav.setTextColor(getResources().getColor(R.color.Pink));
                        txtFav.setText(getResources().getString(R.string.fav_icon_text_selected));
                    } else {
                        AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (CheckConnection.isConnection(this)) {
                        isCreateMsg = false;
                        PropertSearchLikeAsyncTask propertSearchLikeAsyncTask = new PropertSearchLikeAsyncTask(this);
                        propertSearchLikeAsyncTask.execute("https://www.listings.example/api/v2/favourites", uniqueRefNo,getuserId());

                        txtFav.setTextColor(getResources().getColor(R.color.secondary_text_color));
                        txtFav.setText(getResources().getString(R.string.fav_icon_text_empty));
                    } else {
                        AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                    }
                }


                break;
            case R.id.profile_image:
                // The owner's user id comes from the loaded listing, so nothing happens until the
                // fetch has succeeded.
                if (searchModel == null)
                    break;
                Intent intentDetail = new Intent(this, UserProfileDetailActivity.class);
                intentDetail.putExtra("USER_ID", searchModel.getProperty_detail().getUser_id());
                startActivity(intentDetail);
                AppUtil.StartActivityWithAnimationRight(PropertySearchDetailActivity.this);
                break;
            case R.id.edit_property:
                // Hands the loaded model to the edit flow through ApplicationController and marks
                // the edit as active for this property id. The loop resets one flag per step to
                // "0", writing EDIT_PROPERTY and then EDIT_PROPERTY_WASHROOM and so on through
                // EDIT_PROPERTY_PRICE.
                ApplicationController.setSearchDetailDataModel(searchModel);
                SharedPreferences.Editor editor = prefs.edit().putString("EDIT_LISTED_PROPERTY", "1").putString("EDIT_PROPERTY_ID", propertyID);
                for (String step : new String[] {"", "_WASHROOM", "_ZIPCODE", "_NEIBOURHOOD", "_AMENTIES", "_INFORMATION", "_PET_POLICY", "_ADD_PHOTO", "_PRICE"})
                    editor.putString("EDIT_PROPERTY" + step, "0");
                // commit() writes synchronously, so the flags are stored before
                // LandlordAddPropertyActivity starts.
                editor.commit();
                startActivity(new Intent(this, LandlordAddPropertyActivity.class));
                break;
            case R.id.invite_landlord:
                // Every extra comes from landlordInfoData, which init loads from the detail
                // response.
                Intent intent1 = new Intent(PropertySearchDetailActivity.this, RealtorAddDetailActivity.class);
                intent1.putExtra("FirstName", landlordInfoData.getFirst_name());
                intent1.putExtra("LastName", landlordInfoData.getLast_name());
                intent1.putExtra("Email", landlordInfoData.getEmail());
                intent1.putExtra("PhoneNo", landlordInfoData.getPhone_number());
                intent1.putExtra("property_id", landlordInfoData.getProperty_id());
                intent1.putExtra("property_user_id", landlordInfoData.getProperty_user_id());
                intent1.putExtra("type", "1");
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Publishes the image list app-wide through ApplicationController before building the pager;
     * setupWithViewPager then gives tabLayout one dot per page, so the dots track the number of
     * images.
     */
    private void displayViewPager(ArrayList<SearchPropertyImagesModel> mList, String basePath) {

        ApplicationController.getInstance().setImagesModelList(mList);

        ImagePagerAdapter adapter = new ImagePagerAdapter(PropertySearchDetailActivity.this, mList, basePath);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Looks up the map fragment declared in the layout and places the marker only once the map
     * arrives asynchronously. The cast in the callback requires the fragment with id map to be a
     * CustomMapFragment.
     */
    private void initilizeMap(double Lat, double Lon, String Address) {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gMap) {
                googleMap = gMap;

                // With map panning off and the touch listener letting the ScrollView keep
                // intercepting events, drags over the map scroll the page rather than the map.
                googleMap.getUiSettings().setScrollGesturesEnabled(false);
                ((CustomMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map)).setListener(new CustomMapFragment.OnTouchListener() {
                    @Override
                    public void onTouch() {
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                });

                LatLng latLng = new LatLng(Lat, Lon);
                googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .title(Address)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)))
                ;
                // Centres on the marker at zoom level 14.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));


                if (googleMap == null) {
                    AppUtil.showToast(PropertySearchDetailActivity.this, getResources().getString(R.string.Sorry_unable_to_create_maps), Toast.LENGTH_SHORT);
                }

            }
        });


    }


    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // These app-wide values are reset on every pause, which includes opening any of the child
        // screens from this page.
        ApplicationController.getInstance().setIsfav(true);
        ApplicationController.getInstance().setFilterURL(null);
    }

    @Override
    public void onMapReady(GoogleMap gMap) {
        this.googleMap = gMap;
    }

    /**
     * Null until a detail fetch succeeds; the favourite response updates its is_favourite value in
     * place.
     */
    private SearchDetailDataModel searchModel;

    /**
     * init runs first, filling the text fields and starting the map, then the share link, images
     * and amenities are handled from the same model.
     */
    private void displayResult(SearchDetailDataModel model) {

        init(model);

        String imageBasePath = model.getImages_path();


        propertyURL = model.getLinks().getSelf();
        ArrayList<SearchPropertyImagesModel> property_images = model.getProperty_images();



        // With no images the pager stays empty and the header text turns black, reversing the
        // white colour set in onCreate.
        if (property_images.size() > 0)
            displayViewPager(property_images, imageBasePath);
        else
            ((TextView) findViewById(R.id.header_textview)).setTextColor(getResources().getColor(R.color.black));



        ArrayList<SearchPropertyAmentiesModel> proAmenities = model.getProperty_amenities();


        // Each amenity is turned into one string for SearchAmentiesAdapter. A null name or icon
        // reuses the value left by an earlier item, so with items A (icon x) then one with a null
        // name, the second entry repeats A's name. The adapter is rebuilt on every pass with the
        // growing list, so the last one holds all entries, and the right arrow appears once there
        // are more than four.
        if(proAmenities.size() > 0) {
            ArrayList<String> amenetiesList = new ArrayList<>();
            ArrayList<String> buildAmet = new ArrayList<>();


            for (int i = 0; i < proAmenities.size(); i++) {

                if (proAmenities.get(i).getName() != null)
                    amenName = proAmenities.get(i).getName();
                if (proAmenities.get(i).getIcon() != null)
                    iconModel = proAmenities.get(i).getIcon();

                // Entry format is the name, four spaces, then the icon's character mapping, or
                // nothing when no icon has been seen yet.
                buildAmet.add(amenName + "    " + (iconModel != null ? iconModel.getCharacter_mapping() : ""));

                if (buildAmet.size() > 0) {
                    buildAmetiesRecyclerView.setAdapter(new SearchAmentiesAdapter(PropertySearchDetailActivity.this, buildAmet));
                    buildAmetiesRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    buildAmetiesRecyclerView.setVisibility(View.GONE);
                    findViewById(R.id.build_no_data).setVisibility(View.VISIBLE);
                }

                if (buildAmet.size() > 4)
                    amen_rightarrow.setVisibility(View.VISIBLE);


            }
        }else
            {
                buildAmetiesRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.build_no_data).setVisibility(View.VISIBLE);
            }


    }

    String propertyURL;

    /**
     * For role "2" the appointment button is relabelled by offer state. property_offer "0" gives
     * an enabled submit label; offer "1" with property_state "2" gives a disabled submitted label;
     * state "3" gives a disabled accepted label; any other mix leaves the button as it was. The
     * is_idx check later in this method can still disable and grey it.
     */
    private void init(SearchDetailDataModel baseModel) {
        SearchPropertyDetailModel detailModel = baseModel.getProperty_detail();

        if (getRoleType().equals("2"))
        {
            if (baseModel.getProperty_offer().equals("0"))
            {
                makeAppontment.setText(getResources().getString(R.string.SUBMIT_AN_OFFER));
                makeAppontment.setEnabled(true);
            } else if (baseModel.getProperty_offer().equals("1") && detailModel.getProperty_state().equals("2"))
            {
                makeAppontment.setText(getResources().getString(R.string.OFFER_SUBMITTED));
                makeAppontment.setEnabled(false);
            } else if (detailModel.getProperty_state().equals("3"))
            {
                makeAppontment.setText(getResources().getString(R.string.OFFER_ACCEPTED));
                makeAppontment.setEnabled(false);
            }
        }


        // The favourite label mirrors the server value; any value other than "0" shows it as
        // selected.
        if (baseModel.getIs_favourite().equals("0"))
        {
            txtFav.setTextColor(getResources().getColor(R.color.secondary_text_color));
            txtFav.setText(getResources().getString(R.string.fav_icon_text_empty));

        }else
            {
            txtFav.setTextColor(getResources().getColor(R.color.Pink));
            txtFav.setText(getResources().getString(R.string.fav_icon_text_selected));

        }


        SearchPropertyDetailModel model = baseModel.getProperty_detail();

        proertyStatus = model.getProperty_status();

        rolType = model.getRole_type();

        propertyID = model.getId();
        // The edit button is shown only when the listing's owner id equals the current user id.
        findViewById(R.id.edit_property).setVisibility(model.getUser_id().equals(getuserId()) ? View.VISIBLE : View.GONE);
        userName = model.getFirst_name() + " " + model.getLast_name();
        if (model.getStreet_address_line_1() != null && model.getStreet_address_line_1().length() > 0) {
            stringBuilder.append(model.getStreet_address_line_1());
        }
        if (stringBuilder != null) {
            address_1.setText(stringBuilder);
        }

        if (model.getProperty_type() != null && model.getProperty_type().length() > 0) {
            txtPropertyType.setText(model.getProperty_type());
        } else {
            txtPropertyType.setText(getResources().getString(R.string.not_avail));
        }

        // Maps the property type to a glyph letter, ignoring case. A null type is treated as empty
        // and, like any unlisted type, falls back to the same letter used for APARTMENT and HOUSE.
        String propertyType = model.getProperty_type() != null ? model.getProperty_type() : "";

        if (propertyType.equalsIgnoreCase("APARTMENT")) {
            txtImg_ptype.setText("c");
        } else if (propertyType.equalsIgnoreCase("FULL HOUSE")) {
            txtImg_ptype.setText("w");
        } else if (propertyType.equalsIgnoreCase("CONDO")) {
            txtImg_ptype.setText("m");
        } else if (propertyType.equalsIgnoreCase("ROOM")) {
            txtImg_ptype.setText("s");
        } else if (propertyType.equalsIgnoreCase("LOFT")) {
            txtImg_ptype.setText("b");

        } else if (propertyType.equalsIgnoreCase("HOUSE")) {
            txtImg_ptype.setText("c");

        } else if (propertyType.equalsIgnoreCase("BASEMENT")) {
            txtImg_ptype.setText("d");
        } else {
            txtImg_ptype.setText("c");
        }


        if (model.getSquare_feet() != null && model.getSquare_feet().length() > 0) {
            txtft.setText(model.getSquare_feet() + " " + getString(R.string.list_sqft_text));
        } else {
            txtft.setText(getResources().getString(R.string.not_avail));
        }


        // A bedroom count of "Studio" is displayed as 0 bed; any other non-null value is shown as
        // given.
        if (model.getBedroom_count() != null) {
            if (model.getBedroom_count().equalsIgnoreCase("Studio")) {
                txtBedCount.setText("0" + " " + getString(R.string.bed));
            } else {
                txtBedCount.setText(model.getBedroom_count() + " " + getString(R.string.bed));
            }


        } else {
            txtBedCount.setText(getResources().getString(R.string.not_avail));
        }


        if (model.getWashroom_count() != null && model.getWashroom_count().length() > 0) {
            txtWashCount.setText(model.getWashroom_count() + " " + getString(R.string.bath));
        } else {
            txtWashCount.setText(getResources().getString(R.string.not_avail));
        }
        PropertyesPrice.setText(AppUtil.setPropertyPrice(model.getProperty_price()));

        // Pet rows: with pets not allowed only the no-pets row shows. With pets allowed and one
        // type, id "1" shows only the dog row, "2" only the cat row, and any other id the no-pets
        // row; two or more types show both dog and cat rows. An empty type list leaves all three
        // rows as the layout had them.
        if (model.getIs_pets_allowed().equals("1")) {

            if (model.getAllowed_pet_type().size() > 0) {
                if (model.getAllowed_pet_type().size() == 1) {
                    String typeName = model.getAllowed_pet_type().get(0).getName();
                    String petID = model.getAllowed_pet_type().get(0).getId();


                    if (petID.equals("1")) {
                        noPets.setVisibility(View.GONE);
                        dogPet.setVisibility(View.VISIBLE);
                        catpet.setVisibility(View.GONE);
                    } else if (petID.equals("2")) {
                        noPets.setVisibility(View.GONE);
                        dogPet.setVisibility(View.GONE);
                        catpet.setVisibility(View.VISIBLE);
                    } else {
                        noPets.setVisibility(View.VISIBLE);
                        dogPet.setVisibility(View.GONE);
                        catpet.setVisibility(View.GONE);
                    }


                } else {
                    noPets.setVisibility(View.GONE);
                    dogPet.setVisibility(View.VISIBLE);
                    catpet.setVisibility(View.VISIBLE);
                }

            }


        } else {
            noPets.setVisibility(View.VISIBLE);
            dogPet.setVisibility(View.GONE);
            catpet.setVisibility(View.GONE);
        }

        txtAddress.setText(model.getStreet_address_line_1() + "," + model.getProvince() + ", " + model.getCity() + ", " + model.getCountry() + ", " + model.getPostal_code());

        String basePath = baseModel.getUser_images_path();
        String imageID = model.getImage_title();

        // The avatar path is the user image base path joined with the listing's image title;
        // Picasso fits and centre-crops it into the round profile view, showing the placeholder
        // until it loads.
        String imagePath = basePath + imageID;


        Log.v("imagePath", "imagePath" + imagePath);


        if (imagePath.length() > 0) {
            Picasso.with(PropertySearchDetailActivity.this).load(imagePath).placeholder(R.drawable.docto).fit().centerCrop().into(profileImage);

        }
        // added_at is read straight from the model's field and trimmed, so it must be non-null.
        String addAt = model.added_at.trim();
        String availFrom = model.getAvailable_from();

        listedOndate.setText(AppUtil.createDate(addAt));
        availFromdate.setText(AppUtil.createDate(availFrom));



        // is_idx "1" switches the contact block to the realtor's name and phone, relabels the
        // contact button for calling and greys out and disables the appointment button. Otherwise
        // the owner's name and phone are shown and the contact button opens messages; this branch
        // sets the appointment text white but does not re-enable it.
        if (model.getIs_idx().equals("1"))
        {
            isMLS = true;
            realtorPhoneNo = model.getRealtor_phone();
            nameTextView.setText(model.getRealtor_name());
            phoneTextview.setText(AppUtil.phoneNumber(model.getRealtor_phone()));
            contactCustomTextView.setText(getResources().getString(R.string.contact_button_text));


            makeAppontment.setEnabled(false);
            makeAppontment.setTextColor(getResources().getColor(R.color.color_b0aeb0));

        }  else
        {
            isMLS = false;
            nameTextView.setText(model.getFirst_name() + " " + model.getLast_name());
            phoneTextview.setText(AppUtil.phoneNumber(model.getPhone_number()));
            contactCustomTextView.setText(getResources().getString(R.string.tenant_message));

            makeAppontment.setTextColor(getResources().getColor(R.color.white));
        }


        if (model.getWalkin_score() != null && model.getWalkin_score().length() > 0) {
            txtWalkScore.setText(model.getWalkin_score());
        } else {
            txtWalkScore.setText(getResources().getString(R.string.not_avail));
        }

        txtDes.setText(model.getLong_description());


        if (model.getLong_description() != null && model.getLong_description().length() > 0) {
            txtDes.setText(model.getLong_description());
        } else {
            txtDes.setText(getResources().getString(R.string.not_avail));
        }

        if (model.getNeighbourhood() != null && model.getNeighbourhood().length() > 0) {
            neighterhoodTxt.setText(model.getNeighbourhood());
        } else {
            neighterhoodTxt.setText(getResources().getString(R.string.not_avail));
        }


        availableDate.setText(AppUtil.createDate(model.getAvailable_from()));


        // Coordinates are parsed with Double.parseDouble, so a non-numeric value throws
        // NumberFormatException here, before the try block below.
        if (model.getLattitude() != null) {
            lat = Double.parseDouble(model.getLattitude());
        }
        if (model.getLongitude() != null) {
            log = Double.parseDouble(model.getLongitude());
        }


        // The try only covers work done synchronously, such as the fragment lookup and getMapAsync
        // call; exceptions raised later inside the map-ready callback are outside it.
        try {
            initilizeMap(lat, log, txtAddress.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        landlordInfoData = baseModel.getLandlordinfo_data();



        // Invite handling applies only when the listing has a status and the current role is not
        // "2". For a listing with role type "5" viewed by a role other than "1", invitation_sent
        // "0" shows an enabled invite button and "2" shows a disabled Invitation Sent label; both
        // set the button bar INVISIBLE so it keeps its space. Other values leave the views
        // unchanged; every other combination hides the invite button.
        if (proertyStatus != null && !getRoleType().equals("2")) {
            if (rolType.equals("5") && !getRoleType().equals("1")) {


                if (landlordInfoData != null && landlordInfoData.getInvitation_sent().equals("0"))
                {
                    buttonLayout.setVisibility(View.INVISIBLE);
                    inviteTextView.setVisibility(View.VISIBLE);
                    inviteTextView.setEnabled(true);
                } else if (landlordInfoData != null && landlordInfoData.getInvitation_sent().equals("2"))
                {
                    inviteTextView.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.INVISIBLE);
                    inviteTextView.setText("Invitation Sent");
                    inviteTextView.setEnabled(false);
                }
            } else {
                inviteTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Requires messageThreadModel to be non-null; both callers only reach it after the detail
     * fetch has stored the thread. CLEAR_TOP reuses an existing MessageDetailActivity in the back
     * stack.
     */
    private void openTenantMessageActivity()
    {
        Intent thread = new Intent(this, MessageDetailActivity.class);
        thread.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        thread.putExtra("MESSAGE_THREAD", "TRUE");
        thread.putExtra("STATUS", "PROPERTY");
        thread.putExtra("HEADER_ID", messageThreadModel.getHeader_id());
        thread.putExtra("FIRST_NAME", messageThreadModel.getFirst_name());
        thread.putExtra("LAST_NAME", messageThreadModel.getLast_name());
        thread.putExtra("IMAGE_TITLE", messageThreadModel.getImage_title());
        thread.putExtra("PROPERTY_REF_NO", messageThreadModel.getProperty_unique_ref_number());
        startActivity(thread);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }
    /**
     * Handles request code 1 from the contact click. A grant shows the call confirmation; a
     * denial, or an empty result array from a cancelled request, shows a dialog whose button only
     * dismisses it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callPhone();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PropertySearchDetailActivity.this);
                        builder.setMessage(getResources().getString(R.string.Do_You_want_to_rejected_call_permission)).setTitle(getResources().getString(R.string.Rejected));
                        builder.setPositiveButton(getResources().getString(R.string.Exit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });


                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
                return;
            }
        }
    }
    /**
     * Asks for confirmation before dialling, showing the formatted realtor number; only the
     * positive button goes on to makeCall.
     */
    private void callPhone()

    {
        AlertDialog.Builder builder = new AlertDialog.Builder(PropertySearchDetailActivity.this);
        builder.setTitle(getResources().getString(R.string.Circl));

        builder.setMessage(getResources().getString(R.string.would_you_like_to_make_call) + " " + AppUtil.phoneNumber(realtorPhoneNo) + "?");
        builder.setIcon(R.drawable.app_icon);
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // positive button logic
                        makeCall();

                    }
                });

        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Permission is checked again right before dialling; if CALL_PHONE is not granted the tap does
     * nothing and no message is shown.
     */
    private void makeCall()
    {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + realtorPhoneNo));
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }

    }

    /**
     * Inner, non-static task, so it reads and writes the activity's fields; the constructor
     * ignores its context argument. doInBackground runs off the main thread and onPostExecute on
     * it, which is why all view updates happen in onPostExecute.
     */
    class TenantSearchDetailAsyncTask extends AsyncTask<String, Void, SearchDetailModel> {


        public TenantSearchDetailAsyncTask(Context context) {

        }

        protected void onPreExecute() {
            // The progress dialog shown here is hidden at the end of onPostExecute on every path.
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected SearchDetailModel doInBackground(String... params) {


            String header_token = getHeaderToken();

            // Sends a GET with the session header token; a null result is reported as a server
            // error in onPostExecute.
            SearchDetailModel rootModel = (SearchDetailModel) NetworkManager.requestGetDataFromServer(params[0], SearchDetailModel.class, header_token);
            if (rootModel == null) {

                rootModel = null;

            }

            return rootModel;
        }


        protected void onPostExecute(SearchDetailModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Status 200 stores the model and fills the screen. Any other status shows the
                // server's message and closes the screen, while a null result only shows a toast
                // and leaves the screen open.
                if (result.getStatus_code() == 200) {
                    searchModel = result.getData();


                    messageThreadModel = searchModel.getMessage_thread();

                    // The thread is also published app-wide through ApplicationController
                    // alongside the local field.
                    ApplicationController.getInstance().setMessageThreadModel(searchModel.getMessage_thread());

                    displayResult(searchModel);

                } else {

                    AppUtil.showToast(PropertySearchDetailActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                    AppUtil.finishActivityWithAnimation(PropertySearchDetailActivity.this);


                }

            } else {

                AppUtil.showToast(PropertySearchDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

            hideProgressDialog();
        }
    }

    /**
     * params[0] is the endpoint and params[1] the reference number; the request body takes the
     * user id from getuserId() directly, not from the third argument. No progress dialog is shown
     * while it runs.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {


        public PropertSearchLikeAsyncTask(Context context) {

        }

        protected void onPreExecute() {
        }

        @Override
        protected PostProperty doInBackground(String... params) {

            HashMap<String, String> request_values = new HashMap<>();
            String PropertyRefNO = params[1];
            String header_token = getHeaderToken();

            // The body is a JSON object built from two fields, user_id and property_ref_no.
            request_values.put("user_id", getuserId());
            request_values.put("property_ref_no", PropertyRefNO);
            String dataToBeSend = AppUtil.createJson(request_values);

            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, header_token);
            if (rootModel == null) {

                rootModel = null;

            }

            return rootModel;
        }


        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            if (result != null)
            {
                // Only status 200 changes anything: with isCreateMsg set it opens the message
                // thread, otherwise it stores the returned favourite state. Any other status
                // leaves searchModel and the label as they were set on tap.
                if (result.getStatus_code() == 200)
                {
                    if (isCreateMsg)
                    {
                        openTenantMessageActivity();
                    } else
                        {
                        // The server returns an int, stored back as the string "1" or "0" so the
                        // string comparison in onClick picks the right branch on the next tap.
                        if (result.getData().getIs_favourite() == 1)
                            {
                            searchModel.setIs_favourite("1");


                        } else {
                            searchModel.setIs_favourite("0");
                        }

                    }

                }
            } else
                {

                AppUtil.showToast(PropertySearchDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
        }
    }


}
