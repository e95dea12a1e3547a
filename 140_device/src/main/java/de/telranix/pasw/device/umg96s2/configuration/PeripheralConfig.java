/*
 * Describes the device's peripheral configuration: a single channel list built by
 * IOChannelListBuilder, one digital-output connector type and one S0 output pulse-width channel.
 * The base class receives the channel builders and the S0 index at construction, pulse-width
 * checks and the S0 default come from helper classes, and the item registers itself under
 * IPeripheralsConfig.
 */
package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePeripheralConfig;
import de.telranix.pasw.device.umg96s2.configuration.peripheralchannels.IOChannelListBuilder;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.InOutHelper;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.PulseWidthValidator;
import de.telranix.pasw.device.umg96s2.configuration.peripheralsconfigtools.S0OutHelper;

import java.util.Collections;
import java.util.Set;

public class PeripheralConfig extends BasePeripheralConfig implements IConfigItemFactory<IPeripheralsConfig> {

    /**
     * This one S0 index goes to the base constructor, is returned as the sole pulse-width
     * connector and is used when setting the default, so all three refer to the same channel.
     */
    private static final IInOutChannelIndex INDEX_FOR_S0OUT = InOutHelper.getIndexS0OutPulseWidth();
    private static final int DEFAULT_S0OUT_PULSEWIDTH = S0OutHelper.getPulseWidthS0OutDefaultMSek();

    public PeripheralConfig() {
        super(Collections.singletonList(new IOChannelListBuilder()), INDEX_FOR_S0OUT);
    }

    @Override
    public Class<IPeripheralsConfig> getConfigClass() {
        return IPeripheralsConfig.class;
    }

    @Override
    public IPeripheralsConfig getItem() {
        return this;
    }

    @Override
    public Set<String> getConnectorTypes() {
        return Collections.singleton("IOTYPE_DIGITAL_OUT");
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForIOType(final String ioType) {
        // Only IOTYPE_DIGITAL_OUT, the single type listed by getConnectorTypes, yields a
        // connector; any other type, including null, gives an empty set.
        if ("IOTYPE_DIGITAL_OUT".equals(ioType)) {
            return Collections.singleton(InOutHelper.getIndexDigitalOut());
        } else {
            return Collections.emptySet();
        }
    }

    @Override
    public Set<IInOutChannelIndex> getConnectorsForS0PulseWidth() {
        return Collections.singleton(INDEX_FOR_S0OUT);
    }

    @Override
    protected boolean validatePulseWidth(final IPeripheralsConfig ioConfig) {
        return PulseWidthValidator.validatePulseWidth(ioConfig);
    }

    @Override
    protected void setDefaultS0OutPulseWidth() {
        getS0PulseWidth(INDEX_FOR_S0OUT).setDefaultValue(DEFAULT_S0OUT_PULSEWIDTH);
    }
}
