/*
 * Contract for objects that give their own JSON form plus category, subtype and enabled and
 * available flags.
 */
package unnamed;

import org.json.JSONObject;

/** Something that gives itself as JSON, with its category and subtype. */
public interface JsonSource {

    JSONObject toJson();

    String getCategory();

    String getSubtype();

    boolean isEnabled();

    boolean isAvailable();
}
