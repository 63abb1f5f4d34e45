/*
 * Keys channels by the loader's source name. computeIfAbsent creates a channel on first use, and
 * the concurrent map hands every later caller that same channel.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One channel per ad source. */
public class ChannelSelector {

    private final Map<String, AdChannel> channels = new ConcurrentHashMap<>();

    public AdChannel select(AdLoader loader) {
        return channels.computeIfAbsent(loader.getSource().getName(), AdChannel::new);
    }
}
