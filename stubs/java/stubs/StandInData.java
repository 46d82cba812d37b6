/*
 * Returns one named section of resource standins.json, rethrowing failures as
 * IllegalStateException.
 */
package stubs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-ins' helper: reads the stand-ins' one data file, standins.json (products, Firebase seed). */
public class StandInData {
    public static JSONObject section(String name) {
        try (InputStream in = StandInData.class.getClassLoader().getResourceAsStream("standins.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(name);
        } catch (java.io.IOException | JSONException e) {
            throw new IllegalStateException("standins.json", e);
        }
    }
}
