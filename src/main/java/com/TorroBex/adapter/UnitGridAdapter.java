/*
 * A RecyclerView adapter that shows a grid of amenity toggles and keeps selection maps owned by
 * the caller in step with them. Each bind marks a tile as selected when its amenity name is among
 * the values of the name map. Each toggle then adds or removes that amenity under the key "id "
 * plus its id in the id map, the name map and, when one was given, the icon map. Because the
 * constructor stores the caller's map objects themselves, the caller sees every toggle in its own
 * maps with no callback.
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
import com.TorroBex.model.UnitAmenities;

import java.util.ArrayList;
import java.util.HashMap;

public class UnitGridAdapter extends RecyclerView.Adapter<UnitGridAdapter.ViewHolder> {


    private Context context;
    private ArrayList<UnitAmenities> unitAmenities;
    /**
     * Both maps use keys such as "id 7" for an amenity with id 7. The id map stores the id and the
     * name map stores the name.
     */
    HashMap unitIdsAmenitiesMap, unitNameAmenitiesMap;
    /**
     * Stays null when the constructor gets null, and then every icon write and removal in the
     * toggle listener is skipped.
     */
    private HashMap ttfImgMap;
    private String isEditProperty, isEditListedProperty;
    private final SharedPreferences prefs;

    public UnitGridAdapter(Context context, ArrayList<UnitAmenities> unitAmenities, HashMap Name, HashMap ids, HashMap ttfImg) {
        this.context = context;
        this.unitAmenities = unitAmenities;
        this.unitNameAmenitiesMap = Name;
        this.unitIdsAmenitiesMap = ids;
        if (ttfImg != null) {
            ttfImgMap = ttfImg;
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflates_toogle, parent, false);
        int height = parent.getMeasuredHeight() / 2; // half the parent's height so two rows fill the screen
        view.setMinimumHeight(height);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UnitAmenities model = unitAmenities.get(position);
        // Rebuilt on every bind from the current map values, so toggles made on other tiles are
        // reflected. Matching is by name, not id, so two amenities with the same name both show as
        // selected when either is chosen.
        ArrayList<String> unitName = new ArrayList<String>(unitNameAmenitiesMap.values());
        holder.txtAmen.setText(model.getName());
        if (model.getIcon() != null) {

            holder.imgIcon.setText(model.getIcon().getCharacter_mapping() + "");
        }

        // Both flags are read on every bind, so a preference change shows on the next bind. When
        // neither flag is "1", the colours and checked state still follow the name map.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditListedProperty = prefs.getString("EDIT_LISTED_PROPERTY", "0");
        // The old listener is detached before the checked state is restored. Otherwise a recycled
        // holder would run the previous item's listener and add or remove that item's keys from
        // the shared maps during binding.
        holder.toggleButton.setOnCheckedChangeListener(null);
        if (isEditProperty.equals("1")) {
            if (unitName.contains(unitAmenities.get(position).getName())) {


                holder.imgIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtAmen.setTextColor(context.getResources().getColor(R.color.coloer_e85b50));
                holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_background));
                holder.toggleButton.setChecked(true);
            } else {


                holder.imgIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtAmen.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_background));
                holder.toggleButton.setChecked(false);

            }
        } else {
            if (unitName.contains(unitAmenities.get(position).getName())) {


                holder.imgIcon.setTextColor(context.getResources().getColor(R.color.white));
                holder.txtAmen.setTextColor(context.getResources().getColor(R.color.coloer_e85b50));
                holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_background));
                holder.toggleButton.setChecked(true);
            } else {


                holder.imgIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.txtAmen.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_background));
                holder.toggleButton.setChecked(false);

            }
        }


        // Runs only on user or later programmatic changes after binding. The colours here match
        // the selected and unselected looks set above, so a toggle looks the same as a fresh bind
        // of that state.
        holder.toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    holder.imgIcon.setTextColor(context.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(context.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_background));

                    // Putting the same key twice simply overwrites it, so toggling on again does
                    // not create duplicates.
                    unitIdsAmenitiesMap.put("id " + model.getId(), model.getId());
                    unitNameAmenitiesMap.put("id " + model.getId(), model.getName());

                    if (ttfImgMap != null) {
                        if (model.getIcon() != null) {
                            ttfImgMap.put("id " + model.getId(), model.getIcon().getCharacter_mapping());
                        } else {
                            // An amenity with no icon is recorded with the fallback glyph string
                            // "h", so the icon map keeps one entry per selected id.
                            ttfImgMap.put("id " + model.getId(), "h");

                        }
                    }

                } else {
                    holder.imgIcon.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_background));
                    // Removal uses the same key format as the put, and it does nothing if the key
                    // is absent.
                    unitIdsAmenitiesMap.remove("id " + model.getId());
                    unitNameAmenitiesMap.remove("id " + model.getId());
                    if (ttfImgMap != null) {
                        ttfImgMap.remove("id " + model.getId());

                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return unitAmenities.size();
    }

    /**
     * Holds the four views of one tile so that binding does not repeat the lookups.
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
            // Both texts are cleared so the toggle shows no label and the tile's look comes only
            // from the colours and background set during binding.
            toggleButton.setTextOff("");
            toggleButton.setTextOn("");

        }
    }
}
