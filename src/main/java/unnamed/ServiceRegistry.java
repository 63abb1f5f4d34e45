/*
 * Static map from requested type to service instance, filled with two instances when the class
 * loads.
 */
package unnamed;

import com.bytedance.services.slardar.config.IConfigManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's services, each registered by the program itself under the type its callers ask for. */
public final class ServiceRegistry {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        // the program's own implementations
        register(IConfigManager.class, new IConfigManager());
        register(UserInfoService.class, new UserInfoService());
    }

    private ServiceRegistry() {
    }

    public static <T> void register(Class<T> type, T service) {
        // Replaces any earlier service under the same type. A null type or service throws, because
        // ConcurrentHashMap rejects nulls.
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        // An unregistered type gives null.
        return type.cast(SERVICES.get(type));
    }
}
