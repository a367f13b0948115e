/*
 * Runs splash ad loading on a background thread of its own. The constructor starts a HandlerThread
 * with a handler. preload and loadAd post messages to it, and the handler passes each one to
 * SplashAdLoader in the order it arrives. loadAd posts an immediate load plus two delayed checks:
 * a server timeout at 200 ms and an overall timeout, 500 ms by default. destroy quits the looper,
 * so no queued or later messages are handled.
 */
package com.youdao.sdk.nativeads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.youdao.sdk.common.YoudaoSDK;
import com.youdao.sdk.other.AdErrorMessages;
import com.youdao.sdk.other.NetworkUtils;
import com.youdao.sdk.other.SplashAdLoader;

public class YoudaoSplash {
    /**
     * The server timeout is fixed; the timeout argument of loadAd changes only the overall check.
     */
    private static final int DEFAULT_SERVER_TIMEOUT = 200;
    private static final int DEFAULT_TIMEOUT = 500; //default to 500ms
    private static final int MSG_PRELOAD = 2000;
    private static final int MSG_LOAD = 2001;
    private static final int MSG_LOAD_TIMEOUT = 2002;
    private static final int MSG_LOAD_SERVER_AD_TIMEOUT = 2003;

    private SplashHandler mHandler;
    private Looper mLooper;
    private YoudaoSplashAdLoadListener mAdLoadListener;
    private SplashAdLoader mSplashAdLoader;

    public YoudaoSplash(YoudaoSplashAdParameters splashAdParameters) {
        mSplashAdLoader = new SplashAdLoader(splashAdParameters);

        // Each instance owns one thread, and destroy ends it.
        HandlerThread splashAdLoader = new HandlerThread("splashAdLoader");
        splashAdLoader.start();
        mLooper = splashAdLoader.getLooper();
        mHandler = new SplashHandler(mLooper);
    }

    /**
     * With no SDK context or no network this returns silently, without any callback.
     */
    public void preload() {
        if(YoudaoSDK.getApplicationContext() == null){
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(YoudaoSDK.getApplicationContext())) {
            return;
        }
        mHandler.sendEmptyMessage(MSG_PRELOAD);
    }

    public void loadAd(YoudaoSplashAdLoadListener adLoadListener) {
        loadAd(adLoadListener, DEFAULT_TIMEOUT);
    }

    public void loadAd(YoudaoSplashAdLoadListener adLoadListener, int timeout) {
        // A null listener is ignored without any callback.
        if(adLoadListener == null){
            return;
        }

        // The handler reads this field when a message is handled, so calling loadAd again replaces
        // the listener for load messages that are still queued.
        mAdLoadListener = adLoadListener;

        if(YoudaoSDK.getApplicationContext() == null){
            // With no SDK context, failure 1002 is reported on the caller's thread and no messages
            // are posted.
            mAdLoadListener.onAdLoadFailed(1002,
                    AdErrorMessages.getMessage(1002));
            return;
        }

        mHandler.sendEmptyMessage(MSG_LOAD);
        // With a timeout of 100, the overall check runs before the 200 ms server check; with the
        // default 500, the server check runs first.
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, timeout);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_SERVER_AD_TIMEOUT, DEFAULT_SERVER_TIMEOUT);
    }

    public void destroy() {
        // Quitting drops queued messages, including pending timeouts. Messages sent after this are
        // not delivered.
        mLooper.quit();
        if (mSplashAdLoader != null) {
            mSplashAdLoader.destroy();
        }
        mAdLoadListener = null;
    }

    class SplashHandler extends Handler {
        SplashHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each code is forwarded to the loader on this thread, so loader calls never overlap
            // one another.
            switch (msg.what) {
                case MSG_PRELOAD:
                    mSplashAdLoader.preloadAds();
                    break;
                case MSG_LOAD:
                    mSplashAdLoader.loadFromCacheOrBuild(mAdLoadListener);
                    break;
                case MSG_LOAD_TIMEOUT:
                    mSplashAdLoader.checkLoadTimeout();
                    break;
                case MSG_LOAD_SERVER_AD_TIMEOUT:
                    mSplashAdLoader.onServerTimeout();
                    break;

            }
            super.handleMessage(msg);
        }
    }
}
