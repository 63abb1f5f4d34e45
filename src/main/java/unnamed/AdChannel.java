/*
 * Starts loads for one named ad source, and logs each load's outcome under that name when it comes
 * back.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The way loaders of one ad source are started and their results come back. */
public class AdChannel {

    private static final String TAG = "AdChannel";
    private final String name;

    public AdChannel(String name) {
        this.name = name;
    }

    public String getChannelName() {
        return name;
    }

    /** Starts the loader's load, unless it was skipped or already asked. */
    public boolean tryLoad(AdLoader loader) {
        // Returns false without loading when the loader is marked skipped or was already
        // requested, so this path never starts the same loader twice.
        if (loader.skipped || loader.isRequested()) {
            return false;
        }
        loader.load();
        return true;
    }

    /** The loader's load came back (or was given up, or it came from a cache). */
    public void load(AdLoader loader, boolean isCache) {
        // Only logs. No state changes, and nothing is written while AdLog is off.
        AdLog.debug(TAG, name + ": " + loader.getLogInfo() + (isCache ? " from cache" : "")
                + (loader.loadSuccess ? " loaded" : " not loaded"));
    }
}
