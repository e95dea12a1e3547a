/*
 * Declares generic reading and writing of a configuration element's value.
 */
package de.telranix.pasw.device.impl.config.ext.elements;

import de.telranix.pasw.configuration.Element;

public interface IElementAccessor {

    public <V> void setValue(Element<V> element, V value);

    public <V> V getValue(Element<V> element);
}
