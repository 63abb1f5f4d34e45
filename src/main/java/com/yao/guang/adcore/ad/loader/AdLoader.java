/*
 * Wraps one config item's ad unit through a load, an optional stay in a cache, and at most one
 * show. load asks the AdNetwork at floor(), and the network's callback runs finishLoad. finishLoad
 * records the ad, price and error, updates the request manager's counts, then tells the extra
 * callback and the current strategy. The flags loadFinished, loadSuccess and invalid are volatile
 * and written in an order that readers rely on. onStored drops the strategy when the loader enters
 * an AdLoaderStore, rebind later attaches the loader to a new request, and show marks it invalid
 * so it shows once.
 */
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdLoaderFactory;
import unnamed.AdLoaderStore;
import unnamed.AdNetwork;
import unnamed.AdRequestConfig;
import unnamed.AdRequestManager;
import unnamed.AdSource;
import unnamed.AdSourceInfo;
import unnamed.AdStrategy;
import unnamed.CachedChainFactory;
import unnamed.ChainParams;
import unnamed.ExtraLoadCallback;
import unnamed.PositionConfigCenter;
import unnamed.StatData;

/**
 * The loader of one config item: it loads its ad unit from the ad network, keeps the load's state, and reports
 * its result, show and close to its strategy. Loaders of one run are chained in waterfall order.
 */
public class AdLoader {

    /**
     * Shared by every loader in the process; each construction takes the next number, so two
     * loaders for the same source and ad id still get different load keys.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** Level in the waterfall: 1 is the best-priced group, items of equal price share one. */
    public int level;
    /**
     * Set by finishLoad or by onTimeout; once it is true, finishLoad ignores any later network
     * callback.
     */
    public volatile boolean loadFinished;
    public volatile boolean loadSuccess;
    /** Not to be requested: a better loader has already won. */
    public volatile boolean skipped;

