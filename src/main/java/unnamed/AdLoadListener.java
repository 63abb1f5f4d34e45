/*
 * Adds a show-failure callback with an AdError to the strategy callbacks, for the host app's
 * listener.
 */
package unnamed;

/** What the host app hears of one ad request: what a strategy tells, and a show that failed. */
public interface AdLoadListener extends AdListener {

    void onAdShowFailed(AdError error);
}
