/*
 * Holds the placement id of a loader's ad, fixed at construction and read through its getter.
 */
package unnamed;

/** Where a loader's ad comes from: its placement. */
public class AdSourceInfo {

    private final String placementId;

    public AdSourceInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
