/*
 * Lists property search results in a RecyclerView and lets users whose role is "2" mark or unmark
 * favourites. onBindViewHolder fills each row from a TenantPropertyData entry: the first image,
 * price, type, address and city, bedrooms, washrooms and area, and a heart whose text and colour
 * follow the entry's is_favourite flag. Tapping the heart flips the flag and the heart at once,
 * then starts PropertSearchLikeAsyncTask. That task posts the stored user id with the property
 * reference, and its turnBack flips the flag back when the reply is missing or not 200. Row taps
 * go to the OnItemClickListener, and showHasMore/hideHasMore control the footer loader on the last
 * row.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.TorroBex.model.TenantPropertyData;
import com.TorroBex.storage.DBHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTenantSearch extends RecyclerView.Adapter<AdapterTenantSearch.ViewHolder> {

    private ArrayList<TenantPropertyData> tenantPropertyData;
    private Typeface font;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        /**
         * squareFeet is bound to the level_sq_ft view and rooms_area to rooms_area. squareFeet
         * only changes visibility, while rooms_area shows the value.
         */
        private TextView propertyPriceTextView, addressTextView, CityNameTextView, bedroomTextView, washroomTextView, squareFeet, rooms_area,level_sq_ft;
        private TextView likeImageTextView;
        private ImageView imageView;
        private ProgressBar bottomLoader;
        public ViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            propertyPriceTextView = (TextView) itemView.findViewById(R.id.property_price);
            addressTextView = (TextView) itemView.findViewById(R.id.property_address);
            CityNameTextView = (TextView) itemView.findViewById(R.id.property_city_address);
            bedroomTextView = (TextView) itemView.findViewById(R.id.bedrooms);
            washroomTextView = (TextView) itemView.findViewById(R.id.washrooms);
            imageView = (ImageView) itemView.findViewById(R.id.property_imageview);
            likeImageTextView = (CustomTextView) itemView.findViewById(R.id.property_like_imag_text);
            rooms_area = (TextView) itemView.findViewById(R.id.rooms_area);
            squareFeet = (TextView) itemView.findViewById(R.id.level_sq_ft);
            bottomLoader = (ProgressBar) itemView.findViewById(R.id.bottom_loader);
        }

        /**
         * Sets a click listener on the whole row that hands this row's model to the listener. A
         * row tap does nothing here beyond that callback.
         */
        public void bind (final TenantPropertyData listModel, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listModel);
                }
            });
        }
    }



    /**
     * Read only while binding, so a change takes effect the next time the last row is bound.
     */
    private boolean showFooter;
    DBHandler db;

    private String imageBasePath, headerToken;
    private ProfileData profileDataModel;
    private final OnItemClickListener listener;
    String role;

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(TenantPropertyData property);
    }

    /**
     * The constructor's imageBaePath argument is stored as imageBasePath. That value is the prefix
     * for image names that are not full URLs.
     */
    public AdapterTenantSearch(String headerToken, ArrayList<TenantPropertyData> tenantPropertyData,
                               String imageBaePath, OnItemClickListener listener,Typeface font,String role) {
        this.tenantPropertyData = tenantPropertyData;
        this.headerToken = headerToken;
        imageBasePath = imageBaePath;
        this.listener = listener;
        this.font = font;
        this.role = role;
    }

    @Override
    public AdapterTenantSearch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tenant_search_view, parent, false);
        return new AdapterTenantSearch.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterTenantSearch.ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        holder.setIsRecyclable(false);
        // The model is read once here. The heart handler re-reads the list at the same position so
        // that it sees the current flag.
        final TenantPropertyData model = tenantPropertyData.get(position);
        String propertyPrice = model.getProperty_price();
        String propertyType = model.getProperty_type();
        String address = model.getAddress();
        String city = model.getCity_name();
        model.getCountry_name();
        String bedroom = model.getBedroom();
        String[] imagesArr = model.getProperty_images();
        String washroom = model.getWashroom();
        String roomsarea = model.getSquare_feet();


        holder.bind(tenantPropertyData.get(position), listener);

        // Only the first image is shown. A name containing "http" is loaded as given; any other
        // name is prefixed with imageBasePath, so "p1.jpg" loads imageBasePath + "p1.jpg". With an
        // empty array the row shows default_image and Picasso is not called.
        if (imagesArr.length > 0) {

            String imageID = imagesArr[0].toString();
            if(imageID.contains("http")){
                Picasso.with(context).load(imageID)
                        .placeholder(R.drawable.default_image)
                        .into((holder.imageView));
                System.out.println("::::::img path::::::::"+imageID);
            }else{
                String imagePath=imageBasePath+imageID;
                Picasso.with(context).load(imagePath)
                        .placeholder(R.drawable.default_image)
                        .into((holder.imageView));
                System.out.println("::::: path::::::::"+imagePath);
            }

        }else{

            holder.imageView.setImageResource(R.drawable.default_image);
        }
        holder.propertyPriceTextView.setText(propertyPrice);
        holder.addressTextView.setText(propertyType);

        // Joins address and city. Address "A" and city "C" give "A, C", and address "A" alone
        // gives "A, " with the separator left in. With neither, the text is set to an empty
        // string.
        StringBuilder  stringBuilder = new StringBuilder();
        if(address != null && address.length() > 0) {
            stringBuilder.append(address + ", ");
        }

        if(city != null && city.length() > 0) {
            stringBuilder.append(city);
        }
        if(stringBuilder != null) {
            holder.CityNameTextView.setText(stringBuilder);
        }

        // An empty or null bedroom value shows the not_avail string. Washrooms have no such
        // fallback.
        if (bedroom != null && bedroom.length() > 0) {
            holder.bedroomTextView.setText(bedroom);
        } else {
            holder.bedroomTextView.setText(context.getResources().getString(R.string.not_avail));
        }
        holder.washroomTextView.setText(washroom);
        // An area of "N/A" in any letter case counts as missing. It shows not_avail and hides the
        // level_sq_ft view, so a unit label appears only beside a real value.
        if(roomsarea != null && roomsarea.length() > 0 && !roomsarea.equalsIgnoreCase("N/A")) {
            holder.rooms_area.setText(roomsarea);
            holder.squareFeet.setVisibility(View.VISIBLE);
        }else{
            holder.rooms_area.setText(context.getResources().getString(R.string.not_avail));
            holder.squareFeet.setVisibility(View.GONE);
        }
        // Only role "2" gets the heart and its handler. Flag "0" shows "b" in white; any other
        // value shows "a" in the sub-heading colour. The same pairing is used by the click handler
        // and by turnBack.
        if (role.equals("2")) {
            holder.likeImageTextView.setVisibility(View.VISIBLE);
            if (tenantPropertyData.get(position).getIs_favourite().equals("0")) {
                holder.likeImageTextView.setText("b");
                holder.likeImageTextView.setTextColor(context.getResources()
                        .getColor(R.color.white));
            } else {
                holder.likeImageTextView.setText("a");
                holder.likeImageTextView.setTextColor(context.getResources()
                        .getColor(R.color.sub_heading_text_color));
            }

        holder.likeImageTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both branches post the same URL and body. The icon and the model flag flip right
                // away, before the request completes, and onPostExecute turns them back when the
                // server doesn't take the change.
                if (tenantPropertyData.get(position).getIs_favourite().equals("0")) {


                    // With no connection, only a toast is shown, and the flag, heart and server
                    // stay as they were.
                    if (CheckConnection.isConnection(v.getContext()))
                    {
                        // The task's arguments are passed in order: the URL first, then the
                        // property reference number, which doInBackground reads as params[0] and
                        // params[1]. The task holds this row's model object, so a later turnBack
                        // changes the same entry.
                        new PropertSearchLikeAsyncTask(v.getContext(), tenantPropertyData.get(position)).execute("https://www.listings.example/api/v2/favourites",
                                tenantPropertyData.get(position).getProperty_unique_ref_no());
                        holder.likeImageTextView.setText("a");
                        holder.likeImageTextView.setTextColor(v.getContext().getResources()
                                .getColor(R.color.sub_heading_text_color));
                        tenantPropertyData.get(position).setIs_favourite("1");
                    }
                    else
                    {
                        AppUtil.showToast(v.getContext(), v.getContext().getResources().getString(R.string.Network_not_available), 0);
                    }

                } else {
                    if (CheckConnection.isConnection(v.getContext()))
                    {
                        new PropertSearchLikeAsyncTask(v.getContext(), tenantPropertyData.get(position)).execute("https://www.listings.example/api/v2/favourites",
                                tenantPropertyData.get(position).getProperty_unique_ref_no());
                        holder.likeImageTextView.setText("b");
                        holder.likeImageTextView.setTextColor(v.getContext().getResources()
                                .getColor(R.color.white));
                        tenantPropertyData.get(position).setIs_favourite("0");
                    }
                    else
                    {
                        AppUtil.showToast(v.getContext(), v.getContext().getResources().getString(R.string.Network_not_available), 0);
                    }

                }
            }
        });

            // The footer loader is set visible only for the last row and only inside the role "2"
            // branch. Nothing here sets it back to hidden.
            if (showFooter && position == tenantPropertyData.size() - 1) {
                holder.bottomLoader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tenantPropertyData.size();
    }

    /**
     * Only sets the flag and does not notify, so the caller must trigger a rebind for the footer
     * to appear.
     */
    public void showHasMore() {
        showFooter = true;
    }

    public void hideHasMore() {
        showFooter = false;
    }


    /**
     * Sends the favourite change off the main thread. onPostExecute then runs on the main thread,
     * where it is allowed to touch the model and call notifyDataSetChanged.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {

        Context context;
        TenantPropertyData property;

        public PropertSearchLikeAsyncTask(Context context, TenantPropertyData property) {
            this.context = context;
            this.property = property;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected PostProperty doInBackground(String... params) {
            // The profile is read from DBHandler on the worker thread, and the result is stored in
            // the adapter's db and profileDataModel fields. The request body is JSON with user_id
            // and property_ref_no and is sent to params[0] with the header token.
            HashMap<String, String> requestValues = new HashMap<String, String>();
            db = new DBHandler(context);
            profileDataModel = db.getAllData();
            String PropertyRefNO = params[1];
            String userId = profileDataModel.getUser_id();
            requestValues.put("user_id", userId);
            requestValues.put("property_ref_no", PropertyRefNO);
            String dataToBeSend = AppUtil.createJson(requestValues);
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                return null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);


            // Only a null result shows a message. Any status but 200, like a null result, turns the
            // row's flag and heart back to what the server still holds.
            if (result != null) {

                if (result.getStatus_code() == 200) {


                } else {
                    turnBack();
                }

            } else {
                turnBack();
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }
        }

        /** The row's flag, and with it the heart, goes back to what the server still holds. */
        private void turnBack() {
            // Flips "0" to "1" and any other value to "0". The full rebind then redraws the heart
            // from the flag, so the icon follows without touching the holder.
            property.setIs_favourite(property.getIs_favourite().equals("0") ? "1" : "0");
            notifyDataSetChanged();
        }

    }


}
