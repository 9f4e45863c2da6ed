/*
 * Lists help FAQ titles. Tapping a row opens HelpFaqDetails and passes the item's description
 * under the "DISCRIPTION" key, which the details screen must read under that same spelling.
 */
package com.TorroBex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.activity.HelpFaqDetails;
import com.TorroBex.model.HelpFaqData;

import java.util.ArrayList;

public class HelpFaqAdapter extends RecyclerView.Adapter<HelpFaqAdapter.ViewHolder> {

    private ArrayList<HelpFaqData> helpFaqData;
    private Context context;

    public HelpFaqAdapter(Context context, ArrayList<HelpFaqData> helpFaqData) {
        this.helpFaqData = helpFaqData;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_help_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String title = helpFaqData.get(position).getTitle();
        holder.titleTextView.setText(title);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured at bind time. This is correct while the
                // list is not changed without rebinding.
                Intent intent = new Intent(context, HelpFaqDetails.class);
                intent.putExtra("DISCRIPTION", helpFaqData.get(position).getDescription());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return helpFaqData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private LinearLayout linearLayout;
        private TextView arrow;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_textview);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            arrow = (TextView) itemView.findViewById(R.id.arrow);

            // The typeface is loaded once per created holder, and the arrow is drawn as the font's
            // "n" glyph.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font6.ttf");
            arrow.setTypeface(font);
            arrow.setText("n");
        }
    }
}
