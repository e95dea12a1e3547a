package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Basic implementation of {@link IElementSetter} which uses the initial value of the {@link Element} as value that is set by the standard setter. 
 *
 */
public class ElementInitSetter implements IElementSetter {

    @Override
    public <V> void setValue(Element<V> ele, V value) {
        // Writes to the element's initial value rather than calling setValue.
        ele.setInitialValue(value);
    }

}
