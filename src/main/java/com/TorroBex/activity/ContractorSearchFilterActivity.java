/*
 * Lets the user narrow a contractor search by location, category and sub-category, then opens
 * ContractorTabBarActivity with the choices. onCreate starts a background fetch of the category
 * list. When it returns, displayResult fills the category spinner and restores the filter saved in
 * ApplicationController. Picking a category rebuilds the sub-category spinner from that category's
 * children. Apply copies the current ids into an extras Bundle and a saved model. Reset clears the
 * state and reloads the categories. The Places client is connected only between onStart and
 * onStop.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.PlacesAutoCompleteAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.CatagoryDataModel;
import com.TorroBex.model.FilterWorkOrderModelData;
import com.TorroBex.model.WorkorderCategoriesModel;
import com.TorroBex.model.WorkorderSubCategory;
import com.TorroBex.rangeseekbar.RangeSeekBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;

public class ContractorSearchFilterActivity extends BaseActivity implements View.OnClickListener {

	
	private Spinner category_Spinner, sub_category_Spinner;
	private Button applyBtn;
	private CustomTextView resetBtn; 
	String catagoryID, catagoryName;
	/**
	 * Labels for the category spinner, with a placeholder at index 0, so spinner position p maps
	 * to listModel index p - 1.
	 */
	ArrayList<String> catagory_Type = new ArrayList<String>();
	ArrayList<String> subCatagory_Type = new ArrayList<String>();
	private TextView closeTextView, cal_icon;
	private CatagoryDataModel categoryTypes;
	/**
	 * Set only when the category request returns status 200; the category listener indexes into it
	 * by spinner position.
	 */
	ArrayList<WorkorderCategoriesModel> listModel;
	/**
	 * Children of the category picked last, written by the category listener and read by the
	 * sub-category listener, so a sub-category pick needs an earlier category pick.
	 */
	ArrayList<WorkorderSubCategory> sub_category;
	String subCatagoryName;
	/**
	 * Set back to "0" on every category pick and on reset, so Apply sends "0" until a sub-category
	 * is picked.
	 */
	private String subCatagoryID = "0";
	private String mFilterURL = null;
	private ApplicationController mAppController;
	private FilterWorkOrderModelData saveWorkorderFilterModel;
	/**
	 * True only from Reset until a category, sub-category or non-empty location is chosen; while
	 * true, Apply sends no extras and clears the saved filter.
	 */
	private boolean isReset = false;
	
	private AutoCompleteTextView editBoxLocation;
	private RangeSeekBar<Integer> rangeSeekBar;
	@SuppressWarnings("unused")
	private String locationStr;
	private TextView values_radius;
	private EditText date_et;
	private LinearLayout seekbar_placeholder;
	private int mYear, mMonth, mDay;
	/**
	 * Ids from the saved filter, matched against the loaded lists to preselect spinner entries;
	 * resetData empties them so nothing matches.
	 */
	private String saveCatId;
	private String saveSubCatId;
	/**
	 * Index into listModel of the saved category, or -1 when none matches, so setSelection(posCate
	 * + 1) falls back to the placeholder.
	 */
	private int posCate;
	private int posSubCate;
	/*
	 * ------------------------- Places AutoComplete API -------------------
	 */

	protected GoogleApiClient mGoogleApiClient;
	private PlacesAutoCompleteAdapter mPlacesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_contractor_filter);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		mAppController = ApplicationController.getInstance();
		saveWorkorderFilterModel = mAppController.getSaveWorkOrderFilterModel();

		editBoxLocation = (AutoCompleteTextView) findViewById(R.id.poastalcode);
		applyBtn = (Button) findViewById(R.id.apply_btn);
		category_Spinner = (Spinner) findViewById(R.id.category_Spinner);
		sub_category_Spinner = (Spinner) findViewById(R.id.sub_category_Spinner);
		resetBtn = (CustomTextView) findViewById(R.id.reset);
		closeTextView = (TextView) findViewById(R.id.txt_close);
		applyBtn.setOnClickListener(this);
		closeTextView.setOnClickListener(this);
		resetBtn.setOnClickListener(this);

		if (getRoleType().equals("4") || getRoleType().equals("3")) {

			editBoxLocation.setHint(getResources().getString(R.string.searchbar_job_hint_text));
		} else {
			editBoxLocation.setHint(getResources().getString(R.string.searchbar_hint_text));
		}

		// Without a connection the category spinner stays empty, because only the fetch's result
		// ever fills it.
		if (CheckConnection.isConnection(ContractorSearchFilterActivity.this)) {
			String url = "https://www.app-server.example/service/api/v2/workorder/categories";
			new GetWorkOrderFormData(ContractorSearchFilterActivity.this).execute(new String[]{url});
		} else {

			AppUtil.showToast(ContractorSearchFilterActivity.this,
					getResources().getString(R.string.Network_not_available), 0);
		}

		// These saved ids are set before onPostExecute can run, because that callback is posted to
		// this same main thread, so displayResult always sees them.
		if (saveWorkorderFilterModel != null) {
			editBoxLocation.setText(saveWorkorderFilterModel.getLOCATION());

			saveCatId = saveWorkorderFilterModel.getCATEGORY();

			saveSubCatId = saveWorkorderFilterModel.getSUB_CATEGORY();

	
		}
		category_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Position 0 is the placeholder and leaves catagoryID as it was. For example,
				// position 3 selects listModel index 2.
				if (position != 0) {
					int posCat = position - 1;
					catagoryID = listModel.get(posCat).getId();
					sub_category = listModel.get(posCat).getSub_category();
					subCatagoryID = "0";
					System.out.println("::::::::;catagoryID ::::::::::" + catagoryID);
					if (sub_category.size() > 0) {
						subCatagory_Type.clear();
						subCatagory_Type.add(0, getResources().getString(R.string.Select_option));
						for (int i = 0; i < sub_category.size(); i++) {
							subCatagory_Type.add(sub_category.get(i).getCategory_name());
						}

					} else {
						// With no children, the list holds the placeholder and a "no data" label;
						// picking that label is caught by the size check in the sub-category
						// listener.
						subCatagory_Type.clear();
						subCatagory_Type.add(getResources().getString(R.string.Select_option));
						subCatagory_Type.add(getResources().getString(R.string.No_Data_Available));
					}

					ArrayAdapter<String> subCategory = new ArrayAdapter<String>(ContractorSearchFilterActivity.this,
							R.layout.spinner_items_landlord, subCatagory_Type);
					sub_category_Spinner.setAdapter(subCategory);
					// Reselects the saved sub-category at i + 1 to skip the placeholder; if
					// several ids match, the last one wins.
					for (int i = 0; i < sub_category.size(); i++) {
						if (sub_category.get(i).getId().equals(saveSubCatId)) {
							sub_category_Spinner.setSelection(i + 1);
						}
					}
					isReset = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		sub_category_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != 0) {
					int posSubCat = position - 1;
					// Guards the case where the spinner shows the "no data" entry but sub_category
					// is empty, so get(posSubCat) would be out of range.
					if (sub_category.size() > 0) {

						subCatagoryID = sub_category.get(posSubCat).getId();
						if (subCatagoryID.length() < 0) {
							System.out.println("::::::::;sub id::::::::::" + subCatagoryID);
						}
					}
					isReset = false;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		/*
		 * ----------------- Used for Initialize Google API for location
		 * AutoComplete ------------------
		 */

		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Places.GEO_DATA_API).build();

		// The adapter looks up suggestions through mGoogleApiClient, so lookups work only while
		// onStart has connected it.
		mPlacesAdapter = new PlacesAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient,
				null);

		editBoxLocation.setOnItemClickListener(mAutocompleteClickListener);

		editBoxLocation.setAdapter(mPlacesAdapter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	protected void onStop() {
		mGoogleApiClient.disconnect();

		super.onStop();
	}

	/**
	 * Runs a GET for the URL passed to execute, using the header token, off the main thread, and
	 * hands the parsed model back on the main thread; the constructor ignores its Context.
	 */
	class GetWorkOrderFormData extends AsyncTask<String, Void, CatagoryDataModel> {

		public GetWorkOrderFormData(Context ctx) {

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected CatagoryDataModel doInBackground(String... param) {
			String headerToken = getHeaderToken();
			// A null model is treated as a failed request, and onPostExecute shows the
			// server-error toast for it.
			CatagoryDataModel rootModel = (CatagoryDataModel) NetworkManager.requestGetDataFromServer(param[0],
					CatagoryDataModel.class, headerToken);

			if (rootModel == null) {
				rootModel = null;
			}

			return rootModel;
		}

		@Override
		protected void onPostExecute(CatagoryDataModel result) {
			super.onPostExecute(result);

			if (result != null) {

				// Any other status keeps the previous listModel and shows the server's message
				// instead.
				if (result.getStatus_code() == 200) {
					listModel = result.getData();
					displayResult(listModel);
				} else {
					AppUtil.showToast(ContractorSearchFilterActivity.this, "" + result.getMessage(), 0);
				}
			} else {

				AppUtil.showToast(ContractorSearchFilterActivity.this,
						getResources().getString(R.string.Server_Error), 0);

			}
			// Runs after every branch, so the dialog shown in onPreExecute is always dismissed.
			hideProgressDialog();

		}

	}

	/**
	 * Builds no URL despite its name: it fills the intent extras and a new
	 * FilterWorkOrderModelData from the current fields, then opens the results screen.
	 */
	private void createFileterUrl() {

		FilterWorkOrderModelData saveModel = new FilterWorkOrderModelData();

		String location = editBoxLocation.getText().toString().trim();


		Bundle filterBundle = new Bundle();

		// An empty location still sends "TORONTO" in the extras, but the saved model keeps no
		// location.
		// A location typed after a reset is a new choice, like a category pick.
		if (location.length() > 0) {
			filterBundle.putString("LOCATION", location);
			saveModel.setLOCATION(location);
			isReset = false;
		} else {
			filterBundle.putString("LOCATION", "TORONTO");
		}

		// catagoryID is null until a category is picked or after a reset; then CAT_ID is left out
		// and "0" is saved.
		if (catagoryID != null) {
			filterBundle.putString("CAT_ID", catagoryID);
			saveModel.setCATEGORY(catagoryID);
		} else {
			saveModel.setCATEGORY("0");
		}

		if (subCatagoryID != null) {
			filterBundle.putString("SUB_CAT_ID", subCatagoryID);
			saveModel.setSUB_CATEGORY(subCatagoryID);
		} else {
			saveModel.setSUB_CATEGORY("0");
		}
		Intent getFilterIntent = new Intent(ContractorSearchFilterActivity.this, ContractorTabBarActivity.class);

		// Example: after Reset with no new choice, isReset stays true, so no extras are sent and
		// the saved filter becomes null. Typing a location first clears the flag, and the extras
		// are sent.
		if (isReset == false) {
			getFilterIntent.putExtras(filterBundle);
			mAppController.setSaveWorkOrderFilterModel(saveModel);

		} else {
			mAppController.setSaveWorkOrderFilterModel(null);

		}
		// If ContractorTabBarActivity is already in the task, the activities above it are closed
		// instead of another copy being stacked on top.
		getFilterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(getFilterIntent);
		AppUtil.StartActivityWithAnimationRight(this);
	}

	private void displayResult(ArrayList<WorkorderCategoriesModel> listModel) {
		ArrayList<String> listIds = new ArrayList<String>();

		// the lists are filled again on every load (e.g. after reset)
		catagory_Type.clear();
		subCatagory_Type.clear();

		// An empty response leaves only a "no data" label in the category list, and the
		// sub-category list stays empty.
		if (listModel.size() > 0) {
			catagory_Type.add(0, getResources().getString(R.string.Select_option));
			subCatagory_Type.add(0, getResources().getString(R.string.Select_option));
			// Reset to -1 before each scan so a match from an earlier load does not carry over.
			this.posCate = -1;
			for (int i = 0; i < listModel.size(); i++) {
				catagory_Type.add(listModel.get(i).getCategory_name());
				if (listModel.get(i).getId().equals(saveCatId)) {
					String name = listModel.get(i).getCategory_name();
					this.posCate = i;
				}
				ArrayList<WorkorderSubCategory> subList = listModel.get(i).getSub_category();
				for (int j = 0; j < subList.size(); j++) {
					if (subList.get(j).getId().equals(saveSubCatId)) {
						String name = subList.get(j).getCategory_name();
						this.posSubCate = j;
					}

				}

			}

		} else {
			catagory_Type.add(getResources().getString(R.string.No_Data_Available));
		}

		ArrayAdapter<String> category = new ArrayAdapter<String>(ContractorSearchFilterActivity.this,
				R.layout.spinner_items_landlord, catagory_Type);

		category_Spinner.setAdapter(category);

		// A saved id that matches nothing leaves posCate at -1, which selects position 0.
		if (saveCatId != null && saveCatId.length() > 0) {
			category_Spinner.setSelection(posCate + 1);
		} else {
			category_Spinner.setSelection(0);
		}

		ArrayAdapter<String> sub_category = new ArrayAdapter<String>(ContractorSearchFilterActivity.this,
				R.layout.spinner_items_landlord, subCatagory_Type);

		// Holds only the placeholder here; real sub-categories appear when the category listener
		// runs for a selection.
		sub_category_Spinner.setAdapter(sub_category);

		if (saveSubCatId != null && saveSubCatId.length() > 0) {
			sub_category_Spinner.setSelection(0);
		} else {
			sub_category_Spinner.setSelection(0);
		}
	}

	/**
	 * Clears the in-memory and saved filter, empties the location box and reloads the categories,
	 * so the spinners are rebuilt from the placeholder.
	 */
	private void resetData() {
		FilterWorkOrderModelData saveModel = new FilterWorkOrderModelData();

		saveModel.setLOCATION(null);
		saveModel.setCATEGORY(null);
		saveModel.setSUB_CATEGORY(null);
		mAppController.setSaveWorkOrderFilterModel(null);
		// Makes the next Apply start ContractorTabBarActivity without filter extras, unless a
		// location or category is chosen first. The earlier category is dropped.
		isReset = true;
		catagoryID = null;
		subCatagoryID = "0";

		editBoxLocation.setText("");
		mFilterURL = null;
		// Empty ids match no category or sub-category, so displayResult selects the placeholders.
		this.saveCatId = "";
		this.saveSubCatId = "";
		if (CheckConnection.isConnection(ContractorSearchFilterActivity.this)) {
			String url = "https://www.app-server.example/service/api/v2/workorder/categories";
			new GetWorkOrderFormData(ContractorSearchFilterActivity.this).execute(new String[]{url});
		} else {

			AppUtil.showToast(ContractorSearchFilterActivity.this,
					getResources().getString(R.string.Network_not_available), 0);
		}

	}

	@Override
	public void onClick(View view) {
		// Apply, close and reset are the three views that register this listener in onCreate.
		switch (view.getId()) {

		case R.id.apply_btn:
			createFileterUrl();
			break;

		case R.id.txt_close:
			AppUtil.finishActivityWithUpToDownAnimation(ContractorSearchFilterActivity.this);

			break;
		case R.id.reset:
			resetData();
			break;

		default:
			break;
		}
	}

	// define mAutocompleteClickListener to process the selected place

	private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A suggestion pick triggers an asynchronous place-details lookup by id; the result
			// goes to mUpdatePlaceDetailsCallback.
			final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);

			final String placeId = String.valueOf(item.placeId);
			PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);
			placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
		}
	};

	private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
		@Override
		public void onResult(PlaceBuffer places) {
			// The buffer is released on both the failure path and the success path.
			if (!places.getStatus().isSuccess()) {
				places.release();
				return;
			}
			// Selecting the first object buffer.
			places.get(0);
			places.release();

		}
	};
}
