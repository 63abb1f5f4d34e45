/*
 * Carries an ad's source, ad unit id and eCPM as final values, set once when the object is built
 * and never changed.
 */
package unnamed;

/** What the host may know of a loaded ad: its source, ad unit and price. */
public class AdInfo {

    private final String source;
    private final String adId;
    private final double ecpm;

    public AdInfo(String source, String adId, double ecpm) {
        this.source = source;
        this.adId = adId;
        this.ecpm = ecpm;
    }

    public String getSource() {
        return source;
    }

    public String getAdId() {
        return adId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
