/*
 * Each test builds a plain Activity, puts the ads library's activity_main on it and gets a fresh
 * FBHelper, after resetAds has cleared both singletons and the CONTAIN values. Loads finish and
 * shown interstitials close when the main looper is idled, so a check made before idling sees the
 * state left synchronously by the call. The texts in a slot show which network filled it: an fb id
 * means FBHelper, an admob id means AdsHelp. AdSettings.setLoadError and MobileAds.setLoadError
 * force load failures.
 */
package ixvorio.com.ads.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ixvorio.com.ads.R;
import ixvorio.com.ads.model.CONTAIN;

/**
 * FBHelper in an Activity with the app's layout, and its hand-over to AdsHelp.
 */
@RunWith(RobolectricTestRunner.class)
public class FBHelperTest {

    private Activity activity;
    private FBHelper helper;
    /**
     * Gets one entry per close callback, so its size is the number of closes reported.
     */
    private final List<String> closes = new ArrayList<>();
    private final FBHelper.AdCloseListener listener = new FBHelper.AdCloseListener() {
        @Override
        public void onAdClosed() {
            closes.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Reset first so that getInstance below creates a helper bound to this test's activity,
        // not one left from an earlier test.
        resetAds();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_main);
        helper = FBHelper.getInstance(activity);
    }

