/*
 * Loads and shows Facebook Audience Network ads: interstitial, standard banner, native and native
 * banner. They go into views of the current Activity or of a fragment's root view. When a format's
 * placement ID in CONTAIN is empty or its load fails, that format is handed to the matching
 * AdsHelp method. One shared instance keeps the Context from the latest getInstance call, and the
 * loads and their callbacks cast it to Activity, so callers must pass an Activity. Each loader
 * destroys the ad it made before, shows a shimmer placeholder and starts a load, and the SDK
 * listener then hides the shimmer and either binds the ad through an inflate method or falls back.
 * Interstitials are loaded ahead by initFull and shown by showInterstitialAd, which spaces shows
 * by CONTAIN.TimeReload and reports back through AdCloseListener.
 */
package ixvorio.com.ads.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ixvorio.com.ads.R;
import ixvorio.com.ads.model.CONTAIN;

/**
 * Holds one live ad object per format and target: loading again destroys and replaces the earlier
 * object of that kind. The banner object is shared between the Activity and fragment forms, while
 * the native forms keep separate Activity and fragment objects.
 */
public class FBHelper {

    /**
     * Created on first use by getInstance and not reset afterwards, so every caller shares the
     * fields below.
     */
    private static FBHelper instance;
    private InterstitialAd interstitialAd;
    /**
     * Milliseconds of the last Facebook interstitial show, or of the last AdsHelp fallback
     * closing. It is 0 until then, so the first call is held back only if TimeReload exceeds the
     * current epoch milliseconds.
     */
    private long timeLoad = 0;
    /**
     * Set by whichever inflate method ran last; each inflate method looks its container up again
     * before use, so nothing carries over between binds.
     */
    private NativeAdLayout nativeAdLayout;
    /**
     * Listener from the most recent showInterstitialAd call; the dismiss callback reads it and
     * does nothing at all, not even a reload, while it is null.
     */
    private AdCloseListener adCloseListener;
    /**
     * Static and overwritten by every getInstance call, so callbacks use the Context passed most
     * recently, not necessarily the one in force when their load began.
     */
    static Context mContext;
    private Dialog progressDialog;
    /**
     * Owned by loadNative and loadNativeBanner; each load destroys the old object first, and the
     * loaded callbacks compare against these fields to drop callbacks from replaced ads.
     */
    private NativeAd nativeAd;
    private NativeBannerAd nativeBannerAd;
    // The fragment forms keep their own ads, so a fragment's load leaves the Activity's ad alone.
    private NativeAd nativeAdFragment;
    private NativeBannerAd nativeBannerAdFragment;
    /**
     * Root view from the latest loadNativeFragment call; the error callback passes this field, not
     * its own captured root, to the fallback.
     */
    View rootViewNativeFragment;
    /**
     * Shimmer picked by the latest banner load; callbacks read the field when they fire, so an
     * older load's callback acts on the newest shimmer.
     */
    ShimmerFrameLayout containerShimmerBanner;
    /**
     * Shared by loadBanner and loadBannerFragment, so starting either one destroys the banner made
     * by the other.
     */
    AdView fbAdView;

    private FBHelper() {
    }

    /**
     * Stores con before the null check, so an existing instance switches to the caller's Context
     * too; con must be an Activity because the load methods cast it.
     */
    public static FBHelper getInstance(Context con) {
        mContext = con;
        if (instance == null) {
            instance = new FBHelper();
        }
        return instance;
    }


