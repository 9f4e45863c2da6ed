// Stand-in for the BottomBar library: a row of the tabs of the XML resource named by app:bb_tabXmlResource.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.InflateException;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Tabs XML: <tabs><tab id="@+id/.." icon="@drawable/.." title=".."/></tabs>. Each tab view has its
 * tab's id; a tap selects the tab, and a change of tab is reported by id.
 */
public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int selected;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF37474F);
        XmlResourceParser tabs = getResources().getXml(
                attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bb_tabXmlResource", 0));
        try {
            for (int event = tabs.next(); event != XmlPullParser.END_DOCUMENT; event = tabs.next()) {
                if (event == XmlPullParser.START_TAG && tabs.getName().equals("tab")) {
                    final int position = getChildCount();
                    TextView tab = new TextView(context);
                    tab.setId(tabs.getAttributeResourceValue(null, "id", 0));
                    tab.setText(tabs.getAttributeValue(null, "title"));
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, tabs.getAttributeResourceValue(null, "icon", 0), 0, 0);
                    tab.setGravity(Gravity.CENTER);
                    tab.setTextColor(Color.WHITE);
                    tab.setTextSize(11);
                    tab.setOnClickListener(v -> select(position));
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new InflateException(e);
        } finally {
            tabs.close();
        }
        showSelected();
    }

    /** Reports the selected tab at once, then every change of tab. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        listener.onTabSelected(getChildAt(selected).getId());
    }

    public void setDefaultTabPosition(int position) {
        select(position);
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        selected = position;
        showSelected();
        if (listener != null) {
            listener.onTabSelected(getChildAt(position).getId());
        }
    }

    /** The selected tab is selected and opaque, the others faded. */
    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
            getChildAt(i).setAlpha(i == selected ? 1f : 0.55f);
        }
    }
}
