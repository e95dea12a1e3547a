/*
 * Gives this device's I/O types: channels L1 to L4, digital inputs 1 to 4 and digital outputs 1 to
 * 6, which is fourteen entries. The set is built once in a static block and is read-only.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.umg96rm.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class DeviceInformationUMG96RMP extends DeviceInformation {
    private static final Set<Types> IO_TYPES;

    static {
        // An EnumSet iterates in enum declaration order, whatever order the add calls below use.
        Set<Types> iotypes = EnumSet.noneOf(Types.class);
        iotypes.add(Types.L1);
        iotypes.add(Types.L2);
        iotypes.add(Types.L3);
        iotypes.add(Types.L4);
        iotypes.add(Types.DigitalIn1);
        iotypes.add(Types.DigitalIn2);
        iotypes.add(Types.DigitalIn3);
        iotypes.add(Types.DigitalIn4);
        iotypes.add(Types.DigitalOut1);
        iotypes.add(Types.DigitalOut2);
        iotypes.add(Types.DigitalOut3);
        iotypes.add(Types.DigitalOut4);
        iotypes.add(Types.DigitalOut5);
        iotypes.add(Types.DigitalOut6);

        IO_TYPES = Collections.unmodifiableSet(iotypes);
    }

    @Override
    public Set<Types> getIOTypes() {
        // Callers get a read-only view and cannot change the shared static set.
        return Collections.unmodifiableSet(IO_TYPES);
    }
}
