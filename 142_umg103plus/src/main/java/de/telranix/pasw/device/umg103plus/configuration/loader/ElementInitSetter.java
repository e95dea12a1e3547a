package de.telranix.pasw.device.umg103plus.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * setzt value in element und ruft setInitialValue auf
 * 
 */
public class ElementInitSetter implements IElementSetter {

    @Override
    public <V> void setValue(Element<V> ele, V value) {
        // Loaded values go through setInitialValue, not setValue or setDefaultValue.
        ele.setInitialValue(value);
    }

}
