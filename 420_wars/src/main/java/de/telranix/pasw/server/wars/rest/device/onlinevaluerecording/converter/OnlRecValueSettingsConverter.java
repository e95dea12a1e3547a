/*
 * Maps one OnlineValue to an OnlRecValueEnt holding just its display-named value type and
 * timebase; an instance can serve as the converter passed to ListResponseBuilder.buildResponse.
 */
package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.server.wars.entities.onlinevaluerecording.OnlRecValueEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;

/**
 * Converter from OnlineValue to OnlRecValueEnt class.
 *
 * <p>
 */
public class OnlRecValueSettingsConverter extends BaseConverter<OnlRecValueEnt> {

    public OnlRecValueSettingsConverter(DeviceInformation devInfo) {
        super(devInfo);
    }

    @Override
    public OnlRecValueEnt apply(OnlineValue onlValue) {
        // Resolves names against the constructor's device, opening and closing a
        // ValueTypeNamesChanger for each value.
        ValueTypeWrapper valueTypeWrapper = createValueTypeWrapper(onlValue);
        return OnlRecValueEnt.of(valueTypeWrapper, onlValue.getTimebase());
    }

}
