// Stand-in for the Google Mobile Ads SDK, an ad service that cannot run here.
// Loads answer later on the main looper; a test's own call can make them fail.
package com.google.android.gms.ads;

import android.os.Handler;

public class MobileAds {
    private static String loadError;

    /**
     * Makes the next loads fail with this message; null makes them succeed again.
     */
    public static void setLoadError(String message) {
        loadError = message;
    }

    /**
     * Posts the answer to a load on handler: onLoaded then onAdLoaded, or onAdFailedToLoad.
     */
    static void answer(Handler handler, final AdListener listener, final Runnable onLoaded) {
        final String error = loadError;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdFailedToLoad(new LoadAdError(error));
                } else {
                    onLoaded.run();
                    listener.onAdLoaded();
                }
            }
        });
    }
}
