/*
 * Static shortcut that forwards type lookups to ServiceRegistry.getService.
 */
package unnamed;

/** Another name of {@link ServiceRegistry}. */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceRegistry.getService(type);
    }
}
