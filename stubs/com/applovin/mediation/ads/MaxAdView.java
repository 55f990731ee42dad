// Stand-in for the AppLovin MAX SDK (an ad service): a banner view in which no ad ever fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener set at this moment (if any) that the load failed: no ad fills. */
    public void loadAd() {
        NoFill.report(listener, "");
    }
}
