package de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp;

import java.util.Collections;

/**
 * Implementation of an empty {@link ISnmpTrapValueList}
 */
public class SnmpTrapValueListEmpty extends BaseSnmpTrapValueList {

    public SnmpTrapValueListEmpty() {
        // Backed by the shared immutable empty list, so every mutating call throws
        // UnsupportedOperationException.
        super(Collections.emptyList());
    }

}
