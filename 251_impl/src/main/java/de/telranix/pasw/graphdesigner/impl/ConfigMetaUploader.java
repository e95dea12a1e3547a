/*
 * Static helpers that stamp creation and last-change times onto a file object's attributes, and
 * read string or boolean values from a JSON object. The JSON readers fall back to a default when
 * the lookup throws NullPointerException.
 */
package de.telranix.pasw.graphdesigner.impl;

import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;

import java.io.IOException;
import java.time.Instant;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonObject;

import org.openide.filesystems.FileObject;

public class ConfigMetaUploader {

    private static final Logger LOGGER = Logger.getLogger(ConfigMetaUploader.class.getName());

    public static void uploadConfigBaseMetaInfo(FileObject fo) throws IOException {

        // One timestamp feeds both attributes, so on a first upload the created and last-change
        // values are identical.
        long currentTime = Instant.now().toEpochMilli();

        Object created = fo.getAttribute(GraphDesignerConstants.ATTR_CREATED);
        // The creation time is only written when the attribute is absent, so later uploads keep
        // the first value.
        if (created == null) {
            fo.setAttribute(GraphDesignerConstants.ATTR_CREATED, String.valueOf(currentTime));
        }

        //update last change
        fo.setAttribute(GraphDesignerConstants.CONFIG_ATTR_LAST_CHANGE, String.valueOf(currentTime));
    }

    public static String getJsonStringProperty(JsonObject jsonObject, String propName) {
        String result = "";
        try {
            // JsonObject.getString throws NullPointerException when the name has no mapping; the
            // initial default is then returned.
            result = jsonObject.getString(propName);
        } catch (NullPointerException npe) {
            LOGGER.log(Level.FINEST, String.format("No mapping found for %s", propName), npe);
        }
        return result;
    }

    public static Boolean getJsonBooleanProperty(JsonObject jsonObject, String propName) {
        Boolean result = false;
        try {
            // The two-argument getBoolean already returns false for a missing or non-boolean
            // value.
            result = jsonObject.getBoolean(propName, false);
        } catch (NullPointerException npe) {
            LOGGER.log(Level.FINEST, String.format("No mapping found for %s", propName), npe);
        }
        return result;
    }

}
