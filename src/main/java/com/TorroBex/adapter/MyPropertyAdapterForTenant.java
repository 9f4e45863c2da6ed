/*
 * Shows a tenant-facing list of properties as image rows, each with the property's first image
 * loaded by Picasso, or a default image when the property has none. Tapping a row opens
 * PropertySearchDetailActivity with that property's reference number and id as extras. The adapter
 * reads the caller's list directly, so that list's size and order define the rows.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.LandLordPropertyDataList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPropertyAdapterForTenant extends RecyclerView.Adapter<MyPropertyAdapterForTenant.ViewHolder> {
    private final SharedPreferences prefs;
    private ArrayList<LandLordPropertyDataList> list;
    private Context context;
    private final LayoutInflater inflater;
    private String imagePath;

    public MyPropertyAdapterForTenant(Context appContext, String imagePath, ArrayList<LandLordPropertyDataList> categoryList) {
        context = appContext;
        list = categoryList;
        this.imagePath = imagePath;
        inflater = LayoutInflater.from(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Holds the row_image views; plusIcon and rowAddPro are not looked up here, so they stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ImageView;
        public TextView inflate_text;
        public RelativeLayout serviceFrameLayout;
        public CustomTextView plusIcon;
        public RelativeLayout rowAddPro;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ImageView = (ImageView) itemView.findViewById(R.id.ImageView);
            inflate_text = (TextView) itemView.findViewById(R.id.inflate_text);
            serviceFrameLayout = (RelativeLayout) itemView.findViewById(R.id.serrvice_view);

        }
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position, and onCreateViewHolder receives the position as viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyPropertyAdapterForTenant.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_image, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyPropertyAdapterForTenant.ViewHolder holder, final int position) {
        // The caption view is always hidden, so the row shows only the image.
        holder.inflate_text.setVisibility(View.GONE);
        // Reads the item at the same index as the row, and its image array must not be null; only
        // element 0 is shown, e.g. for images {"a.jpg", "b.jpg"} the URL is imagePath followed by
        // a.jpg.
        String[] imagesArr = list.get(position).getProperty_images();
        if (imagesArr.length > 0) {
            String mainPath = imagePath + imagesArr[0].toString();
            Picasso.with(context).load(mainPath).placeholder(R.drawable.default_image).into(holder.ImageView);
        } else {
            // With no images the default drawable is set as the background, and the ImageView's
            // own image content is left as it was.
            holder.ImageView.setBackgroundResource(R.drawable.default_image);
        }
        // The listener captures the bound position and reads the list again at click time, so it
        // uses whatever item is at that index when tapped.
        holder.serviceFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PropertySearchDetailActivity.class);
                intent.putExtra("UNIQUE_KEY", list.get(position).getProperty_unique_ref_no());
                intent.putExtra("IDS_KEY", list.get(position).getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
