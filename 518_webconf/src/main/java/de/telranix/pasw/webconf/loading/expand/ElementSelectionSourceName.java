/*
 * Builds the name of an element selection source: a key-based name when a non-blank key is given,
 * otherwise a name derived from the element name.
 */
package de.telranix.pasw.webconf.loading.expand;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper to create a element selection source name for elements.
 * <p>
 */
public class ElementSelectionSourceName {

    /**
     * A null, empty or whitespace-only key falls back to the element name, e.g. element "X" gives
     * "X-ElementSelectionSource", while key "K" gives "SelectionSourceKey.K".
     */
    public static String deriveName(String elementName, String selectionSourceKey) {
        if (StringUtils.isBlank(selectionSourceKey)) {
            return String.format("%s-ElementSelectionSource", elementName);
        } else {
            return "SelectionSourceKey." + selectionSourceKey;
        }
    }
    
    public static String deriveName(String elementName) {
        return deriveName(elementName, null);        
    }
    
}
