/*
 * One shared instance, whose static mContext every getInstance call replaces, serves an
 * interstitial and three view slots: a banner and two native formats. initFull must run before
 * showInterstitialAd can show anything. Each dismissal starts a new load, so a later show can use
 * it. Every load first shows a shimmer, then on its outcome stops it and shows or hides the slot.
 * A slot is emptied before its new ad is added, so repeated loads leave a single child. The
 * parameterless forms cast mContext to Activity and search that Activity's decor view.
 */
package ixvorio.com.ads.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ixvorio.com.ads.R;
import ixvorio.com.ads.model.CONTAIN;

/**
 * Google Mobile Ads, the network that FBHelper hands to. It ends the chain: a failed load hides
 * its slot, and a show with no loaded interstitial closes at once. The Activity forms look their
 * views up in the Activity, the fragment forms in the given root view.
 */
public class AdsHelp {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AdsHelp instance;
    /**
     * Overwritten by each getInstance call, so ads and views are built for the most recent
     * caller's context.
     */
    static Context mContext;
    private InterstitialAd interstitialAd;
    /**
     * Set only when a loaded interstitial is shown, and read when that interstitial closes.
     */
    private AdCloseListener adCloseListener;
    /**
     * Kept so that the next loadBanner can destroy the previous banner before building a new one.
     */
    private AdView adView;

    private AdsHelp() {
    }

    public static AdsHelp getInstance(Context con) {
        mContext = con;
        if (instance == null) {
            instance = new AdsHelp();
        }
        return instance;
    }

    public void initFull() {
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(CONTAIN.ADMOB_ID_FULL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(CONTAIN.TAG, "Admob interstitial failed to load: " + error.getMessage());
            }

            @Override
            public void onAdClosed() {
                // The caller is told first, then the next ad loads.
                if (adCloseListener != null) adCloseListener.onAdClosed();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // First load. Until it completes, isLoaded is false and a show goes straight to the
        // listener.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(AdCloseListener listener) {
        // If initFull has not run, or its load has not finished or has failed, the else branch
        // calls the listener synchronously; the listener must therefore not be null.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // Stored before show so that onAdClosed in the AdListener reaches this caller.
            adCloseListener = listener;
            interstitialAd.show();
        } else {
            listener.onAdClosed();
        }
    }

    public void loadBanner() {
        loadBanner(activityRoot());
    }

    public void loadBannerFragment(View rootView) {
        loadBanner(rootView);
    }

    public void loadNative() {
        loadNative(activityRoot(), R.id.native_ad_container, CONTAIN.ADMOB_ID_NATIVE);
    }

    public void loadNativeFragment(View rootView) {
        loadNative(rootView, R.id.native_ad_container, CONTAIN.ADMOB_ID_NATIVE);
    }

    public void loadNativeBanner() {
        loadNative(activityRoot(), R.id.native_banner_ad_container, CONTAIN.ADMOB_ID_NATIVE_BANNER);
    }

    public void loadNativeBannerFragment(View rootView) {
        loadNative(rootView, R.id.native_banner_ad_container, CONTAIN.ADMOB_ID_NATIVE_BANNER);
    }

    private View activityRoot() {
        // Precondition: mContext is an Activity, or this cast throws ClassCastException. The decor
        // view spans the whole window, so the ids in the content layout are found under it.
        return ((Activity) mContext).getWindow().getDecorView();
    }

    /**
     * Banner into banner_container, sized by styleBanner, with its shimmer till the load ends.
     */
    private void loadBanner(final View root) {
        // A single AdView is kept across all roots. A banner loaded into a fragment root therefore
        // destroys one shown in the Activity, and the reverse.
        if (adView != null) adView.destroy();
        // styleBanner picks the shimmer and the size together. A value of 0 gives
        // shimmer_container_50 with AdSize.BANNER (50 dp high). Any other value, such as 1, gives
        // shimmer_container_100 with AdSize.LARGE_BANNER (100 dp high).
        final ShimmerFrameLayout shimmer = root.findViewById(CONTAIN.styleBanner == 0 ? R.id.shimmer_container_50 : R.id.shimmer_container_100);
        final LinearLayout adContainer = root.findViewById(R.id.banner_container);
        adView = new AdView(mContext);
        adView.setAdSize(CONTAIN.styleBanner == 0 ? AdSize.BANNER : AdSize.LARGE_BANNER);
        adView.setAdUnitId(CONTAIN.ADMOB_ID_BANNER);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        // The slot holds this banner only, not one that failed before it.
        adContainer.setVisibility(View.GONE);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                stopShimmer(shimmer);
                adContainer.setVisibility(View.VISIBLE);
                // spAds is made visible only on success; a failure leaves it as it was.
                root.findViewById(R.id.spAds).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Log.e(CONTAIN.TAG, "Admob banner failed to load: " + error.getMessage());
                stopShimmer(shimmer);
                // The slot is hidden and nobody else is told: no other network is tried after this
                // one.
                adContainer.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Native ad bound in item_ads_native inside the container, with shimmer_container till the
     * load ends.
     */
    private void loadNative(View root, int containerId, String adUnitId) {
        // Both native formats use the same shimmer_container id. In a root holding both, whichever
        // load ends first hides the shimmer for the other.
        final ShimmerFrameLayout shimmer = root.findViewById(R.id.shimmer_container);
        final FrameLayout container = root.findViewById(containerId);
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();
        // A new AdLoader is made per call and not kept, so a second call starts an independent
        // load into the same container.
        AdLoader adLoader = new AdLoader.Builder(mContext, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        stopShimmer(shimmer);
                        // Inflated without attaching and added after removeAllViews, so the
                        // container holds only this ad.
                        View adView = LayoutInflater.from(mContext).inflate(R.layout.item_ads_native, container, false);
                        ((TextView) adView.findViewById(R.id.ads_headline)).setText(ad.getHeadline());
                        ((TextView) adView.findViewById(R.id.ads_body)).setText(ad.getBody());
                        ((TextView) adView.findViewById(R.id.ads_call_to_action)).setText(ad.getCallToAction());
                        container.removeAllViews();
                        container.addView(adView);
                        // The container is made visible only here. Unlike the banner slot, it is
                        // not hidden while the load runs.
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e(CONTAIN.TAG, "Admob native failed to load: " + error.getMessage());
                        stopShimmer(shimmer);
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called from both the success and the failure listeners, so the placeholder does not stay
     * over a slot once its load has ended.
     */
    private static void stopShimmer(ShimmerFrameLayout shimmer) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    /**
     * Called when the shown interstitial closes, or at once when none is loaded.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
