/*
 * Loads a classpath resource, looked up through Main's class, into a new Properties object,
 * closing the stream once loading ends.
 */
package de.telranix.pasw.feature.util;

import de.telranix.pasw.feature.Main;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropReader {

    public static Properties read(String resourcePath) throws IOException {
        Properties baseProps = new Properties();
        // A path without a leading slash resolves relative to Main's package.
        try (InputStream is = Main.class.getResourceAsStream(resourcePath)) {
            baseProps.load(is);
        }
        return baseProps;

    }
}