    /**
     * Static state outlives a test: fresh singletons and settings.
     */
    public static void resetAds() throws Exception {
        for (Class<?> c : new Class<?>[]{FBHelper.class, AdsHelp.class}) {
            // Found by the name instance in each class. Renaming that field makes this throw
            // NoSuchFieldException.
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The values every test starts from; single tests change them afterwards.
        CONTAIN.FB_ID_FULL = "fb_full";
        CONTAIN.FB_ID_BANNER = "fb_banner";
        CONTAIN.FB_ID_NATIVE = "fb_native";
        CONTAIN.FB_ID_NATIVE_BANNER = "fb_native_banner";
        CONTAIN.TimeReload = 30000;
        CONTAIN.CountCurrent = 0;
        CONTAIN.styleBanner = 0;
        // Clears any forced load failure so that both networks load normally again.
        AdSettings.setLoadError(null);
        MobileAds.setLoadError(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private View fragmentRoot() {
        // The first child of the content frame is the inflated activity_main root, passed where a
        // fragment's root would go. It is the tree that view() searches, so both kinds of form are
        // checked the same way.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The texts of all TextViews under view.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collected depth first, parent before children. For a group holding a TextView A and a
        // group with TextViews B and C, the result is A, B, C.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private void assertShows(int containerId, String text) {
        assertEquals(View.VISIBLE, view(containerId).getVisibility());
        // The texts list is the failure message, so a failed check shows what the slot actually
        // held.
        assertTrue(texts(view(containerId)).toString(), texts(view(containerId)).contains(text));
    }

    @Test
    public void interstitialShowsThenReportsItsClose() {
        helper.initFull();
        // Lets the interstitial load before it is shown.
        idle();
        helper.showInterstitialAd(listener);
        // No close yet: with an ad loaded, the show does not call the listener synchronously.
        assertEquals(0, closes.size());
        idle();
        assertEquals(1, closes.size());
        // The dismissal reloaded the interstitial, raising CountCurrent from 0 to 1.
        assertEquals(1, CONTAIN.CountCurrent);
    }

    @Test
    public void interstitialWithinTimeReloadSkipsToTheClose() {
        helper.initFull();
        idle();
        helper.showInterstitialAd(listener);
        idle();
        // The first idle dismisses the ad and starts its reload; this second one lets the reload
        // finish.
        idle();
        // Reloaded and ready, but the last show was less than TimeReload ago.
        helper.showInterstitialAd(listener);
        // Counted without idling: within TimeReload (30000 ms) the show calls the listener at
        // once, without showing or reloading, so CountCurrent stays 1.
        assertEquals(2, closes.size());
        assertEquals(1, CONTAIN.CountCurrent);
    }

    @Test
    public void interstitialReloadsAfterDismissalOnlyWhileBelowShowMax() {
        // With -1 the time check never blocks, since any elapsed time is above it.
        CONTAIN.TimeReload = -1;
        // With ShowMax 3 this starts at 2, reaches 3 on the first dismissal's reload, and then
        // stays there.
        CONTAIN.CountCurrent = CONTAIN.ShowMax - 1;
        helper.initFull();
        idle();
        helper.showInterstitialAd(listener);
        idle();
        assertEquals(CONTAIN.ShowMax, CONTAIN.CountCurrent);
        helper.showInterstitialAd(listener);
        idle();
        // The second show used the ad reloaded after the first. Its dismissal brings no reload, as
        // CountCurrent is already at ShowMax.
        assertEquals(CONTAIN.ShowMax, CONTAIN.CountCurrent);
        // None reloaded and AdsHelp has none: the third show closes at once.
        helper.showInterstitialAd(listener);
        assertEquals(3, closes.size());
    }

    @Test
    public void bannerShowsInActivityAfterItsShimmer() {
        helper.loadBanner();
        // Before idling, the shimmer for styleBanner 0 is visible and the slot is hidden.
        assertEquals(View.VISIBLE, view(R.id.shimmer_container_50).getVisibility());
        assertEquals(View.GONE, view(R.id.banner_container).getVisibility());
        idle();
        assertEquals(View.GONE, view(R.id.shimmer_container_50).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.spAds).getVisibility());
        assertShows(R.id.banner_container, "Banner ad fb_banner");
    }

    @Test
    public void bannerStyleOtherThanZeroIs90HighWithShimmer100() {
        CONTAIN.styleBanner = 1;
        helper.loadBanner();
        assertEquals(View.VISIBLE, view(R.id.shimmer_container_100).getVisibility());
        assertEquals(View.GONE, view(R.id.shimmer_container_50).getVisibility());
        // 90 dp in pixels, truncated by the cast: 90 at density 1.0, 180 at density 2.0.
        assertEquals((int) (90 * activity.getResources().getDisplayMetrics().density), helper.fbAdView.getMinHeight());
    }

    @Test
    public void bannerShowsInFragmentRoot() {
        // fragmentRoot lies in the Activity's own tree, so view() finds the slot that the fragment
        // form filled.
        helper.loadBannerFragment(fragmentRoot());
        idle();
        assertShows(R.id.banner_container, "Banner ad fb_banner");
    }

    @Test
    public void nativeShowsInActivity() {
        helper.loadNative();
        idle();
        assertShows(R.id.native_ad_container, "Advertiser of fb_native");
        assertTrue(texts(view(R.id.native_ad_container)).contains("Body of fb_native"));
    }

    @Test
    public void nativeShowsInFragmentRoot() {
        helper.loadNativeFragment(fragmentRoot());
        idle();
        assertShows(R.id.native_ad_container, "Advertiser of fb_native");
    }

    @Test
    public void nativeBannerShowsInActivity() {
        helper.loadNativeBanner();
        idle();
        assertShows(R.id.native_banner_ad_container, "Advertiser of fb_native_banner");
    }

    @Test
    public void nativeBannerShowsInFragmentRoot() {
        helper.loadNativeBannerFragment(fragmentRoot());
        idle();
        assertShows(R.id.native_banner_ad_container, "Advertiser of fb_native_banner");
    }

    @Test
    public void loadingAgainReplacesTheAdShownBefore() {
        // Two rounds per form and per root. Each load must replace the previous ad, leaving
        // exactly one child in each slot.
        for (int i = 0; i < 2; i++) {
            helper.loadBanner();
            helper.loadNative();
            helper.loadNativeBanner();
            idle();
        }
        for (int i = 0; i < 2; i++) {
            helper.loadBannerFragment(fragmentRoot());
            helper.loadNativeFragment(fragmentRoot());
            helper.loadNativeBannerFragment(fragmentRoot());
            idle();
        }
        for (int id : new int[]{R.id.banner_container, R.id.native_ad_container, R.id.native_banner_ad_container}) {
            assertEquals(1, ((ViewGroup) view(id)).getChildCount());
        }
    }

    @Test
    public void emptyIdsHandEachFormatToAdsHelp() {
        // Empty Facebook ids send every format, the interstitial included, to AdsHelp, whose slots
        // carry the admob ids.
        CONTAIN.FB_ID_FULL = "";
        CONTAIN.FB_ID_BANNER = "";
        CONTAIN.FB_ID_NATIVE = "";
        CONTAIN.FB_ID_NATIVE_BANNER = "";
        helper.initFull();
        helper.loadBanner();
        helper.loadNative();
        helper.loadNativeBanner();
        idle();
        assertShows(R.id.banner_container, "Banner ad " + CONTAIN.ADMOB_ID_BANNER);
        assertShows(R.id.native_ad_container, "Headline of " + CONTAIN.ADMOB_ID_NATIVE);
        assertShows(R.id.native_banner_ad_container, "Headline of " + CONTAIN.ADMOB_ID_NATIVE_BANNER);
        // Google's interstitial is shown and closes on its dismissal.
        helper.showInterstitialAd(listener);
        assertEquals(0, closes.size());
        idle();
        assertEquals(1, closes.size());
    }

    @Test
    public void loadErrorHandsToAdsHelpUnlessActivityIsFinishing() {
        // Makes Facebook loads fail, so the banner falls back to AdsHelp.
        AdSettings.setLoadError("no fill");
        helper.loadBanner();
        idle();
        assertShows(R.id.banner_container, "Banner ad " + CONTAIN.ADMOB_ID_BANNER);

        helper.loadNative();
        // loadNative started before finish, but its failure is handled during the idle below,
        // after the Activity is finishing.
        activity.finish();
        helper.loadBanner();
        idle();
        // While the Activity is finishing, the banner failure is not handed to AdsHelp, so the
        // slot stays hidden.
        assertEquals(View.GONE, view(R.id.banner_container).getVisibility());
        // loadNative hands over whether or not the Activity is finishing.
        assertShows(R.id.native_ad_container, "Headline of " + CONTAIN.ADMOB_ID_NATIVE);
    }

    @Test
    public void adsHelpEndsTheChain() {
        // Nothing loaded anywhere: the show closes at once.
        helper.showInterstitialAd(listener);
        // initFull was never called, so the close comes synchronously.
        assertEquals(1, closes.size());

        CONTAIN.FB_ID_BANNER = "";
        CONTAIN.FB_ID_NATIVE = "";
        // AdsHelp fails as well, so both slots and the shared native shimmer end hidden.
        MobileAds.setLoadError("no fill");
        helper.loadBanner();
        helper.loadNative();
        idle();
        assertEquals(View.GONE, view(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, view(R.id.native_ad_container).getVisibility());
        assertEquals(View.GONE, view(R.id.shimmer_container).getVisibility());
    }
}
