/*
 * Builds a fixed white contact panel with three rows. Each row is a square logo drawable beside a
 * two-line label: the first line is a localized caption and the second is a value. All sizes come
 * from XArcadeApp scaling of fixed design numbers. Each row is an independent child of this
 * RelativeLayout, placed only by its top margin, with no layout rules linking one row to another.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennomex.xarcade.quanhuangjiuba.R;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;

public class AboutView extends RelativeLayout{

    public AboutView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        final XArcadeApp app = XArcadeApp.get();
        
        // logoSize sets both the logo square and the label height, so the text box and the logo
        // line up in every row.
        final int logoSize = app.getIntForScalX(72);
        final int margin = app.getIntForScalX(60);
        
        //qq
        {
            LinearLayout l = new LinearLayout(context);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // Equal left and right margins inset the row from both edges, and changing margin
            // moves all three rows at once.
            p.leftMargin = margin;
            p.rightMargin = p.leftMargin;
            // Rows are stacked only by these top margins (80, 260 and 420 before scaling). A
            // larger logo or text size can make rows overlap unless these margins grow as well.
            p.topMargin = app.getIntForScalX(80);
            addView(l,p);
            
            View v = new View(context);
            v.setBackgroundResource(R.drawable.qq);
            l.addView(v, new LinearLayout.LayoutParams(logoSize,logoSize));
            
            TextView tv = new TextView(context);
            // Vertical centering keeps both lines of text level with the middle of the logo. The
            // leading spaces in the text act as the gap from the logo.
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(app.getTextSize(30));
            tv.setTextColor(Color.BLACK);
            // This row shows a literal value, while the other two rows read theirs from
            // R.string.about_user.
            tv.setText("    "+app.getString(R.string.about_qq)+":\n    "+"123456789");
            l.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,logoSize));
            
        }
        
        //txwb
        {
            LinearLayout l = new LinearLayout(context);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            p.leftMargin = margin;
            p.rightMargin = p.leftMargin;
            // Written as 80+180 to show the offset from the first row's top margin.
            p.topMargin = app.getIntForScalX(80+180);
            addView(l,p);
            
            View v = new View(context);
            v.setBackgroundResource(R.drawable.tencent_weibo);
            l.addView(v, new LinearLayout.LayoutParams(logoSize,logoSize));
            
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(app.getTextSize(30));
            tv.setTextColor(Color.BLACK);
            tv.setText("    "+app.getString(R.string.about_txwb)+":\n    "+app.getString(R.string.about_user));
            l.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,logoSize));
            
        }
        
        //xlwb
        {
            LinearLayout l = new LinearLayout(context);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            p.leftMargin = margin;
            p.rightMargin = p.leftMargin;
            // 420 leaves 160 units after the second row, less than the 180 units between the first
            // two rows.
            p.topMargin = app.getIntForScalX(420);
            addView(l,p);
            
            View v = new View(context);
            v.setBackgroundResource(R.drawable.sina_weibo);
            l.addView(v, new LinearLayout.LayoutParams(logoSize,logoSize));
            
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(app.getTextSize(30));
            tv.setTextColor(Color.BLACK);
            tv.setText("    "+app.getString(R.string.about_xlwb)+":\n    "+app.getString(R.string.about_user));
            l.addView(tv,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,logoSize));
            
        }
        
    }

}
