/*
 * Wraps the five values of an ad event in an AdEvent bean and hands it to
 * EventReporter.reportBean, which sends the fields that the bean's class declares. One shared
 * instance serves every caller.
 */
package unnamed;

import android.content.Context;

/** Uploads an ad event (its type, position, source, placement and message) to the stat server through {@link EventReporter}. */
public final class EventUploader {

    /**
     * The single instance that with returns, made when the class loads.
     */
    private static final EventUploader INSTANCE = new EventUploader();

    /** The uploaded event's fields. */
    public static class AdEvent extends EventBean {
        /**
         * Fixed at construction; the getters only read them.
         */
        private final int type;
        private final String positionId;
        private final String sourceId;
        private final String placementId;
        private final String message;

        AdEvent(int type, String positionId, String sourceId, String placementId, String message) {
            this.type = type;
            this.positionId = positionId;
            this.sourceId = sourceId;
            this.placementId = placementId;
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public String getPositionId() {
            return positionId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getPlacementId() {
            return placementId;
        }

        public String getMessage() {
            return message;
        }
    }

    private EventUploader() {
    }

    /**
     * The context is not used; every call returns the same instance.
     */
    public static EventUploader with(Context context) {
        return INSTANCE;
    }

    /**
     * Builds a new bean for each call and keeps nothing here.
     */
    public void upload(int type, String positionId, String sourceId, String placementId, String message) {
        EventReporter.reportBean(new AdEvent(type, positionId, sourceId, placementId, message));
    }
}
