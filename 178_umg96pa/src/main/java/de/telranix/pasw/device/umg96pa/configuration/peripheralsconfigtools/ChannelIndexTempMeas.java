/*
 * Provides the one channel index for temperature measurement in the in-out configuration,
 * identified by a Temperature type built once and labelled with localized text.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

/**
 * index for in-out configuration of temperature measurement
 */
public final class ChannelIndexTempMeas implements IInOutChannelIndex {

    /**
     * Eagerly created sole instance; the private constructor keeps callers on getInstance.
     */
    private static final IInOutChannelIndex INSTANCE = new ChannelIndexTempMeas();

    private static final IType TYPE_TEMPMEAS = TypeBuilder.of(Type.Temperature).build();

    private ChannelIndexTempMeas() {

    }

    public static IInOutChannelIndex getInstance() {
        return INSTANCE;
    }

    @Override
    public String getIDString() {
        // The ID is the name of the shared Temperature type, so it matches the type that getType
        // returns.
        return TYPE_TEMPMEAS.getName();
    }

    public static IType getType() {
        return TYPE_TEMPMEAS;
    }

    @Override
    public String getDisplayString() {
        return Bundle.Device_PeripheralsSettings_TemperaturMeasurement();
    }

    public String getAdditionalDescription() {
        return "";
    }

}
