/*
 * Keeps one AdSource per name, created on first lookup and shared by all slots. A Snapshot only
 * pairs a slot id with this owner, so it also sees sources added after it was made.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad sources that loaders load from: one {@link AdSource} per name, shared by every slot. */
public final class ConfigSource {

    private final Map<String, AdSource> sources = new ConcurrentHashMap<>();

    Snapshot snapshot(String slotId) {
        return new Snapshot(slotId, this);
    }

    /** The sources as one slot's load sees them. */
    public static final class Snapshot {
        private final String slotId;
        private final ConfigSource owner;

        Snapshot(String slotId, ConfigSource owner) {
            this.slotId = slotId;
            this.owner = owner;
        }

        public String getSlotId() {
            return slotId;
        }

        /** The source of that name, or null when an item names none. */
        public AdSource find(String name) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            // Example: two slots finding the same name get the one AdSource built for it, since
            // computeIfAbsent builds it only once.
            return owner.sources.computeIfAbsent(name, AdSource::new);
        }
    }
}