    /**
     * Replaces any previous interstitial with a new one for CONTAIN.FB_ID_FULL and starts loading
     * it, leaving the showing to showInterstitialAd. With an empty ID the whole interstitial flow
     * goes to AdsHelp.initFull instead.
     */
    public void initFull() {
        if (!CONTAIN.FB_ID_FULL.equals("")) {
            // Releases the old SDK ad before the field is pointed at the new one.
            if (interstitialAd != null) interstitialAd.destroy();
            interstitialAd = new InterstitialAd(mContext, CONTAIN.FB_ID_FULL);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(CONTAIN.TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (adCloseListener != null) {
                        adCloseListener.onAdClosed();
                        // CountCurrent caps reloads across the session. With ShowMax 3 and
                        // CountCurrent 0, dismissals reload at counts 0, 1 and 2, raising it to 3,
                        // and after that dismissals no longer reload.
                        if (CONTAIN.CountCurrent < CONTAIN.ShowMax) {
                            // Reloads the same InterstitialAd object, so this listener stays
                            // attached for the next show.
                            interstitialAd.loadAd();
                            CONTAIN.CountCurrent++;
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(CONTAIN.TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // A failed load is retried through AdsHelp only while CountCurrent is below
                    // ShowMax and the Activity is not finishing. This path does not raise
                    // CountCurrent.
                    if (CONTAIN.CountCurrent < CONTAIN.ShowMax && mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).initFull();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(CONTAIN.TAG, "Interstitial onAdLoaded!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(CONTAIN.TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(CONTAIN.TAG, "Interstitial ad impression logged!");
                }
            };
            // The listener is attached before loadAd, so the first callback of this load already
            // reaches it.
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd();
        } else if (mContext != null && !((Activity) mContext).isFinishing()) {
            AdsHelp.getInstance(mContext).initFull();
        }
    }

    /**
     * Shows the loaded Facebook interstitial, or AdsHelp's as a fallback, unless the last show was
     * less than CONTAIN.TimeReload milliseconds ago. The listener hears back when the ad closes,
     * or at once when the spacing blocks the show.
     */
    public void showInterstitialAd(final AdCloseListener listener) {
        // Stored for onInterstitialDismissed, which calls it once the ad closes.
        adCloseListener = listener;
        // Example: TimeReload 30000 and timeLoad 100000. At now = 120000 the sum 130000 is not
        // below now, so the listener runs at once; at 140000 the show goes ahead.
        if (timeLoad + CONTAIN.TimeReload < System.currentTimeMillis()) {
            if (canShowInterstitialAd()) {
                interstitialAd.show();
                // In this branch the spacing is measured from the show; in the AdsHelp branch
                // below it is measured from the close.
                timeLoad = System.currentTimeMillis();
            } else {
                // No loaded Facebook ad: AdsHelp shows its own interstitial, and this wrapper
                // forwards the close and restarts the spacing.
                AdsHelp.getInstance(mContext).showInterstitialAd(new AdsHelp.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                        timeLoad = System.currentTimeMillis();
                    }
                });
            }
        } else {
            // Too soon after the last show, so the caller carries on as if an ad had already
            // closed.
            listener.onAdClosed();
        }


    }

    private boolean canShowInterstitialAd() {
        // False until initFull has created an ad and the SDK reports it loaded, for example while
        // a load is pending or after one failed.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Puts a Facebook banner into the Activity's banner_container, falling back to
     * AdsHelp.loadBanner when FB_ID_BANNER is empty or the load fails. The slot stays hidden
     * behind a shimmer until the SDK reports a load.
     */
    public void loadBanner() {
        if (!CONTAIN.FB_ID_BANNER.equals("")) {
            if (fbAdView != null) fbAdView.destroy();
            // styleBanner 0 picks the 50-high banner and shimmer_container_50; any other value
            // picks the 90-high banner and shimmer_container_100.
            if (CONTAIN.styleBanner == 0) {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_50);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_50);
            } else {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_100);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_90);
            }
            // The shimmer runs until one of the two callbacks stops it.
            containerShimmerBanner.setVisibility(View.VISIBLE);
            containerShimmerBanner.startShimmer();
            // Hidden while loading so only the shimmer shows; onAdLoaded makes it visible.
            LinearLayout adContainer = ((Activity) mContext).findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
            // The slot holds this banner only, not the one destroyed above.
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(CONTAIN.TAG, "FB Banner ad failed to load: " + adError.getErrorMessage());
                    // The shimmer and slot are hidden first, so the slot shows nothing while the
                    // fallback loads.
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.banner_container).setVisibility(View.GONE);
                        // Skipped once the Activity is finishing, so a closing screen starts no
                        // further load.
                        AdsHelp.getInstance(mContext).loadBanner();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    Log.d(CONTAIN.TAG, "FB Banner ad is loaded and ready to be displayed");
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    // The slot and spAds are shown together, and only while the Activity is still
                    // running.
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                        ((Activity) mContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            };
            fbAdView.setAdListener(adListener);
            fbAdView.loadAd();
        } else if (mContext != null && !((Activity) mContext).isFinishing()) {
            AdsHelp.getInstance(mContext).loadBanner();
        }
    }

    int flagFB = 0;

    /**
     * Same flow as loadBanner, but the banner slot comes from rootView. The shimmer and spAds are
     * still looked up in the Activity, so they must exist there.
     */
    public void loadBannerFragment(View rootView) {
        if (!CONTAIN.FB_ID_BANNER.equals("")) {
            if (fbAdView != null) fbAdView.destroy();
            if (CONTAIN.styleBanner == 0) {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_50);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_50);
            } else {
                containerShimmerBanner = ((Activity) mContext).findViewById(R.id.shimmer_container_100);
                fbAdView = new AdView(mContext, CONTAIN.FB_ID_BANNER, AdSize.BANNER_HEIGHT_90);
            }
            containerShimmerBanner.setVisibility(View.VISIBLE);
            containerShimmerBanner.startShimmer();

            LinearLayout adContainer = rootView.findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
            // The slot holds this banner only, not the one destroyed above.
            adContainer.removeAllViews();
            adContainer.addView(fbAdView);


            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(CONTAIN.TAG, "FB Banner ad failed to load: " + adError.getErrorMessage());
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    // Hidden before the finishing check, unlike loadBanner, so the slot disappears
                    // even when no fallback runs.
                    rootView.findViewById(R.id.banner_container).setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).loadBannerFragment(rootView);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    Log.d(CONTAIN.TAG, "FB Banner ad is loaded and ready to be displayed");
                    containerShimmerBanner.stopShimmer();
                    containerShimmerBanner.setVisibility(View.GONE);
                    // The fragment's slot is shown whatever the Activity's state; only spAds
                    // depends on it.
                    rootView.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        ((Activity) mContext).findViewById(R.id.spAds).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            };
            fbAdView.setAdListener(adListener);
            fbAdView.loadAd();


        } else if (mContext != null && !((Activity) mContext).isFinishing()) {
            AdsHelp.getInstance(mContext).loadBannerFragment(rootView);
        }
    }

    /**
     * Binds a native ad into rootView's native_ad_container behind rootView's shimmer. It falls
     * back to AdsHelp.loadNativeFragment when FB_ID_NATIVE is empty or the load fails.
     */
    public void loadNativeFragment(View rootView) {
        if (!CONTAIN.FB_ID_NATIVE.equals("")) {
            // Destroys only the fragment's previous native ad; the Activity's nativeAd is left
            // running.
            if (nativeAdFragment != null) nativeAdFragment.destroy();
            // Kept in a field for the error callback; see rootViewNativeFragment.
            rootViewNativeFragment = rootView;
            ShimmerFrameLayout containerShimmerl = rootView.findViewById(R.id.shimmer_container);
            FrameLayout contener = rootView.findViewById(R.id.native_ad_container);
            containerShimmerl.setVisibility(View.VISIBLE);
            containerShimmerl.startShimmer();
            nativeAdFragment = new NativeAd(mContext, CONTAIN.FB_ID_NATIVE);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(CONTAIN.TAG, "FB Native ad failed to load: " + adError.getErrorMessage());
                    // Shimmer and container are hidden before the fallback, so nothing of this
                    // failed ad stays on screen.
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    contener.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).loadNativeFragment(rootViewNativeFragment);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    // Unlike loadNative, a callback from a replaced ad also hides the container
                    // before returning.
                    if (nativeAdFragment == null || nativeAdFragment != ad) {
                        // Callback for an ad that is no longer the current one
                        contener.setVisibility(View.GONE);
                        return;
                    }

                    // Inflation errors are discarded, and setVisibility is reached only after a
                    // successful inflate, so the container keeps whatever visibility it had.
                    try {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            // Binds into the captured rootView, not rootViewNativeFragment.
                            inflateAdFragment(nativeAdFragment, rootView);
                            contener.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                    Log.d(CONTAIN.TAG, "FB Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "FB Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "FB Native ad impression logged!");
                }
            };

            nativeAdFragment.setAdListener(listener);
            // The listener is attached first, so every callback of this load is seen.
            nativeAdFragment.loadAd();


        } else if (mContext != null && !((Activity) mContext).isFinishing()) {
            AdsHelp.getInstance(mContext).loadNativeFragment(rootView);
        }
    }

    /**
     * Activity form of loadNativeFragment, using the Activity's shimmer_container and
     * native_ad_container and the nativeAd field.
     */
    public void loadNative() {
        if (!CONTAIN.FB_ID_NATIVE.equals("")) {
            if (nativeAd != null) nativeAd.destroy();
            // loadNativeBanner looks up this same shimmer id in the Activity.
            ShimmerFrameLayout containerShimmerl = ((Activity) mContext).findViewById(R.id.shimmer_container);
            FrameLayout contener = ((Activity) mContext).findViewById(R.id.native_ad_container);
            containerShimmerl.setVisibility(View.VISIBLE);
            containerShimmerl.startShimmer();
            nativeAd = new NativeAd(mContext, CONTAIN.FB_ID_NATIVE);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(CONTAIN.TAG, "FB Native ad failed to load: " + adError.getErrorMessage());
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    contener.setVisibility(View.GONE);
                    // Only the null check guards this fallback, with no isFinishing check as the
                    // other formats have; any exception it throws is discarded.
                    try {
                        if (mContext != null) {
                            AdsHelp.getInstance(mContext).loadNative();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    // A callback from a replaced ad returns without touching the container.
                    if (nativeAd == null || nativeAd != ad) {
                        // Callback for an ad that is no longer the current one
                        return;
                    }

                    try {
                        // Only a null check guards the inflate here; the Activity's finishing
                        // state is not checked.
                        if (mContext != null) {
                            inflateAd(nativeAd);
                            contener.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                    Log.d(CONTAIN.TAG, "FB Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "FB Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "FB Native ad impression logged!");
                }
            };
            nativeAd.setAdListener(listener);
            nativeAd.loadAd();

        } else if (mContext != null) {
            AdsHelp.getInstance(mContext).loadNative();
        }
    }

    /**
     * Loads a NativeBannerAd into the Activity's native_banner_ad_container, with the same
     * shimmer, fallback and replaced-ad handling as loadNative.
     */
    public void loadNativeBanner() {
        if (!CONTAIN.FB_ID_NATIVE_BANNER.equals("")) {
            if (nativeBannerAd != null) nativeBannerAd.destroy();
            ShimmerFrameLayout containerShimmerl = ((Activity) mContext).findViewById(R.id.shimmer_container);
            FrameLayout contener = ((Activity) mContext).findViewById(R.id.native_banner_ad_container);
            containerShimmerl.setVisibility(View.VISIBLE);
            containerShimmerl.startShimmer();
            // Native banners carry only an icon, title and short texts; see inflateNativeBannerAd
            // for the binding.
            nativeBannerAd = new NativeBannerAd(mContext, CONTAIN.FB_ID_NATIVE_BANNER);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "NativeBanner ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    // The container is hidden whether or not the fallback below runs.
                    contener.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        AdsHelp.getInstance(mContext).loadNativeBanner();
                        // The failure is logged only when the fallback runs.
                        Log.e(CONTAIN.TAG, "NativeBanner ad failed to load");
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        // Callback for an ad that is no longer the current one
                        return;
                    }

                    // The catch also covers the log line, so a failed inflate logs nothing.
                    try {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            inflateNativeBannerAd(nativeBannerAd);
                            contener.setVisibility(View.VISIBLE);
                        }
                        Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "NativeBanner ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "NativeBanner ad impression logged!");
                }
            };
            nativeBannerAd.setAdListener(listener);
            nativeBannerAd.loadAd();

        } else if (mContext != null) {
            AdsHelp.getInstance(mContext).loadNativeBanner();
        }
    }


    /**
     * Fragment form of loadNativeBanner: its views come from rootView and its ad lives in
     * nativeBannerAdFragment.
     */
    public void loadNativeBannerFragment(View rootView) {
        if (!CONTAIN.FB_ID_NATIVE_BANNER.equals("")) {
            // Destroys only the fragment's previous native banner.
            if (nativeBannerAdFragment != null) nativeBannerAdFragment.destroy();
            ShimmerFrameLayout containerShimmerl = rootView.findViewById(R.id.shimmer_container);
            FrameLayout contener = rootView.findViewById(R.id.native_banner_ad_container);
            containerShimmerl.setVisibility(View.VISIBLE);
            containerShimmerl.startShimmer();
            nativeBannerAdFragment = new NativeBannerAd(mContext, CONTAIN.FB_ID_NATIVE_BANNER);
            NativeAdListener listener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(CONTAIN.TAG, "NativeBanner ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    contener.setVisibility(View.GONE);
                    if (mContext != null && !((Activity) mContext).isFinishing()) {
                        // Passes the captured rootView, unlike the error path of
                        // loadNativeFragment, which reads a field.
                        AdsHelp.getInstance(mContext).loadNativeBannerFragment(rootView);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    containerShimmerl.stopShimmer();
                    containerShimmerl.setVisibility(View.GONE);
                    // Replaced ads are dropped here, so only the newest nativeBannerAdFragment is
                    // ever bound.
                    if (nativeBannerAdFragment == null || nativeBannerAdFragment != ad) {
                        // Callback for an ad that is no longer the current one
                        return;
                    }

                    try {
                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                            inflateNativeBannerAdFragment(nativeBannerAdFragment, rootView);
                            contener.setVisibility(View.VISIBLE);
                            Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");

                        }
                    } catch (Exception e) {

                    }

                    // Logged whether or not the inflate ran or succeeded.
                    Log.d(CONTAIN.TAG, "NativeBanner ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(CONTAIN.TAG, "NativeBanner ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(CONTAIN.TAG, "NativeBanner ad impression logged!");
                }
            };
            nativeBannerAdFragment.setAdListener(listener);
            nativeBannerAdFragment.loadAd();

        } else if (mContext != null && !((Activity) mContext).isFinishing()) {
            AdsHelp.getInstance(mContext).loadNativeBannerFragment(rootView);
        }
    }

    /**
     * Builds the native ad view from item_fb_ads_native into the Activity's native_ad_container,
     * fills in its texts and registers it with the SDK so that clicks on it are handled.
     */
    private void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = ((Activity) mContext).findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native, nativeAdLayout, false);
        // The layout was inflated without attaching, so it has to be added to the container
        // explicitly, in place of the ad shown before.
        nativeAdLayout.removeAllViews();
        // The container must be a NativeAdLayout, because the result is stored in nativeAdLayout
        // and handed to AdOptionsView.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = ((Activity) mContext).findViewById(R.id.ad_choices_container);
        // AdOptionsView is placed first in the Activity's ad_choices_container, which is emptied
        // beforehand so repeated binds do not stack icons.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button is hidden when the ad has none, but its text is set either
        // way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the button are clickable; the body, social context and sponsored
        // label are not.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Same binding as inflateAd, but the ad container comes from rootView. The AdChoices
     * container is still looked up in the Activity.
     */
    private void inflateAdFragment(NativeAd nativeAd, View rootView) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = rootView.findViewById(R.id.native_ad_container);
        // The view is inflated into rootView's container, so a fragment bind leaves the Activity's
        // native container untouched.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = ((Activity) mContext).findViewById(R.id.ad_choices_container);
        // Bound to the fragment's layout but placed in the Activity's ad_choices_container, which
        // therefore must exist in the Activity.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Same visibility rule as inflateAd: hidden without a call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Native-banner counterpart of inflateAd using item_fb_ads_native_banner. It has no media view
     * or body text, and the AdChoices container is found inside the inflated view, not in the
     * Activity.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container
        nativeAdLayout = ((Activity) mContext).findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native_banner, nativeAdLayout, false);
        // Cleared first so the container holds only this ad's view.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices slot belongs to each inflated view and is emptied before the icon goes in.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Hidden without a call to action; its text above is set either way.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE: View.GONE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view takes the place of inflateAd's media and icon pair, because native banners
        // have no media view.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Fragment form of inflateNativeBannerAd, taking the container from rootView.
     */
    private void inflateNativeBannerAdFragment(final NativeBannerAd nativeBannerAd, View rootView) {
        // Same steps as inflateNativeBannerAd; only the container lookup differs.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container
        nativeAdLayout = rootView.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_fb_ads_native_banner, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // AdChoices sits inside the inflated view, so, unlike inflateAdFragment, this form needs
        // no view from the Activity.
        AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE: View.GONE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers only the title and the button as clickable, as in the Activity form.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * End of an interstitial flow: called after a Facebook ad is dismissed, after AdsHelp's
     * fallback closes, or at once when showInterstitialAd skips the show.
     */
    public interface AdCloseListener {
        void onAdClosed();
    }
}
