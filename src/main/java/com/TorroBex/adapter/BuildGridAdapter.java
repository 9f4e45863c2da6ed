/*
 * Shows building amenities as a grid of toggle tiles and keeps three caller-supplied maps in step
 * with which tiles are checked. On each bind, a tile is drawn as selected when its name appears
 * among the values of the name map, so the caller can preselect amenities by filling that map
 * first. Toggling a tile adds or removes entries under the key "id " plus the amenity id in the id
 * map, the name map and, when present, the icon map. The caller reads those same map objects
 * afterwards to learn the selection.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.BuildingAmenities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * list adapter for the Custom listing the Buildings amenities in the
 * list with check and unchecking displays option.
 */
public class BuildGridAdapter extends RecyclerView.Adapter<BuildGridAdapter.ViewHolder> {
    /**
     * Default shared preferences, queried on every bind for the edit flags.
     */
    private final SharedPreferences prefs;
    /**
     * Held by reference, not copied, so entries put or removed by the toggle listener are visible
     * to the caller. Both maps are used without a null check in the listener, so they must be
     * non-null whenever a tile can be toggled.
     */
    HashMap buildNameAmenitiesMap, buildIdsAmenitiesMap;
    /**
     * Flag copies refreshed on every bind from preferences, each defaulting to "0" when the key is
     * absent.
     */
    private String isEditProperty, isEditListedProperty, isEditAmenties;
    private Context c;
    private ArrayList<BuildingAmenities> buildingAmenities;
    /**
     * Stays null when the constructor receives null; the listener then skips all icon bookkeeping.
     */
    private HashMap ttfImgMap;


    /**
     * The list and all maps are stored as given, so later changes made by the caller show up on
     * the next bind.
     */
    public BuildGridAdapter(Context context, ArrayList<BuildingAmenities> buildingAmentiesList, HashMap nameMap, HashMap idsMap, HashMap ttfImgMap) {
        this.c = context;
        this.buildingAmenities = buildingAmentiesList;
        buildNameAmenitiesMap = nameMap;
        buildIdsAmenitiesMap = idsMap;
        if (ttfImgMap != null) {
            this.ttfImgMap = ttfImgMap;
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflates_toogle, parent, false);

        // Each tile is at least half the parent's measured height. For example, a 600 px tall
        // parent gives tiles a minimum of 300 px. An unmeasured parent yields 0, which sets no
        // minimum.
        int height = parent.getMeasuredHeight() / 2;
        view.setMinimumHeight(height);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BuildingAmenities model = buildingAmenities.get(position);

        // drop the listener of a recycled holder so setChecked below does not update the previous item
        holder.toggleButton.setOnCheckedChangeListener(null);

        if (buildNameAmenitiesMap != null) {
            // Snapshot of the selected names; membership is tested by name, not id, so two
            // amenities with the same name are both shown as checked.
            ArrayList<String> buildName = new ArrayList<String>(buildNameAmenitiesMap.values());


            holder.txtAmen.setText(model.getName());
            if (model.getIcon() != null) {
                // The icon is a font glyph shown as text, and it is set only when the model has an
                // icon.
                holder.imgIcon.setText("" + model.getIcon().getCharacter_mapping());
            }


            isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
            isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
            isEditAmenties = prefs.getString("EDIT_PROPERTY_AMENTIES", "0");

            // When no flag is "1", the row's colours and checked state still follow the name map.
            if (isEditProperty.equals("1") || isEditAmenties.equals("1")) {

                // Selected look: white glyph, accent-coloured label and pink background, with the
                // toggle set to checked.
                if (buildName.contains(buildingAmenities.get(position).getName())) {

                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                    holder.toggleButton.setChecked(true);
                } else {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                    holder.toggleButton.setChecked(false);
                }
            } else {

                if (buildName.contains(buildingAmenities.get(position).getName())) {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                    holder.toggleButton.setChecked(true);
                } else {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                    holder.toggleButton.setChecked(false);
                }
            }
        }
        // Attached only after setChecked above, so restoring the state does not fire it. It
        // captures this position's model, so it writes under that amenity's id.
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                    // Both maps use the same key, so checking an already-present amenity
                    // overwrites its entries rather than adding duplicates.
                    buildIdsAmenitiesMap.put("id " + model.getId(), model.getId());
                    buildNameAmenitiesMap.put("id " + model.getId(), model.getName());
                    if (ttfImgMap != null) {


                        if (model.getIcon() != null) {
                            ttfImgMap.put("id " + model.getId(), model.getIcon().getCharacter_mapping());


                        } else {

                            // Amenities without an icon get a fixed fallback glyph, so every
                            // selected id still has an icon entry.
                            ttfImgMap.put("id " + model.getId(), "h");

                        }
                    }

                } else {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                    // Unchecking removes the same key from every map; removing a key that is not
                    // there changes nothing.
                    buildIdsAmenitiesMap.remove("id " + model.getId());
                    buildNameAmenitiesMap.remove("id " + model.getId());
                    if (ttfImgMap != null) {
                        ttfImgMap.remove("id " + model.getId());

                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes only from the list; the maps may hold ids of amenities that are not in
        // it.
        return buildingAmenities.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        final ToggleButton toggleButton;
        final CustomTextView imgIcon, txtAmen;
        LinearLayout baseLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_btn);
            imgIcon = (CustomTextView) itemView.findViewById(R.id.img_icon);
            txtAmen = (CustomTextView) itemView.findViewById(R.id.txt_amenties);
            baseLayout = (LinearLayout) itemView.findViewById(R.id.base_layout);
            // Empty on/off labels keep the toggle textless, so the tile's look comes only from the
            // colours and background set in bind.
            toggleButton.setTextOff("");
            toggleButton.setTextOn("");

        }
    }
}
