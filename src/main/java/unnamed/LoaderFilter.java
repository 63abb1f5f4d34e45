/*
 * Checks a loader against its position's current config.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** Whether a loaded loader may no longer serve: its position's config now limits its source or its ad unit. */
public final class LoaderFilter {

    private LoaderFilter() {
    }

    public static boolean isBlocked(AdLoader loader) {
        PositionConfigBean config = PositionConfigCenter.getPositionConfig(loader.getStatData().getPositionId());
        // No config for the position means not blocked; a null list counts as empty, so the
        // loader's platform or code id must be listed.
        return config != null && (contains(config.getLimitPlatform(), loader.getPlatform())
                || contains(config.getLimitAdId(), loader.getCodeId()));
    }

    private static boolean contains(List<String> list, String value) {
        return list != null && list.contains(value);
    }
}
