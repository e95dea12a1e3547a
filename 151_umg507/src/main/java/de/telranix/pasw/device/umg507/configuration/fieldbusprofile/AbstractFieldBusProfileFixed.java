/*
 * Base for fixed fieldbus profiles, where each subclass supplies its profile content as a list of
 * value types.
 */
package de.telranix.pasw.device.umg507.configuration.fieldbusprofile;

import de.telranix.pasw.device.ValueType;

import java.util.List;

public abstract class AbstractFieldBusProfileFixed {

    public abstract List<ValueType> getValueList();
    
}
