/*
 * Pairs one key with one value. Both are fixed at construction and can only be read through the
 * getters afterwards.
 */
package unnamed;

/** One extra key and value that EventReporter.reportAdExtra adds to an ad's report. */
public class AdExtraInfo {

    private String key;
    private String value;

    public AdExtraInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
