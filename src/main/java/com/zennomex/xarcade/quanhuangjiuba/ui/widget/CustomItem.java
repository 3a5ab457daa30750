/*
 * A list row that shows a name on the left and a value on the right, where setName and setValue
 * change only the text. Colors are set only by onSelect and onUnSelect, which switch between a
 * black highlighted look and a white plain one. Until one of them is called, the row keeps the
 * default background and text colors.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;

public class CustomItem extends RelativeLayout{

    /**
     * Read when the field is initialized, before the constructor body uses it for sizes.
     */
    XArcadeApp app = XArcadeApp.get();
    
    TextView t1,t2;
    public CustomItem(Context context) {
        super(context);
        t1 = new TextView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, app.getIntForScalX(80));
        lp1.leftMargin = app.getIntForScalX(100);
        addView(t1, lp1);
        t1.setTextSize(app.getTextSize(40));
        t1.setGravity(Gravity.CENTER);
        
        t2 = new TextView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, app.getIntForScalX(80));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The value reuses the name's left margin on the right, so both texts sit the same
        // distance from their own edges.
        lp2.rightMargin = lp1.leftMargin;
        addView(t2, lp2);
        t2.setTextSize(app.getTextSize(40));
        t2.setGravity(Gravity.CENTER);
        
    }
    
    public void setName(String v) {
        t1.setText(v);
    }
    
    public void setValue(String v) {
        t2.setText(v);
    }
    
    public void onSelect() {
        setBackgroundColor(Color.BLACK);
        t1.setTextColor(Color.WHITE);
        // The value turns red only while the row is selected, which sets it apart from the white
        // name.
        t2.setTextColor(Color.RED);
    }
    
    public void onUnSelect() {
        setBackgroundColor(Color.WHITE);
        t1.setTextColor(Color.BLACK);
        t2.setTextColor(Color.BLACK);
    }

}
