/*
 * Configuration item over a set of ObjectWrapper values, each pairing an object with a string key
 * and a description.
 */
package de.telranix.pasw.configuration.spi;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

public interface IConfigurationSetItem<T> extends IConfigurationItem
{
    public interface ObjectWrapper<K>
    {
        K getObject();
        String getKey();
        String getDescription();
    }

    public Element<ObjectWrapper<T>> getElement();
    public Set<ObjectWrapper<T>> getElements();
}
