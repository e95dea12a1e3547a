/*
 * Modbus values service for this device that takes its template from the device lookup and reports
 * which values and types may be written.
 */
package de.telranix.pasw.device.procont.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.BaseValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class ValuesService extends BaseValuesService {


    public ValuesService(IDevice device) {
        super(device);
    }

    protected Optional<ITemplateWrapper> getModbusTemplate() {
        return Optional.ofNullable(getDevice().getLookup().lookup(ITemplateWrapper.class));
    }

    /**
     * Returns a new read-only set holding active energy and active power on each call.
     */
    public Set<Values> getWriteableValues() {
        Set<Values> result = new HashSet<>();
        result.add(Values.ActiveEnergy);
        result.add(Values.PowerActive);
        return Collections.unmodifiableSet(result);
    }

    /**
     * Returns the same 16 types for any argument, from ExtMeterCount1 to the constant fifteen
     * ordinals after it, so the enum must declare these counts consecutively.
     */
    public Set<Types> getWriteableTypes(Values writeableValue) {
        Set<Types> result = new HashSet<>();
        int extMeterCountOrdinal = Types.ExtMeterCount1.ordinal();
        for (int extMeterCountIdx = 0; extMeterCountIdx < 16; extMeterCountIdx++) {
            result.add(Types.fromOrdinal(extMeterCountOrdinal + extMeterCountIdx));
        }
        return Collections.unmodifiableSet(result);
    }

}
