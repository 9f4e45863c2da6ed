/*
 * Lists the property addresses from the form data held by ApplicationController in a vertical
 * list, or a no-data message when that list is empty. Nothing is fetched here, so the form data
 * must already be stored; a null model leaves both views as the layout sets them. Leaving by the
 * close text or by back sets result code 2 with every address extra blank.
 */
package com.TorroBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.adapter.AdapterCreateWorkOrder;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.FormDataModel;
import com.TorroBex.model.WorkOrderPropertyList;

import java.util.ArrayList;

public class CreateWorkorderAddress extends BaseActivity implements
		android.view.View.OnClickListener {

	private RecyclerView recyclerView;
	private LinearLayoutManager linearLayoutManager;
	private CustomTextView noData;
	private TextView txt_close;
	ApplicationController mAppController;
	ArrayList<WorkOrderPropertyList> workOrderPropertyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.workorder_recycler_view);
		FormDataModel formDataModel = ApplicationController.getFormDataModel();
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		noData = (CustomTextView) findViewById(R.id.no_data);
		txt_close = (TextView) findViewById(R.id.txt_close);
		txt_close.setOnClickListener(this);
		linearLayoutManager = new LinearLayoutManager(
				CreateWorkorderAddress.this, LinearLayoutManager.VERTICAL,
				false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// No request is made here; without stored form data the list is never filled.
		if (formDataModel != null) {
			displayResult(formDataModel);
		}

	}

	/**
	 * A non-empty property list is shown through AdapterCreateWorkOrder with the role code; an
	 * empty one hides the list and shows noData instead.
	 */
	private void displayResult(FormDataModel formDataModel) {
		workOrderPropertyList = formDataModel.getData().getProperty_list();

		if (workOrderPropertyList.size() > 0) {
			AdapterCreateWorkOrder adapter = new AdapterCreateWorkOrder(
					workOrderPropertyList, this, getRoleType());
			recyclerView.setAdapter(adapter);
			recyclerView.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		} else {
			recyclerView.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_close:
			// Returns blank address fields so the caller sees that no property was picked.
			Intent intent = new Intent();
			intent.putExtra("SUIT", "");
			intent.putExtra("CITY", "");
			intent.putExtra("POSTAL", "");
			intent.putExtra("PROPERTYID", "");
			intent.putExtra("LATITUDE", "");
			intent.putExtra("LONGITUDE", "");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Result code 2 with all six fields empty; the same result is set in onBackPressed so
			// both ways out look alike to the caller.
			this.setResult(2, intent);
			AppUtil.finishActivityWithAnimation(CreateWorkorderAddress.this);
			AppUtil.finishActivityWithUpToDownAnimation(CreateWorkorderAddress.this);
			break;

		}

	}
	@Override
	public void onBackPressed() {
		// Mirrors the close button, setting the blank result before the activity finishes.
		Intent intent = new Intent();
		intent.putExtra("SUIT", "");
		intent.putExtra("CITY", "");
		intent.putExtra("POSTAL", "");
		intent.putExtra("PROPERTYID", "");
		intent.putExtra("LATITUDE", "");
		intent.putExtra("LONGITUDE", "");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.setResult(2, intent);
		AppUtil.finishActivityWithAnimation(CreateWorkorderAddress.this);
		AppUtil.finishActivityWithUpToDownAnimation(CreateWorkorderAddress.this);
		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives it.
		super.onBackPressed();
	}
}
