package de.telranix.pasw.device.umg103plus.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * setzt einfach die Value in das element mit ele.setValue(value)
 * 
 */
public class ElementValueSetter implements IElementSetter {

    /**
     * setzt einfach die Value in das element mit ele.setValue(value)
     * @param ele
     * @param value 
     */
    @Override
    public <V> void setValue(Element<V> ele, V value){
        // Plain setValue; pass this setter to the loader when loaded values should become the
        // element's current value.
        ele.setValue(value);
    }
    
}
