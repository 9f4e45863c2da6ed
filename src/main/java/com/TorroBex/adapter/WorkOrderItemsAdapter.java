/*
 * Renders a list of work order models as RecyclerView cards whose visible fields, labels and date
 * source depend on two strings fixed at construction: a user id code and a work order mode.
 * onCreateViewHolder inflates one card layout, and the ViewHolder looks up that card's child views
 * once. onBindViewHolder fills them per position, branching first on the user id code ("1" or "5",
 * "3" or "4", "2") and then on the mode ("OPEN", "PROGRESS", "COMPLETE", plus "REJECTED" in the
 * first branch). Each bound card forwards clicks to the OnItemClickListener with its model. An
 * inner AsyncTask posts a work order id, the user id and the header token through NetworkManager
 * and shows a toast when no response comes back.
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
import android.widget.LinearLayout;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.PostProperty;
import com.TorroBex.model.WorkOrderListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkOrderItemsAdapter extends  RecyclerView.Adapter<WorkOrderItemsAdapter.ViewHolder> {

    /**
     * Stored by reference from the constructor, so getItemCount and onBindViewHolder read the
     * caller's list as it is at each call.
     */
    private ArrayList<WorkOrderListModel> listModel;
    /**
     * getuserId picks the top-level branch in onBindViewHolder and is also sent as user_id by the
     * AsyncTask; workorderMode picks the sub-branch; headerToken is used only as the header
     * argument to NetworkManager.
     */
    private String getuserId,workorderMode,headerToken;
    private final OnItemClickListener listener;
    private Context context;


    public WorkOrderItemsAdapter(Context context, ArrayList<WorkOrderListModel> listModel, String getuserId, String workorderMode,
                                  String headerToken, OnItemClickListener listener) {
        this.context = context;
         this.listModel =listModel;
        this.getuserId=getuserId;
        this.workorderMode=workorderMode;
        this.headerToken=headerToken;
        this.listener = listener;

    }

 /**
  * Every row uses the same work_order_items layout; viewType is not consulted.
  */
 @Override
 public WorkOrderItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View view = LayoutInflater.from(parent.getContext())
    .inflate(R.layout.work_order_items, parent, false);
  return new ViewHolder(view);
 }

 @Override
 public void onBindViewHolder(final ViewHolder holder, int position) {
          // The model must not be null, and in the branches that read them, getQuotes_count() and
          // getContractor_quote_data() must return non-null values.
          final WorkOrderListModel model = listModel.get(position);

        // Built fresh on each bind and set on txt_address only inside a matching user branch; for
        // any other user id code it is left unused.
        StringBuilder stringBuilder = new StringBuilder();

      Typeface  typeface = Typeface.createFromAsset(context.getAssets(), "newfont.ttf");
      Log.v("getuserId","getuserId"+getuserId);
      final WorkOrderListModel modelTimetable = listModel.get(position);
      // Binding on every call replaces the listener left from the holder's previous item, so a
      // recycled card reports the model it now shows.
      holder.bind(listModel.get(position),listener);

      LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

      params2.setMargins(0, 0, 0, 0);


      // the user type id decides which fields the card shows
      if("1".equals(getuserId)|| "5".equals(getuserId))
      {

          // workorderMode must not be null here; a mode outside the handled ones sets none of
          // these mode-specific views, so they keep whatever a recycled holder last showed.
          if (workorderMode.equals("OPEN")){
              holder.propertylike.setVisibility(View.GONE);
              holder.priorityTextView.setText(model.getPriority());
              holder.quote_txt.setVisibility(View.VISIBLE);
              holder.dateTV.setText("Date Posted");
              holder.txt_date.setText(AppUtil.createDate(model.getCreated_at()));

              // Compared as a string: exactly "0" gets the black circle background, and any other
              // value, such as "3" or "00", gets the other background; the count text is shown in
              // both cases.
              String ss = model.getQuotes_count();

              if(ss.equals("0")){
                  holder.quote_txt.setText(ss);
                  holder.quote_txt.setBackgroundResource(R.drawable.circl_layout_black);

              }
              else {
                  holder.quote_txt.setText(ss);
                  holder.quote_txt.setBackgroundResource(R.drawable.circl_layout_prospect_search);

              }

          } else if (workorderMode.equals("PROGRESS")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("In Progress");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.dateTV.setText("Start Date");
              // Only the first contractor quote's start date is shown; an empty quote list shows
              // N/A instead.
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }

              holder.quote_txt.setVisibility(View.GONE);
              holder.priorityTextView.setText(model.getPriority());
          } else if (workorderMode.equals("COMPLETE")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("Completed");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.quote_txt.setVisibility(View.GONE);
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }
              holder.priorityTextView.setText(model.getPriority());
              holder.dateTV.setText("Start Date");

          } else if (workorderMode.equals("REJECTED")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("Rejected");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.quote_txt.setVisibility(View.GONE);
              holder.dateTV.setText("Start Date");
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }
              holder.priorityTextView.setText(model.getPriority());

          }

          // Applied after the mode branch for every mode in this user branch: title, address and
          // date stay visible while type, date, quote_submitted, txt_type and icon are hidden.
          holder.category_txt.setVisibility(View.VISIBLE);
          holder.type.setVisibility(View.GONE);
          holder.date.setVisibility(View.GONE);
          holder.quote_submitted.setVisibility(View.GONE);
          holder.txt_address.setVisibility(View.VISIBLE);
          holder.txt_type.setVisibility(View.GONE);
          holder.txt_date.setVisibility(View.VISIBLE);

          holder.icon.setVisibility(View.GONE);

          // Example: suite "12", street "Main St" and city "Toronto" give "12,Main St,Toronto";
          // with no suite it becomes "Main St,Toronto", and with only a city it becomes
          // ",Toronto".
          if (model.getSuit_number()!=null && model.getSuit_number().length()>0){
              stringBuilder.append(model.getSuit_number()+",");
          }
          if (model.getStreet_address_line_1()!=null && model.getStreet_address_line_1().length()>0) {
              stringBuilder.append(model.getStreet_address_line_1());

          }

          if (model.getCity()!=null && model.getCity().length()>0) {
              stringBuilder.append(","+model.getCity());
          }

          holder.txt_address.setText(stringBuilder);

          // A null or empty category or title falls back to the not_avail string resource.
          if (model.getCategory_name()!=null && model.getCategory_name().length()>0) {

              holder.txt_type.setText(model.getCategory_name());


          }else {
              holder.txt_type.setText(context.getResources().getString(R.string.not_avail));

          }

          if (model.getTitle()!=null && model.getTitle().length()>0){
              holder.category_txt.setText(model.getTitle());

          }else {
              holder.category_txt.setText(context.getResources().getString(R.string.not_avail));

          }

      }

     else if("3".equals(getuserId)|| "4".equals(getuserId))
      {
          // In this branch the priority label reads Quoted and priorityTextView shows a price
          // instead of the model's priority; REJECTED has no case, so that mode sets no
          // mode-specific views.
          if (workorderMode.equals("OPEN")){
              holder.quote_type.setText("Open");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.quote_txt.setVisibility(View.GONE);

              holder.category_txt.setVisibility(View.VISIBLE);

              holder.txt_date.setText(AppUtil.createDate(model.getCreated_at()));

              holder.priority.setText("Quoted");

              // The price comes from the first contractor quote: an offer of "120" shows "$ 120
              // CAD", while an empty quote list or a null offer shows N/A.
              if (model.getContractor_quote_data().size()>0) {
                  String quotedPrice = model.getContractor_quote_data().get(0).getOffer_price();
                  if (quotedPrice!=null) {
                      holder.priorityTextView.setText("$ " + quotedPrice + " CAD");
                  }else {
                      holder.priorityTextView.setText("N/A");
                  }
              }else {
                  holder.priorityTextView.setText("N/A");
              }

              holder.propertylike.setVisibility(View.GONE);
              holder.dateTV.setText("Start Date");
          } else if (workorderMode.equals("PROGRESS")){

              holder.priority.setText("Quoted");

              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("In Progress");

              holder.dateTV.setText("Start Date");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              // Uses the model's final price rather than a quote offer, concatenated as returned,
              // so "250" shows "$ 250 CAD".
              holder.priorityTextView.setText("$ "+model.getFinal_price()+" CAD");
              if (model.getContractor_quote_data().size()>0) {

                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }

             holder.quote_txt.setVisibility(View.GONE);

          } else if (workorderMode.equals("COMPLETE")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("Completed");

              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.quote_txt.setVisibility(View.GONE);

              holder.dateTV.setText("Start Date");
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }
              holder.priority.setText("Quoted");
              holder.priorityTextView.setText("$ "+model.getFinal_price()+" CAD");

          }
          holder.category_txt.setVisibility(View.VISIBLE);
          holder.type.setVisibility(View.GONE);
          holder.date.setVisibility(View.GONE);
          holder.quote_submitted.setVisibility(View.GONE);

          holder.txt_address.setVisibility(View.VISIBLE);
          holder.txt_type.setVisibility(View.GONE);
          holder.txt_date.setVisibility(View.VISIBLE);

          holder.icon.setVisibility(View.GONE);


          // Every present part gets a trailing comma here, so suite "12", street "Main St" and
          // city "Toronto" give "12,Main St,Toronto,", and a lone city gives "Toronto,".
          if (model.getSuit_number()!=null && model.getSuit_number().length()>0){
              stringBuilder.append(model.getSuit_number()+",");
          }
          if (model.getStreet_address_line_1()!=null && model.getStreet_address_line_1().length()>0) {
              stringBuilder.append(model.getStreet_address_line_1()+",");

          }

          if (model.getCity()!=null && model.getCity().length()>0) {
              stringBuilder.append(model.getCity()+",");
          }

          holder.txt_address.setText(stringBuilder);

          if (model.getCategory_name()!=null && model.getCategory_name().length()>0) {

              holder.txt_type.setText(model.getCategory_name());


          }else {
              holder.txt_type.setText(context.getResources().getString(R.string.not_avail));

          }

          if (model.getTitle()!=null && model.getTitle().length()>0){
              holder.category_txt.setText(model.getTitle());

          }else {
              holder.category_txt.setText(context.getResources().getString(R.string.not_avail));

          }

      }
      else  if("2".equals(getuserId))
      {
          // Same mode handling as the "1"/"5" branch, except that REJECTED has no case and so sets
          // no mode-specific views.
          if (workorderMode.equals("OPEN")){
              holder.propertylike.setVisibility(View.GONE);
              holder.priorityTextView.setText(model.getPriority());
              holder.quote_txt.setVisibility(View.VISIBLE);
              holder.dateTV.setText("Date Posted");
              holder.txt_date.setText(AppUtil.createDate(model.getCreated_at()));

              String ss = model.getQuotes_count();

              if(ss.equals("0")){
                  holder.quote_txt.setText(ss);
                  holder.quote_txt.setBackgroundResource(R.drawable.circl_layout_black);

              }
              else {
                  holder.quote_txt.setText(ss);
                  holder.quote_txt.setBackgroundResource(R.drawable.circl_layout_prospect_search);

              }
          } else if (workorderMode.equals("PROGRESS")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("In Progress");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.dateTV.setText("Start Date");
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }

              holder.quote_txt.setVisibility(View.GONE);
              holder.priorityTextView.setText(model.getPriority());
          } else if (workorderMode.equals("COMPLETE")){
              holder.propertylike.setVisibility(View.GONE);
              holder.quote_type.setText("Completed");
              holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));
              holder.quote_txt.setVisibility(View.GONE);
              if (model.getContractor_quote_data().size()>0) {
                  holder.txt_date.setText(AppUtil.createDate(model.getContractor_quote_data().get(0).getStart_date()));
              }else {
                  holder.txt_date.setText("N/A");
              }
              holder.priorityTextView.setText(model.getPriority());
              holder.dateTV.setText("Start Date");

          }

          holder.category_txt.setVisibility(View.VISIBLE);
          holder.type.setVisibility(View.GONE);
          holder.date.setVisibility(View.GONE);
          holder.quote_submitted.setVisibility(View.GONE);
          holder.txt_address.setVisibility(View.VISIBLE);
          holder.txt_type.setVisibility(View.GONE);
          holder.txt_date.setVisibility(View.VISIBLE);

          holder.icon.setVisibility(View.GONE);

          // Uses the trailing-comma address format of the "3"/"4" branch, not the leading-comma
          // city form of the "1"/"5" branch.
          if (model.getSuit_number()!=null && model.getSuit_number().length()>0){
              stringBuilder.append(model.getSuit_number()+",");
          }
          if (model.getStreet_address_line_1()!=null && model.getStreet_address_line_1().length()>0) {
              stringBuilder.append(model.getStreet_address_line_1()+",");

          }

          if (model.getCity()!=null && model.getCity().length()>0) {
              stringBuilder.append(model.getCity()+",");
          }

          holder.txt_address.setText(stringBuilder);

          if (model.getCategory_name()!=null && model.getCategory_name().length()>0) {

              holder.txt_type.setText(model.getCategory_name());


          }else {
              holder.txt_type.setText(context.getResources().getString(R.string.not_avail));

          }

          if (model.getTitle()!=null && model.getTitle().length()>0){
              holder.category_txt.setText(model.getTitle());

          }else {
              holder.category_txt.setText(context.getResources().getString(R.string.not_avail));

          }
      }



   // An image is requested only for a non-null, non-empty URL; Picasso loads it asynchronously
   // into main_img, and otherwise main_img is not touched on this bind.
   if (model.getWorkorder_image() != null && !model.getWorkorder_image().isEmpty()) {
      Picasso.with(context)
              .load(model.getWorkorder_image())
              .into(holder.main_img);

  }
   if (model.getContractor_image() != null && model.getContractor_image() != "") {

  }

 }

 @Override
 public int getItemCount() {
  // Read from the stored list on each call, so the caller must notify the adapter after changing
  // that list.
  return listModel.size();
 }



 /**
  * Holds the card's child views, found once when the card is inflated, so binding does not search
  * the layout again.
  */
 public class ViewHolder extends RecyclerView.ViewHolder {

  private CustomTextView category_txt;
  private CustomTextView type;
  private CustomTextView date;
   private CustomTextView quote_submitted;
   private CustomTextView icon;
   private CustomTextView txt_address;
   private CustomTextView txt_type;
   private CustomTextView txt_date;
   private CustomTextView quote_txt;
   private CustomTextView priorityTextView;
  private CustomTextView postedDateTextView;
  private ImageView main_img;
  private CustomTextView dateTV;
   private CustomTextView quote_type;
   private CustomTextView priority;
   private ImageView propertylike;


  public ViewHolder(View view) {
   super(view);

   category_txt = (CustomTextView) view.findViewById(R.id.category_txt);
   type = (CustomTextView) view.findViewById(R.id.type);
   date = (CustomTextView) view.findViewById(R.id.date);
   quote_submitted = (CustomTextView) view.findViewById(R.id.quote_submitted);
    icon = (CustomTextView) view.findViewById(R.id.icon);
    txt_address = (CustomTextView) view.findViewById(R.id.txt_address);
    txt_type = (CustomTextView) view.findViewById(R.id.txt_type);
    txt_date = (CustomTextView) view.findViewById(R.id.txt_date);
    quote_txt = (CustomTextView) view.findViewById(R.id.quote_txt);
    priorityTextView = (CustomTextView) view.findViewById(R.id.priority_textview);
    dateTV = (CustomTextView) view.findViewById(R.id.dateTV);
    main_img = (ImageView) view.findViewById(R.id.main_img);
      propertylike= (ImageView) view.findViewById(R.id.property_like_imagview);
      quote_type= (CustomTextView) view.findViewById(R.id.quote_type);
      priority= (CustomTextView) view.findViewById(R.id.priority);
  }
  /**
   * Called from onBindViewHolder on every bind; the click handler captures the model passed in,
   * not an adapter position.
   */
  public void bind(final WorkOrderListModel listModel, final OnItemClickListener listener) {
   itemView.setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
     listener.onItemClick(listModel);
    }
   });
  }
 }

 /**
  * Receives the model of the tapped card.
  */
 public interface OnItemClickListener {
  void onItemClick(WorkOrderListModel item);
 }


    /**
     * Each execute call sends one request: params[0] goes to NetworkManager.requestDataFromServer
     * as its first argument and params[1] is the work order id, so at least two params must be
     * passed.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {

        public PropertSearchLikeAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected PostProperty doInBackground(String... params) {


            PostProperty rootModel = null;
            HashMap<String, String> requestValues = new HashMap<>();
            String work_order_id = params[1];
            // The request map holds user_id from the adapter, the given work_order_id and the
            // fixed type "workorder"; AppUtil.createJson turns it into the string that is sent
            // with headerToken.
            requestValues.put("user_id", getuserId);
            requestValues.put("work_order_id",work_order_id);
            requestValues.put("type","workorder");
            String dataToBeSend = AppUtil.createJson(requestValues);
            // Runs on a background thread; the response is parsed as PostProperty, and a null
            // result is passed to onPostExecute unchanged.
            rootModel = NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, headerToken);

            if (rootModel == null) {

            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            // Runs on the UI thread; a null result shows the Server_Error toast using the
            // adapter's context.
            if (result != null) {
                if (result.getStatus_code() == 200) {
                }
                } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }
        }
    }

}
