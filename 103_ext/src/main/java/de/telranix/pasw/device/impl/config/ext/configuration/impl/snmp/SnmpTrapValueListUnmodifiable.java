/*
 * Builds a read-only ISnmpTrapValueList by copying the given elements into a new ArrayList and
 * wrapping it as unmodifiable. Neither the source nor this object can change the contents
 * afterwards, and mutators throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unmodifiable implementation of an {@link ISnmpTrapValueList}
 */
public class SnmpTrapValueListUnmodifiable extends BaseSnmpTrapValueList implements ISnmpTrapValueList {

    public SnmpTrapValueListUnmodifiable(ISnmpTrapValueList collection) {
        // Copying before wrapping keeps later changes to the source list from showing through the
        // unmodifiable view.
        super(Collections.unmodifiableList(new ArrayList<>(collection)));
    }

    public SnmpTrapValueListUnmodifiable(List<Element<ISnmpTrapValue>> collection) {
        super(Collections.unmodifiableList(new ArrayList<>(collection)));
    }

}
