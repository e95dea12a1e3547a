package de.telranix.pasw.device.core.connection.api.connectiontype.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * This interface is used to allow programmatically change of settings that normally would be visible in the UI.
 * 
 * It may be replaced with an {@link IElementAccessor} in future.
 * 
 * 
 */
@Deprecated
public interface IElementSetter {
    
    /**
     * Set a desired value to a certain {@link Element}.
     * 
     * @param element
     *            the element to change the value of
     * @param value
     *            the value to set
     * @throws IllegalArgumentException
     *             if the value is not supported
     */
    public <V> void setValue(Element<V> element, V value);
    
    /**
     * Get the value of an {@link Element}
     * Even though the implementing object should receive the value from excactly the element classes instance,
     * it is valid to "guess" the value of the element by analyzing the id string
     * 
     * @param element
     *            the element to return the value of
     */
    public <V> V getValue(Element<V> element);
}
