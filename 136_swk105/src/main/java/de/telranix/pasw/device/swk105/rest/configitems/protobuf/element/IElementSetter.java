package de.telranix.pasw.device.swk105.rest.configitems.protobuf.element;

import de.telranix.pasw.configuration.Element;

/**
 * helper to set configuration item elements using the same code even with
 * different providing different element types.
 *
 */
public interface IElementSetter {

    /**
     * Sets the passed value to the passed element.
     *
     * @param <V> element type (depending on element)
     * @param ele element to set value in
     * @param value value to set to the element
     * @see Element#setInitialValue(java.lang.Object)
     * @see Element#setDefaultValue(java.lang.Object)
     */
    <V> void setValue(Element<V> ele, V value);

    /**
     * Checks whether this setter allows elements to be enabled during value
     * writing.
     *
     * @return true, if elements of the same focus may be enabled
     */
    boolean canEnableElement();
}
