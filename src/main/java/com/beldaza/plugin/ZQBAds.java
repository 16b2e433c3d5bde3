/*
 * Gives the game one shared entry point for loading, showing and hiding native, rewarded, banner,
 * splash, interstitial and video interstitial ads. Each call is forwarded to an IAds plugin that
 * init obtains once. Every forwarding method first checks that the plugin reference is non-null,
 * so a call made before init, or after an init that yielded null, only logs an error and does
 * nothing, and the boolean queries answer false. Most ad methods come in two forms: one passes the
 * caller's own AdListener, and the other passes the built-in adListener, which turns the callbacks
 * it overrides into JSON strings for the game-wide result listener held by MainApplication. The
 * expected order is getInstance, then init, then load before show for each ad type, with onDestory
 * last.
 */
package com.beldaza.plugin;

import android.view.View;

import com.beldaza.IAds;
import com.beldaza.MainApplication;
import com.beldaza.PluginFactory;
import com.beldaza.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is used, reached through getInstance; the plugin reference and the default
 * listener live on that instance.
 */
public class ZQBAds {
    /**
     * Set only by init and null until then; every forwarding method tests it through
     * isPluginInited, so null means the ad call is skipped.
     */
    private IAds adsPlugin;

    /**
     * Created on the first getInstance call and never reset, so its state lasts for the rest of
     * the process.
     */
    private static ZQBAds instance;

    /**
     * Private so that getInstance is the only way to get an instance; construction also creates
     * adListener, because field initialisers run as part of the constructor.
     */
    private ZQBAds() {
    }

