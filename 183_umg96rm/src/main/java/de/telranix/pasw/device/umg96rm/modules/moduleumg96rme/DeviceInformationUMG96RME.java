/*
 * Gives this device's I/O types as channels L1 to L6 with no digital inputs or outputs. The set is
 * built once in a static block and is read-only.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.umg96rm.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class DeviceInformationUMG96RME extends DeviceInformation {
    private static final Set<Types> IO_TYPES;

    static {
        Set<Types> iotypes = EnumSet.noneOf(Types.class);
        iotypes.add(Types.L1);
        iotypes.add(Types.L2);
        iotypes.add(Types.L3);
        iotypes.add(Types.L4);
        iotypes.add(Types.L5);
        iotypes.add(Types.L6);

        IO_TYPES = Collections.unmodifiableSet(iotypes);
    }

    @Override
    public Set<Types> getIOTypes() {
        // Callers get a read-only view of the shared static set.
        return Collections.unmodifiableSet(IO_TYPES);
    }
}
