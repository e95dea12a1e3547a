/*
 * Reads and rewrites report-design JSON strings with javax.json, turning them into an id, a
 * modified JSON string, or value objects built with builders for email, scheduling and PDF
 * snapshot jobs. Each method parses its own input string and keeps no state, so the methods can be
 * called in any order. Rewrites copy every top-level entry of the parsed, immutable object into a
 * fresh builder and then add the changed keys on top. Snapshot creation asks ReportJsonPageManager
 * for the printable page count of the same parsed object.
 */
package de.telranix.pasw.graphdesigner.json.reporteditor;

import com.fasterxml.jackson.core.JsonParseException;

import de.telranix.pasw.graphdesigner.IJsonManager;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.json.BaseJsonManager;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.MailConfigProperties;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.ReportSnapshotProperties;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.SchedulingProperties;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.JsonValue;
import javax.json.stream.JsonParsingException;

/**
 *
 * This provides top level functionality for reporteditor format JSON
 *
 */
public class ReportJsonManager extends BaseJsonManager implements IJsonManager {

    /**
     * Unlike the dashboard manager, the report id sits at the top level of the design, not inside
     * a nested object.
     */
    @Override
    public String getId(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // getString throws instead of returning null when "id" is missing or is not a JSON
            // string.
            return jsonObject.getString("id");
        }
    }
    
    /**
     * Update id in String JSON Object
     *
     * @param content  original JSON
     * @param newId the new id
     * @throws IOException
     */
    public static String updateId(String content, String newId) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObjectSource = jsonReader.readObject();
            JsonObjectBuilder target = Json.createObjectBuilder();
            // All original entries are copied first, so the "id" added next replaces the copied
            // value and every other field stays as it was.
            jsonObjectSource.forEach(target::add);
            // The id is always written as a JSON string, even if the source held a number there.
            target.add("id", newId);
            JsonObject destination = target.build();
             // Yields compact JSON text with no indentation.
             return destination.toString();
        }
    }
    
    /**
     * Adds name and description from source JSON to target JSON and returning the result
     *
     * @param source JSON providing name and description
     * @param target JSON receiving name and description
     * @throws IOException
     */
    public static String updateNameAndDescription(String source, String target) throws IOException {
        try (JsonReader jsonReaderSource = Json.createReader(new StringReader(source))) {
            try (JsonReader jsonReaderTarget = Json.createReader(new StringReader(target))) {
                JsonObject jsonObjectSource = jsonReaderSource.readObject();
                JsonObject jsonObjectTarget = jsonReaderTarget.readObject();
                JsonObjectBuilder targetBuilder = Json.createObjectBuilder();
                // The target is copied whole; of the source only name and description are used,
                // and the two adds below overwrite the target's copies.
                jsonObjectTarget.forEach(targetBuilder::add);    
                // Both attributes must be strings in the source, or getString throws and no result
                // is produced.
                targetBuilder.add(GraphDesignerConstants.CONFIG_ATTR_NAME, jsonObjectSource.getString(GraphDesignerConstants.CONFIG_ATTR_NAME));
                targetBuilder.add(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION, jsonObjectSource.getString(GraphDesignerConstants.CONFIG_ATTR_DESCRIPTION));
                
                JsonObject destination = targetBuilder.build();
                return destination.toString();
            }
        }
    }

    
    
    /**
     * returns the stored EmailReportConfig if there is one
     *
     * @param content raw json representation of a report design
     */
    public static MailConfigProperties getEmailConfig(String content) {
        // These defaults are returned as inactive with no recipients when the metadata has no
        // emailConfig.
        Boolean isActive = false;
        List<String> recipients = new ArrayList<>();
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            // The metadata object is required here; only emailConfig inside it is optional.
            JsonObject metaData = jsonObject.getJsonObject(GraphDesignerConstants.CONFIG_ATTR_METADATA);
            JsonObject emailConfig = metaData.getJsonObject("emailConfig");
            
            if(emailConfig != null){
                // Once emailConfig exists, isActive and the recipients array are both mandatory,
                // and every recipient must be a JSON string or the cast in getValuesAs fails.
                isActive = emailConfig.getBoolean("isActive");
                JsonArray jsonArray = emailConfig.getJsonArray("recipients");
                List<JsonString> valuesAs = jsonArray.getValuesAs(JsonString.class);
                valuesAs.stream().
                    map(js -> js.getString()).
                    forEach(recipients::add);
            }
        }
        // For example, emailConfig {"isActive":true,"recipients":["r1","r2"]} gives active=true
        // with recipients [r1, r2].
        return MailConfigProperties.builder()
            .active(isActive)
            .recipients(recipients)
            .build();
    }

    
    /**
     * Retrieves bits from the report config we need for scheduling
     *
     * @param content raw json representation of a report design
     * @throws IOException
     */
    public static SchedulingProperties getSchedulingInfo(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            String name = jsonObject.getString(GraphDesignerConstants.CONFIG_ATTR_NAME);
            // A design that never went through getReportSnapshotForNewJob has no snapshotForPdf
            // flag and counts as false.
            Boolean isPdfSnapshot = jsonObject.getBoolean("snapshotForPdf", false);

            JsonObject metaData = jsonObject.getJsonObject(GraphDesignerConstants.CONFIG_ATTR_METADATA);
            JsonValue serverIdValue = metaData.getOrDefault("serverId", JsonValue.NULL);
            // toString gives the JSON text of the value: a numeric serverId 7 becomes "7", while a
            // string serverId keeps its surrounding quotes. A missing key or an explicit JSON null
            // both give a Java null.
            String serverId = serverIdValue != JsonValue.NULL ? serverIdValue.toString() : null;
            // Returns null when timePlanId is absent or is not a string.
            String timePlanId = metaData.getString(GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN_ID, null);
            return SchedulingProperties.builder()
                .reportName(name)
                .serverId(serverId)
                .timePlanId(timePlanId)
                .isPdfSnapshot(isPdfSnapshot)
                .build();
        }
    }

    /**
     * Returns a ReportSnapshotProperties object containing all the pdf report
     * relevant properties and extra info like the report snapshot design for
     * being processed into a new job
     *
     * @param content raw json representation of a report design
     * @throws IOException
     */
    public static ReportSnapshotProperties getReportSnapshotForNewJob(String content) throws IOException {
        ReportSnapshotProperties properties = null;
        // Each call makes a new random id, so two snapshots of the same design never share an id.
        String snapshotUuid = UUID.randomUUID().toString();
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            try {
                JsonObject jsonObject = jsonReader.readObject();
                String origId = jsonObject.getString("id");
                String name = jsonObject.getString(GraphDesignerConstants.CONFIG_ATTR_NAME);
                // Counts pages after ROOT and MASTER pages are dropped and LAYOUT pages are
                // replaced by their children.
                final int printablePageCount = ReportJsonPageManager.getCountOfPrintablePages(jsonObject);

                JsonObjectBuilder target = Json.createObjectBuilder();
                jsonObject.forEach(target::add);
                // Marks the copy so that getSchedulingInfo later reports isPdfSnapshot=true for
                // it.
                target.add("snapshotForPdf", true);
                target.add("id", snapshotUuid);

                //modify / remove metadata fields regarding time plan and scheduling server
                JsonObjectBuilder metas = Json.createObjectBuilder();
                JsonObject metaData = jsonObject.getJsonObject(GraphDesignerConstants.CONFIG_ATTR_METADATA);
                // Copies all metadata except timePlanId and serverId, so getSchedulingInfo on the
                // snapshot returns null for both.
                metaData.forEach((key, value) -> {
                    if (!GraphDesignerConstants.CONFIG_ATTR_TIMEPLAN_ID.equals(key) && !"serverId".equals(key)) {
                        metas.add(key, value);
                    }
                });
                // Replaces the unfiltered metadata that was copied in with the top-level entries.
                target.add(GraphDesignerConstants.CONFIG_ATTR_METADATA, metas);

                JsonObject destination = target.build();

                String modifiedForSnapshot = destination.toString();
                properties = ReportSnapshotProperties.builder()
                    .snapshotUuid(snapshotUuid)
                    .origUuid(origId)
                    .name(name)
                    .printablePageCount(printablePageCount)
                    .modifiedContent(modifiedForSnapshot)
                    .build();

            } catch (JsonParseException | JsonParsingException jpe) {
                // Only parse errors are caught; a valid JSON document with missing or mistyped
                // fields still throws to the caller. The whole content is written into the log
                // message.
                String msg = String.format("Could not create Report Snapshot for new PDF Job because of JsonParsing Error for content %s", content);
                Logger.getLogger(ReportJsonManager.class.getName()).log(Level.WARNING, msg, jpe);
            }
        }
        // Null only when a JSON parsing exception was caught and logged.
        return properties;
    }
}
