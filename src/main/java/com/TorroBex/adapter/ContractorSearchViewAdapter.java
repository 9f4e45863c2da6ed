/*
 * Lists work orders as cards and passes the model of a tapped card to a caller-supplied
 * OnItemClickListener. Binding hides several parts of the shared work-order layout and shows the
 * title, priority, address, and creation date. It falls back to a not-available string when the
 * title is empty and loads images with Picasso only when a URL is present. A nested task posts a
 * JSON body built from the user id, a work-order id, and a fixed type to a URL it is given, using
 * the header token.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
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
import com.github.siyamed.shapeimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ContractorSearchViewAdapter extends RecyclerView.Adapter<ContractorSearchViewAdapter.ViewHolder> {
    private ArrayList<WorkOrderListModel> listModel;
    private Context context;
    private final OnItemClickListener listener;
    /**
     * Both values are read only by PropertSearchLikeAsyncTask, one as the user_id field of its
     * body and the other as its request header token.
     */
    private String getuserId, headerToken;

    public ContractorSearchViewAdapter(Context context, ArrayList<WorkOrderListModel> listModel, String getuserId, String headerToken,
                                       OnItemClickListener listener) {
        this.context = context;
        this.listModel = listModel;
        this.listener = listener;
        this.getuserId = getuserId;
        this.headerToken = headerToken;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.work_order_items, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A non-recyclable holder is not reused for another position, so views this method leaves
        // untouched, such as an image loaded only when a URL exists, do not carry over between
        // rows.
        holder.setIsRecyclable(false);
        StringBuilder stringBuilder = new StringBuilder();
        final WorkOrderListModel model = listModel.get(position);
        holder.propertylike.setVisibility(View.GONE);
        holder.priorityTextView.setText(model.getPriority());
        holder.quote_txt.setVisibility(View.VISIBLE);
        holder.quote_type.setText("");
        holder.quote_type.setTextColor(context.getResources().getColor(R.color.Pink));

        holder.quote_txt.setVisibility(View.GONE);
        holder.category_txt.setVisibility(View.VISIBLE);
        holder.type.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);

        holder.quote_submitted.setVisibility(View.GONE);
        holder.txt_address.setVisibility(View.VISIBLE);
        holder.txt_type.setVisibility(View.GONE);
        holder.txt_date.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        if (model.getSuit_number() != null && model.getSuit_number().length() > 0) {
            stringBuilder.append(model.getSuit_number() + ",");
        }
        if (model.getStreet_address_line_1() != null && model.getStreet_address_line_1().length() > 0) {
            stringBuilder.append(model.getStreet_address_line_1());
        }
        if (model.getCity() != null && model.getCity().length() > 0) {
            stringBuilder.append("," + model.getCity());
        }
        holder.txt_address.setText(stringBuilder);

        if (model.getCategory_name() != null && model.getCategory_name().length() > 0) {
            holder.txt_type.setText(model.getCategory_name());
        } else {
            holder.txt_type.setText(context.getResources().getString(R.string.not_avail));
        }
        // A null or empty title falls back to the localized not-available string.
        if (model.getTitle() != null && model.getTitle().length() > 0) {
            holder.category_txt.setText(model.getTitle());
        } else {
            holder.category_txt.setText(context.getResources().getString(R.string.not_avail));
        }
        // The raw created_at value is passed through AppUtil.createDate before it is displayed.
        holder.txt_date.setText(AppUtil.createDate(model.getCreated_at()));

        // The image is loaded only for a non-empty URL. Otherwise main_img keeps its layout
        // default, and because the holder is never recycled, no earlier row's image can appear
        // there.
        if (model.getWorkorder_image() != null && model.getWorkorder_image().length() > 0) {
            Picasso.with(context).load(model.getWorkorder_image()).into(holder.main_img);
        }
        if (holder.imd_contractor != null && model.getContractor_image() != null && model.getContractor_image().length() > 0) {
            Picasso.with(context).load(model.getContractor_image()).into(holder.imd_contractor);
        }
        // The click listener receives the model at this position.
        holder.bind(listModel.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return listModel.size();
    }

    /**
     * Implemented by the caller to receive the work-order model of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(WorkOrderListModel listModel);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView category_txt;
        private CustomTextView type;
        private CustomTextView date;
        private CustomTextView quote_submitted, icon, quote_type;
        private CustomTextView txt_address, txt_type, txt_date, quote_txt;
        private ImageView main_img;
        private CircularImageView imd_contractor;
        private LinearLayout new_qutes_layout;
        private final ImageView propertylike;
        private CustomTextView priorityTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            category_txt = (CustomTextView) itemView.findViewById(R.id.category_txt);
            type = (CustomTextView) itemView.findViewById(R.id.type);
            date = (CustomTextView) itemView.findViewById(R.id.date);
            quote_submitted = (CustomTextView) itemView.findViewById(R.id.quote_submitted);
            icon = (CustomTextView) itemView.findViewById(R.id.icon);
            quote_type = (CustomTextView) itemView.findViewById(R.id.quote_type);
            txt_address = (CustomTextView) itemView.findViewById(R.id.txt_address);
            txt_type = (CustomTextView) itemView.findViewById(R.id.txt_type);
            txt_date = (CustomTextView) itemView.findViewById(R.id.txt_date);
            quote_txt = (CustomTextView) itemView.findViewById(R.id.quote_txt);
            main_img = (ImageView) itemView.findViewById(R.id.main_img);
            propertylike = (ImageView) itemView.findViewById(R.id.property_like_imagview);
            priorityTextView = (CustomTextView) itemView.findViewById(R.id.priority_textview);
            new_qutes_layout = (LinearLayout) itemView.findViewById(R.id.new_qutes_layout);

        }

        /**
         * The listener and model are captured in the click handler, so listener must be non-null
         * for taps to work without an exception.
         */
        public void bind(final WorkOrderListModel listModel, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(listModel);
                }
            });
        }
    }

    /**
     * Posts a work-order request and reports only failures. A status of 200 triggers no action,
     * and a null result shows the server-error toast.
     */
    class PropertSearchLikeAsyncTask extends AsyncTask<String, Void, PostProperty> {
        public PropertSearchLikeAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {


        }

        @Override
        protected PostProperty doInBackground(String... params) {
            HashMap<String, String> requestValues = new HashMap<String, String>();
            // params[0] is the request URL and params[1] the work-order id. The body is a JSON
            // object built by AppUtil.createJson with user_id, work_order_id, and type set to
            // "workorder".
            String work_order_id = params[1];
            requestValues.put("user_id", getuserId);
            requestValues.put("work_order_id", work_order_id);
            requestValues.put("type", "workorder");
            String dataToBeSend = AppUtil.createJson(requestValues);
            PostProperty rootModel = (PostProperty) NetworkManager.requestDataFromServer(params[0], PostProperty.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(PostProperty result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                }
            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), 0);
            }

        }


    }
}
