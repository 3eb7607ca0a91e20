// Stand-in for the Facebook Audience Network SDK, an ad service that cannot run here.
// Loads answer later on the main looper; a test's own call can make them fail.
package com.facebook.ads;

import android.os.Handler;

public class AdSettings {
    private static String loadError;

    /**
     * Makes the next loads fail with this message; null makes them succeed again.
     */
    public static void setLoadError(String message) {
        loadError = message;
    }

    /**
     * Posts the answer to a load on handler: onLoaded (if any) then onAdLoaded, or onError.
     */
    static void answer(Handler handler, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        final String error = loadError;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(ad, new AdError(error));
                } else {
                    if (onLoaded != null) onLoaded.run();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
