/*
 * Shows a landlord's properties as a list whose row 0 is always an add-property tile and whose
 * later rows show one property image each. The add tile resets two edit flags in the default
 * shared preferences and opens LandlordAddPropertyActivity; a property row opens
 * PropertySearchDetailActivity with that property's reference number and id. Row n maps to list
 * element n - 1, so getItemViewType, getItemCount and onBindViewHolder must keep that offset in
 * step. With an empty list the adapter still shows the add tile on its own.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.LandlordAddPropertyActivity;
import com.TorroBex.activity.PropertySearchDetailActivity;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.LandLordPropertyDataList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPropertyImageAdapter extends RecyclerView.Adapter<MyPropertyImageAdapter.ViewHolder> {
    /**
     * View types returned by getItemViewType; ViewHolder uses them to decide which views to look
     * up.
     */
    private static final int TYPE_ADD_PROPERTY = 1;
    private static final int TYPE_PROPERTY = 2;
    private final SharedPreferences prefs;
    private ArrayList<LandLordPropertyDataList> list;
    private Context context;
    private final LayoutInflater inflater;
    private String imagePath;

    public MyPropertyImageAdapter(Context appContext, String imagePath, ArrayList<LandLordPropertyDataList> categoryList) {
        context = appContext;
        list = categoryList;
        this.imagePath = imagePath;
        inflater = LayoutInflater.from(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Looks up only the views in its own type's layout, and the other type's fields stay null, so
     * bind code must check the type before touching them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ImageView;
        public TextView inflate_text;
        public RelativeLayout serviceFrameLayout;
        public CustomTextView plusIcon;
        public RelativeLayout rowAddPro;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ADD_PROPERTY) {
                plusIcon = (CustomTextView) itemView.findViewById(R.id.plus_icon);
                rowAddPro = (RelativeLayout) itemView.findViewById(R.id.add_pro);
            } else if (viewType == TYPE_PROPERTY) {
                ImageView = (ImageView) itemView.findViewById(R.id.ImageView);
                inflate_text = (TextView) itemView.findViewById(R.id.inflate_text);
                serviceFrameLayout = (RelativeLayout) itemView.findViewById(R.id.serrvice_view);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the add tile whatever the list holds; every later row is a property.
        return position == 0 ? TYPE_ADD_PROPERTY : TYPE_PROPERTY;
    }

    @Override
    public MyPropertyImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // With an empty list the only row is position 0, so the add layout suits it either way.
        if (list.size() == 0) {
            view = inflater.inflate(R.layout.row_add_property, parent, false);
        } else if (viewType == TYPE_ADD_PROPERTY) {
            view = inflater.inflate(R.layout.row_add_property, parent, false);
        } else if (viewType == TYPE_PROPERTY) {
            view = inflater.inflate(R.layout.row_image, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyPropertyImageAdapter.ViewHolder holder, final int position) {

        // Both branches bind the add tile in the same way; the list size matters only for property
        // rows, which exist only when the list is non-empty.
        if (list.size() == 0) {

            if (holder.getItemViewType() == TYPE_ADD_PROPERTY) {
                // The typeface is created from the asset file again on each bind, and the icon's
                // single character is drawn in that font.
                Typeface font = Typeface.createFromAsset(context.getAssets(), "circlappnewdesignfont.ttf");
                holder.plusIcon.setTypeface(font);
                holder.plusIcon.setText("h");
                holder.rowAddPro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so both flags are stored as "0" before the
                        // activity is started.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("EDIT_PROPERTY", "0");
                        editor.putString("EDIT_LISTED_PROPERTY", "0");
                        editor.commit();
                        Intent intent = new Intent(context, LandlordAddPropertyActivity.class);
                        // If LandlordAddPropertyActivity is already in the task, the activities
                        // above it are cleared rather than another copy being stacked on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            if (holder.getItemViewType() == TYPE_ADD_PROPERTY) {
                Typeface font = Typeface.createFromAsset(context.getAssets(), "circlappnewdesignfont.ttf");
                holder.plusIcon.setTypeface(font);
                holder.plusIcon.setText("h");
                holder.rowAddPro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("EDIT_PROPERTY", "0");
                        editor.putString("EDIT_LISTED_PROPERTY", "0");
                        editor.commit();
                        Intent intent = new Intent(context, LandlordAddPropertyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                });

            } else if (holder.getItemViewType() == TYPE_PROPERTY) {
                holder.inflate_text.setVisibility(View.GONE);
                // A property row reads the list element before its row (row 0 is the add tile). Only its
                // first image is shown, as imagePath plus the file name; an empty array gets the
                // default image, and the array must not be null.
                String[] imagesArr = list.get(position - 1).getProperty_images();
                if (imagesArr.length > 0) {
                    String mainPath = imagePath + imagesArr[0].toString();
                    Picasso.with(context).load(mainPath).placeholder(R.drawable.default_image).into(holder.ImageView);
                } else {
                    holder.ImageView.setBackgroundResource(R.drawable.default_image);
                    // After setting the background, Picasso also loads the default drawable into
                    // the image itself, so a reused holder stops showing an earlier picture.
                    Picasso.with(context).load(R.drawable.default_image).into(holder.ImageView);
                }
                // Example: with three properties the count is 4, and tapping row 2 sends the
                // reference number and id of list element 1.
                holder.serviceFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PropertySearchDetailActivity.class);
                        intent.putExtra("UNIQUE_KEY", list.get(position - 1).getProperty_unique_ref_no());
                        intent.putExtra("IDS_KEY", list.get(position - 1).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The add tile, then one row per property.
        return list.size() + 1;
    }
}