    protected final Context context;
    protected final PositionConfigBean.PositionConfigItem config;
    protected final AdSource source;
    protected final AdNetwork network;
    protected final String requestId;
    /**
     * Fixed at construction from the load config, unlike cacheType, which changes when the loader
     * is stored.
     */
    protected final boolean cached;
    protected final ExtraLoadCallback extraCallback;
    private final String loadKey;
    /**
     * Cleared by onStored and destroy. Every callback copies it to a local before the null check,
     * so a clear on another thread between the check and the call can't cause a
     * NullPointerException.
     */
    protected volatile AdStrategy strategy;
    protected AdLoader next;
    protected volatile boolean requested;
    protected volatile boolean invalid;
    /**
     * Starts at the item's configured price and is replaced by the loaded ad's price on success; a
     * failed or timed-out load keeps the configured price.
     */
    protected volatile double ecpm;
    protected int errorCode;
    protected long loadStart;
    protected AdNetwork.Ad ad;
    /** The loader's price is the one its bid gave. */
    public volatile boolean realBidding;
    private final String adTypeName;
    private final StatData statData = new StatData();
    private volatile AdRequestManager requestManager;
    /** The kind of cache the loader may go to or sits in ({@link AdLoaderStore}), 0 for none. */
    private volatile int cacheType;
    private volatile AdLoaderStore store;
    private volatile String cacheKey;
    private volatile long loadElapsed;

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
        // For a source named A, ad id 123 and a sequence value of 7, the key is A:123#7.
        this.loadKey = source.getName() + ':' + config.getAdId() + '#' + SEQUENCE.incrementAndGet();
        this.requestManager = strategy != null ? strategy.getManager() : null;
        PositionConfigBean position = loadConfig.config;
        this.adTypeName = position != null ? position.getAdPositionTypeName() : null;
        // Only a position with cache enabled starts as LOCAL; every other loader starts at 0 until
        // onStored sets a kind.
        this.cacheType = position != null && position.isEnableCache() ? AdLoaderStore.LOCAL : 0;
        statData.setPositionId(requestManager != null ? requestManager.getPositionId() : null);
        statData.setRequestId(requestId);
        statData.setStatId(loadKey);
        statData.setAdSource(source);
        statData.setSourceId(config.getAdId());
        statData.setPlacementId(config.getAdId());
        statData.setEcpm(ecpm);
    }

    /** The lowest price the network may fill the load at. */
    protected double floor() {
        return config.getEcpmPrice();
    }

    /** Asks the ad network for this loader's ad unit, at its floor; the request's counts hear of each load and failure. */
    public void load() {
        // Marked before the network call, so a result that arrives at once still finds the loader
        // requested.
        requested = true;
        loadStart = SystemClock.uptimeMillis();
        AdRequestManager manager = requestManager;
        if (manager != null) {
            manager.incrementRequestCount(requestId);
        }
        // floor() is a protected hook, so a subclass can change the price the network is asked to
        // fill at without changing load.
        network.load(context, config.getAdId(), floor(), new AdNetwork.LoadListener() {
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
        // Also drops a second callback from the network, since the first one already set the flag.
        if (loadFinished) {
            // timed out before the network answered
            return;
        }
        ad = loadedAd;
        if (loadedAd != null) {
            // A failure leaves ecpm at its earlier value, normally the configured price.
            ecpm = loadedAd.getPrice();
        }
        errorCode = code;
        AdRequestManager manager = requestManager;
        if (loadedAd == null && manager != null) {
            manager.incrementFailCount(requestId);
        }
        // A timestamp on the elapsed-realtime clock, not a duration; the duration given to the
        // extra callback below is measured on the uptime clock from loadStart instead.
        loadElapsed = SystemClock.elapsedRealtime();
        statData.setEcpm(ecpm);
        // loadSuccess is written before the volatile loadFinished, so any thread that reads
        // loadFinished as true then also reads the final loadSuccess.
        loadSuccess = loadedAd != null;
        loadFinished = true;
        if (extraCallback != null) {
            // With loadStart at 1000 and the callback at 1450 uptime milliseconds, the extra
            // callback receives 450.
            extraCallback.onLoadFinished(this, SystemClock.uptimeMillis() - loadStart);
        }
        AdStrategy owner = strategy;
        if (owner != null) {
            owner.onLoaderFinished(this);
        }
    }

    /** The session gave up waiting: the load ends without an ad (and without an error of the network). */
    public void onTimeout() {
        // Only the flag changes: loadSuccess stays false, errorCode stays 0 so hasError is false,
        // no fail count is added and the strategy is not told. getLoadState then reads 3 for a
        // requested loader.
        loadFinished = true;
    }

    /** Shows the loaded ad on the activity; an ad shows once. */
    public void show(Activity activity) {
        // Returns quietly when the load failed or is still running, or when the ad was already
        // shown or destroyed.
        if (!loadSuccess || invalid) {
            return;
        }
        // Set before ad.show, so a second show call, even one made from inside the network's show,
        // returns at the guard above.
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
                // recycle clears ad before it closes a shown ad, so a close the network reports
                // from that path does not reach the strategy.
                if (owner != null && ad != null) {
                    owner.onLoaderClosed(AdLoader.this);
                }
            }
        });
    }

    /** Shows the loaded ad on the activity at the host's position; reused when it was loaded before this show's request. */
    public void show(Activity activity, int position, boolean reused) {
        statData.setShowPosition(String.valueOf(position));
        statData.setReused(reused);
        show(activity);
    }

    public boolean isRequested() {
        return requested;
    }

    /** Shown already (an ad shows once), so not to be offered again. */
    public boolean isInvalid() {
        return invalid;
    }

    public boolean hasShown() {
        return isInvalid();
    }

    /** Loaded, and not shown yet. */
    public boolean isReady() {
        return loadSuccess && !invalid;
    }

    public boolean isValid() {
        return isReady();
    }

    /** The loader bid for its price. */
    public boolean isBidding() {
        // Always false in this class, whatever realBidding holds; isBiddingMedia answers from the
        // config instead.
        return false;
    }

    /** The loader's source bids: its own item does, or its position's config has a bidding item of that source. */
    public boolean isBiddingMedia() {
        AdRequestManager manager = requestManager;
        // With no manager, only the item's own flag counts; otherwise the position config is
        // looked up by position id on every call. For example, a non-bidding item of source A
        // still returns true when the position also lists a bidding item whose adSource is A.
        PositionConfigBean position = manager != null ? PositionConfigCenter.getPositionConfig(manager.getPositionId()) : null;
        return config.isBidding() || position != null && position.getAdConfig() != null && position.getAdConfig().stream()
                .anyMatch(item -> item.isBidding() && source.getName().equals(item.getAdSource()));
    }

    public int getCacheType() {
        return cacheType;
    }

    public boolean isHighEcpmCache() {
        return cacheType == AdLoaderStore.HIGH_ECPM;
    }

    public boolean isPreloadCache() {
        return cacheType == AdLoaderStore.PRELOAD;
    }

    /** The loader went into the store, as a cache of that kind. */
    public void onStored(AdLoaderStore cache, int kind) {
        // Clearing the strategy makes needsRebind true, so callbacks for a stored loader reach no
        // request until rebind gives it one.
        store = cache;
        cacheType = kind;
        strategy = null;
    }

    /** The loader was picked from its cache for a request: it leaves the cache. */
    public void onPicked() {
        AdLoaderStore current = store;
        // store is cleared before the removal, so a second onPicked, such as the one recycle
        // makes, does nothing.
        store = null;
        if (current != null) {
            current.remove(this);
        }
    }

    /** Gives back the loader's ad and its place in a cache; a shown ad is closed (its strategy doesn't hear that close). */
    public void recycle() {
        // An ad that was loaded but never shown is dropped without close.
        onPicked();
        AdNetwork.Ad shown = ad;
        ad = null;
        if (shown != null && invalid) {
            shown.close();
        }
    }

    /** The loader serves no more: not to be shown, and its strategy hears no more of it. */
    public void destroy() {
        // Does not release the ad or leave a cache; isReady reads false from here on, so rebind
        // returns null.
        invalid = true;
        strategy = null;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** A cached loader has no strategy: it needs one of the request that shows it. */
    public boolean needsRebind() {
        return strategy == null;
    }

    /** Binds a loaded loader to the manager's request, in a chain of its own; null when it can't be shown. */
    public AdLoader rebind(Activity activity, AdRequestManager manager, AdRequestConfig requestConfig, String requestId,
                           AdListener listener) {
        // Only a loaded, unshown loader can serve the new request.
        if (!isReady()) {
            return null;
        }
        requestManager = manager;
        ChainParams params = new ChainParams();
        params.setManager(manager);
        params.setPositionId(manager.getPositionId());
        params.setListener(listener);
        params.setContext(activity);
        params.setRequestConfig(requestConfig);
        params.setRequestId(requestId);
        // Any nonzero cache kind is reported as 1, and none as 0.
        params.setCacheFlag(cacheType == 0 ? 0 : 1);
        CachedChainFactory.create(params, this);
        return this;
    }

    public AdRequestManager getRequestManager() {
        return requestManager;
    }

    public StatData getStatData() {
        return statData;
    }

    public AdSourceInfo getSourceInfo() {
        return new AdSourceInfo(config.getAdId());
    }

    public AdInfo getAdInfo() {
        // Reports the current ecpm, so the value changes once a loaded ad's price replaces the
        // configured one.
        return new AdInfo(source.getName(), config.getAdId(), ecpm);
    }

    public int getWeight() {
        return level;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    /** 0 not requested, 1 loading, 2 loaded, 3 failed. */
    public int getLoadState() {
        // For a requested loader that timed out, requested and loadFinished are true and
        // loadSuccess is false, so the state is 3.
        return !requested ? 0 : !loadFinished ? 1 : loadSuccess ? 2 : 3;
    }

    /** When the load finished, on the elapsed-realtime clock. */
    public long getLoadElapsed() {
        return loadElapsed;
    }

    public String getPlatform() {
        return source.getName();
    }

    public String getCodeId() {
        return config.getAdId();
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public int getStatusCode() {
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
        // For source A, ad id 123, level 2 and ecpm 15.5, this gives "A 123 level 2 ecpm 15.5".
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
