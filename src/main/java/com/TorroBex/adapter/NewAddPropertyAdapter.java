/*
 * Shows the photos of a property being added or edited, one tile per entry of mFilePath, while
 * mUploadImageID holds the server id of each photo at the same index. Paths containing "http" are
 * loaded by Picasso, and other paths are decoded from local files. Tapping a photo stores its id
 * in shared preferences under SAVE_IS_FEATURE and moves the tick to that photo. The delete button
 * removes the photo from both lists at once, then passes a URL built from its id to
 * NetworkManager.requestDeleteDataFromServer in DeleteImageAsyncTask. That task shows a progress
 * dialog and then a toast with the server's reply.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.WorkOrderDeleteImageModel;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class NewAddPropertyAdapter extends RecyclerView.Adapter<NewAddPropertyAdapter.ViewHolder> {

    /**
     * Parallel to mUploadImageID: both lists must keep the same length and order, since ids are
     * read by a tile's position.
     */
    ArrayList<String> mFilePath;
    Context context;
    private String headerToken;
    ArrayList<Integer> mUploadImageID;
    private SharedPreferences prefs;
    private String isEditProperty;
    private String isEditAddPhoto;
    /**
     * Position of the ticked tile outside edit mode; starting at 0 ticks the first tile until
     * another one is tapped.
     */
    private int pos = 0;
    private int selectedPosition = -1;
    View view;
    String imageID;
    boolean check = true;

    public NewAddPropertyAdapter(Context appContext, String headerToken, ArrayList<String> mFilePath, ArrayList<Integer> mID) {
        this.mFilePath = mFilePath;
        this.context = appContext;
        this.headerToken = headerToken;
        this.mUploadImageID = mID;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context)
                .inflate(R.layout.property_imageview_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 uses 4 bytes per pixel; a local photo is decoded at about its tile's width.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The editor is made on every bind, but only the tap listener below writes to it.
        SharedPreferences.Editor editor = prefs.edit();

        if (mFilePath.size() > 0) {

            // A path that contains "http" anywhere is treated as a remote URL, and any other path
            // as a local file.
            if (mFilePath.get(position).contains("http")) {
                Picasso.with(context).load(mFilePath.get(position)).fit().centerCrop().placeholder(R.drawable.default_image).into(holder.image);
            } else {
                try {
                    Bitmap thumbnail = AppUtil.decodeFile(mFilePath.get(position), options, holder.image.getLayoutParams().width);
                    holder.image.setImageBitmap(thumbnail);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // The tap reads the id at the bound position when clicked, and commit stores it before
        // notifyDataSetChanged rebinds every tile so that the tick moves.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageID = String.valueOf(mUploadImageID.get(position));
                editor.putString("SAVE_IS_FEATURE", imageID);
                editor.commit();
                System.out.println("::::::::::data: imageID::::::::::::::" + imageID);

                pos = position;
                notifyDataSetChanged();

            }
        });

        // Outside edit mode the tick follows pos; the edit-mode check below can override it.
        if (pos == position) {
            holder.tick.setVisibility(View.VISIBLE);

        } else {
            holder.tick.setVisibility(View.INVISIBLE);
        }

        // The field is overwritten on every bind, so it ends up holding the id of the tile bound
        // last.
        imageID = String.valueOf(mUploadImageID.get(position));
        Log.v("imageID", "imageID" + imageID);

        holder.click_to_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnection.isConnection(context)) {
                    // Take the id of the clicked image before it is removed from the list
                    String deleteImageID = String.valueOf(mUploadImageID.get(position));
                    // The tile disappears before the server answers, so it stays off the screen
                    // even if the request fails.
                    removeAtFilePath(position);
                    removeAtFileIDs(position);
                    // The deleted photo's id goes into the path, with type=property as a query
                    // parameter.
                    new DeleteImageAsyncTask(context).execute("https://www.api-host.example/propertyapi/api/v2/file/image/" + deleteImageID + "?type=property");
                }else {
                    AppUtil.showToast(context, context.getResources().getString(R.string.Network_not_available), Toast.LENGTH_SHORT);
                }
            }
        });


        // In edit mode the stored featured id overrides pos: e.g. with ids [12, 15] and
        // SAVE_IS_FEATURE set to "15", only tile 1 shows the tick; the defaults of "0" leave a new
        // property on the pos rule.
        isEditProperty = prefs.getString("EDIT_PROPERTY", "0");
        isEditAddPhoto = prefs.getString("EDIT_PROPERTY_ADD_PHOTO", "0");
        if (isEditProperty.equals("1") || isEditAddPhoto.equals("1")) {
            String isFeatured = prefs.getString("SAVE_IS_FEATURE", "");
            String imageID       = String.valueOf(mUploadImageID.get(position));
            if(imageID.equals(isFeatured)){
                holder.tick.setVisibility(View.VISIBLE);
            }else{
                holder.tick.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mFilePath.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView tick;
        public RadioGroup radioGroup;
        CheckBox check_box;
        private TextView click_to_delete;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            tick = (ImageView) v.findViewById(R.id.tick);
            click_to_delete = (TextView) v.findViewById(R.id.click_to_delete);
        }

    }

    /**
     * notifyItemRangeChanged rebinds the tiles after the removed one so that their listeners
     * capture their new positions; e.g. with 4 photos, removing index 1 leaves 3 and rebinds
     * positions 1 and 2.
     */
    public void removeAtFilePath(int position) {
        mFilePath.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mFilePath.size() - position);
    }

    /**
     * Must be called with the same position as removeAtFilePath to keep the two lists aligned; it
     * sends no change notification of its own.
     */
    public void removeAtFileIDs(int position) {
        mUploadImageID.remove(position);
    }

    private class DeleteImageAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {
        private CustomProgressDialog _progressDialog;

        public DeleteImageAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(context, context.getResources().getString(R.string.please_wait));
        }

        /**
         * Runs before the request; the dialog cannot be cancelled, so it stays up until
         * onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        /**
         * Runs off the main thread and returns the parsed response, or null when NetworkManager
         * returns none.
         */
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            WorkOrderDeleteImageModel rootModel = (WorkOrderDeleteImageModel) NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);

            if (rootModel == null) {
                rootModel   = null;
            }
            return rootModel;
        }

        /**
         * Runs on the main thread: any response shows its message whatever its status code, no
         * response shows the server error text, and the dialog is dismissed in every case.
         */
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(context, "" + result.getMessage(), Toast.LENGTH_SHORT);
                } else {
                    AppUtil.showToast(context, "" + result.getMessage(), Toast.LENGTH_SHORT);
                }
            } else {
                AppUtil.showToast(context, context.getResources().getString(R.string.Server_Error), Toast.LENGTH_SHORT);
            }
            _progressDialog.dismiss();
        }
    }

}
