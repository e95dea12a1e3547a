package de.telranix.pasw.device.umg103plus.configuration.loader;

import de.telranix.pasw.configuration.Element;

/**
 * setzt value in element und ruft setDefaultValue auf
 * 
 */
public class ElementDefaultSetter implements IElementSetter{
    
    /**
     * setzt value in element und ruft setDefaultValue auf
     * @param <V>
     * @param ele
     * @param value 
     */
    @Override
    public <V> void setValue(Element<V> ele, V value){
        // Routes the loaded value through setDefaultValue, so the loader itself never decides how
        // it is stored.
        ele.setDefaultValue(value);
    }
    
}
