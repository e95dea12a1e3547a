/*
 * Loads a Properties set from the stream that the settings' property loader supplies for a name,
 * and closes the stream afterwards; I/O errors propagate.
 */
package de.telranix.pasw.feature.impl.util;

import de.telranix.pasw.feature.impl.FeatureSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropReader {
    
    public static Properties read(FeatureSettings fs, String name) throws IOException {
        Properties baseProps = new Properties();
        try (InputStream is = (InputStream)fs.getPropLoader().apply(name)) {
            baseProps.load(is);
        }
        return baseProps;
    }
    
}
