package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Getter interface for stored values within the {@link Element} of specific sets of properties.
 *
 */
public interface IElementGetter {

    <V> V getValue(Element<V> ele);
}
