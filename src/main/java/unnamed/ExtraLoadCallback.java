/*
 * Called once per loader with the time its load took, in milliseconds.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Hears how long each loader's load took. */
public interface ExtraLoadCallback {
    void onLoadFinished(AdLoader loader, long costMillis);
}
