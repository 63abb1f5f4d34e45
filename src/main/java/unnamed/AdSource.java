/*
 * Wraps a source name shared by loaders and config lookups; the name is fixed at construction.
 */
package unnamed;

/** An ad source (network) that loaders load from, one object per name. */
public class AdSource {

    private final String name;

    public AdSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
