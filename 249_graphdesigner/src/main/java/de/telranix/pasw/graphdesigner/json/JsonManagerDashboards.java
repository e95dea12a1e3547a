package de.telranix.pasw.graphdesigner.json;

import de.telranix.pasw.graphdesigner.IJsonManager;

import java.io.IOException;
import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class JsonManagerDashboards extends BaseJsonManager implements IJsonManager {

    /**
     * Read the dashboard ID out of stored JSON String.
     * <p>
     *
     * @param content The JSON content whose "dashboard" object holds the "id"
     * @return The "id" field value of the dashboard as String
     * @throws IOException For example, if JSON invalid
     */
    @Override
    public String getId(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            JsonObject dashboardObject = jsonObject.getJsonObject("dashboard");
            // Expects {"dashboard": {"id": "..."}}; a missing "dashboard" object throws
            // NullPointerException, and a non-string id throws ClassCastException, not
            // IOException.
            return dashboardObject.getString("id");
        }
    }
}
