/*
 * Feeds the navigation drawer: row 0 is a profile header and every other row is a menu option with
 * a title and an icon string. The header shows the name and email passed to the constructor. Its
 * profile photo path is read from DBHandler each time the header is bound. Option row n shows
 * data[n] and icon[n], so the header covers data[0] and the row count is data.size().
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.storage.DBHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.NavDrawerViewHolder> {
    private static final int TYPE_PROFILE = 1;
    private static final int TYPE_OPTION_MENU = 2;
    private Context context;
    /**
     * The name and email strings shown in the header; getuserImage is stored, but the header photo
     * comes from the database.
     */
    String getuserImage, getuserFName, getuserLName, getuserEmail;
    ImageLoader imageLoader;
    private LayoutInflater inflater;
    ArrayList<String> data;
    ArrayList<String> icon;
    private String urlStr;
    private DBHandler db;

    public NavigationDrawerAdapter(Context context, ArrayList<String> data, ArrayList<String> icon, String getuserImage, String getuserFName, String getuserLName, String getuserEmail) {
        this.context = context;
        this.getuserImage = getuserImage;
        this.getuserFName = getuserFName;
        this.getuserLName = getuserLName;
        this.getuserEmail = getuserEmail;

        inflater = LayoutInflater.from(context);
        this.data = data;
        this.icon = icon;
        // Initialises the shared Universal Image Loader instance with default settings each time
        // an adapter is built.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0, which also holds the first entry of data; e.g. with five
        // entries the drawer shows the header and options data[1] to data[4].
        return position == 0 ? TYPE_PROFILE : TYPE_OPTION_MENU;
    }

    @Override
    public NavDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_PROFILE) {
            view = inflater.inflate(R.layout.nav_header_main, parent, false);
        } else if (viewType == TYPE_OPTION_MENU) {
            view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        }
        return new NavDrawerViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(NavDrawerViewHolder holder, int position) {

        // A new DBHandler is created on every bind, though only the header branch uses it.
        db = new DBHandler(context);

        if(holder.getItemViewType() == TYPE_PROFILE){
            ProfileData model = db.getAllData();
            // The stored path must not be null; an empty path skips the load and leaves the
            // layout's own image in place.
            if(model.getUser_image_path().length() > 0){
                // fit() scales the image to the view's measured size and centerCrop fills the
                // view, cropping any overflow; the placeholder shows until the load finishes.
                Picasso.with(context).load(model.getUser_image_path()).placeholder(R.drawable.docto).fit().centerCrop().into(holder.profileImage);
                System.out.println("::::::::::profile img::::;"+model.getUser_image_path());
            }
            holder.userName.setText(getuserFName+" "+getuserLName);
            holder.user_email.setText(getuserEmail);
        }else if(holder.getItemViewType() == TYPE_OPTION_MENU){
            // icon must be at least as long as data, since the same index reads from both.
            if (data.size() > 0) {
                holder.title.setText(data.get(position));
                holder.icon.setText(icon.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class NavDrawerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView icon;
        ImageView profileImage;
        TextView userName;
        TextView user_email;

        public NavDrawerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_PROFILE ){
                profileImage = (ImageView) itemView.findViewById(R.id.profile_imageview);
                userName     = (TextView) itemView.findViewById(R.id.user_name);
                user_email   = (TextView) itemView.findViewById(R.id.user_emailid);
            }else if (viewType == TYPE_OPTION_MENU){
                title = (TextView) itemView.findViewById(R.id.title);
                icon = (TextView) itemView.findViewById(R.id.img_icon);
            }
        }
    }
}
