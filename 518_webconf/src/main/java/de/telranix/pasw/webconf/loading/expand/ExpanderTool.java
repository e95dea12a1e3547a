/*
 * Wraps a configuration element into an element description that records the config namespace, the
 * given type and a fixed source method name.
 */
package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.configuration.Element;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class.
 */
public class ExpanderTool {

    private final static Logger LOG = Logger.getLogger(ExpanderTool.class.getName());

    public static Optional<IElementDescription> createElementDescription(Element element,
            Class clazz, String saveId) {

        // A null element is logged at SEVERE and yields an empty Optional instead of a
        // description.
        if (element == null) {
            LOG.log(Level.SEVERE, "element is null!!");
            return Optional.empty();
        }

        // The selection source key is not set here, so the description keeps the interface
        // default.
        return Optional.of(
                ElementDescription.builder()
                        .configNS(saveId)
                        .type(clazz)
                        .element(element)
                        .sourceMethod("ExpanderTool")
                        .build());
    }
}
