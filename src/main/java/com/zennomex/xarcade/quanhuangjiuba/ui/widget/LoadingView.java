/*
 * A black container that fills itself with an AboutView at full width and height. onBackPressed
 * returns false, which leaves the back press to the caller, and the orientation hooks have empty
 * bodies.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;

public class LoadingView extends FrameLayout {

    public LoadingView(Context context,GameTO gto) {
        super(context);
        setBackgroundColor(Color.BLACK);
        AboutView aboutView = new AboutView(context);
        addView(aboutView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        
    }
    
    public void onProt() {
        
    }
    
    public void onLand() {
        
    }

    public boolean onBackPressed(){
        return false;
    }

}
