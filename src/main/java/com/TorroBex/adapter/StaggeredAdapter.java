/*
 * Shows workorder categories as tappable tiles and stores the chosen one in the default
 * SharedPreferences under "workorder_type" and "workorder_id". A tap records its index in pos,
 * writes both keys, and calls notifyDataSetChanged, so every row rebinds and restyles itself
 * against pos. When either edit flag in prefs is "1", the row whose category name equals the type
 * given to the constructor is also drawn filled. In that mode the existing type stays highlighted
 * next to any tapped tile.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.WorkorderType;

import java.util.ArrayList;

public class StaggeredAdapter extends RecyclerView.Adapter<StaggeredAdapter.ViewHolder> {
    Context context;
    ArrayList<WorkorderType> workorderTypes;
    String type;
    String typeId;
    View view1;
    String isEditWOrkorder;
    String isEditOpenWOrkorder;
    private SharedPreferences prefs;
    /**
     * Index of the last tapped tile. At -1 no row matches, so before the first tap every tile uses
     * the border style, apart from the edit-mode match.
     */
    private int pos = -1;
    /**
     * Category name compared against each row while an edit flag is set.
     */
    private String isEditType;

    public StaggeredAdapter(Context context, ArrayList<WorkorderType> workorderTypes, String Type) {
        this.context = context;
        this.workorderTypes = workorderTypes;
        isEditType=Type;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        view1 = LayoutInflater.from(context).inflate(R.layout.layout_infalte, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both flags are read again on every bind, so a change in prefs takes effect the next time
        // rows are rebound.
        isEditWOrkorder = prefs.getString("IS_EDIT_WORKORDER", "");
        isEditOpenWOrkorder = prefs.getString("IS_EDIT_OPEN_WORKORDER", "");
        final SharedPreferences.Editor editor = prefs.edit();
        type = workorderTypes.get(position).getCategory_name();
        typeId = workorderTypes.get(position).getId();
        holder.typeTextview.setText(type);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 pos = position;
                 editor.putString("workorder_type", workorderTypes.get(position).getCategory_name());
                 editor.putString("workorder_id", workorderTypes.get(position).getId());
                 // commit writes synchronously, so both keys are stored before the list refresh is
                 // requested.
                 editor.commit();
                 System.out.println("::::::::::type: workordertype::::::::::::::" + workorderTypes.get(position).getCategory_name());
                 notifyDataSetChanged();

                 // This border style is temporary: the rebind triggered by notifyDataSetChanged
                 // runs later and gives this row the filled style, because pos now equals its
                 // position.
                 holder.typeTextview.setTextColor(context.getResources().getColor(R.color.Pink));
                 holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_border));
                      }
                                            });

        // Both branches set the colour and the background, so a recycled holder never keeps the
        // style of the row it showed before.
        if(pos == position){
            holder.typeTextview.setTextColor( context.getResources().getColor(R.color.white));
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_backgd_rounded));
        }
        else
        {
            holder.typeTextview.setTextColor(context.getResources().getColor(R.color.Pink));
            holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_border));
        }

        // Example: built with "Plumbing" and IS_EDIT_WORKORDER "1", the Plumbing tile is filled
        // even while pos is -1 or points at another tile.
        if(isEditWOrkorder.equals("1") || isEditOpenWOrkorder.equals("1")){

            if(workorderTypes.get(position).getCategory_name().equals(isEditType))
            {
                holder.typeTextview.setTextColor(context.getResources().getColor(R.color.white));
                holder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.layout_pink_backgd_rounded));
            }

        }

    }


    @Override
    public int getItemCount() {
        return workorderTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView typeTextview;

        private final LinearLayout linearLayout;

        public ViewHolder(View v) {
            super(v);
            typeTextview = (TextView) v.findViewById(R.id.type_tv);
            linearLayout = (LinearLayout) v.findViewById(R.id.linear);

        }

    }
}
