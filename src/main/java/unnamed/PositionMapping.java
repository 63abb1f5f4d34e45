/*
 * Reads the global config through PositionConfigCenter for raw position ids, their resolved ids
 * and cache weights per position type, with absent maps treated as empty. It also hands out one
 * random uuid per position id, kept in a concurrent map until clearCache.
 */
package unnamed;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The global config's position map: raw (host-side) position ids and the positions they stand for, the
 * cache weight of each position type, and a uuid per position kept until the mapping cache is cleared.
 */
public final class PositionMapping {

    /** A position type's weights. */
    public static class WeightConfig {
        public final int cacheWeight;

        WeightConfig(int cacheWeight) {
            this.cacheWeight = cacheWeight;
        }
    }

    private static final PositionMapping INSTANCE = new PositionMapping();

    private final Map<String, String> uuids = new ConcurrentHashMap<>();

    private PositionMapping() {
    }

    public static PositionMapping getInstance() {
        return INSTANCE;
    }

    private static <V> Map<String, V> orEmpty(Map<String, V> map) {
        // An empty map, so lookups on a missing map return null.
        return map != null ? map : Map.of();
    }

    public boolean isRawPosition(String positionId) {
        GlobalAdConfig config = PositionConfigCenter.getGlobalConfig();
        return positionId != null && config != null && orEmpty(config.positionMap).containsKey(positionId);
    }

    public String resolvePositionId(String rawPositionId) {
        // Needs a global config: a null one throws here, so check isRawPosition first.
        return orEmpty(PositionConfigCenter.getGlobalConfig().positionMap).get(rawPositionId);
    }

    public String getUuid(String positionId) {
        // String.valueOf turns a null id into "null", so all null ids share one uuid;
        // computeIfAbsent makes each uuid once.
        return uuids.computeIfAbsent(String.valueOf(positionId), key -> UUID.randomUUID().toString());
    }

    public void clearCache() {
        uuids.clear();
    }

    public WeightConfig getWeightConfig(int adPositionType) {
        GlobalAdConfig config = PositionConfigCenter.getGlobalConfig();
        // Weights are keyed by type as a string, so type 2 looks up "2"; a missing config, map or
        // entry gives weight 0.
        Integer weight = config != null ? orEmpty(config.cacheWeights).get(String.valueOf(adPositionType)) : null;
        return new WeightConfig(weight != null ? weight : 0);
    }
}
