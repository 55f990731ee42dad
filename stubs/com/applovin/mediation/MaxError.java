// Stand-in for the AppLovin MAX SDK (an ad service): the error a failed ad load reports.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
