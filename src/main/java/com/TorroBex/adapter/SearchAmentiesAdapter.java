/*
 * Feeds a RecyclerView with amenity rows, each built from a single string that holds a label and,
 * optionally, a second text for an icon slot. Each row inflates one item layout. Binding splits
 * the string on a run of four spaces to fill the two text views. The holder's click handler is
 * empty, so taps do nothing.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TorroBex.R;
import com.TorroBex.customwidget.CustomTextView;

import java.util.ArrayList;

public class SearchAmentiesAdapter extends RecyclerView.Adapter<SearchAmentiesAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so later changes to the caller's list appear once the adapter
     * is notified.
     */
    private ArrayList<String> amenitiesList;
    private Context context;


    public SearchAmentiesAdapter(Context context, ArrayList<String> amenitiesList) {
        this.amenitiesList = amenitiesList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_amenties_view, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String nameStr = amenitiesList.get(position);

        // A null or empty entry skips both setText calls, so a recycled holder keeps whatever it
        // showed before.
        if (nameStr != null && nameStr.length() > 0) {
            // entries are "name    icon", separated by four spaces
            String strArray[] = nameStr.split("    ");

            // For example, "Pool    P" splits into "Pool" and "P". A string that starts with the
            // separator gives an empty first part, which leaves the label as it was.
            if (strArray[0] != null && strArray[0].length() > 0) {
                holder.ametiesText.setText(strArray[0]);
            }
            // The length check covers entries with no separator, such as "Gym". Clearing the slot
            // then stops a recycled holder from showing the icon text of an earlier row.
            if (strArray.length > 1 && strArray[1] != null && strArray[1].length() > 0) {
                holder.ametiesTextImg.setText(strArray[1]);
            } else {
                holder.ametiesTextImg.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {

        return amenitiesList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomTextView ametiesText, ametiesTextImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ametiesText = (CustomTextView) itemView.findViewById(R.id.txt_ptype);
            ametiesTextImg = (CustomTextView) itemView.findViewById(R.id.txt_img_ptype);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
