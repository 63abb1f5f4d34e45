package unnamed;

/** The SDK's settings from the server. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final ConfigSource sources = new ConfigSource();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The ad sources as the slot's load sees them. */
    public ConfigSource.Snapshot getSource(String slotId) {
        return sources.snapshot(slotId);
    }
}
