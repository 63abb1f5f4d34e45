/*
 * Forwards each callback first to a host listener that can be swapped, then to a fixed list of
 * extra listeners in list order.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/** Hands each callback on to the host's listener (while set) and to the extra listeners. */
public class AdListenerWrapper extends AdListenerBase {

    /**
     * Volatile, so a setDelegate call on one thread is seen by callbacks on another. Setting it to
     * null stops calls to the host while the extras keep hearing.
     */
    private volatile AdLoadListener delegate;
    private final List<AdLoadListener> extras;

    public AdListenerWrapper(AdLoadListener delegate, List<AdLoadListener> extras) {
        this.delegate = delegate;
        this.extras = extras;
    }

    public void setDelegate(AdLoadListener delegate) {
        this.delegate = delegate;
    }

    private void each(Consumer<AdLoadListener> call) {
        // Read once into a local, so a concurrent setDelegate can't turn it null between the check
        // and the call.
        AdLoadListener listener = delegate;
        if (listener != null) {
            call.accept(listener);
        }
        // Extras are called even when there is no delegate. The list must not be null, and an
        // exception thrown by one listener stops the listeners after it.
        for (AdLoadListener extra : extras) {
            call.accept(extra);
        }
    }

    @Override
    public void onAdLoaded() {
        each(AdLoadListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String errorMsg) {
        each(listener -> listener.onAdFailed(errorMsg));
    }

    @Override
    public void onAdShowed() {
        each(AdLoadListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed(AdError error) {
        each(listener -> listener.onAdShowFailed(error));
    }

    @Override
    public void onAdClosed() {
        each(AdLoadListener::onAdClosed);
    }
}
