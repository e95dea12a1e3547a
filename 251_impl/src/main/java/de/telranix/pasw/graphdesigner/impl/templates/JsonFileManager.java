package de.telranix.pasw.graphdesigner.impl.templates;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

public class JsonFileManager {


    private static final Logger LOGGER = Logger.getLogger(JsonFileManager.class.getName());


    /**
     * reads a jsonFile to String
     *
     * @param jsonStringFile to read
     * @return result of jsonContent as String, or null if the file could not be read
     */
    public static String buildJsonString(final File jsonStringFile) {
        // Returns null instead of throwing on any read failure, so callers must check for it. A
        // missing file and other read errors are both logged at WARNING. The content is decoded as
        // UTF-8.
        String json = null;
        try (InputStream inputStream = new FileInputStream(jsonStringFile) ) {

            json = IOUtils.toString(inputStream, StandardCharsets.UTF_8.toString());

        } catch (FileNotFoundException ex) {
            String msg = String.format("Could not find Json File: %s", jsonStringFile);
            LOGGER.log(Level.WARNING, msg, ex);
        } catch (IOException ex) {
            String msg = String.format("Could not build Json String for File Content: %s", jsonStringFile);
            LOGGER.log(Level.WARNING, msg, ex);
        }
        return json;
    }

}
