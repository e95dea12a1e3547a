package de.telranix.pasw.webconf.loading.marshal;

import de.telranix.pasw.configuration.Element;

/**
 * Takes the element and returns its value as Object, so any value kind fits.
 */
public interface IElementValueMarshaller {
    /**
     * This interface is used by those Marshaller
     * that should give a value for the WebConf Element directly
     * 
     * @return <code>Object</code> the current value of the Element
     */
    Object marshall(Element element);    
}
