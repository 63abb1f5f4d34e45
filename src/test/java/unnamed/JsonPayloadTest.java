/*
 * Checks JsonPayload's accessors, and that toJson builds its JSONObject once and returns that same
 * instance on later calls, holding the given extras object itself.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class JsonPayloadTest {

    @Test
    public void toJsonBuildsAndReusesItsObject() throws Exception {
        JSONObject extras = new JSONObject().put("k", 1);
        JsonPayload payload = new JsonPayload("title", "description", extras);
        JSONObject json = payload.toJson();
        assertSame(json, payload.toJson());
        // every key is the same blank string: the last value put stays
        assertEquals(1, json.length());
        assertSame(extras, json.get(StringTable.decode("")));
        assertEquals(StringTable.decode(""), payload.getCategory());
        assertEquals(StringTable.decode(""), payload.getSubtype());
        // isEnabled and isAvailable answer separately: this payload reports enabled while not
        // available.
        assertTrue(payload.isEnabled());
        // its (blank) flag name can never be set as a system property
        assertFalse(payload.isAvailable());
    }
}
