package de.telranix.pasw.exports.project.impl.db.graphdesigner;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;

import java.io.IOException;
import java.time.Instant;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonObject;

import org.openide.filesystems.FileObject;

public class ConfigMetaUploader {

    private static final Logger LOGGER = Logger.getLogger(ConfigMetaUploader.class
            .getName());

    /**
     * Helper Method to set the base meta information (creation date, if not
     * yet set, and last change date) on the passed FileObject
     *
     * @param fo
     * @throws IOException
     */
    public static void uploadConfigBaseMetaInfo(FileObject fo) throws IOException {
        // One timestamp serves both attributes. On the first call, created and last change
        // therefore hold the same epoch-millisecond string, e.g. "1000" for one second after the
        // epoch.
        long currentTime = Instant.now().toEpochMilli();

        Object created = fo.getAttribute(ReportManagerConstants.ATTR_CREATED);
        // Any existing non-null value is kept, whatever its type. Only the last change is
        // refreshed on every call.
        if (created == null) {
            fo.setAttribute(ReportManagerConstants.ATTR_CREATED,
                    String.valueOf(currentTime));
        }
        fo.setAttribute(ReportManagerConstants.CONFIG_ATTR_LAST_CHANGE,
                String.valueOf(currentTime));
    }

    /**
     * Helper to read a mapped String attribute from JsonObject
     *
     * Give back String value of provided propName, "" in case propName was
     * not found within JsonObject
     *
     * @param jsonObject
     * @param propName
     * @return
     */
    public static String getJsonStringProperty(JsonObject jsonObject, String propName) {
        String result = "";

        try {
            // JsonObject.getString throws NullPointerException when propName has no mapping, and
            // so does a null jsonObject. Both cases give "".
            result = jsonObject.getString(propName);
        } catch (NullPointerException npe) {
            LOGGER.log(Level.FINEST, String.format("No mapping found for %s", propName), npe);
        }

        return result;
    }

    /**
     * Helper to read a mapped Boolean attribute from JsonObject
     *
     * Give back Boolean value of provided propName, false in case propName
     * was not found within JsonObject
     *
     * @param jsonObject
     * @param propName
     * @return
     */
    public static Boolean getJsonBooleanProperty(JsonObject jsonObject, String propName) {
        Boolean result = false;

        try {
            // The default already covers a missing mapping, so here the catch only takes a null
            // jsonObject.
            result = jsonObject.getBoolean(propName, false);
        } catch (NullPointerException npe) {
            LOGGER.log(Level.FINEST, String.format("No mapping found for %s", propName), npe);
        }

        return result;
    }
}
