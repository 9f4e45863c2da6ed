/*
 * Lists the current user's notifications in a recycler view, reusing a search layout with its
 * header and divider hidden. Every resume and every swipe-to-refresh starts a GET request for the
 * user id when a connection exists. The result is shown through an adapter, or the list is
 * replaced by a no-data view when the status is not 200 or the list is empty. Views and the layout
 * manager are bound in onActivityCreated, which runs before onResume sends any request.
 */
package com.TorroBex.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AllNotificationAdapter;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.NotificationData;
import com.TorroBex.model.NotificationModel;

import java.util.ArrayList;

public class AllNotificationFragment extends BaseFragment {
	private RecyclerView recyclerView;
	AllNotificationAdapter adapter;
	private CustomTextView noData;
	LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tenant_search_recycler, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		RelativeLayout rl =(RelativeLayout)v.findViewById(R.id.header_layout);
        rl.setVisibility(View.GONE);
        View vw = (View)v.findViewById(R.id.line_1);
        vw.setVisibility(View.GONE);
		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		noData = (CustomTextView) v.findViewById(R.id.no_data);
        mSwipeRefreshLayout =(SwipeRefreshLayout)v.findViewById(R.id.swipe_refresh_layout);
		linearLayoutManager = new LinearLayoutManager(getActivity());
        // Fixed size lets the recycler view skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(linearLayoutManager);

	}

	@Override
	public void onResume() {

		super.onResume();
		if (CheckConnection.isConnection(getActivity())) {
			// The request asks for this user's notifications with an empty type filter.
			String url =	"https://www.app-host.example/appapi/api/v2/notification/"+getuserId()+"?type=";

			new NotificationAsyncTask(getActivity()).execute(url);
		} else {
			AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
		}
        // The listener is set again on every resume, replacing the previous one; it repeats the
        // same request.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckConnection.isConnection(getActivity())) {
                    String url =	"https://www.app-host.example/appapi/api/v2/notification/"+getuserId()+"?type=";

                    new NotificationAsyncTask(getActivity()).execute(url);
                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }

                // The swipe indicator is cleared at once, because the task's progress dialog shows
                // progress while the request runs.
                mSwipeRefreshLayout.setRefreshing(false);
            }

        });

	}


	public class NotificationAsyncTask extends AsyncTask<String, Void, NotificationModel> {
		public NotificationAsyncTask(Context context) {

		}

		/**
		 * The dialog shown here is hidden at the end of onPostExecute.
		 */
		protected void onPreExecute() { showProgressDialog(R.string.please_wait);	}
		@Override
		protected NotificationModel doInBackground(String... params) {
			String headerToken = getHeaderToken();
			NotificationModel rootModel = NetworkManager.requestGetDataFromServer(params[0], NotificationModel.class, headerToken);
			if (rootModel == null) {
				return null;
			} else {
				return  rootModel;
			}
		}

		@Override
		protected void onPostExecute(NotificationModel result) {

			super.onPostExecute(result);
			// If the fragment is no longer attached, the task returns before touching any view or
			// resource.
			if (!isAdded()) {
				return;
			}
			if (result != null) {
                int status_code = result.getStatus_code();
                // Only status 200 shows the data; any other status shows the server message and
                // the no-data view.
                if(status_code == 200) {
                    ArrayList<NotificationData> model = result.getData();
                    displayResult(model);
                }else{
                    AppUtil.showToast(getActivity(), ""+result.getMessage(), Toast.LENGTH_SHORT);
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

			} else {
				// A null response leaves the list and no-data views as they were and only shows a
				// toast.
				AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
			}
			hideProgressDialog();
		}
	}


    private void displayResult(ArrayList<NotificationData> model) {
        // An empty list shows the no-data view instead of installing an adapter.
        if(model.size() > 0){
            adapter = new AllNotificationAdapter(getActivity(),model,getRoleType(),getuserId());
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }
	
}
