/*
 * Implements every AdLoadListener callback as an empty method, so a subclass overrides only the
 * callbacks it cares about.
 */
package unnamed;

/** An {@link AdLoadListener} that hears nothing until a subclass overrides what it wants. */
public abstract class AdListenerBase implements AdLoadListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String errorMsg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed(AdError error) {
    }

    @Override
    public void onAdClosed() {
    }
}
