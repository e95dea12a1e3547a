package de.telranix.pasw.device.umg103plusbase.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * Standard implementation of {@link IElementGetter} which uses the {@link Element} implementation stored value as value that is returned from the standard
 * getter.
 *
 */
public class ElementValueGetter implements IElementGetter {

    @Override
    public <V> V getValue(Element<V> ele) {
        // Returns the element's current value, not its default.
        return ele.getValue();
    }

}