    /**
     * Must run before any other ad call. Calling it again replaces adsPlugin with whatever
     * initPlugin returns that time, so the earlier plugin is no longer reached through this class.
     */
    public void init() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds init()");
        // The 18 is handed to initPlugin unchanged and the result is cast to IAds: a null result
        // leaves adsPlugin null, and a result of another type throws ClassCastException here.
        adsPlugin = (IAds) PluginFactory.getInstance().initPlugin(
                18);
    }

    /**
     * The first call creates the instance and later calls return the same one; it does not call
     * init, so the plugin must still be set up separately.
     */
    public static ZQBAds getInstance() {
        if (instance == null) {
            instance = new ZQBAds();
        }
        return instance;
    }

    /**
     * Before init this answers false, the same answer as a plugin that lacks the method, so false
     * alone does not show which case applies.
     */
    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            return adsPlugin.isSupportMethod(methodName);
        } else {
            return false;
        }
    }

    //
    // 本地广告接口
    //

    // 加载本地广告
    public void loadNativeAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadNativeAd()");
        // The caller's listener goes straight to the plugin and is not kept by this class; the
        // JSON forwarding in adListener applies only when the overload without a listener is used.
        if (isPluginInited()) {
            adsPlugin.loadNativeAd(adUnitID, listener);
        }
    }

    // 展示本地广告
    public void showNativeAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showNativeAd()");
        // There is no check here that a load was made or finished first; the call is forwarded
        // whenever the plugin exists.
        if (isPluginInited()) {
            adsPlugin.showNativeAd(listener);
        }
    }

    // 隐藏本地广告
    public void hideNativeAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideNativeAd()");
        if (isPluginInited()) {
            adsPlugin.hideNativeAd(listener);
        }
    }

    //
    // 激励视频广告接口
    //

    // 加载激励广告
    public void loadRewardAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadRewardAd()");
        // The ad unit id, even null or empty, is passed on unchanged; this class does no
        // validation of it.
        if (isPluginInited()) {
            adsPlugin.loadRewardAd(adUnitID, listener);
        }
    }

    // 展示激励广告
    public void showRewardAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showRewardAd()");
        if (isPluginInited()) {
            // The listener for the showing phase is passed separately and may differ from the one
            // given to loadRewardAd.
            adsPlugin.showRewardAd(listener);
        }
    }

    //
    // banner 广告接口
    //

    // 加载banner广告
    public void loadBannerAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadBannerAd()");
        if (isPluginInited()) {
            adsPlugin.loadBannerAd(adUnitID, listener);
        }
    }

    // 展示banner广告
    public void showBannerAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showBannerAd()");
        if (isPluginInited()) {
            adsPlugin.showBannerAd(listener);
        }
    }

    // 隐藏banner广告
    public void hideBannerAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideBannerAd()");
        if (isPluginInited()) {
            adsPlugin.hideBannerAd(listener);
        }
    }

    //
    // 启动页广告接口
    //

    // 加载启动页广告
    public void loadSplashAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadSplashAd()");
        if (isPluginInited()) {
            adsPlugin.loadSplashAd(adUnitID, listener);
        }
    }

    // 展示启动页广告
    public void showSplashAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showSplashAd()");
        if (isPluginInited()) {
            adsPlugin.showSplashAd(listener);
        }
    }

    // 隐藏启动页广告
    public void hideSplashAd(AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideSplashAd()");
        if (isPluginInited()) {
            adsPlugin.hideSplashAd(listener);
        }
    }

    //
    // 插屏广告接口
    //

    // 加载插屏广告
    public void loadInterstitialAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadInterstitialAd()");
        if (isPluginInited()) {
            adsPlugin.loadInterstitialAd(adUnitID, listener);
        }
    }

    // 展示插屏广告
    public void showInterstitialAd() {
        // Unlike the other show methods, this takes and passes no listener, so it has only this
        // one form.
        Logger.d("ZQSDK PLUGIN", "ZQBAds showInterstitialAd()");
        if (isPluginInited()) {
            adsPlugin.showInterstitialAd();
        }
    }

    // 加载视频插屏广告
    public void loadVideoInterstitialAd(String adUnitID, AdListener listener) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadVideoInterstitialAd()");
        if (isPluginInited()) {
            adsPlugin.loadVideoInterstitialAd(adUnitID, listener);
        }
    }

    // 展示视频插屏广告
    public void showVideoInterstitialAd() {
        // Like showInterstitialAd, there is no listener argument and no second form further down.
        Logger.d("ZQSDK PLUGIN", "ZQBAds showVideoInterstitialAd()");
        if (isPluginInited()) {
            adsPlugin.showVideoInterstitialAd();
        }
    }

    // 加载本地广告
    public void loadNativeAd(String adUnitId) {
        // From here on, each overload gives the plugin the built-in adListener, so plugin
        // callbacks become JSON for the game result listener. The log text matches the listener
        // overloads, so the logs alone do not show which form was called.
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadNativeAd()");
        if (isPluginInited()) {
            adsPlugin.loadNativeAd(adUnitId, adListener);
        }
    }

    // 展示本地广告
    public void showNativeAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showNativeAd()");
        if (isPluginInited()) {
            adsPlugin.showNativeAd(adListener);
        }
    }

    /**
     * Uses adListener, so a close reported through onNativeAdClosed reaches the game as a JSON
     * message.
     */
    public void hideNativeAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideNativeAd()");
        if (isPluginInited()) {
            adsPlugin.hideNativeAd(adListener);
        }
    }

    // 加载激励视频广告
    public void loadRewardAd(String adUnitId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadRewardAd()");
        if (isPluginInited()) {
            // On this path, rewarded results reach the game as onRewardedLoaded,
            // onRewardAdFailedToLoad, onRewardAdFailedToShow, onRewardAdClosed and onRewarded
            // messages built by adListener.
            adsPlugin.loadRewardAd(adUnitId, adListener);
        }
    }

    // 展示视频广告
    public void showRewardAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showRewardAd()");
        if (isPluginInited()) {
            // adListener does not override onRewardAdOpened, so an opened event on this path sends
            // no message to the game.
            adsPlugin.showRewardAd(adListener);
        }
    }

    // 加载Banner广告
    public void loadBannerAd(String adUnitId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadBannerAd()");
        if (isPluginInited()) {
            adsPlugin.loadBannerAd(adUnitId, adListener);
        }
    }

    // 展示Banner广告
    public void showBannerAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showBannerAd()");
        if (isPluginInited()) {
            adsPlugin.showBannerAd(adListener);
        }
    }

    /**
     * Uses adListener, so onBannerAdClosed from the plugin is forwarded to the game.
     */
    public void hideBannerAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideBannerAd()");
        if (isPluginInited()) {
            adsPlugin.hideBannerAd(adListener);
        }
    }

    // 加载开屏广告
    public void loadSplashAd(String adUnitId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadSplashAd()");
        if (isPluginInited()) {
            adsPlugin.loadSplashAd(adUnitId, adListener);
        }
    }

    // 展示开屏广告
    public void showSplashAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds showSplashAd()");
        if (isPluginInited()) {
            adsPlugin.showSplashAd(adListener);
        }
    }

    /**
     * Uses adListener, so onSplashAdClosed from the plugin is forwarded to the game.
     */
    public void hideSplashAd() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds hideSplashAd()");
        if (isPluginInited()) {
            adsPlugin.hideSplashAd(adListener);
        }
    }

    // 加载插屏广告
    public void loadInterstitialAd(String adUnitId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadInterstitialAd()");
        if (isPluginInited()) {
            // adListener, given here at load time, is the only listener this class supplies for
            // interstitials, because showInterstitialAd passes none.
            adsPlugin.loadInterstitialAd(adUnitId, adListener);
        }
    }

    // 加载视频插屏广告
    public void loadVideoInterstitialAd(String adUnitId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds loadVideoInterstitialAd()");
        if (isPluginInited()) {
            // As with interstitials, adListener given at load time is the only listener supplied,
            // because showVideoInterstitialAd passes none.
            adsPlugin.loadVideoInterstitialAd(adUnitId, adListener);
        }
    }

    /**
     * The id is logged in plain text before forwarding. Before init, the id is dropped and not
     * kept for a later init, so this must follow init to reach the plugin.
     */
    public void setUserId(String userId) {
        Logger.d("ZQSDK PLUGIN", "ZQBAds setUserId():" + userId);
        if (isPluginInited()) {
            adsPlugin.setUserId(userId);
        }
    }

    /**
     * Returns false both before init and when the plugin reports no load in progress; only the
     * error log tells these apart.
     */
    public boolean isRewardAdLoading() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds isRewardAdLoading()");
        if (isPluginInited()) {
            return adsPlugin.isRewardAdLoading();
        }
        return false;
    }

    /**
     * Returns false before init as well as when the plugin reports no ready ad, so false alone
     * does not mean the plugin was asked.
     */
    public boolean isRewardAdReady() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds isRewardAdReady()");
        if (isPluginInited()) {
            return adsPlugin.isRewardAdReady();
        }
        return false;
    }

    /**
     * Forwards teardown but leaves adsPlugin and the singleton in place, so later calls still pass
     * isPluginInited and reach the same plugin object.
     */
    public void onDestory() {
        Logger.d("ZQSDK PLUGIN", "ZQBAds onDestory()");
        if (isPluginInited()) {
            adsPlugin.onDestory();
        }
    }

    /**
     * The single gate for every forwarding method: a null plugin logs one error line on each call
     * and returns false.
     */
    private boolean isPluginInited() {
        if (adsPlugin == null) {
            Logger.e("ZQSDK PLUGIN",
                    "The Ads plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

    // 默认监听：把广告回调以 JSON 转发给游戏监听器
    public AdListener adListener = new AdListener() {
        // For each callback it overrides, adListener builds a msg object with methodName set to
        // the callback name and methodParam set to its argument or a fixed word. It serialises msg
        // to a string, stores that string under msg in an outer object with code 35, and passes
        // the outer string to the game result listener. Because msg is stored as a string, a
        // receiver must parse the outer JSON and then parse msg again.
        @Override
        public void onNativeAdLoaded() {
            // Only JSONException is caught; any other exception from MainApplication or the game
            // listener propagates back to the plugin code that invoked this callback.
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                // Every message from adListener carries this same code, so the game tells events
                // apart only by methodName.
                result.put("code", 35);
                msg.put("methodName", "onNativeAdLoaded");
                msg.put("methodParam", "none");
                // For this event the delivered string is
                // {"code":35,"msg":"{\"methodName\":\"onNativeAdLoaded\",\"methodParam\":\"none\"}"},
                // key order aside, with msg escaped as a nested string.
                result.put("msg", msg.toString());
                // The full message is logged at debug level before delivery, including any reward
                // extras.
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                // On failure the stack trace is printed and the game listener is not called, so
                // the event is dropped rather than retried.
                e.printStackTrace();
            }
        }

        @Override
        public void onNativeAdFailed(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onNativeAdFailed");
                // The int is joined onto an empty string, so code 3 becomes methodParam "3", a
                // JSON string rather than a number.
                msg.put("methodParam", "" + code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNativeAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onNativeAdClosed");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardedLoaded() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onRewardedLoaded");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardAdFailedToLoad(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onRewardAdFailedToLoad");
                // Load and show failures use separate methodNames, so the game can tell a failed
                // load with "2" from a failed show with "2".
                msg.put("methodParam", "" + code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRewardAdFailedToShow(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onRewardAdFailedToShow");
                msg.put("methodParam", "" + code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onRewardAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onRewardAdClosed");
                // This event uses blank, not none, as its methodParam, so a receiver matching on
                // the fixed word must accept both.
                msg.put("methodParam", "blank");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onRewarded(String extras) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onRewarded");
                // extras is passed through as given; a null extras leaves methodParam out of msg
                // entirely, since org.json removes a key that is put with a null value.
                msg.put("methodParam", extras);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onInterstitialAdLoaded() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onInterstitialAdLoaded");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onInterstitialAdFailed(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onInterstitialAdFailed");
                msg.put("methodParam", "" + code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onInterstitialAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onInterstitialAdClosed");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onVideoInterstitialAdLoaded() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onVideoInterstitialAdLoaded");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoInterstitialAdFailed(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onVideoInterstitialAdFailed");
                msg.put("methodParam", "" + code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoInterstitialAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onVideoInterstitialAdClosed");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerAdLoaded() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onBannerAdLoaded");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerAdFailed(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onBannerAdFailed");
                // Here code is put as an int, so methodParam is a JSON number (code 3 gives 3, not
                // "3"), unlike the native, reward and interstitial failures; a receiver that reads
                // it as a string must allow for this.
                msg.put("methodParam", code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onBannerAdClosed");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSplashAdLoaded() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onSplashAdLoaded");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSplashAdFailed(int code) {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onSplashAdFailed");
                // As with the banner failure, methodParam is put as an int and appears as a JSON
                // number.
                msg.put("methodParam", code);
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSplashAdClosed() {
            try {
                JSONObject result = new JSONObject();
                JSONObject msg = new JSONObject();
                result.put("code", 35);
                msg.put("methodName", "onSplashAdClosed");
                msg.put("methodParam", "none");
                result.put("msg", msg.toString());
                Logger.d("ZQSDK PLUGIN", result.toString());
                MainApplication.getInstance().getElneraSdkListener()
                        .onResult(result.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Every method is an empty default, so a caller overrides only the events it needs. As an
     * inner, non-static class, it needs an enclosing ZQBAds to be created, for example
     * ZQBAds.getInstance().new AdListener() { ... } from outside this class.
     */
    public class AdListener {
        /**
         * 本地广告加载成功
         */
        public void onNativeAdLoaded() {
        }

        /**
         * 本地广告加载失败
         */
        public void onNativeAdFailed(int code) {
        }
        /**
         * 本地广告关闭
         */
        public void onNativeAdClosed() {

        }
        /**
         * 奖励视频广告加载成功
         */
        public void onRewardedLoaded() {

        }
        /**
         * 奖励视频加载失败
         */
        public void onRewardAdFailedToLoad(int code) {

        }
        /**
         * 奖励视频播放失败
         */
        public void onRewardAdFailedToShow(int code) {

        }
        /**
         * 奖励视频关闭
         */
        public void onRewardAdClosed() {

        }
        /**
         * 奖励视频激励
         */
        public void onRewarded(String extras) {

        }

        /**
         * 插屏广告加载成功
         */
        public void onInterstitialAdLoaded() {
        }

        /**
         * 插屏广告加载失败
         */
        public void onInterstitialAdFailed(int code) {
        }
        /**
         * 插屏广告关闭
         */
        public void onInterstitialAdClosed() {

        }
        /**
         * 视频 插屏广告加载成功
         */
        public void onVideoInterstitialAdLoaded() {
        }

        /**
         * 视频 插屏广告加载失败
         */
        public void onVideoInterstitialAdFailed(int code) {
        }
        /**
         * 视频 插屏广告关闭
         */
        public void onVideoInterstitialAdClosed() {

        }
        /**
         * Banner广告加载成功
         */
        public void onBannerAdLoaded() {
        }

        /**
         * Banner广告加载失败
         */
        public void onBannerAdFailed(int code) {
        }
        /**
         * Banner广告关闭
         */
        public void onBannerAdClosed() {

        }
        /**
         * 开屏广告加载成功
         */
        public void onSplashAdLoaded() {
        }

        /**
         * 开屏广告加载失败
         */
        public void onSplashAdFailed(int code) {
        }
        /**
         * 开屏广告关闭
         */
        public void onSplashAdClosed() {

        }

        /**
         * 广告已展示
         */
        public void onNativeAdView(View adView) {
        }

        /**
         * This callback, onNativeAdView and the open, impression, click and leave callbacks below
         * are not overridden by adListener, so on the overloads without a listener they do nothing
         * and the game receives no JSON for them.
         */
        public void onNativeAdClicked() {
        }

        /**
         * 激励广告已展示
         */
        public void onRewardAdOpened() {
        }

        /**
         * 插屏广告显示
         */
        public void onInterstitialAdImpression() {
        }

        /**
         * 插屏广告已展示
         */
        public void onInterstitialAdOpened() {
        }

        /**
         * 插屏广告已点击
         */
        public void onInterstitialAdClicked() {
        }

        /**
         * 插屏点击后离开应用
         */
        public void onInterstitialAdLeave() {
        }
    }

}
