/*
 * Shows one message thread as a list and lets the user reply to it. onCreate reads the thread id
 * and display details from the launching intent, loads the thread once with TenantMessageAsynctask
 * and starts a Handler loop that reloads it every five seconds. onPause stops that loop and
 * onResume starts it again. Sending goes through SendMessageAsynctask, which posts the text and,
 * on success, takes the thread id from the reply so that a new conversation can start polling. On
 * a 200 reply with data, both tasks pass the messages to displayResult, which puts a new adapter
 * on the list.
 */
package com.TorroBex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.adapter.AdapterMessageDetail;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.MessageDetailData;
import com.TorroBex.model.MessageDetailList;
import com.TorroBex.model.MessageDetailModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private EditText editText;
    private TextView button, headerTextView, headerNameTextView;
    private ImageView profileImageView;
    AdapterMessageDetail AdapterMessageDetail;
    private final int FIVE_SECONDS = 5000;
    String url;
    private Handler handler;
    /**
     * Id of the thread on screen. It is built into every fetch address and sent as header_id. An
     * empty value means no thread exists yet, so nothing is loaded or polled until a send returns
     * an id.
     */
    String headerPosition;
    private String firstName;
    private String propertyRefNo;
    /**
     * Value of the STATUS extra. WORKORDER makes a sent message type 2 for users whose role is
     * neither 3 nor 4.
     */
    private String isGoingStatus;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_recycler_details);
        AppUtil.StartActivityWithAnimationRight(this);
        handler = new Handler();

        //Initialize view
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        editText = (EditText) findViewById(R.id.message_edittext);
        button = (TextView) findViewById(R.id.btn_send);
        headerTextView = (TextView) findViewById(R.id.header_textview);
        headerNameTextView = (TextView) findViewById(R.id.header_textview_111);
        profileImageView = (ImageView) findViewById(R.id.profile_imageview);

        linearLayoutManager = new LinearLayoutManager(this); //Set the linear layout
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Stacking from the end keeps the list anchored at the bottom, so the newest messages stay
        // visible when the adapter is replaced.
        linearLayoutManager.setStackFromEnd(true);

        Typeface font = Typeface.createFromAsset(getAssets(), "paper-flown.ttf");
        button.setTypeface(font);
        button.setText("p");

        //Set Onclick on header textview
        headerTextView.setOnClickListener(this);
        button.setOnClickListener(this);

        String isMsgHeader = getIntent().getStringExtra("MESSAGE_THREAD");
        isGoingStatus = getIntent().getStringExtra("STATUS");
        headerPosition = getIntent().getStringExtra("HEADER_ID");
        firstName = getIntent().getStringExtra("FIRST_NAME");
        propertyRefNo = getIntent().getStringExtra("PROPERTY_REF_NO");
        imagePath = getIntent().getStringExtra("IMAGE_PATH");
        if (imagePath != null && imagePath.length() > 0) {
            Picasso.with(this).load(imagePath).fit().centerCrop().placeholder(R.drawable.docto).into(profileImageView);
        }

        if (isMsgHeader.equalsIgnoreCase("TRUE")) {
            getIntent().getStringExtra("LAST_NAME");
            getIntent().getStringExtra("IMAGE_TITLE");
        }
        headerNameTextView.setText(firstName);
        // An empty HEADER_ID is a new conversation, so both the first load and polling are skipped
        // until SendMessageAsynctask supplies an id.
        if (headerPosition.length() > 0) {
            if (CheckConnection.isConnection(this)) {
                new TenantMessageAsynctask(this).execute("https://www.app-host.example/api/v2/messages/headers/" + headerPosition + "?user_id=" + getuserId());
            } else {
                AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
            }
            getMessagedataHandlar();
        }
    }

    /**
     * Starts or restarts the polling loop. It is called from onCreate, onResume and after each
     * successful send that returns messages. The runnable posts itself again every FIVE_SECONDS (5000 ms)
     * until onPause clears the handler.
     */
    public void getMessagedataHandlar() {
        // Keep only one polling loop running
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public void run() {
                if (CheckConnection.isConnection(MessageDetailActivity.this)) {
                    new TenantMessageAsynctask(MessageDetailActivity.this).execute("https://www.app-host.example/api/v2/messages/headers/" + headerPosition + "?user_id=" + getuserId());
                } else {
                    AppUtil.showToast(MessageDetailActivity.this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
                // The runnable reposts itself even when the connection check fails, so polling
                // picks up again without user action once the network returns.
                handler.postDelayed(this, FIVE_SECONDS);
            }
        }, FIVE_SECONDS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing every callback stops polling while the screen is hidden, and onResume restarts
        // it.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts only when a thread id is known, the same condition onCreate uses.
        if (headerPosition != null && headerPosition.length() > 0) {
            getMessagedataHandlar();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_textview:
                AppUtil.finishActivityWithAnimation(this);
                break;
            case R.id.btn_send:
                String message = editText.getText().toString();
                if (CheckConnection.isConnection(this)){
                    // Only non-empty text is sent, and whitespace alone counts as non-empty.
                    if (message != null && message.length() > 0) {
                        findViewById(R.id.btn_send).setBackground(getResources().getDrawable(R.drawable.circle_bg_gray));
                        // The button stays grey and disabled until SendMessageAsynctask's
                        // onPostExecute restores it, so a second tap cannot post the same text
                        // again while a request is running.
                        button.setEnabled(false);
                        new SendMessageAsynctask(MessageDetailActivity.this).execute("https://www.app-host.example/api/v2/messages/", message);
                    } else {
                        AppUtil.showToast(this, getResources().getString(R.string.Message_canot_be_blank), Toast.LENGTH_SHORT);
                    }
                }else {
                    AppUtil.showToast(this, getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
                // The keyboard is hidden on every tap of the send button, whether or not a request
                // starts.
                AppUtil.hideSoftKeyboard(this);
                break;
        }
    }

    /**
     * A new adapter is built for each non-empty list instead of updating the old one, so every
     * poll replaces the whole list. An empty list leaves the previous messages on screen.
     */
    private void displayResult(MessageDetailData messageData) {
        ArrayList<MessageDetailList> messageLists = messageData.getMessage_lists(); //Get list of value
        String userId = getuserId();
        if (messageLists.size() > 0) {
            AdapterMessageDetail = new AdapterMessageDetail(MessageDetailActivity.this, messageLists, userId);
            recyclerView.setAdapter(AdapterMessageDetail);
        }
    }

    /**
     * Posts one message. params[0] is the endpoint and params[1] is the text. The JSON body holds
     * user_id, header_id, type, message and, when a property ref is present, entity_id.
     */
    public class SendMessageAsynctask extends AsyncTask<String, Void, MessageDetailModel> {
        private ProgressDialog dialog;

        public SendMessageAsynctask(Context context) {
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected MessageDetailModel doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<String, String>();
            String message = params[1];
            String headerToken = getHeaderToken();
            requestValues.put("user_id", getuserId());
            // An empty id is still sent, as an empty header_id, rather than being left out.
            if (headerPosition.length() > 0) {
                requestValues.put("header_id", headerPosition);
            } else {
                requestValues.put("header_id", "");
            }

            if (propertyRefNo.length() > 0) {
                requestValues.put("entity_id", propertyRefNo);
            }
            // type is 2 when the role is 3 or 4, or when STATUS is WORKORDER, and 1 otherwise.
            // Example: role 2 with STATUS WORKORDER gives 2, while role 2 with any other status
            // gives 1.
            String userroleType = getRoleType();
            if(userroleType.equals("3") || userroleType.equals("4")){
                requestValues.put("type", "2");
            }else if(isGoingStatus.equalsIgnoreCase("WORKORDER")){
                requestValues.put("type", "2");
            }else {
                requestValues.put("type", "1");
            }

            requestValues.put("message", message);
            String DataToBeSend = AppUtil.createJson(requestValues);
            // A null reply here is reported in onPostExecute as a server error.
            MessageDetailModel rootModel = (MessageDetailModel) NetworkManager.requestDataFromServer(params[0], MessageDetailModel.class, DataToBeSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageDetailModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    // The input is cleared only after a 200 reply, so the text stays in the box
                    // for a retry when the send fails.
                    editText.setText("");
                    MessageDetailData messageData = result.getData();
                    if (messageData != null) {
                        if (messageData.getMessage_lists().size() > 0) {
                            // The first message's header id becomes the thread id. After the first
                            // send in a new conversation, polling therefore starts on the thread
                            // the server created, and getMessagedataHandlar replaces any loop
                            // already running.
                            headerPosition = messageData.getMessage_lists().get(0).getHeader_id();
                            getMessagedataHandlar();
                        }
                        displayResult(messageData);

                    }

                    if (AdapterMessageDetail != null) {
                        AdapterMessageDetail.notifyDataSetChanged();
                    }
                } else {
                    AppUtil.showToast(MessageDetailActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);

                }
            } else {
                AppUtil.showToast(MessageDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            // This runs for every outcome (success, an error status or no reply), so the send
            // button is always re-enabled.
            findViewById(R.id.btn_send).setBackground(getResources().getDrawable(R.drawable.circle_background));
            button.setEnabled(true);
        }

    }

    /**
     * Fetches the whole thread with a GET to params[0], authorised by the header token. The user
     * id travels in the query string the caller builds.
     */
    public class TenantMessageAsynctask extends AsyncTask<String, Void, MessageDetailModel> {
        private ProgressDialog dialog;

        public TenantMessageAsynctask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected MessageDetailModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            HashMap<String, String> requestValues = new HashMap<String, String>();
            String userId = getuserId();
            requestValues.put("user_id", userId);

            AppUtil.createJson(requestValues);
            MessageDetailModel rootModel = (MessageDetailModel) NetworkManager.requestGetDataFromServer(params[0], MessageDetailModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(MessageDetailModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    MessageDetailData messageData = result.getData();
                    if (messageData != null) {
                        displayResult(messageData);
                    }

                } else {
                    // Because this task also runs from the polling loop, each failed poll shows
                    // its own toast, one every five seconds while the failure lasts.
                    AppUtil.showToast(MessageDetailActivity.this, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(MessageDetailActivity.this, getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
        }

    }
}
