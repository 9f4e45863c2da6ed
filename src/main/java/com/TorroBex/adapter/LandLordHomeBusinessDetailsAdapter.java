/*
 * Lists local businesses with category name, a comma-joined address and a feature image loaded by
 * Picasso. Tapping the details area opens LandLordHomeServiceDetailsActivity with the business id
 * as "LIST_ID" and "LOCAL_BUSINESS" as "TYPE". The list is only read, never changed.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.LandLordHomeServiceDetailsActivity;
import com.TorroBex.model.BusinessModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LandLordHomeBusinessDetailsAdapter extends RecyclerView.Adapter<LandLordHomeBusinessDetailsAdapter.ViewHolder> {

    private ArrayList<BusinessModel> serviceList ;
    Context context ;

    public LandLordHomeBusinessDetailsAdapter(Context context, ArrayList<BusinessModel> serviceList) {
        this.context = context ;
        this.serviceList = serviceList ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view1 = LayoutInflater.from(context).inflate(R.layout.landlord_home_service2, parent, false);
        return new ViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String catURL = serviceList.get(position).getFeature_image();
        holder.categoryNameTextView.setText(serviceList.get(position).getBusiness_category_name());
        // Parts are joined by commas with no spaces. Street "S", city "C", province "P" and postal
        // code "Z" give "S,C,P,Z"; a null part appears as "null".
        holder.addressTextView.setText(serviceList.get(position).getStreet_address()+","+serviceList.get(position).getCity()+","+serviceList.get(position).getProvince_name()+","+serviceList.get(position).getPostal_code());

        // The image URL must not be null. An empty URL skips loading and leaves whatever drawable
        // the view already holds.
        if(catURL.length()>0){
            Picasso.with(context).load(catURL).placeholder(R.drawable.default_image).into(holder.imageView);
        }

        holder.detailsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LandLordHomeServiceDetailsActivity.class);
                // The receiving activity tells businesses apart from other listings by this TYPE
                // value.
                intent.putExtra("LIST_ID", serviceList.get(position).getId());
                intent.putExtra("TYPE","LOCAL_BUSINESS");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }



    /**
     * Static, so it holds no reference to the adapter. Views are looked up once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView ;
        private TextView categoryNameTextView,addressTextView;
        private LinearLayout detailsLinearLayout ;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.main_img);
            categoryNameTextView = (TextView) v.findViewById(R.id.category_name);
            addressTextView = (TextView) v.findViewById(R.id.txt_address);
            detailsLinearLayout = (LinearLayout) v.findViewById(R.id.view_details);

        }

    }
}
