/*
 * Shows the user's favourite work orders as cards, each with an image, category, address, date and
 * quoted price. Tapping a card hands its model to the caller's OnItemClickListener. Tapping the
 * heart, when online, starts PropertSearchLikeAsyncTask and removes the row from the shared list
 * at once, without waiting for the server. Every bind reloads profileDataModel from DBHandler, and
 * both the heart click and the background request read the user id from that field.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.FavouriteWorkorderModel;
import com.TorroBex.model.PostProperty;
import com.TorroBex.storage.DBHandler;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows come from listModel, which the heart click shrinks. The server request reuses headerToken
 * and the profile loaded during binding.
 */
public class FavouriteViewAdapter extends RecyclerView.Adapter<FavouriteViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list object itself, so removeAt also shrinks the caller's list.
     */
    private ArrayList<FavouriteWorkorderModel> listModel;
    private final OnItemClickListener listener;
    DBHandler db;
    String headerToken;
    /**
     * Replaced from the database on every bind. A heart click therefore reads whatever profile was
     * loaded most recently.
     */
    private ProfileData profileDataModel;
    private String getuserId;
    /**
     * Prefix for image ids that do not contain "http". It is joined directly, so any separator
     * must already be in the prefix or the id.
     */
    private String imageBasePath;


    public FavouriteViewAdapter(Context context, ArrayList<FavouriteWorkorderModel> listModel, String imageBasePathPost, String headerToken, OnItemClickListener listener) {
        this.context = context;
        this.listModel = listModel;
        this.listener = listener;
        this.headerToken = headerToken;
        this.imageBasePath = imageBasePathPost;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.work_order_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final FavouriteWorkorderModel model = listModel.get(position);
        // The font is created on every bind but only applied to icon, which is hidden just below.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "newfont.ttf");

        Log.v("getuserId", "getuserId" + getuserId);

        // A new DBHandler is opened and the profile re-read for each row bound.
        db = new DBHandler(context);
        profileDataModel = db.getAllData();



        holder.category_txt.setVisibility(View.VISIBLE);

        holder.propertylike.setVisibility(View.VISIBLE);

       String[] imagesArr = listModel.get(position).getWorkorder_images();


        holder.type.setVisibility(View.VISIBLE);
        holder.date.setVisibility(View.VISIBLE);
        holder.quote_submitted.setVisibility(View.VISIBLE);

        holder.txt_address.setVisibility(View.VISIBLE);
        holder.txt_type.setVisibility(View.VISIBLE);
        holder.txt_date.setVisibility(View.VISIBLE);
        holder.quote_txt.setVisibility(View.VISIBLE);

        holder.icon.setVisibility(View.GONE);
        holder.icon.setTypeface(font);
        holder.icon.setText("b");


        holder.category_txt.setText(model.getCategory_name());

        holder.txt_address.setText(model.getAddress() + " " + model.getCity_name() + " " + model.getCountry_name());
        // An empty image array cancels any pending Picasso load for this holder and clears it.
        // Without that, a load started for an earlier row could still finish into this view.
        if (imagesArr.length > 0) {

            String imageID = imagesArr[0].toString();

            // Absolute URLs are loaded as they are, otherwise the id is relative to the base path
            if(imageID.contains("http")){
                Picasso.with(context).load(imageID).placeholder(R.drawable.default_image).into(holder.main_img);
                System.out.println("::::::img path::::::::" + imageID);

            }
            else{
                // For example, a prefix "P/" and an id "a.jpg" give "P/a.jpg".
                String path = imageBasePath + imageID;
                Picasso.with(context).load(path).placeholder(R.drawable.default_image).into(holder.main_img);
                System.out.println("::::::path::::::::" + path);
            }
        } else {
            Picasso.with(context).cancelRequest(holder.main_img);
            holder.main_img.setImageDrawable(null);
            holder.main_img.setBackgroundResource(R.drawable.default_image);
        }
        holder.txt_type.setText(model.getCategory_name());
        String finalPrice = model.getFinal_price();
        // A null or empty price shows the not_avail string instead.
        if (finalPrice != null && !finalPrice.isEmpty())
            holder.quote_txt.setText(finalPrice);
        else
            holder.quote_txt.setText(context.getResources().getString(R.string.not_avail));
        holder.txt_date.setText(AppUtil.createDate(model.getCreated_at()));


        // Rebinding replaces the card's click listener so it reports this row's model.
        holder.bind(listModel.get(position), listener);


        // Only the exact string "0" shows the empty heart; any other value shows the liked heart.
        // A null value throws here.
        if (listModel.get(position).getIs_favourite().equals("0")) {
            holder.propertylike.setBackgroundResource(R.drawable.unlikeheart);
        } else {
            holder.propertylike.setBackgroundResource(R.drawable.like_new_sel);
        }

        holder.propertylike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnection.isConnection(context)) {
                    // The position is read at click time, because earlier removals shift rows and
                    // the bound position may be stale. NO_POSITION means the holder no longer maps
                    // to a row.
                    final int currentPosition = holder.getAdapterPosition();
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The request runs in the background. Meanwhile the row is marked and removed
                    // right away, and a server failure only produces a toast; the row is not
                    // restored.
                    new PropertSearchLikeAsyncTask(context).execute("https://www.api-server.example/api/v2/favourites", listModel.get(currentPosition).getId(), profileDataModel.getUser_id());

                    holder.propertylike.setBackgroundResource(R.drawable.unlikeheart);
                    listModel.get(currentPosition).setIs_favourite("0");

                    removeAt(currentPosition);


                } else {
                    // When offline, nothing is sent and the list is left unchanged.
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return listModel.size();
    }

    /**
     * Looks up each row view once so that binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircularImageView imd_contractor;
        private CustomTextView category_txt, type, date, quote_submitted, icon, txt_address, txt_type, txt_date, quote_txt;
        private ImageView main_img;


        private final ImageView propertylike;





        public ViewHolder(View itemView) {
            super(itemView);

            category_txt = (CustomTextView) itemView.findViewById(R.id.category_txt);

            type = (CustomTextView) itemView.findViewById(R.id.type);
            date = (CustomTextView) itemView.findViewById(R.id.date);
            quote_submitted = (CustomTextView) itemView.findViewById(R.id.quote_submitted);


            icon = (CustomTextView) itemView.findViewById(R.id.icon);

            txt_address = (CustomTextView) itemView.findViewById(R.id.txt_address);
            txt_type = (CustomTextView) itemView.findViewById(R.id.txt_type);
            txt_date = (CustomTextView) itemView.findViewById(R.id.txt_date);
            quote_txt = (CustomTextView) itemView.findViewById(R.id.quote_txt);


            main_img = (ImageView) itemView.findViewById(R.id.main_img);
            propertylike = (ImageView) itemView.findViewById(R.id.property_like_imagview);

        }

        /**
         * Captures the model passed in, so a click reports the row this holder was last bound to.
         */
        public void bind(final FavouriteWorkorderModel listModel, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listModel);
                }
            });
        }

    }


    public interface OnItemClickListener {
        void onItemClick(FavouriteWorkorderModel listModel);
    }

    /**
     * Removes the item and notifies the removal, then notifies a change from that position on.
     * This lets the following rows rebind with their new positions, which the heart click relies
     * on.
     */
    public void removeAt(int position) {
        listModel.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, listModel.size());
    }

    /**
     * Sends the favourite request for one work order. The constructor argument is not kept;
     * messages use the adapter's context.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {


        public PropertSearchLikeAsyncTask(Context activity) {


        }


        @Override
        protected void onPreExecute() {

        }

        /**
         * params[0] is the endpoint and params[1] the work order id. The user id is taken from
         * profileDataModel.
         */
        @Override
        protected PostProperty doInBackground(String... params) {

            // The JSON body has user_id, work_order_id (the second param) and type "workorder".
            HashMap<String, String> requestValues = new HashMap<String, String>();
            String PropertyRefNO = params[1];
            String userId = profileDataModel.getUser_id();
            requestValues.put("user_id", userId);
            requestValues.put("work_order_id", PropertyRefNO);
            requestValues.put("type", "workorder");
            String dataToBeSend = AppUtil.createJson(requestValues);

            // The result is parsed into PostProperty and is null when the request yields nothing
            // usable. The adapter's header token is sent with it.
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class,dataToBeSend,headerToken);

            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty rootModel) {
            super.onPostExecute(rootModel);

            if (rootModel != null) {
                if (rootModel.getStatus_code() == 200) {

                    if (rootModel.getData().getIs_favourite() == 1) {

                    }
                }

            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }

        }
    }
}
