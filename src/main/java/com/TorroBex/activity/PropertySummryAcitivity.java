/*
 * Shows a read-only summary of a property listing and lets the user publish it, go back to editing
 * it, or cancel the flow. The listing is assembled from default SharedPreferences, the shared
 * LocationDataManager, and the image paths and amenity lists held by ApplicationController.
 * onCreate binds the views and icon fonts, then init fills the text, pet-policy layouts, address,
 * map and image pager, and the building amenity carousel is set up after that. Publishing reads
 * the same sources again into a string map, turns it into JSON with AppUtil.createJson and sends
 * it through PostPropertyAsyncTask. That task shows a progress dialog, calls NetworkManager off
 * the main thread, and on status 200 opens a tab activity chosen by getRoleType.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterForAmenities;
import com.TorroBex.adapter.GalleryPagerAdapter;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.fragments.CustomMapFragment;
import com.TorroBex.fragments.FragmentDrawer;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.LocationDataManager;
import com.TorroBex.model.PostProperty;
import com.TorroBex.storage.DBHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertySummryAcitivity extends BaseActivity implements
		View.OnClickListener, OnMapReadyCallback {
	private TextView propertyTypeTextView;
	private TextView bedroomsTextView;
	private TextView washroomsTextView;
	private TextView totalAreaTextView;
	private TextView sqftTxt;
	private TextView descriptionsTextView;
	private TextView neighbourhoodTextView;
	private TextView subwayTextView;
	private TextView monthlyPriceEditText;
	private TextView headerTextView;
	private TextView addressTextView;
	private RecyclerView unitRecyclerView;
	private RecyclerView buildingRecyclerView;
	private TextView walkinDescriptionEditText;
	private TextView walkScoteTextView;
	private TextView landmarkTextView;
	private Button back_to_edit;
	private TextView addressStreet, addressLocality;

	private Button publish;
	private GoogleMap googleMap;
	private BitmapFactory.Options options;
	private ApplicationController mAppController;
	private TextView buildNoData;

	/**
	 * Image paths for the gallery pager. onCreate replaces a null from the controller with an
	 * empty list, so init's size check has a list to test.
	 */
	ArrayList<String> mFilePath = null;
	private TextView leftarrow_1, leftarrow_2;
	private TextView rightarrow_1, rightarrow_2;
	private ArrayList<String> buildAmenitiesList;
	/**
	 * Coordinates parsed from the location manager's strings in init. They stay 0.0 when the
	 * manager returns null, so the map marker then sits at 0,0.
	 */
	private double lat;
	private double log;
	private ViewPager viewPager;
	private CustomButton doneBtn;

	private TextView sq_icon, sq_icon1;
	private TextView bedroom_icon;
	private TextView washroom_icon;
	private TextView condo_icon;
	private LocationDataManager dataManager;
	private String strWalkscore;
	private String strWalkscoreDes;
	private String strTransitscore;
	private String strTransitscoreDes;
	/**
	 * Field-level builder for the locality line. init appends to it, and init is only called once
	 * per onCreate, so the text is built a single time per activity instance.
	 */
	private StringBuilder stringBuilder = new StringBuilder();
	private ImageView buttonPrev;
	private ImageView buttonNext;
	private TextView unitNoData;
	private TextView petAllowTxt;
	private LinearLayout no_pet_layout;
	private LinearLayout cat_pet_layout;
	private LinearLayout dog_pet_layout;
	private ArrayList<String> buildTTFAmenitiesList;
	private ArrayList<String> unitTTFAmenitiesList;

	private LinearLayoutManager linearLayoutManager;

	private TextView unitTextView;
	/**
	 * Kept as fields so onClick can ask which carousel items are first or last visible when an
	 * arrow is tapped.
	 */
	LinearLayoutManager UnitLayoutManagaer;
	LinearLayoutManager BuildLayoutManagaer;
	/**
	 * Loaded from DBHandler in onCreate; postAllData takes the user id from it, so it must be set
	 * before publish is tapped.
	 */
	private ProfileData profileDataModel;
	private ScrollView mScrollView;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	DBHandler db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_property_summary);

		AppUtil.StartActivityWithAnimationRight(this);
		mAppController = ApplicationController.getInstance();
		// The editor taken here is a field; onClick takes its own fresh editor for each click
		// instead.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		db=new DBHandler(this);
		profileDataModel=db.getAllData();
		
		dataManager = ApplicationController.getLocationManager();
		options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// Two icon fonts loaded from assets; the arrow and icon TextViews below get single-letter
		// texts that are drawn in these fonts rather than shown as letters.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"untitled-font-5.ttf");

		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"untitled-font6.ttf");

		propertyTypeTextView = (TextView) findViewById(R.id.property_type_textview);
		bedroomsTextView = (TextView) findViewById(R.id.bedroom_textview);
		washroomsTextView = (TextView) findViewById(R.id.txt_washroom);
		totalAreaTextView = (TextView) findViewById(R.id.area_textview);
		sqftTxt = (TextView) findViewById(R.id.sqft);
		descriptionsTextView = (TextView) findViewById(R.id.description_detail_textview);
		subwayTextView = (TextView) findViewById(R.id.txt_near_subway);
		neighbourhoodTextView = (TextView) findViewById(R.id.txt_neighbourhood);
		addressTextView = (TextView) findViewById(R.id.address_txt);

		monthlyPriceEditText = (TextView) findViewById(R.id.PropertyesPrice);
		mScrollView = (ScrollView) findViewById(R.id.sv_container);
		unitNoData = (TextView) findViewById(R.id.unit_no_data);
		buildNoData = (TextView) findViewById(R.id.build_no_data);
		leftarrow_1 = (TextView) findViewById(R.id.leftarrow_1);
		leftarrow_2 = (TextView) findViewById(R.id.leftarrow_2);
		rightarrow_1 = (TextView) findViewById(R.id.rightarrow_1);
		rightarrow_2 = (TextView) findViewById(R.id.rightarrow_2);
		leftarrow_1.setTypeface(font);
		leftarrow_2.setTypeface(font);
		rightarrow_1.setTypeface(font);
		rightarrow_2.setTypeface(font);
		leftarrow_1.setText("o");
		rightarrow_1.setText("n");
		leftarrow_2.setText("o");
		rightarrow_2.setText("n");

		addressStreet = (TextView) findViewById(R.id.address1);
		addressLocality = (TextView) findViewById(R.id.address2);

		petAllowTxt = (TextView) findViewById(R.id.petpolicy_txt);
		no_pet_layout = (LinearLayout) findViewById(R.id.no_pet_layout);
		cat_pet_layout = (LinearLayout) findViewById(R.id.cat_pet_layout);
		dog_pet_layout = (LinearLayout) findViewById(R.id.dog_pet_layout);

		condo_icon = (TextView) findViewById(R.id.condo_icon);
		condo_icon.setTypeface(font1);
		sq_icon = (TextView) findViewById(R.id.sq_icon);
		sq_icon.setTypeface(font);
		sq_icon.setText("f");
		bedroom_icon = (TextView) findViewById(R.id.bedroom_icon);
		bedroom_icon.setTypeface(font);
		bedroom_icon.setText("k");
		washroom_icon = (TextView) findViewById(R.id.washroom_icon);
		washroom_icon.setTypeface(font);
		washroom_icon.setText("h");
		headerTextView = (TextView) findViewById(R.id.header_textview);
		headerTextView.setTextColor(getResources().getColor(R.color.white));
		unitRecyclerView = (RecyclerView) findViewById(R.id.unit_recycler_view);
		buildingRecyclerView = (RecyclerView) findViewById(R.id.building_recycler_view);
		walkScoteTextView = (TextView) findViewById(R.id.txt_walk_score);
		landmarkTextView = (TextView) findViewById(R.id.landmark_detail);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		buttonPrev = (ImageView) findViewById(R.id.prev);
		buttonNext = (ImageView) findViewById(R.id.next);
		back_to_edit = (Button) findViewById(R.id.back_to_edit);
		publish = (Button) findViewById(R.id.publish);
		back_to_edit.setOnClickListener(this);
		publish.setOnClickListener(this);
		headerTextView.setOnClickListener(this);
		findViewById(R.id.txt_close).setOnClickListener(this);

		// Both amenity carousels scroll horizontally without reversing, and the arrow handlers in
		// onClick rely on these two managers.
		UnitLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		unitRecyclerView.setLayoutManager(UnitLayoutManagaer);
		BuildLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		buildingRecyclerView.setLayoutManager(BuildLayoutManagaer);

		// The image paths and amenity lists are read before init, because init uses mFilePath to
		// decide whether to build the gallery.
		try {
			mFilePath = ApplicationController.getmFilePath();
			if (mFilePath == null) {
				mFilePath = new ArrayList<String>();
			}

			buildAmenitiesList = ApplicationController.getBuildAmenities();
			unitTTFAmenitiesList = ApplicationController.getUnitTTFAmenities();
			buildTTFAmenitiesList = ApplicationController.getBuildTTFAmenities();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// init needs every view bound above and mFilePath already set, so it has to run at this
		// point.
		init();
		// The building carousel gets an adapter only when it has at least one name; with none, the
		// placeholder text is shown in its place.
		if (buildAmenitiesList.size() > 0) {
			buildingRecyclerView.setAdapter(new AdapterForAmenities(this,
					buildAmenitiesList, buildTTFAmenitiesList));
			buildNoData.setVisibility(View.GONE);
			buildingRecyclerView.setVisibility(View.VISIBLE);
		} else {
			buildNoData.setVisibility(View.VISIBLE);
			buildingRecyclerView.setVisibility(View.GONE);
		}

		// The scroll arrows appear only when there are more than three items. For example, four
		// amenities show the arrows and three hide them.
		if (buildAmenitiesList.size() > 3) {
			leftarrow_2.setVisibility(View.VISIBLE);
			rightarrow_2.setVisibility(View.VISIBLE);
		} else {
			leftarrow_2.setVisibility(View.GONE);
			rightarrow_2.setVisibility(View.GONE);
		}
		// Listeners are attached to all four arrows, including the unit arrows whose visibility is
		// not changed here.
		leftarrow_1.setOnClickListener(this);
		leftarrow_2.setOnClickListener(this);
		rightarrow_1.setOnClickListener(this);
		rightarrow_2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A local editor shadows the field, so each click commits its own edits.
		SharedPreferences.Editor editor;
		editor = prefs.edit();
		switch (v.getId()) {

		// A header tap stores "1" under EDIT_PROPERTY_PRICE, committing synchronously so the value
		// is written before this screen finishes.
		case R.id.header_textview:
			editor.putString("EDIT_PROPERTY_PRICE", "1");
			editor.commit();
			AppUtil.finishActivityWithAnimation(this);
			break;
		// Scrolls to the item just past the last visible one. For example, with items 0 to 2
		// visible it requests item 3, which brings it into view.
		case R.id.leftarrow_1:
			unitRecyclerView.getLayoutManager().scrollToPosition(
					UnitLayoutManagaer.findLastVisibleItemPosition() + 1);
			break;
		// Scrolls to the item just before the first visible one. For example, with item 4 first
		// visible it requests item 3.
		case R.id.rightarrow_1:
			unitRecyclerView.getLayoutManager().scrollToPosition(
					UnitLayoutManagaer.findFirstVisibleItemPosition() - 1);
			break;
		case R.id.leftarrow_2:
			buildingRecyclerView.getLayoutManager().scrollToPosition(
					BuildLayoutManagaer.findLastVisibleItemPosition() + 1);
			break;
		case R.id.rightarrow_2:
			buildingRecyclerView.getLayoutManager().scrollToPosition(
					BuildLayoutManagaer.findFirstVisibleItemPosition() - 1);
			break;
		// Stores "1" under EDIT_PROPERTY and reopens the add-property screen. With CLEAR_TOP, if
		// that screen is already in the back stack, the activities above it, including this one,
		// are closed.
		case R.id.back_to_edit:
			editor.putString("EDIT_PROPERTY", "1");
			editor.commit();
			Intent intent = new Intent(this, LandlordAddPropertyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			AppUtil.StartActivityWithAnimationRight(this);
			break;
		case R.id.publish:
			postAllData();
			break;
		// Closing asks for confirmation first, through popUp.
		case R.id.txt_close:
			popUp();
			break;
		}
	}

	/**
	 * Builds a confirm dialog. OK leaves the whole flow for a home tab screen, and Cancel only
	 * dismisses the dialog.
	 */
	private void popUp() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getResources().getString(R.string.circl));
		dialogBuilder.setMessage(getResources().getString(
				R.string.wish_to_cancel_the_process));
		dialogBuilder.setIcon(R.drawable.app_icon);
		String positiveText = getString(android.R.string.ok);
		dialogBuilder.setPositiveButton(positiveText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						// A role of "5" leads to the realtor tabs; any other role value leads to
						// the landlord tabs.
						if(getRoleType().equals("5")){
							intent = new Intent(getApplicationContext(),
									RealtorTabbarActivity.class);
						}else{
							intent = new Intent(getApplicationContext(),
									LandlordTabBarActivity.class);
						}
						// NEW_TASK together with CLEAR_TASK empties the current task, so Back from
						// the tab screen cannot return to this summary or the screens before it.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						AppUtil.finishActivityWithAnimation(PropertySummryAcitivity.this);
						finish();
						dialog.dismiss();
					}
				});
		String negativeText = getString(android.R.string.cancel);
		dialogBuilder.setNegativeButton(negativeText,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	/**
	 *  Fills the summary views from the saved preferences and location data
	 */
	private void init() {

		// Every read uses "" as its default, so a key that was never saved shows as empty text or
		// the not-available string.
		String propertyType = prefs.getString("property_type_name", "");
		String shortDescription = prefs.getString("discription", "");
		String bedroomCount = prefs.getString("bedroom_id", "");
		String washroomCount = prefs.getString("washroom_id", "");
		String propertyPrice = prefs.getString("monthly_price", "");
		String securityDeposit = prefs.getString("security_deposit", "");
		String area = prefs.getString("area", "");
		String availableFrom = prefs.getString("date", "");
		String neighbourhood = prefs.getString("neighbourhood", "");
		String nearestSubway = prefs.getString("nearest_subway", "");
		String walkScote = prefs.getString("PARA_WALKSCORE", "");
		String landmark = prefs.getString("landmark", "");
		Log.v("landmark123", "landmark123" + landmark);

		String isPetsAllowed = prefs.getString("is_pet", "");
		String allowedPetType = prefs.getString("PETS_LIST", "");
		// Strips every backslash from the stored pet list so the literal comparisons below see
		// plain text such as [1,2].
		allowedPetType = allowedPetType.replaceAll("\\\\", "");

		// "0" shows only the no-pet layout. "1" chooses layouts by the list: [1,2] or [2,1] shows
		// both, [1] shows the dog layout and [2] the cat layout. Any other list, or any other flag
		// value, leaves the three layouts as they are.
		if (isPetsAllowed.equals("0")) {
			no_pet_layout.setVisibility(View.VISIBLE);
			cat_pet_layout.setVisibility(View.GONE);
			dog_pet_layout.setVisibility(View.GONE);
		} else if (isPetsAllowed.equals("1")) {
			if (allowedPetType.equals("[1,2]")
					|| allowedPetType.equals("[2,1]")) {
				no_pet_layout.setVisibility(View.GONE);
				cat_pet_layout.setVisibility(View.VISIBLE);
				dog_pet_layout.setVisibility(View.VISIBLE);
			} else if (allowedPetType.equals("[1]")) {
				no_pet_layout.setVisibility(View.GONE);
				cat_pet_layout.setVisibility(View.GONE);
				dog_pet_layout.setVisibility(View.VISIBLE);
			} else if (allowedPetType.equals("[2]")) {
				no_pet_layout.setVisibility(View.GONE);
				cat_pet_layout.setVisibility(View.VISIBLE);
				dog_pet_layout.setVisibility(View.GONE);
			}
		}

		walkScoteTextView.setText(walkScote);
		propertyTypeTextView.setText(propertyType);

		if (landmark == null || landmark.equals("")) {
			landmarkTextView.setText(getResources().getString(R.string.not_avail));
		} else {
			landmarkTextView.setText(landmark);
		}

		// Chooses the type icon's glyph letter by a case-insensitive name match. APARTMENT and
		// HOUSE share a glyph, and unknown types get the same glyph as STUDIO.
		if (propertyType.equalsIgnoreCase("APARTMENT")) {
			condo_icon.setText("c");
		} else if (propertyType.equalsIgnoreCase("FULL HOUSE")) {
			condo_icon.setText("w");
		} else if (propertyType.equalsIgnoreCase("CONDO")) {
			condo_icon.setText("m");
		} else if (propertyType.equalsIgnoreCase("STUDIO")) {
			condo_icon.setText("s");
		} else if (propertyType.equalsIgnoreCase("LOFT")) {
			condo_icon.setText("b");
		}else if (propertyType.equalsIgnoreCase("HOUSE")) {
			condo_icon.setText("c");
		}else if (propertyType.equalsIgnoreCase("BASEMENT")) {
			condo_icon.setText("d");
		} else {
			condo_icon.setText("s");
		}
		if (shortDescription == null || shortDescription.equals("")) {
			descriptionsTextView
					.setText(getResources().getString(R.string.not_avail));
		} else {
			descriptionsTextView.setText(shortDescription);
		}
		if (bedroomCount == null || bedroomCount.equals("")) {
			bedroomsTextView.setText(getResources().getString(R.string.not_avail));
		} else {
			// A bedroom value of "Studio", in any case, is displayed as 0 bedrooms.
			if(bedroomCount.equalsIgnoreCase("Studio")){
				bedroomsTextView.setText("0");
			}else{
				bedroomsTextView.setText(""+bedroomCount);
			}
		}
		if (washroomCount == null || washroomCount.equals("")) {
			washroomsTextView
					.setText(getResources().getString(R.string.not_avail));
		} else {
			washroomsTextView.setText(""+washroomCount);
		}
		// With no area, the unit label beside the value is hidden as well, so "not available" is
		// not followed by a unit.
		if (area == null || area.equals("")) {
			totalAreaTextView.setText(getResources().getString(R.string.not_avail));
			sqftTxt.setVisibility(View.GONE);
		} else {
			totalAreaTextView.setText(area);
			sqftTxt.setVisibility(View.VISIBLE);
		}
		if (neighbourhood.equals("") || neighbourhood == null) {
			neighbourhoodTextView.setText(getResources().getString(R.string.not_avail));
		} else {
			neighbourhoodTextView.setText(neighbourhood);
		}
		if (nearestSubway.equals("") || nearestSubway == null) {
			subwayTextView.setText(getResources().getString(R.string.not_avail));
		} else {
			subwayTextView.setText(nearestSubway);
		}
		// A non-empty price is shown with a "$ " prefix, for example "$ 1500".
		if (propertyPrice.equals("") || propertyPrice == null) {
			monthlyPriceEditText.setText(getResources().getString(R.string.not_avail));
		} else {
			monthlyPriceEditText.setText("$ " + propertyPrice);
		}
		ApplicationController mAppController = this.mAppController;
		// These locals shadow the fields but are read from the same controller source.
		LocationDataManager dataManager = ApplicationController.getLocationManager();
		String postel_code = dataManager.getPostel_code();
		String country_id = dataManager.getCountry_id();
		String country_name = dataManager.getCountry_name();
		String province_id = dataManager.getProvince_id();
		String province = dataManager.getProvince_name();
		String city = dataManager.getCity();
		String street_address = dataManager.getStreet();
		String suite_number = dataManager.getSuit();
		String lattitude = dataManager.getLatitude();
		String longitude = dataManager.getLogitute();

		if(street_address!=null){
			addressStreet.setText(street_address);
		}
		// This first locality text is replaced at the setText below by the builder's version,
		// which skips empty parts.
		if(suite_number!=null&&city!=null&&province!=null&&country_name!=null){
			addressLocality.setText(suite_number +","+ " " + city + "," + " "+province+","+" "+country_name + " " + postel_code);
		}
		// Each non-empty part is appended with a trailing ", " except the postal code. For
		// example, an empty suite, city X, province Y, empty country and postal Z1 give "X, Y,
		// Z1".
		if (suite_number != null && suite_number.length() > 0) {
			stringBuilder.append(suite_number + ", ");
		}
		if (city != null && city.length() > 0) {
			stringBuilder.append(city + ", ");
		}
		if (province != null && province.length() > 0) {
			stringBuilder.append(province + ", ");
		}
		if (country_name != null && country_name.length() > 0) {
			stringBuilder.append(country_name + ", ");
		}
		if (postel_code != null && postel_code.length() > 0) {
			stringBuilder.append(postel_code);
		}
		// The builder is a field created at construction, so this check always passes and the
		// built text replaces the earlier locality text.
		if (stringBuilder!= null) {
			addressLocality.setText(stringBuilder);
		}


		if (lattitude != null){
			lat = Double.parseDouble(lattitude);
		}
		if (longitude != null){
			log = Double.parseDouble(longitude);
		}

		try {
			// The map title joins the raw parts. Errors thrown while setting up the map are
			// printed, and the rest of init still runs.
			initilizeMap(lat, log, suite_number +","+" " + city + "," + " "+province+", "+country_name + " " + postel_code);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The gallery is built only when at least one image path exists; otherwise the pager keeps
		// no adapter.
		if (mFilePath.size() > 0 && mFilePath != null) {
			displayViewPager(mFilePath);
		}
	}

	/**
	 * Sets the gallery adapter and wires the prev and next images to move one page at a time.
	 * ViewPager clamps the index, so tapping prev on page 0 stays on page 0.
	 */
	private void displayViewPager(ArrayList<String> mFilePath) {
		try {
			GalleryPagerAdapter adapter = new GalleryPagerAdapter(this,
					mFilePath);
			viewPager.setAdapter(adapter);

			buttonPrev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				}
			});
			buttonNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize map
	 * 
	 * @param Lat
	 *            :latitude
	 * @param Lon
	 *           : longitude
	 * @param Address
	 *            :marker title
	 */
	private void initilizeMap(final double Lat, final double Lon, final String Address) {
		// The fragment found under R.id.map is later cast to CustomMapFragment, so the layout must
		// declare that subclass there.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// The callback runs on the main thread once the map is ready, which is after init has
		// returned.
		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap gMap) {
				googleMap = gMap;
				// Map panning is turned off so that drags over the map still scroll the
				// surrounding ScrollView.
				googleMap.getUiSettings().setScrollGesturesEnabled(false);

				((CustomMapFragment) getSupportFragmentManager()
						.findFragmentById(R.id.map))
						.setListener(new CustomMapFragment.OnTouchListener() {
							@Override
							public void onTouch() {
								// On each map touch the ScrollView is allowed to intercept touch
								// events again, so vertical scrolling over the map keeps working.
								mScrollView
										.requestDisallowInterceptTouchEvent(false);
							}
						});
				// Places a single marker titled with the address, centres the camera on it, then
				// animates the zoom to level 10.
				LatLng latLng = new LatLng(Lat, Lon);
				googleMap.addMarker(new MarkerOptions().position(latLng).title(Address).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
				googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(10));
				if (googleMap == null) {
					AppUtil.showToast(
							PropertySummryAcitivity.this,
							getResources().getString(
									R.string.Sorry_unable_to_create_maps),
							Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Post all data to server
	 */

	public void postAllData() {
		// Reads the same preference and location sources as init, with a few differences: country
		// is sent as the location manager's country code, and available_from is read from a
		// different key than the "date" key used in init.
		ApplicationController mAppController = this.mAppController;
		LocationDataManager dataManager = ApplicationController.getLocationManager();
		String userId = profileDataModel.getUser_id();
		String propertyType = prefs.getString("property_type_name", "");
		String propertyTypeId = prefs.getString("property_ID", "");
		String propertySubtype = prefs.getString("property_sub_id", "");
		String postel_code = dataManager.getPostel_code();
		String country_id = dataManager.getCountry_id();
		String country = dataManager.getCountry_code();
		String province_id = dataManager.getProvince_id();
		String province = dataManager.getProvince_name();
		String city = dataManager.getCity();
		String street_address = dataManager.getStreet();
		String suite_number = dataManager.getSuit();
		String lattitude = dataManager.getLatitude();
		String longitude = dataManager.getLogitute();
		// Both description variables read "discription"; only the long one is sent, while
		// short_description takes the landmark text read below.
		String long_description = prefs.getString("discription", "");
		String short_description = prefs.getString("discription", "");
		String bedroomCount = prefs.getString("bedroom_id", "");
		String washroomCount = prefs.getString("washroom_id", "");
		String propertyPrice = prefs.getString("monthly_price", "");
		String securityDeposit = prefs.getString("security_deposit", "");

		String isPetsAllowed = prefs.getString("is_pet", "");
		String area = prefs.getString("area", "");
		String availableFrom = prefs.getString("available_from", "");
		String walkscore = prefs.getString("PARA_WALKSCORE", "");
		String walkDescription = prefs.getString("PARA_WALKSCORE_DES", "");
		String neighbourhood = prefs.getString("neighbourhood", "");
		String nearestSubway = prefs.getString("nearest_subway", "");
		String allowedPetType = prefs.getString("PETS_LIST", "");
		String is_featured = prefs.getString("SAVE_IS_FEATURE", "");
		// When pets are not allowed, the pet list is sent empty whatever was stored.
		if (isPetsAllowed.equals("0")) {
			allowedPetType = "";
		}
		// Backslashes are stripped from every stored list string before it goes into the JSON, as
		// in init.
		allowedPetType = allowedPetType.replaceAll("\\\\", "");
		String amenities_id = prefs.getString("AMENITIES_ID", "");
		amenities_id = amenities_id.replaceAll("\\\\", "");

		String property_images_id = prefs.getString("property_image_ids", "");
		property_images_id = property_images_id.replaceAll("\\\\", "");
		String short_des = prefs.getString("landmark", "");
		
		String realtorFirstname = prefs.getString("RFIRSTNAME", "");
		String realtorLastname = prefs.getString("RLASTNAME", "");
		String realtorEmail = prefs.getString("REMAIL", "");
		String realtorPhnum = prefs.getString("RMOBILENO", "");

		
		System.out.println("::::::::::isPetsAllowed:::::::::::::::"
				+ isPetsAllowed);

		System.out.println("::::::::::allowedPetType list:::::::::::::::"
				+ allowedPetType);

		HashMap<String, String> input = new HashMap<String, String>();
		String edit_prop = prefs.getString("EDIT_LISTED_PROPERTY", "0");
		String edit_prop_id = prefs.getString("EDIT_PROPERTY_ID", "0");

		// In edit mode, where EDIT_LISTED_PROPERTY is "1", the stored property id is added to the
		// request. In every other case no property_id key is sent.
		if (edit_prop.equals("1")) {
			input.put("property_id", edit_prop_id);

		}
		
		// Only the realtor role "5" adds the realtor's stored name, email and phone to the
		// request.
		if (getRoleType().equals("5")) {
			input.put("first_name", realtorFirstname);
			input.put("last_name", realtorLastname);
			input.put("email", realtorEmail);
			input.put("phone_number", realtorPhnum);
		}
		
		input.put("userId", userId);
		input.put("property_type", propertyType);
		input.put("property_type_id", propertyTypeId);
		input.put("property_subtype", propertySubtype);
		input.put("postal_code", postel_code);
		input.put("country_id", country_id);
		input.put("country", country);
		input.put("province_id", province_id);
		input.put("province", province);
		input.put("city", city);
		input.put("street_address", street_address);
		input.put("suit_number", suite_number);
		input.put("lattitude", lattitude);
		input.put("longitude", longitude);
		input.put("long_description", long_description);
		input.put("short_description", short_des);
		input.put("bedroom_count", bedroomCount);
		input.put("washroom_count", washroomCount);
		input.put("property_price", propertyPrice);
		input.put("security_deposit", securityDeposit);
		input.put("is_pets_allowed", isPetsAllowed);
		input.put("allowed_pet_type", allowedPetType);
		input.put("amenities_id", amenities_id);
		input.put("property_images_id", property_images_id);
		input.put("walk_score", walkscore);
		input.put("walk_description", walkDescription);
		// Transit score and description are always sent as empty strings.
		input.put("transit_score", "");
		input.put("transit_description", "");
		input.put("square_feet", area);
		input.put("available_from", availableFrom);
		input.put("neighbourhood", neighbourhood);
		input.put("nearest_subway", nearestSubway);
		input.put("is_featured", is_featured);

		// The map is serialised by AppUtil.createJson. HashMap gives no key order, so the field
		// order in the output is not fixed.
		String senddata = AppUtil.createJson(input);
		System.out.println("::::::::::data:::::::::::::::" + senddata);

		// The connection is checked first; with no network a toast is shown and nothing is sent.
		if (CheckConnection.isConnection(PropertySummryAcitivity.this)) {
			if (senddata != null && senddata != "") {
				new PostPropertyAsyncTask(this).execute("https://www.rentals.example/api/v2/properties/", senddata);
			} else {
				AppUtil.showToast(PropertySummryAcitivity.this , getResources()
						.getString(R.string.File_is_empty), Toast.LENGTH_SHORT);
			}
		} else {
			AppUtil.showToast(PropertySummryAcitivity.this,
					getResources()
							.getString(R.string.Network_not_available),
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Inner, non-static task: it uses the enclosing activity for the dialogs, toasts, header token
	 * and navigation, and its constructor ignores the context it is given.
	 */
	class PostPropertyAsyncTask extends
			AsyncTask<String, Void, PostProperty> {

		public PostPropertyAsyncTask(Context context) {
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog opens on the main thread before the request starts, and
			// onPostExecute closes it.
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected PostProperty doInBackground(String... params) {
			// params[0] is the endpoint and params[1] is the JSON body. The header token is passed
			// as the last argument to NetworkManager.
			String data = params[1];
			String header=getHeaderToken();			
			PostProperty response = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, data,header);
			if (response == null) {
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(PostProperty result) {
			super.onPostExecute(result);
			// A null result shows the server-error toast. Status 200 shows the server message,
			// opens the role's tab activity and finishes this screen. Any other status shows the
			// message and stays on this screen so the user can retry.
			if (result != null) {
				if (result.getStatus_code() == 200) {
					AppUtil.showToast(PropertySummryAcitivity.this, ""+ result.getMessage(),
							Toast.LENGTH_SHORT);
					Intent intent = null;
					if(getRoleType().equals("5")){
						intent = new Intent(PropertySummryAcitivity.this,RealtorTabbarActivity.class);
					}else{
						intent = new Intent(PropertySummryAcitivity.this,LandlordTabBarActivity.class);
					}
				
					startActivity(intent);
					finish();
				} else {
					AppUtil.showToast(PropertySummryAcitivity.this, ""+ result.getMessage(),
							Toast.LENGTH_SHORT);
				}
			} else {
				AppUtil.showToast(
						PropertySummryAcitivity.this,
						getResources().getString( R.string.Server_Error),
						Toast.LENGTH_SHORT);
			}
			// The progress dialog is hidden on every path, after the toast and any navigation.
			hideProgressDialog();
		}
	}

	/**
	 * The activity's own map callback only stores the map; initilizeMap registers a separate
	 * anonymous callback that adds the marker.
	 */
	@Override
	public void onMapReady(GoogleMap gMap) {
		googleMap = gMap;
	}


	/**
	 * Turns raw RecyclerView touches into click and long-click calls on a
	 * FragmentDrawer.ClickListener, using a GestureDetector to tell the gestures apart.
	 */
	static class RecyclerTouchListener implements
			RecyclerView.OnItemTouchListener {

		private GestureDetector gestureDetector;
		private FragmentDrawer.ClickListener clickListener;

		public RecyclerTouchListener(Context context,
				final RecyclerView recyclerView,
				final FragmentDrawer.ClickListener clickListener) {
			this.clickListener = clickListener;
			gestureDetector = new GestureDetector(context,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onSingleTapUp(MotionEvent e) {
							return true;
						}

						@Override
						public void onLongPress(MotionEvent e) {
							// A long press is reported for the child under the press point;
							// presses over empty space, or a null listener, report nothing.
							View child = recyclerView.findChildViewUnder(
									e.getX(), e.getY());
							if (child != null && clickListener != null) {
								clickListener.onLongClick(child,
										recyclerView.getChildPosition(child));
							}
						}
					});
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			// A click fires only when there is a child under the touch, a listener exists and the
			// detector reports a tap.
			View child = rv.findChildViewUnder(e.getX(), e.getY());
			if (child != null && clickListener != null
					&& gestureDetector.onTouchEvent(e)) {
				clickListener.onClick(child, rv.getChildPosition(child));
			}
			// Returns false so the RecyclerView keeps handling every event itself, and scrolling
			// still works after a click.
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

		}
	}

}
