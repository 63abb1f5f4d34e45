/*
 * A plain holder with public fields; any of them may be null, and PositionMapping treats missing
 * maps as empty.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The global ad config from the config server: the ad settings, disabled positions, raw position ids and cache
 * weights by position type.
 */
public class GlobalAdConfig {
    public AdConfig adConfig;
    public List<String> disabledPositionIds;
    public Map<String, String> positionMap;
    public Map<String, Integer> cacheWeights;
}
