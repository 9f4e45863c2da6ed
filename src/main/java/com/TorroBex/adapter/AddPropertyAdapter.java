/*
 * Builds the cells of an image grid from local file paths, drawing the add cell in code and
 * loading each picked image from disk with Glide.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of picked images. Cell 0 is the add-photo cell and cell i shows filePaths.get(i), the
 * indexes the callers read back on a click, so the grid has max(1, size) cells.
 */
public class AddPropertyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> filePaths;
    private int cellHeight;

    public AddPropertyAdapter(Context context, ArrayList<String> filePaths) {
        mContext = context;
        this.filePaths = filePaths;
        // 100 dp in pixels: at density 2.0 a cell is 200 px high, and Math.round keeps densities
        // like 1.5 whole at 150 px.
        cellHeight = Math.round(100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        // An empty list still yields the single add cell; with three paths the grid has three
        // cells.
        return Math.max(1, filePaths.size());
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it.
        return position == 0 ? null : filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Each call builds a new view and ignores convertView, so a recycled image cell can never
        // come back as the add cell or the other way round.
        if (position == 0) {
            TextView add = new TextView(mContext);
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.WHITE);
            add.setBackgroundColor(Color.parseColor("#FF3366"));
            view = add;
        } else {
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(new File(filePaths.get(position))).into(image);
            view = image;
        }
        // AbsListView params suit a grid parent: width fills the column, height is the fixed
        // cellHeight.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
        return view;
    }
}
