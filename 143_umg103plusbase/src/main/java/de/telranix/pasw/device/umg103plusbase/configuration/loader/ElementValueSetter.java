package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Basic standard implementation of {@link IElementSetter} which uses the setValue method of the {@link Element Element
 * implementation} as value that is set by the standard setter.
 *
 */
public class ElementValueSetter implements IElementSetter {

    @Override
    public <V> void setValue(Element<V> ele, V value) {
        // Writes through the element's own setValue.
        ele.setValue(value);
    }

}
