package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdLoaderFactory;
import unnamed.AdNetwork;
import unnamed.AdSource;
import unnamed.AdStrategy;
import unnamed.ExtraLoadCallback;

/**
 * The loader of one config item: it loads its ad unit from the ad network, keeps the load's state, and reports
 * its result, show and close to its strategy. Loaders of one run are chained in waterfall order.
 */
public class AdLoader {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** Level in the waterfall: 1 is the best-priced group, items of equal price share one. */
    public int level;
    public volatile boolean loadFinished;
    public volatile boolean loadSuccess;
    /** Not to be requested: a better loader has already won. */
    public volatile boolean skipped;

    protected final Context context;
    protected final PositionConfigBean.PositionConfigItem config;
    protected final AdSource source;
    protected final AdNetwork network;
    protected final String requestId;
    protected final boolean cached;
    protected final ExtraLoadCallback extraCallback;
    private final String loadKey;
    protected volatile AdStrategy strategy;
    protected AdLoader next;
    protected volatile boolean requested;
    protected volatile boolean invalid;
    protected volatile double ecpm;
    protected int errorCode;
    protected long loadStart;
    protected AdNetwork.Ad ad;

    public AdLoader(AdLoaderFactory.LoadConfig loadConfig, PositionConfigBean.PositionConfigItem config, AdSource source,
                    ExtraLoadCallback extraCallback) {
        this.context = loadConfig.context;
        this.network = loadConfig.network;
        this.requestId = loadConfig.source;
        this.cached = loadConfig.fromCache;
        this.strategy = loadConfig.strategy;
        this.config = config;
        this.source = source;
        this.extraCallback = extraCallback;
        this.ecpm = config.getEcpmPrice();
        this.loadKey = source.getName() + ':' + config.getAdId() + '#' + SEQUENCE.incrementAndGet();
    }

    /** Asks the ad network for this loader's ad unit, at the item's price as floor. */
    public void load() {
        requested = true;
        loadStart = SystemClock.uptimeMillis();
        network.load(context, config.getAdId(), config.getEcpmPrice(), new AdNetwork.LoadListener() {
            @Override
            public void onAdLoaded(AdNetwork.Ad loadedAd) {
                finishLoad(loadedAd, 0);
            }

            @Override
            public void onError(int code, String message) {
                finishLoad(null, code);
            }
        });
    }

    private void finishLoad(AdNetwork.Ad loadedAd, int code) {
        if (loadFinished) {
            // timed out before the network answered
            return;
        }
        ad = loadedAd;
        if (loadedAd != null) {
            ecpm = loadedAd.getPrice();
        }
        errorCode = code;
        loadSuccess = loadedAd != null;
        loadFinished = true;
        if (extraCallback != null) {
            extraCallback.onLoadFinished(this, SystemClock.uptimeMillis() - loadStart);
        }
        AdStrategy owner = strategy;
        if (owner != null) {
            owner.onLoaderFinished(this);
        }
    }

    /** The session gave up waiting: the load ends without an ad (and without an error of the network). */
    public void onTimeout() {
        loadFinished = true;
    }

    /** Shows the loaded ad on the activity; an ad shows once. */
    public void show(Activity activity) {
        if (!loadSuccess || invalid) {
            return;
        }
        invalid = true;
        ad.show(activity, new AdNetwork.ShowListener() {
            @Override
            public void onShown() {
                AdStrategy owner = strategy;
                if (owner != null) {
                    owner.onLoaderShown(AdLoader.this);
                }
            }

            @Override
            public void onClosed() {
                AdStrategy owner = strategy;
                if (owner != null) {
                    owner.onLoaderClosed(AdLoader.this);
                }
            }
        });
    }

    public boolean isRequested() {
        return requested;
    }

    /** Shown already (an ad shows once), so not to be offered again. */
    public boolean isInvalid() {
        return invalid;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getEcpm() {
        return ecpm;
    }

    public AdSource getSource() {
        return source;
    }

    /** The ad unit this loader loads. */
    public String getSourceId() {
        return config.getAdId();
    }

    /** One key per loader, so that its result is taken once. */
    public String getLoadKey() {
        return loadKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isCached() {
        return cached;
    }

    public String getLogInfo() {
        return source.getName() + ' ' + config.getAdId() + " level " + level + " ecpm " + ecpm;
    }

    @Override
    public String toString() {
        return getLogInfo();
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }
}
