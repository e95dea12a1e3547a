package de.telranix.pasw.server.wars.rest.device.onlinevaluerecording.converter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.server.wars.rest.helper.ValueTypeNamesChanger;

import java.util.function.Function;

/**
 * Basis class for OnlRec Value converter. Creates ValueTypeWrapper and has the
 * device information object. Also intializes the ValueTypeNamesChanger.
 *
 * <p>
 * @param <V> return type
 *
 */
public abstract class BaseConverter<V> implements Function<OnlineValue, V> {

    private final DeviceInformation m_DevInfo;

    public BaseConverter(DeviceInformation devInfo) {
        this.m_DevInfo = devInfo;
    }

    /**
     * Creates a ValueTypeWrapper from the given online value.
     *
     * @param onlValue the onlValue entity
     * @return a ValueTypeWrapper, not null
     */
    protected ValueTypeWrapper createValueTypeWrapper(OnlineValue onlValue) {
        ValueTypeWrapper valueTypeWrapper = new ValueTypeWrapper(onlValue.getValueType());
        // A new ValueTypeNamesChanger is made for each value, and try-with-resources closes its
        // device value service even if setName throws. No service stays open between converter
        // calls.
        try (ValueTypeNamesChanger setter = new ValueTypeNamesChanger(this.m_DevInfo)) {
            setter.setName(valueTypeWrapper);
        }
        return valueTypeWrapper;
    }

}
