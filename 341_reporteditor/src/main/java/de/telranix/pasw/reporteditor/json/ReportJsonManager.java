/*
 * Parses report-configuration JSON text with javax.json and either pulls values out of it or
 * returns a changed copy. A copy is made by pouring every entry of the parsed object into a new
 * builder and then adding the changed keys, which replaces their old values. Results come back as
 * JSON strings or as property objects built with builders. Scheduling and mail settings come from
 * the metadata object, and snapshot creation also counts printable pages through
 * ReportJsonPageManager.
 */
package de.telranix.pasw.reporteditor.json;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.reporteditor.json.properties.MailConfigProperties;
import de.telranix.pasw.reporteditor.json.properties.ReportSnapshotProperties;
import de.telranix.pasw.reporteditor.json.properties.SchedulingProperties;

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

public class ReportJsonManager {

    private ReportJsonManager() {
        // static utility class
    }

    /**
     * The id must exist and be a JSON string; otherwise javax.json throws rather than returning
     * null.
     */
    public static String getReportId(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            return jsonObject.getString("id");
        }
    }

    public static String updateReportId(String content, String newId) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            JsonObjectBuilder target = Json.createObjectBuilder();
            jsonObject.forEach(target::add);
            // Adding after the copy overwrites any existing id, e.g. {"id":"a","x":1} with newId b
            // yields an object with id b and x 1.
            target.add("id", newId);
            JsonObject destination = target.build();
            return destination.toString();
        }
    }

    /**
     * The result is the target JSON with only its name and description taken from source; source
     * must hold both fields as strings.
     */
    public static String updateNameAndDescription(String source, String target) throws IOException {
        try (
            JsonReader jsonReaderSource = Json.createReader(new StringReader(source));
            JsonReader jsonReaderTarget = Json.createReader(new StringReader(target));
        ) {
            JsonObject jsonObjectSource = jsonReaderSource.readObject();
            JsonObject jsonObjectTarget = jsonReaderTarget.readObject();
            JsonObjectBuilder targetBuilder = Json.createObjectBuilder();
            jsonObjectTarget.forEach(targetBuilder::add);
            targetBuilder.add(ReportManagerConstants.CONFIG_ATTR_NAME, jsonObjectSource.getString(ReportManagerConstants.CONFIG_ATTR_NAME));
            targetBuilder.add(ReportManagerConstants.CONFIG_ATTR_DESCRIPTION, jsonObjectSource.getString(ReportManagerConstants.CONFIG_ATTR_DESCRIPTION));
            JsonObject destination = targetBuilder.build();
            return destination.toString();
        }
    }

    public static MailConfigProperties getEmailConfig(String content) throws IOException {
        // These defaults give an inactive config with no recipients when the metadata has no
        // emailConfig; the metadata object itself must exist.
        Boolean isActive = false;
        List<String> recipients = new ArrayList<>();
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            JsonObject metaData = jsonObject.getJsonObject(ReportManagerConstants.CONFIG_ATTR_METADATA);
            JsonObject emailConfig = metaData.getJsonObject("emailConfig");
            if (emailConfig != null) {
                // Inside emailConfig, isActive and a recipients array of strings are both
                // required.
                isActive = emailConfig.getBoolean("isActive");
                JsonArray jsonArray = emailConfig.getJsonArray("recipients");
                List<JsonString> valuesAs = jsonArray.getValuesAs(JsonString.class);
                valuesAs.stream()
                    .map(js -> js.getString())
                    .forEach(recipients::add);
            }
        }
        return MailConfigProperties.builder().active(isActive).recipients(recipients).build();
    }

    public static SchedulingProperties getSchedulingInfo(String content) throws IOException {
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            String name = jsonObject.getString(ReportManagerConstants.CONFIG_ATTR_NAME);
            JsonObject metaData = jsonObject.getJsonObject(ReportManagerConstants.CONFIG_ATTR_METADATA);
            // A missing serverId and an explicit JSON null both yield null; any other value
            // becomes its JSON text, so the number 5 becomes 5.
            JsonValue serverIdValue = metaData.getOrDefault("serverId", JsonValue.NULL);
            String serverId = serverIdValue != JsonValue.NULL ? serverIdValue.toString() : null;
            String timePlanId = metaData.getString(ReportManagerConstants.CONFIG_ATTR_TIMEPLAN_ID, null); 
            return SchedulingProperties.builder()
                .reportName(name)
                .serverId(serverId)
                .timePlanId(timePlanId)
                .build();
        } 
    }

    public static ReportSnapshotProperties getReportSnapshotForNewJob(String content) throws IOException {
        // A fresh UUID on each call makes every snapshot a distinct config; the original id is
        // kept separately as origUuid.
        String snapshotUuid = UUID.randomUUID().toString();
        try (JsonReader jsonReader = Json.createReader(new StringReader(content))) {
            JsonObject jsonObject = jsonReader.readObject();
            String origId = jsonObject.getString("id");
            String name = jsonObject.getString(ReportManagerConstants.CONFIG_ATTR_NAME);
            // The page count is taken from the original object before the copy is changed.
            int printablePageCount = ReportJsonPageManager.getCountOfPrintablePages(jsonObject);
            JsonObjectBuilder target = Json.createObjectBuilder();
            jsonObject.forEach(target::add);
            // The snapshot copy is marked with snapshotForPdf true and gets the new UUID as its
            // id, which replaces the original id.
            target.add("snapshotForPdf", true);
            target.add("id", snapshotUuid);
            JsonObject destination = target.build();
            String modifiedForSnapshot = destination.toString();
            return ReportSnapshotProperties.builder()
                    .snapshotUuid(snapshotUuid)
                    .origUuid(origId)
                    .name(name)
                    .printablePageCount(printablePageCount)
                    .modifiedContent(modifiedForSnapshot)
                    .build();
        } catch (JsonParsingException jpe) {
            // Only JSON syntax errors are caught here: the full content is logged and null is
            // returned, so callers must handle null; missing fields still throw.
            String msg = String.format("Could not create Report Snapshot for new PDF Job because of JsonParsing Error for content %s", content);
            Logger.getLogger(ReportJsonManager.class.getName()).log(Level.WARNING, msg, jpe);
            return null;
        }
    }
}
