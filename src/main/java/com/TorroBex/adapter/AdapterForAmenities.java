/*
 * Binds two string lists to rows by index: each row shows an amenity name from amenitiesList and,
 * in a second text view, the entry at the same index of amenitiesTTFList. The row count comes from
 * amenitiesList alone.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.R;

import java.util.ArrayList;

public class AdapterForAmenities extends RecyclerView.Adapter<AdapterForAmenities.ViewHolder> {
    /**
     * Drives the item count; index i here is paired with index i of amenitiesTTFList.
     */
    private ArrayList<String> amenitiesList;

    private Context context;
    private boolean[] isSelectable;
    /**
     * Icon-font strings, read at the same positions as amenitiesList.
     */
    private ArrayList<String> amenitiesTTFList;

    public AdapterForAmenities(Context context, ArrayList<String> amenitiesList, ArrayList<String> amenitiesTTFList) {
        this.amenitiesList = amenitiesList;
        this.context = context;
        this.amenitiesTTFList = amenitiesTTFList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.amenities_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // If amenitiesTTFList is shorter than amenitiesList, the IndexOutOfBoundsException is
        // caught and ignored, and the image text view is left as it was for that bind; the name
        // has already been set.
        try {
            if (amenitiesList.size() > 0) {
                holder.ametiesText.setText("" + amenitiesList.get(position));
                holder.ametiesImg.setText(amenitiesTTFList.get(position));
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Override
    public int getItemCount() {
        return amenitiesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView ametiesText;
        private TextView ametiesImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ametiesText = (TextView) itemView.findViewById(R.id.ameties_text);
            ametiesImg = (TextView) itemView.findViewById(R.id.ameties_img);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
