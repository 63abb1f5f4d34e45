/*
 * Carries one load request for a position through the SDK. A Builder collects the values, and
 * build hands the builder itself to the private constructor. The constructor copies the position
 * id, load type, last-price map and callback into final fields. A built request only exposes
 * getters, so its references never change; the map is held as given, not copied.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/** A request for a position's config: built by the host (position) or by the SDK (a bid with the last prices). */
public class AdRequest {

    private final String positionId;
    private final int loadType;
    /**
     * The map given to the builder, or null when lastEcpmMap was never called on it.
     */
    private final Map<String, Double> lastEcpmMap;
    private final AdLoadCallback callback;

    private AdRequest(Builder builder) {
        this.positionId = builder.positionId;
        this.loadType = builder.loadType;
        this.lastEcpmMap = builder.lastEcpmMap;
        this.callback = builder.callback;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPositionId() {
        return positionId;
    }

    public int getLoadType() {
        return loadType;
    }

    public Map<String, Double> getLastEcpmMap() {
        return lastEcpmMap;
    }

    public AdLoadCallback getCallback() {
        return callback;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls chain; calling a setter
     * twice keeps the last value. Fields never set keep Java defaults: null for objects and 0 for
     * adStyle and loadType.
     */
    public static class Builder {
        private Context hostContext;
        private AdRequestConfig adParams;
        private String positionId;
        private int adStyle;
        private String adScene;
        private int loadType;
        private Map<String, Double> lastEcpmMap;
        private AdLoadCallback callback;

        public Builder hostContext(Context hostContext) {
            this.hostContext = hostContext;
            return this;
        }

        public Builder adParams(AdRequestConfig adParams) {
            this.adParams = adParams;
            return this;
        }

        public Builder positionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder adStyle(int adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public Builder adScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public Builder loadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder lastEcpmMap(Map<String, Double> lastEcpmMap) {
            this.lastEcpmMap = lastEcpmMap;
            return this;
        }

        public Builder callback(AdLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new request from the builder's current
         * values.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
