package de.telranix.pasw.device.umg103plus.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Ermöglicht die Entscheidungshoheit ob setValue() oder setDefaultValue() bzw. setInitialValue() aufgerufen werden soll
 * 
 */
public interface IElementSetter {
    /**
     * Setzt value in ele
     * @param ele
     * @param value 
     */
    <V> void setValue(Element<V> ele, V value);
}
