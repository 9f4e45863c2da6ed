/*
 * Binds each contractor quote for a work order into a card that shows the contractor's first name,
 * photo, price and date, with accept, reject and profile actions. Accept and reject both go
 * through alertMessage, which shows a yes/no dialog. On yes it checks connectivity and starts
 * OfferAsyncTask with the offer URL and a code: "1" for accept, "2" for reject. The task sends a
 * PATCH carrying that code, using the header token given to the constructor. On a 200 status it
 * reopens the landlord work-order screen; otherwise it shows the server message or a generic
 * error.
 */
package com.TorroBex.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.activity.ContractorEditProfileActivity;
import com.TorroBex.activity.LanlordWorkOrderActivity;
import com.TorroBex.activity.QuotesList;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.OfferModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterWorkOrderApplicant extends
        RecyclerView.Adapter<AdapterWorkOrderApplicant.ViewHolder> {
    /**
     * Held as given, not copied; getItemCount reads its size and the profile click indexes into it
     * again at tap time.
     */
    ArrayList<QuotesList> quotesLists;
    private Context context;
    /**
     * Header token sent with every PATCH request that OfferAsyncTask makes.
     */
    String getHeaderToken;

    public AdapterWorkOrderApplicant(Context context,
                                     ArrayList<QuotesList> quotesLists, String getHeaderToken) {
        this.quotesLists = quotesLists;
        this.context = context;
        this.getHeaderToken = getHeaderToken;

    }

    @Override
    public AdapterWorkOrderApplicant.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.work_order_quotes, parent, false);
        AdapterWorkOrderApplicant.ViewHolder vh = new AdapterWorkOrderApplicant.ViewHolder(
                v);
        return vh;
    }

    @Override
    public void onBindViewHolder(AdapterWorkOrderApplicant.ViewHolder holder,
                                  final int position) {

        // The values the click listeners need are captured as finals at bind time, so a tap acts
        // on the offer that was bound to this row.
        final String price = quotesLists.get(position).getOffer_price();
        final String offerId = quotesLists.get(position).getId();
        final String date = quotesLists.get(position).getDate();
        String name = quotesLists.get(position).getContractor_name();
        final String profileImage = quotesLists.get(position)
                .getContractor_image();

        // Only the first space-separated word of the contractor name is shown: "First Last"
        // becomes "First", and a name with no space is shown whole.
        String split = name.split(" ")[0];
        quotesLists.get(position).getImage_name();

        holder.profilenameTextView.setText(split);
        // A load starts only for a non-null, non-empty URL; otherwise no Picasso request is made
        // for this row.
        if (profileImage != null) {
            if (profileImage.length() > 0) {
                Picasso.with(context).load(profileImage).fit().centerCrop()
                        .placeholder(R.drawable.docto).into(holder.image);
            }
        }

        // The price string is shown as received and wrapped in currency text, so an offer price of
        // "120" displays as "$ 120 CAD".
        holder.priceTextView.setText("$ " + price + " CAD");

        holder.date_tv.setText(AppUtil.createDate(date));

        holder.acceptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Code "1" marks acceptance and becomes the accept value in the PATCH body.
                alertMessage(context.getResources().getString(R.string.accept_offer), "1", offerId);
            }
        });
        holder.rejectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "2" marks rejection and goes to the same offer URL as acceptance.
                alertMessage(context.getResources().getString(R.string.reject_workoffer), "2", offerId);
            }
        });

        holder.profileViewLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image URL is stored in the shared ApplicationController, while the user id
                // and view flags travel as string extras. The Activity cast requires this adapter
                // to be built with an Activity context, and the animation call runs after
                // startActivity.
                ApplicationController.getInstance().setProfileURL(profileImage);
                Intent intent = new Intent(context, ContractorEditProfileActivity.class);
                intent.putExtra("User_Id", quotesLists.get(position).getOffer_user_id());
                intent.putExtra("IS_TYPE", "1");
                intent.putExtra("ISEditable", "false");
                context.startActivity(intent);
                AppUtil.StartActivityWithAnimationRight((Activity) context);

            }
        });

    }

    @Override
    public int getItemCount() {

        return quotesLists.size();
    }

    /**
     * Caches the card's views once per inflated row so that binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView next_icon;
        LinearLayout profileViewLinearLayout;
        ImageView image;
        TextView priceTextView, date_tv, acceptTextView, rejectTextView, profilenameTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            profileViewLinearLayout = (LinearLayout) itemView.findViewById(R.id.profile_view);
            image = (ImageView) itemView.findViewById(R.id.image);
            priceTextView = (TextView) itemView.findViewById(R.id.price);
            date_tv = (TextView) itemView.findViewById(R.id.start_date);
            acceptTextView = (TextView) itemView.findViewById(R.id.accept_button);
            rejectTextView = (TextView) itemView.findViewById(R.id.reject_button);

            profilenameTextView = (TextView) itemView.findViewById(R.id.profile_name);

        }
    }

    /**
     * Shows a Confirm dialog with the given message. Only Yes sends a request; No just closes the
     * dialog. type is forwarded unchanged as the accept code.
     */
    public void alertMessage(String message, final String type, final String offerId) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:

                        // The offer id goes in the path, so accept and reject hit the same URL and
                        // differ only in the body code.
                        String url = "https://www.app-backend.example/backendapi/api/v2/workorder/offer/" + offerId;
                        // Without a connection no task starts, and a toast is shown instead.
                        if (CheckConnection.isConnection(context)) {
                            new OfferAsyncTask(context).execute(url, type);
                        } else {
                            AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), 0);
                        }

                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.Confirm);
        builder.setMessage(message).setPositiveButton(R.string.yes, dialogClickListener)
                .setNegativeButton(R.string.no, dialogClickListener).show();


    }


    /**
     * Runs the PATCH off the main thread and handles the result on the main thread, reading the
     * outer adapter's context and header token.
     */
    class OfferAsyncTask extends AsyncTask<String, Void, OfferModel> {

        public OfferAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected OfferModel doInBackground(String... params) {

            HashMap<String, String> requestValues = new HashMap<>();
            // params[0] is the URL and params[1] is the code, matching execute(url, type). The
            // body is a map with one accept entry, turned into a JSON string by
            // AppUtil.createJson.
            String offerCode = params[1];
            requestValues.put("accept", offerCode);
            String senddata = AppUtil.createJson(requestValues);

            // The parsed model, or null, is returned as is; onPostExecute treats null as a server
            // error.
            OfferModel favoriteServer = (OfferModel) NetworkManager.requestPatchDataFromServer(params[0], OfferModel.class, senddata, getHeaderToken);
            if (favoriteServer == null) {

                favoriteServer = null;
            }
            return favoriteServer;
        }


        @Override
        protected void onPostExecute(final OfferModel result) {
            super.onPostExecute(result);

            // There are three outcomes. Status 200 shows the message and returns to the work-order
            // list; any other status shows the server's message; a null result shows the generic
            // server error.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(context, "" + result.getMessage(), 0);
                    Intent intent = new Intent(context, LanlordWorkOrderActivity.class);
                    intent.putExtra("published_as", "0");
                    intent.putExtra("WORKORDER_MODE", "true");
                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                    // LanlordWorkOrderActivity in the task, if one is there, instead of stacking
                    // another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } else {
                    AppUtil.showToast(context, "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }
        }
    }

}
