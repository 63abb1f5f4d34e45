/*
 * Reads network facts from ConnectivityManager on each call, returning null or false when the
 * service or an active network is missing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

/** The device's network state, read from Android's connectivity service. */
public final class DeviceStateUtils {

    private DeviceStateUtils() {
    }

    /** The active network's type (its subtype on mobile), or null without one. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        // Example: a mobile link reports its subtype, such as "LTE", while Wi-Fi reports "WIFI". A
        // mobile link with no subtype name falls back to "MOBILE".
        if (info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info.getSubtypeName())) {
            return info.getSubtypeName();
        }
        return info.getTypeName();
    }

    public static boolean isProxyEnabled(Context context) {
        // Looks only at the JVM's http.proxyHost property; the context is not used.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    public static boolean isVpnEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // True only when the active network carries the VPN transport; other networks are not
        // looked at.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
