/*
 * Gives the base device's I/O types: channels L1 to L3 and digital outputs 1 and 2. The set is
 * built once in a static block and is read-only.
 */
package de.telranix.pasw.device.umg96rm.modules.basedevice;

import de.telranix.pasw.device.umg96rm.DeviceInformation;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class DeviceInformationBaseDevice extends DeviceInformation {
    private static final Set<Types> IO_TYPES;

    static {
        Set<Types> iotypes = EnumSet.noneOf(Types.class);
        iotypes.add(Types.L1);
        iotypes.add(Types.L2);
        iotypes.add(Types.L3);
        iotypes.add(Types.DigitalOut1);
        iotypes.add(Types.DigitalOut2);

        IO_TYPES = Collections.unmodifiableSet(iotypes);
    }

    @Override
    public Set<Types> getIOTypes() {
        // IO_TYPES is already unmodifiable, so this extra wrapper only adds another read-only
        // view.
        return Collections.unmodifiableSet(IO_TYPES);
    }
}
