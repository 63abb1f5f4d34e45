/*
 * Logs one debug line per finished loader as an ExtraLoadCallback.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** The extra diagnostics of one waterfall while the log is on: each loader's result and load time. */
public class ExtraInfo implements ExtraLoadCallback {

    private static final String TAG = "ExtraInfo";

    @Override
    public void onLoadFinished(AdLoader loader, long costMillis) {
        // loadSuccess picks the wording, giving for example "<log info> loaded in 120 ms".
        AdLog.debug(TAG, loader.getLogInfo() + (loader.loadSuccess ? " loaded in " : " failed in ") + costMillis + " ms");
    }
}
