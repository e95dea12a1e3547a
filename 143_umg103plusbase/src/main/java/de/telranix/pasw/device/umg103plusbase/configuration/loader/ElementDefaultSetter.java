package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Basic implementation of {@link IElementSetter} which uses the defaultvalue of the {@link Element} as value that is set by the standard setter. 
 *
 */
public class ElementDefaultSetter implements IElementSetter {

    @Override
    public <V> void setValue(Element<V> ele, V value) {
        // Writes to the element's default value rather than calling setValue.
        ele.setDefaultValue(value);
    }

}
