// Stand-in for the AppLovin MAX SDK (an ad service): reports "no fill" for every ad load.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill implements MaxError {
    static final int NO_FILL = 204;

    private NoFill() {
    }

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    /** Tells the listener (if any) on the main thread that no ad filled, as the SDK answers asynchronously. */
    static void report(final MaxAdListener listener, final String adUnitId) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(adUnitId == null ? "" : adUnitId, new NoFill());
            }
        });
    }
}
