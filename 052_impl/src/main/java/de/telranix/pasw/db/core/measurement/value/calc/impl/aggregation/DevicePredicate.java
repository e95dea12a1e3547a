package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.traits.IIsPhysicalDevice;

import java.util.Optional;
import java.util.function.Predicate;

/**
 * A class with some predefined lookup predicates that can be checked for a {@link DeviceInformation}
 */
public class DevicePredicate {

    /**
     * A missing device counts as false. A non-null lookup result means the interface is present.
     */
    private static boolean hasInterfaceInLookup(Class interfaceName, DeviceInformation di){
        return Optional.ofNullable(di.getDevice())
                .map(d->d.getLookup().lookup(interfaceName)!=null)
                .orElse(false);
    }
    /**
     * True only for devices whose lookup holds an IIsPhysicalDevice.
     */
    public static final Predicate<DeviceInformation> IS_PHYSICAL = (DeviceInformation di)->hasInterfaceInLookup(IIsPhysicalDevice.class, di);
}
