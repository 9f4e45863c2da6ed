/*
 * First step of the work-order creation flow: fetches form data for the current user, stores it in
 * the ApplicationController and shows its work-order types in a staggered grid while the user
 * types a title. The chosen type is read back from the default SharedPreferences keys
 * workorder_type and workorder_id, which this class only reads. The next button validates title
 * and type, saves the title to preferences and opens the priority screen. When an edit flag in
 * preferences is "1", the saved title and type prefill the screen.
 */
package com.TorroBex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.StaggeredAdapter;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FormData;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.WorkorderType;

import java.util.ArrayList;

public class CreateWorkOrderActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private ApplicationController mAppController;
	RecyclerView recycler;
	private GridLayoutManager mLayoutManager;
	private TextView headerTextview;
	private TextView nextBtn;
	private EditText titleEditText;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	LinearLayout linearLayout;
	ArrayList<WorkorderType> workorderTypes;
	String type;
	private String workOrderTypeEDIT;
	private int pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.StartActivityWithAnimationRight(CreateWorkOrderActivity.this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.create_workorder_layout);
		mAppController = ApplicationController.getInstance();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		Typeface.createFromAsset(getAssets(),
				"untitled-font6.ttf");
		Typeface.createFromAsset(getAssets(),
				"newfont.ttf");
		Typeface typefaceIcon = Typeface.createFromAsset(getAssets(),
				"torrobex.ttf");
		titleEditText = (EditText) findViewById(R.id.title);
		nextBtn = (TextView) findViewById(R.id.next_btn);
		// The button text is a single character drawn with the icon font loaded just above.
		nextBtn.setTypeface(typefaceIcon);
		nextBtn.setText("b");
		headerTextview = (TextView) findViewById(R.id.header_textview);
		recycler = (RecyclerView) findViewById(R.id.recycler);
		// The grid has 12 spans; the lookup gives positions 0 to 7 fixed widths and every later
		// item 5, so rows pack as 6+5 (position 2's 3 would make 14, so it wraps), then 3+4+5 =
		// 12, then 3+5+4 = 12.
		mLayoutManager = new GridLayoutManager(this, 12);
		mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return (position == 0) ? 6 : ((position == 1) ? 5 : ((position == 2) ? 3 : ((position == 3) ? 4 : (
				(position == 4) ? 5 : ((position == 5) ? 3 : ((position == 6) ? 5 : ((position == 7) ? 4 : 5)))))));
			}
		});
		recycler.setLayoutManager(mLayoutManager);
		headerTextview.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		// The request runs only with a connection; otherwise only a toast is shown and the grid
		// stays empty.
		if (CheckConnection.isConnection(this)) {
			new GetWorkOrderFormData(this)
					.execute("https://api.workorders.example/api/v2/workorder/formdata/?user_id="
							+ getuserId());

		} else {
			AppUtil.showToast(this, getResources().getString(R.string.Network_not_available),
					0);
		}
		// Either edit flag equal to "1" prefills the title and keeps the saved type in
		// workOrderTypeEDIT; the fetch result is delivered after onCreate returns, so
		// displayResult already sees this value.
		String EditWorkorder = prefs.getString("IS_EDIT_WORKORDER", "");
		String EditOpenWorkorder = prefs.getString("IS_EDIT_OPEN_WORKORDER", "");
		if (EditWorkorder.equals("1")||EditOpenWorkorder.equals("1")) {
			String title =prefs.getString("workorder_title", "");
			workOrderTypeEDIT =prefs.getString("workorder_type", "");
			titleEditText.setText(title);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			String title = titleEditText.getText().toString().trim();
			// Validation passes when either the type name or the type id has been saved; only both
			// being empty blocks it.
			String workorderType = prefs.getString("workorder_type", "");
			String workorderTypeID = prefs.getString("workorder_id", "");
			if (title.equals("")) {
				AppUtil.showToast(this, "Please Enter Title", 0);
			}else if(workorderType.equals("")&&workorderTypeID.equals("")){
				AppUtil.showToast(this, "Please Select Workorder Type", 0);
			}else{
			// The title is committed synchronously so it is stored before the next screen starts.
			editor.putString("workorder_title",
					titleEditText.getText().toString().trim());
			editor.commit();
			System.out.println(":::::::data:::::::::::::;"
					+ titleEditText.getText().toString().trim()
					+ ":::::::::::;" + type);
			Intent intent = new Intent(CreateWorkOrderActivity.this,
					CreateWorkorderPriorityActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}
			break;
		case R.id.header_textview:
			AppUtil.finishActivityWithAnimation(CreateWorkOrderActivity.this);
			break;
		}
	}

	/**
	 * Binds the fetched type list to the grid, passing the type saved for editing so the adapter
	 * can mark it.
	 */
	private void displayResult(FormData formData) {
		workorderTypes = formData.getWorkorder_type();
		StaggeredAdapter adapter = new StaggeredAdapter(
				CreateWorkOrderActivity.this, workorderTypes,workOrderTypeEDIT);
		recycler.setAdapter(adapter);

	}

	/**
	 * Runs the form-data GET off the main thread; the constructor ignores its context, and the
	 * outer activity supplies the dialog, header token and views.
	 */
	class GetWorkOrderFormData extends AsyncTask<String, Void, FormDataModel> {

		public GetWorkOrderFormData(Context mContext) {

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog(R.string.please_wait);
		}

		@Override
		protected FormDataModel doInBackground(String... urls) {

			String headrToken = getHeaderToken();
			FormDataModel formDataModel = (FormDataModel) NetworkManager
					.requestGetDataFromServer(urls[0], FormDataModel.class,
							headrToken);
			// Yields null when the request produced no model, which onPostExecute reports as a
			// server error.
			return (formDataModel == null) ? null : formDataModel;

		}

		@Override
		protected void onPostExecute(FormDataModel formDataModel) {
			super.onPostExecute(formDataModel);
			// Three outcomes: status 200 caches and shows the data, any other status toasts the
			// server's message, and no response toasts the generic server error.
			if (formDataModel != null) {
				if (formDataModel.getStatus_code() == 200) {
					mAppController
							.setDataWorkOrder(formDataModel);
					FormData formData = formDataModel.getData();
					displayResult(formData);
				} else {
					AppUtil.showToast(CreateWorkOrderActivity.this,
							"" + formDataModel.getMessage(), 0);
				}
			} else {
				AppUtil.showToast(CreateWorkOrderActivity.this, getResources()
						.getString(R.string.Server_Error), 0);
			}
			// The progress dialog is hidden on every path after the matching show in onPreExecute.
			hideProgressDialog();
		}

	}

}
