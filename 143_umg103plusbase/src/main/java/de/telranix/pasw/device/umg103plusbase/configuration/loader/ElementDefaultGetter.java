package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Basic implementation of {@link IElementGetter} which uses the defaultvalue of the {@link Element} as value that is returned from the standard getter. 
 *
 */
public class ElementDefaultGetter implements IElementGetter {

    @Override
    public <V> V getValue(Element<V> ele) {
        // Returns the element's default value, not its current value.
        return ele.getDefaultValue();
    }

}
