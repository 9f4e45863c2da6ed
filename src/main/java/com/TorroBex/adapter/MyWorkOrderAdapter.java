/*
 * Lists work orders as image rows and hands the tapped WorkOrderListModel to an
 * OnItemClickListener supplied by the caller. Each bind attaches a new click listener for the
 * row's model. It then loads the work order's image URL with Picasso, or shows the default
 * drawable when the URL is null or empty.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.WorkOrderListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyWorkOrderAdapter extends RecyclerView.Adapter<MyWorkOrderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<WorkOrderListModel> listModel;
    private String Role_Type;
    private final OnItemClickListener listener;

    public MyWorkOrderAdapter(Context appContext, ArrayList<WorkOrderListModel> list, String tenantLandLordRole, OnItemClickListener listener) {
        context = appContext;
        listModel = list;
        this.listener = listener;
        Role_Type = tenantLandLordRole;
    }

    @Override
    public MyWorkOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_image, parent, false);
        MyWorkOrderAdapter.ViewHolder viewHolder = new MyWorkOrderAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyWorkOrderAdapter.ViewHolder holder, int position) {
        // Attaching the listener on every bind keeps the click tied to the model now at this
        // position, since holders are reused for other rows.
        holder.bind(listModel.get(position), listener);
        // The caption view is always hidden, so only the image shows.
        holder.inflate_text.setVisibility(View.GONE);
        String imageUrl = listModel.get(position).getWorkorder_image();
        if (imageUrl != null && imageUrl.length() > 0 ) {
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.default_image).into(holder.imageView);
        } else {
            // Cancelling first stops an earlier Picasso load for this reused view from landing
            // after the row is cleared; the drawable is then removed so that only the default
            // background shows.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.drawable.default_image);
        }
    }

    @Override
    public int getItemCount() {
        return listModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView inflate_text;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ImageView);
            inflate_text = (TextView) itemView.findViewById(R.id.inflate_text);
        }

        /**
         * The listener is called when the row is tapped, not at bind time, so a null listener
         * fails only on a tap.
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
     * Implemented by whoever creates the adapter, to receive the work order that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(WorkOrderListModel item);
    }

}
