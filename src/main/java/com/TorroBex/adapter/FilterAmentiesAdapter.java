/*
 * Shows a grid of amenity toggles and records the selection in maps the caller supplies: an id
 * map, a name map and an optional icon-glyph map, all keyed by "id " plus the amenity id. Binding
 * first sets each row's checked state from the values in the name map. A non-empty preselection
 * list then overrides that state and writes the result back into the maps. User toggles update the
 * maps and the internal name list, so rows that scroll back into view keep the user's choice.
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

public class FilterAmentiesAdapter extends RecyclerView.Adapter<FilterAmentiesAdapter.ViewHolder> {
    private Context c;
    private ArrayList<BuildingAmenities> buildingAmenities;
    /**
     * Shared with the caller and changed in place. For amenity id 7 the key is "id 7"; the ids map
     * stores 7 and the name map stores that amenity's name.
     */
    HashMap buildNameAmenitiesMap, buildIdsAmenitiesMap;
    ArrayList<String> buildName;
    /**
     * Starts as the preselection and gains or loses a name on each toggle. It is checked again on
     * every bind.
     */
    private ArrayList<String> listAmenties;
    private HashMap ttfImgMap;
    private String isEditProperty,isEditListedProperty,isEditAmenties;

    private SharedPreferences prefs;


    /**
     * name and ids must not be null when selections change. ttfImg may be null, and then icon
     * glyphs are not recorded. listAmenties must not be null; the adapter keeps its own copy.
     */
    public FilterAmentiesAdapter(Context c, ArrayList<BuildingAmenities> buildingAmenities, HashMap name, HashMap ids, HashMap ttfImg, ArrayList<String> listAmenties) {
        this.c = c;
        this.buildingAmenities = buildingAmenities;
        this.buildNameAmenitiesMap = name;
        this.buildIdsAmenitiesMap = ids;

        if( ttfImg!=null){
            this.ttfImgMap = ttfImg;

        }
        this.listAmenties=new ArrayList<String>(listAmenties);

        prefs = PreferenceManager.getDefaultSharedPreferences(c);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflates_toogle, parent, false);
        // Each row is at least half the parent's measured height, so a parent 800 px tall gives
        // 400 px rows. Before the parent is measured this is 0 and sets no minimum.
        int h = parent.getMeasuredHeight()/2 ;
        itemView.setMinimumHeight(h);
        return new ViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final BuildingAmenities model = buildingAmenities.get(position);
        // The listener is cleared before setChecked is called on a recycled holder. Otherwise the
        // previous row's listener would fire and edit the maps for the wrong amenity.
        holder.toggleButton.setOnCheckedChangeListener(null);
        // With a null name map, the text, icon and name-based state are not set at all. The later
        // steps still dereference that map.
        if (buildNameAmenitiesMap != null) {
            // A row starts selected when its name is among the values already in the name map.
            buildName = new ArrayList<String>(buildNameAmenitiesMap.values());
            holder.txtAmen.setText(model.getName());
            if (model.getIcon() != null)
                holder.imgIcon.setText("" + model.getIcon().getCharacter_mapping());

            // The flags are "1"/"0" strings that default to "0". Edit property or edit amenities
            // is checked first; every other case applies the same styling.
            isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
            isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
            isEditAmenties = prefs.getString("EDIT_PROPERTY_AMENTIES", "0");

            if (isEditProperty.equals("1") || isEditAmenties.equals("1")) {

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

        // A non-empty preselection list overrides the edit-mode state and syncs the maps: matching
        // names are added and all others removed. An empty list leaves the maps untouched. The
        // toggles below update the list too, so a rebound row keeps the user's choice.
        if (listAmenties.size() > 0) {
            if (listAmenties.contains(buildingAmenities.get(position).getName())) {
                // Selecting during binding writes both maps under the same "id <id>" key, so they
                // stay in step with the toggle.
                buildIdsAmenitiesMap.put("id " + model.getId(), buildingAmenities.get(position).getId());
                buildNameAmenitiesMap.put("id " + model.getId(), buildingAmenities.get(position).getName());


                holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                holder.toggleButton.setChecked(true);

            } else {

                holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                holder.toggleButton.setChecked(false);

                // Removing a key that is absent has no effect, so unselected rows can be cleared
                // on every bind.
                buildIdsAmenitiesMap.remove("id " + model.getId());
                buildNameAmenitiesMap.remove("id " + model.getId());

            }
        }

        // The listener is attached only after the state is set, so the setChecked calls above do
        // not trigger it.
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                    buildIdsAmenitiesMap.put("id " + model.getId(), model.getId());
                    buildNameAmenitiesMap.put("id " + model.getId(), model.getName());
                    listAmenties.add(model.getName());
                    // Glyphs are recorded only when an icon map was given. An amenity without an
                    // icon gets "h".
                    if(ttfImgMap!=null) {
                        if (model.getIcon() != null)

                            ttfImgMap.put("id " + model.getId(), model.getIcon().getCharacter_mapping());

                        else
                            ttfImgMap.put("id " + model.getId(), "h");
                    }
                } else {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                    buildIdsAmenitiesMap.remove("id " + model.getId());
                    buildNameAmenitiesMap.remove("id " + model.getId());
                    // Removes a single occurrence of the name from the list.
                    listAmenties.remove(model.getName());
                    if(ttfImgMap!=null)
                        ttfImgMap.remove("id " + model.getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return buildingAmenities.size();
    }

    /**
     * The toggle's on and off labels are blanked, so the selected state shows only through the
     * colours and background set in binding.
     */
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
            toggleButton.setTextOff("");
            toggleButton.setTextOn("");

        }

    }
}
