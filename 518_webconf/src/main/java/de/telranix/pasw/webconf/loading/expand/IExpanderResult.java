package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.configuration.Element;

/**
 * Module to implement for some kind of reaction on creating a new element.
 * <p>
 */
public interface IExpanderResult {
    /**
     * Receives the class and the element each time a new element is created.
     */
    void addElement(Class clazz, Element element);

}
