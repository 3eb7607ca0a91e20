package ixvorio.com.ads.model;

/**
 * Ad settings shared by FBHelper and AdsHelp. An empty Facebook id hands that format to AdsHelp.
 */
public class CONTAIN {
    public static String TAG = "ADS";

    // Facebook Audience Network placement ids
    public static String FB_ID_FULL = "fb_interstitial";
    public static String FB_ID_BANNER = "fb_banner";
    public static String FB_ID_NATIVE = "fb_native";
    public static String FB_ID_NATIVE_BANNER = "fb_native_banner";

    // Google Mobile Ads unit ids, for AdsHelp
    public static String ADMOB_ID_FULL = "admob_interstitial";
    public static String ADMOB_ID_BANNER = "admob_banner";
    public static String ADMOB_ID_NATIVE = "admob_native";
    public static String ADMOB_ID_NATIVE_BANNER = "admob_native_banner";

    // Least time between two interstitials, in ms
    public static long TimeReload = 30000;
    // Interstitial reloads after a dismissal, and their most
    public static int CountCurrent = 0;
    public static int ShowMax = 3;
    // 0: 50-high banner, else 90-high
    public static int styleBanner = 0;
}
