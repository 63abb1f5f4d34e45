// Stand-in for the ad networks' SDKs that AdLoader loads from, which can't be had here (see the class comment).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad networks' SDKs that AdLoader loads from (they can't be had here). It answers each load
 * from the demand it was given for the ad unit asked: an ad at the demand's price after the demand's latency,
 * or "no fill" when the unit has no demand or its price is under the floor asked. Its ad shows as a view on
 * an activity and closes when that view is clicked or when it is closed.
 */
public final class AdNetwork {

    public static final int ERROR_NO_FILL = 20001;
    private static final long NO_FILL_LATENCY_MS = 50;
    private static final AdNetwork INSTANCE = new AdNetwork();

    public interface LoadListener {
        void onAdLoaded(Ad ad);

        void onError(int code, String message);
    }

    public interface ShowListener {
        void onShown();

        void onClosed();
    }

    private static final class Demand {
        final double price;
        final long latencyMs;

        Demand(double price, long latencyMs) {
            this.price = price;
            this.latencyMs = latencyMs;
        }
    }

    private final Map<String, Demand> demands = new ConcurrentHashMap<>();

    private AdNetwork() {
    }

    public static AdNetwork getInstance() {
        return INSTANCE;
    }

    /** An advertiser's demand for an ad unit: the price it pays and how long its answer takes. */
    public void addDemand(String adId, double price, long latencyMs) {
        demands.put(adId, new Demand(price, latencyMs));
    }

    /** Answers on the main thread with an ad, or with no fill when no demand meets the floor. */
    public void load(Context context, String adId, double floor, LoadListener listener) {
        Demand demand = demands.get(adId);
        boolean fill = demand != null && demand.price >= floor;
        new Handler(context.getMainLooper()).postDelayed(() -> {
            if (fill) {
                listener.onAdLoaded(new Ad(demand.price));
            } else {
                listener.onError(ERROR_NO_FILL, "no fill for " + adId + " at floor " + floor);
            }
        }, demand != null ? demand.latencyMs : NO_FILL_LATENCY_MS);
    }

    /** A loaded ad. */
    public static final class Ad {
        private final double price;
        private View view;
        private ShowListener showListener;

        Ad(double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }

        public void show(Activity activity, ShowListener listener) {
            showListener = listener;
            view = new View(activity);
            view.setOnClickListener(v -> close());
            activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onShown();
        }

        /** Takes the ad's view off its activity, as a click on it does. */
        public void close() {
            if (view == null) {
                return;
            }
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
            showListener.onClosed();
        }
    }
}
