/*
 * Invoice tab for the contractor host: it inflates novice_layout with no other content, and
 * onCreate clears the shared filter URL and sets the host's toolbar to show only the invoice
 * title.
 */
package com.TorroBex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorTabBarActivity;

public class ContractorInvoiceFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novice_layout, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationController.getInstance();
        // Clears the filter URL held by ApplicationController, so a filter set on another screen
        // does not carry over to this one.
        ApplicationController.setFilterURL(null);
        // The host must be a ContractorTabBarActivity, otherwise this cast throws ClassCastException.
        // The toolbar must already exist in the host when onCreate runs.
        ContractorTabBarActivity activity = (ContractorTabBarActivity) getActivity();
        final Toolbar toolbar = (Toolbar)activity .findViewById(R.id.toolbar);

        // Makes the host toolbar the action bar before its child views are changed.
        activity.setSupportActionBar(toolbar);
        RelativeLayout headerLayout= (RelativeLayout)toolbar.findViewById(R.id.header_ll);
        headerLayout.setVisibility(View.VISIBLE);
        LinearLayout navigationIcon=(LinearLayout) toolbar.findViewById(R.id.navi_icon);
        // The navigation icon is hidden while the header layout and title stay visible.
        navigationIcon.setVisibility(View.GONE);
        TextView screenTitle = (TextView)toolbar.findViewById(R.id.title_textview);
        screenTitle.setVisibility(View.VISIBLE);
        // The title comes from a string resource, so translations apply.
        screenTitle.setText(R.string.invoice);
    }
}
