package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Setter interface for stored values within the {@link Element} of specific sets of properties.
 *
 */
public interface IElementSetter {

    /**
     * Each implementation decides which value of the element receives the data.
     */
    public <V> void setValue(Element<V> ele, V value);
}
