/*
 * Maps one OnlineValue to an OnlRecValueStatisticEnt that nests the same value type and timebase
 * entry the settings converter builds, plus the recorded average, minimum, maximum and counters.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueStatisticEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;

/**
 * Converter from OnlineValue to OnlRecValueStatisticEnt class.
 *
 * <p>
 */
public class OnlRecValueStatisticConverter extends BaseConverter<OnlRecValueStatisticEnt> {

    public OnlRecValueStatisticConverter(DeviceInformation devInfo) {
        super(devInfo);
    }

    @Override
    public OnlRecValueStatisticEnt apply(OnlineValue onlValue) {
        // Display names come from the device given at construction: a global or user-defined type
        // is swapped for the device's own type, otherwise a mapped type name may be set.
        ValueTypeWrapper valueTypeWrapper = createValueTypeWrapper(onlValue);
        return OnlRecValueStatisticEnt.of(
                OnlRecValueEnt.of(valueTypeWrapper, onlValue.getTimebase()),
                onlValue.getAvg(),
                onlValue.getMin(),
                onlValue.getMax(),
                onlValue.getValueCounter(),
                onlValue.getErrorCounter(),
                onlValue.getLastValueCounter());
    }

}
