// Stand-in for the AppLovin MAX SDK (an ad service): listener for banner (MaxAdView) events.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
