/*
 * Contract for a configuration item that is loaded from and saved to the device. The default
 * helpers put an element into an outgoing map only when the element reports a change, so unchanged
 * settings are left out.
 */
package de.telranix.pasw.device.pqa.services;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.telranix.pasw.configuration.Element;

import java.io.IOException;
import java.util.Map;

public interface IRESTConfigurationSerializer {

    // Reload the data from the device
    void load() throws IOException;

    void save() throws JsonProcessingException;

    default <T> void putElementToMap(String id, Element<T> element, Map<String, Object> data) {
        if (element.hasChanged()) {
            data.put(id, element.getValue());
        }
    }

    /**
     * Variant that stores a caller-supplied value, e.g. a converted form, but still uses the
     * element's change flag.
     */
    default <T> void putElementToMap(String id, Element<T> element, Object value, Map<String, Object> data) {
        if (element.hasChanged()) {
            data.put(id, value);
        }
    }
}
