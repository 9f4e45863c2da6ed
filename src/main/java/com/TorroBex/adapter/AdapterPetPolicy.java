/*
 * Lists allowed pet types as RecyclerView rows, each showing a name and an icon. The icon is a
 * single character chosen from the pet type's id and set in a text view, while the name comes
 * straight from the model.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.model.SearchPetTypeModel;

import java.util.ArrayList;

public class AdapterPetPolicy extends RecyclerView.Adapter<AdapterPetPolicy.ViewHolder>  {

    public ArrayList<SearchPetTypeModel> allowed_pet_type;
    private Context context;


    public AdapterPetPolicy(Context context,ArrayList<SearchPetTypeModel> allowed_pet_type){
        this.context = context;
        this.allowed_pet_type = allowed_pet_type;


    }
    @Override
    public AdapterPetPolicy.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_view_pet_policy, parent, false);
        return new AdapterPetPolicy.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AdapterPetPolicy.ViewHolder holder, int position) {

        String allowed_pets_name = allowed_pet_type.get(position).getName();
        String petID = allowed_pet_type.get(position).getId();
        // Ids "1" and "2" each get their own character, and every other id falls back to ";". The
        // id is the receiver of equals, so a null id throws NullPointerException.
        if(petID.equals("1")){
            holder.petsIconTextView.setText("5");
        }else if(petID.equals("2")){
            holder.petsIconTextView.setText("0");
        }else {
            holder.petsIconTextView.setText(";");
        }

        holder.petsNameTextView.setText(allowed_pet_type.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return allowed_pet_type.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView petsIconTextView,petsNameTextView;

        /**
         * Both text views are looked up once per holder; binding only sets their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            petsNameTextView = (TextView) itemView.findViewById(R.id.txt_pets_name);
            petsIconTextView = (TextView) itemView.findViewById(R.id.txt_img_ptype);

        }

        @Override
        public void onClick(View v) {

        }
    }
}
