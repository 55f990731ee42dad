// Stand-in for the AppLovin MAX SDK (an ad service): no ad ever fills, so no MaxAd is ever made.
package com.applovin.mediation;

public interface MaxAd {
}
