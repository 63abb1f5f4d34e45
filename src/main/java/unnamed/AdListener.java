/*
 * Declares the four callbacks a strategy uses to report a load success, a load failure, a show and
 * a close.
 */
package unnamed;

/** What a strategy tells of its load and of its ad. */
public interface AdListener {

    void onAdLoaded();

    void onAdFailed(String errorMsg);

    void onAdShowed();

    void onAdClosed();
}
