/*
 * Stand-in for the ad network plugin (plugin type 18), which cannot be had here. It keeps what was
 * loaded per ad kind and answers through the listener it was given: a load with a unit id reports
 * loaded, one without reports failed (NO_UNIT_ID); a show of a loaded ad reports its events, a
 * show of one not loaded reports failed; hide reports closed. See README.md, "Stand-ins".
 */
package stub.plugins;

import android.app.Activity;
import android.view.View;

import com.beldaza.IAds;
import com.beldaza.plugin.ZQBAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Every callback fires before the load or show call returns, whereas a real ad network answers
 * later, once its network request or the ad on screen has finished.
 */
public class StubAds extends StubPlugin implements IAds {

    public static final int NO_UNIT_ID = 3;
    public static final int NOT_LOADED = 4;

    private static final String NATIVE = "native";
    private static final String REWARD = "reward";
    private static final String BANNER = "banner";
    private static final String SPLASH = "splash";
    private static final String INTERSTITIAL = "interstitial";
    private static final String VIDEO_INTERSTITIAL = "videoInterstitial";

    private final Activity activity;
    /**
     * Unit id of the ad loaded per kind, and the listener given at load.
     */
    private final Map<String, String> loaded = new HashMap<String, String>();
    private final Map<String, ZQBAds.AdListener> loadListeners = new HashMap<String, ZQBAds.AdListener>();
    private boolean rewardLoading = false;
    private String userId;

    public StubAds(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the ad when the unit id is there; answers whether it was.
     */
    private boolean load(String kind, String adUnitID, ZQBAds.AdListener listener) {
        record("load " + kind, adUnitID);
        loadListeners.put(kind, listener);
        if (adUnitID == null || adUnitID.isEmpty()) {
            loaded.remove(kind);
            return false;
        }
        loaded.put(kind, adUnitID);
        return true;
    }

    /**
     * Takes the loaded ad of a kind for showing; null when none was loaded.
     */
    private String take(String kind) {
        record("show " + kind, loaded.get(kind));
        return loaded.remove(kind);
    }

    @Override
    public void loadNativeAd(String adUnitID, ZQBAds.AdListener listener) {
        if (load(NATIVE, adUnitID, listener)) {
            listener.onNativeAdLoaded();
        } else {
            listener.onNativeAdFailed(NO_UNIT_ID);
        }
    }

    @Override
    public void showNativeAd(ZQBAds.AdListener listener) {
        if (take(NATIVE) == null) {
            listener.onNativeAdFailed(NOT_LOADED);
        } else {
            // An empty View stands in for the ad's layout, and nothing is drawn in it.
            listener.onNativeAdView(new View(activity));
        }
    }

    @Override
    public void hideNativeAd(ZQBAds.AdListener listener) {
        record("hide " + NATIVE);
        listener.onNativeAdClosed();
    }

    @Override
    public void loadRewardAd(String adUnitID, ZQBAds.AdListener listener) {
        // The flag is cleared before any listener runs, so callers of isRewardAdLoading always see
        // false here, whereas a real reward ad reports true while it downloads.
        rewardLoading = true;
        boolean ok = load(REWARD, adUnitID, listener);
        rewardLoading = false;
        if (ok) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(NO_UNIT_ID);
        }
    }

    @Override
    public void showRewardAd(ZQBAds.AdListener listener) {
        String unit = take(REWARD);
        if (unit == null) {
            listener.onRewardAdFailedToShow(NOT_LOADED);
            return;
        }
        listener.onRewardAdOpened();
        // The reward comes at once, with no ad played, unlike a real reward ad, which rewards only
        // after it has been watched. The userId in the payload is null when setUserId was never
        // called.
        listener.onRewarded("{\"unit\":\"" + unit + "\",\"userId\":\"" + userId + "\"}");
        listener.onRewardAdClosed();
    }

    @Override
    public void loadBannerAd(String adUnitID, ZQBAds.AdListener listener) {
        if (load(BANNER, adUnitID, listener)) {
            listener.onBannerAdLoaded();
        } else {
            listener.onBannerAdFailed(NO_UNIT_ID);
        }
    }

    @Override
    public void showBannerAd(ZQBAds.AdListener listener) {
        if (!loaded.containsKey(BANNER)) {
            listener.onBannerAdFailed(NOT_LOADED);
        } else {
            record("show " + BANNER, loaded.get(BANNER));
        }
    }

    @Override
    public void hideBannerAd(ZQBAds.AdListener listener) {
        record("hide " + BANNER);
        loaded.remove(BANNER);
        listener.onBannerAdClosed();
    }

    @Override
    public void loadSplashAd(String adUnitID, ZQBAds.AdListener listener) {
        if (load(SPLASH, adUnitID, listener)) {
            listener.onSplashAdLoaded();
        } else {
            listener.onSplashAdFailed(NO_UNIT_ID);
        }
    }

    @Override
    public void showSplashAd(ZQBAds.AdListener listener) {
        if (take(SPLASH) == null) {
            listener.onSplashAdFailed(NOT_LOADED);
        } else {
            listener.onSplashAdClosed();
        }
    }

    @Override
    public void hideSplashAd(ZQBAds.AdListener listener) {
        record("hide " + SPLASH);
        listener.onSplashAdClosed();
    }

    @Override
    public void loadInterstitialAd(String adUnitID, ZQBAds.AdListener listener) {
        if (load(INTERSTITIAL, adUnitID, listener)) {
            listener.onInterstitialAdLoaded();
        } else {
            listener.onInterstitialAdFailed(NO_UNIT_ID);
        }
    }

    @Override
    public void showInterstitialAd() {
        ZQBAds.AdListener listener = loadListeners.get(INTERSTITIAL);
        boolean shown = take(INTERSTITIAL) != null;
        if (listener == null) {
            return;
        }
        if (!shown) {
            listener.onInterstitialAdFailed(NOT_LOADED);
            return;
        }
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdImpression();
        listener.onInterstitialAdClosed();
    }

    @Override
    public void loadVideoInterstitialAd(String adUnitID, ZQBAds.AdListener listener) {
        if (load(VIDEO_INTERSTITIAL, adUnitID, listener)) {
            listener.onVideoInterstitialAdLoaded();
        } else {
            listener.onVideoInterstitialAdFailed(NO_UNIT_ID);
        }
    }

    @Override
    public void showVideoInterstitialAd() {
        ZQBAds.AdListener listener = loadListeners.get(VIDEO_INTERSTITIAL);
        boolean shown = take(VIDEO_INTERSTITIAL) != null;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onVideoInterstitialAdClosed();
        } else {
            listener.onVideoInterstitialAdFailed(NOT_LOADED);
        }
    }

    @Override
    public void setUserId(String userId) {
        record("setUserId", userId);
        this.userId = userId;
    }

    @Override
    public boolean isRewardAdLoading() {
        return rewardLoading;
    }

    @Override
    public boolean isRewardAdReady() {
        return loaded.containsKey(REWARD);
    }

    @Override
    public void onDestory() {
        record("onDestory");
        loaded.clear();
        loadListeners.clear();
    }
}
