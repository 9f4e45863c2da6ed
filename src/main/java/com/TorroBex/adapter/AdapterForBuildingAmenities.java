/*
 * Shows building amenities as tappable rows that toggle a highlight on and off. Selection lives in
 * a boolean array indexed by position, created on the first tap; onBindViewHolder reads it so that
 * reused rows show the right background. A static counter shared by every instance of this class
 * goes up on each select and down on each deselect. An ItemClickListener can be stored through
 * setClickListener, and ViewHolder.onClick calls it with the adapter position.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.interfaces.ItemClickListener;
import com.TorroBex.model.BuildingAmenities;

import java.util.ArrayList;

public class AdapterForBuildingAmenities extends RecyclerView.Adapter<AdapterForBuildingAmenities.ViewHolder> {
    private ArrayList<BuildingAmenities> buildingAmenities;
    private Context context;
    /**
     * One flag per position; null until the first tap, and read as false while null or for a
     * position past its end.
     */
    private boolean isSelectable[];
    private ItemClickListener clickListener;
    /**
     * Static, so the count is shared by all instances and outlives any one adapter. It starts at 0
     * and tracks selections minus deselections: selecting rows 1 and 3, then deselecting row 1,
     * leaves 1.
     */
    static int pos = 0;

    public AdapterForBuildingAmenities(Context context, ArrayList<BuildingAmenities> buildingAmenities) {
        this.buildingAmenities = buildingAmenities;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.building_amenities_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_android.setText(buildingAmenities.get(position).getName());
        // Read on every bind because holders are reused; without this a reused row would keep the
        // previous item's highlight.
        boolean selected = isSelectable != null && position < isSelectable.length && isSelectable[position];
        holder.baseItem.setBackgroundResource(selected ? R.color.color_ff3366 : R.color.white);

        holder.baseItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown on every tap, whether the row becomes selected or deselected.
                AppUtil.showToast(context, context.getResources().getString(R.string.hello_selected), 0);
                // Selection flags are created on first use, one per item
                if (isSelectable == null) {
                    // Sized from the list at the time of the first tap, so items added later fall
                    // past its end and are drawn unselected by the bind check.
                    isSelectable = new boolean[buildingAmenities.size()];
                }
                if (isSelectable[position]) {
                    pos--;
                    isSelectable[position] = false;
                    holder.baseItem.setBackgroundResource(R.color.white);
                } else {
                    pos++;
                    isSelectable[position] = true;
                    holder.baseItem.setBackgroundResource(R.color.color_ff3366);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return buildingAmenities.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_android;
        private ImageView img_android;
        private LinearLayout baseItem;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_android = (TextView) itemView.findViewById(R.id.tv_android);
            img_android = (ImageView) itemView.findViewById(R.id.img_android);
            baseItem = (LinearLayout) itemView.findViewById(R.id.base_layout);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v, getAdapterPosition());
            }
        }
    }
}
