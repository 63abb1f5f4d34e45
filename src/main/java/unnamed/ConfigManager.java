/*
 * Holds server-sent SDK settings in one eagerly created instance. Volatile fields let any thread
 * read the latest values, and the static getters read that instance directly.
 */
package unnamed;

/** The SDK's settings from the server. */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Zero until setHoldScene is called.
     */
    private volatile int holdScene;
    private volatile boolean priceReportEnabled;
    private volatile Double reportPrice;
    /**
     * Shared by every snapshot that getSource returns, so all slots resolve a source name to the
     * same AdSource.
     */
    private final ConfigSource sources = new ConfigSource();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getHoldScene() {
        return holdScene;
    }

    public void setHoldScene(int holdScene) {
        this.holdScene = holdScene;
    }

    /** Whether reports carry the server's report price besides the ad's own. */
    public static boolean isPriceReportEnabled() {
        return INSTANCE.priceReportEnabled;
    }

    public static Double getReportPrice() {
        return INSTANCE.reportPrice;
    }

    /** The server's price-report settings. */
    public void setPriceReport(boolean enabled, Double price) {
        priceReportEnabled = enabled;
        reportPrice = price;
    }

    /** The ad sources as the slot's load sees them. */
    public ConfigSource.Snapshot getSource(String slotId) {
        return sources.snapshot(slotId);
    }
}
