/*
 * Provides a modifiable ISnmpTrapValueList backed by its own ArrayList, created empty, with a
 * given initial capacity, or as a copy of a collection.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of an {@link ISnmpTrapValueList}
 */
public class SnmpTrapValueListImpl extends BaseSnmpTrapValueList {

    public SnmpTrapValueListImpl() {
        super(new ArrayList<>());
    }

    /**
     * Copies the elements, so later changes to the source collection do not affect this list.
     */
    public SnmpTrapValueListImpl(Collection<? extends Element<ISnmpTrapValue>> collection) {
        super(new ArrayList<>(collection));
    }

    public SnmpTrapValueListImpl(int initialCapacity) {
        super(new ArrayList<>(initialCapacity));
    }

}
