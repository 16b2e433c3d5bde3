/*
 * Plugin type 18: an ad network. Results come back through the AdListener given with each call.
 */
package com.beldaza;

import com.beldaza.plugin.ZQBAds;

/**
 * A plugin of this type reports ad results only through the AdListener that a call hands it.
 */
public interface IAds {

    /**
     * Answers yes or no for a method named as text, so a caller can check before calling.
     */
    boolean isSupportMethod(String methodName);

    /**
     * Load calls name an ad unit; show and hide calls name none.
     */
    void loadNativeAd(String adUnitID, ZQBAds.AdListener listener);

    void showNativeAd(ZQBAds.AdListener listener);

    void hideNativeAd(ZQBAds.AdListener listener);

    void loadRewardAd(String adUnitID, ZQBAds.AdListener listener);

    void showRewardAd(ZQBAds.AdListener listener);

    void loadBannerAd(String adUnitID, ZQBAds.AdListener listener);

    void showBannerAd(ZQBAds.AdListener listener);

    void hideBannerAd(ZQBAds.AdListener listener);

    void loadSplashAd(String adUnitID, ZQBAds.AdListener listener);

    void showSplashAd(ZQBAds.AdListener listener);

    void hideSplashAd(ZQBAds.AdListener listener);

    void loadInterstitialAd(String adUnitID, ZQBAds.AdListener listener);

    /**
     * showInterstitialAd takes no listener, so the only listener this format is given is the one
     * passed to loadInterstitialAd.
     */
    void showInterstitialAd();

    void loadVideoInterstitialAd(String adUnitID, ZQBAds.AdListener listener);

    void showVideoInterstitialAd();

    void setUserId(String userId);

    /**
     * Two queries about reward-ad state that return at once instead of through a listener.
     */
    boolean isRewardAdLoading();

    boolean isRewardAdReady();

    /**
     * Spelled as it stands; an implementation must override this exact name.
     */
    void onDestory();
}
