/*
 * Checks that ValuesLoader's intersection join over several devices ignores a device without a
 * value description cache instead of letting that device empty the result.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EJoinMode;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.EValuesKind;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Joining the historical values of several devices.
 */
public class ValuesLoaderTest {

    @Test
    public void intersectionSkipsLeadingDeviceWithoutCache() {
        final ValueDescription stored = new ValueDescription();
        stored.setValueType(ValueType.valueOf(Values.ActiveEnergy, Types.L1));
        stored.setTimeBase(900);
        final DeviceInformation meter = new DeviceInformation();
        // The cache is a dynamic proxy: every method whose name ends in ValueDescriptions returns
        // the one stored description, and every other method returns null.
        meter.setValueDescCache((IValueDescCache) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IValueDescCache.class}, (proxy, method, args) ->
                        method.getName().endsWith("ValueDescriptions") ? Collections.singletonList(stored) : null));
        // the first device has no value description cache and takes no part in the join
        final List<DeviceInformation> devices = Arrays.asList(new DeviceInformation(), meter);

        // Had the cacheless first device joined the intersection, the result would be empty; one
        // entry shows only the meter counted, both for the value types and for the full
        // descriptions.
        assertEquals(1, ValuesLoader.loadHistoricalValueTypes(devices, null, EValuesKind.NORMAL, EJoinMode.INTERSECTION).size());
        assertEquals(1, ValuesLoader.loadValueDescriptions(devices, null, EValuesKind.NORMAL, EJoinMode.INTERSECTION).size());
    }
}
