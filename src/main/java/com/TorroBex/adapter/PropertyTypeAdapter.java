/*
 * Shows one toggle tile per PropertyLists entry and records the chosen property types in two
 * HashMaps owned by the caller. Both maps use the key "id " plus the type's id; one maps that key
 * to the id and the other maps it to the name. On a tile's first bind, types whose names appear in
 * listProperty are added to both maps. After that, the name map alone decides whether a tile is
 * drawn checked, and the toggle listener adds or removes the entry as the user taps.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.TorroBex.R;
import com.TorroBex.customwidget.CustomTextView;
import com.TorroBex.model.PropertyLists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class PropertyTypeAdapter  extends RecyclerView.Adapter<PropertyTypeAdapter.ViewHolder >{
    private Context c;
    private ArrayList<PropertyLists> property;
    private ArrayList<String> listProperty;
    /**
     * Holds the keys already preselected, so a type from listProperty is added to the maps only
     * once; if the user unchecks it, later rebinds while scrolling do not select it again.
     */
    private final HashSet<String> preselectedKeys = new HashSet<String>();


    /**
     * Raw maps shared with the caller, which reads the selection from them; the adapter both adds
     * and removes entries.
     */
    HashMap  propertyTypeNameMap,propertyTypeIdMap;


    public PropertyTypeAdapter(Context c, ArrayList<PropertyLists> propertyList, HashMap name, HashMap ids, ArrayList<String> listProperty) {
        this.c = c;
        this.property=propertyList;
        this.propertyTypeNameMap=name;
        this.propertyTypeIdMap=ids;
        this.listProperty = listProperty;
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        final ToggleButton toggleButton;
        final CustomTextView imgIcon;
        final CustomTextView txtAmen;
        final LinearLayout baseLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            toggleButton = (ToggleButton)itemView.findViewById(R.id.toggle_btn);
            imgIcon = (CustomTextView)itemView.findViewById(R.id.img_icon);
            txtAmen = (CustomTextView)itemView.findViewById(R.id.txt_amenties);
            baseLayout = (LinearLayout)itemView.findViewById(R.id.base_layout);

            // The asset font is loaded for every ViewHolder created, and imgIcon draws its
            // single-letter text in it.
            Typeface font = Typeface.createFromAsset( c.getAssets(), "untitled-font6.ttf" );
            imgIcon.setTypeface(font);
            // Empty on and off labels keep the toggle itself blank in both states, so only the
            // tile's colours show selection.
            toggleButton.setTextOff("");
            toggleButton.setTextOn("");
        }
    }


    @Override
    public PropertyTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(com.TorroBex.R.layout.inflates_toogle,parent, false);

        // Each tile is at least half the parent's measured height, for example 400 px in an 800 px
        // parent; if the parent has not been measured yet, the minimum is 0.
        int height= parent.getMeasuredHeight()/2;
        view.setMinimumHeight(height);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PropertyTypeAdapter.ViewHolder holder, final int position) {

        final PropertyLists model = property.get(position);
        holder.txtAmen.setText(model.getName());
        String ptype = model.getName();
        // Matching ignores case, and FULL HOUSE and HOUSE get the same letter.
        if (ptype.equalsIgnoreCase("FULL HOUSE")){
            holder.imgIcon.setText("c");
        }else if (ptype.equalsIgnoreCase("APARTMENT")){
            holder.imgIcon.setText("w");
        }else if (ptype.equalsIgnoreCase("CONDO")){
            holder.imgIcon.setText("m");
        }else if (ptype.equalsIgnoreCase("ROOM")){
            holder.imgIcon.setText("s");
        }else if (ptype.equalsIgnoreCase("LOFT")){
            holder.imgIcon.setText("b");
        }else if (ptype.equalsIgnoreCase("HOUSE")){
            holder.imgIcon.setText("c");
        }else if (ptype.equalsIgnoreCase("BASEMENT")){
            holder.imgIcon.setText("d");
        }

        // The previous row's listener is removed before setChecked below; otherwise checking a
        // recycled toggle in code would fire it and change the map entries of the type bound there
        // before.
        holder.toggleButton.setOnCheckedChangeListener(null);
        // Because of short-circuit evaluation, preselectedKeys.add runs only for names found in
        // listProperty, and it returns false once a key is already present.
        if (listProperty.size() > 0 && listProperty.contains(property.get(position).getName())
                && preselectedKeys.add("id "+model.getId())) {
            // Pre-selected rows are written into the maps on their first bind, so they count as
            // chosen even if never tapped. The key format matches the toggle listener, so there is
            // one entry per type.
            propertyTypeIdMap.put("id "+model.getId(), model.getId());
            propertyTypeNameMap.put("id "+model.getId(), model.getName());
        }
        if (propertyTypeNameMap.containsKey("id "+model.getId())) {
            holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
            holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
            holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
            holder.toggleButton.setChecked(true);
        } else {
            holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
            holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
            holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
            propertyTypeIdMap.remove("id "+model.getId());
            propertyTypeNameMap.remove("id "+model.getId());
            holder.toggleButton.setChecked(false);
        }



        // Attached only after setChecked, so it reacts to user taps and not to the state restored
        // during binding.
        holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.white));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.coloer_e85b50));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_pink_background));
                    // put replaces any existing value, so checking a tile again still leaves one
                    // entry per type in each map.
                    propertyTypeIdMap.put("id "+model.getId(),model.getId());
                    propertyTypeNameMap.put("id "+model.getId(),model.getName());
                }
                else {
                    holder.imgIcon.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.txtAmen.setTextColor(c.getResources().getColor(R.color.colorPrimary));
                    holder.baseLayout.setBackground(c.getResources().getDrawable(R.drawable.layout_background));
                    propertyTypeIdMap.remove("id "+model.getId());
                    propertyTypeNameMap.remove("id "+model.getId());
                }
            }
        });




    }

    @Override
    public int getItemCount() {
        return property.size();
    }

}
