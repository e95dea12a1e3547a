/*
 * Declares only the generic write of a configuration element's value.
 */
package de.telranix.pasw.device.impl.config.ext.elements;

import de.telranix.pasw.configuration.Element;

public interface IElementSetter {

    public <V> void setValue(Element<V> element, V value);
}
